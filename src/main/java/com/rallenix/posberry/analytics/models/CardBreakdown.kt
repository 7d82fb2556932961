package com.rallenix.posberry.analytics.models

/**
 * üìä Breakdown de una tarjeta
 */
data class CardBreakdown(
    val methodName: String,
    val cardName: String,
    val totalAmount: Double,
    val transactionCount: Int
)
