package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.RecyclerView

/**
 * Guarda [RecyclerView.ViewHolder] + dirección y levanta el escaneo de supervisor
 * antes de eliminar.
 */
internal class SwipeDeletePendiente(
    private val activity: VentasTabletActivity,
    private val viewHolder: RecyclerView.ViewHolder,
    private val direction: Int,
) : () -> Unit {

    override fun invoke() {
        // Holder and direction are both stored before the supervisor scan starts.
        activity.pendingSwipeDeleteViewHolder = viewHolder
        activity.pendingSwipeDeleteDirection = direction
        activity.iniciarEscaneoSupervisorParaSwipeDelete()
    }
}
