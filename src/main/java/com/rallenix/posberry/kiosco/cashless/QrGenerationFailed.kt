/*
 * Reports a failed QR generation to the view model as a rejected payment with a fixed message.
 */
package com.rallenix.posberry.kiosco.cashless

/** Error al generar el QR. */
private class QrGenerationFailed(private val activity: KioscoCashlessActivity) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onPagoRechazado("No se pudo generar el código QR")
    }
}
