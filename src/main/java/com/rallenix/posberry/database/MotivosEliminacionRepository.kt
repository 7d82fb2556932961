package com.rallenix.posberry.database

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Motivoseliminacion

class MotivosEliminacionRepository(private val comentariosDao: MotivoseliminacionDao) {

    // Room executes all queries on a separate thread.
    // Observed LiveData will notify the observer when the data has changed.
    val todosLosMotivos: LiveData<List<Motivoseliminacion>> =   comentariosDao.traerTodosLosMotivoseliminacion()

    /**
     * Runs synchronously on the calling thread. Room rejects main-thread queries unless the
     * database allows them.
     */
    fun traerMotivo(id:String) : Motivoseliminacion?
    {
        return comentariosDao.traerComentario( id )
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun actualizarMotivo(comentario: Motivoseliminacion)
    {
        // REPLACE overwrites the row that has the same key.
        comentariosDao.replace( comentario )
    }

    @Suppress("RedundantSuspendModifier")
    @WorkerThread
    suspend fun insertarMotivo(comentario: Motivoseliminacion)
    {
        // IGNORE in the DAO keeps an existing row unchanged.
        comentariosDao.insert( comentario )
    }

}
