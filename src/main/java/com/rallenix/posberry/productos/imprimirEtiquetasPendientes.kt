/*
 * Prints a label for each product that is still found by id in the database and skips products
 * that are missing. It pauses 500 ms after each label it prints.
 */
package com.rallenix.posberry.productos

import com.rallenix.posberry.database.ProductosDao
import kotlinx.coroutines.delay

suspend fun imprimirEtiquetasPendientes(
    productosAEnviar: List<ProductosBalanza>,
    dao: ProductosDao,
    fragment: BalanzaProductosFragment
){
    for (productoBalanza in productosAEnviar) {
        val producto = dao.traerProducto(productoBalanza.id)
        if (producto != null) {
            fragment.activity!!.runOnUiThread {
                fragment.imprimirEtiquetasZPL(producto)
            }
            delay(500L) // Pausa entre etiquetas
        }
    }
}
