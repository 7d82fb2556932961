/*
 * Displays per-table statistics in a RecyclerView. setMesas swaps in a whole new list and requests
 * a full rebind. onBindViewHolder then reads the current list and formats each row's table number,
 * order count and average time.
 */
package com.rallenix.posberry.kvsanalytics.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.database.MesaEstadistica

class MesasAdapter : RecyclerView.Adapter<MesasAdapter.ViewHolder>() {

    private var mesas = listOf<MesaEstadistica>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mesa_estadistica, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mesa = mesas[position]

        // A null table number is shown as "Mesa 0".
        holder.tvNumeroMesa.text = "Mesa ${mesa.numeroMesa ?: 0}"
        holder.tvTotalPedidos.text = "${mesa.totalPedidos} pedidos"

        // The average is treated as seconds, with null counting as 0, and is split into whole
        // minutes and leftover seconds. For example, 125.7 becomes "2:05 min promedio".
        val avgTiempo = mesa.avgTiempo ?: 0.0
        val minutos = (avgTiempo / 60).toInt()
        val segundos = (avgTiempo % 60).toInt()
        holder.tvTiempoPromedio.text = "%d:%02d min promedio".format(minutos, segundos)
    }

    override fun getItemCount() = mesas.size

    fun setMesas(nuevasMesas: List<MesaEstadistica>) {
        mesas = nuevasMesas
        // This notifies for the whole data set, so every visible row is rebound from the new list.
        notifyDataSetChanged()
    }

    /**
     * The three TextViews are looked up once per created holder, so binding never searches the
     * view tree again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNumeroMesa: TextView = itemView.findViewById(R.id.tvNumeroMesa)
        val tvTotalPedidos: TextView = itemView.findViewById(R.id.tvTotalPedidos)
        val tvTiempoPromedio: TextView = itemView.findViewById(R.id.tvTiempoPromedio)
    }
}
