/*
 * Loads the predefined comments from the database and lists them, so that tapping one adds its
 * text to the comment field.
 */
package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cargarComentariosPredefinidos(
    comentariosDao: com.rallenix.posberry.database.ComentariosDao,
    rvComentarios: RecyclerView,
    editTextComentario: TextInputEditText
) {
    try {
        // The DAO call runs on the caller's dispatcher, and only the view work below is moved to
        // Main.
        val comentarios = comentariosDao.all()
        
        withContext(Dispatchers.Main) {
            val adapterPredefinidos = ComentariosPredefinidosAdapter(comentarios) { comentario ->
                // Insertar el comentario seleccionado en el editText
                val textoActual = editTextComentario.text.toString().trim()
                // The text is trimmed first, so a field holding only spaces counts as empty. For
                // example, "  " plus "Sin sal" gives "Sin sal" with no leading comma.
                if (textoActual.isEmpty()) {
                    editTextComentario.setText(comentario)
                } else {
                    // Si ya hay texto, agregar con coma y espacio
                    editTextComentario.setText("$textoActual, $comentario")
                }
                // Mover el cursor al final
                editTextComentario.setSelection(editTextComentario.text?.length ?: 0)
            }
            rvComentarios.adapter = adapterPredefinidos
        }
    } catch (e: Exception) {
        // Any failure, including one from the DAO call, is only logged, and the list keeps
        // whatever adapter it had before.
        android.util.Log.e("PopupMontos", "Error al cargar comentarios predefinidos", e)
    }
}
