/*
 * Shows Whitelist devices in a RecyclerView, one row per device with name, app type and version,
 * MAC, last connection time and a status color strip. The selection is kept as the MAC of the
 * tapped row in idSeleccionado. A tap reports the device to the selection listener and, when the
 * MAC changes, redraws every row so onBindViewHolder can paint the selected one with a lightened
 * theme primary color. Deleting, from a row's button or through removeAt, only reports the device
 * to the delete listener; the list itself changes only through setDispositivos.
 */
package com.rallenix.posberry.ordenar

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Whitelist
import com.rallenix.posberry.databinding.RecyclerviewDispositivosItemBinding

class DispositivosListAdapter internal constructor(context: Context) :
    RecyclerView.Adapter<DispositivosListAdapter.DispositivosViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var dispositivos: List<Whitelist> = emptyList()
    private var mListener: DispositivoSelectedListener? = null
    private var deleteListener: DispositivoDeleteListener? = null
    private val context = context
    /**
     * Empty means no row is selected. Storing a MAC instead of a position lets the highlight
     * follow the device across setDispositivos calls, and any rows sharing that MAC are all
     * highlighted.
     */
    private var idSeleccionado = ""

    inner class DispositivosViewHolder(private val binding: RecyclerviewDispositivosItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // define an on click listener to item view
            itemView.setOnClickListener {
                click()
            }
            // Configurar el listener del botón eliminar
            deleteButton.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or is not laid out
                // yet, so the check keeps the list from being indexed with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The list is read when the tap happens, so the position maps into whatever
                    // list setDispositivos stored last.
                    deleteListener?.onItemDeleted(dispositivos[adapterPosition])
                }
            }
        }
        val textoPrincipalItemView: TextView
            get() = binding.textViewProduct
        val textoDerechaItemView: TextView
            get() = binding.textViewPrecio //Para tipo de app y versión
        val textoAbajoItemView: TextView
            get() = binding.textViewCodigo //Para MAC
        val textoAbajoDerechaItemView: TextView
            get() = binding.textViewEAN //Para última conexión
        val colorIndicator: View
            get() = binding.colorIndicator

        val deleteButton: ImageButton
            get() = binding.deleteButton

        fun click() {
            // get position
            val pos = adapterPosition
            // check if item still exists
            if (pos != RecyclerView.NO_POSITION) {
                // The listener is called on every tap, even a repeated tap on the row already
                // selected; only the redraw below is skipped when the MAC is unchanged.
                mListener?.onItemSelected(dispositivos[adapterPosition])
                if (idSeleccionado != dispositivos[adapterPosition].macAddress){
                    idSeleccionado = dispositivos[adapterPosition].macAddress
                    // A full redraw is needed because two rows change color: the newly selected
                    // one and the one selected before.
                    notifyDataSetChanged()
                }
            }
        }
    }

    // interface que permite la comunicación entre datos en el Adapter y el Activity
    fun setDispositivoSelectedListener(dispositivoSelectedListener: DispositivoSelectedListener) {
        this.mListener = dispositivoSelectedListener
    }

    fun setDispositivoDeleteListener(dispositivoDeleteListener: DispositivoDeleteListener) {
        this.deleteListener = dispositivoDeleteListener
    }

    interface DispositivoSelectedListener {
        fun onItemSelected(item: Whitelist)
    }

    interface DispositivoDeleteListener {
        fun onItemDeleted(item: Whitelist)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DispositivosViewHolder {
        val binding = RecyclerviewDispositivosItemBinding.inflate(inflater, parent, false)
        return DispositivosViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DispositivosViewHolder, position: Int) {
        // Cargar datos de Whitelist
        val whitelist = dispositivos[position]
        holder.textoPrincipalItemView.text = whitelist.deviceName
        holder.textoDerechaItemView.text = "${whitelist.appType} v${whitelist.appVersion}" //Mostrar tipo de app y versión
        holder.textoAbajoItemView.text = whitelist.macAddress //Mostrar MAC completa
        // Formatear última conexión como fecha legible
        val sdf = java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.getDefault())
        // lastSeen is taken as epoch milliseconds through Date(Long). When it is null the text is
        // set to empty, so a recycled row does not keep the previous device's time.
        holder.textoAbajoDerechaItemView.text = whitelist.lastSeen?.let { sdf.format(java.util.Date(it)) } ?: ""

        // Resaltar la fila seleccionada con el color primario aclarado mediante Globales
        if (idSeleccionado == whitelist.macAddress) {
            //Valor de Primary Color del tema
            val typedValue = TypedValue()
            // With resolveRefs true, typedValue.data holds the final color value instead of a
            // resource reference.
            context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val primaryColor = typedValue.data
            val colorModificado = Globales.lightenColor(primaryColor)
            // Asignar color de fondo pintado
            holder.itemView.setBackgroundColor(colorModificado)
            // The four texts share a single color chosen by Globales to contrast with the
            // lightened background.
            val textColor = Globales.getContrastTextColor(colorModificado)
            holder.textoPrincipalItemView.setTextColor(textColor)
            holder.textoDerechaItemView.setTextColor(textColor)
            holder.textoAbajoItemView.setTextColor(textColor)
            holder.textoAbajoDerechaItemView.setTextColor(textColor)
        } else {
            // Fila alterna según índice de la lista
            if (position % 2 == 0) {
                // Si la posición es par
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorRowEven
                    )
                )
            } else {
                // Unselected rows alternate by list index, so index 0 uses colorRowEven and index
                // 1 uses colorRowOdd.
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowOdd))
            }
            
            // Restablecer color de texto a colores por defecto
            holder.textoPrincipalItemView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            // Both branches set the background and every text color because holders are recycled;
            // otherwise a row that was once selected would keep its highlight colors.
            holder.textoDerechaItemView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textoAbajoItemView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textoAbajoDerechaItemView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
        
        // Configurar el indicador de color según el estado del dispositivo
        val statusColor = when (whitelist.status) {
            "authorized" -> ContextCompat.getColor(context, R.color.MaterialGreen)
            "pending" -> ContextCompat.getColor(context, R.color.MaterialOrange)
            "rejected" -> ContextCompat.getColor(context, R.color.MaterialRed)
            else -> ContextCompat.getColor(context, R.color.MaterialGrey) // unknown
        }
        // Only "authorized", "pending" and "rejected" get their own color; any other status value
        // shows grey.
        holder.colorIndicator.setBackgroundColor(statusColor)
    }

    /**
     * The selection is not cleared here, so a selected MAC that is still in the new list stays
     * highlighted.
     */
    internal fun setDispositivos(dispositivos: List<Whitelist>) {
        this.dispositivos = dispositivos
        notifyDataSetChanged()
    }

    // Quitar una fila deslizándola: lo mismo que su botón eliminar
    internal fun removeAt(position: Int) {
        // The position must be within the current list. The list stays unchanged here until
        // setDispositivos supplies a new one.
        deleteListener?.onItemDeleted(dispositivos[position])
    }

    /**
     * After this reset every row repaints with the striped background and the default text color.
     */
    internal fun quitarSeleccion(){
        this.idSeleccionado = ""
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dispositivos.size
}
