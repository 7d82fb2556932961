/*
 * Records the change-ticket choice in LocalPOS before CobrarActivity.imprimir is called with imp.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

class TicketCambioListener(private val activity: CobrarActivity, private val imp: String) : ((Boolean) -> Unit) {
    override fun invoke(eligio: Boolean) {
        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = eligio
        activity.imprimir(imp)
    }
}
