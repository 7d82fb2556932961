package com.rallenix.posberry.mercadopago

/**
 * Item del tracker de MercadoPago
 */
data class MercadoPagoTrackerItem(
    val mesa: Int,
    val total: Double,
    val referencia: String,
    var estado: EstadoPagoMP,
    var paymentId: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
