package com.rallenix.posberry.configuracion

    /**
     * Detiene la reproducción del tono de prueba delegando en
     * [AudioSettingsActivity.stopTone].
     */
    internal class PlayTestToneStop(private val activity: AudioSettingsActivity) {
        fun run() {
            // All stop handling is in stopTone; this class only forwards the call.
            activity.stopTone()
        }
    }
