/*
 * Looks up a pedido's Pedidosstock rows through PedidosstockDao.traerItemsAPI keyed by pedido.id,
 * returning the DAO's possibly-null list as is.
 */
package com.rallenix.posberry.ventas

import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidosstock
import com.rallenix.posberry.database.PedidosstockDao

@Suppress("NOTHING_TO_INLINE")
suspend inline fun traerOpcionalesPedido(pedidosStockDao: PedidosstockDao, pedido: Pedidos): List<Pedidosstock>? {
  return pedidosStockDao.traerItemsAPI(pedido.id);
}
