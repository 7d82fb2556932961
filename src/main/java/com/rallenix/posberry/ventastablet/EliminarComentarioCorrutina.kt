/*
 * Soft-deletes one comment by id, stamping it with the current time string. It then rebuilds the
 * comments list inside a main-thread context.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.database.ComentariosDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EliminarComentarioCorrutina(
    private val comentariosDao: ComentariosDao,
    private val comentario: Comentarios,
    private val montos: PopupMontos,
    private val rvComentariosABM: RecyclerView
) {
    /**
     * Must be called from a coroutine. An exception from the soft delete or the reload is logged
     * and swallowed, so after a failed delete the reload is skipped and the list is left as it
     * was.
     */
    suspend fun ejecutar() {
        try {
            comentariosDao.softDelete(
                comentario.id,
                Globales.nowString()
            )

            // Tras el borrado lógico se vuelve a cargar la lista desde el hilo principal
            withContext(Dispatchers.Main) {
                RecargarComentariosLista(comentariosDao, rvComentariosABM, montos).ejecutar()
            }

        } catch (e: Exception) {
            Log.e("PopupMontos", "Error al eliminar comentario", e)
        }
    }
}
