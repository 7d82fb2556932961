/*
 * Runs in a coroutine scope when the whole sale changes. If tables exist and one is selected, it
 * sets the table state, creates the table order, adds every line held in the view model, and
 * recolors the table on the main thread. If a delivery id is set, it launches a delivery refresh
 * on IO without waiting.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Lambda para onVentaChanged - Maneja cambios en el estado de venta
internal class OnVentaChangedAction(
    private val activity: VentasTabletActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if(    LocalPOS.getLocalPOS().cantidadDeMesas>0 && LocalPOS.getLocalPOS().mesaSeleccionada>0)
        {
            if(LocalPOS.getLocalPOS().estadoMesaSeleccionada!=7) {
                LocalPOS.getLocalPOS().estadoMesaSeleccionada =4;
            }

            activity.crearPedidoDeMesa()
            // If the sale has no lines, no items are added, but the order is still created.
            for (ventas in activity.ventaViewModel.renglones) {
                activity.crearPedidoItemDeMesa(ventas)
            }
            activity.runOnUiThread {
                activity.cambiarColorMesa();
            }
        }

        if (activity.ventaViewModel.idDelivery != "") {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.ventaViewModel.actualizarDelivery(activity);
            }

        }
    }
}
