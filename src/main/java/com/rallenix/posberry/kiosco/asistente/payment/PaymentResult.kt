/*
 * Models a payment outcome as a sealed hierarchy, so a when over it can cover success,
 * cancellation, error and timeout exhaustively. Cancelled is the only outcome without a
 * PaymentType.
 */
package com.rallenix.posberry.kiosco.asistente.payment

sealed class PaymentResult {

    data class Success(
        val paymentId: String,
        val amount: Double,
        val paymentType: PaymentType,
        val message: String = "Pago completado"
    ) : PaymentResult()

    data class Cancelled(
        val reason: String = "Cancelado por el usuario"
    ) : PaymentResult()

    data class Error(
        val code: String,
        val message: String,
        val paymentType: PaymentType
    ) : PaymentResult()

    data class Timeout(
        val paymentType: PaymentType
    ) : PaymentResult()
}
