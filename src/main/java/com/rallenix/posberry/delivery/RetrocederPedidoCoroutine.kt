/*
 * Sets the order's estado to 1, then reloads the detail through setDetalle.
 */
package com.rallenix.posberry.delivery

fun DetalleDeliveryFragment.retrocederPedidoCoroutine() {
    pedidosDao.updatePedidosEstado(1, idPedido)
    setDetalle()

}
