package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.database.ComentariosDao
import com.google.android.material.textfield.TextInputEditText

// Limpia el campo de texto y recarga la lista de comentarios
fun limpiarYRecargarComentarios(
    editTextNuevoComentario: TextInputEditText,
    montos: PopupMontos,
    comentariosDao: ComentariosDao,
    rvComentariosABM: RecyclerView
) {
    // The field is cleared before the reload. Both touch views, so call this on the main thread.
    editTextNuevoComentario.setText("")
    montos.recargarListaComentarios(montos, comentariosDao, rvComentariosABM)
}
