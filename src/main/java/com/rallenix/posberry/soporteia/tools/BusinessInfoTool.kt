/*
 * Builds a plain-text Spanish report of the point of sale's stored business, location, regional
 * and terminal settings as the answer to a client tool call, or a failure result carrying the
 * exception message. The configuration is loaded once per call through LocalPOS.getLocalPOS, and
 * labeled sections are appended to one StringBuilder in a fixed order.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log

import com.rallenix.posberry.LocalPOS

import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

/**
 * Holds the Context only to load the point-of-sale configuration on each call.
 */
class BusinessInfoTool(private val context: Context) : ClientTool {

    companion object {
        private const val TAG = "BusinessInfoTool"
    }

    /**
     * Parameters are never read, so calls with the same stored configuration yield the same text.
     */
    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            val pos = LocalPOS.getLocalPOS(context)

            val sb = StringBuilder()
            sb.appendLine("=== Información del Negocio ===")
            sb.appendLine("")
            // Prefers the point-of-sale value, then the company value, and shows "No configurado"
            // only when both are null.
            sb.appendLine("Razón Social: " + (pos.razonSocial ?: pos.razonSocialEmpresa ?: "No configurado"))
            sb.appendLine("Nombre Fantasía: " + (pos.nombreFantasia ?: pos.nombreFantasiaEmpresa ?: "No configurado"))
            sb.appendLine("CUIT: " + (pos.cuit ?: pos.cuitEmpresa ?: "No configurado"))
            sb.appendLine("Condición IVA: " + (pos.condicionIVA ?: "No configurado"))
            sb.appendLine("Ingresos Brutos: " + (pos.ingresosBrutos ?: "No configurado"))
            sb.appendLine("Inicio Actividades: " + (pos.inicioDeActividades ?: "No configurado"))
            sb.appendLine("")

            sb.appendLine("=== Ubicación ===")
            sb.appendLine("Domicilio: " + (pos.domicilio ?: "No configurado"))
            sb.appendLine("Localidad: " + (pos.localidad ?: "No configurado"))
            sb.appendLine("Código Postal: " + pos.codigoPostal)
            sb.appendLine("Teléfono: " + (pos.telefono ?: "No configurado"))
            sb.appendLine("")

            sb.appendLine("=== Regional ===")
            // Regional values are appended as they are, with no placeholder.
            sb.appendLine("País: " + pos.pais)
            sb.appendLine("Moneda: " + pos.ssimbolomoneda)
            sb.appendLine("Decimales: " + pos.icantidaddecimales)
            sb.appendLine("Timezone offset: " + pos.itimezoneoffset)
            sb.appendLine("")

            sb.appendLine("=== Punto de Venta ===")
            sb.appendLine("ID PV: " + pos.idPV)
            // isNullOrEmpty makes an empty name also show the placeholder, unlike the ?: checks
            // above, which catch only null.
            sb.appendLine("Nombre PV: " + (if (pos.nombrePV.isNullOrEmpty()) "No configurado" else pos.nombrePV))
            sb.appendLine("ID Sucursal: " + pos.idSucursal)
            sb.appendLine("ID Depósito: " + pos.idDeposito)

            // Electronic invoicing details only apply to Argentine points of sale with an AFIP key
            if (pos.pais == "Argentina" && !pos.afipKey.isNullOrEmpty()) {
                sb.appendLine("")
                sb.appendLine("=== Facturación Electrónica ===")
                sb.appendLine("FE en Producción: " + if (pos.bFEEnProduccion) "Sí" else "No (Homologación)")
                sb.appendLine("Modo CAEA: " + if (pos.modoCAEA) "Activado" else "Desactivado")
            }

            val result = sb.toString()
            Log.d(TAG, "get_business_info ejecutado correctamente")
            ClientToolResult.success(result)
        } catch (e: Exception) {
            Log.e(TAG, "Error en get_business_info", e)
            ClientToolResult.failure("Error obteniendo info del negocio: " + e.message)
        }
    }
}
