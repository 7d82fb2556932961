/*
 * Shows the items of one delivery order as rows of name with quantity and line total.
 * setDeliveryItems replaces the whole list and redraws every row, and rows accept taps but do
 * nothing with them.
 */
package com.rallenix.posberry.delivery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Pedidositems

internal class DeliveryItemsListAdapter(private val context: Context) : RecyclerView.Adapter<DeliveryItemsListAdapter.DeliveryItemsViewHolder>() {
    private val inflater: LayoutInflater

    private var deliveryItems: List<Pedidositems> = emptyList()

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryItemsViewHolder {
        val itemView = inflater.inflate(R.layout.recyclerview_delivery_pedidos_items, parent, false)
        return DeliveryItemsViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DeliveryItemsViewHolder, position: Int) {
        val current = deliveryItems[position]
        // Quantity must be non-null or binding throws; a name "Taco" with quantity 3 shows as the
        // name followed by "(x", the formatted 3 and ")".
        holder.textViewNombre?.text = "${current.snombre} (x${Globales.formatearDecimales(current.rcantidad!!)})"
        // Shows the line total, unit price times quantity, e.g. 2.5 × 3 = 7.5 before currency
        // formatting; a null price throws.
        holder.textViewPrecioU?.text = Globales.formatearMonedaDecimales(current.rpreciou!! * current.rcantidad!!)
    }

    internal fun setDeliveryItems(deliveryItems: List<Pedidositems>) {
        this.deliveryItems = deliveryItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return deliveryItems.size
    }

    inner class DeliveryItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable, so a row layout lacking these ids leaves the text unset instead of failing.
         */
        val textViewNombre: TextView? = itemView.findViewById(R.id.textViewDeliveryNombre)
        val textViewPrecioU: TextView? = itemView.findViewById(R.id.textViewDeliveryPrecioU)

        init {
            itemView.setOnClickListener {  }
        }
    }
}
