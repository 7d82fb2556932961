/*
 * Adapts a list of Comprasitems to RecyclerView rows that show the concept, "unit price x
 * quantity" and the line total. The whole list is replaced through setItems, and every row is then
 * rebound.
 */
package com.rallenix.posberry.compras

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Comprasitems
import com.rallenix.posberry.databinding.RecyclerviewRecibosDetalleBinding

class DetalleComprasListAdapter(val context: Context) :
    RecyclerView.Adapter<DetalleComprasListAdapter.DetalleComprasViewHolder>() {

    inner class DetalleComprasViewHolder(private val binding: RecyclerviewRecibosDetalleBinding)
        : RecyclerView.ViewHolder(binding.root) {
        val productoItemView: TextView = binding.textViewProducto
        val detalleItemView: TextView = binding.textViewDetalle
        val subtotalItemView: TextView = binding.textViewSubtotal
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The list starts empty, so the adapter reports zero rows until setItems is called.
     */
    private var items = emptyList<Comprasitems>() // Cached copy of items


    // Inflates the item layout and returns a ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetalleComprasViewHolder {
        val binding = RecyclerviewRecibosDetalleBinding.inflate(inflater, parent, false)
        return DetalleComprasViewHolder(binding)
    }

    // Binds data to the ViewHolder elements
    override fun onBindViewHolder(holder: DetalleComprasViewHolder, position: Int) {
        val comprasitems = items[position]
        holder.productoItemView.text = comprasitems.sconcepto
        // A null price or quantity is shown as a formatted 0.0; for example, a price of 2.5 and a
        // quantity of 4 give the two formatted numbers joined by " x ".
        holder.detalleItemView.text = (Globales.formatearDecimales(comprasitems.rpreciou?: 0.0) + " x " + Globales.formatearDecimales(comprasitems.rcantidad?:0.0 )).toString()
        holder.subtotalItemView.text = Globales.formatearDecimales(comprasitems.rtotal ?:0.0)
    }

    // Returns the number of elements in the data set
    override fun getItemCount() = items.size

    /**
     * The caller's list reference is kept as given, and notifyDataSetChanged redraws all rows
     * because no per-item diff is computed.
     */
    internal fun setItems(items: List<Comprasitems>) {
        this.items = items
        notifyDataSetChanged()
    }
}
