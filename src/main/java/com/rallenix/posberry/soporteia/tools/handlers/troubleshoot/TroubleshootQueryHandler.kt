/*
 * Runs on-device troubleshooting checks for a point-of-sale app and returns a readable report plus
 * a small metadata map inside a ToolResult. handle maps a query key to one of six private
 * diagnostics. Each diagnostic runs on Dispatchers.IO, reads LocalPOS settings, default shared
 * preferences and Android system services, builds its text with buildString, and turns any
 * exception into an INTERNAL_ERROR result. The full diagnostic records Check rows and
 * severity-tagged Issue entries; the focused diagnostics collect plain issue strings. Network
 * probing is shared through checkInternet, which asks the lazily created ConnectivityManager, and
 * testReachable, which tries a short TCP connection.
 */
package com.rallenix.posberry.soporteia.tools.handlers.troubleshoot

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Query Handler para diagnóstico del sistema.
 *
 * Capabilities:
 * - troubleshoot.full: Diagnóstico completo del sistema
 * - troubleshoot.printer: Problemas de impresión
 * - troubleshoot.sync: Problemas de sincronización
 * - troubleshoot.payment: Problemas de pago/procesador
 * - troubleshoot.performance: Problemas de rendimiento
 * - troubleshoot.fiscal: Problemas de facturación electrónica
 */
class TroubleshootQueryHandler(context: Context) : BaseQueryHandler(context) {

    companion object {
        /**
         * Log tag shared by the request trace in handle and by the error log in every diagnostic's
         * catch block.
         */
        private const val TAG = "TroubleshootQueryHandler"
    }

    /**
     * The same domain string is used as the category of every capability below and appears in the
     * not-found message from handle.
     */
    override val domain = "troubleshoot"

    private val database: POSBerryRoomDatabase? by lazy {
        POSBerryRoomDatabase.getDatabase(appContext)
    }

    /**
     * Resolved on the first checkInternet call and reused afterwards, so the system service lookup
     * happens once per handler instance.
     */
    private val connectivityManager: ConnectivityManager by lazy {
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * There are six capabilities. The part of each name after "troubleshoot." is one of the query
     * keys that handle accepts, so a new entry here also needs a matching branch in handle. The
     * Spanish example phrases are descriptive data only; nothing in this class matches against
     * them.
     */
    override val capabilities = listOf(
        Capability(
            name = "troubleshoot.full",
            description = "Diagnóstico completo: analiza conectividad, hardware, configuración y errores",
            category = domain,
            examples = listOf(
                "Hacé un diagnóstico",
                "¿Qué problemas hay?",
                "Revisar todo el sistema",
                "Diagnóstico completo"
            )
        ),
        Capability(
            name = "troubleshoot.printer",
            description = "Diagnóstico de problemas de impresión",
            category = domain,
            examples = listOf(
                "La impresora no funciona",
                "No puedo imprimir",
                "Problemas con la impresora",
                "¿Por qué no imprime?"
            )
        ),
        Capability(
            name = "troubleshoot.sync",
            description = "Diagnóstico de problemas de sincronización",
            category = domain,
            examples = listOf(
                "No sincroniza",
                "Problemas de sincronización",
                "¿Por qué no sincroniza?",
                "Error de sincro"
            )
        ),
        Capability(
            name = "troubleshoot.payment",
            description = "Diagnóstico de problemas con pagos y procesadores",
            category = domain,
            examples = listOf(
                "No puedo cobrar",
                "Problemas con MercadoPago",
                "No funciona el pago con tarjeta",
                "Error al cobrar"
            )
        ),
        Capability(
            name = "troubleshoot.performance",
            description = "Diagnóstico de rendimiento y recursos del sistema",
            category = domain,
            examples = listOf(
                "La app está lenta",
                "Se traba",
                "Muy lento",
                "Problemas de rendimiento"
            )
        ),
        Capability(
            name = "troubleshoot.fiscal",
            description = "Diagnóstico de facturación electrónica",
            category = domain,
            examples = listOf(
                "No emite facturas",
                "Error de AFIP",
                "Problemas con facturación",
                "No sale el CAE"
            )
        )
    )

    /**
     * Dispatches on the exact query string; matching is case-sensitive and params is not read.
     * Every diagnostic returns its own ToolResult, and errors never propagate out of them.
     */
    override suspend fun handle(query: String, params: Map<String, Any?>, context: ExecutionContext): ToolResult {
        // Prefixing the request id lets this trace be matched with the error logs of the
        // diagnostic it triggers.
        Log.d(TAG, "[${context.requestId}] TroubleshootQuery: $query")

        // "full" and "list" both run the complete diagnostic. Any other unknown key, including an
        // empty string, gets a notFound result rather than an exception.
        return when (query) {
            "full", "list" -> runFullDiagnostic()
            "printer" -> diagnosePrinter()
            "sync" -> diagnoseSync()
            "payment" -> diagnosePayment()
            "performance" -> diagnosePerformance()
            "fiscal" -> diagnoseFiscal()
            else -> ToolResult.notFound("Query '$query' en dominio $domain")
        }
    }

    // =========================================================================
    // DIAGNÓSTICO COMPLETO
    // =========================================================================

    /**
     * Ejecuta un diagnóstico completo del sistema.
     */
    private suspend fun runFullDiagnostic(): ToolResult = withContext(Dispatchers.IO) {
        // One try covers every check, so a single failing system call such as StatFs or a system
        // service lookup aborts the whole report and yields an INTERNAL_ERROR result.
        try {
            // issues gathers problems with a severity and a suggested fix; checks gathers one
            // pass/fail row per area for the "Estado general" section. The two lists are filled
            // independently: some areas add only a check, and the recent-error step adds only an
            // issue.
            val issues = mutableListOf<Issue>()
            val checks = mutableListOf<Check>()

            // 1. Conectividad
            val hasInternet = checkInternet()
            // The status text is also what the user sees next to the ✅/❌ icon in the report.
            checks.add(Check("Internet", hasInternet, if (hasInternet) "Conectado" else "Sin conexión"))
            // Lack of connectivity is the only CRITICAL connectivity finding; a working connection
            // adds no issue.
            if (!hasInternet) {
                issues.add(Issue(
                    severity = Severity.CRITICAL,
                    area = "Conectividad",
                    description = "Sin conexión a internet",
                    solution = "Verifica tu conexión WiFi o datos móviles"
                ))
            }

            // 2. Sincronización
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val lastSync = localPOS.ultimaSincronizacion
            // Fresh means synced within the last 24 hours, i.e. 86,400,000 ms. For example, a sync
            // 23 hours ago passes, one 25 hours ago fails, and a null timestamp fails without
            // computing any age.
            val syncOk = lastSync != null && (Date().time - lastSync.time) < 24 * 60 * 60 * 1000
            // Whole hours come from integer division, so 30.9 hours shows as "Hace 30 horas"; with
            // no sync on record the status is "Nunca".
            checks.add(Check("Sincronización", syncOk, lastSync?.let { "Hace ${(Date().time - it.time) / (60 * 60 * 1000)} horas" } ?: "Nunca"))
            // A sync that never happened is CRITICAL and a stale one is a WARNING. The stale
            // description reads checks.last().status, which only works while the sync Check is
            // appended immediately before this block.
            if (!syncOk) {
                issues.add(Issue(
                    severity = if (lastSync == null) Severity.CRITICAL else Severity.WARNING,
                    area = "Sincronización",
                    description = if (lastSync == null) "Nunca se sincronizó" else "Última sincro: ${checks.last().status}",
                    solution = "Verifica la conexión a internet y fuerza una sincronización"
                ))
            }

            // 3. Impresora
            val hasPrinter = localPOS.impresoras.isNotEmpty()
            // The "printer" preference holds the id of the chosen printer. A missing key gives the
            // empty default, and the elvis operator turns a null result into an empty string as
            // well.
            val mainPrinterId = PreferenceManager.getDefaultSharedPreferences(appContext).getString("printer", "") ?: ""
            val printerStatus = if (hasPrinter) {
                // With a stored id the printer must match it exactly; with no stored id the first
                // configured printer is used.
                val printerConfig = if (mainPrinterId.isNotEmpty()) localPOS.impresoras.find { it.id == mainPrinterId } else localPOS.impresoras.firstOrNull()
                // If the stored id matches no configured printer, the status falls back to the
                // first printer's name. first() cannot throw here because hasPrinter guarantees
                // the list is non-empty.
                printerConfig?.let { "${it.sNombre} (${it.sConexion})" } ?: "Impresora ${localPOS.impresoras.first().sNombre}"
            } else {
                "No configurada"
            }
            // The check passes whenever any printer is configured; this full diagnostic never
            // tests whether the printer is reachable.
            checks.add(Check("Impresora", hasPrinter, printerStatus))
            if (!hasPrinter) {
                issues.add(Issue(
                    severity = Severity.WARNING,
                    area = "Impresora",
                    description = "No hay impresora configurada",
                    solution = "Configura una impresora desde el menú de Configuración"
                ))
            }

            // 4. Memoria y almacenamiento
            val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memInfo)
            // Uses the system's own low-memory flag rather than a fixed threshold, so the
            // free-megabyte figure is informational only.
            val memOk = !memInfo.lowMemory
            // Bytes are converted to whole megabytes, e.g. 1,610,612,736 bytes gives 1536 MB.
            val availMb = (memInfo.availMem / (1024 * 1024))
            checks.add(Check("Memoria", memOk, "${availMb}MB disponible"))
            if (!memOk) {
                issues.add(Issue(
                    severity = Severity.WARNING,
                    area = "Rendimiento",
                    description = "Memoria baja (${availMb} MB disponible)",
                    solution = "Cierra otras aplicaciones para liberar memoria"
                ))
            }

            val stat = StatFs(Environment.getDataDirectory().path)
            // Free bytes on the data partition, expressed in binary gigabytes.
            val availableGb = stat.availableBlocksLong * stat.blockSizeLong / (1024.0 * 1024.0 * 1024.0)
            // The comparison is strict, so exactly 0.5 GB free still fails. For example, 131,072
            // free blocks of 4096 bytes equal 536,870,912 bytes, which is 0.5 GB and counts as
            // low.
            val storageOk = availableGb > 0.5
            // String.format uses the default locale, so the decimal separator can be a comma, as
            // in "1,5 GB disponible".
            checks.add(Check("Almacenamiento", storageOk, String.format("%.1f GB disponible", availableGb)))
            if (!storageOk) {
                issues.add(Issue(
                    severity = Severity.WARNING,
                    area = "Almacenamiento",
                    description = "Poco espacio disponible (${String.format("%.1f", availableGb)} GB)",
                    solution = "Libera espacio eliminando archivos innecesarios"
                ))
            }

            // 5. Batería
            val batteryManager = appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // BATTERY_PROPERTY_CAPACITY reports the remaining charge as a percentage.
            val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // The threshold is strict: 21% passes and exactly 20% raises a warning.
            val batteryOk = batteryLevel > 20
            checks.add(Check("Batería", batteryOk, "$batteryLevel%"))
            if (!batteryOk) {
                issues.add(Issue(
                    severity = Severity.WARNING,
                    area = "Batería",
                    description = "Batería baja ($batteryLevel%)",
                    solution = "Conecta el dispositivo al cargador"
                ))
            }

            // 6. Facturación electrónica (si Argentina)
            if (localPOS.pais == "Argentina") {
                // Both values must be present. The CUIT must be non-null and non-empty, and a null
                // point-of-sale id is treated as 0, so it fails. This check runs only when the
                // country is exactly "Argentina".
                val fiscalConfigured = localPOS.cuit?.isNotEmpty() == true && (localPOS.idPV ?: 0) > 0
                checks.add(Check("Facturación electrónica", fiscalConfigured, if (fiscalConfigured) "Configurada" else "Incompleta"))
                if (!fiscalConfigured) {
                    issues.add(Issue(
                        severity = Severity.CRITICAL,
                        area = "Facturación",
                        description = "Configuración fiscal incompleta",
                        solution = "Verifica CUIT y punto de venta en la configuración"
                    ))
                }
            }

            // 7. Errores recientes de sincro
            if (localPOS.ultimoErrorDeSincro?.isNotEmpty() == true) {
                issues.add(Issue(
                    severity = Severity.WARNING,
                    area = "Sincronización",
                    description = "Error reciente: ${localPOS.ultimoErrorDeSincro}",
                    solution = "Intenta sincronizar nuevamente"
                ))
            }

            // Generar reporte
            val report = buildString {
                appendLine("🔍 Diagnóstico del Sistema")
                // A 30-character line separates the title from the body.
                appendLine("═".repeat(30))
                appendLine()

                // Estado general
                appendLine("Estado general:")
                // Rows are printed in the order the checks were added above, which fixes the order
                // of the status section.
                checks.forEach { check ->
                    val icon = if (check.ok) "✅" else "❌"
                    appendLine("$icon ${check.name}: ${check.status}")
                }
                appendLine()

                // The "no problems" message depends only on issues, so a failed check that adds no
                // issue would not prevent it.
                if (issues.isEmpty()) {
                    appendLine("✅ No se detectaron problemas")
                    appendLine()
                    appendLine("El sistema está funcionando correctamente.")
                } else {
                    appendLine("⚠️ Problemas detectados (${issues.size}):")
                    appendLine()

                    // sortedByDescending compares enum ordinals, so CRITICAL entries come first,
                    // then WARNING, then INFO. Items with equal severity keep the order they were
                    // detected in, because the sort is stable.
                    issues.sortedByDescending { it.severity }.forEach { issue ->
                        val icon = when (issue.severity) {
                            Severity.CRITICAL -> "🔴"
                            Severity.WARNING -> "🟡"
                            Severity.INFO -> "🔵"
                        }
                        appendLine("$icon [${issue.area}] ${issue.description}")
                        appendLine("   💡 ${issue.solution}")
                        appendLine()
                    }
                }
            }

            // These counts go only into the metadata; the report itself shows just the total.
            val criticalCount = issues.count { it.severity == Severity.CRITICAL }
            val warningCount = issues.count { it.severity == Severity.WARNING }

            // The result is a success whenever the checks ran, even if critical issues were found;
            // problems are reported through the message and the counts.
            ToolResult.success(
                message = report,
                metadata = mapOf(
                    "issues_count" to issues.size,
                    "critical_count" to criticalCount,
                    "warning_count" to warningCount
                )
            )

        } catch (e: Exception) {
            // The stack trace goes to the log, and only the exception message is passed back to
            // the caller.
            Log.e(TAG, "Error en runFullDiagnostic", e)
            ToolResult.error("INTERNAL_ERROR", "Error en diagnóstico: ${e.message}")
        }
    }

    // =========================================================================
    // DIAGNÓSTICOS ESPECÍFICOS
    // =========================================================================

    /**
     * Diagnóstico de impresora.
     */
    private suspend fun diagnosePrinter(): ToolResult = withContext(Dispatchers.IO) {
        // Failures in preference reads, the socket probe or report building all end in this
        // method's catch block.
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val issues = mutableListOf<String>()
            val suggestions = mutableListOf<String>()

            // With no printers the method returns right away and reports configured=false;
            // everything after this point can assume the list is non-empty.
            if (localPOS.impresoras.isEmpty()) {
                return@withContext ToolResult.success(
                    message = buildString {
                        appendLine("🖨️ Diagnóstico de Impresora")
                        appendLine()
                        appendLine("❌ No hay impresora configurada")
                        appendLine()
                        appendLine("Para configurar una impresora:")
                        appendLine("1. Ve a Configuración > Impresoras")
                        appendLine("2. Selecciona el tipo de impresora (WiFi, Bluetooth, USB)")
                        appendLine("3. Sigue las instrucciones para conectarla")
                    },
                    metadata = mapOf("configured" to false)
                )
            }

            // Obtener la impresora configurada
            val mainPrinterId = PreferenceManager.getDefaultSharedPreferences(appContext).getString("printer", "") ?: ""
            // Printer selection works as in the full diagnostic, but an unmatched stored id falls
            // back to the first printer object itself instead of just its name.
            val printerConfig = if (mainPrinterId.isNotEmpty()) {
                localPOS.impresoras.find { it.id == mainPrinterId }
            } else {
                localPOS.impresoras.firstOrNull()
            } ?: localPOS.impresoras.first()

            val report = buildString {
                appendLine("🖨️ Diagnóstico de Impresora")
                appendLine()
                appendLine("Impresora: ${printerConfig.sNombre}")
                appendLine("Conexión: ${printerConfig.sConexion}")

                // The connection type is matched in lowercase against fixed labels. An
                // unrecognised type prints no extra details and adds no suggestions, so the report
                // ends after the name and connection lines.
                when (printerConfig.sConexion.lowercase()) {
                    "wifi" -> {
                        appendLine("IP: ${printerConfig.sWIFI}")
                        appendLine()

                        // Tries TCP port 9100, the usual raw-printing port, on the configured IP
                        // for up to 5 seconds. Only WiFi printers are probed over the network.
                        val canReach = testReachable(printerConfig.sWIFI, 9100, 5000)
                        // Reaching the port proves only that the network path works, so the
                        // suggestions then cover paper and the printer itself.
                        if (canReach) {
                            appendLine("✅ Impresora accesible en la red")
                            appendLine()
                            appendLine("Si no imprime, posibles causas:")
                            suggestions.add("Verifica que tenga papel")
                            suggestions.add("Reinicia la impresora")
                            suggestions.add("Imprime una página de prueba")
                        } else {
                            appendLine("❌ No se puede conectar a ${printerConfig.sWIFI}:9100")
                            appendLine()
                            appendLine("Posibles causas y soluciones:")
                            issues.add("No se puede conectar a la impresora")
                            suggestions.add("Verifica que la impresora esté encendida")
                            suggestions.add("Verifica que esté conectada a la misma red WiFi")
                            suggestions.add("Reinicia la impresora")
                            suggestions.add("Verifica que la IP ${printerConfig.sWIFI} sea correcta")
                        }
                    }

                    "bluetooth" -> {
                        appendLine("MAC: ${printerConfig.sBluetooth}")
                        appendLine()
                        appendLine("Para impresoras Bluetooth:")
                        suggestions.add("Verifica que el Bluetooth esté activado")
                        suggestions.add("Verifica que la impresora esté encendida y en modo pairing")
                        suggestions.add("Reconecta el dispositivo desde configuración de Bluetooth")
                    }

                    "usb" -> {
                        appendLine("Dispositivo: ${printerConfig.sUSB}")
                        appendLine()
                        appendLine("Para impresoras USB:")
                        suggestions.add("Verifica que el cable esté bien conectado")
                        suggestions.add("Desconecta y vuelve a conectar el cable")
                        suggestions.add("Acepta el permiso USB cuando aparezca")
                    }

                    "interna", "default clover printer" -> {
                        // Both internal labels are valid only on Clover hardware; on other devices
                        // this is reported as a configuration problem and counted as an issue.
                        val isClover = Globales.esClover()
                        if (isClover) {
                            appendLine("✅ Impresora Clover integrada")
                            suggestions.add("Verifica que tenga papel")
                            suggestions.add("Reinicia el dispositivo si persiste el problema")
                        } else {
                            appendLine("❌ Esta impresora solo funciona en dispositivos Clover")
                            issues.add("Impresora Clover configurada en dispositivo no-Clover")
                        }
                    }
                }

                // Bluetooth and USB add suggestions but never issues, so issues_count stays 0 for
                // them.
                if (suggestions.isNotEmpty()) {
                    appendLine()
                    appendLine("💡 Sugerencias:")
                    suggestions.forEach { suggestion ->
                        appendLine("• $suggestion")
                    }
                }
            }

            // issues_count can be nonzero only for a failed WiFi probe or a Clover printer
            // configured on a non-Clover device.
            ToolResult.success(
                message = report,
                metadata = mapOf(
                    "printer_name" to printerConfig.sNombre,
                    "connection_type" to printerConfig.sConexion,
                    "issues_count" to issues.size
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en diagnosePrinter", e)
            ToolResult.error("INTERNAL_ERROR", "Error en diagnóstico: ${e.message}")
        }
    }

    /**
     * Diagnóstico de sincronización.
     */
    private suspend fun diagnoseSync(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            val issues = mutableListOf<String>()

            val report = buildString {
                appendLine("🔄 Diagnóstico de Sincronización")
                appendLine()

                // 1. Conectividad
                val hasInternet = checkInternet()
                val hasInternetIcon = if (hasInternet) "✅" else "❌"
                val hasInternetLabel = if (hasInternet) "Conectado" else "Sin conexión"
                // Each line pairs an icon with a label taken from the same boolean, so the two
                // cannot disagree.
                appendLine("$hasInternetIcon Internet: $hasInternetLabel")
                if (!hasInternet) {
                    issues.add("Sin conexión a internet")
                }

                // 2. Estado de sincronización
                val syncEnabled = localPOS.sincronizar
                val syncIcon = if (syncEnabled) "✅" else "⚪"
                val syncLabel = if (syncEnabled) "Activada" else "Desactivada"
                appendLine("$syncIcon Sincronización: $syncLabel")
                // Sync being turned off in settings is counted as a problem like any other.
                if (!syncEnabled) {
                    issues.add("Sincronización desactivada")
                }

                // 3. Última sincronización
                val lastSync = localPOS.ultimaSincronizacion
                // Without a timestamp the report says the device never synced and skips the age
                // calculation.
                if (lastSync != null) {
                    val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                    // Whole hours by integer division, e.g. 47 hours 59 minutes becomes 47.
                    val hoursAgo = (Date().time - lastSync.time) / (60 * 60 * 1000)
                    // The icon is ✅ only below 24 whole hours.
                    val lastSyncIcon = if (hoursAgo < 24) "✅" else "⚠️"
                    appendLine("$lastSyncIcon Última sincro: ${formatter.format(lastSync)} (hace $hoursAgo horas)")
                    // The issue requires strictly more than 24 hours, so an age of exactly 24
                    // shows ⚠️ without being counted.
                    if (hoursAgo > 24) {
                        issues.add("Última sincronización hace más de 24 horas")
                    }
                } else {
                    appendLine("❌ Nunca se sincronizó")
                    issues.add("Nunca se ha sincronizado")
                }

                // 4. Intervalo configurado
                val intervalMinutes = localPOS.segundosEntreSincro / 60
                // The interval is stored in seconds and shown in whole minutes by integer
                // division, e.g. 90 seconds shows as 1 minute.
                appendLine("⏱️ Intervalo: cada $intervalMinutes minutos")

                // 5. Probar conexión al servidor
                appendLine()
                appendLine("Probando servidor...")
                // Probes the sync server host on HTTPS port 443 with a 5 second limit; the line
                // reports reachability only.
                val serverOk = testReachable("api.vendor.example", 443, 5000)
                val serverIcon = if (serverOk) "✅" else "❌"
                val serverLabel = if (serverOk) "Accesible" else "No responde"
                appendLine("$serverIcon Servidor POSBerry: $serverLabel")
                // A server failure counts as an issue only when the device has internet, so a
                // disconnected device is not blamed on the server as well.
                if (!serverOk && hasInternet) {
                    issues.add("Servidor no responde (puede estar en mantenimiento)")
                }

                // 6. Errores recientes
                if (localPOS.ultimoErrorDeSincro?.isNotEmpty() == true) {
                    appendLine()
                    appendLine("⚠️ Último error:")
                    appendLine("   ${localPOS.ultimoErrorDeSincro}")
                    issues.add("Error reciente: ${localPOS.ultimoErrorDeSincro}")
                }

                appendLine()
                // The detailed problem list is printed before the suggestions, and each suggestion
                // uses the same condition as its matching issue.
                if (issues.isNotEmpty()) {
                    appendLine("❌ Problemas detectados:")
                    issues.forEach { appendLine("• $it") }
                    appendLine()
                    appendLine("💡 Soluciones sugeridas:")
                    if (!hasInternet) appendLine("• Verifica tu conexión WiFi o datos móviles")
                    if (!syncEnabled) appendLine("• Activa la sincronización en Configuración")
                    if (!serverOk && hasInternet) appendLine("• El servidor puede estar en mantenimiento, intenta más tarde")
                    // The manual-sync suggestion is always printed when any problem exists.
                    appendLine("• Intenta forzar una sincronización manual")
                } else {
                    appendLine("✅ Todo parece estar bien")
                    appendLine("La sincronización debería funcionar normalmente.")
                }
            }

            // has_internet is computed by a fresh checkInternet call when the result is built.
            ToolResult.success(
                message = report,
                metadata = mapOf(
                    "issues_count" to issues.size,
                    "sync_enabled" to localPOS.sincronizar,
                    "has_internet" to checkInternet()
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en diagnoseSync", e)
            ToolResult.error("INTERNAL_ERROR", "Error en diagnóstico: ${e.message}")
        }
    }

    /**
     * Diagnóstico de problemas con pagos.
     */
    private suspend fun diagnosePayment(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            // The payment options below are read only from boolean preferences, and each defaults
            // to false when the key is missing.
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)

            val report = buildString {
                appendLine("💳 Diagnóstico de Pagos")
                appendLine()

                // 1. Determinar procesador de pago
                val isClover = Globales.esClover()
                // Clover detection controls both the card-payment line here and the extra
                // merchant-account tip at the end.
                appendLine("Dispositivo Clover: ${if (isClover) "Sí" else "No"}")
                if (isClover) {
                    appendLine("✅ Pagos con tarjeta disponibles via Clover")
                }

                // 2. MercadoPago
                val mpEnabled = prefs.getBoolean("mercadopago_enabled", false)
                // A blank line separates the Clover section from the preference-based processors.
                appendLine()
                appendLine("MercadoPago: ${if (mpEnabled) "Configurado" else "No configurado"}")
                if (mpEnabled) {
                    appendLine("✅ Pagos con MercadoPago disponibles")
                }

                // 3. QR/Bind
                val qrEnabled = prefs.getBoolean("qr_bind_enabled", false)
                // QR/Bind and Cashless are only listed as configured or not, and they add no
                // follow-up messages.
                appendLine("QR/Bind: ${if (qrEnabled) "Configurado" else "No configurado"}")

                // 4. Cashless
                val cashlessEnabled = prefs.getBoolean("cashless_enabled", false)
                appendLine("Cashless: ${if (cashlessEnabled) "Configurado" else "No configurado"}")

                // 5. Verificar conexión a internet
                appendLine()
                // Connectivity is checked even when no processor is enabled; without it, a fixed
                // list of offline consequences is printed.
                val hasInternet = checkInternet()
                val internetIcon = if (hasInternet) "✅" else "❌"
                appendLine("$internetIcon Conectividad: ${if (hasInternet) "OK" else "Sin internet"}")
                // This method collects no issue list and always returns success with the same
                // generic advice.
                if (!hasInternet) {
                    appendLine()
                    appendLine("⚠️ Sin internet, algunos métodos de pago pueden no funcionar:")
                    appendLine("• MercadoPago requiere internet")
                    appendLine("• QR requiere internet para validar")
                    appendLine("• Clover puede funcionar offline temporalmente")
                }

                // 6. Sugerencias
                appendLine()
                appendLine("💡 Si tienes problemas para cobrar:")
                appendLine("• Verifica la conexión a internet")
                appendLine("• Reinicia la app si el pago se queda cargando")
                appendLine("• Verifica que el procesador de pago esté bien configurado")
                if (isClover) {
                    appendLine("• En Clover, verifica que la cuenta merchant esté activa")
                }
            }

            // Both metadata values are evaluated again here instead of reusing the values computed
            // inside the report.
            ToolResult.success(
                message = report,
                metadata = mapOf(
                    "is_clover" to Globales.esClover(),
                    "has_internet" to checkInternet()
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en diagnosePayment", e)
            ToolResult.error("INTERNAL_ERROR", "Error en diagnóstico: ${e.message}")
        }
    }

    /**
     * Diagnóstico de rendimiento.
     */
    private suspend fun diagnosePerformance(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // Only low memory, less than 0.5 GB storage, a database over 500 MB and battery below
            // 15% become issues; every other reading just picks an icon.
            val issues = mutableListOf<String>()

            // 1. Memoria RAM
            val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memInfo)
            // Both memory figures are whole megabytes from integer division.
            val availableMb = memInfo.availMem / (1024 * 1024)
            val totalMb = memInfo.totalMem / (1024 * 1024)
            // Used share of RAM, e.g. total 4096 MB and available 1024 MB gives 3072 / 4096 * 100
            // = 75%.
            val usedPercent = ((totalMb - availableMb).toDouble() / totalMb * 100).toInt()

            // 2. Almacenamiento
            val stat = StatFs(Environment.getDataDirectory().path)
            val availableGb = stat.availableBlocksLong * stat.blockSizeLong / (1024.0 * 1024.0 * 1024.0)
            val totalGb = stat.blockCountLong * stat.blockSizeLong / (1024.0 * 1024.0 * 1024.0)
            // Storage share used, e.g. 64 GB total and 16 GB free gives 75%; toInt truncates
            // instead of rounding.
            val storageUsedPercent = ((totalGb - availableGb) / totalGb * 100).toInt()

            // 3. Base de datos
            val dbFile = appContext.getDatabasePath("POSBerry.db")
            // The database file is looked up by name in the app's database directory; a missing
            // file counts as 0 MB instead of failing.
            val dbSizeMb = if (dbFile.exists()) dbFile.length() / (1024.0 * 1024.0) else 0.0

            // 4. Batería
            val batteryManager = appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // Battery charge as a percentage.
            val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

            val report = buildString {
                appendLine("⚡ Diagnóstico de Rendimiento")
                appendLine()

                // Memoria
                val memIcon = when {
                    // The order of the branches matters: the system low-memory flag wins, and the
                    // 80% usage level only picks the yellow icon without adding an issue.
                    memInfo.lowMemory -> "🔴"
                    usedPercent > 80 -> "🟡"
                    else -> "🟢"
                }
                appendLine("$memIcon Memoria RAM: ${availableMb}MB libre de ${totalMb}MB (${usedPercent}% usado)")
                if (memInfo.lowMemory) {
                    issues.add("Memoria RAM muy baja")
                }

                // Almacenamiento
                val storageIcon = when {
                    // Below 0.5 GB is red and an issue; from 0.5 up to but not including 1.0 GB is
                    // yellow only.
                    availableGb < 0.5 -> "🔴"
                    availableGb < 1.0 -> "🟡"
                    else -> "🟢"
                }
                appendLine("$storageIcon Almacenamiento: ${String.format("%.1f", availableGb)}GB libre (${storageUsedPercent}% usado)")
                if (availableGb < 0.5) {
                    issues.add("Almacenamiento casi lleno")
                }

                // Base de datos
                val dbIcon = if (dbSizeMb > 500) "🟡" else "🟢"
                // The database shows yellow above 500 MB, for example 612.3 MB, and that also adds
                // an issue.
                appendLine("$dbIcon Base de datos: ${String.format("%.1f", dbSizeMb)}MB")
                if (dbSizeMb > 500) {
                    issues.add("Base de datos muy grande")
                }

                // Batería
                val batIcon = when {
                    // The levels are red below 15% and yellow below 30%, so 20% shows yellow
                    // without an issue, unlike the full diagnostic, which warns at 20%.
                    batteryLevel < 15 -> "🔴"
                    batteryLevel < 30 -> "🟡"
                    else -> "🟢"
                }
                appendLine("$batIcon Batería: $batteryLevel%")
                if (batteryLevel < 15) {
                    issues.add("Batería muy baja")
                }

                appendLine()
                // When nothing was flagged, the report ends with the all-clear message.
                if (issues.isEmpty()) {
                    appendLine("✅ Rendimiento óptimo")
                    appendLine("El sistema tiene recursos suficientes.")
                } else {
                    appendLine("⚠️ Problemas de rendimiento:")
                    issues.forEach { appendLine("• $it") }
                    appendLine()
                    appendLine("💡 Recomendaciones:")
                    // Each recommendation block repeats the condition of its issue so the advice
                    // matches the listed problems.
                    if (memInfo.lowMemory) {
                        appendLine("• Cierra otras aplicaciones para liberar memoria")
                        appendLine("• Reinicia el dispositivo")
                    }
                    if (availableGb < 0.5) {
                        appendLine("• Elimina fotos, videos o apps que no uses")
                        appendLine("• Limpia la caché de aplicaciones")
                    }
                    if (dbSizeMb > 500) {
                        appendLine("• La base de datos es grande, considera limpiar datos antiguos")
                    }
                    if (batteryLevel < 15) {
                        appendLine("• Conecta el dispositivo al cargador")
                    }
                }
            }

            // The metadata carries the raw readings, so storage and database size are unrounded
            // doubles, unlike the one-decimal figures in the report.
            ToolResult.success(
                message = report,
                metadata = mapOf(
                    "memory_available_mb" to availableMb,
                    "storage_available_gb" to availableGb,
                    "db_size_mb" to dbSizeMb,
                    "battery_level" to batteryLevel,
                    "issues_count" to issues.size
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en diagnosePerformance", e)
            ToolResult.error("INTERNAL_ERROR", "Error en diagnóstico: ${e.message}")
        }
    }

    /**
     * Diagnóstico de facturación electrónica.
     */
    private suspend fun diagnoseFiscal(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)

            // Verificar si el país requiere facturación electrónica
            val requiresFiscal = when (localPOS.pais) {
                "Argentina" -> true
                "Mexico" -> true
                "Panama" -> true // DGI
                else -> false
            }

            // Countries other than Argentina, Mexico and Panama get an early success with
            // applicable=false and no checks.
            if (!requiresFiscal) {
                return@withContext ToolResult.success(
                    message = buildString {
                        appendLine("📄 Diagnóstico de Facturación")
                        appendLine()
                        appendLine("País configurado: ${localPOS.pais}")
                        appendLine()
                        appendLine("La facturación electrónica no está habilitada para este país,")
                        appendLine("o no se requiere integración con servicios fiscales.")
                    },
                    metadata = mapOf("applicable" to false)
                )
            }

            // Only the Argentina branch adds issues, so Mexico and Panama always end with the OK
            // message.
            val issues = mutableListOf<String>()

            val report = buildString {
                appendLine("📄 Diagnóstico de Facturación Electrónica")
                appendLine()
                appendLine("País: ${localPOS.pais}")

                // The country decides which checks run; a country without its own branch here
                // would print only the header.
                when (localPOS.pais) {
                    "Argentina" -> {
                        // CUIT
                        val cuitOk = localPOS.cuit?.isNotEmpty() == true
                        // The CUIT passes when it is non-null and non-empty, and the value is
                        // printed as stored.
                        val cuitIcon = if (cuitOk) "✅" else "❌"
                        appendLine("$cuitIcon CUIT: ${if (cuitOk) localPOS.cuit else "No configurado"}")
                        if (!cuitOk) issues.add("CUIT no configurado")

                        // Punto de venta
                        val pvOk = (localPOS.idPV ?: 0) > 0
                        // A null point-of-sale id counts as 0 and fails; the id is printed only
                        // when it is positive.
                        val pvIcon = if (pvOk) "✅" else "❌"
                        appendLine("$pvIcon Punto de venta: ${if (pvOk) localPOS.idPV.toString() else "No configurado"}")
                        if (!pvOk) issues.add("Punto de venta no configurado")

                        // Modo CAEA
                        val caeaMode = localPOS.modoCAEA
                        // This line only reports the CAEA/CAE mode and does not affect the issue
                        // list.
                        appendLine("📋 Modo: ${if (caeaMode) "CAEA (autorización anticipada)" else "CAE (autorización en línea)"}")

                        // Ambiente
                        val produccion = localPOS.bFEEnProduccion
                        // This line only reports the production or testing environment and does
                        // not affect the issue list.
                        appendLine("🌐 Ambiente: ${if (produccion) "Producción" else "Homologación (testing)"}")

                        // Probar conexión a AFIP
                        appendLine()
                        appendLine("Probando conexión a AFIP...")
                        // A TCP connection on port 443 to the AFIP host, with a 5 second limit, is
                        // the only network probe in the fiscal diagnostic.
                        val afipOk = testReachable("servicios1.afip.gov.ar", 443, 5000)
                        val afipIcon = if (afipOk) "✅" else "❌"
                        appendLine("$afipIcon Servidor AFIP: ${if (afipOk) "Accesible" else "No responde"}")
                        if (!afipOk) issues.add("No se puede conectar a AFIP")
                    }

                    "Mexico" -> {
                        // The Mexico and Panama branches print a fixed line and check nothing.
                        appendLine("Integración con SAT configurada")
                    }

                    "Panama" -> {
                        appendLine("Integración con DGI configurada")
                    }
                }

                appendLine()
                if (issues.isEmpty()) {
                    appendLine("✅ Facturación electrónica OK")
                    appendLine("La configuración parece correcta.")
                } else {
                    appendLine("❌ Problemas detectados:")
                    issues.forEach { appendLine("• $it") }
                    appendLine()
                    appendLine("💡 Sugerencias:")
                    // Suggestions are chosen by substring matching on the issue texts, so "CUIT",
                    // "Punto de venta" and "AFIP" must stay in the issue messages above for their
                    // advice to appear.
                    issues.forEach { issue ->
                        when {
                            "CUIT" in issue -> appendLine("• Configura el CUIT en Configuración > Datos de la empresa")
                            "Punto de venta" in issue -> appendLine("• Configura el punto de venta desde el panel web")
                            "AFIP" in issue -> appendLine("• Verifica tu conexión a internet o intenta más tarde")
                        }
                    }
                }
            }

            // Success is returned even when problems were found; issues_count is how callers can
            // tell.
            ToolResult.success(
                message = report,
                metadata = mapOf(
                    "country" to (localPOS.pais ?: ""),
                    "issues_count" to issues.size
                )
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error en diagnoseFiscal", e)
            ToolResult.error("INTERNAL_ERROR", "Error en diagnóstico: ${e.message}")
        }
    }

    // =========================================================================
    // UTILIDADES
    // =========================================================================

    private fun checkInternet(): Boolean {
        // A missing active network or missing capabilities both mean no internet.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Both capabilities are required, so a network that is connected but not validated by the
        // system, such as one behind a captive portal, counts as offline.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Intenta abrir una conexión TCP al host/puerto; false si falla o se agota el tiempo.
     */
    private suspend fun testReachable(host: String, port: Int, timeoutMs: Int): Boolean {
        // Returns true only if a TCP connection can be opened; a timeout result of null is turned
        // into false by the elvis operator.
        return withTimeoutOrNull(timeoutMs.toLong()) {
            try {
                // use closes the socket whether the connect succeeds or throws, so no connection
                // stays open after the probe.
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(host, port), timeoutMs)
                    true
                }
            } catch (e: Exception) {
                // Any failure, such as an unresolvable host, a refused connection or a connect
                // timeout, is reported as unreachable instead of propagating.
                false
            }
        } ?: false
    }

    // =========================================================================
    // DATA CLASSES
    // =========================================================================

    private data class Check(
        val name: String,
        val ok: Boolean,
        val status: String
    )

    /**
     * A problem in the full diagnostic: the affected area and the description are printed on one
     * line, with the solution on the line below it.
     */
    internal data class Issue(
        val severity: Severity,
        val area: String,
        val description: String,
        val solution: String
    )

    /**
     * The order of the constants is the sort order of the full report: later constants rank as
     * more severe and are listed first.
     */
    internal enum class Severity {
        INFO, WARNING, CRITICAL
    }
}
