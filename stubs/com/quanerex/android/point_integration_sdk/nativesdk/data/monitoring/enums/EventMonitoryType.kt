// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): monitoring enums
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums


enum class EventMonitoryType { IN_PROGRESS, SUCCESS, ERROR }

enum class EventMonitoryFlowType(val value: String) {
    INIT("init"),
    CONGRATS("congrats"),
    CANCELLED("cancelled")
}

enum class FeatureStateType { RELEASED, DEPRECATED }
