// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): monitoring event
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model


data class MonitoringRequestEvent(
    val path: String,
    val data: HashMap<String, Any> = hashMapOf()
)
