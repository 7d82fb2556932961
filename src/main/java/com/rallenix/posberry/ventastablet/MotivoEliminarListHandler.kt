/*
 * Receives the loaded deletion reasons and shows them in the dialog's RecyclerView; choosing one
 * deletes the row identified by the stored viewHolder and direction through activity.eliminar,
 * returns focus to the product search box and closes the dialog.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.data.Motivoseliminacion

class MotivoEliminarListHandler(
    private val rvDialogoEliminar: RecyclerView,
    private val activity: VentasTabletActivity,
    private val viewHolder: RecyclerView.ViewHolder,
    private val direction: Int,
    private val dialog: AlertDialog
) : (List<Motivoseliminacion>) -> Unit {
    override fun invoke(list: List<Motivoseliminacion>) {
        val function: (Motivoseliminacion) -> Unit = {
            Log.d("MOTIVOSELIMINACION", it.smotivo)
            activity.eliminar(viewHolder, direction, it)
            if (!activity.buscadorProductos.isFocused)
                activity.buscadorProductos.requestFocus()
            dialog.dismiss()
        }
        // Each call installs a new adapter, so a later list replaces the earlier one.
        rvDialogoEliminar.adapter = MotivoEliminarAdapter(list, function)
    }
}
