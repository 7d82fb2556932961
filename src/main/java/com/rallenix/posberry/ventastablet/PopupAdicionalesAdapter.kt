/*
 * A RecyclerView adapter that lists optional add-on products as rows showing each name and its
 * quantity as a whole number. Every click changes `rcantidad` directly on the `ProductoOpcional`
 * held in `productos`, redraws only that row, and then runs the registered change callback.
 * Tapping a name adds one, just as the increase button does.
 */
package com.rallenix.posberry.ventastablet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.setOnClickListenerDebounced
import com.rallenix.posberry.ventas.ProductoOpcional
import com.google.android.material.button.MaterialButton

class PopupAdicionalesAdapter :
    RecyclerView.Adapter<PopupAdicionalesAdapter.PopupAdicionalesViewHolder>() {

    private var buttonSelectedListener: PopupNumerico.ButtonSelectedListener? = null

    /**
     * Replacing the list does not refresh any rows, so the caller must notify the adapter
     * afterwards.
     */
    var productos: List<ProductoOpcional> = mutableListOf()

    /**
     * Runs after every increase or decrease, once the row has been redrawn. While it is null,
     * changes update only the rows.
     */
    private var onCantidadChanged: (() -> Unit)? = null

    fun setButtonSelectedListener(buttonSelectedListener: PopupNumerico.ButtonSelectedListener) {
        this.buttonSelectedListener = buttonSelectedListener
    }

    fun setOnCantidadChangedListener(listener: () -> Unit) {
        onCantidadChanged = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupAdicionalesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_adicionales_mejorado, parent, false)
        return PopupAdicionalesViewHolder(view)
    }

    override fun onBindViewHolder(holder: PopupAdicionalesViewHolder, position: Int) {
        val producto = productos[position]

        // Obtener símbolo de moneda desde LocalPOS
        val simboloMoneda = LocalPOS.getLocalPOS().ssimbolomoneda

        // Configurar vistas
        holder.tvNombre.text = producto.snombre

        // Cantidad como número entero (sin decimales)
        val cantidadInt = producto.rcantidad.toInt()
        holder.tvCantidad.text = cantidadInt.toString()

        // Sin precio: solo se muestran nombre y cantidad
        holder.tvPrecio.text = ""

        // Función compartida para incrementar cantidad
        val aumentarConFeedback: () -> Unit = {
            producto.rcantidad += 1.0
            notifyItemChanged(position)
            onCantidadChanged?.invoke()
        }

        holder.btnDecrease.setOnClickListenerDebounced(200L, "DecreaseAdicionalPopup") {
            // This check stops the quantity from going below zero: at 0 a click does nothing, and
            // at 1 it drops to 0.
            if (producto.rcantidad > 0.0) {
                producto.rcantidad -= 1.0
                notifyItemChanged(position)
                onCantidadChanged?.invoke()
            }
        }

        holder.btnIncrease.setOnClickListenerDebounced(200L, "IncreaseAdicionalPopup") {
            aumentarConFeedback()
        }

        // Tapping the name gives a larger target for adding one unit.
        holder.tvNombre.setOnClickListenerDebounced(200L, "NombreAdicionalPopup") {
            aumentarConFeedback()
        }

        // Deshabilitar botón decrease si cantidad es 0
        holder.btnDecrease.isEnabled = cantidadInt > 0
        // The enabled state follows the shown integer, so a quantity of 0.4 shows "0" and dims the
        // button to 0.3 alpha.
        holder.btnDecrease.alpha = if (cantidadInt > 0) 1.0f else 0.3f
    }

    override fun getItemCount(): Int = productos.size

    /**
     * The holder looks up its views once, when the row is created, and every later bind reuses
     * them.
     */
    class PopupAdicionalesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvNombre: TextView = itemView.findViewById(R.id.tvNombreAdicional)
        val tvCantidad: TextView = itemView.findViewById(R.id.tvCantidadAdicional)
        val tvPrecio: TextView = itemView.findViewById(R.id.tvPrecioAdicional)
        val btnDecrease: MaterialButton = itemView.findViewById(R.id.btnDecreaseAdicional)
        val btnIncrease: MaterialButton = itemView.findViewById(R.id.btnIncreaseAdicional)
    }
}
