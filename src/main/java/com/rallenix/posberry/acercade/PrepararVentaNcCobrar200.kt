/*
 * Does nothing when invoked; limpiarVenta receives it for credit-note return code 200.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaNcCobrar200 : () -> Unit {
    override operator fun invoke() {}
}
