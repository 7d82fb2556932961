/*
 * Gives the UI the Cuotasxcondpago rows: construction opens the shared Room database, takes its
 * cuotasxcondpago DAO and wraps it in a repository, and the one query method delegates to that
 * repository.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rallenix.posberry.data.Cuotasxcondpago

class CuotasxcondpagoViewModel (application: Application) : AndroidViewModel(application) {
    private val repository: CuotasxcondpagoRepository

    init {
        // A null database stops construction here, so no instance ever exists without a
        // repository.
        val database = POSBerryRoomDatabase.getDatabase(application)
            ?: throw IllegalStateException("POSBerryRoomDatabase not initialized. Make sure the database is initialized before creating ViewModels.")
        val productsDao = database.cuotasxcondpagoDao()
        repository = CuotasxcondpagoRepository(productsDao)
    }
    fun traerTodasLasCuotasxcondpago(): List<Cuotasxcondpago> {
        return repository.traerTodasLasCuotasxcondpago()
    }
}
