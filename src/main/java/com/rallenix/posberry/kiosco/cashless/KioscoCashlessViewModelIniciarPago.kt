/*
 * Picks the electronic payment flow by looking for substrings in the payment method id. It then
 * either emits a payment event or sets a general error state.
 */
package com.rallenix.posberry.kiosco.cashless

import android.util.Log

import com.rallenix.posberry.payment.PaymentMethod

/**
 * Inicia el proceso de pago electrónico (Clover o QR)
 * Función de extensión para agrupar el flujo de pago
 */
suspend fun KioscoCashlessViewModel.iniciarPagoEvento(
    metodoPago: PaymentMethod,
    monto: Double
) {
    // Branches are checked in order and case is ignored, so an id such as "POINT_QR" matches the
    // Clover branch before the QR one.
    when {
        metodoPago.id.contains("clover", ignoreCase = true) ||
        metodoPago.id.contains("point", ignoreCase = true) -> {
            Log.d("KioscoCashlessVM", "Emitiendo evento IniciarClover para monto=$monto")
            _paymentEvents.emit(KioscoCashlessViewModel.PaymentEvent.IniciarClover(monto, metodoPago))
        }
        metodoPago.id.contains("qr", ignoreCase = true) -> {
            Log.d("KioscoCashlessVM", "Emitiendo evento IniciarQR para monto=$monto")
            // The QR event carries only the amount, unlike the Clover event, which also passes the
            // payment method.
            _paymentEvents.emit(KioscoCashlessViewModel.PaymentEvent.IniciarQR(monto))
        }
        else -> {
            Log.w("KioscoCashlessVM", "Tipo de pago no soportado: ${metodoPago.id}")
            // Any id without these substrings gets a retryable error instead of an event.
            _state.value = KioscoCashlessState.ErrorGeneral(
                "Medio de pago no soportado",
                puedeReintentar = true
            )
        }
    }
}
