/*
 * Binds a list of sale lines to rows that show each line's name and formatted total, adding the
 * line's comment in parentheses when there is one. The list starts empty and is replaced as a
 * whole through setVentas, which triggers a full rebind. getItemCount and onBindViewHolder both
 * read the same ventas field.
 */
package com.rallenix.posberry.ventas

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.databinding.RecyclerviewVentaItemInformacionBinding

class VentasInformacionListAdapter internal constructor(context: Context) : RecyclerView.Adapter<VentasInformacionListAdapter.VentasInformacionViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Replaced by setVentas and never changed in place. It stays empty until the first call, so
     * the list shows no rows.
     */
    private var ventas = emptyList<RengVentas>()
    val context: Context = context

    inner class VentasInformacionViewHolder(
        private val binding: RecyclerviewVentaItemInformacionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val nombreItemView: TextView
            get() {
                return binding.textViewNombre
            }

        val totalItemView: TextView
            get() {
                return binding.textViewTotal
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): VentasInformacionViewHolder {
        val binding = RecyclerviewVentaItemInformacionBinding.inflate(inflater, parent,false)
        return VentasInformacionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: VentasInformacionViewHolder,
        position: Int,
    ) {
        // This local name shadows the ventas list field for the rest of the method.
        val ventas: RengVentas = ventas[position]
        // For example, snombre "Café" with comentario "sin azúcar" shows "Café (sin azúcar)",
        // while an empty comentario shows just "Café".
        if (ventas.comentario != ""){
            holder.nombreItemView.text = ventas.snombre + " (" + ventas.comentario + ")"
        }else{
            holder.nombreItemView.text = ventas.snombre
        }
        holder.totalItemView.text = Globales.formatearDecimales(ventas.rtotal)
    }

    internal fun setVentas(ventas: List<RengVentas>) {
        this.ventas = ventas
        // Every row is rebound because nothing compares the new list with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return ventas.size
    }
}
