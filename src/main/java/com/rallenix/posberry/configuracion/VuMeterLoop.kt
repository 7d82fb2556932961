/*
 * Polls the activity's audio recorder in a loop and turns each buffer's peak sample into a 0–100
 * level on a decibel scale. Each level is passed to VuMeterUpdate on the main thread. The loop
 * ends when the coroutine is cancelled or the activity clears isVuMeterRunning. A null recorder
 * counts as zero samples read, so nothing is drawn, but the loop still waits 50 ms per round.
 */
package com.rallenix.posberry.configuracion

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class VuMeterLoop(private val bufferSize:Int,private val activity: AudioSettingsActivity ) {
    suspend fun run() {
        val buffer = ShortArray(bufferSize)
        while (coroutineContext.isActive && activity.isVuMeterRunning) {
            val bytesRead = activity.audioRecord?.read(buffer, 0, bufferSize) ?: 0
            if (bytesRead > 0) {
                // Calcular amplitud pico (peak) en escala 0-32767
                var maxAmplitude = 0
                for (i in 0 until bytesRead) {
                    val amplitude = kotlin.math.abs(buffer[i].toInt())
                    if (amplitude > maxAmplitude) maxAmplitude = amplitude
                }
                // Normalizar a 0-100 con escala logarítmica (dB-like)
                val normalized = if (maxAmplitude > 0) {
                    // A peak of 3277 gives about -20 dB, which maps to (40 / 60) * 100 = 66.
                    val db = 20 * kotlin.math.log10(maxAmplitude / 32767.0)  // -60dB a 0dB
                    val clampedDb = db.coerceIn(-60.0, 0.0)
                    ((clampedDb + 60) / 60 * 100).toInt().coerceIn(0, 100)
                } else {
                    0
                }
                withContext(Dispatchers.Main) {
                    VuMeterUpdate(activity, normalized).run()
                }
            }
            delay(50)  // ~20fps para el VU meter
        }
    }
}
