/*
 * Answers cash-register questions for a support assistant by reading the point-of-sale database
 * directly. `handle` maps a bare query name (status, balance, movements, summary, history,
 * pending, by_payment) to one private method; unknown names return a not-found result. Each method
 * switches to the IO dispatcher, reads the currency symbol from `LocalPOS`, runs raw SQL on the
 * Room database's readable SQLite handle and builds a Spanish text reply, sometimes with a data
 * map of raw numbers. Every method catches its own exceptions and turns them into an
 * `INTERNAL_ERROR` result. Date filters compare the text column `fmovimiento` against strings
 * shaped like `yyyy-MM-ddT00:00:00`.
 */
package com.rallenix.posberry.soporteia.tools.handlers.cash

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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler para consultas de caja.
 */
class CashQueryHandler(context: Context) : BaseQueryHandler(context) {

    companion object {
        /**
         * Log tag shared by the dispatch log and every error log in this class.
         */
        private const val TAG = "CashQueryHandler"
    }

    /**
     * Also reused as the category of every capability below, so a change here renames the category
     * too.
     */
    override val domain = "cash"

    /**
     * Resolved on first use by any query method and then reused. Each method dereferences it with
     * `!!` inside its `try`, so a null database becomes an `INTERNAL_ERROR` result, not a crash.
     */
    private val database: POSBerryRoomDatabase? by lazy {
        POSBerryRoomDatabase.getDatabase(appContext)
    }

    override val capabilities = listOf(
        Capability(
            name = "cash.status",
            description = "Estado actual de la caja (abierta/cerrada, saldo disponible)",
            category = domain,
            examples = listOf("¿Está abierta la caja?", "Estado de la caja", "¿Cuánto hay en caja?")
        ),
        Capability(
            name = "cash.balance",
            description = "Saldo actual desglosado por tipo de movimiento",
            category = domain,
            examples = listOf("Saldo de caja", "¿Cuánto efectivo tengo?", "Balance de caja")
        ),
        Capability(
            name = "cash.movements",
            description = "Movimientos de caja del día (ingresos, egresos, ventas)",
            category = domain,
            parameters = listOf(
                ParameterDef("limit", ParamType.INTEGER, required = false,
                    description = "Cantidad de movimientos a mostrar (default: 20)", default = 20),
                ParameterDef("type", ParamType.STRING, required = false,
                    description = "Tipo de movimiento: I (ingreso), E (egreso), todos", default = "todos")
            ),
            examples = listOf("Movimientos de caja", "Últimos movimientos", "¿Qué ingresos hubo hoy?")
        ),
        Capability(
            name = "cash.summary",
            description = "Resumen de ingresos y egresos del día o período",
            category = domain,
            parameters = listOf(
                ParameterDef("days", ParamType.INTEGER, required = false,
                    description = "Período en días (default: 1 = hoy)", default = 1)
            ),
            examples = listOf("Resumen de caja", "¿Cuánto entró y salió hoy?", "Totales de caja")
        ),
        Capability(
            name = "cash.history",
            description = "Historial de cierres de caja anteriores",
            category = domain,
            parameters = listOf(
                ParameterDef("limit", ParamType.INTEGER, required = false,
                    description = "Cantidad de cierres a mostrar (default: 5)", default = 5)
            ),
            examples = listOf("Últimos cierres de caja", "Historial de caja", "¿Cuánto cerré ayer?")
        ),
        Capability(
            name = "cash.pending",
            description = "Ventas pendientes de cobro (cuenta corriente, deuda)",
            category = domain,
            examples = listOf("¿Hay ventas pendientes?", "Deudas de clientes", "Cuenta corriente pendiente")
        ),
        Capability(
            name = "cash.by_payment",
            description = "Desglose de caja por forma de pago",
            category = domain,
            examples = listOf("Desglose por forma de pago", "¿Cuánto en efectivo y cuánto en tarjeta?", "Totales por medio de pago")
        )
    )

    override suspend fun handle(
        query: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        // The request id ties this log line to the rest of the request.
        Log.d(TAG, "[${context.requestId}] CashQuery: $query")

        // A query not listed here gets `notFound` instead of an exception, so callers always
        // receive a `ToolResult`.
        return when (query) {
            "status" -> getCashStatus()
            "balance" -> getCashBalance()
            "movements" -> {
                // These defaults repeat the default declared in capabilities and must be
                // changed together with it.
                val limit = params.getInt("limit", 20)
                val type = params.getString("type", "todos")
                getCashMovements(limit, type)
            }
            "summary" -> {
                // 1 means today only. `getCashSummary` turns N into a window of N calendar days
                // ending today.
                val days = params.getInt("days", 1)
                getCashSummary(days)
            }
            "history" -> {
                // In `getCashHistory` this limits the number of distinct days returned, because
                // rows are grouped by date, not by individual closing.
                val limit = params.getInt("limit", 5)
                getCashHistory(limit)
            }
            "pending" -> getPendingSales()
            "by_payment" -> getCashByPayment()
            else -> ToolResult.notFound("Query '$query' en dominio cash")
        }
    }

    /**
     * Estado actual de la caja.
     */
    private suspend fun getCashStatus(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // Fetched on every call only for the currency symbol used in the reply text.
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val ssimbolomoneda = localPOS.ssimbolomoneda
            // Raw SQL goes through the helper's readable database rather than DAOs. That is why
            // column positions in the cursor reads below must match each SELECT list.
            val db = database!!.openHelper.readableDatabase

            // 1. Último movimiento (saldo actual)
            var saldo = 0.0
            // Stays empty when no non-annulled movement exists. The balance then stays 0.0 and the
            // "Último movimiento" line is left out.
            var ultimaFecha = ""

            // The newest non-annulled row by `fmovimiento` text order supplies the current
            // balance, taken from its stored `rsaldodisponible`. A row counts as annulled only
            // when `banulado` is exactly 'T'; NULL or any other value keeps it.
            db.query("""
                SELECT
                    rsaldodisponible,
                    fmovimiento
                FROM Movcaja
                WHERE (banulado IS NULL OR banulado != 'T')
                ORDER BY fmovimiento DESC
                LIMIT 1
            """, arrayOf()).use { cursor ->
                if (cursor.moveToFirst()) {
                    // Column 0 is `rsaldodisponible` and column 1 is `fmovimiento`, matching the
                    // SELECT order.
                    saldo = cursor.getDouble(0)
                    ultimaFecha = cursor.getString(1) ?: ""
                }
            }

            // 2. Movimientos del día
            val hoy = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            // Counts non-annulled rows whose text timestamp is at or after midnight of the
            // device's current date.
            var movimientosHoy = 0

            // The lower bound is a text comparison, so it works only when stored timestamps use
            // the same `yyyy-MM-ddTHH:mm:ss` shape. There is no upper bound, so rows dated later
            // than today are counted too.
            db.query("""
                SELECT COUNT(*)
                FROM Movcaja
                WHERE fmovimiento >= '${hoy}T00:00:00'
                    AND (banulado IS NULL OR banulado != 'T')
            """, arrayOf()).use { cursor ->
                if (cursor.moveToFirst()) {
                    // `COUNT(*)` always yields exactly one row, so this branch runs even when
                    // there are no movements, and the count is then 0.
                    movimientosHoy = cursor.getInt(0)
                }
            }

            val mensaje = buildString {
                appendLine("💰 Estado de Caja")
                appendLine()
                // `%,.2f` uses the default locale, with grouping and two decimals; in an English
                // locale 1234.5 becomes "1,234.50".
                appendLine("Saldo disponible: $ssimbolomoneda ${"%,.2f".format(saldo)}")
                appendLine()
                appendLine("Movimientos hoy: $movimientosHoy")
                if (ultimaFecha.isNotEmpty()) {
                    // Shown as dd/MM/yyyy HH:mm. `formatDate` falls back to a trimmed raw string
                    // if parsing fails.
                    appendLine("Último movimiento: ${formatDate(ultimaFecha)}")
                }
            }

            // Callers that need numbers read them from `data` instead of parsing the message text.
            ToolResult.success(mensaje, data = mapOf(
                "balance" to saldo,
                "movements_today" to movimientosHoy
            ))

        } catch (e: Exception) {
            Log.e(TAG, "Error en getCashStatus", e)
            // The exception message reaches the result text. The full stack trace only goes to the
            // log.
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Saldo desglosado por tipo.
     */
    private suspend fun getCashBalance(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val ssimbolomoneda = localPOS.ssimbolomoneda

            // Uses the device's default time zone, so "today" follows the device clock.
            val hoy = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            // Movimientos del día agrupados
            val query = """
                SELECT
                    stipomovcaja,
                    scondpago,
                    SUM(rimporte) as total,
                    COUNT(*) as cantidad
                FROM Movcaja
                WHERE fmovimiento >= '${hoy}T00:00:00'
                    AND (banulado IS NULL OR banulado != 'T')
                GROUP BY stipomovcaja, scondpago
                ORDER BY stipomovcaja, total DESC
            """

            // The query groups today's non-annulled rows by movement type and payment condition,
            // giving one row per (type, payment) pair, with its sum and count.
            val db = database!!.openHelper.readableDatabase

            var totalIngresos = 0.0
            var totalEgresos = 0.0
            // Only used to tell "no rows" apart from "rows with zero totals" when building the
            // message.
            val datos = mutableListOf<Map<String, Any>>()
            val ingresos = mutableListOf<String>()
            val egresos = mutableListOf<String>()

            db.query(query, arrayOf()).use { cursor ->
                if (!cursor.moveToFirst()) {
                    return@use
                }
                do {
                    // A NULL type is treated as income and a NULL payment condition is shown as
                    // EFECTIVO. SQL still groups NULL apart from a literal 'EFECTIVO', so two
                    // EFECTIVO lines can appear.
                    val tipo = cursor.getString(0) ?: "I"
                    val medioPago = cursor.getString(1) ?: "EFECTIVO"
                    val total = cursor.getDouble(2)
                    val cantidad = cursor.getInt(3)

                    datos.add(mapOf(
                        "tipo" to tipo,
                        "medio" to medioPago,
                        "total" to total,
                        "cantidad" to cantidad
                    ))

                    // Example: payment TARJETA, total 1500 and 3 rows give "  TARJETA: <symbol>
                    // 1,500.00 (3 ops)".
                    val linea = "  $medioPago: $ssimbolomoneda ${"%,.2f".format(total)} ($cantidad ops)"

                    // Only 'I' counts as income. 'E' and every other type value are summed as
                    // expenses.
                    if (tipo == "I") {
                        totalIngresos += total
                        ingresos.add(linea)
                    } else {
                        totalEgresos += total
                        egresos.add(linea)
                    }
                } while (cursor.moveToNext())
            }

            val mensaje = buildString {
                appendLine("📊 Balance de Caja - Hoy")
                appendLine()

                // Without rows both section headers are skipped and only the no-movements line is
                // shown.
                if (datos.isEmpty()) {
                    appendLine("No hay movimientos hoy.")
                } else {
                    appendLine("═══ INGRESOS ═══")
                    if (ingresos.isEmpty()) {
                        appendLine("  Sin ingresos")
                    } else {
                        ingresos.forEach { appendLine(it) }
                    }
                    appendLine("  TOTAL: $ssimbolomoneda ${"%,.2f".format(totalIngresos)}")
                    appendLine()

                    appendLine("═══ EGRESOS ═══")
                    if (egresos.isEmpty()) {
                        appendLine("  Sin egresos")
                    } else {
                        egresos.forEach { appendLine(it) }
                    }
                    appendLine("  TOTAL: $ssimbolomoneda ${"%,.2f".format(totalEgresos)}")
                    appendLine()

                    // Example: 2,000.00 in and 450.00 out give NETO 1,550.00. The same difference
                    // is recomputed for `data`.
                    val neto = totalIngresos - totalEgresos
                    appendLine("═══════════════════════")
                    appendLine("NETO: $ssimbolomoneda ${"%,.2f".format(neto)}")
                }
            }

            ToolResult.success(mensaje, data = mapOf(
                "ingresos" to totalIngresos,
                "egresos" to totalEgresos,
                "neto" to (totalIngresos - totalEgresos)
            ))

        } catch (e: Exception) {
            Log.e(TAG, "Error en getCashBalance", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Movimientos recientes de caja.
     */
    private suspend fun getCashMovements(limit: Int, type: String): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val ssimbolomoneda = localPOS.ssimbolomoneda

            val hoy = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            // Only fixed literals are spliced into the SQL, so the caller's `type` text never
            // reaches the query itself.
            val typeFilter = when (type.uppercase()) {
                "I" -> "AND stipomovcaja = 'I'"
                "E" -> "AND stipomovcaja = 'E'"
                else -> ""
            }

            val query = """
                SELECT
                    m.fmovimiento,
                    m.stipomovcaja,
                    m.rimporte,
                    m.scondpago,
                    m.sobservacion,
                    m.rsaldodisponible
                FROM Movcaja m
                WHERE m.fmovimiento >= '${hoy}T00:00:00'
                    AND (m.banulado IS NULL OR m.banulado != 'T')
                    $typeFilter
                ORDER BY m.fmovimiento DESC
                LIMIT ?
            """

            // The header is built first, and the cursor loop appends to it. Exactly one of the "no
            // movements" line or the movement list follows the header.
            val db = database!!.openHelper.readableDatabase

            val mensaje = buildString {
                // The title suffix uses the same upper-cased comparison as the filter, so the
                // label always matches the rows selected.
                appendLine("📋 Movimientos de Caja${if (type.uppercase() == "I") " (Ingresos)" else if (type.uppercase() == "E") " (Egresos)" else ""}")
                appendLine()
            }.toStringBuilder()

            // Counts the rows actually read, so it never exceeds `limit`.
            var count = 0
            // `limit` is bound as a string argument to `LIMIT ?`. SQLite treats a negative limit
            // as no limit at all.
            db.query(query, arrayOf(limit.toString())).use { cursor ->
                if (!cursor.moveToFirst()) {
                    mensaje.append("No hay movimientos hoy.\n")
                    return@use
                }
                do {
                    count++
                    val fecha = cursor.getString(0) ?: ""
                    val tipo = cursor.getString(1) ?: "I"
                    val importe = cursor.getDouble(2)
                    val medioPago = cursor.getString(3) ?: ""
                    val observacion = cursor.getString(4) ?: ""
                    val saldo = cursor.getDouble(5)

                    // Any type other than 'I' is shown as an outflow, matching how the balance
                    // method classifies types.
                    val icono = if (tipo == "I") "📥" else "📤"
                    val signo = if (tipo == "I") "+" else "-"

                    mensaje.append("$icono ${formatTime(fecha)}\n")
                    // The sign sits directly before the symbol. For example, income 250 shows as
                    // "+<symbol> 250.00".
                    mensaje.append("   $signo$ssimbolomoneda ${"%,.2f".format(importe)}\n")
                    if (medioPago.isNotEmpty()) {
                        mensaje.append("   Medio: $medioPago\n")
                    }
                    if (observacion.isNotEmpty()) {
                        mensaje.append("   Obs: $observacion\n")
                    }
                    // This is the running balance stored on that row, not a value computed here.
                    mensaje.append("   Saldo: $ssimbolomoneda ${"%,.2f".format(saldo)}\n\n")

                } while (cursor.moveToNext())

                // Reached only when at least one row was read, because the empty case returns from
                // `use` earlier.
                mensaje.append("Mostrando $count movimientos\n")
            }

            ToolResult.success(mensaje.toString())

        } catch (e: Exception) {
            Log.e(TAG, "Error en getCashMovements", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Resumen de caja por período.
     */
    private suspend fun getCashSummary(days: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val ssimbolomoneda = localPOS.ssimbolomoneda

            val cal = Calendar.getInstance()
            // Moves back days−1 days. days=1 gives today and days=7 gives today plus the six days
            // before it. days=0 moves forward one day.
            cal.add(Calendar.DAY_OF_YEAR, -(days - 1))
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            // The pattern writes the time as the literal 00:00:00, so only the date part of `cal`
            // reaches the query.
            val fechaDesde = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault()).format(cal.time)

            val db = database!!.openHelper.readableDatabase

            var totalIngresos = 0.0
            var totalEgresos = 0.0
            var cantIngresos = 0
            var cantEgresos = 0

            // Unlike the other methods, this one binds the start date as an argument. Rows are
            // grouped only by movement type.
            db.query("""
                SELECT
                    stipomovcaja,
                    COUNT(*) as cantidad,
                    SUM(rimporte) as total,
                    AVG(rimporte) as promedio
                FROM Movcaja
                WHERE fmovimiento >= ?
                    AND (banulado IS NULL OR banulado != 'T')
                GROUP BY stipomovcaja
            """, arrayOf(fechaDesde)).use { cursor ->
                while (cursor.moveToNext()) {
                    // NULL types count as income, and any type other than 'I' goes to the expense
                    // side.
                    val tipo = cursor.getString(0) ?: "I"
                    val cantidad = cursor.getInt(1)
                    val total = cursor.getDouble(2)

                    if (tipo == "I") {
                        totalIngresos = total
                        cantIngresos = cantidad
                    } else {
                        totalEgresos = total
                        cantEgresos = cantidad
                    }
                }
            }

            // Picks the period label from `days` alone: 1 gives "Hoy" and any other value gives
            // "Últimos N días".
            val periodoTexto = if (days == 1) "Hoy" else "Últimos $days días"
            val neto = totalIngresos - totalEgresos

            val mensaje = buildString {
                appendLine("📊 Resumen de Caja - $periodoTexto")
                appendLine()
                appendLine("═══ INGRESOS ═══")
                appendLine("Total: $ssimbolomoneda ${"%,.2f".format(totalIngresos)}")
                appendLine("Operaciones: $cantIngresos")
                if (cantIngresos > 0) {
                    // Guarded by the count so that a side with no operations never divides by
                    // zero. Example: 900.00 over 3 operations gives 300.00.
                    appendLine("Promedio: $ssimbolomoneda ${"%,.2f".format(totalIngresos / cantIngresos)}")
                }
                appendLine()
                appendLine("═══ EGRESOS ═══")
                appendLine("Total: $ssimbolomoneda ${"%,.2f".format(totalEgresos)}")
                appendLine("Operaciones: $cantEgresos")
                if (cantEgresos > 0) {
                    appendLine("Promedio: $ssimbolomoneda ${"%,.2f".format(totalEgresos / cantEgresos)}")
                }
                appendLine()
                appendLine("═══════════════════════")
                appendLine("NETO: $ssimbolomoneda ${"%,.2f".format(neto)}")
            }

            // Also returns operation counts so callers can derive averages themselves.
            ToolResult.success(mensaje, data = mapOf(
                "ingresos" to totalIngresos,
                "egresos" to totalEgresos,
                "neto" to (totalIngresos - totalEgresos),
                "operaciones_ingreso" to cantIngresos,
                "operaciones_egreso" to cantEgresos
            ))

        } catch (e: Exception) {
            Log.e(TAG, "Error en getCashSummary", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Historial de cierres.
     */
    private suspend fun getCashHistory(limit: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val ssimbolomoneda = localPOS.ssimbolomoneda
            val db = database!!.openHelper.readableDatabase

            // Header first; each date group is then appended as its own block.
            val mensaje = buildString {
                appendLine("📆 Historial de Caja")
                appendLine()
            }.toStringBuilder()

            // Buscar días con movimientos agrupados
            db.query("""
                SELECT
                    DATE(fmovimiento) as fecha,
                    SUM(CASE WHEN stipomovcaja = 'I' THEN rimporte ELSE 0 END) as ingresos,
                    SUM(CASE WHEN stipomovcaja = 'E' THEN rimporte ELSE 0 END) as egresos,
                    COUNT(*) as operaciones,
                    MAX(rsaldodisponible) as saldo_final
                FROM Movcaja
                WHERE (banulado IS NULL OR banulado != 'T')
                GROUP BY DATE(fmovimiento)
                ORDER BY fecha DESC
                LIMIT ?
            """, arrayOf(limit.toString())).use { cursor ->
                if (!cursor.moveToFirst()) {
                    mensaje.append("No hay historial de caja.\n")
                    return@use
                }
                do {
                    // `fecha` comes from SQLite `DATE()`, which gives yyyy-MM-dd. Timestamps it
                    // cannot parse give NULL and form one group, shown with an empty date.
                    val fecha = cursor.getString(0) ?: ""
                    val ingresos = cursor.getDouble(1)
                    // The CASE sums count only 'I' and 'E' rows. Rows of other types add to
                    // `operaciones` but to neither amount.
                    val egresos = cursor.getDouble(2)
                    val operaciones = cursor.getInt(3)
                    val saldo = cursor.getDouble(4)
                    // Example: 1,000.00 in and 250.00 out give a day net of 750.00.
                    val neto = ingresos - egresos

                    // `formatDateShort` turns yyyy-MM-dd into dd/MM/yyyy.
                    mensaje.append("📅 ${formatDateShort(fecha)}\n")
                    mensaje.append("   Ingresos: $ssimbolomoneda ${"%,.2f".format(ingresos)}\n")
                    mensaje.append("   Egresos: $ssimbolomoneda ${"%,.2f".format(egresos)}\n")
                    mensaje.append("   Neto: $ssimbolomoneda ${"%,.2f".format(neto)}\n")
                    mensaje.append("   Operaciones: $operaciones\n\n")
                } while (cursor.moveToNext())
            }

            ToolResult.success(mensaje.toString())

        } catch (e: Exception) {
            Log.e(TAG, "Error en getCashHistory", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Ventas pendientes de cobro.
     */
    private suspend fun getPendingSales(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val ssimbolomoneda = localPOS.ssimbolomoneda
            val db = database!!.openHelper.readableDatabase

            var totalPendiente = 0.0
            // Both values are filled in only when unpaid sales exist; otherwise they stay 0 in
            // `data`.
            var clientesConDeuda = 0

            val mensaje = buildString {
                appendLine("💳 Ventas Pendientes de Cobro")
                appendLine()
            }.toStringBuilder()

            // Intentar obtener ventas impagas
            db.query("""
                SELECT
                    c.srazonsocial,
                    COUNT(*) as cantidad,
                    SUM(v.rtotal) as total
                FROM Ventas v
                LEFT JOIN Clientes c ON v.idcliente = c.id
                WHERE v.bcobrada = 'F'
                    AND (v.banulado IS NULL OR v.banulado != 'T')
                GROUP BY v.idcliente
                ORDER BY total DESC
                LIMIT 20
            """, arrayOf()).use { cursor ->
                if (!cursor.moveToFirst()) {
                    // An empty first query skips the totals query, so the zero defaults above are
                    // returned.
                    mensaje.append("✅ No hay ventas pendientes de cobro.\n")
                    return@use
                }
                do {
                    // Each row is one client (`idcliente`) with unpaid (`bcobrada` = 'F')
                    // non-annulled sales, ordered by debt and capped at 20. The LEFT JOIN keeps
                    // sales with no matching client, and these show as "Sin cliente".
                    clientesConDeuda++
                    val cliente = cursor.getString(0) ?: "Sin cliente"
                    val cantidad = cursor.getInt(1)
                    val total = cursor.getDouble(2)
                    // This running sum covers only the up to 20 listed clients. It is replaced by
                    // the totals query below.
                    totalPendiente += total

                    mensaje.append("👤 $cliente\n")
                    mensaje.append("   Ventas: $cantidad\n")
                    mensaje.append("   Total: $ssimbolomoneda ${"%,.2f".format(total)}\n\n")
                } while (cursor.moveToNext())

                // Repeats the same filter without LIMIT, so the count and total cover every
                // client, not just the 20 shown. COALESCE yields 0 if the inner query returns no
                // groups.
                db.query("""
                    SELECT COUNT(*), COALESCE(SUM(total), 0)
                    FROM (
                        SELECT SUM(v.rtotal) as total
                        FROM Ventas v
                        WHERE v.bcobrada = 'F'
                            AND (v.banulado IS NULL OR v.banulado != 'T')
                        GROUP BY v.idcliente
                    )
                """, arrayOf()).use { totales ->
                    if (totales.moveToFirst()) {
                        // Overwrites the loop's values. With 25 debtor clients, 20 are listed but
                        // 25 is reported.
                        clientesConDeuda = totales.getInt(0)
                        totalPendiente = totales.getDouble(1)
                    }
                }

                mensaje.append("═══════════════════════\n")
                mensaje.append("Clientes con deuda: $clientesConDeuda\n")
                mensaje.append("TOTAL PENDIENTE: $ssimbolomoneda ${"%,.2f".format(totalPendiente)}\n")
            }

            // `data` reports the full-scope totals from the second query.
            ToolResult.success(mensaje.toString(), data = mapOf(
                "total_pendiente" to totalPendiente,
                "clientes_con_deuda" to clientesConDeuda
            ))

        } catch (e: Exception) {
            Log.e(TAG, "Error en getPendingSales", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    /**
     * Desglose por forma de pago.
     */
    private suspend fun getCashByPayment(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val ssimbolomoneda = localPOS.ssimbolomoneda

            // Only income ('I') rows from today are broken down, so expenses never appear in this
            // view.
            val hoy = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            val query = """
                SELECT
                    COALESCE(scondpago, 'EFECTIVO') as medio,
                    COUNT(*) as cantidad,
                    SUM(rimporte) as total
                FROM Movcaja
                WHERE fmovimiento >= '${hoy}T00:00:00'
                    AND stipomovcaja = 'I'
                    AND (banulado IS NULL OR banulado != 'T')
                GROUP BY scondpago
                ORDER BY total DESC
            """

            val db = database!!.openHelper.readableDatabase

            val mensaje = buildString {
                appendLine("💳 Desglose por Forma de Pago - Hoy")
                appendLine()
            }.toStringBuilder()

            var totalGeneral = 0.0

            // The query groups on the raw `scondpago`, so NULL and a literal 'EFECTIVO' stay
            // separate rows even though both are labeled EFECTIVO.
            db.query(query, arrayOf()).use { cursor ->
                if (!cursor.moveToFirst()) {
                    mensaje.append("No hay ingresos hoy.\n")
                    return@use
                }
                do {
                    val medio = cursor.getString(0) ?: "EFECTIVO"
                    val cantidad = cursor.getInt(1)
                    val total = cursor.getDouble(2)
                    // The grand total is summed from the listed groups, which have no LIMIT, so it
                    // covers all of today's income.
                    totalGeneral += total

                    mensaje.append("$medio\n")
                    mensaje.append("  Operaciones: $cantidad\n")
                    mensaje.append("  Total: $ssimbolomoneda ${"%,.2f".format(total)}\n\n")
                } while (cursor.moveToNext())

                mensaje.append("═══════════════════════\n")
                // Reached only when at least one group exists; the empty case already wrote its
                // own line.
                mensaje.append("TOTAL: $ssimbolomoneda ${"%,.2f".format(totalGeneral)}\n")
            }

            ToolResult.success(mensaje.toString(), data = mapOf(
                "total" to totalGeneral
            ))

        } catch (e: Exception) {
            Log.e(TAG, "Error en getCashByPayment", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }

    // Utilidades

    private fun formatDate(isoDate: String): String {
        // Converts yyyy-MM-ddTHH:mm:ss into dd/MM/yyyy HH:mm. If parsing throws, it falls back to
        // the first 16 characters with T replaced by a space.
        return try {
            val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val output = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
            val date = input.parse(isoDate)
            // On success, `parse` returns a date or throws, so the null branch is a guard for the
            // declared nullable return.
            if (date != null) output.format(date) else isoDate
        } catch (e: Exception) {
            isoDate.take(16).replace("T", " ")
        }
    }

    /**
     * Keeps only HH:mm for the movement list. The fallback takes character positions 11 to 15 of
     * an ISO-shaped timestamp.
     */
    private fun formatTime(isoDate: String): String {
        return try {
            val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val output = SimpleDateFormat("HH:mm", Locale.getDefault())
            val date = input.parse(isoDate)
            if (date != null) output.format(date) else isoDate
        } catch (e: Exception) {
            isoDate.substring(11, 16)
        }
    }

    /**
     * Converts the yyyy-MM-dd text produced by SQLite `DATE()` into dd/MM/yyyy. Unparseable input,
     * including an empty string, is returned unchanged.
     */
    private fun formatDateShort(date: String): String {
        return try {
            val input = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val output = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val d = input.parse(date)
            if (d != null) output.format(d) else date
        } catch (e: Exception) {
            date
        }
    }

    /**
     * Lets a header made with `buildString` become a mutable builder that the cursor loops can
     * append to.
     */
    private fun String.toStringBuilder() = StringBuilder(this)
}
