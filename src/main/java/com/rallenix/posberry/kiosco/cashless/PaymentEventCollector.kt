/*
 * Turns payment events from the kiosk view model into activity actions. Card and QR events start a
 * payment for the event's amount, a cancel event stops the ongoing payment, and a return-to-start
 * event finishes the activity. Each event is logged under the KioscoCashless tag before it is
 * acted on.
 */
package com.rallenix.posberry.kiosco.cashless

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

/** Collector for payment events from ViewModel */
private class PaymentEventCollector(private val activity: KioscoCashlessActivity) : FlowCollector<KioscoCashlessViewModel.PaymentEvent> {
    /**
     * Events are handled one at a time in the collecting coroutine, and the next event waits until
     * this call returns.
     */
    override suspend fun emit(value: KioscoCashlessViewModel.PaymentEvent) {
        val event = value
        when (event) {
            is KioscoCashlessViewModel.PaymentEvent.IniciarClover -> {
                Log.d("KioscoCashless", "Recibido evento IniciarClover: monto=${event.monto}")
                activity.iniciarPagoTarjeta(event.monto)
            }
            is KioscoCashlessViewModel.PaymentEvent.IniciarQR -> {
                Log.d("KioscoCashless", "Recibido evento IniciarQR: monto=${event.monto}")
                activity.iniciarPagoQR(event.monto)
            }
            is KioscoCashlessViewModel.PaymentEvent.CancelarPago -> {
                Log.d("KioscoCashless", "Recibido evento CancelarPago")
                activity.cancelarPagoEnCurso()
            }
            is KioscoCashlessViewModel.PaymentEvent.VolverAlInicio -> {
                Log.d("KioscoCashless", "Recibido evento VolverAlInicio - NFC no pudo reconectarse")
                activity.finish()
            }
        }
    }
}
