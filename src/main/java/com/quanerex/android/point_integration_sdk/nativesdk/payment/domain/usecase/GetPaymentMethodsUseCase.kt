/*
 * Fetches raw payment-method strings from the content resolver and parses each one as JSON into a
 * PaymentMethod with Gson.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase

import com.google.gson.Gson
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.methods.PaymentMethodsContentResolver

class GetPaymentMethodsUseCase(
    private val paymentMethodsContentResolver: PaymentMethodsContentResolver,
    private val gson: Gson = Gson()
) {
    suspend operator fun invoke(): List<PaymentMethod> {
        // mapNotNull drops entries for which Gson returns null. Malformed JSON makes Gson throw,
        // so such entries stop the whole call instead of being skipped.
        return paymentMethodsContentResolver.getPaymentMethods().mapNotNull {
            gson.fromJson(it, PaymentMethod::class.java)
        }
    }
}
