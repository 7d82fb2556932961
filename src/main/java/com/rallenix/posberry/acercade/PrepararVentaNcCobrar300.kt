/*
 * Does nothing when invoked; limpiarVenta receives it for credit-note return code 300.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaNcCobrar300 : () -> Unit {
    override operator fun invoke() {}
}
