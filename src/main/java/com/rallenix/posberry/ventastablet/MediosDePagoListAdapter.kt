/*
 * Lists MediosDePago as rows and keeps one selected, tracked by name rather than position, so two
 * entries with the same name would both appear selected. setMedios loads the list and selects its
 * first entry; a tap reports the row to the MedioSelectedListener and, if the selection changed,
 * redraws every row. The selected row gets a lightened theme primary colour with contrasting text,
 * others alternate two row colours.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

class MediosDePagoListAdapter(val context: Context) : RecyclerView.Adapter<MediosDePagoListAdapter.MediosViewHolder>() {
    private var medios = mutableListOf<MediosDePago>()
    /**
     * Name of the selected medio; empty until setMedios runs.
     */
    private var idMedioSeleccionado = ""
    private var medioSelectedListener: MedioSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediosViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.content_tarjetas_list, parent, false)
        return MediosViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MediosViewHolder, position: Int) {
        holder.textViewTarjetas.text = medios[position].nombre

        if (idMedioSeleccionado == medios[position].nombre) {
            val typedValue = TypedValue()
            val theme = context.theme
            // Reads colorPrimary from the adapter's context theme, resolving references, so the
            // highlight follows the current theme.
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val primaryColor = typedValue.data

            val lightPrimaryColor = Globales.lightenColor(primaryColor)
            holder.itemView.setBackgroundColor(lightPrimaryColor)
            // Obtener el color de contraste adecuado para el fondo
            val textColor = Globales.getContrastTextColor(lightPrimaryColor)
            holder.textViewTarjetas.setTextColor(textColor)
        } else {
            // Both branches set background and text colour because holders are reused; position 0
            // gets colorRowEven, position 1 colorRowOdd.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowEven))
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowOdd))
            }
            holder.textViewTarjetas.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
    }

    override fun getItemCount(): Int {
        return medios.size
    }

    internal fun setMedios(medios: MutableList<MediosDePago>) {
        this.medios = medios
        // The list must not be empty, since its first entry's name becomes the initial selection;
        // the list is kept by reference.
        this.idMedioSeleccionado = medios[0].nombre
        notifyDataSetChanged()
    }

    fun setMedioSelectedListener(medioSelectedListener: MedioSelectedListener) {
        this.medioSelectedListener = medioSelectedListener
    }

    interface MedioSelectedListener {
        fun onMedioSelected(medio: MediosDePago)
    }

    inner class MediosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewTarjetas: TextView = itemView.findViewById(R.id.textViewTarjetas)

        init {
            itemView.setOnClickListener {
                click()
            }
        }

        fun click() {

            if (idMedioSeleccionado != null && adapterPosition != RecyclerView.NO_POSITION) {
                medioSelectedListener!!.onMedioSelected(medios[adapterPosition])
            }
            // The listener is told first, even when the tapped row is already selected; only a
            // change of selection triggers the full redraw.
            if (adapterPosition != RecyclerView.NO_POSITION && idMedioSeleccionado != medios[adapterPosition].nombre) {
                idMedioSeleccionado = medios[adapterPosition].nombre!!
                notifyDataSetChanged()
            }
        }

    }
}
