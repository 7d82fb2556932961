package com.rallenix.posberry.kiosco.cashless

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.CloverDeviceHelper
import com.rallenix.posberry.kiosco.KioscoBaseActivity
import com.rallenix.posberry.kiosco.cashless.ui.theme.KioscoCashlessTheme
import com.rallenix.posberry.kiosco.i18n.KioscoIdioma
import com.rallenix.posberry.kiosco.i18n.KioscoTranslationManager
import com.rallenix.posberry.mercadopago.MercadoPago
import com.clover.sdk.v3.payments.Payment
import com.clover.sdk.v3.payments.api.PaymentRequestIntentBuilder
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import java.net.URLConnection
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.coroutineContext

/**
 * Activity para pagos cashless en modo kiosco (Jetpack Compose).
 * Soporta pago con tarjeta (SITEF o Clover) y pago con QR (MercadoPago).
 */
class KioscoCashlessActivity : KioscoBaseActivity() {

    internal val viewModel: KioscoCashlessViewModel by viewModels()
    private val localPOS = LocalPOS.getLocalPOS()
    internal val mercadoPago = MercadoPago()

    private var qrPollingJob: Job? = null

    // Clover: estado simplificado
    private var cloverPollingJob: Job? = null
    /**
     * True from the start of a Clover payment until finalizarProcesoClover or cancelarPagoEnCurso.
     * Polling, the resume check and onResume all read it.
     */
    private var esperandoResultadoClover = false

    // Referencias del pago en curso
    private var pendingPaymentAmount = 0.0
    /**
     * An empty value means no payment is in progress, and cancelarPagoEnCurso relies on that.
     */
    internal var pendingExternalReference = ""

    companion object {
        private const val TAG = "KioscoCashless"
        private const val REQUEST_CODE_SITEF = 1006
        private const val REQUEST_CODE_CLOVER_KIOSK = 8001
        /**
         * QR status is queried every 3 s, and the QR wait ends after 180000 ms, which is 3
         * minutes.
         */
        private const val QR_POLLING_DELAY_MS = 3000L
        private const val QR_TIMEOUT_MS = 180000L // 3 minutos
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Desconectar PaymentConnector existente antes de iniciar modo kiosco
        desconectarCloverExistente()

        // Configurar idioma desde el Intent
        // NOTA: El Intent pasa el CODIGO del idioma ("en", "pt"), no la enum
        val codigoIdioma = intent.getStringExtra("idioma_codigo") ?: "es"
        // An unknown language code falls back to Spanish instead of failing.
        val idiomaTraducido = KioscoIdioma.fromCodigo(codigoIdioma) ?: KioscoIdioma.ESPANOL
        KioscoTranslationManager.setIdioma(idiomaTraducido)
        Log.d(TAG, "🌐 Idioma configurado: codigo=$codigoIdioma, idioma=${idiomaTraducido.nombre}, manager=${KioscoTranslationManager.getInfo()}")

        // Configurar viewModel con preferencias
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Defaults apply when the preferences were never saved: amounts from 10 to 50000, a 180 s
        // timeout, and no card cost or bonus.
        viewModel.configurar(
            context = this,
            montoMinimo = prefs.getInt("kiosco_cashless_monto_minimo", 10),
            montoMaximo = prefs.getInt("kiosco_cashless_monto_maximo", 50000),
            timeoutSegundos = prefs.getInt("kiosco_cashless_timeout_segundos", 180),
            costoTarjeta = prefs.getInt("cashless_costo_tarjeta", 0),
            montoBonificacion = prefs.getInt("cashless_monto_bonificacion", 0)
        )

        // An explicit preference wins. Only when it is unset is the position derived from the
        // device model.
        val posicionLectorNFC = prefs.getString("kiosco_cashless_posicion_lector", null)
            ?: detectarPosicionNFCAutomatica()
        Log.d(TAG, "📍 Posición lector NFC: $posicionLectorNFC")

        // Obtener nombre de tarjeta desde preferencias
        val nombreTarjeta = prefs.getString("kiosco_cashless_nombre_tarjeta", null) ?: "Cashless"
        Log.d(TAG, "🎫 Nombre de tarjeta: $nombreTarjeta")

        // Inicializar NFC al inicio del Activity (onCreate)
        viewModel.inicializarNFC(this)

        observePaymentEvents()

        setContent {
            KioscoCashlessTheme {
                CashlessContent(
                    activity = this,
                    posicionLectorNFC = posicionLectorNFC,
                    nombreTarjeta = nombreTarjeta
                )
            }
        }

        // Verificar si hay transacción pendiente y reanudarla
        verificarYReanudarTransaccionPendiente()
    }

    /**
     * Verifica si hay una transacción pendiente (pagada pero no cargada) y la reanuda
     * Se ejecuta después de un breve delay
     */
    private fun verificarYReanudarTransaccionPendiente() {
        // The 500 ms wait comes before checking for a charged but unloaded transaction. The extra
        // 1000 ms after the Toast gives time to read it before the card write resumes.
        lifecycleScope.launch {
            // Pequeño delay antes de verificar
            kotlinx.coroutines.delay(500)

            // Null means there is nothing to resume.
            val transaccionPendiente = viewModel.verificarTransaccionPendiente()
            if (transaccionPendiente != null) {
                Log.d(TAG, "═══════════════════════════════════════════════")
                Log.d(TAG, "⚠️ TRANSACCIÓN PENDIENTE DETECTADA")
                Log.d(TAG, "   El pago fue cobrado pero no se cargó en tarjeta")
                Log.d(TAG, "   UID: ${transaccionPendiente.uid}")
                Log.d(TAG, "   Monto: ${transaccionPendiente.monto}")
                Log.d(TAG, "   Ref: ${transaccionPendiente.referencia}")
                Log.d(TAG, "═══════════════════════════════════════════════")

                // Mostrar mensaje informativo
                android.widget.Toast.makeText(
                    this@KioscoCashlessActivity,
                    "Transacción pendiente detectada. Por favor acerque la tarjeta para completar la carga.",
                    android.widget.Toast.LENGTH_LONG
                ).show()

                // Pequeño delay adicional tras el mensaje
                kotlinx.coroutines.delay(1000)

                // Reanudar la escritura de la transacción pendiente
                viewModel.reanudarTransaccionPendiente(transaccionPendiente)
            }
        }
    }

    /**
     * Only card and QR start events are handled here. The ViewModel's other events are ignored by
     * the activity.
     */
    private fun observePaymentEvents() {
        lifecycleScope.launch {
            viewModel.paymentEvents.collect { event ->
                when (event) {
                    is KioscoCashlessViewModel.PaymentEvent.IniciarClover -> iniciarPagoTarjeta(event.monto)
                    is KioscoCashlessViewModel.PaymentEvent.IniciarQR -> iniciarPagoQR(event.monto)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Inicia el proceso de pago según el país configurado.
     * - MX, BR, o dispositivos con SITEF: usa SiTef
     * - Otros países: usa Clover SDK
     */
    fun iniciarPagoTarjeta(monto: Double) {
        Log.d(TAG, "═══════════════════════════════════════")
        Log.d(TAG, "INICIANDO PAGO TARJETA: $monto")
        Log.d(TAG, "═══════════════════════════════════════")

        pendingPaymentAmount = monto
        // The reference is "RECARGA-" plus the first 8 characters of a random UUID in upper case,
        // for example "RECARGA-3F2A9C1B". The QR flow builds the same format and polls MercadoPago
        // by it.
        pendingExternalReference = "RECARGA-${UUID.randomUUID().toString().take(8).uppercase(Locale.ROOT)}"

        // A null country becomes "". Upper-casing and trimming lets " br" or "Brasil" match the
        // list below.
        val pais = localPOS.pais?.uppercase(Locale.ROOT)?.trim() ?: ""
        val usaSITEF = esDispositivoConSITEF()

        Log.d(TAG, "Detección de país:")
        Log.d(TAG, "  - localPOS.pais = '${localPOS.pais}' -> '$pais'")
        Log.d(TAG, "  - SITEF detectado en dispositivo: $usaSITEF")

        // MX, BR o dispositivos con SITEF: usar SiTef
        val paisesConSITEF = listOf("MX", "BR", "MEXICO", "BRASIL", "BRAZIL")

        // An installed SITEF package selects SITEF even when the country is not in the list.
        // Clover is used only when both checks fail.
        if (pais in paisesConSITEF || usaSITEF) {
            Log.d(TAG, "✅ Usando SITEF (País: $pais, SITEFDetectado: $usaSITEF)")
            iniciarPagoConSitef(monto)
        } else {
            // Otros países: usar Clover SDK
            Log.d(TAG, "✅ Usando Clover SDK (País: $pais)")
            iniciarPagoConCloverSDK(monto)
        }
    }

    /**
     * Verifica si el dispositivo tiene SITEF instalado.
     */
    private fun esDispositivoConSITEF(): Boolean {
        return try {
            // getPackageInfo throws when the package is not installed, so reaching the next line
            // means SITEF is present.
            packageManager.getPackageInfo("com.fiserv.sitef", 0)
            Log.d(TAG, "SITEF detectado en dispositivo")
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Detecta automáticamente la posición del lector NFC según el modelo del dispositivo.
     * 
     * Clover Mini: lector a la derecha de la pantalla
     * Clover Flex: lector arriba de la pantalla
     * Clover Station: lector a la derecha
     * Newland: lector arriba
     */
    private fun detectarPosicionNFCAutomatica(): String {
        val modelo = Build.MODEL.lowercase(Locale.ROOT)
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)

        Log.d(TAG, "Detectando posición NFC - Model: $modelo, Manufacturer: $manufacturer")

        // Order matters: the specific Clover models must come before the generic Clover branch,
        // which would otherwise catch them. Newland is only checked for non-Clover devices.
        return when {
            // Clover Mini - NFC a la derecha
            (Globales.esClover() && (modelo.contains("mini") || modelo.contains("c300"))) -> {
                Log.d(TAG, "Clover Mini detectado - NFC a la derecha")
                "screen_right"
            }
            
            // Clover Flex - NFC arriba
            (Globales.esClover() && (modelo.contains("flex") || modelo.contains("c400"))) -> {
                Log.d(TAG, "Clover Flex detectado - NFC arriba")
                "screen_top"
            }
            
            // Clover Station - NFC a la derecha
            (Globales.esClover() && modelo.contains("station")) -> {
                Log.d(TAG, "Clover Station detectado - NFC a la derecha")
                "screen_right"
            }
            
            // Clover genérico
            Globales.esClover() -> {
                Log.d(TAG, "Clover genérico detectado - NFC a la derecha (default)")
                "screen_right" // Default para dispositivos Clover
            }
            
            // Newland Terminal - NFC arriba
            Globales.esNewland() -> {
                Log.d(TAG, "Newland detectado - NFC arriba")
                "screen_top"
            }
            
            // Default genérico
            else -> {
                Log.d(TAG, "Dispositivo genérico - NFC en parte trasera")
                "device_back"
            }
        }
    }

    private fun iniciarPagoConSitef(monto: Double) {
        try {
            val intent = Intent("com.fiserv.sitef.action.TRANSACTION").apply {
                setPackage("com.fiserv.sitef")
                // Configuraciones básicas de SiTef
                putExtra("functionId", "0") // Función principal de ventas
                // Amounts are sent as cents in a String, for example 25.5 becomes "2550".
                putExtra("transactionAmount", Math.round(monto * 100).toInt().toString()) // Monto en centavos
                putExtra("transactionTip", "0") // Sin propina
                putExtra("merchantTaxId", localPOS.cuitEmpresa ?: "12345678912345") // CUIT del comercio
                putExtra("userInputTimeout", "60") // Timeout frontend: 60 segundos
            }

            Log.d(TAG, "Iniciando pago SITEF:")
            Log.d(TAG, "  - merchantTaxId: ${localPOS.cuitEmpresa ?: "12345678912345"}")
            Log.d(TAG, "  - transactionAmount: ${Math.round(monto * 100).toInt()}")

            // The result comes back in onActivityResult under REQUEST_CODE_SITEF. A failure to
            // launch is reported as a rejection right away.
            startActivityForResult(intent, REQUEST_CODE_SITEF)
            Log.d(TAG, "Intent lanzado a SiTef México con monto $monto")
        } catch (ex: Exception) {
            Log.e(TAG, "Error al iniciar venta con SiTef", ex)
            viewModel.onPagoRechazado("Error al iniciar pago: ${ex.message}")
        }
    }

    /**
     * Desconecta el PaymentConnector de Clover si existe.
     */
    private fun desconectarCloverExistente() {
        // This runs before the kiosk UI starts. A missing repository class means there is nothing
        // to disconnect, and other errors are logged and ignored.
        try {
            Log.d(TAG, "🔌 Desconectando PaymentConnector existente para modo kiosco...")
            
            // Llamar a forceDisconnect para cerrar cualquier conexión previa
            val repositoryClass = Class.forName("com.rallenix.posberry.clover.CloverPaymentRepository")
            val instanceField = repositoryClass.getDeclaredField("INSTANCE")
            val repositoryInstance = instanceField.get(null)
            
            val forceDisconnectMethod = repositoryClass.getMethod("forceDisconnect", String::class.java)
            forceDisconnectMethod.invoke(repositoryInstance, "kiosco-init")
            
            Log.d(TAG, "✅ PaymentConnector desconectado para modo kiosco")
        } catch (e: ClassNotFoundException) {
            Log.d(TAG, "ℹ️ Clover SDK no disponible - nada que desconectar")
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ Error desconectando Clover: ${e.message}")
            // No es fatal - continuar
        }
    }

    /**
     * Limpia los estados de Clover antes de iniciar un nuevo pago.
     */
    private fun limpiarEstadosClover() {
        try {
            val cloverClass = Class.forName("com.rallenix.posberry.clover.Clover")
            val instance = cloverClass.getDeclaredField("INSTANCE").get(null)
            
            // Limpiar lastApprovedPaymentId
            val paymentIdField = cloverClass.getDeclaredField("lastApprovedPaymentId")
            // The result fields are private, so access is opened before they are written. Any
            // failure is only logged, and the payment then starts without clearing them.
            paymentIdField.isAccessible = true
            paymentIdField.set(instance, null)
            
            // Limpiar lastRejectedReason
            val rejectedField = cloverClass.getDeclaredField("lastRejectedReason")
            rejectedField.isAccessible = true
            rejectedField.set(instance, null)
            
            Log.d(TAG, "🧹 Estados de Clover limpiados antes de nuevo pago")
        } catch (e: Exception) {
            Log.w(TAG, "No se pudieron limpiar estados de Clover: ${e.message}")
        }
    }

    /**
     * Inicia pago con Clover SDK.
     * Soporta dos flujos según el tipo de dispositivo:
     * - KIOSK (C506, etc.): PaymentRequestIntentBuilder
     * - MOBILE/DESKTOP (Flex, Mini, etc.): PaymentConnector
     */
    private fun iniciarPagoConCloverSDK(monto: Double) {
        // Stale lastApprovedPaymentId/lastRejectedReason values are cleared first, so a result
        // left over from an earlier sale is not read as this one's.
        try {
            // Limpiar estados anteriores antes de nueva transacción
            limpiarEstadosClover()

            // The flag and timestamp must be set before the payment screen opens. onResume and
            // detectarCancelacionImplicita rely on both.
            esperandoResultadoClover = true
            timestampInicioClover = System.currentTimeMillis()

            // Pausar el timer de inactividad durante el pago
            inactivityTimer?.pause()
            Log.d(TAG, "Timer de inactividad pausado durante pago Clover")

            // Clover usa centavos (amount * 100)
            val amountCentavos = Math.round(monto * 100)

            // Detectar tipo de dispositivo para elegir el flujo de pago correcto
            val deviceType = CloverDeviceHelper.detectDeviceType(this)
            Log.d(TAG, "Tipo de dispositivo Clover detectado: $deviceType")

            // Only KIOSK devices use the intent flow with an activity result. All other types use
            // the connector and get their result by polling.
            if (deviceType == CloverDeviceHelper.CloverDeviceType.KIOSK) {
                // Dispositivos KIOSK (C506, etc.) usan PaymentRequestIntentBuilder
                iniciarPagoConKioskIntent(amountCentavos)
            } else {
                // Dispositivos modernos (Flex, Mini, Station) usan PaymentConnector
                iniciarPagoConPaymentConnector(monto, amountCentavos)
            }
        } catch (e: ClassNotFoundException) {
            // Both catches undo what was set above: the waiting flag and the paused inactivity
            // timer. Without this, a failed start would leave the kiosk waiting with no timeout.
            Log.e(TAG, "Clover SDK no disponible", e)
            esperandoResultadoClover = false
            inactivityTimer?.resume()
            viewModel.onPagoRechazado("Terminal de pago no disponible")
        } catch (e: Exception) {
            Log.e(TAG, "Error al iniciar pago con Clover SDK", e)
            esperandoResultadoClover = false
            inactivityTimer?.resume()
            viewModel.onPagoRechazado("Error al procesar pago: ${e.message}")
        }
    }

    /**
     * Inicia pago con Kiosk Intent para dispositivos C506 y similares
     */
    private fun iniciarPagoConKioskIntent(amountCentavos: Long) {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   PAGO KIOSK C506 - PaymentRequestIntentBuilder")
        Log.d(TAG, "   Monto: $amountCentavos centavos")
        Log.d(TAG, "═══════════════════════════════════════════════")

        // Generar ID único para el pago
        val externalId = "RECARGA-${System.currentTimeMillis()}-${(1000..9999).random()}"

        // Construir Intent con PaymentRequestIntentBuilder
        val paymentIntentBuilder = PaymentRequestIntentBuilder(externalId, amountCentavos)
            .tenderOptions(PaymentRequestIntentBuilder.TenderOptions.Disable())

        // The external id combines the current millis with a random number from 1000 to 9999, and
        // it is separate from pendingExternalReference.
        val paymentIntent: Intent = paymentIntentBuilder.build(this)

        // Configurar RegionalExtras si las cuotas están desactivadas
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The default is true, so installments stay selectable unless the preference is turned
        // off.
        val permitirCuotas = prefs.getBoolean("kiosco_permitir_seleccion_cuotas", true)

        Log.d(TAG, "Preferencia cuotas: permitirCuotas=$permitirCuotas")

        // The kiosk intent gets the same one-installment extras as the connector path, put in as a
        // String map under the REGIONAL_EXTRAS extra. A failure here is only logged and the intent
        // is still launched.
        if (!permitirCuotas) {
            try {
                val fiscalInvoiceNumberKey = "com.clover.regionalextras.ar.FISCAL_INVOICE_NUMBER_KEY"
                val skipFiscalInvoiceValue = "com.clover.regionalextras.ar.SKIP_FISCAL_INVOICE_NUMBER_SCREEN_VALUE"
                val installmentNumberKey = "com.clover.regionalextras.ar.INSTALLMENT_NUMBER_KEY"

                val regionalExtras = HashMap<String, String>().apply {
                    put(fiscalInvoiceNumberKey, skipFiscalInvoiceValue)
                    put(installmentNumberKey, "1")
                }

                // Agregar RegionalExtras al intent
                paymentIntent.putExtra("clover.intent.extra.REGIONAL_EXTRAS", regionalExtras)

                Log.d(TAG, "RegionalExtras agregados al intent: $regionalExtras")
            } catch (e: Exception) {
                Log.e(TAG, "Error configurando RegionalExtras en intent kiosk: ${e.message}")
            }
        }

        // Log detallado del intent
        Log.d(TAG, "Intent action: ${paymentIntent.action}")
        Log.d(TAG, "ExternalId: $externalId")

        // Lanzar la actividad de Clover para procesar el pago
        startActivityForResult(paymentIntent, REQUEST_CODE_CLOVER_KIOSK)

        Log.d(TAG, "Intent de pago kiosk C506 enviado")
    }

    /**
     * Inicia pago con PaymentConnector para Clover Flex, Mini, Station, etc.
     * 
     * El resultado se detecta por polling de lastApprovedPaymentId/lastRejectedReason en Clover.
     */
    private fun iniciarPagoConPaymentConnector(monto: Double, amountCentavos: Long) {
        // Obtener PaymentConnector existente via reflection
        val repositoryClass = Class.forName("com.rallenix.posberry.clover.CloverPaymentRepository")
        val instanceField = repositoryClass.getDeclaredField("INSTANCE")
        val repositoryInstance = instanceField.get(null)
        val getConnectorMethod = repositoryClass.getMethod("getConnector")
        val paymentConnector = getConnectorMethod.invoke(repositoryInstance)

        // With no connector, Clover is initialised and, if the connector is there 2 s later, the
        // whole Clover start is retried; otherwise the payment is rejected. Until then
        // esperandoResultadoClover stays true and the inactivity timer stays paused.
        if (paymentConnector == null) {
            Log.e(TAG, "PaymentConnector es null, intentando inicializar Clover...")
            // Intentar inicializar Clover via el flujo normal
            val cloverClass = Class.forName("com.rallenix.posberry.clover.Clover")
            val cloverInstance = cloverClass.getDeclaredField("INSTANCE").get(null)
            val inicializarMethod = cloverClass.getMethod("inicializarClover", Activity::class.java, Boolean::class.java)
            inicializarMethod.invoke(cloverInstance, this, true)

            // Esperar un momento para que el connector se conecte
            cloverPollingJob?.cancel()
            cloverPollingJob = lifecycleScope.launch {
                // The retry goes through iniciarPagoConCloverSDK, not this method, so stale
                // results are cleared again and the device type is detected again.
                kotlinx.coroutines.delay(2000)
                if (!esperandoResultadoClover) return@launch
                if (runCatching { getConnectorMethod.invoke(repositoryInstance) }.getOrNull() == null) {
                    Log.e(TAG, "PaymentConnector sigue null tras inicializar Clover")
                    finalizarProcesoClover()
                    viewModel.onPagoRechazado("Terminal de pago no disponible")
                    return@launch
                }
                // Reintentar después de la espera
                iniciarPagoConCloverSDK(monto)
            }
            return
        }

        // Construir SaleRequest via Reflection
        val saleRequestClass = Class.forName("com.clover.sdk.v3.remotepay.SaleRequest")
        val saleRequest = saleRequestClass.getDeclaredConstructor().newInstance()

        val externalIdUtilsClass = Class.forName("com.clover.sdk.v3.connector.ExternalIdUtils")
        val generateNewID = externalIdUtilsClass.getMethod("generateNewID").invoke(null) as String

        saleRequestClass.getMethod("setExternalId", String::class.java).invoke(saleRequest, generateNewID)
        // getMethod needs the exact declared parameter type, so these setters are looked up with
        // the boxed java.lang.Long/Boolean/Integer classes.
        saleRequestClass.getMethod("setAmount", java.lang.Long::class.java).invoke(saleRequest, amountCentavos)

        saleRequestClass.getMethod("setCardEntryMethods", Integer::class.java).invoke(saleRequest, -1)
        saleRequestClass.getMethod("setAutoAcceptSignature", java.lang.Boolean::class.java).invoke(saleRequest, true)
        saleRequestClass.getMethod("setDisableDuplicateChecking", java.lang.Boolean::class.java).invoke(saleRequest, true)
        saleRequestClass.getMethod("setDisableReceiptSelection", java.lang.Boolean::class.java).invoke(saleRequest, true)
        saleRequestClass.getMethod("setDisablePrinting", java.lang.Boolean::class.java).invoke(saleRequest, true)

        // Verificar preferencia de cuotas y forzar 1 cuota si está desactivado
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val permitirCuotas = prefs.getBoolean("kiosco_permitir_seleccion_cuotas", true)

        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   CONFIGURACION DE CUOTAS CLOVER")
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "Preferencia 'kiosco_permitir_seleccion_cuotas' = $permitirCuotas")

        // When installments are not allowed, the fiscal invoice screen is skipped and the
        // installment count is fixed at "1". If reading the constants fails, this is only logged
        // and the sale still goes out without these extras.
        if (!permitirCuotas) {
            Log.d(TAG, "Forzando 1 cuota...")
            // Configurar RegionalExtras para forzar 1 cuota (desactivar selección cuotas)
            try {
                // Here the keys are read from the SDK's RegionalExtras constants. The kiosk intent
                // path writes the same keys as literal strings.
                val regionalExtrasClass = Class.forName("com.clover.sdk.v3.payments.RegionalExtras")

                // Obtener las constantes de Clover para cuotas
                val fiscalInvoiceKey = regionalExtrasClass.getField("FISCAL_INVOICE_NUMBER_KEY").get(null) as String
                val skipFiscalInvoiceValue = regionalExtrasClass.getField("SKIP_FISCAL_INVOICE_NUMBER_SCREEN_VALUE").get(null) as String
                val installmentNumberKey = regionalExtrasClass.getField("INSTALLMENT_NUMBER_KEY").get(null) as String

                val regionalExtras = hashMapOf(
                    fiscalInvoiceKey to skipFiscalInvoiceValue,
                    installmentNumberKey to "1"
                )

                saleRequestClass.getMethod("setRegionalExtras", Map::class.java).invoke(saleRequest, regionalExtras)

                Log.d(TAG, "RegionalExtras configurados correctamente")
            } catch (e: Exception) {
                Log.e(TAG, "Error configurando RegionalExtras: ${e.message}")
                e.printStackTrace()
            }
        } else {
            Log.d(TAG, "Cuotas PERMITIDAS - no se fuerza 1 cuota")
        }
        Log.d(TAG, "═══════════════════════════════════════════════")

        Log.d(TAG, "Enviando SaleRequest: amount=$amountCentavos, externalId=$generateNewID")

        // The sale method is looked up on the connector's runtime class, because the object is
        // only known as Any after the reflective getConnector call.
        val saleMethod = paymentConnector.javaClass.getMethod("sale", saleRequestClass)
        saleMethod.invoke(paymentConnector, saleRequest)

        // Iniciar polling para detectar resultado (lastApprovedPaymentId o lastRejectedReason)
        registrarCloverListener()
    }

    /**
     * Listener simplificado: polling de las propiedades de resultado en Clover.
     */
    private fun registrarCloverListener() {
        cloverPollingJob?.cancel()
        // Any previous polling job is cancelled first, so only one loop reads and clears the
        // shared Clover result fields.
        cloverPollingJob = lifecycleScope.launch {
            try {
                Log.d(TAG, "🔄 Iniciando polling de pago Clover...")

                // Polling cada 1 segundo durante máximo 120 segundos
                val maxIntentos = 120
                var intentos = 0

                // The loop ends on whichever comes first: 120 one-second polls (about two minutes
                // plus the time each reflective read takes), or esperandoResultadoClover turning
                // false through finalizarProcesoClover or cancelarPagoEnCurso from another path.
                while (intentos < maxIntentos && esperandoResultadoClover) {
                    kotlinx.coroutines.delay(1000)
                    intentos++

                    val resultado = verificarResultadoClover()

                    when (resultado) {
                        CloverResultado.APROBADO -> {
                            finalizarProcesoClover()
                            return@launch
                        }
                        CloverResultado.RECHAZADO -> {
                            finalizarProcesoClover()
                            return@launch
                        }
                        CloverResultado.PENDIENTE -> {
                            // Todavía esperando
                            // Verificar si el estado ya cambió de EsperandoPago
                            val estadoActual = viewModel.state.value
                            // A PENDIENTE poll also stops once the ViewModel has left
                            // EsperandoPago, so a payment the screen no longer waits for is not
                            // watched for the full two minutes.
                            if (estadoActual !is KioscoCashlessState.EsperandoPago) {
                                Log.d(TAG, "Estado cambió a ${estadoActual::class.simpleName}, dejando de esperar pago")
                                finalizarProcesoClover()
                                return@launch
                            }
                            
                            // Log cada 10 segundos
                            if (intentos % 10 == 0) {
                                Log.d(TAG, "⏳ Esperando pago Clover... (${intentos}s)")
                            }
                        }
                    }
                }

                // The timeout is only reported when the flag is still true. If the loop ended
                // because another path cleared the flag, that path has already given the result.
                if (intentos >= maxIntentos && esperandoResultadoClover) {
                    Log.w(TAG, "⏱️ Timeout esperando pago Clover")
                    finalizarProcesoClover()
                    viewModel.onPagoTimeout()
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error en polling Clover", e)
                finalizarProcesoClover()
            }
        }
    }

    /**
     * Verifica el estado del resultado en Clover.
     * Lee las propiedades lastApprovedPaymentId/lastRejectedReason en Clover via reflection.
     */
    private fun verificarResultadoClover(): CloverResultado {
        // This method reports the result to the ViewModel itself; callers only use the returned
        // value to stop polling. Any reflection failure returns PENDIENTE, so polling keeps going
        // until the timeout.
        try {
            val cloverClass = Class.forName("com.rallenix.posberry.clover.Clover")
            val instance = cloverClass.getDeclaredField("INSTANCE").get(null)

            // Verificar si fue RECHAZADO
            val lastRejectedField = cloverClass.getDeclaredField("lastRejectedReason")
            lastRejectedField.isAccessible = true
            val rejectedValue = lastRejectedField.get(instance)
            val rejectedReason = if (rejectedValue is String) rejectedValue else null

            // Rejection is checked before approval, so if both fields are set in the same poll,
            // the payment is reported as rejected. Each field is set back to null once read, so a
            // later poll or payment does not report it twice.
            if (!rejectedReason.isNullOrEmpty()) {
                Log.d(TAG, "❌ Pago Clover RECHAZADO detectado: $rejectedReason")
                // Limpiar para la próxima transacción
                lastRejectedField.set(instance, null)
                viewModel.onPagoRechazado(rejectedReason)
                return CloverResultado.RECHAZADO
            }

            // Verificar si fue APROBADO
            val lastApprovedField = cloverClass.getDeclaredField("lastApprovedPaymentId")
            lastApprovedField.isAccessible = true
            val approvedValue = lastApprovedField.get(instance)
            val approvedId = if (approvedValue is String) approvedValue else null

            if (!approvedId.isNullOrEmpty()) {
                Log.d(TAG, "═══════════════════════════════════════")
                Log.d(TAG, "✅ Pago Clover APROBADO detectado!")
                Log.d(TAG, "   lastApprovedId: $approvedId")
                Log.d(TAG, "   Estado ViewModel: ${viewModel.state.value::class.simpleName}")
                Log.d(TAG, "═══════════════════════════════════════")
                // Limpiar para la próxima transacción
                lastApprovedField.set(instance, null)
                viewModel.onPagoAprobado(approvedId)
                Log.d(TAG, "🔄 Después de onPagoAprobado, estado: ${viewModel.state.value::class.simpleName}")
                return CloverResultado.APROBADO
            }

            return CloverResultado.PENDIENTE
        } catch (e: Exception) {
            return CloverResultado.PENDIENTE
        }
    }

    /**
     * PENDIENTE also covers reflection errors, so polling does not end because of them.
     */
    private enum class CloverResultado {
        PENDIENTE, APROBADO, RECHAZADO
    }

    /**
     * This is the single place that ends a Clover wait. It clears the flag that stops the polling
     * loop, cancels any pending resume check, and resumes the inactivity timer paused at the start
     * of the payment.
     */
    private fun finalizarProcesoClover() {
        esperandoResultadoClover = false
        cloverResumeCheckJob?.cancel()
        // Reanudar timer de inactividad
        inactivityTimer?.resume()
        Log.d(TAG, "▶️ Timer de inactividad reanudado después de pago Clover")
    }

    // Job para timeout de verificación al volver de Clover
    private var cloverResumeCheckJob: Job? = null
    
    // Timestamp de cuando iniciemos el pago Clover (para calcular tiempo transcurrido)
    private var timestampInicioClover: Long = 0

    /**
     * Detecta si el usuario canceló implícitamente un pago Clover.
     * Se llama cuando volvemos a la activity después de un tiempo razonable.
     * 
     * Si estábamos esperando resultado de Clover y volvemos después de bastante tiempo,
     * iniciamos una verificación con timeout para ver si hay resultado pendiente.
     */
    private fun detectarCancelacionImplicita() {
        if (!esperandoResultadoClover) return
        
        // The start timestamp separates a resume that follows leaving for the Clover screen from
        // one right after starting. Example: payment started at t=0 and resume at t=12s, so 12000
        // > 3000 and the result is checked at about t=17s.
        val tiempoTranscurrido = System.currentTimeMillis() - timestampInicioClover
        
        // Si pasaron más de 3 segundos, volvimos de Clover (aunque sea por cancelación)
        if (tiempoTranscurrido > 3000) {
            Log.d(TAG, "🔍 Volvimos de Clover después de ${tiempoTranscurrido/1000}s - verificando resultado en 5s...")
            
            // Cancelar job anterior si existe
            cloverResumeCheckJob?.cancel()
            
            // Verificar después de 5 segundos - si no hay resultado, asumir cancelación
            cloverResumeCheckJob = lifecycleScope.launch {
                kotlinx.coroutines.delay(5000)
                
                // The flag is checked again after the 5 s wait because polling or an activity
                // result may have settled the payment meanwhile. Only a still-pending result is
                // turned into "Pago cancelado".
                if (esperandoResultadoClover) {
                    val resultado = verificarResultadoClover()
                    if (resultado == CloverResultado.PENDIENTE) {
                        // No hay resultado después de 5 segundos - asumir cancelación implícita
                        Log.w(TAG, "⚠️ Sin resultado de Clover después de volver - asumiendo cancelación")
                        finalizarProcesoClover()
                        viewModel.onPagoRechazado("Pago cancelado")
                    }
                }
            }
        }
    }

    /**
     * Inicia pago con QR leyendo credenciales directamente desde LocalPOS
     */
    fun iniciarPagoQR(monto: Double) {
        Log.d(TAG, "═══════════════════════════════════════")
        Log.d(TAG, "INICIANDO PAGO QR: $monto")
        Log.d(TAG, "═══════════════════════════════════════")

        pendingPaymentAmount = monto
        // Generar referencia única corta
        pendingExternalReference = "RECARGA-${java.util.UUID.randomUUID().toString().take(8).uppercase(Locale.ROOT)}"

        qrPollingJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Leer y configurar credenciales directamente
                if (mercadoPago.fAccess_token.isNullOrEmpty()) {
                    // Credentials are copied from LocalPOS only when no access token is set, so a
                    // token already held by this MercadoPago instance is kept.
                    mercadoPago.fClient_id = localPOS.mpClient_id
                    mercadoPago.fClient_secret = localPOS.mpClient_secret
                    mercadoPago.fAccess_token = localPOS.mpAccess_token
                }

                // Enviar venta a QR de MercadoPago con opciones predeterminadas
                val result = mercadoPago.enviarPagoAQR(
                    pendingExternalReference,
                    monto,
                    localPOS.idPV
                )

                // "-1" or an empty result means the order was not created, and the QR is neither
                // shown nor polled.
                if (result != "-1" && result.isNotEmpty()) {
                    Log.d(TAG, "Orden QR creada: $result")

                    // Obtener la URL del QR
                    val qrUrl = mercadoPago.obtenerQR()

                    // Descargar el QR a Bitmap para mostrar en Compose
                    var qrBitmap: Bitmap? = null
                    if (qrUrl.isNotEmpty()) {
                        try {
                            val url = URL(qrUrl)
                            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                            connection.connectTimeout = 10000
                            connection.readTimeout = 10000
                            qrBitmap = BitmapFactory.decodeStream(connection.inputStream)
                            Log.d(TAG, "QR descargado: ${qrBitmap?.width}x${qrBitmap?.height}")
                        } catch (e: Exception) {
                            Log.e(TAG, "Error descargando imagen QR", e)
                        }
                    }

                    // Mostrar QR en la UI
                    withContext(Dispatchers.Main) {
                        // The bitmap is null when the URL is empty or the download fails. The
                        // screen is still told to show the QR and polling still starts.
                        viewModel.onQRReady(qrBitmap)
                    }

                    // Iniciar polling del estado
                    startQRPolling()
                } else {
                    withContext(Dispatchers.Main) {
                        viewModel.onPagoRechazado("Error al generar QR")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error en pago QR", e)
                withContext(Dispatchers.Main) {
                    viewModel.onPagoRechazado("Error al iniciar pago: ${e.message}")
                }
            }
        }
    }

    /**
     * This runs inside the same IO coroutine as qrPollingJob, so cancelling that job stops polling
     * at the next delay.
     */
    private suspend fun startQRPolling() {
        val startTime = System.currentTimeMillis()
        var intentos = 0

        while (coroutineContext.isActive) {
            // The timeout is checked before each wait. With 3000 ms polls and a 180000 ms limit,
            // that gives about 60 status queries.
            if (System.currentTimeMillis() - startTime > QR_TIMEOUT_MS) {
                Log.d(TAG, "QR polling timeout")
                withContext(Dispatchers.Main) {
                    viewModel.onPagoTimeout()
                }
                break
            }

            delay(QR_POLLING_DELAY_MS)
            intentos++

            try {
                Log.d(TAG, "QR polling #$intentos...")

                // Usar referencia guardada al generar el QR
                val status = mercadoPago.elPagoEstaAprobado(pendingExternalReference)

                // Status is compared in lower case. Any status other than approved, rejected or
                // cancelled keeps polling, and so does a failed query, until the timeout.
                if (status.status.lowercase(Locale.ROOT) == "approved") {
                    Log.d(TAG, "✅ PAGO QR APROBADO!")
                    withContext(Dispatchers.Main) {
                        viewModel.onPagoAprobado(pendingExternalReference)
                    }
                    break
                } else if (status.status.lowercase(Locale.ROOT) == "rejected" ||
                           status.status.lowercase(Locale.ROOT) == "cancelled") {
                    Log.d(TAG, "❌ Pago QR rechazado: ${status.statusDetail}")
                    withContext(Dispatchers.Main) {
                        viewModel.onPagoRechazado("Pago rechazado: ${status.statusDetail}")
                    }
                    break
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error en QR polling #$intentos", e)
            }
        }
    }

    fun cancelarPagoEnCurso() {
        cloverPollingJob?.cancel()
        cloverPollingJob = null
        cloverResumeCheckJob?.cancel()
        cloverResumeCheckJob = null
        esperandoResultadoClover = false
        qrPollingJob?.cancel()
        qrPollingJob = null

        // Limpiar pagos pendientes en MercadoPago si hay orden QR activa
        if (pendingExternalReference.isNotEmpty()) {
            // The reference is checked before it is reset below, so pending QR orders are only
            // cleared when a payment reference was set. Card payments set one too, so this also
            // runs after a card payment.
            Thread {
                try {
                    mercadoPago.limpiarPagosPendientesQR()
                } catch (e: Exception) {
                    Log.e(TAG, "Error limpiando orden QR", e)
                }
            }.start()
        }

        // These are reset last because the QR cleanup decision above reads
        // pendingExternalReference.
        pendingPaymentAmount = 0.0
        pendingExternalReference = ""
    }

    /**
     * Maneja el resultado de los pagos (SITEF y Clover Kiosk C506)
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_SITEF -> {
                Log.d(TAG, "Procesando resultado de SITEF: resultCode=$resultCode")
                if (resultCode == Activity.RESULT_OK) {
                    Log.d(TAG, "Pago SITEF aprobado")
                    // SITEF approvals without an "nsu" extra are keyed by the reference generated
                    // in iniciarPagoTarjeta.
                    val nsu = data?.getStringExtra("nsu") ?: pendingExternalReference
                    viewModel.onPagoAprobado(nsu)
                } else {
                    Log.d(TAG, "Pago SITEF cancelado o rechazado")
                    viewModel.onPagoRechazado("Pago cancelado")
                }
            }
            
            REQUEST_CODE_CLOVER_KIOSK -> {
                Log.d(TAG, "═══════════════════════════════════════════════")
                Log.d(TAG, "   RESULTADO PAGO KIOSK C506")
                Log.d(TAG, "   resultCode=$resultCode")
                Log.d(TAG, "═══════════════════════════════════════════════")
                
                // The Clover wait is ended before the result is read, so the inactivity timer
                // resumes on approval, rejection and cancellation alike.
                finalizarProcesoClover()

                if (resultCode == Activity.RESULT_OK) {
                    // Obtener el objeto Payment del resultado
                    val payment = data?.getParcelableExtra<Payment>("clover.intent.extra.PAYMENT")

                    if (payment != null) {
                        // A Payment with no id is still reported as approved, with an empty id.
                        val paymentId = payment.id ?: ""
                        val cardTransaction = payment.cardTransaction
                        val cardType = cardTransaction?.cardType?.toString() ?: "Unknown"
                        val last4 = payment.cardTransaction?.last4 ?: "****"

                        Log.d(TAG, "Pago C506 aprobado:")
                        Log.d(TAG, "   Payment ID: $paymentId")
                        Log.d(TAG, "   Card: $cardType **** $last4")
                        Log.d(TAG, "   Amount: ${payment.amount}")

                        viewModel.onPagoAprobado(paymentId)
                    } else {
                        // Fallback: intentar obtener PAYMENT_ID como string
                        val paymentId = data?.getStringExtra("clover.intent.extra.PAYMENT_ID") ?: pendingExternalReference
                        Log.w(TAG, "Payment object es null, usando fallback")
                        // With no Payment parcelable, the PAYMENT_ID string extra is used, then
                        // the local reference, so a RESULT_OK is never lost.
                        viewModel.onPagoAprobado(paymentId)
                    }
                } else {
                    // A null FAILURE_MESSAGE, for example when the user backs out, is reported as
                    // "Pago cancelado".
                    val errorMessage = data?.getStringExtra("clover.intent.extra.FAILURE_MESSAGE")

                    Log.d(TAG, "Pago C506 cancelado/rechazado: $errorMessage")

                    viewModel.onPagoRechazado(errorMessage ?: "Pago cancelado")
                }
            }
        }
    }

    /**
     * A resume while a Clover result is awaited starts the implicit-cancel check. NFC is turned on
     * here and off in onPause, so the reader is only active while the activity is in front.
     */
    override fun onResume() {
        super.onResume()
        // Verificar si volvemos y había una cancelación implícita sin resultado
        if (esperandoResultadoClover) {
            Log.d(TAG, "📱 onResume: Estábamos esperando resultado de Clover")
            detectarCancelacionImplicita()
        }
        viewModel.habilitarNFC()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Bloquear back si estamos en proceso CRÍTICO de escritura (ya cobramos al cliente)
        val estadoActual = viewModel.state.value

        // In this state the customer has already been charged, so back is refused until the card
        // write ends. Every other state keeps normal back handling.
        if (estadoActual is KioscoCashlessState.EscribiendoTarjetaNoCancelable) {
            Log.w(TAG, "🔒 Back button bloqueado - estado NO CANCELABLE (pago ya cobrado)")

            // Mostrar mensaje al usuario en su idioma
            val t = KioscoTranslationManager.getCashless()
            val mensaje = "${t.getPagoYaCobrado()}. ${t.getMantengaTarjetaHastaCompletar()}"
            Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()
            return
        }

        // Para otros estados, permitir comportamiento normal
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // NFC is turned off whenever the activity is not in front, matching habilitarNFC in
        // onResume.
        viewModel.deshabilitarNFC()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ending the payment here stops polling jobs that would otherwise keep running. The
        // ViewModel then releases its own resources.
        cancelarPagoEnCurso()
        viewModel.limpiar()
    }
}
