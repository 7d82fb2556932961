package com.rallenix.posberry.soporteia.tools.framework

import android.content.Context
import android.util.Log
import io.elevenlabs.ClientTool
import io.elevenlabs.ConversationSession
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Framework extensible para herramientas de IA.
 *
 * Permite registrar handlers de queries y acciones de manera modular por dominio.
 */
class AIToolsFramework private constructor(
    private val context: Context
) {
    companion object {
        private const val TAG = "AIToolsFramework"
        /**
         * Queries get 8 s and actions get 15 s before a timeout result is returned.
         */
        private const val QUERY_TIMEOUT_MS = 8000L
        private const val ACTION_TIMEOUT_MS = 15000L

        @Volatile
        private var instance: AIToolsFramework? = null

        fun getInstance(context: Context): AIToolsFramework {
            return instance ?: synchronized(this) {
                instance ?: AIToolsFramework(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    // Handlers registrados por dominio
    private val queryHandlers = mutableMapOf<String, QueryHandler>()
    private val actionHandlers = mutableMapOf<String, ActionHandler>()

    // Referencia a la sesión de ElevenLabs para enviar resultados del agente
    private var sessionRef: WeakReference<ConversationSession>? = null

    // Mapa de tool calls pendientes: toolName -> toolCallIds, en orden de llegada
    private val pendingToolCalls = ConcurrentHashMap<String, ConcurrentLinkedQueue<String>>()

    /**
     * Establece la sesión de ElevenLabs para enviar resultados de tool calls.
     */
    fun setSession(session: ConversationSession?) {
        // A weak reference keeps this singleton from holding a finished session. Passing null
        // clears it.
        sessionRef = session?.let { WeakReference(it) }
        Log.d(TAG, "Session establecida: ${session != null}")
    }

    /**
     * Registra un tool_call_id pendiente para un tool.
     */
    fun registerPendingToolCall(toolName: String, toolCallId: String) {
        // Keyed by tool name. A second call to the same tool before its result arrives is queued
        // behind the earlier id, and results take the ids in the order the calls came.
        pendingToolCalls.getOrPut(toolName) { ConcurrentLinkedQueue() }.add(toolCallId)
        Log.d(TAG, "Tool call registrado: $toolName -> $toolCallId")
    }

    /**
     * Envía el resultado de un tool call al agente usando tool_call_id.
     */
    internal fun sendResultToAgent(toolName: String, result: String, isError: Boolean) {
        // The session is weakly held. Once it is gone the result is dropped with a warning, and
        // the pending id stays registered.
        val session = sessionRef?.get()
        if (session == null) {
            Log.w(TAG, "No hay sesión activa para enviar resultado")
            return
        }

        // Obtener el tool_call_id registrado
        val toolCallId = pendingToolCalls[toolName]?.poll()
        if (toolCallId == null) {
            Log.w(TAG, "No hay tool_call_id pendiente para $toolName")
            // Fallback: usar contextualUpdate
            try {
                // Without an id the agent gets plain text, with errors prefixed by "Error: ".
                val message = if (isError) "Error: $result" else result
                session.sendContextualUpdate(message)
                Log.d(TAG, "Resultado enviado via contextualUpdate (fallback)")
            } catch (e: Exception) {
                Log.e(TAG, "Error en fallback contextualUpdate", e)
            }
            return
        }

        // Enviar vía reflection
        try {
            sendToolResultViaReflection(session, toolCallId, result, isError)
        } catch (e: Exception) {
            Log.e(TAG, "Error enviando resultado via reflection, usando fallback", e)
            // Fallback como respaldo
            try {
                val message = if (isError) "Error: $result" else result
                session.sendContextualUpdate(message)
            } catch (e2: Exception) {
                Log.e(TAG, "Error en fallback", e2)
            }
        }
    }

    /**
     * Envía el resultado via reflection al campo 'connection' de la sesión, llamando a sendMessage(Any).
     */
    private fun sendToolResultViaReflection(
        session: ConversationSession,
        toolCallId: String,
        result: String,
        isError: Boolean
    ) {
        val sessionClass = session::class.java

        // Obtener el campo privado 'connection'
        val connectionField = sessionClass.getDeclaredField("connection")
        connectionField.isAccessible = true
        val connection = connectionField.get(session)

        // Construir mensaje client_tool_result
        val messageJson = JSONObject().apply {
            put("type", "client_tool_result")
            put("tool_call_id", toolCallId)
            put("result", result)
            put("is_error", isError)
        }.toString()

        Log.d(TAG, ">>> JSON a enviar: $messageJson")

        // Llamar sendMessage(Any) en la conexión
        val sendMethod = connection::class.java.getMethod("sendMessage", Any::class.java)
        sendMethod.invoke(connection, messageJson)

        Log.d(TAG, ">>> Resultado enviado via reflection! toolCallId=$toolCallId, isError=$isError")
    }

    /**
     * Limpia los handlers registrados y los tool calls pendientes.
     */
    fun clearHandlers() {
        // Pending ids go too, so results that arrive after this take the contextual update path.
        // The session reference is left as it is.
        queryHandlers.clear()
        actionHandlers.clear()
        pendingToolCalls.clear()
        Log.d(TAG, "Todos los handlers limpiados")
    }

    /**
     * Registra un QueryHandler para un dominio específico.
     */
    fun registerQueryHandler(handler: QueryHandler) {
        // Registering replaces any earlier handler for the same domain.
        queryHandlers[handler.domain] = handler
        Log.d(TAG, "QueryHandler registrado: ${handler.domain} con ${handler.capabilities.size} capacidades")
    }

    /**
     * Registra un ActionHandler para un dominio específico.
     */
    fun registerActionHandler(handler: ActionHandler) {
        actionHandlers[handler.domain] = handler
        Log.d(TAG, "ActionHandler registrado: ${handler.domain} con ${handler.capabilities.size} capacidades")
    }

    /**
     * Obtiene todas las capacidades de consulta registradas.
     */
    fun getAllQueryCapabilities(): List<Capability> {
        return queryHandlers.values.flatMap { it.capabilities }
    }

    fun getAllActionCapabilities(): List<Capability> {
        return actionHandlers.values.flatMap { it.capabilities }
    }

    /**
     * Genera la documentación de capacidades en formato compacto para el agente.
     */
    fun getCapabilitiesDocumentation(): String {
        val sb = StringBuilder()
        sb.appendLine("=== Capacidades Disponibles ===\n")

        // A domain with both kinds of handler is listed once, in sorted order, with its queries
        // before its actions.
        val allDomains = (queryHandlers.keys + actionHandlers.keys).distinct().sorted()

        for (domain in allDomains) {
            sb.appendLine("[$domain]")

            // Queries
            queryHandlers[domain]?.capabilities?.forEach { cap ->
                val params = if (cap.parameters.isNotEmpty()) {
                    cap.parameters.joinToString(", ") { p ->
                        "${p.name}${if (p.required) "*" else "?"}"
                    }
                } else ""
                sb.appendLine("  query: ${cap.getShortName()}($params) - ${cap.description}")
            }

            // Actions
            actionHandlers[domain]?.capabilities?.forEach { cap ->
                val params = if (cap.parameters.isNotEmpty()) {
                    cap.parameters.joinToString(", ") { p ->
                        "${p.name}${if (p.required) "*" else "?"}"
                    }
                } else ""
                sb.appendLine("  action: ${cap.getShortName()}($params) - ${cap.description}")
            }

            sb.appendLine()
        }

        return sb.toString()
    }

    /**
     * Genera JSON de capacidades.
     */
    fun getCapabilitiesJson(): JSONObject {
        return JSONObject().apply {
            // This list is not deduplicated, so a domain with both a query and an action handler
            // appears twice.
            val domains = JSONArray(queryHandlers.keys + actionHandlers.keys)
            put("domains", domains)

            val queries = JSONArray(getAllQueryCapabilities().map { it.toJson() })
            put("queries", queries)

            val actions = JSONArray(getAllActionCapabilities().map { it.toJson() })
            put("actions", actions)
        }
    }

    /**
     * Ejecuta una query con timeout.
     */
    suspend fun executeQuery(topic: String, params: Map<String, Any?>): ToolResult {
        // The first 8 characters of a random UUID serve as a short tag for matching log lines. It
        // is not guaranteed unique.
        val requestId = UUID.randomUUID().toString().take(8)
        Log.d(TAG, "[$requestId] Query: $topic params=$params")

        // Caso especial: help/capabilities
        if (topic == "help" || topic == "capabilities") {
            return ToolResult.success(
                message = getCapabilitiesDocumentation(),
                data = getCapabilitiesJson()
            )
        }

        val (domain, action) = parseTopic(topic)
        val handler = queryHandlers[domain]

        if (handler == null) {
            val result = ToolResult.notFound("Dominio '$domain'")
            Log.e(TAG, "[$requestId] Dominio no encontrado: $domain")
            return result
        }

        val context = ExecutionContext(requestId = requestId)

        return try {
            // withTimeoutOrNull yields null when the time runs out, which becomes a timeout
            // result. It can only stop a handler at a suspension point.
            val result = withTimeoutOrNull(QUERY_TIMEOUT_MS) {
                handler.handle(action, params, context)
            } ?: ToolResult.timeout("query $topic")

            Log.d(TAG, "[$requestId] Query completada: ${result.javaClass.simpleName}")
            result
        } catch (e: Exception) {
            Log.e(TAG, "[$requestId] Error en query: ${e.message}", e)
            ToolResult.error("INTERNAL_ERROR", "Error ejecutando consulta: ${e.message}")
        }
    }

    /**
     * Ejecuta una acción con timeout.
     */
    suspend fun executeAction(name: String, params: Map<String, Any?>): ToolResult {
        val requestId = UUID.randomUUID().toString().take(8)
        Log.d(TAG, "[$requestId] Action: $name params=$params")

        val (domain, action) = parseTopic(name)
        val handler = actionHandlers[domain]

        if (handler == null) {
            val result = ToolResult.notFound("Dominio '$domain'")
            Log.e(TAG, "[$requestId] Dominio no encontrado: $domain")
            return result
        }

        val context = ExecutionContext(requestId = requestId)

        return try {
            val result = withTimeoutOrNull(ACTION_TIMEOUT_MS) {
                handler.handle(action, params, context)
            } ?: ToolResult.timeout("action $name")

            Log.d(TAG, "[$requestId] Action completada: ${result.javaClass.simpleName}")
            result
        } catch (e: Exception) {
            Log.e(TAG, "[$requestId] Error en action: ${e.message}", e)
            ToolResult.error("INTERNAL_ERROR", "Error ejecutando acción: ${e.message}")
        }
    }

    /**
     * Parsea un topic en formato "dominio.acción".
     */
    private fun parseTopic(topic: String): Pair<String, String> {
        return if (topic.contains(".")) {
            // With limit 2 only the first dot splits: "a.b.c" gives domain "a" and action "b.c",
            // and "a." gives action "". A topic with no dot uses action "list".
            val parts = topic.split(".", limit = 2)
            parts[0] to parts[1]
        } else {
            topic to "list" // Default action
        }
    }

    /**
     * Crea los ClientTools para registrar en ElevenLabs SDK.
     */
    fun createElevenLabsTools(): Map<String, ClientTool> {
        // These keys are the tool names registered with the SDK.
        return mapOf(
            "query" to QueryClientTool(this),
            "action" to ActionClientTool(this),
            "ui" to UIClientTool(this),
            "data_query" to DataQueryClientTool(this)
        )
    }
}
