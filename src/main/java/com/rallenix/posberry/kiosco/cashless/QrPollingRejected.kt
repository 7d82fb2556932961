/*
 * Reports a rejected QR payment to the view model, using the polled status detail as the reason.
 */
package com.rallenix.posberry.kiosco.cashless

import com.rallenix.posberry.mercadopago.PaymentStatus

/** Pago tipo QR de MercadoPago rechazado. */
private class QrPollingRejected(private val activity: KioscoCashlessActivity, private val status: PaymentStatus) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onPagoRechazado(status.statusDetail)
    }
}
