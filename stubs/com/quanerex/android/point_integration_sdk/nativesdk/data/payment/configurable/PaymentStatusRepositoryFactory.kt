// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): makes the payment status repository and its monitoring
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.configurable


import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.GetPaymentStatusMonitoringDatasource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.GetPaymentStatusRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.GetPaymentStatusRepositoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetPaymentStatusSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.toPaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException

object PaymentStatusRepositoryFactory {
    fun make(messageDataSource: MessageDataSource): GetPaymentStatusRepository =
        GetPaymentStatusRepositoryImpl(messageDataSource, object : GetPaymentStatusSubscriber {
            private var callback: ((PaymentResponse) -> Unit)? = null
            private var callbackError: ((PaymentStatusException) -> Unit)? = null

            override fun setCallback(callback: (PaymentResponse) -> Unit) { this.callback = callback }

            override fun setCallbackError(callback: (PaymentStatusException) -> Unit) { callbackError = callback }

            override fun getKeysExpected(): List<String> = listOf(KEY_STATUS_SUCCESS, KEY_STATUS_ERROR)

            override fun onNotify(bundle: Bundle) {
                bundle.getBundle(KEY_STATUS_SUCCESS)?.let { callback?.invoke(it.toPaymentResponse()) }
                bundle.getString(KEY_STATUS_ERROR)?.let { callbackError?.invoke(PaymentStatusException(it)) }
            }
        })

    private const val KEY_STATUS_SUCCESS = "payment_status_result_success"
    private const val KEY_STATUS_ERROR = "payment_status_result_error"
}

object GetPaymentStatusMonitoringFactory {
    private const val PATH = "get_payment_status"

    fun make(monitoringEventDataSource: MonitoringEventDataSource): GetPaymentStatusMonitoringDatasource =
        object : GetPaymentStatusMonitoringDatasource {
            override suspend fun sendInitPaymentStatusEvent(paymentReference: String) =
                monitoringEventDataSource.sendEvent(EventMonitoryType.IN_PROGRESS, event(paymentReference))

            override suspend fun sendSuccessPaymentStatusEvent(paymentResponse: PaymentResponse, paymentReference: String) =
                monitoringEventDataSource.sendEvent(EventMonitoryType.SUCCESS, event(paymentReference))

            override suspend fun sendErrorPaymentStatusEvent(paymentReference: String, message: String) =
                monitoringEventDataSource.sendEvent(EventMonitoryType.ERROR, event(paymentReference, message))
        }

    private fun event(paymentReference: String, message: String? = null) = MonitoringRequestEvent(
        PATH,
        hashMapOf<String, Any>("payment_reference" to paymentReference).apply { message?.let { put("error_message", it) } }
    )
}
