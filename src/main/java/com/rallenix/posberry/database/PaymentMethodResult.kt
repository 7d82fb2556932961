/*
 * Value holder pairing a nullable method name with a total and a count.
 */
package com.rallenix.posberry.database

data class PaymentMethodResult(
    val methodName: String?,
    val totalAmount: Double,
    val transactionCount: Int
)
