/*
 * Lists spooled print jobs in a RecyclerView, one row per ArchivoImpresorasJSON, showing title,
 * printer, tag and date. A tap reports the job to the registered SpoolerSelectedListener. When the
 * tapped job differs from the current selection, its id becomes the selection and every row is
 * redrawn. Binding paints the selected row in a lightened primary color and the other rows in
 * alternating even/odd colors. The selection is kept by id, so it outlives setImpresiones while
 * the job is still present, until quitarSeleccion clears it.
 */
package com.rallenix.posberry.spooler

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.impresoras.ArchivoImpresorasJSON

class SpoolerListAdapter internal constructor(private val context: Context) :
    RecyclerView.Adapter<SpoolerListAdapter.SpoolerViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var impresiones = emptyList<ArchivoImpresorasJSON>()
    /**
     * Id of the highlighted job; empty means no highlight. Matching by id instead of position
     * keeps the highlight on the right job after the list is replaced or reordered.
     */
    private var idSeleccionado: String = ""


    private var spoolerSelectedListener: SpoolerSelectedListener? = null

    inner class SpoolerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textoPrincipalItemView: TextView
        val textoDerechaItemView: TextView
        val textoAbajoItemView: TextView
        val textoAbajoDerechaItemView: TextView
        val colorIndicator: View?
        fun click() {
            // A holder whose row was removed reports NO_POSITION and is ignored. The listener
            // hears every valid tap, including one on the already selected row; the full redraw
            // happens only when the id changes.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                spoolerSelectedListener?.onItemSelected(impresiones[adapterPosition])
                // seleccion de colores
                if (idSeleccionado != impresiones[adapterPosition].id) {
                    idSeleccionado = impresiones[adapterPosition].id!!
                    notifyDataSetChanged()
                }
            }
        }

        init {
            textoPrincipalItemView = itemView.findViewById(R.id.textViewProduct)
            textoDerechaItemView = itemView.findViewById(R.id.textViewPrecio)
            textoAbajoItemView = itemView.findViewById(R.id.textViewCodigo)
            textoAbajoDerechaItemView = itemView.findViewById(R.id.textViewEAN)
            colorIndicator = itemView.findViewById(R.id.colorIndicator)
            itemView.setOnClickListener {
                click()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SpoolerViewHolder {
        val itemView = inflater.inflate(R.layout.recyclerview_spooler_item, parent, false)
        return SpoolerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SpoolerViewHolder, position: Int) {
        val current = impresiones[position]
        holder.textoPrincipalItemView.text = current.titulo
        holder.textoDerechaItemView.text = current.impresora
        holder.textoAbajoItemView.text = current.tag
        holder.textoAbajoDerechaItemView.text = current.fecha
        // Every branch sets the background, because recycled views would otherwise keep the
        // previous row's color.
        if (idSeleccionado == current.id) {
            val typedValue = TypedValue()
            val theme: Resources.Theme = context.theme
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val originalColor: Int = typedValue.data
            val lighterColor = Globales.lightenColor(originalColor)
            holder.itemView.setBackgroundColor(lighterColor)
        } else {
            // seleccion de colores
            if (position % 2 == 0) {
                // Striping follows adapter position, so after a list change the same job can
                // switch between even and odd colors.
                val color = ContextCompat.getColor(context, R.color.colorRowEven)
                holder.itemView.setBackgroundColor(color)
            } else {
                val color = ContextCompat.getColor(context, R.color.colorRowOdd)
                holder.itemView.setBackgroundColor(color)
            }
        }
        // The indicator view may be absent from the layout; findViewById then gives null, hence
        // the safe call.
        holder.colorIndicator?.setBackgroundColor(ContextCompat.getColor(context, R.color.MaterialYellow))
    }

    /**
     * Keeps the given list reference and redraws every row; the selected id is not reset.
     */
    internal fun setImpresiones(impresiones: List<ArchivoImpresorasJSON>) {
        this.impresiones = impresiones
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return impresiones.size
    }

    interface SpoolerSelectedListener {
        fun onItemSelected(item: ArchivoImpresorasJSON)
    }

    // la implementacion debe hacerse en el cliente
    fun setSpoolerSelectedListener(spoolerSelectedListener: SpoolerSelectedListener) {
        this.spoolerSelectedListener = spoolerSelectedListener
    }

    /**
     * Clears only the highlight; the listener is not notified.
     */
    internal fun quitarSeleccion() {
        idSeleccionado = "";
        notifyDataSetChanged()
    }
}
