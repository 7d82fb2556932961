/*
 * Swipe-to-delete handler for the card list in MediosCobroFragment. It removes the swiped row's
 * entry from the view model's list, redraws the whole adapter, and has the fragment refresh its
 * card views.
 */
package com.rallenix.posberry.cobrargenerico

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.ventas.SwipeToDeleteCallback

internal class TarjetasSwipeCallback(private val fragment: MediosCobroFragment, context: Context) :
    SwipeToDeleteCallback(context) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        fragment.ventaViewModel.tarjetas.remove(
            fragment.ventaViewModel.tarjetas[viewHolder.adapterPosition]
        )
        fragment.tarjetasAdapter.notifyDataSetChanged()
        fragment.actualizarTarjetas()
    }
}
