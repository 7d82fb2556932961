package com.rallenix.posberry.payment

/**
 * Resultado que PaymentLauncher entrega al volver de la pantalla del medio de pago.
 */
sealed class PaymentResult {
    data class Success(
        val transactionId: String,
        val amountPaid: Double,
        val paymentMethodId: String,
        val metadata: Map<String, Any> = emptyMap()
    ) : PaymentResult()

    data class Error(val message: String) : PaymentResult()

    object Cancelled : PaymentResult()
}
