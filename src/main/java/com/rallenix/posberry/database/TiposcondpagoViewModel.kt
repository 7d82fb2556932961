/*
 * Serves the full tiposcondpago list to the UI through a repository wired in init over the shared
 * database.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rallenix.posberry.data.Tiposcondpago

class TiposcondpagoViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: TiposcondpagoRepository

    init {
        val database = POSBerryRoomDatabase.getDatabase(application)
        // Fails fast with a descriptive IllegalStateException instead of the bare
        // NullPointerException a !! would throw.
        if (database == null) {
            throw IllegalStateException(
                "POSBerryRoomDatabase not initialized. " +
                        "Make sure the database is initialized before creating ViewModels."
            )
        }
        val productosDao = database.tiposcondpagoDao()
        repository = TiposcondpagoRepository(productosDao)
    }

    /**
     * Runs synchronously on the caller's thread.
     */
    fun traerTodosLosTiposcondpago(): List<Tiposcondpago> {
        return repository.traerTodosLosTiposcondpago()
    }
}
