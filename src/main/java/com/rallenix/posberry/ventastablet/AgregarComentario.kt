/*
 * Saves a new comment with a random UUID id and the current time from Globales.nowString() through
 * the DAO. It then clears the input field and reloads the list on the main thread. Any exception
 * is only logged.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.database.ComentariosDao
import com.google.android.material.textfield.TextInputEditText

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun agregarComentario(
    nuevoTexto: String,
    mComentarioDao: ComentariosDao,
    editTextNuevoComentario: TextInputEditText,
    montos: PopupMontos,
    rvComentariosABM: RecyclerView
) {
    try {
        val nuevoId = UUID.randomUUID().toString()
        val nuevoComentario = Comentarios(nuevoId, nuevoTexto, Globales.nowString())
        mComentarioDao.replace(nuevoComentario)

        // The text field and RecyclerView are changed below, and Android views must be updated on
        // the main thread, so the work switches to the main dispatcher.
        withContext(Dispatchers.Main) {
            limpiarYRecargarComentarios(editTextNuevoComentario, montos, mComentarioDao, rvComentariosABM)
        }
    } catch (e: Exception) {
        Log.e("PopupMontos", "Error al agregar nuevo comentario", e)
    }
}
