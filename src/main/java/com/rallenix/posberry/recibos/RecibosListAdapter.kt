/*
 * Fills RecyclerView rows with each receipt's number, total, client and time. A side indicator
 * marks non-negative totals as invoices and negative ones as credit notes. One row at a time is
 * highlighted, found by comparing ids. setRecibos replaces the list and redraws every row. A tap
 * first reports the receipt to the optional listener, then stores its id as the selection and
 * redraws all rows so the old highlight is cleared. Because selection is kept by id rather than
 * position, it carries over to a new list that holds the same id.
 */
package com.rallenix.posberry.recibos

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
import com.rallenix.posberry.databinding.RecyclerviewRecibosListaBinding
import java.util.ArrayList

class RecibosListAdapter(val context: Context) : RecyclerView.Adapter<RecibosListAdapter.RecibosViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var recibos: List<Recibo> = ArrayList<Recibo>()
    /**
     * Id of the highlighted receipt, compared with Recibo.id in onBindViewHolder; only a tap
     * changes it.
     */
    private var idReciboSeleccionado = ""


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecibosViewHolder {
        val binding = RecyclerviewRecibosListaBinding.inflate(inflater, parent, false)
        return RecibosViewHolder(binding)
    }
    override fun getItemCount(): Int {
        return recibos.size
    }

    override fun onBindViewHolder(holder: RecibosViewHolder, position: Int) {
        val recibo: Recibo = recibos[position]
        // Pads point of sale to 4 digits and number to 8, e.g. tipo "01", idPV 2, numeroInt 15
        // gives "01 0002-00000015"; longer values are not cut.
        holder.textViewNumero.text = recibo.tipo + " " + recibo.idPV.toString().padStart(4, '0') + "-" + recibo.numeroInt.toString().padStart(8, '0')
        holder.textViewTotal.text = "$" + Globales.formatearDecimales(recibo.total)
        holder.textViewCliente.text = recibo.cliente
        holder.textViewFechayHora.text = recibo.hora


        // Configurar color según el total del recibo
        if (recibo.total >= 0) {
            // A total of exactly zero still gets the invoice color.
            holder.colorIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFactura))
        } else {
            holder.colorIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNotaDeCredito))
        }

        // Configurar el color de fondo según si está seleccionado
        if (idReciboSeleccionado == recibo.id) {
            // Obtener el color primario del tema
            val typedValue = TypedValue()
            val theme = context.theme
            // With resolveRefs true, typedValue.data holds the final color value of the theme's
            // colorPrimary.
            theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val primaryColor = typedValue.data

            // Crear un color más suave basado en el primario
            val rowSelectedColor = Globales.lightenColor(primaryColor)

            // Aplicar el color de fondo
            holder.itemView.setBackgroundColor(rowSelectedColor)

            // Obtener un color de texto contrastante
            val contrastColor = Globales.getContrastTextColor(rowSelectedColor)

            // Aplicar el color de texto a todos los TextViews
            holder.textViewNumero.setTextColor(contrastColor)
            holder.textViewTotal.setTextColor(contrastColor)
            holder.textViewFechayHora.setTextColor(contrastColor)
            holder.textViewCliente.setTextColor(contrastColor)

        } else {
            // Restaurar el fondo alternado
            if (position % 2 == 0) {
                // Both branches set the background and all four text colors because row views are
                // recycled; skipping any would leave a reused row showing another receipt's
                // highlight. Unselected rows alternate colors by position, even and odd.
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowEven))
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowOdd))
            }

            // Restaurar el color de texto original
            holder.textViewNumero.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textViewTotal.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textViewFechayHora.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textViewCliente.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
    }

    internal fun setRecibos(recibos: List<Recibo>) {
        // The given list is stored as is, and every row is rebound.
        this.recibos = recibos
        notifyDataSetChanged()
    }
    inner class RecibosViewHolder internal constructor(
        private val binding: RecyclerviewRecibosListaBinding) : RecyclerView.ViewHolder(binding.root) {
        val textViewNumero: TextView
            get() = binding.textViewNumero
        val textViewTotal: TextView
            get() = binding.textViewTotal
        val textViewFechayHora: TextView
            get() = binding.textViewFechayHora
        val textViewCliente: TextView
            get() = binding.textViewCliente
        val colorIndicator: View
            get() = binding.colorIndicator

        init {
            itemView.setOnClickListener { click()}
        }
        /**
         * The listener is called on every valid tap, even on the row already selected; the full
         * redraw happens only when the tapped id differs from the current selection.
         */
        fun click(){
            // Sin posición válida (por ejemplo, durante una actualización de la lista) no hay recibo que seleccionar
            if (adapterPosition == -1) return
            Log.d("REC", "onClick: ${recibos[adapterPosition].id}")
            reciboSelectedListener?.let { if (adapterPosition != -1) it.onReciboSelected(recibos[adapterPosition]) }
             if(idReciboSeleccionado != recibos[adapterPosition].id) {
                if (adapterPosition != -1) {
                    idReciboSeleccionado = recibos[adapterPosition].id
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Until a listener is set, taps only move the highlight.
     */
    fun setReciboSelectedListener(listener: ReciboSelectedListener){
        this.reciboSelectedListener = listener
    }
    private var reciboSelectedListener:ReciboSelectedListener? = null


    /**
     * Receives the tapped receipt from the row click.
     */
    interface ReciboSelectedListener{
        fun onReciboSelected(recibo: Recibo)
    }

}
