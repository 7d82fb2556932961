/*
 * Sets the order's estado to 6, then reloads the detail through setDetalle.
 */
package com.rallenix.posberry.delivery

fun DetalleDeliveryFragment.retrocederPedidoEstado6Coroutine() {
    pedidosDao.updatePedidosEstado(6, idPedido)
    setDetalle()

}
