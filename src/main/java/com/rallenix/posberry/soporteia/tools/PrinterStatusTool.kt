/*
 * Reports the default printer's setup as readable text for a client tool call, ignoring any
 * parameters. The print mode and selected printer id are read from the default SharedPreferences,
 * and that id is then looked up in localPOS.impresoras. When printing is disabled or no printer
 * matches, it still returns a success result, with a warning text. Only an exception thrown along
 * the way becomes a failure result.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

/**
 * Tool: get_printer_status
 * Obtiene el estado de la impresora predeterminada
 */
class PrinterStatusTool(private val context: Context) : ClientTool {
    companion object {
        private const val TAG = "PrinterStatusTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            val localPOS = LocalPOS.getLocalPOS(context)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing "print" key falls back to "no_print", so a device that has never set a
            // mode reports printing as disabled.
            val printMode = prefs.getString("print", "no_print") ?: "no_print"
            // With the empty default, find only matches a printer whose id is also empty.
            val selectedPrinterId = prefs.getString("printer", "") ?: ""

            // This check runs before the printer lookup, so when printing is off no printer
            // details are shown, even if one is selected.
            if (printMode == "no_print") {
                return ClientToolResult.success("⚠️ La impresión está DESACTIVADA.\nEl sistema no imprimirá tickets automáticamente.\nPara activar, ve a Configuración > Impresión.")
            }

            val selectedPrinter: ImpresoraConfig? = localPOS.impresoras.find { it.id == selectedPrinterId }
            if (selectedPrinter == null) {
                // The count covers every configured printer. For example, 3 printers with a stale
                // selected id produce "Hay 3 impresora(s)".
                return ClientToolResult.success("⚠️ No hay impresora predeterminada configurada.\nHay ${localPOS.impresoras.size} impresora(s) en el sistema pero ninguna seleccionada.\nVe a Configuración > Impresora para seleccionar una.")
            }

            val status = buildString {
                appendLine("=== Impresora Activa ===")
                appendLine("Nombre: ${selectedPrinter.sNombre}")
                appendLine("Modo de impresión: ${getPrintModeName(printMode)}")
                appendLine("")
                appendLine("=== Configuración ===")
                appendLine("Tipo: ${selectedPrinter.sTipo}")
                // An empty connection string is shown as "Auto".
                appendLine("Conexión: ${selectedPrinter.sConexion.ifEmpty { "Auto" }}")
                appendLine("Tamaño de papel: ${selectedPrinter.sPapel}")
                appendLine("Tamaño de fuente: ${selectedPrinter.fontSize}")
                appendLine("")
                appendLine("=== Opciones ===")
                appendLine("Imprimir logo: ${if (selectedPrinter.bPrintLogo) "Sí" else "No"}")
                appendLine("QR como imagen: ${if (selectedPrinter.bUseImageQR) "Sí" else "No"}")
                appendLine("Abrir cajón: ${if (selectedPrinter.bAbrirCajonDeDinero) "Sí" else "No"}")
                // The number of trailing blank lines appears only when the flag is set, for
                // example "Sí (4)".
                appendLine("Espacios al final: ${if (selectedPrinter.bEspaciosEnBlancoAlFinal) "Sí (${selectedPrinter.cantidadEspaciosEnBlancoAlFinal})" else "No"}")
            }

            Log.d(TAG, "get_printer_status: ${selectedPrinter.sNombre}")
            ClientToolResult.success(status)
        } catch (e: Exception) {
            Log.e(TAG, "Error en get_printer_status", e)
            // If the exception has no message, the text ends in "null".
            ClientToolResult.failure("Error obteniendo estado de impresora: ${e.message}")
        }
    }

    /**
     * Maps stored mode values to labels, and any unrecognised value is returned unchanged, so "x"
     * shows as "x".
     */
    private fun getPrintModeName(mode: String): String {
        return when (mode) {
            "normal" -> "Normal (imprime siempre)"
            "pregunta" -> "Pregunta antes de imprimir"
            "no_print" -> "Desactivado"
            else -> mode
        }
    }
}
