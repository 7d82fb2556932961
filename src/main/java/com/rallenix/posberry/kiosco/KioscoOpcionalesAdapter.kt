/*
 * Shows a product's options as cards, each with a count of 0 or 1, and keeps the chosen ones in
 * seleccionados. bind draws every row from that list, and taps on the card or its buttons call
 * marcar or desmarcar. marcar enforces the maximum, replacing the previous choice in exclusive
 * mode. desmarcar reports when the count drops below the minimum. Each change goes to
 * onOpcionalSeleccionado, then to the parts or units callback depending on the option, and ends
 * with a full redraw.
 */
package com.rallenix.posberry.kiosco

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.ProductoOpcional
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Adaptador de opcionales (sin costo) de un producto: cada opcional se marca o desmarca,
 * respetando el mínimo y el máximo (0 = sin límite; 1 = excluyente, elegir otro reemplaza al anterior).
 */
class KioscoOpcionalesAdapter(
    private val opcionales: List<ProductoOpcional>,
    private val cantMinima: Int,
    private val cantMaxima: Int,
    private val onOpcionalSeleccionado: (ProductoOpcional, Boolean) -> Unit,
    private val onCantidadUnidadesCambiada: () -> Unit = {},
    private val onCantidadPartesCambiada: () -> Unit = {},
    private val onLimiteAlcanzado: () -> Unit = {},
    private val onMinimoRequerido: () -> Unit = {}
) : RecyclerView.Adapter<KioscoOpcionalesAdapter.ViewHolder>() {

    /** La selección vive en el adaptador, así sobrevive al reciclado de las vistas. */
    private val seleccionados = mutableListOf<ProductoOpcional>()

    // Returns a copy, so callers cannot change the selection.
    fun getOpcionalesSeleccionados(): List<ProductoOpcional> = seleccionados.toList()

    // Each option is selected at most once, so the total equals the number selected.
    fun getCantidadTotal(): Int = seleccionados.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val card: MaterialCardView = itemView.findViewById(R.id.card)
        private val tvNombre: TextView = itemView.findViewById(R.id.tvNombre)
        private val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidad)
        private val btnDecrease: MaterialButton = itemView.findViewById(R.id.btnDecrease)
        private val btnIncrease: MaterialButton = itemView.findViewById(R.id.btnIncrease)

        fun bind(opcional: ProductoOpcional) {
            tvNombre.text = opcional.snombre
            // Quantity is only ever 0 or 1: increase is enabled only when unselected and decrease
            // only when selected.
            val seleccionado = seleccionados.contains(opcional)
            tvCantidad.text = if (seleccionado) "1" else "0"
            card.isCheckable = true
            card.isChecked = seleccionado
            btnDecrease.isEnabled = seleccionado
            btnDecrease.alpha = if (seleccionado) 1.0f else 0.3f
            btnIncrease.isEnabled = !seleccionado
            btnIncrease.alpha = if (!seleccionado) 1.0f else 0.3f

            card.setOnClickListener {
                KioscoUIHelper.reproducirSonidoClick(it.context)
                if (seleccionados.contains(opcional)) desmarcar(opcional) else marcar(opcional)
            }
            btnIncrease.setOnClickListener {
                KioscoUIHelper.reproducirSonidoClick(it.context)
                marcar(opcional)
            }
            btnDecrease.setOnClickListener {
                KioscoUIHelper.reproducirSonidoClick(it.context)
                desmarcar(opcional)
            }
        }
    }

    private fun marcar(opcional: ProductoOpcional) {
        // Marking an already selected option does nothing and fires no callbacks.
        if (seleccionados.contains(opcional)) return
        // With maximum 1 and A selected, tapping B first deselects A, reporting false, then adds
        // B; iterating over a copy allows removing during the loop.
        if (cantMaxima == 1 && seleccionados.isNotEmpty()) {
            // Modo excluyente: el nuevo reemplaza al anterior
            seleccionados.toList().forEach { anterior ->
                seleccionados.remove(anterior)
                onOpcionalSeleccionado(anterior, false)
            }
        } else if (cantMaxima > 0 && seleccionados.size >= cantMaxima) {
            onLimiteAlcanzado()
            return
        }
        seleccionados.add(opcional)
        onOpcionalSeleccionado(opcional, true)
        cantidadCambiada(opcional)
    }

    private fun desmarcar(opcional: ProductoOpcional) {
        // remove returns false for an unselected option, which ends the call without callbacks.
        if (!seleccionados.remove(opcional)) return
        onOpcionalSeleccionado(opcional, false)
        cantidadCambiada(opcional)
        // The minimum is checked only after a removal, which still happens: with minimum 1,
        // removing the last choice leaves 0 and calls onMinimoRequerido.
        if (seleccionados.size < cantMinima) onMinimoRequerido()
    }

    private fun cantidadCambiada(opcional: ProductoOpcional) {
        if (opcional.besfraccionable) onCantidadPartesCambiada() else onCantidadUnidadesCambiada()
        // Every row is redrawn, because exclusive mode can change a row other than the tapped one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kiosco_opcional, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(opcionales[position])
    }

    override fun getItemCount(): Int = opcionales.size
}
