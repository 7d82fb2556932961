/*
 * Answers whether the configured package has any activity matching an intent, by restricting the
 * intent to that package and querying PackageManager with zero flags.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageManagerWrapper

internal class PackageManagerWrapperImpl(
    private val packageManager: PackageManager,
    private val packageName: String
) : PackageManagerWrapper {

    override fun queryIntentActivities(intent: Intent): Boolean {
        // API 33 and later use the ResolveInfoFlags overload, earlier levels the int overload;
        // either way setPackage also alters the caller's Intent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager
                .queryIntentActivities(
                    intent.setPackage(packageName),
                    PackageManager.ResolveInfoFlags.of(0)
                ).isNotEmpty()
        } else {
            packageManager
                .queryIntentActivities(
                    intent.setPackage(packageName),
                    0
                ).isNotEmpty()
        }
    }
}
