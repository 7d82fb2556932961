/*
 * When tables are in use and one is selected, records the given line in that table's order and
 * recolours the table. In every case it then updates the delivery when idDelivery is not empty.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.RengVentas

suspend fun VentasTabletActivity.onAceptarAgregarItem(item: RengVentas) {
    if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {

        // State 7 is kept as it is; any other state becomes 4.
        if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
            LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
        }

        crearPedidoDeMesa()
        crearPedidoItemDeMesa(item)

        runOnUiThread { cambiarColorMesa() }
    }

    // Si es un delivery entonces actualizar
    if (ventaViewModel.idDelivery != "") ventaViewModel.actualizarDelivery(this@onAceptarAgregarItem)
}
