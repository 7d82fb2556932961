// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): payment monitoring contracts and implementation
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource


import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.ResponseMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

interface PaymentFlowEventDataBuilder {
    fun buildInitFlowData(initMonitoringEventData: InitMonitoringEventData): HashMap<String, Any>
    fun buildSuccessResponseFlowData(responseMonitoringEventData: ResponseMonitoringEventData): HashMap<String, Any>
    fun buildCanceledResponseFlowData(responseMonitoringEventData: ResponseMonitoringEventData): HashMap<String, Any>
}

interface PaymentFlowMonitoringDataSource {
    suspend fun sendInitEvent(initMonitoringEventData: InitMonitoringEventData)
    suspend fun sendSuccessResponseEvent(responseMonitoringEventData: ResponseMonitoringEventData)
    suspend fun sendCanceledResponseEvent(responseMonitoringEventData: ResponseMonitoringEventData)
}

class PaymentFlowMonitoringDataSourceImpl(
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val paymentFlowEventDataBuilder: PaymentFlowEventDataBuilder
) : PaymentFlowMonitoringDataSource {
    override suspend fun sendInitEvent(initMonitoringEventData: InitMonitoringEventData) =
        monitoringEventDataSource.sendEvent(
            initMonitoringEventData.eventMonitoryType,
            MonitoringRequestEvent(PATH_PAYMENT_FLOW, paymentFlowEventDataBuilder.buildInitFlowData(initMonitoringEventData))
        )

    override suspend fun sendSuccessResponseEvent(responseMonitoringEventData: ResponseMonitoringEventData) =
        monitoringEventDataSource.sendEvent(
            responseMonitoringEventData.eventMonitoryType,
            MonitoringRequestEvent(PATH_PAYMENT_FLOW, paymentFlowEventDataBuilder.buildSuccessResponseFlowData(responseMonitoringEventData))
        )

    override suspend fun sendCanceledResponseEvent(responseMonitoringEventData: ResponseMonitoringEventData) =
        monitoringEventDataSource.sendEvent(
            responseMonitoringEventData.eventMonitoryType,
            MonitoringRequestEvent(PATH_PAYMENT_FLOW, paymentFlowEventDataBuilder.buildCanceledResponseFlowData(responseMonitoringEventData))
        )

    private companion object {
        const val PATH_PAYMENT_FLOW = "payment_flow"
    }
}

interface GetPaymentStatusMonitoringDatasource {
    suspend fun sendInitPaymentStatusEvent(paymentReference: String)
    suspend fun sendSuccessPaymentStatusEvent(paymentResponse: PaymentResponse, paymentReference: String)
    suspend fun sendErrorPaymentStatusEvent(paymentReference: String, message: String)
}
