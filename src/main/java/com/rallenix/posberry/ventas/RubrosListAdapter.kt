/*
 * Shows sale lines in a RecyclerView. Each row has a name with its active options, quantity, unit
 * price, subtotal, and promotion and discount badges shown only when they apply. setVentas
 * replaces the list wholesale, and row actions go to a VentasListAdapter.VentasListener set
 * beforehand. The quantity buttons change the bound RengVentas directly, refresh that row and
 * notify the listener. Delete and row taps only pass the current position to the listener; the
 * adapter does not drop the row itself, and removeAt does that.
 */
package com.rallenix.posberry.ventas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales.formatearDecimales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

class RubrosListAdapter(val context: Context): RecyclerView.Adapter<RubrosListAdapter.RubrosViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Holds the list given to setVentas itself, so removeAt also shortens the caller's list.
     */
    private var ventas = mutableListOf<RengVentas>()
    /**
     * Stays null until setVentasListener is called; before then, quantity buttons still change
     * quantities but nothing is reported.
     */
    private var ventasListener: VentasListAdapter.VentasListener? = null

    /**
     * Removes and animates only that row; a position outside the list makes removeAt throw.
     */
    fun removeAt(position: Int) {
        ventas.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setVentasListener(ventasListener: VentasListAdapter.VentasListener) {
        this.ventasListener = ventasListener
    }

    inner class RubrosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nombreItemView: TextView = itemView.findViewById(R.id.nombre)
        val subtotalItemView: TextView = itemView.findViewById(R.id.subtotal)
        val cantidadItemView: TextView = itemView.findViewById(R.id.cantidad)
        val precioItemView: TextView = itemView.findViewById(R.id.precio)
        val decreaseButton: ImageButton = itemView.findViewById(R.id.decreaseButton)
        val increaseButton: ImageButton = itemView.findViewById(R.id.increaseButton)

        // Promotion badge
        val promotionBadge: LinearLayout = itemView.findViewById(R.id.promotionBadge)
        val promotionText: TextView = itemView.findViewById(R.id.promotionText)
        val promotionAmount: TextView = itemView.findViewById(R.id.promotionAmount)

        // Discount badge
        val discountBadge: LinearLayout = itemView.findViewById(R.id.discountBadge)
        val discountText: TextView = itemView.findViewById(R.id.discountText)
        val discountAmount: TextView = itemView.findViewById(R.id.discountAmount)
        val deleteButton: ImageView = itemView.findViewById(R.id.ivDeleteItem)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RubrosViewHolder {
        val itemView = inflater.inflate(R.layout.recyclerview_venta_item_registradora_multiline, parent, false)

        return RubrosViewHolder(itemView)
    }

    override fun getItemCount() = ventas.size

    override fun onBindViewHolder(holder: RubrosViewHolder, position: Int) {
        val current = ventas[position]
        // Falls back to "$" when the local POS has no currency symbol.
        val ssimbolomoneda = LocalPOS.getLocalPOS().ssimbolomoneda ?: "$"

        // Construir el nombre completo con opciones
        val nombreCompleto = buildString {
            append(current.snombre)
            // A comment other than the empty string is added in parentheses after the name.
            if (current.comentario != "")
                append(" ").append("(").append(current.comentario).append(")")
            // Active options go on a second line, comma-separated. An option with quantity 1.0
            // shows just its name. Other quantities come first, through formatearDecimales when
            // the option is fractional and otherwise truncated, so 2.7 becomes "2 x" plus the
            // name.
            val opcionesActivas = current.opcionales.filter { it.activo }
            if (opcionesActivas.isNotEmpty()) {
                append("\n")
                append(opcionesActivas.joinToString(", ") { opcional ->
                    val cantidadTxt = if (opcional.rcantidad == 1.0) {
                        opcional.snombre
                    } else {
                        buildString {
                            if (opcional.besfraccionable)
                                append(formatearDecimales(opcional.rcantidad)) else
                                append(opcional.rcantidad.toInt().toString())
                            append(" x ${opcional.snombre}")
                        }
                    }
                    cantidadTxt
                })
            }
        }

        holder.nombreItemView.text = nombreCompleto
        // Subtotal is unit price times quantity before promotions and discounts, e.g. 150 × 2
        // gives 300.
        holder.subtotalItemView.text = "$ssimbolomoneda" + formatearDecimales(current.rpreciou * current.rcantidad)
        // Whole quantities print without decimals, e.g. 3.0 shows as 3; fractional ones like 1.5
        // go through formatearDecimales.
        holder.cantidadItemView.text = if (current.rcantidad % 1 == 0.0) {
            current.rcantidad.toInt().toString()
        } else {
            formatearDecimales(current.rcantidad)
        }
        holder.precioItemView.text = "x $ssimbolomoneda" + formatearDecimales(current.rpreciou)

        // Promotion badge
        val hasPromotion = !current.descpromocion.isNullOrEmpty()
        // The badge needs both a positive amount and a description; rows are recycled, so the else
        // branch must hide a badge left from an earlier item.
        if (current.rpromociones > 0 && hasPromotion) {
            holder.promotionBadge.visibility = View.VISIBLE
            holder.promotionText.text = current.descpromocion
            holder.promotionAmount.text = "(-$ssimbolomoneda" + formatearDecimales(current.rpromociones) + ")"
        } else {
            holder.promotionBadge.visibility = View.GONE
        }

        // Discount badge
        if (current.discount > 0) {
            // Shown only for a positive discount percentage, with the amount taken from
            // rdescuentos; the else branch again clears a recycled badge.
            holder.discountBadge.visibility = View.VISIBLE
            holder.discountText.text = "Descuento ${formatearDecimales(current.discount)}%"
            holder.discountAmount.text = "(-$ssimbolomoneda" + formatearDecimales(current.rdescuentos) + ")"
        } else {
            holder.discountBadge.visibility = View.GONE
        }

        // Configurar botones de cantidad
        holder.decreaseButton.setOnClickListener {
            // Quantities of 1 or less ignore the click, so this button never starts from below 1.
            if (current.rcantidad > 1) {
                current.decCantidad()
                // The position is read at click time because rows may have moved since binding;
                // NO_POSITION skips the refresh, but the listener is still notified.
                val pos = holder.adapterPosition
                if (pos != RecyclerView.NO_POSITION) notifyItemChanged(pos)
                ventasListener?.onVentaChanged()
            }
        }

        holder.increaseButton.setOnClickListener {
            // No upper limit is applied here.
            current.incCantidad()
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) notifyItemChanged(pos)
            ventasListener?.onVentaChanged()
        }

        holder.deleteButton.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            ventasListener?.let { listener ->
                listener.onEliminarItem(pos)
            }
        }

        // Click listener del renglón
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // The listener gets the item captured at bind time together with its current position.
            ventasListener?.let { listener ->
                listener.onVentaClick(current, pos)
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row without per-item animations.
     */
    internal fun setVentas(ventas: MutableList<RengVentas>) {
        this.ventas = ventas
        notifyDataSetChanged()
    }
}
