/*
 * Receives the progress of a payment flow: the QR payload with an optional bitmap, state changes
 * with an optional message, and one method per PaymentResult outcome.
 */
package com.rallenix.posberry.kiosco.asistente.payment

import android.graphics.Bitmap

interface PaymentCallback {

    fun onQRReady(qrData: String, qrBitmap: Bitmap?)
    fun onPaymentStateChanged(state: PaymentState, message: String? = null)
    fun onPaymentCompleted(result: PaymentResult.Success)
    fun onPaymentFailed(result: PaymentResult.Error)
    fun onPaymentCancelled(result: PaymentResult.Cancelled)
    fun onPaymentTimeout(result: PaymentResult.Timeout)
}
