package com.rallenix.posberry.ventastablet

import android.util.Log

import com.rallenix.posberry.database.ComentariosDao

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Función para cargar comentarios para el diálogo de selección de un solo comentario
suspend fun cargarComentariosDialogo(mComentarioDao: ComentariosDao, montos: PopupMontos) {
    try {
        val listaComentarios = mComentarioDao.all()
        val arrayComentario = listaComentarios.map { it.scomentario }.toTypedArray()
        val itemSeleccionado = Ref.IntRef()
        // IntRef lets the callee update the selection in place; -1 means nothing is chosen yet.
        itemSeleccionado.element = -1 // Ningún item seleccionado inicialmente

        // The dialog is shown on the main thread; the query above runs in the caller's context.
        withContext(Dispatchers.Main) {
            montos.dialogoComentarios(arrayComentario)
        }
    } catch (e: Exception) {
        // On failure the error is only logged, and no dialog appears.
        Log.e("PopupMontos", "Error al cargar comentarios para diálogo de selección", e)
    }
}
