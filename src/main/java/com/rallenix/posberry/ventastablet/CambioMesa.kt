/*
 * Switches the selected table: it saves the current table's pending order, records the new table
 * in LocalPOS, then resets the sale screen on the UI thread.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.LocalPOS

internal suspend fun VentasTabletActivity.cambioMesa(mesaActual: Int, mesaNueva: Int) {
    // The save runs only when the current table number is positive and has at least one line, and
    // it happens before mesaSeleccionada is overwritten.
    if (mesaActual > 0) {
        if (ventaViewModel.renglones.size > 0) {
            Log.d("OPCIONALES_SAVE", "Guardando pedido de mesa $mesaActual antes de cambiar a mostrador")
            ventaViewModel.guardarPedido(this@cambioMesa)
        }
    }
    LocalPOS.getLocalPOS().mesaSeleccionada = mesaNueva
    // View updates must run on the main thread, and this suspend function may be running
    // elsewhere.
    runOnUiThread {
        botonCierreDeMesa?.setVisibility(if (mesaNueva > 0) android.view.View.VISIBLE else android.view.View.GONE)
        limpiarVenta()
        imprimirLineaPorPOSComanda(mesaActual)
    }
}
