/*
 * Starts a payment flow and reports its outcome both to the caller's callback and to a monitoring
 * data source. launchPaymentFlow checks the user and the request, then passes the request and its
 * metadata to the repository. It does this inside runScope on the secondary dispatcher. The
 * metadata holds the client id only when OAuth is enabled, plus the platform id. Results come back
 * through three callbacks registered on the repository. Success and response-error results also
 * send response monitoring events, while a failure while starting sends an init error event.
 * Failures in sending events are only logged.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain

import androidx.annotation.VisibleForTesting
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.ResponseMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.PaymentFlowRepository
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetPlatformIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsOauthEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlow
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * mainDispatcher goes only to BaseProvider; secondaryDispatcher is also kept for each runScope
 * call in this class, with Main and IO as defaults.
 */
@Suppress("LongParameterList")
class PaymentFlowImpl(
    private val clientId: String,
    private val paymentDataValidator: PaymentDataValidator,
    private val userValidation: UserValidation,
    private val isOauthEnabledUseCase: IsOauthEnabledUseCase,
    private val getPlatformIdFromMetadataUseCase: GetPlatformIdFromMetadataUseCase,
    private val paymentFlowRepository: PaymentFlowRepository,
    @VisibleForTesting private val paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseProvider(mainDispatcher, secondaryDispatcher), PaymentFlow {

    /**
     * Copied into every response event's description and amount; null unless set.
     */
    private var paymentFlowDescription: String? = null
    private var paymentAmount: String? = null

    private suspend fun userValidation() = paymentDataValidator.userValidation(
        userValidation = userValidation
    )

    override fun launchPaymentFlow(
        paymentFlowRequestData: PaymentFlowRequestData,
        callback: (MPResponse<PaymentResponse>) -> Unit
    ) {
        runScope(secondaryDispatcher) {
            try {
                // A true result from the validator ends the block here: no request is sent and
                // this path invokes no callback.
                if (userValidation()) return@runScope
                // Any Exception thrown by validation or by sending lands in the catch below, so
                // the caller gets an error callback rather than an uncaught exception.
                paymentDataValidator.validate(paymentFlowRequestData)
                paymentFlowRepository.sendPaymentFlowLauncherRequest(
                    paymentFlowRequestData, getPaymentMetadata()
                )
            } catch (ex: Exception) {
                Beat.e(this@PaymentFlowImpl, ex.message.orEmpty())
                invokeErrorCallback(ex, callback)
                // Only a failure while starting produces an init event, always typed ERROR and
                // carrying the exception message, which may be null.
                sendInitEventEvent(
                    EventMonitoryType.ERROR,
                    paymentFlowRequestData,
                    ex.message
                )
            }
        }
        // Runs right after runScope returns and outside the try, so the repository callbacks are
        // registered on every call, including calls where validation fails.
        setRepositoryCallbacks(callback)
    }

    /**
     * PaymentMetadata gets null instead of the client id when the OAuth use case returns false.
     */
    private fun getClientId() = if (!isOauthEnabledUseCase()) {
        null
    } else {
        clientId
    }

    private fun getPaymentMetadata() = PaymentMetadata(
        getClientId(),
        getPlatformIdFromMetadataUseCase()
    )

    private fun setRepositoryCallbacks(callback: (MPResponse<PaymentResponse>) -> Unit) {
        paymentFlowRepository.setSuccessCallback {
            invokeSuccessCallback(it, callback)
            sendResponseEvent(
                EventMonitoryType.SUCCESS,
                it,
                isFeatureDeprecated = false,
                isSuccessEvent = true
            )
        }
        // A launch error reaches the caller but, unlike the success and response-error paths,
        // sends no monitoring event.
        paymentFlowRepository.setErrorLaunchCallback {
            invokeErrorCallback(it, callback)
        }
        paymentFlowRepository.setErrorResponseCallback {
            invokeErrorCallback(it, callback)
            // No response is passed, so the event's paymentResponse stays null; isSuccessEvent
            // false routes it to the canceled-response sender.
            sendResponseEvent(
                EventMonitoryType.ERROR,
                isFeatureDeprecated = false,
                isSuccessEvent = false
            )
        }
    }

    private fun sendInitEventEvent(
        eventMonitoryType: EventMonitoryType,
        paymentFlowRequestData: PaymentFlowRequestData,
        errorMessage: String? = null
    ) {
        val eventMonitoryData = InitMonitoringEventData(
            eventMonitoryType = eventMonitoryType,
            paymentFlowRequestData = paymentFlowRequestData,
            errorMessage = errorMessage
        )
        // Sending happens inside runScope, and a failure is only logged, so monitoring errors are
        // not passed to the payment callback.
        runScope(secondaryDispatcher) {
            try {
                paymentFlowMonitoringDataSource.sendInitEvent(eventMonitoryData)
            } catch (ex: Exception) {
                Beat.e(this@PaymentFlowImpl, ex.message.orEmpty())
            }
        }
    }

    private fun sendResponseEvent(
        eventMonitoryType: EventMonitoryType,
        paymentResponse: PaymentResponse? = null,
        isFeatureDeprecated: Boolean = true,
        isSuccessEvent: Boolean = true
    ) {
        val eventMonitoryData = ResponseMonitoringEventData(
            eventMonitoryType = eventMonitoryType,
            description = paymentFlowDescription,
            paymentResponse = paymentResponse,
            amount = paymentAmount,
            isFeatureDeprecated = isFeatureDeprecated
        )
        runScope(secondaryDispatcher) {
            try {
                // The sender is chosen by isSuccessEvent, not by eventMonitoryType: for example,
                // type ERROR with isSuccessEvent false goes to sendCanceledResponseEvent.
                if (isSuccessEvent) {
                    paymentFlowMonitoringDataSource.sendSuccessResponseEvent(eventMonitoryData)
                } else {
                    paymentFlowMonitoringDataSource.sendCanceledResponseEvent(eventMonitoryData)
                }
            } catch (ex: Exception) {
                Beat.e(this@PaymentFlowImpl, ex.message.orEmpty())
            }
        }
    }

    companion object {
        /**
         * Compile-time constant reachable as PaymentFlowImpl.PRINT_ON_TERMINAL without an
         * instance.
         */
        const val PRINT_ON_TERMINAL = "print_on_terminal"
    }
}
