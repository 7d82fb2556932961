package com.rallenix.posberry.kiosco.turnos

import com.rallenix.posberry.kiosco.KioscoUIHelper

/** Lanza el pago con QR de Fiserv. */
internal class PagoFiservQr(private val activity: PagarTurnoActivity) : () -> Unit {
    override fun invoke() {
        KioscoUIHelper.reproducirSonidoClick(activity)
        // The click sound plays first, then the Fiserv QR flow starts.
        activity.lanzarFiservQR()
    }
}
