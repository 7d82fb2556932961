/*
 * Reads every comment the DAO returns. It then switches to the main thread, where
 * RecargarComentariosSetAdapter replaces the RecyclerView's adapter with one built from that list.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.database.ComentariosDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecargarComentariosLista(
    private val comentariosDao: ComentariosDao,
    private val rvComentariosABM: RecyclerView,
    private val montos: PopupMontos
) {
    /**
     * A failure while reading or binding is logged under the PopupMontos tag, and the RecyclerView
     * keeps its current adapter.
     */
    suspend fun ejecutar() {
        try {
            val comentarios = comentariosDao.all()
            withContext(Dispatchers.Main) {
                RecargarComentariosSetAdapter(
                    comentarios,
                    rvComentariosABM,
                    montos,
                    comentariosDao
                ).ejecutar()
            }
        } catch (e: Exception) {
            Log.e("PopupMontos", "Error al recargar lista de comentarios", e)
        }
    }
}
