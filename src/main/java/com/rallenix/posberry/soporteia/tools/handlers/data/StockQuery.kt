/*
 * Answers stock questions for the assistant tool, returning a ToolResult whose message is Spanish
 * text and whose data map is for the caller. search sends a non-empty term to searchProductos and
 * shapes the reply by how many products match: none, exactly one with a detailed status, or
 * several as a list. list passes limit to getLowStockProducts and formats whatever comes back.
 * Quantities go through formatQuantity, unknown operations get invalidParams, and any exception
 * becomes a logged INTERNAL_ERROR result.
 */
package com.rallenix.posberry.soporteia.tools.handlers.data

import android.util.Log

import com.rallenix.posberry.soporteia.tools.framework.ToolResult

/**
 * Consultar información de stock.
 *
 * Operaciones:
 * - list: Productos con stock bajo
 * - search: Buscar producto específico y su stock
 */
internal suspend fun DataQueryHandler.stockQuery(
    operation: String,
    searchTerm: String,
    limit: Int
): ToolResult {
    return try {
        when (operation) {
            "search" -> {
                if (searchTerm.isEmpty()) {
                    return ToolResult.invalidParams(
                        "Para buscar stock, necesito saber de qué producto. " +
                        "¿De qué producto querés saber el stock?"
                    )
                }

                val productos = searchProductos(searchTerm, limit)

                if (productos.isEmpty()) {
                    ToolResult.success(
                        message = "No encontré productos que coincidan con '$searchTerm'.",
                        data = mapOf("count" to 0)
                    )
                } else if (productos.size == 1) {
                    // A single match gets its own wording and a data map keyed by name and stock
                    // instead of count, so callers find count only when there are zero or several
                    // matches.
                    val p = productos[0]
                    // Only a strictly positive stock counts as available, so 0.0 and negative
                    // values both read as no stock.
                    val estadoStock = if (p.stock > 0.0) {
                        "Hay ${formatQuantity(p.stock)} unidades en stock"
                    } else {
                        "No hay stock disponible"
                    }
                    ToolResult.success(
                        message = "${p.name}: $estadoStock.",
                        data = mapOf("name" to p.name, "stock" to p.stock)
                    )
                } else {
                    // When several products match, each one is listed with its quantity, including
                    // zero, and the available or unavailable wording is not used.
                    val listado = productos.joinToString("\n") {
                        "- ${it.name}: ${formatQuantity(it.stock)} unidades"
                    }
                    ToolResult.success(
                        message = "Encontré ${productos.size} productos:\n$listado",
                        data = mapOf("count" to productos.size)
                    )
                }
            }

            "list" -> {
                // Productos con stock bajo
                val productos = getLowStockProducts(limit)

                if (productos.isEmpty()) {
                    ToolResult.success(
                        message = "No hay productos con stock bajo.",
                        data = mapOf("count" to 0)
                    )
                } else {
                    val listado = productos.joinToString("\n") {
                        "- ${it.name}: ${formatQuantity(it.stock)} unidades"
                    }
                    // getLowStockProducts decides which products count as low, and this branch
                    // only formats what it returns.
                    ToolResult.success(
                        message = "Productos con stock bajo (menos de 10 unidades):\n$listado",
                        data = mapOf("count" to productos.size)
                    )
                }
            }

            else -> ToolResult.invalidParams(
                "Operación '$operation' no soportada para stock. " +
                "Opciones: search (buscar producto), list (ver stock bajo)"
            )
        }
    } catch (e: Exception) {
        Log.e("DataQueryHandler", "Error en handleStock", e)
        ToolResult.error(
            code = "INTERNAL_ERROR",
            message = "Error consultando stock: ${e.message}"
        )
    }
}
