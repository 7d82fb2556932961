/*
 * Immutable record of one operation's amount and installment count; the last four digits and the
 * date may be null.
 */
package com.rallenix.posberry.analytics.models

data class TransactionDetail(
    val operationId: String,
    val installments: Int,
    val amount: Double,
    val last4Digits: String?,
    val date: String?
)
