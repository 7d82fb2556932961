/*
 * Shows the line items of a sale in a RecyclerView, one row per ReciboItem. The caller replaces
 * the whole list through setItems. Each bound row then goes through ViewHolder.bind, which formats
 * the quantity, the name, an optional description and the subtotal. The currency symbol is read
 * again from LocalPOS on every bind and falls back to "$".
 */
package com.rallenix.posberry.nfc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.recibos.ReciboItem

/**
 * Adapter para mostrar los productos en una venta.
 */
class DetalleVentaAdapter : RecyclerView.Adapter<DetalleVentaAdapter.ViewHolder>() {

    /**
     * This list is swapped as a whole and never edited in place. getItemCount and onBindViewHolder
     * both read it.
     */
    private var items: List<ReciboItem> = emptyList()

    /**
     * notifyDataSetChanged rebinds all rows with no diffing, so there are no per-item animations.
     */
    fun setItems(nuevosItems: List<ReciboItem>) {
        items = nuevosItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_detalle_venta, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These views are looked up once per holder and reused each time the row is recycled.
         */
        private val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidad)
        private val tvNombreProducto: TextView = itemView.findViewById(R.id.tvNombreProducto)
        private val tvDescripcion: TextView = itemView.findViewById(R.id.tvDescripcion)
        private val tvSubtotal: TextView = itemView.findViewById(R.id.tvSubtotal)

        fun bind(item: ReciboItem) {
            // Cantidades enteras se muestran sin decimales.
            tvCantidad.text = if (item.rCantidad == item.rCantidad.toLong().toDouble()) {
                "${item.rCantidad.toLong()}x"
            } else {
                "${String.format("%.2f", item.rCantidad)}x"
            }

            tvNombreProducto.text = item.sNombre.ifBlank { "Producto" }

            // The else branch has to set VISIBLE again because a recycled row may have hidden this
            // view earlier.
            if (item.sDescripcion.isNullOrBlank() || item.sDescripcion == item.sNombre) {
                tvDescripcion.visibility = View.GONE
            } else {
                tvDescripcion.text = item.sDescripcion
                tvDescripcion.visibility = View.VISIBLE
            }

            tvSubtotal.text = formatMoney(item.rSubtotal)
        }

        /**
         * For example, 1234.5 with the fallback symbol gives "$ 1,234.50" in a locale that groups
         * digits with commas.
         */
        private fun formatMoney(amount: Double): String {
            val simbolo = LocalPOS.getLocalPOS()?.ssimbolomoneda ?: "$"
            return "$simbolo ${String.format("%,.2f", amount)}"
        }
    }
}
