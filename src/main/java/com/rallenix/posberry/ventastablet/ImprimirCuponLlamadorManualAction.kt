/*
 * Asks the user to save first when there is no order; otherwise it builds the order's caller
 * ticket off the main thread.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Pedidos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun VentasTabletActivity.imprimirCuponLlamadorManualAction(pedido: Pedidos?) {
    if (pedido == null) {
        Globales.showDialog(
            this,
            "Debe guardar el pedido antes de imprimir el llamador",
            getString(R.string.info_al_usuario),
            ImprimirCuponLlamadorManualCallback(this)
        )
        return
    }
    // The work runs on the IO dispatcher in the activity's lifecycle scope, so it is cancelled if
    // the activity is destroyed.
    lifecycleScope.launch(Dispatchers.IO) {
        generarLlamadorDePedido(pedido)
    }
}
