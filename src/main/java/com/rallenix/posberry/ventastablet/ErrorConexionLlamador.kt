/*
 * Shows a short toast on the activity when connecting to the caller service fails.
 */
package com.rallenix.posberry.ventastablet

import android.widget.Toast

fun errorConexionLlamador(activity: VentasTabletActivity) {
    Toast.makeText(
        activity,
        "Error al conectar con el servicio de llamador",
        Toast.LENGTH_SHORT
    ).show()
}
