/*
 * Answers framework queries from the device info resolver, the package manager and the mini-app
 * preferences. The POS version is read only when the login is valid and is empty otherwise. The
 * integration type comes from the app type detector. The app id depends on that type: a PWA mini
 * app uses the stored mini-app id, and any other type uses this app's package name. The SDK
 * version is a fixed string.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.data.impl

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.framework.data.FrameworkDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.framework.preference.PwaMiniAppPreferences
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.device.info.DeviceInfoContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

class FrameworkDataSourceImpl(
    private val applicationContext: Application,
    private val deviceInfoContentResolver: DeviceInfoContentResolver,
    private val userValidation: UserValidation,
    private val pwaMiniAppPreferences: PwaMiniAppPreferences,
    private val smartAppTypeDetector: SmartAppTypeDetector
) : FrameworkDataSource {

    override suspend fun getSmartPosVersion(): String =
        if (userValidation.isValidLogin()) {
            val deviceInfo = deviceInfoContentResolver.getDeviceInfo()
            // A missing `smart_app_version` entry gives an empty string, the same result as an
            // invalid login.
            deviceInfo["smart_app_version"] as String? ?: ""
        } else {
            ""
        }

    override fun getIntegrationType(): String = smartAppTypeDetector.detectAppType().type.value

    override fun getThirdPartyAppVersion(): String =
        applicationContext.packageManager.getPackageInfo(
            applicationContext.packageName,
            0
        ).versionName ?: ""

    override suspend fun getSDKVersion(): String = "5.0.4"

    override fun getSmartAppId(): String =
        when (getIntegrationType()) {
            SmartAppType.PWA_MINI_APP.value -> pwaMiniAppPreferences.getMiniAppId()
            else -> applicationContext.packageName
        }

    override fun getMiniAppVersion(): String = pwaMiniAppPreferences.getMiniAppVersion()
}
