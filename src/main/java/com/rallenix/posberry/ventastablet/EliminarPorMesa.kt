/*
 * Table-mode action for the reason dialog; runs the popup's direct delete.
 */
package com.rallenix.posberry.ventastablet

class EliminarPorMesa(private val montos: PopupMontos) : () -> Unit {
    override fun invoke() {
        montos.eliminarDesdeOnCreate(montos)
    }
}
