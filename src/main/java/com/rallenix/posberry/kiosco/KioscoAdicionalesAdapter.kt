/*
 * Shows a list of optional extras, each with a quantity counter. Tapping the card, the name or the
 * plus button raises the count, and the minus button lowers it, never below zero. All counts live
 * in one adapter-level map keyed by the extra's id, so every row reads and writes the same state.
 * Each change sends the extra and its new count to the callback. getAdicionalesSeleccionados later
 * reads the same map to build the final selection.
 */
package com.rallenix.posberry.kiosco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.ProductoOpcional
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Adaptador para mostrar adicionales (productos opcionales)
 * con contadores de cantidad (+/-).
 */
class KioscoAdicionalesAdapter(
    private val adicionales: List<ProductoOpcional>,
    private val onQuantityChanged: (ProductoOpcional, Int) -> Unit
) : RecyclerView.Adapter<KioscoAdicionalesAdapter.ViewHolder>() {

    /**
     * An id missing from the map counts as zero. Counts are kept here, not in the holders, so they
     * survive when rows are recycled. Extras that share an id share one count.
     */
    private val quantities = mutableMapOf<String, Int>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: MaterialCardView = itemView.findViewById(R.id.card)
        private val tvNombre: TextView = itemView.findViewById(R.id.tvNombre)
        private val chipPrecio: TextView = itemView.findViewById(R.id.chipPrecio)
        val btnMenos: MaterialButton = itemView.findViewById(R.id.btnMenos)
        val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidad)
        private val btnMas: MaterialButton = itemView.findViewById(R.id.btnMas)

        fun bind(adicional: ProductoOpcional) {
            tvNombre.text = adicional.snombre
            val precio = adicional.rcantidad
            chipPrecio.text = "+${Globales.formatearMonedaDecimales(precio)}"

            // A recycled holder may still show another extra's count, so bind resets the text, the
            // minus state and every listener from the map.
            val qty = quantities[adicional.id] ?: 0
            tvCantidad.text = qty.toString()
            btnMenos.isEnabled = qty > 0
            btnMenos.alpha = if (qty > 0) 1.0f else 0.3f

            val view = itemView
            // The card, the name and the plus button all use this helper. For example, a count of
            // 2 becomes 3, minus is re-enabled and the callback receives 3. There is no upper
            // limit.
            fun aumentar() {
                com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(view.context)
                val current = quantities[adicional.id] ?: 0
                val newQty = current + 1
                quantities[adicional.id] = newQty
                tvCantidad.text = newQty.toString()
                btnMenos.isEnabled = true
                btnMenos.alpha = 1.0f
                onQuantityChanged(adicional, newQty)
            }

            // Clic en toda la tarjeta
            card.setOnClickListener { aumentar() }
            
            // El nombre también dispara el clic
            tvNombre.setOnClickListener { aumentar() }

            btnMenos.setOnClickListener {
                val current = quantities[adicional.id] ?: 0
                // At zero a tap does nothing: no sound and no callback. Going from 1 to 0 disables
                // minus and dims it to 0.3.
                if (current > 0) {
                    com.rallenix.posberry.kiosco.KioscoUIHelper.reproducirSonidoClick(it.context)
                    val newQty = current - 1
                    quantities[adicional.id] = newQty
                    tvCantidad.text = newQty.toString()
                    btnMenos.isEnabled = newQty > 0
                    btnMenos.alpha = if (newQty > 0) 1.0f else 0.3f
                    onQuantityChanged(adicional, newQty)
                }
            }

            btnMas.setOnClickListener { aumentar() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kiosco_adicional, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(adicionales[position])
    }

    override fun getItemCount() = adicionales.size

    /**
     * Obtiene la lista de adicionales seleccionados con sus cantidades.
     */
    fun getAdicionalesSeleccionados(): List<Pair<ProductoOpcional, Int>> {
        val result = mutableListOf<Pair<ProductoOpcional, Int>>()
        // Walking the adapter's list rather than the map keeps the result in display order and
        // skips zero counts.
        adicionales.forEach { adicional ->
            val qty = quantities[adicional.id] ?: 0
            if (qty > 0) {
                result.add(Pair(adicional, qty))
            }
        }
        return result
    }
}
