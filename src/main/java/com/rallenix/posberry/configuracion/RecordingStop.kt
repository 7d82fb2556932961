/*
 * Ends a recording by delegating to the activity's stopRecording method.
 */
package com.rallenix.posberry.configuracion

internal class RecordingStop(private val activity: AudioSettingsActivity) {
        fun run() {

            activity.stopRecording()

        }
    }
