/*
 * Shows delivery orders in a RecyclerView and keeps one row selected by order id. setDelivery
 * replaces the list and clears the selection. A row tap or seleccionarPrimero passes the order to
 * the listener, stores its id and rebinds every row. onBindViewHolder tints the status icon
 * according to iestado. It paints the selected row in a lightened theme primary color with
 * contrasting text, and other rows in alternating even/odd colors.
 */
package com.rallenix.posberry.delivery

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import java.util.Locale

class DeliveryListAdapter(
    private val context: Context
) : RecyclerView.Adapter<DeliveryListAdapter.DeliveryViewHolder> () {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var delivery : List<MostrarDelivery> = emptyList()
    private var deliverySelectedListener : DeliverySelectedListener? = null
    /**
     * An empty string means nothing is selected; onBindViewHolder compares it with each item's id.
     */
    private var idDeliverySeleccionado : String = ""

    interface DeliverySelectedListener {
        fun onPedidoSelected(delivery: MostrarDelivery)
    }

    /**
     * Declared inner so the click handler can read the adapter's list, listener and selected id.
     */
    inner  class DeliveryViewHolder(itemView: View) : RecyclerView.ViewHolder (itemView) {
        val textViewCliente : TextView? = itemView.findViewById(R.id.textViewCliente)
        val textViewTotal : TextView? = itemView.findViewById(R.id.textViewTotal)
        val textViewNumero : TextView? = itemView.findViewById(R.id.textViewNumero)
        val textViewFechayHora : TextView? = itemView.findViewById(R.id.textViewFechayHora)
        val imageViewIconoEstado : ImageView? = itemView.findViewById(R.id.imageViewIconoDelivery)


        init {
            itemView.setOnClickListener{click()}
        }

        /**
         * The listener is called even when the tapped row is already selected, but rows are only
         * rebound when the id actually changes.
         */
        fun click(){
            if ((deliverySelectedListener != null) && ( adapterPosition != RecyclerView.NO_POSITION)) {
                deliverySelectedListener?.onPedidoSelected(delivery[adapterPosition])
            }

            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (idDeliverySeleccionado != delivery[adapterPosition].id!! )
                { idDeliverySeleccionado = delivery[adapterPosition].id!!
                    // A full rebind is needed so the previously highlighted row also gets its
                    // normal colors back.
                    notifyDataSetChanged()}
            }
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : DeliveryListAdapter.DeliveryViewHolder {

        val view = inflater.inflate(R.layout.recyclerview_delivery_list, parent, false)

    return DeliveryViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeliveryListAdapter.DeliveryViewHolder, position: Int) {
        val current = delivery[position]

        // A null direccion adds nothing after the client name.
        holder.textViewCliente?.text = "${current.cliente} ${current.direccion?:""}"
        holder.textViewTotal?.text = Globales.formatearMonedaDecimales( current.total?:0.0)
        holder.textViewNumero?.text = "${current.origen.toString().uppercase(Locale.getDefault())} ${current.estado?:""}"
        // fecha keeps characters 0 to 9 and 11 to 15, dropping the separator at index 10; an order
        // not yet prepared has no fecha and shows none.
        holder.textViewFechayHora?.text =  current.fecha?.let { "${it.substring(0,10)} ${it.substring(11,16)}" } ?: ""

        // Status code to icon tint: for example, iestado 6 gives yellow 200 and 10 gives green
        // 400. Any code not listed, including null, falls to white.
        val icono : Int =  when (current.iestado)    {
            0,4 -> {R.color.md_red_100}
            1,6,7 ->{R.color.md_yellow_200}
            2,3 -> {R.color.md_green_200}
            10 -> {R.color.md_green_400}
            -1,5 -> {R.color.md_red_400}
            else -> {R.color.md_white_1000} }
        holder.imageViewIconoEstado!!.setColorFilter(ContextCompat.getColor(context, icono))

        // For example, after tapping the order with id "7", only the row whose id equals "7" takes
        // this branch.
        if (idDeliverySeleccionado == current.id) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
            val colorPrimary = typedValue.data
            // The text color is picked from the lightened background so labels stay readable on
            // the highlight.
            val suavecolor = Globales.lightenColor(colorPrimary)
            holder.itemView.setBackgroundColor(suavecolor)
            val colorTextSeleccionado = Globales.getContrastTextColor(suavecolor)
            holder.textViewCliente?.setTextColor(colorTextSeleccionado)
            holder.textViewTotal?.setTextColor(colorTextSeleccionado)
            holder.textViewNumero?.setTextColor(colorTextSeleccionado)
            holder.textViewFechayHora?.setTextColor(colorTextSeleccionado)
        } else {
            // Usar colores por filas normales
            if (position % 2 == 0) {
                // Position 0 gets colorRowEven and position 1 gets colorRowOdd, alternating down
                // the list.
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowEven))
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRowOdd))
            }
            // Text color is reset explicitly because a recycled holder may still carry the
            // selected-row text color.
            val colorTextNormal = ContextCompat.getColor(context, R.color.primaryTextColor)
            holder.textViewCliente?.setTextColor(colorTextNormal)
            holder.textViewTotal?.setTextColor(colorTextNormal)
            holder.textViewNumero?.setTextColor(colorTextNormal)
            holder.textViewFechayHora?.setTextColor(colorTextNormal)
        }    }

    fun setDelivery(delivery : List<MostrarDelivery>) {
        this.delivery = delivery
        // The selection is cleared because the old id may not exist in the new list.
        this.idDeliverySeleccionado = ""
        notifyDataSetChanged()
    }

    override  fun getItemCount()= delivery.size

    fun setPedidoSelectedListener( deliverySelectedListener: DeliverySelectedListener)  {
        this.deliverySelectedListener = deliverySelectedListener
    }

    /**
     * Reads delivery[0] directly, so the list must hold at least one item before this is called.
     */
    fun seleccionarPrimero() {

       if (deliverySelectedListener != null) {
           deliverySelectedListener?.onPedidoSelected(this.delivery[0])            }

        // Rebinds only when the first item isn't already the selected one, mirroring the click
        // handler.
        if (idDeliverySeleccionado != delivery[0].id!!) {
            idDeliverySeleccionado = delivery[0].id!!
            notifyDataSetChanged()
        }
    }


}
