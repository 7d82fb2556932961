/*
 * Collects warning lines from LocalPOS state and returns them as a numbered list. The checks cover
 * sync errors, debt, days overdue, a missing domain, no printers, and last-sync age. They run in a
 * fixed order, so the list always follows that sequence. The optional "count" parameter limits how
 * many lines are listed, but the header reports the full total.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult
import java.util.Date

/**
 * Tool: get_recent_errors
 * Obtiene errores recientes del sistema
 */
class RecentErrorsTool(private val context: Context) : ClientTool {
    companion object {
        private const val TAG = "RecentErrorsTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            // Any Number is accepted and truncated, so 3.0 becomes 3. A missing or non-numeric
            // value gives 5. A negative count makes take throw, and the catch returns that as a
            // failure.
            val maxErrors = (parameters["count"] as? Number)?.toInt() ?: 5

            val localPOS = LocalPOS.getLocalPOS(context)
            val errores = mutableListOf<String>()

            // Verificar error de sincronización
            if (localPOS.ultimoErrorDeSincro.isNotEmpty()) {
                errores.add("Sincronización: ${localPOS.ultimoErrorDeSincro}")
            }

            // Verificar deuda o pagos atrasados
            if (localPOS.deuda) {
                errores.add("Cuenta: Existe deuda pendiente")
            }
            if (localPOS.iDiasDeAtraso > 0) {
                errores.add("Cuenta: ${localPOS.iDiasDeAtraso} días de atraso en pagos")
            }

            // Verificar estado de configuración
            if (localPOS.dominio.isNullOrEmpty()) {
                errores.add("Configuración: Dominio no configurado")
            }

            // Verificar impresoras
            if (localPOS.impresoras.isEmpty()) {
                errores.add("Impresoras: No hay impresoras configuradas")
            }

            // Verificar última sincronización
            val ultimaSync = localPOS.ultimaSincronizacion
            if (ultimaSync != null) {
                // Integer division truncates. 25.9 hours elapsed gives 25 and adds a warning,
                // while 24.9 hours gives 24, which is not above 24, so nothing is added.
                val horasDesdeSync = (Date().time - ultimaSync.time) / (1000 * 60 * 60)
                if (horasDesdeSync > 24) {
                    errores.add("Sincronización: Última sincro hace $horasDesdeSync horas")
                }
            } else {
                // A null date is reported as never having synced, not skipped.
                errores.add("Sincronización: Nunca se ha sincronizado")
            }

            val status = if (errores.isEmpty()) {
                "✅ No se detectaron errores recientes. El sistema está funcionando correctamente."
            } else {
                buildString {
                    // The header uses the full size. With 7 findings and count 5, it says 7 but
                    // lists only items 1 to 5.
                    appendLine("=== Errores/Advertencias Detectados (${errores.size}) ===")
                    errores.take(maxErrors).forEachIndexed { index, error ->
                        appendLine("${index + 1}. $error")
                    }
                }
            }

            Log.d(TAG, "get_recent_errors: ${errores.size} errores encontrados")
            ClientToolResult.success(status)
        } catch (e: Exception) {
            Log.e(TAG, "Error en get_recent_errors", e)
            ClientToolResult.failure("Error obteniendo errores: ${e.message}")
        }
    }
}
