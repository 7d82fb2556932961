/*
 * Holds the voice-assistant kiosk settings as an immutable value and moves them to and from the
 * app's default SharedPreferences. load reads each key with the same default as the constructor,
 * so an empty preference store yields the same values as KioscoAsistenteConfig(). save writes
 * every field through one editor, and isValid checks only that agentId is not blank.
 */
package com.rallenix.posberry.kiosco.asistente.config

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Configuración del modo asistente de voz del kiosco.
 */
data class KioscoAsistenteConfig(
    val pedirNombre: Boolean = false,
    val preguntarParaLlevar: Boolean = false,
    val duracionMaximaSegundos: Int = 240,  // 4 minutos
    val avisoTiempoSegundos: Int = 30,
    val agentId: String = "YOUR_AGENT_ID",
    val mensajeBienvenida: String = "Toca para comenzar tu pedido",
    val urlAvatarVideo: String? = null,  // URL de video avatar o null
    val habilitado: Boolean = false
) {
    companion object {
        /**
         * The name-request and takeaway keys below do not carry this prefix; renaming any key
         * string leaves previously saved values unread.
         */
        private const val PREF_PREFIX = "kiosco_asistente_"

        private const val PREF_HABILITADO = PREF_PREFIX + "habilitado"
        private const val PREF_AVISO_TIEMPO = PREF_PREFIX + "aviso_tiempo"
        private const val PREF_DURACION_MAXIMA = PREF_PREFIX + "duracion_maxima"
        private const val PREF_MENSAJE_BIENVENIDA = PREF_PREFIX + "mensaje_bienvenida"
        private const val PREF_URL_AVATAR = PREF_PREFIX + "url_avatar"
        private const val PREF_AGENT_ID = PREF_PREFIX + "agent_id"
        private const val PREF_PEDIR_NOMBRE = "kiosco_solicitar_nombre_pedido"
        private const val PREF_PREGUNTAR_PARA_LLEVAR = "kiosco_seleccionar_tipo_consumo"

        /**
         * Carga la configuración del asistente desde SharedPreferences usando PreferenceManager.
         */
        fun load(context: Context): KioscoAsistenteConfig {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return KioscoAsistenteConfig(
                pedirNombre = prefs.getBoolean(PREF_PEDIR_NOMBRE, false),
                preguntarParaLlevar = prefs.getBoolean(PREF_PREGUNTAR_PARA_LLEVAR, false),
                duracionMaximaSegundos = prefs.getInt(PREF_DURACION_MAXIMA, 240),
                avisoTiempoSegundos = prefs.getInt(PREF_AVISO_TIEMPO, 30),
                agentId = prefs.getString(PREF_AGENT_ID, "YOUR_AGENT_ID") ?: "YOUR_AGENT_ID",
                mensajeBienvenida = prefs.getString(PREF_MENSAJE_BIENVENIDA, "Toca para comenzar tu pedido") ?: "Toca para comenzar tu pedido",
                urlAvatarVideo = prefs.getString(PREF_URL_AVATAR, null),
                habilitado = prefs.getBoolean(PREF_HABILITADO, false)
            )
        }

        /**
         * Guarda la configuración del asistente en SharedPreferences usando PreferenceManager.
         */
        fun save(context: Context, config: KioscoAsistenteConfig) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
                putBoolean(PREF_PEDIR_NOMBRE, config.pedirNombre)
                putBoolean(PREF_PREGUNTAR_PARA_LLEVAR, config.preguntarParaLlevar)
                putInt(PREF_DURACION_MAXIMA, config.duracionMaximaSegundos)
                putInt(PREF_AVISO_TIEMPO, config.avisoTiempoSegundos)
                putString(PREF_AGENT_ID, config.agentId)
                putString(PREF_MENSAJE_BIENVENIDA, config.mensajeBienvenida)
                // A null URL here removes the key, so the next load returns null again.
                putString(PREF_URL_AVATAR, config.urlAvatarVideo)
                putBoolean(PREF_HABILITADO, config.habilitado)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a load right after save already sees the new values.
                apply()
            }
        }
    }

    /**
     * Verifica si la configuración es válida para iniciar el asistente.
     */
    fun isValid(): Boolean = agentId.isNotBlank()
}
