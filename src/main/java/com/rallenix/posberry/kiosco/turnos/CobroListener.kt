/*
 * Ends a turn payment once the charge finishes. On the UI thread it stops the invoice animation. A
 * return code of 0 optionally prints the short turn ticket, then clears and leaves the screen. Any
 * other code shows a long toast containing that code.
 */
package com.rallenix.posberry.kiosco.turnos

import android.widget.Toast

import com.rallenix.posberry.Globales
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.ventas.VentaViewModel

class CobroListener(
    private val activity: PagarTurnoActivity,
    private val soloTicketTurno: Boolean
) : VentaViewModel.VentaViewModelListener {

    override fun onFinishCobrar(returnCode: Int) {
        activity.runOnUiThread {
            Globales.showAnimacion(activity, "invoice", false)

            if (returnCode == 0) {
                // Printing happens before limpiarYSalir, and only for ticket-only turns.
                if (soloTicketTurno) activity.imprimirTicketCortoTurno()
                activity.limpiarYSalir()
            } else {
                Toast.makeText(
                    activity,
                    String.format(KioscoTranslationManager.getTurnos().errorVenta, returnCode),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * The other listener callbacks do nothing here.
     */
    override fun onFinishComprobante() {}
    override fun onCancelarPSP() {}
    override fun onAceptarPSP() {}
}
