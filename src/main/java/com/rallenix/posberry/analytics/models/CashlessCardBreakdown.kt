package com.rallenix.posberry.analytics.models

/**
 * Totals for one card within a payment method. Double amounts can carry rounding error.
 */
data class CashlessCardBreakdown(
    val methodName: String,   // "Visa", "Mastercard", "American Express", etc.
    val cardName: String,     // "**** 1234" o nombre descriptivo de la tarjeta
    val totalAmount: Double,
    val transactionCount: Int
)
