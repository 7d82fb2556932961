/*
 * Immutable sales totals for one method, with its share of the whole; cardBreakdown defaults to an
 * empty list, so callers may omit it.
 */
package com.rallenix.posberry.analytics.models

data class PaymentMethodSales(
    val methodName: String,
    val totalAmount: Double,
    val transactionCount: Int,
    val percentageOfTotal: Double,
    val cardBreakdown: List<CardBreakdown> = emptyList()
)
