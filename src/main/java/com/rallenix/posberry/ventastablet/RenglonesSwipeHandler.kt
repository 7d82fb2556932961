/*
 * Swipe-to-reveal callback whose delete button removes the swiped row. The deletion is built once
 * as SwipeDeleteEjecutar. When cashless is enabled it runs at once. Otherwise it goes to
 * Globales.solicitarCodigoSupervisorUnificado together with SwipeDeleteRefresh and
 * SwipeDeletePendiente, which get the same row and the LEFT direction.
 */
package com.rallenix.posberry.ventastablet

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.SwipeToRevealCallback

internal class RenglonesSwipeHandler(private val activity: VentasTabletActivity) : SwipeToRevealCallback(activity) {

    override fun onDeleteButtonClicked(viewHolder: RecyclerView.ViewHolder) {
        val ejecutar = SwipeDeleteEjecutar(activity, viewHolder, ItemTouchHelper.LEFT)

        // A missing preference reads as false, so the supervisor request is the default path.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("cashless_enabled", false)) {
            ejecutar.invoke()
        } else {
            Globales.solicitarCodigoSupervisorUnificado(
                activity,
                SwipeDeleteAction(ejecutar),
                SwipeDeleteRefresh(activity),
                SwipeDeletePendiente(activity, viewHolder, ItemTouchHelper.LEFT)
            )
        }
    }
}
