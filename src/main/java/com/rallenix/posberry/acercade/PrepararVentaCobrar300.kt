/*
 * Does nothing when invoked; limpiarVenta receives it for invoice return code 300.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaCobrar300 : () -> Unit {
    override operator fun invoke() {}
}
