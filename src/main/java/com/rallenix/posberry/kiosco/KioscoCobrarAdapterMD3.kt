/*
 * Shows the checkout cart as a list of main products, each row with its prices, quantity, active
 * optionals, promotion and discount badges, and a nested list of its additional lines. The adapter
 * keeps one flat list of CarritoItem in which additionals sit beside their parents. Only
 * non-additional entries become rows, and each row picks up its additionals by matching
 * idRenglonPadre to its own id. Button taps go to the ProductListener, and additional actions also
 * pass the parent row's item. setItems swaps the whole list and redraws every row.
 */
package com.rallenix.posberry.kiosco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.google.android.material.button.MaterialButton

class KioscoCobrarAdapterMD3 : RecyclerView.Adapter<KioscoCobrarAdapterMD3.ProductViewHolder>() {

    /**
     * Flat list of products and additionals. setItems stores the caller's list reference itself,
     * so eliminar also removes from that caller's list.
     */
    private var items = mutableListOf<CarritoItem>()
    /**
     * Every click goes through a null-safe call, so taps before setProductListener do nothing. The
     * listener is read at click time, so one set after binding still receives events.
     */
    private var listener: ProductListener? = null

    interface ProductListener {
        fun onProductIncrement(item: CarritoItem)
        fun onProductDecrement(item: CarritoItem)
        fun onProductDelete(item: CarritoItem)
        fun onAdicionalIncrement(adicional: CarritoItem, parent: CarritoItem)
        fun onAdicionalDecrement(adicional : CarritoItem, parent: CarritoItem)
        fun onAdicionalDelete(adicional : CarritoItem, parent: CarritoItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kiosco_cobrar_md3, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Position counts only non-additional items, matching getItemCount. For example, [A, a1
        // (additional of A), B] maps position 0 to A and position 1 to B.
        val item = items.filter { !it.esAdicional }[position]
        LocalPOS.getLocalPOS().ssimbolomoneda
        KioscoUIHelper.cargarImagenProducto(holder.ivProductIcon, item.imagenUrl, R.drawable.ic_restaurant_24)
        holder.tvProductName.text = item.nombre
        holder.tvUnitPrice.text = "x " + Globales.formatearMonedaDecimales(item.precioIndividual)
        holder.tvPrecioTotal.text = Globales.formatearMonedaDecimales(item.precioTotal)

        // Manejar opcionales
        val opcionalesActivos = item.opcionales.filter { it.activo }
        if (opcionalesActivos.isNotEmpty()) {
            holder.optionalsBadge.visibility = View.VISIBLE
            holder.optionalsText.text = "Opcionales: " + opcionalesActivos.joinToString(", ") {
                // A quantity of 1.0 shows just the name. A fractionable 1.5 is formatted with
                // formatearDecimales, and a non-fractionable 2.0 shows "2 x ".
                val cantidadTexto = if (it.rcantidad == 1.0) "" else
                    "${if (it.besfraccionable) Globales.formatearDecimales(it.rcantidad) else it.rcantidad.toInt()} x "
                "${cantidadTexto}${it.snombre}"
            }
        } else {
            holder.optionalsBadge.visibility = View.GONE
        }

        // Mostrar promoción si existe
        if (item.rpromociones > 0) {
            holder.promotionBadge.visibility = View.VISIBLE
            // When descpromocion is empty, the percentage is shown with no decimals, so 15.0
            // becomes "Promoción 15%".
            holder.promotionText.text = item.descpromocion.ifEmpty {
                "Promoción ${String.format("%.0f", item.promotionporc)}%"
            }
            holder.promotionAmount.text = "-${Globales.formatearMonedaDecimales(item.rpromociones)}"
        } else {
            holder.promotionBadge.visibility = View.GONE
        }

        // Mostrar descuento si existe
        if (item.discount > 0) {
            // The badge depends on the discount percentage, but the amount shown comes from
            // rdescuentos. The percentage keeps one decimal, so 7.5 shows "Descuento 7.5%".
            holder.discountBadge.visibility = View.VISIBLE
            holder.discountText.text = "Descuento ${String.format("%.1f", item.discount)}%"
            holder.discountAmount.text = "-${Globales.formatearMonedaDecimales(item.rdescuentos)}"
        } else {
            holder.discountBadge.visibility = View.GONE
        }

        // Children of this row are the additionals whose idRenglonPadre equals this item's id. A
        // new layout manager and child adapter are built on every bind, and the callbacks capture
        // this row's item as the parent.
        val adicionales = items.filter { it.esAdicional && it.idRenglonPadre == item.id }

        if (adicionales.isNotEmpty()) {
            holder.rvAdicionales.visibility = View.VISIBLE
            holder.rvAdicionales.layoutManager = LinearLayoutManager(holder.itemView.context)

            val adapterAdicionales = KioscoCobrarAdicionalesAdapter(
                context = holder.itemView.context,
                adicionalesItems = adicionales.toMutableList(),
                onAdicionalIncrement = { adicional ->
                    listener?.onAdicionalIncrement(adicional, item)
                },
                onAdicionalDecrement = { adicional ->
                    listener?.onAdicionalDecrement(adicional, item)
                },
                onAdicionalDelete = { adicional ->
                    listener?.onAdicionalDelete(adicional, item)
                }
            )
            holder.rvAdicionales.adapter = adapterAdicionales
        } else {
            holder.rvAdicionales.visibility = View.GONE
        }

        // Whole quantities such as 3.0 display as "3", while fractional ones such as 0.25 go
        // through formatearDecimales.
        holder.tvCantidad.text = if (item.cantidad % 1.0 == 0.0)
            item.cantidad.toInt().toString()
        else
            Globales.formatearDecimales(item.cantidad)
        // Click handlers are reassigned on every bind, so a recycled holder reports the item it
        // currently shows rather than an earlier one.
        holder.btnIncrease.setOnClickListener { listener?.onProductIncrement(item) }
        holder.btnDecrease.setOnClickListener { listener?.onProductDecrement(item) }
        holder.btnDelete.setOnClickListener { listener?.onProductDelete(item) }
    }

    /**
     * Must use the same filter as onBindViewHolder. Otherwise a position could point past the end
     * of the filtered list.
     */
    override fun getItemCount(): Int = items.filter { !it.esAdicional }.size

    /**
     * Replaces the list reference with no diffing, so every visible row is rebound.
     */
    fun setItems(items: MutableList<CarritoItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setProductListener(listener: ProductListener) {
        this.listener = listener
    }

    /**
     * Removes by equality from the flat list, then redraws all rows. Row positions shift because
     * they are recomputed from the filtered list.
     */
    fun eliminar(item: CarritoItem) {
        items.remove(item)
        notifyDataSetChanged()
    }

    /**
     * Looks up every view once when the holder is created, so binding only assigns values and
     * visibility.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivProductIcon: ImageView = itemView.findViewById(R.id.ivProductIcon)
        val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
        val tvUnitPrice: TextView = itemView.findViewById(R.id.tvUnitPrice)
        val tvPrecioTotal: TextView = itemView.findViewById(R.id.tvPrecioTotal)
        val btnDelete: MaterialButton = itemView.findViewById(R.id.btnDelete)

        // Promotion elements
        val promotionBadge: View = itemView.findViewById(R.id.promotionBadge)
        val promotionText: TextView = itemView.findViewById(R.id.promotionText)
        val promotionAmount: TextView = itemView.findViewById(R.id.promotionAmount)

        // Discount elements
        val discountBadge: View = itemView.findViewById(R.id.discountBadge)
        val discountText: TextView = itemView.findViewById(R.id.discountText)
        val discountAmount: TextView = itemView.findViewById(R.id.discountAmount)

        // Optionals elements
        val optionalsBadge: View = itemView.findViewById(R.id.optionalsBadge)
        val optionalsText: TextView = itemView.findViewById(R.id.optionalsText)

        val rvAdicionales: RecyclerView = itemView.findViewById(R.id.rvAdicionales)

        // Quantity controls
        val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidad)
        val btnDecrease: ImageButton = itemView.findViewById(R.id.btnDecrease)
        val btnIncrease: ImageButton = itemView.findViewById(R.id.btnIncrease)
    }
}
