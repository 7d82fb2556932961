/*
 * Answers a category query in one of two modes, chosen by whether `category` is empty. An empty
 * value lists every non-deleted family with its active-product count and summed stock. Any other
 * value lists up to 30 active products whose family name contains the text. Both modes run on the
 * IO dispatcher, read rows through a cursor closed by `use`, build an emoji-formatted text
 * message, and return the parsed rows as `data`. Any exception becomes an `INTERNAL_ERROR` result.
 */
package com.rallenix.posberry.soporteia.tools.handlers.inventory

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Obtiene productos por categoría/familia.
 * @param category Nombre de la categoría (vacío = listar categorías)
 */
suspend fun InventoryQueryHandler.getByCategory(
    category: String
): ToolResult = withContext(Dispatchers.IO) {
    try {
        if (category.isEmpty()) {
            // Listar todas las categorías con cantidad de productos
            val sql = """
                    SELECT f.sfamilia, COUNT(p.id) as count, SUM(p.rstock) as total_stock
                    FROM Familias f
                    LEFT JOIN Productos p ON p.idfamilia = f.id AND p.deletedon IS NULL AND p.bactivo = 'T'
                    WHERE f.deletedon IS NULL
                    GROUP BY f.id, f.sfamilia
                    ORDER BY count DESC
                """
            // The product filters sit in the LEFT JOIN condition rather than WHERE, so families
            // with no active products still appear with a count of 0. SUM is null for such
            // families.
            database!!.openHelper.readableDatabase.query(sql).use { cursor ->
                val categories = mutableListOf<InventoryQueryHandler.CategorySummary>()
                while (cursor.moveToNext()) {
                    categories.add(
                        InventoryQueryHandler.CategorySummary(
                            name = cursor.getString(0) ?: "Sin nombre",
                            productCount = cursor.getInt(1),
                            totalStock = cursor.getDouble(2)
                        )
                    )
                }
                val sb = StringBuilder()
                sb.appendLine("📂 Categorías de Productos")
                sb.appendLine()

                if (categories.isEmpty()) {
                    sb.appendLine("No hay categorías configuradas.")
                } else {
                    // Rows keep the SQL order, so the families with the most products come first.
                    categories.forEach { cat ->
                        sb.appendLine("📁 ${cat.name}")
                        sb.appendLine("   ${cat.productCount} productos | Stock total: ${formatQuantity(cat.totalStock)}")
                    }
                }

                ToolResult.success(
                    message = sb.toString(),
                    data = categories,
                    metadata = mapOf("count" to categories.size)
                )
            }
        } else {
            // Productos de una categoría específica
            val sql = """
                SELECT p.snombre, p.scodproducto, p.rstock, p.rpreciou
                FROM Productos p
                INNER JOIN Familias f ON p.idfamilia = f.id
                WHERE p.deletedon IS NULL AND p.bactivo = 'T'
                AND f.sfamilia LIKE ?
                ORDER BY p.snombre
                LIMIT 30
            """
            // The pattern wraps the input in `%`, so it does a substring match. For example, "beb"
            // matches "Bebidas", ignoring ASCII case under SQLite's default LIKE. A `%` or `_`
            // typed by the user also acts as a wildcard.
            database!!.openHelper.readableDatabase.query(sql, arrayOf("%$category%")).use { cursor ->
                val products = mutableListOf<InventoryQueryHandler.ProductInfo>()
                while (cursor.moveToNext()) {
                    // The query does not select id or EAN, so both are filled with empty strings.
                    // The stock is at column 2 and the price at column 3, the reverse of the
                    // constructor order.
                    products.add(
                        InventoryQueryHandler.ProductInfo(
                            id = "",
                            name = cursor.getString(0) ?: "",
                            code = cursor.getString(1) ?: "",
                            ean = "",
                            price = cursor.getDouble(3),
                            stock = cursor.getDouble(2)
                        )
                    )
                }

                if (products.isEmpty()) {
                    // This returns from `withContext` out of the `use` block, which still closes
                    // the cursor.
                    return@withContext ToolResult.success(
                        message = "No se encontraron productos en la categoría '$category'",
                        metadata = mapOf("count" to 0)
                    )
                }

                val symbol = LocalPOS.getLocalPOS(appContext).ssimbolomoneda
                val sb = StringBuilder()
                // Because of LIMIT 30, the count in this header never exceeds 30, even when more
                // products match.
                sb.appendLine("📂 Productos en '$category' (${products.size})")
                sb.appendLine()

                products.forEach { product ->
                    val stockIndicator = when {
                        product.stock <= 0 -> "🔴"
                        product.stock < 5 -> "🟡"
                        else -> "🟢"
                    }
                    sb.appendLine("$stockIndicator ${product.name}")
                    sb.appendLine("   $symbol ${formatMoney(product.price)} | Stock: ${formatQuantity(product.stock)}")
                }

                ToolResult.success(
                    message = sb.toString(),
                    metadata = mapOf("count" to products.size, "category" to category),
                    data = products
                )
            }
        }
    } catch (e: Exception) {
        Log.e("InventoryQueryHandler", "Error en getByCategory", e)
        ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
    }
}
