package com.rallenix.posberry.ventastablet

// Lambda que envuelve la acción de eliminación
internal class EjecutarEliminacionWrapper(
    private val ejecutarEliminacion: () -> Unit
) : () -> Unit {
    /**
     * Only forwards to the wrapped lambda, adding no checks.
     */
    override operator fun invoke() {
        ejecutarEliminacion()
    }
}
