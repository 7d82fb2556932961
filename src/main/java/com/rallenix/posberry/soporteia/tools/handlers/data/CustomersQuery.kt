/*
 * Answers customer questions for the assistant tool by turning an operation name into a ToolResult
 * that carries a Spanish reply and a small data map. A search needs a non-empty term, which is
 * passed with limit to searchClientes, while count only reads getClienteCount. Any other operation
 * gets invalidParams, and any exception thrown along the way is logged and returned as an
 * INTERNAL_ERROR result instead of being propagated.
 */
package com.rallenix.posberry.soporteia.tools.handlers.data

import android.util.Log

import com.rallenix.posberry.soporteia.tools.framework.ToolResult

/**
 * Consultar datos de clientes.
 *
 * Operaciones:
 * - search: Buscar clientes por término de búsqueda
 * - count: Contar clientes registrados
 */
internal suspend fun DataQueryHandler.customersQuery(
    operation: String,
    searchTerm: String,
    limit: Int
): ToolResult {
    return try {
        when (operation) {
            "search" -> {
                // This check runs before any lookup, and its return leaves the whole function at
                // once with invalidParams. Only an exactly empty string is rejected, so a term
                // made of spaces still reaches the search.
                if (searchTerm.isEmpty()) {
                    return ToolResult.invalidParams(
                        "Para buscar un cliente, necesito saber cuál. ¿Qué cliente buscás?"
                    )
                }

                val clientes = searchClientes(searchTerm, limit)

                if (clientes.isEmpty()) {
                    ToolResult.success(
                        message = "No encontré clientes que coincidan con '$searchTerm'.",
                        data = mapOf("count" to 0)
                    )
                } else {
                    val listado = clientes.joinToString("\n") {
                        // The document is added in parentheses only when it is non-empty, so a
                        // line reads "- name (doc)" or just "- name".
                        val doc = if (it.document.isNotEmpty()) " (${it.document})" else ""
                        "- ${it.name}$doc"
                    }
                    ToolResult.success(
                        message = "Encontré ${clientes.size} clientes:\n$listado",
                        data = mapOf("count" to clientes.size)
                    )
                }
            }

            "count" -> {
                val total = getClienteCount()
                ToolResult.success(
                    message = "Hay $total clientes registrados.",
                    data = mapOf("count" to total)
                )
            }

            else -> ToolResult.invalidParams(
                "Operación '$operation' no soportada para clientes. " +
                "Opciones: search (buscar cliente), count (cantidad de clientes)"
            )
        }
    } catch (e: Exception) {
        Log.e("DataQueryHandler", "Error en handleCustomers", e)
        ToolResult.error(
            code = "INTERNAL_ERROR",
            message = "Error consultando clientes: ${e.message}"
        )
    }
}
