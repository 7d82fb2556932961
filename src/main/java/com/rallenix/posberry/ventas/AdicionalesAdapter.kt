package com.rallenix.posberry.ventas

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.setOnClickListenerDebounced
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows each extra with its quantity and line price. Removals change the list passed in, since the
 * adapter keeps that list rather than a copy. onAdicionalChanged runs after every quantity change
 * or removal.
 */
class AdicionalesAdapter(
    private val context: Context,
    private var adicionales: MutableList<ProductoOpcional>,
    private val onAdicionalChanged: () -> Unit
) : RecyclerView.Adapter<AdicionalesAdapter.AdicionalViewHolder>() {

    // Caché local de precios para evitar múltiples consultas a la base de datos
    private val preciosCache = mutableMapOf<String, Double>()

    inner class AdicionalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvIndicatorPlus: TextView = itemView.findViewById(R.id.tvIndicatorPlus)
        val tvCantidadAdicional: TextView = itemView.findViewById(R.id.tvCantidadAdicional)
        val tvNombreAdicional: TextView = itemView.findViewById(R.id.tvNombreAdicional)
        val tvPrecioAdicional: TextView = itemView.findViewById(R.id.tvPrecioAdicional)
        val btnDecreaseAdicional: ImageButton = itemView.findViewById(R.id.btnDecreaseAdicional)
        val btnIncreaseAdicional: ImageButton = itemView.findViewById(R.id.btnIncreaseAdicional)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdicionalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_adicional_venta, parent, false)
        return AdicionalViewHolder(view)
    }

    override fun onBindViewHolder(holder: AdicionalViewHolder, position: Int) {
        val adicional = adicionales[position]

        val simboloMoneda = LocalPOS.getLocalPOS().ssimbolomoneda ?: "$"
        holder.tvNombreAdicional.text = adicional.snombre

        // Asegurar que la cantidad mínima sea 1 cuando se selecciona el adicional
        val cantidadActual = adicional.rcantidad.toInt().coerceAtLeast(1)
        holder.tvCantidadAdicional.text = cantidadActual.toString()

        // Cargar el precio del adicional desde la base de datos usando su idproducto
        cargarPrecioAdicional(adicional, holder, simboloMoneda, cantidadActual)

        // Listener para decrementar cantidad
        holder.btnDecreaseAdicional.setOnClickListenerDebounced(
            preventDoubleClickDelay = 200,
            actionName = "DecreaseAdicional"
        ) {
            // La posición enlazada puede haber cambiado tras eliminar otros elementos
            val posicionActual = holder.adapterPosition
            // NO_POSITION means the row is being removed or is detached, so the click is ignored.
            if (posicionActual == RecyclerView.NO_POSITION) return@setOnClickListenerDebounced
            if (cantidadActual > 1) {
                // notifyItemChanged rebinds the row, so the captured quantity is refreshed before
                // the next click.
                adicional.rcantidad = (cantidadActual - 1).toDouble()
                notifyItemChanged(posicionActual)
                onAdicionalChanged.invoke()
            } else {
                // Si la cantidad es 1 y se presiona menos, eliminar el adicional
                adicionales.removeAt(posicionActual)
                notifyItemRemoved(posicionActual)
                onAdicionalChanged.invoke()
            }
        }

        // Listener para incrementar cantidad
        holder.btnIncreaseAdicional.setOnClickListenerDebounced(
            preventDoubleClickDelay = 200,
            actionName = "IncreaseAdicional"
        ) {
            val posicionActual = holder.adapterPosition
            if (posicionActual == RecyclerView.NO_POSITION) return@setOnClickListenerDebounced
            // Uses the quantity captured at bind, not rcantidad. A stored 0 is shown as 1, so
            // pressing plus stores 2.
            adicional.rcantidad = (cantidadActual + 1).toDouble()
            notifyItemChanged(posicionActual)
            onAdicionalChanged.invoke()
        }
    }

    /**
     * Carga el precio del adicional desde la base de datos en un hilo secundario
     */
    private fun cargarPrecioAdicional(
        adicional: ProductoOpcional,
        holder: AdicionalViewHolder,
        simboloMoneda: String,
        cantidad: Int
    ) {
        // Primero verificar el caché local
        val precioCacheado = preciosCache[adicional.idproducto]
        if (precioCacheado != null) {
            // The cache holds the unit price. The total is unit times quantity, for example 2.5 ×
            // 3 = 7.5.
            val precioTotal = precioCacheado * cantidad
            holder.tvPrecioAdicional.text = "$simboloMoneda${Globales.formatearDecimales(precioTotal)}"
            return
        }

        // Si no está en caché, consultar la base de datos en un hilo secundario
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val database = POSBerryRoomDatabase.getDatabase(context)
                val producto: Productos? = database?.productosDao()?.traerProducto(adicional.idproducto)

                // A missing product, price or database gives 0.0. That zero is cached too, so it
                // is not queried again until the list is replaced.
                val precio = producto?.rpreciou ?: 0.0

                // Guardar en el caché para futuras consultas
                preciosCache[adicional.idproducto] = precio

                // Views may only be touched on the main thread.
                withContext(Dispatchers.Main) {
                    val precioTotal = precio * cantidad
                    holder.tvPrecioAdicional.text = "$simboloMoneda${Globales.formatearDecimales(precioTotal)}"
                }
            } catch (e: Exception) {
                // On failure the row shows zero, but nothing is cached, so a later bind retries
                // the query.
                Log.e("AdicionalesAdapter", "Error al cargar precio del adicional ${adicional.idproducto}", e)
                withContext(Dispatchers.Main) {
                    holder.tvPrecioAdicional.text = "$simboloMoneda${Globales.formatearDecimales(0.0)}"
                }
            }
        }
    }

    override fun getItemCount(): Int = adicionales.size

    fun updateAdicionales(nuevosAdicionales: MutableList<ProductoOpcional>) {
        adicionales = nuevosAdicionales
        // Prices are re-read for the new list.
        preciosCache.clear() // Limpiar caché cuando se actualiza la lista
        notifyDataSetChanged()
    }
}
