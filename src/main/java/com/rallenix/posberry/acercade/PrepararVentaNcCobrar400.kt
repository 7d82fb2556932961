/*
 * Does nothing when invoked; limpiarVenta receives it for credit-note return code 400.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaNcCobrar400 : () -> Unit {
    override operator fun invoke() {}
}
