// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): package check
package com.quanerex.android.point_integration_sdk.nativesdk.utils


import android.content.Context
import android.content.pm.PackageManager

fun Context.isPackageInstalled(packageName: String): Boolean =
    try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
