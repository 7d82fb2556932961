/*
 * Does nothing when invoked; limpiarVenta receives it for invoice return code 500.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaCobrar500 : () -> Unit {
    override operator fun invoke() {}
}
