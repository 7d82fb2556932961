/*
 * Shows a short toast when a sale's detail could not be loaded.
 */
package com.rallenix.posberry.nfc

import android.widget.Toast

internal fun mostrarErrorDetalleVenta(activity: StandardCashlessActivity) {
    Toast.makeText(activity, "Error al cargar el detalle", Toast.LENGTH_SHORT).show()
}
