/*
 * Shows the add-on items of a kiosk cart entry as a RecyclerView list, one row per CarritoItem
 * with its name, quantity and total price. When the kiosk is in weighed-product mode, each row's
 * quantity controls are hidden. Otherwise the plus and minus buttons play a click sound and call
 * onAdicionalChanged. The owner supplies new lists through updateAdicionales, which redraws every
 * row.
 */
package com.rallenix.posberry.kiosco

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

class KioscoCarritoAdicionalesAdapter(
    private val context: Context,
    private var adicionalesItems: List<CarritoItem>,
    private val esModoKioscoPesable: Boolean,
    private val onAdicionalChanged: () -> Unit
) : RecyclerView.Adapter<KioscoCarritoAdicionalesAdapter.AdicionalViewHolder>() {

    inner class AdicionalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvIndicatorPlus: TextView = itemView.findViewById(R.id.tvIndicatorPlus)
        val tvCantidadAdicional: TextView = itemView.findViewById(R.id.tvCantidadAdicional)
        val tvNombreAdicional: TextView = itemView.findViewById(R.id.tvNombreAdicional)
        val tvPrecioAdicional: TextView = itemView.findViewById(R.id.tvPrecioAdicional)
        val quantityControl: LinearLayout = itemView.findViewById(R.id.quantityControlAdicional)
        val btnDecreaseAdicional: ImageButton = itemView.findViewById(R.id.btnDecreaseAdicional)
        val btnIncreaseAdicional: ImageButton = itemView.findViewById(R.id.btnIncreaseAdicional)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdicionalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_adicional_kiosco_carrito, parent, false)
        return AdicionalViewHolder(view)
    }

    override fun onBindViewHolder(holder: AdicionalViewHolder, position: Int) {
        val item = adicionalesItems[position]
        // Falls back to "$" when the local POS has no currency symbol set.
        val simbolo = LocalPOS.getLocalPOS().ssimbolomoneda ?: "$"
        
        holder.tvNombreAdicional.text = item.nombre
        
        // Las cantidades enteras se muestran sin decimales
        val cantidadTexto = if (item.cantidad % 1.0 == 0.0) item.cantidad.toInt().toString() else Globales.formatearDecimales(item.cantidad)
        holder.tvCantidadAdicional.text = cantidadTexto
        
        holder.tvPrecioAdicional.text = simbolo + Globales.formatearDecimales(item.precioTotal)

        // In weighed mode no listeners are set; a recycled row may keep older listeners, but its
        // controls stay hidden.
        if (esModoKioscoPesable) {
            holder.quantityControl.visibility = View.GONE
        } else {
            holder.quantityControl.visibility = View.VISIBLE
            // Listeners are reassigned on every bind, so a recycled holder always reports through
            // this adapter's callback.
            holder.btnDecreaseAdicional.setOnClickListener {
                KioscoUIHelper.reproducirSonidoClick(it.context)
                onAdicionalChanged()
            }
            holder.btnIncreaseAdicional.setOnClickListener {
                KioscoUIHelper.reproducirSonidoClick(it.context)
                onAdicionalChanged()
            }
        }
    }

    override fun getItemCount() = adicionalesItems.size

    fun updateAdicionales(nuevosAdicionales: List<CarritoItem>) {
        // Stores the given list reference, and notifyDataSetChanged rebinds every visible row.
        this.adicionalesItems = nuevosAdicionales
        notifyDataSetChanged()
    }
}
