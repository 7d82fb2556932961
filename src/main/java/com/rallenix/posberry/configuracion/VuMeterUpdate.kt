/*
 * Writes one normalized microphone level to the progress bar and the percentage label, and sets a
 * status text chosen by threshold.
 */
package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

internal class VuMeterUpdate(private val activity:AudioSettingsActivity, private val normalizedLevel: Int) {
        fun run() {
            activity.binding.vuMeterProgress.progress = normalizedLevel
            activity.binding.tvVuLevel.text = "$normalizedLevel%"
            // Indicador visual del estado del nivel
            activity.binding.tvMicStatus.text = when {
                // Thresholds are checked from the highest down, so 71 and above is loud, 31–70 is
                // good, 6–30 is low and 0–5 is silent.
                normalizedLevel > 70 -> activity.getString(R.string.audio_mic_status_loud)
                normalizedLevel > 30 -> activity.getString(R.string.audio_mic_status_good)
                normalizedLevel > 5 -> activity.getString(R.string.audio_mic_status_low)
                else -> activity.getString(R.string.audio_mic_status_silent)
            }
        }
    }
