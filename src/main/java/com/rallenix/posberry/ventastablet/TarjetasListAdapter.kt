/*
 * Shows each Tarjetas entry of a shared mutable list as a RecyclerView row with its name and
 * total, and handles the row's delete icon. A delete first asks ventaViewModel whether the payment
 * can be cancelled. If it can, a confirmation dialog runs cancelIntegratedPayment and the rows
 * update only on success. Otherwise the entry is removed from the list at once. Both paths end by
 * calling onDeleteListener so the owner can refresh.
 */
package com.rallenix.posberry.ventastablet

import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel

class TarjetasListAdapter(val tarjetas: MutableList<Tarjetas>) : RecyclerView.Adapter<TarjetasListAdapter.TarjetasViewHolder>() {
    /**
     * Optional callback run after a row is removed or a cancellation succeeds; while null, nothing
     * is notified.
     */
    var onDeleteListener : (() -> Unit) ?= null
    /**
     * While null, canCancelPayment yields null rather than true, so every delete takes the plain
     * removal path.
     */
    var ventaViewModel: VentaViewModel? = null

    class TarjetasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewTarjetas: TextView = itemView.findViewById(R.id.textViewTarjetas)
        val ivDeletePayment: ImageView = itemView.findViewById(R.id.ivDeletePayment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TarjetasViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.content_tarjetas_list_md3, parent, false)
        return TarjetasViewHolder(view)
    }

    override fun onBindViewHolder(holder: TarjetasViewHolder, position: Int) {
        val localpos = LocalPOS.getLocalPOS(holder.itemView.context)
        val tot : String = when(localpos.icantidaddecimales) {
            // With zero configured decimals a trailing dot-and-zeros run is stripped, so "150.00"
            // becomes "150" while "150.50" is left as is.
            0 -> Globales.formatearDecimales(tarjetas[position].total).replace(Regex("\\.0+$"),"")
            else -> Globales.formatearDecimales(tarjetas[position].total)
        }
        holder.textViewTarjetas.text = tarjetas[position].nombre + "(" + tot + ")"

        holder.ivDeletePayment.setOnClickListener {
            // position is captured at bind time, so this guard skips clicks once the list has
            // shrunk below it.
            if(position < tarjetas.size) {
                val payment = tarjetas[position]

                // Check if payment can be cancelled
                if(ventaViewModel?.canCancelPayment(payment) == true) {
                    Log.d("PAYMENT_CANCEL", "Payment is cancellable: ${payment.nombre}, tipo: ${payment.tipo}, referencia: ${payment.referencia}")

                    AlertDialog.Builder(holder.itemView.context)
                        .setTitle("Cancelar pago")
                        .setMessage("¿Está seguro que desea reembolsar este pago ${payment.nombre}? Esta acción reembolsará la transacción.")
                        .setPositiveButton("Cancelar pago") { _, _ ->
                            Log.d("PAYMENT_CANCEL", "User confirmed cancellation")
                            ventaViewModel?.cancelIntegratedPayment(payment, holder.itemView.context) { success, message ->
                                Log.d("PAYMENT_CANCEL", "Cancel result: success=$success, message=$message")
                                if(success) {
                                    notifyItemRemoved(position)
                                    // Rebinds the rows from position onward so their click
                                    // handlers capture fresh positions; deleting index 1 of three
                                    // leaves size 2 and calls notifyItemRangeChanged(1, 2).
                                    notifyItemRangeChanged(position, tarjetas.size)
                                    onDeleteListener?.invoke()
                                } else {
                                    Globales.showAlertDialog(holder.itemView.context, message)
                                }
                            }
                        }
                        .setNegativeButton("No", null)
                        .show()
                } else {
                    // Not cancellable - just delete it
                    tarjetas.removeAt(position)
                    notifyItemRemoved(position)
                    notifyItemRangeChanged(position, tarjetas.size)
                    onDeleteListener?.invoke()
                }
            }
        }
    }

    override fun getItemCount() = tarjetas.size

}
