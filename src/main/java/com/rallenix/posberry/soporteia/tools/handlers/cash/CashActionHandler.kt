/*
 * Exposes three cash actions (open drawer, print summary, refresh) to the tool framework. `handle`
 * maps a bare action name to a private suspend function. Each function switches to
 * `Dispatchers.IO`, sends a broadcast `Intent` with a fixed action string and returns a
 * `ToolResult` holding a user-facing text and a one-entry data map. Opening the drawer and
 * printing first require at least one printer in `LocalPOS`; printing also requires the "imprimir"
 * preference. Exceptions inside these functions are caught and returned as an `INTERNAL_ERROR`
 * result rather than thrown.
 */
package com.rallenix.posberry.soporteia.tools.handlers.cash

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.BaseActionHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manejador de acciones soportadas para Caja.
 */
class CashActionHandler(context: Context) : BaseActionHandler(context) {
    
    companion object {
        private const val TAG = "CashActionHandler"
    }
    
    /**
     * Declared before `capabilities` so that the `category = domain` reads in that list's
     * initializer already see "cash".
     */
    override val domain = "cash"
    
    /**
     * Capability names carry the "cash." prefix, but `handle` compares against the bare names, so
     * an action passed as "cash.refresh" would fall through to `notFound`.
     */
    override val capabilities = listOf(
        Capability(
            name = "cash.open_drawer",
            description = "Abre el cajón de dinero de la impresora",
            category = domain,
            examples = listOf(
                "Abrir cajón",
                "Abrir caja",
                "Abrir gaveta"
            )
        ),
        Capability(
            name = "cash.print_summary",
            description = "Imprime un resumen de caja en la impresora predeterminada",
            category = domain,
            examples = listOf(
                "Imprimir resumen de caja",
                "Imprimir cierre",
                "Sacar ticket de caja"
            )
        ),
        Capability(
            name = "cash.refresh",
            description = "Actualiza los datos de caja desde el servidor",
            category = domain,
            examples = listOf(
                "Actualizar caja",
                "Refrescar movimientos"
            )
        )
    )
    
    override suspend fun handle(
        action: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        // The request id ties this log line to the rest of the same request's logs.
        Log.d(TAG, "[${context.requestId}] CashAction: $action")
        
        // Matching is exact and case-sensitive; for example, "Refresh" or "open-drawer" returns
        // `notFound` with the action name in its message.
        return when (action) {
            "open_drawer" -> openDrawer()
            "print_summary" -> printSummary()
            "refresh" -> refreshCash()
            else -> ToolResult.notFound("Acción '$action' en dominio cash")
        }
    }
    
    /**
     * Abre el cajón de dinero de la impresora.
     */
    private suspend fun openDrawer(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // Verificar impresora
            val localPOS = LocalPOS.getLocalPOS(appContext)
            // With no printer configured, nothing is broadcast and the caller gets a
            // `notConfigured` result instead.
            if (localPOS.impresoras.isEmpty()) {
                return@withContext ToolResult.notConfigured("impresora")
            }
            
            // Enviar comando de apertura
            val intent = Intent("com.rallenix.posberry.OPEN_DRAWER")
            // The broadcast is fire-and-forget: this call returns without knowing whether any
            // receiver handled it.
            appContext.sendBroadcast(intent)
            
            val summary = buildString {
                appendLine("💵 Cajón de dinero")
                appendLine()
                appendLine("Se envió la señal para abrir el cajón.")
                appendLine()
                appendLine("Si el cajón no abre:")
                appendLine("• Verifica que la impresora esté conectada")
                appendLine("• Verifica que tenga habilitada la apertura de cajón")
                appendLine("• Algunos modelos no soportan esta función")
            }
            
            // The data map records the send, not whether the drawer actually opened. That is why
            // the text lists what to check if it does not open.
            ToolResult.success(
                message = summary,
                data = mapOf("command_sent" to true)
            )
            
        } catch (e: Exception) {
            // Any failure, including one from `LocalPOS.getLocalPOS`, becomes an error result
            // whose message appends the exception text, which may read "null" when the exception
            // has no message.
            Log.e(TAG, "Error en openDrawer", e)
            ToolResult.error(
                code = "INTERNAL_ERROR",
                message = "Error abriendo cajón: ${e.message}"
            )
        }
    }
    
    /**
     * Imprime un resumen de caja.
     */
    private suspend fun printSummary(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // Verificar impresora
            val localPOS = LocalPOS.getLocalPOS(appContext)
            if (localPOS.impresoras.isEmpty()) {
                return@withContext ToolResult.notConfigured("impresora")
            }
            
            // Verificar configuración de impresión
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            // The default of true means a missing preference counts as printing allowed; only an
            // explicit false blocks it.
            val canPrint = prefs.getBoolean("imprimir", true)
            
            if (!canPrint) {
                // Unlike the missing-printer case, this uses a generic error with code
                // `NOT_CONFIGURED` plus a suggestion pointing the user to the settings screen.
                return@withContext ToolResult.error(
                    code = "NOT_CONFIGURED",
                    message = "La impresión está deshabilitada en la configuración.",
                    suggestion = "Habilita la impresión desde Configuración"
                )
            }
            
            // Enviar comando de impresión
            val intent = Intent("com.rallenix.posberry.PRINT_CASH_SUMMARY")
            // As with the drawer, success below only reflects that the request was sent, not that
            // a ticket came out.
            appContext.sendBroadcast(intent)
            
            val summary = buildString {
                appendLine("🖨️ Imprimiendo Resumen de Caja")
                appendLine()
                appendLine("Se envió el resumen a la impresora.")
                appendLine()
                appendLine("El ticket incluye:")
                appendLine("• Total de ingresos del día")
                appendLine("• Total de egresos")
                appendLine("• Desglose por forma de pago")
                appendLine("• Saldo actual")
            }
            
            // The ticket contents listed in the message are fixed text, not read from any cash
            // data.
            ToolResult.success(
                message = summary,
                data = mapOf("print_requested" to true)
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Error en printSummary", e)
            ToolResult.error(
                code = "INTERNAL_ERROR",
                message = "Error imprimiendo: ${e.message}"
            )
        }
    }
    
    /**
     * Actualiza los datos de caja.
     */
    private suspend fun refreshCash(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // No printer or preference check happens here, because syncing does not involve the
            // printer.
            val intent = Intent("com.rallenix.posberry.SYNC_REQUEST")
            appContext.sendBroadcast(intent)
            
            val summary = buildString {
                appendLine("🔄 Actualizando datos de caja")
                appendLine()
                appendLine("Se solicitó una sincronización de los movimientos de caja.")
                appendLine()
                appendLine("Los datos se actualizarán en unos segundos.")
            }
            
            // `refresh_requested` only records that the broadcast went out; the updated data
            // arrives later, outside this call.
            ToolResult.success(
                message = summary,
                data = mapOf("refresh_requested" to true)
            )
            
        } catch (e: Exception) {
            Log.e(TAG, "Error en refreshCash", e)
            // Same error shape as the other two actions, so callers can treat `INTERNAL_ERROR`
            // uniformly across this domain.
            ToolResult.error(
                code = "INTERNAL_ERROR",
                message = "Error actualizando: ${e.message}"
            )
        }
    }
}
