/*
 * Lists cash-movement balances for the register-closing screen, one row per ObtenerMovCaja with
 * its type text and a currency-formatted balance. The whole list is replaced through setItems,
 * which redraws every row.
 */
package com.rallenix.posberry.caja

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.databinding.RecyclerviewMovcajaCerrarcajaBinding

class MovCajaCierreListAdapter internal constructor(val context: Context) :
    RecyclerView.Adapter<MovCajaCierreListAdapter.MovCajaCierreViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Stays empty until setItems runs, so the list shows no rows before then.
     */
    private var items = emptyList<ObtenerMovCaja>()

    inner class MovCajaCierreViewHolder(private val binding: RecyclerviewMovcajaCerrarcajaBinding) : RecyclerView.ViewHolder(binding.root) {
        val texto = binding.textViewTexto
        val monto = binding.textViewMonto
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovCajaCierreViewHolder {
        val binding = RecyclerviewMovcajaCerrarcajaBinding.inflate(inflater, parent, false)
        return MovCajaCierreViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MovCajaCierreViewHolder, position: Int) {
        val current = items[position]
        holder.texto.text = current.sTipoMovCaja
        // A null balance is shown as formatted zero rather than blank.
        holder.monto.text = Globales.formatearMonedaDecimales(current.saldo?:0.0)
    }


    /**
     * Swaps in the new list and refreshes all rows at once.
     */
    internal fun setItems(items: List<ObtenerMovCaja>) {
        this.items = items
        notifyDataSetChanged()
    }
}
