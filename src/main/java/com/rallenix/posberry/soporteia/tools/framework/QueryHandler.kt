/*
 * Contract for a handler that answers one domain's queries and lists its capabilities.
 */
package com.rallenix.posberry.soporteia.tools.framework

interface QueryHandler {

    val domain: String

    suspend fun handle(query: String, params: Map<String, Any?>, context: ExecutionContext): ToolResult

    val capabilities: List<Capability>
}
