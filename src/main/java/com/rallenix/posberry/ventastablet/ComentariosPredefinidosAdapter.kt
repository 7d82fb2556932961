/*
 * Shows each predefined comment as a chip in a RecyclerView and passes the comment text to the
 * callback when a chip is tapped. The list is fixed at construction, so its size is the item
 * count.
 */
package com.rallenix.posberry.ventastablet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Comentarios
import com.google.android.material.chip.Chip

class ComentariosPredefinidosAdapter(
    private val comentarios: List<Comentarios>,
    private val onComentarioSelected: (String) -> Unit
) : RecyclerView.Adapter<ComentariosPredefinidosAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_comentario_predefinido, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comentario = comentarios[position]
        holder.chip.text = comentario.scomentario

        // The listener captures this item's text and is replaced on every bind, so a recycled
        // holder always reports the comment it now shows.
        holder.chip.setOnClickListener {
            onComentarioSelected(comentario.scomentario)
        }
    }

    override fun getItemCount(): Int = comentarios.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val chip: Chip = view.findViewById(R.id.chipComentario)
    }
}
