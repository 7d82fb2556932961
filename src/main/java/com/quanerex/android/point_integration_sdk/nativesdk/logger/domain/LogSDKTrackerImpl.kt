/*
 * Routes each TrackerLoggerModel to Android's Log by its LogType: WARNING and INFO are written at
 * warning level, DEBUG only when the model's isDebug flag is set, and any other type at error
 * level. registerLog is the only entry point, and it sends the model straight into this type
 * check. Both writers build the same tag from the type and the same message from the package,
 * debug flag, class name and description.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.logger.domain

import android.util.Log
import com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider.LogSDKTracker
import com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider.LogType

internal class LogSDKTrackerImpl : LogSDKTracker {

    override fun registerLog(trackerLoggerModel: TrackerLoggerModel) {
        validateLoggerType(trackerLoggerModel)
    }

    private fun validateLoggerType(trackerLoggerModel: TrackerLoggerModel) {
        when (trackerLoggerModel.typeLog) {
            LogType.WARNING, LogType.INFO -> {
                trackerLog(trackerLoggerModel)
            }
            // A DEBUG entry whose isDebug is false is dropped with no output; it is not sent to
            // error level.
            LogType.DEBUG -> {
                if (trackerLoggerModel.isDebug) {
                    trackerLog(trackerLoggerModel)
                }
            }
            else -> trackerLogError(trackerLoggerModel)
        }
    }

    private fun trackerLog(trackerLoggerModel: TrackerLoggerModel) {
        // The tag carries the log type, so filtering by tag separates entries by type, while the
        // message lists the remaining model fields.
        Log.w(
            "SDK_LOG: ${trackerLoggerModel.typeLog} | ",
            "pkg: ${trackerLoggerModel.productIntegration} | isDebug: ${trackerLoggerModel.isDebug} | " +
                "className: ${trackerLoggerModel.classNameTrack} | " +
                "description: ${trackerLoggerModel.description}"
        )
    }

    private fun trackerLogError(trackerLoggerModel: TrackerLoggerModel) {
        Log.e(
            "SDK_LOG: ${trackerLoggerModel.typeLog} | ",
            "pkg: ${trackerLoggerModel.productIntegration} | isDebug: ${trackerLoggerModel.isDebug} | " +
                "className: ${trackerLoggerModel.classNameTrack} | " +
                "description: ${trackerLoggerModel.description}"
        )
    }
}
