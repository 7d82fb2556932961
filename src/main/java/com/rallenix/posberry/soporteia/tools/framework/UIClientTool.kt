package com.rallenix.posberry.soporteia.tools.framework

import android.util.Log
import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

/**
 * ClientTool "ui": acciones de pantalla del dominio ui (highlight, carousel, hide) que atiende
 * UIActionHandler.
 *
 * Toma la acción de "action" (o "name", con o sin el prefijo "ui."); el resto de los parámetros,
 * planos o dentro de "params", pasan a la acción.
 */
class UIClientTool(
    private val framework: AIToolsFramework
) : ClientTool {

    companion object {
        private const val TAG = "UIClientTool"
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        Log.d(TAG, ">>> UI TOOL EXECUTE: $parameters")

        val accion = (parameters["action"] ?: parameters["name"])?.toString()
            ?: return ClientToolResult.failure("Parámetro 'action' requerido. Ejemplos: highlight, carousel, hide")
        val nombre = if (accion.startsWith("ui.")) accion else "ui.$accion"
        val params: Map<String, Any?> = (parameters["params"] as? Map<String, Any?>)
            ?: parameters.filterKeys { it != "action" && it != "name" }

        return when (val result = framework.executeAction(nombre, params)) {
            is ToolResult.Success -> {
                val formatted = result.toAgentResponse()
                framework.sendResultToAgent("ui", formatted, isError = false)
                ClientToolResult.success(formatted)
            }
            is ToolResult.Error -> {
                val formatted = result.toAgentResponse()
                Log.e(TAG, ">>> UI ERROR: $formatted")
                framework.sendResultToAgent("ui", formatted, isError = true)
                ClientToolResult.failure(formatted)
            }
        }
    }
}
