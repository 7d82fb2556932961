/*
 * Receives the loaded deletion reasons and shows them in the dialog's RecyclerView; choosing one
 * removes the item at the stored position through activity.eliminarItemPorPosicion, returns focus
 * to the product search box and closes the dialog.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.data.Motivoseliminacion

class MotivoEliminarPorPosicionHandler(
    private val rvDialogoEliminar: RecyclerView,
    private val activity: VentasTabletActivity,
    private val position: Int,
    private val dialog: AlertDialog
) : (List<Motivoseliminacion>) -> Unit {
    override fun invoke(list: List<Motivoseliminacion>) {
        // The position is fixed when the handler is built, so it must still point at the intended
        // row when a reason is picked.
        val function: (Motivoseliminacion) -> Unit = {
            Log.d("MOTIVOSELIMINACION", it.smotivo)
            activity.eliminarItemPorPosicion(position, it)
            if (!activity.buscadorProductos.isFocused)
                activity.buscadorProductos.requestFocus()
            dialog.dismiss()
        }
        rvDialogoEliminar.adapter = MotivoEliminarAdapter(list, function)
    }
}
