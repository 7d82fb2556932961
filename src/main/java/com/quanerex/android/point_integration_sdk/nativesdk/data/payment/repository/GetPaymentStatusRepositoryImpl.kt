/*
 * Sends a payment-status request through the shared message data source, and registers a
 * subscriber with that source at construction. Callbacks set here are kept in fields and also
 * handed to the subscriber. The send method returns nothing, so any outcome has to come back by
 * another path.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import androidx.core.os.bundleOf

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetPaymentStatusSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException

internal class GetPaymentStatusRepositoryImpl(
    private val messageDataSource: MessageDataSource,
    private val getPaymentStatusSubscriber: GetPaymentStatusSubscriber
) : GetPaymentStatusRepository {

    internal var callback: ((paymentResponse: PaymentResponse) -> Unit)? = null
    internal var callbackError: ((paymentResponse: PaymentStatusException) -> Unit)? = null

    init {
        // Registration happens before any callback is set, so the subscriber is attached even if
        // no callback is ever provided.
        messageDataSource.addSubscriber(getPaymentStatusSubscriber)
    }

    /**
     * Keeps the callback in the field and passes the same function to the subscriber; calling
     * again replaces the field.
     */
    override fun setCallback(callback: (paymentResponse: PaymentResponse) -> Unit) {
        this.callback = callback
        callback?.let { getPaymentStatusSubscriber.setCallback(it) }
    }

    override fun setCallbackError(callback: (paymentResponse: PaymentStatusException) -> Unit) {
        this.callbackError = callback
        callback?.let { getPaymentStatusSubscriber.setCallbackError(it) }
    }

    override suspend fun sendGetPaymentStatusRequest(paymentReference: String) {
        // An empty reference throws before any message is sent, so the caller gets an exception
        // instead of the error callback. A string of spaces is not empty and passes.
        if (paymentReference.isEmpty()) {
            throw PaymentStatusException(MESSAGE_ERROR_EMPTY_PAYMENT_REFERENCE)
        }
        // The message carries the payment-status manager key and a bundle whose only entry is the
        // reference.
        messageDataSource.sendMessage(
            MessageRequestData(
                requestType = MessageRequestType.MESSENGER_GET_PAYMENT_STATUS_REQUEST,
                manager = MANAGER_INTEGRATOR_PAYMENT_STATUS,
                paramsBundle = bundleOf(
                    PARAM_PAYMENT_REFERENCE to paymentReference
                )
            )
        )
    }

    companion object {
        const val MANAGER_INTEGRATOR_PAYMENT_STATUS = "manager_integrator_payment_status"
        const val PARAM_PAYMENT_REFERENCE = "payment_reference"
        const val MESSAGE_ERROR_EMPTY_PAYMENT_REFERENCE = "Payment reference cannot be empty"
    }
}
