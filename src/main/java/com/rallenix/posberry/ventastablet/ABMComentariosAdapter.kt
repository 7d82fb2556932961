/*
 * Shows a fixed list of comments, each row with its text and a delete button that passes that
 * comment to the onDeleteClick callback. The list is taken at construction and has no setter here.
 * Changes to it appear only when its owner notifies this adapter.
 */
package com.rallenix.posberry.ventastablet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Comentarios

class ABMComentariosAdapter(private val comentarios: List<Comentarios>, private val onDeleteClick: (Comentarios) -> Unit) : RecyclerView.Adapter<ABMComentariosAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textComentario: TextView = view.findViewById(R.id.textComentario)
        val buttonEliminar: ImageButton = view.findViewById(R.id.buttonEliminar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_abm_comentario, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comentario = comentarios[position]
        holder.textComentario.text = comentario.scomentario
        // The listener is set again on every bind, so a recycled row's button always refers to the
        // comment it currently shows.
        holder.buttonEliminar.setOnClickListener { onDeleteClick(comentario) }
    }

    override fun getItemCount(): Int = comentarios.size
}
