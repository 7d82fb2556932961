/*
 * Passes scuit straight to obtenerDatos on the fragment and adds nothing else.
 */
package com.rallenix.posberry.clientes

suspend fun NuevoClienteFragment.onViewCreatedTask( scuit: String) {
    this@onViewCreatedTask.obtenerDatos(scuit)
}
