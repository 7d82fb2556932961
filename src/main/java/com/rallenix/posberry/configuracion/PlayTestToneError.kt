package com.rallenix.posberry.configuracion

import android.widget.Toast
import com.rallenix.posberry.R

    /**
     * Notifica al usuario cuando ocurre un error al reproducir el tono de prueba.
     *
     * Acciones realizadas:
     * 1. Muestra un Toast con el string localizado `audio_tone_error`
     * 2. Ejecuta [AudioSettingsActivity.stopTone]
     */
    internal class PlayTestToneError(private val activity: AudioSettingsActivity) {
        fun run() {
            Toast.makeText(activity, activity.getString(R.string.audio_tone_error), Toast.LENGTH_SHORT).show()
            // Error and normal endings both go through stopTone, so both leave the same playback
            // state.
            activity.stopTone()
        }
    }
