/*
 * Android ViewModel that builds an ImpuestosRepository from the app database and exposes its
 * blocking read as a suspend function.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.rallenix.posberry.data.Impuestos

class ImpuestosViewModel(application: Application)
    : AndroidViewModel(application) {

    /**
     * The !! operator throws NullPointerException if getDatabase returns null.
     */
    private val repository = ImpuestosRepository(
        POSBerryRoomDatabase.getDatabase(application)!!.impuestosDao()
    )

    /**
     * A suspend modifier alone does not switch threads, so call this from a background dispatcher.
     */
    suspend fun traerImpuestos(): List<Impuestos> {
        return repository.traerImpuestos()
    }
}
