/*
 * Connects the Room database's deletion-reason DAO to a repository and exposes its reasons as
 * LiveData, plus a suspend lookup by id. Inserts and updates are launched in viewModelScope and
 * return their Job, so callers can join before reading the row back. That work is cancelled when
 * the ViewModel is cleared.
 */
package com.rallenix.posberry.motivoseliminacion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.data.Motivoseliminacion
import com.rallenix.posberry.database.MotivosEliminacionRepository
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MotivosEliminacionViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: MotivosEliminacionRepository
    val todosLosComentarios: LiveData<List<Motivoseliminacion>>

    init {
        val database = POSBerryRoomDatabase.getDatabase(application)
        // The !! throws NullPointerException if getDatabase returns null.
        val motivoseliminacionDao = database!!.motivoseliminacionDao()
        repository = MotivosEliminacionRepository(motivoseliminacionDao)
        // Holds the repository's own LiveData, so observers see its updates.
        todosLosComentarios = repository.todosLosMotivos
    }

    /**
     * Must be called from a coroutine. The result is nullable, so callers must handle a missing
     * reason.
     */
    suspend fun traerComentario(id: String): com.rallenix.posberry.data.Motivoseliminacion? {
        return repository.traerMotivo(id)
    }


    fun actualizarComentario(comentario: Motivoseliminacion): Job {
        return viewModelScope.launch {
            repository.actualizarMotivo(comentario)
        }
    }


    fun insertarComentario(comentario: Motivoseliminacion): Job {
        return viewModelScope.launch {
            repository.insertarMotivo(comentario)
        }
    }

}
