/*
 * Turns fullscreen mode on or off from the boolean "enabled" parameter. The value is written both
 * to the LocalPOS field and to the "pantalla_completa" key in the default SharedPreferences. It
 * returns a confirmation that says the full effect needs the sales screen to restart.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

/**
 * Tool: set_fullscreen
 * Permite cambiar el modo de pantalla completa
 */
class SetFullscreenTool(private val context: Context) : ClientTool {
    companion object {
        private const val TAG = "SetFullscreenTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            // The as? Boolean cast rejects the string "true" and the number 1. Either one returns
            // a failure before any state is changed.
            val enabled = parameters["enabled"] as? Boolean
                ?: return ClientToolResult.failure("Parámetro 'enabled' requerido. Ejemplo: enabled=true para activar pantalla completa.")

            val localPOS = LocalPOS.getLocalPOS(context)
            // The previous value is kept only for the log line below.
            val oldValue = localPOS.pantallaCompleta

            // Actualizar el valor
            localPOS.pantallaCompleta = enabled

            // Guardar en SharedPreferences también
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // apply() saves to disk in the background, so a crash right after this could lose the
            // stored value even though the in-memory field is already updated.
            prefs.edit().putBoolean("pantalla_completa", enabled).apply()

            val result = if (enabled) {
                "✅ Modo pantalla completa ACTIVADO.\nLa barra de navegación se ocultará.\nNota: El cambio se aplicará completamente al reiniciar la pantalla de ventas."
            } else {
                "✅ Modo pantalla completa DESACTIVADO.\nLa barra de navegación será visible.\nNota: El cambio se aplicará completamente al reiniciar la pantalla de ventas."
            }

            Log.d(TAG, "set_fullscreen: $oldValue -> $enabled")
            ClientToolResult.success(result)
        } catch (e: Exception) {
            Log.e(TAG, "Error en set_fullscreen", e)
            ClientToolResult.failure("Error cambiando pantalla completa: ${e.message}")
        }
    }
}
