/*
 * Lists Clientes in a dropdown and narrows them with a word-based search over the business name.
 * The full list lives in clientes, while the rows shown come from clientesFiltrados, which
 * setClientes and filter rebuild. The filtered list stays null until one of those two runs, so
 * that has to happen before the list is laid out. Tapping a row, or confirming with done, passes
 * that row's position in the filtered list and its Clientes to the ClientesSelectedListener.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.databinding.RecyclerviewClienteItemBinding

class ClientesDropdownAdapter(private var clientes: List<Clientes>) :
    RecyclerView.Adapter<ClientesDropdownAdapter.ClientesViewHolder>() {

    private var clientesFiltrados: List<Clientes>? = null
    private var clientesSelectedListener: ClientesSelectedListener? = null

    interface ClientesSelectedListener {
        fun onClienteSelected(position: Int, clientes: Clientes)
    }

    class ClientesViewHolder(private val binding: RecyclerviewClienteItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun getClienteItemView(): TextView = binding.textView
        fun getCategoriaItemView(): TextView = binding.textViewCategoria
        fun getCodigoItemView(): TextView = binding.textViewCodigo
        fun getCuitItemView(): TextView = binding.textViewCUIT
        fun getColorIndicator(): View = binding.colorIndicator
    }

    fun setClienteSelectedListener(productosSelectedListener:ClientesSelectedListener){
        this.clientesSelectedListener = productosSelectedListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientesViewHolder {
        val binding = RecyclerviewClienteItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ClientesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClientesViewHolder, position: Int) {
        val context = holder.itemView.context
        // Positions index the filtered list, not the full clientes list.
        val currentProduct = clientesFiltrados!![position]
        holder.getClienteItemView().text = currentProduct.srazonsocial
        holder.getCategoriaItemView().text = currentProduct.scondicioniva
        holder.getCodigoItemView().text = context.getString(R.string.new_customer_code)+": "+currentProduct.scodcliente
        // The fiscal id line shows the formatted scuit only when there is no document; otherwise
        // it shows the document prefixed with "DNI: ".
        if(currentProduct.sdocumento.isNullOrEmpty()){
            holder.getCuitItemView().text = context.getString(R.string.tributaryId,currentProduct.scuit)
        }else{
            holder.getCuitItemView().text = "DNI: "+currentProduct.sdocumento
        }

        // Listener para manejar clics
        holder.itemView.setOnClickListener {
            // position and currentProduct are the values captured when this row was bound.
            clientesSelectedListener?.onClienteSelected(position, currentProduct)
        }

        // Configurar el color directamente en el indicador
        try {
            // Values shorter than 7 characters, such as "#FFF", give white. A value like "#1E88E5"
            // is passed to Color.parseColor, and any string that parseColor rejects throws
            // IllegalArgumentException, which is caught below so the indicator also falls back to
            // white.
            currentProduct.scolor.let { colorHex ->
                if (colorHex.isNullOrEmpty() || colorHex.length < 7) {
                    // Color blanco si el valor de scolor no es válido
                    holder.getColorIndicator().setBackgroundColor(Color.parseColor("#FFFFFF"))
                } else {
                    // Configura el color si el código hexadecimal es válido
                    holder.getColorIndicator().setBackgroundColor(Color.parseColor(colorHex))
                }
            }
        } catch (e: IllegalArgumentException) {
            // En caso de error al analizar el color, configura blanco
            holder.getColorIndicator().setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    override fun getItemCount(): Int {
        return clientesFiltrados!!.size
    }

    fun setClientes(clientes: List<Clientes>) {
        this.clientes = clientes
        filter("")
    }


    fun filter(txt: String) {
        // Every space-separated word must appear in srazonsocial, ignoring case, so "jua per"
        // keeps "Juan Perez". An empty search gives a single empty word, which every name
        // contains, so filter("") shows all clients. Doubled spaces likewise produce empty words
        // that match every name.
        val txtSeparados = txt.split(" ")
        this.clientesFiltrados = this.clientes.filter { cli ->
            var flag = true
            txtSeparados.forEach {
                if (!cli.srazonsocial.contains(it, true)) {
                    flag = false
                    // This only ends the lambda call for the current word, so later words are
                    // still checked, but flag can no longer turn back to true.
                    return@forEach
                }
            }
            flag
        }
        notifyDataSetChanged()
    }

    fun done() {
        // Reports the first filtered client with position 0; when nothing matches, no listener
        // call is made.
        val clientes = this.clientesFiltrados!!
        if (clientes.isNotEmpty())
            clientesSelectedListener?.onClienteSelected(0, clientes[0])
    }
}
