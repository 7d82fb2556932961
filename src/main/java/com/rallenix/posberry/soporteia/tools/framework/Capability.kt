package com.rallenix.posberry.soporteia.tools.framework

import kotlin.jvm.Throws
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Capability - Descriptor de una capacidad/acción disponible
 * Metadatos completos para auto-registro en ElevenLabs
 */
data class Capability(
    // Identificador único de la capacidad (ej: "printer.get_status")
    val name: String,

    // Descripción clara para el agente AI
    val description: String,

    // Categoría de la capacidad
    val category: String,

    // Parámetros de entrada
    val parameters: List<ParameterDef> = emptyList(),

    // Ejemplos de uso para el prompt (opcional)
    val examples: List<String> = emptyList(),

    // Si requiere confirmación antes de ejecutar
    val requiresConfirmation: Boolean = false
) {
    /**
     * Extrae el nombre corto (sin categoría)
     * "printer.get_status" -> "get_status"
     */
    fun getShortName(): String {
        // Only the first dot splits, so "printer.queue.clear" gives "queue.clear". A name without
        // a dot is returned unchanged.
        return if (name.contains(".")) name.substringAfter(".") else name
    }

    /**
     * Convierte a JSON para enviar al agente
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("name", name)
            put("description", description)
            put("category", category)

            // Empty lists and a false confirmation flag are left out of the JSON, so readers must
            // treat a missing key as empty or false.
            if (parameters.isNotEmpty()) {
                put("parameters", JSONArray(parameters.map { it.toJson() }))
            }

            if (examples.isNotEmpty()) {
                put("examples", JSONArray(examples))
            }

            if (requiresConfirmation) {
                put("requires_confirmation", true)
            }
        }
    }
}
