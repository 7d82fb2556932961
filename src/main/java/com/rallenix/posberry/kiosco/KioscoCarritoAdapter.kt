/*
 * Displays kiosk cart rows from one flat list that mixes main lines and additional lines. Only
 * entries with esAdicional false become rows, and each row shows its own additionals, matched by
 * idRenglonPadre against the row item's id, in a nested list. Binding fills the name, the badges
 * for active optionals, promotion and discount, the unit and line prices, the quantity and the
 * image. When esModoKioscoPesable is false, the delete, minus and plus controls play a click sound
 * and call the listener set through setKioscoCarritoListener; until one is set, a tap on minus or
 * plus only plays the sound and redraws its row.
 */
package com.rallenix.posberry.kiosco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

/**
 * Adapter para el carrito del modo kiosco
 */
class KioscoCarritoAdapter(
    private val esModoKioscoPesable: Boolean
) : RecyclerView.Adapter<KioscoCarritoAdapter.CarritoViewHolder>() {

    /**
     * Stays null until setKioscoCarritoListener is called, and each call on it is skipped while it
     * is null.
     */
    private var listener: KioscoCarritoListener? = null

    /**
     * Holds both main and additional entries; adapter positions index only the non-additional
     * subset, never this list directly.
     */
    private var items: MutableList<CarritoItem> = mutableListOf()

    interface KioscoCarritoListener {
        fun onEliminar(item: CarritoItem)
        fun onSumarUnidad(item: CarritoItem)
        fun onRestarUnidad(item: CarritoItem)
    }

    fun setKioscoCarritoListener(listener: KioscoCarritoListener) {
        this.listener = listener
    }

    class CarritoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImagen: ImageView = itemView.findViewById(R.id.ivImagen)
        val tvTitulo: TextView = itemView.findViewById(R.id.tvTitulo)
        /**
         * Nullable because findViewById returns null when the inflated layout has no view with
         * this id.
         */
        val tvPrecioIndividual: TextView? = itemView.findViewById(R.id.tvPrecioIndividual)
        val tvPrecioTotal: TextView = itemView.findViewById(R.id.tvPrecioTotal)
        val tvBotonMenos: TextView = itemView.findViewById(R.id.tvBotonMenos)
        val tvBotonMas: TextView = itemView.findViewById(R.id.tvBotonMas)
        val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidad)
        val ivBorrar: ImageView = itemView.findViewById(R.id.ivBorrar)
        val constraintCantidad: ConstraintLayout = itemView.findViewById(R.id.constraintCantidad)
        
        // Promotion badge
        val promotionBadge: View = itemView.findViewById(R.id.promotionBadge)
        val promotionText: TextView = itemView.findViewById(R.id.promotionText)
        val promotionAmount: TextView = itemView.findViewById(R.id.promotionAmount)
        
        // Discount badge
        val discountBadge: View = itemView.findViewById(R.id.discountBadge)
        val discountText: TextView = itemView.findViewById(R.id.discountText)
        val discountAmount: TextView = itemView.findViewById(R.id.discountAmount)
        
        // Optionals badge
        val optionalsBadge: View = itemView.findViewById(R.id.optionalsBadge)
        val optionalsText: TextView = itemView.findViewById(R.id.optionalsText)
        
        // RecyclerView para adicionales
        val rvAdicionales: androidx.recyclerview.widget.RecyclerView = itemView.findViewById(R.id.rvAdicionales)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarritoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kiosco_carrito, parent, false)
        return CarritoViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarritoViewHolder, position: Int) {
        // Obtener item de la lista filtrada (solo items no adicionales)
        val items = items.filter { !it.esAdicional }
        // The position indexes the filtered list: with items [A, a1, B] where a1 is additional,
        // the rows are [A, B], so position 1 binds B; getItemCount counts the same subset, which
        // keeps positions in range.
        val item = items[position]
        
        // Set product name
        holder.tvTitulo.text = item.nombre
        
        // ⭐ Mostrar opcionales con badge
        val optionalsActivos = item.opcionales.filter { it.activo }
        if (optionalsActivos.isNotEmpty()) {
            holder.optionalsBadge.visibility = View.VISIBLE
            // An optional with quantity 1.0 shows its name alone; otherwise the quantity comes
            // first, as a decimal when besfraccionable is true and truncated to an integer when it
            // is false, so 2.0 gives "2 x name".
            val optionalsTextStr = "Opcionales: " + optionalsActivos.joinToString(", ") { opcional ->
                if (opcional.rcantidad == 1.0) {
                    opcional.snombre
                } else {
                    val cantidadFormateada = if (opcional.besfraccionable) {
                        com.rallenix.posberry.Globales.formatearDecimales(opcional.rcantidad)
                    } else {
                        opcional.rcantidad.toInt().toString()
                    }
                    "$cantidadFormateada x ${opcional.snombre}"
                }
            }
            holder.optionalsText.text = optionalsTextStr
        } else {
            holder.optionalsBadge.visibility = View.GONE
        }
        
        // Mostrar badge de promoción
        if (item.rpromociones > 0) {
            holder.promotionBadge.visibility = View.VISIBLE
            // A non-empty descpromocion takes precedence; otherwise promotionporc is rounded to no
            // decimals, so 15.0 gives "Promoción 15%".
            holder.promotionText.text = if (item.descpromocion.isNotEmpty()) {
                item.descpromocion
            } else {
                "Promoción ${String.format("%.0f", item.promotionporc)}%"
            }
            holder.promotionAmount.text = "(-" + Globales.formatearMonedaDecimales(item.rpromociones) + ")"
        } else {
            holder.promotionBadge.visibility = View.GONE
        }
        
        // Mostrar badge de descuento
        if (item.discount > 0) {
            holder.discountBadge.visibility = View.VISIBLE
            // The percentage comes from discount and the amount from rdescuentos; discount 10
            // shows "Descuento 10.0%", with the default locale's decimal separator.
            holder.discountText.text = "Descuento ${String.format("%.1f", item.discount)}%"
            holder.discountAmount.text = "(-" + Globales.formatearMonedaDecimales(item.rdescuentos) + ")"
        } else {
            holder.discountBadge.visibility = View.GONE
        }
        
        // Configurar RecyclerView de adicionales
        val adicionales = this.items.filter { it.esAdicional && it.idRenglonPadre == item.id }
        // Reads this.items, the full list, because the local filtered list holds no additional
        // entries; each bind sets a new layout manager and adapter on the recycled view.
        if (adicionales.isNotEmpty()) {
            holder.rvAdicionales.visibility = View.VISIBLE
            holder.rvAdicionales.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(holder.itemView.context)
            // Any change inside the nested list redraws every row, so the parent's prices and
            // badges are rebound from the current items.
            holder.rvAdicionales.adapter = KioscoCarritoAdicionalesAdapter(
                context = holder.itemView.context,
                adicionalesItems = adicionales.toMutableList(),
                esModoKioscoPesable = esModoKioscoPesable,
                onAdicionalChanged = {
                    // Notificar cambios en el item padre para actualizar precios
                    notifyDataSetChanged()
                }
            )
        } else {
            holder.rvAdicionales.visibility = View.GONE
        }
        
        // ⭐ Mostrar PRECIO INDIVIDUAL del producto
        // Verificar si existe el TextView antes de usarlo
        holder.tvPrecioIndividual?.text = com.rallenix.posberry.Globales.formatearMonedaDecimales(item.precioIndividual)
        
        // Mostrar PRECIO TOTAL del renglón
        if (item.precioTotal > 0) {
            // Formatear precio como moneda
            val precioFormateado = com.rallenix.posberry.Globales.formatearMonedaDecimales(item.precioTotal)
            
            // Shown only for a positive total; a total of zero or less hides the label.
            holder.tvPrecioTotal.text = precioFormateado
            holder.tvPrecioTotal.visibility = View.VISIBLE
        } else {
            holder.tvPrecioTotal.visibility = View.GONE
        }
        
        // Mostrar cantidad
        holder.tvCantidad.text = item.cantidad.toString()
                        
        // A null or empty imagenUrl goes straight to the launcher icon.
        if ( item.imagenUrl?.isNotEmpty() == true ) {
            try {
                // Scales the image down to a 600x600 center crop without ever enlarging it; a
                // failed load shows the launcher icon through error(), and an exception thrown
                // while building the request falls back to the same icon.
                com.squareup.picasso.Picasso.get()
                    .load( item.imagenUrl)
                    .resize( 600, 600 )
                    .centerCrop()
                    .onlyScaleDown()
                    .noPlaceholder()
                    .noFade()
                    .error(R.mipmap.ic_launcher)
                    .into( holder.ivImagen )
            } catch ( _: Exception ) {
                holder.ivImagen.setImageResource(R.mipmap.ic_launcher)
            }
        } else {
            holder.ivImagen.setImageResource(R.mipmap.ic_launcher)
        }
                
        // Configurar botones según el modo
        if (esModoKioscoPesable) {
            // En modo kiosco pesable, ocultar botones de cantidad y borrar
            holder.constraintCantidad.visibility = View.GONE
            // Weighable mode hides the quantity and delete controls, and this branch attaches no
            // click listeners.
            holder.ivBorrar.visibility = View.GONE
        } else {
            // En modo normal, mostrar botones de cantidad y borrar
            holder.constraintCantidad.visibility = View.VISIBLE
            holder.ivBorrar.visibility = View.VISIBLE
            
            // Configurar listeners de botones
            holder.ivBorrar.setOnClickListener {
                com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(it.context)
                // Passes the item captured at bind time; removing it from the cart and the list is
                // left to the listener.
                listener?.onEliminar(item)
            }
            
            holder.tvBotonMenos.setOnClickListener {
                com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(it.context)
                listener?.onRestarUnidad(item)
                // Redraws this row after the listener has changed the item, using the position
                // captured when the row was bound.
                notifyItemChanged(position)
            }
            
            holder.tvBotonMas.setOnClickListener {
                com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(it.context)
                listener?.onSumarUnidad(item)
                notifyItemChanged(position)
            }
        }
    }

    override fun getItemCount(): Int {
        // Solo contar items principales (no adicionales)
        return items.count { !it.esAdicional }
    }

    /**
     * Replaces the list and redraws every row, but skips both when the new list equals the current
     * one element by element, since != compares list contents.
     */
    fun setItems(items: MutableList<CarritoItem>) {
        if ( this.items != items ) {
            this.items = items
            notifyDataSetChanged()
        }
    }

    fun eliminar( item: CarritoItem ) {
        // Removes the entry without any notify call, so the shown rows change only after a later
        // refresh.
        items.remove(item)
    }
}
