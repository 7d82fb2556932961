/*
 * Card payment action: it plays the click sound, then hands control to the activity's
 * procesarPagoTarjeta.
 */
package com.rallenix.posberry.kiosco.turnos

import com.rallenix.posberry.kiosco.KioscoUIHelper

/** Procesa el pago con tarjeta. */
internal class PagoTarjeta(private val activity: PagarTurnoActivity) : () -> Unit {
    override fun invoke() {
        KioscoUIHelper.reproducirSonidoClick(activity)
        activity.procesarPagoTarjeta()
    }
}
