/*
 * Turns app sounds on or off from the boolean "enabled" parameter. The value is written both to
 * LocalPOS.usarSonidos and to the "usar_sonidos" preference key, and a confirmation text is
 * returned.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

/**
 * Tool: set_sound
 * Permite activar/desactivar los sonidos de la aplicación
 */
class SetSoundTool(private val context: Context) : ClientTool {
    companion object {
        private const val TAG = "SetSoundTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            // Only a real Boolean passes. A string such as "false" fails here, and no state is
            // touched.
            val enabled = parameters["enabled"] as? Boolean
                ?: return ClientToolResult.failure("Parámetro 'enabled' requerido. Ejemplo: enabled=true para activar sonidos.")

            val localPOS = LocalPOS.getLocalPOS(context)
            // The old value is captured before the assignment so the log can show the change, for
            // example "true -> false".
            val oldValue = localPOS.usarSonidos

            // Actualizar el valor
            localPOS.usarSonidos = enabled

            // Guardar en SharedPreferences
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // apply() saves in the background, so the field changes before the preference is
            // written to disk.
            prefs.edit().putBoolean("usar_sonidos", enabled).apply()

            val result = if (enabled) {
                "🔊 Sonidos ACTIVADOS.\nEscucharás confirmaciones y alertas sonoras."
            } else {
                "🔇 Sonidos DESACTIVADOS.\nLa aplicación funcionará en silencio."
            }

            Log.d(TAG, "set_sound: $oldValue -> $enabled")
            ClientToolResult.success(result)
        } catch (e: Exception) {
            Log.e(TAG, "Error en set_sound", e)
            ClientToolResult.failure("Error cambiando sonidos: ${e.message}")
        }
    }
}
