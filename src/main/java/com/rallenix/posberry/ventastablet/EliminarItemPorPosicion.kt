/*
 * Refreshes what surrounds a sale after an item is removed: it repaints the selected table and
 * updates any active delivery order.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

suspend fun VentasTabletActivity.eliminarItemPorPosicionCoroutine(){
    //ACTUALIZO EL COLOR DE LA MESA
    if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
        runOnUiThread {
            cambiarColorMesa()
        }
    }
    // An empty idDelivery means no delivery order is being edited.
    if (ventaViewModel.idDelivery != "") {
        ventaViewModel.actualizarDelivery(this)
    }
}
