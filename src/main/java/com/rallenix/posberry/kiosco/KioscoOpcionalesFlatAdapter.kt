/*
 * Flattens a list of option groups into one RecyclerView list, with a header row for each group
 * followed by one row per option, and lets the user raise or lower each option's quantity. The
 * flat list is built once at construction, and each position maps to either a Header or an
 * Opcional entry that view type, holder creation and binding all dispatch on. Quantity clicks
 * change the shared GrupoOpcional and ProductoOpcional objects directly. They then call
 * notifyDataSetChanged so every header counter and button state is rebound, and finally invoke
 * onSelectionChanged.
 */
package com.rallenix.posberry.kiosco

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.setOnClickListenerDebounced
import com.rallenix.posberry.ventas.GrupoOpcional
import com.rallenix.posberry.ventas.ProductoOpcional
import com.google.android.material.button.MaterialButton

/**
 * Adapter: lista plana con headers por grupo
 */
class KioscoOpcionalesFlatAdapter(
    private val grupos: List<GrupoOpcional>,
    private val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each option entry keeps its group so the row can update that group's selection list and
     * check its limit.
     */
    sealed class FlatItem {
        data class Header(val grupo: GrupoOpcional) : FlatItem()
        data class Opcional(val grupo: GrupoOpcional, val opcional: ProductoOpcional) : FlatItem()
    }

    /**
     * Filled only by buildFlatList from init and never rebuilt afterwards, so it reflects the
     * groups' option lists as they were at construction.
     */
    private val items = mutableListOf<FlatItem>()

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_OPCIONAL = 1
    }

    init {
        // Construir lista plana
        buildFlatList()
    }

    /**
     * Example: group A with two options and group B with one give five rows: header A, A1, A2,
     * header B, B1. A group with no options still produces its header.
     */
    private fun buildFlatList() {
        items.clear()

        grupos.forEach { grupo ->
            // Header del grupo
            items.add(FlatItem.Header(grupo))

            // Opcionales del grupo
            grupo.opcionales.forEach { opcional ->
                items.add(FlatItem.Opcional(grupo, opcional))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is FlatItem.Header -> VIEW_TYPE_HEADER
            is FlatItem.Opcional -> VIEW_TYPE_OPCIONAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_grupo_header_flat, parent, false)
                HeaderViewHolder(view)
            }
            VIEW_TYPE_OPCIONAL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_opcionales_mejorado, parent, false)
                OpcionalViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType derives the holder type from the same entry at
        // this position.
        when (val item = items[position]) {
            is FlatItem.Header -> {
                (holder as HeaderViewHolder).bind(item.grupo)
            }
            is FlatItem.Opcional -> {
                (holder as OpcionalViewHolder).bind(item.grupo, item.opcional, onSelectionChanged)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * VIEW HOLDER PARA HEADERS DE GRUPOS
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvNombreGrupo: TextView = itemView.findViewById(R.id.tvNombreGrupo)
        private val tvContador: TextView = itemView.findViewById(R.id.tvContador)

        fun bind(grupo: GrupoOpcional) {
            tvNombreGrupo.text = grupo.nombre

            // Contador con colores
            tvContador.text = grupo.getMensajeProgreso()
            // Recomputed on every bind, so the colour switches between valid and invalid as soon
            // as a quantity click triggers notifyDataSetChanged.
            val colorContador = if (grupo.esValido()) {
                Color.parseColor("#4CAF50") // Verde
            } else {
                Color.parseColor("#FF9800") // Naranja
            }
            tvContador.setTextColor(colorContador)
        }
    }

    /**
     * VIEW HOLDER PARA OPCIONALES INDIVIDUALES
     */
    inner class OpcionalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvNombre: TextView = itemView.findViewById(R.id.tvNombreOpcional)
        private val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidadOpcional)
        private val btnDecrease: MaterialButton = itemView.findViewById(R.id.btnDecreaseOpcional)
        private val btnIncrease: MaterialButton = itemView.findViewById(R.id.btnIncreaseOpcional)

        fun bind(grupo: GrupoOpcional, opcional: ProductoOpcional, onSelectionChanged: () -> Unit) {
            tvNombre.text = opcional.snombre


            // The quantity is a Double shown truncated; for example, 2.0 displays as 2.
            val cantidad = opcional.rcantidad.toInt()
            tvCantidad.text = cantidad.toString()

            // Listener para disminuir (con debounce)

            btnDecrease.setOnClickListenerDebounced(200L, "DecreaseOpcionalFlat") {
                // Reads the live quantity at click time, not the captured cantidad, so it never
                // goes below zero. Setting it back to 0.0 also covers fractional values; for
                // example, 0.5 minus one gives -0.5, which is reset to 0.0 before the option is
                // deactivated and removed from the selection.
                if (opcional.rcantidad > 0) {
                    opcional.rcantidad--
                    if (opcional.rcantidad <= 0) {
                        opcional.rcantidad = 0.0
                        opcional.activo = false
                        grupo.opcionalesSeleccionados.remove(opcional)
                    }
                    // The whole list is refreshed rather than one row because the group header
                    // counter and the sibling options' increase buttons depend on the group's
                    // state.
                    notifyDataSetChanged()
                    onSelectionChanged()
                }
            }

            // Listener para aumentar (con debounce)
            val agregarOpcional = {
                if (grupo.puedeSeleccionarMas()) {
                    // Incrementing happens only while the group allows more selections; otherwise
                    // the click is ignored.
                    opcional.rcantidad++
                    opcional.activo = true
                    // The same option is clicked repeatedly, so this check keeps it in the
                    // selection list once however high its quantity goes.
                    if (!grupo.opcionalesSeleccionados.contains(opcional)) {
                        grupo.opcionalesSeleccionados.add(opcional)
                    }
                    notifyDataSetChanged()
                    onSelectionChanged()
                }
            }

            btnIncrease.setOnClickListenerDebounced(200L, "IncreaseOpcionalFlat") {
                agregarOpcional()
            }

            // Tapping the option name adds one, the same as the increase button.
            tvNombre.setOnClickListenerDebounced(200L, "NombreOpcionalFlat") {
                agregarOpcional()
            }

            // Estados visuales
            btnDecrease.isEnabled = cantidad > 0
            btnDecrease.alpha = if (cantidad > 0) 1.0f else 0.3f

            // Evaluated at bind time. The click handler still checks the limit again, because the
            // state can change between binds.
            val puedeAumentar = grupo.puedeSeleccionarMas()
            btnIncrease.isEnabled = puedeAumentar
            btnIncrease.alpha = if (puedeAumentar) 1.0f else 0.3f
        }
    }
}
