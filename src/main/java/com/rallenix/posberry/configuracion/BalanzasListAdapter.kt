/*
 * Shows a list of scale configurations in a RecyclerView, with each row giving its connection and
 * its name. Tapping a row opens ConfiguracionNuevaBalanzaActivity with that configuration's id as
 * the "id" extra. The whole list is replaced through setList, which redraws every row.
 */
package com.rallenix.posberry.configuracion

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R

class BalanzasListAdapter(private val context: Context) :
    RecyclerView.Adapter<BalanzasListAdapter.BalanzasViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts empty, so no rows show until setList is called.
     */
    private var list = listOf<BalanzaConfig>()
    inner class BalanzasViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val usbItemView: TextView = itemView.findViewById(R.id.textView)
        val usbItemViewNombre: TextView = itemView.findViewById(R.id.textViewNombre)
        init{
            itemView.setOnClickListener {
                val intent =
                    Intent(itemView.context, ConfiguracionNuevaBalanzaActivity::class.java)
                // adapterPosition is read when the click happens, so the id comes from the row's
                // current position rather than the position it was bound at.
                intent.putExtra("id", list[adapterPosition].id)
                ContextCompat.startActivity(itemView.context, intent, null)
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanzasViewHolder {
        val itemView: View = inflater.inflate(R.layout.recyclerview_usb, parent, false)
        return BalanzasViewHolder(itemView)
    }
    override fun onBindViewHolder(holder: BalanzasViewHolder, position: Int) {
        holder.usbItemView.text = list[position].conexion
        holder.usbItemViewNombre.text = list[position].nombre
    }
    internal fun setList(listBalanzasConfig: List<BalanzaConfig>){
        list = listBalanzasConfig
        // Every row is redrawn, because the list is swapped whole with no per-item comparison.
        notifyDataSetChanged()
    }
    override fun getItemCount() = list.size


}
