/*
 * Lists product performance as a numbered ranking in a RecyclerView. setProductos replaces the
 * list and requests a full rebind. onBindViewHolder then shows, for each product, its rank, name,
 * average time as minutes and seconds, quantity, and a badge and time color chosen from that
 * average. The rank is just the list position, so the ordering is whatever the caller supplies.
 */
package com.rallenix.posberry.kvsanalytics.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.database.ProductoRendimiento

class ProductosRankingAdapter : RecyclerView.Adapter<ProductosRankingAdapter.ViewHolder>() {

    private var productos = listOf<ProductoRendimiento>()
    private var mostrarLentos = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_producto_ranking, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val producto = productos[position]

        // Adapter positions are zero-based, so the first row is shown as "1.".
        holder.tvPosicion.text = "${position + 1}."
        holder.tvNombreProducto.text = producto.nombreProducto ?: "Producto desconocido"

        // A null average counts as 0 seconds. For example, 615.0 becomes "10:15 min".
        val avgTiempo = producto.avgTiempo ?: 0.0
        val minutos = (avgTiempo / 60).toInt()
        val segundos = (avgTiempo % 60).toInt()
        holder.tvTiempoPromedio.text = "%d:%02d min".format(minutos, segundos)

        holder.tvCantidad.text = "(${producto.cantidad}x)"

        // Badge según tiempo promedio
        val (emoji, color) = when {
            // The thresholds are in seconds: under 600 gives green, 600 up to 1200 gives orange,
            // and 1200 or more gives red. For example, 615 lands in the orange band, and a null
            // average of 0 lands in green.
            avgTiempo < 600 -> "\u26a1" to android.R.color.holo_green_dark
            avgTiempo < 1200 -> "\ud83d\udfe1" to android.R.color.holo_orange_dark
            else -> "\ud83d\udd34" to android.R.color.holo_red_dark
        }

        holder.tvBadge.text = emoji
        // The color is set on every bind, so a recycled row never keeps the previous product's
        // color.
        holder.tvTiempoPromedio.setTextColor(holder.itemView.context.getColor(color))
    }

    override fun getItemCount() = productos.size

    fun setProductos(nuevosProductos: List<ProductoRendimiento>, lentos: Boolean = true) {
        productos = nuevosProductos
        mostrarLentos = lentos
        notifyDataSetChanged()
    }

    /**
     * All five TextViews are resolved once when the holder is created and are reused on every
     * later bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPosicion: TextView = itemView.findViewById(R.id.tvPosicion)
        val tvNombreProducto: TextView = itemView.findViewById(R.id.tvNombreProducto)
        val tvTiempoPromedio: TextView = itemView.findViewById(R.id.tvTiempoPromedio)
        val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidad)
        val tvBadge: TextView = itemView.findViewById(R.id.tvBadge)
    }
}
