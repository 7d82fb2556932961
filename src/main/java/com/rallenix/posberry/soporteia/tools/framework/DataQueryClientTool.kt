package com.rallenix.posberry.soporteia.tools.framework

import android.util.Log
import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

/**
 * ClientTool de ElevenLabs que expone data_query al agente de voz
 *
 * Cuando el agente de voz solicita información de datos (ventas, caja, stock, etc.),
 * este tool ejecuta data.query y retorna la respuesta al agente.
 */
class DataQueryClientTool(private val framework: AIToolsFramework) : ClientTool {

    companion object {
        private const val TAG = "DataQueryClientTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        Log.d(TAG, "========================================")
        Log.d(TAG, ">>> DATA_QUERY TOOL EXECUTE CALLED!")
        Log.d(TAG, ">>> Parameters: $parameters")
        Log.d(TAG, "========================================")

        // Extraer parámetros requeridos
        val domain = parameters["domain"]?.toString() ?: return ClientToolResult.failure(
            "Parámetro 'domain' requerido. Opciones: sales, cash, stock, products, customers, reports, config, system"
        )
        // A missing domain or operation fails before any query runs. Values are not checked
        // against the listed options.
        val operation = parameters["operation"]?.toString() ?: return ClientToolResult.failure(
            "Parámetro 'operation' requerido. Opciones: total, count, max, min, average, list, search, detail"
        )

        // Construir params para el handler
        val queryParams = mutableMapOf<String, Any>(
            "domain" to domain,
            "operation" to operation
        )

        // Agregar parámetros opcionales
        parameters["period"]?.let { queryParams["period"] = it.toString() }
        // Optional values are passed as strings and absent ones are left out, never added as null.
        parameters["group_by"]?.let { queryParams["group_by"] = it.toString() }
        parameters["search_term"]?.let { queryParams["search_term"] = it.toString() }
        // A number is truncated (2.9 gives 2). A string that does not parse, or any other type,
        // falls back to 10. With no limit given, no limit key is sent.
        parameters["limit"]?.let { limit ->
            val limitInt = when (limit) {
                is Number -> limit.toInt()
                is String -> limit.toIntOrNull() ?: 10
                else -> 10
            }
            queryParams["limit"] = limitInt
        }

        Log.d(TAG, ">>> Calling data.query with params: $queryParams")

        // Ejecutar el query y devolver resultado AL AGENTE
        val result = framework.executeQuery("data.query", queryParams)

        // Both branches also push the response through sendResultToAgent before returning it, so
        // the agent receives it by that path and as the tool result.
        return when (result) {
            is ToolResult.Success -> {
                val response = result.toAgentResponse()
                // Only the first 200 characters go to the log. The full response is still sent.
                Log.d(TAG, ">>> DATA_QUERY SUCCESS: ${response.take(200)}...")
                framework.sendResultToAgent("data_query", response, isError = false)
                // Retornar al agente de voz
                ClientToolResult.success(response)
            }
            is ToolResult.Error -> {
                val errorResponse = result.toAgentResponse()
                Log.e(TAG, ">>> DATA_QUERY ERROR: $errorResponse")
                framework.sendResultToAgent("data_query", errorResponse, isError = true)
                // Retornar al agente de voz
                ClientToolResult.failure(errorResponse)
            }
        }
    }
}
