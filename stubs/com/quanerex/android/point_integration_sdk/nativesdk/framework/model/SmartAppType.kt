// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): kinds of integrating app
package com.quanerex.android.point_integration_sdk.nativesdk.framework.model


enum class SmartAppType(val value: String) {
    MAIN_APP("main_app"),
    NATIVE_MINI_APP("native_mini_app"),
    PWA_MINI_APP("pwa_mini_app")
}
