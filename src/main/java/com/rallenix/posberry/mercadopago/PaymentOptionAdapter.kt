/*
 * Shows PaymentOption rows in a RecyclerView, each with its name, formatted total and a confirm
 * button, and reports the tapped option to one registered PaymentSeleccionadoListener.
 */
package com.rallenix.posberry.mercadopago

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

class PaymentOptionAdapter(private val categories: List<PaymentOption>) :
    RecyclerView.Adapter<PaymentOptionAdapter.ViewHolder>() {

    /**
     * Only one listener is held; a later call replaces it, and taps before any listener is set are
     * ignored.
     */
    private var paymentSeleccionadoListener: PaymentSeleccionadoListener? = null

    fun setPaymentSeleccionadoListener(listener: PaymentSeleccionadoListener) {
        paymentSeleccionadoListener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nombre: TextView = itemView.findViewById(R.id.textViewNombre)
        private val total: TextView = itemView.findViewById(R.id.textViewTotal)

        fun bind(payment: PaymentOption) {
            nombre.text = payment.nombre
            // The total is formatted by Globales.formatearMonedaDecimales.
            total.text = Globales.formatearMonedaDecimales(payment.total)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_payment_option, parent, false)

        val viewHolder = ViewHolder(view)

        // The handler is attached once per created view and reads the holder's position at tap
        // time, so a recycled row reports the option it now shows; taps while the position is
        // NO_POSITION are dropped.
        view.findViewById<Button>(R.id.buttonConfirmar).setOnClickListener {
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // Refresca la lista
                notifyDataSetChanged()
                // Notificar la selección
                paymentSeleccionadoListener?.onSelect(categories[position])
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = categories[position]
        holder.bind(item)
    }

    override fun getItemCount() = categories.size

    // Interfaz para manejar selección de pago
    interface PaymentSeleccionadoListener {
        fun onSelect(payment: PaymentOption)
    }
}
