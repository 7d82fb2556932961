package com.rallenix.posberry.kiosco.cashless

/** Error inesperado durante el cobro con QR. */
private class QrPaymentError(private val activity: KioscoCashlessActivity, private val e: Exception) : Function0<Unit> {
    override fun invoke() {
        // If the exception message is null, the text reads literally "null".
        activity.viewModel.onPagoRechazado("Error al procesar pago QR: ${e.message}")
    }
}
