/*
 * Shows a list of MostrarPedidos orders in a RecyclerView and keeps one selected order, tracked by
 * its id. setPedidos replaces the list and clears the selection. A row click or seleccionarPrimero
 * tells the listener and, if the id changed, stores it and rebinds every row. onBindViewHolder
 * works out each row's text, strike-through, icon tint and colors from the order's fields. The
 * selected row gets a lightened theme primary color, and the other rows alternate even and odd
 * colors.
 */
package com.rallenix.posberry.pedidos

import android.content.Context
import android.graphics.Paint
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

class PedidosListAdapter internal constructor(context: Context) :
    RecyclerView.Adapter<PedidosListAdapter.PedidosViewHolder>() {

    /**
     * Optional. Without a listener, clicks and seleccionarPrimero still update the highlighted
     * row.
     */
    private var pedidoSelectedListener: PedidoSelectedListener? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var pedidos: List<MostrarPedidos> = emptyList()
    private val context: Context = context
    /**
     * Compared with each order's id in onBindViewHolder to decide which row is highlighted.
     * setPedidos resets it.
     */
    private var idPedidoSeleccionado: String = ""


    /**
     * The views are looked up as nullable, so binding skips any that a layout lacks. The icon view
     * is the exception: it is dereferenced with !! when it is tinted.
     */
    inner class PedidosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewCliente: TextView? = itemView.findViewById(R.id.textViewCliente)
        val textViewTotal: TextView? = itemView.findViewById(R.id.textViewTotal)
        val textViewNumero: TextView? = itemView.findViewById(R.id.textViewNumero)
        val textViewFechayHora: TextView? = itemView.findViewById(R.id.textViewFechayHora)
        val imageViewIconoPedidos: ImageView? = itemView.findViewById(R.id.imageViewIconoDelivery)

        init {
            itemView.setOnClickListener { click() }
        }

        fun click() {
            if (pedidoSelectedListener != null) {
                // adapterPosition is NO_POSITION while the row is being removed or the data is
                // pending a layout. Indexing pedidos with it would throw.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    pedidoSelectedListener!!.onPedidoSelected(pedidos[adapterPosition])
                }
            }

            // The id is asserted non-null, so an order without an id makes a click throw. Clicking
            // the row that is already selected notifies the listener but skips the refresh.
            if (adapterPosition != RecyclerView.NO_POSITION && idPedidoSeleccionado != pedidos[adapterPosition].id!!) {
                idPedidoSeleccionado = pedidos[adapterPosition].id!!
                // A full refresh is needed because the previously highlighted row is somewhere
                // else in the list and must go back to its even or odd colors.
                notifyDataSetChanged() // Refresca el resaltado de todas las filas.
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PedidosViewHolder {
        val itemView = inflater.inflate(R.layout.recyclerview_pedidos_list, parent, false)
        return PedidosViewHolder(itemView)
    }
    /**
     * Sets or clears only the strike-through bit and keeps the other paint flags. Recycled views
     * keep their old flags, so binding must call this both ways.
     */
    fun TextView.showStrikeThrough(show: Boolean) {
        paintFlags = if (show) {
            paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }
    override fun onBindViewHolder(holder: PedidosViewHolder, position: Int) {
        val pedidos = pedidos[position]
        // A null direccion still leaves a trailing space after the client name.
        holder.textViewCliente?.text = pedidos.cliente + " "+(pedidos.direccion?:"")
        holder.textViewTotal?.text = Globales.formatearMonedaDecimales( pedidos.total?:0.0)


        // Si no hay texto propio para el origen, se usa el estado del pedido.
        var strEstado = estados(pedidos.iorigen?:0, pedidos.iestado?:0)
        // estados only has text for origin 3 with states -1, 0, 1 and 2. For example, iorigen 1
        // with estado "listo" shows "listo".
        if (strEstado.isEmpty()) {
            strEstado = pedidos.estado?:""
        }

        // Example: origen "web", iorigen 3, iestado 2 gives "WEB enviado". A null origen prints as
        // "NULL".
        holder.textViewNumero?.text = "${pedidos.origen.toString().uppercase(Locale.ROOT)} $strEstado"

        // Takes characters 0–9 and 11–15 of fecha. A yyyy-MM-ddTHH:mm:ss value gives the date plus
        // HH:mm. A string shorter than 16 characters throws.
        holder.textViewFechayHora?.text =
            "${pedidos.fecha.toString().substring(0, 10)} ${pedidos.fecha.toString().substring(11, 16)}"

        // Se realiza el tachado del pedido según su estado.
        if (pedidos.iestado != null && pedidos.iestado == 11) {
            // Only state 11 is struck through. The else branch clears the flag explicitly so a
            // recycled view does not keep it.
            holder.textViewCliente?.showStrikeThrough(true)
            holder.textViewTotal?.showStrikeThrough(true)
            holder.textViewNumero?.showStrikeThrough(true)
            holder.textViewFechayHora?.showStrikeThrough(true)
        } else {
            holder.textViewCliente?.showStrikeThrough(false)
            holder.textViewTotal?.showStrikeThrough(false)
            holder.textViewNumero?.showStrikeThrough(false)
            holder.textViewFechayHora?.showStrikeThrough(false)
        }


        // Color del icono según el estado del pedido.
        when (pedidos.iestado) {
            -1, 5 -> holder.imageViewIconoPedidos!!.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.md_red_400
                )
            )
            0, 4 -> holder.imageViewIconoPedidos!!.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.md_red_100
                )
            )
            1, 6, 7 -> holder.imageViewIconoPedidos!!.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.md_yellow_200
                )
            )
            2, 3 -> holder.imageViewIconoPedidos!!.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.md_green_200
                )
            )

            // States not listed here, including 11 and a null iestado, fall through to the black
            // tint.
            10 -> {
                holder.imageViewIconoPedidos!!.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.md_green_400
                    )
                )
            }
            else -> holder.imageViewIconoPedidos!!.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.md_black_1000
                )
            )
        }

        // If either the selected id or the order's id is null, no row is highlighted. After
        // setPedidos, no row matches until a selection is made.
        if (idPedidoSeleccionado == pedidos.id) {
            val typedValue = TypedValue()
            // With resolveRefs true, typedValue.data holds the final color int rather than a
            // resource reference.
            context.theme.resolveAttribute(
                android.R.attr.colorPrimary,
                typedValue,
                true
            ) // Obtiene el color primario

            val colorPrimary = typedValue.data
            val lightColor = Globales.lightenColor(colorPrimary) // Aclara el color primario
            holder.itemView.setBackgroundColor(lightColor)
            // Both branches set the text color of all four views so a recycled row never keeps a
            // color meant for the other state.
            val textColor = Globales.getContrastTextColor(lightColor) // Determina el color del texto
            holder.textViewCliente?.setTextColor(textColor)
            holder.textViewTotal?.setTextColor(textColor)
            holder.textViewNumero?.setTextColor(textColor)
            holder.textViewFechayHora?.setTextColor(textColor)
        } else {
            // Parity follows the adapter position, so the stripes stay regular however the list is
            // filled.
            if (position % 2 == 0) {
                // Es una fila par
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorRowEven
                    )
                )
            } else {
                // Es una fila impar
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorRowOdd
                    )
                )
            }
            val primaryColor =
                ContextCompat.getColor(context, R.color.primaryTextColor) // Obtiene el color de texto primario
            holder.textViewCliente?.setTextColor(primaryColor)
            holder.textViewTotal?.setTextColor(primaryColor)
            holder.textViewNumero?.setTextColor(primaryColor)
            holder.textViewFechayHora?.setTextColor(primaryColor)


        }

    }

    /**
     * Maps a numeric origin and state to a display word. Any other combination returns "", and the
     * caller then falls back to the order's own estado text.
     */
    fun estados(origen: Int, estado: Int) :String {
        var strEstado = ""
        // Solo el origen 3 tiene textos de estado propios; el resto devuelve vacío.
        when (origen) {
            3 -> {
                when (estado) {
                    0 -> strEstado = "pendiente"
                    2 -> strEstado = "enviado"
                    1 -> strEstado = "aceptado"
                    -1 -> strEstado = "Rechazado"
                    else -> strEstado = ""
                }
            }
            else -> strEstado = ""
        }
        return strEstado
    }

    internal fun setPedidos(pedidos: List<MostrarPedidos>) {
        this.pedidos = pedidos
        // Clearing the selection here stops an id from the previous list from highlighting a row
        // in the new one.
        this.idPedidoSeleccionado = "" // resetear el ID de pedido seleccionado

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pedidos.size
    }

    fun setPedidoSelectedListener(pedidoSelectedListener: PedidoSelectedListener) {
        this.pedidoSelectedListener = pedidoSelectedListener
    }
    /**
     * Throws on an empty list, so callers must check that pedidos has at least one entry first.
     * Like a click, it always notifies the listener but only refreshes when the selection changes.
     */
    fun seleccionarPrimero() {
        if (pedidoSelectedListener != null) {
            pedidoSelectedListener!!.onPedidoSelected(pedidos[0])
        }
        if (idPedidoSeleccionado != pedidos[0].id!!) {
            idPedidoSeleccionado = pedidos[0].id!!
            notifyDataSetChanged()
        }
    }

    /**
     * Called with the tapped or first order, before the highlight is refreshed.
     */
    interface PedidoSelectedListener {
        fun onPedidoSelected(pedido: MostrarPedidos)
    }
}
