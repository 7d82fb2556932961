/*
 * A RecyclerView adapter that lists deletion reasons by their description and passes the tapped
 * reason to a callback supplied by the caller. The list is fixed when the adapter is built, and
 * each bind connects a row's text and click to the reason at that position.
 */
package com.rallenix.posberry.ventastablet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R
import com.rallenix.posberry.data.Motivoseliminacion

class MotivoEliminarAdapter(
    private val motivos: List<Motivoseliminacion>,
    private val onItemClick: (Motivoseliminacion) -> Unit
) : RecyclerView.Adapter<MotivoEliminarAdapter.MotivoViewHolder>() {

    inner class MotivoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDescripcion: TextView = itemView.findViewById(R.id.tvDescripcion)

        fun bind(motivo: Motivoseliminacion) {
            tvDescripcion.text = motivo.smotivo

            // The listener is replaced on every bind, so a recycled row always reports the reason
            // it currently shows.
            itemView.setOnClickListener {
                onItemClick(motivo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MotivoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_motivo, parent, false)
        return MotivoViewHolder(view)
    }

    override fun onBindViewHolder(holder: MotivoViewHolder, position: Int) {
        holder.bind(motivos[position])
    }

    override fun getItemCount(): Int = motivos.size
}
