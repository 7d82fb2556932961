/*
 * Holds one payable option: its amount, reference and display name.
 */
package com.rallenix.posberry.mercadopago

data class PaymentOption(
    val total: Double,
    val referencia: String,
    val nombre: String
)
