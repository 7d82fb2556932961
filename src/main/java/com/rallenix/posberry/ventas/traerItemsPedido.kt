/*
 * Fetches a pedido's items by passing its id to PedidositemsDao.traerItemsAPI, returning that
 * result unchanged, null included.
 */
package com.rallenix.posberry.ventas

import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.database.PedidositemsDao

@Suppress("NOTHING_TO_INLINE")
suspend inline fun traerItemsPedido(pedidosItemsDao: PedidositemsDao, pedido: Pedidos): List<Pedidositems>? {
  return pedidosItemsDao.traerItemsAPI(pedido.id);
}
