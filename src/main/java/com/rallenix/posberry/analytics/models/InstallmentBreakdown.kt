/*
 * Immutable record giving a method and card name, an installment count, and the total amount and
 * transaction count for them.
 */
package com.rallenix.posberry.analytics.models

data class InstallmentBreakdown(
    val methodName: String,
    val cardName: String,
    val installments: Int,
    val totalAmount: Double,
    val transactionCount: Int
)
