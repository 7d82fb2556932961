/*
 * Declares the source, type and deep-link strings that a payment flow reads.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider

interface PaymentParameterProvider {
    val source: String
    val type: String
    val deepLink: String
}
