/*
 * Receives the user's yes or no answer; only a confirmation creates the order and prints the
 * caller ticket, off the main thread on the IO dispatcher.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImprimirCuponLlamadorManualCallback(private val activity: VentasTabletActivity) : Function1<Boolean, Unit> {
    override fun invoke(confirmar: Boolean) {
        if (confirmar) {
            // Tied to the activity's lifecycleScope, so the work is cancelled if the activity is
            // destroyed.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.crearPedidoYGenerarLlamador()
            }
        }
    }
}
