/*
 * Shows a list of Recibo objects in a RecyclerView, one row per receipt with its type and number,
 * total, client and time, and tracks one selected receipt by id. setRecibos replaces the data and
 * rebinds every row. onBindViewHolder colours each row by the sign of its total, by its position
 * parity and by whether its id matches the selected one. A click in PendientesViewHolder skips
 * title rows and reports the receipt to the registered ItemSelectedListener. It then stores the
 * new selected id and rebinds all rows so the old highlight clears.
 */
package com.rallenix.posberry.caea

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
import com.rallenix.posberry.databinding.RecyclerviewRecibosListaBinding
import com.rallenix.posberry.recibos.Recibo

class PendientesListAdapter
    (val context: Context) : RecyclerView.Adapter<PendientesListAdapter.PendientesViewHolder>() {

    // Created once from the adapter's context and reused for every row inflated in
    // onCreateViewHolder.
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    // Starts empty, so getItemCount returns 0 until setRecibos is called.
    private var recibos: List<Recibo> = ArrayList()
    private var itemSelectedListener: ItemSelectedListener? = null
    // Selection is kept by receipt id, not by position, so a receipt with the same id stays
    // highlighted after setRecibos swaps the list.
    private var idItemSeleccionado: String = ""

    override fun getItemCount(): Int {
        return recibos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendientesViewHolder{
        // inflates the cell layout from xml when needed
        val binding = RecyclerviewRecibosListaBinding.inflate(inflater, parent, false)
        // create a new view
        return PendientesViewHolder(binding)
    }

    // binds the data to the viewholder
    override fun onBindViewHolder(holder: PendientesViewHolder, position: Int) {

        // bindea cada campo con su texto
            val recibo = recibos[position]

        // The icon is made visible on every bind, so a recycled row never keeps a hidden icon.
        holder.imageViewIcono.visibility = View.VISIBLE

            // Example: tipo "FA", idPV 3 and numeroInt 125 give "FA 0003-00000125".
            holder.textViewTipoNumero.text = String.format("%s %04d-%08d", recibo.tipo, recibo.idPV, recibo.numeroInt)
            holder.textViewTotal.text = "$ " + Globales.formatearDecimales(recibo.total)

            holder.textViewCliente.text = recibo.cliente
            holder.textViewFechayHora.text = recibo.hora


        // A zero total counts as non-negative and gets the same colour as positive totals.
        if (recibo.total >= 0) {
            holder.colorIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFactura))
        } else {
            holder.colorIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNotaDeCredito))
        }

        // tintea el fondo del fila cuando se selecciona
        if (idItemSeleccionado == recibo.id) {


            // tintea el fondo con una version aclarada del color primario del tema
            val typedValue = TypedValue()
            // The last argument resolves references, so data holds the final colour value of the
            // theme's primary colour.
            context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val colorPrimary = typedValue.data
            val colorPrimaryLight = Globales.lightenColor(colorPrimary)

            holder.itemView.setBackgroundColor(colorPrimaryLight)

            // ajusta el color del texto según el color del fondo
            val contrastingTextColor = Globales.getContrastTextColor(colorPrimaryLight)
            // Text colours are set in both branches because holders are recycled, and a reused row
            // would otherwise keep the selected text colour.
            holder.textViewTipoNumero.setTextColor(contrastingTextColor)
            holder.textViewTotal.setTextColor(contrastingTextColor)
            holder.textViewFechayHora.setTextColor(contrastingTextColor)
            holder.textViewCliente.setTextColor(contrastingTextColor)

        } else {
            // Zebra striping follows the adapter position: row 0 uses colorRowEven and row 1 uses
            // colorRowOdd.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowEven))
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowOdd))
            }

            // vuelve al color normal del texto cuando se deselecciona
            holder.textViewTipoNumero.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textViewTotal.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textViewFechayHora.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.textViewCliente.setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))

        }

    }

    // CLASE PENDIENTESVIEWHOLDER
    inner class PendientesViewHolder(private val binding: RecyclerviewRecibosListaBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // cuando se hace click
                itemView.setOnClickListener {
                    var position: Int

                    // Ignores clicks while the holder has no position, and ignores rows whose
                    // esTitulo is not false, so title rows can never be reported or selected.
                    if(adapterPosition != RecyclerView.NO_POSITION && recibos.get(adapterPosition).esTitulo == false) {

                        // avisa a la activity que se hizo clic
                        if (itemSelectedListener != null) {
                            position = adapterPosition
                            if (position != RecyclerView.NO_POSITION) {
                                // The listener is told before the selection changes, and it is
                                // told even when the row clicked is already selected.
                                itemSelectedListener!!.onComprobantesSelected(recibos[adapterPosition], adapterPosition)
                            }
                        }

                        // tintea el fondo del item seleccionado
                        if (idItemSeleccionado != recibos[adapterPosition].id!!) {
                            position = adapterPosition
                            if (position != RecyclerView.NO_POSITION) {
                                idItemSeleccionado = recibos[adapterPosition].id!!
                                // Rebinding every row is what clears the tint from the previously
                                // selected row, whose position is not tracked.
                                notifyDataSetChanged()
                            }
                        }
                    }
                }


        }
        /**
         * These accessors read through the binding each time, so they always point at this
         * holder's current views.
         */
        val textViewTipoNumero: TextView
        get() = binding.textViewNumero

        val textViewTotal: TextView
            get() = binding.textViewTotal

        val textViewFechayHora: TextView
            get() = binding.textViewFechayHora

        val textViewCliente: TextView
            get() = binding.textViewCliente

        val imageViewIcono: ImageView
            get() = binding.imageViewIcono

        val colorIndicator:View
            get() = binding.colorIndicator

    }

    // allows clicks events to be caught
    fun setItemSelectedListener(itemSelectedListener: ItemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener
    }

    // implemented to respond to click events
    interface ItemSelectedListener {
        fun onComprobantesSelected(recibo: Recibo, indice: Int)
    }

    // reemplaza los datos de la lista
    internal fun setRecibos(recibos: List<Recibo>) {
        // Rebinds all rows but keeps idItemSeleccionado, so a matching id in the new list is
        // highlighted again.
        this.recibos = recibos
        notifyDataSetChanged()
    }

}
