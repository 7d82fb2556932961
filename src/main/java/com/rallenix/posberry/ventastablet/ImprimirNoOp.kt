package com.rallenix.posberry.ventastablet

/**
 * Lambda vacía usada al imprimir; no hace nada
 */
object ImprimirNoOp : () -> Unit {
    /**
     * Stateless object, so one instance serves every caller.
     */
    override fun invoke() {
        // Sin acción
    }
}
