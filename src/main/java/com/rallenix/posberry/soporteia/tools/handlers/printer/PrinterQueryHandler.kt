/*
 * Answers printer questions from the support assistant by turning a query word into a ToolResult
 * that holds a readable Spanish message plus structured data or metadata. handle dispatches to one
 * of four builders. Printers come from LocalPOS.impresoras, and the default printer id and global
 * print mode come from the default shared preferences keys "printer" and "print".
 * getDefaultPrinter checks the print mode first and then delegates to getPrinterStatus. The helper
 * functions format a printer's connection from whichever connection field is non-empty.
 */
package com.rallenix.posberry.soporteia.tools.handlers.printer

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

/**
 * Handler de consultas para el dominio Printer.
 *
 * Capacidades:
 * - printer.list: Lista todas las impresoras
 * - printer.status: Obtiene el estado de una impresora
 * - printer.default: Obtiene la impresora predeterminada y su estado
 * - printer.spooler: Obtiene información del spooler de impresión
 */
class PrinterQueryHandler(context: Context) : BaseQueryHandler(context) {

    companion object {
        private const val TAG = "PrinterQueryHandler"
    }

    /**
     * The domain string is also used as each capability's category and appears in the not-found
     * message for unknown queries.
     */
    override val domain = "printer"

    /**
     * handle matches bare query words such as "status", not these full capability names.
     * printer.status is the only entry that declares a parameter, and that parameter is optional.
     */
    override val capabilities = listOf(
        Capability(
            name = "printer.list",
            description = "Lista todas las impresoras configuradas en el sistema",
            category = domain,
            examples = listOf(
                "¿Qué impresoras tengo?",
                "Lista las impresoras"
            )
        ),
        Capability(
            name = "printer.status",
            description = "Obtiene el estado de una impresora específica o la predeterminada",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    name = "printer_id",
                    type = ParamType.STRING,
                    required = false,
                    description = "ID de la impresora (opcional, usa predeterminada si no se especifica)"
                )
            ),
            examples = listOf(
                "¿Cuál es el estado de la impresora?",
                "Estado de la impresora WiFi"
            )
        ),
        Capability(
            name = "printer.default",
            description = "Obtiene información detallada de la impresora predeterminada",
            category = domain,
            examples = listOf(
                "¿Cuál es mi impresora predeterminada?"
            )
        ),
        Capability(
            name = "printer.spooler",
            description = "Muestra los trabajos pendientes en la cola de impresión",
            category = domain,
            examples = listOf(
                "¿Hay trabajos pendientes de imprimir?",
                "Cola de impresión"
            )
        )
    )

    override suspend fun handle(
        query: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {

        Log.d(TAG, "[${context.requestId}] PrinterQuery: $query")

        // An unrecognised query returns a notFound result instead of throwing. An empty printer_id
        // makes getPrinterStatus fall back to the default printer.
        return when (query) {
            "list" -> listPrinters()
            "status" -> getPrinterStatus(getString(params, "printer_id"))
            "default" -> getDefaultPrinter()
            "spooler" -> getSpoolerStatus()
            else -> ToolResult.notFound("Query '$query' en dominio $domain")
        }
    }

    /**
     * Lista todas las impresoras configuradas.
     */
    private fun listPrinters(): ToolResult {
        val localPOS = LocalPOS.getLocalPOS(appContext)
        val printers = localPOS.impresoras

        // This returns early with a success result and a count of 0, so an empty list is not
        // treated as an error.
        if (printers.isEmpty()) {
            return ToolResult.success(
                message = "No hay impresoras configuradas en el sistema.",
                metadata = mapOf("count" to 0)
            )
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        // A missing or null preference becomes "", and no printer id is compared equal to it
        // unless a printer's id is itself empty.
        val defaultPrinterId = prefs.getString("printer", "") ?: ""

        val printerInfoList = printers.mapIndexed { index, printer ->
            val isDefault = printer.id == defaultPrinterId
            buildString {
                // The visible numbering is 1-based, so index 0 is shown as "1. ".
                append("${index + 1}. ${printer.sNombre}")
                if (isDefault) append(" (predeterminada)")
                append("\n   Tipo: ${getConnectionType(printer)}")
                append(", Papel: ${printer.sPapel}")
                // The extra indented line is added only when some connection field is set;
                // otherwise the entry has two lines.
                getConnectionDetail(printer)?.let {
                    append("\n   $it")
                }
            }
        }

        val response = buildString {
            appendLine("Impresoras configuradas (${printers.size}):")
            appendLine()
            // Entries are separated by a blank line, after a header that contains the total count.
            append(printerInfoList.joinToString("\n\n"))
        }

        return ToolResult.success(
            message = response,
            data = printers.map { mapOf("id" to it.id, "name" to it.sNombre, "type" to getConnectionType(it)) },
            metadata = mapOf(
                "count" to printers.size,
                "default_id" to defaultPrinterId
            )
        )
    }

    /**
     * Obtiene el estado de una impresora específica.
     */
    private fun getPrinterStatus(printerId: String): ToolResult {
        val localPOS = LocalPOS.getLocalPOS(appContext)
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)

        // Sin ID explícito se usa la impresora predeterminada
        val targetId = printerId.ifEmpty { prefs.getString("printer", "") ?: "" }

        // This is reached only when no id was passed and no default is stored.
        if (targetId.isEmpty()) {
            return ToolResult.notConfigured("Impresora predeterminada")
        }

        // find returns the first printer with a matching id, so if ids repeat, any later
        // duplicates are never reported.
        val printer = localPOS.impresoras.find { it.id == targetId }

        if (printer == null) {
            return ToolResult.notFound("Impresora con ID '$targetId'")
        }

        // Modo de impresión configurado
        val printMode = prefs.getString("print", "no_print") ?: "no_print"

        val response = buildString {
            appendLine("Impresora: ${printer.sNombre}")
            appendLine("Conexión: ${getConnectionType(printer)}")
            getConnectionDetail(printer)?.let { appendLine(it) }
            appendLine("Papel: ${printer.sPapel}")
            appendLine("Modo impresión: ${getPrintModeName(printMode)}")
            appendLine()
            appendLine("Opciones:")
            appendLine("  - Logo: ${if (printer.bPrintLogo) "Sí" else "No"}")
            appendLine("  - Abrir cajón: ${if (printer.bAbrirCajonDeDinero) "Sí" else "No"}")
            appendLine("  - QR como imagen: ${if (printer.bUseImageQR) "Sí" else "No"}")
        }

        // Unlike listPrinters, data here is the whole ImpresoraConfig object.
        return ToolResult.success(
            message = response,
            data = printer,
            metadata = mapOf(
                "connection_type" to getConnectionType(printer)
            )
        )
    }

    /**
     * Obtiene la impresora predeterminada.
     */
    private fun getDefaultPrinter(): ToolResult {
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        val printMode = prefs.getString("print", "no_print") ?: "no_print"

        // A missing "print" preference counts as disabled. In that case this returns success
        // without looking up any printer, whereas getPrinterStatus never checks the mode.
        if (printMode == "no_print") {
            return ToolResult.success(
                message = "La impresión está desactivada. No hay impresora predeterminada activa.",
                metadata = mapOf("print_mode" to "disabled")
            )
        }

        val defaultPrinterId = prefs.getString("printer", "") ?: ""

        // Checking here means getPrinterStatus always receives a non-empty id from this path, so
        // its own fallback to the preference is not used.
        if (defaultPrinterId.isEmpty()) {
            return ToolResult.notConfigured("Impresora predeterminada")
        }

        return getPrinterStatus(defaultPrinterId)
    }

    /**
     * Obtiene información del spooler de impresión.
     */
    private fun getSpoolerStatus(): ToolResult {
        // POSBerry envía trabajos directamente, sin cola intermedia
        val response = "POSBerry envía los trabajos directamente a las impresoras sin cola intermedia. " +
                "Si un trabajo falla, se notifica inmediatamente."

        // The result is a fixed message and does not read any queue or printer state.
        return ToolResult.success(
            message = response,
            metadata = mapOf(
                "spooler_type" to "direct"
            )
        )
    }

    // ============ Helpers ============

    private fun getConnectionType(imp: ImpresoraConfig): String {
        // The order of checks sets priority: an explicit sConexion value wins and is shown with
        // its first letter capitalised, so "wifi" becomes "Wifi". After that, Bluetooth, USB,
        // Clover and WiFi are checked in that order.
        return when {
            imp.sConexion.isNotEmpty() -> imp.sConexion.replaceFirstChar { it.uppercase() }
            imp.sBluetooth.isNotEmpty() -> "Bluetooth"
            imp.sUSB.isNotEmpty() -> "USB"
            imp.sClover.isNotEmpty() -> "Clover (Interna)"
            imp.sWIFI.isNotEmpty() -> "WiFi/Red"
            else -> "Desconocida"
        }
    }

    private fun getConnectionDetail(imp: ImpresoraConfig): String? {
        // This checks fields in its own order, starting with WiFi, and returns null when no field
        // is set so that callers skip the detail line.
        return when {
            imp.sWIFI.isNotEmpty() -> "IP: ${imp.sWIFI}"
            imp.sBluetooth.isNotEmpty() -> "MAC: ${imp.sBluetooth}"
            imp.sUSB.isNotEmpty() -> "USB: ${imp.sUSB}"
            // Only the first 12 characters are shown, and "..." is always appended, even when the
            // UUID is shorter than that.
            imp.sClover.isNotEmpty() -> "Clover UUID: ${imp.sClover.take(12)}..."
            else -> null
        }
    }

    /**
     * Mode values not listed here are shown exactly as stored.
     */
    private fun getPrintModeName(mode: String): String {
        return when (mode) {
            "no_print" -> "Desactivado"
            "pregunta" -> "Pregunta antes de imprimir"
            "normal" -> "Automático (siempre imprime)"
            else -> mode
        }
    }
}
