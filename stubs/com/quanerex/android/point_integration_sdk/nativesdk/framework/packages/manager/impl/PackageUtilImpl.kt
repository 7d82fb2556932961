// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): package helpers
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl


import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageUtil

class PackageUtilImpl(private val application: Application) : PackageUtil {
    override fun isIstanbulPackage(): Boolean = application.packageName.startsWith(ISTANBUL_PACKAGE_PREFIX)

    private companion object {
        const val ISTANBUL_PACKAGE_PREFIX = "com.mercadopago.istanbul"
    }
}
