/*
 * Launches the payment flow by packing request data and metadata into a nested bundle and sending
 * it as a landing request through the message data source, while reporting events to a monitoring
 * data source. The success and response-error callbacks are handed to a subscriber registered at
 * construction. Launch errors are raised by this class itself when the first event, the bundle
 * building or the send throws. The metadata entry combines the payment metadata with sub-merchant
 * data filtered by a permission resolver, encoded as one string.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import android.os.Bundle

import androidx.core.os.bundleOf

import kotlin.coroutines.cancellation.CancellationException

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.PaymentFlowSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.IntegrationMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentFlowException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider.PaymentParameterProvider
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service.SubMerchantPermissionResolver

internal class PaymentFlowRepositoryImpl(
    private val messageDataSource: MessageDataSource,
    private val paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource,
    private val paymentFlowSubscriber: PaymentFlowSubscriber,
    private val paymentParameterProvider: PaymentParameterProvider,
    private val subMerchantPermissionResolver: SubMerchantPermissionResolver
) : PaymentFlowRepository {

    /**
     * Only errorLaunchCallback is read in this class; the other two are stored and also handed to
     * the subscriber.
     */
    internal var successCallback: ((paymentResponse: PaymentResponse) -> Unit)? = null
    internal var errorLaunchCallback: ((paymentResponse: PaymentFlowException) -> Unit)? = null
    internal var errorResponseCallback: ((paymentResponse: PaymentFlowException) -> Unit)? = null

    /**
     * Attached at construction, so the subscriber is registered before any launch request can be
     * sent.
     */
    init {
        messageDataSource.addSubscriber(paymentFlowSubscriber)
    }

    override fun setSuccessCallback(callback: (paymentResponse: PaymentResponse) -> Unit) {
        this.successCallback = callback
        paymentFlowSubscriber.setSuccessCallback(callback)
    }

    /**
     * Unlike the other two setters, this one is not handed to the subscriber. It fires only from
     * the catch in sendPaymentFlowLauncherRequest, for failures up to and including the send.
     */
    override fun setErrorLaunchCallback(callback: (paymentResponse: PaymentFlowException) -> Unit) {
        this.errorLaunchCallback = callback
    }

    override fun setErrorResponseCallback(callback: (paymentResponse: PaymentFlowException) -> Unit) {
        this.errorResponseCallback = callback
        paymentFlowSubscriber.setErrorCallback(callback)
    }

    override suspend fun sendPaymentFlowLauncherRequest(
        paymentFlowRequestData: PaymentFlowRequestData,
        paymentMetadata: PaymentMetadata
    ) {
        // Monitoring sees IN_PROGRESS, then SUCCESS once the message is sent, or ERROR if anything
        // before the SUCCESS event throws.
        try {
            // If this first event throws, nothing is sent, and the catch reports the failure and
            // then tries an ERROR event.
            sendInitEventEvent(EventMonitoryType.IN_PROGRESS, paymentFlowRequestData)

            // The whole parameter bundle is nested under one key in the outer bundle. It is built
            // before sendMessage runs, so a failure while building means no message goes out.
            messageDataSource.sendMessage(
                MessageRequestData(
                    requestType = MessageRequestType.MESSENGER_LANDING_REQUEST,
                    manager = MANAGER_INTEGRATOR_PAYMENT,
                    paramsBundle = bundleOf(
                        KEY_LANDING_REQUEST_DATA to buildParamsBundle(paymentFlowRequestData, paymentMetadata)
                    )
                )
            )

            // A failure of this event is not reported as a launch error, since the message was
            // already sent.
            try {
                sendInitEventEvent(EventMonitoryType.SUCCESS, paymentFlowRequestData)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops. The outer catch then sees
                // it and rethrows it again.
                if (e is CancellationException) throw e
            }
        } catch (e: Exception) {
            // Checked first so that cancellation is neither passed to the callback nor recorded as
            // an ERROR event.
            if (e is CancellationException) throw e
            // Any other exception from this block, including bundle building, is reported here and not
            // rethrown. A missing message becomes an empty string, and if no callback is set the
            // failure only reaches monitoring.
            errorLaunchCallback?.invoke(PaymentFlowException(e.message.orEmpty()))
            // The callback has already run by this point. If this event itself throws, that
            // exception leaves the method.
            sendInitEventEvent(EventMonitoryType.ERROR, paymentFlowRequestData, e.message)
        }
    }

    /**
     * Wraps one monitoring event with the request data. errorMessage stays null except for the
     * ERROR event, which passes the exception message.
     */
    private suspend fun sendInitEventEvent(
        eventType: EventMonitoryType,
        requestData: PaymentFlowRequestData,
        errorMessage: String? = null
    ) {
        paymentFlowMonitoringDataSource.sendInitEvent(
            InitMonitoringEventData(
                eventMonitoryType = eventType,
                paymentFlowRequestData = requestData,
                errorMessage = errorMessage
            )
        )
    }

    /**
     * Values go in as strings or a nested bundle: amount and printOnTerminal are stored as their
     * toString text. The optional entries further down are added only when present.
     */
    private fun buildParamsBundle(requestData: PaymentFlowRequestData, paymentMetadata: PaymentMetadata): Bundle {
        val bundle = Bundle()
        bundle.putString(PARAM_PAYMENT_DEEPLINK, paymentParameterProvider.deepLink)
        bundle.putString(PARAM_AMOUNT, requestData.amount.toString())
        bundle.putString(PARAM_DESCRIPTION, requestData.description)
        bundle.putString(PARAM_SOURCE, paymentParameterProvider.source)
        bundle.putString(PARAM_INTEGRATOR_TYPE, paymentParameterProvider.type)
        bundle.putString("print_on_terminal", requestData.printOnTerminal.toString())
        // Only the first tax entry is sent. A null or empty list makes firstOrNull return null, so
        // the key holds null.
        bundle.putBundle(PARAM_TAXES, requestData.taxes?.firstOrNull()?.toBundle())
        bundle.putString(
            PARAM_INTEGRATION_METADATA,
            composeIntegrationMetadata(requestData, paymentMetadata)
        )
        // The payment type is the enum name in lower case, so CREDIT_CARD becomes credit_card.
        // Installments are added only for credit card, so other methods send no installments key.
        requestData.paymentMethod?.let {
            bundle.putString(PARAM_PAYMENT_TYPE,  it.name.lowercase())
            if (it == PaymentMethod.CREDIT_CARD) {
                bundle.putString(PARAM_INSTALLMENTS, requestData.installmentsForCreditCard.toString())
            }
        }
        // Marketplace and platform ids are left out entirely when null, not stored as null values.
        paymentMetadata.marketplaceId?.let {
            bundle.putString(PARAM_MARKETPLACE_ID, it)
        }
        paymentMetadata.platformId?.let {
            bundle.putString(PARAM_PLATFORM_ID, it)
        }
        return bundle
    }

    /**
     * The sub-merchant data passes through the permission resolver, and only its permittedData is
     * kept next to the payment metadata. The combined object is turned into one string with
     * toBase64. This is internal, so code in the same module can call it directly.
     */
    internal fun composeIntegrationMetadata(paymentFlowRequestData: PaymentFlowRequestData, paymentMetadata: PaymentMetadata) =
        IntegrationMetadata(
            paymentMetadata = paymentMetadata,
            subMerchant = subMerchantPermissionResolver.resolvePermission(
                paymentFlowRequestData.subMerchantData
            ).permittedData
        ).toBase64()

    companion object {
        const val PARAM_PAYMENT_DEEPLINK = "integrator_payment_deeplink"
        const val PARAM_INTEGRATOR_TYPE = "integrator_type"
        const val PARAM_DESCRIPTION = "description"
        const val PARAM_INTEGRATION_METADATA = "integration_metadata"
        const val PARAM_PAYMENT_TYPE = "payment_type"
        const val PARAM_INSTALLMENTS = "installments"
        const val PARAM_AMOUNT = "amount"
        const val PARAM_TAXES = "taxes"
        const val PARAM_SOURCE = "source"
        const val PARAM_MARKETPLACE_ID = "marketplace_id"
        const val PARAM_PLATFORM_ID = "platform_id"
        const val PARAM_PAYER_CONDITION = "payer_condition"

        const val MANAGER_INTEGRATOR_PAYMENT = "integrator_payment"
        const val KEY_LANDING_REQUEST_DATA = "landing_request_data"
    }

}
