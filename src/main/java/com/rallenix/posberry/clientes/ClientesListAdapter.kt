/*
 * Binds a list of clients to RecyclerView rows and tracks one selected client by id. A tap on a
 * row first tells the registered ClienteSelectedListener, then stores that client's id and rebinds
 * all rows. onBindViewHolder then highlights the row whose id matches. setClientes replaces the
 * shown list without touching the selection, so a selected client that survives a new filter stays
 * highlighted. Each row also shows a colour stripe taken from the client's own colour string.
 */
package com.rallenix.posberry.clientes

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.databinding.RecyclerviewClienteItemBinding

class ClientesListAdapter(private val context: Context) :
    RecyclerView.Adapter<ClientesListAdapter.ClientesViewHolder>() {
    /**
     * Null until setClienteSelectedListener is called; taps still change the selection without it.
     */
    private var clienteSelectedListener: ClienteSelectedListener? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Replaced only through setClientes, which also redraws the rows. onBindViewHolder and click
     * both index it by position.
     */
    private var clientes: List<Clientes> = listOf()
    /**
     * Id of the highlighted client, compared against each bound client's id.
     */
    private var idClienteSeleccionado = ""

    /**
     * Rellena cada item (fila) con datos del cliente.
     *
     * Si el cliente es el seleccionado lo pinta con el color primario aclarado
     * @param holder ClientesViewHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: ClientesViewHolder, position: Int) {
        val client = clientes[position]
        // Datos Generales
        holder.clienteItemView?.text = client.srazonsocial
        holder.categoriaItemView?.text = client.scondicioniva
        // Shown as the localized label, a colon, and then scodcliente.
        holder.codigoItemView?.text = context.getString(R.string.new_customer_code) + ": " + client.scodcliente

        // DNI si hay documento, si no CUIT
        if (!client.sdocumento.isNullOrEmpty()) {
            holder.cuitItemView?.text = "DNI: " + client.sdocumento
        } else {
            holder.cuitItemView?.text = context.getString(R.string.tributaryId, client.scuit)
        }
        val typedValue = TypedValue()
        if (idClienteSeleccionado == client.id) {
            // With resolveRefs true, the theme attribute resolves to the colour value itself in
            // typedValue.data. That value is lightened and paired with a contrasting text colour.
            context.theme.resolveAttribute(
                android.R.attr.colorPrimary,
                typedValue,
                true
            )
            val colorPrimary = typedValue.data

            val color = Globales.lightenColor(colorPrimary)
            holder.itemView.setBackgroundColor(color)
            val contrastTextColor = Globales.getContrastTextColor(color)

            holder.clienteItemView?.setTextColor(contrastTextColor)
            holder.categoriaItemView?.setTextColor(contrastTextColor)
            holder.codigoItemView?.setTextColor(contrastTextColor)
            holder.cuitItemView?.setTextColor(contrastTextColor)
        } else {
            // Background and text colours are both set on every bind, because holders are recycled
            // and a view last used for the selected row would otherwise keep its highlight
            // colours. Unselected rows alternate by position, so after a filter the pattern
            // follows the new positions.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.colorRowEven)
                )
            } else {
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.colorRowOdd)
                )
            }
            // Restaurar color de texto predeterminado
            holder.clienteItemView?.setTextColor(
                ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.categoriaItemView?.setTextColor(
                ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.codigoItemView?.setTextColor(
                ContextCompat.getColor(context, R.color.primaryTextColor))
            holder.cuitItemView?.setTextColor(
                ContextCompat.getColor(context, R.color.primaryTextColor))
        }
        // Strings shorter than 7 characters fall back to white without being parsed. A longer
        // string that Color.parseColor rejects, such as "#GGGGGG", throws IllegalArgumentException
        // and also ends in white.
        try {
            val color = client.scolor
            if (!color.isNullOrEmpty() && color.length >= 7) { // Verifica longitud mínima para '#RRGGBB'
                holder.colorIndicator?.setBackgroundColor(Color.parseColor(color))
            } else {
                holder.colorIndicator?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
        } catch (e: IllegalArgumentException) {
            holder.colorIndicator?.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    internal fun setClientes(clientes: List<Clientes>) {
        this.clientes = clientes
        // Rebinds every row, since the new list may differ at any position.
        notifyDataSetChanged()
    }

    internal fun quitarSeleccion() {
        // Clears the stored id and rebinds every row, so the highlight is recomputed on the next
        // bind.
        idClienteSeleccionado = ""
        notifyDataSetChanged()
    }

    override fun getItemCount() = clientes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientesViewHolder {
        val binding = RecyclerviewClienteItemBinding.inflate(inflater, parent, false)
        return ClientesViewHolder(binding)
    }

    /**
     * Inner, so click can read the adapter's list, listener and selected id.
     */
    inner class ClientesViewHolder(private val binding: RecyclerviewClienteItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val clienteItemView: TextView?
            get() = binding.textView

        val categoriaItemView: TextView?
            get() = binding.textViewCategoria

        val codigoItemView: TextView?
            get() = binding.textViewCodigo

        val cuitItemView: TextView?
            get() = binding.textViewCUIT

        val colorIndicator: View?
            get() = binding.colorIndicator

        init {
            itemView.setOnClickListener { v: View ->
                click()
            }
        }

        fun click() {
            // adapterPosition is NO_POSITION while the item is being removed, or while the data
            // has changed and layout has not run yet. In that case the tap is ignored.
            if (clienteSelectedListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                clienteSelectedListener!!.onClienteSelected(clientes[adapterPosition])
            }
            // Redraws only when the tapped client differs from the selected one. A second tap on
            // the highlighted row notifies the listener again but changes nothing on screen.
            if (adapterPosition != RecyclerView.NO_POSITION && idClienteSeleccionado != clientes[adapterPosition].id!!) {
                idClienteSeleccionado = clientes[adapterPosition].id!!
                notifyDataSetChanged()
            }
        }
    }


    interface ClienteSelectedListener {
        fun onClienteSelected(cliente: Clientes)
    }

    fun setClienteSelectedListener(clienteSelectedListener: ClienteSelectedListener) {
        this.clienteSelectedListener = clienteSelectedListener
    }
}
