/*
 * Builds a sales summary for a date range as a tool result. After checking that both dates are
 * present, it gets the scope label and the sales figures from handler helpers and formats the
 * amounts with the POS currency symbol. All the work runs on the IO dispatcher, and any exception
 * becomes an INTERNAL_ERROR result instead of propagating.
 */
package com.rallenix.posberry.soporteia.tools.handlers.reports

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Obtiene ventas consolidadas para un periodo
 */
internal suspend fun ReportsQueryHandler.salesPeriodQuery(from: String, to: String, scope: String): ToolResult = withContext(Dispatchers.IO) {
    // Only emptiness is checked here. If either date is empty, it returns invalid params before
    // any POS or sales lookup.
    if (from.isEmpty() || to.isEmpty()) {
        return@withContext ToolResult.invalidParams("Se requieren las fechas 'from' y 'to' en formato YYYY-MM-DD")
    }

    try {
        val pos = LocalPOS.getLocalPOS(appContext)
        val scopeLabel = getScopeLabel(scope)
        
        val data = getSalesData(from, to, scope)

        val message = buildString {
            appendLine("📊 Ventas del Período $scopeLabel")
            appendLine("($from al $to)")
            appendLine()
            appendLine("Total: ${pos.ssimbolomoneda} ${formatMoney(data.total)}")
            appendLine("Operaciones: ${data.count}")
            appendLine("Ticket promedio: ${pos.ssimbolomoneda} ${formatMoney(data.averageTicket)}")
        }

        // The average ticket appears only in the text, while the data map carries just total and
        // count.
        ToolResult.success(
            message,
            data = mapOf(
                "total" to data.total,
                "count" to data.count
            )
        )
    } catch (e: Exception) {
        Log.e("ReportsQueryHandler", "Error en getSalesPeriod", e)
        ToolResult.error(
            "INTERNAL_ERROR",
            "Error obteniendo ventas: ${e.message}"
        )
    }
}
