/*
 * Holds one log entry for LogSDKTrackerImpl to format; classNameTrack is Any and is printed
 * through its string form.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.logger.domain

import com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider.LogType

internal data class TrackerLoggerModel(
    val typeLog: LogType,
    val classNameTrack: Any,
    val isDebug: Boolean,
    val productIntegration: String,
    val description: String
)
