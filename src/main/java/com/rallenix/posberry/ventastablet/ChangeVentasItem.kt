/*
 * Pushes a changed sale line to the selected table's order and, when a delivery id is set, to the
 * delivery record.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.RengVentas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun VentasTabletActivity.changeVentasItem(item: RengVentas?) {
    if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
        if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
            LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
        }
        crearPedidoDeMesa()
        // A null item still updates the table state and order, but adds no line.
        if (item != null) {
            crearPedidoItemDeMesa(item)
        }
        runOnUiThread { cambiarColorMesa() }
    }
    if (ventaViewModel.idDelivery != "") {
        // Launched without waiting, so this function returns before the delivery update ends.
        lifecycleScope.launch(Dispatchers.IO) { ventaViewModel.actualizarDelivery(this@changeVentasItem) }
    }
}
