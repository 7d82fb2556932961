package com.rallenix.posberry.kiosco

/**
 * Shared no-op callback for dialogs that need no follow-up action.
 */
internal object DialogSinAccion : () -> Unit {
    override fun invoke() {
        // No hacer nada
    }
}
