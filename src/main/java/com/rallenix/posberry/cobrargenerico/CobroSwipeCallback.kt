/*
 * Swipe-to-delete handler for the payment list in CobroGenericoFragmentMD3. It removes the swiped
 * card entry from the shared view model, redraws the adapter and notifies the listener, then
 * recomputes the remaining balance and the on-screen controls.
 */
package com.rallenix.posberry.cobrargenerico

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.ventas.SwipeToDeleteCallback

internal class CobroSwipeCallback(private val fragment: CobroGenericoFragmentMD3, context: Context) :
    SwipeToDeleteCallback(context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        fragment.ventaViewModel.tarjetas.removeAt(position)
        fragment.tarjetasAdapter?.notifyDataSetChanged()
        fragment.cobroFragmentInterface?.onPaymentAdded()
        val total = fragment.ventaViewModel.totales.total
        // The remaining balance is the sale total minus the card amounts still listed; a total of
        // 1000 with 400 left in cards gives 600.
        val saldo = total - fragment.ventaViewModel.sumarTotalesTarjeta()
        fragment.setFormattedAmount(saldo)
        fragment.actualizarLeyenda()
        fragment.updateQuickAccessButtons()
    }
}
