/*
 * Builds a text summary of sync state from LocalPOS. It covers whether sync is enabled, the last
 * sync time and its age, the configured interval, the last error if there is one, and the last
 * JSON modification. It takes no parameters, and any exception is returned as a failure result.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Tool: get_sync_status
 * Obtiene el estado de sincronización
 */
class SyncStatusTool(private val context: Context) : ClientTool {
    companion object {
        private const val TAG = "SyncStatusTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            val localPOS = LocalPOS.getLocalPOS(context)
            // Uses the device's default locale and time zone, producing text such as "05/03/2024
            // 14:30".
            val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

            val status = buildString {
                appendLine("=== Estado de Sincronización ===")
                appendLine("Sincronización habilitada: ${if (localPOS.sincronizar) "Sí" else "No"}")

                val lastSync = localPOS.ultimaSincronizacion
                if (lastSync != null) {
                    appendLine("Última sincronización: ${dateFormat.format(lastSync)}")
                    // Integer division truncates, so 90 seconds since the last sync shows as
                    // "Hace: 1 minutos".
                    val diffMinutes = (Date().time - lastSync.time) / (1000 * 60)
                    appendLine("Hace: $diffMinutes minutos")
                } else {
                    appendLine("Última sincronización: Nunca")
                }

                // The seconds are divided as integers, so an interval of 150 seconds shows as 2
                // minutes, and anything under 60 shows as 0.
                appendLine("Intervalo configurado: ${localPOS.segundosEntreSincro / 60} minutos")

                if (localPOS.ultimoErrorDeSincro.isNotEmpty()) {
                    appendLine("")
                    appendLine("⚠️ Último error: ${localPOS.ultimoErrorDeSincro}")
                }

                appendLine("")
                // An empty value is shown as "N/A".
                appendLine("Última modificación JSON: ${localPOS.ultimaModificacionJSON.ifEmpty { "N/A" }}")
            }

            Log.d(TAG, "get_sync_status ejecutado correctamente")
            ClientToolResult.success(status)
        } catch (e: Exception) {
            Log.e(TAG, "Error en get_sync_status", e)
            ClientToolResult.failure("Error obteniendo estado de sincro: ${e.message}")
        }
    }
}
