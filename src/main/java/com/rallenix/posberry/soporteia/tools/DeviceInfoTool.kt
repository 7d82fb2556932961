/*
 * Gathers a diagnostic snapshot of the device into one text report. It covers manufacturer, model,
 * Android version, a shortened hardware ID, RAM, internal data storage and battery level. Each
 * value is read once from the Android system services and `LocalPOS`. Any exception turns into a
 * failure result.
 */
package com.rallenix.posberry.soporteia.tools

import android.app.ActivityManager
import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log

import com.rallenix.posberry.LocalPOS

import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

/**
 * Herramienta para obtener información detallada del dispositivo.
 * Útil para diagnóstico de problemas.
 */
class DeviceInfoTool(private val context: Context) : ClientTool {
    
    companion object {
        private const val TAG = "DeviceInfoTool"
    }
    
    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            // Información de memoria
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memInfo)
            
            // Información de batería
            val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // The capacity property is a percentage, and it is printed as returned without
            // checking for unsupported-property values.
            val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            
            // Información de almacenamiento
            val stat = StatFs(Environment.getDataDirectory().path)
            // Bytes are the block count times the block size. For example, 1000 free blocks of
            // 4096 bytes give 4,096,000 bytes, which `formatBytes` shows as "3.9 MB".
            val availableStorage = stat.availableBlocksLong * stat.blockSizeLong
            val totalStorage = stat.blockCountLong * stat.blockSizeLong
            
            // HardwareID
            val localPOS = LocalPOS.getLocalPOS(context)
            
            val resultado = buildString {
                appendLine("=== Información del Dispositivo ===")
                appendLine("Fabricante: ${Build.MANUFACTURER}")
                appendLine("Modelo: ${Build.MODEL}")
                appendLine("Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
                // `take(20)` keeps at most 20 characters, and the "..." is appended even when the
                // ID is shorter.
                appendLine("Hardware ID: ${localPOS.hardwareID.take(20)}...")
                appendLine("")
                appendLine("=== Recursos ===")
                appendLine("Memoria RAM disponible: ${formatBytes(memInfo.availMem)}")
                appendLine("Memoria RAM total: ${formatBytes(memInfo.totalMem)}")
                appendLine("Memoria baja: ${if (memInfo.lowMemory) "⚠️ Sí" else "No"}")
                appendLine("Almacenamiento disponible: ${formatBytes(availableStorage)}")
                appendLine("Almacenamiento total: ${formatBytes(totalStorage)}")
                appendLine("Batería: $batteryLevel%")
            }
            
            Log.d(TAG, "get_device_info ejecutado correctamente")
            ClientToolResult.success(resultado)
            
        } catch (e: Exception) {
            Log.e(TAG, "Error en get_device_info", e)
            ClientToolResult.failure("Error obteniendo info del dispositivo: ${e.message}")
        }
    }
    
    private fun formatBytes(bytes: Long): String {
        return when {
            // Binary units are used, checked from the largest down so each value gets the biggest
            // unit it reaches. For example, 1536 bytes falls through to the KB branch and prints
            // "1.5 KB", with the decimal mark set by the default locale.
            bytes >= 1024 * 1024 * 1024 -> "%.1f GB".format(bytes / (1024.0 * 1024.0 * 1024.0))
            bytes >= 1024 * 1024 -> "%.1f MB".format(bytes / (1024.0 * 1024.0))
            bytes >= 1024 -> "%.1f KB".format(bytes / 1024.0)
            else -> "$bytes bytes"
        }
    }
}
