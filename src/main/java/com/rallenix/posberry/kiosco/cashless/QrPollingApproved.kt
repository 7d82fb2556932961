/*
 * Reports an approved QR payment to the view model.
 */
package com.rallenix.posberry.kiosco.cashless

/** Pago tipo QR aprobado por MercadoPago. */
private class QrPollingApproved(private val activity: KioscoCashlessActivity) : Function0<Unit> {
    override fun invoke() {
        // The reference is the MercadoPago payment id, or the pending external reference when that
        // id is null.
        activity.viewModel.onPagoAprobado(
            referencia = activity.mercadoPago.fPayment_id ?: activity.pendingExternalReference,
        )
    }
}
