/*
 * A true answer calls sumarVentasEliminadasCajaAbierta before limpiarVenta, and a false answer
 * leaves the sale unchanged.
 */
package com.rallenix.posberry.ventastablet

class LimpiarVentaConfirmacion(private val activity: VentasTabletActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.sumarVentasEliminadasCajaAbierta()
            activity.limpiarVenta()
        }
    }
}
