package com.rallenix.posberry.compras

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.databinding.RecyclerviewImpuestosItemBinding

/**
 * Each row shows a tax's name and takes its amount: what is typed goes into that Impuesto's monto.
 */
class AdapterImpuestosCompras(private val impuestosList: List<Impuesto>) :
    RecyclerView.Adapter<AdapterImpuestosCompras.ImpuestoViewHolder>() {

    class ImpuestoViewHolder(val binding: RecyclerviewImpuestosItemBinding) : RecyclerView.ViewHolder(binding.root) {
        // The tax the row is bound to; null while a bind sets its text.
        var impuesto: Impuesto? = null

        init {
            binding.montoEditText.doAfterTextChanged {
                impuesto?.monto = Globales.GetDecimalStringAnyLocaleAsDouble(it.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImpuestoViewHolder {
        val binding = RecyclerviewImpuestosItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImpuestoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImpuestoViewHolder, position: Int) {
        val impuesto = impuestosList[position]
        holder.impuesto = null
        holder.binding.nombreTextView.text = impuesto.nombre
        holder.binding.montoEditText.setText(if (impuesto.monto == 0.0) "" else Globales.formatearDecimales(impuesto.monto))
        holder.impuesto = impuesto
    }

    override fun getItemCount(): Int = impuestosList.size
}
