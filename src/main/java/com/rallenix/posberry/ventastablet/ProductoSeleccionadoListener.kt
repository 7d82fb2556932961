/*
 * Adds a product picked from the dropdown to the sale, using the quantity and price parsed from
 * the search box text. It closes the menu first and clears the search box afterwards, ready for
 * the next entry.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.data.Productos

class ProductoSeleccionadoListener(private val activity: VentasTabletActivity) :
    ProductosDropdownAdapter.ProductosSelectedListener {
    override fun onProductoSelected(posicion: Int, productos: Productos) {
        try {
            activity.menuProductos?.dismiss()
            val (cantidad, precio) = activity.parsearCantidadDesdeBuscador(
                activity.buscadorProductos.text.toString()
            )
            activity.agregarItem(
                productos,
                null,
                cantidad.toDouble(),
                precio.toDouble(),
                null,
                false,
                false
            )
            activity.buscadorProductos.setText("")
        } catch (e: Exception) {
        }
    }
}
