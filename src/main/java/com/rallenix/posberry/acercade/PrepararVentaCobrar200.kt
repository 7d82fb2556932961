/*
 * Does nothing when invoked; limpiarVenta receives it for invoice return code 200.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaCobrar200 : () -> Unit {
    override operator fun invoke() {}
}
