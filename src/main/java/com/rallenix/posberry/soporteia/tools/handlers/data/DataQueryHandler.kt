/*
 * Answers read-only questions about a point-of-sale database through one tool capability,
 * data.query. Its parameters pick a domain, an operation, a period, a grouping, a search term and
 * a limit. handle reads those parameters and checks the permission mapped to the domain. It then
 * routes to one per-domain method, which switches to the IO dispatcher and returns a ToolResult
 * holding a Spanish message and a small data map. Sales figures and the ungrouped summary come
 * from raw SQL over Ventas, filtered by local calendar dates from getPeriodDatesLocaltime and by
 * the scope clause from buildScopeFilter; cash and grouped reports read the open cash box through
 * cajasDao, so they do not use the period.
 */
package com.rallenix.posberry.soporteia.tools.handlers.data

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler de CONSULTAS de información (Data Queries, acceso de solo lectura).
 *
 * Usa UNA SOLA capability (data.query) con parámetros estructurados para que el agente
 * pueda hacer consultas flexibles sin necesidad de múltiples capabilities.
 *
 * Dominios cubiertos:
 * - sales: Ventas (total, cantidad, máximo, promedio, listar, detalle)
 * - cash: Caja (estado, movimientos)
 * - stock: Inventario
 * - products: Productos (buscar, cantidad)
 * - customers: Clientes
 * - reports: Reportes (resumen por período, por familia, operador, producto y medio de pago)
 * - config: Configuración del sistema
 * - system: Información del sistema
 */
class DataQueryHandler(context: Context) : BaseQueryHandler(context) {

    companion object {
        /**
         * Log tag shared by every Log.d and Log.e call in this class; only the entry log in handle
         * also carries the request id.
         */
        private const val TAG = "DataQueryHandler"
    }

    /**
     * Also serves as the category of the data.query capability below, so both report the same
     * domain name.
     */
    override val domain = "data"

    // Instancia de Room, creada de forma diferida.
    private val database: POSBerryRoomDatabase? by lazy {
        // Built on first access from appContext. Every query helper and DAO call reads it with !!,
        // so a null here throws a NullPointerException. In the handlers that wrap their work in
        // try/catch, that exception becomes an INTERNAL_ERROR result.
        POSBerryRoomDatabase.getDatabase(appContext)
    }

    // Cache de formateo de fechas
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Output pattern for sale timestamps shown to the user, printed in the default zone.
     * dateFormat above instead yields the yyyy-MM-dd strings that the SQL compares against
     * date(fdocumento, 'localtime').
     */
    private val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

    // Permisos requeridos por dominio (null = sin permiso especial)
    private val domainPermissions = mapOf(
        "sales" to "actVerVentas",
        "cash" to "Cierra_Caja",
        "stock" to null,        // Sin permiso especial
        "products" to null,     // Sin permiso especial
        "customers" to null,    // Sin permiso especial
        "reports" to "actVerVentas",
        "config" to "actConfigOpciones",
        "system" to null        // Sin permiso especial
    )

    /**
     * One capability covers every domain. The enum lists tell the agent which values to send, but
     * each handler accepts only a subset. Sales takes total, count, max, average, list and detail,
     * and grouped reports take family, operator, product and payment_method, so other enum values
     * come back as invalidParams. The examples pair natural-language questions with the parameter
     * sets expected for them.
     */
    override val capabilities = listOf(
        Capability(
            name = "data.query",
            description = """
                Consulta datos del sistema POS. Esta es la herramienta principal para obtener
                información sobre ventas, productos, stock, clientes, caja y reportes.
                
                El agente debe estructurar la consulta con los parámetros apropiados según
                lo que el usuario pregunte.
            """.trimIndent(),
            category = domain,
            parameters = listOf(
                ParameterDef(
                    name = "domain",
                    type = ParamType.STRING,
                    required = true,
                    description = "Área de consulta: sales, cash, stock, products, customers, reports, config, system",
                    enum = listOf("sales", "cash", "stock", "products", "customers", "reports", "config", "system")
                ),
                ParameterDef(
                    name = "operation",
                    type = ParamType.STRING,
                    required = true,
                    description = "Tipo de operación: total (suma), count (cantidad), max (máximo), min (mínimo), average (promedio), list (listar), search (buscar), detail (detalle)",
                    enum = listOf("total", "count", "max", "min", "average", "list", "search", "detail")
                ),
                ParameterDef(
                    name = "period",
                    type = ParamType.STRING,
                    required = false,
                    description = "Período de tiempo: today, yesterday, this_week, last_week, this_month, last_month, this_year",
                    default = "today",
                    enum = listOf("today", "yesterday", "this_week", "last_week", "this_month", "last_month", "this_year", "custom")
                ),
                ParameterDef(
                    name = "group_by",
                    type = ParamType.STRING,
                    required = false,
                    description = "Agrupar resultados por: product, family, customer, operator, payment_method, hour, day",
                    enum = listOf("none", "product", "family", "customer", "operator", "payment_method", "hour", "day")
                ),
                ParameterDef(
                    name = "search_term",
                    type = ParamType.STRING,
                    required = false,
                    description = "Término de búsqueda para filtrar (nombre de producto, cliente, etc.)"
                ),
                ParameterDef(
                    name = "limit",
                    type = ParamType.INTEGER,
                    required = false,
                    description = "Cantidad máxima de resultados (default: 10)",
                    default = 10
                )
            ),
            examples = listOf(
                "¿Cuánto vendimos hoy? → domain=sales, operation=total, period=today",
                "¿Cuál fue la venta más grande de la semana? → domain=sales, operation=max, period=this_week",
                "Top 5 productos del mes → domain=reports, operation=list, period=this_month, group_by=product, limit=5",
                "¿Hay stock de Coca Cola? → domain=stock, operation=search, search_term=Coca Cola",
                "Ventas por medio de pago de hoy → domain=reports, operation=list, period=today, group_by=payment_method",
                "¿Quién vendió más hoy? → domain=reports, operation=max, period=today, group_by=operator",
                "Cuánto hay en caja → domain=cash, operation=total"
            )
        )
    )

    /**
     * Entry point for a data.query call. The query text is only logged; the answer depends
     * entirely on params.
     */
    override suspend fun handle(
        query: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        Log.d(TAG, "[${context.requestId}] DataQuery: $query params=$params")

        // Extraer parámetros
        val domain = params.getString("domain")
        // The second argument is the fallback handed to getString and getInt: operation total,
        // period today, group_by none and limit 10. The period and limit fallbacks match the
        // defaults declared on the capability.
        val operation = params.getString("operation", "total")
        val period = params.getString("period", "today")
        val groupBy = params.getString("group_by", "none")
        val searchTerm = params.getString("search_term")
        val limit = params.getInt("limit", 10)
        // scope is not among the declared capability parameters. buildScopeFilter and
        // getScopeLabel treat sucursal and all specially and treat every other value, the pv
        // fallback included, as the current point of sale.
        val scope = params.getString("scope", "pv") // scope: "pv" | "sucursal" | "all"

        // Validar dominio
        if (domain.isEmpty()) {
            // An empty domain stops here, before any permission lookup or database access.
            return ToolResult.invalidParams(
                "Falta especificar el dominio (domain). Opciones: sales, cash, stock, products, customers, reports, config, system"
            )
        }

        // Verificar permisos
        val permError = checkPermission(domain)
        // A non-null result is either ACCESS_DENIED or PERMISSION_ERROR, and it goes back to the
        // caller unchanged.
        if (permError != null) return permError

        // Enrutar al handler específico
        return when (domain) {
            "sales" -> handleSales(operation, period, groupBy, searchTerm, limit, scope, context)
            "cash" -> handleCash(operation, period, context)
            "stock" -> handleStock(operation, searchTerm, limit, context)
            "products" -> handleProducts(operation, searchTerm, limit, context)
            "customers" -> handleCustomers(operation, searchTerm, limit, context)
            "reports" -> handleReports(operation, period, groupBy, limit, scope, context)
            "config" -> handleConfig(operation, searchTerm, context)
            "system" -> handleSystem(operation, context)
            else -> ToolResult.invalidParams(
                "Dominio '$domain' no reconocido. Opciones: sales, cash, stock, products, customers, reports, config, system"
            )
        }
    }

    /**
     * Verifica permisos según el dominio
     */
    private suspend fun checkPermission(domain: String): ToolResult.Error? {
        // A domain mapped to null and a domain missing from the map both return null here. So
        // stock, products, customers, system and any unknown name skip the check; unknown names
        // are then rejected by the else branch in handle.
        val permiso = domainPermissions[domain] ?: return null

        // Hay permiso que verificar
        return withContext(Dispatchers.IO) {
            // Any exception from the permission lookup or from LocalPOS is caught and reported as
            // PERMISSION_ERROR, so a failed check never falls through to the query.
            try {
                // The check passes the user held by LocalPOS and empty strings for the two other
                // arguments; a false result produces ACCESS_DENIED.
                if (!Globales.verificarPermiso(
                        appContext, "", "", permiso, LocalPOS.getLocalPOS().usuario)) {
                    ToolResult.error(
                        code = "ACCESS_DENIED",
                        message = "No tienes permiso para consultar información de $domain. Contacta a un supervisor si necesitas acceso."
                    )
                } else null
            } catch (e: Exception) {
                Log.e(TAG, "Error verificando permiso", e)
                ToolResult.error(
                    code = "PERMISSION_ERROR",
                    message = "Error verificando permisos. Por favor intenta nuevamente."
                )
            }
        }
    }

    // =========================================================================
    // MÉTODOS PRIVADOS - CONSULTAS SQL
    // =========================================================================

    private suspend fun handleSales(
        operation: String,
        period: String,
        groupBy: String,
        searchTerm: String,
        limit: Int,
        scope: String,
        context: ExecutionContext
    ): ToolResult = withContext(Dispatchers.IO) {
        // All queries below run inside this try. A database or LocalPOS failure therefore becomes
        // an INTERNAL_ERROR result carrying the exception message.
        try {
            // Point-of-sale settings supply the currency symbol and the idPV and idSucursal that
            // the scope filter binds.
            val pos = LocalPOS.getLocalPOS(appContext)
            // Local yyyy-MM-dd bounds, inclusive at both ends in the SQL; for period today both
            // bounds are today's date.
            val fechas = getPeriodDatesLocaltime(period)     // Para consultar Local
            val fechaDesde = fechas.first
            val fechaHasta = fechas.second
            val idPV = pos.idPV
            val idSucursal = pos.idSucursal

            val scopeLabel = getScopeLabel(scope)

            // Operations min and search are offered in the capability enum but reach the else
            // branch here.
            when (operation) {
                "total" -> {
                    // Total and count run as two separate queries with identical WHERE clauses, so
                    // the reported count describes the same rows as the sum.
                    val total = getTotalVentas(fechaDesde, fechaHasta, scope, idPV, idSucursal)
                    val cantidad = getCountVentas(fechaDesde, fechaHasta, scope, idPV, idSucursal)
                    val periodoTexto = getPeriodName(period)

                    ToolResult.success(
                        "Total vendido ${periodoTexto}${scopeLabel}: ${pos.ssimbolomoneda} ${formatMoney(total)}. Se realizaron $cantidad ventas.",
                        data = mapOf("total" to total, "count" to cantidad, "period" to period, "scope" to scope)
                    )
                }

                "count" -> {
                    val cantidad = getCountVentas(fechaDesde, fechaHasta, scope, idPV, idSucursal)
                    val periodoTexto = getPeriodName(period)

                    ToolResult.success(
                        "Se realizaron $cantidad ventas ${periodoTexto}${scopeLabel}.",
                        data = mapOf("count" to cantidad, "period" to period, "scope" to scope)
                    )
                }

                "max" -> {
                    // Takes the row with the highest rtotbruto within the period and scope; null
                    // means no sale qualified.
                    val venta = getMaxVenta(fechaDesde, fechaHasta, scope, idPV, idSucursal)
                    val periodoTexto = getPeriodName(period)

                    if (venta != null) {
                        // An empty customer id yields Consumidor Final without a query; any other
                        // id is looked up in Clientes.
                        val cliente = getCustomerName(venta.customerId)
                        ToolResult.success(
                            "La venta más grande ${periodoTexto}${scopeLabel} fue de ${pos.ssimbolomoneda} ${formatMoney(venta.total)} a $cliente el ${formatDateTime(venta.date)}.",
                            data = mapOf(
                                "total" to venta.total,
                                "customer" to cliente,
                                "date" to venta.date,
                                "doc_number" to venta.docNumber,
                                "scope" to scope
                            )
                        )
                    } else {
                        ToolResult.success(
                            "No hay ventas registradas ${periodoTexto}${scopeLabel}.",
                            data = mapOf("count" to 0, "scope" to scope)
                        )
                    }
                }

                "average" -> {
                    val total = getTotalVentas(fechaDesde, fechaHasta, scope, idPV, idSucursal)
                    val cantidad = getCountVentas(fechaDesde, fechaHasta, scope, idPV, idSucursal)
                    // Guards the division. With 4 sales totalling 1500.00 the average is 375.00,
                    // and with no sales it is 0.0 rather than NaN.
                    val promedio = if (cantidad > 0) total / cantidad else 0.0
                    val periodoTexto = getPeriodName(period)

                    ToolResult.success(
                        "El ticket promedio ${periodoTexto}${scopeLabel} es de ${pos.ssimbolomoneda} ${formatMoney(promedio)}. " +
                        "Basado en $cantidad ventas con un total de ${pos.ssimbolomoneda} ${formatMoney(total)}.",
                        data = mapOf("average" to promedio, "total" to total, "count" to cantidad, "scope" to scope)
                    )
                }

                "list" -> {
                    // Newest first by fdocumento, capped at limit. Unlike total, count and max,
                    // this query does not exclude document types starting with NC, so such
                    // documents can appear here with their type in parentheses.
                    val ventas = getRecentVentas(fechaDesde, fechaHasta, limit, scope, idPV, idSucursal)
                    val periodoTexto = getPeriodName(period)

                    if (ventas.isEmpty()) {
                        ToolResult.success(
                            "No hay ventas ${periodoTexto}${scopeLabel}.",
                            data = mapOf("count" to 0, "scope" to scope)
                        )
                    } else {
                        // Numbering starts at 1, and each line shows only the time of day from
                        // formatTime, followed by the amount and document type.
                        val lista = ventas.mapIndexed { index, v ->
                            "${index + 1}. ${formatTime(v.date)} - ${pos.ssimbolomoneda} ${formatMoney(v.total)} (${v.docType})"
                        }.joinToString("\n")

                        // count in data is the number of rows returned, at most limit, not the
                        // number of sales in the period.
                        ToolResult.success(
                            "Últimas ${ventas.size} ventas ${periodoTexto}${scopeLabel}:\n$lista",
                            data = mapOf("count" to ventas.size, "scope" to scope)
                        )
                    }
                }

                "detail" -> {
                    // Última venta detallada
                    val ultima = getLastVentaDetail(idPV)
                    // The detail operation ignores period and scope. It always reports the latest
                    // non-cancelled sale of the current point of sale, whatever its date.
                    if (ultima != null) {
                        ToolResult.success(
                            "Última venta:\n" +
                            "Comprobante: ${ultima.docNumber}\n" +
                            "Cliente: ${ultima.customerName}\n" +
                            "Total: ${pos.ssimbolomoneda} ${formatMoney(ultima.total)}\n" +
                            "Fecha: ${formatDateTime(ultima.date)}\n" +
                            "Items: ${ultima.itemCount} productos",
                            data = mapOf("doc_number" to ultima.docNumber, "total" to ultima.total)
                        )
                    } else {
                        ToolResult.success(
                            "No hay ventas recientes para mostrar.",
                            data = mapOf("count" to 0)
                        )
                    }
                }

                else -> ToolResult.invalidParams(
                    "Operación '$operation' no soportada para ventas. " +
                    "Opciones: total, count, max, average, list, detail"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en handleSales", e)
            ToolResult.error("INTERNAL_ERROR", "Error consultando ventas: ${e.message}")
        }
    }

    /**
     * Cash figures always refer to the open cash box of this point of sale; the period argument is
     * not used.
     */
    private suspend fun handleCash(
        operation: String,
        period: String,
        context: ExecutionContext
    ): ToolResult = withContext(Dispatchers.IO) {
        try {
            val pos = LocalPOS.getLocalPOS(appContext)
            val idPV = pos.idPV
            val cajasDao = database!!.cajasDao()

            // Verificar si hay caja abierta
            val idCaja = cajasDao.traerCajaAbierta(idPV)

            // A missing open box is returned as a success with caja_abierta false. This happens
            // before the operation is checked, so even an unsupported operation gets this message
            // when no box is open.
            if (idCaja == null) {
                // No hay caja abierta
                return@withContext ToolResult.success(
                    "No hay una caja abierta actualmente.",
                    data = mapOf("caja_abierta" to false)
                )
            }

            // total and list produce the same per-method summary; detail lists the box movements
            // instead.
            when (operation) {
                "total", "list" -> {
                    // Obtener datos de la caja usando el DAO de Room
                    val ventaEfectivo = cajasDao.obtenerSaldoVentaEfectivoCajaAbierta(idPV) ?: 0.0
                    // Each DAO sum may be null when nothing matches, so every one falls back to
                    // 0.0 before the arithmetic below.
                    val ventaTarjeta = cajasDao.obtenerSaldoVentaTarjetaCajaAbierta(idPV) ?: 0.0
                    val ventaMercadoPago = cajasDao.obtenerSaldoVentaMercadoPagoCajaAbierta(idPV) ?: 0.0
                    val ventaTransferencia = cajasDao.obtenerSaldoVentaTransferenciasCajaAbierta(idPV) ?: 0.0
                    val ventaQRBind = cajasDao.obtenerSaldoVentaQRBindCajaAbierta(idPV) ?: 0.0
                    val ventaWalletNFC = cajasDao.obtenerSaldoVentaWalletNFCCajaAbierta(idPV) ?: 0.0
                    val ventaCredito = cajasDao.obtenerSaldoVentaACreditoCajaAbierta(idPV) ?: 0.0

                    // The credit amount is printed below but left out of this sum. With 1000 in
                    // cash, 500 by card and 200 on credit, TOTAL COBRADO shows 1,500.00.
                    val totalVentas = ventaEfectivo + ventaTarjeta + ventaMercadoPago + ventaTransferencia + ventaQRBind + ventaWalletNFC

                    val msg = buildString {
                        appendLine("Estado de Caja Actual:")
                        appendLine()
                        // Cash is always printed, even at zero; every other method appears only
                        // when its amount is above zero.
                        appendLine("Efectivo: ${pos.ssimbolomoneda} ${formatMoney(ventaEfectivo)}")
                        if (ventaTarjeta > 0) appendLine("Tarjetas: ${pos.ssimbolomoneda} ${formatMoney(ventaTarjeta)}")
                        if (ventaMercadoPago > 0) appendLine("MercadoPago: ${pos.ssimbolomoneda} ${formatMoney(ventaMercadoPago)}")
                        if (ventaTransferencia > 0) appendLine("Transferencias: ${pos.ssimbolomoneda} ${formatMoney(ventaTransferencia)}")
                        if (ventaQRBind > 0) appendLine("QR/Bind: ${pos.ssimbolomoneda} ${formatMoney(ventaQRBind)}")
                        if (ventaWalletNFC > 0) appendLine("NFC Wallet: ${pos.ssimbolomoneda} ${formatMoney(ventaWalletNFC)}")
                        if (ventaCredito > 0) appendLine("A Crédito: ${pos.ssimbolomoneda} ${formatMoney(ventaCredito)}")
                        appendLine()
                        appendLine("TOTAL COBRADO: ${pos.ssimbolomoneda} ${formatMoney(totalVentas)}")
                    }

                    // The data map carries only cash, card, MercadoPago and the total; the other
                    // method amounts exist only in the message text.
                    ToolResult.success(
                        msg,
                        data = mapOf(
                            "efectivo" to ventaEfectivo,
                            "tarjeta" to ventaTarjeta,
                            "mercadopago" to ventaMercadoPago,
                            "total" to totalVentas
                        )
                    )
                }

                "detail" -> {
                    // Movements are fetched by the open box id and the point of sale; a null saldo
                    // prints as 0.00.
                    val movimientos = cajasDao.obtenerMovCaja(idCaja, idPV)
                    if (movimientos.isEmpty()) {
                        ToolResult.success(
                            "No hay movimientos de caja registrados.",
                            data = mapOf("count" to 0)
                        )
                    } else {
                        val lista = buildString {
                            appendLine("Movimientos de Caja:")
                            movimientos.forEach { mov ->
                                appendLine("- ${mov.sTipoMovCaja}: ${pos.ssimbolomoneda} ${formatMoney(mov.saldo ?: 0.0)}")
                            }
                        }
                        ToolResult.success(lista, data = mapOf("count" to movimientos.size))
                    }
                }

                else -> ToolResult.invalidParams(
                    "Operación '$operation' no soportada para caja. Opciones: total, list, detail"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en handleCash", e)
            ToolResult.error("INTERNAL_ERROR", "Error consultando caja: ${e.message}")
        }
    }

    private suspend fun handleStock(
        operation: String,
        searchTerm: String,
        limit: Int,
        context: ExecutionContext
    ): ToolResult = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. Exceptions from stockQuery are not caught in this method.
        stockQuery(operation, searchTerm, limit)
    }

    private suspend fun handleProducts(
        operation: String,
        searchTerm: String,
        limit: Int,
        context: ExecutionContext
    ): ToolResult = withContext(Dispatchers.IO) {
        // Every product lookup runs inside this try, so a query failure becomes an INTERNAL_ERROR
        // result with the exception message.
        try {
            val pos = LocalPOS.getLocalPOS(appContext)

            when (operation) {
                "search" -> {
                    // An empty term is answered with a question back to the user, and no query is
                    // run.
                    if (searchTerm.isEmpty()) {
                        return@withContext ToolResult.invalidParams(
                            "Para buscar un producto, necesito saber cuál. ¿Qué producto buscás?"
                        )
                    }

                    val productos = searchProductos(searchTerm, limit)
                    // The answer depends on the number of matches. None gives a not-found message,
                    // exactly one gives name, price and stock, and two or more give a
                    // name-and-price list without stock.
                    if (productos.isEmpty()) {
                        ToolResult.success(
                            "No encontré productos que coincidan con '$searchTerm'.",
                            data = mapOf("count" to 0)
                        )
                    } else if (productos.size == 1) {
                        val p = productos[0]
                        ToolResult.success(
                            "${p.name}: ${pos.ssimbolomoneda} ${formatMoney(p.price)}. Stock: ${formatQuantity(p.stock)} unidades.",
                            data = mapOf("name" to p.name, "price" to p.price, "stock" to p.stock)
                        )
                    } else {
                        val lista = productos.map { p ->
                            "- ${p.name}: ${pos.ssimbolomoneda} ${formatMoney(p.price)}"
                        }.joinToString("\n")
                        ToolResult.success(
                            "Encontré ${productos.size} productos:\n$lista",
                            data = mapOf("count" to productos.size)
                        )
                    }
                }

                "count" -> {
                    // Counts active, non-deleted products; the search term and limit play no part.
                    val cantidad = getProductCount()
                    ToolResult.success(
                        "Hay $cantidad productos activos en el catálogo.",
                        data = mapOf("count" to cantidad)
                    )
                }

                else -> ToolResult.invalidParams(
                    "Operación '$operation' no soportada para productos. " +
                    "Opciones: search (buscar producto), count (cantidad de productos)"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en handleProducts", e)
            ToolResult.error("INTERNAL_ERROR", "Error consultando productos: ${e.message}")
        }
    }

    private suspend fun handleCustomers(
        operation: String,
        searchTerm: String,
        limit: Int,
        context: ExecutionContext
    ): ToolResult = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. Exceptions from customersQuery are not caught in this method.
        customersQuery(operation, searchTerm, limit)
    }

    /**
     * The operation argument is not used; only groupBy decides which report is built.
     */
    private suspend fun handleReports(
        operation: String,
        period: String,
        groupBy: String,
        limit: Int,
        scope: String,
        context: ExecutionContext
    ): ToolResult = withContext(Dispatchers.IO) {
        try {
            val pos = LocalPOS.getLocalPOS(appContext)
            val idPV = pos.idPV
            val idSucursal = pos.idSucursal
            val cajasDao = database!!.cajasDao()
            // An empty string stands for no open box. Only the grouped branches below check it,
            // and the ungrouped summary works without an open box.
            val idCaja = cajasDao.traerCajaAbierta(idPV) ?: ""   // obtenemos idCaja Abierta

            val periodoTexto = getPeriodName(period)
            val scopeLabel = getScopeLabel(scope)

            // Resumen general (sin agrupar)
            if (groupBy == "none" || groupBy.isEmpty()) {
                // The ungrouped summary is the only report that honours period and scope; it
                // reuses the sales total and count queries.
                val fechas = getPeriodDatesLocaltime(period)
                val fechaDesde = fechas.first
                val fechaHasta = fechas.second

                val total = getTotalVentas(fechaDesde, fechaHasta, scope, idPV, idSucursal)
                val cantidad = getCountVentas(fechaDesde, fechaHasta, scope, idPV, idSucursal)
                // Same zero guard as the sales average: no operations give an average of 0.0.
                val promedio = if (cantidad > 0) total / cantidad else 0.0

                return@withContext ToolResult.success(
                    "Resumen $periodoTexto${scopeLabel}:\n" +
                    "Total: ${pos.ssimbolomoneda} ${formatMoney(total)}\n" +
                    "Operaciones: $cantidad\n" +
                    "Ticket promedio: ${pos.ssimbolomoneda} ${formatMoney(promedio)}",
                    data = mapOf("total" to total, "count" to cantidad, "average" to promedio, "scope" to scope)
                )
            }

            // Agrupación por informes de caja
            when (groupBy) {
                "family" -> {
                    // Each grouped report reads the open cash box through cajasDao, so period and
                    // scope play no part, and no open box gives an empty answer.
                    if (idCaja.isEmpty()) {
                        return@withContext ToolResult.success(
                            "No hay caja abierta para generar el reporte por familia.",
                            data = mapOf("count" to 0)
                        )
                    }
                    // Families come from informe1 in the order that DAO returns them; limit trims
                    // only the printed list.
                    val datos = cajasDao.informe1(idPV, idCaja)
                    if (datos.isEmpty()) {
                        return@withContext ToolResult.success(
                            "No hay datos de ventas por familia para la caja actual.",
                            data = mapOf("count" to 0)
                        )
                    }

                    // Null name, total or quantity print as Sin familia, 0.00 and 0.
                    val lista = datos.take(limit).mapIndexed { index, c ->
                        "${index + 1}. ${c.nombre ?: "Sin familia"}: ${pos.ssimbolomoneda} ${formatMoney(c.total ?: 0.0)} (${c.cantidad ?: 0} items)"
                    }.joinToString("\n")
                    // data count is the full row count. It can exceed the number of printed lines
                    // when limit cuts the list.
                    ToolResult.success(
                        "Ventas por Familia (caja actual):\n$lista",
                        data = mapOf("count" to datos.size)
                    )
                }

                "operator" -> {
                    if (idCaja.isEmpty()) {
                        return@withContext ToolResult.success(
                            "No hay caja abierta para generar el reporte por operador.",
                            data = mapOf("count" to 0)
                        )
                    }
                    // Operators come from informe2 in DAO order; null names print as Operador.
                    val datos = cajasDao.informe2(idPV, idCaja)
                    if (datos.isEmpty()) {
                        return@withContext ToolResult.success(
                            "No hay datos de ventas por operador para la caja actual.",
                            data = mapOf("count" to 0)
                        )
                    }

                    val lista = datos.take(limit).mapIndexed { index, c ->
                        "${index + 1}. ${c.nombre ?: "Operador"}: ${pos.ssimbolomoneda} ${formatMoney(c.total ?: 0.0)} (${c.cantidad ?: 0} ventas)"
                    }.joinToString("\n")
                    ToolResult.success(
                        "Ventas por Operador (caja actual):\n$lista",
                        data = mapOf("count" to datos.size)
                    )
                }

                "payment_method" -> {
                    if (idCaja.isEmpty()) {
                        return@withContext ToolResult.success(
                            "No hay caja abierta para generar el reporte por medio de pago.",
                            data = mapOf("count" to 0)
                        )
                    }
                    // Payment methods come from informe7 for the open box and point of sale.
                    val datos = cajasDao.informe7(idPV, idCaja)
                    if (datos.isEmpty()) {
                        return@withContext ToolResult.success(
                            "No hay datos de medios de pago para la caja actual.",
                            data = mapOf("count" to 0)
                        )
                    }

                    // This list is not cut by limit, so every payment method returned is printed.
                    // The symbol is chosen on the uppercased name, so Efectivo and EFECTIVO both
                    // match. A null name gets the bullet and the label Otro.
                    val lista = datos.map { c ->
                        val emoji = when (c.nombre?.uppercase()) {
                            "EFECTIVO" -> "💵"
                            "TARJETA", "VISA", "MASTERCARD" -> "💳"
                            "MERCADOPAGO" -> "📱"
                            else -> "•"
                        }
                        "$emoji ${c.nombre ?: "Otro"}: ${pos.ssimbolomoneda} ${formatMoney(c.total ?: 0.0)} (${c.cantidad ?: 0} ops)"
                    }.joinToString("\n")
                    ToolResult.success(
                        "Por Medio de Pago (caja actual):\n$lista",
                        data = mapOf("count" to datos.size)
                    )
                }

                "product" -> {
                    if (idCaja.isEmpty()) {
                        return@withContext ToolResult.success(
                            "No hay caja abierta para generar el ranking de productos.",
                            data = mapOf("count" to 0)
                        )
                    }
                    // Products come from informe4 in DAO order, so the medals follow whatever
                    // ordering that query applies.
                    val datos = cajasDao.informe4(idPV, idCaja)
                    if (datos.isEmpty()) {
                        return@withContext ToolResult.success(
                            "No hay datos de productos vendidos para la caja actual.",
                            data = mapOf("count" to 0)
                        )
                    }

                    // With limit 5, the first three lines get gold, silver and bronze medals and
                    // the rest are numbered 4. and 5. Quantities go through formatQuantity, so a
                    // quantity of 3 prints as 3.
                    val lista = datos.take(limit).mapIndexed { index, c ->
                        val medal = when (index) {
                            0 -> "🥇"
                            1 -> "🥈"
                            2 -> "🥉"
                            else -> "${index + 1}."
                        }
                        "$medal ${c.nombre ?: "Producto"}: ${formatQuantity((c.cantidad ?: 0).toDouble())} unidades - ${pos.ssimbolomoneda} ${formatMoney(c.total ?: 0.0)}"
                    }.joinToString("\n")
                    ToolResult.success(
                        "Top Productos (caja actual):\n$lista",
                        data = mapOf("count" to datos.size)
                    )
                }

                else -> ToolResult.invalidParams(
                    "Agrupación '$groupBy' no soportada para reportes. " +
                    "Opciones: family (familia), operator (operador), product (producto), payment_method (medio de pago)"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en handleReports", e)
            ToolResult.error("INTERNAL_ERROR", "Error generando reporte: ${e.message}")
        }
    }

    /**
     * searchTerm is not used; the answer comes entirely from the LocalPOS settings.
     */
    private suspend fun handleConfig(
        operation: String,
        searchTerm: String,
        context: ExecutionContext
    ): ToolResult = withContext(Dispatchers.IO) {
        try {
            val pos = LocalPOS.getLocalPOS(appContext)
            // Takes the first non-null of the legal name and the trade name. An empty but non-null
            // legal name is still chosen over the trade name.
            val empresa = pos.razonSocialEmpresa ?: pos.nombreFantasiaEmpresa ?: "No configurado"
            // Falls back to the branch id when the point-of-sale name is empty, for example
            // Sucursal 2.
            val sucursal = pos.nombrePV.ifEmpty { "Sucursal ${pos.idSucursal}" }

            // detail and list produce the same text, although the error message offers only list.
            when (operation) {
                "detail", "list" -> {
                    val info = buildString {
                        appendLine("Configuración del Sistema:")
                        appendLine()
                        appendLine("Empresa: $empresa")
                        appendLine("Sucursal: $sucursal")
                        appendLine("Punto de Venta: ${pos.idPV}")
                        appendLine("Moneda: ${pos.ssimbolomoneda}")
                        appendLine()
                        // The stored user is passed through Globales.extraerUsuario before
                        // display.
                        appendLine("Usuario actual: ${Globales.extraerUsuario(pos.usuario)}")
                    }
                    ToolResult.success(
                        info,
                        data = mapOf("empresa" to empresa, "sucursal" to sucursal, "punto_venta" to pos.idPV)
                    )
                }
                else -> ToolResult.invalidParams(
                    "Operación '$operation' no soportada para configuración. Opciones: list (ver configuración)"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en handleConfig", e)
            ToolResult.error("INTERNAL_ERROR", "Error consultando configuración: ${e.message}")
        }
    }

    private suspend fun handleSystem(
        operation: String,
        context: ExecutionContext
    ): ToolResult = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. Exceptions from systemQuery are not caught in this method.
        systemQuery(operation)
    }

    // =========================================================================
    // MÉTODOS AUXILIARES
    // =========================================================================

    /**
     * Estructuras de datos internas
     */
    private data class SaleInfo(
        val total: Double,
        val date: String,
        val customerId: String,
        val docNumber: String,
        val docType: String
    )

    /**
     * Result of getLastVentaDetail. customerName is already resolved by a join, unlike SaleInfo,
     * which needs a separate lookup through getCustomerName.
     */
    private data class VentaDetail(
        val docNumber: String,
        val customerName: String,
        val total: Double,
        val date: String,
        val itemCount: Int
    )

    /**
     * Row shape shared by searchProductos and getLowStockProducts; price and stock are 0 when
     * those columns are null.
     */
    internal data class ProductInfo(
        val id: String,
        val name: String,
        val price: Double,
        val stock: Double
    )

    /**
     * Row shape from searchClientes; document is empty when sdocumento is null.
     */
    internal data class ClienteInfo(
        val id: String,
        val name: String,
        val document: String
    )

    /**
     * Operatoria con Queries.
     */
    private fun getTotalVentas(desde: String, hasta: String, scope: String, idPV: Int, idSucursal: Int): Double {
        /**
         * The scope clause is one of three fixed strings, so only the ids reach the SQL, as bound
         * arguments.
         */
        val (scopeClause, scopeArg) = buildScopeFilter(scope, idPV, idSucursal)

        /**
         * SQLite's localtime modifier reads fdocumento as UTC and yields a local yyyy-MM-dd date,
         * which is compared as text with the bounds. Rows with banulado 'T' or a type starting
         * with NC are left out, and COALESCE returns 0 when nothing matches. Each row adds
         * rtotbruto times iaplicstock times -1, so rtotbruto 100 with iaplicstock -1 adds 100.
         */
        val sql = """
            SELECT COALESCE(SUM(rtotbruto * iaplicstock * -1), 0)
            FROM Ventas
            WHERE date(fdocumento, 'localtime') >= ? AND date(fdocumento, 'localtime') <= ?
            $scopeClause
            AND (banulado IS NULL OR banulado != 'T')
            AND idtipodoc NOT LIKE 'NC%'
        """
        /**
         * Argument order must follow the placeholders: the two dates first, then the scope id only
         * when the clause has a placeholder.
         */
        val params = if (scopeArg != null) {
            arrayOf(desde, hasta, scopeArg)
        } else {
            arrayOf(desde, hasta)
        }

        /**
         * use closes the cursor on every path. An aggregate query always returns one row, so the
         * 0.0 branch covers only an unexpected empty cursor.
         */
        return database!!.openHelper.readableDatabase.query(sql, params).use { cursor ->
            if (cursor.moveToFirst()) cursor.getDouble(0) else 0.0
        }
    }

    /**
     * Same filters as getTotalVentas, so a count and a total taken together describe the same
     * rows.
     */
    private fun getCountVentas(desde: String, hasta: String, scope: String, idPV: Int, idSucursal: Int): Int {
        val (scopeClause, scopeArg) = buildScopeFilter(scope, idPV, idSucursal)

        val sql = """
            SELECT COUNT(*)
            FROM Ventas
            WHERE date(fdocumento, 'localtime') >= ? AND date(fdocumento, 'localtime') <= ?
            $scopeClause
            AND (banulado IS NULL OR banulado != 'T')
            AND idtipodoc NOT LIKE 'NC%'
        """
        val params = if (scopeArg != null) {
            arrayOf(desde, hasta, scopeArg)
        } else {
            arrayOf(desde, hasta)
        }

        return database!!.openHelper.readableDatabase.query(sql, params).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    /**
     * Returns the single sale with the highest raw rtotbruto, or null when no row qualifies; the
     * order among ties is not specified.
     */
    private fun getMaxVenta(desde: String, hasta: String, scope: String, idPV: Int, idSucursal: Int): SaleInfo? {
        val (scopeClause, scopeArg) = buildScopeFilter(scope, idPV, idSucursal)

        // comprobante keeps the last 4 digits of a zero-padded idpv and the last 8 of idnumdoc, so
        // idpv 3 and idnumdoc 125 give 0003-00000125. The sort uses rtotbruto itself, not the
        // signed total that is returned.
        val sql = """
            SELECT rtotbruto * iaplicstock * -1 as total, fdocumento, idcliente,
                   substr('0000'||idpv, -4, 4)||'-'||substr('00000000'||idnumdoc, -8, 8) as comprobante,
                   idtipodoc
            FROM Ventas
            WHERE date(fdocumento, 'localtime') >= ? AND date(fdocumento, 'localtime') <= ?
            $scopeClause
            AND (banulado IS NULL OR banulado != 'T')
            AND idtipodoc NOT LIKE 'NC%'
            ORDER BY rtotbruto DESC
            LIMIT 1
        """
        val params = if (scopeArg != null) {
            arrayOf(desde, hasta, scopeArg)
        } else {
            arrayOf(desde, hasta)
        }

        return database!!.openHelper.readableDatabase.query(sql, params).use { cursor ->
            if (cursor.moveToFirst()) {
                // Null text columns become empty strings, which getCustomerName then treats as
                // Consumidor Final.
                SaleInfo(
                    total = cursor.getDouble(0),
                    date = cursor.getString(1) ?: "",
                    customerId = cursor.getString(2) ?: "",
                    docNumber = cursor.getString(3) ?: "",
                    docType = cursor.getString(4) ?: ""
                )
            } else null
        }
    }

    private fun getRecentVentas(desde: String, hasta: String, limit: Int, scope: String, idPV: Int, idSucursal: Int): List<SaleInfo> {
        val (scopeClause, scopeArg) = buildScopeFilter(scope, idPV, idSucursal)

        // The limit is bound as a string to LIMIT ? and comes last in the argument array, matching
        // the position of its placeholder after the optional scope id.
        val sql = """
            SELECT rtotbruto * iaplicstock * -1 as total, fdocumento, idcliente,
                   substr('0000'||idpv, -4, 4)||'-'||substr('00000000'||idnumdoc, -8, 8) as comprobante,
                   idtipodoc
            FROM Ventas
            WHERE date(fdocumento, 'localtime') >= ? AND date(fdocumento, 'localtime') <= ?
            $scopeClause
            AND (banulado IS NULL OR banulado != 'T')
            ORDER BY fdocumento DESC
            LIMIT ?
        """
        val params = if (scopeArg != null) {
            arrayOf(desde, hasta, scopeArg, limit.toString())
        } else {
            arrayOf(desde, hasta, limit.toString())
        }

        return database!!.openHelper.readableDatabase.query(sql, params).use { cursor ->
            val list = mutableListOf<SaleInfo>()
            // moveToNext from the position before the first row visits every row, so an empty
            // result gives an empty list.
            while (cursor.moveToNext()) {
                list.add(SaleInfo(
                    total = cursor.getDouble(0),
                    date = cursor.getString(1) ?: "",
                    customerId = cursor.getString(2) ?: "",
                    docNumber = cursor.getString(3) ?: "",
                    docType = cursor.getString(4) ?: ""
                ))
            }
            list
        }
    }

    /**
     * Construye filtro SQL según el scope (punto de venta, sucursal o todos)
     * @param scope "pv" = solo punto de venta actual, "sucursal" = todos los PV de la sucursal, "all" = todas las sucursales
     * @return Pair(scopeClause, scopeArg) - cláusula SQL y argumento (null si no necesita)
     */
    private fun buildScopeFilter(scope: String, idPV: Int, idSucursal: Int): Pair<String, String?> {
        // Any scope other than sucursal and all, a misspelt one included, falls to the
        // point-of-sale filter. all adds neither a clause nor an argument.
        return when {
            scope == "sucursal" -> Pair("AND idsucursal = ?", idSucursal.toString())
            scope == "all" -> Pair("", null) // Sin filtro de PV ni sucursal
            else -> Pair("AND idpv = ?", idPV.toString()) // Default: por punto de venta
        }
    }

    /**
     * Obtiene etiqueta descriptiva del scope para mensajes al usuario
     */
    private fun getScopeLabel(scope: String): String {
        // Empty for the point-of-sale default, so messages for that scope carry no suffix.
        return when {
            scope == "sucursal" -> " (Sucursal)"
            scope == "all" -> " (Todos)"
            else -> ""
        }
    }

    /**
     * Latest non-cancelled sale of one point of sale by fdocumento, with no date or document-type
     * filter.
     */
    private fun getLastVentaDetail(idPV: Int): VentaDetail? {
        // The LEFT JOIN keeps sales whose customer id matches no Clientes row, and COALESCE then
        // names them Consumidor Final. items counts Ventasitems rows for the sale, not units sold.
        val sql = """
            SELECT
                substr('0000'||v.idpv, -4, 4)||'-'||substr('00000000'||v.idnumdoc, -8, 8) as comprobante,
                COALESCE(c.srazonsocial, 'Consumidor Final') as cliente,
                v.rtotbruto * v.iaplicstock * -1 as total,
                v.fdocumento,
                (SELECT COUNT(*) FROM Ventasitems WHERE idventa = v.id) as items
            FROM Ventas v
            LEFT JOIN Clientes c ON v.idcliente = c.id
            WHERE v.idpv = ?
            AND (v.banulado IS NULL OR v.banulado != 'T')
            ORDER BY v.fdocumento DESC
            LIMIT 1
        """

        return database!!.openHelper.readableDatabase.query(
            sql, arrayOf(idPV.toString())
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                VentaDetail(
                    docNumber = cursor.getString(0) ?: "",
                    customerName = cursor.getString(1) ?: "Consumidor Final",
                    total = cursor.getDouble(2),
                    date = cursor.getString(3) ?: "",
                    itemCount = cursor.getInt(4)
                )
            } else null
        }
    }

    /**
     * Gives Consumidor Final for an empty id, an unknown id and a null name alike, so callers
     * always get text.
     */
    private fun getCustomerName(customerId: String): String {
        if (customerId.isEmpty()) return "Consumidor Final"

        val sql = "SELECT srazonsocial FROM Clientes WHERE id = ? LIMIT 1"

        return database!!.openHelper.readableDatabase.query(sql, arrayOf(customerId)).use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(0) ?: "Consumidor Final"
            } else "Consumidor Final"
        }
    }

    /**
     * Matches the term anywhere in snombre, scodproducto or sean, among active and non-deleted
     * products. SQLite's LIKE ignores case for ASCII letters, and % or _ in the term keep their
     * wildcard meaning.
     */
    internal fun searchProductos(term: String, limit: Int): List<ProductInfo> {
        val sql = """
            SELECT id, snombre, COALESCE(rpreciou, 0), COALESCE(rstock, 0)
            FROM Productos
            WHERE (snombre LIKE ? OR scodproducto LIKE ? OR sean LIKE ?)
            AND bactivo = 'T' AND deletedon IS NULL
            LIMIT ?
        """
        val searchTerm = "%$term%"

        // The same pattern is bound once for each of the three LIKE placeholders, followed by the
        // limit.
        return database!!.openHelper.readableDatabase.query(
            sql, arrayOf(searchTerm, searchTerm, searchTerm, limit.toString())
        ).use { cursor ->
            val list = mutableListOf<ProductInfo>()
            while (cursor.moveToNext()) {
                list.add(ProductInfo(
                    id = cursor.getString(0) ?: "",
                    name = cursor.getString(1) ?: "",
                    price = cursor.getDouble(2),
                    stock = cursor.getDouble(3)
                ))
            }
            list
        }
    }

    /**
     * Returns active products whose stock lies between 0 and 10 inclusive, lowest first. Negative
     * stock is excluded, and so is a null rstock, because comparisons with NULL are never true.
     */
    internal fun getLowStockProducts(limit: Int): List<ProductInfo> {
        val sql = """
            SELECT id, snombre, COALESCE(rpreciou, 0), COALESCE(rstock, 0)
            FROM Productos
            WHERE rstock <= 10 AND rstock >= 0
            AND bactivo = 'T' AND deletedon IS NULL
            ORDER BY rstock ASC
            LIMIT ?
        """
        return database!!.openHelper.readableDatabase.query(
            sql, arrayOf(limit.toString())
        ).use { cursor ->
            val list = mutableListOf<ProductInfo>()
            while (cursor.moveToNext()) {
                list.add(ProductInfo(
                    id = cursor.getString(0) ?: "",
                    name = cursor.getString(1) ?: "",
                    price = cursor.getDouble(2),
                    stock = cursor.getDouble(3)
                ))
            }
            list
        }
    }

    /**
     * Uses the same active, non-deleted filter as searchProductos, with no term.
     */
    private fun getProductCount(): Int {
        val sql = "SELECT COUNT(*) FROM Productos WHERE bactivo = 'T' AND deletedon IS NULL"

        return database!!.openHelper.readableDatabase.query(sql, emptyArray()).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    /**
     * Matches the term within srazonsocial or sdocumento among active, non-deleted customers,
     * returning at most limit rows.
     */
    internal fun searchClientes(term: String, limit: Int): List<ClienteInfo> {
        val sql = """
            SELECT id, srazonsocial, COALESCE(sdocumento, '')
            FROM Clientes
            WHERE (srazonsocial LIKE ? OR sdocumento LIKE ?)
            AND bactivo = 'T' AND deletedon IS NULL
            LIMIT ?
        """
        val searchTerm = "%$term%"

        return database!!.openHelper.readableDatabase.query(
            sql, arrayOf(searchTerm, searchTerm, limit.toString())
        ).use { cursor ->
            val list = mutableListOf<ClienteInfo>()
            while (cursor.moveToNext()) {
                list.add(ClienteInfo(
                    id = cursor.getString(0) ?: "",
                    name = cursor.getString(1) ?: "",
                    document = cursor.getString(2) ?: ""
                ))
            }
            list
        }
    }

    /**
     * Counts customers under the same active, non-deleted filter as searchClientes.
     */
    internal fun getClienteCount(): Int {
        val sql = "SELECT COUNT(*) FROM Clientes WHERE bactivo = 'T' AND deletedon IS NULL"

        return database!!.openHelper.readableDatabase.query(sql, emptyArray()).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }
    }

    /**
     * Fechas es localtime.
     */
    private fun getPeriodDatesLocaltime(period: String): Pair<String, String> {
        // cal starts at the current moment in the default zone, and each branch moves it to the
        // start bound; the end bound is computed separately below.
        val cal = Calendar.getInstance()
        val today = dateFormat.format(Date())

        val desde: String = when (period) {
            "today" -> today
            "yesterday" -> {
                // Both bounds are yesterday's date, so the SQL range covers exactly one local day.
                cal.add(java.util.Calendar.DAY_OF_YEAR, -1)
                dateFormat.format(cal.time)
            }
            "this_week" -> {
                // Setting DAY_OF_WEEK moves within the current Calendar week, taken to start on
                // Monday whatever the default locale says.
                cal.firstDayOfWeek = java.util.Calendar.MONDAY
                cal.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
                dateFormat.format(cal.time)
            }
            "last_week" -> {
                // firstDayOfWeek keeps the default locale's value here, so the Monday picked
                // follows that locale's week before stepping back one week.
                cal.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
                cal.add(java.util.Calendar.WEEK_OF_YEAR, -1)
                dateFormat.format(cal.time)
            }
            "this_month" -> {
                // this_month and this_year start on day 1 and end today, through the else branch
                // of hasta.
                cal.set(java.util.Calendar.DAY_OF_MONTH, 1)
                dateFormat.format(cal.time)
            }
            "last_month" -> {
                cal.set(java.util.Calendar.DAY_OF_MONTH, 1)
                cal.add(java.util.Calendar.MONTH, -1)
                dateFormat.format(cal.time)
            }
            "this_year" -> {
                cal.set(java.util.Calendar.DAY_OF_YEAR, 1)
                dateFormat.format(cal.time)
            }
            else -> today
        }

        // Calcular fecha hasta
        val hasta: String = when (period) {
            "yesterday" -> {
                val calHasta = Calendar.getInstance()
                calHasta.add(java.util.Calendar.DAY_OF_YEAR, -1)
                dateFormat.format(calHasta.time)
            }
            "last_month" -> {
                val calHasta = Calendar.getInstance()
                // Stepping back one day from the first of this month lands on the last day of the
                // previous month, whatever its length.
                calHasta.set(java.util.Calendar.DAY_OF_MONTH, 1)
                calHasta.add(java.util.Calendar.DAY_OF_MONTH, -1)
                dateFormat.format(calHasta.time)
            }
            "last_week" -> {
                // If today is a Wednesday in a Monday-first week, the start bound is the Monday
                // nine days back and this end bound is the Sunday three days back.
                val calHasta = Calendar.getInstance()
                // The end bound is six days after the start bound, the Sunday that closes that week.
                calHasta.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
                calHasta.add(java.util.Calendar.WEEK_OF_YEAR, -1)
                calHasta.add(java.util.Calendar.DAY_OF_YEAR, 6)
                dateFormat.format(calHasta.time)
            }
            else -> today
        }

        // custom and any unknown period fall back to today for both bounds, matching the today
        // case.
        return Pair(desde, hasta)
    }

    private fun getPeriodDates(period: String): Pair<String, String> {
        val cal = Calendar.getInstance()
        val today = dateFormat.format(Date())

        val desde: String = when (period) {
            "today" -> "${today}T00:00:00.000Z"
            "yesterday" -> {
                cal.add(java.util.Calendar.DAY_OF_YEAR, -1)
                "${dateFormat.format(cal.time)}T00:00:00.000Z"
            }
            "this_week" -> {
                cal.firstDayOfWeek = java.util.Calendar.MONDAY
                cal.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
                "${dateFormat.format(cal.time)}T00:00:00.000Z"
            }
            "last_week" -> {
                cal.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
                cal.add(java.util.Calendar.WEEK_OF_YEAR, -1)
                "${dateFormat.format(cal.time)}T00:00:00.000Z"
            }
            "this_month" -> {
                cal.set(java.util.Calendar.DAY_OF_MONTH, 1)
                "${dateFormat.format(cal.time)}T00:00:00.000Z"
            }
            "last_month" -> {
                cal.set(java.util.Calendar.DAY_OF_MONTH, 1)
                cal.add(java.util.Calendar.MONTH, -1)
                "${dateFormat.format(cal.time)}T00:00:00.000Z"
            }
            "this_year" -> {
                cal.set(java.util.Calendar.DAY_OF_YEAR, 1)
                "${dateFormat.format(cal.time)}T00:00:00.000Z"
            }
            else -> "${today}T00:00:00.000Z"
        }

        // Calcular fecha hasta
        val hasta: String = when (period) {
            "yesterday" -> {
                val calHasta = Calendar.getInstance()
                calHasta.add(java.util.Calendar.DAY_OF_YEAR, -1)
                "${dateFormat.format(calHasta.time)}T23:59:59.999Z"
            }
            "last_month" -> {
                val calHasta = Calendar.getInstance()
                calHasta.set(java.util.Calendar.DAY_OF_MONTH, 1)
                calHasta.add(java.util.Calendar.DAY_OF_MONTH, -1)
                "${dateFormat.format(calHasta.time)}T23:59:59.999Z"
            }
            "last_week" -> {
                val calHasta = Calendar.getInstance()
                calHasta.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.SUNDAY)
                calHasta.add(java.util.Calendar.WEEK_OF_YEAR, -1)
                "${dateFormat.format(calHasta.time)}T23:59:59.999Z"
            }
            else -> "${today}T23:59:59.999Z"
        }

        return Pair(desde, hasta)
    }

    /**
     * Unknown periods, custom included, read as en el período in the messages.
     */
    private fun getPeriodName(period: String): String {
        return when (period) {
            "today" -> "hoy"
            "yesterday" -> "ayer"
            "this_week" -> "esta semana"
            "last_week" -> "la semana pasada"
            "this_month" -> "este mes"
            "last_month" -> "el mes pasado"
            "this_year" -> "este año"
            else -> "en el período"
        }
    }

    /**
     * A new DecimalFormat is built on each call and uses the default locale's separators. With
     * English symbols 1234.5 prints as 1,234.50, and rounding follows DecimalFormat's default
     * half-even mode.
     */
    private fun formatMoney(amount: Double): String {
        val format = DecimalFormat("#,##0.00")
        return format.format(amount)
    }

    /**
     * Whole values skip DecimalFormat and print without grouping. With English symbols 1500.0
     * gives 1500, 1500.5 gives 1,500.5, and 1.004 gives 1.
     */
    internal fun formatQuantity(quantity: Double): String {
        return if (quantity == quantity.toLong().toDouble()) {
            quantity.toLong().toString()
        } else {
            DecimalFormat("#,##0.##").format(quantity)
        }
    }

    private fun formatDateTime(dateStr: String): String {
        // DateFormat.parse(String) reads only the yyyy-MM-dd'T'HH:mm:ss prefix and ignores
        // trailing text such as milliseconds or a zone letter. It reads the text as UTC, as the
        // queries do, and prints it in the default zone as dd/MM/yyyy HH:mm. An unparseable
        // string is returned as it came.
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = inputFormat.parse(dateStr)
            dateTimeFormat.format(date!!)
        } catch (e: Exception) {
            dateStr
        }
    }

    /**
     * Parses the same way as formatDateTime but keeps only the hour and minute in the default
     * zone. A value that fails to parse, such as one with a space instead of T, is returned
     * unchanged.
     */
    private fun formatTime(dateStr: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = inputFormat.parse(dateStr)
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(date!!)
        } catch (e: Exception) {
            dateStr
        }
    }
}
