package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Familias

class FamiliasRepository(private val familiasDao: FamiliasDao) {

    // Room ejecuta todas las queries en un hilo separado.
    // Observado las familias de productos devolverá la lista actualizada cada vez que cambie.
    val todasLasFamilias: LiveData<List<Familias>> = familiasDao.traerTodasLasFamilias()
    /**
     * Both LiveData queries are created once when the repository is built and shared by every
     * observer.
     */
    val familiasConProductosKiosco: LiveData<List<Familias>> = familiasDao.traerFamiliasConProductosKiosco()

    suspend fun insertarFamilia(familia: Familias) {
        familiasDao.insertarFamilia(familia)
    }

    suspend fun actualizarFamilia(familia: Familias) {
        familiasDao.actualizarFamilia(familia)
    }


    /**
     * These are blocking DAO calls; run them on a background thread.
     */
    fun traerFamilia(id: String): Familias?{
        return familiasDao.traerFamilia(id)
    }

    fun traerFamilias(): List<Familias>{
        return familiasDao.traerTodasLasFamiliasSimple()
    }

}
