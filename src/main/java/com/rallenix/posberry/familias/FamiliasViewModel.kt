package com.rallenix.posberry.familias

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.database.FamiliasRepository
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FamiliasViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: FamiliasRepository
    // Using LiveData and caching the todas las familias LiveData
    val todasLasFamilias: LiveData<List<Familias>>
    val familiasConProductosKiosco: LiveData<List<Familias>>


    init {
        // Gets reference to FamiliasDao from POSBerryRoomDatabase to construct
        // the correct FamiliasRepository.
        val familiasDao = POSBerryRoomDatabase.getDatabase(application)!!.familiasDao()
        repository = FamiliasRepository(familiasDao)
        // Both lists are taken from the repository once, at construction; observers keep getting
        // updates through these same LiveData objects.
        todasLasFamilias = repository.todasLasFamilias
        familiasConProductosKiosco = repository.familiasConProductosKiosco
    }



    // Launching a new coroutine to insert the data in a non-blocking way
    fun insertarFamilia(familia: Familias): Job = viewModelScope.launch {
        repository.insertarFamilia(familia)
    }

    // Launching a new coroutine to update the data in a non-blocking way
    fun actualizarFamilia(familia: Familias): Job = viewModelScope.launch {
        repository.actualizarFamilia(familia)
    }


    /**
     * Unlike insert and update, these suspend in the caller's coroutine rather than
     * viewModelScope, so cancelling the caller cancels the lookup.
     */
    suspend fun traerFamilia(id:String): Familias? {
        return repository.traerFamilia(id)
    }

    suspend fun traerFamilias(): List<Familias> {
        return repository.traerFamilias()
    }


}
