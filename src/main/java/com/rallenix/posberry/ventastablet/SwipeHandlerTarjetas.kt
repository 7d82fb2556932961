/*
 * Swipe-to-delete for the card list: removes the swiped card, refreshes the adapter and shows the
 * total minus the remaining card sums.
 */
package com.rallenix.posberry.ventastablet

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.SwipeToDeleteCallback

class SwipeHandlerTarjetas(private val activity: CobrarGenericoActivity) : SwipeToDeleteCallback(activity) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The card is found by the holder's adapter position, so adapter order must match
        // tarjetas.
        activity.ventaViewModel.tarjetas.remove(activity.ventaViewModel.tarjetas[viewHolder.adapterPosition])
        activity.tarjetasAdapter.notifyDataSetChanged()
        // Example: total 1000 with remaining cards summing 400 shows 600, formatted without a
        // trailing zero.
        activity.textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(activity.ventaViewModel.totales.total - activity.ventaViewModel.sumarTotalesTarjeta())
    }
}
