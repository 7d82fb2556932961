package com.rallenix.posberry.soporteia.tools.handlers.printer

import android.util.Log

import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.esc.PrinterHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Prueba una impresora Bluetooth: conexión con timeout, y en el `finally`
 * el puerto SIEMPRE se cierra.
 */
internal suspend fun testBluetoothPrinter(printer: ImpresoraConfig, btAddress: String): ToolResult {
    val openJob = CoroutineScope(Dispatchers.IO).async { PrinterHelper.PortOpen("Bluetooth,$btAddress") }
    return try {
        // On timeout the block yields null, so connected is null rather than false.
        val connected = withTimeoutOrNull(8000) {
            // Status 0 is treated as a successful open; any other value counts as failure.
            val status = openJob.await()
            status == 0
        }
        // The check catches both a timeout (null) and a nonzero open status (false).
        if (connected != true) {
            ToolResult.connectionError("la impresora Bluetooth ${printer.sNombre}")
        } else {
            PrinterHelper.PrintText("=".repeat(32) + "\n", 0, 0, 0)
            PrinterHelper.PrintText("PRUEBA POSBERRY\n", 0, 2, 2)
            PrinterHelper.PrintText("=".repeat(32) + "\n", 0, 0, 0)
            PrinterHelper.PrintText("Impresora: ${printer.sNombre}\n", 0, 0, 0)
            PrinterHelper.PrintText(
                "Fecha: ${SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date())}\n",
                0, 0, 0
            )
            PrinterHelper.PrintText("Solicitado por: Asistente IA\n", 0, 0, 0)
            PrinterHelper.PrintText("\n\n\n", 0, 0, 0)
            PrinterHelper.CutPaper(1)
            ToolResult.success(
                message = "Página de prueba impresa en '${printer.sNombre}' (Bluetooth).",
                data = mapOf("printer" to printer.sNombre, "type" to "bluetooth")
            )
        }
    } catch (e: Exception) {
        Log.e("PrinterActionHandler", "Error en testBluetoothPrinter", e)
        ToolResult.connectionError("la impresora Bluetooth ${printer.sNombre}")
    } finally {
        // This runs on every path, including timeout and exceptions. An open still running after
        // the timeout is closed when it returns, not before. A close failure is only logged, so
        // it never replaces the returned result.
        openJob.invokeOnCompletion {
            try {
                PrinterHelper.PortClose()
            } catch (e: Exception) {
                Log.e("PrinterActionHandler", "Error cerrando puerto Bluetooth", e)
            }
        }
    }
}
