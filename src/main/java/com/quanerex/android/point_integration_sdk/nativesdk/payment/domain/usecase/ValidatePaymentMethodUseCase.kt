/*
 * Checks whether a payment-method name appears in the list that the content resolver returns.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.methods.PaymentMethodsContentResolver

internal class ValidatePaymentMethodUseCase(
    private val paymentMethodsContentResolver: PaymentMethodsContentResolver
) {
    suspend operator fun invoke(paymentMethod: String): Boolean {
        // Only the input is lowercased. "VISA" becomes "visa", but a list entry stored as "Visa"
        // would not match.
        return paymentMethodsContentResolver.getPaymentMethods().contains(paymentMethod.lowercase())
    }
}
