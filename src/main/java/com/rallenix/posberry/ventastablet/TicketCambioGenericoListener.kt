/*
 * Stores the user's change-ticket choice in the shared LocalPOS, then prints imp through
 * CobrarGenericoActivity.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

class TicketCambioGenericoListener(private val activity: CobrarGenericoActivity, private val imp: String) : ((Boolean) -> Unit) {
    override fun invoke(eligio: Boolean) {
        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = eligio
        activity.imprimir(imp)
    }
}
