/*
 * Drives the Clover REST API with blocking HttpURLConnection calls to take card payments, refund,
 * void and cancel them, list a merchant's devices and test a device link. Each public suspend
 * entry point switches to Dispatchers.IO and hands off to a private twin ending in OnIo. Payment,
 * refund, void and cancel read their settings from LocalPOS.getLocalPOS() and first run
 * refreshTokenIfNeededOnIo, which may fetch a new token, store it on that object and set
 * cachedTokenExpiresAt before the token is read back. Device listing and the link test take
 * credentials as arguments instead. Most calls open one connection, map the HTTP status to a
 * CloudResult, catch exceptions and disconnect in a finally block.
 */
package com.rallenix.posberry.clover

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ConfiguracionCloverActivity
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Clover Cloud Connector - Pagos remotos via REST API de Clover.
 * Modo CLOUD: POSBerry se conecta directamente a la API REST de Clover.
 */
object CloverCloudConnector {
    
    /**
     * Tag used for every android.util.Log call in this object, so filtering logcat by it shows the
     * whole payment flow.
     */
    private const val TAG = "CloverCloud"
    /**
     * Only used by the token refresh, which strips the "api/" segment and appends its own refresh
     * path to what remains.
     */
    private const val POSBERRY_API_URL = "https://api.vendor.example/api/"
    private const val PRODUCTION_BASE_URL = "https://api.clover.com"
    private const val SANDBOX_BASE_URL = "https://sandbox.dev.clover.com"
    
    // Timeouts
    private const val CONNECT_TIMEOUT_MS = 15_000
    /**
     * createPayment waits for the terminal's answer on the same request, so the socket may sit
     * silent for up to 60 s before a SocketTimeoutException, which the callers catch and turn into
     * CloudResult.Error.
     */
    private const val READ_TIMEOUT_MS = 60_000
    
    // Polling para respuesta de pago
    private const val POLL_INTERVAL_MS = 2000L
    /**
     * 90 attempts times the 2000 ms interval gives 180,000 ms of sleep; the real wait is longer
     * because each status request also spends time on the network.
     */
    private const val MAX_POLL_ATTEMPTS = 90 // ~3 minutos máximo
    
    /**
     * A single shared Gson instance with default settings, so null fields are left out of
     * serialized requests, for example RefundRequest.amount on a full refund.
     */
    internal val gson: Gson = GsonBuilder().create()
    
    // Expiración del token de acceso en cache
    internal var cachedTokenExpiresAt: Long = 0L
    
    /**
     * Obtiene la URL base según entorno (producción/sandbox)
     */
    internal fun getBaseUrl(): String {
        // The flag is read again on every call, so a change in the stored settings takes effect on
        // the next request without restarting anything.
        val isSandbox = LocalPOS.getLocalPOS().cloverCloudSandbox
        return if (isSandbox) {
            Log.d(TAG, "🧪 Usando entorno SANDBOX")
            SANDBOX_BASE_URL
        } else {
            Log.d(TAG, "🏭 Usando entorno PRODUCCIÓN")
            PRODUCTION_BASE_URL
        }
    }
    
    /**
     * Obtiene la URL base según el entorno indicado
     */
    fun getBaseUrl(sandbox: Boolean): String {
        // Used by testConnection so that the chosen environment comes from the caller and not from
        // the stored LocalPOS flag.
        return if (sandbox) SANDBOX_BASE_URL else PRODUCTION_BASE_URL
    }
    
    // =====================================================
    // DATA CLASSES
    // =====================================================
    
    /**
     * Respuesta de Clover API para un pago
     */
    data class PaymentResponse(
        val id: String?,
        val amount: Long?,                  // Monto en centavos
        val externalPaymentId: String?,
        val result: String?,                // SUCCESS, FAIL, CANCEL
        val status: String?,                // SUCCEEDED, FAILED, CANCELED, PENDING
        val payment: PaymentDetails?,
        val failureMessage: String?,
        val reason: String?
    )
    
    /**
     * Nested payment object. pollPaymentStatus reads its result when the top-level result is null.
     */
    data class PaymentDetails(
        val id: String?,
        val amount: Long?,                  // Total amount in cents
        val tipAmount: Long?,
        val taxAmount: Long?,
        val result: String?,                // SUCCESS, FAIL, CANCEL
        val cardTransaction: CardTransaction?,
        val externalPaymentId: String?,
        val createdTime: Long?,
        val employee: EmployeeInfo?,
        val order: OrderInfo?
    )
    
    /**
     * Card data as returned by the API. Nothing in this object reads these fields; they are only
     * deserialized for callers.
     */
    data class CardTransaction(
        val cardholderName: String?,
        val last4: String?,
        val first6: String?,
        val cardType: String?,
        val entryType: String?,
        val authCode: String?,
        val referenceId: String?,
        val transactionNo: String?,
        val state: String?,
        val extra: Map<String, String>?
    )
    
    /**
     * Holds only the id reference that comes back inside PaymentDetails.
     */
    data class EmployeeInfo(
        val id: String?
    )
    
    /**
     * Holds only the id reference that comes back inside PaymentDetails.
     */
    data class OrderInfo(
        val id: String?
    )
    
    /**
     * Respuesta de reembolso
     */
    data class RefundResponse(
        val id: String?,
        val amount: Long?,
        val payment: PaymentRef?,
        val result: String?,
        val reason: String?
    )
    
    /**
     * Reference from a refund back to the payment it refunds.
     */
    data class PaymentRef(
        val id: String?
    )
    
    /**
     * Request para crear pago
     */
    data class PaymentRequest(
        val amount: Long,                   // En centavos
        val final: Boolean = true,          // Pago final
        val externalPaymentId: String,      // ID de referencia interno
        val capture: Boolean = true,
        val deviceOptions: DeviceOptions? = null
    )
    
    /**
     * These defaults match what processPaymentOnIo passes explicitly. testConnection passes no
     * options, so the field stays null and Gson leaves it out of the body.
     */
    data class DeviceOptions(
        val cardEntryMethods: List<String> = listOf("EMV", "NFC", "MAG_STRIPE"),
        val disableCashback: Boolean = true,
        val cardNotPresent: Boolean = false
    )
    
    /**
     * Request para reembolso
     */
    data class RefundRequest(
        val amount: Long? = null,           // null = reembolso completo
        val fullRefund: Boolean = false
    )
    
    /**
     * Respuesta OAuth de Clover
     */
    data class CloverTokenResponse(
        val access_token: String?,
        val merchant_id: String?,
        val environment: String?,
        val expires_at: Long?
    )
    
    /**
     * Información de dispositivo
     */
    data class DeviceInfo(
        val id: String,
        val serial: String?,
        val model: String?,
        val name: String?,
        val productName: String?
    )
    
    // =====================================================
    // RESULT TYPES
    // =====================================================
    
    sealed class CloudResult<out T> {
        // Carries the parsed body or value. For refresh it is the token string, and for void and
        // cancel it is Unit.
        data class Success<T>(val data: T) : CloudResult<T>()
        // code is the HTTP status when the server replied, and null when the error came from an
        // exception or from a failed token check.
        data class Error<T>(val message: String, val code: Int? = null) : CloudResult<T>()
        // Only pollPaymentStatus creates this, after it runs out of attempts; the other methods
        // just pass it through.
        class Timeout<T> : CloudResult<T>()
        // Created on an HTTP 209 from createPayment or a CANCELED/CANCEL state seen while polling.
        class Cancelled<T> : CloudResult<T>()
    }
    
    // =====================================================
    // VERIFICACIÓN DE ESTADO
    // =====================================================
    
    /**
     * Verifica si el modo CLOUD está configurado correctamente.
     */
    fun isCloudConfigured(): Boolean {
        // All five conditions must hold. An empty token, merchant id or device id, or any mode
        // other than the exact string "CLOUD", makes the result false.
        val pos = LocalPOS.getLocalPOS()
        val isConfigured = pos.cloverEnabled &&
               pos.cloverConnectionMode == "CLOUD" &&
               pos.cloverCloudAccessToken.isNotEmpty() &&
               pos.cloverCloudMerchantId.isNotEmpty() &&
               pos.cloverCloudDeviceId.isNotEmpty()
        
        // The log shows only whether each credential is present, never its value.
        Log.d(TAG, "📋 Estado de configuración Cloud:")
        Log.d(TAG, "   Habilitado: ${pos.cloverEnabled}")
        Log.d(TAG, "   Modo: ${pos.cloverConnectionMode}")
        Log.d(TAG, "   Access Token presente: ${pos.cloverCloudAccessToken.isNotEmpty()}")
        Log.d(TAG, "   Merchant ID presente: ${pos.cloverCloudMerchantId.isNotEmpty()}")
        Log.d(TAG, "   Device ID presente: ${pos.cloverCloudDeviceId.isNotEmpty()}")
        Log.d(TAG, "   → Configurado: $isConfigured")
        
        return isConfigured
    }
    
    /**
     * Checks only the mode string. Unlike isCloudConfigured, it ignores the enabled flag and the
     * credentials.
     */
    fun isCloudMode(): Boolean {
        return LocalPOS.getLocalPOS().cloverConnectionMode == "CLOUD"
    }
    
    // =====================================================
    // OAUTH OPERATIONS
    // =====================================================
    
    /**
     * Verifica la validez del token y lo renueva si está cerca de expirar.
     * Se renueva cuando quedan menos de 3 días.
     * Renueva a través del servidor de POSBerry.
     */
    suspend fun refreshTokenIfNeeded(): CloudResult<String> = withContext(Dispatchers.IO) {
        // Moves the blocking network call off the caller's thread. The private OnIo version is
        // what the other operations call, since they already run on IO.
        refreshTokenIfNeededOnIo()
    }
    
    /**
     * Decides from cachedTokenExpiresAt alone. With more than 3 days left it returns the stored
     * token and makes no request. With some time left, or with no expiry known (0), it calls the
     * refresh endpoint. With the expiry already past it returns Error. Apart from the blank-token
     * and expired cases it always returns Success, falling back to the current token when the
     * refresh fails.
     */
    private fun refreshTokenIfNeededOnIo(): CloudResult<String> {
        val pos = LocalPOS.getLocalPOS()
        val currentToken = pos.cloverCloudAccessToken
        
        // A blank token stops every dependent operation before any request is made.
        if (currentToken.isBlank()) {
            return CloudResult.Error("Token no configurado")
        }
        
        // Si tenemos la fecha de expiración, verificar si está próxima a expirar
        if (cachedTokenExpiresAt > 0) {
            val now = System.currentTimeMillis()
            // Example: if the cache says the token expires 5 days from now, timeUntilExpiry is
            // about 432,000,000 ms. That is above the 3-day threshold, so no refresh happens.
            val timeUntilExpiry = cachedTokenExpiresAt - now
            
            if (timeUntilExpiry > 0) {
                // Token aún válido - verificar si necesitamos refrescar (menos de 3 días)
                val refreshThresholdMs = 3 * 24 * 60 * 60 * 1000L // 3 días
                // The threshold is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. A token with 2 days
                // left (172,800,000 ms) falls through to the refresh request below.
                if (timeUntilExpiry > refreshThresholdMs) {
                    Log.d(TAG, "✅ Token válido (${timeUntilExpiry / 1000 / 60 / 60}h restantes)")
                    Logger.logLocal(Logger.DEBUG, "CloverCloud", "Token válido")
                    return CloudResult.Success(currentToken)
                }
                // The hour count uses integer division, so 71.9 hours are logged as 71.
                Log.d(TAG, "⚠️ Token próximo a expirar (${timeUntilExpiry / 1000 / 60 / 60}h restantes), refrescando...")
                Logger.logLocal(Logger.INFO, "CloverCloud", "Token próximo a expirar, refrescando...")
            } else {
                // Token expirado
                Log.w(TAG, "❌ Token expirado, refrescando...")
                Logger.logLocal(Logger.WARN, "CloverCloud", "Token expirado, refrescando...")
                // An expired cached token is not refreshed. The caller gets Error and the
                // operation stops, even though the log line above says it is refreshing.
                return CloudResult.Error("Token expirado - por favor re-autoriza la aplicación")
            }
        } else {
            // cachedTokenExpiresAt lives only in memory and starts at 0. After each process start,
            // or after clearTokenCache, the first token check therefore always goes to the
            // network.
            Log.d(TAG, "⚠️ Sin fecha de expiración, intentando refresh...")
        }
        
        return try {
            Logger.logLocal(Logger.INFO, "CloverCloud", "Refrescando token via POSBerry...")
            
            // Construir URL del endpoint de refresh
            val baseUrl = POSBERRY_API_URL.replace("api/", "")
            // The merchant id and the stored sandbox flag go into the query string as they are, so
            // the refresh targets the same merchant and environment as the stored settings.
            val refreshUrl = URL("${baseUrl}clover/refresh?merchant_id=${pos.cloverCloudMerchantId}&sandbox=${pos.cloverCloudSandbox}")
            
            val connection = refreshUrl.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = CONNECT_TIMEOUT_MS
            connection.readTimeout = READ_TIMEOUT_MS
            
            Log.d(TAG, "📡 GET $refreshUrl")
            
            // Reading responseCode sends the GET request and blocks until the status line arrives
            // or a timeout fires.
            val responseCode = connection.responseCode
            
            if (responseCode in 200..299) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                Log.d(TAG, "📥 Respuesta de POSBerry recibida")
                
                // Parsear respuesta para extraer el nuevo token
                val jsonResponse = JSONObject(response)
                // getString throws JSONException if access_token is missing. The outer catch then
                // returns the current token instead.
                val newToken = jsonResponse.getString("access_token")
                // If the reply has no expires_in, the token is assumed to last 30 days (2,592,000
                // s). The cache then marks it for refresh once fewer than 3 days of that remain.
                val expiresInSeconds = jsonResponse.optLong("expires_in", 30 * 24 * 60 * 60L)
                
                // Guardar nuevo token
                pos.cloverCloudAccessToken = newToken
                // The token is stored on the shared LocalPOS object before the expiry cache is
                // updated. Callers read pos.cloverCloudAccessToken right after this method
                // returns, so they pick up the new value.
                pos.saveLocal()
                
                // Actualizar cache de expiración
                cachedTokenExpiresAt = System.currentTimeMillis() + (expiresInSeconds * 1000L)
                
                // Example: an expires_in of 2,592,000 logs as 2,592,000 / 60 / 60 / 24 = 30 days.
                Log.d(TAG, "✅ Token refrescado - expira en ${expiresInSeconds / 60 / 60 / 24} días")
                Logger.logLocal(Logger.INFO, "CloverCloud", "Token refrescado OK")
                
                CloudResult.Success(newToken)
            } else {
                // The error body is read only for logging. If the stream cannot be read, an empty
                // string is used.
                val errorBody = try {
                    connection.errorStream.bufferedReader().use { it.readText() }
                } catch (e: Exception) { "" }
                
                Log.e(TAG, "❌ Refresh fallido: $responseCode - $errorBody")
                Logger.logLocal(Logger.ERROR, "CloverCloud", "Refresh fallido: $responseCode - $errorBody")
                
                // Si el refresh falla, usar el token actual como fallback
                Log.w(TAG, "⚠️ Usando token actual como fallback")
                // A failed refresh is never reported as an error. Callers continue with the stored
                // token, and any rejection shows up later as an HTTP error on the payment call
                // itself.
                CloudResult.Success(currentToken)
            }
        } catch (e: Exception) {
            // Network, JSON and other exceptions end here and take the same fallback as a non-2xx
            // reply.
            Log.e(TAG, "❌ Error refrescando token: ${e.message}")
            Logger.logLocal(Logger.ERROR, "CloverCloud", "Error refrescando token: ${e.message}")
            // Usar token actual como fallback
            CloudResult.Success(currentToken)
        }
    }
    
    /**
     * Limpia el cache de tokens (útil al desconectar Clover)
     */
    fun clearTokenCache() {
        // Resetting to 0 makes the next token check call the refresh endpoint. The stored token
        // itself is left untouched.
        cachedTokenExpiresAt = 0L
        Log.d(TAG, "🗑️ Cache de token limpiado")
    }
    
    // =====================================================
    // PAYMENT OPERATIONS
    // =====================================================
    
    /**
     * Crea un pago remoto y espera el resultado.
     * 
     * @param amount Monto total (se convierte a centavos)
     * @param externalReference ID de referencia interno (sale ID)
     * @param onStatusUpdate Callback para actualizar el estado mientras espera
     * @return CloudResult con la respuesta del pago
     */
    suspend fun processPayment(
        amount: Double,
        externalReference: String,
        onStatusUpdate: ((String) -> Unit)? = null
    ): CloudResult<PaymentResponse> = withContext(Dispatchers.IO) {
        // Suspends the caller while the whole blocking payment round trip runs on Dispatchers.IO.
        processPaymentOnIo(onStatusUpdate, amount, externalReference)
    }
    
    /**
     * Implementación del pago
     */
    private fun processPaymentOnIo(
        onStatusUpdate: ((String) -> Unit)?,
        amount: Double,
        externalReference: String
    ): CloudResult<PaymentResponse> {
        // Steps run in a fixed order: token check, convert to cents, one POST to the terminal.
        // onStatusUpdate is called from the IO thread, so a listener that touches views must post
        // back to the main thread itself.
        val pos = LocalPOS.getLocalPOS()
        
        // Obtener token válido
        onStatusUpdate?.invoke("Verificando token...")
        // The token result is a CloudResult<String>, so each non-success case is rebuilt as a
        // CloudResult<PaymentResponse>. The HTTP code of a token Error is not carried over.
        when (val tokenResult = refreshTokenIfNeededOnIo()) {
            is CloudResult.Error -> return CloudResult.Error(tokenResult.message)
            is CloudResult.Timeout -> return CloudResult.Timeout()
            is CloudResult.Cancelled -> return CloudResult.Cancelled()
            is CloudResult.Success -> { /* continuar con token */ }
        }
        // Read back from LocalPOS because the refresh above may have replaced the stored token.
        val accessToken = pos.cloverCloudAccessToken
        
        // Convertir monto a centavos
        val amountInCents = Math.round(amount * 100)
        
        // Crear request de pago
        onStatusUpdate?.invoke("Iniciando pago...")
        // Example: an amount of 12.50 becomes 1250 cents. Math.round is used rather than
        // truncation, so a floating-point product such as 1998.9999… becomes 1999 and not 1998.
        val paymentRequest = PaymentRequest(
            amount = amountInCents,
            final = true,
            externalPaymentId = externalReference,
            capture = true,
            deviceOptions = DeviceOptions(
                cardEntryMethods = listOf("EMV", "NFC", "MAG_STRIPE"),
                disableCashback = true,
                cardNotPresent = false
            )
        )
        
        // Enviar pago
        onStatusUpdate?.invoke("Procesando en terminal...")
        // This single request returns the terminal's outcome. processPaymentOnIo does not poll
        // afterwards.
        val paymentResult = createPayment(accessToken, pos.cloverCloudDeviceId, paymentRequest)
        
        // Every case returns paymentResult as is. The only extra step is a warning log when the
        // error code is 500.
        return when (paymentResult) {
            is CloudResult.Error -> {
                // Un HTTP 500 no confirma el pago: se devuelve como error
                if (paymentResult.code == 500) {
                    // The caller receives this as a normal Error with code 500 and must not treat
                    // the sale as paid.
                    Log.w(TAG, "⚠️ HTTP 500 recibido - pago no confirmado: ${paymentResult.message}")
                }
                // Returned unchanged, so the caller can still check code to tell HTTP failures
                // from exceptions (code null).
                paymentResult
            }
            is CloudResult.Success -> paymentResult
            is CloudResult.Timeout -> paymentResult
            is CloudResult.Cancelled -> paymentResult
        }
    }
    
    /**
     * Envía el pago a Clover Cloud
     */
    internal fun createPayment(
        accessToken: String,
        deviceId: String,
        request: PaymentRequest
    ): CloudResult<PaymentResponse> {
        // The environment comes from the stored sandbox flag through getBaseUrl(). The accessToken
        // and deviceId arguments are sent as given.
        val url = URL("${getBaseUrl()}/connect/v1/payments")
        Log.d(TAG, "📡 POST $url")
        
        // The device header chooses which terminal shows the payment, and the idempotency key is a
        // new random UUID on every call, so two calls never share one.
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer $accessToken")
            setRequestProperty("X-Clover-Device-Id", deviceId)
            setRequestProperty("X-POS-ID", "POSBerry")
            setRequestProperty("Idempotency-Key", UUID.randomUUID().toString())
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
            // doOutput must be true before outputStream is requested, or the JSON body cannot be
            // written.
            doOutput = true
        }
        
        return try {
            // Request fields become the JSON body. A null deviceOptions is left out because the
            // shared Gson instance does not serialize nulls.
            val jsonBody = gson.toJson(request)
            Log.d(TAG, "📤 Request body: $jsonBody")
            
            // use() closes the writer, which also closes the connection's output stream, before
            // the status is read.
            OutputStreamWriter(connection.outputStream).use { writer ->
                writer.write(jsonBody)
                writer.flush()
            }
            
            // Blocks until the terminal flow ends or READ_TIMEOUT_MS passes with no data.
            val responseCode = connection.responseCode
            Log.d(TAG, "📥 Response code: $responseCode")
            
            when {
                // 209 is tested first because it also falls inside 200..299 and would otherwise be
                // parsed as a success. The body read here is only logged; the fallback text covers
                // a missing error stream.
                responseCode == 209 -> {
                    // Cancelación
                    val errorBody = try {
                        connection.errorStream.bufferedReader().use { it.readText() }
                    } catch (e: Exception) { "Pago cancelado" }
                    Log.d(TAG, "⚠️ Pago cancelado (209): $errorBody")
                    CloudResult.Cancelled()
                }
                // Any other 2xx is parsed as a PaymentResponse and returned without checking its
                // result or status fields. The caller must inspect them.
                responseCode in 200..299 -> {
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    Log.d(TAG, "📥 Response: $response")
                    // Gson fills the fields by reflection. A JSON key that is missing leaves the
                    // matching property null even where the Kotlin type is non-null.
                    val paymentResponse = gson.fromJson(response, PaymentResponse::class.java)
                    CloudResult.Success(paymentResponse)
                }
                else -> {
                    val errorBody = try {
                        connection.errorStream.bufferedReader().use { it.readText() }
                    } catch (e: Exception) { "Sin detalle de error" }
                    Log.e(TAG, "❌ Error $responseCode: $errorBody")
                    // The HTTP status is kept in code so callers can single out cases such as the
                    // 500 handled in processPaymentOnIo.
                    CloudResult.Error("Error HTTP $responseCode: $errorBody", responseCode)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en createPayment", e)
            // Exceptions, including timeouts and malformed JSON, become an Error with a null code.
            CloudResult.Error(e.message ?: "Error de conexión")
        } finally {
            // Runs on every path, including the early returns of the when branches, so the
            // connection is released each time.
            connection.disconnect()
        }
    }
    
    /**
     * Hace polling del estado del pago hasta obtener un resultado final.
     */
    internal suspend fun pollPaymentStatus(
        accessToken: String,
        paymentId: String,
        onStatusUpdate: ((String) -> Unit)?
    ): CloudResult<PaymentResponse> {
        // Sends one status request per attempt and sleeps POLL_INTERVAL_MS after any attempt that
        // reaches no final state. It suspends through delay, so it must be called from a
        // coroutine.
        var attempts = 0
        
        // At most MAX_POLL_ATTEMPTS requests. The counter starts at 1 on the first pass, so the
        // progress text shows 1..90.
        while (attempts < MAX_POLL_ATTEMPTS) {
            attempts++
            
            val statusResult = getPaymentStatus(accessToken, paymentId)
            
            when (statusResult) {
                is CloudResult.Success -> {
                    // States are upper-cased before comparing, so "succeeded" and "SUCCEEDED"
                    // match the same way.
                    val status = statusResult.data.status?.uppercase()
                    // The top-level result wins. The nested payment.result is used only when the
                    // top-level one is null.
                    val result = statusResult.data.result?.uppercase() 
                        ?: statusResult.data.payment?.result?.uppercase()
                    
                    Log.d(TAG, "🔄 Poll #$attempts - Status: $status, Result: $result")
                    
                    when {
                        // Success is checked first, so a reply carrying both a success status and
                        // a failing result counts as approved.
                        status == "SUCCEEDED" || result == "SUCCESS" -> {
                            Log.d(TAG, "✅ Pago exitoso!")
                            onStatusUpdate?.invoke("Pago aprobado")
                            return statusResult
                        }
                        // The message prefers failureMessage, then reason, then a fixed text, so
                        // the caller always gets a non-null message.
                        status == "FAILED" || result == "FAIL" -> {
                            Log.d(TAG, "❌ Pago fallido")
                            onStatusUpdate?.invoke("Pago rechazado")
                            return CloudResult.Error(
                                statusResult.data.failureMessage 
                                    ?: statusResult.data.reason 
                                    ?: "Pago rechazado"
                            )
                        }
                        // Returns Cancelled and not Error, so callers can tell a cancel on the
                        // terminal apart from a decline.
                        status == "CANCELED" || result == "CANCEL" -> {
                            Log.d(TAG, "⚠️ Pago cancelado")
                            onStatusUpdate?.invoke("Pago cancelado")
                            return CloudResult.Cancelled()
                        }
                        // Any state not listed here, including a null status with a null result,
                        // also falls through to the delay and keeps polling, just without a
                        // progress update.
                        status in listOf("PENDING", "PROCESSING") -> {
                            // Continuar polling
                            onStatusUpdate?.invoke("Procesando pago... ($attempts)")
                        }
                    }
                }
                is CloudResult.Error -> {
                    // A failed status request does not end polling. Only running out of attempts
                    // does.
                    Log.w(TAG, "⚠️ Error en poll #$attempts: ${statusResult.message}")
                }
                else -> { /* Continuar */ }
            }
            
            // The sleep comes after the request, so the first status check happens right away.
            delay(POLL_INTERVAL_MS)
        }
        
        Log.e(TAG, "⏱️ Timeout esperando respuesta del pago")
        // Reached only after all attempts end without a final state. The payment may still finish
        // on the terminal afterwards.
        return CloudResult.Timeout()
    }
    
    /**
     * Consulta el estado de un pago.
     */
    private fun getPaymentStatus(
        accessToken: String,
        paymentId: String
    ): CloudResult<PaymentResponse> {
        // Same base URL rule as createPayment: the stored sandbox flag decides the environment.
        val url = URL("${getBaseUrl()}/connect/v1/payments/$paymentId")
        
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "GET"
            setRequestProperty("Authorization", "Bearer $accessToken")
            setRequestProperty("X-POS-ID", "POSBerry")
            setRequestProperty("Accept", "application/json")
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
        }
        
        return try {
            val responseCode = connection.responseCode
            when {
                responseCode in 200..299 -> {
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    val paymentResponse = gson.fromJson(response, PaymentResponse::class.java)
                    CloudResult.Success(paymentResponse)
                }
                else -> {
                    // The error body is not read here. Only the status code reaches
                    // pollPaymentStatus, which logs it and keeps polling.
                    CloudResult.Error("Error HTTP $responseCode", responseCode)
                }
            }
        } catch (e: Exception) {
            CloudResult.Error(e.message ?: "Error de conexión")
        } finally {
            connection.disconnect()
        }
    }
    
    // =====================================================
    // REFUND OPERATIONS
    // =====================================================
    
    /**
     * Procesa un reembolso para un pago existente.
     * 
     * @param paymentId ID del pago de Clover a reembolsar
     * @param amount Monto a reembolsar (null = reembolso completo)
     * @return CloudResult con la respuesta del reembolso
     */
    suspend fun processRefund(
        paymentId: String,
        amount: Double? = null
    ): CloudResult<RefundResponse> = withContext(Dispatchers.IO) {
        processRefundOnIo(paymentId, amount)
    }
    
    /**
     * Same token-then-request order as the payment flow, against the refunds path of the given
     * payment id.
     */
    private fun processRefundOnIo(paymentId: String, amount: Double?): CloudResult<RefundResponse> {
        val pos = LocalPOS.getLocalPOS()
        
        // Obtener token válido
        when (val tokenResult = refreshTokenIfNeededOnIo()) {
            is CloudResult.Error -> return CloudResult.Error(tokenResult.message)
            is CloudResult.Timeout -> return CloudResult.Timeout()
            is CloudResult.Cancelled -> return CloudResult.Cancelled()
            is CloudResult.Success -> { /* continuar con token */ }
        }
        // Read after the token check, which may have replaced the stored token.
        val accessToken = pos.cloverCloudAccessToken
        
        // Crear request de reembolso
        val refundRequest = RefundRequest(
            amount = amount?.let { Math.round(it * 100) },
            fullRefund = amount == null
        )
        
        // paymentId is placed in the path as given, so it must be the payment id returned by the
        // API, not the external reference.
        val url = URL("${getBaseUrl()}/connect/v1/payments/$paymentId/refunds")
        
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer $accessToken")
            // Example: amount 5.25 sends amount 525 with fullRefund false. A null amount sends
            // fullRefund true and leaves amount out of the JSON.
            setRequestProperty("X-Clover-Device-Id", pos.cloverCloudDeviceId)
            setRequestProperty("X-POS-ID", "POSBerry")
            setRequestProperty("Idempotency-Key", UUID.randomUUID().toString())
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
            doOutput = true
        }
        
        return try {
            val jsonBody = gson.toJson(refundRequest)
            OutputStreamWriter(connection.outputStream).use { writer ->
                writer.write(jsonBody)
                writer.flush()
            }
            
            val responseCode = connection.responseCode
            when {
                responseCode in 200..299 -> {
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    val refundResponse = gson.fromJson(response, RefundResponse::class.java)
                    CloudResult.Success(refundResponse)
                }
                else -> {
                    val errorBody = try {
                        // The safe calls cover an error stream that is null, which
                        // HttpURLConnection can return; the body then becomes an empty string.
                        connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
                    } catch (e: Exception) { "" }
                    // Non-2xx replies keep the HTTP status in code so callers can react to
                    // specific failures.
                    CloudResult.Error("Error HTTP $responseCode: $errorBody", responseCode)
                }
            }
        } catch (e: Exception) {
            CloudResult.Error(e.message ?: "Error de conexión")
        } finally {
            connection.disconnect()
        }
    }
    
    // =====================================================
    // VOID OPERATION
    // =====================================================
    
    /**
     * Cancela/anula un pago pendiente.
     * 
     * @param paymentId ID del pago a anular
     * @return CloudResult<Unit>
     */
    suspend fun voidPayment(paymentId: String): CloudResult<Unit> = withContext(Dispatchers.IO) {
        voidPaymentOnIo(paymentId)
    }
    
    /**
     * Sends a POST with no body to the void path. No content type or doOutput is set because
     * nothing is written.
     */
    private fun voidPaymentOnIo(paymentId: String): CloudResult<Unit> {
        val pos = LocalPOS.getLocalPOS()
        
        when (val tokenResult = refreshTokenIfNeededOnIo()) {
            is CloudResult.Error -> return CloudResult.Error(tokenResult.message)
            is CloudResult.Timeout -> return CloudResult.Timeout()
            is CloudResult.Cancelled -> return CloudResult.Cancelled()
            is CloudResult.Success -> { /* continuar con token */ }
        }
        val accessToken = pos.cloverCloudAccessToken
        
        // The payment id goes into the path unchanged; the result carries no body, only success or
        // the HTTP code.
        val url = URL("${getBaseUrl()}/connect/v1/payments/$paymentId/void")
        
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer $accessToken")
            setRequestProperty("X-Clover-Device-Id", pos.cloverCloudDeviceId)
            setRequestProperty("X-POS-ID", "POSBerry")
            setRequestProperty("Idempotency-Key", UUID.randomUUID().toString())
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
        }
        
        return try {
            val responseCode = connection.responseCode
            when {
                // Any 2xx counts as voided. The response body is never read.
                responseCode in 200..299 -> CloudResult.Success(Unit)
                else -> CloudResult.Error("Error HTTP $responseCode", responseCode)
            }
        } catch (e: Exception) {
            CloudResult.Error(e.message ?: "Error de conexión")
        } finally {
            connection.disconnect()
        }
    }
    
    // =====================================================
    // CANCEL OPERATION
    // =====================================================
    
    /**
     * Cancela el pago actual en progreso en el terminal.
     */
    suspend fun cancelCurrentPayment(): CloudResult<Unit> = withContext(Dispatchers.IO) {
        cancelCurrentPaymentOnIo()
    }
    
    /**
     * Targets the terminal named by the stored device id and not a specific payment, so it stops
     * whatever that device is showing.
     */
    private fun cancelCurrentPaymentOnIo(): CloudResult<Unit> {
        val pos = LocalPOS.getLocalPOS()
        
        when (val tokenResult = refreshTokenIfNeededOnIo()) {
            is CloudResult.Error -> return CloudResult.Error(tokenResult.message)
            is CloudResult.Timeout -> return CloudResult.Timeout()
            is CloudResult.Cancelled -> return CloudResult.Cancelled()
            is CloudResult.Success -> { /* continuar con token */ }
        }
        val accessToken = pos.cloverCloudAccessToken
        
        // The device id appears in the path, so no device header is set for this call.
        val url = URL("${getBaseUrl()}/connect/v1/devices/${pos.cloverCloudDeviceId}/cancel")
        
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer $accessToken")
            setRequestProperty("X-POS-ID", "POSBerry")
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
        }
        
        return try {
            val responseCode = connection.responseCode
            when {
                responseCode in 200..299 -> CloudResult.Success(Unit)
                else -> CloudResult.Error("Error HTTP $responseCode", responseCode)
            }
        } catch (e: Exception) {
            CloudResult.Error(e.message ?: "Error de conexión")
        } finally {
            connection.disconnect()
        }
    }
    
    // =====================================================
    // DEVICE OPERATIONS
    // =====================================================
    
    /**
     * Lista los dispositivos vinculados al merchant.
     */
    suspend fun getDevices(
        accessToken: String,
        merchantId: String,
        sandbox: Boolean = false
    ): CloudResult<List<DeviceInfo>> = withContext(Dispatchers.IO) {
        getDevicesOnIo(sandbox, merchantId, accessToken)
    }
    
    /**
     * Uses the arguments instead of the stored settings, so devices can be listed with credentials
     * that have not been saved yet.
     */
    private fun getDevicesOnIo(
        sandbox: Boolean,
        merchantId: String,
        accessToken: String
    ): CloudResult<List<DeviceInfo>> {
        // The environment comes from the argument and not from the stored flag, the same choice
        // getBaseUrl(sandbox) makes.
        val baseUrl = if (sandbox) SANDBOX_BASE_URL else PRODUCTION_BASE_URL
        val url = URL("$baseUrl/v3/merchants/$merchantId/devices")
        
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "GET"
            setRequestProperty("Authorization", "Bearer $accessToken")
            setRequestProperty("Accept", "application/json")
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
        }
        
        return try {
            val responseCode = connection.responseCode
            when {
                responseCode in 200..299 -> {
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    // A reply without an "elements" array gives an empty list rather than an
                    // error.
                    val devices = JSONObject(response).optJSONArray("elements")?.let { arr ->
                        (0 until arr.length()).map { i ->
                            val obj: JSONObject = arr.getJSONObject(i)
                            // optString returns an empty string for a missing key, so none of
                            // these fields is ever null here. A device without an id gets "" as
                            // its id.
                            DeviceInfo(
                                id = obj.optString("id", ""),
                                serial = obj.optString("serial"),
                                model = obj.optString("model"),
                                name = obj.optString("name"),
                                productName = obj.optString("productName")
                            )
                        }
                    } ?: emptyList()
                    
                    CloudResult.Success(devices)
                }
                else -> CloudResult.Error("Error HTTP $responseCode", responseCode)
            }
        } catch (e: Exception) {
            CloudResult.Error(e.message ?: "Error de conexión")
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Prueba la conexión enviando un pago de prueba de $0.00.
     * Esto valida que el token, merchant ID y device ID son correctos.
     * 
     * Cuando se cancela el pago:
     * - Cloud API retorna HTTP 209 (código especial de cancelación)
     * - Esto indica que la conexión funcionó y el token/device son válidos
     */
    suspend fun testConnection(
        accessToken: String,
        merchantId: String,
        deviceId: String,
        sandbox: Boolean = false
    ): CloudResult<String> = withContext(Dispatchers.IO) {
        testConnectionOnIo(merchantId, deviceId, sandbox, accessToken)
    }
    
    /**
     * Sends a zero-amount, non-final, uncaptured payment to the given device. A 209 or any other
     * 2xx counts as a working link, and any other status becomes Error with its HTTP code.
     */
    private fun testConnectionOnIo(
        merchantId: String,
        deviceId: String,
        sandbox: Boolean,
        accessToken: String
    ): CloudResult<String> {
        Log.d(TAG, "🧪 Iniciando prueba de conexión $0.00 (merchant=$merchantId, sandbox=$sandbox)")
        Logger.logLocal(Logger.INFO, "CloverCloud", "Iniciando prueba de conexión (merchant=$merchantId, sandbox=$sandbox)")
        
        // Every return happens inside this try, so exceptions from building the URL, writing or
        // reading all end in the catch below.
        try {
            // Usar URL base según el parámetro sandbox pasado (no LocalPOS)
            val paymentsUrl = "${getBaseUrl(sandbox)}/connect/v1/payments"
            val url = URL(paymentsUrl)
            
            Log.d(TAG, "📡 POST $paymentsUrl (pago $0.00)")
            Logger.logLocal(Logger.INFO, "CloverCloud", "Endpoint: $paymentsUrl")
            
            val connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Authorization", "Bearer $accessToken")
                setRequestProperty("X-Clover-Device-Id", deviceId)
                setRequestProperty("X-POS-ID", "POSBerry")
                setRequestProperty("Idempotency-Key", UUID.randomUUID().toString())
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
                connectTimeout = CONNECT_TIMEOUT_MS
                readTimeout = READ_TIMEOUT_MS
                doOutput = true
            }
            
            // Crear pago de $0.00 como prueba
            val testRequest = PaymentRequest(
                amount = 0L,  // $0.00 - no se cobra
                final = false,
                externalPaymentId = "TEST_${System.currentTimeMillis()}",
                capture = false
            )
            
            // deviceOptions is null in this request, so Gson leaves it out and the body holds only
            // amount, final, externalPaymentId and capture. The reference uses the current time in
            // ms, for example TEST_ followed by the epoch millis.
            val jsonBody = gson.toJson(testRequest)
            Log.d(TAG, "📤 Request body: $jsonBody")
            Logger.logLocal(Logger.INFO, "CloverCloud", "Enviando pago prueba: $jsonBody")
            
            OutputStreamWriter(connection.outputStream).use { writer ->
                writer.write(jsonBody)
                writer.flush()
            }
            
            // Blocks until the terminal answers or the 60 s read timeout passes. A timeout lands
            // in the catch as an Error.
            val responseCode = connection.responseCode
            Log.d(TAG, "📥 Response code: $responseCode")
            
            // HTTP 209 = Pago cancelado por el usuario (normal en prueba)
            // Esto indica que la conexión, token y device ID funcionan correctamente
            when {
                // Checked before the 2xx range because 209 is inside it. Both branches return the
                // same success text.
                responseCode == 209 -> {
                    Log.d(TAG, "✅ Conexión verificada - Cloud API respondió 209 (cancelación esperada)")
                    Logger.logLocal(Logger.INFO, "CloverCloud", "Conexión verificada correctamente (cancelación esperada en prueba)")
                    return CloudResult.Success("Conexión verificada correctamente. Token y Device ID válidos.")
                }
                // Any other 2xx is treated as success without reading the body.
                responseCode in 200..299 -> {
                    Log.d(TAG, "✅ Test connection exitoso - El dispositivo respondió correctamente")
                    Logger.logLocal(Logger.INFO, "CloverCloud", "Conexión verificada correctamente")
                    return CloudResult.Success("Conexión verificada correctamente. Token y Device ID válidos.")
                }
                else -> {
                    val errorBody = try {
                        // Falls back to fixed texts when the error stream is null or cannot be
                        // read, so the message always names the status.
                        connection.errorStream?.bufferedReader()?.use { it.readText() } ?: "Sin detalles"
                    } catch (e: Exception) { "Error leyendo respuesta" }
                    
                    Log.e(TAG, "❌ Error $responseCode: $errorBody")
                    Logger.logLocal(Logger.ERROR, "CloverCloud", "Error HTTP $responseCode: $errorBody")
                    return CloudResult.Error("Error HTTP $responseCode: $errorBody", responseCode)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Excepción en testConnection", e)
            Logger.logLocal(Logger.ERROR, "CloverCloud", "Excepción en testConnection: ${e.message}")
            // Exceptions give an Error with a null code, unlike the HTTP failures above.
            return CloudResult.Error(e.message ?: "Error de conexión")
        }
    }

    /**
     * Registra un mensaje de debug en el log.
     * 
     * @param message El mensaje de debug
     */
    fun writeToDebugFile(message: String) {
        // Only writes to logcat at debug level under TAG; no file is involved in the shown code.
        Log.d(TAG, message)
    }

    /**
     * Busca los dispositivos Cloud del comercio y los ofrece en el campo Device ID de la pantalla; un error se muestra en ella.
     */
    suspend fun buscarDispositivosCloud(
        accessToken: String,
        merchantId: String,
        isSandbox: Boolean,
        mostrarAlertaDeError: ConfiguracionCloverActivity
    ) {
        // getDevices returns to the caller's dispatcher after its IO work, and the branches below
        // touch views. The method must therefore be called from the main thread. On success the
        // field's options become the device ids in API order, and the first device's id may be ""
        // if the API sent none.
        when (val result = getDevices(accessToken, merchantId, isSandbox)) {
            is CloudResult.Success -> mostrarAlertaDeError
                .findViewById<MaterialAutoCompleteTextView>(R.id.actvCloudDeviceId)
                ?.setSimpleItems(result.data.map { it.id }.toTypedArray())
            is CloudResult.Error -> mostrarAlertaDeError.mostrarErrorConexion(result.message)
            else -> mostrarAlertaDeError.mostrarErrorConexion("No se pudieron obtener los dispositivos")
        }
    }

    /**
     * Prueba la conexión con el dispositivo; si responde, guarda la configuración Cloud, si no, muestra el error.
     */
    suspend fun probarVinculacionCloud(
        accessToken: String,
        merchantId: String,
        deviceId: String,
        isSandbox: Boolean,
        mostrarAlertaDeError: ConfiguracionCloverActivity,
        deviceName: String
    ) {
        // The configuration is saved only when testConnection returns Success, that is, on a 209
        // or other 2xx reply. The arguments are passed to guardarConfiguracionCloud in this order,
        // with merchantId given twice. As in buscarDispositivosCloud, the activity methods run on
        // the caller's dispatcher.
        when (val result = testConnection(accessToken, merchantId, deviceId, isSandbox)) {
            is CloudResult.Success -> mostrarAlertaDeError.guardarConfiguracionCloud(
                accessToken, merchantId, deviceId, deviceName, merchantId, isSandbox
            )
            is CloudResult.Error -> mostrarAlertaDeError.mostrarErrorConexion(result.message)
            else -> mostrarAlertaDeError.mostrarErrorConexion("No se pudo verificar la conexión")
        }
    }
}
