/*
 * Reprints a ticket for DetalleReciboActivity if the current user holds the "actReimprimirTicket"
 * permission. Without it, a toast is shown instead. Both outcomes are posted to the UI thread.
 */
package com.rallenix.posberry.recibos

import android.widget.Toast
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R

internal class ReimprimirTicketCoroutine(
    private val activity: DetalleReciboActivity,
    private val imp: String?
) {

    suspend fun execute() {
        val permitido = Globales.verificarPermiso(
            activity,
            "",
            "",
            "actReimprimirTicket",
            LocalPOS.getLocalPOS().usuario
        )
        if (permitido) {
            ThreadUtils.runOnUiThread {
                // The choice defaults to yes, so when no question is asked, the change ticket is
                // printed.
                LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true
                if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                    val string = activity.getString(R.string.desea_imprimir_ticket_de_cambio)
                    // Printing is delayed until the dialog is answered; the answer overwrites the
                    // flag before imprimir reads it.
                    Globales.showDialog(
                        activity,
                        string,
                        activity.getString(R.string.info_al_usuario)
                    ) { imprimirTicket: Boolean ->
                        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = imprimirTicket
                        activity.imprimir(imp)
                    }
                } else {
                    activity.imprimir(imp)
                }
            }
        } else {
            // The denial toast goes through the UI thread, the same way as the printing path.
            ThreadUtils.runOnUiThread {
                Toast.makeText(
                    activity,
                    "No tiene permisos para reimprimir", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
