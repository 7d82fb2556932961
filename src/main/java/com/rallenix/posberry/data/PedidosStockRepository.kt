/*
 * Wraps the DAO's stock LiveData, fetched once at construction, so every observer of this
 * repository shares the same stream.
 */
package com.rallenix.posberry.data

import androidx.lifecycle.LiveData
import com.rallenix.posberry.database.PedidosstockDao

class PedidosStockRepository(private val pedidosstockDao: PedidosstockDao) {
    val todosLosPedidosStock: LiveData<List<Pedidosstock>> =
        pedidosstockDao.todosLosPedidosStock()
}
