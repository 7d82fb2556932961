/*
 * Accepting an order starts a reprint of it, sets its estado to 1 and reloads the detail. A toast
 * then confirms when notificarCambioDeEstadoOrder returns true and the fragment is still attached.
 */
package com.rallenix.posberry.delivery

import android.widget.Toast

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

fun DetalleDeliveryFragment.aceptarPedidoCoroutine() {
    // reimprimirPedido launches its own coroutine and returns at once, so the print reads pedido
    // while this update runs beside it.
    reimprimirPedido()
    pedidosDao.updatePedidosEstado(1, idPedido)
    setDetalle()
    if (Globales.notificarCambioDeEstadoOrder(idPedido, 1)) {
        if (isAdded) {
            requireActivity().runOnUiThread {
                // isAdded is checked again because the fragment can detach between posting and
                // running, and requireActivity would then throw.
                if (isAdded) Toast.makeText(
                    requireActivity(),
                    getString(R.string.delivery_notify_received),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

}
