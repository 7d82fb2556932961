/*
 * Credits a refund amount back onto a cashless NFC card and returns the outcome to the calling
 * activity. onCreate reads the amount and expected card UID from the intent, then initNFC picks a
 * Clover, Newland or AndroidNFCHelper implementation of NFCHelper. On the first onResume,
 * iniciarEsperaNFC either opens the helper's reader with nfcListener (Clover and Newland) or
 * enables foreground dispatch, so tags arrive through onNewIntent (plain Android). Both paths end
 * in procesarReembolsoComun, which checks UID, company, HMAC signature and the movcaja write
 * counter before writing the old balance plus the refund in cents. The shared fields retryCount
 * and isProcessing and the saved expected balance coordinate retries, and mostrarExito or
 * finalizarConError set the activity result.
 */
package com.rallenix.posberry.nfc

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.NfcA
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.runBlocking

/**
 * Activity para reembolsar venta cashless a una tarjeta NFC.
 *
 * Flujo:
 * 1. Muestra el monto y UID originales
 * 2. Usuario acerca la tarjeta - NFC se lee automáticamente
 * 3. Valida el UID
 * 4. Actualiza el saldo sumando el monto del reembolso
 * 5. Retorna resultado exitoso/fallido
 *
 * Soporta: Clover SDK, Newland NFC SDK, Android NFC API
 */
class ReembolsarCashlessActivity : BaseActivity() {

    // NFCHelper para lectura/escritura
    private lateinit var nfcHelper: NFCHelper
    /**
     * True only when initNFC built the helper through reflection on the Newland class. It decides
     * whether the reader is closed in each listener callback, and lets onPause skip disabling
     * foreground dispatch.
     */
    private var usingNewlandSDK = false
    /**
     * The default is replaced in onCreate from the "cashless_protocol" preference. "m1" or a
     * missing value selects M1_CLASSIC, and any other string selects M0_ULTRALIGHT.
     */
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT  // Configurable desde preferencias
    /**
     * Set true only as the last step of initNFC, after the support and enabled checks pass.
     * onResume needs it so that waiting never starts when setup ended the activity with an error.
     */
    private var nfcInitialized = false

    // NFC Android API (fallback cuando no hay SDK)
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Relaunches this same activity with SINGLE_TOP, so a discovered tag is delivered to
     * onNewIntent of the running instance. It is created only when the helper is AndroidNFCHelper.
     */
    private var pendingIntent: PendingIntent? = null

    // UI - Toolbar
    private lateinit var topAppBar: MaterialToolbar

    // UI - Card cliente
    private lateinit var tvTituloCard: TextView
    /**
     * These views show the refund amount and the UID the card must match. containerUidEsperado is
     * hidden on success and shown again by iniciarEsperaNFC.
     */
    private lateinit var tvTotal: TextView
    private lateinit var tvUidEsperado: TextView
    private lateinit var containerUidEsperado: LinearLayout

    // UI - Card section
    private lateinit var animationTapNFC: LottieAnimationView
    /**
     * tvMensajeSecundario serves three roles: the countdown line, the hint text and the red error
     * detail. For that reason iniciarEsperaNFC and mostrarError each fully restyle it: typeface,
     * paint flags, size and colour.
     */
    private lateinit var tvMensaje: TextView
    private lateinit var tvMensajeSecundario: TextView
    private lateinit var containerDetalles: LinearLayout
    /**
     * Set visible only by mostrarError; every other screen state hides it.
     */
    private lateinit var containerBotonesError: LinearLayout
    private lateinit var btnReintentarError: MaterialButton
    private lateinit var btnCancelarError: MaterialButton

    // Detalles del reembolso
    private lateinit var tvSaldoAnterior: TextView
    /**
     * Filled only on the success screen by mostrarExito, in currency units rather than cents.
     */
    private lateinit var tvMontoAcreditado: TextView
    private lateinit var tvSaldoNuevo: TextView

    // Variables
    private var montoReembolso: Double = 0.0
    /**
     * Stored without any "NFC:" prefix and compared case-insensitively with the UID that was read
     * from the card.
     */
    private var tagUidEsperado: String = ""
    /**
     * nuevoSaldoEsperado, saldoAnteriorGuardado and tagUidGuardado hold the values of the last
     * write attempt. On a retry they let procesarReembolsoComun recognise a card that already
     * received the credit, and report success instead of adding the amount twice.
     */
    private var nuevoSaldoEsperado: Double = 0.0
    private var saldoAnteriorGuardado: Double = 0.0
    /**
     * Listener callbacks may arrive on a helper thread, so every view change goes through this
     * main-looper handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var tagUidGuardado: String = ""
    /**
     * The on-screen countdown. It is replaced on each iniciarTimeout and cleared by
     * cancelarTimeout.
     */
    private var nfcTimer: CountDownTimer? = null
    /**
     * Makes sure onResume starts the waiting cycle only once; later resumes only re-enable
     * foreground dispatch.
     */
    private var firstResume = true

    /**
     * A single counter shared by the read retries in nfcListener and the write retries in
     * procesarReembolsoComun. With MAX_RETRIES = 3 the check "retryCount < MAX_RETRIES" allows
     * retries at counts 0, 1 and 2, so four attempts in total before giving up. Each give-up path
     * and each successful write resets it to 0.
     */
    private var retryCount = 0

    // CRÍTICO: Flag para prevenir procesamiento duplicado de tags NFC
    private var isProcessing = false

    // Flag para bloquear navegación después de reembolso exitoso
    private var reembolsoExitoso = false

    /**
     * The EXTRA_ keys are read from the launching intent. The RESULT_ keys are written into the
     * result intent: balances and UID on success, the message on failure.
     */
    companion object {
        const val EXTRA_MONTO_REEMBOLSO = "MONTO_REEMBOLSO"
        const val EXTRA_TAG_UID_ESPERADO = "TAG_UID_ESPERADO"
        const val RESULT_SALDO_ANTERIOR = "SALDO_ANTERIOR"
        const val RESULT_SALDO_NUEVO = "SALDO_NUEVO"
        const val RESULT_TAG_UID = "TAG_UID"
        const val RESULT_ERROR_MESSAGE = "ERROR_MESSAGE"
        private const val TAG = "Cashless-Reembolsar"
        /**
         * Matches the 30 seconds passed to openReader. This local timer drives the visible
         * countdown and the retry screen.
         */
        private const val NFC_TIMEOUT_MS = 30000L
        private const val MAX_RETRIES = 3  // Reintentos de lectura/escritura
    }

    // Listener NFCHelper
    private val nfcListener = object : NFCHelper.NFCListener {

        // The card has been found, so the countdown is cancelled first; otherwise its onTick would
        // keep overwriting tvMensajeSecundario while the card is being read.
        override fun onTagDetected(uid: String) {
            Log.d(TAG, "TAG DETECTADO - UID: $uid")

            cancelarTimeout()

            mainHandler.post {
                tvTituloCard.text = getString(R.string.cashless_processing_payment)
                animationTapNFC.setAnimation(R.raw.card_swiping)
                animationTapNFC.loop(true)
                animationTapNFC.playAnimation()
                tvMensaje.text = getString(R.string.cashless_reading_card)
                tvMensajeSecundario.text = getString(R.string.cashless_do_not_move)
            }
        }

        // Every branch runs on the main thread through mainHandler. Success with data continues to
        // procesarReembolso. Success without data, Error and Timeout share the same retry policy,
        // and Cancelled finishes the activity.
        override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
            Log.d(TAG, "onReadComplete - Result: $result, intento: ${retryCount + 1}")

            mainHandler.post {
                when (result) {
                    is NFCHelper.NFCResult.Success -> {
                        if (tagData != null) {
                            procesarReembolso(tagData)
                        } else {
                            // tagData es null - reintentar lectura
                            if (retryCount < MAX_RETRIES) {
                                // After a 500 ms pause, iniciarEsperaNFC resets the UI, clears
                                // isProcessing, reopens the reader and restarts the countdown.
                                retryCount++
                                Log.w(TAG, "TagData null, reintentando lectura ($retryCount/$MAX_RETRIES)")
                                tvMensaje.text = "Reintentando lectura ($retryCount/$MAX_RETRIES)..."
                                mainHandler.postDelayed({
                                    iniciarEsperaNFC()
                                }, 500)
                            } else {
                                // Reset before giving up, so the counter never carries into
                                // another attempt.
                                retryCount = 0
                                finalizarConError("Lectura exitosa pero sin datos")
                            }
                        }
                    }

                    is NFCHelper.NFCResult.Error -> {
                        // Reintentar en caso de error
                        if (retryCount < MAX_RETRIES) {
                            retryCount++
                            Log.w(TAG, "Error de lectura, reintentando ($retryCount/$MAX_RETRIES): ${result.message}")
                            tvMensaje.text = "Reintentando lectura ($retryCount/$MAX_RETRIES)..."
                            mainHandler.postDelayed({
                                iniciarEsperaNFC()
                            }, 500)
                        } else {
                            retryCount = 0
                            finalizarConError(result.message)
                        }
                    }

                    is NFCHelper.NFCResult.Timeout -> {
                        if (retryCount < MAX_RETRIES) {
                            retryCount++
                            Log.w(TAG, "Timeout, reintentando ($retryCount/$MAX_RETRIES)")
                            tvMensaje.text = "Reintentando ($retryCount/$MAX_RETRIES)..."
                            mainHandler.postDelayed({
                                iniciarEsperaNFC()
                            }, 500)
                        } else {
                            retryCount = 0
                            finalizarConError("Timeout - No se pudo leer el tag")
                        }
                    }

                    is NFCHelper.NFCResult.Cancelled -> {
                        retryCount = 0
                        // The Newland reader is closed explicitly before finishing; the other
                        // helpers are released in onDestroy.
                        if (usingNewlandSDK) nfcHelper.closeReader()
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }

        // For Newland, the reader is closed on the callback thread before the UI post. The Success
        // branch does nothing, because procesarReembolsoComun already queued mostrarExito once
        // writeTag returned true.
        override fun onWriteComplete(result: NFCHelper.NFCResult) {
            Log.d(TAG, "onWriteComplete - Result: $result")

            // IMPORTANTE: Para Newland, cerrar lector inmediatamente después de escritura
            if (usingNewlandSDK) {
                nfcHelper.closeReader()
            }

            mainHandler.post {
                when (result) {
                    is NFCHelper.NFCResult.Success -> {
                        Log.d(TAG, "Escritura exitosa - Reembolso procesado")
                        // El éxito ya fue manejado en procesarReembolsoComun
                    }

                    is NFCHelper.NFCResult.Error -> {
                        finalizarConError(result.message)
                    }

                    is NFCHelper.NFCResult.Timeout -> {
                        finalizarConError("Timeout - No se pudo escribir en el tag")
                    }

                    is NFCHelper.NFCResult.Cancelled -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }

        // Whether an error is recoverable is decided by case-insensitive substrings of the message
        // text. A recoverable error keeps the activity open on the Reintentar/Cancelar screen; any
        // other message ends it with RESULT_CANCELED. If the helpers change their message wording,
        // this choice changes with it.
        override fun onError(error: String, exception: Exception?) {
            Log.e(TAG, "Error NFC: $error", exception)

            // Cerrar lector cuando hay error
            if (usingNewlandSDK) {
                nfcHelper.closeReader()
            }

            mainHandler.post {
                // Errores recuperables muestran opción de reintentar;
                // el resto cierra la activity con error
                val esErrorRecuperable = error.contains("hardware NFC", ignoreCase = true) ||
                        error.contains("error leyendo tag", ignoreCase = true) ||
                        error.contains("autenticación fallida", ignoreCase = true) ||
                        error.contains("timeout", ignoreCase = true) ||
                        error.contains("no se detectó tag", ignoreCase = true)

                if (esErrorRecuperable) {
                    // Error recuperable - mostrar opción de reintentar
                    Log.w(TAG, "Error recuperable - mostrando opción de reintentar")
                    mostrarError(error)
                } else {
                    // Error crítico - cerrar activity con error
                    Log.e(TAG, "Error crítico - cerrando activity")
                    finalizarConError(error)
                }
            }
        }

        // The helper's own timeout ends the activity with an error. When the local CountDownTimer
        // runs out, the retry screen is shown instead.
        override fun onTimeout() {
            Log.w(TAG, "Timeout esperando tag NFC")

            // Cerrar lector en timeout
            if (usingNewlandSDK) {
                nfcHelper.closeReader()
            }

            mainHandler.post {
                finalizarConError("Tiempo agotado - No se detectó tag NFC")
            }
        }

        // A user or helper cancellation returns RESULT_CANCELED without an ERROR_MESSAGE extra.
        override fun onCancelled() {
            Log.d(TAG, "Operación NFC cancelada")

            // Cerrar lector al cancelar
            if (usingNewlandSDK) {
                nfcHelper.closeReader()
            }

            mainHandler.post {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Order: protocol preference, intent extras, validation, views, NFC. Both validation failures
     * return before initViews, which is fine because finalizarConError touches no views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reembolsar_cashless)

        // Cargar protocolo NFC configurado
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The elvis operator covers a stored null, so a missing or null preference both fall back
        // to "m1".
        val protocolStr = prefs.getString("cashless_protocol", "m1") ?: "m1"
        nfcProtocol = if (protocolStr == "m1") {
            NFCHelper.NFCProtocol.M1_CLASSIC
        } else {
            NFCHelper.NFCProtocol.M0_ULTRALIGHT
        }
        Log.d(TAG, "Protocolo NFC configurado: $nfcProtocol")

        // Obtener datos del intent
        montoReembolso = intent.getDoubleExtra(EXTRA_MONTO_REEMBOLSO, 0.0)
        // A missing extra becomes an empty string, which the check below rejects.
        tagUidEsperado = intent.getStringExtra(EXTRA_TAG_UID_ESPERADO).orEmpty()
        // Limpiar prefijo NFC: del UID si existe (ej: "NFC:12345" -> "12345")
        if (tagUidEsperado.startsWith("NFC:")) {
            // Drops the four characters of "NFC:", so "NFC:04A1B2" becomes "04A1B2".
            tagUidEsperado = tagUidEsperado.substring(4)
        }

        Log.d(TAG, "Monto reembolso: $montoReembolso")
        Log.d(TAG, "UID esperado: $tagUidEsperado")

        // Validación de datos
        if (montoReembolso <= 0.0) {
            Log.e(TAG, "Monto de reembolso inválido: $montoReembolso")
            finalizarConError("Monto de reembolso inválido")
            return
        }

        if (tagUidEsperado.isEmpty()) {
            Log.e(TAG, "UID de tarjeta esperado no proporcionado")
            finalizarConError("No se puede identificar la tarjeta original")
            return
        }

        // If initNFC ends with an error, nfcInitialized stays false, and onResume never starts
        // waiting.
        initViews()
        initNFC()
    }

    /**
     * Binds the views, fills in the amount and UID, and wires the toolbar and error buttons. It
     * must run before any method that touches the lateinit views.
     */
    private fun initViews() {
        topAppBar = findViewById(R.id.topAppBar)
        tvTituloCard = findViewById(R.id.tvTituloCard)
        tvTotal = findViewById(R.id.tvTotal)
        tvUidEsperado = findViewById(R.id.tvUidEsperado)
        containerUidEsperado = findViewById(R.id.containerUidEsperado)
        animationTapNFC = findViewById(R.id.animationTapNFC)
        tvMensaje = findViewById(R.id.tvMensaje)
        tvMensajeSecundario = findViewById(R.id.tvMensajeSecundario)
        containerDetalles = findViewById(R.id.containerDetalles)
        containerBotonesError = findViewById(R.id.containerBotonesError)
        btnReintentarError = findViewById(R.id.btnReintentarError)
        btnCancelarError = findViewById(R.id.btnCancelarError)

        tvSaldoAnterior = findViewById(R.id.tvSaldoAnterior)
        tvMontoAcreditado = findViewById(R.id.tvMontoAcreditado)
        tvSaldoNuevo = findViewById(R.id.tvSaldoNuevo)

        // Mostrar monto y UID
        tvTotal.text = formatearMonto(montoReembolso)
        tvUidEsperado.text = "UID: $tagUidEsperado"

        // Botón cancelar - BLOQUEADO después de reembolso exitoso
        topAppBar.setNavigationOnClickListener {
            if (reembolsoExitoso) {
                Log.w(TAG, "Intento de cancelar reembolso ya procesado - BLOQUEADO")
                return@setNavigationOnClickListener
            }
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // Botones de error
        btnReintentarError.setOnClickListener {
            isProcessing = false  // Permitir nuevo tap de tarjeta
            iniciarEsperaNFC()
        }

        // Returns RESULT_CANCELED without ERROR_MESSAGE, so the caller sees it as a user cancel
        // rather than a failure.
        btnCancelarError.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // Colours the toolbar after binding, since topAppBar must already be assigned.
        aplicarTemaToolbar()
    }

    /**
     * Inicializa NFC usando NFCHelper (Clover, Newland o Android NFC).
     */
    private fun initNFC() {
        // Selection order: Clover first, then Newland only when its class can be loaded, otherwise
        // AndroidNFCHelper. A constructor failure on either SDK also falls back to
        // AndroidNFCHelper.
        Log.d(TAG, "═══════════════════════════════════════════════════════")
        Log.d(TAG, "INICIALIZANDO NFC HELPER PARA REEMBOLSO")
        Log.d(TAG, "═══════════════════════════════════════════════════════")

        // ========================================================================
        // SOPORTE MULTI-DISPOSITIVO NFC
        // ========================================================================
        // - Clover: CloverNFCHelper (Clover SDK)
        // - Newland: NewlandNFCHelper (Newland SDK)
        // - Android POS: AndroidNFCHelper (NFC API nativo)
        // ========================================================================

        // Verificar si NewlandNFCHelper está disponible en el classpath
        val newlandSdkAvailable = try {
            Class.forName("com.rallenix.posberry.nfc.NewlandNFCHelper")
            true
        } catch (e: Exception) {
            false
        }

        // The branches are checked in order, so a device for which Globales.esClover() is true
        // never reaches the Newland test.
        nfcHelper = when {
            // Clover
            Globales.esClover() -> {
                Log.d(TAG, "Usando Clover SDK para NFC")
                try {
                    val helper = CloverNFCHelper(this)
                    usingNewlandSDK = false
                    Log.d(TAG, "Clover SDK inicializado correctamente")
                    helper
                } catch (e: Exception) {
                    Log.e(TAG, "Error inicializando Clover SDK, fallback a Android NFC API", e)
                    usingNewlandSDK = false
                    AndroidNFCHelper(this)
                }
            }
            // Newland (solo si NewlandNFCHelper está disponible)
            newlandSdkAvailable && Globales.esNewland() -> {
                Log.d(TAG, "Usando Newland SDK para NFC")
                try {
                    val helperClass = Class.forName("com.rallenix.posberry.nfc.NewlandNFCHelper")
                    val constructor = helperClass.getConstructor(android.content.Context::class.java)
                    // The cast fails with ClassCastException if the class does not implement
                    // NFCHelper; the generic catch below handles it with the Android fallback.
                    val helper = constructor.newInstance(this) as NFCHelper
                    usingNewlandSDK = true
                    Log.d(TAG, "NewlandNFCHelper inicializado correctamente")
                    helper
                } catch (e: ClassNotFoundException) {
                    // No debería llegar aquí porque ya verificamos newlandSdkAvailable
                    Log.w(TAG, "NewlandNFCHelper no disponible, usando Android NFC API")
                    usingNewlandSDK = false
                    AndroidNFCHelper(this)
                } catch (e: Exception) {
                    Log.e(TAG, "Error inicializando NewlandNFCHelper, fallback a Android NFC API", e)
                    usingNewlandSDK = false
                    AndroidNFCHelper(this)
                }
            }
            // Android POS y fallback
            else -> {
                Log.d(TAG, "Usando Android NFC API nativo")
                usingNewlandSDK = false
                AndroidNFCHelper(this)
            }
        }

        // initialize runs before the support and enabled queries, since both are asked of the
        // helper.
        nfcHelper.initialize()

        // Verificar soporte NFC
        if (!nfcHelper.hasNFCSupport()) {
            finalizarConError("Este dispositivo no tiene NFC")
            return
        }

        if (!nfcHelper.isNFCEnabled()) {
            finalizarConError("Por favor habilita NFC en configuración")
            return
        }

        // Inicializar Android NFC API como fallback
        if (!usingNewlandSDK) {
            // Para Clover, no necesitamos el NFC Adapter
            if (nfcHelper !is CloverNFCHelper) {
                nfcAdapter = NfcAdapter.getDefaultAdapter(this)
                // FLAG_MUTABLE lets the system add the tag extras to this intent before delivering
                // it; the request code is 0.
                pendingIntent = PendingIntent.getActivity(
                    this, 0,
                    Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    PendingIntent.FLAG_MUTABLE
                )
            }
        }

        // sdkName is used only for the log line below.
        val sdkName = when {
            nfcHelper is CloverNFCHelper -> "Clover SDK"
            usingNewlandSDK -> "Newland SDK"
            else -> "Android NFC API"
        }
        Log.d(TAG, "NFC inicializado correctamente (SDK: $sdkName)")
        // Reached only when the helper is built and NFC is present and enabled.
        nfcInitialized = true
    }

    /**
     * Inicia la espera de tag NFC.
     * En modo automático, NFCHelper abre el lector y espera el tag.
     * En modo manual (Android NFC API), habilita foreground dispatch.
     */
    private fun iniciarEsperaNFC() {
        // Resetear UI a estado de espera
        tvTituloCard.text = getString(R.string.cashless_refund_amount)
        tvTotal.text = formatearMonto(montoReembolso)
        containerUidEsperado.visibility = View.VISIBLE
        tvUidEsperado.text = "UID: $tagUidEsperado"

        // Restaurar animación de tap
        val layoutParams = animationTapNFC.layoutParams
        // Restores the 180 dp size, because mostrarError shrinks the animation to 120 dp.
        layoutParams.width = dpToPx(180)
        layoutParams.height = dpToPx(180)
        animationTapNFC.layoutParams = layoutParams
        animationTapNFC.setAnimation(R.raw.tap_to_pay)
        animationTapNFC.loop(true)
        animationTapNFC.playAnimation()

        tvMensaje.text = getString(R.string.cashless_bring_same_card)
        tvMensajeSecundario.text = getString(R.string.cashless_balance_will_be_credited)
        tvMensajeSecundario.visibility = View.VISIBLE
        tvMensajeSecundario.setTypeface(null, android.graphics.Typeface.NORMAL)
        // AND with the inverted FAKE_BOLD flag undoes the OR applied in mostrarError. Typeface,
        // size and colour are reverted on the lines around it.
        tvMensajeSecundario.paintFlags =
            tvMensajeSecundario.paintFlags and android.graphics.Paint.FAKE_BOLD_TEXT_FLAG.inv()
        tvMensajeSecundario.textSize = 14f
        tvMensajeSecundario.setTextColor(ContextCompat.getColor(this, R.color.secondaryText))
        // Hides the success details and error buttons left over from an earlier attempt.
        containerDetalles.visibility = View.GONE
        containerBotonesError.visibility = View.GONE

        // Resetear flag para permitir nuevo tap de tarjeta
        isProcessing = false

        // Clover and Newland read through openReader, and their results come back through
        // nfcListener. AndroidNFCHelper instead receives tags through foreground dispatch and
        // onNewIntent.
        if (usingNewlandSDK || nfcHelper is CloverNFCHelper) {
            // =====================================================================
            // MODO AUTOMÁTICO: Usar NFCHelper (Clover o Newland)
            // =====================================================================
            val sdkName = when {
                nfcHelper is CloverNFCHelper -> "Clover"
                usingNewlandSDK -> "Newland"
                else -> "Unknown"
            }
            Log.d(TAG, "Abriendo lector $sdkName...")

            try {
                // Sin master key: se usa la clave de fábrica
                val masterKey: ByteArray? = null

                // masterKey is null, so openReader is called with no custom key.
                Log.d(TAG, "Usando FACTORY KEY para compatibilidad multi-dispositivo")

                // The helper reports detection, read results and failures to nfcListener; its
                // 30-second limit reaches onTimeout.
                nfcHelper.openReader(
                    protocol = nfcProtocol,
                    timeoutSeconds = 30,
                    listener = nfcListener,
                    customKey = masterKey
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error abriendo lector $sdkName", e)
                finalizarConError("Error al abrir lector NFC: ${e.message}")
            }

            // Starts the visible countdown for the automatic mode.
            iniciarTimeout()
        } else {
            // =====================================================================
            // MODO MANUAL: Android NFC API con foreground dispatch
            // =====================================================================
            nfcAdapter?.let { adapter ->
                val techLists = arrayOf(
                    arrayOf<String>(MifareClassic::class.java.name),
                    arrayOf<String>(MifareUltralight::class.java.name),
                    arrayOf<String>(NfcA::class.java.name)
                )
                // Each inner array is a separate tech list, so a tag matches if it offers any one
                // of MifareClassic, MifareUltralight or NfcA. The null intent filters leave
                // matching to the tech lists.
                adapter.enableForegroundDispatch(this, pendingIntent, null, techLists)
                Log.d(TAG, "NFC foreground dispatch rehabilitado")
            }

            // Starts the visible countdown for foreground-dispatch mode.
            iniciarTimeout()
        }
    }

    /**
     * The first resume after a successful initNFC starts waiting. Later resumes on the Android
     * path only re-enable the dispatch that onPause turned off; the countdown cancelled in onPause
     * is not restarted here.
     */
    override fun onResume() {
        super.onResume()

        // En primera entrada, iniciar automáticamente
        if (firstResume && nfcInitialized) {
            firstResume = false
            Log.d(TAG, "onResume: Iniciando espera NFC por primera vez")
            iniciarEsperaNFC()
        } else if (!usingNewlandSDK && nfcHelper !is CloverNFCHelper && !firstResume) {
            // Solo Android NFC API necesita foreground dispatch
            nfcAdapter?.let { adapter ->
                val techLists = arrayOf(
                    arrayOf<String>(MifareClassic::class.java.name),
                    arrayOf<String>(MifareUltralight::class.java.name),
                    arrayOf<String>(NfcA::class.java.name)
                )
                adapter.enableForegroundDispatch(this, pendingIntent, null, techLists)
                Log.d(TAG, "Foreground dispatch re-habilitado (onResume)")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Solo deshabilitar foreground dispatch si usamos Android NFC API
        if (!usingNewlandSDK) {
            // For Clover, nfcAdapter stays null, so this call does nothing there.
            nfcAdapter?.disableForegroundDispatch(this)
        }
        // Stops the countdown so it cannot fire while the activity is paused.
        cancelarTimeout()
    }

    /**
     * Receives the tags delivered by foreground dispatch through pendingIntent; only the three NFC
     * discovery actions are handled.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent?.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_NDEF_DISCOVERED
        ) {

            // The tag handle is needed both to read from the card and to write the new balance
            // back.
            val tag: Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)

            // CRÍTICO: Verificar flag para prevenir procesamiento duplicado
            if (tag != null && !isProcessing) {
                procesarReembolsoAndroid(tag)
            } else if (isProcessing) {
                Log.d(TAG, "Ya está procesando un tag, ignorando detección")
            }
        }
    }

    /**
     * Procesa el reembolso usando Android NFC API.
     * Usa processTag() + readTag() para leer y escribir desde el mismo Tag.
     */
    private fun procesarReembolsoAndroid(tag: Tag) {
        // Runs from onNewIntent on the main thread, so processTag, readTag, the counter query and
        // writeTag all run synchronously before it returns.
        Log.d(TAG, "============================================")
        Log.d(TAG, "Tag detectado - Procesando reembolso de ${formatearMonto(montoReembolso)}")

        // Marcar como procesando para evitar procesamiento duplicado
        isProcessing = true

        // The UI update is posted, so it appears only after this synchronous method returns.
        mainHandler.post {
            tvTituloCard.text = getString(R.string.cashless_processing_payment)
            animationTapNFC.setAnimation(R.raw.card_swiping)
            animationTapNFC.loop(true)
            animationTapNFC.playAnimation()
            tvMensaje.text = getString(R.string.cashless_reading_card)
            tvMensajeSecundario.text = getString(R.string.cashless_do_not_move)
        }

        // Cancelled so that the countdown cannot reach onFinish and switch to the error screen in
        // the middle of a read or write.
        cancelarTimeout()

        try {
            // Cargar el Tag en AndroidNFCHelper para leer y escribir
            val androidHelper = nfcHelper as? AndroidNFCHelper
            androidHelper?.processTag(tag, nfcProtocol)

            // Leer los datos
            val tagData = nfcHelper.readTag(nfcProtocol, null)

            // When the read returns null, the protocol check tells "card uses the other protocol"
            // apart from a generic read failure.
            if (tagData == null) {
                // Verificar si es problema de protocolo
                val errorMessage = androidHelper?.checkProtocolMismatch(tag, nfcProtocol)

                // A protocol-mismatch message replaces the generic "No se pudo leer el tag" error.
                if (errorMessage != null) {
                    Log.e(TAG, "❌ $errorMessage")
                    throw Exception(errorMessage)
                } else {
                    throw Exception("No se pudo leer el tag")
                }
            } else {
                // ✅ Leído correctamente - Procesar
                procesarReembolsoComun(tagData, null)
            }

        } catch (e: Exception) {
            // Every exception on this path, including a UID mismatch or an exhausted write retry,
            // ends on the retry screen. isProcessing stays true until Reintentar or another
            // iniciarEsperaNFC.
            Log.e(TAG, "Error procesando reembolso", e)
            mostrarError(e.message ?: "Error desconocido")
        }
    }

    /**
     * Procesa el reembolso cuando se detecta un tag NFC.
     * Lee los datos del tag, valida UID/seguridad, y escribe el nuevo saldo.
     */
    private fun procesarReembolso(tagData: NFCHelper.NFCTagData) {
        // Listener entry point, reached from onReadComplete on the main thread.
        Log.d(TAG, "═══════════════════════════════════════════════════════")
        Log.d(TAG, "PROCESANDO REEMBOLSO NFC WALLET (intento ${retryCount + 1}/$MAX_RETRIES)")
        Log.d(TAG, "UID detectado: ${tagData.uid}")
        Log.d(TAG, "UID esperado: $tagUidEsperado")
        Log.d(TAG, "═══════════════════════════════════════════════════════")

        // Exceptions thrown by procesarReembolsoComun are turned into the retry screen here, and
        // retryCount is reset so the next tap starts from zero.
        try {
            procesarReembolsoComun(tagData, null)
        } catch (e: Exception) {
            Log.e(TAG, "Error procesando reembolso NFC Wallet", e)
            retryCount = 0
            mainHandler.post {
                mostrarError(e.message ?: "Error desconocido")
            }
        }
    }

    /**
     * Lógica común de procesamiento - usada por NFCHelper y Android NFC API.
     * Valida UID, HMAC (v1 y v2), anti-clonación, y actualiza el saldo en el tag.
     */
    private fun procesarReembolsoComun(tagData: NFCHelper.NFCTagData, customKey: ByteArray?) {
        // Checks run in a fixed order: UID, initialised wallet, company, HMAC signature, movcaja
        // counter, already-written check, write. Thrown exceptions go to the caller's catch and
        // show the retry screen. A bad signature or an unsigned card with a balance ends the
        // activity, and a counter rollback shows the blocking dialog.
        val uid = tagData.uid

        // ========================================================================
        // VALIDACIÓN CRÍTICA: Verificar que el UID sea el mismo
        // ========================================================================
        if (!uid.equals(tagUidEsperado, ignoreCase = true)) {
            Log.e(TAG, "UID NO COINCIDE!")
            Log.e(TAG, "   Esperado: $tagUidEsperado")
            Log.e(TAG, "   Detectado: $uid")

            // The message includes both the expected and the detected UID.
            val mensajeError = getString(R.string.cashless_wrong_card, tagUidEsperado, uid)
            throw Exception(mensajeError)
        }

        Log.d(TAG, "UID VALIDADO CORRECTAMENTE")

        // Verificar que sea un NFC Wallet válido
        if (tagData.isVirgin || tagData.magicNumber == null) {
            throw Exception("Tag no inicializado - No es un NFC Wallet válido")
        }

        // ========================================================================
        // VALIDACIÓN DE EMPRESA: Verificar que la tarjeta pertenezca a esta empresa
        // ========================================================================
        val idEmpresaActual = LocalPOS.getLocalPOS().idEmpresa
        // Company ids longer than 16 characters are compared by their first 16. A 20-character id
        // keeps characters 0 to 15, and shorter ids are used whole.
        val idEmpresaTruncado = if (idEmpresaActual.length > 16) {
            idEmpresaActual.substring(0, 16)
        } else {
            idEmpresaActual
        }

        val idEmpresaTag = tagData.idEmpresa

        // A card with no company id passes this check, and its acceptance is then decided by the
        // signature step below.
        if (idEmpresaTag != null && idEmpresaTag != idEmpresaTruncado) {
            Log.e(TAG, "SEGURIDAD: Tarjeta pertenece a otra empresa")
            val mensajeError = getString(R.string.nfc_card_other_company_error)
            throw Exception(mensajeError)
        }

        // ========================================================================
        // VALIDACIÓN HMAC: Verificar integridad de la tarjeta
        // ========================================================================
        val tieneFirma = tagData.signature != null &&
                tagData.writeCounter != null &&
                tagData.idEmpresa != null

        // The signature is validated only when signature, write counter and company id are all
        // present; missing any one counts as unsigned.
        if (tieneFirma) {
            Log.d(TAG, "🔐 Validando firma HMAC de la tarjeta...")
            Log.d(TAG, "   UID: ${tagData.uid}")
            Log.d(TAG, "   WriteCounter: ${tagData.writeCounter}")
            Log.d(TAG, "   idEmpresa: ${tagData.idEmpresa}")

            // Obtener clave secreta de la empresa
            val idEmpresaLocal = tagData.idEmpresa!!
            // The key is looked up from the card's own company id, which already equals the
            // truncated local id when present, because of the check above.
            val ecommerceKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaLocal)

            // Verificar si es formato v2 (multi-saldo) o v1 (saldo único)
            val esFormatoV2 = tagData.balanceData != null

            // The presence of balanceData selects the multi-balance validation; otherwise the
            // single-balance saldo is signed.
            val firmaValida = if (esFormatoV2) {
                // FORMATO V2: Validar como multi-saldo
                Log.d(TAG, "   Usando validación multi-saldo (v2)")
                NfcSecurityManager.validateSignatureMultiBalance(
                    uid = tagData.uid,
                    balanceData = tagData.balanceData,
                    writeCounter = tagData.writeCounter!!,
                    idEmpresa = idEmpresaLocal,
                    storedSignature = tagData.signature!!,
                    empresaKey = ecommerceKey
                )
            } else {
                // FORMATO V1: Validar como saldo único (legacy)
                Log.d(TAG, "   Usando validación legacy (saldo único)")
                NfcSecurityManager.validateSignature(
                    uid = tagData.uid,
                    saldo = tagData.saldo,
                    writeCounter = tagData.writeCounter!!,
                    idEmpresa = idEmpresaLocal,
                    storedSignature = tagData.signature!!,
                    empresaKey = ecommerceKey
                )
            }

            // An invalid signature ends the activity with an error rather than offering a retry,
            // and nothing is written.
            if (!firmaValida) {
                Log.e(TAG, "❌ SEGURIDAD: Firma HMAC INVÁLIDA - RECHAZANDO")
                runOnUiThread {
                    val mensajeError = getString(R.string.nfc_invalid_signature_error)
                    finalizarConError(mensajeError)
                }
                return
            }

            Log.d(TAG, "✅ Firma HMAC válida - Tarjeta auténtica")
        } else {
            // Tarjeta sin firma
            if (tagData.saldo > 0) {
                Log.e(TAG, "❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC completa - RECHAZANDO")
                runOnUiThread {
                    finalizarConError("Tarjeta sin firma de seguridad.\nDebe ser reformateada.")
                }
                return
            } else if (tagData.signature == null) {
                Log.w(TAG, "⚠️ Tarjeta sin firma HMAC pero saldo=0 (recién formateada)")
            }
        }

        // ========================================================================
        // CONTROL ANTI-CLONACIÓN: Usando movcaja
        // ========================================================================
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // Anti-cloning is on unless the preference has been explicitly turned off.
        val antiCloneEnabled = prefs.getBoolean("cashless_anticlone_enabled", true)

        // runBlocking blocks the calling thread until the database query finishes; on the
        // foreground-dispatch path that thread is the main thread. Cards without a write counter
        // skip this check.
        if (antiCloneEnabled && tagData.writeCounter != null) {
            val validationResult = runBlocking {
                validarContadorConMovcaja(tagData.uid, idEmpresaActual, tagData.writeCounter!!)
            }

            // Only Rollback stops the refund. Valid, SameCounter, NewCard and Error all continue
            // to the credit.
            when (validationResult) {
                is CounterValidation.Rollback -> {
                    Log.e(TAG, "❌ TARJETA CLONADA DETECTADA")
                    Log.e(TAG, "   Último contador en movcaja: ${validationResult.lastCounter}")
                    Log.e(TAG, "   Contador en tarjeta: ${validationResult.newCounter}")

                    runOnUiThread {
                        // Dismissing the dialog finishes without calling setResult here, so the
                        // caller gets the default RESULT_CANCELED.
                        TarjetaBloqueadaDialog.mostrar(
                            context = this,
                            titulo = "Tarjeta Bloqueada",
                            mensaje = "Esta tarjeta no puede utilizarse.",
                            instrucciones = "Contacte al administrador.",
                            onDismiss = {
                                finish()
                            }
                        )
                    }
                    return
                }

                is CounterValidation.Error -> {
                    Log.w(TAG, "⚠️ Error en validación de contador: ${validationResult.message}")
                    // Continuar pero advertir
                }

                else -> {
                    Log.d(TAG, "✅ Validación anti-clonación: OK")
                }
            }
        } else if (!antiCloneEnabled) {
            Log.w(TAG, "⚠️ Control anti-clonación DESACTIVADO por configuración")
        }

        // ========================================================================
        // ACREDITAR SALDO DE REEMBOLSO
        // ========================================================================
        val saldoActualCents = tagData.saldo
        // The card stores cents: 1250 becomes 12.50.
        val saldoActual = saldoActualCents / 100.0

        Log.d(TAG, "Saldo actual: ${formatearMonto(saldoActual)} - Monto a acreditar: ${formatearMonto(montoReembolso)}")

        // VERIFICACIÓN ANTI-DUPLICADO
        val yaSeEscribio = nuevoSaldoEsperado > 0.0 &&
                tagUidGuardado == tagData.uid &&
                Math.abs(saldoActual - nuevoSaldoEsperado) < 0.01

        // Catches a retry after a write that reached the card but was reported as failed. With a
        // card at 12.50 and a 5.00 refund, the saved expected balance is 17.50; if the reread
        // shows 17.50 for the same UID, success is shown without writing again. On the first
        // attempt nuevoSaldoEsperado is 0.0, so this never matches.
        if (yaSeEscribio) {
            Log.d(TAG, "VERIFICACIÓN: El reembolso YA se realizó correctamente")
            mainHandler.post {
                mostrarExito(saldoAnteriorGuardado, saldoActual, tagData.uid)
            }
            return
        }

        // Sumar el monto del reembolso
        val montoRefundCents = Math.round(montoReembolso * 100).toInt()
        // Works in whole cents: a 5.00 refund becomes 500, and 1250 + 500 = 1750, which is 17.50.
        val nuevoSaldoCents = saldoActualCents + montoRefundCents
        val nuevoSaldo = nuevoSaldoCents / 100.0

        // Guardar valores para verificación posterior
        saldoAnteriorGuardado = saldoActual
        // The three values are saved before the write, so a later retry can detect a write that
        // landed.
        nuevoSaldoEsperado = nuevoSaldo
        tagUidGuardado = tagData.uid

        Log.d(TAG, "Acreditando ${formatearMonto(montoReembolso)}, nuevo saldo esperado: ${formatearMonto(nuevoSaldo)}")

        // Shows a retry label only when an earlier attempt failed.
        mainHandler.post {
            val mensaje = if (retryCount > 0) {
                "Reintentando escritura ($retryCount/$MAX_RETRIES)..."
            } else {
                getString(R.string.cashless_reading_card)
            }
            tvMensaje.text = mensaje
        }

        // ========================================================================
        // ESCRIBIR NUEVO SALDO EMPAQUETADO
        // ========================================================================
        Log.d(TAG, "Escribiendo nuevo saldo...")

        // Writes with the protocol the tag itself reported, not the nfcProtocol preference. Both
        // callers pass a null customKey. The call returns success as a Boolean on this thread.
        val success = nfcHelper.writeTag(tagData.protocol, nuevoSaldoCents, customKey, false)

        if (!success) {
            Log.e(TAG, "Escritura falló (intento ${retryCount + 1})")

            // Write failures use the same counter as read failures. The retry restarts the whole
            // wait, so the next read passes through the already-written check above.
            if (retryCount < MAX_RETRIES) {
                retryCount++
                Log.w(TAG, "Reintentando de forma SEGURA... ($retryCount/$MAX_RETRIES)")

                mainHandler.post {
                    tvMensaje.text = "Verificando... ($retryCount/$MAX_RETRIES)"
                    tvMensajeSecundario.text = "Mantenga el tag cerca"
                }

                mainHandler.postDelayed({
                    iniciarEsperaNFC()
                }, 500)
                return
            } else {
                // Once the retries are used up, the caller's catch shows the retry screen.
                throw Exception("No se pudo escribir el nuevo saldo en el tag NFC")
            }
        }

        Log.d(TAG, "Escritura exitosa - Saldo acreditado correctamente")
        // Reset after a successful write, so a later attempt in this activity starts counting from
        // zero.
        retryCount = 0

        // mostrarExito posts its own block as well, so the success screen appears two main-loop
        // turns later.
        mainHandler.post {
            mostrarExito(saldoActual, nuevoSaldo, tagData.uid)
        }
    }

    /**
     * Muestra pantalla de éxito con detalles del reembolso.
     */
    private fun mostrarExito(saldoAnterior: Double, saldoNuevo: Double, uid: String) {
        // Sets reembolsoExitoso first, so back and toolbar navigation are ignored. After 3000 ms
        // it returns RESULT_OK with both balances and the UID.
        mainHandler.post {
            // Bloquear navegación
            reembolsoExitoso = true
            Log.d(TAG, "reembolsoExitoso = true - Navegación bloqueada")

            // Ocultar flecha de retroceso
            topAppBar.navigationIcon = null

            containerUidEsperado.visibility = View.GONE
            tvTituloCard.text = getString(R.string.cashless_refund_successful)
            tvTotal.text = formatearMonto(montoReembolso)

            animationTapNFC.setAnimation(R.raw.check_okey_done)
            animationTapNFC.loop(false)
            animationTapNFC.playAnimation()

            tvMensaje.text = getString(R.string.cashless_refund_completed)
            tvMensajeSecundario.visibility = View.GONE

            containerDetalles.visibility = View.VISIBLE
            tvSaldoAnterior.text = formatearMonto(saldoAnterior)
            tvMontoAcreditado.text = "+ ${formatearMonto(montoReembolso)}"
            tvSaldoNuevo.text = formatearMonto(saldoNuevo)

            containerBotonesError.visibility = View.GONE

            Log.d(TAG, "═══════════════════════════════════════════════")
            Log.d(TAG, "REEMBOLSO EXITOSO")
            Log.d(TAG, "UID: $uid")
            Log.d(TAG, "Saldo anterior: ${formatearMonto(saldoAnterior)}")
            Log.d(TAG, "Monto acreditado: ${formatearMonto(montoReembolso)}")
            Log.d(TAG, "Nuevo saldo: ${formatearMonto(saldoNuevo)}")
            Log.d(TAG, "═══════════════════════════════════════════════")

            // Para Android NFC API, detener foreground dispatch
            nfcAdapter?.disableForegroundDispatch(this)

            // Toast
            Toast.makeText(
                this,
                "Nuevo saldo en tarjeta: ${formatearMonto(saldoNuevo)}",
                Toast.LENGTH_LONG
            ).show()

            // Retornar después de 3 segundos
            mainHandler.postDelayed({
                // Both balances are Doubles in currency units, for example 12.5 and 17.5, not
                // cents.
                val resultIntent = Intent().apply {
                    putExtra(RESULT_SALDO_ANTERIOR, saldoAnterior)
                    putExtra(RESULT_SALDO_NUEVO, saldoNuevo)
                    putExtra(RESULT_TAG_UID, uid)
                }
                // The only place that sets RESULT_OK.
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }, 3000)
        }
    }

    /**
     * Muestra pantalla de error con opciones Reintentar/Cancelar.
     */
    private fun mostrarError(mensaje: String) {
        // Leaves the activity open; only Reintentar, Cancelar or back leave this screen.
        mainHandler.post {
            tvTituloCard.text = getString(R.string.cashless_refund_error)
            tvTotal.text = formatearMonto(montoReembolso)

            // Animación de error
            val layoutParams = animationTapNFC.layoutParams
            // Shrinks the animation to 120 dp; iniciarEsperaNFC restores it to 180 dp.
            layoutParams.width = dpToPx(120)
            layoutParams.height = dpToPx(120)
            animationTapNFC.layoutParams = layoutParams
            animationTapNFC.setAnimation(R.raw.error)
            animationTapNFC.loop(true)
            animationTapNFC.playAnimation()

            tvMensaje.text = getString(R.string.cashless_could_not_complete)
            tvMensajeSecundario.text = mensaje
            tvMensajeSecundario.visibility = View.VISIBLE
            tvMensajeSecundario.setTypeface(null, android.graphics.Typeface.BOLD)
            tvMensajeSecundario.paintFlags =
                tvMensajeSecundario.paintFlags or android.graphics.Paint.FAKE_BOLD_TEXT_FLAG
            tvMensajeSecundario.textSize = 16f
            tvMensajeSecundario.setTextColor(
                ContextCompat.getColor(
                    this,
                    android.R.color.holo_red_dark
                )
            )

            // Hides the balance details in case a success screen had been shown.
            containerDetalles.visibility = View.GONE

            // Mostrar botones Reintentar/Cancelar
            containerBotonesError.visibility = View.VISIBLE

            // Deshabilitar foreground dispatch después de error
            nfcAdapter?.disableForegroundDispatch(this)
            // Dispatch stays off until Reintentar calls iniciarEsperaNFC or a later onResume
            // re-enables it.
            Log.d(TAG, "NFC foreground dispatch deshabilitado (mostrarError)")

            Log.e(TAG, "Error: $mensaje")
        }
    }

    /**
     * Finishes at once, without changing the UI. The ERROR_MESSAGE extra is what lets the caller
     * tell a failure from a plain cancel, since both use RESULT_CANCELED.
     */
    fun finalizarConError(mensaje: String) {
        val resultIntent = Intent().apply {
            putExtra(RESULT_ERROR_MESSAGE, mensaje)
        }
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
    }

    /**
     * Inicia el timeout para detección NFC.
     */
    private fun iniciarTimeout() {
        // Cancelling first keeps at most one countdown running.
        cancelarTimeout()

        nfcTimer = object : CountDownTimer(NFC_TIMEOUT_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 29,500 ms left shows "29s".
                val segundos = (millisUntilFinished / 1000).toInt()
                tvMensajeSecundario.text = "Esperando... (${segundos}s)"
            }

            override fun onFinish() {
                // When the local countdown runs out, the retry screen appears instead of finishing
                // the activity.
                mostrarError("Timeout - No se detectó tarjeta NFC")
            }
        }.start()
    }

    private fun cancelarTimeout() {
        // Clearing the field lets later calls skip the cancel.
        if (nfcTimer != null) {
            nfcTimer?.cancel()
            nfcTimer = null
        }
    }

    private fun aplicarTemaToolbar() {
        // The text and icon colour is chosen to contrast with the configured primary colour.
        val primaryColor = Globales.getPrimaryColor(this)
        val textColor = Globales.getContrastTextColor(primaryColor)
        topAppBar.setBackgroundColor(primaryColor)
        topAppBar.setTitleTextColor(textColor)
        topAppBar.setNavigationIconTint(textColor)
    }

    private fun formatearMonto(monto: Double): String {
        // Uses the default locale: 1234.5 shows as "$1,234.50" where the comma groups and the dot
        // marks decimals.
        return String.format("$%,.2f", monto)
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Truncates: 180 dp at density 2.625 is 472.5, which becomes 472 px.
        return (dp * density).toInt()
    }

    /**
     * Ignores back once the refund is written, so the caller receives the RESULT_OK from
     * mostrarExito.
     */
    override fun onBackPressed() {
        // BLOQUEADO después de reembolso exitoso
        if (reembolsoExitoso) {
            Log.w(TAG, "Intento de cancelar reembolso ya procesado (back) - BLOQUEADO")
            return
        }
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * Stops the timer and releases the helper. The isInitialized check covers an onCreate that
     * returned before initNFC assigned nfcHelper.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelarTimeout()

        // Liberar recursos (nfcHelper no se inicializa si onCreate terminó antes con error)
        if (::nfcHelper.isInitialized) {
            nfcHelper.release()
        }
    }

    // ========================================================================
    // SISTEMA ANTI-CLONACIÓN BASADO EN MOVCAJA
    // ========================================================================

    /**
     * Resultado de la validación de contador contra movcaja.
     */
    sealed class CounterValidation {
        /**
         * Valid means the card counter is above the last stored one, Rollback below it,
         * SameCounter equal to it. NewCard means movcaja has no record, and Error means the lookup
         * failed or threw.
         */
        data class Valid(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        data class Rollback(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        data class SameCounter(val counter: Int) : CounterValidation()
        object NewCard : CounterValidation()
        data class Error(val message: String) : CounterValidation()
    }

    /**
     * Valida el WRITE_COUNTER del tag contra la última operación en movcaja.
     * Usado en reembolsos.
     */
    private suspend fun validarContadorConMovcaja(
        uid: String,
        idempresa: String,
        newCounter: Int
    ): CounterValidation {
        // Every failure, including a missing database, becomes CounterValidation.Error, which the
        // caller treats as non-blocking.
        return try {
            val db = POSBerryRoomDatabase.getDatabase(this)
                ?: return CounterValidation.Error("Base de datos no disponible")

            // Buscar último contador usado para este UID
            val nfcReference = "NFC:$uid%"
            // The reference is built as "NFC:" plus the UID plus a trailing "%". It is passed with
            // the full company id, not the 16-character truncation.
            val lastCounter = db.movcajaDao().obtenerUltimoWriteCounter(nfcReference, idempresa)

            // With a stored last counter of 7, a card counter of 8 is Valid, 7 is SameCounter and
            // 6 is Rollback.
            when {
                lastCounter == null -> {
                    Log.d(TAG, "📝 Anti-clonación: Tarjeta nueva (sin historial en movcaja)")
                    CounterValidation.NewCard
                }

                newCounter > lastCounter -> {
                    Log.d(TAG, "✅ Anti-clonación: Contador válido $lastCounter → $newCounter")
                    CounterValidation.Valid(lastCounter, newCounter)
                }

                newCounter == lastCounter -> {
                    Log.d(TAG, "⚠️ Anti-clonación: Mismo contador $newCounter")
                    CounterValidation.SameCounter(newCounter)
                }

                else -> {
                    Log.e(TAG, "❌ Anti-clonación: CONTADOR RETROCEDIÓ $lastCounter → $newCounter")
                    CounterValidation.Rollback(lastCounter, newCounter)
                }
            }
        } catch (e: Exception) {
            // A null exception message is replaced by "Error desconocido".
            Log.e(TAG, "❌ Error validando contador: ${e.message}", e)
            CounterValidation.Error(e.message ?: "Error desconocido")
        }
    }
}
