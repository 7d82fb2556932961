/*
 * Sets the order's estado to 2, reloads the detail and, when notificarCambioDeEstadoOrder returns
 * true, shows a long toast.
 */
package com.rallenix.posberry.delivery

import android.widget.Toast

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

fun DetalleDeliveryFragment.avanzarPedidoNotificarCoroutine() {
    pedidosDao.updatePedidosEstado(2, idPedido)
    setDetalle()
    if (Globales.notificarCambioDeEstadoOrder(idPedido, 2)) {
        // A detached fragment skips the toast; host keeps the activity so the toast does not need
        // the fragment later.
        val host = activity ?: return
        host.runOnUiThread {
            Toast.makeText(
                host,
                host.getString(R.string.delivery_notify_sent),
                Toast.LENGTH_LONG
            ).show()
        }
    }

}
