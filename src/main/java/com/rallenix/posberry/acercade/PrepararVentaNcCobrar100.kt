/*
 * Does nothing when invoked; limpiarVenta receives it for credit-note return code 100.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaNcCobrar100 : () -> Unit {
    override operator fun invoke() {}
}
