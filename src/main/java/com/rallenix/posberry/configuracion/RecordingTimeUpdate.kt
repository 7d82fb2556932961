/*
 * Shows the elapsed recording time, read from a shared millisecond counter, as whole seconds
 * against a fixed three-second limit.
 */
package com.rallenix.posberry.configuracion

import kotlin.jvm.internal.Ref

internal class RecordingTimeUpdate(private val elapsed:
Ref.IntRef, private val activity:AudioSettingsActivity) {
        fun run() {
            val seconds = elapsed.element / 1000
            val tenths = (elapsed.element % 1000) / 100
            // For an elapsed value of 2500 ms, seconds is 2, so the label reads "0:02 / 0:03".
            activity.binding.tvRecordingTime.text = "0:0$seconds / 0:03"
        }
    }
