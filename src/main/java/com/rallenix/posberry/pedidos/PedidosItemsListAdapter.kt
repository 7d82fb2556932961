/*
 * Shows a list of Pedidositems in a RecyclerView, one row per item with its name, quantity and
 * line amount. setPedidosItems swaps in a whole new list and redraws every row, onCreateViewHolder
 * inflates the row layout, and onBindViewHolder fills it by position.
 */
package com.rallenix.posberry.pedidos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Pedidositems

class PedidosItemsListAdapter (context: Context): RecyclerView.Adapter<PedidosItemsListAdapter.PedidosItemsViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var pedidosItems = emptyList<Pedidositems>()
    private val context = context


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PedidosItemsListAdapter.PedidosItemsViewHolder {
        val itemView = inflater.inflate(R.layout.recyclerview_pedidos_item_list, parent, false)
        return PedidosItemsViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PedidosItemsListAdapter.PedidosItemsViewHolder, position: Int) {
        val current = pedidosItems[position]
        // Quantity must be non-null or !! throws; it is formatted and appended after the name as
        // "(xN)".
        holder.textViewNombre?.text = current.snombre +  " (x${Globales.formatearDecimales(current.rcantidad!!)})"
        // Line amount is unit price times quantity, e.g. 2.50 × 3 gives 7.50 before currency
        // formatting.
        holder.textViewPrecioU?.text = Globales.formatearMonedaDecimales(current.rpreciou!! * current.rcantidad!!)
    }

    internal fun setPedidosItems(pedidosItems: List<Pedidositems>){
        this.pedidosItems = pedidosItems
        // No per-item diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = pedidosItems.size

    inner class PedidosItemsViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val textViewNombre = itemView?.findViewById<TextView>(R.id.textViewNombreYCantidad)
        val textViewPrecioU = itemView?.findViewById<TextView>(R.id.textViewPrecioUnitario)

        init {
            itemView?.setOnClickListener {
            }
        }
    }
}
