/*
 * Does nothing when invoked; limpiarVenta receives it for invoice return code 100.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaCobrar100 : () -> Unit {
    override operator fun invoke() {}
}
