/*
 * Prints a test page on a network ESC/POS printer and reports the outcome as a ToolResult. It
 * connects with a 3000 ms timeout, then sends a banner, the printer name, IP, a timestamp and the
 * requester. It feeds blank lines, cuts the paper and always disconnects in the finally block.
 */
package com.rallenix.posberry.soporteia.tools.handlers.printer

import android.util.Log

import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.ESCPOSPrinter
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun testWifiPrinterCoroutine(ipAddress: String, config: ImpresoraConfig): ToolResult {

    val printer = ESCPOSPrinter(ipAddress)

    return try {
        // Conectar a la impresora WiFi
        val conectado = printer.connect(3000L, 1)

        // A failed connect returns early, but the finally block still disconnects.
        if (!conectado) {
            return ToolResult.connectionError("la impresora WiFi en $ipAddress")
        }

        // Imprimir página de prueba
        printer.printText("=".repeat(32) + "\n")
        printer.printText(
            "PRUEBA POSBERRY\n",
            ESCPOSPrinter.ALIGN_CENTER,
            ESCPOSPrinter.TEXT_SIZE(2, 2)
        )
        printer.printText("=".repeat(32) + "\n")
        printer.printText("Impresora: ${config.sNombre}\n")
        printer.printText("IP: $ipAddress\n")
        // The timestamp uses day/month/year and 24-hour time, formatted in the device's default
        // locale.
        printer.printText("Fecha: ${SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date())}\n")
        printer.printText("Solicitado por: Asistente IA\n")
        // Three blank lines feed paper before the cut.
        printer.printText("\n\n\n")

        // Cortar papel
        printer.cutPaper()

        ToolResult.success(
            message = "Página de prueba impresa en '${config.sNombre}' (IP: $ipAddress).",
            data = mapOf("printer" to config.sNombre, "ip" to ipAddress, "type" to "wifi")
        )

    } catch (e: Exception) {
        // Any exception, even one thrown mid-print after a successful connect, produces the same
        // connection error as a failed connect.
        Log.e("PrinterActionHandler", "Error en testWifiPrinter", e)
        ToolResult.connectionError("la impresora WiFi en $ipAddress")
    } finally {
        printer.disconnect()
    }
}
