/*
 * Answers the "system" domain's queries about the POS setup, device hardware, detected problems
 * and sync status. handle routes each query word to one private builder, and each builder reads a
 * LocalPOS snapshot or Android system services. Each builder returns a ToolResult with readable
 * Spanish text plus a small map of machine-readable values. The builders share no state other than
 * appContext, so they can be called in any order.
 */
package com.rallenix.posberry.soporteia.tools.handlers.system

import android.app.ActivityManager
import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * SystemQueryHandler - Consultas de estado del sistema POSBerry
 * 
 * Capacidades:
 * - system.info: Información general del sistema
 * - system.device: Información del dispositivo
 * - system.errors: Errores recientes
 * - system.sync: Estado de sincronización
 */
class SystemQueryHandler(context: Context) : BaseQueryHandler(context) {
    
    /**
     * Prefix for the debug log lines written by handle.
     */
    companion object {
        private const val TAG = "SystemQueryHandler"
    }
    
    /**
     * Also used as the category of every capability declared below.
     */
    override val domain: String = "system"
    
    /**
     * These are the dotted names that are advertised, but handle matches only the bare words such
     * as "errors". Only system.errors declares a parameter, and its default of 5 matches the
     * fallback handle passes to getInt.
     */
    override val capabilities = listOf(
        Capability(
            name = "system.info",
            description = "Información general del sistema POSBerry: versión, país, modo, etc.",
            category = domain,
            examples = listOf("¿Qué versión tengo?", "Información del sistema")
        ),
        Capability(
            name = "system.device",
            description = "Información del hardware: modelo, memoria, batería, almacenamiento",
            category = domain,
            examples = listOf("¿Cuánta memoria tiene el dispositivo?", "Estado del hardware")
        ),
        Capability(
            name = "system.errors",
            description = "Errores y advertencias recientes del sistema",
            category = domain,
            parameters = listOf(
                ParameterDef("count", ParamType.INTEGER, false, "Cantidad de errores a mostrar (default: 5)", 5)
            ),
            examples = listOf("¿Hay errores?", "Muestra los problemas recientes")
        ),
        Capability(
            name = "system.sync",
            description = "Estado de sincronización con el servidor",
            category = domain,
            examples = listOf("¿Cuándo fue la última sincronización?", "Estado de sincro")
        )
    )
    
    override suspend fun handle(
        query: String, 
        params: Map<String, Any?>, 
        context: ExecutionContext
    ): ToolResult {
        // The requestId prefix lets this log line be matched to the rest of the same request.
        Log.d(TAG, "[${context.requestId}] SystemQuery: $query")
        
        // "list" is treated as an alias of "info". Any unknown word yields a notFound result
        // instead of an exception.
        return when (query) {
            "info", "list" -> getSystemInfo()
            "device" -> getDeviceInfo()
            "errors" -> getRecentErrors(getInt(params, "count", 5))
            "sync" -> getSyncStatus()
            else -> ToolResult.notFound("Query '$query' en dominio system")
        }
    }
    
    /**
     * Obtiene información general del sistema desde LocalPOS
     */
    private fun getSystemInfo(): ToolResult {
        // Read again on every call, so the report shows the current LocalPOS values.
        val pos = LocalPOS.getLocalPOS(appContext)
        
        val sb = StringBuilder()
        sb.appendLine("Sistema POSBerry")
        sb.appendLine("Versión: 3.22.80.0.1 (build 228)")
        sb.appendLine("Flavor: app_1")
        sb.appendLine()
        sb.appendLine("Configuración:")
        sb.appendLine("  País: ${pos.pais}")
        // dominio is nullable, so it falls back to a label. nombrePV falls back to the numeric
        // point-of-sale ID when it is empty.
        sb.appendLine("  Dominio: ${pos.dominio ?: "No configurado"}")
        sb.appendLine("  Punto de venta: ${pos.nombrePV.ifEmpty { "ID ${pos.idPV}" }}")
        sb.appendLine("  Sucursal: ${pos.idSucursal}")
        sb.appendLine("  Usuario: ${pos.usuario.ifEmpty { "No identificado" }}")
        sb.appendLine()
        sb.appendLine("Modo actual: ${getModoActual(pos)}")
        sb.appendLine("Dispositivo Clover: ${if (Globales.esClover()) "Sí" else "No"}")
        sb.appendLine("Idioma: ${pos.idioma}")
        
        // The data map repeats only the version, the country and the Clover flag for callers that
        // need structured values.
        return ToolResult.Companion.success(
            sb.toString(),
            data = mapOf(
                "version" to "3.22.80.0.1",
                "country" to pos.pais,
                "is_clover" to Globales.esClover()
            )
        )
    }
    
    /**
     * Obtiene información del hardware del dispositivo
     */
    private fun getDeviceInfo(): ToolResult {
        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills memInfo in place, so memInfo must be created before this call.
        activityManager.getMemoryInfo(memInfo)
        
        val batteryManager = appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        
        // Sizes come from the data partition as block size times block count. For example, 4096 ×
        // 1,000,000 blocks gives 4,096,000,000 bytes, shown as "3.8 GB".
        val stat = StatFs(Environment.getDataDirectory().path)
        val availableBytes = stat.blockSizeLong * stat.availableBlocksLong
        val totalBytes = stat.blockSizeLong * stat.blockCountLong
        
        val sb = StringBuilder()
        sb.appendLine("Dispositivo: ${Build.MANUFACTURER} ${Build.MODEL}")
        sb.appendLine("Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
        sb.appendLine()
        sb.appendLine("Recursos:")
        sb.appendLine("  RAM disponible: ${formatBytes(memInfo.availMem)} / ${formatBytes(memInfo.totalMem)}")
        // The warning line appears only when Android itself reports low memory.
        if (memInfo.lowMemory) {
            sb.appendLine("  ⚠️ Memoria baja!")
        }
        sb.appendLine("  Almacenamiento: ${formatBytes(availableBytes)} disponible de ${formatBytes(totalBytes)}")
        sb.appendLine("  Batería: $batteryLevel%")
        
        // Integer division truncates these values. For example, 1,500,000,000 bytes of RAM gives
        // 1430 MB, and 4,096,000,000 bytes of storage gives 3 GB.
        return ToolResult.Companion.success(
            sb.toString(),
            data = mapOf(
                "manufacturer" to Build.MANUFACTURER,
                "model" to Build.MODEL,
                "battery" to batteryLevel,
                "ram_available_mb" to memInfo.availMem / 1048576,
                "storage_available_gb" to availableBytes / 1073741824
            )
        )
    }
    
    /**
     * Obtiene errores y advertencias recientes a partir del estado de LocalPOS
     */
    private fun getRecentErrors(count: Int): ToolResult {
        val pos = LocalPOS.getLocalPOS(appContext)
        
        // Checks are added in a fixed order, so take(count) later keeps the earliest ones (sync
        // error, debt, overdue days, and so on).
        val errors = mutableListOf<String>()
        
        // Verificar errores conocidos
        if (pos.ultimoErrorDeSincro.isNotEmpty()) {
            errors.add("Sincronización: ${pos.ultimoErrorDeSincro}")
        }
        if (pos.deuda) {
            errors.add("Cuenta: Existe deuda pendiente")
        }
        // A value of zero or less adds no entry.
        if (pos.iDiasDeAtraso > 0) {
            errors.add("Cuenta: ${pos.iDiasDeAtraso} días de atraso en pagos")
        }
        // Null and empty both count as not configured.
        if (pos.dominio.isNullOrEmpty()) {
            errors.add("Configuración: Dominio no configurado")
        }
        if (pos.impresoras.isEmpty()) {
            errors.add("Impresoras: No hay impresoras configuradas")
        }
        
        // Verificar última sincronización
        val ultimaSincro = pos.ultimaSincronizacion
        if (ultimaSincro != null) {
            // Whole hours are truncated. For example, 24 h 59 min gives 24, which is not flagged,
            // while 25 h gives 25, which is.
            val horas = (Date().time - ultimaSincro.time) / 3600000
            if (horas > 24) {
                errors.add("Sincronización: Última sincro hace $horas horas")
            }
        } else {
            // A missing date is always reported, whatever its age would be.
            errors.add("Sincronización: Nunca se ha sincronizado")
        }
        
        // With nothing found, the result carries error_count 0 and no details key.
        if (errors.isEmpty()) {
            return ToolResult.Companion.success(
                "No se detectaron errores recientes. El sistema está funcionando correctamente.",
                data = mapOf("error_count" to 0)
            )
        }
        
        // The header shows the full total while only count items are numbered. For example, with 6
        // found and count 5, the header says (6) and lists 5 lines. The details entry keeps all 6.
        val displayErrors = errors.take(count)
        val result = "Errores/Advertencias detectados (${errors.size}):\n\n" +
            displayErrors.mapIndexed { index, error -> "${index + 1}. $error" }.joinToString("\n")
        
        return ToolResult.Companion.success(
            result,
            data = mapOf("error_count" to errors.size, "details" to errors)
        )
    }
    
    /**
     * Obtiene el estado de sincronización
     */
    private fun getSyncStatus(): ToolResult {
        val pos = LocalPOS.getLocalPOS(appContext)
        // Built on every call with the device's default locale, so day and month names and
        // separators follow that locale.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        
        val sb = StringBuilder()
        sb.appendLine("Estado de Sincronización")
        sb.appendLine()
        sb.appendLine("Sincronización: ${if (pos.sincronizar) "Habilitada" else "Deshabilitada"}")
        
        val ultimaSincro = pos.ultimaSincronizacion
        if (ultimaSincro != null) {
            sb.appendLine("Última sincro: ${dateFormat.format(ultimaSincro)}")
            // Whole minutes are truncated, so 119 seconds shows as 1 minute.
            val minutos = (Date().time - ultimaSincro.time) / 60000
            sb.appendLine("Hace: $minutos minutos")
        } else {
            sb.appendLine("Última sincro: Nunca")
        }
        
        // Integer division again, so 90 seconds shows as "cada 1 minutos" and anything under 60
        // shows as 0.
        sb.appendLine("Intervalo: cada ${pos.segundosEntreSincro / 60} minutos")
        
        // An empty string means there is no error, so the section is skipped.
        if (pos.ultimoErrorDeSincro.isNotEmpty()) {
            sb.appendLine()
            sb.appendLine("⚠️ Último error: ${pos.ultimoErrorDeSincro}")
        }
        
        // The data map has no last-sync timestamp; only the enabled flag and the last error are
        // included.
        return ToolResult.Companion.success(
            sb.toString(),
            data = mapOf(
                "sync_enabled" to pos.sincronizar,
                "last_error" to pos.ultimoErrorDeSincro
            )
        )
    }
    
    /**
     * The first true flag in this order wins. For example, a POS with both modoAdmin and
     * modoPreventa set reports "Administrador". "Normal" is returned only when none are set.
     */
    private fun getModoActual(pos: LocalPOS): String {
        return when {
            pos.modoAdmin -> "Administrador"
            pos.modoCAEA -> "CAEA"
            pos.modoPreventa -> "Preventa"
            pos.modoPresupuesto -> "Presupuesto"
            pos.modoRegistradora -> "Registradora"
            pos.modoCliente -> "Cliente"
            else -> "Normal"
        }
    }
    
    /**
     * Uses binary units. GB keeps one decimal and the others are rounded to whole numbers, so
     * 1,610,612,736 bytes gives "1.5 GB". String.format uses the default locale, so the decimal
     * separator may be a comma.
     */
    private fun formatBytes(bytes: Long): String {
        return when {
            bytes >= 1073741824 -> String.format("%.1f GB", bytes / 1073741824.0)
            bytes >= 1048576 -> String.format("%.0f MB", bytes / 1048576.0)
            bytes >= 1024 -> String.format("%.0f KB", bytes / 1024.0)
            else -> "$bytes bytes"
        }
    }
}
