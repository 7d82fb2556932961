/*
 * RecyclerView adapter for the rows of one sale, showing each item's name, description and
 * subtotal formatted by Globales.formatearDecimales. DetalleReciboFragment fills it through
 * setItems from the UI thread.
 */
package com.rallenix.posberry.recibos

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.databinding.RecyclerviewRecibosDetalleBinding

class DetalleRecibosListAdapter internal constructor(
    val context: Context
) : RecyclerView.Adapter<DetalleRecibosListAdapter.DetalleRecibosViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items = emptyList<ReciboItem>()

    inner class DetalleRecibosViewHolder(private val binding: RecyclerviewRecibosDetalleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getProductoItemView(): TextView = binding.textViewProducto
        fun getDetalleItemView(): TextView = binding.textViewDetalle
        fun getSubtotalItemView(): TextView = binding.textViewSubtotal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetalleRecibosViewHolder {
        val binding = RecyclerviewRecibosDetalleBinding.inflate(inflater, parent, false)
        return DetalleRecibosViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DetalleRecibosViewHolder, position: Int) {
        val current = items[position]
        holder.getProductoItemView().text = current.sNombre
        holder.getDetalleItemView().text = current.sDescripcion
        holder.getSubtotalItemView().text = Globales.formatearDecimales(current.rSubtotal)
    }

    /**
     * Keeps the given list itself and redraws every row with notifyDataSetChanged, with no
     * per-item diffing.
     */
    internal fun setItems(items: List<ReciboItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
