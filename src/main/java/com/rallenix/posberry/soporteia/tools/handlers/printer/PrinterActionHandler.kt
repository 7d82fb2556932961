/*
 * Carries out the assistant's printer actions: a test print and opening the cash drawer, each
 * aimed at a printer chosen by an explicit ID or by the "printer" default preference. handle
 * dispatches on the action string, and testPrint and openDrawer each resolve the printer from
 * LocalPOS.impresoras, then pick a transport from that printer's type and connection fields. Test
 * prints go through the Clover SDK, raw ESC/POS over TCP, Bluetooth or USB, or the PrinterHelper
 * SDK over USB, while the drawer command goes only over TCP or Bluetooth. Device work runs on
 * Dispatchers.IO and reports failures as a ToolResult instead of throwing.
 */
package com.rallenix.posberry.soporteia.tools.handlers.printer

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v1.printer.job.TextPrintJob
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import com.dantsu.escposprinter.connection.tcp.TcpConnection
import com.dantsu.escposprinter.connection.usb.UsbPrintersConnections
import com.esc.PrinterHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Handler para acciones de impresión.
 *
 * Dominio: printer
 * Acciones:
 * - test: Imprime una página de prueba
 * - open_drawer: Abre el cajón de dinero (si está conectado a la impresora)
 *
 * Tipos de impresora:
 * - Clover (built-in): vía TextPrintJob del SDK de Clover
 * - USB: ESC/POS directo (UsbPrintersConnections) o SDK HPRT
 * - WiFi / Bluetooth: socket directo
 */
class PrinterActionHandler(context: Context) : BaseActionHandler(context) {

    companion object {
        /**
         * Log tag for every message in this handler; only handle prefixes its message with the
         * request id.
         */
        private const val TAG = "PrinterActionHandler"
    }

    /**
     * Domain name reported to the framework, also reused as the category of both capabilities
     * below.
     */
    override val domain = "printer"

    /**
     * Declares the two actions; both accept an optional printer_id string, and handle reads that
     * same key, so renaming it here needs the same change there.
     */
    override val capabilities = listOf(
        Capability(
            name = "printer.test",
            description = "Imprime una página de prueba en la impresora predeterminada o una específica",
            category = domain,
            parameters = listOf(
                ParameterDef("printer_id", ParamType.STRING, required = false,
                    description = "ID de la impresora (opcional, usa predeterminada si no se especifica)")
            ),
            examples = listOf("Imprime una página de prueba", "Prueba la impresora")
        ),
        Capability(
            name = "printer.open_drawer",
            description = "Abre el cajón de dinero conectado a la impresora",
            category = domain,
            parameters = listOf(
                ParameterDef("printer_id", ParamType.STRING, required = false,
                    description = "ID de la impresora (opcional)")
            ),
            examples = listOf("Abre el cajón de dinero", "Abre la caja")
        )
    )

    /**
     * Matches the bare action names, so "test" and "open_drawer" reach their methods and any other
     * string, including the dotted capability names, yields notFound.
     */
    override suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        Log.d(TAG, "[${context.requestId}] PrinterAction: $action")
        return when (action) {
            "test" -> testPrint(getString(params, "printer_id"))
            "open_drawer" -> openDrawer(getString(params, "printer_id"))
            else -> ToolResult.notFound("Acción '$action' en dominio printer")
        }
    }

    /**
     * Imprime una página de prueba.
     * Enruta a la ruta correcta según el tipo de impresora:
     *  - Clover built-in / conexión interna → TextPrintJob de Clover
     *  - WiFi → socket a IP configurada
     *  - Bluetooth → socket Bluetooth
     *  - USB → ESC/POS directo (UsbPrintersConnections) o SDK HPRT
     */
    private suspend fun testPrint(printerId: String): ToolResult {
        val localPOS = LocalPOS.getLocalPOS(appContext)
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)

        // An empty printer_id falls back to the stored "printer" preference; e.g. printer_id ""
        // with preference "3" targets "3", and both empty returns notConfigured before any lookup.
        val targetId = printerId.ifEmpty { prefs.getString("printer", "") ?: "" }
        if (targetId.isEmpty()) {
            return ToolResult.notConfigured("Impresora predeterminada")
        }

        // Lookup is an exact match on id in the configured list; if IDs repeat, the first match
        // wins.
        val printer = localPOS.impresoras.find { it.id == targetId }
            ?: return ToolResult.notFound("Impresora con ID '$targetId'")

        Log.d(TAG, "Test print en '${printer.sNombre}' tipo=${printer.sTipo} conexion=${printer.sConexion}")

        // Branch order matters: the Clover test comes first and compares sTipo and "interna"
        // case-sensitively, so a printer typed as the Clover default goes to the SDK whatever its
        // connection. The later branches lowercase sConexion and also need their address field
        // filled; e.g. "WiFi" with an empty sWIFI falls through to the NOT_CONFIGURED error.
        return when {
            // ── Clover built-in (SDK nativo) ─────────────────────────────
            printer.sTipo == "Default Clover Printer" ||
            printer.sConexion == "interna" -> {
                testCloverPrinter(printer)
            }
            // ── WiFi ─────────────────────────────────────────────────────
            printer.sConexion.lowercase() == "wifi" &&
            printer.sWIFI.isNotEmpty() -> {
                testWifiPrinter(printer)
            }
            // ── Bluetooth ────────────────────────────────────────────────
            printer.sConexion.lowercase() == "bluetooth" &&
            printer.sBluetooth.isNotEmpty() -> {
                testBluetoothPrinter(printer)
            }
            // ── USB ──────────────────────────────────────────────────────
            printer.sConexion.lowercase() == "usb" &&
            printer.sUSB.isNotEmpty() -> {
                testUSBPrinter(printer)
            }
            else -> ToolResult.error(
                code = "NOT_CONFIGURED",
                message = "Tipo de conexión no soportado: ${printer.sConexion}",
                suggestion = "Verifica la configuración de la impresora."
            )
        }
    }

    // ── Clover built-in ──────────────────────────────────────────────────

    private suspend fun testCloverPrinter(printer: ImpresoraConfig): ToolResult =
        withContext(Dispatchers.IO) {
            try {
                // Non-Clover devices get a non-recoverable error before the Clover SDK is touched.
                if (!Globales.esClover()) {
                    return@withContext ToolResult.error(
                        code = "UNAVAILABLE",
                        message = "La impresora Clover solo funciona en dispositivos Clover.",
                        recoverable = false
                    )
                }

                // The Clover account is cached on the LocalPOS instance and fetched only while
                // unset; if fetching still leaves it null, the test stops with UNAUTHORIZED.
                if (LocalPOS.getLocalPOS().cloverAccount == null) {
                    LocalPOS.getLocalPOS().cloverAccount = CloverAccount.getAccount(appContext)
                }
                val account = LocalPOS.getLocalPOS().cloverAccount
                    ?: return@withContext ToolResult.error(
                        code = "UNAUTHORIZED",
                        message = "No se pudo obtener la cuenta de Clover."
                    )

                // The ticket is plain text from getTestTicketText, so this path sends no ESC/POS
                // styling or cut command.
                val job = TextPrintJob.Builder()
                    .text(getTestTicketText())
                    .build()

                // Only the print call moves to the main dispatcher; the account lookup above stays
                // on IO.
                withContext(Dispatchers.Main) {
                    job.print(appContext, account)
                }

                // Success is returned as soon as job.print returns without throwing.
                ToolResult.success(
                    message = "Página de prueba enviada a la impresora Clover '${printer.sNombre}'.",
                    metadata = mapOf("printer" to printer.sNombre, "type" to "clover")
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error en testCloverPrinter", e)
                ToolResult.error(
                    code = "INTERNAL_ERROR",
                    message = "Error al imprimir en Clover: ${e.message}"
                )
            }
        }

    // ── WiFi ─────────────────────────────────────────────────────────────

    private suspend fun testWifiPrinter(printer: ImpresoraConfig): ToolResult {
        // sWIFI is used as the host, always with the fixed port 9100.
        val ip = printer.sWIFI
        Log.d(TAG, "Test WiFi printer IP: $ip")
        return withContext(Dispatchers.IO) {
            try {
                // WiFi and Bluetooth share one short sequence: reset, two text lines, blank feed
                // and cut. The inner finally disconnects even when a print step throws, and the
                // outer catch maps any failure, connect included, to connectionError.
                val escPos = EscPosPrinterCommands(TcpConnection(ip, 9100))
                try {
                    escPos.connect()
                    escPos.reset()
                    escPos.printText("PRUEBA POSBERRY\n")
                    escPos.printText("Impresora: ${printer.sNombre}\n")
                    escPos.printText("\n\n\n")
                    escPos.cutPaper()
                } finally {
                    escPos.disconnect()
                }
                ToolResult.success(
                    message = "Página de prueba impresa en '${printer.sNombre}' (WiFi).",
                    metadata = mapOf("printer" to printer.sNombre, "type" to "wifi")
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error en testWifiPrinter", e)
                ToolResult.connectionError("la impresora WiFi ${printer.sNombre}")
            }
        }
    }

    // ── Bluetooth ────────────────────────────────────────────────────────

    private suspend fun testBluetoothPrinter(printer: ImpresoraConfig): ToolResult {
        val macAddr = printer.sBluetooth
        return withContext(Dispatchers.IO) {
            try {
                // sBluetooth is used as the device MAC address; getRemoteDevice throws on a
                // malformed address, which the catch below reports as a connection error.
                val btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddr)
                val escPos = EscPosPrinterCommands(BluetoothConnection(btDevice))
                try {
                    escPos.connect()
                    escPos.reset()
                    escPos.printText("PRUEBA POSBERRY\n")
                    escPos.printText("Impresora: ${printer.sNombre}\n")
                    escPos.printText("\n\n\n")
                    escPos.cutPaper()
                } finally {
                    escPos.disconnect()
                }
                ToolResult.success(
                    message = "Página de prueba impresa en '${printer.sNombre}' (Bluetooth).",
                    metadata = mapOf("printer" to printer.sNombre, "type" to "bluetooth")
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error en testBluetoothPrinter", e)
                ToolResult.connectionError("la impresora Bluetooth ${printer.sNombre}")
            }
        }
    }

    // ── USB ──────────────────────────────────────────────────────────────

    private suspend fun testUSBPrinter(printer: ImpresoraConfig): ToolResult =
        withContext(Dispatchers.IO) {
            try {
                // The configured sUSB may be either the system device name or the product name;
                // the first attached device matching either one is used.
                val usbManager = appContext.getSystemService(Context.USB_SERVICE) as UsbManager
                val device = usbManager.deviceList.values.firstOrNull { it.deviceName == printer.sUSB || it.productName == printer.sUSB }
                    ?: return@withContext ToolResult.notFound("Dispositivo USB '${printer.sUSB}'")

                // Permission is only checked, never requested here, so a missing grant ends the
                // test with UNAUTHORIZED before either USB path runs.
                if (!usbManager.hasPermission(device)) {
                    return@withContext ToolResult.error(
                        code = "UNAUTHORIZED",
                        message = "Sin permiso USB. Reconecta la impresora y acepta el permiso."
                    )
                }

                // bUseUSBDirectPrinting chooses ESC/POS through the escposprinter library;
                // otherwise the PrinterHelper SDK prints to the matched UsbDevice. Both helpers
                // run inside this IO context, and this catch covers the device lookup, the
                // permission check and the direct path's connection lookup, which sits outside
                // that method's own try.
                if (printer.bUseUSBDirectPrinting) {
                    testUSBDirectPrinting(printer)
                } else {
                    testUSBHPRTPrinting(printer, device)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error en testUSBPrinter", e)
                ToolResult.error(
                    code = "INTERNAL_ERROR",
                    message = "Error USB: ${e.message}"
                )
            }
        }

    private suspend fun testUSBDirectPrinting(printer: ImpresoraConfig): ToolResult {
        // The direct path finds its connection again by sUSB through the library instead of
        // reusing the UsbDevice matched above; no match returns connectionError.
        val usbConn = UsbPrintersConnections.selectByDeviceIdentifier(appContext, printer.sUSB)
            ?: return ToolResult.connectionError("la impresora USB ${printer.sNombre}")

        val escPos = EscPosPrinterCommands(usbConn)
        return try {
            // Verificar conexión con timeout de 5 s
            val conectada = withTimeoutOrNull(5000) {
                escPos.connect()
                true
            } ?: false

            if (!conectada) {
                return ToolResult.connectionError("la impresora USB ${printer.sNombre}")
            }

            // The rule lines are 32 "=" characters; only the title passes explicit alignment,
            // font, size and weight, the other lines use the library defaults.
            escPos.reset()
            escPos.printText("=".repeat(32) + "\n")
            escPos.printText("PRUEBA POSBERRY\n",
                EscPosPrinterCommands.TEXT_ALIGN_CENTER,
                EscPosPrinterCommands.TEXT_FONT_A,
                EscPosPrinterCommands.TEXT_SIZE_NORMAL,
                EscPosPrinterCommands.TEXT_WEIGHT_BOLD)
            escPos.printText("=".repeat(32) + "\n")
            escPos.printText("Impresora: ${printer.sNombre}\n")
            // This date has minutes only, while the Clover ticket also shows seconds.
            escPos.printText("Fecha: ${SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date())}\n")
            escPos.printText("Solicitado por: Asistente IA\n")
            escPos.printText("\n\n\n")
            escPos.cutPaper()

            ToolResult.success(
                message = "Página de prueba impresa en '${printer.sNombre}' (USB).",
                metadata = mapOf("printer" to printer.sNombre, "type" to "usb")
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en testUSBDirectPrinting", e)
            ToolResult.connectionError("la impresora USB ${printer.sNombre}")
        } finally {
            // disconnect runs on every exit, including the early return after a failed or
            // timed-out connect; its own failure is only logged so it cannot replace the result
            // already chosen.
            try { escPos.disconnect() } catch (e: Exception) {
                Log.e(TAG, "Error desconectando USB", e)
            }
        }
    }

    private suspend fun testUSBHPRTPrinting(printer: ImpresoraConfig, device: UsbDevice): ToolResult {
        return try {
            // Verificar conexión con timeout de 5 s
            val conectada = withTimeoutOrNull(5000) {
                // PortOpen returning 0 counts as connected; any other value, or the 5000 ms
                // timeout, gives false and an early connectionError.
                PrinterHelper.PortOpen(device) == 0
            } ?: false

            if (!conectada) {
                return ToolResult.connectionError("la impresora USB ${printer.sNombre}")
            }

            // The title line passes different numeric arguments from the rest; all other lines
            // share 0, 0, 0.
            PrinterHelper.PrintText("=".repeat(32) + "\n", 0, 0, 0)
            PrinterHelper.PrintText("PRUEBA POSBERRY\n", 0, 2, 2)
            PrinterHelper.PrintText("=".repeat(32) + "\n", 0, 0, 0)
            PrinterHelper.PrintText("Impresora: ${printer.sNombre}\n", 0, 0, 0)
            PrinterHelper.PrintText("Fecha: ${SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date())}\n", 0, 0, 0)
            PrinterHelper.PrintText("Solicitado por: Asistente IA\n", 0, 0, 0)
            PrinterHelper.PrintText("\n\n\n", 0, 0, 0)
            PrinterHelper.CutPaper(1)

            ToolResult.success(
                message = "Página de prueba impresa en '${printer.sNombre}' (USB HPRT).",
                metadata = mapOf("printer" to printer.sNombre, "type" to "usb_hprt")
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en testUSBHPRTPrinting", e)
            ToolResult.connectionError("la impresora USB ${printer.sNombre}")
        } finally {
            // PortClose runs on every exit, even when PortOpen failed or timed out; a failure here
            // is only logged and the earlier result is kept.
            try { PrinterHelper.PortClose() } catch (e: Exception) {
                Log.e(TAG, "Error cerrando puerto USB HPRT", e)
            }
        }
    }

    // ── Abrir caja ───────────────────────────────────────────────────────

    /**
     * Abre el cajón de dinero enviando el comando ESC/POS estándar.
     * El cajón debe estar conectado a la impresora.
     */
    private suspend fun openDrawer(printerId: String): ToolResult {
        val localPOS = LocalPOS.getLocalPOS(appContext)
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)

        // Same fallback as testPrint: explicit printer_id first, then the "printer" preference,
        // and notConfigured when both are empty.
        val targetId = printerId.ifEmpty { prefs.getString("printer", "") ?: "" }
        if (targetId.isEmpty()) {
            return ToolResult.notConfigured("Impresora predeterminada")
        }

        // Unlike testPrint, no check on sTipo happens here, so a Clover printer is judged only by
        // its connection field.
        val printer = localPOS.impresoras.find { it.id == targetId }
            ?: return ToolResult.notFound("Impresora con ID '$targetId'")

        // Comando ESC/POS para abrir el cajón de dinero: ESC p 0 25 250
        val cmdCajon = byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())

        return withContext(Dispatchers.IO) {
            try {
                // Only "wifi" and "bluetooth", compared after lowercasing, get a connection; any
                // other value, such as "usb" or "interna", returns NOT_CONFIGURED without sending
                // anything.
                val connection = when (printer.sConexion.lowercase()) {
                    "wifi" -> TcpConnection(printer.sWIFI, 9100)
                    "bluetooth" -> BluetoothConnection(
                        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer.sBluetooth))
                    else -> return@withContext ToolResult.error(
                        code = "NOT_CONFIGURED",
                        message = "Tipo de conexión no soportado: ${printer.sConexion}"
                    )
                }
                // Connect sits outside the inner try, so a failed connect skips disconnect and
                // goes straight to the catch; once connected, write and send push the command
                // bytes and disconnect always follows.
                connection.connect()
                try {
                    connection.write(cmdCajon)
                    connection.send()
                } finally {
                    connection.disconnect()
                }
                // Success only means the bytes were sent without an exception; no reply from the
                // printer or drawer is read.
                ToolResult.success(
                    message = "Cajón de dinero abierto en '${printer.sNombre}'.",
                    metadata = mapOf("printer" to printer.sNombre)
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error en openDrawer", e)
                // Any exception from connection setup, connect, write or send ends up as this
                // single connectionError.
                ToolResult.connectionError("la impresora ${printer.sNombre}")
            }
        }
    }

    // ── Texto de prueba ──────────────────────────────────────────────────

    private fun getTestTicketText(): String {
        // Used only by the Clover path; appendLine ends each line with a newline, so the three
        // closing empty lines leave blank feed after the last rule line.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        return buildString {
            appendLine("================================")
            appendLine("    PRUEBA DE IMPRESION")
            appendLine("        POSBerry")
            appendLine("================================")
            appendLine("")
            appendLine("Fecha: ${sdf.format(Date())}")
            appendLine("")
            appendLine("Si puede leer este texto,")
            appendLine("la impresora esta funcionando")
            appendLine("correctamente.")
            appendLine("")
            appendLine("Solicitado por: Asistente IA")
            appendLine("")
            appendLine("================================")
            appendLine("")
            appendLine("")
            appendLine("")
        }
    }
}
