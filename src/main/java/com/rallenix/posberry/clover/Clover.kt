package com.rallenix.posberry.clover

import android.accounts.AuthenticatorException
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.TarjetasListAdapter
import com.clover.connector.sdk.v3.CardEntryMethods
import com.clover.connector.sdk.v3.PaymentConnector
import com.clover.sdk.Lockscreen
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.util.CloverAuth
import com.clover.sdk.util.CustomerMode
import com.clover.sdk.v3.connector.ExternalIdUtils
import com.clover.sdk.v3.employees.EmployeeConnector
import com.clover.sdk.v3.remotepay.ManualRefundRequest
import com.clover.sdk.v3.remotepay.RefundPaymentRequest
import com.clover.sdk.v3.remotepay.SaleRequest
import com.clover.sdk.v3.scanner.BarcodeResult
import com.clover.sdk.v3.scanner.BarcodeScanner
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToLong

/**
 * This is a singleton, so all connector, scanner and payment state is shared by every activity in
 * the process.
 */
object Clover {
    var lockscreen: Lockscreen?=null

    internal var cloverInterface: CloverInterface?=null

    // Variable para rastrear pagos ya procesados
    var lastProcessedPaymentId: String? = null
    var lastProcessedTimestamp: Long = 0
    const val DUPLICATE_THRESHOLD = 1000L // 1 segundo en milisegundos

    // Variable para rastrear timestamps de respuestas fallidas (para evitar reintentos duplicados)
    @Volatile
    var lastFailedResponseTimestamp: Long = 0
    const val FAILED_RESPONSE_DUPLICATE_THRESHOLD = 2000L // 2 segundos en milisegundos

    // ID del último pago aprobado
    @Volatile
    var lastApprovedPaymentId: String? = null

    @Volatile
    var lastApprovedPaymentAmount: Long = 0L // Monto en centavos

    @Volatile
    var lastRejectedReason: String? = null

    fun setInterface(cloverInterface: CloverInterface) {
        // Qualified with Clover because the parameter shadows the property.
        Clover.cloverInterface = cloverInterface
    }

    /**
     * Limpia el estado de polling de pagos.
     */
    fun clearPaymentPollState() {
        lastApprovedPaymentId = null
        lastApprovedPaymentAmount = 0L
        lastRejectedReason = null
        android.util.Log.d("CLOVER", "🧹 Estado de polling limpiado")
    }

    /**
     * Resultado de consultar el estado de un pago en progreso.
     */
    enum class PaymentPollResult {
        PENDING,
        APPROVED,
        REJECTED
    }

    /**
     * Consulta el estado del pago actual.
     * @return PENDING si sigue en curso, APPROVED si fue aprobado, REJECTED si fue rechazado.
     */
    fun pollPaymentResult(): PaymentPollResult {
        // Rejection is checked first, so if both a rejection reason and an approved id are set,
        // the result is REJECTED.
        if (!lastRejectedReason.isNullOrEmpty()) return PaymentPollResult.REJECTED
        if (!lastApprovedPaymentId.isNullOrEmpty()) return PaymentPollResult.APPROVED
        return PaymentPollResult.PENDING
    }

    /**
     * Obtiene la razón de rechazo y la consume.
     */
    fun consumeRejectedReason(): String? {
        // Reading then clearing makes each rejection reason returned once; later calls get null
        // until a new one is set.
        val reason = lastRejectedReason
        lastRejectedReason = null
        return reason
    }

    /**
     * Obtiene el pago aprobado y lo consume.
     * @return Par(paymentId, amountCentavos) o null si no hay pago aprobado.
     */
    fun consumeApprovedPayment(): Pair<String, Long>? {
        // Both values are read before clearing. When no id is present, nothing is cleared and the
        // stored amount is left as is.
        val id = lastApprovedPaymentId
        val amount = lastApprovedPaymentAmount
        if (id != null) {
            lastApprovedPaymentId = null
            lastApprovedPaymentAmount = 0L
            return Pair(id, amount)
        }
        return null
    }

    // Clover SDK Objects
    // IMPORTANTE: paymentConnector se gestiona mediante CloverPaymentRepository.
    // Esta propiedad solo lee CloverPaymentRepository.connector; las asignaciones directas se ignoran
    var paymentConnector: PaymentConnector?
        get() = CloverPaymentRepository.getConnector()
        set(value) {
            // No permitir asignación directa
            if (value != null) {
                android.util.Log.w("CLOVER", "⚠️ Intento de set paymentConnector ignorado - usar CloverPaymentRepository")
            }
        }
    var mBarcodeScanner: BarcodeScanner? = null
    var mEmployeeConnector:EmployeeConnector?=null

    var paymentConnectorReembolso: PaymentConnector? = null

    /**
     * Continuación de la lectura NFC de kiosco tras liberar el PaymentConnector (SecureSnapScan); la registra la pantalla de kiosco.
     */
    var iniciarKioscoNfcDesdeSecureSnapScan: ((CloverInterface?, kotlinx.coroutines.CoroutineScope, Int) -> Unit)? = null

    // Tarjetas management
    var tarjetasAdapter: TarjetasListAdapter? = null

    // Callback para anular pagos
    var voidPaymentCallback: ((Boolean, String?) -> Unit)? = null

    // Context tracking para detectar cambios de actividad
    // CRÍTICO: Guardar la INSTANCIA exacta de la Activity, no solo el nombre de la clase
    internal var paymentConnectorContext: WeakReference<Activity>? = null

    // Variable para prevenir inicializaciones múltiples
    var isCloverConnectorInitializing = AtomicBoolean(false)
    val initializationLock = Any()
    var lastInitializationTimestamp: Long = 0
    /**
     * The interval is 60 s and only affects the warning in inicializarClover.
     */
    val MINIMUM_REINIT_INTERVAL = 60000L
    
    // Mutex para sincronizar el flag de pago en progreso
    private val paymentMutex = Any()

    /**
     * IMPORTANTE: Verifica si hay un pago Clover en progreso.
     * Cuando PAYMENT_IN_PROGRESS = true, NO debe reinicializarse el PaymentConnector.
     */
    fun isPaymentInProgress(): Boolean {
        // Reads take the same lock as the mark methods, so a check never sees a half-finished
        // start or completion.
        synchronized(paymentMutex) {
            return isPaymentInProgress
        }
    }

    /**
     * Marca que hay un pago Clover en progreso.
     */
    fun markPaymentStarted() {
        synchronized(paymentMutex) {
            isPaymentInProgress = true
            android.util.Log.d("CLOVER", "🔒 PAYMENT IN PROGRESS = true")
        }
    }

    /**
     * Flag para indicar que hay un pago Clover en progreso.
     * @Volatile garantiza visibilidad entre threads.
     */
    @Volatile
    internal var isPaymentInProgress = false

    /**
     * Marca que el pago Clover terminó (completado, fallido o cancelado).
     * Vuelve a false el flag de pago en progreso.
     */
    fun markPaymentCompleted() {
        synchronized(paymentMutex) {
            isPaymentInProgress = false
            android.util.Log.d("CLOVER", "🔓 PAYMENT IN PROGRESS = false")
        }
    }

    /**
     * Almacena temporalmente una solicitud de pago pendiente hasta que
     * la conexión del servicio PaymentConnector esté lista.
     * 
     * @deprecated Usar PaymentMethodManager.pendingPayment en su lugar
     */
    @Deprecated("Usar PaymentMethodManager.pendingPayment", ReplaceWith("PaymentMethodManager.pendingPayment"))
    var pendingCloverPayment: PendingIntegratedPayment?
        get() = PaymentMethodManager.pendingPayment
        set(value) {
            // Assigning null clears the pending payment through PaymentMethodManager instead of
            // storing null.
            if (value != null) {
                PaymentMethodManager.setPendingPayment(value)
            } else {
                PaymentMethodManager.clearPendingPayment()
            }
        }

    /**
     * Flag para rastrear si el servicio PaymentConnector está conectado y listo.
     * CRÍTICO: PaymentConnector requiere que el servicio interno esté conectado
     * antes de poder ejecutar operaciones como auth().
     */
    @Volatile
    var isPaymentServiceConnected = false
        internal set

    /**
     * Flag para rastrear si la sesión segura (secure session) con el dispositivo Clover está lista.
     * NOTA: onDeviceConnected() indica que la sesión segura está lista.
     */
    @Volatile
    var isSecureSessionReady = false
        internal set

    /**
     * Flag para rastrear si el PaymentConnector ya se intentó registrar
     */
    @Volatile
    private var isPaymentConnectorRegistered = false

    /**
     * Flag para indicar que el conector de reembolsos está activo.
     */
    @Volatile
    var isReembolsoConnectorActive = false

    /**
     * Clase de autenticación Clover
     */
    class AuthTask(activity: Activity) : com.clover.sdk.util.AuthTask(activity) {

        /**
         * The base class handler runs first. A null result produces an empty error message, so the
         * interface never receives null.
         */
        override fun onAuthComplete(success: Boolean, result: CloverAuth.AuthResult?) {
            super.onAuthComplete(success, result)

            if (success) {
                Log.d("CloverAuth", "Clover authentication successful")
                cloverInterface?.onAuthTaskOk()
            } else {
                Log.e("CloverAuth", "Clover authentication failed: ${result?.errorMessage}")
                cloverInterface?.onAuthTaskErr(result?.errorMessage ?: "")
            }
        }

        override fun onIOException(e: IOException?) {
            super.onIOException(e)
            Log.e("CloverAuth", "IOException during authentication", e)
            cloverInterface?.onAuthTaskIOExcept(e?.message ?: "")
        }

        override fun onAuthenticatorException(e: AuthenticatorException?) {
            super.onAuthenticatorException(e)
            Log.e("CloverAuth", "AuthenticatorException during authentication", e)
            cloverInterface?.onAuthTaskExcept(e?.message ?: "")
        }
    }

    /**
     * Interface para callbacks de Clover
     */
    interface CloverInterface {
        fun onAuthTaskErr(e:String)
        fun onAuthTaskExcept(e:String)
        fun onAuthTaskIOExcept(e:String)
        fun onAuthTaskOk()
        fun onAuthenticateAlternative(pin:String)
        fun onBarcodeResult(barcode: String)
        fun onPrepararVenta()
        fun onAbrirActivityCobrarGenerico()
        fun onShowSupervisorCodeDialog()
        /**
         * It has a default empty body, so implementers need not override it.
         */
        fun onCloverPaymentCompleted() {}
    }

    /**
     * IMPORTANTE: Método intermedio para garantizar que siempre tengamos un PaymentConnector válido
     * y que la inicialización se haga correctamente desde el inicio.
     */
    fun ensureValidPaymentConnector(context: Activity): Boolean {
        if (!Globales.esClover(context)) {
            return false
        }

        // CRÍTICO: NO reinicializar si hay un pago en progreso
        if (isPaymentInProgress()) {
            android.util.Log.w("CLOVER", "⚠️ PAGO EN PROGRESO - NO reinicializando PaymentConnector")
            // Retornar true si el connector existe y está conectado
            return paymentConnector != null && isPaymentServiceConnected
        }

        // Verificar si ya tenemos un PaymentConnector válido
        if (paymentConnector != null) {
            // Each mismatch case below disconnects through CloverPaymentRepository and forgets the
            // context. It also zeroes lastInitializationTimestamp so the next init logs no
            // interval warning, and returns false so the caller rebuilds the connector.
            val previousContext = paymentConnectorContext?.get()
            val prevContextName = previousContext?.javaClass?.name
            val currentContextName = context.javaClass.name

            // CASO 1: El context fue garbage collected
            if (previousContext == null) {
                android.util.Log.w("CLOVER", "⚠️ Context anterior fue garbage collected. Necesita reinicialización...")
                android.util.Log.d("CLOVER", "  - Context actual: ${context.javaClass.simpleName}")
                CloverPaymentRepository.forceDisconnect("context-gc")
                paymentConnectorContext = null
                lastInitializationTimestamp = 0L
                isPaymentServiceConnected = false
                return false
            }

            // CASO 2: Diferente clase de actividad
            if (prevContextName != currentContextName) {
                android.util.Log.w("CLOVER", "⚠️ CAMBIO DE ACTIVIDAD detectado. Necesita reinicialización...")
                android.util.Log.d("CLOVER", "  - Actividad anterior: ${previousContext.javaClass.simpleName}")
                android.util.Log.d("CLOVER", "  - Actividad actual: ${context.javaClass.simpleName}")
                android.util.Log.d("CLOVER", "  ⚠️ IMPORTANTE: El PaymentConnector necesita nuevo listener")
                CloverPaymentRepository.forceDisconnect("activity-change")
                paymentConnectorContext = null
                lastInitializationTimestamp = 0L
                isPaymentServiceConnected = false
                return false
            }

            // CASO 3: Misma clase pero NUEVA INSTANCIA
            // ESTO ES CRÍTICO - Si cambió la instancia exacta de la Activity,
            // debemos reinicializar porque el PaymentConnector tiene un listener con el context viejo
            if (previousContext != context) {
                android.util.Log.w("CLOVER", "📝 Misma actividad (${context.javaClass.simpleName}), NUEVA INSTANCIA")
                android.util.Log.d("CLOVER", "  - Instancia anterior: $previousContext")
                android.util.Log.d("CLOVER", "  - Instancia actual: $context")
                android.util.Log.d("CLOVER", "  ⚠️ NECESITA REINICIALIZACIÓN: El listener necesita el context nuevo")
                CloverPaymentRepository.forceDisconnect("new-instance")
                paymentConnectorContext = null
                lastInitializationTimestamp = 0L
                isPaymentServiceConnected = false
                return false
            }

            // Si llegamos aquí, todo está OK
            android.util.Log.d("CLOVER", "✅ PaymentConnector ya existe con context válido (${context.javaClass.simpleName})")
            return true
        }

        // Necesitamos un PaymentConnector nuevo
        android.util.Log.d("CLOVER", "PaymentConnector es null, necesita inicialización")
        return false
    }

    fun inicializarClover(context: Activity, skipTimeCheck: Boolean = false): Boolean {
        if (!Globales.esClover(context)) {
            return false
        }

        synchronized(initializationLock) {
            // CRÍTICO: Resetear flags de servicio al inicio de una nueva inicialización
            // Esto previene que los flags antiguos bloqueen la nueva inicialización
            if (!isPaymentInProgress()) {
                isPaymentServiceConnected = false
                isPaymentConnectorRegistered = false
                android.util.Log.d("CLOVER", "🔄 Flags de servicio reseteados al inicio de inicializarClover()")
            }
            
            // Verificar país antes de continuar
            val pais = Globales.obtenerPaisDelDispositivo(context)
            android.util.Log.d("CLOVER", "Inicializando Clover para país: $pais")

            // Si ya existe un paymentConnector, verificar si necesita reinicialización
            if (paymentConnector != null) {
                android.util.Log.d("CLOVER", "PaymentConnector ya existe - verificando si necesita reinicialización...")
                // This call can disconnect the current connector (context collected, activity
                // changed or new instance). In that case it returns false, and initialization
                // falls through to build a new one.
                if (ensureValidPaymentConnector(context)) {
                    // El connector existe y es válido, PERO debemos actualizar flags
                    // en caso de que se hayan perdido durante pantallas intermedias
                    isPaymentServiceConnected = true
                    isPaymentConnectorRegistered = true
                    isSecureSessionReady = true
                    android.util.Log.d("CLOVER", "✅ PaymentConnector válido, restaurando flags y saltando inicialización")
                    return true
                }
                // Si llegamos aquí, el PaymentConnector fue limpiado y necesitamos crear uno nuevo
                android.util.Log.d("CLOVER", "♻️ PaymentConnector reinicializado, continuando con nueva inicialización...")
            }

            // Aviso si pasó poco tiempo desde la última inicialización (no bloquea la reinicialización)
            val currentTime = System.currentTimeMillis()

            // This interval check only logs. It never stops the reinitialization.
            if (!skipTimeCheck && lastInitializationTimestamp > 0 &&
                (currentTime - lastInitializationTimestamp) < MINIMUM_REINIT_INTERVAL) {
                android.util.Log.w("CLOVER", "⚠️ Muy poco tiempo desde la última inicialización (${currentTime - lastInitializationTimestamp}ms < ${MINIMUM_REINIT_INTERVAL}ms)")
                android.util.Log.w("CLOVER", "   PERO PaymentConnector es null, forzando reinicialización...")
            }

            if (skipTimeCheck) {
                android.util.Log.d("CLOVER", "⏭️ Saltando check de tiempo mínimo (skipTimeCheck = true)")
            }

            // Prevent concurrent initializations
            if (!isCloverConnectorInitializing.compareAndSet(false, true)) {
                android.util.Log.d("CLOVER", "Initialization already in progress, skipping")
                return false
            }

            try {
                android.util.Log.d("CLOVER", "Inicializando Clover por primera vez")
                
                // Configurar tamaño de texto por defecto a "Pequeño" si no está establecido
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                val editor = prefs.edit()
                
                // Si no hay configuración previa, establecer "Pequeño" (0.80) como predeterminado
                if (!prefs.contains("font_scale")) {
                    editor.putString("font_scale", "0.80")
                    android.util.Log.d("CLOVER", "✅ Configurado tamaño de texto por defecto: 80% (Pequeño)")
                }
                
                // Configurar modo pantalla completa por defecto si no está establecido
                if (!prefs.contains("modo_pantalla_completa")) {
                    editor.putBoolean("modo_pantalla_completa", true)
                    android.util.Log.d("CLOVER", "✅ Configurado modo pantalla completa por defecto: activado")
                }
                
                // apply() writes asynchronously, but the in-memory preferences reflect the new
                // values immediately.
                editor.apply()
                
                // Initialization continues asynchronously through the callback. Returning true
                // means it was started, not that the connector is connected.
                LocalPOS.getLocalPOS().obtenerImpresorasClover(context, InicializarCloverTask(context, pais))
                
                return true
            } catch (e: Exception) {
                android.util.Log.e("CLOVER", "Error en inicializarClover: ${e.message}")
                isCloverConnectorInitializing.set(false)
                return false
            }
        }
    }

    // Método auxiliar para inicializar el PaymentConnector
    internal fun initializePaymentConnector(context: Activity): PaymentConnector {
        // The listener receives both the activity and its application.
        val application = context.application
        val account = CloverAccount.getAccount(context)
        
        val paymentConnector= PaymentConnector(
            context,
            account,
            CloverPaymentConnectorListener(
                context,
                application
            ),
            "REMOTE_APP_ID_PLACEHOLDER",
        )
        return paymentConnector
    }

    /**
     * Crea y retorna una venta configurada
     */
    fun setupSaleRequest(context: Activity, total: Double, cuotas: Int? = null, merchantid: String? = null): SaleRequest {
        val ventaViewModel = VentaViewModel.getVentaViewModel(context.application)
        
        // Obtener el monto base sin ajustes por flags
        val montoBase = if (!LocalPOS.getLocalPOS().manejarCuotas) {
            // Si Clover maneja las cuotas, usar el total original sin ajustes
            ventaViewModel.tarjetas.firstOrNull { it.tipo == "clover" && !it.confirmado }?.total ?: total
        } else {
            total
        }
        
        val montoFormateado = roundToTwoDecimals(montoBase)
        
        android.util.Log.d("CLOVER", """
            Setup Sale Request:
            - Monto original: $total
            - Monto base: $montoBase
            - Monto formateado: $montoFormateado
            - Maneja cuotas: ${LocalPOS.getLocalPOS().manejarCuotas}
        """.trimIndent())
        
        val mensajeError = "SALE REQUEST CLOVER: total = $montoFormateado, cuotas = ${cuotas?.toString() ?: "null"}"
        Globales.logError(mensajeError)
        val request = SaleRequest()
        request.disableDuplicateChecking = true
        request.allowOfflinePayment = false
        // A fresh externalId is generated per request and copied to sPaymentId, so each call
        // describes a distinct sale.
        request.externalId = ExternalIdUtils.generateNewID()
        ventaViewModel.sPaymentId = request.externalId
        request.cardEntryMethods = CardEntryMethods.ALL
        // The amount is converted to cents with roundToLong rather than toLong, because the double
        // product can fall just below the whole number. For example, 1.15 * 100 is
        // 114.99999999999999, which truncates to 114 but rounds to 115.
        request.amount = (montoFormateado * 100).roundToLong()

        // Regional Extras - siempre inicializar para evitar null en SDK
        val regionalExtras = HashMap<String, String>()

        // Cuotas:
        // - manejarCuotas = false: Clover gestiona las cuotas; la app no envía el parámetro.
        // - manejarCuotas = true: La app muestra su lista de cuotas y envía el
        //   número elegido.
        if (LocalPOS.getLocalPOS().manejarCuotas) {
            // With the app managing installments and cuotas null, no installment key is sent at
            // all.
            if (cuotas != null) {
                regionalExtras["com.clover.regionalextras.ar.INSTALLMENT_NUMBER_KEY"] = cuotas.toString()
                android.util.Log.d("CLOVER", "⚡ Cuotas manejadas desde app: $cuotas cuota(s)")
            }
        } else {
            android.util.Log.d("CLOVER", "⚡ Cuotas manejadas por Clover: NO se envía INSTALLMENT_NUMBER_KEY")
        }

        // Merchant ID si el device lo requiere (opcional)
        if (!merchantid.isNullOrEmpty()) {
            // Padding a 8 dígitos (int 17→"00000017", str largo truncado a 8)
            val paddedId = merchantid.padStart(8, '0').take(8)
            regionalExtras["com.clover.regionalextras.ar.MERCHANT_ID_KEY"] = paddedId
        }

        // Omitir la pantalla de número de factura fiscal
        regionalExtras["com.clover.regionalextras.ar.FISCAL_INVOICE_NUMBER_KEY"] = "com.clover.regionalextras.ar.SKIP_FISCAL_INVOICE_NUMBER_SCREEN_VALUE"

        // SIEMPRE establecer regionalExtras para inicializar el campo y evitar null en el SDK
        request.regionalExtras = regionalExtras

        return request
    }

    // Método para esperar a que la sesión segura esté lista (usando onDeviceConnected)
    // Agrega un delay de estabilización adicional
    suspend fun waitForSecureSession(): Boolean {
        val timeoutMs = 10000L // 10 segundos para sesión segura
        val startTime = System.currentTimeMillis()

        // IMPORTANTE: Si ya estaba listo, aún se aplica un delay de estabilización
        if (isSecureSessionReady) {
            android.util.Log.d("CLOVER", "✅ Sesión segura ya está lista - aplicando delay de estabilización")
            kotlinx.coroutines.delay(1000)
            android.util.Log.d("CLOVER", "✅ Delay de estabilización completado (1000ms)")
            return true
        }

        android.util.Log.d("CLOVER", "⏳ Esperando callback onDeviceConnected para sesión segura...")

        while (!isSecureSessionReady &&
               (System.currentTimeMillis() - startTime) < timeoutMs) {
            // Polling every 100 ms means readiness is noticed up to 100 ms late.
            kotlinx.coroutines.delay(100)
        }

        val elapsedTime = System.currentTimeMillis() - startTime

        if (!isSecureSessionReady) {
            android.util.Log.e("CLOVER", "❌ TIMEOUT esperando sesión segura después de ${elapsedTime}ms")
            android.util.Log.e("CLOVER", "   onDeviceConnected no fue llamado - esto indica un problema con el PaymentConnector")
            return false
        }

        android.util.Log.d("CLOVER", "✅ Sesión segura lista después de ${elapsedTime}ms (via onDeviceConnected)")

        // Delay de estabilización adicional post-conexión
        android.util.Log.d("CLOVER", "⏳ Aplicando delay de estabilización post-conexión...")
        kotlinx.coroutines.delay(1000)
        android.util.Log.d("CLOVER", "✅ Delay de estabilización completado (1000ms)")

        return true
    }

    // Método para esperar a que el servicio del PaymentConnector esté conectado
    // CRÍTICO: Este método debe llamarse antes de ejecutar cualquier operación como auth()
    // IMPORTANTE: Esta función debe llamarse desde un contexto de corrutina
    suspend fun waitForPaymentServiceConnection(): Boolean {
        android.util.Log.d("CLOVER", "⏳ Esperando conexión del servicio PaymentConnector...")

        // Both loops measure from the same startTime, so they share one 15 s budget. If the
        // service connects at 14 s, registration has only about 1 s left before this returns
        // false.
        val timeoutMs = 15000L // 15 segundos timeout total para ambas esperas
        val startTime = System.currentTimeMillis()

        // Esperar hasta que el servicio esté conectado o el timeout expire
        while (!isPaymentServiceConnected &&
               (System.currentTimeMillis() - startTime) < timeoutMs) {
            kotlinx.coroutines.delay(50) // Verificar cada 50ms
        }

        if (!isPaymentServiceConnected) {
            val elapsedTime = System.currentTimeMillis() - startTime
            android.util.Log.e("CLOVER", "❌ TIMEOUT esperando conexión del servicio PaymentConnector después de ${elapsedTime}ms")
            return false
        }

        val elapsedTime = System.currentTimeMillis() - startTime
        android.util.Log.d("CLOVER", "✅ Servicio PaymentConnector conectado después de ${elapsedTime}ms")

        // Esperar también a que el PaymentConnector esté disponible (la conexión interna esté operativa)
        android.util.Log.d("CLOVER", "⏳ Esperando que PaymentConnector esté disponible...")

        while (!isPaymentConnectorRegistered &&
               (System.currentTimeMillis() - startTime) < timeoutMs) {
            kotlinx.coroutines.delay(50) // Verificar cada 50ms
        }

        if (!isPaymentConnectorRegistered) {
            val elapsedTime = System.currentTimeMillis() - startTime
            android.util.Log.e("CLOVER", "❌ TIMEOUT esperando PaymentConnector disponible después de ${elapsedTime}ms")
            return false
        }

        val totalElapsedTime = System.currentTimeMillis() - startTime
        android.util.Log.d("CLOVER", "✅ PaymentConnector disponible después de ${totalElapsedTime}ms total")
        return true
    }

    // Método para resetear el estado de conexión del servicio
    // Útil cuando se cambia de ventana o se necesita forzar una desconexión
    fun resetPaymentServiceConnectionState() {
        android.util.Log.d("CLOVER", "🔄 Reseteando estado de conexión del servicio PaymentConnector")
        // This resets only readiness flags. The connector and the payment-in-progress flag are
        // untouched.
        isPaymentServiceConnected = false
        isPaymentConnectorRegistered = false
        isSecureSessionReady = false
        // NO resetear el flag de pago en progreso aquí
        // Solo resetear cuando un pago realmente termine
    }

    // Método para marcar que el PaymentConnector ha sido registrado
    // Este método debe llamarse desde el listener cuando se confirme la conexión
    fun markPaymentConnectorAsRegistered() {
        android.util.Log.d("CLOVER", "✅ PaymentConnector marcado como registrado")
        // waitForPaymentServiceConnection's second loop waits on this flag.
        isPaymentConnectorRegistered = true
    }

    fun setupRefundRequest(totalReembolso: Double): ManualRefundRequest {
        val request = ManualRefundRequest()
        request.cardEntryMethods = CardEntryMethods.ALL
        // Math.round on a Double returns a Long in cents, rounding half up. For example, 1.15
        // becomes 115.
        request.amount = Math.round(totalReembolso * 100)
        request.disablePrinting = false
        request.disableReceiptSelection = false
        request.disableDuplicateChecking = false
        // The id is built from the current millisecond, so two refunds started in the same
        // millisecond get the same externalId. Unlike sales, duplicate checking stays enabled
        // here.
        request.externalId = "REF-${System.currentTimeMillis()}"
        
        android.util.Log.d("CLOVER", "ManualRefundRequest configured - amount: ${request.amount}, externalId: ${request.externalId}")

        return request
    }

    // Método refund (usa ManualRefundRequest para reembolsos manuales)
    fun refund(totalReembolso: Double) {
        android.util.Log.d("CLOVER", "Starting manual refund for amount: $totalReembolso")
        
        // Usar ManualRefundRequest en lugar de RefundRequest para reembolsos manuales
        val request = setupRefundRequest(totalReembolso)
        android.util.Log.d("CLOVER", "RefundRequest created - amount in cents: ${request.amount}")
        
        // Usar el paymentConnectorReembolso específico si está disponible
        if (paymentConnectorReembolso != null) {
            android.util.Log.d("CLOVER", "Using paymentConnectorReembolso for refund")
            paymentConnectorReembolso!!.manualRefund(request)
        } else if (paymentConnector != null) {
            android.util.Log.d("CLOVER", "Using paymentConnector for refund")
            paymentConnector!!.manualRefund(request)
        } else {
            android.util.Log.e("CLOVER", "No payment connector available for refund")
        }
    }

    // Método para inicializar el connector de reembolso
    fun initializePaymentConnectorReembolso(context: Activity): PaymentConnector {
        val account = CloverAccount.getAccount(context)
        val paymentConnector= PaymentConnector(
            context,
            account,
            PaymentConnectorReembolsoListener(context),
            "REMOTE_APP_ID_PLACEHOLDER",
        )
        return paymentConnector
    }

    // Método refundPayment (usa RefundPaymentRequest para vincular con pago original)
    fun refundPayment(paymentId: String, totalReembolso: Double, orderId: String? = null, context: Activity? = null) {
        android.util.Log.d("CLOVER_REFUND", "=== refundPayment() INICIADO ===")
        android.util.Log.d("CLOVER_REFUND", "Parámetros recibidos:")
        android.util.Log.d("CLOVER_REFUND", "  - paymentId: $paymentId")
        android.util.Log.d("CLOVER_REFUND", "  - totalReembolso: $totalReembolso")
        android.util.Log.d("CLOVER_REFUND", "  - orderId: $orderId")
        
        // Estado de conectores
        android.util.Log.d("CLOVER_REFUND", "Estado de conectores:")
        android.util.Log.d("CLOVER_REFUND", "  - paymentConnectorReembolso != null: ${paymentConnectorReembolso != null}")
        android.util.Log.d("CLOVER_REFUND", "  - paymentConnector != null: ${paymentConnector != null}")
        
        // Usar RefundPaymentRequest solo cuando tenemos un Order ID válido
        // La API Clover requiere Order ID para reembolsos de pagos realizados a través de SNPD
        if (!orderId.isNullOrEmpty()) {
            android.util.Log.d("CLOVER_REFUND", "Creando RefundPaymentRequest...")
            val request = RefundPaymentRequest()
            request.paymentId = paymentId
            
            // CRÍTICO: El Order ID es OBLIGATORIO para SNPD
            request.orderId = orderId
            
            request.amount = Math.round(totalReembolso * 100) // Clover requiere el monto en centavos
            // With fullRefund false, the amount in cents (for example 25.50 becomes 2550) sets a
            // partial refund.
            request.fullRefund = false
            request.disablePrinting = false
            request.disableReceiptSelection = false
            
            android.util.Log.d("CLOVER_REFUND", "RefundPaymentRequest configurado:")
            android.util.Log.d("CLOVER_REFUND", "  - paymentId: ${request.paymentId}")
            android.util.Log.d("CLOVER_REFUND", "  - orderId: ${request.orderId}")
            android.util.Log.d("CLOVER_REFUND", "  - amount: ${request.amount} centavos (\$$totalReembolso)")
            android.util.Log.d("CLOVER_REFUND", "  - fullRefund: ${request.fullRefund}")
            
            // Usar el paymentConnectorReembolso específico si está disponible
            if (paymentConnectorReembolso != null) {
                android.util.Log.d("CLOVER_REFUND", "Usando paymentConnectorReembolso para ejecutar reembolso")
                android.util.Log.d("CLOVER_REFUND", "PaymentConnectorReembolso: ${paymentConnectorReembolso?.toString()}")
                try {
                    paymentConnectorReembolso!!.refundPayment(request)
                    android.util.Log.d("CLOVER_REFUND", "refundPayment() enviado al dispositivo - esperando callback...")
                } catch (e: Exception) {
                    android.util.Log.e("CLOVER_REFUND", "ERROR al enviar refundPayment: ${e.message}", e)
                }
            } else if (paymentConnector != null) {
                android.util.Log.d("CLOVER_REFUND", "Usando paymentConnector (alternativo) para ejecutar reembolso")
                try {
                    paymentConnector!!.refundPayment(request)
                    android.util.Log.d("CLOVER_REFUND", "refundPayment() enviado al dispositivo - esperando callback...")
                } catch (e: Exception) {
                    android.util.Log.e("CLOVER_REFUND", "ERROR al enviar refundPayment: ${e.message}", e)
                }
            } else {
                android.util.Log.e("CLOVER_REFUND", "ERROR CRÍTICO: No hay payment connector disponible para reembolso!")
            }
            
            android.util.Log.d("CLOVER_REFUND", "=== refundPayment() FINALIZADO (esperando respuesta asíncrona) ===")
        } else {
            android.util.Log.e("CLOVER_REFUND", "❌ ERROR CRÍTICO: orderId es null o vacío")
            android.util.Log.e("CLOVER_REFUND", "   Para SNPD, el Order ID es OBLIGATORIO para procesar reembolsos")
            android.util.Log.e("CLOVER_REFUND", "   Esto indica que el pago original no guardó el Order ID correctamente")
            android.util.Log.e("CLOVER_REFUND", "   Payment ID recibido: $paymentId")
            
            // Si se proporciona contexto, mostrar diálogo al usuario
            context?.runOnUiThread {
                // runOnUiThread may run after the activity has started finishing. A toast or
                // dialog on a finishing or destroyed activity can fail to attach a window.
                if (!context.isFinishing && !context.isDestroyed) {
                    // Mostrar mensaje informativo al usuario
                    android.widget.Toast.makeText(
                        context,
                        "Error: No se puede procesar el reembolso. Falta Order ID del pago original.",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                    
                    // Mostrar diálogo de confirmación personalizado
                    Globales.dismissAnimacion()
                    Globales.showDialog(
                        context,
                        "No se puede procesar el reembolso en el dispositivo Clover porque falta el Order ID.\n\n" +
                        "¿Desea generar la Nota de Crédito de todas formas?\n\n" +
                        "Deberá procesar el reembolso manualmente en el dispositivo Clover.",
                        "Reembolso Clover - Error",
                        RefundErrorDecision(context)
                    )
                }
            }
        }
    }

    // Método voidCloverPayment (usa RefundPaymentRequest con timeout)
    fun voidCloverPayment(paymentId: String, orderId: String? = null) {
        android.util.Log.d("CLOVER", "voidCloverPayment called with paymentId: $paymentId, orderId: $orderId")
        android.util.Log.d("CLOVER", "paymentConnector is null: ${paymentConnector == null}")
        android.util.Log.d("CLOVER", "voidPaymentCallback is null: ${voidPaymentCallback == null}")
        
        if (paymentConnector == null) {
            android.util.Log.e("CLOVER", "Payment connector is null, cannot void payment")
            // Each early exit invokes the callback with an error and then clears it, so the
            // callback fires at most once.
            voidPaymentCallback?.invoke(false, "Conector de pago no inicializado")
            voidPaymentCallback = null
            return
        }
        
        if (paymentId.isEmpty()) {
            android.util.Log.e("CLOVER", "Payment ID is empty, cannot void payment")
            voidPaymentCallback?.invoke(false, "ID de pago no válido")
            voidPaymentCallback = null
            return
        }

        try {
            // Crear request para refund
            android.util.Log.d("CLOVER", "Creating RefundPaymentRequest (trying refund instead of void)")
            val request = RefundPaymentRequest()
            request.paymentId = paymentId
            if (orderId != null) {
                request.orderId = orderId
                android.util.Log.d("CLOVER", "Setting order ID: $orderId")
            }
            // A full refund sets no amount; the payment id, plus the order id when given, identify
            // what is refunded.
            request.fullRefund = true // Refund completo
            request.disablePrinting = false
            request.disableReceiptSelection = false

            android.util.Log.d("CLOVER", "RefundRequest details - paymentId: ${request.paymentId}, fullRefund: ${request.fullRefund}")

            // Ejecutar el refund en el hilo principal
            android.util.Log.d("CLOVER", "PaymentConnector state: ${paymentConnector?.toString()}")
            
            // Off the main thread the refund is posted, so the log that follows may run before
            // refundPayment is actually called.
            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
                android.util.Log.d("CLOVER", "Not on main thread, posting to main thread")
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    paymentConnector!!.refundPayment(request)
                }
            } else {
                android.util.Log.d("CLOVER", "On main thread, calling refundPayment directly")
                paymentConnector!!.refundPayment(request)
            }
                
            android.util.Log.d("CLOVER", "refundPayment call completed - waiting for onRefundPaymentResponse callback")
            
            // Si después de 10 segundos no se recibió respuesta, llamar al callback con error
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                if (voidPaymentCallback != null) {
                    android.util.Log.e("CLOVER", "Timeout waiting for refund response - no callback received within 10 seconds")
                    voidPaymentCallback?.invoke(false, "Timeout: No se recibió respuesta de Clover")
                    voidPaymentCallback = null
                }
            }, 10000)
            
        } catch (e: Exception) {
            android.util.Log.e("CLOVER", "Exception in voidCloverPayment: ${e.message}", e)
            voidPaymentCallback?.invoke(false, "Error al anular: ${e.message}")
            voidPaymentCallback = null
        }
    }

    // Método AuthenticateWithClover
    fun authenticateWithClover(pin: String, context: Activity) {
        // The employee lookup is used only on Clover devices with screen locking enabled. With a
        // null mEmployeeConnector, the call is skipped and no callback runs.
        if(Globales.esClover(context) && LocalPOS.getLocalPOS().bloquearLaPantalla){
            mEmployeeConnector?.getEmployee(CloverAuthenticationCallback(pin, context))
        }else{
            cloverInterface?.onAuthenticateAlternative(pin)
        }
    }

    // Método BroadcastReceiver para escaneo de códigos de barras
    private val barcodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("CLOVER_SCAN", "barcodeReceiver.onReceive() llamado")
            val barcodeResult = BarcodeResult(intent)
            Log.d("CLOVER_SCAN", "isBarcodeAction: ${barcodeResult.isBarcodeAction}")
            
            if (barcodeResult.isBarcodeAction) {
                // Limpiar el barcode de espacios y saltos de línea
                val barcodeRaw = barcodeResult.barcode
                // A null barcode becomes "". That empty value, or one that is only whitespace, is
                // dropped by the check below.
                val barcodeClean = barcodeRaw?.trim()?.replace("\n", "")?.replace("\r", "") ?: ""
                
                Log.d("CLOVER_SCAN", "Barcode raw: '$barcodeRaw' (length=${barcodeRaw?.length})")
                Log.d("CLOVER_SCAN", "Barcode limpio: '$barcodeClean' (length=${barcodeClean.length})")
                
                // Código leído, notificar al cliente
                if (cloverInterface != null && barcodeClean.isNotEmpty()) {
                    Log.d("CLOVER_SCAN", "Enviando barcode a cloverInterface.onBarcodeResult...")
                    cloverInterface?.onBarcodeResult(barcodeClean)
                }else{
                    Log.e("CLOVER_SCAN", "ERROR: cloverInterface es NULL o barcode vacío!")
                }
            } else {
                Log.d("CLOVER_SCAN", "No es una acción de barcode")
            }
        }
    }
    
    fun barcodeStartScan() {
        Log.d("CLOVER_SCAN", "barcodeStartScan() llamado")
        try {
            if (mBarcodeScanner == null) {
                Log.e("CLOVER_SCAN", "ERROR: mBarcodeScanner es NULL!")
                return
            }
            Log.d("CLOVER_SCAN", "Preparando extras para el scanner (1D + QR)...")
            // Configurar para escanear tanto códigos 1D como QR
            val extras = Bundle().apply {
                putBoolean("clover.intent.extra.LED_ON", false)
                putBoolean("clover.intent.extra.SCAN_QR_CODE", true)
                putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
            }
            Log.d("CLOVER_SCAN", "Ejecutando executeStartScan con soporte para 1D y QR...")
            mBarcodeScanner!!.executeStartScan(extras)
            Log.d("CLOVER_SCAN", "executeStartScan ejecutado exitosamente")
        } catch (e: Exception) {
            Log.e("CLOVER_SCAN", "ERROR en barcodeStartScan: ${e.message}", e)
        }
    }

    fun buttonBarCodeClick() {
        Log.d("CLOVER_SCAN", "buttonBarCodeClick() llamado")
        
        if (mBarcodeScanner == null) {
            Log.e("CLOVER_SCAN", "ERROR: mBarcodeScanner es NULL en buttonBarCodeClick!")
            return
        }
        
        // The same button both starts and stops scanning, depending on whether the scanner is
        // processing.
        if (mBarcodeScanner!!.isProcessing()) {
            Log.d("CLOVER_SCAN", "Scanner está procesando, ejecutando STOP...")
            mBarcodeScanner!!.executeStopScan(null)
        } else {
            Log.d("CLOVER_SCAN", "Scanner NO está procesando, ejecutando START (1D + QR)...")
            // Configurar para escanear tanto códigos 1D como QR
            val extras = Bundle().apply {
                putBoolean("clover.intent.extra.LED_ON", false)
                putBoolean("clover.intent.extra.SCAN_QR_CODE", true)
                putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
            }
            mBarcodeScanner!!.executeStartScan(extras)
            Log.d("CLOVER_SCAN", "Scanner iniciado desde buttonBarCodeClick con soporte para 1D y QR")
        }
    }

    /**
     * registerBarcodeScanner and unregisterBarcodeScanner must be paired on the same Activity.
     * Unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    fun registerBarcodeScanner(context: Activity) {
        context.registerReceiver(
            barcodeReceiver,
            IntentFilter("com.clover.BarcodeBroadcast")
        )
    }
    
    fun unregisterBarcodeScanner(context: Activity) {
        context.unregisterReceiver(barcodeReceiver)
    }

    fun disableCustomerMode(context: Activity) {
        // Desactivar el modo cliente
        CustomerMode.disable(context, true)
    }

    fun enableCustomerMode(context: Activity) {
        // enable customer mode
        CustomerMode.enable(context)
    }
}
