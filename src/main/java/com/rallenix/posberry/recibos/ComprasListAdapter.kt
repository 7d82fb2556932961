/*
 * Shows a list of purchases in a RecyclerView, one row each, with the number, total, client and
 * time. setCompras replaces the whole list and redraws it. A row tap passes that purchase to the
 * registered listener and stores its id as the selected one. onBindViewHolder reads that shared id
 * to paint the selected row with a lightened theme primary colour and contrasting text, while the
 * other rows alternate even and odd backgrounds. A colour strip on each row separates non-negative
 * totals from negative ones.
 */
package com.rallenix.posberry.recibos

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.compras.Compra
import com.rallenix.posberry.databinding.RecyclerviewRecibosListaBinding

class ComprasListAdapter(val context: Context) :
    RecyclerView.Adapter<ComprasListAdapter.ComprasViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var compras: List<Compra> = ArrayList()
    private var compraSelectedListener: CompraSelectedListener? = null
    /**
     * Id of the last tapped purchase, empty until the first tap; setCompras keeps it, so a new
     * list holding the same id shows that row as selected.
     */
    private var idCompraSeleccionado:String=""

    // stores and recycles views as they are scrolled off screen
    inner class ComprasViewHolder(private val binding: RecyclerviewRecibosListaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val textViewNumero: TextView get() = binding.textViewNumero
        val textViewTotal: TextView get() = binding.textViewTotal
        val textViewCliente: TextView get() = binding.textViewCliente
        val imageViewIcono: ImageView get() = binding.imageViewIcono
        val textViewFechayHora: TextView get() = binding.textViewFechayHora
        val colorIndicator: View get() = binding.colorIndicator

        init {
            itemView.setOnClickListener {
                click()
            }
        }

        fun click() {
            // The listener fires on every tap, even on the row already selected; adapterPosition
            // is NO_POSITION while the holder has no valid place in the data, and the tap is then
            // skipped.
            compraSelectedListener?.takeIf { adapterPosition != RecyclerView.NO_POSITION }?.let {
                it.onCompraSelected(compras[adapterPosition])
            }
            // Only a change of selection redraws the list, since both the old and the new row need
            // repainting; the id is non-null asserted, so a purchase with a null id throws here.
            if (adapterPosition != RecyclerView.NO_POSITION&&idCompraSeleccionado != compras[adapterPosition].id!!){
                idCompraSeleccionado=compras[adapterPosition].id!!
                notifyDataSetChanged()
            }
        }
    }

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ComprasViewHolder {
        val binding = RecyclerviewRecibosListaBinding.inflate(inflater, parent, false)
        return ComprasViewHolder(binding)
    }

    // total number of rows
    override fun getItemCount(): Int {
        return compras.size
    }

    // binds the data to the TextView in each row
    override fun onBindViewHolder(holder: ComprasViewHolder, position: Int) {
        val compra = compras[position]

        // Pads the point of sale to 4 digits and the internal number to 8: type A, idPV 3 and
        // numeroInt 125 give "A 0003-00000125"; longer numbers are not cut.
        holder.textViewNumero.text = "${compra.tipo} ${compra.idPV.toString().padStart(4,'0')}-${compra.numeroInt.toString().padStart(8,'0')}"
        holder.textViewTotal.text = "$"+Globales.formatearDecimales(compra.total)
        holder.textViewCliente.text = compra.cliente
        holder.textViewFechayHora.text=compra.hora


        // A total of exactly zero gets the invoice colour; only negative totals get the credit
        // note colour.
        if(compra.total>=0.0) {
            holder.colorIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFactura))
        }else{
            holder.colorIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNotaDeCredito))
        }

        // Both branches set the background and all four text colours, because a recycled holder
        // keeps the colours of the row it showed last.
        if (idCompraSeleccionado==compra.id){
            //get the color attribute defaulPrimaryColor
            val typedValue = TypedValue()
            val theme = context.theme
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val colorPrimary = typedValue.data
            //lighten the colors
            val colorSeleccionado = Globales.lightenColor(colorPrimary)

            holder.itemView.setBackgroundColor(colorSeleccionado)

            //Texts colors
            val textColor = Globales.getContrastTextColor(colorSeleccionado)
            holder.textViewNumero.setTextColor(textColor)
            holder.textViewTotal.setTextColor(textColor)
            holder.textViewCliente.setTextColor(textColor)
            holder.textViewFechayHora.setTextColor(textColor)
        }else {
            // Set alternating row background colors
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowEven))
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowOdd))
            }
            //text colors
            holder.textViewNumero.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textViewTotal.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textViewCliente.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textViewFechayHora.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
    }

    // replaces the list of purchases shown
    internal fun setCompras(compras: List<Compra>) {
        this.compras = compras
        // Rebinds every visible row with no diffing, which also reapplies the selection and the
        // stripes.
        notifyDataSetChanged()  // Notifica al adaptador que el conjunto de datos ha cambiado
    }

    fun setCompraSelectedListener(compraSelectedListener: CompraSelectedListener) {
        this.compraSelectedListener = compraSelectedListener
    }

    /**
     * Receives the Compra at the tapped position; only one listener is held, and each call to
     * setCompraSelectedListener replaces the previous one.
     */
    interface CompraSelectedListener {
        fun onCompraSelected(compra: Compra)
    }

}
