/*
 * Only calls cargarCondicionIva on the fragment and does nothing further.
 */
package com.rallenix.posberry.clientes

suspend fun NuevoClienteFragment.setDetalleCargarIvaTrasCondicion() {
    this.cargarCondicionIva()
}
