// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): mini app preferences contract
package com.quanerex.android.point_integration_sdk.nativesdk.framework.preference


interface PwaMiniAppPreferences {
    fun getMiniAppId(): String
    fun getMiniAppVersion(): String
}
