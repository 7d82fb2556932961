/*
 * Wraps a deletion lambda so it runs whenever this object is invoked.
 */
package com.rallenix.posberry.ventastablet

/** Invoca [ejecutarEliminacion]. */
internal class EliminarItemAction(
    private val ejecutarEliminacion: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        ejecutarEliminacion()
    }
}
