/*
 * Rejecting stores estado 5 and reloads the detail, but notifies with state -1. A toast confirms
 * when the notification succeeds and the fragment is still attached.
 */
package com.rallenix.posberry.delivery

import android.widget.Toast

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

fun DetalleDeliveryFragment.rechazarPedidoCoroutine() {
    pedidosDao.updatePedidosEstado(5, idPedido)
    setDetalle()
    if (Globales.notificarCambioDeEstadoOrder(idPedido, -1)) {
        if (isAdded) {
            requireActivity().runOnUiThread {
                // isAdded is checked again inside the posted block, since the fragment can detach
                // before that block runs.
                if (isAdded) Toast.makeText(
                    requireActivity(),
                    getString(R.string.delivery_notify_rejected),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
