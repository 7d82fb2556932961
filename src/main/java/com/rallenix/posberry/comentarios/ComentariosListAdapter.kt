/*
 * Binds comments to rows of a RecyclerView, keeps track of one selected comment by id and reports
 * taps to a ComentarioSelectedListener. A tap notifies the listener first. Then, if the tapped id
 * differs from the stored one, the adapter stores it and rebinds every row, so the old highlight
 * is cleared and the new one drawn. Rows are colored in onBindViewHolder: the selected row gets a
 * lightened theme primary color, and the rest alternate by position.
 */
package com.rallenix.posberry.comentarios

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Comentarios

class ComentariosListAdapter internal constructor(
    context: Context
) : RecyclerView.Adapter<ComentariosListAdapter.ComentariosViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Replaced as a whole by setComentarios; adapter positions from the RecyclerView index into
     * this list.
     */
    private var comentarios = emptyList<Comentarios>() // Cached copy of comentarios
    private val context : Context = context
    private var comentarioSelectedListener: ComentarioSelectedListener? = null
    /**
     * Id of the highlighted comment. It survives setComentarios, so a selected comment stays
     * highlighted while it is still in a newly filtered list.
     */
    private var idComentarioSeleccionado = ""


    inner class ComentariosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val familiaItemView: TextView = itemView.findViewById(R.id.textViewProduct)

        init {
            itemView.setOnClickListener {
                click()
            }
        }

        fun click()
        {
            // The item may no longer be bound to a position
            if ( adapterPosition == -1 ) return

            Log.d("FAM","onClick: " + comentarios[adapterPosition].scomentario)

            // The listener is told even when the tapped comment is already selected; in that case
            // only the repaint below is skipped.
            if ( comentarioSelectedListener != null && adapterPosition != -1)
            {
                comentarioSelectedListener!!.onComentarioSelected( comentarios[adapterPosition] )
            }

            if ( adapterPosition != -1 && idComentarioSeleccionado != comentarios[adapterPosition].id!!)
            {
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
        val current = comentarios[position]
        holder.familiaItemView.text = current.scomentario

        if ( idComentarioSeleccionado == current.id )
        {
            // GET THE APP PRIMARY COLOR
            val typedValue = TypedValue()
            // Resolves the theme's colorPrimary into typedValue.data as a color value. The text
            // color is then picked by Globales.getContrastTextColor so it stays readable on the
            // lightened background.
            context.getTheme().resolveAttribute( android.R.attr.colorPrimary, typedValue, true)
            val resolvedColor = typedValue.data
            val adjustedColor = Globales.lightenColor(resolvedColor)

            holder.itemView.setBackgroundColor( adjustedColor )
            val contrastTextColor = Globales.getContrastTextColor( adjustedColor )
            holder.familiaItemView.setTextColor( contrastTextColor )
        }
        else
        {
            // Holders are reused, so both the background and the text color are set on every bind
            // to undo an earlier highlight. Position 0 gets colorRowEven, position 1 gets
            // colorRowOdd, and so on.
            if ( position % 2 == 0 )
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowEven))
            else
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowOdd))

            holder.familiaItemView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
    }

    internal fun setComentarios(comentarios: List<Comentarios>) {
        this.comentarios = comentarios
        notifyDataSetChanged()
    }
    internal fun quitarSeleccion()
    {
        idComentarioSeleccionado = ""
        notifyDataSetChanged()
    }

    override fun getItemCount() = comentarios.size

    interface ComentarioSelectedListener
    {
        fun onComentarioSelected( comentario : Comentarios )
    }

    fun setComentarioSelectedListener( comentarioSelectedListener : ComentarioSelectedListener )
    {
        this.comentarioSelectedListener = comentarioSelectedListener
    }
}
