package com.rallenix.posberry.configuracion

import com.rallenix.posberry.R

    /**
     * Prepara la interfaz de usuario al iniciar el tono de prueba.
     *
     * 1. Deshabilita el botón de tono de prueba
     * 2. Cambia el texto del botón al string `audio_playing_tone`
     * 3. Aplica la salida de audio seleccionada
     */
    internal class PlayTestToneUiUpdate(private val activity:
AudioSettingsActivity) {
        fun run() {
            // Disabling the button first keeps it from being tapped again until something
            // re-enables it.
            activity.binding.btnPlayTestTone.isEnabled = false
            activity.binding.btnPlayTestTone.text = activity.getString(R.string.audio_playing_tone)
            activity.applyAudioOutput()
        }
    }
