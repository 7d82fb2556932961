/*
 * Exposes two order lists from the DAO as LiveData: all orders and the ConMostrador query. Each is
 * fetched once at construction and shared by all observers.
 */
package com.rallenix.posberry.data

import androidx.lifecycle.LiveData
import com.rallenix.posberry.database.PedidosDao

class PedidosRepository(private val pedidosDao: PedidosDao) {
    val todosLosPedidos: LiveData<List<Pedidos>> =
        pedidosDao.traerPedidosLivedata()
    val todosLosPedidosConMostrador: LiveData<List<Pedidos>> =
        pedidosDao.traerPedidosConMostradorLivedata()
}
