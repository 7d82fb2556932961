/*
 * Swipe-to-delete callback that removes the swiped card payment from the view model's tarjetas
 * list and then refreshes the whole adapter.
 */
package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.ventas.SwipeToDeleteCallback

/** Swipe para eliminar un pago con tarjeta. */
internal class TarjetasSwipeHandler(private val activity: VentasTabletActivity) : SwipeToDeleteCallback(activity) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The adapter position is used directly as the index into tarjetas, so the list order must
        // match the adapter order.
        activity.ventaViewModel.tarjetas.remove(activity.ventaViewModel.tarjetas[viewHolder.adapterPosition])
        activity.tarjetasAdapter.notifyDataSetChanged()
    }
}
