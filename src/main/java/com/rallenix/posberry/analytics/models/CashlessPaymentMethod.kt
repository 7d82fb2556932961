/*
 * Holds one payment method's cashless totals and its share of the whole, with a per-card breakdown
 * that is empty by default.
 */
package com.rallenix.posberry.analytics.models

data class CashlessPaymentMethod(
    val methodName: String,          // "Visa", "Mastercard", "American Express", etc.
    val totalAmount: Double,
    val transactionCount: Int,
    val percentageOfTotal: Double,
    val cardBreakdown: List<CashlessCardBreakdown> = emptyList()
)
