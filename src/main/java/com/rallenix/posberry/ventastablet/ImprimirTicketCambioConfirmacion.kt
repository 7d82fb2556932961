/*
 * Stores the yes/no answer in LocalPOS's change-ticket flag, then prints the sale with imp
 * whatever the answer was.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Ventas

class ImprimirTicketCambioConfirmacion(
    private val activity: VentasTabletActivity,
    private val imp: String?,
    private val venta: Ventas
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = p1
        activity.imprimir(imp, venta.id)
    }
}
