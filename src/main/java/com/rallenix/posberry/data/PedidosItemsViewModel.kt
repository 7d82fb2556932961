/*
 * Builds the item list for the UI when the ViewModel is created. It gets the DAO from
 * POSBerryRoomDatabase.getDatabase, wraps it in PedidosItemsRepository and republishes that
 * repository's LiveData.
 */
package com.rallenix.posberry.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rallenix.posberry.database.POSBerryRoomDatabase

class PedidosItemsViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: PedidosItemsRepository?
    val todosLosItems: LiveData<List<Pedidositems>>

    init {
        val pedidositemsDao = POSBerryRoomDatabase.getDatabase(application)?.pedidositemsDao()
        repository = pedidositemsDao?.let { PedidosItemsRepository(it) }
        // If the database or DAO lookup yields null, observers get a fixed empty list instead of a
        // null field.
        todosLosItems = repository?.todosLosItems ?: MutableLiveData(emptyList())
    }
}
