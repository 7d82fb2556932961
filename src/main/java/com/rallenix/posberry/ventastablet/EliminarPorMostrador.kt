/*
 * Counter-mode action for the reason dialog; runs the popup's direct delete.
 */
package com.rallenix.posberry.ventastablet

class EliminarPorMostrador(private val montos: PopupMontos) : () -> Unit {
    override fun invoke() {
        montos.eliminarDesdeOnCreate(montos)
    }
}
