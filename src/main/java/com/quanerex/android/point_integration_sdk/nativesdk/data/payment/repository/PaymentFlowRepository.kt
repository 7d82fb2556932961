/*
 * Contract for launching a payment flow from request data plus metadata. It has one callback for
 * success and separate callbacks for failures at launch and failures in the response.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentFlowException

interface PaymentFlowRepository {

    fun setSuccessCallback(callback: (paymentResponse: PaymentResponse) -> Unit)
    fun setErrorLaunchCallback(callback: (paymentException: PaymentFlowException) -> Unit)
    fun setErrorResponseCallback(callback: (paymentException: PaymentFlowException) -> Unit)
    /**
     * Returns nothing, so callers learn the outcome only through the callbacks set above.
     */
    suspend fun sendPaymentFlowLauncherRequest(paymentFlowRequestData: PaymentFlowRequestData, paymentMetadata: PaymentMetadata)
}
