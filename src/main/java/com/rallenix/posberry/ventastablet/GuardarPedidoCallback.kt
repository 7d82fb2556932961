package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callback que, si se confirma, guarda el pedido, limpia la venta y abre la pantalla de pedidos
 */
class GuardarPedidoCallback(private val activity: VentasTabletActivity) : (Boolean) -> Unit {
    override fun invoke(yes: Boolean) {
        // A declined confirmation saves nothing.
        if (!yes) return
        
        // Cancelled with the activity's lifecycle, so the save may not finish.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.ventaViewModel.guardarPedido(activity)
            // The UI steps run only after guardarPedido returns.
            activity.runOnUiThread {
                activity.limpiarVenta()
                activity.abrirActivityPedidos()
            }
        }
    }
}
