/*
 * Calls crearPedidoDeMesa for a selected table without adding items, then updates the delivery
 * when idDelivery is not empty.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

suspend fun VentasTabletActivity.onEliminarAgregarItem() {
    // 🔹 Solo si es mesa
    if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
        crearPedidoDeMesa()
    }

    if (ventaViewModel.idDelivery != "") {
        ventaViewModel.actualizarDelivery(this@onEliminarAgregarItem)
    }
}
