/*
 * Binds a fresh adapter to the comments RecyclerView, working on a mutable copy of the given list.
 * Each row's delete goes to ComentarioEliminarCallback, so every deletion rebuilds this list
 * again. Touching the view means it must run on the main thread.
 */
package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.database.ComentariosDao

class RecargarComentariosSetAdapter(
    private val comentarios: List<Comentarios>,
    private val rvComentariosABM: RecyclerView,
    private val montos: PopupMontos,
    private val comentariosDao: ComentariosDao
) {
    fun ejecutar() {
        val adapter = ABMComentariosAdapter(
            comentarios.toMutableList(),
            ComentarioEliminarCallback(montos, comentariosDao, rvComentariosABM)
        )
        rvComentariosABM.adapter = adapter
    }
}
