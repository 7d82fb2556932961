/*
 * Rejects the shown order: it stores estado 5, reloads the detail, then reports -1 through
 * Globales.notificarCambioDeEstadoOrder. A toast appears only when that call returns true and an
 * activity is attached.
 */
package com.rallenix.posberry.pedidos

import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

 internal fun PedidosDetalleFragment.rechazarPedidoEstado() { // estado = 5
    // marcar el pedido rechazado estado = 5
    pedidosDao.updatePedidosEstado(5, idPedido)
    setDetalle()
    if (Globales.notificarCambioDeEstadoOrder(
            idPedido,
            -1
        )
    ) {
        val host = activity ?: return
        host.runOnUiThread { Toast.makeText(host, host.getString(R.string.delivery_notify_rejected), Toast.LENGTH_LONG).show() }
    }
}
