/*
 * Shows a list of ImpresoraConfig rows, each with its connection in textView and its name in
 * textViewNombre, and passes the tapped printer to onItemClick. setList swaps the backing list and
 * rebinds every row. Clicks look up the list at tap time, so they always use the list most
 * recently set.
 */
package com.rallenix.posberry.configuracion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R

/**
 * Adaptador para la lista de impresoras.
 */

class ImpresorasListAdapter(context: Context, private val onItemClick: (ImpresoraConfig) -> Unit
) : RecyclerView.Adapter<ImpresorasListAdapter.ImpresorasViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds the list object passed to setList. It starts empty, so getItemCount is 0 until setList
     * is called.
     */
    private var list: List<ImpresoraConfig> = emptyList() // Copia en caché de las impresoras

    inner class ImpresorasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val usbItemView: TextView = itemView.findViewById(R.id.textView)
        val usbItemViewNombre: TextView = itemView.findViewById(R.id.textViewNombre)
        init {
            // Configura el click listener directamente en el itemView
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) { // Chequea si la posición es válida
                    onItemClick(list[position]) // Llama al listener con la impresora correspondiente
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImpresorasViewHolder {
        val itemView = inflater.inflate(R.layout.recyclerview_usb, parent, false)
        return ImpresorasViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ImpresorasViewHolder, position: Int) {
        val current = list[position]
        holder.usbItemView.text = current.sConexion
        holder.usbItemViewNombre.text = current.sNombre
    }

    fun setList(listImpresorasConfig: List<ImpresoraConfig>) {
        list = listImpresorasConfig
        // Every visible row is rebound, whatever changed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size
}
