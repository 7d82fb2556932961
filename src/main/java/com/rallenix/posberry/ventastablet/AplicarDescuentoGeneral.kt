/*
 * Rebuilds the selected table's order from ventaViewModel.renglones when tables exist and one is
 * selected, setting its state to 4 unless it is 7.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

suspend fun VentasTabletActivity.aplicarDescuentoGeneral() {
    if (LocalPOS.getLocalPOS().cantidadDeMesas > 0) {
        if (LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
            crearPedidoDeMesa()
            for (ventas in ventaViewModel.renglones) {
                crearPedidoItemDeMesa(ventas)
            }
            // Recoloring changes views, so it is posted to the UI thread.
            runOnUiThread { cambiarColorMesa() }
        }
    }
}
