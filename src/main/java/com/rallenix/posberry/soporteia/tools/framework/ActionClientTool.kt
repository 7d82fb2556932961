package com.rallenix.posberry.soporteia.tools.framework

import android.util.Log
import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * ClientTool que ejecuta acciones a través del framework.
 *
 * Requiere el parámetro "name"; los parámetros de la acción se toman de "json" o de "params".
 */
class ActionClientTool(
    private val framework: AIToolsFramework
) : ClientTool {

    companion object {
        private const val TAG = "ActionClientTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        Log.d(TAG, "========================================")
        Log.d(TAG, ">>> ACTION TOOL EXECUTE CALLED!")
        Log.d(TAG, ">>> Parameters: $parameters")
        Log.d(TAG, "========================================")

        // Soporta dos formatos de parámetros: "json" (JSON completo) o "params"
        val name = parameters["name"]?.toString() ?:
            return ClientToolResult.failure("Parámetro 'name' requerido. Ejemplos: printer.test, config.set")
        // "json" takes priority over "params". If "json" is blank or fails to parse, the "params"
        // map is used, and a missing or non-map "params" gives an empty map, so the action still
        // runs.
        val params = extractParams(parameters)

        Log.d(TAG, ">>> Extracted params: $params")

        // Ejecutar
        val result = framework.executeAction(name, params)

        // Both branches push the formatted text to the agent through the framework and also return
        // it as this call's result.
        val response = when (result) {
            is ToolResult.Success -> {
                val formatted = result.toAgentResponse()
                // Only the first 100 characters are logged.
                Log.d(TAG, ">>> ACTION SUCCESS: ${formatted.take(100)}...")
                // Enviar el resultado al agente
                framework.sendResultToAgent("action", formatted, isError = false)
                ClientToolResult.success(formatted)
            }
            is ToolResult.Error -> {
                val formatted = result.toAgentResponse()
                Log.e(TAG, ">>> ACTION ERROR: $formatted")
                // Enviar el error al agente
                framework.sendResultToAgent("action", formatted, isError = true)
                ClientToolResult.failure(formatted)
            }
        }

        return response
    }

    /**
     * Extrae los parámetros de cualquiera de los dos formatos soportados:
     * - Formato JSON: { "name": "...", "json": "{...}" }
     * - Formato params: { "name": "...", "params": { ... } }
     */
    @Suppress("UNCHECKED_CAST")
    private fun extractParams(parameters: Map<String, Any>): Map<String, Any?> {
        // Formato 1: JSON string completo
        val jsonStr = parameters["json"]?.toString()
        if (!jsonStr.isNullOrBlank()) {
            try {
                return jsonObjectToMap(JSONObject(jsonStr))
            } catch (e: Exception) {
                // A parse error is only logged; execution falls through to the "params" format.
                Log.w(TAG, ">>> Error parseando JSON: ${e.message}, intentando con params")
            }
        }

        // Formato 2: parámetros directos en "params"
        return parameters["params"] as? Map<String, Any?> ?: emptyMap()
    }

    /**
     * Convierte un JSONObject a Map<String, Any?>.
     * Maneja JSONArray y JSONObject anidados.
     */
    private fun jsonObjectToMap(json: JSONObject): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        val keys = json.keys()

        while (keys.hasNext()) {
            val key = keys.next()
            val value = json.get(key)
            map[key] = convertJsonValue(value)
        }

        return map
    }

    /**
     * Convierte valores JSON anidados; JSONObject.NULL se convierte en cadena vacía.
     */
    private fun convertJsonValue(value: Any): Any {
        return when (value) {
            is JSONObject -> jsonObjectToMap(value)
            is JSONArray -> {
                val list = mutableListOf<Any>()
                for (i in 0 until value.length()) {
                    // Arrays are converted recursively, e.g. [1, [2, null]] becomes [1, [2, ""]].
                    list.add(convertJsonValue(value.get(i)))
                }
                list
            }
            // JSON null becomes "", so converted maps and lists never hold null. A key that was
            // null in the JSON still counts as present during required-parameter validation.
            JSONObject.NULL -> ""
            else -> value
        }
    }
}
