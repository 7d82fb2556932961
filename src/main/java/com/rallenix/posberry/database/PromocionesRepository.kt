package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Promociones

class PromocionesRepository(private val promocionesDao: PromocionesDao) {

    // Define una variable de tipo LiveData que contiene una lista de objetos de tipo Promociones.
    val todasLasPromociones: LiveData<List<Promociones>>

    // Inicializa la variable 'todasLasPromociones' con el resultado de la llamada al método
    // 'traerTodasLasPromociones' del objeto 'promocionesDao'.
    init {
        // Created once. Room refreshes it whenever promociones changes.
        todasLasPromociones = promocionesDao.traerTodasLasPromociones()
    }
}
