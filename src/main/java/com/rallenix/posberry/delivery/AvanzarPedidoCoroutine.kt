/*
 * Sets the order's estado to 3 and reloads the detail; nothing is notified.
 */
package com.rallenix.posberry.delivery

fun DetalleDeliveryFragment.avanzarPedidoCoroutine() {
    pedidosDao.updatePedidosEstado(3, idPedido)
    setDetalle()
}
