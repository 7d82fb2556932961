/*
 * Lists Clover printers by uuid and name, using the same row layout as the scale list. Tapping a
 * row puts that printer's uuid into a result intent as the "uuid" extra, sets RESULT_OK on the
 * hosting CloverListActivity and finishes it. The adapter must therefore be built with that
 * activity as its context.
 */
package com.rallenix.posberry.configuracion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.clover.sdk.v1.printer.Printer

class CloverListAdapter(private val context: Context) :
    RecyclerView.Adapter<CloverListAdapter.CloverViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var list = listOf<Printer>()

    inner class CloverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cloverItemView: TextView = itemView.findViewById(R.id.textView)
        val cloverItemViewNombre: TextView = itemView.findViewById(R.id.textViewNombre)

        init {
            itemView.setOnClickListener {
                val intent = Intent()
                intent.putExtra("uuid", list[adapterPosition].uuid)
                (context as CloverListActivity).setResult(Activity.RESULT_OK, intent)
                context.finish()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloverViewHolder {
        val itemView: View = inflater.inflate(R.layout.recyclerview_usb, parent, false)
        return CloverViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CloverViewHolder, position: Int) {
        holder.cloverItemView.text = list[position].uuid
        holder.cloverItemViewNombre.text = list[position].name
    }

    internal fun setList(listPrinter: List<Printer>) {
        // Replaces the list reference and redraws every row.
        list = listPrinter
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size


}
