package com.rallenix.posberry.kiosco.turnos

import com.rallenix.posberry.kiosco.KioscoUIHelper

/** Lanza el pago con QR de MercadoPago. */
internal class PagoMercadoPagoQr(private val activity: PagarTurnoActivity) : () -> Unit {
    override fun invoke() {
        KioscoUIHelper.reproducirSonidoClick(activity)
        // The click sound plays first, then the MercadoPago QR flow starts.
        activity.lanzarMercadoPagoQR()
    }
}
