/*
 * Passes comment reads, inserts and updates to ComentariosDao; insertarComentario replaces on a
 * key conflict, while actualizarComentario only changes an existing row.
 */
package com.rallenix.posberry.database

import androidx.lifecycle.LiveData
import com.rallenix.posberry.data.Comentarios

class ComentariosRepository (private val comentariosDao: ComentariosDao){

    /**
     * This is the DAO's LiveData, which Room refreshes on every table change.
     */
    val todosLosComentarios: LiveData<List<Comentarios>> = comentariosDao.traerTodosLosComentarios()

    fun traerComentario(id: String): Comentarios?{
        return comentariosDao.traerComentario(id)
    }

    suspend fun actualizarComentario (comentario: Comentarios){
        comentariosDao.replace(comentario)
    }

    suspend fun insertarComentario (comentario: Comentarios ){
        return  comentariosDao.insert(comentario)
    }

}
