/*
 * Handles a delete request for one comment. Each invocation starts a coroutine on the popup's
 * lifecycle scope with the IO dispatcher, which soft-deletes the row and then rebuilds the
 * comments list.
 */
package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.data.Comentarios
import com.rallenix.posberry.database.ComentariosDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComentarioEliminarCallback(
    private val montos: PopupMontos,
    private val comentariosDao: ComentariosDao,
    private val rvComentariosABM: RecyclerView
) : (Comentarios) -> Unit {
    override fun invoke(comentario: Comentarios) {
        montos.lifecycleScope.launch(Dispatchers.IO) {
            EliminarComentarioCorrutina(
                comentariosDao,
                comentario,
                montos,
                rvComentariosABM
            ).ejecutar()
        }
    }
}
