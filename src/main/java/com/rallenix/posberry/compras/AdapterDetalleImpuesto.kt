/*
 * Shows a fixed list of Impuesto entries in a RecyclerView, one row each with its name and its
 * amount formatted by Globales.formatearDecimales.
 */
package com.rallenix.posberry.compras

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

class AdapterDetalleImpuesto(private val impuestosList: List<Impuesto>) :
    RecyclerView.Adapter<AdapterDetalleImpuesto.DetalleImpuestoViewHolder>() {

    /**
     * Looks up both TextViews once per inflated row, so rebinding a recycled row needs no further
     * lookups.
     */
    class DetalleImpuestoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNombreImpuesto: TextView = itemView.findViewById(R.id.tvNombreImpuesto)
        val tvMontoImpuesto: TextView = itemView.findViewById(R.id.tvMontoImpuesto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetalleImpuestoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.detalle_impuesto_item, parent, false)
        return DetalleImpuestoViewHolder(view)
    }

    override fun onBindViewHolder(holder: DetalleImpuestoViewHolder, position: Int) {
        val impuesto = impuestosList[position]
        holder.tvNombreImpuesto.text = impuesto.nombre
        holder.tvMontoImpuesto.text = Globales.formatearDecimales(impuesto.monto)
    }

    /**
     * An empty list shows no rows.
     */
    override fun getItemCount(): Int = impuestosList.size
}
