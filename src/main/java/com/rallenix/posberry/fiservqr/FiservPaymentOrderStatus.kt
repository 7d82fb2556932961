package com.rallenix.posberry.fiservqr

/**
 * Resultado de la consulta de una orden de pago en Fiserv.
 */
data class FiservPaymentOrderStatus(
    val uuid: String,
    val status: String,
    val reference: String?,
    val amount: Double?,
    val paymentMethod: String?,
    val authorizationCode: String?,
)
