/*
 * Lists configured scales, each with a checkbox, and tracks the selected ones as a set of ids kept
 * apart from the BalanzaConfig objects. Every change ends by passing the whole current selection
 * to the onSelectionChanged callback given to the constructor: a checkbox toggle, a tap on the
 * row, select-all or clear-all. setBalanzas keeps the id set. Ids of scales no longer listed stay
 * in the set, but getBalanzasSeleccionadas drops them because it only returns listed scales.
 */
package com.rallenix.posberry.productos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.BalanzaConfig

class BalanzaSeleccionAdapter(
    private val context: Context,
    private val onSelectionChanged: (List<BalanzaConfig>) -> Unit
) : RecyclerView.Adapter<BalanzaSeleccionAdapter.BalanzaViewHolder>() {

    private var balanzas: List<BalanzaConfig> = emptyList()
    /**
     * Keying by id keeps a selection across rebinding and list replacement. Adding an id twice has
     * no effect.
     */
    private val seleccionadas = mutableSetOf<String>()

    inner class BalanzaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBalanza: CheckBox = itemView.findViewById(R.id.checkBalanza)
        val textNombre: TextView = itemView.findViewById(R.id.textNombreBalanza)
        val textTipo: TextView = itemView.findViewById(R.id.textTipoBalanza)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanzaViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_balanza_seleccion, parent, false)
        return BalanzaViewHolder(view)
    }

    override fun onBindViewHolder(holder: BalanzaViewHolder, position: Int) {
        val balanza = balanzas[position]

        holder.textNombre.text = balanza.nombre
        // For example, a conexion of "wifi" is shown as "<tipo> - WiFi".
        holder.textTipo.text = "${balanza.tipo} - ${getConexionText(balanza.conexion)}"

        // Estado del checkbox
        holder.checkBalanza.setOnCheckedChangeListener(null)
        // The listener was detached just before this, so restoring the state from the set does not
        // add or remove ids or fire the callback.
        holder.checkBalanza.isChecked = seleccionadas.contains(balanza.id)

        holder.checkBalanza.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                seleccionadas.add(balanza.id)
            } else {
                seleccionadas.remove(balanza.id)
            }
            // The callback always gets the full filtered list, not only the scale that was
            // toggled.
            onSelectionChanged(getBalanzasSeleccionadas())
        }

        // Click en el item completo
        holder.itemView.setOnClickListener {
            // Flipping the checkbox runs its listener, so row taps and checkbox taps go through
            // the same update path.
            holder.checkBalanza.isChecked = !holder.checkBalanza.isChecked
        }
    }

    override fun getItemCount(): Int = balanzas.size

    fun setBalanzas(nuevasBalanzas: List<BalanzaConfig>) {
        balanzas = nuevasBalanzas
        notifyDataSetChanged()
    }

    fun getBalanzasSeleccionadas(): List<BalanzaConfig> {
        // The result follows the order of balanzas, not the order in which scales were selected.
        return balanzas.filter { seleccionadas.contains(it.id) }
    }

    fun seleccionarTodas() {
        // Clearing first drops ids of scales no longer listed. The rows are then redrawn and the
        // callback fires once, not once per scale.
        seleccionadas.clear()
        balanzas.forEach { seleccionadas.add(it.id) }
        notifyDataSetChanged()
        onSelectionChanged(getBalanzasSeleccionadas())
    }

    fun deseleccionarTodas() {
        seleccionadas.clear()
        notifyDataSetChanged()
        // After clearing, the callback receives an empty list.
        onSelectionChanged(getBalanzasSeleccionadas())
    }

    private fun getConexionText(conexion: String): String {
        // The match ignores case, so "USB" and "usb" give the same label. Any other value is shown
        // unchanged.
        return when (conexion.lowercase()) {
            "serial" -> "Serial RS232"
            "wifi" -> "WiFi"
            "usb" -> "USB"
            else -> conexion
        }
    }
}
