/*
 * Sends state 2 for the shown order through Globales.notificarCambioDeEstadoOrder and shows a
 * toast on a true result; the stored estado is left unchanged.
 */
package com.rallenix.posberry.pedidos

import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

 internal fun PedidosDetalleFragment.ordenRetiroEstado() {
    if (Globales.notificarCambioDeEstadoOrder(
            idPedido,
            2
        )
    ) {
        val host = activity ?: return
        host.runOnUiThread { Toast.makeText(host, host.getString(R.string.delivery_notify_ready), Toast.LENGTH_LONG).show() }
    }
}
