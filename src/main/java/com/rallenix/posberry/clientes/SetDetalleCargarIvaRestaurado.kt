/*
 * Only forwards to cargarCondicionIva on the fragment, with no other work.
 */
package com.rallenix.posberry.clientes

suspend fun NuevoClienteFragment.setDetalleCargarIvaRestaurado() {
    this.cargarCondicionIva()
}
