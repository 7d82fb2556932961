package com.rallenix.posberry.kiosco.cashless

/** Polling de QR agotado sin respuesta. */
private class QrPollingTimeout(private val activity: KioscoCashlessActivity) : Function0<Unit> {
    override fun invoke() {
        // No final status arrived, so this is reported as a timeout rather than a rejection.
        activity.viewModel.onPagoTimeout()
    }
}
