/*
 * Looks up one non-deleted product and returns a formatted detail card with its prices, margin,
 * stock level and badges. The first non-empty value among id, code and EAN is compared against
 * four columns: id, product code, EAN and second EAN. The rule is checked before any database
 * work. The cursor is closed by hand on both branches before the result is built.
 */
package com.rallenix.posberry.soporteia.tools.handlers.inventory

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InventoryQueryHandler.getProduct(
    id: String,
    code: String,
    ean: String
): ToolResult = withContext(Dispatchers.IO) {
    if (id.isEmpty() && code.isEmpty() && ean.isEmpty()) {
        return@withContext ToolResult.invalidParams("Se requiere id, code o ean")
    }

    try {
        // Precedence is id, then code, then EAN. For example, id="" and code="A1" searches "A1".
        // Because that one value is tested against all four columns, a code can match another
        // product's EAN. LIMIT 1 without ORDER BY leaves unspecified which row wins if several
        // match.
        val searchValue = id.ifEmpty { code.ifEmpty { ean } }

        val sql = """
                SELECT p.id, p.snombre, p.scodproducto, p.sean, p.rpreciou, p.rstock,
                       p.rstockminimo, p.rcostou, p.idfamilia, f.sfamilia,
                       p.rpreciou2, p.rpreciou3, p.bfavorito, p.boferta
                FROM Productos p
                LEFT JOIN Familias f ON p.idfamilia = f.id
                WHERE p.deletedon IS NULL
                AND (p.id = ? OR p.scodproducto = ? OR p.sean = ? OR p.sean2 = ?)
                LIMIT 1
            """

        val cursor = database!!.openHelper.readableDatabase.query(
            sql, arrayOf(searchValue, searchValue, searchValue, searchValue)
        )
        if (cursor.moveToFirst()) {
            val symbol = LocalPOS.getLocalPOS(appContext).ssimbolomoneda
            val name = cursor.getString(1) ?: ""
            val productCode = cursor.getString(2) ?: ""
            val productEan = cursor.getString(3) ?: ""
            val price = cursor.getDouble(4)
            val stock = cursor.getDouble(5)
            val minStock = cursor.getDouble(6)
            val cost = cursor.getDouble(7)
            val category = cursor.getString(9) ?: "Sin categoría"
            // The flags are stored as text, and only "T" counts as true, so null or any other
            // value reads as false.
            val isFavorite = cursor.getString(12) == "T"
            val isOffer = cursor.getString(13) == "T"
            // All needed values are copied out first, so the cursor can be closed before the
            // message is built.
            cursor.close()

            // Calcular margen de ganancia
            val margin = if (cost > 0) ((price - cost) / cost * 100) else 0.0

            val sb = StringBuilder()

            // Header con nombre del producto
            sb.appendLine("📦 ${name}")
            sb.appendLine()

            // Badges
            val badges = mutableListOf<String>()
            if (isFavorite) badges.add("⭐ Favorito")
            if (isOffer) badges.add("🏷️ Oferta")
            if (badges.isNotEmpty()) {
                sb.appendLine(badges.joinToString(" | "))
                sb.appendLine()
            }

            // Información principal
            sb.appendLine("Código: ${productCode}")
            if (productEan.isNotEmpty()) {
                sb.appendLine("EAN: ${productEan}")
            }
            sb.appendLine("Categoría: ${category}")
            sb.appendLine()

            // Precios y margen
            sb.appendLine("💰 Precios:")
            sb.appendLine("   Precio: ${symbol} ${formatMoney(price)}")
            sb.appendLine("   Costo: ${symbol} ${formatMoney(cost)}")
            // String.format uses the default locale, so the decimal separator may be a comma.
            sb.appendLine("   Margen: ${String.format("%.1f", margin)}%")
            sb.appendLine()

            // Stock con indicador visual
            val stockIndicator = when {
                stock <= 0 -> "🔴"
                // A minimum of 0 disables the yellow state. For example, stock 3 with minimum 5 is
                // yellow, while stock 3 with minimum 0 is green.
                minStock > 0 && stock <= minStock -> "🟡"
                else -> "🟢"
            }
            sb.appendLine("📊 Stock:")
            sb.appendLine("   $stockIndicator Disponible: ${formatQuantity(stock)}")
            if (minStock > 0) {
                sb.appendLine("   Mínimo: ${formatQuantity(minStock)}")
            }

            // Alerta de stock bajo
            if (stock <= 0) {
                sb.appendLine()
                sb.appendLine("⚠️ Este producto está sin stock")
            } else if (minStock > 0 && stock <= minStock) {
                sb.appendLine()
                sb.appendLine("⚠️ Stock por debajo del mínimo")
            }

            ToolResult.success(
                message = sb.toString(),
                metadata = mapOf(
                    "name" to name,
                    "code" to productCode,
                    "price" to price,
                    "stock" to stock
                )
            )
        } else {
            cursor.close()
            ToolResult.notFound("Producto")
        }
    } catch (e: Exception) {
        Log.e("InventoryQueryHandler", "Error en getProduct", e)
        ToolResult.error("INTERNAL_ERROR", "Error obteniendo producto: ${e.message}")
    }
}
