/*
 * Searches active, non-deleted products whose name, code or either EAN contains the query, and
 * returns a ToolResult holding a readable list plus the matches. Rows are read into ProductInfo
 * first. Only after that are the currency symbol fetched and the message built, so a search with
 * no hits never calls LocalPOS.
 */
package com.rallenix.posberry.soporteia.tools.handlers.inventory

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.rallenix.posberry.soporteia.tools.handlers.inventory.InventoryQueryHandler.ProductInfo

private suspend fun InventoryQueryHandler.searchProducts(query: String, limit: Int): ToolResult {
        // An empty query is rejected before any database work, but a query of only spaces still
        // passes.
        if (query.isEmpty()) {
            return ToolResult.invalidParams("Se requiere el parámetro 'query'")
        }

        return try {
            // Wrapping the text in % makes LIKE a contains-match: "cola" becomes "%cola%". The
            // same pattern is bound to all four placeholders, and the limit is bound as a string
            // to the last one.
            val pattern = "%$query%"
            val cursor = database!!.openHelper.readableDatabase.query("""
                SELECT id, snombre, scodproducto, sean, rpreciou, rstock
                FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T'
                AND (
                    snombre LIKE ? OR
                    scodproducto LIKE ? OR
                    sean LIKE ? OR
                    sean2 LIKE ?
                )
                ORDER BY snombre
                LIMIT ?
            """, arrayOf(pattern, pattern, pattern, pattern, limit.toString()))

            val results = mutableListOf<ProductInfo>()
            // use closes the cursor even if reading a row throws, and null text columns become
            // empty strings.
            cursor.use {
                while (it.moveToNext()) {
                    results.add(ProductInfo(
                        id = it.getString(0) ?: "",
                        name = it.getString(1) ?: "",
                        code = it.getString(2) ?: "",
                        ean = it.getString(3) ?: "",
                        price = it.getDouble(4),
                        stock = it.getDouble(5)
                    ))
                }
            }

            // With no matches the counts go in data; a non-empty result puts the list in data and
            // the counts in metadata.
            if (results.isEmpty()) {
                return ToolResult.success("🔍 No se encontraron productos con '$query'",
                    data = mapOf("count" to 0, "query" to query))
            }

            val localPOS = LocalPOS.getLocalPOS(appContext)
            val message = buildString {
                appendLine("🔍 Resultados para '$query' (${results.size})")
                appendLine()
                results.forEach { prod ->
                    val stockIcon = when {
                        prod.stock <= 0 -> "🔴"
                        prod.stock < 5 -> "🟡"
                        else -> "🟢"
                    }
                    appendLine("$stockIcon ${prod.name}")
                    appendLine("   Código: ${prod.code}")
                    appendLine("   Precio: ${localPOS.ssimbolomoneda} ${formatMoney(prod.price)}")
                    appendLine("   Stock: ${formatQuantity(prod.stock)}")
                    appendLine()
                }
            }

            ToolResult.success(
                message = message,
                data = results,
                metadata = mapOf("count" to results.size, "query" to query)
            )
        } catch (e: Exception) {
            // Any failure, including a null database hitting the !! above, ends here as
            // INTERNAL_ERROR with the exception message.
            Log.e("InventoryQueryHandler", "Error en searchProducts", e)
            ToolResult.error("INTERNAL_ERROR", "Error buscando: ${e.message}")
        }
    }
