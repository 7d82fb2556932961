/*
 * Pairs a payment status string with its status detail text.
 */
package com.rallenix.posberry.mercadopago

data class PaymentStatus(
    val status: String,
    val statusDetail: String,
)
