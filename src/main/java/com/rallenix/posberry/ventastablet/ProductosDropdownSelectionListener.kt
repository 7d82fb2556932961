/*
 * Handles a pick from the products dropdown by closing the menu, reading price and quantity from
 * the search box text, adding the product with them, and then clearing the box.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.data.Productos

internal class ProductosDropdownSelectionListener(
    private val activity: VentasTabletActivity
) : ProductosDropdownAdapter.ProductosSelectedListener {

    override fun onProductoSelected(position: Int, productos: Productos) {
        try {
            activity.menuProductos?.dismiss()
            val buscador = activity.buscadorProductos

            // Parsear cantidad desde buscador
            val (precio, cantidad) = activity.parsearCantidadDesdeBuscador(buscador.text.toString())
            activity.agregarItem(productos, null, precio, cantidad)

            // Cleared only after parsing, since the quantity comes from this same text.
            buscador.setText("")
        } catch (e: Exception) {
            Log.e("MP", e.message ?: "")
        }
    }
}
