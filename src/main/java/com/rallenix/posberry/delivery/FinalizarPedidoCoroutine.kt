/*
 * Sets the order's estado to 10, then reloads the detail through setDetalle.
 */
package com.rallenix.posberry.delivery

fun DetalleDeliveryFragment.finalizarPedidoCoroutine() {
    pedidosDao.updatePedidosEstado(10, idPedido)
    setDetalle()

}
