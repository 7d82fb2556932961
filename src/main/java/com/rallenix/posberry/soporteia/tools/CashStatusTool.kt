/*
 * Reports the sales totals of the open cash register as text for a client tool call. It gets the
 * database, then asks `Globales` for the open register's ID. An empty ID ends the call early with
 * a "closed" message. Otherwise it queries eight per-payment-method sums for this point of sale on
 * the IO dispatcher and formats them with the local currency symbol. Every exception becomes a
 * failure result instead of escaping `execute`.
 */
package com.rallenix.posberry.soporteia.tools

import android.content.Context
import android.util.Log

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase

import io.elevenlabs.ClientTool
import io.elevenlabs.ClientToolResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Herramienta para consultar el estado de la caja actual.
 * Retorna los totales de ventas por medio de pago de la caja abierta.
 */
class CashStatusTool(private val context: Context) : ClientTool {
    
    companion object {
        private const val TAG = "CashStatusTool"
    }
    
    override suspend fun execute(parameters: Map<String, Any>): ClientToolResult {
        return try {
            val localPOS = LocalPOS.getLocalPOS(context)
            val database = POSBerryRoomDatabase.getDatabase(context)
            
            // A missing database is reported as a failure result, not thrown, so the caller always
            // gets a `ClientToolResult`.
            if (database == null) {
                return ClientToolResult.failure("No se pudo acceder a la base de datos")
            }
            
            val cajasDao = database.cajasDao()
            
            // Obtener ID de la caja abierta usando Globales
            val idCajaAbierta = withContext(Dispatchers.IO) {
                Globales.obtenerCajaAbierta(context)
            }
            
            // An empty ID means no register is open. This is returned as a success so the caller
            // shows the readable status rather than an error.
            if (idCajaAbierta.isEmpty()) {
                return ClientToolResult.success(
                    "📦 Estado de Caja: CERRADA\n\n" +
                    "No hay caja abierta actualmente.\n" +
                    "Para abrir caja, ve a Menú > Caja > Abrir Caja."
                )
            }
            
            // Obtener totales por medio de pago para la caja abierta
            val totales = withContext(Dispatchers.IO) {
                val idPV = localPOS.idPV
                // Each DAO sum can be null, for example when there are no sales of that kind, and
                // null counts as 0.0. `mapOf` keeps insertion order, so the text always lists the
                // methods in this order.
                mapOf(
                    "Efectivo" to (cajasDao.obtenerSaldoVentaEfectivoCajaAbierta(idPV) ?: 0.0),
                    "Tarjeta" to (cajasDao.obtenerSaldoVentaTarjetaCajaAbierta(idPV) ?: 0.0),
                    "MercadoPago" to (cajasDao.obtenerSaldoVentaMercadoPagoCajaAbierta(idPV) ?: 0.0),
                    "QR/Bind" to (cajasDao.obtenerSaldoVentaQRBindCajaAbierta(idPV) ?: 0.0),
                    "Crédito" to (cajasDao.obtenerSaldoVentaACreditoCajaAbierta(idPV) ?: 0.0),
                    "NFC Wallet" to (cajasDao.obtenerSaldoVentaWalletNFCCajaAbierta(idPV) ?: 0.0),
                    "Cheques" to (cajasDao.obtenerSaldoVentaChequesCajaAbierta(idPV) ?: 0.0),
                    "Transferencias" to (cajasDao.obtenerSaldoVentaTransferenciasCajaAbierta(idPV) ?: 0.0)
                )
            }
            
            val simbolo = localPOS.ssimbolomoneda
            // The total sums all eight values, including any that are not printed below. With
            // Efectivo 100.0, Tarjeta 0.0 and the rest 0.0, only the Efectivo line appears and
            // TOTAL is 100.00.
            val totalGeneral = totales.values.sum()
            
            val resultado = buildString {
                appendLine("💰 Estado de Caja: ABIERTA")
                appendLine("ID Caja: $idCajaAbierta")
                appendLine("")
                appendLine("=== Totales por Medio de Pago ===")
                
                // Only amounts above zero get a line, so zero or negative methods are left out of
                // the list but still count in the total.
                totales.forEach { (medio, monto) ->
                    if (monto > 0) {
                        appendLine("$medio: $simbolo ${formatMoney(monto)}")
                    }
                }
                
                appendLine("")
                appendLine("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                appendLine("TOTAL: $simbolo ${formatMoney(totalGeneral)}")
            }
            
            Log.d(TAG, "get_cash_status: Caja $idCajaAbierta, Total: $totalGeneral")
            ClientToolResult.success(resultado)
            
        } catch (e: Exception) {
            Log.e(TAG, "Error en get_cash_status", e)
            ClientToolResult.failure("Error obteniendo estado de caja: ${e.message}")
        }
    }
    
    private fun formatMoney(amount: Double): String {
        // This uses the default locale for grouping and decimal marks, so 1234.5 prints as
        // "1,234.50" in an English locale but with other separators elsewhere.
        return String.format("%,.2f", amount)
    }
}
