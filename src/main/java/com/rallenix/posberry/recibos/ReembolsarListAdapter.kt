/*
 * Shows each refundable line as a checkbox with its total and, once checked, the quantity to
 * refund. A click writes the checked state into the shared ReembolsoItem and opens
 * EditorCantidadesActivity for lines whose quantity is not 1. It then calls the
 * ReembolsarInterface so the activity recomputes its total. setDevolucionCompleta locks every
 * checkbox.
 */
package com.rallenix.posberry.recibos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.RecyclerviewReembolsarItemBinding
import com.rallenix.posberry.ventas.EditorCantidadesActivity

/**
 * context must be an Activity, because the click handler casts it to start the quantity editor.
 */
class ReembolsarListAdapter(val context: Context) : RecyclerView.Adapter<ReembolsarListAdapter.ReembolsarViewHolder>() {
    fun setearReembolsarInterface(reembolsarInterface: ReembolsarInterface) {
        this.reembolsarInterface = reembolsarInterface
    }

    private var esDevolucionCompleta: Boolean = false
    fun setDevolucionCompleta(value: Boolean) {
        esDevolucionCompleta = value
        notifyDataSetChanged()
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var items: List<ReembolsoItem> = ArrayList()
    private var reembolsarInterface: ReembolsarInterface? = null

    interface ReembolsarInterface {
        fun onClick()
    }

    inner class ReembolsarViewHolder(private val binding: RecyclerviewReembolsarItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            getCheckBox().setOnClickListener {
                Log.d("REEMBOLSO_ADAPTER", "Click en checkbox pos=$adapterPosition, isChecked=${getCheckBox().isChecked}")

                // Actualizar estado del modelo
                items[adapterPosition].checked = getCheckBox().isChecked

                getReembolsar().visibility = if (getCheckBox().isChecked) View.VISIBLE else View.GONE

                Log.d("REEMBOLSO_ADAPTER", "Item actualizado: checked=${items[adapterPosition].checked}")

                // Si la cantidad no es 1, pedir cuánto reembolsar
                if (getCheckBox().isChecked && items[adapterPosition].cantidad != 1.0) {
                    // The editor is bounded from 1 to the sold quantity and starts at the current
                    // refund quantity. It reports to the activity's onActivityResult under request
                    // code 1, REQUEST_VALIDAR, with the item id. Lines with a quantity of exactly
                    // 1 skip it.
                    val intent = Intent(context, EditorCantidadesActivity::class.java)
                    intent.putExtra("quantity", items[adapterPosition].reembolsarCantidad)
                    intent.putExtra("min", 1.0)
                    intent.putExtra("max", items[adapterPosition].cantidad)
                    intent.putExtra("id", items[adapterPosition].id)
                    intent.putExtra("title", context.resources.getString(R.string.sales_item_quantity))
                    (context as Activity).startActivityForResult(intent, 1, Bundle.EMPTY)
                }

                Log.d("REEMBOLSO_ADAPTER", "Llamando reembolsarInterface?.onClick(), interface es null? ${reembolsarInterface == null}")
                // Runs on every click, checked or not, so the total first uses the default
                // quantity and is recomputed when the editor returns.
                reembolsarInterface?.onClick()
            }
        }

        fun getCheckBox(): CheckBox = binding.checkBox
        fun getTotal(): TextView = binding.textViewTotal
        fun getReembolsar(): TextView = binding.textViewReembolsarCantidad
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReembolsarViewHolder {
        val binding = RecyclerviewReembolsarItemBinding.inflate(inflater, parent, false)
        return ReembolsarViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ReembolsarViewHolder, position: Int) {
        val i = items[position]
        holder.getCheckBox().text = i.sNombre
        holder.getCheckBox().isChecked = i.checked
        holder.getTotal().text = Globales.formatearDecimales(i.total)
        // Visibility is reset first because holders are recycled, and it is shown again only for
        // checked items.
        holder.getReembolsar().visibility = View.GONE

        // Disabled checkboxes still show their checked state, and the lowered alpha marks them as
        // locked.
        if (esDevolucionCompleta) {
            holder.getCheckBox().isEnabled = false
            holder.getCheckBox().alpha = 0.6f
        } else {
            holder.getCheckBox().isEnabled = true
            holder.getCheckBox().alpha = 1.0f
        }

        if (holder.getCheckBox().isChecked) {
            holder.getReembolsar().visibility = View.VISIBLE
            holder.getReembolsar().text = context.getString(R.string.refund_value, i.reembolsarCantidad)
        }
    }

    internal fun setItems(items: List<ReembolsoItem>) {
        // The list is kept by reference, so the adapter and ReembolsarViewModel work on the same
        // items.
        this.items = items
        notifyDataSetChanged()
    }
}
