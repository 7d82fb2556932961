/*
 * Shows scale products in a RecyclerView, one row per product with name, code, EAN, a
 * currency-formatted price and a checkbox. Each checkbox writes its state straight into that
 * product's check field, so the selection lives on the product objects and not in the adapter, and
 * it survives view recycling. setProductos replaces the whole list. A long-press on any row opens
 * a popup whose two options mark or unmark every product. getProductosSeleccionados then filters
 * the current list by that field.
 */
package com.rallenix.posberry.productos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import java.text.NumberFormat
import java.util.Locale

class BalanzaProductosListAdapter(private val context: Context) :
    RecyclerView.Adapter<BalanzaProductosListAdapter.BalanzaProductosViewHolder>() {

    /**
     * The context passed in is used both for inflating rows and for building popup menus and their
     * strings.
     */
    private val inflater = LayoutInflater.from(context)
    private var productos: List<ProductosBalanza> = emptyList()
    private var idProductoSeleccionado = ""

    /**
     * The formatter is created once with the Spanish (Argentina) locale, so every price row gets
     * the same symbol and separators.
     */
    private val currencyFormat = NumberFormat.getCurrencyInstance(Locale("es", "AR"))

    /**
     * Holds the five child views, looked up once when a row is inflated, so rebinding a recycled
     * row does not search the layout again.
     */
    inner class BalanzaProductosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productoItemView: TextView = itemView.findViewById(R.id.textViewProduct)
        val codigoItemView: TextView = itemView.findViewById(R.id.textViewCodigo)
        val eanItemView: TextView = itemView.findViewById(R.id.textViewEAN)
        val precioItemView: TextView = itemView.findViewById(R.id.textViewPrecio)
        val checkItemView: CheckBox = itemView.findViewById(R.id.checkBoxSeleccionado)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanzaProductosViewHolder {
        val view = inflater.inflate(R.layout.recyclerview_balanza_producto_item, parent, false)
        return BalanzaProductosViewHolder(view)
    }

    override fun onBindViewHolder(holder: BalanzaProductosViewHolder, position: Int) {
        // position is always below productos.size, because getItemCount reports that size.
        val current = productos[position]

        // Set text views
        holder.productoItemView.text = current.nombre
        holder.codigoItemView.text = current.codigo
        holder.eanItemView.text = current.ean
        holder.precioItemView.text = currencyFormat.format(current.precio)

        // Checkbox: primero quitamos el listener previo
        holder.checkItemView.setOnCheckedChangeListener(null)
        // Without the null listener above, setting isChecked on a recycled row would fire the
        // previous row's listener and overwrite another product's check. A null check shows as
        // unchecked.
        holder.checkItemView.isChecked = current.check ?: false

        // The lambda captures this row's product, so a toggle changes only that object. No notify
        // is needed because the checkbox already shows the new state.
        holder.checkItemView.setOnCheckedChangeListener { _, isChecked ->
            current.check = isChecked
        }

        // Long-click muestra el menú contextual
        holder.itemView.setOnLongClickListener { v ->
            showPopupMenu(v)
            // Returning true consumes the long-press, so no ordinary click is dispatched after it.
            true
        }
    }

    /**
     * Muestra un PopupMenu anclado al view que recibió el long-click.
     */
    private fun showPopupMenu(anchorView: View) {
        // A new popup is built on each long-press, anchored to the pressed row. Its options act on
        // the whole list whichever row was pressed.
        val popup = PopupMenu(context, anchorView)
        val menu = popup.menu
        // Agregamos las opciones
        menu.add(0, 1, 0, context.getString(R.string.marcar_todos))
        // Ids 1 and 2 are the values the click listener switches on. The order arguments 0 and 1
        // put "mark all" above "unmark all".
        menu.add(0, 2, 1, context.getString(R.string.desmarcar_todos))
        // The listener reports the click as handled only for the two ids added above. Any other id
        // returns false.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> {
                    marcarTodos()
                    true
                }
                2 -> {
                    desmarcarTodos()
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    /**
     * Marca todos los ítems de la lista.
     */
    fun marcarTodos() {
        // Every product object is changed, then all visible rows are rebound. The null-listener
        // step in onBindViewHolder keeps that rebind from writing back.
        productos.forEach { it.check = true }
        notifyDataSetChanged()
    }

    /**
     * Desmarca todos los ítems de la lista.
     */
    fun desmarcarTodos() {
        productos.forEach { it.check = false }
        notifyDataSetChanged()
    }

    internal fun setProductos(productos: List<ProductosBalanza>) {
        // The caller's list is stored as the same reference, so checkbox changes are seen on the
        // caller's objects too.
        this.productos = productos
        notifyDataSetChanged()
    }

    /**
     * A new list is built on each call, in display order. It is empty when nothing is checked.
     */
    internal fun getProductosSeleccionados(): MutableList<ProductosBalanza> = productos.filter { it.check }.toMutableList()

    internal fun quitarSeleccion() {
        this.idProductoSeleccionado = ""
        notifyDataSetChanged()
    }

    override fun getItemCount() = productos.size

    fun setProductoSelectedListener(productoSelectedListener: ProductoSelectedListener) {
        this.productoSelectedListener = productoSelectedListener
    }

    private var productoSelectedListener: ProductoSelectedListener? = null

    interface ProductoSelectedListener {
        fun onProductoSelected(producto: ProductosBalanza)
    }
}
