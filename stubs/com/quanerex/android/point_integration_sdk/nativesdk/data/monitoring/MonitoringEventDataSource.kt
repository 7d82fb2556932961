// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): sends monitoring events to the smart POS app
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring


import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.framework.data.FrameworkDataSource

interface MonitoringEventDataSource {
    suspend fun sendEvent(eventMonitoryType: EventMonitoryType, monitoringRequestEvent: MonitoringRequestEvent)
}

class MonitoringEventDataSourceImpl(
    private val clientId: String,
    private val frameworkDataSource: FrameworkDataSource,
    private val messageDataSource: MessageDataSource
) : MonitoringEventDataSource {
    override suspend fun sendEvent(eventMonitoryType: EventMonitoryType, monitoringRequestEvent: MonitoringRequestEvent) {
        val bundle = bundleOf(
            "client_id" to clientId,
            "event_type" to eventMonitoryType.name,
            "path" to monitoringRequestEvent.path,
            "integration_type" to frameworkDataSource.getIntegrationType(),
            "sdk_version" to frameworkDataSource.getSDKVersion(),
            "data" to HashMap(monitoringRequestEvent.data)
        )
        messageDataSource.sendMessage(
            MessageRequestData(
                requestType = MessageRequestType.MESSENGER_MONITORING_REQUEST,
                manager = MANAGER_MONITORING,
                paramsBundle = bundle
            )
        )
    }

    private companion object {
        const val MANAGER_MONITORING = "monitoring"
    }
}
