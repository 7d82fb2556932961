/*
 * Shows the line items of a factura in a RecyclerView. Each row is inflated from
 * recyclerview_factura_item, and its four TextViews are filled from the FacturaItem at that
 * position. The list passed to the constructor is read on every bind, so it must not shrink
 * without the adapter being notified.
 */
package com.rallenix.posberry.compras

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R

/**
 * Holds the caller's list by reference rather than copying it, so getItemCount and
 * onBindViewHolder always see its current contents.
 */
class FacturaListAdapter(private val context: Context, private val facturaItems: List<FacturaItem>) :RecyclerView.Adapter<FacturaListAdapter.FacturaViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacturaViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recyclerview_factura_item, parent, false)
        return FacturaViewHolder(view)
    }

    override fun onBindViewHolder(holder: FacturaViewHolder, position: Int) {
        // The position comes from RecyclerView and stays within 0 until getItemCount(), which is
        // facturaItems.size.
        val item = facturaItems[position]
        // The numeric fields are shown with plain toString(), with no currency or decimal
        // formatting.
        holder.cantidadTextView.text = item.rcantidad.toString()
        holder.nombreTextView.text = item.sconcepto
        holder.precioUnitarioTextView.text = item.rprecioneto.toString()
        holder.totalTextView.text = item.rtotalneto.toString()
    }

    override fun getItemCount(): Int {
        return facturaItems.size
    }

    /**
     * Looks up the four TextViews once per inflated row, so rebinding a recycled row does not call
     * findViewById again.
     */
    class FacturaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cantidadTextView: TextView = itemView.findViewById(R.id.cantidadTextView)
        val nombreTextView: TextView = itemView.findViewById(R.id.nombreTextView)
        val precioUnitarioTextView: TextView = itemView.findViewById(R.id.precioUnitarioTextView)
        val totalTextView: TextView = itemView.findViewById(R.id.totalTextView)

    }
}
