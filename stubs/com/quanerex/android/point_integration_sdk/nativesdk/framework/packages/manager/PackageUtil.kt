// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): package helpers
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager


import android.content.Intent
import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppInfo

interface PackageUtil {
    fun isIstanbulPackage(): Boolean
}

interface PackageManagerWrapper {
    fun queryIntentActivities(intent: Intent): Boolean
}

interface SmartAppTypeDetector {
    fun detectAppType(): SmartAppInfo
}
