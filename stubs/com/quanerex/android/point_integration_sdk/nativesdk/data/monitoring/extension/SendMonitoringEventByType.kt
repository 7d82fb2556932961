// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): sends a monitoring event of a type
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension


import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent

suspend fun sendMonitoringEventByType(
    monitoringEventDataSource: MonitoringEventDataSource,
    eventMonitoryType: EventMonitoryType,
    monitoringRequestEvent: MonitoringRequestEvent
) {
    monitoringEventDataSource.sendEvent(eventMonitoryType, monitoringRequestEvent)
}
