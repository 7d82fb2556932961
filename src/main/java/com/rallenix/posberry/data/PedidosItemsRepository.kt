/*
 * Wraps the DAO's item LiveData, fetched once at construction, so every observer of this
 * repository shares the same stream.
 */
package com.rallenix.posberry.data

import androidx.lifecycle.LiveData
import com.rallenix.posberry.database.PedidositemsDao

class PedidosItemsRepository(private val pedidosItemsDao: PedidositemsDao) {
    val todosLosItems: LiveData<List<Pedidositems>> =
        pedidosItemsDao.traerPedidosItemsLivedata()
}
