/*
 * Renders each seller as an "apellido, nombre" row and, when the host activity was opened with
 * request code 10, turns a tap into a picked result. VendedoresActivity supplies the already
 * filtered list through setVendedores and is cast back from context on each click, so this adapter
 * only works inside that activity.
 */
package com.rallenix.posberry.vendedores

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Vendedores

class VendedoresListAdapter internal constructor(
    private val context: Context
) : RecyclerView.Adapter<VendedoresListAdapter.VendedoresViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Replaced as a whole by setVendedores; adapterPosition indexes into this list.
     */
    private var vendedores = emptyList<Vendedores>() // Cached copy of vendedores

    inner class VendedoresViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vendedorItemView: TextView = itemView.findViewById(R.id.textView)

        init {
            itemView.setOnClickListener{
                // Read at click time from the host's intent; any value other than 10 leaves the
                // tap with only a log line.
                val requestCode =
                    (context as VendedoresActivity).requestCode()
                Log.d("REQ", requestCode.toString())
                if(requestCode == 10){
                    Log.d("VEND", "onClick: ${vendedores.get(adapterPosition).sapellido}")
                    val returnIntent = Intent()
                    // The seller's id goes back under the "id" extra, and finishing the activity
                    // hands it to the activity that started this one for a result.
                    returnIntent.putExtra("id",vendedores.get(adapterPosition).id)
                    context.setResult(Activity.RESULT_OK, returnIntent)
                    context.finish()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendedoresViewHolder {
        val itemView = inflater.inflate(R.layout.recyclerview_vendedor_item, parent, false)
        return VendedoresViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: VendedoresViewHolder, position: Int) {
        val vendedor = vendedores[position]
        holder.vendedorItemView.text = vendedor.sapellido + ", " + vendedor.snombre
    }

    internal fun setVendedores(vendedores: List<Vendedores>) {
        this.vendedores = vendedores
        // Redraws every row, since no per-item change information is worked out.
        notifyDataSetChanged()
    }

    override fun getItemCount() = vendedores.size
}
