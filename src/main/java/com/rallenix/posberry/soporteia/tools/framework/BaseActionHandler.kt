package com.rallenix.posberry.soporteia.tools.framework

import android.content.Context

/**
 * Clase base abstracta para ActionHandlers.
 *
 * Proporciona validación de parámetros y helpers comunes.
 */
abstract class BaseActionHandler(
    val appContext: Context
) : ActionHandler {

    /**
     * Valida que los parámetros requeridos estén presentes.
     */
    protected fun validateParams(
        params: Map<String, Any?>,
        capability: Capability
    ): ToolResult.Error? {
        // Only key presence is checked, not the value, so an empty string passes. All missing
        // names are reported together, e.g. "a, b".
        val missing = capability.parameters
            .filter { it.required && !params.containsKey(it.name) }
            .map { it.name }

        return if (missing.isNotEmpty()) {
            ToolResult.invalidParams("Faltan parámetros requeridos: ${missing.joinToString()}")
        } else null
    }

    /**
     * Obtiene un parámetro como String con default.
     */
    protected fun getString(params: Map<String, Any?>, key: String, default: String = ""): String {
        // Non-string values go through toString, so 5 gives "5". The default applies only when the
        // key is absent.
        return params[key]?.toString() ?: default
    }

    /**
     * Obtiene un parámetro como Int con default.
     */
    protected fun getInt(params: Map<String, Any?>, key: String, default: Int = 0): Int {
        // Numbers are truncated by toInt, so 2.9 gives 2. Strings that are not plain integers,
        // such as "2.5" or "abc", return the default.
        return when (val v = params[key]) {
            is Number -> v.toInt()
            is String -> v.toIntOrNull() ?: default
            else -> default
        }
    }

    /**
     * Obtiene un parámetro como Boolean con default.
     */
    protected fun getBoolean(params: Map<String, Any?>, key: String, default: Boolean = false): Boolean {
        // Strings match case-insensitively against the list. Any other string, "false" included,
        // gives false rather than the default. 0.5 truncates to 0 and gives false.
        return when (val v = params[key]) {
            is Boolean -> v
            is String -> v.lowercase() in listOf("true", "1", "yes", "si", "sí")
            is Number -> v.toInt() != 0
            else -> default
        }
    }

    /**
     * Obtiene un parámetro como Any (para JSONs anidados).
     */
    protected fun getAny(params: Map<String, Any?>, key: String): Any? {
        return params[key]
    }
}
