package com.rallenix.posberry.ventastablet

/**
 * Acción vacía que no hace nada.
 */
object NoOpAccion : () -> Unit {
    /**
     * The empty body lets this fill any no-argument callback slot harmlessly.
     */
    override fun invoke() {}
}
