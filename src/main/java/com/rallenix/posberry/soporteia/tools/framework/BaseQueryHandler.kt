package com.rallenix.posberry.soporteia.tools.framework

import android.content.Context

/**
 * Clase base abstracta para QueryHandlers.
 *
 * Proporciona validación de parámetros y helpers comunes.
 */
abstract class BaseQueryHandler(
    val appContext: Context
) : QueryHandler {

    /**
     * Valida que los parámetros requeridos estén presentes.
     */
    protected fun validateParams(
        params: Map<String, Any?>,
        capability: Capability
    ): ToolResult.Error? {
        // Only key presence is checked, so a present but empty value passes. All missing names are
        // listed in one error.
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
        // The default is used only for an absent key. Other types are turned into text with
        // toString.
        return params[key]?.toString() ?: default
    }

    /**
     * Obtiene un parámetro como Int con default.
     */
    protected fun getInt(params: Map<String, Any?>, key: String, default: Int = 0): Int {
        // Doubles are truncated, so 2.9 gives 2. Unparseable strings such as "2.5" fall back to
        // the default.
        return when (val v = params[key]) {
            is Number -> v.toInt()
            is String -> v.toIntOrNull() ?: default
            else -> default
        }
    }

    /** getString/getInt en la forma en que los handlers los llaman: params.getString("clave", "default"). */
    @JvmName("getStringParam")
    protected fun Map<String, Any?>.getString(key: String, default: String = ""): String = getString(this, key, default)

    @JvmName("getIntParam")
    protected fun Map<String, Any?>.getInt(key: String, default: Int = 0): Int = getInt(this, key, default)

    /**
     * Obtiene un parámetro como Boolean con default.
     */
    protected fun getBoolean(params: Map<String, Any?>, key: String, default: Boolean = false): Boolean {
        // An unrecognised string gives false, not the default. Numbers are truncated before
        // comparing with zero.
        return when (val v = params[key]) {
            is Boolean -> v
            is String -> v.lowercase() in listOf("true", "1", "yes", "si", "sí")
            is Number -> v.toInt() != 0
            else -> default
        }
    }
}
