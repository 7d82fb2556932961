package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.database.ComentariosDao

// Recarga la lista de comentarios del ABM
fun recargarComentarios(montos: PopupMontos, mComentarioDao: ComentariosDao, rvComentariosABM: RecyclerView) {
    // Uses the same DAO and list as the add flow.
    montos.recargarListaComentarios(montos, mComentarioDao, rvComentariosABM)
}
