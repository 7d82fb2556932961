/*
 * Applies the assistant's "config" actions to the shared LocalPOS object and to the app's default
 * SharedPreferences. handle sends "set" to setSetting. It sends "toggle" to toggleSetting, which
 * reads the current boolean from LocalPOS, inverts it and calls setSetting, so both actions share
 * the same validation and writes. setSetting accepts English or Spanish key aliases, coerces the
 * value to a boolean, and updates the in-memory field; some keys also get a preference write.
 * print_mode is kept only in preferences, and every successful change reports its previous and
 * current values.
 */
package com.rallenix.posberry.soporteia.tools.handlers.config

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

/**
 * Handler para configuración del sistema
 * 
 * Acciones:
 * - set: Establece el valor de una configuración
 * - toggle: Alterna el valor de una configuración booleana
 */
class ConfigActionHandler(context: Context) : BaseActionHandler(context) {

    companion object {
        private const val TAG = "ConfigActionHandler"
    }

    /**
     * Used as the category of both capabilities below.
     */
    override val domain: String = "config"
    /**
     * Only config.set declares an enum for "key", and it lists English names only, while
     * setSetting and toggleSetting also accept the Spanish aliases.
     */
    override val capabilities: List<Capability> = listOf(
        Capability(
            name = "config.set",
            description = "Establece el valor de una configuración",
            category = domain,
            parameters = listOf(
                ParameterDef("key", ParamType.STRING, true, 
                    "Nombre de la configuración a cambiar",
                    enum = listOf(
                        "fullscreen",
                        "sound",
                        "sound_buttons",
                        "grid_mode",
                        "print_mode",
                        "group_products",
                        "show_favorites_only"
                    )),
                ParameterDef("value", ParamType.STRING, true, 
                    "Nuevo valor (true/false para booleanos, o valor específico)")
            ),
            examples = listOf("Activa la pantalla completa", "Desactiva los sonidos")
        ),
        Capability(
            name = "config.toggle",
            description = "Alterna el valor de una configuración booleana (activa/desactiva)",
            category = domain,
            parameters = listOf(
                ParameterDef("key", ParamType.STRING, true, 
                    "Nombre de la configuración a alternar")
            ),
            examples = listOf("Cambia el modo de pantalla completa")
        )
    )
    
    /**
     * Action names arrive without the "config." prefix; any other action returns notFound rather
     * than throwing.
     */
    override suspend fun handle(action: String, params: Map<String, Any?>, context: ExecutionContext): ToolResult {
        Log.d(TAG, "[${context.requestId}] ConfigAction: $action params=$params")
        
        return when (action) {
            "set" -> {
                val key = getString(params, "key")
                // The value is read raw rather than through getString, so Boolean and Number
                // inputs keep their type for the coercion in setSetting.
                val value = params["value"]
                setSetting(key, value)
            }
            "toggle" -> {
                val key = getString(params, "key")
                toggleSetting(key)
            }
            else -> ToolResult.notFound("Acción '$action' en dominio config")
        }
    }
    
    /**
     * Validates presence, then dispatches on the lowercased key; the boolean keys share boolValue,
     * while print_mode parses the raw value as text.
     */
    private fun setSetting(key: String, value: Any?): ToolResult {
        if (key.isEmpty()) {
            return ToolResult.invalidParams("Falta el parámetro 'key'")
        }
        if (value == null) {
            return ToolResult.invalidParams("Falta el parámetro 'value'")
        }
        
        // Looked up on every call, so updates go to whatever instance getLocalPOS returns at that
        // moment.
        val pos = LocalPOS.getLocalPOS(appContext)
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext)
        
        // Convertir valor booleano si es necesario
        val boolValue = when (value) {
            is Boolean -> value
            is String -> value.lowercase() in listOf("true", "1", "yes", "si", "sí", "activar", "activado", "on")
            is Number -> value.toInt() != 0
            else -> null
        }
        
        // Lowercasing lets "FullScreen" match; every branch accepts one English and one Spanish
        // spelling.
        return when (key.lowercase()) {
            "fullscreen", "pantalla_completa" -> {
                // Reached only when value was not a Boolean, String or Number, given the coercion
                // above.
                if (boolValue == null) {
                    return ToolResult.invalidParams("'fullscreen' requiere valor booleano")
                }
                // Captured before the assignment so the result can report the prior state.
                val anterior = pos.pantallaCompleta
                pos.pantallaCompleta = boolValue
                // Guardar en preferencias
                sharedPref.edit().putBoolean("pantalla_completa", boolValue).apply()
                ToolResult.success(
                    message = "Pantalla completa ${if (boolValue) "activada" else "desactivada"}. El cambio se aplicará completamente al reiniciar la pantalla de ventas.",
                    data = mapOf("key" to "fullscreen", "previous" to anterior, "current" to boolValue)
                )
            }
            "sound", "sonidos" -> {
                if (boolValue == null) {
                    return ToolResult.invalidParams("'sound' requiere valor booleano")
                }
                val anterior = pos.usarSonidos
                pos.usarSonidos = boolValue
                // The preference key differs from the command key, so the two names must be kept
                // in sync separately.
                sharedPref.edit().putBoolean("usar_sonidos", boolValue).apply()
                ToolResult.success(
                    message = "Sonidos ${if (boolValue) "activados" else "desactivados"}.",
                    data = mapOf("key" to "sound", "previous" to anterior, "current" to boolValue)
                )
            }
            "sound_buttons", "sonidos_botones" -> {
                if (boolValue == null) {
                    return ToolResult.invalidParams("'sound_buttons' requiere valor booleano")
                }
                val anterior = pos.usarSonidosBotones
                pos.usarSonidosBotones = boolValue
                sharedPref.edit().putBoolean("usar_sonidos_botones", boolValue).apply()
                ToolResult.success(
                    message = "Sonidos de botones ${if (boolValue) "activados" else "desactivados"}.",
                    data = mapOf("key" to "sound_buttons", "previous" to anterior, "current" to boolValue)
                )
            }
            "grid_mode", "modo_grid" -> {
                if (boolValue == null) {
                    return ToolResult.invalidParams("'grid_mode' requiere valor booleano")
                }
                val anterior = pos.modoGrid
                pos.modoGrid = boolValue
                // Written as "modo_grid", matching the Spanish alias rather than "grid_mode".
                sharedPref.edit().putBoolean("modo_grid", boolValue).apply()
                ToolResult.success(
                    message = "Modo grid ${if (boolValue) "activado" else "desactivado"}. Los productos se mostrarán en ${if (boolValue) "grilla" else "lista"}.",
                    data = mapOf("key" to "grid_mode", "previous" to anterior, "current" to boolValue)
                )
            }
            "group_products", "agrupar_productos" -> {
                if (boolValue == null) {
                    return ToolResult.invalidParams("'group_products' requiere valor booleano")
                }
                // Only the in-memory field changes here; unlike the four keys above, no preference
                // is written, and show_favorites_only below behaves the same way.
                val anterior = pos.bAgruparProductosIdenticos
                pos.bAgruparProductosIdenticos = boolValue
                ToolResult.success(
                    message = "Agrupación de productos ${if (boolValue) "activada" else "desactivada"}.",
                    data = mapOf("key" to "group_products", "previous" to anterior, "current" to boolValue)
                )
            }
            "show_favorites_only", "solo_favoritos" -> {
                if (boolValue == null) {
                    return ToolResult.invalidParams("'show_favorites_only' requiere valor booleano")
                }
                val anterior = pos.mostrarSoloFavoritos
                pos.mostrarSoloFavoritos = boolValue
                ToolResult.success(
                    message = "Mostrar solo favoritos ${if (boolValue) "activado" else "desactivado"}.",
                    data = mapOf("key" to "show_favorites_only", "previous" to anterior, "current" to boolValue)
                )
            }
            "print_mode", "modo_impresion" -> {
                // Valores válidos: "normal", "pregunta", "no_print"
                val newMode = value.toString().lowercase()
                // Normalizes aliases to one of three stored codes, for example "ASK" becomes "ask"
                // and then "pregunta". A Boolean false stringifies to "false" and maps to
                // "no_print", while true becomes "true" and is rejected.
                val validModes = when {
                    newMode in listOf("normal", "auto", "automatico", "siempre") -> "normal"
                    newMode in listOf("pregunta", "ask", "preguntar") -> "pregunta"
                    newMode in listOf("no_print", "off", "desactivado", "no", "false") -> "no_print"
                    else -> return ToolResult.invalidParams("'print_mode' debe ser: normal, pregunta, o no_print")
                }
                // A missing preference is reported as "no_print", the same default used when
                // reading it.
                val anterior = sharedPref.getString("print", "no_print") ?: "no_print"
                // Unlike the boolean keys, LocalPOS is not touched here; the mode lives only under
                // the "print" preference.
                sharedPref.edit().putString("print", validModes).apply()
                ToolResult.success(
                    message = "Modo de impresión cambiado a: ${getPrintModeName(validModes)}",
                    data = mapOf("key" to "print_mode", "previous" to anterior, "current" to validModes)
                )
            }
            else -> ToolResult.notFound("Configuración '$key'")
        }
    }
    
    /**
     * Supports only the six boolean keys; print_mode and unknown keys both fall to the error
     * branch.
     */
    private fun toggleSetting(key: String): ToolResult {
        if (key.isEmpty()) {
            return ToolResult.invalidParams("Falta el parámetro 'key'")
        }
        
        val pos = LocalPOS.getLocalPOS(appContext)
        
        // The same alias pairs as setSetting must be listed here, or a key could be set but not
        // toggled.
        val currentValue = when (key.lowercase()) {
            "fullscreen", "pantalla_completa" -> pos.pantallaCompleta
            "sound", "sonidos" -> pos.usarSonidos
            "sound_buttons", "sonidos_botones" -> pos.usarSonidosBotones
            "grid_mode", "modo_grid" -> pos.modoGrid
            "group_products", "agrupar_productos" -> pos.bAgruparProductosIdenticos
            "show_favorites_only", "solo_favoritos" -> pos.mostrarSoloFavoritos
            else -> return ToolResult.error(
                code = "INVALID_PARAMS",
                message = "La configuración '$key' no es booleana o no existe.",
                suggestion = "Usa 'config.set' con un valor específico."
            )
        }
        
        // Passes a real Boolean, so setSetting takes its Boolean branch and never reaches the null
        // check. The key is forwarded in its original case and lowercased again there.
        return setSetting(key, !currentValue)
    }
    
    /**
     * Builds the human-readable label for the result message; an unrecognized code is returned
     * unchanged, though setSetting only ever passes one of the three canonical codes.
     */
    private fun getPrintModeName(mode: String): String {
        return when (mode) {
            "normal" -> "Automático (siempre imprime)"
            "pregunta" -> "Pregunta antes de imprimir"
            "no_print" -> "Desactivado"
            else -> mode
        }
    }
}
