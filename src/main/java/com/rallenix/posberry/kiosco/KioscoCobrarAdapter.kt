/*
 * Shows the kiosk payment screen's cart as one row per parent (non-additional) item. The single
 * mixed list holds both parents and additionals. getItemCount counts only parents, and
 * onBindViewHolder filters again so a position indexes the parent sublist. Each row shows the
 * item's quantity and prices, plus optional badges for active optionals, promotion and discount.
 * Each row also holds a nested list of the additionals whose idRenglonPadre equals the parent's
 * id. Any change to the list redraws every row through notifyDataSetChanged, because removing one
 * item shifts the positions of all later parents.
 */
package com.rallenix.posberry.kiosco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

/**
 * Adapter para los productos padre en la pantalla de cobro del kiosco
 * Muestra solo productos padre con sus badges y adicionales
 */
class KioscoCobrarAdapter : RecyclerView.Adapter<KioscoCobrarAdapter.CobrarViewHolder>() {

    private var listener: KioscoCarritoAdapter.KioscoCarritoListener? = null
    /**
     * Parents and additionals are mixed in this list, so adapter positions never index it
     * directly; they index the parent-only sublist built in onBindViewHolder.
     */
    private var items: MutableList<CarritoItem> = ArrayList()

    /**
     * Stores the caller's list reference itself, so removals made through eliminar also change the
     * caller's list.
     */
    fun setItems(items: MutableList<CarritoItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setKioscoCarritoListener(listener: KioscoCarritoAdapter.KioscoCarritoListener) {
        this.listener = listener
    }

    /**
     * Removes the first element equal to item and redraws everything, since the parent sublist and
     * its positions are rebuilt from scratch on the next bind.
     */
    fun eliminar(item: CarritoItem) {
        items.remove(item)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CobrarViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kiosco_cobrar, parent, false)
        return CobrarViewHolder(view)
    }

    override fun onBindViewHolder(holder: CobrarViewHolder, position: Int) {
        // Solo mostrar productos padre (no adicionales)
        val padres = items.filter { !it.esAdicional }
        // Position maps into the parent-only view, for example items [A, a1, B] give padres [A,
        // B], so position 1 binds B; the filter is repeated on every bind.
        val padre = padres[position]
        
        // Datos básicos
        holder.tvCantidad.text = Globales.formatearDecimales(padre.cantidad)
        holder.tvTitulo.text = padre.nombre
        holder.tvPrecioIndividual.text = Globales.formatearMonedaDecimales(padre.precioIndividual)
        holder.tvPrecioTotal.text = Globales.formatearMonedaDecimales(padre.precioTotal)
        
        // Mostrar badges para opcionales
        val opcionalesActivos = padre.opcionales.filter { it.activo }
        // Only optionals flagged activo count; when none are active the badge is hidden.
        if (opcionalesActivos.isNotEmpty()) {
            holder.optionalsBadge.visibility = View.VISIBLE
            // Quantity 1.0 shows the name alone; otherwise fractional optionals use
            // formatearDecimales and whole ones are truncated to Int, so 1.0 Queso and 2.0 Tomate
            // give "Opcionales: Queso, 2 x Tomate".
            val texto = "Opcionales: " + opcionalesActivos.joinToString(", ") { op ->
                val cantFormato = if (op.rcantidad == 1.0) op.snombre 
                else "${if(op.besfraccionable) Globales.formatearDecimales(op.rcantidad) else op.rcantidad.toInt().toString()} x ${op.snombre}"
                cantFormato
            }
            holder.optionalsText.text = texto
        } else {
            // Hidden explicitly because holders are recycled and would otherwise keep a previous
            // row's badge.
            holder.optionalsBadge.visibility = View.GONE
        }
        
        // Mostrar badge de promoción
        if (padre.rpromociones > 0) {
            holder.promotionBadge.visibility = View.VISIBLE
            holder.promotionText.text = if (padre.descpromocion.isNotEmpty()) padre.descpromocion 
                else "Promoción ${"%.0f".format(padre.promotionporc)}%"
            holder.promotionAmount.text = "(-${Globales.formatearMonedaDecimales(padre.rpromociones)})"
        } else {
            holder.promotionBadge.visibility = View.GONE
        }
        
        // Mostrar badge de descuento
        if (padre.discount > 0) {
            holder.discountBadge.visibility = View.VISIBLE
            // One decimal place, so discount 12.5 gives "Descuento 12.5%", and the amount comes
            // from rdescuentos rather than from the percentage.
            holder.discountText.text = "Descuento ${"%.1f".format(padre.discount)}%"
            holder.discountAmount.text = "(-${Globales.formatearMonedaDecimales(padre.rdescuentos)})"
        } else {
            holder.discountBadge.visibility = View.GONE
        }
        
        // Mostrar adicionales del producto padre
        val adicionales = items.filter { it.esAdicional && it.idRenglonPadre == padre.id }
        if (adicionales.isNotEmpty()) {
            holder.rvAdicionales.visibility = View.VISIBLE
            // A fresh layout manager and adapter are built on every bind, given a copy of the
            // additionals list and a no-op callback.
            holder.rvAdicionales.layoutManager = LinearLayoutManager(holder.itemView.context)
            
            val adaptadoAdicionales = KioscoCarritoAdicionalesAdapter(
                holder.itemView.context,
                adicionales.toMutableList(),
                false,
            ) { }
            
            holder.rvAdicionales.adapter = adaptadoAdicionales
        } else {
            // Cleared for recycled holders whose previous parent had additionals.
            holder.rvAdicionales.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // Must equal the size of the filtered padres list so that padres[position] stays in range.
        return items.count { !it.esAdicional }
    }

    /**
     * ViewHolder para item padre con badges
     */
    class CobrarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidad)
        val tvTitulo: TextView = itemView.findViewById(R.id.tvTitulo)
        val tvPrecioIndividual: TextView = itemView.findViewById(R.id.tvPrecioIndividual)
        val tvPrecioTotal: TextView = itemView.findViewById(R.id.tvPrecioTotal)
        
        // Badges
        val promotionBadge: View = itemView.findViewById(R.id.promotionBadge)
        val promotionText: TextView = itemView.findViewById(R.id.promotionText)
        val promotionAmount: TextView = itemView.findViewById(R.id.promotionAmount)
        
        val discountBadge: View = itemView.findViewById(R.id.discountBadge)
        val discountText: TextView = itemView.findViewById(R.id.discountText)
        val discountAmount: TextView = itemView.findViewById(R.id.discountAmount)
        
        val optionalsBadge: View = itemView.findViewById(R.id.optionalsBadge)
        val optionalsText: TextView = itemView.findViewById(R.id.optionalsText)
        
        // Adicionales
        val rvAdicionales: RecyclerView = itemView.findViewById(R.id.rvAdicionales)
    }

    /**
     * Listener para interactuar con items del carrito
     */
    interface KioscoCarritoListener {
        /**
         * This interface is separate from KioscoCarritoAdapter.KioscoCarritoListener, which is the
         * type setKioscoCarritoListener accepts.
         */
        fun onRestarUnidad(item: CarritoItem)
        fun onSumarUnidad(item: CarritoItem)
        fun onEliminar(item: CarritoItem)
    }
}
