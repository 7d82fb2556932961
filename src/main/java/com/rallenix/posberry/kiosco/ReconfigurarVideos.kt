/*
 * Logs a debug line and then asks the activity to set up video playback or its fallback.
 */
package com.rallenix.posberry.kiosco

import android.util.Log

class ReconfigurarVideos(private val activity: KioscoBienvenidaActivity) {
    fun invoke() {
        Log.d("KioscoBienvenida", "🎬 Reconfigurando reproducción de videos...")
        activity.setupVideoOrFallback()
    }
}
