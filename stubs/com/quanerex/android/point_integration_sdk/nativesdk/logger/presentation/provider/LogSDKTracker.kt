// Stand-in for the Mercado Pago Point integration SDK (renamed com.quanerex): log tracker contract and log types
package com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider


import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.TrackerLoggerModel

enum class LogType { INFO, WARNING, DEBUG, ERROR }

internal interface LogSDKTracker {
    fun registerLog(trackerLoggerModel: TrackerLoggerModel)
}
