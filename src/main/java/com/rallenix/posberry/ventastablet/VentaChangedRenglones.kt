/*
 * Rewrites the selected table's order from all view model lines, setting table state 4 unless it
 * is 7, then recolors the table on the UI thread.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun VentasTabletActivity.ventaChangedRenglones() {
    if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
        if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
            LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4
        }
        crearPedidoDeMesa()
        for (ventas in ventaViewModel.renglones) {
            crearPedidoItemDeMesa(ventas)
        }
        runOnUiThread { cambiarColorMesa() }
    }
    if (ventaViewModel.idDelivery != "") {
        // The delivery sync runs on the IO dispatcher in the activity's lifecycle scope and is not
        // awaited.
        lifecycleScope.launch(Dispatchers.IO) { ventaChangedDelivery() }
    }
}
