/*
 * Does nothing when invoked; limpiarVenta receives it for credit-note return code 500.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaNcCobrar500 : () -> Unit {
    override operator fun invoke() {}
}
