// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): SDK logger
package com.quanerex.android.point_integration_sdk.nativesdk.logger.domain


import com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider.LogType

object Beat {
    private const val PRODUCT = "nativesdk"
    private val tracker = LogSDKTrackerImpl()

    fun i(source: Any, message: String) = log(LogType.INFO, source, message)

    fun e(source: Any, message: String) = log(LogType.ERROR, source, message)

    private fun log(type: LogType, source: Any, message: String) {
        tracker.registerLog(
            TrackerLoggerModel(
                typeLog = type,
                classNameTrack = source.javaClass.simpleName,
                isDebug = false,
                productIntegration = PRODUCT,
                description = message
            )
        )
    }
}
