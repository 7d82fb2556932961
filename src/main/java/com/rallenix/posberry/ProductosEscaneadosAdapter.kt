/*
 * Shows the scanned sale lines (RengVentas) in a RecyclerView. Each row shows quantity times unit
 * price, the name, the line total and optional promotion and discount lines. ListAdapter compares
 * each submitted list with ProductoDiffCallback: rows are matched by idrenglon and rebound only
 * when a compared field changes. The current listener is handed to each holder at bind time, and
 * the row's delete button plays a click sound before reporting that line to it.
 */
package com.rallenix.posberry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.kiosco.KioscoUIHelper
import com.rallenix.posberry.ventas.RengVentas

class ProductosEscaneadosAdapter : ListAdapter<RengVentas, ProductosEscaneadosAdapter.ProductoViewHolder>(ProductoDiffCallback()) {

    interface ProductoEscaneadoListener {
        fun onEliminar(producto: RengVentas)
    }

    /**
     * Stays null until setListener is called; while it is null, a delete tap only plays the sound.
     */
    private var listener: ProductoEscaneadoListener? = null

    fun setListener(listener: ProductoEscaneadoListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_producto_escaneado, parent, false)
        return ProductoViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductoViewHolder, position: Int) {
        val producto = getItem(position)
        // The listener is read here on each bind, so a later setListener reaches a row only once
        // it is bound again.
        holder.bind(producto, listener)
    }

    class ProductoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCantidadPrecio: TextView = itemView.findViewById(R.id.tvCantidadPrecio)
        private val tvNombre: TextView = itemView.findViewById(R.id.tvNombreProducto)
        private val tvPrecioTotal: TextView = itemView.findViewById(R.id.tvPrecioTotal)
        private val btnEliminar: ImageView = itemView.findViewById(R.id.btnEliminar)
        private val layoutPromoDescuentos: LinearLayout = itemView.findViewById(R.id.layoutPromoDescuentos)
        private val tvPromocion: TextView = itemView.findViewById(R.id.tvPromocion)
        private val tvDescuento: TextView = itemView.findViewById(R.id.tvDescuento)

        /**
         * Holders are recycled, so every branch below sets visibility explicitly; a branch that
         * left it unset would show the previous item's promotion or discount.
         */
        fun bind(producto: RengVentas, listener: ProductoEscaneadoListener?) {
            // Example: a quantity of 1.5 becomes "1.50", formatted with the device's default
            // locale.
            val cantidad = "%.2f".format(producto.rcantidad)
            val precio = Globales.formatearDecimales(producto.rpreciou)
            // "$$precio" writes a literal dollar sign followed by the price, giving for example
            // "1.50 x $10.00".
            tvCantidadPrecio.text = "$cantidad x $$precio"
            tvNombre.text = producto.snombre
            tvPrecioTotal.text = "$${Globales.formatearDecimales(producto.rtotal)}"

            // Mostrar promociones y descuentos si existen
            var hayPromoDescuento = false
            // The promotion line appears only when a description exists, is non-empty and
            // rpromociones is above zero; otherwise it is hidden.
            producto.descpromocion?.let { descripcionPromo ->
                if (producto.rpromociones > 0.0 && descripcionPromo.isNotEmpty()) {
                    tvPromocion.visibility = View.VISIBLE
                    tvPromocion.text = "$descripcionPromo (-$${Globales.formatearDecimales(producto.rpromociones)})"
                    hayPromoDescuento = true
                } else {
                    tvPromocion.visibility = View.GONE
                }
            } ?: run {
                tvPromocion.visibility = View.GONE
            }
            
            // The discount line does not depend on the promotion, so a row can show both lines.
            if (producto.rdescuentos > 0.0) {
                tvDescuento.visibility = View.VISIBLE
                // Con porcentaje de descuento se muestra el porcentaje; si no, "Descuento"
                val descuentoTexto = if (producto.discount > 0.0) {
                    // toInt truncates the percentage, so a discount of 12.5 is shown as "12%".
                    val porcentaje = producto.discount.toInt()
                    "$porcentaje% (-$${Globales.formatearDecimales(producto.rdescuentos)})"
                } else {
                    "Descuento (-$${Globales.formatearDecimales(producto.rdescuentos)})"
                }
                tvDescuento.text = descuentoTexto
                hayPromoDescuento = true
            } else {
                tvDescuento.visibility = View.GONE
            }
            
            // Mostrar el contenedor si hay promociones o descuentos
            layoutPromoDescuentos.visibility = if (hayPromoDescuento) View.VISIBLE else View.GONE

            // Botón eliminar
            btnEliminar.setOnClickListener {
                KioscoUIHelper.reproducirSonidoClick(it.context)
                listener?.onEliminar(producto)
            }
        }
    }

    /**
     * Compares only the fields listed below; discount and descpromocion are not among them.
     */
    class ProductoDiffCallback : DiffUtil.ItemCallback<RengVentas>() {
        override fun areItemsTheSame(oldItem: RengVentas, newItem: RengVentas): Boolean {
            // Rows count as the same item when idrenglon is equal, so a line updated in place is
            // rebound instead of being replaced.
            return oldItem.idrenglon == newItem.idrenglon
        }

        override fun areContentsTheSame(oldItem: RengVentas, newItem: RengVentas): Boolean {
            return oldItem.rcantidad == newItem.rcantidad &&
                    oldItem.rpreciou == newItem.rpreciou &&
                    oldItem.rtotal == newItem.rtotal &&
                    oldItem.rpromociones == newItem.rpromociones &&
                    oldItem.rdescuentos == newItem.rdescuentos &&
                    oldItem.snombre == newItem.snombre
        }
    }
}
