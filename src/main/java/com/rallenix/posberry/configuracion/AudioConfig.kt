/*
 * Stores per-device audio preferences in a private SharedPreferences file and turns them into
 * AudioManager, MediaRecorder and AudioAttributes constants. Callers get the one shared instance
 * through getInstance. The getters read the preferences again on every access, and the setters
 * write asynchronously with apply. The apply methods push the stored volume, mode and speaker
 * state onto an AudioManager supplied by the caller. createNoiseSuppressor attaches suppression to
 * an audio session only when the preference is on and the device supports it.
 */
package com.rallenix.posberry.configuracion

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.MediaRecorder
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.util.Log

import com.rallenix.posberry.Globales

/**
 * Configuración local de audio para el quiosco / POS.
 *
 * Guarda preferencias por dispositivo en SharedPreferences:
 * - Volumen (0-100) para STREAM_MUSIC y STREAM_VOICE_CALL
 * - Salida de audio (speaker vs earpiece)
 * - Fuente de micrófono (AudioSource)
 * - Reducción de ruido usando API nativa NoiseSuppressor
 */
class AudioConfig private constructor(private val context: Context) {

    /**
     * Opened once per instance. The constructor is private and only getInstance calls it, so this
     * context is always the application context and the singleton never keeps an Activity alive.
     */
    private val prefs: SharedPreferences = 
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val TAG = "AudioConfig"
        const val PREFS_NAME = "audio_tools_prefs"

        // Claves de preferencias
        const val PREF_VOLUME = "audio_volume"
        const val PREF_USE_SPEAKER = "use_speakerphone"
        const val PREF_MIC_SOURCE = "mic_source"
        const val PREF_NOISE_SUPPRESSION = "noise_suppression"
        const val PREF_AUDIO_MODE = "audio_mode"
        const val PREF_AUDIO_USAGE = "audio_usage"

        // Valores por defecto
        const val DEFAULT_VOLUME = 80
        const val DEFAULT_USE_SPEAKER = true
        const val DEFAULT_MIC_SOURCE = "voice_communication"
        const val DEFAULT_NOISE_SUPPRESSION = true
        const val DEFAULT_AUDIO_MODE = "communication"
        const val DEFAULT_AUDIO_USAGE = "voice_communication"

        // Valores posibles para fuente de micrófono
        const val MIC_SOURCE_DEFAULT = "default"
        const val MIC_SOURCE_VOICE_COMMUNICATION = "voice_communication"
        const val MIC_SOURCE_VOICE_RECOGNITION = "voice_recognition"

        // Modes de audio
        const val AUDIO_MODE_NORMAL = "normal"
        const val AUDIO_MODE_COMMUNICATION = "communication"
        const val AUDIO_MODE_IN_CALL = "in_call"

        // Usage de audio
        const val AUDIO_USAGE_VOICE_COMMUNICATION = "voice_communication"
        const val AUDIO_USAGE_MEDIA = "media"

        // Volatile, so a thread that skips the synchronized block in getInstance still sees an
        // instance fully written by another thread.
        @Volatile
        private var instance: AudioConfig? = null

        fun getInstance(context: Context): AudioConfig {
            // Double-checked locking. The outer check avoids locking once the instance exists. The
            // inner check stops two threads that both saw null from each building an instance.
            // Later calls ignore their context argument.
            return instance ?: synchronized(this) {
                instance ?: AudioConfig(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    // ========================================================================
    // GETTERS
    // ========================================================================

    val volume: Int
        get() = prefs.getInt(PREF_VOLUME, DEFAULT_VOLUME)

    fun useSpeaker(): Boolean = prefs.getBoolean(PREF_USE_SPEAKER, DEFAULT_USE_SPEAKER)

    val microphoneSourceKey: String
        get() = prefs.getString(PREF_MIC_SOURCE, DEFAULT_MIC_SOURCE) ?: DEFAULT_MIC_SOURCE

    val microphoneSource: Int
        get() = when (microphoneSourceKey) {
            MIC_SOURCE_VOICE_RECOGNITION -> MediaRecorder.AudioSource.VOICE_RECOGNITION
            MIC_SOURCE_VOICE_COMMUNICATION -> MediaRecorder.AudioSource.VOICE_COMMUNICATION
            else -> MediaRecorder.AudioSource.MIC
        }

    val isNoiseSuppressionEnabled: Boolean
        get() = prefs.getBoolean(PREF_NOISE_SUPPRESSION, DEFAULT_NOISE_SUPPRESSION)

    val audioModeKey: String
        get() = prefs.getString(PREF_AUDIO_MODE, DEFAULT_AUDIO_MODE) ?: DEFAULT_AUDIO_MODE

    val audioMode: Int
        get() = when (audioModeKey) {
            AUDIO_MODE_NORMAL -> AudioManager.MODE_NORMAL
            AUDIO_MODE_IN_CALL -> AudioManager.MODE_IN_CALL
            else -> AudioManager.MODE_IN_COMMUNICATION
        }

    val audioUsageKey: String
        get() {
            // Para Clover, preferir media
            val defaultUsage = if (Globales.esClover()) AUDIO_USAGE_MEDIA else DEFAULT_AUDIO_USAGE
            return prefs.getString(PREF_AUDIO_USAGE, defaultUsage) ?: defaultUsage
        }

    val audioUsage: Int
        get() = when (audioUsageKey) {
            AUDIO_USAGE_MEDIA -> android.media.AudioAttributes.USAGE_MEDIA
            else -> android.media.AudioAttributes.USAGE_VOICE_COMMUNICATION
        }

    // ========================================================================
    // SETTERS
    // ========================================================================

    fun setVolume(volume: Int) {
        // Clamped so applyVolumeSettings can treat the value as a percentage. For example, 150 is
        // stored as 100 and -5 as 0. apply() writes to disk in the background, but the volume
        // getter sees the new value at once.
        prefs.edit().putInt(PREF_VOLUME, volume.coerceIn(0, 100)).apply()
    }

    fun setUseSpeaker(useSpeaker: Boolean) {
        prefs.edit().putBoolean(PREF_USE_SPEAKER, useSpeaker).apply()
    }

    /**
     * The string setters store their keys without checking them. An unknown key is kept as is and
     * only falls back to a default in the mapped getters.
     */
    fun setMicrophoneSource(sourceKey: String) {
        prefs.edit().putString(PREF_MIC_SOURCE, sourceKey).apply()
    }

    fun setNoiseSuppressionEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(PREF_NOISE_SUPPRESSION, enabled).apply()
    }

    fun setAudioMode(modeKey: String) {
        prefs.edit().putString(PREF_AUDIO_MODE, modeKey).apply()
    }

    fun setAudioUsage(usageKey: String) {
        prefs.edit().putString(PREF_AUDIO_USAGE, usageKey).apply()
    }

    // ========================================================================
    // MÉTODOS DE APLICACIÓN DE CONFIGURACIÓN
    // ========================================================================

    /**
     * Aplica el volumen configurado a los streams de audio.
     */
    fun applyVolumeSettings(audioManager: AudioManager, forceMax: Boolean = false) {
        try {
            // forceMax uses 100% for this call only and leaves the stored volume unchanged.
            val targetVolume = if (forceMax) 100 else volume
            
            // STREAM_MUSIC (media/notificaciones)
            val maxMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Dividing by 100.0f keeps the math in floating point, and toInt truncates. With a
            // maximum of 15 at 80%, the result is 12. With a maximum of 7 at 80%, 5.6 becomes 5.
            val musicVolume = (maxMusic * targetVolume / 100.0f).toInt()
            // Flags of 0 request no volume UI and no feedback sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0)

            // STREAM_VOICE_CALL (llamadas)
            val maxVoice = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
            val voiceVolume = (maxVoice * targetVolume / 100.0f).toInt()
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, voiceVolume, 0)

            Log.d(TAG, "Volumen aplicado: $targetVolume% (music=$musicVolume/$maxMusic, voice=$voiceVolume/$maxVoice)")
        } catch (e: Exception) {
            // Errors are logged and swallowed. If setting the music stream throws, the voice
            // stream is left unchanged.
            Log.e(TAG, "Error aplicando volumen", e)
        }
    }

    /**
     * Aplica la configuración de salida de audio (speaker/earpiece).
     */
    fun applyOutputSettings(audioManager: AudioManager) {
        try {
            // Both preferences are read once at the start, so the mode and speaker state applied
            // here come from a single read.
            val speaker = useSpeaker()
            val audioModeValue = audioMode
            
            // Configurar modo de audio
            audioManager.mode = audioModeValue
            
            // Configurar salida de audio
            audioManager.isSpeakerphoneOn = speaker
            
            Log.d(TAG, "Salida de audio: ${if (speaker) "SPEAKER" else "EARPIECE"}, mode=${audioModeKey}")
        } catch (e: Exception) {
            // Errors are only logged. A mode change that already succeeded stays in place even if
            // setting the speaker flag then throws.
            Log.e(TAG, "Error aplicando salida de audio", e)
        }
    }

    /**
     * Crea un NoiseSuppressor si está habilitado y disponible.
     *
     * @param audioSessionId ID de sesión de audio
     * @return NoiseSuppressor o null si no está disponible/habilitado
     */
    fun createNoiseSuppressor(audioSessionId: Int): NoiseSuppressor? {
        // The preference is checked before device support, so a disabled setting returns null
        // without querying NoiseSuppressor.
        if (!isNoiseSuppressionEnabled) {
            Log.d(TAG, "Reducción de ruido deshabilitada por configuración")
            return null
        }

        if (!NoiseSuppressor.isAvailable()) {
            Log.w(TAG, "NoiseSuppressor no disponible en este dispositivo")
            return null
        }

        return try {
            val suppressor = NoiseSuppressor.create(audioSessionId)
            // create may return null, and the safe call then skips enabling it. The effect is not
            // kept here, so releasing it is left to the caller.
            suppressor?.enabled = true
            Log.d(TAG, "NoiseSuppressor creado y habilitado para sesión $audioSessionId")
            suppressor
        } catch (e: Exception) {
            Log.e(TAG, "Error creando NoiseSuppressor", e)
            null
        }
    }

    /**
     * Verifica si el NoiseSuppressor está disponible en este dispositivo.
     */
    fun isNoiseSuppressionAvailable(): Boolean {
        // Reports device support only, whatever the stored preference says.
        return NoiseSuppressor.isAvailable()
    }

    /**
     * Obtiene información de diagnóstico sobre la configuración de audio.
     */
    fun getDiagnosticInfo(): String {
        // Each line reads the current preferences again, so the text reflects the stored state at
        // the moment of the call, plus the running SDK level.
        return buildString {
            appendLine("=== AudioConfig ===")
            appendLine("Volumen: $volume%")
            appendLine("Usar speaker: ${useSpeaker()}")
            appendLine("Fuente micrófono: $microphoneSourceKey")
            appendLine("Modo audio: $audioModeKey")
            appendLine("Uso audio: $audioUsageKey")
            appendLine("Reducción ruido: ${if (isNoiseSuppressionEnabled) "ON" else "OFF"}")
            appendLine("NoiseSuppressor disponible: ${isNoiseSuppressionAvailable()}")
            appendLine("Android SDK: ${Build.VERSION.SDK_INT}")
        }
    }
}
