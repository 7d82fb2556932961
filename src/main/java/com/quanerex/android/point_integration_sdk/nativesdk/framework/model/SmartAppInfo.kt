/*
 * Pairs a detected SmartAppType with whether the app acts as a launcher.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.model

data class SmartAppInfo(
    val type: SmartAppType,
    val isLauncherApp: Boolean
)
