/*
 * Shows cash-report rows (InformeCaja) in a RecyclerView, each with a name, a count and a
 * formatted total. A caller hands over the whole list through setItems, which triggers a full
 * rebind. At bind time the system locale is read and known Spanish report names are swapped for
 * English or Portuguese labels.
 */
package com.rallenix.posberry.caja

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.database.InformeCaja
import com.rallenix.posberry.databinding.RecyclerviewInformesItemListBinding

class InformesListAdapter internal constructor(val context: Context) :
    RecyclerView.Adapter<InformesListAdapter.InformesViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so getItemCount reports zero and nothing draws until setItems is called.
     */
    private var items = emptyList<InformeCaja>()

    inner class InformesViewHolder(private val binding: RecyclerviewInformesItemListBinding) : RecyclerView.ViewHolder(binding.root) {
        val nombre = binding.textViewNombreInforme
        val cantidad = binding.textViewCantidadInforme
        val total = binding.textViewTotalInforme
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InformesViewHolder {
        val binding = RecyclerviewInformesItemListBinding.inflate(inflater, parent, false)
        return InformesViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: InformesViewHolder, position: Int) {
        val current = items[position]

        // Reads the device-wide system configuration rather than the app context, so the label
        // language follows the phone setting and is re-read on every bind.
        val locale = Resources.getSystem().configuration.locale
        // Translations of the report names for the system language; Spanish and others keep the original name
        val traduccion = when (locale.language) {
                "en" -> mapOf("VENTA" to "SALES",
                    "NO VENTA" to "NO SALES",
                    "NOTAS DE CRÉDITO" to "CREDIT NOTES",
                    "ANULADOS" to "VOIDED",
                    "CUENTA CORRIENTE" to "CURRENT ACCOUNT",
                    "DESCUENTOS" to "DISCOUNTS",
                    "EFECTIVO" to "CASH",
                    "T.DEBITO" to "DEBIT CARD",
                    "T.CREDITO" to "CREDIT CARD",
                    "MERCADO PAGO" to "MERCADO PAGO",
                    "TRANSFERENCIAS" to "TRANSFERS",
                    "CHEQUES" to "CHECKS")
                "pt" -> mapOf("VENTA" to "VENDAS",
                    "NO VENTA" to "SEM VENDAS",
                    "NOTAS DE CRÉDITO" to "NOTAS DE CRÉDITO",
                    "ANULADOS" to "CANCELADO",
                    "CUENTA CORRIENTE" to "CONTA CORRENTE",
                    "DESCUENTOS" to "DESCONTOS",
                    "EFECTIVO" to "EM ESPÉCIE",
                    "T.DEBITO" to "CARTÃO DE DÉBITO",
                    "T.CREDITO" to "CARTÃO DE CRÉDITO",
                    "MERCADO PAGO" to "MERCADO PAGO",
                    "TRANSFERENCIAS" to "TRANSFERÊNCIAS",
                    "CHEQUES" to "CHEQUES")
                else -> null
        }
        // Names absent from the map, or any name when the language has no map, fall back to the
        // stored name; for example "EFECTIVO" becomes "CASH" under "en" but stays "EFECTIVO" under
        // "fr".
        val texto =  traduccion?.get(current.nombre) ?: current.nombre
        val nombre = if(texto==current.nombre && locale.language!="es"){current.nombre}else{ texto }
        holder.nombre.text = nombre
        // A null count shows as blank, whereas a null total is formatted as zero on the next line.
        holder.cantidad.text = current.cantidad?.toString() ?: ""
        holder.total.text = Globales.formatearDecimales(current.total?:0.0)
    }

    /**
     * Replaces the current list and redraws every row, since no item-level change events are sent.
     */
    internal fun setItems(items: List<InformeCaja>) {
        this.items = items
        notifyDataSetChanged()
    }
}
