/*
 * Classifies the host app by asking the package wrapper whether its package answers a home intent
 * or a main/launcher intent. detectAppType computes the launcher flag, then getSmartAppType
 * repeats those queries while choosing the type, so one detection can query PackageManager up to
 * four times.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl

import android.content.Intent

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppInfo
import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageManagerWrapper
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageUtil
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector

internal class SmartAppTypeDetectorImpl(
    private val packageManagerWrapper: PackageManagerWrapper,
    private val packageUtil: PackageUtil
) : SmartAppTypeDetector {

    override fun detectAppType(): SmartAppInfo =
        with(isHomeLauncher() || isDefaultLauncher()) {
            SmartAppInfo(
                type = getSmartAppType(),
                isLauncherApp = this
            )
        }

    /**
     * The Istanbul package check comes first, so an Istanbul package that is also a launcher
     * reports PWA_MINI_APP with isLauncherApp true; NATIVE_MINI_APP results only when neither
     * check holds.
     */
    private fun getSmartAppType(): SmartAppType = when {
        packageUtil.isIstanbulPackage() -> SmartAppType.PWA_MINI_APP
        isHomeLauncher() || isDefaultLauncher() -> SmartAppType.MAIN_APP
        else -> SmartAppType.NATIVE_MINI_APP
    }

    private fun isDefaultLauncher(): Boolean {
        // Intent resolution needs every category here in the activity's filter, so DEFAULT and
        // LAUNCHER must both be declared.
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_DEFAULT)
            .addCategory(Intent.CATEGORY_LAUNCHER)

        return packageManagerWrapper
            .queryIntentActivities(intent)
    }

    private fun isHomeLauncher(): Boolean {
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)

        return packageManagerWrapper
            .queryIntentActivities(intent)
    }
}
