/*
 * Shows each optional group as a row with its title, limits text, nested option list and a
 * progress indicator. Binding a row builds a new KioscoOpcionalesAdapter for that group and stores
 * it by position in adaptersMap, so getOpcionalesSeleccionados can collect choices across groups.
 * Checking or unchecking an option updates the group's opcionalesSeleccionados list, refreshes
 * that row's indicator, then calls the outer onSelectionChanged.
 */
package com.rallenix.posberry.kiosco

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.GrupoOpcional
import com.rallenix.posberry.ventas.ProductoOpcional

class KioscoGruposOpcionalesAdapter(
    private val grupos: List<GrupoOpcional>,
    private val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<KioscoGruposOpcionalesAdapter.GrupoViewHolder>() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrupoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grupo_opcionales, parent, false)
        return GrupoViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: GrupoViewHolder, position: Int) {
        val opcionalesAdapter = holder.bind(grupos[position], onSelectionChanged)
        // Each rebind replaces the stored adapter for that position, and only rows bound at least
        // once are in the map, so options in groups never bound are not collected.
        adaptersMap[position] = opcionalesAdapter
    }
    
    override fun getItemCount(): Int {
        return grupos.size
    }
    
    // Adaptadores para cada grupo (para recolectar selecciones)
    private val adaptersMap = mutableMapOf<Int, KioscoOpcionalesAdapter>()
    
    /**
     * Joins each stored nested adapter's selections in the map's iteration order, which follows
     * the order positions were first bound.
     */
    fun getOpcionalesSeleccionados(): MutableList<ProductoOpcional> {
        val seleccionados = mutableListOf<ProductoOpcional>()
        adaptersMap.values.forEach { adapter ->
            seleccionados.addAll(adapter.getOpcionalesSeleccionados())
        }
        return seleccionados
    }
    
    /**
     * Rebinds every row, which creates a new nested adapter per group and recomputes each
     * indicator.
     */
    fun actualizarTodosLosIndicadores() {
        notifyDataSetChanged()
    }
    
    // Clase para el ViewHolder de grupos
    class GrupoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTituloGrupo: TextView = itemView.findViewById(R.id.tvTituloGrupo)
        private val tvDescripcionGrupo: TextView = itemView.findViewById(R.id.tvDescripcionGrupo)
        private val rvOpcionalesGrupo: RecyclerView = itemView.findViewById(R.id.rvOpcionalesGrupo)
        private val tvIndicadorProgreso: TextView = itemView.findViewById(R.id.tvIndicadorProgreso)
        
        private var adapter: KioscoOpcionalesAdapter? = null
        
        fun bind(grupo: GrupoOpcional, onSelectionChanged: () -> Unit): KioscoOpcionalesAdapter {
            tvTituloGrupo.text = grupo.nombre
            tvDescripcionGrupo.text = grupo.getDescripcionLimites()
            
            // The field is set before the indicator update so the count comes from this new
            // adapter and not from the group's own count.
            adapter = configurarRecyclerViewOpcionales(grupo, onSelectionChanged)
            actualizarIndicadorProgreso(grupo)
            
            return adapter!!
        }
        
        private fun configurarRecyclerViewOpcionales(grupo: GrupoOpcional, onSelectionChanged: () -> Unit): KioscoOpcionalesAdapter {
            val adapter = KioscoOpcionalesAdapter(
                grupo.opcionales,
                grupo.cantMinima,
                grupo.cantMaxima,
                onOpcionalSeleccionado = { opcional, seleccionado ->
                    // Actualizar selecciones
                    if (seleccionado) {
                        // The contains check keeps the group's selection list free of duplicates
                        // when the same option is reported as selected again.
                        if (!grupo.opcionalesSeleccionados.contains(opcional)) {
                            grupo.opcionalesSeleccionados.add(opcional)
                        }
                    } else {
                        grupo.opcionalesSeleccionados.remove(opcional)
                    }
                    actualizarIndicadorProgreso(grupo)
                    onSelectionChanged()
                },
                onCantidadUnidadesCambiada = {
                },
                onCantidadPartesCambiada = {
                }
            )
            
            // Nested scrolling is turned off so the inner option list does not scroll on its own
            // inside the group list.
            rvOpcionalesGrupo.layoutManager = LinearLayoutManager(itemView.context)
            rvOpcionalesGrupo.adapter = adapter
            rvOpcionalesGrupo.isNestedScrollingEnabled = false
            
            return adapter
        }
        
        fun actualizarIndicadorProgreso(grupo: GrupoOpcional) {
            // The group's own count is used only while no nested adapter has been set on this
            // holder.
            val cantidadTotal = adapter?.getCantidadTotal() ?: grupo.contarCantidadTotal()
            
            // A cantMaxima of 0 means no upper limit. With min 1 and max 3, two chosen gives "2 de
            // 1-3". With min 2 and max 2, one chosen gives "1 de 2".
            val descripcion = when {
                grupo.cantMaxima == 0 -> {
                    // Caso: Sin límite máximo, mostrar solo cuántos seleccionó
                    "$cantidadTotal seleccionados"
                }
                grupo.cantMinima == grupo.cantMaxima -> {
                    // Caso: Mínimo y máximo iguales
                    "$cantidadTotal de ${grupo.cantMinima}"
                }
                else -> {
                    // Caso: Rango normal
                    "$cantidadTotal de ${grupo.cantMinima}-${grupo.cantMaxima}"
                }
            }
            
            // Ícono según el estado
            val icono = if (cantidadTotal >= grupo.cantMinima) "✓ " else ""
            
            tvIndicadorProgreso.text = "$icono$descripcion"
            
            // Color según estado
            val color = when {
                cantidadTotal < grupo.cantMinima -> "#FF9800"  // Naranja
                // The over-maximum check applies only when a maximum is set. The tick mark depends
                // only on the minimum, so min 1, max 2 with 3 chosen shows "✓ 3 de 1-2" in orange.
                grupo.cantMaxima > 0 && cantidadTotal > grupo.cantMaxima -> "#FF9800"  // Naranja
                else -> "#4CAF50"  // Verde
            }
            tvIndicadorProgreso.setTextColor(Color.parseColor(color))
        }
    }
}
