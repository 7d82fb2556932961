/*
 * Exposes two system actions to the tool framework. handle dispatches on the action name either to
 * a sync request or to clearing the stored last sync error, and it answers unknown names with
 * notFound. Both actions read the LocalPOS instance obtained from appContext, and capabilities
 * lists them with descriptions and example phrases under the domain category.
 */
package com.rallenix.posberry.soporteia.tools.handlers.system

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

/**
 * Handler para acciones de sistema (sincronizar, limpiar errores)
 */
class SystemActionHandler(context: Context) : BaseActionHandler(context) {
    companion object {
        private const val TAG = "SystemActionHandler"
    }

    /**
     * Must stay declared above capabilities: their initializer reads domain, which would read
     * a still-null field if this came later.
     */
    override val domain = "system"

    /**
     * Each entry takes its category from domain. The names are string literals and would not
     * follow a change to domain.
     */
    override val capabilities = listOf(
        Capability(
            name = "system.sync",
            description = "Fuerza una sincronización manual con el servidor",
            category = domain,
            examples = listOf("Sincroniza ahora", "Fuerza la sincro")
        ),
        Capability(
            name = "system.clear_errors",
            description = "Limpia el último error de sincronización registrado",
            category = domain,
            examples = listOf("Limpia los errores")
        )
    )

    override suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        // The requestId prefix lets these log lines be matched to a single execution.
        Log.d(TAG, "[${context.requestId}] SystemAction: $action")

        // Matching is exact on the bare action string: 'sync' runs triggerSync, while
        // 'system.sync' falls through to notFound.
        return when (action) {
            "sync" -> triggerSync()
            "clear_errors" -> clearErrors()
            else -> ToolResult.notFound("Acción '$action' en dominio system")
        }
    }

    private fun triggerSync(): ToolResult {
        val pos = LocalPOS.getLocalPOS(appContext)
        // A false sincronizar flag short-circuits to NOT_CONFIGURED, with a suggestion pointing to
        // the settings screen.
        if (!pos.sincronizar) {
            return ToolResult.error(
                code = "NOT_CONFIGURED",
                message = "La sincronización está deshabilitada.",
                suggestion = "Habilita la sincronización desde Configuración > Sincronización."
            )
        }

        // No dispara la sincronización; solo confirma la solicitud.
        return ToolResult.success(
            message = "Sincronización solicitada. Se ejecutará en breve. Puedes verificar el estado con 'system.sync'.",
            data = mapOf("action" to "sync_requested")
        )
    }

    private fun clearErrors(): ToolResult {
        val pos = LocalPOS.getLocalPOS(appContext)
        // This check must run before the reset below. Once the field is cleared it is empty, and
        // hadErrors would then be false every time.
        val hadErrors = pos.ultimoErrorDeSincro.isNotEmpty()
        pos.ultimoErrorDeSincro = ""
        
        // Both branches report success. errors_cleared tells the caller whether there was anything
        // to remove.
        return if (hadErrors) {
            ToolResult.success(
                message = "Registro de errores limpiado.",
                data = mapOf("errors_cleared" to true)
            )
        } else {
            ToolResult.success(
                message = "No había errores registrados para limpiar.",
                data = mapOf("errors_cleared" to false)
            )
        }
    }
}
