package com.rallenix.posberry.clover

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.kiosco.KioscoPagoEsperaActivity
import com.clover.sdk.util.CustomerMode
import com.clover.sdk.util.Platform2
import com.clover.sdk.v3.payments.Payment
import com.clover.sdk.v3.payments.api.PaymentRequestIntentBuilder
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Helper centralizado para detección de tipo de dispositivo Clover y manejo de pagos.
 *
 * Este helper detecta qué tipo de hardware Clover está ejecutando la app y
 * determina qué método de pago usar:
 *
 * 1. PaymentConnector: para dispositivos Clover estándar.
 *
 * 2. PaymentConnector en dual display: para Station Duo en la pantalla del comerciante.
 *
 * 3. Kiosk Intent (PaymentRequestIntentBuilder): para kioscos Clover y
 *    Station Duo en la pantalla del cliente.
 *
 * Uso:
 * ```kotlin
 * val paymentMode = CloverDeviceHelper.getPaymentMode(activity)
 * ```
 */
object CloverDeviceHelper {

    private const val TAG = "CloverDeviceHelper"

    private const val ACTION_KIOSK_PAYMENT = "com.clover.intent.action.PAY"
    private const val ACTION_MANUAL_PAY = "clover.intent.action.MANUAL_PAY"
    private const val ACTION_SECURE_PAY = "clover.intent.action.START_SECURE_PAYMENT"

    /**
     * Request code para pagos con Kiosk Intent
     */
    const val REQUEST_CODE_KIOSK_PAYMENT = 8001

    /**
     * Request code para SecurePay
     */
    const val REQUEST_CODE_SECURE_PAYMENT = 8002

    /**
     * Tipos de dispositivo Clover
     */
    enum class CloverDeviceType {
        /**
         * Dispositivo Clover estándar
         * Usa: PaymentConnector
         */
        STANDARD,

        /**
         * Kiosco Clover
         * Usa: Kiosk Intent (clover.intent.action.PAY)
         */
        KIOSK,

        /**
         * Clover Station Duo en la pantalla del comerciante
         * Usa: PaymentConnector
         */
        STATION_DUO_MERCHANT,

        /**
         * Clover Station Duo en la pantalla del cliente
         * Usa: Kiosk Intent
         */
        STATION_DUO_CUSTOMER,

        /**
         * No es un dispositivo Clover o tipo desconocido
         */
        NOT_CLOVER
    }

    /**
     * Modo de pago disponible
     */
    enum class PaymentMode {
        /**
         * Usar PaymentConnector
         */
        PAYMENT_CONNECTOR,

        /**
         * Usar Kiosk Intent
         */
        KIOSK_INTENT,

        /**
         * Usar PaymentConnector pero en pantalla del comerciante (Station Duo)
         */
        PAYMENT_CONNECTOR_DUAL_DISPLAY,

        /**
         * No hay método de pago disponible
         */
        NOT_AVAILABLE
    }

    /**
     * Resultado del pago
     */
    data class PaymentResult(
        val success: Boolean,
        val cancelled: Boolean = false,
        val paymentId: String? = null,
        val orderId: String? = null,
        val amount: Long = 0L,
        val tipAmount: Long = 0L,
        val cardType: String = "Unknown",
        val last4: String = "****",
        val authCode: String? = null
    )

    // Caché de tipo de dispositivo
    private var cachedDeviceType: CloverDeviceType? = null
    private var cachedPaymentMode: PaymentMode? = null

    // ==================== DETECCIÓN DE DISPOSITIVO ====================

    /**
     * Detecta el tipo de dispositivo Clover actual.
     */
    fun detectDeviceType(context: Context): CloverDeviceType {
        cachedDeviceType?.let { return it }

        if (!isCloverDevice(context)) {
            cachedDeviceType = CloverDeviceType.NOT_CLOVER
            return CloverDeviceType.NOT_CLOVER
        }

        val isCustomerFacing = isCustomerFacingOnly(context)
        val isKioskHardware = isKioskDevice(context)
        val hasDualDisplay = hasDualDisplay(context)
        val hubType = getSystemProperty("ro.hw.clover.hub_type")

        Log.d(TAG, "═══════════════════════════════════════")
        Log.d(TAG, "📱 DETECCIÓN DE DISPOSITIVO CLOVER")
        Log.d(TAG, "   Model: ${Build.MODEL}")
        Log.d(TAG, "   Manufacturer: ${Build.MANUFACTURER}")
        Log.d(TAG, "   isCustomerFacingOnly: $isCustomerFacing")
        Log.d(TAG, "   isKiosk: $isKioskHardware")
        Log.d(TAG, "   hasDualDisplay: $hasDualDisplay")
        Log.d(TAG, "   hubType: $hubType")
        Log.d(TAG, "═══════════════════════════════════════")

        val deviceType = when {
            // Verificar primero si es customer-facing (dispositivo dedicado a clientes)
            isCustomerFacing || isKioskHardware || hubType == "KIOSK" -> {
                CloverDeviceType.KIOSK
            }
            hasDualDisplay -> {
                if (isOnPrimaryDisplay(context)) {
                    CloverDeviceType.STATION_DUO_MERCHANT
                } else {
                    CloverDeviceType.STATION_DUO_CUSTOMER
                }
            }
            else -> {
                CloverDeviceType.STANDARD
            }
        }

        Log.d(TAG, "✓ Tipo de dispositivo detectado: $deviceType")
        if (deviceType != CloverDeviceType.STATION_DUO_MERCHANT && deviceType != CloverDeviceType.STATION_DUO_CUSTOMER) {
            cachedDeviceType = deviceType
        }
        return deviceType
    }

    /**
     * Determina el modo de pago según el tipo de dispositivo.
     */
    fun getPaymentMode(context: Context): PaymentMode {
        cachedPaymentMode?.let { return it }

        val deviceType = detectDeviceType(context)

        val paymentMode = when (deviceType) {
            CloverDeviceType.KIOSK -> {
                if (isKioskPaymentAvailable(context)) {
                    PaymentMode.KIOSK_INTENT
                } else {
                    Log.w(TAG, "⚠️ Intent de kiosk no disponible, intentando PaymentConnector")
                    PaymentMode.PAYMENT_CONNECTOR
                }
            }
            CloverDeviceType.STATION_DUO_MERCHANT -> {
                PaymentMode.PAYMENT_CONNECTOR_DUAL_DISPLAY
            }
            CloverDeviceType.STATION_DUO_CUSTOMER -> {
                PaymentMode.KIOSK_INTENT
            }
            CloverDeviceType.STANDARD -> {
                PaymentMode.PAYMENT_CONNECTOR
            }
            CloverDeviceType.NOT_CLOVER -> {
                PaymentMode.NOT_AVAILABLE
            }
        }

        Log.d(TAG, "✓ Modo de pago seleccionado: $paymentMode")
        if (deviceType != CloverDeviceType.STATION_DUO_MERCHANT && deviceType != CloverDeviceType.STATION_DUO_CUSTOMER) {
            cachedPaymentMode = paymentMode
        }
        return paymentMode
    }

    // ==================== KIOSK PAYMENT ====================

    /**
     * Inicia el flujo de pago en modo kiosk usando PaymentRequestIntentBuilder.
     *
     * @param activity Activity desde donde se lanza el pago
     * @param amountCents Monto en centavos
     * @param externalPaymentId ID de referencia externa
     * @param orderId orden de Clover (si ya existe)
     * @return true si se lanzó el intent, false si el modo de pago no usa intent
     */
    fun startPayment(
        activity: Activity,
        amountCents: Long,
        externalPaymentId: String,
        orderId: String? = null
    ): Boolean {
        val paymentMode = getPaymentMode(activity)

        Log.d(TAG, "💳 Iniciando pago")
        Log.d(TAG, "   Monto: $amountCents centavos")
        Log.d(TAG, "   External ID: $externalPaymentId")
        Log.d(TAG, "   Order ID: $orderId")
        Log.d(TAG, "   Modo: $paymentMode")

        return when (paymentMode) {
            PaymentMode.KIOSK_INTENT -> {
                startKioskPayment(activity, amountCents, externalPaymentId, orderId)
            }
            PaymentMode.PAYMENT_CONNECTOR,
            PaymentMode.PAYMENT_CONNECTOR_DUAL_DISPLAY -> {
                // Estos modos son manejados por PaymentConnector directamente
                false
            }
            PaymentMode.NOT_AVAILABLE -> {
                Log.e(TAG, "❌ Pago no disponible en este dispositivo")
                false
            }
        }
    }

    /**
     * Inicia el pago usando PaymentRequestIntentBuilder (para kiosks).
     * Usa la clase de conveniencia del SDK Clover.
     */
    private fun startKioskPayment(
        activity: Activity,
        amountCents: Long,
        externalPaymentId: String,
        orderId: String?
    ): Boolean {
        Log.d(TAG, "🎯 Iniciando pago con PaymentRequestIntentBuilder")

        try {
            // Generar externalPaymentId si está vacío
            val effectiveExternalPaymentId = if (externalPaymentId.isNotEmpty()) {
                externalPaymentId
            } else {
                "POS-${System.currentTimeMillis()}-${(1000..9999).random()}"
            }
            Log.d(TAG, "   Using externalPaymentId: $effectiveExternalPaymentId")

            // Usar PaymentRequestIntentBuilder (clase de conveniencia del SDK)
            val builder = PaymentRequestIntentBuilder(effectiveExternalPaymentId, amountCents)
            builder.tenderOptions(PaymentRequestIntentBuilder.TenderOptions.Disable())

            val intent = builder.build(activity)

            // Verificar si la configuración de cuotas está activa
            val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
            val permitirCuotas = prefs.getBoolean("kiosco_permitir_seleccion_cuotas", true)

            val extras = HashMap<String, String>().also {
                it["com.clover.regionalextras.ar.FISCAL_INVOICE_NUMBER_KEY"] = "com.clover.regionalextras.ar.SKIP_FISCAL_INVOICE_NUMBER_SCREEN_VALUE"
                if (!permitirCuotas) {
                    it["com.clover.regionalextras.ar.INSTALLMENT_NUMBER_KEY"] = "1"
                }
            }
            intent.putExtra("clover.intent.extra.REGIONAL_EXTRAS", extras)

            Log.d(TAG, "   RegionalExtras: permitirCuotas=$permitirCuotas")

            Log.d(TAG, "   Amount: $amountCents centavos")
            Log.d(TAG, "   ExternalId: $externalPaymentId")
            Log.d(TAG, "   Intent action: ${intent.action}")
            Log.d(TAG, "   Intent component: ${intent.component}")
            Log.d(TAG, "   Intent extras: ${intent.extras?.keySet()?.joinToString()}")

            // Verificar si hay activities que puedan manejar el intent
            val packageManager = activity.packageManager
            val resolveInfoList = packageManager.queryIntentActivities(intent, 0)
            Log.d(TAG, "   Activities que pueden manejar el intent: ${resolveInfoList.size}")
            for (info in resolveInfoList) {
                Log.d(TAG, "      - ${info.activityInfo.packageName}/${info.activityInfo.name}")
            }

            // Usar startActivityForResult para recibir el resultado
            activity.startActivityForResult(intent, REQUEST_CODE_KIOSK_PAYMENT)

            Log.d(TAG, "✓ Intent de pago enviado con PaymentRequestIntentBuilder")
            return true

        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "❌ No se encontró Activity para pago", e)
            Log.e(TAG, "   Exception: ${e.message}")
            // Lanzar pantalla de simulación (solo en builds depurables) cuando no hay Activity que maneje el pago
            if ((activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) return false
            launchSimulationScreen(activity, amountCents, externalPaymentId)
            return true
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error iniciando pago", e)
            Log.e(TAG, "   Exception type: ${e.javaClass.simpleName}")
            Log.e(TAG, "   Exception message: ${e.message}")
            e.printStackTrace()

            // Lanzar pantalla de simulación para otros errores también (solo en builds depurables)
            if ((activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) return false
            launchSimulationScreen(activity, amountCents, externalPaymentId)
            return true
        }
    }
    
    /**
     * Lanza la pantalla de simulación de pago cuando no hay Activity disponible.
     */
    private fun launchSimulationScreen(
        activity: Activity,
        amountCents: Long,
        externalPaymentId: String
    ) {
        Log.d(TAG, "🔄 Lanzando pantalla de simulación de pago")
        val intent = KioscoPagoEsperaActivity.createIntent(
            activity,
            amountCents,
            externalPaymentId,
            true
        )
        activity.startActivityForResult(intent, REQUEST_CODE_KIOSK_PAYMENT)
    }

    /**
     * Procesa el resultado de un pago kiosk desde onActivityResult.
     *
     * @param requestCode Request code debe ser REQUEST_CODE_KIOSK_PAYMENT
     * @param resultCode Result code del intent
     * @param data Intent con los extras del resultado
     * @return PaymentResult con los datos del pago, o null si requestCode no coincide
     */
    fun processKioskPaymentResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): PaymentResult? {
        if (requestCode != REQUEST_CODE_KIOSK_PAYMENT) {
            return null
        }

        Log.d(TAG, "📥 Procesando resultado de pago")
        Log.d(TAG, "   resultCode: $resultCode")

        return when (resultCode) {
            Activity.RESULT_OK -> {
                // Intentar extraer el objeto Payment completo primero
                var paymentId: String? = null
                var orderId: String? = null
                var amount = 0L
                var tipAmount = 0L
                var cardType = "Unknown"
                var last4 = "****"
                var authCode: String? = null

                try {
                    // Intentar obtener el objeto Payment completo
                    val payment = data?.getParcelableExtra<Payment>("clover.intent.extra.PAYMENT")
                    if (payment != null) {
                        paymentId = payment.id
                        orderId = payment.order?.id
                        amount = payment.amount ?: 0L
                        tipAmount = payment.tipAmount ?: 0L

                        // Extraer información de tarjeta desde cardTransaction
                        val cardTransaction = payment.cardTransaction
                        cardType = cardTransaction?.cardType?.toString() ?: "Unknown"
                        last4 = cardTransaction?.last4 ?: "****"
                        authCode = cardTransaction?.authCode

                        Log.d(TAG, "✓ Payment object extraído correctamente")
                    } else {
                        // Fallback: extraer extras individuales
                        paymentId = data?.getStringExtra("clover.intent.extra.PAYMENT_ID")
                        orderId = data?.getStringExtra("clover.intent.extra.ORDER_ID")
                        amount = data?.getLongExtra("clover.intent.extra.AMOUNT", 0L) ?: 0L
                        tipAmount = data?.getLongExtra("clover.intent.extra.TIP_AMOUNT", 0L) ?: 0L

                        Log.d(TAG, "⚠️ Payment object no disponible, usando extras individuales")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error extrayendo datos del pago", e)
                    paymentId = data?.getStringExtra("clover.intent.extra.PAYMENT_ID")
                    orderId = data?.getStringExtra("clover.intent.extra.ORDER_ID")
                }

                Log.d(TAG, "✓ Pago exitoso")
                Log.d(TAG, "   Payment ID: $paymentId")
                Log.d(TAG, "   Amount: $amount")
                Log.d(TAG, "   Order ID: $orderId")
                Log.d(TAG, "   Card: $cardType **** $last4")

                PaymentResult(
                    success = true,
                    paymentId = paymentId,
                    orderId = orderId,
                    amount = amount,
                    tipAmount = tipAmount,
                    cardType = cardType,
                    last4 = last4,
                    authCode = authCode
                )
            }
            else -> {
                Log.w(TAG, "⚠️ Pago cancelado o fallido")
                val failureMessage = data?.getStringExtra("clover.intent.extra.FAILURE_MESSAGE")
                val reason = data?.getStringExtra("clover.intent.extra.REASON")
                val declined = data?.getBooleanExtra("clover.intent.extra.DECLINED", false)

                Log.w(TAG, "   Failure message: $failureMessage")
                Log.w(TAG, "   Reason: $reason")
                Log.w(TAG, "   Declined: $declined")

                // Log todos los extras para debugging
                data?.extras?.let { extras ->
                    Log.d(TAG, "   Todos los extras del resultado:")
                    for (key in extras.keySet()) {
                        Log.d(TAG, "      $key = ${extras.get(key)}")
                    }
                }

                PaymentResult(
                    success = false,
                    cancelled = resultCode == Activity.RESULT_CANCELED
                )
            }
        }
    }

    // ==================== VERIFICACIÓN DE HARDWARE ====================

    /**
     * Verifica si la app está ejecutándose en hardware Clover.
     */
    fun isCloverDevice(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.clover.engine", 0)
            true
        } catch (e: Exception) {
            val manufacturer = Build.MANUFACTURER.lowercase()
            val brand = Build.BRAND.lowercase()
            manufacturer.contains("clover") || brand.contains("clover")
        }
    }

    /**
     * Verifica si es un dispositivo customer-facing only.
     */
    fun isCustomerFacingOnly(context: Context): Boolean {
        return try {
            val pm = context.packageManager
            val hasFeature = pm.hasSystemFeature("clover.hardware.customer_facing_only")
            val prop = getSystemProperty("ro.hw.clover.customer_facing_only")
            hasFeature || prop == "1" || prop == "true"
        } catch (e: Exception) {
            Log.e(TAG, "Error detectando customer_facing_only", e)
            false
        }
    }

    /**
     * Verifica si es un dispositivo kiosk.
     */
    fun isKioskDevice(context: Context): Boolean {
        return try {
            val kisk = getSystemProperty("ro.hw.clover.kiosk") == "true"
            val hub = getSystemProperty("ro.hw.clover.hub_type") == "KIOSK"
            kisk || hub
        } catch (e: Exception) {
            Log.e(TAG, "Error detectando kiosk", e)
            false
        }
    }

    /**
     * Verifica si es un Clover Station Duo (tiene pantalla dual).
     */
    fun hasDualDisplay(context: Context): Boolean {
        return try {
            // Verificar si soporta dual display via Platform2
            val supportsCustomerMode = Platform2.supportsFeature(
                context,
                Platform2.Feature.CUSTOMER_MODE
            )
            val secondaryDisplay = Platform2.supportsFeature(
                context,
                Platform2.Feature.CUSTOMER_FACING_EXTERNAL_DISPLAY
            )

            // Verificar si el sistema declara la característica de customer display
            val customerDisplayEnabled = context.packageManager.hasSystemFeature("com.clover.hardware.customer_display")

            // Verificar modelo específico (Station Duo/Pro)
            val modelCheck = Build.MODEL.uppercase()
            val isStationDuo = modelCheck.contains("STATION") && (modelCheck.contains("DUO") || modelCheck.contains("PRO"))

            supportsCustomerMode || secondaryDisplay || customerDisplayEnabled || isStationDuo
        } catch (e: Exception) {
            Log.e(TAG, "Error detectando dual display", e)
            false
        }
    }

    /**
     * Verifica si esta Activity está ejecutándose en el display del comerciante.
     */
    fun isOnPrimaryDisplay(context: Context): Boolean {
        return try {
            if (context is Activity) {
                // CustomerMode.isShownOnPrimaryDisplay() verifica si la Activity
                // se está mostrando en la pantalla principal (comerciante) o secundaria (cliente)
                CustomerMode.isShownOnPrimaryDisplay(context)
            } else {
                // Si no es Activity, asumir display principal
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error verificando display primario", e)
            true // Por defecto, asumir display principal
        }
    }

    /**
     * Verifica si el Intent de pago para kioscos está disponible.
     */
    fun isKioskPaymentAvailable(context: Context): Boolean {
        val intent = Intent(ACTION_KIOSK_PAYMENT)
        val activities = context.packageManager.queryIntentActivities(intent, 0)
        val available = activities.isNotEmpty()
        Log.d(TAG, "Kiosk payment intent disponible: $available")
        return available
    }

    /**
     * Verifica si es un kiosco C506 específicamente (siempre portrait para columnas).
     */
    fun isC506Kiosk(context: Context): Boolean {
        val model = Build.MODEL.uppercase()
        return model.contains("C506")
    }

    /**
     * Obtiene la orientación real del dispositivo independientemente de la configuración de la app.
     * Útil para layouts que deben respetar el hardware (como columnas del Kiosco).
     */
    fun isRealOrientationPortrait(context: Context): Boolean {
        val model = Build.MODEL.uppercase()

        // C506 siempre es portrait para columnas
        if (model.contains("C506")) {
            Log.d(TAG, "📐 C506 detectado - forzando portrait para columnas")
            return true
        }

        // Para otros dispositivos, usar la orientación del sistema
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        Log.d(TAG, "📐 Orientación: system=$isPortrait, model=$model")
        return isPortrait
    }

    // ==================== SECURE PAYMENT ====================

    /**
     * Verifica si SecurePayment está disponible.
     */
    fun isSecurePaymentAvailable(context: Context): Boolean {
        val intent = Intent(ACTION_SECURE_PAY)
        val activities = context.packageManager.queryIntentActivities(intent, 0)
        val available = activities.isNotEmpty()
        Log.d(TAG, "Secure payment intent disponible: $available")
        return available
    }

    // ==================== UTILIDADES INTERNAS ====================

    /**
     * Obtiene una propiedad del sistema.
     */
    private fun getSystemProperty(key: String): String {
        return try {
            val process = Runtime.getRuntime().exec("getprop $key")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val value = reader.readLine()?.trim() ?: ""
            reader.close()
            value
        } catch (e: Exception) {
            Log.e(TAG, "Error leyendo propiedad $key", e)
            ""
        }
    }

    /**
     * Limpia el caché de detección.
     */
    fun clearCache() {
        cachedDeviceType = null
        cachedPaymentMode = null
    }
}
