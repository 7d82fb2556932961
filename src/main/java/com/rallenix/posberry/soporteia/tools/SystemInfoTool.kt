/*
 * Builds a plain-text summary of the point-of-sale setup for the agent. execute reads the LocalPOS
 * record for the context and writes one labeled line per setting, and getModoActual reduces the
 * mode flags to a single label. Any exception raised while reading or formatting is logged and
 * returned as a failure result instead of being thrown.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

/**
 * Tool que obtiene información del sistema y entorno del POS.
 *
 * ClientTool #1: Proporciona contexto básico sobre el dispositivo, app y configuración.
 */
class SystemInfoTool(
    private val context: Context
) : ClientTool {

    companion object {
        private const val TAG = "SystemInfoTool"
    }

    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            val pos = LocalPOS.getLocalPOS(context)

            val info = buildString {
                appendLine("=== Información del Sistema POSBerry ===")
                appendLine("Versión de la app: 3.22.80.0.1 (228)")
                appendLine("Flavor: app_1")
                appendLine("País configurado: ${pos.pais}")
                // A null dominio prints "No configurado".
                appendLine("Dominio/Empresa: ${pos.dominio ?: "No configurado"}")
                // An empty name falls back to the numeric id, so an empty nombrePV with idPV 7
                // prints "ID: 7".
                appendLine("Punto de venta: ${pos.nombrePV.ifEmpty { "ID: ${pos.idPV}" }}")
                appendLine("Sucursal ID: ${pos.idSucursal}")
                appendLine("Usuario: ${pos.usuario.ifEmpty { "No identificado" }}")
                appendLine("Modo: ${getModoActual(pos)}")
                appendLine("Es dispositivo Clover: ${if (Globales.esClover()) "Sí" else "No"}")
                appendLine("Idioma: ${pos.idioma}")
            }

            Log.d(TAG, "get_system_info ejecutado correctamente")
            ClientToolResult.success(info)
        } catch (e: Exception) {
            Log.e(TAG, "Error en get_system_info", e)
            // The exception message is embedded in the failure text the caller receives.
            ClientToolResult.failure("Error obteniendo información: ${e.message}")
        }
    }

    private fun getModoActual(pos: LocalPOS): String {
        // The flags are checked in this order and the first true one wins. A POS with both
        // modoAdmin and modoCAEA set reports "Administrador", and one with no flag set reports
        // "Normal".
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

}
