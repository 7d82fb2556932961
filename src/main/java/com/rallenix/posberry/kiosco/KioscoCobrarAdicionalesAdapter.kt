/*
 * Shows the cart's add-on items as rows with an icon, a quantity, a name and a total price, plus
 * increase, decrease and delete buttons. The adapter never changes an item itself. Each button
 * passes the bound CarritoItem to a callback supplied by the owner. The displayed list changes
 * only through updateAdicionales, which swaps in a new list and redraws every row.
 */
package com.rallenix.posberry.kiosco

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

/**
 * Adapter para los adicionales en la vista "Cobrar Pedido" del kiosco
 */
class KioscoCobrarAdicionalesAdapter(
    private val context: Context,
    private var adicionalesItems: List<CarritoItem>,
    private val onAdicionalIncrement: (CarritoItem) -> Unit,
    private val onAdicionalDecrement: (CarritoItem) -> Unit,
    private val onAdicionalDelete: (CarritoItem) -> Unit
) : RecyclerView.Adapter<KioscoCobrarAdicionalesAdapter.AdicionalViewHolder>() {

    /**
     * Holds the row's views, found once when the row is inflated, so binding a recycled row does
     * not search the view tree again.
     */
    inner class AdicionalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPlusIndicator: TextView = itemView.findViewById(R.id.tvPlusIndicator)
        val ivAdicionalIcon: ImageView = itemView.findViewById(R.id.ivAdicionalIcon)
        val tvQuantity: TextView = itemView.findViewById(R.id.tvQuantity)
        val tvAdicionalName: TextView = itemView.findViewById(R.id.tvAdicionalName)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val btnDecreaseAdicional: ImageButton = itemView.findViewById(R.id.btnDecreaseAdicional)
        val btnIncreaseAdicional: ImageButton = itemView.findViewById(R.id.btnIncreaseAdicional)
        val btnDeleteAdicional: ImageView = itemView.findViewById(R.id.btnDeleteAdicional)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdicionalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_adicional_kiosco_cobrar_md3, parent, false)
        return AdicionalViewHolder(view)
    }

    /**
     * Fills a recycled row from the item at this position and replaces all three click listeners,
     * so a reused row always reports its current item, never an earlier one.
     */
    override fun onBindViewHolder(holder: AdicionalViewHolder, position: Int) {
        val item = adicionalesItems[position]
        val cl = LocalPOS.getLocalPOS()
        val simboloMoneda = cl.ssimbolomoneda

        // Imagen del adicional
        KioscoUIHelper.cargarImagenProducto(
            holder.ivAdicionalIcon,
            item.imagenUrl,
            R.drawable.ic_restaurant_24
        )

        // Cantidad sin decimales innecesarios
        val cantidadTexto = if (item.cantidad % 1.0 == 0.0) {
            // Only whole quantities reach this branch, so toInt drops nothing: 2.0 shows as "2". A
            // value such as 2.5 goes to Globales.formatearDecimales instead.
            item.cantidad.toInt().toString()
        } else {
            Globales.formatearDecimales(item.cantidad)
        }

        holder.tvQuantity.text = cantidadTexto
        holder.tvAdicionalName.text = item.nombre
        // Shows precioTotal, the item's total price, which is not the unit price.
        holder.tvPrice.text = Globales.formatearMonedaDecimales(item.precioTotal)

        // Listeners
        holder.btnIncreaseAdicional.setOnClickListener {
            onAdicionalIncrement(item)
        }

        holder.btnDecreaseAdicional.setOnClickListener {
            onAdicionalDecrement(item)
        }

        holder.btnDeleteAdicional.setOnClickListener {
            onAdicionalDelete(item)
        }
    }

    override fun getItemCount(): Int = adicionalesItems.size

    /**
     * Replaces the list reference instead of copying it. notifyDataSetChanged rebinds every
     * visible row with no per-item diffing, so rows do not animate.
     */
    fun updateAdicionales(nuevosAdicionales: List<CarritoItem>) {
        adicionalesItems = nuevosAdicionales
        notifyDataSetChanged()
    }
}
