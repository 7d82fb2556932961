package com.rallenix.posberry.soporteia.tools.handlers.business

import android.content.Context
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

/**
 * Handler para acciones del dominio "business" (lo registra FrameworkInitializer junto al
 * BusinessQueryHandler). El dominio no tiene acciones propias: las de caja están en
 * CashActionHandler, así que toda acción pedida se responde como no disponible.
 */
class BusinessActionHandler(context: Context) : BaseActionHandler(context) {

    override val domain: String = "business"

    override val capabilities: List<Capability> = emptyList()

    override suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        return ToolResult.error(
            code = ToolResult.ERROR_NOT_FOUND,
            message = "La acción $domain.$action no está disponible.",
            recoverable = false
        )
    }
}
