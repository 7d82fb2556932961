/*
 * Does nothing when invoked; limpiarVenta receives it for unlisted credit-note return codes.
 */
package com.rallenix.posberry.acercade

internal object PrepararVentaNcCobrarOtro : () -> Unit {
    override operator fun invoke() {}
}
