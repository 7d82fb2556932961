/*
 * Builds a Spanish plain-text summary of the point-of-sale settings and returns it as an
 * ElevenLabs client tool result. execute reads the LocalPOS settings object and the default
 * SharedPreferences, then writes six headed sections with buildString. It returns that text as a
 * success, and any exception becomes a failure result instead. getPrintModeName is the only
 * helper, and it turns the stored print-mode key into a readable label. The parameters map is
 * never read, so every call reports the current settings the same way.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log

import androidx.preference.PreferenceManager

import com.rallenix.posberry.LocalPOS

import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

class GetAllSettingsTool(private val context: Context) : ClientTool {
    
    companion object {
        private const val TAG = "GetAllSettingsTool"
    }
    
    /**
     * Every value is read fresh on each call, so the text reflects the settings at the moment the
     * tool runs, and no earlier call is required.
     */
    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            val config = LocalPOS.getLocalPOS(context)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            
            // Each flag prints as one of three label pairs chosen per line: Activado/Desactivado,
            // Sí/No, or Visible/Oculta. Blank lines separate the sections.
            val miniClaw = buildString {
                appendLine("=== Configuración General ===")
                appendLine("Pantalla completa: ${if (config.pantallaCompleta) "Activado" else "Desactivado"}")
                appendLine("Modo administrador: ${if (config.modoAdmin) "Activado" else "Desactivado"}")
                appendLine("Sonidos: ${if (config.usarSonidos) "Activados" else "Desactivados"}")
                appendLine("Sonidos de botones: ${if (config.usarSonidosBotones) "Activados" else "Desactivados"}")
                appendLine("")
                appendLine("=== Visualización ===")
                appendLine("Modo grid (productos): ${if (config.modoGrid) "Activado" else "Desactivado"}")
                appendLine("Mostrar solo favoritos: ${if (config.mostrarSoloFavoritos) "Sí" else "No"}")
                appendLine("Mostrar solo rubros: ${if (config.mostrarSoloRubros) "Sí" else "No"}")
                appendLine("Barra de mesas: ${if (config.mostrarBarraDeMesas) "Visible" else "Oculta"}")
                appendLine("")
                appendLine("=== Impresión ===")
                // The print mode comes from preferences, not from the LocalPOS object. "no_print"
                // is used both when the "print" key is missing and when getString yields null,
                // which the Elvis operator covers.
                val printMode = prefs.getString("print", "no_print") ?: "no_print"
                appendLine("Modo de impresión: ${getPrintModeName(printMode)}")
                appendLine("Imprimir ticket de cambio: ${if (config.imprimirTicketDeCambio) "Sí" else "No"}")
                appendLine("Preguntar ticket de cambio: ${if (config.preguntarImprimirTicketDeCambio) "Sí" else "No"}")
                appendLine("Abrir cajón de dinero: ${if (config.abrirCajonDinero) "Sí" else "No"}")
                appendLine("")
                appendLine("=== Ventas ===")
                appendLine("Agrupar productos idénticos: ${if (config.bAgruparProductosIdenticos) "Sí" else "No"}")
                appendLine("Puede editar precio unitario: ${if (config.puedeEditarPrecioUnitario) "Sí" else "No"}")
                // The value is printed as stored with a percent sign added, so 15 shows as "15%".
                appendLine("Tope descuento operador: ${config.topeDescuentoOperador}%")
                appendLine("Lista de precios predeterminada: ${config.listaDePreciosPredeterminada}")
                appendLine("")
                appendLine("=== Seguridad ===")
                appendLine("Bloquear pantalla: ${if (config.bloquearLaPantalla) "Activado" else "Desactivado"}")
                appendLine("Código supervisor requerido para eliminar: ${if (config.pedirCodigoSupervisorParaEliminar) "Sí" else "No"}")
                appendLine("Usar QR para código supervisor: ${if (config.usarCodigoSupervisorConCamara) "Sí" else "No"}")
                appendLine("")
                appendLine("=== Integraciones ===")
                appendLine("Delivery web: ${if (config.usarDeliveryWeb) "Activado" else "Desactivado"}")
                appendLine("Pickup web: ${if (config.usarPickupWeb) "Activado" else "Desactivado"}")
                appendLine("Recibir órdenes: ${if (config.recibirOrdenes) "Activado" else "Desactivado"}")
                appendLine("Llamador QR: ${if (config.usarLlamadorQR) "Activado" else "Desactivado"}")
            }
            
            Log.d(TAG, "get_all_settings ejecutado correctamente")
            ClientToolResult.success(miniClaw)
        } catch (e: Exception) {
            Log.e(TAG, "Error en get_all_settings", e)
            ClientToolResult.failure("Error obteniendo configuraciones: ${e.message}")
        }
    }
    
    /**
     * Known keys map to fixed labels, and any other value is echoed unchanged, so "xyz" shows as
     * "xyz".
     */
    private fun getPrintModeName(mode: String): String {
        return when(mode) {
            "no_print" -> "Desactivado"
            "pregunta" -> "Pregunta antes de imprimir"
            "normal" -> "Normal (imprime siempre)"
            else -> mode
        }
    }
}
