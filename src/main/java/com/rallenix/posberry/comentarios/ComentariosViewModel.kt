/*
 * Gives the comment screens access to stored comments through a ComentariosRepository built from
 * the Room database's comentariosDao. The full list is exposed as LiveData. Single reads suspend
 * in the caller's coroutine, while inserts and updates are launched in viewModelScope. Those jobs
 * are cancelled when the ViewModel is cleared.
 */
package com.rallenix.posberry.comentarios

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.database.ComentariosRepository
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ComentariosViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: ComentariosRepository

    val todosLosComentarios: LiveData<List<Comentarios>>

    init {
        val db = POSBerryRoomDatabase.getDatabase(application)
        // The non-null assertion throws if getDatabase returns null.
        val comentariosDao = db!!.comentariosDao()
        repository = ComentariosRepository(comentariosDao)

        // The repository's LiveData instance is exposed as is, so observers see its updates.
        todosLosComentarios = repository.todosLosComentarios

    }

    /**
     * This is a suspend function, so the caller picks the coroutine and dispatcher.
     */
    suspend fun traerComentario(id: String): Comentarios? {
        return repository.traerComentario(id)
    }

    /**
     * The Job is returned so a caller can join it before relying on the write.
     */
    fun actualizarComentario(comentario: Comentarios): Job {
        return viewModelScope.launch {
            repository.actualizarComentario(comentario)
        }
    }

    fun insertarComentario(comentario: Comentarios): Job {
        return viewModelScope.launch {
            repository.insertarComentario(comentario)
        }
    }



}
