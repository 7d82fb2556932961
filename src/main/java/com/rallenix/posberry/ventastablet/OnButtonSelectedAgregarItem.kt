/*
 * Does nothing unless tables are in use and one is selected. Otherwise it writes that table's
 * order with one item for each current sale line and recolours the table.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.RengVentas

suspend fun VentasTabletActivity.onButtonSelectedAgregarItem() {
    if (LocalPOS.getLocalPOS().cantidadDeMesas <= 0 || LocalPOS.getLocalPOS().mesaSeleccionada <= 0) return
    if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
    }
    crearPedidoDeMesa()
    for (ventas: RengVentas in ventaViewModel.renglones) {
        crearPedidoItemDeMesa(ventas)
    }
    runOnUiThread {
        cambiarColorMesa()
    }
}
