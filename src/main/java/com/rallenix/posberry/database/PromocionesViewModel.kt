/*
 * Exposes the name-ordered promotions list to the UI as LiveData, obtained once at construction
 * through PromocionesRepository.
 */
package com.rallenix.posberry.database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Promociones

class PromocionesViewModel (application: Application) : AndroidViewModel(application) {

    val todasLasPromociones: LiveData<List<Promociones>>
    private val repository: PromocionesRepository

    init {
        // The !! throws NullPointerException if getDatabase returns null.
        val promocionesDao = POSBerryRoomDatabase.getDatabase(application)!!.promocionesDao()
        repository= PromocionesRepository(promocionesDao)
        todasLasPromociones = repository.todasLasPromociones
    }
}
