/*
 * Does nothing when invoked; limpiarVenta receives it after a credit-note charge is cancelled.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaNcCancelarPsp : () -> Unit {
    override operator fun invoke() {}
}
