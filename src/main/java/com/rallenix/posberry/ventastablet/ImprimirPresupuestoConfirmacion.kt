/*
 * Confirmation callback that prints the quote only when the answer is true.
 */
package com.rallenix.posberry.ventastablet

class ImprimirPresupuestoConfirmacion(private val activity: VentasTabletActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.imprimirPresupuesto()
        }
    }
}
