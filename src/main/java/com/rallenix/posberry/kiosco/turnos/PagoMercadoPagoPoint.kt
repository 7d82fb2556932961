package com.rallenix.posberry.kiosco.turnos

import com.rallenix.posberry.kiosco.KioscoUIHelper

/** Lanza el cobro del total en MercadoPago Point. */
internal class PagoMercadoPagoPoint(
    private val activity: PagarTurnoActivity,
    private val total: Double
) : () -> Unit {
    /**
     * The total is captured at construction, so later cart changes are not charged.
     */
    override fun invoke() {
        KioscoUIHelper.reproducirSonidoClick(activity)
        activity.launchMercadoPagoPointKiosco(total)
    }
}
