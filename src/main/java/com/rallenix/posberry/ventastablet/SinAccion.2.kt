package com.rallenix.posberry.ventastablet

/**
 * Shared no-op for places that require a () -> Unit callback.
 */
object SinAccion : () -> Unit {
    override fun invoke() {
        // No se realiza ninguna acción
    }
}
