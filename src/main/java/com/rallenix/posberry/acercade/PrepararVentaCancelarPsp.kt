/*
 * Does nothing when invoked; limpiarVenta receives it after an invoice charge is cancelled.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaCancelarPsp : () -> Unit {
    override operator fun invoke() {}
}
