/*
 * Contract for asking a payment's status by its reference, with the result and any failure
 * delivered through two registered callbacks instead of return values.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException

interface GetPaymentStatusRepository {

    fun setCallback(callback: (paymentResponse: PaymentResponse) -> Unit)

    fun setCallbackError(callback: (paymentResponse: PaymentStatusException) -> Unit)

    suspend fun sendGetPaymentStatusRequest(paymentReference: String)
}
