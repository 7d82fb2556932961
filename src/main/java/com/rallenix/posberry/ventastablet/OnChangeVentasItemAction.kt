/*
 * Runs in a coroutine scope after one sale line changes. If tables exist and one is selected, it
 * sets the table state, creates the table order, adds this line when it is not null, and recolors
 * the table. If a delivery id is set, it refreshes the delivery.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.RengVentas
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Lambda para onChangeVentas - Maneja cambios en items de venta con lógica de mesa y delivery
internal class OnChangeVentasItemAction(
    private val activity: VentasTabletActivity,
    private val item: RengVentas?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      if(    LocalPOS.getLocalPOS().cantidadDeMesas>0 && LocalPOS.getLocalPOS().mesaSeleccionada>0)
      {
          // A state of 7 is kept; any other value becomes 4, so 2 becomes 4.
          if(LocalPOS.getLocalPOS().estadoMesaSeleccionada!=7) {
              LocalPOS.getLocalPOS().estadoMesaSeleccionada =4;
          }
          activity.crearPedidoDeMesa()
          if (item != null) {
              activity.crearPedidoItemDeMesa(item)
          }
          // Recoloring goes through runOnUiThread, so view work stays on the main thread whatever
          // thread invoke runs on.
          activity.runOnUiThread {
              activity.cambiarColorMesa();
          }
      }

        // This check runs for counter sales too; the refresh is launched on the activity's
        // lifecycle scope on IO, not the passed scope, and is not awaited.
        if (activity.ventaViewModel.idDelivery != "") {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.ventaViewModel.actualizarDelivery(activity);
            }

        }
    }
}
