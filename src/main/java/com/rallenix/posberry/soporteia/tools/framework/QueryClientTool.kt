/*
 * Handles query tool calls: it requires a topic, forwards the topic and optional params to the
 * framework, and turns the framework's ToolResult into a client tool result. For either outcome,
 * the agent response text is sent to the agent through the framework and also returned, as success
 * or failure.
 */
package com.rallenix.posberry.soporteia.tools.framework

import android.util.Log

import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

/**
 * QueryClientTool - Tool para consultar información.
 */
class QueryClientTool(
    private val framework: AIToolsFramework
) : ClientTool {

    companion object {
        private const val TAG = "QueryClientTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        Log.d(TAG, "========================================")
        Log.d(TAG, ">>> QUERY TOOL EXECUTE CALLED!")
        Log.d(TAG, ">>> Parameters: $parameters")
        Log.d(TAG, "========================================")

        // Extraer parámetros
        val topic = parameters["topic"]?.toString()
            ?: return ClientToolResult.failure(
                "Parámetro 'topic' requerido. Ejemplos: printer.list, system.info, help"
            )

        // A params value that is not a map falls back to an empty map instead of failing, and the
        // unchecked cast does not check key or value types.
        @Suppress("UNCHECKED_CAST")
        val queryParams = parameters["params"] as? Map<String, Any> ?: emptyMap()

        // Enrutar al framework
        val result = framework.executeQuery(topic, queryParams)

        // The when covers every case of the sealed ToolResult, so a new subclass must be handled
        // here.
        return when (result) {
            is ToolResult.Success -> {
                val response = result.toAgentResponse()
                Log.d(TAG, ">>> QUERY SUCCESS: ${response.take(100)}...")
                // Enviar resultado al agente
                framework.sendResultToAgent("query", response, isError = false)
                ClientToolResult.success(response)
            }
            is ToolResult.Error -> {
                val response = result.toAgentResponse()
                Log.e(TAG, ">>> QUERY ERROR: $response")
                // Enviar error al agente también
                framework.sendResultToAgent("query", response, isError = true)
                ClientToolResult.failure(response)
            }
        }
    }
}
