/*
 * Gives the UI the full tiposcliente list, ordered by id, through a repository built in init over
 * the shared database.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rallenix.posberry.data.Tiposcliente

class TiposclienteViewModel(application: Application) :
    AndroidViewModel(application) {
    private val repository: TiposclienteRepository

    init {
        val productosDao =
            POSBerryRoomDatabase.getDatabase(application)!!.tiposclienteDao()

        repository = TiposclienteRepository(productosDao)
    }

    /**
     * Suspend only in signature; the DAO call beneath it is blocking.
     */
    suspend fun traerTiposcliente(): List<Tiposcliente> {
        return repository.traerTiposcliente()
    }
}
