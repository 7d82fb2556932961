/*
 * A RecyclerView adapter that shows sale tables as colour-coded cards in a grid and lets the user
 * pick one. setMesas stores the full list and clears the filter, and filtrarMesas derives the
 * visible list from it. onBindViewHolder and the click handler both read only that filtered list.
 * Tapping a card returns the table number to MesasActivity as its result and closes it.
 */
package com.rallenix.posberry.ventastablet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.MaterialCardViewSound

class MesasAdapter internal constructor(
    private val context: Context
) : RecyclerView.Adapter<MesasAdapter.mesasViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var mesas: List<Mesa>  = emptyList() // Filtered list shown in the grid
    private var mesasOriginal: List<Mesa>  = emptyList() // Full list before filtering
    val localPOS = LocalPOS.getLocalPOS()

    inner class mesasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mesasItemView: TextView = itemView.findViewById(R.id.textView)
        val mesasMontoView: TextView = itemView.findViewById(R.id.textViewMonto)
        val mesasNombreView: TextView = itemView.findViewById(R.id.textViewNombre)
        val layoutMesas: LinearLayout = itemView.findViewById(R.id.layoutMesas)
        val constraintMesas: View = itemView.findViewById(R.id.constraintMesas)
        val labelMesa: TextView = itemView.findViewById(R.id.labelMesa)
        val tvTimer: TextView = itemView.findViewById(R.id.tvTimer)
        val ivIcono: ImageView = itemView.findViewById(R.id.ivIcono)
        val cardMesas: MaterialCardViewSound = itemView.findViewById(R.id.cardMesas)
        val cardLinea: View = itemView.findViewById(R.id.cardLinea)
        val linearTimer: LinearLayout = itemView.findViewById(R.id.linearTimer)

        init {
            // adapterPosition indexes the filtered list, so the number returned is the one on the
            // tapped card even after a search has narrowed the grid.
            itemView.setOnClickListener {
                val intent = Intent()
                intent.putExtra("mesa", mesas[adapterPosition].numero)
                (context as MesasActivity).setResult(Activity.RESULT_OK, intent)
                // The result is set before finish() so the calling screen receives the chosen
                // table.
                context.finish()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): mesasViewHolder {
        val itemView = inflater.inflate(R.layout.mesas_item_material, parent, false)
        return mesasViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: mesasViewHolder, position: Int) {
        val current = mesas[position]
        // Table number 0 is shown as the counter-sale card, with a label in place of a number and
        // no amount, name or table caption.
        if (current.numero == 0) {
            holder.mesasMontoView.text = ""
            holder.mesasItemView.text = context.getString(R.string.counter_sale)
            holder.mesasItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP,24f)
            holder.mesasNombreView.text = ""
            holder.labelMesa.visibility = View.GONE
        } else {
            holder.mesasMontoView.text = Globales.formatearMonedaDecimales(current.montoTotal)
            holder.mesasItemView.text = current.numero.toString()
            holder.mesasItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP,36f)
            holder.labelMesa.visibility = View.VISIBLE
            // Generic customer names are left blank. Both sides are compared in lower case, so
            // "Eventual" is hidden as well.
            if (current.nombre.lowercase() != "consumidor final" && current.nombre.lowercase() != "eventual") {
                holder.mesasNombreView.text = current.nombre
            } else {
                holder.mesasNombreView.text = ""
            }
        }

        // The checks run in priority order: a closed table wins over an amount, an open table with
        // a positive total counts as occupied, and any other table as free. Each branch sets every
        // colour and the timer's visibility, because recycled holders would otherwise keep the
        // previous card's look.
        if (current.cerrada) {
            holder.cardMesas.setCardBackgroundColor(Color.parseColor("#FDDA5D"))
            holder.cardMesas.strokeColor = Color.parseColor("#E0E0E0")
            holder.cardMesas.strokeWidth = 2
            holder.cardMesas.cardElevation = 0f
            holder.linearTimer.visibility = View.GONE
            holder.cardLinea.setBackgroundColor(Color.parseColor("#FFB300"))
        } else if (current.montoTotal > 0) {
            holder.cardMesas.setCardBackgroundColor(Color.parseColor("#ED5658"))
            holder.cardMesas.strokeColor = Color.parseColor("#E0E0E0")
            holder.cardMesas.strokeWidth = 2
            holder.cardMesas.cardElevation = 0f
            holder.linearTimer.visibility = View.VISIBLE
            // Elapsed minutes since the table's date. For example, 45 shows "45 min", while 135
            // gives 2 hours with 15 left over and shows "2h 15m".
            val minutos = Globales.getMinutesBetween(Globales.now(), current.fecha)
            if (minutos < 60) {
                holder.tvTimer.text = "$minutos min"
            } else {
                val horas = minutos / 60
                val minutosRestantes = minutos % 60
                holder.tvTimer.text = "${horas}h ${minutosRestantes}m"
            }
            holder.cardLinea.setBackgroundColor(Color.parseColor("#E57373"))
        } else {
            holder.cardMesas.setCardBackgroundColor(Color.parseColor("#8ADD7F"))
            holder.cardMesas.strokeColor = Color.parseColor("#E0E0E0")
            holder.cardMesas.strokeWidth = 2
            holder.cardMesas.cardElevation = 0f
            holder.linearTimer.visibility = View.GONE
            holder.cardLinea.setBackgroundColor(Color.parseColor("#81C784"))
        }
    }

    internal fun setMesas(mesas: List<Mesa> ) {
        // The full list is kept so that later searches always filter from the complete set.
        mesasOriginal = mesas
        // An empty search text is contained in every name, so every table is shown.
        filtrarMesas("")
    }

    internal fun filtrarMesas(sTexto: String) {
        mesas = mesasOriginal.filter {
            // A table matches when its name contains the text, ignoring case, or its number equals
            // the text exactly. Searching "1" matches table 1 by number but table 12 only if its
            // name contains "1".
            it.nombre.contains(sTexto, ignoreCase = true) ||
                    it.numero.toString() == sTexto
        }
        // The whole grid is redrawn because the filtered list can change in any position.
        notifyDataSetChanged()
    }

    override fun getItemCount() = mesas.size
}
