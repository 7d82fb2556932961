/*
 * Dialog callback for the change-ticket question: it records the answer, prints on the given
 * printer, then re-enables buttonEfectivo2 and clears the quick-charge flag.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

class EjecutarEfectivoLambda(private val activity: VentasTabletActivity, private val imp: String): (Boolean) -> Unit {
    override fun invoke(dialogResult: Boolean) {
        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio =
            dialogResult
        activity.imprimir(imp)
        activity.buttonEfectivo2?.isEnabled = true
        activity.isCobroRapidoEnProceso = false
    }
}
