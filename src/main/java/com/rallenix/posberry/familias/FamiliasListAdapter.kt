/*
 * Binds a list of families to text rows in a RecyclerView and keeps one of them highlighted. The
 * highlight is remembered by id rather than by position, so it follows the family when setFamilias
 * swaps in a differently filtered list. A tap reports the family to the registered listener first
 * and then moves the highlight, refreshing every row.
 */
package com.rallenix.posberry.familias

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
import com.rallenix.posberry.data.Familias

class FamiliasListAdapter(context: Context) :
    RecyclerView.Adapter<FamiliasListAdapter.FamiliasViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var familiaSelectedListener: FamiliaSelectedListener? = null
    private var familias: List<Familias> = emptyList()
    private val context: Context
    private var idFamiliaSeleccionada: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamiliasViewHolder {
        val itemView: View = inflater.inflate(R.layout.recyclerview_familia_item, parent, false)
        return FamiliasViewHolder(itemView)
    }

    inner class FamiliasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val familiaItemView: TextView = itemView.findViewById(R.id.textViewProduct)
        init {
            itemView.setOnClickListener { this.click() }
        }

        /**
         * adapterPosition is read several times here, and the early return guarantees it is a
         * valid index for the rest of the method. The tapped family's id must not be null, since
         * the !! below would throw.
         */
        fun click() {
            // the holder may be detached from the data until the next layout
            if (adapterPosition == RecyclerView.NO_POSITION) return
            Log.d("FAM", "onClick: " + familias[adapterPosition].sfamilia)
            if (familiaSelectedListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                familiaSelectedListener!!.onFamiliaSelected(familias[adapterPosition])
            }
            // Only a change of selection triggers a full refresh, so tapping the already
            // highlighted row rebinds nothing.
            if (idFamiliaSeleccionada != familias[adapterPosition].id!! && adapterPosition != RecyclerView.NO_POSITION) {
                idFamiliaSeleccionada =  familias[adapterPosition].id!!
                notifyDataSetChanged()
            }
        }

    }

    /**
     * Both branches set background and text colour because holders are reused; without the else
     * branch a recycled row would keep a previous highlight. The selected row gets a lightened
     * theme primary colour with a text colour chosen for contrast. Other rows alternate by
     * position in the current list, so rows 0 and 2 use colorRowEven and rows 1 and 3 use
     * colorRowOdd.
     */
    override fun onBindViewHolder(holder: FamiliasViewHolder, position: Int) {

        val familia = familias[position]
        holder.familiaItemView.text = familia.sfamilia
        if (idFamiliaSeleccionada == familia.id) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val colorPrimary = typedValue.data
            val colorBackground = Globales.lightenColor(colorPrimary)
            holder.itemView.setBackgroundColor(colorBackground)
            val colorTextOpuesto = Globales.getContrastTextColor(colorBackground)
            holder.familiaItemView.setTextColor(colorTextOpuesto)
        } else {
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowEven))
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowOdd))
            }
            holder.familiaItemView.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
    }


    internal fun setFamilias(familias: List<Familias>) {
        this.familias = familias
        notifyDataSetChanged()
    }
    internal fun quitarSeleccion() {
        this.idFamiliaSeleccionada = ""
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return familias.size
    }

    //used to pass the selected familia to fragment / activity
    fun interface FamiliaSelectedListener {
        fun onFamiliaSelected(familia: Familias)
    }

    fun setFamiliaSelectedListener(familiaSelectedListener: FamiliaSelectedListener) {
        this.familiaSelectedListener = familiaSelectedListener
    }

    init {
        this.context = context
    }
}
