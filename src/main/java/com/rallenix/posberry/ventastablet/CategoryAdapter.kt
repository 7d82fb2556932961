/*
 * Shows a list of Familias as selectable cards and tracks the selected one by both position and
 * id. A click on a card stores the new position and id. It then redraws every row, so only the
 * selected card has the dark background with white text, and notifies the registered
 * FamiliaSeleccionadaListener. The selection starts at the first family, so callers can report
 * that initial choice with callFamiliaSeleccionadaListener before any click happens.
 */
package com.rallenix.posberry.ventastablet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.MaterialCardViewSound
import com.rallenix.posberry.data.Familias

class CategoryAdapter(private val categories: List<Familias>) :
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    /**
     * Position 0 counts as selected from the start; with an empty list this still reads 0 while
     * selectedItemID stays an empty string.
     */
    var selectedItemPosition = 0
    var selectedItemID = ""

    init {
        if (categories.isNotEmpty()) {
            selectedItemID = categories[0].id
        }
    }

    private var familiaSeleccionadaListener: FamiliaSeleccionadaListener? = null

    fun interface FamiliaSeleccionadaListener {
        fun onSelect(position: Int, itemId: String)
    }

    fun setFamiliaSeleccionadaListener(listener: FamiliaSeleccionadaListener) {
        this.familiaSeleccionadaListener = listener
    }

    /**
     * Sends the stored selection without a click, for example (0, first family's id) right after
     * creation; nothing happens if no listener has been set.
     */
    fun callFamiliaSeleccionadaListener() {
        familiaSeleccionadaListener?.onSelect(selectedItemPosition, selectedItemID)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_nueva_categoria, parent, false)
        val holder = ViewHolder(view)

        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not when the holder is created, because
            // one holder is reused for many rows. NO_POSITION means the holder is no longer tied
            // to a row, so the click is ignored.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                selectedItemPosition = position
                selectedItemID = categories[selectedItemPosition].id
                // A full refresh rebinds the previously selected card as well, which removes its
                // highlight.
                notifyDataSetChanged()
                familiaSeleccionadaListener?.onSelect(selectedItemPosition, selectedItemID)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categories[position].sfamilia, position == selectedItemPosition)
    }

    override fun getItemCount(): Int = categories.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val categoryTitle: TextView = itemView.findViewById(R.id.categoryTitle)
        private val cardView: MaterialCardViewSound = itemView.findViewById(R.id.cardView)

        fun bind(category: String, isSelected: Boolean) {
            categoryTitle.text = category

            if (isSelected) {
                cardView.setCardBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.nuevo_disenio_BG_oscuro)
                )
                categoryTitle.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.colorWhite)
                )
            } else {
                cardView.setCardBackgroundColor(
                    ContextCompat.getColor(itemView.context, android.R.color.white)
                )
                categoryTitle.setTextColor(
                    ContextCompat.getColor(itemView.context, android.R.color.black)
                )
            }
        }
    }
}
