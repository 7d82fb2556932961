/*
 * Lists the printers stored in the LocalPOS settings as a numbered text block for an ElevenLabs
 * client tool. It marks the printer whose id matches the "printer" preference as the default. Each
 * printer entry shows a connection label from getConnectionType, along with type, paper, a
 * shortened id and at most one address line. An empty printer list returns a success with a fixed
 * message rather than a failure, and exceptions become failure results.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log

import androidx.preference.PreferenceManager

import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig

import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

class PrinterListTool(private val context: Context) : ClientTool {
    
    companion object {
        private const val TAG = "PrinterListTool"
    }
    
    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            val config = LocalPOS.getLocalPOS(context)
            val impresoras = config.impresoras
            
            // This return leaves execute directly from inside the try, so preferences are never
            // read when there are no printers.
            if (impresoras.isEmpty()) {
                return ClientToolResult.success("No hay impresoras configuradas en el sistema.")
            }
            
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // This preference holds the id of the default printer, which is compared against each
            // printer's id below.
            val printerDefaultId = prefs.getString("printer", "") ?: ""
            
            val miniClaw = buildString {
                appendLine("=== Impresoras Configuradas (${impresoras.size}) ===")
                appendLine("")
                
                impresoras.forEachIndexed { index, imp ->
                    val esPredeterminada = imp.id == printerDefaultId
                    // Numbering is 1-based, so index 0 prints as "1.".
                    appendLine("${index + 1}. ${imp.sNombre}${if (esPredeterminada) " ⭐ (Predeterminada)" else ""}")
                    appendLine("   Conexión: ${getConnectionType(imp)}")
                    appendLine("   Tipo: ${imp.sTipo}")
                    appendLine("   Papel: ${imp.sPapel}")
                    // The first 8 characters are kept, and "..." is always appended, even for
                    // shorter ids.
                    appendLine("   ID: ${imp.id.take(8)}...")
                    
                    // Información adicional según tipo de conexión
                    when {
                        imp.sBluetooth.isNotEmpty() -> appendLine("   Bluetooth: ${imp.sBluetooth}")
                        imp.sUSB.isNotEmpty() -> appendLine("   USB: ${imp.sUSB}")
                        imp.sClover.isNotEmpty() -> appendLine("   Clover UUID: ${imp.sClover.take(12)}...")
                        imp.sWIFI.isNotEmpty() -> appendLine("   WiFi/Red: ${imp.sWIFI}")
                    }
                    appendLine("")
                }
            }
            
            Log.d(TAG, "get_printer_list: ${impresoras.size} impresoras")
            ClientToolResult.success(miniClaw)
        } catch (e: Exception) {
            Log.e(TAG, "Error en get_printer_list", e)
            ClientToolResult.failure("Error obteniendo lista de impresoras: ${e.message}")
        }
    }
    
    /**
     * An explicit sConexion wins, with its first letter uppercased, so "bluetooth" becomes
     * "Bluetooth". Otherwise the type is inferred from the first non-empty address field, in the
     * same order as the detail line, and "Desconocida" is returned when none is set.
     */
    private fun getConnectionType(imp: ImpresoraConfig): String {
        return when {
            imp.sConexion.isNotEmpty() -> imp.sConexion.replaceFirstChar { it.uppercase() }
            imp.sBluetooth.isNotEmpty() -> "Bluetooth"
            imp.sUSB.isNotEmpty() -> "USB"
            imp.sClover.isNotEmpty() -> "Clover (Interna)"
            imp.sWIFI.isNotEmpty() -> "Red/WiFi"
            else -> "Desconocida"
        }
    }
}
