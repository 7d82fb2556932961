package com.rallenix.posberry.configuracion

import android.content.SharedPreferences
import android.util.Log
import com.google.android.material.slider.Slider

/**
     * Listener que maneja eventos táctiles del control deslizante (Slider) de volumen.
     *
     * **onStartTrackingTouch()**: no realiza ninguna acción.
     *
     * **onStopTrackingTouch()**: se ejecuta al soltar el slider
     * - Captura el nivel final de volumen
     * - Persiste el valor en SharedPreferences con clave `audio_volume`
     * - Registra en Log el volumen guardado
     * - Invoca [AudioSettingsActivity.playVolumeFeedbackSound]
     *
     * @property prefs SharedPreferences donde se guarda el volumen
     * @property activity Referencia a [AudioSettingsActivity] para reproducir el sonido de feedback
     */
class VolumeControlTouchListener(private val prefs: SharedPreferences,
 private val activity: AudioSettingsActivity) :
        Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) {}

        /**
         * The volume is saved only when the slider is released, not on every drag step. apply()
         * writes it in the background.
         */
        override fun onStopTrackingTouch(slider: Slider) {
            // toInt truncates, so a value of 47.9 is stored as 47.
            val volume = slider.value.toInt()
            prefs.edit().putInt("audio_volume", volume).apply()
            Log.d("AudioSettings", "Volumen guardado: $volume%")
            // Reproducir un sonido corto con el nuevo nivel
            activity.playVolumeFeedbackSound()
        }
    }
