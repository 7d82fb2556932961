/*
 * Builds the stock list for the UI when the ViewModel is created. It gets the DAO from
 * POSBerryRoomDatabase.getDatabase, wraps it in PedidosStockRepository and republishes that
 * repository's LiveData.
 */
package com.rallenix.posberry.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rallenix.posberry.database.POSBerryRoomDatabase

class PedidosStockViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: PedidosStockRepository?
    val todosLosPedidosStock: LiveData<List<Pedidosstock>>

    init {
        val pedidosstockDao = POSBerryRoomDatabase.getDatabase(application)?.pedidosstockDao()
        repository = pedidosstockDao?.let { PedidosStockRepository(it) }
        // If the database or DAO lookup yields null, observers get a fixed empty list instead of a
        // null field.
        todosLosPedidosStock = repository?.todosLosPedidosStock ?: MutableLiveData(emptyList())
    }
}
