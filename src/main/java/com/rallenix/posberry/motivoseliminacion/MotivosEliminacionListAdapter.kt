/*
 * Binds deletion reasons to rows and tracks one selected reason by its id. A tap reports the row's
 * reason to the registered listener. If the id differs from the current selection, the adapter
 * stores it and redraws every row. onBindViewHolder then paints the matching row with a lightened
 * theme colour and the other rows with alternating stripes. setComentarios replaces the list
 * wholesale and quitarSeleccion drops the highlight, and both are followed by a full redraw.
 */
package com.rallenix.posberry.motivoseliminacion

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Motivoseliminacion

class MotivosEliminacionListAdapter internal constructor(
    private val context: Context
) : RecyclerView.Adapter<MotivosEliminacionListAdapter.ComentariosViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * setComentarios replaces this list rather than changing it, and rows index directly into it.
     */
    private var comentarios = emptyList<Motivoseliminacion>() // Cached copy of motivos
    private var comentarioSelectedListener: ComentarioSelectedListener? = null
    /**
     * The selection is kept by id, not by position, so a reason stays highlighted after the list
     * is narrowed or reordered.
     */
    private var idComentarioSeleccionado = ""

    inner class ComentariosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val familiaItemView: TextView = itemView.findViewById(R.id.textViewProduct)

        init {
            itemView.setOnClickListener{ click() }
        }

        fun click(){
            // The position is unknown while the list is being re-laid out
            if (adapterPosition == RecyclerView.NO_POSITION) return
            Log.d("FAM", "onClick: ${comentarios[adapterPosition].smotivo}")
            if (comentarioSelectedListener != null && adapterPosition != RecyclerView.NO_POSITION){
                comentarioSelectedListener!!.onComentarioSelected(comentarios[adapterPosition])
            }

            // Requires the tapped reason to have a non-null id, because !! throws otherwise. Rows
            // are redrawn only when the selection changes; tapping the row that is already
            // selected reports it again but leaves the rows as they are.
            if(idComentarioSeleccionado != comentarios[adapterPosition].id!! && adapterPosition != RecyclerView.NO_POSITION) {
                idComentarioSeleccionado = comentarios[adapterPosition].id!!
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComentariosViewHolder {
        val itemView = inflater.inflate(R.layout.recyclerview_familia_item, parent, false)
        return ComentariosViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ComentariosViewHolder, position: Int) {
        val comentario = comentarios[position]
        holder.familiaItemView.text  = comentario.smotivo

        // Each branch sets both the background and the text colour, because recycled holders would
        // otherwise keep the previous row's colours.
        if(idComentarioSeleccionado == comentario.id){
            val typedValue = TypedValue()
            val theme: Resources.Theme = context.theme
            // Resolves the current theme's colorPrimary to an ARGB int, which Globales lightens
            // and pairs with a readable text colour.
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            @ColorInt val color = typedValue.data
            val color2 = Globales.lightenColor(color)
            holder.itemView.setBackgroundColor(color2)
            val textColor = Globales.getContrastTextColor(color2)
            holder.familiaItemView.setTextColor(textColor)
        }else{
            // Stripes follow the adapter position, not the item, so a reason can change stripe
            // after filtering; for example, position 0 gets colorRowEven and position 3 gets
            // colorRowOdd.
            if (position % 2 == 0)
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorRowEven
                    )
                )
            else
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorRowOdd
                    )
                )
            holder.familiaItemView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
    }

    internal fun setComentarios(comentarios: List<Motivoseliminacion>) {
        this.comentarios = comentarios
        // Redrawing everything also reapplies the highlight and the stripes for the new positions.
        notifyDataSetChanged()
    }

    /**
     * Drops the highlight without notifying the listener.
     */
    internal fun quitarSeleccion(){
        idComentarioSeleccionado = ""
        notifyDataSetChanged()
    }

    override fun getItemCount() = comentarios.size

    fun setComentarioSelectedListener(comentarioSelectedListener: ComentarioSelectedListener) {
        this.comentarioSelectedListener = comentarioSelectedListener
    }

    interface ComentarioSelectedListener {
        fun onComentarioSelected(motivo: Motivoseliminacion)
    }
}
