/*
 * Runs on an IO coroutine from aceptarPedido. It starts a reprint in its own coroutine without
 * waiting for it, stores estado 1, reloads the detail and shows a toast when
 * notificarCambioDeEstadoOrder returns true.
 */
package com.rallenix.posberry.pedidos

import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

 internal fun PedidosDetalleFragment.aceptarPedidoEstado() { // estado = 1
    reimprimirPedido()
    pedidosDao.updatePedidosEstado(1, idPedido)
    setDetalle()
    if (Globales.notificarCambioDeEstadoOrder(
            idPedido,
            1
        )
    ) {
        val host = activity ?: return
        host.runOnUiThread { Toast.makeText(host, host.getString(R.string.delivery_notify_received), Toast.LENGTH_LONG).show() }
    }
}
