/*
 * Shows a fixed list of Pedidositemseliminados records in a RecyclerView, one item_ver_motivos row
 * per record. The adapter keeps the list it was built with and has no method to replace it, so the
 * row count is always the list's size. Each holder finds its six TextViews once. bind then fills
 * them from one record, turning the stored deletion timestamp into a short ticket-style date.
 */
package com.rallenix.posberry.motivoseliminacion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Pedidositemseliminados

class VerMotivosAdapter(private val motivosList: List<Pedidositemseliminados>) :
    RecyclerView.Adapter<VerMotivosAdapter.VerMotivosViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerMotivosViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // passed only so the layout params resolve.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_ver_motivos, parent, false)
        return VerMotivosViewHolder(view)
    }

    override fun onBindViewHolder(holder: VerMotivosViewHolder, position: Int) {
        val motivo = motivosList[position]
        holder.bind(motivo)
    }

    override fun getItemCount(): Int = motivosList.size

    inner class VerMotivosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These lookups run once per holder, and the same views are reused each time the holder is
         * rebound to another position.
         */
        private val tvFecha: TextView = itemView.findViewById(R.id.tvFecha)
        private val tvMesa: TextView = itemView.findViewById(R.id.tvMesa)
        private val tvLinea: TextView = itemView.findViewById(R.id.tvLinea)
        private val tvMotivos: TextView = itemView.findViewById(R.id.tvMotivos)
        private val tvOperador: TextView = itemView.findViewById(R.id.tvOperador)
        private val tvVendedor: TextView = itemView.findViewById(R.id.tvVendedor)

        fun bind(motivo: Pedidositemseliminados) {
            // feliminacion is parsed as an ISO 8601 UTC string. The result is asserted non-null
            // with !! before it is formatted for display.
            tvFecha.text = Globales.toFechaCortaTicket(fecha = Globales.fromISO8601UTC(motivo.feliminacion)!!)
            // imesa is turned into text with toString() because TextView.text needs a
            // CharSequence.
            tvMesa.text = motivo.imesa.toString()
            tvLinea.text = motivo.slinea
            tvMotivos.text = motivo.idmotivo
            tvOperador.text = motivo.soperador
            tvVendedor.text = motivo.svendedor
        }
    }
}
