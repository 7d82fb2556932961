/*
 * Shows paged receipts in a RecyclerView, binding each Recibo to a row with its formatted number,
 * total, client, time and colour markers. PagingDataAdapter supplies rows through getItem and uses
 * ReciboDiffCallback to match old and new pages by id. A tap goes through the holder's click,
 * which notifies the listener and stores the tapped id in idReciboSeleccionado. onBindViewHolder
 * then reads that one shared field to decide which row is highlighted, so every selection change
 * needs a rebind of all rows.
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
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.RecyclerviewRecibosListaBinding

class RecibosPagingAdapter(
    private val context: Context,
    private val reciboSelectedListener: ReciboSelectedListener,
) : PagingDataAdapter<Recibo, RecibosPagingAdapter.RecibosViewHolder>(ReciboDiffCallback) {

    /**
     * Id of the highlighted receipt. It is written only by the holder's click and compared against
     * each row's id during binding.
     */
    private var idReciboSeleccionado: String = ""

    interface ReciboSelectedListener {
        fun onReciboSelected(recibo: Recibo)
    }

    /**
     * Declared inner so the holder can reach the adapter's getItem, listener and selection field.
     */
    inner class RecibosViewHolder(private val binding: RecyclerviewRecibosListaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The whole row is the tap target. The position is read at tap time, so a recycled
            // holder reports the row it shows now.
            itemView.setOnClickListener {
                click()
            }
        }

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
        val refundIndicator: View
            get() = binding.refundIndicator

        private fun click() {
            // bindingAdapterPosition is NO_POSITION while the holder is being removed or isn't
            // laid out yet, and getItem may return null, so taps in those states are ignored.
            val adapterPosition = bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return

            val recibo = getItem(adapterPosition) ?: return
            Log.d("REC", "onClick: ${recibo.id}")
            // The listener is told on every tap, even when the same row is tapped again.
            reciboSelectedListener?.onReciboSelected(recibo)

            // Only a change of selection triggers a rebind. Every row is refreshed because the
            // previously highlighted row must lose its colours and its position isn't tracked.
            if (idReciboSeleccionado != recibo.id) {
                idReciboSeleccionado = recibo.id
                notifyDataSetChanged() // Actualizar todas las filas
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecibosViewHolder {
        val binding = RecyclerviewRecibosListaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecibosViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecibosViewHolder, position: Int) {
        val recibo = getItem(position) ?: return

        // Formateo de número de recibo
        val idPV = recibo.idPV.toString().padStart(4, '0')
        // Both parts are zero-padded: idPV 3 and numeroInt 125 give "<tipo> 0003-00000125".
        val numeroInt = recibo.numeroInt.toString().padStart(8, '0')
        holder.textViewNumero.text = "${recibo.tipo} $idPV-$numeroInt"

        // Total
        holder.textViewTotal.text = "$" + Globales.formatearDecimales(recibo.total)

        // Cliente
        holder.textViewCliente.text = recibo.cliente

        // Fecha y hora
        holder.textViewFechayHora.text = recibo.hora

        // Color indicator
        val total = recibo.total
        // A zero or positive total gets the invoice colour and may show the credit-note marker. A
        // negative total gets the credit-note colour, and the marker is always hidden.
        if (total >= 0) {
            holder.colorIndicator.setBackgroundColor(
                ContextCompat.getColor(context, R.color.colorFactura)
            )

            // Mostrar indicador si tiene Notas de Crédito vinculadas (solo en facturas/tickets, no en NC)
            if (recibo.tieneNotasDeCredito) {
                holder.refundIndicator.visibility = View.VISIBLE
                holder.refundIndicator.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.refundIndicatorGreen)
                )
            } else {
                holder.refundIndicator.visibility = View.GONE
            }
        } else {
            holder.colorIndicator.setBackgroundColor(
                ContextCompat.getColor(context, R.color.colorNotaDeCredito)
            )
            holder.refundIndicator.visibility = View.GONE
        }

        // Selección de fila
        if (idReciboSeleccionado == recibo.id) {
            // Obtener el color primario del tema
            val typedValue = TypedValue()
            // With resolveRefs true, the resolved colour value of the theme's colorPrimary ends up
            // in data.
            context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val primaryColor = typedValue.data

            // Aclarar el color primario para la fila seleccionada
            val selectedColor = Globales.lightenColor(primaryColor)

            holder.itemView.setBackgroundColor(selectedColor)

            // Color de texto con contraste sobre el fondo seleccionado
            val textColor = Globales.getContrastTextColor(selectedColor)
            holder.textViewNumero.setTextColor(textColor)
            holder.textViewTotal.setTextColor(textColor)
            holder.textViewFechayHora.setTextColor(textColor)
            holder.textViewCliente.setTextColor(textColor)

        } else {
            // Restaurar colores por defecto
            if (position % 2 == 0) {
                // Holders are recycled, so this branch must reset both background and text
                // colours. Without it, a holder that once showed the selection would keep the
                // highlight on another row. Parity alternates rows: position 0 gets colorRowEven
                // and position 1 gets colorRowOdd.
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.colorRowEven)
                )
            } else {
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.colorRowOdd)
                )
            }

            // Restaurar color de texto original
            holder.textViewNumero.setTextColor(
                ContextCompat.getColor(context, R.color.primaryTextColor)
            )
            holder.textViewTotal.setTextColor(
                ContextCompat.getColor(context, R.color.primaryTextColor)
            )
            holder.textViewFechayHora.setTextColor(
                ContextCompat.getColor(context, R.color.primaryTextColor)
            )
            holder.textViewCliente.setTextColor(
                ContextCompat.getColor(context, R.color.primaryTextColor)
            )
        }
    }

    companion object {
        /**
         * Rows keep their identity across pages by id. A row is redrawn only when Recibo's equals
         * reports a change.
         */
        val ReciboDiffCallback = object : DiffUtil.ItemCallback<Recibo>() {
            override fun areItemsTheSame(oldItem: Recibo, newItem: Recibo): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Recibo, newItem: Recibo): Boolean {
                return oldItem == newItem
            }
        }
    }
}
