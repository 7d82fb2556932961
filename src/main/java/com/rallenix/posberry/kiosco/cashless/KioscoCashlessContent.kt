/*
 * Builds the activity's Compose content by handing its view model and the NFC reader position and
 * card name strings to KioscoCashlessScreen. The cancel callback first cancels any ongoing payment
 * and only then finishes the activity, so the payment is stopped before the screen closes.
 */
package com.rallenix.posberry.kiosco.cashless

import androidx.compose.runtime.Composable

import com.rallenix.posberry.kiosco.cashless.ui.KioscoCashlessScreen

/** Main content of the cashless kiosk */
private class KioscoCashlessContent(
    private val activity: KioscoCashlessActivity,
    private val posicionLectorNFC: String?,
    private val nombreTarjeta: String?
) {
    @Composable
    fun Content() {
        KioscoCashlessScreen(
            viewModel = activity.viewModel,
            posicionLectorNFC = posicionLectorNFC,
            nombreTarjeta = nombreTarjeta,
            onCancelPayment = {
                // Cancel any ongoing payment
                activity.cancelarPagoEnCurso()
                // Finish the activity
                activity.finish()
            },
        )
    }
}

/** Contenido que KioscoCashlessActivity pone en setContent. */
@Composable
internal fun CashlessContent(activity: KioscoCashlessActivity, posicionLectorNFC: String?, nombreTarjeta: String?) {
    // A new wrapper is created on each recomposition; it holds only the values passed in.
    KioscoCashlessContent(activity, posicionLectorNFC, nombreTarjeta).Content()
}
