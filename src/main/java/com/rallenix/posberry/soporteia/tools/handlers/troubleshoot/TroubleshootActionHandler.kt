/*
 * Exposes four maintenance actions to the tool framework: requesting a sync, emptying the cache
 * folders, resetting the printer connection state and clearing the stored sync error message. The
 * framework calls handle with a bare action name, which selects one private routine. Each routine
 * switches to Dispatchers.IO, catches its own exceptions and turns every outcome into a ToolResult
 * holding a Spanish user-facing text and a small data map. The sync and printer routines read the
 * shared LocalPOS object, while clearCache walks the app's cache folders through the recursive
 * clearDirectory helper.
 */
package com.rallenix.posberry.soporteia.tools.handlers.troubleshoot

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import com.esc.PrinterHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler de acciones de troubleshoot (solución de problemas) para el sistema de herramientas.
 * 
 * Proporciona capacidades de:
 * - Forzar sincronización con el servidor
 * - Limpiar caché de la aplicación
 * - Reiniciar conexión de impresora
 * - Limpiar errores de sincronización
 */
class TroubleshootActionHandler(context: Context) : BaseActionHandler(context) {
    
    companion object {
        /**
         * Log tag shared by every log call in this handler, so all troubleshooting messages can be
         * filtered together.
         */
        private const val TAG = "TroubleshootActionHandler"
    }
    
    /**
     * Reused as the category of every capability below; capability names carry the "troubleshoot."
     * prefix, but handle matches only the bare suffixes.
     */
    override val domain = "troubleshoot"
    
    /**
     * One capability per branch in handle; the order of this list has no effect on dispatch, which
     * is a plain string match.
     */
    override val capabilities = listOf(
        Capability(
            name = "troubleshoot.force_sync",
            description = "Fuerza una sincronización inmediata con el servidor",
            category = domain,
            examples = listOf("Forzar sincronización", "Sincronizar ahora", "Actualizar datos")
        ),
        Capability(
            name = "troubleshoot.clear_cache",
            description = "Limpia archivos temporales y caché de la aplicación",
            category = domain,
            examples = listOf("Limpiar caché", "Borrar temporales", "Liberar espacio")
        ),
        Capability(
            name = "troubleshoot.reset_printer_connection",
            description = "Reinicia la conexión con la impresora (cierra conexiones activas)",
            category = domain,
            examples = listOf("Reiniciar impresora", "Reconectar impresora", "Reset de impresora")
        ),
        Capability(
            name = "troubleshoot.clear_sync_error",
            description = "Limpia el mensaje de error de sincronización",
            category = domain,
            examples = listOf("Limpiar error de sincro", "Borrar error")
        )
    )
    
    override suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        // The request id prefixes the line so this action can be tied to the other log lines of
        // the same request.
        Log.d(TAG, "[${context.requestId}] TroubleshootAction: $action")
        
        // Matching is exact, so a prefixed name such as "troubleshoot.force_sync" falls through to
        // notFound; none of the four actions reads params.
        return when (action) {
            "force_sync" -> forceSync()
            "clear_cache" -> clearCache()
            "reset_printer_connection" -> resetPrinterConnection()
            "clear_sync_error" -> clearSyncError()
            else -> ToolResult.notFound("Acción '$action' en dominio troubleshoot")
        }
    }
    
    /**
     * Fuerza una sincronización con el servidor.
     */
    private suspend fun forceSync(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // A failure while obtaining LocalPOS lands in the outer catch, because the inner try
            // below covers only the broadcast.
            val localPOS = LocalPOS.getLocalPOS(appContext)
            
            // Verificar si sincronización está habilitada
            if (!localPOS.sincronizar) {
                // Returns from the withContext block early, so when sincronizar is false no
                // broadcast is sent and the caller gets an error with a suggestion.
                return@withContext ToolResult.error(
                    code = "NOT_CONFIGURED",
                    message = "La sincronización está deshabilitada. Actívala desde Configuración.",
                    suggestion = "Ve a Configuración > Sincronización y activa la opción"
                )
            }
            
            // Solicitar sincronización a través de intent/broadcast
            try {
                // The broadcast carries no extras, so a success result only means it was sent, not
                // that any receiver ran or that the sync finished.
                val syncIntent = Intent("com.rallenix.posberry.SYNC_REQUEST")
                appContext.sendBroadcast(syncIntent)
                
                ToolResult.success(
                    buildString {
                        appendLine("🔄 Sincronización solicitada")
                        appendLine()
                        appendLine("Se ha iniciado una sincronización en segundo plano.")
                        appendLine("Esto puede tomar unos segundos dependiendo de la conexión.")
                        appendLine()
                        appendLine("Puedes verificar el estado con: troubleshoot.diagnose_sync")
                    },
                    data = mapOf("sync_requested" to true)
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error solicitando sincronización", e)
                
                ToolResult.error(
                    code = "INTERNAL_ERROR",
                    message = "Error al solicitar sincronización: ${e.message}",
                    suggestion = "Intenta sincronizar manualmente desde el menú de la app"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en forceSync", e)
            ToolResult.error(
                code = "INTERNAL_ERROR",
                message = "Error: ${e.message}"
            )
        }
    }
    
    /**
     * Limpia el caché de la aplicación.
     */
    private suspend fun clearCache(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // These totals accumulate across both the internal and the external cache directory.
            var totalBytesCleared = 0L
            var filesCleared = 0
            
            // Limpiar caché interno
            val cacheDir = appContext.cacheDir
            if (cacheDir.exists()) {
                // Only the contents are removed; cacheDir itself is never passed to delete, so the
                // folder remains for later use.
                val (bytes, files) = clearDirectory(cacheDir)
                totalBytesCleared += bytes
                filesCleared += files
            }
            
            // Limpiar caché externo si existe
            appContext.externalCacheDir?.let { externalCache ->
                if (externalCache.exists()) {
                    // The external cache is optional, so a null from externalCacheDir skips this
                    // block and adds nothing to the totals.
                    val (bytes, files) = clearDirectory(externalCache)
                    totalBytesCleared += bytes
                    filesCleared += files
                }
            }
            
            // Converts bytes to megabytes. For example, 3,145,728 bytes gives 3.0, shown as "3.00
            // MB".
            val mbCleared = totalBytesCleared / (1024.0 * 1024.0)
            
            ToolResult.success(
                buildString {
                    appendLine("🧹 Caché limpiada")
                    appendLine()
                    appendLine("Archivos eliminados: $filesCleared")
                    // Without an explicit Locale, String.format uses the device default, so the
                    // decimal separator may print as a comma.
                    appendLine("Espacio liberado: ${String.format("%.2f", mbCleared)} MB")
                    appendLine()
                    // The message is chosen by bytes, not by files, so removing only zero-length
                    // files still prints the "nothing to clean" line.
                    if (totalBytesCleared > 0) {
                        appendLine("✅ La aplicación debería funcionar más fluida.")
                    } else {
                        appendLine("ℹ️ No había archivos de caché para limpiar.")
                    }
                },
                data = mapOf(
                    "cleared_bytes" to totalBytesCleared,
                    "cleared_files" to filesCleared
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en clearCache", e)
            ToolResult.error(
                code = "INTERNAL_ERROR",
                message = "Error limpiando caché: ${e.message}"
            )
        }
    }
    
    /**
     * Reinicia la conexión con la impresora.
     */
    private suspend fun resetPrinterConnection(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            
            // With no printer configured, neither the preferences nor the port are touched.
            if (localPOS.impresoras.isEmpty()) {
                return@withContext ToolResult.notConfigured("impresora")
            }
            
            // Limpiar estado de conexión en SharedPreferences
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            // apply writes asynchronously, and removing a key that was never set does nothing, so
            // this step succeeds either way.
            prefs.edit()
                .remove("printer_last_error")
                .remove("printer_connection_state")
                .apply()
            
            // Intentar cerrar conexión existente con la impresora
            try {
                // Runs even if no port is open. Any exception is swallowed so the reset still
                // reports success after the preferences are cleared.
                PrinterHelper.PortClose()
            } catch (e: Exception) {
                // Ignorar errores al cerrar
            }
            
            ToolResult.success(
                buildString {
                    appendLine("🖨️ Conexión de impresora reiniciada")
                    appendLine()
                    appendLine("Se han cerrado las conexiones activas y limpiado el estado.")
                    appendLine()
                    appendLine("💡 Para probar la impresora:")
                    appendLine("• Usa la acción printer.test para imprimir una página de prueba")
                    appendLine("• Si es Bluetooth, verifica que esté encendida y emparejada")
                    appendLine("• Si es WiFi, verifica que la IP sea correcta")
                },
                data = mapOf("reset" to true)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en resetPrinterConnection", e)
            ToolResult.error(
                code = "INTERNAL_ERROR",
                message = "Error reiniciando: ${e.message}"
            )
        }
    }
    
    /**
     * Limpia el mensaje de último error de sincronización.
     */
    private suspend fun clearSyncError(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            // Kept before clearing so the old message can be echoed in the text and in the data
            // map.
            val previousError = localPOS.ultimoErrorDeSincro
            
            // An empty string counts as no recorded error; nothing is written and had_error is
            // false.
            if (previousError.isEmpty()) {
                return@withContext ToolResult.success(
                    "ℹ️ No había ningún error de sincronización registrado.",
                    data = mapOf("had_error" to false)
                )
            }
            
            // Limpiar el error
            localPOS.ultimoErrorDeSincro = ""
            
            // The data map repeats the cleared message under previous_error, so callers can read
            // it without parsing the text.
            ToolResult.success(
                buildString {
                    appendLine("✅ Error de sincronización limpiado")
                    appendLine()
                    appendLine("Error anterior: $previousError")
                    appendLine()
                    appendLine("El mensaje de error ha sido eliminado.")
                    appendLine("Puedes intentar sincronizar nuevamente.")
                },
                data = mapOf(
                    "had_error" to true,
                    "previous_error" to previousError
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error en clearSyncError", e)
            ToolResult.error(
                code = "INTERNAL_ERROR",
                message = "Error: ${e.message}"
            )
        }
    }
    
    /**
     * Limpia un directorio recursivamente.
     * @return Pair de (bytes eliminados, archivos eliminados)
     */
    private fun clearDirectory(dir: File): Pair<Long, Int> {
        var bytesCleared = 0L
        var filesCleared = 0
        
        // listFiles returns null when dir is not a readable directory, so such a directory
        // contributes (0, 0) instead of failing.
        dir.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                val (bytes, files) = clearDirectory(file)
                bytesCleared += bytes
                filesCleared += files
                // The subdirectory is deleted only after its contents, because File.delete fails
                // on a non-empty directory. Directories never count toward the file total, and
                // their delete result is ignored.
                file.delete()
            } else {
                // The size is read before the delete attempt, because length reports 0 once the
                // file is gone.
                bytesCleared += file.length()
                if (file.delete()) {
                    filesCleared++
                }
            }
        }
        
        // For example, a folder with files of 100 and 200 bytes and a subfolder holding one
        // 50-byte file returns (350, 3) when every delete succeeds.
        return bytesCleared to filesCleared
    }
}
