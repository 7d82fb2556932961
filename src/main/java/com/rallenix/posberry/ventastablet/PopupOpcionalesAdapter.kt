/*
 * Lets the user pick quantities of optional add-ons for a product, with one row per
 * ProductoOpcional showing its name, its quantity and decrease/increase buttons. The host assigns
 * productos, sets the allowed range through setCantidades, registers a callback that fires after
 * every quantity change, and calls validarSeleccion before continuing. An increase is blocked once
 * the summed quantity reaches cantMaxima. It is also blocked while another row of the same family
 * has a quantity, when the LocalPOS setting permitirSoloUnOpcionalPorFamilia is on. Quantities are
 * written straight into the ProductoOpcional objects, and each change rebinds all rows so every
 * button's state reflects the new totals.
 */
package com.rallenix.posberry.ventastablet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.setOnClickListenerDebounced
import com.rallenix.posberry.ventas.ProductoOpcional

class PopupOpcionalesAdapter : RecyclerView.Adapter<PopupOpcionalesAdapter.PopupOpcionalesViewHolder>() {

    /**
     * Lower bound that only validarSeleccion checks; the click handlers never enforce it.
     */
    private var cantMinima: Int = 0
    /**
     * Upper bound on the summed quantity, where 0 means no limit; with the default of 1, only one
     * unit in total can be selected until setCantidades is called.
     */
    private var cantMaxima: Int = 1
    private var onCantidadChanged: (() -> Unit)? = null
    /**
     * Replacing the list redraws every row, but mutating items does not run this setter, so the
     * click handlers call notifyDataSetChanged themselves.
     */
    var productos: List<ProductoOpcional> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class PopupOpcionalesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNombre: TextView = itemView.findViewById(R.id.tvNombreOpcional)
        val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidadOpcional)
        val btnDecrease: MaterialButton = itemView.findViewById(R.id.btnDecreaseOpcional)
        val btnIncrease: MaterialButton = itemView.findViewById(R.id.btnIncreaseOpcional)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupOpcionalesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_opcionales_mejorado, parent, false)
        return PopupOpcionalesViewHolder(view)
    }

    override fun onBindViewHolder(holder: PopupOpcionalesViewHolder, position: Int) {
        val opcional = productos[position]
        holder.tvNombre.text = opcional.snombre
        // Truncated to Int both for display and for the button states set at the end of this
        // method.
        val cantidad = opcional.rcantidad.toInt()
        holder.tvCantidad.text = cantidad.toString()


        // Aumenta la cantidad y resalta brevemente el botón de aumentar
        val aumentarConFeedback = {
            if (puedeSeleccionarMas() && !familiaYaSeleccionada(opcional.sfamilia, position)) {
                // A click does nothing unless the guard holds; the icon turns red and is set back
                // 200 ms later through postDelayed on the row view.
                holder.btnIncrease.icon.setTint(holder.itemView.context.getColor(R.color.MaterialRed))
                opcional.rcantidad += 1
                opcional.activo = true
                // Every row is rebound, not just this one, because the increase buttons of other
                // rows depend on the new total and on the family state.
                notifyDataSetChanged()
                onCantidadChanged?.invoke()
                holder.itemView.postDelayed({
                    holder.btnIncrease.icon.setTint(holder.itemView.context.getColor(R.color.md3_on_surface))
                }, 200)
            }
        }


        holder.btnDecrease.setOnClickListenerDebounced(200L, "DecreaseOpcionalPopup") {
            // When the quantity drops to zero or below, it is clamped to exactly 0.0 and activo is
            // cleared, so for example 0.5 becomes 0.0 rather than -0.5.
            if (opcional.rcantidad > 0) {
                opcional.rcantidad -= 1
                // Si la cantidad queda en 0, también desmarcar activo
                if (opcional.rcantidad <= 0) {
                    opcional.rcantidad = 0.0
                    opcional.activo = false
                }
                notifyDataSetChanged()
                onCantidadChanged?.invoke()
            }
        }

        holder.btnIncrease.setOnClickListenerDebounced(200L, "IncreaseOpcionalPopup") {
            aumentarConFeedback()
        }

        holder.tvNombre.setOnClickListenerDebounced(200L, "NombreOpcionalPopup") {
            aumentarConFeedback()
        }

        // Disabled buttons are dimmed to 30% opacity, and the increase condition matches the click
        // guard so both agree.
        holder.btnDecrease.isEnabled = cantidad > 0
        holder.btnDecrease.alpha = if (cantidad > 0) 1f else 0.3f
        val puedeMas = puedeSeleccionarMas() && !familiaYaSeleccionada(opcional.sfamilia, position)
        holder.btnIncrease.isEnabled = puedeMas
        holder.btnIncrease.alpha = if (puedeMas) 1f else 0.3f
    }

    private fun puedeSeleccionarMas(): Boolean {
        if (cantMaxima == 0) return true
        return contarSeleccionados() < cantMaxima
    }

    override fun getItemCount(): Int = productos.size

    fun setCantidades(min: Int, max: Int) {
        cantMinima = min
        cantMaxima = max
    }

    fun setOnCantidadChangedListener(listener: () -> Unit) {
        onCantidadChanged = listener
    }

    private fun contarSeleccionados(): Int {
        // Rows with an empty id are left out of the total, and fractional quantities are
        // truncated, so 1.7 counts as 1.
        return productos.filter { it.id.isNotEmpty() }.sumOf { it.rcantidad.toInt() }
    }

    fun validarSeleccion(): Pair<Boolean, String?> {
        val seleccionados = contarSeleccionados()
        // Example: min 2, max 3 and 1 selected gives the 'entre 2 y 3' message; min = max = 2
        // gives 'exactamente'; max 0 gives 'al menos'. With min 0 this branch never runs.
        if (seleccionados < cantMinima) {
            val msg = when {
                cantMinima == cantMaxima -> "Debes seleccionar exactamente $cantMinima opcionales para continuar."
                cantMaxima == 0 -> "Debes seleccionar al menos $cantMinima opcionales para continuar."
                else -> "Debes seleccionar entre $cantMinima y $cantMaxima opcionales para continuar."
            }
            return Pair(false, msg)
        }
        // The maximum is checked only when it is limited; for example, 4 selected with min 1 and
        // max 3 yields 'No puedes seleccionar más de 3'.
        if (cantMaxima > 0 && seleccionados > cantMaxima) {
            val msg = when {
                cantMinima == cantMaxima -> "Debes seleccionar exactamente $cantMaxima opcionales para continuar."
                else -> "No puedes seleccionar más de $cantMaxima opcionales."
            }
            return Pair(false, msg)
        }
        return Pair(true, null)
    }

    // Verifica si una familia ya tiene un item seleccionado (cantidad > 0)
    private fun familiaYaSeleccionada(sFamilia: String?, indexAExcluir: Int): Boolean {
      // With the setting off, families never block an increase.
      if (!LocalPOS.getLocalPOS().permitirSoloUnOpcionalPorFamilia)
       return false

        // Unlike contarSeleccionados, this scans all rows, including those with an empty id, and a
        // null family matches other null families.
        for (i in productos.indices) {
            if (i == indexAExcluir) continue // Ignorar el item actual
            if (productos[i].sfamilia == sFamilia && productos[i].rcantidad > 0) {
                return true // Esta familia ya tiene una selección
            }
        }
        return false
    }
}
