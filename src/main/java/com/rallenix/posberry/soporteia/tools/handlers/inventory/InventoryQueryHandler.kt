/*
 * Answers read-only inventory questions for a tool framework by running SQL on the Room database's
 * underlying SQLite connection and returning a Spanish message, structured rows and metadata in a
 * ToolResult. The capabilities list advertises each query with its parameters and defaults. handle
 * maps the bare query name to one private method and reads parameters through the base class
 * helpers, using the same defaults. Each method switches to Dispatchers.IO, runs one or more raw
 * queries, maps cursor rows into small data classes and builds its text with buildString. The
 * database is opened lazily on first use and shared by all queries, and each method catches
 * exceptions from its queries and returns them as INTERNAL_ERROR results.
 */
package com.rallenix.posberry.soporteia.tools.handlers.inventory

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler de CONSULTAS para el dominio de inventario.
 *
 * Capabilities (9):
 * - inventory.summary       → Resumen general del inventario
 * - inventory.low_stock     → Productos con stock bajo
 * - inventory.out_of_stock  → Productos sin stock
 * - inventory.search        → Buscar productos por nombre/código
 * - inventory.product       → Detalle de un producto específico
 * - inventory.by_category   → Productos por categoría/familia
 * - inventory.value         → Valor total del inventario
 * - inventory.alerts        → Alertas de inventario
 * - inventory.top_sellers   → Productos más vendidos
 */
class InventoryQueryHandler(context: Context) : BaseQueryHandler(context) {

    /**
     * TAG labels every Log call in this handler, so its log lines can be filtered together.
     */
    companion object {
        private const val TAG = "InventoryQueryHandler"
    }

    /**
     * Declared before capabilities because that list reads domain as each entry's category while
     * it is being built. If it were moved below the list, the property would still be unset when
     * the list is initialised.
     */
    override val domain: String = "inventory"

    /**
     * Row for the low-stock and out-of-stock lists. The out-of-stock query fills minStock with 0.0
     * because it does not select the minimum column.
     */
    private data class ProductStock(val name: String, val code: String, val stock: Double, val minStock: Double)
    /**
     * One aggregated sales result per product: quantity is the summed units sold and total is the
     * summed line amounts over the requested period.
     */
    private data class TopProduct(val name: String, val code: String, val quantity: Double, val total: Double)
    /**
     * getAlerts matches severity as text to pick an icon, and the alerts it builds use only
     * "critical" and "warning".
     */
    private data class Alert(val severity: String, val title: String, val description: String)

    /**
     * Fila de producto para listados y búsquedas.
     */
    internal data class ProductInfo(
        val id: String,
        val name: String,
        val code: String,
        val ean: String,
        val price: Double,
        val stock: Double
    )

    /** Resumen de categoría/familia con su cantidad de productos y stock total. */
    internal data class CategorySummary(
        val name: String,
        val productCount: Int,
        val totalStock: Double
    )

    /**
     * Opened through the lazy delegate on the first query rather than in the constructor, then
     * reused by every query of this instance. Each query dereferences it with !!, so a null here
     * raises an exception inside the calling method's try block and comes back as an
     * INTERNAL_ERROR result.
     */
    internal val database: POSBerryRoomDatabase? by lazy {
        POSBerryRoomDatabase.getDatabase(appContext)
    }

    /**
     * Describes each query to the framework with its name, Spanish description, sample phrasings
     * and parameter definitions. The defaults given to ParameterDef (20, 10 and 30) are repeated
     * as literals in handle, so a changed default has to be changed in both places.
     */
    override val capabilities: List<Capability> = listOf(
        Capability(
            name = "inventory.summary",
            description = "Resumen general del inventario: total productos, con stock, sin stock",
            category = domain,
            examples = listOf("Estado del inventario", "Resumen de stock", "¿Cómo está el inventario?")
        ),
        Capability(
            name = "inventory.low_stock",
            description = "Productos con stock bajo (por debajo del mínimo)",
            category = domain,
            examples = listOf("¿Qué productos tienen stock bajo?", "Productos por quedarse sin stock", "Alertas de stock"),
            parameters = listOf(
                ParameterDef("limit", ParamType.INTEGER, false, "Cantidad máxima de productos a mostrar (default: 20)", 20)
            )
        ),
        Capability(
            name = "inventory.out_of_stock",
            description = "Productos sin stock disponible",
            category = domain,
            examples = listOf("Productos sin stock", "¿Qué falta?", "Productos agotados"),
            parameters = listOf(
                ParameterDef("limit", ParamType.INTEGER, false, "Cantidad máxima de productos a mostrar (default: 20)", 20)
            )
        ),
        Capability(
            name = "inventory.search",
            description = "Buscar producto por nombre, código o código de barras",
            category = domain,
            examples = listOf("Buscar Coca Cola", "¿Tengo el producto 123?", "Buscar producto por código"),
            parameters = listOf(
                ParameterDef("query", ParamType.STRING, true, "Término de búsqueda (nombre, código o EAN)"),
                ParameterDef("limit", ParamType.INTEGER, false, "Cantidad máxima de resultados (default: 10)", 10)
            )
        ),
        Capability(
            name = "inventory.product",
            description = "Información detallada de un producto específico",
            category = domain,
            examples = listOf("Detalle del producto X", "Info del código 123", "Stock del producto"),
            parameters = listOf(
                ParameterDef("id", ParamType.STRING, false, "ID del producto"),
                ParameterDef("code", ParamType.STRING, false, "Código del producto"),
                ParameterDef("ean", ParamType.STRING, false, "Código de barras EAN")
            )
        ),
        Capability(
            name = "inventory.by_category",
            description = "Productos agrupados por categoría/familia",
            category = domain,
            examples = listOf("Productos por categoría", "¿Qué hay en Bebidas?", "Inventario por familia"),
            parameters = listOf(
                ParameterDef("category", ParamType.STRING, false, "Nombre de la categoría (si no se especifica, muestra resumen de todas)")
            )
        ),
        Capability(
            name = "inventory.value",
            description = "Valor total del inventario (stock x costo)",
            category = domain,
            examples = listOf("¿Cuánto vale el inventario?", "Valor del stock", "Inversión en inventario")
        ),
        Capability(
            name = "inventory.alerts",
            description = "Todas las alertas activas de inventario",
            category = domain,
            examples = listOf("Alertas de inventario", "¿Hay problemas de stock?", "Notificaciones de inventario")
        ),
        Capability(
            name = "inventory.top_sellers",
            description = "Productos más vendidos (por cantidad)",
            category = domain,
            examples = listOf("Productos más vendidos", "Top 10 productos", "¿Qué se vende más?"),
            parameters = listOf(
                ParameterDef("limit", ParamType.INTEGER, false, "Cantidad de productos (default: 10)", 10),
                ParameterDef("days", ParamType.INTEGER, false, "Período en días (default: 30)", 30)
            )
        )
    )

    /**
     * Matches query against bare names such as "low_stock" rather than the prefixed capability
     * names. "list" is accepted as an alias of summary even though capabilities does not advertise
     * it. Any other name yields a notFound result instead of an exception.
     */
    override suspend fun handle(
        query: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        // The request id from the execution context ties this log line to the rest of the
        // request's logging.
        Log.d(TAG, "[${context.requestId}] InventoryQuery: $query")

        return when (query) {
            "summary" -> getSummary()
            "low_stock" -> getLowStock(getInt(params, "limit", 20))
            "out_of_stock" -> getOutOfStock(getInt(params, "limit", 20))
            "search" -> searchProducts(getString(params, "query"), getInt(params, "limit", 10))
            "product" -> getProduct(
                getString(params, "id"),
                getString(params, "code"),
                getString(params, "ean")
            )
            "by_category" -> getByCategory(getString(params, "category"))
            "value" -> getInventoryValue()
            "alerts" -> getAlerts()
            "top_sellers" -> getTopSellers(getInt(params, "limit", 10), getInt(params, "days", 30))
            "list" -> getSummary() // Alias
            else -> ToolResult.notFound("Query '$query' en dominio inventory")
        }
    }

    // ==================== IMPLEMENTACIONES ====================

    private suspend fun getSummary(): ToolResult = withContext(Dispatchers.IO) {
        // Runs five separate COUNT queries on undeleted, active rows with stipoproducto 'P'. The
        // category count is the exception: it drops the product-type filter and counts distinct
        // non-null idfamilia values. Rows whose rstock is NULL count toward total but toward
        // neither with_stock nor out_of_stock, because both comparisons evaluate to NULL for them.
        try {
            // Values are nullable because a key is set only when its cursor returns a row. The
            // reads below fall back to 0 for any missing key.
            val summary = mutableMapOf<String, Int?>()
            
            // Total productos activos
            database!!.openHelper.readableDatabase.query("""
                SELECT COUNT(*) FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
            """).use { cursor ->
                if (cursor.moveToFirst()) summary["total"] = cursor.getInt(0)
            }
            
            // Con stock (> 0)
            database!!.openHelper.readableDatabase.query("""
                SELECT COUNT(*) FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
                AND rstock > 0
            """).use { cursor ->
                if (cursor.moveToFirst()) summary["with_stock"] = cursor.getInt(0)
            }
            
            // Sin stock (<= 0)
            database!!.openHelper.readableDatabase.query("""
                SELECT COUNT(*) FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
                AND rstock <= 0
            """).use { cursor ->
                if (cursor.moveToFirst()) summary["out_of_stock"] = cursor.getInt(0)
            }
            
            // Stock bajo (<= stock mínimo y > 0)
            database!!.openHelper.readableDatabase.query("""
                SELECT COUNT(*) FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
                AND rstock > 0 AND rstock <= rstockminimo AND rstockminimo > 0
            """).use { cursor ->
                if (cursor.moveToFirst()) summary["low_stock"] = cursor.getInt(0)
            }
            
            // Categorías
            database!!.openHelper.readableDatabase.query("""
                SELECT COUNT(DISTINCT idfamilia) FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND idfamilia IS NOT NULL
            """).use { cursor ->
                if (cursor.moveToFirst()) summary["categories"] = cursor.getInt(0)
            }
            
            val total = summary["total"] ?: 0
            val withStock = summary["with_stock"] ?: 0
            val outOfStock = summary["out_of_stock"] ?: 0
            // low_stock counts only products with positive stock at or below a positive minimum. A
            // product at 0 stock is therefore reported as out of stock, not as low.
            val lowStock = summary["low_stock"] ?: 0
            
            val message = buildString {
                appendLine("📦 Resumen de Inventario")
                appendLine()
                appendLine("Total de productos: $total")
                appendLine("Con stock: $withStock")
                appendLine("Sin stock: $outOfStock")
                appendLine("Stock bajo: $lowStock")
                appendLine("Categorías: ${summary["categories"] ?: 0}")
                appendLine()
                
                // Indicador de salud
                val health = if (total > 0) (withStock.toDouble() / total * 100).toInt() else 0
                // health is the percentage of total products that have stock, truncated toward
                // zero. For example, 42 of 50 gives 84 and shows green, 30 of 50 gives 60 and
                // shows yellow, and anything under 50 shows red. An empty catalogue yields 0
                // instead of dividing by zero, so it shows red.
                val healthIcon = when {
                    health >= 80 -> "🟢"
                    health >= 50 -> "🟡"
                    else -> "🔴"
                }
                appendLine("$healthIcon Salud del inventario: $health% con stock")
                
                // The attention block is added only when there is something to report, so for a
                // fully stocked inventory the message ends at the health line.
                if (outOfStock > 0 || lowStock > 0) {
                    appendLine()
                    appendLine("⚠️ Atención:")
                    if (outOfStock > 0) appendLine("• $outOfStock productos sin stock")
                    if (lowStock > 0) appendLine("• $lowStock productos con stock bajo")
                }
            }
            
            // metadata carries the raw counts, including categories, under the same keys used
            // above, so callers can use the numbers without parsing the message.
            ToolResult.success(message, metadata = summary.mapValues { it.value as Any })
        } catch (e: Exception) {
            Log.e(TAG, "Error en getSummary", e)
            ToolResult.error(
                code = "INTERNAL_ERROR",
                message = "Error obteniendo resumen: ${e.message}"
            )
        }
    }

    /**
     * Lists products at or below a positive minimum, including those with zero or negative stock,
     * ordered by shortfall with the largest first. For example, minimum 10 with stock 2 (shortfall
     * 8) comes before minimum 5 with stock 0 (shortfall 5). Products whose minimum is 0 or less
     * never appear, and maxItems is bound to LIMIT as a string parameter.
     */
    private suspend fun getLowStock(maxItems: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val products = mutableListOf<ProductStock>()

            database!!.openHelper.readableDatabase.query("""
                SELECT snombre, scodproducto, rstock, rstockminimo
                FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
                AND rstock <= rstockminimo AND rstockminimo > 0
                ORDER BY (rstockminimo - rstock) DESC
                LIMIT ?
            """, arrayOf(maxItems.toString())).use { cursor ->
                while (cursor.moveToNext()) {
                    // Null text columns become empty strings, so the message never prints "null"
                    // for a missing name or code.
                    products.add(ProductStock(
                        name = cursor.getString(0) ?: "",
                        code = cursor.getString(1) ?: "",
                        stock = cursor.getDouble(2),
                        minStock = cursor.getDouble(3)
                    ))
                }
            }

            if (products.isEmpty()) {
                return@withContext ToolResult.success(
                    "✅ No hay productos con stock bajo.\n\nTodos los productos están por encima de su stock mínimo.",
                    metadata = mapOf("count" to 0)
                )
            }

            val message = buildString {
                appendLine("⚠️ Productos con Stock Bajo (${products.size})")
                appendLine()
                // Stock at or below zero is marked red and stock that is positive but under the
                // minimum is marked yellow, because this list can contain both.
                products.forEach { p ->
                    val severity = if (p.stock <= 0.0) "🔴" else "🟡"
                    appendLine("$severity ${p.name}")
                    appendLine("   Código: ${p.code}")
                    appendLine("   Stock: ${formatQuantity(p.stock)} (mín: ${formatQuantity(p.minStock)})")
                    appendLine()
                }
            }
            // The product rows go out as data and the count as metadata. The count is the number
            // of rows returned, capped by maxItems, not the total number of low-stock products.
            ToolResult.success(message, products, mapOf("count" to products.size))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getLowStock", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo stock bajo: ${e.message}")
        }
    }

    /**
     * Lists products with stock of zero or less in alphabetical order, capped at maxItems, so
     * negative stock counts as out of stock too. The printed count is the number of rows returned:
     * with 35 such products and the default limit of 20, the header shows 20.
     */
    private suspend fun getOutOfStock(maxItems: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val products = mutableListOf<ProductStock>()
            
            database!!.openHelper.readableDatabase.query("""
                SELECT snombre, scodproducto, rstock
                FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
                AND rstock <= 0
                ORDER BY snombre
                LIMIT ?
            """, arrayOf(maxItems.toString())).use { cursor ->
                while (cursor.moveToNext()) {
                    // minStock is set to 0.0 because this query does not select the minimum, and
                    // the message below never prints it.
                    products.add(ProductStock(
                        name = cursor.getString(0) ?: "",
                        code = cursor.getString(1) ?: "",
                        stock = cursor.getDouble(2),
                        minStock = 0.0
                    ))
                }
            }
            
            if (products.isEmpty()) {
                return@withContext ToolResult.success(
                    "✅ No hay productos sin stock.\n\nTodos los productos tienen stock disponible.",
                    metadata = mapOf("count" to 0)
                )
            }
            
            val message = buildString {
                appendLine("🔴 Productos Sin Stock (${products.size})")
                appendLine()
                products.forEach { p ->
                    appendLine("• ${p.name}")
                    appendLine("  Código: ${p.code}")
                }
            }
            
            ToolResult.success(message, products, mapOf("count" to products.size))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getOutOfStock", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo productos: ${e.message}")
        }
    }

    /**
     * Finds products whose name, code or EAN contains the term anywhere, binding one pattern three
     * times plus the limit. Unlike the stock queries it does not restrict stipoproducto, so any
     * active, undeleted product type can match. SQLite's LIKE is case-insensitive for ASCII
     * letters by default, so "coca" matches "Coca Cola".
     */
    private suspend fun searchProducts(searchQuery: String?, limit: Int): ToolResult =
        withContext(Dispatchers.IO) {
            // A null or blank term is rejected with MISSING_PARAMETER before the database is
            // touched, rather than running a pattern that would match almost every row.
            if (searchQuery.isNullOrBlank()) {
                return@withContext ToolResult.error("MISSING_PARAMETER", "Debe indicar un término de búsqueda")
            }
            try {
                // Wrapping the term in % makes it a substring match: "123" becomes "%123%", which
                // also matches a code such as "A1234".
                val pattern = "%$searchQuery%"
                val products = mutableListOf<ProductInfo>()

                database!!.openHelper.readableDatabase.query("""
                    SELECT id, snombre, scodproducto, sean, rpreciou, rstock
                    FROM Productos
                    WHERE deletedon IS NULL AND bactivo = 'T'
                    AND (snombre LIKE ? OR scodproducto LIKE ? OR sean LIKE ?)
                    ORDER BY snombre
                    LIMIT ?
                """, arrayOf(pattern, pattern, pattern, limit.toString())).use { cursor ->
                    while (cursor.moveToNext()) {
                        products.add(ProductInfo(
                            id = cursor.getString(0) ?: "",
                            name = cursor.getString(1) ?: "",
                            code = cursor.getString(2) ?: "",
                            ean = cursor.getString(3) ?: "",
                            price = cursor.getDouble(4),
                            stock = cursor.getDouble(5)
                        ))
                    }
                }

                // No match is still a success with count 0, so the caller can tell an empty result
                // from a failure.
                if (products.isEmpty()) {
                    return@withContext ToolResult.success(
                        "No se encontraron productos para \"$searchQuery\".",
                        metadata = mapOf("count" to 0)
                    )
                }

                // The currency symbol is read from the local POS configuration only after rows are
                // found, so empty searches skip that lookup.
                val moneda = LocalPOS.getLocalPOS(appContext).ssimbolomoneda
                val message = buildString {
                    appendLine("🔍 Resultados para \"$searchQuery\" (${products.size})")
                    appendLine()
                    products.forEach { p ->
                        appendLine("• ${p.name}")
                        appendLine("   Código: ${p.code} | EAN: ${p.ean}")
                        appendLine("   Precio: $moneda ${formatMoney(p.price)} | Stock: ${formatQuantity(p.stock)}")
                        appendLine()
                    }
                }

                ToolResult.success(message, products, mapOf("count" to products.size))
            } catch (e: Exception) {
                Log.e(TAG, "Error en searchProducts", e)
                ToolResult.error("INTERNAL_ERROR", "Error buscando productos: ${e.message}")
            }
        }

    /**
     * Looks up one product by exactly one identifier, chosen by priority. It filters only on
     * deletedon, so unlike the listing queries it also returns inactive products. Because of LIMIT
     * 1, if several rows share the identifier, only the first row SQLite returns is shown.
     */
    private suspend fun getProduct(id: String?, code: String?, ean: String?): ToolResult =
        withContext(Dispatchers.IO) {
            // La columna sale de una lista fija; el valor va como parámetro
            val (column, value) = when {
                // Priority is id, then code, then EAN. With id blank, code "123" and EAN "789",
                // the lookup uses scodproducto = '123' and ignores the EAN. If all three are null
                // or blank, the call ends with MISSING_PARAMETER before any query runs.
                !id.isNullOrBlank() -> "id" to id
                !code.isNullOrBlank() -> "scodproducto" to code
                !ean.isNullOrBlank() -> "sean" to ean
                else -> return@withContext ToolResult.error(
                    "MISSING_PARAMETER",
                    "Debe indicar id, código o EAN del producto"
                )
            }
            try {
                // Declared as a nullable var outside the cursor lambda so the lambda can assign
                // it. The elvis below then turns it into a non-null value or a notFound result.
                var product: ProductInfo? = null

                database!!.openHelper.readableDatabase.query("""
                    SELECT id, snombre, scodproducto, sean, rpreciou, rstock
                    FROM Productos
                    WHERE deletedon IS NULL AND $column = ?
                    LIMIT 1
                """, arrayOf(value)).use { cursor ->
                    if (cursor.moveToFirst()) {
                        product = ProductInfo(
                            id = cursor.getString(0) ?: "",
                            name = cursor.getString(1) ?: "",
                            code = cursor.getString(2) ?: "",
                            ean = cursor.getString(3) ?: "",
                            price = cursor.getDouble(4),
                            stock = cursor.getDouble(5)
                        )
                    }
                }

                // The not-found message quotes the identifier value that was searched, not the
                // name of the parameter.
                val found = product ?: return@withContext ToolResult.notFound("Producto '$value'")

                val moneda = LocalPOS.getLocalPOS(appContext).ssimbolomoneda
                val message = buildString {
                    appendLine("📦 ${found.name}")
                    appendLine()
                    appendLine("Código: ${found.code}")
                    appendLine("EAN: ${found.ean}")
                    appendLine("Precio: $moneda ${formatMoney(found.price)}")
                    appendLine("Stock: ${formatQuantity(found.stock)}")
                }

                // metadata returns the database id even when the lookup used a code or EAN, so a
                // caller can follow up by id.
                ToolResult.success(message, found, mapOf("id" to found.id))
            } catch (e: Exception) {
                Log.e(TAG, "Error en getProduct", e)
                ToolResult.error("INTERNAL_ERROR", "Error obteniendo producto: ${e.message}")
            }
        }

    /**
     * Works in two modes: with no category it summarises every family, and with a category it
     * lists the products of every family whose name contains that text. Both queries inner-join
     * Familias, so products without a family, or whose idfamilia has no matching row, never
     * appear. Neither query filters stipoproducto or applies a limit.
     */
    private suspend fun getByCategory(category: String?): ToolResult = withContext(Dispatchers.IO) {
        try {
            if (category.isNullOrBlank()) {
                // Sin categoría: resumen de todas las familias
                val categories = mutableListOf<CategorySummary>()

                // Groups by family id and reports each family's product count and summed stock.
                // Families with no active, undeleted product have no rows to group, so they are
                // left out.
                database!!.openHelper.readableDatabase.query("""
                    SELECT f.snombre, COUNT(p.id), SUM(p.rstock)
                    FROM Productos p
                    INNER JOIN Familias f ON p.idfamilia = f.id
                    WHERE p.deletedon IS NULL AND p.bactivo = 'T'
                    GROUP BY p.idfamilia
                    ORDER BY f.snombre
                """).use { cursor ->
                    while (cursor.moveToNext()) {
                        categories.add(CategorySummary(
                            name = cursor.getString(0) ?: "",
                            productCount = cursor.getInt(1),
                            totalStock = cursor.getDouble(2)
                        ))
                    }
                }

                if (categories.isEmpty()) {
                    return@withContext ToolResult.success(
                        "No hay categorías con productos.",
                        metadata = mapOf("count" to 0)
                    )
                }

                val message = buildString {
                    appendLine("📂 Inventario por Categoría (${categories.size})")
                    appendLine()
                    categories.forEach { c ->
                        appendLine("• ${c.name}")
                        appendLine("   Productos: ${c.productCount} | Stock: ${formatQuantity(c.totalStock)}")
                    }
                }

                // The summary branch returns here, so the filtered query below runs only when a
                // category was given.
                return@withContext ToolResult.success(message, categories, mapOf("count" to categories.size))
            }

            val products = mutableListOf<ProductInfo>()

            // The name is matched as a substring, so "beb" matches "Bebidas" and any other family
            // whose name contains it. Products from all matching families come back together in
            // one alphabetical list.
            database!!.openHelper.readableDatabase.query("""
                SELECT p.id, p.snombre, p.scodproducto, p.sean, p.rpreciou, p.rstock
                FROM Productos p
                INNER JOIN Familias f ON p.idfamilia = f.id
                WHERE p.deletedon IS NULL AND p.bactivo = 'T'
                AND f.snombre LIKE ?
                ORDER BY p.snombre
            """, arrayOf("%$category%")).use { cursor ->
                while (cursor.moveToNext()) {
                    products.add(ProductInfo(
                        id = cursor.getString(0) ?: "",
                        name = cursor.getString(1) ?: "",
                        code = cursor.getString(2) ?: "",
                        ean = cursor.getString(3) ?: "",
                        price = cursor.getDouble(4),
                        stock = cursor.getDouble(5)
                    ))
                }
            }

            if (products.isEmpty()) {
                return@withContext ToolResult.success(
                    "No hay productos en la categoría \"$category\".",
                    metadata = mapOf("count" to 0)
                )
            }

            val message = buildString {
                // The header echoes the text the user supplied, not the matched family names,
                // since several families can match it.
                appendLine("📂 Categoría \"$category\" (${products.size})")
                appendLine()
                products.forEach { p ->
                    appendLine("• ${p.name}")
                    appendLine("   Código: ${p.code} | Stock: ${formatQuantity(p.stock)}")
                }
            }

            ToolResult.success(message, products, mapOf("count" to products.size))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getByCategory", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Values stock two ways in one aggregate query: quantity times unit cost and quantity times
     * unit price. Only active products of type 'P' with positive stock are included, so negative
     * stock does not reduce the totals.
     */
    private suspend fun getInventoryValue(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)

            var costValue = 0.0
            var priceValue = 0.0
            var totalProducts = 0

            database!!.openHelper.readableDatabase.query("""
                SELECT
                    SUM(rstock * rcostou) as costo_total,
                    SUM(rstock * rpreciou) as precio_total,
                    COUNT(*) as productos_con_stock
                FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
                AND rstock > 0
            """).use { cursor ->
                if (cursor.moveToFirst()) {
                    costValue = cursor.getDouble(0)
                    priceValue = cursor.getDouble(1)
                    totalProducts = cursor.getInt(2)
                }
            }

            // The margin is the difference between the two totals, and the percentage is taken on
            // cost. For example, cost 1000 and price 1500 give a profit of 500 and 50.0%. With a
            // cost total of 0, the percentage is reported as 0.0 instead of dividing by zero.
            val margin = priceValue - costValue
            val marginPercent = if (costValue > 0) (margin / costValue) * 100 else 0.0

            val message = buildString {
                appendLine("💰 Valor del Inventario")
                appendLine()
                appendLine("Productos con stock: $totalProducts")
                appendLine()
                appendLine("Valor a costo: ${localPOS.ssimbolomoneda} ${formatMoney(costValue)}")
                appendLine("Valor a precio de venta: ${localPOS.ssimbolomoneda} ${formatMoney(priceValue)}")
                appendLine()
                appendLine("📈 Ganancia potencial: ${localPOS.ssimbolomoneda} ${formatMoney(margin)}")
                // The percentage is rounded to one decimal through String.format, which takes the
                // decimal separator from the default locale.
                appendLine("   Margen promedio: ${"%.1f".format(marginPercent)}%")
            }

            // metadata keeps the unformatted totals and profit; marginPercent appears only in the
            // message.
            ToolResult.success(
                message,
                metadata = mapOf(
                    "cost_value" to costValue,
                    "price_value" to priceValue,
                    "potential_profit" to margin,
                    "products_count" to totalProducts
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en getInventoryValue", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Builds up to three alerts from three independent counts, in a fixed order: out of stock
     * (critical), then low stock and missing price (both warning). Each alert is added only when
     * its count is positive, and an empty list returns a success message with count 0. The first
     * two counts use the same conditions as the summary, so the two views agree.
     */
    private suspend fun getAlerts(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val alerts = mutableListOf<Alert>()
            
            // Productos sin stock
            var outOfStock = 0
            database!!.openHelper.readableDatabase.query("""
                SELECT COUNT(*) FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
                AND rstock <= 0
            """).use { cursor ->
                if (cursor.moveToFirst()) outOfStock = cursor.getInt(0)
            }
            if (outOfStock > 0) {
                alerts.add(Alert("critical", "Sin stock", "$outOfStock productos sin stock"))
            }
            
            // Productos con stock bajo
            var lowStock = 0
            database!!.openHelper.readableDatabase.query("""
                SELECT COUNT(*) FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
                AND rstock > 0 AND rstock <= rstockminimo AND rstockminimo > 0
            """).use { cursor ->
                if (cursor.moveToFirst()) lowStock = cursor.getInt(0)
            }
            if (lowStock > 0) {
                alerts.add(Alert("warning", "Stock bajo", "$lowStock productos por debajo del mínimo"))
            }
            
            // Productos sin precio
            var noPrice = 0
            // The explicit IS NULL is needed because a NULL price makes rpreciou <= 0 unknown
            // rather than true in SQL, so unset prices would otherwise not be counted.
            database!!.openHelper.readableDatabase.query("""
                SELECT COUNT(*) FROM Productos
                WHERE deletedon IS NULL AND bactivo = 'T' AND stipoproducto = 'P'
                AND (rpreciou <= 0 OR rpreciou IS NULL)
            """).use { cursor ->
                if (cursor.moveToFirst()) noPrice = cursor.getInt(0)
            }
            if (noPrice > 0) {
                alerts.add(Alert("warning", "Sin precio", "$noPrice productos sin precio configurado"))
            }
            
            if (alerts.isEmpty()) {
                return@withContext ToolResult.success(
                    "✅ No hay alertas de inventario\n\nTodo está en orden.",
                    metadata = mapOf("count" to 0)
                )
            }
            
            val message = buildString {
                appendLine("🚨 Alertas de Inventario (${alerts.size})")
                appendLine()
                alerts.forEach { a ->
                    val icon = when (a.severity) {
                        "critical" -> "🔴"
                        "warning" -> "🟡"
                        else -> "🔵"
                    }
                    appendLine("$icon ${a.title}")
                    appendLine("   ${a.description}")
                    appendLine()
                }
            }
            
            ToolResult.success(message, alerts, mapOf("count" to alerts.size))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getAlerts", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Ranks products by units sold in sales from the last days days. Sale lines are joined to
     * their sale and product, and quantity and amount are summed per product id. limit is bound as
     * a parameter, while days is written into the SQL text as an Int.
     */
    private suspend fun getTopSellers(limit: Int, days: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val products = mutableListOf<TopProduct>()
            
            // NULL banulado is tested separately because NULL != 'T' is unknown in SQL and would
            // drop sales that were never flagged as cancelled. The cutoff comes from SQLite's
            // datetime('now', ...), which is in UTC, so with days 30 only sales dated after now
            // minus 30 days count. A fdocumento that SQLite cannot parse gives NULL, and that sale
            // is left out.
            database!!.openHelper.readableDatabase.query("""
                SELECT
                    p.snombre,
                    p.scodproducto,
                    SUM(vi.rcantidad) as cantidad,
                    SUM(vi.rtotal) as total
                FROM Ventasitems vi
                INNER JOIN Ventas v ON vi.idventa = v.id
                INNER JOIN Productos p ON vi.idproducto = p.id
                WHERE datetime(v.fdocumento) > datetime('now', '-$days days')
                AND (v.banulado IS NULL OR v.banulado != 'T')
                AND vi.idproducto != ''
                GROUP BY vi.idproducto
                ORDER BY cantidad DESC
                LIMIT ?
            """, arrayOf(limit.toString())).use { cursor ->
                while (cursor.moveToNext()) {
                    products.add(TopProduct(
                        name = cursor.getString(0) ?: "",
                        code = cursor.getString(1) ?: "",
                        quantity = cursor.getDouble(2),
                        total = cursor.getDouble(3)
                    ))
                }
            }
            
            // No sales in the window is still a success with count 0.
            if (products.isEmpty()) {
                return@withContext ToolResult.success(
                    "No hay ventas en los últimos $days días.",
                    metadata = mapOf("count" to 0)
                )
            }
            
            val message = buildString {
                appendLine("🏆 Top ${products.size} Productos (últimos $days días)")
                appendLine()
                // The first three places get medals and the rest get their 1-based position, so
                // index 3 prints "4.".
                products.forEachIndexed { index, p ->
                    val medal = when (index) {
                        0 -> "🥇"
                        1 -> "🥈"
                        2 -> "🥉"
                        else -> "${index + 1}."
                    }
                    appendLine("$medal ${p.name}")
                    appendLine("   Vendidos: ${formatQuantity(p.quantity)} | ${localPOS.ssimbolomoneda} ${formatMoney(p.total)}")
                }
            }
            
            // days goes into metadata so callers know which window the ranking covers.
            ToolResult.success(
                message,
                products,
                mapOf("count" to products.size, "days" to days)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en getTopSellers", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Always shows two decimals with grouping, so 1234.5 becomes "1,234.50" in an English locale.
     * DecimalFormat takes separators from the default locale and rounds half-even, and a new
     * formatter is created on each call.
     */
    internal fun formatMoney(amount: Double): String = DecimalFormat("#,##0.00").format(amount)

    /** Cantidades enteras sin decimales; el resto con hasta dos decimales. */
    internal fun formatQuantity(quantity: Double): String {
        // A value counts as whole when truncating it to Long and back gives the same number: 3.0
        // prints "3". Other values go to DecimalFormat, so 2.5 prints "2.5" and 1.256 prints
        // "1.26". The whole-number branch uses toString, so it prints no grouping separator.
        return if (quantity == quantity.toLong().toDouble()) {
            quantity.toLong().toString()
        } else {
            DecimalFormat("#,##0.##").format(quantity)
        }
    }

}
