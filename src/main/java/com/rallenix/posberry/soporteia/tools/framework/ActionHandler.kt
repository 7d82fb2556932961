package com.rallenix.posberry.soporteia.tools.framework

/**
 * Handler para acciones (modifican estado).
 */
interface ActionHandler {

    /** Dominio de este handler: "printer", "config", etc. */
    val domain: String

    /** Lista de capabilities que este handler implementa */
    val capabilities: List<Capability>

    /**
     * Ejecuta una acción.
     *
     * @param action Nombre de la acción (sin dominio): "test", "set", etc.
     * @param params Parámetros de la acción
     * @param context Contexto de ejecución
     * @return ToolResult.Success o ToolResult.Error
     */
    suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult
}
