/*
 * Does nothing when invoked; limpiarVenta receives it for unlisted invoice return codes.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaCobrarOtro : () -> Unit {
    override operator fun invoke() {}
}
