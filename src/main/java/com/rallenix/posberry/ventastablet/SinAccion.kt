package com.rallenix.posberry.ventastablet

/**
 * Shared no-op for callbacks that need a () -> Unit but no action.
 */
object SinAccion : () -> Unit {
    override fun invoke() {
        // No realiza ninguna acción
    }
}
