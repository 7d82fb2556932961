/*
 * Shows optional items as rows with a checkbox, holding each item's name and active state, and an
 * editable quantity; user changes are written straight into the ProductoOpcional objects it holds.
 * Each checkbox tap or text edit updates activo or rcantidad, then passes the item to
 * onChangeOpcionalAdicional on the listener, if one is set. setProductos swaps the list and
 * redraws every row.
 */
package com.rallenix.posberry.productos

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.ProductoOpcional

class ProductosOpcionalesAdapter(
    private var productos: List<ProductoOpcional>
) : RecyclerView.Adapter<ProductosOpcionalesAdapter.PopupOpcionalesViewHolder>()  {

    private var nuevoProductoListener: NuevoProductoActivity.NuevoProductoListener? = null

    class PopupOpcionalesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        val editText: EditText = itemView.findViewById(R.id.editText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupOpcionalesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_productos_opcionales, parent, false)
        return PopupOpcionalesViewHolder(view)
    }

    override fun onBindViewHolder(holder: PopupOpcionalesViewHolder, position: Int) {
        val producto = productos[position]

        val opcional = producto


        holder.checkBox.isChecked = opcional.activo
        holder.checkBox.text = opcional.snombre
        // The listener is set again on every bind, so a tap updates the item this row shows now,
        // not the one it showed before being recycled.
        holder.checkBox.setOnClickListener { view ->
            opcional.activo = (view as CheckBox).isChecked
            nuevoProductoListener?.onChangeOpcionalAdicional(opcional)
        }
         (holder.editText.tag as? TextWatcher)?.let { holder.editText.removeTextChangedListener(it) }
         holder.editText.setText(opcional.rcantidad.toString())
        holder.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Convertir el texto a double
                val textValue = p0.toString().toDoubleOrNull() ?: 0.0
                opcional.rcantidad = textValue
                nuevoProductoListener?.onChangeOpcionalAdicional(opcional)
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

        }.also { holder.editText.tag = it })
    }

    override fun getItemCount(): Int {
        return productos.size
    }

    fun setProductos(productos: List<ProductoOpcional>) {
        this.productos = productos
        notifyDataSetChanged()
    }
    fun setNuevoProductoListener(nuevoProductoListener: NuevoProductoActivity.NuevoProductoListener) {
        this.nuevoProductoListener = nuevoProductoListener
    }
}
