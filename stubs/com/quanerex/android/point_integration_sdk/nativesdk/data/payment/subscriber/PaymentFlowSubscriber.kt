// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): receivers of payment answers from the smart POS app
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber


import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentFlowException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException

interface PaymentFlowSubscriber : MessageSubscriber {
    fun setSuccessCallback(callback: (PaymentResponse) -> Unit)
    fun setErrorCallback(callback: (PaymentFlowException) -> Unit)
}

interface GetPaymentStatusSubscriber : MessageSubscriber {
    fun setCallback(callback: (PaymentResponse) -> Unit)
    fun setCallbackError(callback: (PaymentStatusException) -> Unit)
}

internal fun Bundle.toPaymentResponse(): PaymentResponse = PaymentResponse(
    paymentReference = getString("payment_reference"),
    paymentAmount = getString("payment_amount")?.toDoubleOrNull(),
    paymentBrandName = getString("payment_brand_name"),
    paymentLastFourDigits = getString("payment_last_four_digits"),
    paymentInstallments = getString("payment_installments")
)

class PaymentFlowSubscriberImpl : PaymentFlowSubscriber {
    private var successCallback: ((PaymentResponse) -> Unit)? = null
    private var errorCallback: ((PaymentFlowException) -> Unit)? = null

    override fun setSuccessCallback(callback: (PaymentResponse) -> Unit) { successCallback = callback }

    override fun setErrorCallback(callback: (PaymentFlowException) -> Unit) { errorCallback = callback }

    override fun getKeysExpected(): List<String> = listOf(KEY_PAYMENT_SUCCESS, KEY_PAYMENT_ERROR)

    override fun onNotify(bundle: Bundle) {
        bundle.getBundle(KEY_PAYMENT_SUCCESS)?.let { successCallback?.invoke(it.toPaymentResponse()) }
        bundle.getString(KEY_PAYMENT_ERROR)?.let { errorCallback?.invoke(PaymentFlowException(it)) }
    }

    companion object {
        const val KEY_PAYMENT_SUCCESS = "payment_flow_result_success"
        const val KEY_PAYMENT_ERROR = "payment_flow_result_error"
    }
}
