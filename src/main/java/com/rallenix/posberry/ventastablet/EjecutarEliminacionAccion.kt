/*
 * Forwards each invocation unchanged to the wrapped delete action.
 */
package com.rallenix.posberry.ventastablet

class EjecutarEliminacionAccion(private val ejecutarEliminacion: () -> Unit) : () -> Unit {
    override fun invoke() {
        ejecutarEliminacion()
    }
}
