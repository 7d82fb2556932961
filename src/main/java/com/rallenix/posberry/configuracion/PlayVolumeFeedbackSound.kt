package com.rallenix.posberry.configuracion

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import kotlinx.coroutines.delay

    /**
     * Reproduce un sonido corto de feedback cuando el usuario deja de mover el slider de volumen.
     *
     * Características del sonido:
     * - Frecuencia: 880 Hz (Nota La5)
     * - Duración: ~150ms
     * - Forma de onda: Sinusoidal
     * - Amplitud aplicada: 60% del volumen máximo
     * - Fade-in y fade-out: Se aplica una atenuación en los primeros/últimos 20ms
     *
     * El sonido se reproduce usando AudioTrack con:
     * - Usage: MEDIA
     * - ContentType: SONIFICATION
     *
     * Si ocurre algún error durante la reproducción, se registra en el Log.
     */
    internal class PlayVolumeFeedbackSound {
        suspend fun run() {
            try {
                // Generar un beep corto (880 Hz = nota La5)
                val sampleRate = 44100
                val duration = 0.15 // 150ms
                val frequency = 880.0
                // 44100 × 0.15 gives 6615 samples.
                val numSamples = (sampleRate * duration).toInt()
                val samples = ShortArray(numSamples)

                // Generar onda sinusoidal con amplitud moderada
                for (i in samples.indices) {
                    // sampleRate / frequency is about 50.1 samples per cycle, which gives 880
                    // cycles per second.
                    val angle = 2.0 * Math.PI * i / (sampleRate / frequency)
                    val amplitude = 0.6 // 60% del volumen máximo
                    // The peak is 0.6 × 32767, about 19660, which leaves headroom below the 16-bit
                    // limit.
                    samples[i] = (amplitude * Short.MAX_VALUE * Math.sin(angle)).toInt().toShort()
                }

                // Aplicar fade in/out
                val fadeLength = minOf(882, numSamples / 4) // 20ms fade
                for (i in 0 until fadeLength) {
                    val factor = i.toFloat() / fadeLength
                    samples[i] = (samples[i] * factor).toInt().toShort()
                    // The mirrored index ramps the tail down, so the last sample is scaled by
                    // zero.
                    samples[samples.size - 1 - i] = (samples[samples.size - 1 - i] * factor).toInt().toShort()
                }

                val bufferSize = AudioTrack.getMinBufferSize(
                    sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
                )

                val audioTrack = AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setSampleRate(sampleRate)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build()
                    )
                    .setBufferSizeInBytes(bufferSize)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build()

                audioTrack.apply {
                    play()
                    write(samples, 0, samples.size)
                    // Esperar a que termine de reproducir
                    delay((duration * 1000).toLong() + 50)
                    // Stop and release happen only after a 200 ms wait (150 ms of sound plus a 50
                    // ms margin), so the tail is not cut off.
                    stop()
                    release()
                }
            } catch (e: Exception) {
                // Any failure, including building the track, is only logged and is not passed to
                // the caller.
                Log.e("AudioSettings", "Error reproduciendo sonido de feedback", e)
            }
        }
    }
