/*
 * Looks up a payment's status by its reference and reports the result to a caller-supplied
 * callback, sending monitoring events along the way. The public entry point runs a block through
 * runScope on the secondary dispatcher. That block sends an init event, runs the user check and
 * then asks the repository for the status, and any exception there goes to the error callback. It
 * then registers success and error handlers on the repository, and each handler sends its own
 * monitoring event before passing the outcome on through the base provider.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain

import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.GetPaymentStatusMonitoringDatasource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.GetPaymentStatusRepository
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentStatus
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Repository and monitoring work use the IO dispatcher by default, and the base provider is given
 * Main. Both dispatchers can be replaced through the constructor.
 */
internal class PaymentStatusImpl(
    private val getPaymentStatusRepository: GetPaymentStatusRepository,
    private val paymentDataValidator: PaymentDataValidator,
    private val userValidation: UserValidation,
    private val getPaymentStatusMonitoringDatasource: GetPaymentStatusMonitoringDatasource,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(
    mainDispatcher = mainDispatcher,
    secondaryDispatcher = secondaryDispatcher,
), PaymentStatus {

    override fun getPaymentStatus(
        paymentReference: String,
        callback: (MPResponse<PaymentResponse>) -> Unit
    ) {
        sendGetPaymentStatusRequest(paymentReference, callback)
    }

    private fun sendGetPaymentStatusRequest(
        paymentReference: String,
        callback: (MPResponse<PaymentResponse>) -> Unit
    ) {
        secondaryDispatcher.runScope {
            try {
                // The init event is sent before the user check, so it is recorded even when the
                // check ends the block early.
                monitorInitEvent(paymentReference)
                // When the validator returns true, the block returns without sending the request
                // and without invoking the error callback.
                if (isUserValid()) return@runScope

                getPaymentStatusRepository.sendGetPaymentStatusRequest(paymentReference)
            } catch (error: Exception) {
                invokeErrorCallback(error, callback)
            }
        }
        // The handlers are registered after runScope is called, outside its block, and they
        // capture this call's reference and callback.
        setCallback(paymentReference, callback)
    }

    private suspend fun isUserValid() =
        paymentDataValidator.userValidation(userValidation)

    private fun setCallback(
        paymentReference: String,
        callback: (MPResponse<PaymentResponse>) -> Unit
    ) {
        getPaymentStatusRepository.setCallback {
            monitorSuccessEvent(it, paymentReference)
            invokeSuccessCallback(it, callback)
        }
        getPaymentStatusRepository.setCallbackError {
            // A null exception message is sent to monitoring as an empty string.
            monitorErrorEvent(paymentReference, it.message.orEmpty())
            invokeErrorCallback(it, callback)
        }
    }

    private suspend fun monitorInitEvent(paymentReference: String) {
        getPaymentStatusMonitoringDatasource.sendInitPaymentStatusEvent(paymentReference)
    }

    private fun monitorSuccessEvent(
        paymentResponse: PaymentResponse,
        paymentReference: String
    ) {
        // The suspend monitoring call is wrapped in runScope because this function is called from
        // a repository callback and is not itself suspend.
        secondaryDispatcher.runScope {
            getPaymentStatusMonitoringDatasource.sendSuccessPaymentStatusEvent(
                paymentResponse = paymentResponse,
                paymentReference = paymentReference
            )
        }
    }

    private fun monitorErrorEvent(
        paymentReference: String,
        errorMessage: String
    ) {
        secondaryDispatcher.runScope {
            getPaymentStatusMonitoringDatasource.sendErrorPaymentStatusEvent(
                paymentReference = paymentReference,
                message = errorMessage
            )
        }
    }
}
