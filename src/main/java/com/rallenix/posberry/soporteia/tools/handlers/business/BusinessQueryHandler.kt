/*
 * Answers assistant queries in the "business" domain by building Spanish text reports from the
 * local point-of-sale configuration and the cash register tables. handle maps a query name to one
 * of two builders. The info builder reads only the LocalPOS object. The cash builder also opens
 * the Room database, checks for an open register and sums per-payment-method sale balances on the
 * IO dispatcher. Each path returns a ToolResult whose message is the formatted text and whose
 * metadata repeats key values in machine-readable form.
 */
package com.rallenix.posberry.soporteia.tools.handlers.business

import android.content.Context
import android.util.Log

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ToolResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler para consultas del dominio "business".
 * Retorna información del negocio configurada en el punto de venta y estado de caja.
 */
class BusinessQueryHandler(context: Context) : BaseQueryHandler(context) {
    
    companion object {
        /**
         * Tag for the Log.d line in handle, which is prefixed with the request id.
         */
        private const val TAG = "BusinessQueryHandler"
    }
    
    /**
     * capabilities reads domain while the object is being built, so this declaration has to stay
     * above it for category to hold "business".
     */
    override val domain = "business"
    
    override val capabilities = listOf(
        Capability(
            name = "business.info",
            description = "Información del negocio: razón social, CUIT, domicilio, condición IVA",
            category = domain,
            examples = listOf(
                "¿Cuál es la razón social?",
                "Información del negocio"
            )
        ),
        Capability(
            name = "business.cash",
            description = "Estado actual de la caja: abierta/cerrada, totales por medio de pago",
            category = domain,
            examples = listOf(
                "¿Está abierta la caja?",
                "¿Cuánto hay en caja?",
                "Estado de caja"
            )
        )
    )
    
    override suspend fun handle(query: String, params: Map<String, Any?>, context: ExecutionContext): ToolResult {
        Log.d(TAG, "[${context.requestId}] BusinessQuery: $query")
        
        // Matching is exact and case-sensitive, so "Caja" or "INFO" falls through to notFound;
        // "list" is an alias for info and "caja" for cash.
        return when (query) {
            "info", "list" -> getBusinessInfo()
            "cash", "caja" -> getCashStatus()
            else -> ToolResult.notFound("Query '$query' en dominio business")
        }
    }
    
    /**
     * Retorna la información del negocio configurada en el punto de venta.
     */
    private fun getBusinessInfo(): ToolResult {
        val pos = LocalPOS.getLocalPOS(appContext)
        
        val text = buildString {
            appendLine("Información del Negocio")
            appendLine()
            
            // Datos fiscales
            appendLine("Razón Social: ${pos.razonSocial ?: pos.razonSocialEmpresa ?: "No configurado"}")
            appendLine("Nombre Fantasía: ${pos.nombreFantasia ?: pos.nombreFantasiaEmpresa ?: "No configurado"}")
            appendLine("CUIT: ${pos.cuit ?: pos.cuitEmpresa ?: "No configurado"}")
            appendLine("Condición IVA: ${pos.condicionIVA ?: "No configurado"}")
            appendLine("Ingresos Brutos: ${pos.ingresosBrutos ?: "No configurado"}")
            
            appendLine()
            appendLine("Ubicación:")
            appendLine("  Domicilio: ${pos.domicilio ?: "No configurado"}")
            appendLine("  Localidad: ${pos.localidad ?: "No configurado"}")
            // Unlike the neighbouring lines, the postal code has no fallback and is printed
            // exactly as stored.
            appendLine("  CP: ${pos.codigoPostal}")
            appendLine("  Teléfono: ${pos.telefono ?: "No configurado"}")
            
            appendLine()
            appendLine("País: ${pos.pais}")
            appendLine("Moneda: ${pos.ssimbolomoneda}")
            appendLine("Decimales: ${pos.icantidaddecimales}")
            
            appendLine()
            appendLine("Punto de Venta:")
            appendLine("  ID: ${pos.idPV}")
            // nombrePV is tested for an empty string, not null, so a blank name is shown as "No
            // configurado".
            appendLine("  Nombre: ${pos.nombrePV.ifEmpty { "No configurado" }}")
            appendLine("  Sucursal: ${pos.idSucursal}")
            
            // Configuración de facturación si existe
            if (pos.pais == "Argentina" && !pos.afipKey.isNullOrEmpty()) {
                appendLine()
                appendLine("Facturación Electrónica:")
                appendLine("  Modo: ${if (pos.bFEEnProduccion) "Producción" else "Homologación"}")
                appendLine("  CAEA: ${if (pos.modoCAEA) "Activado" else "Desactivado"}")
            }
        }
        
        // The metadata uses only the point-of-sale razonSocial and cuit, without the company
        // fallbacks used in the text, and turns null into an empty string.
        return ToolResult.success(
            message = text,
            metadata = mapOf(
                "razon_social" to (pos.razonSocial ?: ""),
                "cuit" to (pos.cuit ?: ""),
                "pais" to pos.pais
            )
        )
    }
    
    /**
     * Obtiene el estado actual de la caja.
     */
    private suspend fun getCashStatus(): ToolResult {
        val pos = LocalPOS.getLocalPOS(appContext)
        // A null database returns an INTERNAL_ERROR result before any register lookup is made.
        val db = POSBerryRoomDatabase.getDatabase(appContext)
            ?: return ToolResult.error("INTERNAL_ERROR", "No se pudo acceder a la base de datos.")
        
        val cajasDao = db.cajasDao()
        
        // Verificar si hay caja abierta
        val idCaja = withContext(Dispatchers.IO) {
            Globales.obtenerCajaAbierta(appContext)
        }
        
        if (idCaja.isEmpty()) {
            // A closed register is a normal answer, so it returns success with status "closed" and
            // no balances.
            return ToolResult.success(
                message = "Caja: CERRADA\n\nNo hay caja abierta actualmente.\nPara abrir caja, ve a Menú > Caja > Abrir Caja.",
                metadata = mapOf("status" to "closed")
            )
        }
        
        // Consultar saldos por medio de pago en caja abierta
        val pvId = pos.idPV
        val totales = withContext(Dispatchers.IO) {
            // Every DAO result that is null becomes 0.0, so the map always holds all eight methods
            // and summing cannot fail on null.
            mapOf(
                "Efectivo" to (cajasDao.obtenerSaldoVentaEfectivoCajaAbierta(pvId) ?: 0.0),
                "Tarjeta" to (cajasDao.obtenerSaldoVentaTarjetaCajaAbierta(pvId) ?: 0.0),
                "MercadoPago" to (cajasDao.obtenerSaldoVentaMercadoPagoCajaAbierta(pvId) ?: 0.0),
                "QR/Bind" to (cajasDao.obtenerSaldoVentaQRBindCajaAbierta(pvId) ?: 0.0),
                "Crédito" to (cajasDao.obtenerSaldoVentaACreditoCajaAbierta(pvId) ?: 0.0),
                "NFC Wallet" to (cajasDao.obtenerSaldoVentaWalletNFCCajaAbierta(pvId) ?: 0.0),
                "Cheques" to (cajasDao.obtenerSaldoVentaChequesCajaAbierta(pvId) ?: 0.0),
                "Transferencias" to (cajasDao.obtenerSaldoVentaTransferenciasCajaAbierta(pvId) ?: 0.0)
            )
        }
        
        val currency = pos.ssimbolomoneda
        // The total adds every entry, including any that are not listed below; for example,
        // Efectivo 1500.0 and Tarjeta 250.5 give 1750.5.
        val total = totales.values.sum()
        
        val text = buildString {
            appendLine("Caja: ABIERTA")
            appendLine("ID: $idCaja")
            appendLine()
            appendLine("Totales por Medio de Pago:")
            
            // Only amounts above zero get a line, so zero and negative balances are left out of
            // the listing.
            val medicosImportes = totales.filterValues { it > 0.0 }
            medicosImportes.forEach { (medio, monto) ->
                appendLine("  $medio: $currency ${formatMoney(monto)}")
            }
            
            // The marker needs every value to be exactly 0.0; a map with negatives and no
            // positives prints neither lines nor the marker.
            if (totales.values.all { it == 0.0 }) {
                appendLine("  (Sin movimientos)")
            }
            
            appendLine()
            appendLine("TOTAL: $currency ${formatMoney(total)}")
        }
        
        return ToolResult.success(
            message = text,
            data = totales,
            metadata = mapOf(
                "status" to "open",
                "id_caja" to idCaja,
                "total" to total,
                "currency" to currency
            )
        )
    }
    
    private fun formatMoney(amount: Double): String {
        // Uses the default locale, so grouping and decimal marks vary; in an English locale,
        // 1234.5 becomes "1,234.50".
        return String.format("%,.2f", amount)
    }
}
