/*
 * Answers the "reports" domain's statistics queries from the local sales database. handle turns a
 * query name into a call to one private report method. Each of those methods switches to the IO
 * dispatcher, runs raw SQL on the Room database's readable SQLite connection and reads the cursor
 * into small data classes. It then returns a ToolResult with a Spanish text message for the user
 * plus structured data. Every date range is a pair of yyyy-MM-dd strings compared against
 * date(fdocumento, 'localtime'), and the end date is always today except in sales_period and
 * hourly. Only the four sales totals reports take a scope; the product, customer, payment and
 * hourly reports always filter by the terminal's idPV.
 */
package com.rallenix.posberry.soporteia.tools.handlers.reports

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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler de consultas de estadisticas/metricas para el dominio "reports".
 *
 * Proporciona capacidades de consulta sobre informacion agregada:
 * - reports.summary          -> Resumen ejecutivo del dia
 * - reports.sales_today      -> Ventas del dia actual
 * - reports.sales_week       -> Ventas de la semana
 * - reports.sales_month      -> Ventas del mes
 * - reports.sales_period     -> Ventas de un periodo via fecha desde/hasta
 * - reports.top_products     -> Productos mas vendidos
 * - reports.top_customers    -> Clientes que mas consumen
 * - reports.payment_methods  -> Desglose por medio de pago
 * - reports.hourly           -> Ventas por hora del dia
 */
class ReportsQueryHandler(context: Context) : BaseQueryHandler(context) {

    companion object {
        private const val TAG = "ReportsQueryHandler"
    }

    /**
     * Every Capability declared below is tagged with this value.
     */
    override val domain: String = "reports"

    /**
     * Built on first access from appContext, so the database is not opened until a report actually
     * runs.
     */
    private val database by lazy {
        POSBerryRoomDatabase.getDatabase(appContext)
    }

    private val currencyFormat by lazy {
        DecimalFormat("#,##0.00").also {
            LocalPOS.getLocalPOS(appContext) // Cargar configuracion
        }
    }

    /**
     * Produces the same yyyy-MM-dd shape that SQLite's date() returns, so the plain string
     * comparisons with >= and <= in the queries follow calendar order.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

    /**
     * The defaults declared here (limit 10, top_products period month, payment_methods period
     * today) are repeated as the fallback values in handle, so changing one without the other
     * makes the advertised default differ from the applied one.
     */
    override val capabilities: List<Capability> = listOf(
        Capability(
            "reports.summary",
            "Resumen ejecutivo del día: ventas totales, cantidad de operaciones, ticket promedio",
            domain,
            examples = listOf("Dame un resumen del día", "¿Cómo estuvo el día?", "Resumen de ventas")
        ),
        Capability(
            "reports.sales_today",
            "Ventas detalladas del día de hoy",
            domain,
            examples = listOf("¿Cuánto vendí hoy?", "Ventas de hoy", "¿Cuántas ventas hice?")
        ),
        Capability(
            "reports.sales_week",
            "Ventas de la semana actual (lunes a hoy)",
            domain,
            examples = listOf("Ventas de la semana", "¿Cómo va la semana?", "Resumen semanal")
        ),
        Capability(
            "reports.sales_month",
            "Ventas del mes actual",
            domain,
            examples = listOf("Ventas del mes", "¿Cuánto vendí este mes?", "Resumen mensual")
        ),
        Capability(
            "reports.sales_period",
            "Ventas de un período específico",
            domain,
            listOf(
                ParameterDef("from", ParamType.STRING, true, "Fecha de inicio (formato: YYYY-MM-DD)"),
                ParameterDef("to", ParamType.STRING, true, "Fecha de fin (formato: YYYY-MM-DD)")
            ),
            listOf("Ventas del 1 al 15 de este mes", "¿Cuánto vendí la semana pasada?")
        ),
        Capability(
            "reports.top_products",
            "Productos más vendidos por cantidad o monto",
            domain,
            listOf(
                ParameterDef("limit", ParamType.INTEGER, false, "Cantidad de productos a mostrar (default: 10)", 10),
                ParameterDef(
                    "period",
                    ParamType.STRING,
                    false,
                    "Período: today, week, month (default: month)",
                    "month",
                    listOf("today", "week", "month")
                )
            ),
            listOf("¿Cuál es el producto más vendido?", "Top 5 productos del mes", "Productos estrella")
        ),
        Capability(
            "reports.top_customers",
            "Clientes con mayor facturación",
            domain,
            listOf(
                ParameterDef("limit", ParamType.INTEGER, false, "Cantidad de clientes a mostrar (default: 10)", 10)
            ),
            listOf("¿Quiénes son mis mejores clientes?", "Top clientes", "Clientes VIP")
        ),
        Capability(
            "reports.payment_methods",
            "Desglose de ventas por medio de pago",
            domain,
            listOf(
                ParameterDef(
                    "period",
                    ParamType.STRING,
                    false,
                    "Período: today, week, month (default: today)",
                    "today",
                    listOf("today", "week", "month")
                )
            ),
            listOf("¿Cuánto cobré en efectivo?", "Desglose por medio de pago", "¿Cuánto fue con tarjeta?")
        ),
        Capability(
            "reports.hourly",
            "Ventas por hora del día (para identificar horarios pico)",
            domain,
            listOf(
                ParameterDef("date", ParamType.STRING, false, "Fecha específica (formato: YYYY-MM-DD, default: hoy)")
            ),
            listOf("¿Cuál es mi horario pico?", "Ventas por hora", "¿A qué hora vendo más?")
        )
    )

    /**
     * Query names arrive without the "reports." prefix used in the capability ids. Both "summary"
     * and "list" produce the summary, and any other name yields notFound rather than an error.
     */
    override suspend fun handle(
        query: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        Log.d(TAG, "[${context.requestId}] ReportsQuery: $query, params=$params")

        // Extraer scope desde params (default "pv")
        val scope = getString(params, "scope", "pv")

        // The scope read above reaches only summary, sales_today, sales_week and sales_month;
        // sales_period receives it as well, while the remaining reports ignore it and use the
        // terminal id.
        return when (query) {
            "summary", "list" -> getSummary(scope)
            "sales_today" -> getSalesToday(scope)
            "sales_week" -> getSalesWeek(scope)
            "sales_month" -> getSalesMonth(scope)
            "sales_period" -> getSalesPeriod(
                getString(params, "from"),
                getString(params, "to"),
                scope
            )
            "top_products" -> getTopProducts(
                getInt(params, "limit", 10),
                getString(params, "period", "month")
            )
            "top_customers" -> getTopCustomers(getInt(params, "limit", 10))
            "payment_methods" -> getPaymentMethods(getString(params, "period", "today"))
            "hourly" -> getHourlySales(getString(params, "date"))
            else -> ToolResult.notFound("Query '$query' en dominio reports")
        }
    }

    // ========== QUERY HANDLERS ==========

    private suspend fun getSummary(scope: String = "pv"): ToolResult = withContext(Dispatchers.IO) {
        try {
            // LocalPOS supplies the currency symbol (ssimbolomoneda) that prefixes every amount in
            // the message.
            val localPOS = LocalPOS.getLocalPOS(appContext)
            // Passing today as both start and end makes the inclusive range cover exactly one
            // local calendar day.
            val today = dateFormat.format(Date())

            // One aggregate query supplies every figure shown, including canceled documents and
            // credit notes, which are counted in the same pass.
            val salesData = getSalesData(today, today, scope)
            val scopeLabel = getScopeLabel(scope)

            val message = buildString {
                appendLine("📊 Resumen del Día $scopeLabel - ${SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())}")
                appendLine()
                appendLine("Ventas: ${salesData.count} operaciones")
                appendLine("Total: ${localPOS.ssimbolomoneda} ${formatMoney(salesData.total)}")
                appendLine("Ticket promedio: ${localPOS.ssimbolomoneda} ${formatMoney(salesData.averageTicket)}")
                appendLine()

                // The canceled and credit-note lines are added only when their counts are
                // positive, so a day without them shows just the three main lines.
                if (salesData.canceledCount > 0) {
                    appendLine("⚠️ Anuladas: ${salesData.canceledCount} (${localPOS.ssimbolomoneda} ${formatMoney(salesData.canceledTotal)})")
                }

                if (salesData.creditNoteCount > 0) {
                    appendLine("📝 Notas de crédito: ${salesData.creditNoteCount}")
                }
            }

            // The data keys here ("sales_count", "average_ticket") differ from those of
            // getSalesToday ("count", "average"), so consumers must read each report's own keys.
            ToolResult.success(
                message = message,
                data = mapOf(
                    "sales_count" to salesData.count,
                    "total" to salesData.total,
                    "average_ticket" to salesData.averageTicket
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en getSummary", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo resumen: ${e.message}")
        }
    }

    /**
     * Combines the day's aggregate with the five most recent non-canceled documents in the same
     * scope.
     */
    private suspend fun getSalesToday(scope: String = "pv"): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val today = dateFormat.format(Date())

            val salesData = getSalesData(today, today, scope)
            // The recent list filters out only canceled documents, so credit notes can appear in
            // it; docType shows the raw document type for each one.
            val recentSales = getRecentSales(today, today, 5, scope)
            val scopeLabel = getScopeLabel(scope)

            val message = buildString {
                appendLine("💰 Ventas de Hoy $scopeLabel")
                appendLine()
                appendLine("Total: ${localPOS.ssimbolomoneda} ${formatMoney(salesData.total)}")
                appendLine("Operaciones: ${salesData.count}")
                appendLine("Ticket promedio: ${localPOS.ssimbolomoneda} ${formatMoney(salesData.averageTicket)}")

                // maxSale comes from the same CASE filter as total, so it stays 0 when there are
                // no valid sales and the line is then omitted.
                if (salesData.maxSale > 0) {
                    appendLine("Venta máxima: ${localPOS.ssimbolomoneda} ${formatMoney(salesData.maxSale)}")
                }

                if (recentSales.isNotEmpty()) {
                    appendLine()
                    appendLine("Últimas ventas:")
                    recentSales.forEach { sale ->
                        appendLine("  • ${sale.time} - ${localPOS.ssimbolomoneda} ${formatMoney(sale.total)} (${sale.docType})")
                    }
                }
            }

            ToolResult.success(
                message = message,
                data = mapOf(
                    "total" to salesData.total,
                    "count" to salesData.count,
                    "average" to salesData.averageTicket
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en getSalesToday", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo ventas: ${e.message}")
        }
    }

    private suspend fun getSalesWeek(scope: String = "pv"): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val calendar = Calendar.getInstance()
            // Moves to Monday of the current calendar week and keeps today's time of day. The
            // week is taken to start on Monday, whatever the default locale says.
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            // The calendar still holds today's time of day after moving to Monday, which the
            // elapsed-days arithmetic below relies on.
            val weekStart = dateFormat.format(calendar.time)
            val today = dateFormat.format(Date())

            val salesData = getSalesData(weekStart, today, scope)
            val scopeLabel = getScopeLabel(scope)

            // Dias transcurridos de la semana
            val daysElapsed = ((Date().time - calendar.time.time) / (1000 * 60 * 60 * 24)).toInt() + 1
            // Example: on a Thursday the calendar sits three days back at the same clock time, so
            // the millisecond difference divided by 86,400,000 is 3, plus 1 gives 4 days, and a
            // week total of 8,000 yields a daily average of 2,000. On a Monday the difference is 0
            // and the divisor is 1.
            val dailyAverage = if (daysElapsed > 0) salesData.total / daysElapsed else 0.0

            val message = buildString {
                appendLine("📅 Ventas de la Semana $scopeLabel")
                // The header range uses dd/MM from the Monday calendar and from now, without the
                // year.
                appendLine("(${SimpleDateFormat("dd/MM", Locale.getDefault()).format(calendar.time)} al ${SimpleDateFormat("dd/MM", Locale.getDefault()).format(Date())})")
                appendLine()
                appendLine("Total: ${localPOS.ssimbolomoneda} ${formatMoney(salesData.total)}")
                appendLine("Operaciones: ${salesData.count}")
                appendLine("Promedio diario: ${localPOS.ssimbolomoneda} ${formatMoney(dailyAverage)}")
                appendLine("Ticket promedio: ${localPOS.ssimbolomoneda} ${formatMoney(salesData.averageTicket)}")
            }

            ToolResult.success(
                message = message,
                data = mapOf(
                    "total" to salesData.total,
                    "count" to salesData.count,
                    "daily_average" to dailyAverage
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en getSalesWeek", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo ventas: ${e.message}")
        }
    }

    private suspend fun getSalesMonth(scope: String = "pv"): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val calendar = Calendar.getInstance()
            // Moving only the day field to 1 keeps the current month and year, so monthStart is
            // the first of this month.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val monthStart = dateFormat.format(calendar.time)
            val today = dateFormat.format(Date())

            val salesData = getSalesData(monthStart, today, scope)
            val scopeLabel = getScopeLabel(scope)

            // dayOfMonth is read from a fresh Calendar because the one above now sits on day 1; it
            // counts today as a full day in the average.
            val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            val dailyAverage = if (dayOfMonth > 0) salesData.total / dayOfMonth else 0.0
            // getActualMaximum is taken on the day-1 calendar of the same month, giving that
            // month's length. Example: on the 15th with a total of 30,000 the daily average is
            // 2,000; in a 30-day month the projection is 60,000.
            val projectedMonth = dailyAverage * calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            // The month name is always formatted in Spanish, whatever the device locale, and its
            // first letter is capitalised for the title.
            val monthName = SimpleDateFormat("MMMM", Locale("es")).format(Date()).replaceFirstChar { it.uppercase() }

            val message = buildString {
                appendLine("📆 Ventas de $monthName $scopeLabel")
                appendLine()
                appendLine("Total acumulado: ${localPOS.ssimbolomoneda} ${formatMoney(salesData.total)}")
                appendLine("Operaciones: ${salesData.count}")
                appendLine("Promedio diario: ${localPOS.ssimbolomoneda} ${formatMoney(dailyAverage)}")
                appendLine("Ticket promedio: ${localPOS.ssimbolomoneda} ${formatMoney(salesData.averageTicket)}")
                appendLine()
                appendLine("📈 Proyección del mes: ${localPOS.ssimbolomoneda} ${formatMoney(projectedMonth)}")
            }

            ToolResult.success(
                message = message,
                data = mapOf(
                    "total" to salesData.total,
                    "count" to salesData.count,
                    "projection" to projectedMonth
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en getSalesMonth", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo ventas: ${e.message}")
        }
    }

    /**
     * Unlike the other reports this adds no try/catch of its own; it runs salesPeriodQuery on the
     * IO dispatcher and returns its result unchanged.
     */
    private suspend fun getSalesPeriod(from: String, to: String, scope: String = "pv"): ToolResult = withContext(Dispatchers.IO) {
        salesPeriodQuery(from, to, scope)
    }

    private suspend fun getTopProducts(limit: Int, period: String): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val idPV = localPOS.idPV

            // An unrecognised period value is treated as month by getPeriodDates.
            val (startDate, endDate) = getPeriodDates(period)

            val db = database!!.openHelper.readableDatabase
            // Sums quantity and amount per product over the items of non-canceled sales at this
            // terminal. The LEFT JOIN keeps items whose product row is missing, and such items get
            // a null name. The ranking orders by quantity rather than amount, and LIMIT is bound
            // as a string parameter like the other values.
            val cursor = db.query(
                """
                SELECT
                    p.snombre as nombre,
                    SUM(vi.rcantidad) as cantidad,
                    SUM(vi.rtotal) as total
                FROM Ventasitems vi
                INNER JOIN Ventas v ON vi.idventa = v.id
                LEFT JOIN Productos p ON vi.idproducto = p.id
                WHERE date(v.fdocumento, 'localtime') >= ? AND date(v.fdocumento, 'localtime') <= ?
                AND v.idpv = ?
                AND (v.banulado IS NULL OR v.banulado != 'T')
                AND vi.idproducto != ''
                GROUP BY vi.idproducto
                ORDER BY cantidad DESC
                LIMIT ?
            """,
                arrayOf(startDate, endDate, idPV.toString(), limit.toString())
            )

            // Columns are read by position, so the SELECT order nombre, cantidad, total must be
            // kept; a null name becomes the generic "Producto".
            val products = mutableListOf<TopProduct>()
            cursor.use {
                while (it.moveToNext()) {
                    products.add(
                        TopProduct(
                            name = it.getString(0) ?: "Producto",
                            quantity = it.getDouble(1),
                            total = it.getDouble(2)
                        )
                    )
                }
            }

            // An empty result is a success with count 0, not an error, so the caller can show the
            // message as is.
            if (products.isEmpty()) {
                return@withContext ToolResult.success(
                    message = "No hay ventas en el período seleccionado.",
                    data = mapOf("count" to 0)
                )
            }

            // Any period other than today or week is labelled as the month, which matches the
            // fallback in getPeriodDates.
            val periodLabel = when (period) {
                "today" -> "Hoy"
                "week" -> "Esta Semana"
                else -> "Este Mes"
            }

            val message = buildString {
                appendLine("🏆 Top ${products.size} Productos - $periodLabel")
                appendLine()

                // The first three ranks get medals and the rest are numbered from "4." onward.
                products.forEachIndexed { index, product ->
                    val medal = when (index) {
                        0 -> "🥇"
                        1 -> "🥈"
                        2 -> "🥉"
                        else -> "${index + 1}."
                    }
                    appendLine("$medal ${product.name}")
                    // Quantities go through formatQuantity, so whole amounts print without
                    // decimals while money always shows two.
                    appendLine("   Cantidad: ${formatQuantity(product.quantity)} | Total: ${localPOS.ssimbolomoneda} ${formatMoney(product.total)}")
                }
            }

            // The list of TopProduct rows itself is returned as data, and the row count goes in
            // metadata.
            ToolResult.success(
                message = message,
                metadata = mapOf("count" to products.size),
                data = products
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en getTopProducts", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo productos: ${e.message}")
        }
    }

    private suspend fun getTopCustomers(limit: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val idPV = localPOS.idPV

            // Ultimos 90 dias para clientes
            val calendar = Calendar.getInstance()
            // Subtracting 90 days from now and comparing dates inclusively means the window spans
            // 91 calendar dates, today included.
            calendar.add(Calendar.DAY_OF_YEAR, -90)
            val startDate = dateFormat.format(calendar.time)
            val endDate = dateFormat.format(Date())

            val db = database!!.openHelper.readableDatabase
            // Ranks customers by the sum of rtotbruto over non-canceled sales at this terminal.
            // The INNER JOIN drops sales whose customer row is missing, and rows without a
            // customer id or named "Consumidor Final" are excluded so they do not appear in the
            // ranking.
            val cursor = db.query(
                """
                SELECT
                    c.srazonsocial as nombre,
                    COUNT(v.id) as operaciones,
                    SUM(v.rtotbruto) as total
                FROM Ventas v
                INNER JOIN Clientes c ON v.idcliente = c.id
                WHERE date(v.fdocumento, 'localtime') >= ? AND date(v.fdocumento, 'localtime') <= ?
                AND v.idpv = ?
                AND (v.banulado IS NULL OR v.banulado != 'T')
                AND v.idcliente != ''
                AND c.srazonsocial != 'Consumidor Final'
                GROUP BY v.idcliente
                ORDER BY total DESC
                LIMIT ?
            """,
                arrayOf(startDate, endDate, idPV.toString(), limit.toString())
            )

            val customers = mutableListOf<TopCustomer>()
            cursor.use {
                while (it.moveToNext()) {
                    customers.add(
                        TopCustomer(
                            name = it.getString(0) ?: "Cliente",
                            operations = it.getInt(1),
                            total = it.getDouble(2)
                        )
                    )
                }
            }

            // This empty-result message names the 90-day window, so it must follow any change to
            // the offset above.
            if (customers.isEmpty()) {
                return@withContext ToolResult.success(
                    message = "No hay clientes con compras identificadas en los últimos 90 días.",
                    data = mapOf("count" to 0)
                )
            }

            val message = buildString {
                appendLine("👥 Top ${customers.size} Clientes (últimos 90 días)")
                appendLine()

                customers.forEachIndexed { index, customer ->
                    val medal = when (index) {
                        0 -> "🥇"
                        1 -> "🥈"
                        2 -> "🥉"
                        else -> "${index + 1}."
                    }
                    appendLine("$medal ${customer.name}")
                    appendLine("   Compras: ${customer.operations} | Total: ${localPOS.ssimbolomoneda} ${formatMoney(customer.total)}")
                }
            }

            ToolResult.success(
                message = message,
                metadata = mapOf("count" to customers.size),
                data = customers
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en getTopCustomers", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo clientes: ${e.message}")
        }
    }

    private suspend fun getPaymentMethods(period: String): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val idPV = localPOS.idPV

            val (startDate, endDate) = getPeriodDates(period)

            val db = database!!.openHelper.readableDatabase
            // Totals the cash movements attached to non-canceled sales, grouped per movement type
            // code. The CASE turns the listed codes into display names, and any other code passes
            // through unchanged as its own group. Only movements with a positive rimporte are
            // counted.
            val cursor = db.query(
                """
                SELECT
                    CASE
                        WHEN m.stipomovcaja = 'E' THEN 'Efectivo'
                        WHEN m.stipomovcaja = 'T' THEN 'Tarjeta'
                        WHEN m.stipomovcaja = 'M' THEN 'MercadoPago'
                        WHEN m.stipomovcaja = 'Q' THEN 'QR/Bind'
                        WHEN m.stipomovcaja = 'W' THEN 'NFC Wallet'
                        WHEN m.stipomovcaja = 'C' THEN 'Crédito'
                        WHEN m.stipomovcaja = 'R' THEN 'Transferencia'
                        ELSE m.stipomovcaja
                    END as medio,
                    COUNT(*) as operaciones,
                    SUM(m.rimporte) as total
                FROM Movcaja m
                INNER JOIN Ventas v ON m.idventa = v.id
                WHERE date(v.fdocumento, 'localtime') >= ? AND date(v.fdocumento, 'localtime') <= ?
                AND v.idpv = ?
                AND (v.banulado IS NULL OR v.banulado != 'T')
                AND m.rimporte > 0
                GROUP BY m.stipomovcaja
                ORDER BY total DESC
            """,
                arrayOf(startDate, endDate, idPV.toString())
            )

            val methods = mutableListOf<PaymentMethod>()
            // totalAll is the sum of the returned rows only, so the percentages below always add
            // up to about 100 among the shown methods.
            var totalAll = 0.0

            cursor.use {
                while (it.moveToNext()) {
                    val total = it.getDouble(2)
                    totalAll += total
                    methods.add(
                        PaymentMethod(
                            name = it.getString(0) ?: "Otro",
                            operations = it.getInt(1),
                            total = total
                        )
                    )
                }
            }

            if (methods.isEmpty()) {
                return@withContext ToolResult.success(
                    message = "No hay ventas en el período seleccionado.",
                    data = mapOf("count" to 0)
                )
            }

            val periodLabel = when (period) {
                "today" -> "Hoy"
                "week" -> "Esta Semana"
                else -> "Este Mes"
            }

            val message = buildString {
                appendLine("💳 Medios de Pago - $periodLabel")
                appendLine()

                methods.forEach { method ->
                    val percentage = if (totalAll > 0) (method.total / totalAll * 100) else 0.0
                    // Icons key on the display names produced by the SQL CASE, so renaming a label
                    // there requires the same change here; unmapped codes get a plain bullet.
                    val icon = when (method.name) {
                        "Efectivo" -> "💵"
                        "Tarjeta" -> "💳"
                        "MercadoPago" -> "📱"
                        "QR/Bind" -> "📲"
                        "NFC Wallet" -> "📡"
                        "Crédito" -> "📝"
                        "Transferencia" -> "🏦"
                        else -> "•"
                    }
                    // String.format uses the default locale, so the decimal separator of the
                    // percentage follows the device settings, like formatMoney.
                    appendLine("$icon ${method.name}: ${localPOS.ssimbolomoneda} ${formatMoney(method.total)} (${String.format("%.1f", percentage)}%)")
                    appendLine("   ${method.operations} operaciones")
                }

                appendLine()
                appendLine("Total: ${localPOS.ssimbolomoneda} ${formatMoney(totalAll)}")
            }

            ToolResult.success(
                message = message,
                metadata = mapOf("total" to totalAll),
                data = methods
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en getPaymentMethods", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo medios de pago: ${e.message}")
        }
    }

    private suspend fun getHourlySales(date: String): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val idPV = localPOS.idPV
            // An empty date means today; any other value is used as given and must be yyyy-MM-dd
            // to match date() in the query.
            val targetDate = if (date.isEmpty()) dateFormat.format(Date()) else date

            val db = database!!.openHelper.readableDatabase
            // Groups the day's valid sales by local hour (0 to 23), excluding canceled documents
            // and document types starting with N, the same exclusion getSalesData uses for its
            // total. Hours with no sales return no row.
            val cursor = db.query(
                """
                SELECT
                    CAST(strftime('%H', datetime(fdocumento, 'localtime')) AS INTEGER) as hora,
                    COUNT(*) as operaciones,
                    SUM(rtotbruto) as total
                FROM Ventas
                WHERE date(fdocumento, 'localtime') = ?
                AND idpv = ?
                AND (banulado IS NULL OR banulado != 'T')
                AND idtipodoc NOT LIKE 'N%'
                GROUP BY hora
                ORDER BY hora
            """,
                arrayOf(targetDate, idPV.toString())
            )

            val hourlyData = mutableMapOf<Int, HourlySale>()
            var maxTotal = 0.0
            // peakHour stays -1 until some hour has a total above 0. Because rows arrive in
            // ascending hour order and the comparison is strict, a tie keeps the earliest hour.
            var peakHour = -1

            cursor.use {
                while (it.moveToNext()) {
                    val hora = it.getInt(0)
                    val operaciones = it.getInt(1)
                    val total = it.getDouble(2)
                    hourlyData[hora] = HourlySale(hora, operaciones, total)
                    if (total > maxTotal) {
                        maxTotal = total
                        peakHour = hora
                    }
                }
            }

            if (hourlyData.isEmpty()) {
                return@withContext ToolResult.success(
                    message = "No hay ventas para la fecha $targetDate",
                    data = mapOf("count" to 0)
                )
            }

            val message = buildString {
                appendLine("⏰ Ventas por Hora - $targetDate")
                appendLine()

                // The peak block is skipped when no hour had a positive total.
                if (peakHour >= 0) {
                    // Example: peakHour 13 prints "13:00 - 14:00"; hours are not zero-padded here,
                    // unlike the detail lines.
                    appendLine("🔥 Horario pico: $peakHour:00 - ${peakHour + 1}:00")
                    appendLine("   ${localPOS.ssimbolomoneda} ${formatMoney(maxTotal)}")
                    appendLine()
                }

                appendLine("Detalle por hora:")
                // Sorting the map lists the hours in ascending order; hours without sales are
                // simply absent rather than shown as zero.
                hourlyData.toSortedMap().forEach { (hora, data) ->
                    val barLength = ((data.total / maxTotal) * 10).toInt().coerceAtMost(10)
                    val bar = "█".repeat(barLength)
                    // Zero-pads the hour so detail lines align, e.g. 9 becomes "09".
                    val horaStr = String.format("%02d", hora)
                    appendLine("$horaStr:00 │$bar ${localPOS.ssimbolomoneda} ${formatMoney(data.total)} (${data.operations})")
                }
            }

            // data here is the hour-keyed map, not a list as in the other reports.
            ToolResult.success(
                message = message,
                metadata = mapOf(
                    "peak_hour" to peakHour,
                    "peak_total" to maxTotal
                ),
                data = hourlyData
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en getHourlySales", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo ventas por hora: ${e.message}")
        }
    }

    // ========== HELPER METHODS ==========

    internal fun getSalesData(startDate: String, endDate: String, scope: String = "pv"): SalesData {
        // Returns one aggregate row for an inclusive date range in the requested scope. "sucursal"
        // filters by idSucursal, "all" applies no filter, and any other value, including unknown
        // ones, filters by idPV. getSummary, getSalesToday, getSalesWeek and getSalesMonth all
        // build their figures from it.
        val localPOS = LocalPOS.getLocalPOS(appContext)
        val idPV = localPOS.idPV
        val idSucursal = localPOS.idSucursal

        val db = database!!.openHelper.readableDatabase

        // WHERE clause segun scope
        val scopeWhere = when (scope) {
            "sucursal" -> "AND idsucursal = ?"
            "all" -> ""
            else -> "AND idpv = ?"  // default: pv
        }

        // Must stay in step with scopeWhere: a placeholder is added exactly when scopeParam is
        // non-null, and "all" adds neither, so the bound parameter count matches the SQL.
        val scopeParam = when (scope) {
            "sucursal" -> idSucursal.toString()
            "all" -> null
            else -> idPV.toString()
        }

        // count includes every document in the range, canceled ones and credit notes too, while
        // total and max_sale only add documents that are not canceled and whose type does not
        // start with N. COALESCE turns the NULL sums of an empty range into 0.
        val sql = """
            SELECT
                COUNT(*) as count,
                COALESCE(SUM(CASE WHEN (banulado IS NULL OR banulado != 'T') AND idtipodoc NOT LIKE 'N%' THEN rtotbruto ELSE 0 END), 0) as total,
                COALESCE(MAX(CASE WHEN (banulado IS NULL OR banulado != 'T') AND idtipodoc NOT LIKE 'N%' THEN rtotbruto ELSE 0 END), 0) as max_sale,
                COALESCE(SUM(CASE WHEN banulado = 'T' THEN 1 ELSE 0 END), 0) as canceled_count,
                COALESCE(SUM(CASE WHEN banulado = 'T' THEN rtotbruto ELSE 0 END), 0) as canceled_total,
                COALESCE(SUM(CASE WHEN idtipodoc LIKE 'N%' THEN 1 ELSE 0 END), 0) as credit_note_count
            FROM Ventas
            WHERE date(fdocumento, 'localtime') >= ? AND date(fdocumento, 'localtime') <= ?
            $scopeWhere
        """

        // Parameters follow placeholder order: start date, end date, then the scope value when
        // there is one.
        val params = if (scopeParam != null) {
            arrayOf(startDate, endDate, scopeParam)
        } else {
            arrayOf(startDate, endDate)
        }

        val cursor = db.query(sql, params)

        // An aggregate query without GROUP BY returns one row even for an empty range, so the else
        // branch is only a fallback.
        return cursor.use {
            if (it.moveToFirst()) {
                val count = it.getInt(0)
                val total = it.getDouble(1)
                // averageTicket divides the filtered total by the unfiltered count. Example: 10
                // documents, one canceled and one credit note, with 8,000 of valid sales, give an
                // average of 800. A count of 0 yields 0 instead of dividing.
                SalesData(
                    count = count,
                    total = total,
                    averageTicket = if (count > 0) total / count else 0.0,
                    maxSale = it.getDouble(2),
                    canceledCount = it.getInt(3),
                    canceledTotal = it.getDouble(4),
                    creditNoteCount = it.getInt(5)
                )
            } else {
                SalesData(0, 0.0, 0.0, 0.0, 0, 0.0, 0)
            }
        }
    }

    /**
     * Lists up to limit non-canceled documents in the range, newest first by fdocumento, using the
     * same scope rules as getSalesData.
     */
    private fun getRecentSales(startDate: String, endDate: String, limit: Int, scope: String = "pv"): List<RecentSale> {
        val localPOS = LocalPOS.getLocalPOS(appContext)
        val idPV = localPOS.idPV
        val idSucursal = localPOS.idSucursal

        val db = database!!.openHelper.readableDatabase

        val scopeWhere = when (scope) {
            "sucursal" -> "AND idsucursal = ?"
            "all" -> ""
            else -> "AND idpv = ?"
        }

        val scopeParam = when (scope) {
            "sucursal" -> idSucursal.toString()
            "all" -> null
            else -> idPV.toString()
        }

        val sql = """
            SELECT
                strftime('%H:%M', datetime(fdocumento, 'localtime')) as time,
                rtotbruto as total,
                idtipodoc as doc_type
            FROM Ventas
            WHERE date(fdocumento, 'localtime') >= ? AND date(fdocumento, 'localtime') <= ?
            $scopeWhere
            AND (banulado IS NULL OR banulado != 'T')
            ORDER BY fdocumento DESC
            LIMIT ?
        """

        // The scope placeholder sits before LIMIT in the SQL, so the scope value goes before the
        // limit here; "all" drops it and leaves the limit third.
        val params = if (scopeParam != null) {
            arrayOf(startDate, endDate, scopeParam, limit.toString())
        } else {
            arrayOf(startDate, endDate, limit.toString())
        }

        val cursor = db.query(sql, params)

        val sales = mutableListOf<RecentSale>()
        cursor.use {
            while (it.moveToNext()) {
                // Null columns become empty strings so the message never shows the text "null".
                sales.add(
                    RecentSale(
                        time = it.getString(0) ?: "",
                        total = it.getDouble(1),
                        docType = it.getString(2) ?: ""
                    )
                )
            }
        }

        return sales
    }

    /**
     * Returns the inclusive start and end dates for today, week or month; the end is always today,
     * and any other period is treated as month. The week start uses the same Monday rule as
     * getSalesWeek.
     */
    private fun getPeriodDates(period: String): Pair<String, String> {
        val calendar = Calendar.getInstance()
        val endDate = dateFormat.format(Date())

        val startDate = when (period) {
            "today" -> dateFormat.format(Date())
            "week" -> {
                calendar.firstDayOfWeek = Calendar.MONDAY
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                dateFormat.format(calendar.time)
            }
            else -> { // month
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                dateFormat.format(calendar.time)
            }
        }

        return startDate to endDate
    }

    /**
     * A new DecimalFormat is built per call with default-locale symbols and always two decimals;
     * e.g. 1234.5 gives "1,234.50" where the locale groups with commas and uses a dot for
     * decimals.
     */
    internal fun formatMoney(amount: Double): String {
        return DecimalFormat("#,##0.00").format(amount)
    }

    /**
     * Whole quantities print as integers, e.g. 3.0 gives "3". Fractional ones keep up to two
     * decimals with grouping, e.g. 2.5 gives "2.5" and 1234.567 gives "1,234.57".
     */
    private fun formatQuantity(quantity: Double): String {
        return if (quantity == quantity.toLong().toDouble()) {
            quantity.toLong().toString()
        } else {
            DecimalFormat("#,##0.##").format(quantity)
        }
    }

    /**
     * Obtiene el label del scope para mensajes al usuario
     */
    internal fun getScopeLabel(scope: String): String {
        // Unknown scopes also get an empty label, which matches the idPV fallback used by
        // getSalesData.
        return when (scope) {
            "sucursal" -> "(Sucursal)"
            "all" -> "(Todos)"
            else -> ""  // pv no se indica porque es el default
        }
    }

    // ========== DATA CLASSES ==========

    internal data class SalesData(
        val count: Int,
        val total: Double,
        val averageTicket: Double,
        val maxSale: Double,
        val canceledCount: Int,
        val canceledTotal: Double,
        val creditNoteCount: Int
    )

    /**
     * A null product name from the LEFT JOIN reaches this class already replaced by "Producto";
     * the list of these rows is returned directly as the ToolResult data.
     */
    private data class TopProduct(
        val name: String,
        val quantity: Double,
        val total: Double
    )

    /**
     * total is the summed rtotbruto of the customer's non-canceled sales in the last 90 days, and
     * operations is their count.
     */
    private data class TopCustomer(
        val name: String,
        val operations: Int,
        val total: Double
    )

    /**
     * name is the display label from the SQL CASE, or the raw movement code when the code is not
     * mapped there.
     */
    private data class PaymentMethod(
        val name: String,
        val operations: Int,
        val total: Double
    )

    /**
     * hour is the local hour 0 to 23 and also the key of the map returned as data by
     * getHourlySales.
     */
    private data class HourlySale(
        val hour: Int,
        val operations: Int,
        val total: Double
    )

    /**
     * time is a local "HH:mm" string formatted by SQLite, and docType is the raw idtipodoc value
     * shown in brackets in the message.
     */
    private data class RecentSale(
        val time: String,
        val total: Double,
        val docType: String
    )

}
