/*
 * Exposes orders from the Room database to the UI as two LiveData lists. Both lists are taken once
 * from a repository built on the DAO when the view model is created.
 */
package com.rallenix.posberry.data

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.rallenix.posberry.database.POSBerryRoomDatabase

class PedidosViewModel(application: Application) : AndroidViewModel(application) {
    private var repository: PedidosRepository? = null
    var todosLosPedidos: LiveData<List<Pedidos>>? = null
        private set
    var todosLosPedidosConMostrador: LiveData<List<Pedidos>>? = null
        private set

    init {
        val db = POSBerryRoomDatabase.getDatabase(application)
        // When no database comes back, the repository and both lists stay null. Callers should
        // check isInitialized before observing either list.
        if (db != null) {
            val pedidosDao = db.pedidosDao()
            repository = PedidosRepository(pedidosDao)
            todosLosPedidos = repository!!.todosLosPedidos
            todosLosPedidosConMostrador = repository!!.todosLosPedidosConMostrador
        } else {
            Log.e("PedidosViewModel", "POSBerryRoomDatabase no inicializada en PedidosViewModel init")
        }
    }

    val isInitialized: Boolean
        get() = repository != null
}
