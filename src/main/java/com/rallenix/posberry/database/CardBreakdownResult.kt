/*
 * Pairs a method and card name with its total amount and count.
 */
package com.rallenix.posberry.database

data class CardBreakdownResult(
    val methodName: String?,
    val cardName: String?,
    val totalAmount: Double,
    val transactionCount: Int
)
