/*
 * Reads every extended-product row from the DAO and assigns it to the view model, replacing the
 * previous list.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.database.ProductosextendidoDao

internal fun cargarProductosExtendidos(
    productosExtendidoDao: ProductosextendidoDao,
    activity: VentasTabletActivity
) {
    val productosextendido = productosExtendidoDao.traerTodo()
    activity.ventaViewModel.productosextendido = productosextendido
}
