/*
 * Hands the first sucursal row to the UI through a repository built once in init from the shared
 * database.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rallenix.posberry.data.Sucursales

class SucursalesViewModel(application: Application) :
    AndroidViewModel(application) {
    private val repository: SucursalesRepository

    init {
        val sucursalesDao =
            POSBerryRoomDatabase.getDatabase(application)!!.sucursalesDao()

        repository = SucursalesRepository(sucursalesDao)
    }

    /**
     * Not suspend: the query runs on the calling thread.
     */
    fun traerSucursales(): Sucursales? {
        return repository.traerSucursales()
    }
}
