/*
 * Builds a VentasitemsRepository from the shared Room database at construction and exposes a
 * suspend insert for one item. The !! makes construction fail if no database is returned.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rallenix.posberry.data.Ventasitems

class VentasitemsViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: VentasitemsRepository


    init {
        val ventassitemsDao: VentasitemsDao = POSBerryRoomDatabase.getDatabase(application)!!.ventasitemsDao()
        repository = VentasitemsRepository(ventassitemsDao)
    }

    suspend fun insertarVentasitems(item: Ventasitems?) {
        repository.insertarVentasitems(item )
    }
}
