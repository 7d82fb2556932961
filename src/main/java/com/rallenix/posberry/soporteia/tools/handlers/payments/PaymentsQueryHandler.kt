/*
 * Answers questions about payment methods for an assistant's tool framework. handle sends the
 * query string to one private function, which runs on the IO dispatcher, builds a readable text
 * with emoji and section headers, and wraps it in a ToolResult, usually with a small data map.
 * Five of the seven functions call refreshAvailablePaymentMethods on the shared
 * PaymentMethodManager before reading availablePaymentMethods or calling getPaymentMethodById, so
 * their reads see a fresh list. The transactions query is the only one that reads the Room
 * database, through raw SQL over Movcaja. Each function catches its own exceptions and turns them
 * into an INTERNAL_ERROR result.
 */
package com.rallenix.posberry.soporteia.tools.handlers.payments

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PaymentMethodType
import com.rallenix.posberry.soporteia.tools.framework.BaseQueryHandler
import com.rallenix.posberry.soporteia.tools.framework.Capability
import com.rallenix.posberry.soporteia.tools.framework.ExecutionContext
import com.rallenix.posberry.soporteia.tools.framework.ParamType
import com.rallenix.posberry.soporteia.tools.framework.ParameterDef
import com.rallenix.posberry.soporteia.tools.framework.ToolResult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Query handler para medios de pago.
 * 
 * Proporciona consultas sobre:
 * - Medios de pago configurados
 * - Estado de integraciones (MercadoPago, Clover, NFC)
 * - Transacciones por medio de pago
 * 
 * Queries soportadas:
 * - list: Lista medios de pago configurados
 * - available: Medios de pago disponibles ahora
 * - status: Estado de un medio específico
 * - integrated: Solo medios integrados
 * - manual: Solo medios manuales
 * - transactions: Transacciones por medio de pago
 * - mercadopago: Estado de integración MercadoPago
 */
class PaymentsQueryHandler(context: Context) : BaseQueryHandler(context) {
    
    companion object {
        private const val TAG = "PaymentsQueryHandler"
    }
    
    /**
     * Reused as the category of every capability below; the capability names carry a "payments."
     * prefix, while the branches in handle use the bare names such as "list".
     */
    override val domain = "payments"
    
    /**
     * Lazy, so the database is not opened until a transactions query first touches it; getDatabase
     * returns a nullable value, which the transactions query unwraps with !!.
     */
    private val database by lazy { POSBerryRoomDatabase.getDatabase(appContext) }
    /**
     * Lazy manager shared by all queries here; refreshAvailablePaymentMethods repopulates its
     * availablePaymentMethods, which several functions read afterwards.
     */
    private val paymentManager by lazy { PaymentMethodManager.getInstance(appContext) }
    
    /**
     * Describes the seven queries to the framework; only status and transactions declare
     * parameters, and the default of 1 for days must match the fallback passed to getInt in
     * handle.
     */
    override val capabilities = listOf(
        Capability(
            name = "payments.list",
            description = "Lista todos los medios de pago configurados en el sistema",
            category = domain,
            examples = listOf(
                "¿Qué medios de pago tengo?",
                "Lista de formas de pago",
                "¿Con qué puedo cobrar?"
            )
        ),
        Capability(
            name = "payments.available",
            description = "Medios de pago disponibles y listos para usar ahora mismo",
            category = domain,
            examples = listOf(
                "¿Qué medios puedo usar ahora?",
                "Medios de pago disponibles",
                "¿Puedo cobrar con tarjeta?"
            )
        ),
        Capability(
            name = "payments.status",
            description = "Estado detallado de un medio de pago específico",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    name = "id",
                    type = ParamType.STRING,
                    required = true,
                    description = "ID del medio de pago (ej: mercadopago_qr, clover_integrated)"
                )
            ),
            examples = listOf(
                "Estado de Mercado Pago",
                "¿Funciona el lector de tarjetas?",
                "Estado de Clover"
            )
        ),
        Capability(
            name = "payments.integrated",
            description = "Solo medios de pago integrados (automáticos con hardware/QR)",
            category = domain,
            examples = listOf(
                "¿Qué pagos automáticos tengo?",
                "Medios integrados",
                "Pagos con tarjeta disponibles"
            )
        ),
        Capability(
            name = "payments.manual",
            description = "Solo medios de pago manuales (efectivo, transferencia manual)",
            category = domain,
            examples = listOf(
                "Medios de pago manuales",
                "¿Puedo cobrar en efectivo?"
            )
        ),
        Capability(
            name = "payments.transactions",
            description = "Transacciones recientes agrupadas por medio de pago",
            category = domain,
            parameters = listOf(
                ParameterDef(
                    name = "days",
                    type = ParamType.INTEGER,
                    required = false,
                    description = "Período en días (default: 1 = hoy)",
                    default = 1
                )
            ),
            examples = listOf(
                "¿Cuánto cobré por tarjeta hoy?",
                "Transacciones por medio de pago",
                "Resumen de cobros"
            )
        ),
        Capability(
            name = "payments.mercadopago",
            description = "Estado específico de la integración con Mercado Pago",
            category = domain,
            examples = listOf(
                "Estado de Mercado Pago",
                "¿Está configurado MP?",
                "Mercado Pago QR"
            )
        )
    )
    
    override suspend fun handle(
        query: String,
        params: Map<String, Any?>,
        context: ExecutionContext
    ): ToolResult {
        // The requestId prefix lets this log line be matched with the rest of the same request.
        Log.d(TAG, "[${context.requestId}] PaymentsQuery: $query")
        
        // Matching is exact and case-sensitive; any other string yields notFound rather than an
        // error, and a missing id for status is rejected inside getPaymentMethodStatus.
        return when (query) {
            "list" -> getPaymentMethodsList()
            "available" -> getAvailablePaymentMethods()
            "status" -> getPaymentMethodStatus(getString(params, "id"))
            "integrated" -> getIntegratedPaymentMethods()
            "manual" -> getManualPaymentMethods()
            "transactions" -> getTransactionsByPaymentMethod(getInt(params, "days", 1))
            "mercadopago" -> getMercadoPagoStatus()
            else -> ToolResult.notFound("Query '$query' en dominio payments")
        }
    }
    
    /**
     * Obtiene todos los medios de pago configurados
     */
    private suspend fun getPaymentMethodsList(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // Refresh first so the value read next is current; value is nullable and falls back to
            // an empty list.
            paymentManager.refreshAvailablePaymentMethods()
            val methods = paymentManager.availablePaymentMethods.value ?: emptyList()
            
            val message = buildString {
                appendLine("💳 Medios de Pago Configurados")
                appendLine()
                
                // With no configured methods, cash and current account are still listed, the same
                // two lines the non-empty branch prints as its footer.
                if (methods.isEmpty()) {
                    appendLine("No hay medios de pago integrados configurados.")
                    appendLine()
                    appendLine("Medios manuales siempre disponibles:")
                    appendLine("• Efectivo")
                    appendLine("• Cuenta Corriente")
                } else {
                    // Agrupar por tipo
                    val integrated = methods.filter { it.type == PaymentMethodType.INTEGRATED }
                    // A method whose type is none of INTEGRATED, WALLET or MANUAL goes into no
                    // section, though it still counts in "total".
                    val wallets = methods.filter { it.type == PaymentMethodType.WALLET }
                    val manual = methods.filter { it.type == PaymentMethodType.MANUAL }
                    
                    if (integrated.isNotEmpty()) {
                        appendLine("═══ Integrados (Tarjeta) ═══")
                        // Integrated and wallet entries show ✅ when isAvailable and ⚠️ otherwise;
                        // manual entries below get a plain bullet with no status.
                        integrated.forEach { m ->
                            val status = if (m.isAvailable) "✅" else "⚠️"
                            appendLine("$status ${m.displayName}")
                        }
                        appendLine()
                    }
                    
                    if (wallets.isNotEmpty()) {
                        appendLine("═══ Wallets / QR ═══")
                        wallets.forEach { m ->
                            val status = if (m.isAvailable) "✅" else "⚠️"
                            appendLine("$status ${m.displayName}")
                        }
                        appendLine()
                    }
                    
                    if (manual.isNotEmpty()) {
                        appendLine("═══ Manuales ═══")
                        manual.forEach { m ->
                            appendLine("• ${m.displayName}")
                        }
                        appendLine()
                    }
                    
                    // Siempre disponibles
                    appendLine("═══ Siempre Disponibles ═══")
                    appendLine("• Efectivo")
                    appendLine("• Cuenta Corriente")
                }
            }
            
            // total covers every method returned; there is no manual count, so manual ones appear
            // only as total minus integrated minus wallets.
            ToolResult.success(message, data = mapOf(
                "total" to methods.size,
                "integrated" to methods.count { it.type == PaymentMethodType.INTEGRATED },
                "wallets" to methods.count { it.type == PaymentMethodType.WALLET }
            ))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getPaymentMethodsList", e)
            // e.message may be null, in which case the text reads "Error: null".
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }
    
    /**
     * Obtiene solo los medios de pago disponibles (listos para usar)
     */
    private suspend fun getAvailablePaymentMethods(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // Unlike the other functions, this one uses the list returned by the refresh call
            // instead of reading availablePaymentMethods, and keeps only methods flagged
            // isAvailable.
            val methods = paymentManager.refreshAvailablePaymentMethods()
                .filter { it.isAvailable }
            
            val message = buildString {
                appendLine("✅ Medios de Pago Disponibles Ahora")
                appendLine()
                
                if (methods.isEmpty()) {
                    appendLine("No hay medios de pago integrados disponibles en este momento.")
                } else {
                    methods.forEach { m ->
                        appendLine("💳 ${m.displayName}")
                    }
                }
                
                appendLine()
                appendLine("Siempre puedes usar:")
                appendLine("• Efectivo")
                appendLine("• Cuenta Corriente")
            }
            
            // The ids listed are the same values the not-found branch of getPaymentMethodStatus
            // prints as valid ids.
            ToolResult.success(message, data = mapOf(
                "available_count" to methods.size,
                "available_methods" to methods.map { it.id }
            ))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getAvailablePaymentMethods", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }
    
    /**
     * Obtiene el estado de un medio de pago específico
     */
    private suspend fun getPaymentMethodStatus(id: String): ToolResult {
        return withContext(Dispatchers.IO) {
            // Checked before any manager call, so an empty id returns invalidParams without
            // refreshing; return@withContext leaves the lambda with that result.
            if (id.isEmpty()) {
                return@withContext ToolResult.invalidParams("Se requiere el ID del medio de pago")
            }
            
            try {
                paymentManager.refreshAvailablePaymentMethods()
                val method = paymentManager.getPaymentMethodById(id)
                
                // An unknown id is reported as success with the known ids listed, so the caller
                // can retry; if availablePaymentMethods is null, only the header is printed.
                if (method == null) {
                    val message = buildString {
                        appendLine("❌ Medio de pago '$id' no encontrado")
                        appendLine()
                        appendLine("IDs disponibles:")
                        paymentManager.availablePaymentMethods.value?.forEach { m ->
                            appendLine("• ${m.id} - ${m.displayName}")
                        }
                    }
                    return@withContext ToolResult.success(message)
                }
                
                val message = buildString {
                    appendLine("💳 ${method.displayName}")
                    appendLine()
                    appendLine("ID: ${method.id}")
                    appendLine("Tipo: ${method.type}")
                    appendLine("Estado: ${if (method.isAvailable) "✅ Disponible" else "❌ No disponible"}")
                    appendLine("Requiere Internet: ${if (method.requiresInternet) "Sí" else "No"}")
                    appendLine("Pagos parciales: ${if (method.supportsPartialPayments) "Sí" else "No"}")
                }
                
                // type.name gives the enum constant's name for the data map.
                ToolResult.success(message, data = mapOf(
                    "id" to method.id,
                    "available" to method.isAvailable,
                    "type" to method.type.name
                ))
            } catch (e: Exception) {
                Log.e(TAG, "Error en getPaymentMethodStatus", e)
                ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
            }
        }
    }
    
    /**
     * Obtiene solo los medios integrados
     */
    private suspend fun getIntegratedPaymentMethods(): ToolResult = withContext(Dispatchers.IO) {
        try {
            paymentManager.refreshAvailablePaymentMethods()
            // Read after the refresh so the integrated list reflects the current configuration.
            val methods = paymentManager.getIntegratedPaymentMethods()
            
            val message = buildString {
                appendLine("🔌 Medios de Pago Integrados")
                appendLine()
                
                if (methods.isEmpty()) {
                    appendLine("No hay medios de pago integrados configurados.")
                    appendLine()
                    appendLine("Opciones disponibles:")
                    // The Clover suggestion appears only when Globales.esClover reports this
                    // device; the Mercado Pago and NFC suggestions are printed unconditionally and
                    // are not checked against any configuration.
                    if (Globales.esClover(appContext)) {
                        appendLine("• Clover (integrado en el dispositivo)")
                    }
                    appendLine("• Mercado Pago QR")
                    appendLine("• Mercado Pago Point Plus")
                    appendLine("• NFC Wallet")
                } else {
                    // Here unavailable methods get ❌, whereas the full list uses ⚠️ for the same
                    // state.
                    methods.forEach { m ->
                        val icon = if (m.isAvailable) "✅" else "❌"
                        appendLine("$icon ${m.displayName}")
                    }
                }
            }
            
            // count is 0 when the suggestions branch was printed.
            ToolResult.success(message, data = mapOf("count" to methods.size))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getIntegratedPaymentMethods", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }
    
    /**
     * Obtiene medios de pago manuales
     */
    private suspend fun getManualPaymentMethods(): ToolResult = withContext(Dispatchers.IO) {
        try {
            // The manual list is fixed text and does not come from the manager; the deuda flag
            // from LocalPOS is the only value that changes the output.
            val localPOS = LocalPOS.getLocalPOS(appContext)
            
            val message = buildString {
                appendLine("💵 Medios de Pago Manuales")
                appendLine()
                appendLine("Siempre disponibles:")
                appendLine("• Efectivo")
                appendLine("• Cuenta Corriente")
                appendLine("• Tarjeta (registro manual)")
                appendLine()
                
                // Deuda si está habilitada
                if (localPOS.deuda) {
                    appendLine("✅ Deuda/Fiado habilitado")
                } else {
                    appendLine("ℹ️ Deuda/Fiado no habilitado")
                }
            }
            
            // Returns no data map, only the message.
            ToolResult.success(message)
        } catch (e: Exception) {
            Log.e(TAG, "Error en getManualPaymentMethods", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }
    
    /**
     * Obtiene transacciones agrupadas por medio de pago
     */
    private suspend fun getTransactionsByPaymentMethod(days: Int): ToolResult = withContext(Dispatchers.IO) {
        try {
            // Currency symbol from the local POS settings, placed before every amount printed
            // below.
            val symbol = LocalPOS.getLocalPOS(appContext).ssimbolomoneda
            
            // Calcular rango de fechas
            val cal = Calendar.getInstance()
            // Moves back days - 1 days so the period includes today: days = 1 adds 0 (today only);
            // days = 7 adds -6 (six earlier days plus today). days = 0 adds +1, which puts the
            // start at tomorrow.
            cal.add(Calendar.DAY_OF_YEAR, -(days - 1))
            // Resets the clock to midnight, although the pattern below prints a fixed time, so
            // only the calendar date affects the bound.
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            // Letters other than the quoted T are absent after yyyy-MM-dd, and digits and colons
            // are literal in SimpleDateFormat, so the output is the start date followed by
            // T00:00:00.
            val startDate = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault())
                .format(cal.time)
            
            // Groups non-cancelled rows (banulado null or not 'T') whose stipomovcaja is 'I' by
            // scondpago; a null scondpago forms its own group labeled EFECTIVO, and groups are
            // ordered by total amount, largest first.
            val query = """
                SELECT
                    COALESCE(m.scondpago, 'EFECTIVO') as medio,
                    COUNT(*) as cantidad,
                    SUM(m.rimporte) as total
                FROM Movcaja m
                WHERE m.fmovimiento >= ?
                    AND (m.banulado IS NULL OR m.banulado != 'T')
                    AND m.stipomovcaja = 'I'
                GROUP BY m.scondpago
                ORDER BY total DESC
            """
            
            // The start date is passed as a bind argument rather than concatenated; use closes the
            // cursor even when building the message throws, and a null database makes !! throw
            // into the catch below.
            database!!.openHelper.readableDatabase.query(query, arrayOf(startDate)).use { cursor ->
                var totalOps = 0
                var totalAmount = 0.0
                
                val message = buildString {
                    appendLine("💰 Transacciones por Medio de Pago")
                    appendLine("Período: ${if (days == 1) "Hoy" else "Últimos $days días"}")
                    appendLine()
                    
                    // moveToFirst returns false when no rows match, which is the only case that
                    // prints the empty-period line.
                    if (!cursor.moveToFirst()) {
                        appendLine("No hay transacciones en este período.")
                    } else {
                        do {
                            // Column indexes follow the SELECT order: 0 is the method label, 1 the
                            // row count, 2 the summed amount.
                            val medio = cursor.getString(0) ?: "Efectivo"
                            val cantidad = cursor.getInt(1)
                            val monto = cursor.getDouble(2)
                            
                            // Running totals across all groups, printed at the end and returned in
                            // the data map.
                            totalOps += cantidad
                            totalAmount += monto
                            
                            appendLine(medio)
                            appendLine("  Operaciones: $cantidad")
                            // String.format uses the default locale, so separators vary: 12345.5
                            // prints as "12,345.50" in an English locale.
                            appendLine("  Total: $symbol ${String.format("%,.2f", monto)}")
                            appendLine()
                        } while (cursor.moveToNext())
                        
                        // Separator drawn with the same double-bar character used in the other
                        // headers.
                        appendLine("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
                        appendLine("TOTAL: $totalOps operaciones")
                        appendLine("MONTO: $symbol ${String.format("%,.2f", totalAmount)}")
                    }
                }
                
                // With no rows, total_operations is 0 and total_amount is 0.0; days is echoed as
                // received.
                ToolResult.success(message, data = mapOf(
                    "total_operations" to totalOps,
                    "total_amount" to totalAmount,
                    "days" to days
                ))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en getTransactionsByPaymentMethod", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }
    
    /**
     * Obtiene estado específico de MercadoPago
     */
    private suspend fun getMercadoPagoStatus(): ToolResult = withContext(Dispatchers.IO) {
        try {
            val localPOS = LocalPOS.getLocalPOS(appContext)
            
            paymentManager.refreshAvailablePaymentMethods()
            // Fixed ids; a null result means the manager does not know that method and is shown
            // below as not configured.
            val mpQr = paymentManager.getPaymentMethodById("mercadopago_qr")
            val mpPoint = paymentManager.getPaymentMethodById("mppoint_plus")
            val mpTransferencia = paymentManager.getPaymentMethodById("mercadopago_transferencia")
            
            // Credentials count as present whenever the access token string is non-empty; the
            // token itself is neither shown nor verified.
            val hasCredentials = !localPOS.mpAccess_token.isNullOrEmpty()
            val hasUserId = !localPOS.mpUser_id.isNullOrEmpty()
            
            val message = buildString {
                appendLine("🔵 Estado de Mercado Pago")
                appendLine()
                
                appendLine("═══ Configuración ═══")
                appendLine("Credenciales: ${if (hasCredentials) "✅ Configuradas" else "❌ No configuradas"}")
                // The user id is shown in full when set, while the token is reported only as
                // configured or not.
                appendLine("User ID: ${if (hasUserId) "✅ ${localPOS.mpUser_id}" else "❌ No configurado"}")
                appendLine()
                
                appendLine("═══ Métodos Disponibles ═══")
                
                if (mpQr != null) {
                    val status = if (mpQr.isAvailable) "✅" else "❌"
                    appendLine("$status Mercado Pago QR")
                } else {
                    appendLine("⚪ Mercado Pago QR no configurado")
                }
                
                if (mpPoint != null) {
                    val status = if (mpPoint.isAvailable) "✅" else "❌"
                    appendLine("$status Point Plus")
                    // The device id line is added only for a configured Point Plus with a
                    // non-empty device value.
                    if (localPOS.mpPointPlusDevice.isNotEmpty()) {
                        appendLine("   Device ID: ${localPOS.mpPointPlusDevice}")
                    }
                } else {
                    appendLine("⚪ Point Plus no configurado")
                }
                
                // The transfer line appears only when mostrarTransferenciaMP is set, and shows ❌
                // both when the method is missing and when it is unavailable.
                if (localPOS.mostrarTransferenciaMP) {
                    val status = if (mpTransferencia?.isAvailable == true) "✅" else "❌"
                    appendLine("$status Transferencia MP")
                }
                
                appendLine()
                if (!hasCredentials) {
                    appendLine("⚠️ Para usar Mercado Pago, configura las credenciales")
                    appendLine("desde el panel web de POSBerry.")
                }
            }
            
            // The availability flags are false both for a missing method and for one that is
            // present but unavailable.
            ToolResult.success(message, data = mapOf(
                "has_credentials" to hasCredentials,
                "qr_available" to (mpQr?.isAvailable == true),
                "point_available" to (mpPoint?.isAvailable == true)
            ))
        } catch (e: Exception) {
            Log.e(TAG, "Error en getMercadoPagoStatus", e)
            ToolResult.error("INTERNAL_ERROR", "Error: ${e.message}")
        }
    }
}
