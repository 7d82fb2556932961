/*
 * Answers log questions from the support assistant. It reads the Registro table of the app's Room
 * database, and can also read the Android logcat, then turns the rows into emoji-marked text
 * wrapped in a ToolResult. handle maps a short query name to one private method. Each query method
 * switches to the IO dispatcher, reads a raw cursor into LogEntry objects, formats them with
 * getCodeIcon and formatTimestamp, and catches any exception so that it returns an INTERNAL_ERROR
 * result instead of throwing. The database handle and dateFormat are shared by all calls on one
 * handler instance.
 */
package com.rallenix.posberry.soporteia.tools.handlers.logs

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
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * QueryHandler para logs y registros del sistema.
 * 
 * Capabilities:
 * - logs.recent: Últimos registros
 * - logs.errors: Solo errores
 * - logs.sync: Historial de sincronización
 * - logs.search: Búsqueda por keyword
 * - logs.stats: Estadísticas de logs
 * - logs.logcat: Logcat del sistema (debug avanzado)
 */
class LogsQueryHandler(context: Context) : BaseQueryHandler(context) {
    
    companion object {
        /**
         * Used as the tag for the debug and error log lines each method writes, so this handler's
         * own output can be picked out in logcat.
         */
        private const val TAG = "LogsQueryHandler"
    }
    
    /**
     * Resolved on the first query that touches the database, on whatever IO thread runs it, and
     * reused afterwards; getLogcat never triggers it.
     */
    private val database by lazy { POSBerryRoomDatabase.getDatabase(appContext) }
    
    /**
     * Output pattern for formatTimestamp: day/month and a time with seconds, without the year, to
     * keep each list line short.
     */
    private val dateFormat = SimpleDateFormat("dd/MM HH:mm:ss", Locale.getDefault())
    
    /**
     * Also used as the category of every capability and inside the not-found message that handle
     * returns.
     */
    override val domain = "logs"
    
    /**
     * The defaults declared here match the fallbacks that handle passes to getInt and getString,
     * so a missing parameter yields the same count either way. Only recent (50) and logcat (200)
     * clamp their counts in code; errors, sync and search use the count as given. logs.stats takes
     * no parameters.
     */
    override val capabilities = listOf(
        Capability(
            name = "logs.recent",
            description = "Muestra los últimos registros del sistema",
            category = domain,
            parameters = listOf(
                ParameterDef("count", ParamType.INTEGER, false, 
                    "Cantidad de registros a mostrar (default: 20, max: 50)", 20)
            ),
            examples = listOf("Muéstrame los logs", "Últimos registros", "Ver log del sistema")
        ),
        Capability(
            name = "logs.errors",
            description = "Muestra solo los errores recientes",
            category = domain,
            parameters = listOf(
                ParameterDef("count", ParamType.INTEGER, false,
                    "Cantidad de errores a mostrar (default: 10)", 10)
            ),
            examples = listOf("Errores recientes", "¿Qué errores hubo?", "Mostrar errores")
        ),
        Capability(
            name = "logs.sync",
            description = "Muestra el historial de sincronización",
            category = domain,
            parameters = listOf(
                ParameterDef("count", ParamType.INTEGER, false,
                    "Cantidad de registros a mostrar (default: 10)", 10)
            ),
            examples = listOf("Historial de sincronización", "Logs de sincro", "¿Cuándo sincronizó?")
        ),
        Capability(
            name = "logs.search",
            description = "Busca en los logs por palabra clave",
            category = domain,
            parameters = listOf(
                ParameterDef("keyword", ParamType.STRING, true, "Palabra clave a buscar"),
                ParameterDef("count", ParamType.INTEGER, false,
                    "Cantidad máxima de resultados (default: 20)", 20)
            ),
            examples = listOf("Buscar 'error' en logs", "Logs con 'impresora'", "Buscar en registros")
        ),
        Capability(
            name = "logs.stats",
            description = "Estadísticas de logs: cantidad por tipo, errores por día",
            category = domain,
            examples = listOf("Estadísticas de logs", "Resumen de registros", "¿Cuántos errores hubo?")
        ),
        Capability(
            name = "logs.logcat",
            description = "Muestra las últimas líneas del logcat de Android (debug avanzado)",
            category = domain,
            parameters = listOf(
                ParameterDef("lines", ParamType.INTEGER, false,
                    "Cantidad de líneas (default: 50, max: 200)", 50),
                ParameterDef("filter", ParamType.STRING, false,
                    "Filtrar por tag (ej: POSBerry, Printer)", "POSBerry")
            ),
            examples = listOf("Ver logcat", "Logs de Android", "Debug avanzado")
        )
    )
    
    /**
     * Dispatches on the bare query name and reads each parameter with its own fallback; "list" is
     * accepted as a second name for the recent listing, and any other name yields a not-found
     * result rather than an exception.
     */
    override suspend fun handle(
        query: String, 
        params: Map<String, Any?>, 
        context: ExecutionContext
    ): ToolResult {
        // Tags the line with the request id so a call can be matched with its error lines further
        // down.
        Log.d(TAG, "[${context.requestId}] LogsQuery: $query")
        
        return when (query) {
            "recent" -> getRecentLogs(params.getInt("count", 20))
            "list" -> getRecentLogs(params.getInt("count", 20))
            "errors" -> getErrorLogs(params.getInt("count", 10))
            "sync" -> getSyncLogs(params.getInt("count", 10))
            "search" -> searchLogs(params.getString("keyword"), params.getInt("count", 20))
            "stats" -> getLogStats()
            "logcat" -> getLogcat(params.getInt("lines", 50), params.getString("filter", "POSBerry"))
            else -> ToolResult.notFound("Query '$query' en dominio $domain")
        }
    }
    
    /**
     * Example: count 80 is clamped to 50, while count 20 passes through unchanged.
     */
    private suspend fun getRecentLogs(count: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val limit = count.coerceAtMost(50)
            
            // Reads through the raw SQLite helper rather than a DAO, so column positions below
            // depend on the SELECT list order.
            val db = database!!.openHelper.readableDatabase
            // The limit goes in as a string bind argument. Rows with a deletedon value are treated
            // as removed and skipped, and newest rows come first by fcreacion.
            val cursor = db.query(
                """
                SELECT id, code, message, fcreacion, soperadorcreacion
                FROM Registro
                WHERE deletedon IS NULL
                ORDER BY fcreacion DESC
                LIMIT ?
            """,
                arrayOf(limit.toString())
            )
            
            val logs = mutableListOf<LogEntry>()
            
            // use closes the cursor even if a getter throws. Null text columns become empty
            // strings, except operator, which stays nullable.
            cursor.use {
                while (it.moveToNext()) {
                    logs.add(LogEntry(
                        id = it.getString(0) ?: "",
                        code = it.getInt(1),
                        message = it.getString(2) ?: "",
                        timestamp = it.getString(3) ?: "",
                        operator = it.getString(4)
                    ))
                }
            }
            
            // An empty table is reported as a success with count 0 and no data, not as an error.
            if (logs.isEmpty()) {
                return@withContext ToolResult.success(
                    message = "📋 No hay registros en el log.",
                    metadata = mapOf("count" to 0)
                )
            }
            
            // One line per entry. A message over 60 characters is cut to its first 60 plus "..."
            // (a 75-character message shows 60 characters and the dots); shorter messages print
            // whole.
            val formattedText = buildString {
                appendLine("📋 Últimos ${logs.size} Registros")
                appendLine()
                logs.forEach { log ->
                    val icon = getCodeIcon(log.code)
                    val time = formatTimestamp(log.timestamp)
                    appendLine("$icon [$time] ${log.message.take(60)}${if (log.message.length > 60) "..." else ""}")
                }
            }
            
            // data carries the untruncated entries, so callers that read it see full messages even
            // though the text is shortened.
            ToolResult.success(
                message = formattedText,
                data = logs,
                metadata = mapOf("count" to logs.size)
            )
            
        } catch (e: Exception) {
            // Any failure, including opening the database, is logged with its stack trace and
            // turned into an error result carrying the exception message.
            Log.e(TAG, "Error en getRecentLogs", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo logs: ${e.message}")
        }
    }
    
    /**
     * Treats a row as an error when its code is 1 or 2 or its message contains "error"; count is
     * used as the SQL limit with no upper clamp.
     */
    private suspend fun getErrorLogs(count: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val db = database!!.openHelper.readableDatabase
            val cursor = db.query(
                """
                SELECT id, code, message, fcreacion, soperadorcreacion
                FROM Registro
                WHERE deletedon IS NULL
                AND (code = 1 OR code = 2 OR message LIKE '%error%' OR message LIKE '%Error%')
                ORDER BY fcreacion DESC
                LIMIT ?
            """,
                arrayOf(count.toString())
            )
            
            val logs = mutableListOf<LogEntry>()
            
            cursor.use {
                while (it.moveToNext()) {
                    logs.add(LogEntry(
                        id = it.getString(0) ?: "",
                        code = it.getInt(1),
                        message = it.getString(2) ?: "",
                        timestamp = it.getString(3) ?: "",
                        operator = it.getString(4)
                    ))
                }
            }
            
            // No match is shown as a reassuring success message, with count 0 in the metadata.
            if (logs.isEmpty()) {
                return@withContext ToolResult.success(
                    message = "✅ No hay errores recientes en el log.\n\nEl sistema está funcionando correctamente.",
                    metadata = mapOf("count" to 0)
                )
            }
            
            // Unlike the recent listing, each error prints its full message on its own indented
            // line, followed by a blank line, so long entries are not cut.
            val formattedText = buildString {
                appendLine("❌ Errores Recientes (${logs.size})")
                appendLine()
                logs.forEach { log ->
                    val time = formatTimestamp(log.timestamp)
                    appendLine("🔴 [$time]")
                    appendLine("   ${log.message}")
                    appendLine()
                }
            }
            
            ToolResult.success(
                message = formattedText,
                data = logs,
                metadata = mapOf("count" to logs.size)
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Error en getErrorLogs", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo logs: ${e.message}")
        }
    }
    
    /**
     * Combines two sources: the current sync state kept on LocalPOS and Registro rows whose
     * message mentions sync. If LocalPOS cannot be loaded, the catch below returns an error before
     * any query runs.
     */
    private suspend fun getSyncLogs(count: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            
            // Buscar logs de sincronización
            val db = database!!.openHelper.readableDatabase
            // Selects no operator column, so operator is filled with null when building the
            // entries.
            val cursor = db.query(
                """
                SELECT id, code, message, fcreacion
                FROM Registro
                WHERE deletedon IS NULL
                AND (message LIKE '%Sincro%' OR message LIKE '%sincro%' OR message LIKE '%Sync%')
                ORDER BY fcreacion DESC
                LIMIT ?
            """,
                arrayOf(count.toString())
            )
            
            val logs = mutableListOf<LogEntry>()
            
            cursor.use {
                while (it.moveToNext()) {
                    logs.add(LogEntry(
                        id = it.getString(0) ?: "",
                        code = it.getInt(1),
                        message = it.getString(2) ?: "",
                        timestamp = it.getString(3) ?: "",
                        operator = null
                    ))
                }
            }
            
            // There is no early return on an empty list here: the header and the LocalPOS status
            // are always printed, and only the list part says no rows were found.
            val formattedText = buildString {
                appendLine("🔄 Historial de Sincronización")
                appendLine()
                
                // Resumen del estado actual
                val lastSync = localPOS.ultimaSincronizacion
                // The last-sync line is skipped when no timestamp is stored. It uses its own
                // formatter with the year and without seconds.
                if (lastSync != null) {
                    val timeFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                    appendLine("Última sincro exitosa: ${timeFormatter.format(lastSync)}")
                }
                
                // The error line appears only when the stored error text is non-empty.
                if (localPOS.ultimoErrorDeSincro.isNotEmpty()) {
                    appendLine("⚠️ Último error: ${localPOS.ultimoErrorDeSincro}")
                }
                
                appendLine()
                
                if (logs.isEmpty()) {
                    appendLine("No hay registros de sincronización en el log.")
                } else {
                    appendLine("Registros recientes:")
                    logs.forEach { log ->
                        val icon = when {
                            log.message.contains("Fin") || log.message.contains("exitosa") -> "✅"
                            log.message.contains("error", ignoreCase = true) -> "❌"
                            else -> "🔄"
                        }
                        val time = formatTimestamp(log.timestamp)
                        // Cut to 50 characters with no ellipsis, unlike the 60-plus-dots rule in
                        // the other listings.
                        appendLine("$icon [$time] ${log.message.take(50)}")
                    }
                }
            }
            
            ToolResult.success(
                message = formattedText,
                data = logs,
                metadata = mapOf("count" to logs.size)
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Error en getSyncLogs", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo logs: ${e.message}")
        }
    }
    
    /**
     * An empty keyword is rejected before the database is touched, and outside the try block, so
     * it comes back as an invalid-params result, not an internal error.
     */
    private suspend fun searchLogs(keyword: String, count: Int): ToolResult = withContext(Dispatchers.IO) {
        if (keyword.isEmpty()) {
            return@withContext ToolResult.invalidParams("Se requiere el parámetro 'keyword'")
        }
        
        try {
            val db = database!!.openHelper.readableDatabase
            // The keyword is bound as "%keyword%", so "impresora" matches it anywhere in the
            // message. Quotes in the keyword cannot break the SQL, but % or _ typed by the user
            // act as LIKE wildcards.
            val cursor = db.query(
                """
                SELECT id, code, message, fcreacion
                FROM Registro
                WHERE deletedon IS NULL
                AND message LIKE ?
                ORDER BY fcreacion DESC
                LIMIT ?
            """,
                arrayOf("%$keyword%", count.toString())
            )
            
            val logs = mutableListOf<LogEntry>()
            
            cursor.use {
                while (it.moveToNext()) {
                    logs.add(LogEntry(
                        id = it.getString(0) ?: "",
                        code = it.getInt(1),
                        message = it.getString(2) ?: "",
                        timestamp = it.getString(3) ?: "",
                        operator = null
                    ))
                }
            }
            
            // The metadata echoes the keyword even when nothing matched, so the caller can tell
            // which search came back empty.
            if (logs.isEmpty()) {
                return@withContext ToolResult.success(
                    message = "🔍 No se encontraron registros con '$keyword'",
                    metadata = mapOf("count" to 0, "keyword" to keyword)
                )
            }
            
            val formattedText = buildString {
                appendLine("🔍 Búsqueda: '$keyword'")
                appendLine("Encontrados: ${logs.size} registros")
                appendLine()
                logs.forEach { log ->
                    val icon = getCodeIcon(log.code)
                    val time = formatTimestamp(log.timestamp)
                    appendLine("$icon [$time] ${log.message.take(60)}${if (log.message.length > 60) "..." else ""}")
                }
            }
            
            ToolResult.success(
                message = formattedText,
                data = logs,
                metadata = mapOf("count" to logs.size, "keyword" to keyword)
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Error en searchLogs", e)
            ToolResult.error("INTERNAL_ERROR", "Error buscando logs: ${e.message}")
        }
    }
    
    /**
     * Runs four independent COUNT queries on the same connection. Each counter stays 0 if its
     * cursor returns no row.
     */
    private suspend fun getLogStats(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val db = database!!.openHelper.readableDatabase
            
            // Total de registros
            var totalCount = 0
            db.query("SELECT COUNT(*) FROM Registro WHERE deletedon IS NULL").use {
                if (it.moveToFirst()) totalCount = it.getInt(0)
            }
            
            // Registros de hoy
            var todayCount = 0
            // SQLite's date('now') is in UTC, so "today" follows the UTC day. Rows whose fcreacion
            // SQLite cannot parse give NULL and are not counted.
            db.query(
                """
                SELECT COUNT(*) FROM Registro
                WHERE deletedon IS NULL
                AND date(fcreacion) = date('now')
            """
            ).use {
                if (it.moveToFirst()) todayCount = it.getInt(0)
            }
            
            // Errores últimos 7 días
            var errorsLast7Days = 0
            // Uses the same error rule as getErrorLogs, limited to rows newer than seven days
            // before the current UTC time.
            db.query(
                """
                SELECT COUNT(*) FROM Registro
                WHERE deletedon IS NULL
                AND (code = 1 OR code = 2 OR message LIKE '%error%')
                AND datetime(fcreacion) > datetime('now', '-7 days')
            """
            ).use {
                if (it.moveToFirst()) errorsLast7Days = it.getInt(0)
            }
            
            // Sincronizaciones últimos 7 días
            var syncsLast7Days = 0
            // A successful sync is counted only when the message contains the exact text "Fin
            // Sincronizacion"; other sync messages are ignored here.
            db.query(
                """
                SELECT COUNT(*) FROM Registro
                WHERE deletedon IS NULL
                AND message LIKE '%Fin Sincronizacion%'
                AND datetime(fcreacion) > datetime('now', '-7 days')
            """
            ).use {
                if (it.moveToFirst()) syncsLast7Days = it.getInt(0)
            }
            
            val formattedText = buildString {
                appendLine("📊 Estadísticas de Logs")
                appendLine()
                appendLine("Total de registros: $totalCount")
                appendLine("Registros de hoy: $todayCount")
                appendLine()
                appendLine("Últimos 7 días:")
                appendLine("  Errores: $errorsLast7Days")
                appendLine("  Sincronizaciones exitosas: $syncsLast7Days")
                appendLine()
                
                // Example: 8 errors and 3 syncs gives the warning; 4 errors and 0 syncs gives
                // neither line, since 4 is not above 5; 0 errors gives the all-clear line.
                if (errorsLast7Days > syncsLast7Days && errorsLast7Days > 5) {
                    appendLine("⚠️ Muchos errores en la última semana.")
                    appendLine("Revisa los errores con: logs.errors")
                } else if (errorsLast7Days == 0) {
                    appendLine("✅ No hay errores recientes.")
                }
            }
            
            // Returns only counts in the metadata, with no entry list in data.
            ToolResult.success(
                message = formattedText,
                metadata = mapOf(
                    "total" to totalCount,
                    "today" to todayCount,
                    "errors_week" to errorsLast7Days,
                    "syncs_week" to syncsLast7Days
                )
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Error en getLogStats", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo estadísticas: ${e.message}")
        }
    }
    
    private suspend fun getLogcat(lines: Int, filter: String): ToolResult = withContext(Dispatchers.IO) {
        try {
            val limit = lines.coerceAtMost(200)
            
            // Ejecutar logcat
            val process = Runtime.getRuntime().exec(arrayOf(
                "logcat", "-d", "-t", limit.toString(), "*:W"
            ))
            
            val logLines = mutableListOf<String>()
            // The filter runs after logcat has already cut the output to limit lines, so fewer
            // lines can survive. It matches anywhere in the line, ignoring case, not only in the
            // tag; an empty filter keeps every line.
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                reader.lineSequence().forEach { line ->
                    if (filter.isEmpty() || line.contains(filter, ignoreCase = true)) {
                        logLines.add(line)
                    }
                }
            }
            // Called only after stdout is fully read, so the process is not left blocked on a full
            // pipe. Its exit code is not checked.
            process.waitFor()
            
            // No surviving lines gives a success that names the filter, so the caller can see why
            // nothing came back.
            if (logLines.isEmpty()) {
                return@withContext ToolResult.success(
                    message = "📱 No hay logs de Android con el filtro '$filter'",
                    metadata = mapOf("count" to 0)
                )
            }
            
            // A second bound that keeps the newest limit lines even if logcat printed more than
            // asked.
            val limitedLogs = logLines.takeLast(limit)
            
            val formattedText = buildString {
                appendLine("📱 Logcat Android (filtro: $filter)")
                appendLine("Mostrando ${limitedLogs.size} líneas")
                appendLine("─".repeat(40))
                // Each logcat line is cut to 100 characters with no marker, so long stack lines
                // lose their tail in the text.
                limitedLogs.forEach { line ->
                    // Limitar longitud de línea
                    appendLine(line.take(100))
                }
            }
            
            ToolResult.success(
                message = formattedText,
                metadata = mapOf("count" to limitedLogs.size, "filter" to filter)
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Error en getLogcat", e)
            ToolResult.error("INTERNAL_ERROR", "Error obteniendo logcat: ${e.message}")
        }
    }
    
    // Helper functions
    private fun getCodeIcon(code: Int): String {
        // Maps the numeric code column to a marker. Codes 1 and 2 are the ones the error queries
        // count, and codes outside 1 to 5 get a plain bullet.
        return when (code) {
            1 -> "🔴"
            2 -> "🟡"
            3 -> "🔵"
            4 -> "🟢"
            5 -> "⚪"
            else -> "•"
        }
    }
    
    /**
     * Turns a stored year-month-day'T'hour:minute:second string into the shorter dateFormat
     * pattern. DateFormat.parse reads only a leading match, so trailing fractions or zone text are
     * ignored. If parsing fails, for example on an empty string, it falls back to the raw first 16
     * characters.
     */
    private fun formatTimestamp(timestamp: String): String {
        return try {
            // A new input formatter is built on every call, while the output formatter is the
            // shared field.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date = inputFormat.parse(timestamp)
            date?.let { dateFormat.format(it) } ?: timestamp.take(16)
        } catch (e: Exception) {
            timestamp.take(16)
        }
    }
    
    // Data class
    private data class LogEntry(
        val id: String,
        val code: Int,
        val message: String,
        val timestamp: String,
        val operator: String?
    )
}
