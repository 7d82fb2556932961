/*
 * Runs a test print on the printer stored as default in shared preferences and reports the outcome
 * as a ClientToolResult. execute looks the stored id up in LocalPOS.impresoras, then picks one of
 * four routes by the printer's type and connection fields: Clover, WiFi, Bluetooth or USB. It runs
 * the chosen route under a 5-second limit. Each route works on Dispatchers.IO and prints a short
 * fixed ticket. Each route that opens a connection closes it in a finally block, then returns a
 * TestResult that execute turns into success or failure text. The Bluetooth route and the
 * non-direct USB route share the static PrinterHelper port, which is opened and closed around each
 * print.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log

import androidx.preference.PreferenceManager

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.ESCPOSPrinter
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v1.printer.job.TextPrintJob
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.dantsu.escposprinter.connection.usb.UsbPrintersConnections
import com.esc.PrinterHelper

import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Herramienta del ClientTool ElevenLabs que imprime un ticket de prueba
 * en la impresora predeterminada configurada en PosBerry.
 *
 * Soporta: Clover, WiFi (ESCPOSPrinter), Bluetooth (PrinterHelper), USB (PrinterHelper/UsbPrintersConnections)
 */
class TestPrintTool(private val context: Context) : ClientTool {

    /**
     * Outcome of one print route: a success flag plus a detail message, which execute places after
     * the printer's name before returning it.
     */
    private data class TestResult(val success: Boolean, val message: String)

    companion object {
        private const val TAG = "TestPrintTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        Log.d(TAG, ">>> TEST_PRINT EXECUTE() INICIADO <<<")
        // CancellationException is caught before the general Exception because it is itself an
        // Exception subclass; reversing the order would report a cancelled call as a generic print
        // error. An expired limit in withTimeoutOrNull below reaches neither catch, as it yields
        // null instead of throwing.
        return try {
            // 1. Obtener el LocalPOS singleton
            val localPOS = LocalPOS.getLocalPOS(context)

            // 2. Obtener la impresora predeterminada desde PreferenceManager
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key and a stored null both become the empty string. The lookup below then
            // succeeds only if some configured printer has an empty id; otherwise the tool fails
            // with the configuration hint.
            val printerId = prefs.getString("printer", "") ?: ""

            // 3. Buscar la impresora en la lista
            val printer = localPOS.impresoras.find { it.id == printerId }

            if (printer == null) {
                Log.e(TAG, ">>> No hay impresora configurada")
                return ClientToolResult.failure(
                    "No hay impresora predeterminada configurada. " +
                    "Ve a Configuración > Lista de impresoras para configurar una."
                )
            }

            Log.d(TAG, ">>> Impresora: '${printer.sNombre}' tipo=${printer.sTipo} conexion=${printer.sConexion}")

            // 4. Ejecutar la impresión de prueba con timeout de 5 segundos
            val result: TestResult? = withTimeoutOrNull(5000) {
                // Branches are tried in order. The Clover branch comes first and compares sTipo
                // and sConexion case-sensitively. The others lowercase sConexion and also need the
                // matching address field to be non-empty. For example, sConexion "WiFi" with an
                // empty sWIFI falls through to the else branch and reports "Tipo de conexión no
                // soportado: WiFi".
                when {
                    // Impresora interna de Clover o conexión interna
                    (printer.sTipo == "Default Clover Printer" || printer.sConexion == "interna") -> {
                        testCloverPrinter(printer)
                    }
                    // Impresora WiFi
                    printer.sConexion.lowercase() == "wifi" && printer.sWIFI.isNotEmpty() -> {
                        testWifiPrinter(printer)
                    }
                    // Impresora Bluetooth
                    printer.sConexion.lowercase() == "bluetooth" && printer.sBluetooth.isNotEmpty() -> {
                        testBluetoothPrinter(printer)
                    }
                    // Impresora USB
                    printer.sConexion.lowercase() == "usb" && printer.sUSB.isNotEmpty() -> {
                        testUSBPrinter(printer)
                    }
                    else -> {
                        TestResult(false, "Tipo de conexión no soportado: ${printer.sConexion}")
                    }
                }
            }

            // A null here means the 5-second limit expired before the chosen branch returned, so a
            // timeout is reported as an ordinary failure with an explanatory message.
            val finalResult: TestResult = result ?: TestResult(false, "La operación tardó demasiado tiempo. La impresora puede estar apagada o no disponible.")

            // Only the first 50 characters of the message are logged; the full text goes into the
            // result built below.
            Log.d(TAG, ">>> Resultado obtenido: success=${finalResult.success}, msg=${finalResult.message.take(50)}...")

            // Both outcomes name the printer; on success the route's own detail message is
            // appended after the fixed confirmation sentence.
            val toolResult: ClientToolResult = if (finalResult.success) {
                val msg = "Ticket de prueba impreso correctamente en '${printer.sNombre}'. ${finalResult.message}"
                Log.d(TAG, ">>> RETURNING SUCCESS: $msg")
                ClientToolResult.success(msg)
            } else {
                val msg = "Error al imprimir en '${printer.sNombre}': ${finalResult.message}"
                Log.e(TAG, ">>> RETURNING FAILURE: $msg")
                ClientToolResult.failure(msg)
            }
            Log.d(TAG, ">>> TEST_PRINT EXECUTE() COMPLETADO - retornando ClientToolResult <<<")
            toolResult
        } catch (e: CancellationException) {
            // Cancellation of the calling coroutine ends up here and is returned as a failure
            // result instead of being rethrown.
            Log.e(TAG, ">>> TEST_PRINT CANCELADO", e)
            ClientToolResult.failure("La operación fue cancelada.")
        } catch (e: Exception) {
            Log.e(TAG, ">>> TEST_PRINT EXCEPTION: ${e.javaClass.simpleName}", e)
            // When e.message is null, the template prints it as "null", giving "Error al intentar
            // imprimir: null".
            ClientToolResult.failure("Error al intentar imprimir: ${e.message}")
        }
    }

    // ========================================
    // Ticket de prueba para la impresora Clover
    // ========================================

    private fun getTestTicketText(): String {
        // This timestamp includes seconds, unlike the minute-only dates printed by the other
        // routes.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        val now = sdf.format(Date())

        // Plain-text ticket used only by the Clover route. Rule lines are 32 characters, and the
        // trailing blank lines are the only paper feed, since this route sends no cut command.
        return buildString {
            appendLine("================================")
            appendLine("    PRUEBA DE IMPRESION")
            appendLine("        POSBerry")
            appendLine("================================")
            appendLine("")
            appendLine("Fecha: $now")
            appendLine("")
            appendLine("Si puede leer este texto,")
            appendLine("la impresora esta funcionando")
            appendLine("correctamente.")
            appendLine("")
            appendLine("Solicitado por: Soporte IA")
            appendLine("")
            appendLine("================================")
            appendLine("")
            appendLine("")
            appendLine("")
        }
    }

    // ========================================
    // Clover
    // ========================================

    private suspend fun testCloverPrinter(printer: ImpresoraConfig): TestResult {
        // The device check and account lookup run on IO; only the print call itself is switched to
        // the main thread.
        return withContext(Dispatchers.IO) {
            try {
                // Verificar que estamos en un Clover
                if (!Globales.esClover()) {
                    // Any other device returns failure before the Clover account is touched.
                    return@withContext TestResult(false, "Esta impresora solo funciona en dispositivos Clover")
                }

                // Obtener cuenta de Clover
                if (LocalPOS.getLocalPOS().cloverAccount == null) {
                    // The account is cached on the LocalPOS singleton, so later calls reuse it. If
                    // getAccount yields null, the next line returns failure and a later call tries
                    // the lookup again.
                    LocalPOS.getLocalPOS().cloverAccount = CloverAccount.getAccount(context)
                }
                val account = LocalPOS.getLocalPOS().cloverAccount
                    ?: return@withContext TestResult(false, "No se pudo obtener la cuenta de Clover")

                val printJob = TextPrintJob.Builder()
                    .text(getTestTicketText())
                    .build()

                // Success below is reported once print returns without throwing; no printer status
                // is read back.
                withContext(Dispatchers.Main) {
                    printJob.print(context, account)
                }

                TestResult(true, "Impresión enviada a la impresora Clover")
            } catch (e: Exception) {
                Log.e(TAG, "Error en testCloverPrinter", e)
                TestResult(false, "Error Clover: ${e.message}")
            }
        }
    }

    // ========================================
    // WiFi (usando ESCPOSPrinter)
    // ========================================

    private suspend fun testWifiPrinter(printer: ImpresoraConfig): TestResult {
        val ip = printer.sWIFI
        Log.d(TAG, ">>> testWifiPrinter IP: $ip")

        return withContext(Dispatchers.IO) {
            // A new driver is built for each call. The finally block disconnects it on every path,
            // including the early return when connect reports false.
            val driver = ESCPOSPrinter(ip)
            try {
                val connected = driver.connect(2000, 1)
                Log.d(TAG, ">>> WiFi connected=$connected")

                if (!connected) {
                    return@withContext TestResult(
                        false,
                        "No se pudo conectar a la impresora WiFi en $ip. " +
                        "Verifica que esté encendida y conectada a la red."
                    )
                }

                // Imprimir ticket de prueba
                val line = "=".repeat(32) + "\n"
                // The title is printed centered with TEXT_SIZE(2, 2); the other lines use the
                // plain printText overload.
                driver.printText(line)
                driver.printText("PRUEBA POSBERRY\n", ESCPOSPrinter.ALIGN_CENTER, ESCPOSPrinter.TEXT_SIZE(2, 2))
                driver.printText(line)
                driver.printText("Solicitado por: Soporte IA\n")
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                driver.printText("Fecha: ${sdf.format(Date())}\n")
                // Three blank lines feed the ticket out before cutPaper.
                driver.printText("\n\n\n")
                driver.cutPaper()

                TestResult(true, "Impresión WiFi exitosa en IP $ip")
            } catch (e: Exception) {
                Log.e(TAG, ">>> WiFi exception: ${e.message}")
                TestResult(false, "Error WiFi ($ip): ${e.message}")
            } finally {
                driver.disconnect()
            }
        }
    }

    // ========================================
    // Bluetooth (usando PrinterHelper)
    // ========================================

    private suspend fun testBluetoothPrinter(printer: ImpresoraConfig): TestResult {
        val bluetoothAddr = printer.sBluetooth
        val nombreImpresora = printer.sNombre

        return withContext(Dispatchers.IO) {
            // The open runs in its own CoroutineScope rather than as a child of this coroutine, so
            // cancelling or abandoning the wait below does not cancel PortOpen. The blocking call
            // keeps running until it returns on its own.
            val openJob = CoroutineScope(Dispatchers.IO).async { PrinterHelper.PortOpen("Bluetooth,$bluetoothAddr") }
            try {
                // Paso 1: Abrir puerto Bluetooth con timeout
                val openResult = withTimeoutOrNull(8000) {
                    // This 8-second wait is longer than execute's 5-second limit, so for a slow
                    // open that outer limit is reached first.
                    openJob.await()
                }

                // PortOpen reports success as 0. A timeout (null) and any non-zero code both take
                // the else branch, which lists likely causes.
                if (openResult == 0) {
                    // Paso 2: Si el puerto se abrió correctamente, imprimir ticket
                    PrinterHelper.PrintText("=".repeat(32) + "\n", 0, 0, 0)
                    PrinterHelper.PrintText("PRUEBA POSBERRY\n", 0, 2, 2)
                    PrinterHelper.PrintText("=".repeat(32) + "\n", 0, 0, 0)
                    PrinterHelper.PrintText("Solicitado por: Soporte IA\n", 0, 0, 0)
                    val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                    PrinterHelper.PrintText("Fecha: ${sdf.format(Date())}\n", 0, 0, 0)
                    PrinterHelper.PrintText("\n\n\n", 0, 0, 0)
                    
                    // Paso 3: Cortar papel
                    PrinterHelper.CutPaper(1)
                    
                    TestResult(
                        true,
                        "Impresión Bluetooth completada exitosamente.\nImpresora: $nombreImpresora"
                    )
                } else {
                    // El puerto no se pudo abrir
                    TestResult(
                        false,
                        "No se pudo conectar a la impresora Bluetooth.\n" +
                        "Nombre: $nombreImpresora\n" +
                        "Dirección: $bluetoothAddr\n\n" +
                        "Posibles causas:\n" +
                        "• La impresora está apagada\n" +
                        "• El Bluetooth del dispositivo está desactivado\n" +
                        "• La impresora está fuera de rango\n" +
                        "• La impresora está conectada a otro dispositivo"
                    )
                }
            } catch (e: Exception) {
                // Excepción de conexión
                Log.e(TAG, "Error en testBluetoothPrinter: $bluetoothAddr", e)
                TestResult(
                    false,
                    "Error de conexión Bluetooth.\n" +
                    "Impresora: $nombreImpresora\n" +
                    "Dirección: $bluetoothAddr\n" +
                    "Error: ${e.message}"
                )
            } finally {
                // Paso 4: Cerrar puerto
                openJob.invokeOnCompletion {
                    try {
                        // The port is closed on every path, including a failed open; an open
                        // still running after the timeout is closed when it returns. An error
                        // while closing is only logged and does not change the returned result.
                        PrinterHelper.PortClose()
                    } catch (e: Exception) {
                        Log.e(TAG, "Error cerrando puerto Bluetooth", e)
                    }
                }
            }
        }
    }

    // ========================================
    // USB (usando UsbPrintersConnections / PrinterHelper)
    // ========================================

    private suspend fun testUSBPrinter(printer: ImpresoraConfig): TestResult {
        return withContext(Dispatchers.IO) {
            // The device lookup and the permission check happen here. The chosen printing helper
            // then runs in this same IO context, and exceptions from the lookup become an "Error
            // USB" result.
            try {
                val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
                val deviceList = usbManager.deviceList

                // Buscar el dispositivo USB por nombre de dispositivo o de producto
                val usbDevice = deviceList.values.find {
                    // sUSB may match either the system device name or the product name. The first
                    // attached device matching either one is used.
                    it.deviceName == printer.sUSB || it.productName == printer.sUSB
                }

                if (usbDevice == null) {
                    return@withContext TestResult(
                        false,
                        "Dispositivo USB '${printer.sUSB}' no encontrado. " +
                        "Verifique que esté conectado."
                    )
                }

                // Without permission the tool fails at once; no permission request is made here.
                // bUseUSBDirectPrinting then chooses the helper. The dantsu route looks the
                // connection up again by the sUSB string, while the PrinterHelper route takes the
                // UsbDevice found above.
                if (!usbManager.hasPermission(usbDevice)) {
                    return@withContext TestResult(
                        false,
                        "No hay permiso para usar el dispositivo USB. " +
                        "Reconecte la impresora."
                    )
                }

                // Verificar si está usando modo de impresión directa USB
                if (printer.bUseUSBDirectPrinting) {
                    // Usar UsbPrintersConnections
                    testUSBDirectPrinting(printer.sUSB)
                } else {
                    // Usar PrinterHelper
                    testUSBHPRTPrinting(usbDevice)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error en testUSBPrinter", e)
                TestResult(false, "Error USB: ${e.message}")
            }
        }
    }

    /**
     * Prints the ticket through EscPosPrinterCommands over the connection found for the given
     * identifier. A null connection returns failure before anything is opened.
     */
    private suspend fun testUSBDirectPrinting(usbDeviceName: String): TestResult {
        // Usar UsbPrintersConnections
        val usbConnection = UsbPrintersConnections.selectByDeviceIdentifier(context, usbDeviceName)
            ?: return TestResult(false, "No se pudo obtener conexión USB para: $usbDeviceName")

        val printer = EscPosPrinterCommands(usbConnection)
        try {
            // A normal return from connect yields true, and an expired 5-second limit yields null;
            // only true leads to printing.
            val connected = withTimeoutOrNull(5000) {
                printer.connect()
                true
            }
            return if (connected == true) {
                // Imprimir ticket de prueba
                printer.reset()
                printer.printText("=".repeat(32) + "\n")
                // The title is centered and bold in font A at normal size, unlike the larger title
                // used by the other ESC/POS routes.
                printer.printText("PRUEBA POSBERRY\n", EscPosPrinterCommands.TEXT_ALIGN_CENTER,
                    EscPosPrinterCommands.TEXT_FONT_A, EscPosPrinterCommands.TEXT_SIZE_NORMAL,
                    EscPosPrinterCommands.TEXT_WEIGHT_BOLD)
                printer.printText("=".repeat(32) + "\n")
                printer.printText("Solicitado por: Soporte IA\n")
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                printer.printText("Fecha: ${sdf.format(Date())}\n")
                printer.printText("\n\n\n")
                printer.cutPaper()

                TestResult(true, "Impresión USB completada")
            } else {
                TestResult(false, "Timeout conectando a USB")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en testUSBDirectPrinting", e)
            return TestResult(false, "Error USB directo: ${e.message}")
        } finally {
            try {
                // disconnect runs even when connect timed out or failed. Its own errors are only
                // logged, so they cannot replace the result already being returned.
                printer.disconnect()
            } catch (e: Exception) {
                Log.e(TAG, "Error desconectando USB", e)
            }
        }
    }

    /**
     * Uses the shared PrinterHelper port, opened on the UsbDevice that testUSBPrinter found and
     * checked for permission.
     */
    private suspend fun testUSBHPRTPrinting(usbDevice: UsbDevice): TestResult {
        // Usar PrinterHelper
        return try {
            // As in the Bluetooth route, 0 means the port opened. Null from the 5-second limit, or
            // any other code, reports failure.
            val openResult = withTimeoutOrNull(5000) {
                PrinterHelper.PortOpen(usbDevice)
            }

            if (openResult == 0) {
                // Imprimir ticket de prueba
                PrinterHelper.PrintText("=".repeat(32) + "\n", 0, 0, 0)
                PrinterHelper.PrintText("PRUEBA POSBERRY\n", 0, 2, 2)
                PrinterHelper.PrintText("=".repeat(32) + "\n", 0, 0, 0)
                PrinterHelper.PrintText("Solicitado por: Soporte IA\n", 0, 0, 0)
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                PrinterHelper.PrintText("Fecha: ${sdf.format(Date())}\n", 0, 0, 0)
                PrinterHelper.PrintText("\n\n\n", 0, 0, 0)
                // Same ticket layout and cut as the Bluetooth route, after the three feed lines.
                PrinterHelper.CutPaper(1)

                TestResult(true, "Impresión USB HPRT completada")
            } else {
                TestResult(false, "No se pudo abrir puerto USB HPRT")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en testUSBHPRTPrinting", e)
            return TestResult(false, "Error USB HPRT: ${e.message}")
        } finally {
            try {
                // The port is closed on every path, including after a failed open. A close error
                // is only logged, so the returned result stands.
                PrinterHelper.PortClose()
            } catch (e: Exception) {
                Log.e(TAG, "Error cerrando puerto USB HPRT", e)
            }
        }
    }
}
