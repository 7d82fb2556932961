/*
 * Callback taking a client name: it sets and shows the name on the activity, then on an IO
 * coroutine refreshes any open table order or delivery.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClienteLongPressLambda(private val activity: VentasTabletActivity): (String) -> Unit {
    override fun invoke(p1: String) {
        activity.setearNombreCliente(p1)
        activity.setearTextoCliente()
        activity.lifecycleScope.launch(Dispatchers.IO) {
            if (LocalPOS.getLocalPOS().cantidadDeMesas>0 && LocalPOS.getLocalPOS().mesaSeleccionada>0) {
                activity.crearPedidoDeMesa()
            }
            // An empty idDelivery skips the delivery update; the two checks are independent, so
            // both may run.
            if (activity.ventaViewModel.idDelivery != "") {
                activity.ventaViewModel.actualizarDelivery(activity)
            }
        }
    }

}
