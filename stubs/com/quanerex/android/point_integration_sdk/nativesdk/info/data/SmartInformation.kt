// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): device information
package com.quanerex.android.point_integration_sdk.nativesdk.info.data


data class SmartDevice(
    val serialNumber: String,
    val brandName: String,
    val model: String,
    val smartAppVersion: String
)

data class Integration(val nativeSdkVersion: String)

data class SmartInformation(val device: SmartDevice, val integration: Integration)
