/*
 * Cash payment action for the turn payment screen: it plays the click sound, logs the start, then
 * prepares the sale as "EFE".
 */
package com.rallenix.posberry.kiosco.turnos

import android.util.Log

import com.rallenix.posberry.kiosco.KioscoUIHelper

/** Prepara la venta con pago en efectivo. */
internal class PagoEfectivo(private val activity: PagarTurnoActivity) : () -> Unit {
    override fun invoke() {
        KioscoUIHelper.reproducirSonidoClick(activity)
        Log.d("PAGAR_TURNO", "Iniciando pago en efectivo")
        activity.prepararVenta("EFE")
    }
}
