/*
 * Describes one command parameter and serializes it to a JSON object with the type name
 * lowercased, adding the default and enum keys only when they are set.
 */
package com.rallenix.posberry.soporteia.tools.framework

import org.json.JSONArray
import org.json.JSONObject

/**
 * Parámetro de un comando.
 */
data class ParameterDef(
    val name: String,
    val type: ParamType,
    val required: Boolean = false,
    val description: String,
    val default: Any? = null,
    val enum: List<String>? = null
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("name", name)
            put("type", type.name.lowercase())
            put("required", required)
            put("description", description)
            // A null default leaves the key out entirely rather than writing a JSON null.
            if (default != null) put("default", default)
            if (enum != null) put("enum", JSONArray(enum))
        }
    }
}
