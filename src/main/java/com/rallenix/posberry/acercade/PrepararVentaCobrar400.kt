/*
 * Does nothing when invoked; limpiarVenta receives it for invoice return code 400.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaCobrar400 : () -> Unit {
    override operator fun invoke() {}
}
