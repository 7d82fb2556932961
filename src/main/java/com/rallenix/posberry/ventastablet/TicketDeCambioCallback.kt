/*
 * Stores in the shared LocalPOS whether a change ticket was chosen, then asks the activity to
 * print imp.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

class TicketDeCambioCallback(
    private val activity: CobrarTarjetaActivity,
    private val imp: String
) : (Boolean) -> Unit {
    override fun invoke(eligioImprimirTicketDeCambio: Boolean) {
        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = eligioImprimirTicketDeCambio
        activity.imprimir(imp)
    }
}
