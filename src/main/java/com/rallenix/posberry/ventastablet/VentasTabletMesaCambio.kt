package com.rallenix.posberry.ventastablet

import android.util.Log
import android.view.View
import com.rallenix.posberry.LocalPOS

/**
 * Lógica de cambio de mesa: guarda el pedido actual si hay renglones, imprime el pedido
 * de salida en POS comanda, actualiza la mesa seleccionada global y llama a [cambiarMesa].
 */
internal suspend fun VentasTabletActivity.cambiarMesaDesde(mesaActual: Int, mesaNueva: Int) {
    // A table number of 0 or less, or an order with no lines, skips the save.
    if (mesaActual > 0 && ventaViewModel.renglones.size > 0) {
        Log.d("OPCIONALES_SAVE", "Guardando pedido de mesa $mesaActual antes de cambiar a mesa $mesaNueva")
        ventaViewModel.guardarPedido(this)
    }
    imprimirLineaPorPOSComandaInternal(mesaActual)
    // The global table changes only after the old table's order is saved and printed.
    LocalPOS.getLocalPOS().mesaSeleccionada = mesaNueva
    runOnUiThread {
        botonCierreDeMesa?.visibility = if (mesaNueva > 0) View.VISIBLE else View.GONE
    }
    cambiarMesa()
}
