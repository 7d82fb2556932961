/*
 * Result of a payment status query: status text plus error detail.
 */
package com.rallenix.posberry.yappy

data class PaymentStatus(val status: String, val statusDetail: String)
