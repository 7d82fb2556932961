/*
 * Handles the delete button on swiped rows. It either opens a deletion-reason dialog or deletes
 * directly, depending on LocalPOS flags and the selected table. The ejecutar lambda runs
 * immediately when cashless_enabled is set. Otherwise it is handed to the supervisor request with
 * a totals refresh and a scan fallback.
 */
package com.rallenix.posberry.ventastablet

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.SwipeToRevealCallback

/** Swipe izquierda para eliminar un ítem de venta. */
internal class RubrosSwipeHandler(private val activity: VentasTabletActivity) : SwipeToRevealCallback(activity) {

    override fun onDeleteButtonClicked(viewHolder: RecyclerView.ViewHolder) {
        val ejecutar = {
            if (LocalPOS.getLocalPOS().usarMotivosEliminacionMostrador && LocalPOS.getLocalPOS().mesaSeleccionada == 0) {
                activity.dialogoMotivoEliminar(viewHolder, ItemTouchHelper.LEFT)
            } else if (LocalPOS.getLocalPOS().usarMotivosEliminacionMesas && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                activity.dialogoMotivoEliminar(viewHolder, ItemTouchHelper.LEFT)
            } else {
                activity.eliminar(viewHolder, ItemTouchHelper.LEFT)
                // Only the direct-delete path returns focus to the product search. The dialog
                // paths leave focus unchanged.
                if (!activity.buscadorProductos.isFocused) {
                    activity.buscadorProductos.requestFocus()
                }
            }
        }

        val cashlessHabilitado = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("cashless_enabled", false)

        if (cashlessHabilitado) {
            ejecutar.invoke()
        } else {
            Globales.solicitarCodigoSupervisorUnificado(
                activity,
                { ejecutar.invoke() },
                { activity.actualizarPromocionesYTotales() },
                { activity.pendingSwipeDeleteViewHolder = viewHolder
                  activity.pendingSwipeDeleteDirection = ItemTouchHelper.LEFT
                  activity.iniciarEscaneoSupervisorParaSwipeDelete() }
            )
        }
    }
}
