/*
 * Reports a snapshot of the running process as a ToolResult: heap use from the Java Runtime plus
 * the current device time and date. It is a plain function, not a DataQueryHandler extension, and
 * list and detail give the same reply.
 */
package com.rallenix.posberry.soporteia.tools.handlers.data

import android.util.Log

import com.rallenix.posberry.soporteia.tools.framework.ToolResult

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Consultar información del sistema.
 *
 * Operaciones:
 * - list / detail: Estado general del sistema (memoria, hora, fecha)
 */
internal suspend fun systemQuery(operation: String): ToolResult {
    return try {
        when (operation) {
            "list", "detail" -> {
                val runtime = Runtime.getRuntime()

                // Both values are whole megabytes from integer division, so fractions are dropped:
                // 1,572,864 bytes gives 1 MB. totalMemory is the heap the runtime currently holds,
                // not its maximum, so the total can rise as the heap grows.
                val memoriaUsadaMB = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
                val memoriaTotalMB = runtime.totalMemory() / 1024 / 1024

                // Each call builds its own formatter and reads the clock again, so the time and
                // date lines come from two separate readings, both in the device's default locale.
                fun formatDate(format: String): String {
                    return SimpleDateFormat(format, Locale.getDefault()).format(Date())
                }

                val contenido = buildString {
                    appendLine("Estado del Sistema:")
                    appendLine()
                    appendLine("Memoria: ${memoriaUsadaMB}MB / ${memoriaTotalMB}MB")
                    appendLine("Hora: ${formatDate("HH:mm:ss")}")
                    appendLine("Fecha: ${formatDate("dd/MM/yyyy")}")
                }

                // Only the two memory figures go into data, and the time and date appear only in
                // the message text.
                ToolResult.success(
                    message = contenido,
                    data = mapOf(
                        "memory_used_mb" to memoriaUsadaMB,
                        "memory_total_mb" to memoriaTotalMB
                    )
                )
            }

            else -> ToolResult.invalidParams(
                "Operación '$operation' no soportada para sistema. " +
                "Opciones: list (ver estado)"
            )
        }
    } catch (e: Exception) {
        Log.e("DataQueryHandler", "Error en handleSystem", e)
        ToolResult.error(
            code = "INTERNAL_ERROR",
            message = "Error consultando sistema: ${e.message}"
        )
    }
}
