/*
 * Stages of a payment, as passed to PaymentCallback.onPaymentStateChanged.
 */
package com.rallenix.posberry.kiosco.asistente.payment

enum class PaymentState {
    IDLE,
    INITIALIZING,
    WAITING_FOR_CUSTOMER,
    PROCESSING,
    COMPLETED,
    FAILED,
    CANCELLED,
    TIMEOUT
}
