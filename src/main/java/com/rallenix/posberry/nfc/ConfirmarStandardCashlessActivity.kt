/*
 * Runs a cashless charge against an NFC card. It takes an amount, waits for a card, checks the
 * card's company, HMAC signature and write counter, splits the charge between normal and courtesy
 * balance, and writes the new card state in one atomic write. Tags arrive by two routes: Android
 * foreground dispatch delivers them to onNewIntent and procesarPago, while CloverNFCHelper or
 * NewlandNFCHelper readers call back through newlandNFCListener into procesarPagoNewland. Each
 * planned write is kept as an AtomicWriteData and persisted to SharedPreferences, so an
 * interrupted write can be matched and completed on a later tap, even by a new instance within ten
 * minutes. After a lost or unverified write, enModoRecuperacion sends later dispatched tags to
 * procesarRecuperacion, and a success sets pagoExitoso and returns the balances, UID and write
 * counter after three seconds.
 */
package com.rallenix.posberry.nfc

import android.app.PendingIntent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.NfcA
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.rallenix.posberry.Globales
import android.nfc.Tag
import com.rallenix.posberry.LocalPOS
import kotlinx.coroutines.runBlocking
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.Toast
import android.app.AlertDialog

/**
 * Keeps all payment, retry and recovery state in plain fields of the activity instance. UI changes
 * are posted through mainHandler, so a caller does not need to be on the main thread to update the
 * screen. The result goes back to the caller only through setResult before finish, as RESULT_OK
 * with balance extras or RESULT_CANCELED with an optional error message.
 */
class ConfirmarStandardCashlessActivity : BaseActivity() {

    // Views
    private lateinit var topAppBar: MaterialToolbar
    /**
     * Heading of the card. It shows the amount-to-charge text while waiting, the processing text
     * while reading, the success text or the error text, and the recovery warning while a write is
     * being completed.
     */
    private lateinit var tvTituloCard: TextView
    /**
     * A single Lottie view is reused for every stage: the tap prompt, the swiping animation while
     * reading, a one-shot check on success and a looping error. Only iniciarEsperaNFC (180dp) and
     * mostrarError (120dp) set its size. The success and swiping stages keep whatever size was set
     * last.
     */
    private lateinit var animationTapNFC: LottieAnimationView
    private lateinit var tvMensaje: TextView
    private lateinit var tvMensajeSecundario: TextView
    private lateinit var tvTotal: TextView
    /**
     * Shows the prior balance, the charged amount and the new balance. mostrarExito makes it
     * visible, and iniciarEsperaNFC and mostrarError hide it again.
     */
    private lateinit var containerDetalles: LinearLayout
    private lateinit var tvSaldoAnterior: TextView
    private lateinit var tvMontoCobrado: TextView
    private lateinit var tvSaldoNuevo: TextView
    /**
     * Holds the retry and cancel buttons. It is visible only on the error screen. Because
     * mostrarError also turns off foreground dispatch, the retry button is how a failed attempt
     * goes back to waiting for a card.
     */
    private lateinit var containerBotonesError: LinearLayout
    private lateinit var btnReintentarError: MaterialButton
    private lateinit var btnCancelarError: MaterialButton

    // NFC data
    private lateinit var nfcHelper: NFCHelper
    /**
     * Set only in initNFC, on the plain Android helper path. It stays null with CloverNFCHelper
     * and with the Newland reader, so every nfcAdapter?. call is skipped there.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Mutable PendingIntent that brings tag intents back to this same activity instance. It is
     * given to enableForegroundDispatch every time waiting is re-armed.
     */
    private var pendingIntent: PendingIntent? = null
    /**
     * Holds the card's multi-balance as read, then is replaced by the post-charge balance from
     * calcularConsumoMultiSaldo. It is read only inside the two payment paths, not during
     * recovery.
     */
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null
    /**
     * The default is always overwritten in onCreate from the cashless_protocol preference. It is
     * then passed unchanged to every read, raw read and openReader call.
     */
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT
    /**
     * Becomes true only when initNFC runs to its end. onResume starts the first wait only once
     * this is true, so a device without NFC, or with NFC turned off, never opens a reader before
     * finishing.
     */
    private var nfcInitialized = false
    /**
     * True only when NewlandNFCHelper was created through reflection. It decides whether callbacks
     * call closeReader, whether foreground dispatch is used, and how the SDK name is logged.
     */
    private var usingNewlandSDK = false
    private var nfcTimer: CountDownTimer? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One counter shared by the listener's automatic read retries, the write retries in
     * procesarPagoNewland and the recovery attempt number shown on screen. Success, a final
     * failure, a cancel and the end of recovery set it back to 0.
     */
    private var retryCount = 0
    /**
     * onNewIntent drops tags while this is true, so a second tap cannot start a second charge in
     * the middle of one. procesarPago and procesarRecuperacion set it. iniciarEsperaNFC, the retry
     * button, entrarModoRecuperacion and the end of recovery clear it.
     */
    private var isProcessing = false
    /**
     * Makes sure the first wait is started exactly once, on the first onResume after a successful
     * initNFC. Later resumes only re-enable foreground dispatch.
     */
    private var firstResume = true

    // Payment data
    private var montoTotal = 0.0
    /**
     * Becomes true inside mostrarExito. From then on the toolbar navigation click and
     * onBackPressed are ignored, so a charge already written to the card cannot be returned as
     * cancelled.
     */
    private var pagoExitoso = false
    /**
     * Expected new balance in currency units, used only by procesarPagoNewland. The value 0.0
     * means no charge has been computed yet, and it also turns off the "already charged" check. So
     * a charge that leaves the card at exactly zero is never treated as already done.
     */
    private var nuevoSaldoEsperado = 0.0
    /**
     * Prior balance in currency units, saved by procesarPagoNewland. mostrarExitoCobroYaRealizado
     * shows it when a re-read shows that the charge was already applied.
     */
    private var saldoAnteriorGuardado = 0.0
    /**
     * Balance in cents before the charge, saved by procesarPago. The recovery methods use it as
     * the "original" state and as the prior balance they show on success.
     */
    private var saldoOriginalCentavos = 0
    /**
     * Balance in cents expected after the charge. procesarRecuperacion and
     * reintentarEscrituraCompleta compare raw card state against it, and they report it as the new
     * balance.
     */
    private var saldoEsperadoCentavos = 0
    /**
     * UID of the card being charged, saved by both payment paths. procesarRecuperacion rejects any
     * raw read whose UID differs. procesarPagoNewland uses it, together with nuevoSaldoEsperado,
     * to spot a charge that was already applied.
     */
    private var tagUidGuardado = ""
    /**
     * Write counter of the last successful write. It is returned in the WRITE_COUNTER extra so the
     * caller can store it for the anti-cloning check done by validarContadorConMovcaja.
     */
    private var writeCounterGuardado = 0

    // Escritura atómica / recuperación
    private var atomicWriteData: NFCHelper.AtomicWriteData? = null
    /**
     * Consulted only in onNewIntent. When true, dispatched tags go to procesarRecuperacion instead
     * of procesarPago. entrarModoRecuperacion sets it, and both finalizarRecuperacionExitosa
     * methods clear it.
     */
    private var enModoRecuperacion = false

    companion object {
        /**
         * Used by the listener and onCreate logs. Most other logs use the literal
         * "Cashless-Confirmar", which has the same value, so one logcat filter catches both.
         */
        private const val TAG = "Cashless-Confirmar"

        /**
         * The caller passes the amount as a Double in currency units. onCreate ends the activity
         * with an error result when it is missing or not above zero.
         */
        const val EXTRA_MONTO_TOTAL = "MONTO_TOTAL"

        /**
         * These result keys have the same strings as the literal extras written by
         * finalizarConError and mostrarExito, so a caller can read the results through these
         * constants.
         */
        const val RESULT_ERROR_MESSAGE = "ERROR_MESSAGE"
        const val RESULT_SALDO_ANTERIOR = "SALDO_ANTERIOR"
        const val RESULT_SALDO_NUEVO = "SALDO_NUEVO"
        const val RESULT_TAG_UID = "TAG_UID"
        const val RESULT_WRITE_COUNTER = "WRITE_COUNTER"

        /**
         * Used by newlandNFCListener. Because the check is retryCount < 3 before the increment,
         * the reader is re-armed after the first, second and third failures, and the fourth
         * failure shows the error screen.
         */
        private const val MAX_RETRIES = 3
        /**
         * Length of the on-screen countdown started by iniciarTimeout. It ticks every 1000 ms and
         * shows the error screen when it runs out.
         */
        private const val NFC_TIMEOUT_MS = 30000L
        /**
         * 600000 ms is ten minutes, the same age limit that loadPersistedAtomicWriteData writes
         * inline as 10 * 60 * 1000L when it discards a stored pending write.
         */
        private const val ATOMIC_WRITE_EXPIRY_MS = 600000L

        /**
         * This file name and the KEY_ constants below have the same strings as the literals used
         * by persistAtomicWriteData, loadPersistedAtomicWriteData and
         * clearPersistedAtomicWriteData.
         */
        private const val PREFS_ATOMIC_WRITE = "nfc_atomic_write_data"
        private const val KEY_UID = "uid"
        private const val KEY_NUEVO_SALDO = "nuevoSaldoCentavos"
        private const val KEY_WRITE_COUNTER = "writeCounter"
        private const val KEY_CHECKSUM = "checksum"
        private const val KEY_SIGNATURE = "signature"
        private const val KEY_TIMESTAMP = "timestamp"
        private const val KEY_PROTOCOL = "protocol"
        private const val KEY_ID_EMPRESA = "idEmpresa"
        private const val KEY_CUSTOM_KEY = "customKey"
        private const val KEY_CAMBIAR_CLAVE = "cambiarClave"
        private const val KEY_FORMAT_VERSION = "formatVersion"
        /**
         * Retry limit for the write, verify and lost-tag retries in procesarPagoNewland. Its value
         * equals MAX_RETRIES, so both paths allow three automatic retries.
         */
        private const val MAX_RETRY_COUNT = 3
    }

    /**
     * Receives every callback from the reader opened in iniciarEsperaNFC. Each callback posts its
     * screen work to mainHandler. The terminal callbacks (write complete, error, timeout, cancel)
     * close the reader first when usingNewlandSDK is true.
     */
    private val newlandNFCListener = object : NFCHelper.NFCListener {
        override fun onTagDetected(uid: String) {
            Log.d(TAG, "✓ TAG DETECTADO (Newland) - UID: $uid")
            // The countdown is cancelled as soon as a tag is seen, so the 30-second timer cannot
            // replace the processing screen with a timeout error while the card is being read.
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

        // Chooses between charging, re-arming the reader or showing an error. Read failures,
        // timeouts and successes without data all share retryCount. For example, two errors
        // followed by one timeout use up three re-arms, and the next failure of any kind shows the
        // error.
        override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
            Log.d(TAG, "onReadComplete (Clover/Newland) - Result: $result, intento: ${retryCount + 1}")

            mainHandler.post {
                val esExitoso = result is NFCHelper.NFCResult.Success
                when {
                    esExitoso -> {
                        val data = tagData
                        if (data != null) {
                            // procesarPagoNewland runs here on the main thread, because this
                            // branch is inside mainHandler.post. It reads, checks and writes the
                            // card synchronously.
                            procesarPagoNewland(data)
                        } else {
                            // Tag detectado pero sin datos
                            if (retryCount < MAX_RETRIES) {
                                // The counter is raised before the re-arm. A later successful
                                // write sets it back to 0, and the payment path also reads it to
                                // label its own write attempts.
                                retryCount++
                                Log.w(TAG, "→ TagData null, reintentando lectura ($retryCount/$MAX_RETRIES)")
                                tvMensaje.text = "🔄 Reintentando lectura ($retryCount/$MAX_RETRIES)..."
                                // Re-arm reader directamente sin cerrar SDK
                                mainHandler.postDelayed({ iniciarEsperaNFC() }, 500)
                            } else {
                                // Agotados reintentos
                                retryCount = 0
                                // Resetting to 0 first means that tapping the retry button starts
                                // again with a full set of automatic re-arms.
                                mostrarError("Lectura exitosa pero sin datos.\nReintente acercando la tarjeta.")
                            }
                        }
                    }
                    // The helper's error text is shown only after the automatic re-arms are used
                    // up. Until then only a retry count is shown.
                    result is NFCHelper.NFCResult.Error -> {
                        // Errores de lectura → reintentar automáticamente
                        if (retryCount < MAX_RETRIES) {
                            retryCount++
                            Log.w(TAG, "→ Error de lectura, reintentando ($retryCount/$MAX_RETRIES): ${result.message}")
                            tvMensaje.text = "🔄 Reintentando lectura ($retryCount/$MAX_RETRIES)..."
                            mainHandler.postDelayed({ iniciarEsperaNFC() }, 500)
                        } else {
                            retryCount = 0
                            mostrarError(result.message)
                        }
                    }
                    // A reader timeout gets the same automatic re-arms as a read error. It differs
                    // only in the message shown on the last failure.
                    result is NFCHelper.NFCResult.Timeout -> {
                        if (retryCount < MAX_RETRIES) {
                            retryCount++
                            Log.w(TAG, "→ Timeout, reintentando ($retryCount/$MAX_RETRIES)")
                            tvMensaje.text = "🔄 Reintentando ($retryCount/$MAX_RETRIES)..."
                            // Re-arm reader directamente sin cerrar SDK
                            mainHandler.postDelayed({ iniciarEsperaNFC() }, 500)
                        } else {
                            retryCount = 0
                            mostrarError("Timeout - No se pudo leer el tag.\nReintente acercando la tarjeta.")
                        }
                    }
                    // A cancel from the reader ends the activity as RESULT_CANCELED with no error
                    // extra. retryCount is cleared first, and the reader is closed only on the
                    // Newland path.
                    result is NFCHelper.NFCResult.Cancelled -> {
                        retryCount = 0
                        if (usingNewlandSDK) {
                            nfcHelper.closeReader()
                        }
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }

        // procesarPagoNewland handles the atomic write result itself, so a Success here only logs.
        // Error and Timeout show the error screen, and Cancelled ends the activity. The reader is
        // closed before the screen changes.
        override fun onWriteComplete(result: NFCHelper.NFCResult) {
            Log.d(TAG, "onWriteComplete (Newland) - Result: $result")

            // Cerrar el lector
            if (usingNewlandSDK) {
                nfcHelper.closeReader()
            }

            mainHandler.post {
                when (result) {
                    is NFCHelper.NFCResult.Success -> {
                        Log.d(TAG, "✓ Escritura exitosa (Newland) - Pago procesado")
                    }
                    is NFCHelper.NFCResult.Error -> {
                        mostrarError(result.message)
                    }
                    is NFCHelper.NFCResult.Timeout -> {
                        mostrarError("Timeout - No se pudo escribir en el tag.\nReintente sin mover la tarjeta.")
                    }
                    is NFCHelper.NFCResult.Cancelled -> {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }

        // Any helper error closes the reader and goes straight to the error screen, with no
        // automatic retry. Recovery from there is through the retry button.
        override fun onError(error: String, exception: Exception?) {
            Log.e(TAG, "Error NFC (Newland): $error", exception)

            // Cerrar el lector
            if (usingNewlandSDK) {
                nfcHelper.closeReader()
            }

            mainHandler.post {
                Log.w(TAG, "Mostrando error con opción de reintentar: $error")
                mostrarError(error)
            }
        }

        // Unlike a Timeout result passed to onReadComplete, this callback shows the error at once
        // and does not use retryCount.
        override fun onTimeout() {
            Log.w(TAG, "Timeout esperando tag NFC (Newland)")

            // Cerrar el lector
            if (usingNewlandSDK) {
                nfcHelper.closeReader()
            }

            // Mostrar opción de reintentar
            mainHandler.post {
                mostrarError("Tiempo agotado - No se detectó tag NFC.\nReintente acercando la tarjeta.")
            }
        }

        // Ends the activity as cancelled, closing the Newland reader first. A cancel from the
        // reader is not confirmed through the cancel dialog.
        override fun onCancelled() {
            Log.d(TAG, "Operación NFC cancelada (Newland)")

            // Cerrar el lector
            if (usingNewlandSDK) {
                nfcHelper.closeReader()
            }

            mainHandler.post {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }
    
    // Resultado de validación de contador
    sealed class CounterValidation {
        /**
         * No movcaja row matched this UID and company. Both payment paths accept the card.
         */
        object NewCard : CounterValidation()
        /**
         * The card's counter is higher than the last one stored. The card is accepted.
         */
        data class Valid(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        /**
         * The card's counter is lower than the last one stored. This is the only variant that
         * blocks the card, through TarjetaBloqueadaDialog.
         */
        data class Rollback(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        /**
         * The counter equals the stored one. Both payment paths treat it like Valid and go on with
         * the charge.
         */
        data class SameCounter(val counter: Int) : CounterValidation()
        /**
         * Database lookup failed. Callers only log a warning and go on, so a failing database
         * never blocks a charge.
         */
        data class Error(val message: String) : CounterValidation()
    }
    
    // ═══════════════════════════════════════════════════════════════════
    // Data class para consumo multi-saldo
    // ═══════════════════════════════════════════════════════════════════
    data class ConsumoMultiSaldo(
            val usadoNormal: Int,           // Centavos de saldo normal usados
            val usadoCortesia: Int,         // Centavos de cortesía usados
            val nuevoBalance: com.rallenix.posberry.nfc.NFCHelper.NFCBalanceData,
            val nuevoSaldoDisponible: Int   // Saldo total después del consumo
    )

    /**
     * Runs the set-up in order: read the protocol preference, check the amount, bind views, pick
     * and check the NFC helper, then restore any pending write. The wait for a card itself starts
     * in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirmar_standard_cashless)

        // Leer protocolo NFC desde preferencias
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        /**
         * Only the exact value "m1", which is also the default when the key is missing, selects
         * M1_CLASSIC. Any other stored value selects M0_ULTRALIGHT.
         */
        val protocolPref = prefs.getString("cashless_protocol", "m1") ?: "m1"
        Log.d(TAG, "🔧 Preferencia cashless_protocol='$protocolPref'")

        nfcProtocol = if (protocolPref == "m1") {
            NFCHelper.NFCProtocol.M1_CLASSIC
        } else {
            NFCHelper.NFCProtocol.M0_ULTRALIGHT
        }

        Log.d(TAG, "Protocolo NFC configurado: $nfcProtocol")

        // Obtener datos del intent
        montoTotal = intent.getDoubleExtra(EXTRA_MONTO_TOTAL, 0.0)

        /**
         * A zero or negative amount returns before initViews and initNFC. The lateinit views and
         * nfcHelper then stay unset, which is why onDestroy checks ::nfcHelper.isInitialized.
         */
        if (montoTotal <= 0) {
            Log.e(TAG, "Monto total inválido: $montoTotal")
            finalizarConError("Monto inválido")
            return
        }

        /**
         * initViews must come before initNFC, because initNFC can call finalizarConError and later
         * screen updates depend on the bound views.
         */
        initViews()
        initNFC()

        // Recuperar atomicWriteData de operaciones previas pendientes
        loadPersistedAtomicWriteData()?.let { restored ->
            atomicWriteData = restored
            // The restored value is the one written by crearAtomicWriteData in an earlier
            // instance, if it is less than ten minutes old. With it, the first tap can finish a
            // write that was cut off before the activity was recreated.
            Log.d(TAG, "🔄 Recuperado atomicWriteData de operación pendiente")
        }
    }

    // Descuenta primero del saldo normal y el resto del saldo de cortesía.
    // Sin balance multi-saldo se usa el saldo total legacy.
    private fun calcularConsumoMultiSaldo(
        balanceActual: NFCHelper.NFCBalanceData?,
        montoConsumo: Int,
        saldoTotalLegacy: Int = 0
    ): ConsumoMultiSaldo {
        // Without a multi-balance, the whole legacy total is treated as normal balance. For
        // example, total 1000 and charge 250 give normal used 250 and remaining 750. Total 200 and
        // charge 250 give normal used 200 and remaining 0, since maxOf clamps at zero.
        if (balanceActual == null) {
            val saldoRestante = maxOf(0, saldoTotalLegacy - montoConsumo)
            return ConsumoMultiSaldo(
                minOf(montoConsumo, saldoTotalLegacy),
                0,
                NFCHelper.NFCBalanceData(saldoRestante, 0, 0, true, false),
                saldoRestante
            )
        }

        // Normal balance is spent first. For example, normal 500, courtesy 300 and charge 650 give
        // usadoNormal 500 and restante 150. A zero or negative charge leaves both used amounts at
        // 0.
        var usadoNormal = 0
        var restante = montoConsumo
        if (montoConsumo > 0 && balanceActual.saldoNormal > 0) {
            usadoNormal = minOf(montoConsumo, balanceActual.saldoNormal)
            restante = montoConsumo - usadoNormal
        }

        var usadoCortesia = 0
        // Only what normal balance could not cover comes from courtesy. Continuing the example,
        // 150 is taken from the 300 courtesy, leaving courtesy 150. If courtesy is short, the
        // uncovered rest is simply not deducted.
        if (restante > 0 && balanceActual.saldoCortesia > 0) {
            usadoCortesia = minOf(restante, balanceActual.saldoCortesia)
        }

        // The positional copy replaces only the first two fields, normal and courtesy balance. The
        // card-cost and charged or bonus flags are carried over unchanged, so they are written
        // back exactly as they were read.
        val nuevoBalance = balanceActual.copy(
            balanceActual.saldoNormal - usadoNormal,
            balanceActual.saldoCortesia - usadoCortesia
        )

        Log.d(TAG, "Consumo multi-saldo: $montoConsumo centavos")
        Log.d(TAG, "  Antes: normal=${balanceActual.saldoNormal}, cortesia=${balanceActual.saldoCortesia}, disponible=${balanceActual.saldoDisponible}")
        Log.d(TAG, "  Usado: normal=$usadoNormal, cortesia=$usadoCortesia")
        Log.d(TAG, "  Después: normal=${nuevoBalance.saldoNormal}, cortesia=${nuevoBalance.saldoCortesia}, disponible=${nuevoBalance.saldoDisponible}")

        // The total returned is read from the new balance's saldoDisponible, not computed here.
        // With the example above it is what remains of 0 normal and 150 courtesy.
        return ConsumoMultiSaldo(usadoNormal, usadoCortesia, nuevoBalance, nuevoBalance.saldoDisponible)
    }

    /**
     * Binds every view and sets the click handlers. It must run before any method that touches the
     * views, including the screen changes posted by the NFC callbacks.
     */
    private fun initViews() {
        topAppBar = findViewById(R.id.topAppBar)
        tvTituloCard = findViewById(R.id.tvTituloCard)
        tvTotal = findViewById(R.id.tvTotal)
        animationTapNFC = findViewById(R.id.animationTapNFC)  // Vista lottie
        tvMensaje = findViewById(R.id.tvMensaje)
        tvMensajeSecundario = findViewById(R.id.tvMensajeSecundario)
        containerDetalles = findViewById(R.id.containerDetalles)
        containerBotonesError = findViewById(R.id.containerBotonesError)
        btnReintentarError = findViewById(R.id.btnReintentarError)
        btnCancelarError = findViewById(R.id.btnCancelarError)
        tvSaldoAnterior = findViewById(R.id.tvSaldoAnterior)
        tvMontoCobrado = findViewById(R.id.tvMontoCobrado)
        tvSaldoNuevo = findViewById(R.id.tvSaldoNuevo)

        // The amount is shown before any card is read. iniciarEsperaNFC, mostrarExito and
        // mostrarError show it again each time they redraw the card.
        tvTotal.text = formatearMonto(montoTotal)

        // After a successful payment the navigation click does nothing, so the caller cannot get
        // RESULT_CANCELED for a charge already written to the card.
        topAppBar.setNavigationOnClickListener {
            if (pagoExitoso) {
                Log.w("Cashless-Confirmar", "⚠️ Intento de cancelar pago ya procesado - BLOQUEADO")
                return@setNavigationOnClickListener
            }
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // isProcessing is cleared before the wait restarts. iniciarEsperaNFC then re-enables
        // foreground dispatch or reopens the SDK reader, both of which mostrarError had stopped.
        btnReintentarError.setOnClickListener {
            isProcessing = false
            iniciarEsperaNFC()
        }

        // Cancelling from the error screen asks for confirmation first. The lambda given to
        // Globales.showConfirmDialog returns RESULT_CANCELED without an error extra.
        btnCancelarError.setOnClickListener {
            Globales.showConfirmDialog(
                this,
                getString(R.string.cashless_cancel_title),
                getString(R.string.cashless_cancel_message),
                {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            )
        }

        aplicarTemaToolbar()
    }

    /**
     * Inicializa NFCHelper (detecta automaticamente Clover/Newland/Android)
     */
    private fun initNFC() {
        // Picks the helper in this order: CloverNFCHelper when Globales.esClover() is true,
        // NewlandNFCHelper through reflection when the class loads and Globales.esNewland() is
        // true, and AndroidNFCHelper otherwise. Any failure to build a device helper falls back to
        // AndroidNFCHelper, so nfcHelper is always set before initialize is called.
        Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════════════")
        Log.d("Cashless-Confirmar", "INICIALIZANDO NFC HELPER")
        Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════════════")

        // Detectar si la clase del SDK Newland esta disponible
        val hasNewlandSDK = try {
            // Class.forName only checks whether the class can be loaded at run time. The code
            // never refers to NewlandNFCHelper directly, so the build does not depend on it being
            // present.
            Class.forName("com.rallenix.posberry.nfc.NewlandNFCHelper")
            true
        } catch (e: Exception) {
            false
        }

        // Prioridad 1: Clover devices -> Clover SDK > Android NFC API
        if (Globales.esClover()) {
            Log.d("Cashless-Confirmar", "🔧 Usando Clover SDK para NFC")
            try {
                nfcHelper = CloverNFCHelper(this)
                usingNewlandSDK = false
                Log.d("Cashless-Confirmar", "✅ Clover SDK inicializado correctamente")
            } catch (e: Exception) {
                Log.e("Cashless-Confirmar", "❌ Error inicializando Clover SDK, fallback a Android NFC API", e)
                // A failing CloverNFCHelper constructor falls back to the plain Android API.
                // nfcAdapter is then set further down, because the helper is no longer a
                // CloverNFCHelper.
                nfcHelper = AndroidNFCHelper(this)
                usingNewlandSDK = false
            }
        }
        // Prioridad 2: Newland (Android) si esta disponible -> Newland SDK > Android NFC API
        else if (hasNewlandSDK && Globales.esNewland()) {
            Log.d("Cashless-Confirmar", "🔧 Usando Newland SDK para NFC")
            try {
                // Usar reflection para instanciar NewlandNFCHelper
                val newlandHelperClass = Class.forName("com.rallenix.posberry.nfc.NewlandNFCHelper")
                // The helper is expected to have a public constructor that takes a Context. If it
                // does not, getConstructor throws and the generic catch below falls back to
                // AndroidNFCHelper.
                val constructor = newlandHelperClass.getConstructor(Context::class.java)
                // The instance is cast to NFCHelper. A class that does not implement it throws
                // ClassCastException, which the generic Exception catch handles.
                nfcHelper = constructor.newInstance(this) as NFCHelper
                usingNewlandSDK = true
                Log.d("Cashless-Confirmar", "✓ NewlandNFCHelper inicializado correctamente")
            } catch (e: ClassNotFoundException) {
                // SDK Newland no disponible
                Log.w("Cashless-Confirmar", "NewlandNFCHelper no disponible, usando Android NFC API")
                nfcHelper = AndroidNFCHelper(this)
                usingNewlandSDK = false
            } catch (e: Exception) {
                // Error al inicializar, fallback a Android NFC API
                Log.e("Cashless-Confirmar", "Error inicializando NewlandNFCHelper, fallback a Android NFC API", e)
                nfcHelper = AndroidNFCHelper(this)
                usingNewlandSDK = false
            }
        }
        // Prioridad 3: Android genérico -> Android NFC API
        else {
            Log.d("Cashless-Confirmar", "🔧 Usando Android NFC API nativo")
            nfcHelper = AndroidNFCHelper(this)
            usingNewlandSDK = false
        }

        // initialize runs before the support and enabled checks, so those checks see an
        // initialized helper whichever class was chosen.
        nfcHelper.initialize()

        // Both failure exits return before nfcInitialized is set, so onResume never starts
        // waiting. The activity then finishes with RESULT_CANCELED and an ERROR_MESSAGE extra.
        if (!nfcHelper.hasNFCSupport()) {
            finalizarConError("Este dispositivo no tiene NFC")
            return
        }

        if (!nfcHelper.isNFCEnabled()) {
            finalizarConError("Por favor habilita NFC en configuración")
            return
        }

        // Para Android nativo: configurar foreground dispatch
        // Clover SDK no necesita Android NFC API
        if (!usingNewlandSDK && nfcHelper !is CloverNFCHelper) {
            // Foreground dispatch is set up only for AndroidNFCHelper. The other helpers read
            // through their own readers via openReader and never receive tags through onNewIntent.
            nfcAdapter = NfcAdapter.getDefaultAdapter(this)
            // FLAG_ACTIVITY_SINGLE_TOP brings the tag intent back to this instance's onNewIntent
            // instead of starting a new activity. FLAG_MUTABLE lets the system add the tag extras
            // to the intent.
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE
            )
        }

        // ===== MENSAJE DE INICIALIZACION =====
        val sdkName = when {
            nfcHelper is CloverNFCHelper -> "Clover SDK"
            usingNewlandSDK -> "Newland SDK"
            else -> "Android NFC API"
        }
        Log.d("Cashless-Confirmar", "✓ NFC inicializado correctamente (SDK: $sdkName)")

        // This is set only when every check above passed. It is what allows the first onResume to
        // call iniciarEsperaNFC.
        nfcInitialized = true
    }

    /**
     * Muestra la pantalla de espera de NFC con animacion Lottie
     */
    private fun iniciarEsperaNFC() {
        // Resetear UI
        tvTituloCard.text = getString(R.string.cashless_total_to_charge)
        // Resets the screen to the waiting state and arms card detection. It undoes the bold red
        // styling set by mostrarError, re-enables dispatch or opens the SDK reader, and restarts
        // the countdown. It is reached from the first resume, the retry button, the automatic
        // retries and entrarModoRecuperacion.
        tvTotal.text = formatearMonto(montoTotal)

        // Mostrar animacion con tamano fijo de 180dp
        animationTapNFC.layoutParams = animationTapNFC.layoutParams.apply {
            // Goes back to the 180dp size, because mostrarError shrinks the animation to 120dp.
            width = dpToPx(180)
            height = dpToPx(180)
        }
        animationTapNFC.setAnimation(R.raw.tap_to_pay)
        animationTapNFC.loop(true)
        animationTapNFC.playAnimation()

        tvMensaje.text = getString(R.string.cashless_bring_tag)
        tvMensajeSecundario.text = getString(R.string.cashless_balance_will_be_deducted)
        tvMensajeSecundario.visibility = View.VISIBLE
        tvMensajeSecundario.setTypeface(null, android.graphics.Typeface.NORMAL)
        // Masking with the inverted flag removes only FAKE_BOLD_TEXT_FLAG, which mostrarError had
        // set, and keeps every other paint flag.
        tvMensajeSecundario.paintFlags = tvMensajeSecundario.paintFlags and android.graphics.Paint.FAKE_BOLD_TEXT_FLAG.inv()
        tvMensajeSecundario.textSize = 14f
        tvMensajeSecundario.setTextColor(ContextCompat.getColor(this, R.color.secondaryText))

        containerDetalles.visibility = View.GONE
        containerBotonesError.visibility = View.GONE

        // Clearing the flag here lets the next dispatched tag reach procesarPago or
        // procesarRecuperacion even when the last attempt ended in an exception.
        isProcessing = false

        // Para Android nativo: habilitar foreground dispatch antes de empezar a escuchar
        // Clover SDK no necesita Android NFC API
        if (!usingNewlandSDK && nfcHelper !is CloverNFCHelper) {
            // Each inner array is one technology a tag must have, and the outer array accepts any
            // of them. So a tag with MifareClassic, MifareUltralight or NfcA is delivered.
            // enModoRecuperacion is checked only when the tag arrives, not here.
            nfcAdapter?.let {
                it.enableForegroundDispatch(
                    this,
                    pendingIntent,
                    null,
                    arrayOf(arrayOf(MifareClassic::class.java.name), arrayOf(MifareUltralight::class.java.name), arrayOf(android.nfc.tech.NfcA::class.java.name))
                )
                Log.d("Cashless-Confirmar", "NFC foreground dispatch rehabilitado (iniciarEsperaNFC)")
            }
            // The Android path returns after starting the countdown. Tags then arrive
            // asynchronously in onNewIntent, not through newlandNFCListener.
            iniciarTimeout()
            return
        }

        // Iniciar escucha NFC con SDK detectado (Clover o Newland)
        val sdkName = when {
            nfcHelper is CloverNFCHelper -> "Clover"
            usingNewlandSDK -> "Newland"
            else -> "Unknown"
        }

        Log.d("Cashless-Confirmar", "Abriendo lector $sdkName...")

        try {
            Log.d("Cashless-Confirmar", "Usando FACTORY KEY para compatibilidad multi-dispositivo")
            // Every result of this open comes back through newlandNFCListener. The literal 30 and
            // the null last argument are passed as they stand. No custom key is given here.
            nfcHelper.openReader(
                nfcProtocol,
                30,
                newlandNFCListener,
                null
            )
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error abriendo lector $sdkName", e)
            // A failure to open the reader ends the whole activity with an error result instead of
            // showing the retry screen.
            finalizarConError("Error al abrir lector NFC: ${e.message}")
        }

        // This countdown runs alongside the reader's own timeout. onTagDetected cancels it once a
        // card is seen.
        iniciarTimeout()
    }

    // ===== LIFECYCLE =====

    override fun onResume() {
        // The first resume after a successful initNFC starts waiting. Later resumes only re-enable
        // foreground dispatch on the Android path. The countdown cancelled in onPause is not
        // restarted here.
        super.onResume()

        // En el primer resume con NFC ya inicializado, iniciar la espera NFC
        if (firstResume && nfcInitialized) {
            // Cleared before iniciarEsperaNFC, so that a resume during or after that call takes
            // the re-enable branch and does not start the wait again.
            firstResume = false
            Log.d("Cashless-Confirmar", "onResume: Iniciando espera NFC por primera vez")
            iniciarEsperaNFC()
        } else if (!usingNewlandSDK && nfcHelper !is CloverNFCHelper && !firstResume) {
            // Para Android nativo: re-habilitar foreground dispatch cuando vuelve de background
            // Clover SDK no necesita Android NFC API
            nfcAdapter?.let {
                // Uses the same technology lists as iniciarEsperaNFC, so tags are still accepted
                // after the activity comes back from the background.
                it.enableForegroundDispatch(
                    this,
                    pendingIntent,
                    null,
                    arrayOf(
                        arrayOf(MifareClassic::class.java.name),
                        arrayOf(MifareUltralight::class.java.name),
                        arrayOf(android.nfc.tech.NfcA::class.java.name)
                    )
                )
                Log.d("Cashless-Confirmar", "✓ Foreground dispatch re-habilitado (onResume)")
            }
        }
    }

    /**
     * Android requires foreground dispatch to be turned off while the activity is paused.
     * nfcAdapter is null for CloverNFCHelper, so the call is skipped there. The countdown is
     * cancelled so it cannot fire while the activity is not visible.
     */
    override fun onPause() {
        super.onPause()

        // Para Android nativo: deshabilitar foreground dispatch
        if (!usingNewlandSDK) {
            nfcAdapter?.disableForegroundDispatch(this)
        }

        cancelarTimeout()
    }

    /**
     * Entry point for tags from foreground dispatch. Recovery mode takes priority over a new
     * payment. Outside recovery, a tag is processed only when isProcessing is false.
     */
    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)

        if (intent?.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_NDEF_DISCOVERED
        ) {
            // The untyped getParcelableExtra is deprecated on newer Android versions, hence the
            // suppression. The tag is handled only when the intent actually carries one.
            @Suppress("DEPRECATION")
            val tag = intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            if (tag != null) {
                // Si estamos en modo recuperación, procesar recuperación
                if (enModoRecuperacion) {
                    Log.d("Cashless-Confirmar", "🔄 Tag detectado en MODO RECUPERACIÓN")
                    // In recovery mode the tag is sent on even if isProcessing is still true.
                    // entrarModoRecuperacion and the recovery steps manage that flag themselves.
                    procesarRecuperacion(tag)
                    return
                }

                if (!isProcessing) {
                    procesarPago(tag)
                } else {
                    Log.d("Cashless-Confirmar", "Ya está procesando un tag, ignorando detección")
                }
            }
        }
    }

    /**
     * Charges a tag received by foreground dispatch. It reads the card, requires the card to be
     * initialized, to belong to this company and to carry a valid V2 signature (or to have a zero
     * balance and no signature), checks the counter, and then writes once with writeAllAtomic.
     * Every thrown exception ends in mostrarError through the catch at the bottom.
     */
    private fun procesarPago(tag: Tag) {
        Log.d("Cashless-Confirmar", "============================================")
        Log.d("Cashless-Confirmar", "Tag detectado - Procesando pago de ${formatearMonto(montoTotal)}")

        // The flag is set before any card I/O, so dispatched tags that arrive during the read and
        // write are ignored by onNewIntent.
        isProcessing = true

        // Mostrar feedback visual en el hilo principal
        mainHandler.post {
            tvTituloCard.text = getString(R.string.cashless_processing_payment)
            animationTapNFC.setAnimation(R.raw.card_swiping)
            animationTapNFC.loop(true)
            animationTapNFC.playAnimation()
            tvMensaje.text = getString(R.string.cashless_reading_card)
            tvMensajeSecundario.text = getString(R.string.cashless_do_not_move)
        }

        // Cancelar timeout (ya detectamos el tag)
        cancelarTimeout()

        try {
            // Si el helper es AndroidNFCHelper, entregarle el Tag directamente
            val androidHelper = nfcHelper as? AndroidNFCHelper
            // The Tag object is given to AndroidNFCHelper before readTag, so the read has a tag to
            // work on. With any other helper the safe cast returns null and the call is skipped.
            androidHelper?.processTag(tag, nfcProtocol)

            // Leer tag
            val tagData = nfcHelper.readTag(nfcProtocol, customKey = null)

            // A failed read is reported with the helper's protocol-mismatch text when there is
            // one, for example an Ultralight tag while M1 is configured. Otherwise it is reported
            // as a generic read failure.
            if (tagData == null) {
                // Verificar si el tag reporta un protocolo diferente
                val protocolMismatch = androidHelper?.checkProtocolMismatch(tag, nfcProtocol)
                if (protocolMismatch != null) {
                    Log.e("Cashless-Confirmar", "❌ $protocolMismatch")
                    throw Exception(protocolMismatch)
                }
                throw Exception("No se pudo leer el tag")
            }

            val uid = tagData.uid
            val saldoActual = tagData.saldoDisponible
            // saldoDisponible is in cents, so 1250 becomes 12.5 for display. The balance check and
            // the write that follow all work in whole cents.
            val saldoActualMonto = saldoActual / 100.0

            // Balance multi-saldo de la tarjeta
            balanceDataActual = tagData.getOrCreateBalanceData()

            Log.d("Cashless-Confirmar", "Saldo disponible: ${formatearMonto(saldoActualMonto)}")
            balanceDataActual?.let {
                Log.d("Cashless-Confirmar", "  Multi-saldo: normal=${it.saldoNormal}, cortesia=${it.saldoCortesia}, costo=${it.costoTarjetaPagado}")
            }

            // VALIDACIÓN ESTRICTA: Tarjeta DEBE estar registrada
            // tagData.isVirgin = NO está registrada (virgen o formateada)
            // tagData.magicNumber != null = SÍ está registrada
            if (tagData.isVirgin || tagData.magicNumber == null) {
                // A virgin card, or one without a magic number, is treated as not registered. It
                // is rejected before any company or signature check.
                throw Exception("Tag sin inicializar. Por favor carga saldo primero.")
            }

            // VALIDACIÓN CRÍTICA: Verificar que la tarjeta pertenece a esta empresa
            val idEmpresaActual = LocalPOS.getLocalPOS().idEmpresa

            // An empty or missing company id is rejected with the same message as a card from
            // another company. Because of this check, idEmpresa is always non-blank further down.
            if (tagData.idEmpresa.isNullOrBlank()) {
                // Tarjeta SIN idEmpresa - debe ser reformateada
                Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta SIN idEmpresa (tarjeta antigua o corrupta)")
                Log.e("Cashless-Confirmar", "   idEmpresa: ${tagData.idEmpresa}")
                throw Exception(getString(R.string.nfc_card_other_company_error))
            }

            // Truncar idEmpresaActual a 16 caracteres (máximo del formato de tarjeta)
            val idEmpresaActualTruncado = if (idEmpresaActual.length > 16)
                // Cards store at most 16 characters of the company id. For example, a 20-character
                // local id is cut to its first 16 characters before it is compared.
                idEmpresaActual.substring(0, 16)
            else
                idEmpresaActual

            if (tagData.idEmpresa != idEmpresaActualTruncado) {
                Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                Log.e("Cashless-Confirmar", "   Empresa de la tarjeta: ${tagData.idEmpresa}")
                Log.e("Cashless-Confirmar", "   Empresa actual (truncado): $idEmpresaActualTruncado")
                Log.e("Cashless-Confirmar", "   Empresa actual (completo): $idEmpresaActual")
                throw Exception(getString(R.string.nfc_card_other_company_error))
            }

            // VALIDACIÓN CRÍTICA: Verificar firma HMAC de la tarjeta
            if (tagData.signature != null && tagData.writeCounter != null && tagData.idEmpresa != null) {
                // This branch runs only when signature, counter and company id are all present. A
                // card missing any of them goes to the else branch below, which rejects it if it
                // has a balance.
                Log.d("Cashless-Confirmar", "🔐 Validando firma HMAC de la tarjeta...")
                Log.d("Cashless-Confirmar", "   UID: ${tagData.uid}")
                Log.d("Cashless-Confirmar", "   Saldo: ${tagData.saldo}¢")
                Log.d("Cashless-Confirmar", "   WriteCounter: ${tagData.writeCounter}")
                Log.d("Cashless-Confirmar", "   idEmpresa (de tarjeta): ${tagData.idEmpresa}")

                // Obtener la clave secreta usando el idEmpresa de LA TARJETA (no de la APK)
                val idEmpresaTarjeta = tagData.idEmpresa!!
                // At this point the card's id already equals the truncated local id, so the key
                // comes from the same company the POS belongs to.
                val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTarjeta)

                // SEGURIDAD: Solo aceptar tarjetas con formato multi-saldo V2
                // Las tarjetas legacy sin balanceData ya no son soportadas
                if (tagData.balanceData == null) {
                    Log.e("Cashless-Confirmar", "❌ Tarjeta sin formato multi-saldo (V2)")
                    throw Exception("Tarjeta con formato incompatible.\n\nEsta tarjeta debe ser formateada antes de usarse.")
                }

                // Validar firma multi-saldo (V2)
                Log.d("Cashless-Confirmar", "   Validando firma multi-saldo (V2)")
                Log.d("Cashless-Confirmar", "   SaldoNormal: ${tagData.balanceData.saldoNormal}¢")
                Log.d("Cashless-Confirmar", "   SaldoCortesia: ${tagData.balanceData.saldoCortesia}¢")
                Log.d("Cashless-Confirmar", "   CostoTarjeta: ${tagData.balanceData.costoTarjetaPagado}¢")

                // The signature covers UID, the full multi-balance, write counter and company id.
                // A change to any of these on the card makes it fail.
                val isValid = NfcSecurityManager.validateSignatureMultiBalance(
                    tagData.uid,
                    tagData.balanceData,
                    tagData.writeCounter,
                    idEmpresaTarjeta,
                    tagData.signature,
                    empresaKey
                )

                if (!isValid) {
                    // FIRMA INVÁLIDA - Verificar escritura parcial o recuperación
                    Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Firma HMAC INVÁLIDA")

                    // === CASO 1: SALDO=0 → Verificar pendingOp o escritura parcial ===
                    if (tagData.saldo == 0) {
                        // A decoded balance of 0 with a bad signature can mean the balance block
                        // was written but the decode failed. The raw read below looks at the
                        // undecoded values.
                        Log.w("Cashless-Confirmar", "⚠️ Saldo=0 con firma inválida - verificando escritura parcial...")

                        // Reads the raw fields without the checks that made the normal read give
                        // 0. The result is used only to compare against the pending write.
                        val rawState = nfcHelper.readRawCardState(nfcProtocol, customKey = null)

                        if (rawState != null && rawState.saldoRaw > 0) {
                            // El saldo RAW es > 0 aunque el decodificado es 0
                            Log.w("Cashless-Confirmar", "🔍 DETECTADA ESCRITURA PARCIAL (Caso 1: solo saldo escrito):")
                            Log.w("Cashless-Confirmar", "   Saldo RAW: ${rawState.saldoRaw} centavos")
                            Log.w("Cashless-Confirmar", "   Checksum RAW: ${rawState.checksumRaw}")
                            Log.w("Cashless-Confirmar", "   WriteCounter RAW: ${rawState.writeCounterRaw}")

                            // Verificar si es el pago pendiente (comparando con pendingOp si existe)
                            val pendingOpLocal = atomicWriteData
                            // A null pending write makes this comparison false, because a null
                            // value never equals an Int. So a card with no matching pending write
                            // is rejected below.
                            val esMismoPago = pendingOpLocal?.nuevoSaldoCentavos == rawState.saldoRaw

                            if (esMismoPago) {
                                // Es el mismo pago: completar la escritura pendiente
                                Log.d("Cashless-Confirmar", "✓ Encontrada operación pendiente que coincide!")

                                // Finishes writing the remaining fields planned in the pending
                                // write. The card is then read again to confirm that the stored
                                // balance matches the raw balance that was seen.
                                val resultado = nfcHelper.completePartialWrite(pendingOpLocal!!)

                                if (resultado is NFCHelper.AtomicWriteResult.Success) {
                                    Log.d("Cashless-Confirmar", "✅ Escritura parcial completada exitosamente")

                                    // Limpiar pendingOp (ya se completó)
                                    atomicWriteData = null

                                    // Leer tarjeta para obtener datos completos
                                    val tagDataRecuperado = nfcHelper.readTag(
                                        nfcProtocol,
                                        customKey = null
                                    )

                                    if (tagDataRecuperado != null && tagDataRecuperado.saldo == rawState.saldoRaw) {
                                        // ÉXITO: Mostrar éxito con el saldo recuperado
                                        val montoCentavos = Math.round(montoTotal * 100).toInt()
                                        // The prior balance is rebuilt as the raw balance plus the
                                        // charge. For example, raw 750 cents and a 2.50 charge
                                        // (250 cents) show 10.0 before and 7.5 after.
                                        val saldoAnterior = (rawState.saldoRaw + montoCentavos) / 100.0
                                        val saldoNuevo = tagDataRecuperado.saldo / 100.0

                                        mainHandler.post {
                                            mostrarExito(saldoAnterior, saldoNuevo, tagDataRecuperado.uid)
                                        }
                                        // Returning here skips the anti-cloning check and the new
                                        // write, because the card already holds the balance of
                                        // this charge.
                                        return
                                    }
                                } else {
                                    Log.e("Cashless-Confirmar", "❌ Error completando escritura parcial: $resultado")
                                }
                            } else {
                                // No coincide con pendingOp o no hay pendingOp: nada prueba que el saldo
                                // venga de una escritura propia, así que la tarjeta no se vuelve a firmar
                                Log.w("Cashless-Confirmar", "⚠️ Escritura parcial detectada sin operación pendiente - se rechaza")
                                // A raw balance with no matching pending write is never signed
                                // again here. The error asks for the card to be handled elsewhere.
                                mainHandler.post { mostrarError(getString(R.string.nfc_invalid_signature_error)) }
                                return
                            }
                        }
                    }
                    // === CASO 2: SALDO > 0 y coincide con pendingOp.nuevoSaldo → Pendiente de recuperación ===
                    else if (atomicWriteData != null && atomicWriteData!!.nuevoSaldoCentavos == tagData.saldo) {
                        // This is the case where balance and checksum were written but the
                        // signature was not. The decoded balance equals the pending write's new
                        // balance, so the same pending write is completed.
                        Log.w("Cashless-Confirmar", "🔍 DETECTADA ESCRITURA PARCIAL (Caso 2: saldo+checksum escritos, firma NO):")
                        Log.w("Cashless-Confirmar", "   Saldo: ${tagData.saldo} centavos (checksum válido)")
                        Log.w("Cashless-Confirmar", "   WriteCounter actual: ${tagData.writeCounter}")
                        Log.w("Cashless-Confirmar", "   WriteCounter esperado: ${atomicWriteData!!.writeCounter}")
                        Log.w("Cashless-Confirmar", "   Intentando completar escritura...")

                        // If completion fails, or the re-read does not match, control falls
                        // through to the generic invalid-signature error at the end of this block.
                        val resultado = nfcHelper.completePartialWrite(atomicWriteData!!)

                        if (resultado is NFCHelper.AtomicWriteResult.Success) {
                            Log.d("Cashless-Confirmar", "✅ Escritura parcial completada exitosamente")

                            // Limpiar pendingOp (ya se completó)
                            atomicWriteData = null

                            // Leer tarjeta para obtener datos completos
                            val tagDataRecuperado = nfcHelper.readTag(
                                nfcProtocol,
                                customKey = null
                            )

                            if (tagDataRecuperado != null && tagDataRecuperado.saldo == tagData.saldo) {
                                // ÉXITO: Mostrar éxito con el saldo recuperado
                                val montoCentavos = Math.round(montoTotal * 100).toInt()
                                // For example, a stored 750 cents and a 2.50 charge show a prior
                                // balance of 10.0 and a new balance of 7.5.
                                val saldoAnterior = (tagData.saldo + montoCentavos) / 100.0
                                val saldoNuevo = tagDataRecuperado.saldo / 100.0

                                mainHandler.post {
                                    mostrarExito(saldoAnterior, saldoNuevo, tagDataRecuperado.uid)
                                }
                                return
                            }
                        } else {
                            Log.e("Cashless-Confirmar", "❌ Error completando escritura parcial: $resultado")
                        }
                    }
                    // === CASO 3: SALDO > 0 pero NO coincide con pendingOp → Rechazo (reparar en Herramientas NFC) ===
                    else if (tagData.saldo > 0) {
                        // A positive balance that matches no pending write is shown to the cashier
                        // and refused. For example, 750 cents is shown as "$7.5".
                        Log.w("Cashless-Confirmar", "⚠️ Firma inválida con saldo válido pero sin operación pendiente")
                        Log.w("Cashless-Confirmar", "   Saldo: ${tagData.saldo}, pendingOp saldo: ${atomicWriteData?.nuevoSaldoCentavos}")

                        // Sin pendingOp nada prueba que el saldo venga de una escritura propia: no se vuelve a firmar
                        mainHandler.post {
                            mostrarError("⚠️ Tarjeta con firma corrupta\n\nSaldo detectado: $${tagData.saldo / 100.0}\n\nRepare la tarjeta en:\nConfiguración → Dispositivos → Herramientas NFC")
                        }
                        return
                    }

                    // === CASO 4: Firma inválida sin recuperación posible → Error de seguridad ===
                    mainHandler.post {
                        // Reached when case 1 found no raw balance or could not complete the
                        // write, or when case 2 failed to complete. The method returns here
                        // without writing.
                        mostrarError(getString(R.string.nfc_invalid_signature_error))
                    }
                    return
                }

                Log.d("Cashless-Confirmar", "✅ Firma HMAC válida - Tarjeta auténtica")
            } else {
                // Si tiene saldo > 0 pero NO tiene firma completa (firma o contador), rechazar
                if (tagData.saldo > 0 || saldoActual > 0) {
                    // A card with a balance but without a full signature, counter and company id
                    // is refused. A card with neither balance nor signature may continue as a
                    // freshly formatted card.
                    Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
                    mainHandler.post {
                        mostrarError("Tarjeta sin firma de seguridad.\nDebe ser reformateada.")
                    }
                    return
                }
                // Si saldo = 0 y NO tiene firma, es una tarjeta recién formateada - permitir continuar
                if (tagData.signature == null) {
                    Log.w("Cashless-Confirmar", "⚠️ Tarjeta sin firma HMAC pero saldo=0 (recién formateada)")
                }
            }

            // VALIDACIÓN OPCIONAL: Anti-clonación con contador de escrituras
            // (Se puede desactivar por configuración)
            val prefs = PreferenceManager.getDefaultSharedPreferences(this@ConfirmarStandardCashlessActivity)
            // The preference defaults to true, so the counter check runs unless it has been turned
            // off explicitly. It also needs the card to carry a write counter.
            val anticlonActivo = prefs.getBoolean("cashless_anticlone_enabled", true)

            if (anticlonActivo && tagData.writeCounter != null) {
                // runBlocking waits for the suspend database query on the calling thread, so the
                // decision is known before the write starts.
                val validacion = kotlinx.coroutines.runBlocking {
                    validarContadorConMovcaja(
                        uid = uid,
                        idempresa = idEmpresaActual,
                        newCounter = tagData.writeCounter!!
                    )
                }

                when (validacion) {
                    is CounterValidation.Rollback -> {
                        Log.e("Cashless-Confirmar", "❌ TARJETA CLONADA DETECTADA")
                        Log.e("Cashless-Confirmar", "   Último contador en movcaja: ${validacion.lastCounter}")
                        Log.e("Cashless-Confirmar", "   Contador en tarjeta: ${validacion.newCounter}")
                        // Mostrar diálogo de tarjeta bloqueada (no reintentable)
                        mainHandler.post {
                            // A rolled-back counter is final for this attempt. The dialog's
                            // onDismiss finishes the activity without setting a result here.
                            TarjetaBloqueadaDialog.mostrar(
                                context = this@ConfirmarStandardCashlessActivity,
                                titulo = "Tarjeta Bloqueada",
                                mensaje = "Esta tarjeta no puede utilizarse.",
                                instrucciones = "Contacte al administrador.",
                                onDismiss = { finish() }
                            )
                        }
                        return
                    }
                    is CounterValidation.Error -> {
                        // Error no fatal, continuar con advertencia
                        Log.w("Cashless-Confirmar", "⚠️ Error en validación de contador: ${validacion.message}")
                    }
                    else -> {
                        // NewCard, Valid and SameCounter all reach here, so only a counter lower
                        // than the one stored in movcaja stops the charge.
                        Log.d("Cashless-Confirmar", "✅ Validación anti-clonación: OK")
                    }
                }
            } else if (!anticlonActivo) {
                Log.w("Cashless-Confirmar", "⚠️ Control anti-clonación DESACTIVADO por configuración")
            }

            // Calcular monto a descontar de saldoDisponible
            val montoOriginalCentavos = Math.round(montoTotal * 100).toInt()

            // VALIDACIÓN: Saldo insuficiente
            if (saldoActual < montoOriginalCentavos) {
                // The charge is rounded to whole cents and compared in cents. For example, 12.5
                // becomes 1250, and a card with 1200 available is refused.
                throw Exception("Saldo insuficiente.\nSaldo disponible: ${formatearMonto(saldoActualMonto)}\nSe requieren: ${formatearMonto(montoTotal)}")
            }

            // CALCULAR CONSUMO DISTRIBUIDO usando el control de flujo multi-saldo
            val resultado = calcularConsumoMultiSaldo(balanceDataActual, montoOriginalCentavos, tagData.saldo)
            // For example, normal 1000, courtesy 500 and a 1250 charge give normal 0 and courtesy
            // 250. The new available total then comes from that balance.
            val nuevoSaldoCentavos = resultado.nuevoSaldoDisponible
            val nuevoSaldoActualMonto = nuevoSaldoCentavos / 100.0

            // Actualizar el balanceData con el nuevo balance
            balanceDataActual = resultado.nuevoBalance

            // Guardar datos para recuperación en caso de timeout
            // saldoOriginal = lo que había ANTES del pago (saldoDisponible)
            // saldoEsperado = lo que debería haber DESPUÉS del pago
            saldoOriginalCentavos = saldoActual
            // These two values and the UID are the reference points that procesarRecuperacion uses
            // if the write below is interrupted.
            saldoEsperadoCentavos = nuevoSaldoCentavos
            tagUidGuardado = uid

            Log.d("Cashless-Confirmar", "Descontando ${formatearMonto(montoTotal)}, nuevo saldo disponible: ${formatearMonto(nuevoSaldoActualMonto)}")
            Log.d("Cashless-Confirmar", "📌 Consumo multi-saldo: normal=${resultado.usadoNormal}¢, cortesia=${resultado.usadoCortesia}¢")
            Log.d("Cashless-Confirmar", "📌 Guardado para recuperación: original=${saldoOriginalCentavos}, esperado=${saldoEsperadoCentavos}")

            // ESCRITURA ATÓMICA: Crear AtomicWriteData y usar writeAllAtomic
            // Si ya existe una AtomicWriteData con el mismo UID (reintento tras timeout/tarjeta movida),
            // reutilizarla en vez de crear una nueva con writeCounter incrementado de más.
            atomicWriteData = if (atomicWriteData?.uid == uid && atomicWriteData?.nuevoSaldoCentavos == nuevoSaldoCentavos) {
                // The existing pending write is reused only when both UID and new balance match.
                // Its stored write counter and signature are written again without another
                // increment.
                Log.d("Cashless-Confirmar", "♻️ Reutilizando AtomicWriteData existente (reintento)")
                atomicWriteData!!
            } else {
                // crearAtomicWriteData raises the counter by one, signs the new balance and
                // persists the result before it returns, so the plan survives a restart.
                val nuevoData = crearAtomicWriteData(tagData, nuevoSaldoCentavos, resultado.nuevoBalance)
                Log.d("Cashless-Confirmar", "✓ AtomicWriteData creado para UID: $uid (multi-saldo: normal=${resultado.nuevoBalance.saldoNormal}, cortesia=${resultado.nuevoBalance.saldoCortesia})")
                nuevoData
            }

            Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")
            Log.d("Cashless-Confirmar", "📝 Ejecutando writeAllAtomic (Android NFC API)")
            Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")

            // Usar writeAllAtomic que escribe todos los campos y verifica
            val writeResult = nfcHelper.writeAllAtomic(atomicWriteData!!)

            // Success returns through mostrarExito. A write error is thrown to the catch. A verify
            // error or a lost tag switches to recovery mode and keeps atomicWriteData.
            when (writeResult) {
                is NFCHelper.AtomicWriteResult.Success -> {
                    Log.d("Cashless-Confirmar", "✓✓✓ ESCRITURA ATÓMICA EXITOSA ✓✓✓")
                    // Guardar el WriteCounter que acabamos de escribir
                    writeCounterGuardado = atomicWriteData!!.writeCounter
                    Log.d("Cashless-Confirmar", "📌 WriteCounter guardado: $writeCounterGuardado")
                    // Limpiar atomicWriteData tras éxito
                    atomicWriteData = null
                    // saldoActualMonto is the balance read before the charge. The new balance
                    // comes from the multi-balance calculation, not from a re-read.
                    mostrarExito(saldoActualMonto, nuevoSaldoActualMonto, uid)
                }
                is NFCHelper.AtomicWriteResult.WriteError -> {
                    Log.e("Cashless-Confirmar", "❌ Error de escritura: ${writeResult.message}")
                    // Limpiar pendingOp
                    atomicWriteData = null
                    // The pending write is dropped before the exception reaches the catch, which
                    // shows the error and resets retryCount.
                    throw Exception("Error de escritura: ${writeResult.message}")
                }
                is NFCHelper.AtomicWriteResult.VerifyError -> {
                    // La verificación encontró un problema - pero el saldo PUEDE estar correcto
                    Log.e("Cashless-Confirmar", "❌ Error de verificación: ${writeResult.message}")

                    // Verificar si el saldo se escribió correctamente
                    val saldoEscritoCorrectamente = writeResult.saldoActual != null && writeResult.saldoActual == nuevoSaldoCentavos

                    // Both outcomes go into recovery. This check only changes what is logged when
                    // the balance already matches the expected value.
                    if (saldoEscritoCorrectamente) {
                        Log.w("Cashless-Confirmar", "⚠️ Saldo correcto pero checksum/signature pueden estar mal")
                        Log.w("Cashless-Confirmar", "→ Entrando en recuperación para completar TODOS los datos")
                    }

                    // Entrar en modo recuperación (pendingOp queda guardado para reintento)
                    entrarModoRecuperacion("Error de verificación - completando datos")
                }
                is NFCHelper.AtomicWriteResult.TagLost -> {
                    // Tag perdido após writeAllAtomic - pode ou não ter corrompido
                    Log.e("Cashless-Confirmar", "❌ Tag perdido durante escritura")

                    // GUARDAR pendingOp para reintento con siguiente tarjeta
                    entrarModoRecuperacion("Tarjeta alejada durante escritura")
                }
            }

        } catch (e: Exception) {
            // Every thrown validation or write failure in this method ends here. retryCount is
            // reset, and the message is shown in the red secondary text.
            Log.e("Cashless-Confirmar", "Error procesando pago", e)
            // Resetear contador de reintentos
            retryCount = 0
            mostrarError(e.message ?: "Error desconocido")
        }
    }

    // Procesa el pago con NFC wallet: valida empresa y firma de la tarjeta, recupera
    // escrituras parciales, aplica el control anti-clonación, calcula el consumo
    // multi-saldo y escribe la tarjeta de forma atómica.
    private fun procesarPagoNewland(tagData: NFCHelper.NFCTagData) {
        // Charges a card delivered by newlandNFCListener. The checks mirror procesarPago, and it
        // adds two things: a check for a charge that was already applied, and its own write
        // retries. It is called inside mainHandler.post, so it runs on the main thread. Screen
        // changes are posted again and run after it returns.
        Log.d("Cashless-Confirmar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d("Cashless-Confirmar", "PROCESANDO PAGO NFC WALLET (intento ${retryCount + 1}/$MAX_RETRY_COUNT)")
        Log.d("Cashless-Confirmar", "UID: ${tagData.uid}")
        Log.d("Cashless-Confirmar", "Protocolo: ${tagData.protocol}")
        Log.d("Cashless-Confirmar", "NFCHelper: ${nfcHelper.javaClass.simpleName}")
        Log.d("Cashless-Confirmar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        try {
            // ═══════════════════════════════════════════════════════════════════════════
            // VALIDACIÓN 0: ¿Es una tarjeta formateada?
            // ═══════════════════════════════════════════════════════════════════════════
            if (tagData.isVirgin || tagData.magicNumber == null) {
                // Runs before any company check, so an unformatted card is reported as not a
                // wallet.
                throw Exception("Tag no inicializado - No es un NFC Wallet válido")
            }

            // ═══════════════════════════════════════════════════════════════════════════
            // VALIDACIÓN CRÍTICA: Verificar que la tarjeta pertenezca a esta empresa
            // ═══════════════════════════════════════════════════════════════════════════
            val idEmpresaActual = LocalPOS.getLocalPOS().idEmpresa
            val idEmpresaActualTruncado = if (idEmpresaActual.length > 16) idEmpresaActual.substring(0, 16) else idEmpresaActual
            // Unlike procesarPago, a card without a company id passes here. It then fails the
            // signature preconditions and is rejected below if it holds any balance.
            if (tagData.idEmpresa != null && tagData.idEmpresa != idEmpresaActualTruncado) {
                Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                Log.e("Cashless-Confirmar", "   Empresa de la tarjeta: ${tagData.idEmpresa}")
                Log.e("Cashless-Confirmar", "   Empresa actual (truncado): $idEmpresaActualTruncado")
                Log.e("Cashless-Confirmar", "   Empresa actual (completo): $idEmpresaActual")
                throw Exception("⚠️ Tarjeta de otra empresa\n\n" +
                    "Esta tarjeta pertenece a otra cuenta y no puede " +
                    "ser utilizada en este punto de venta.\n\n" +
                    "Si desea formatearla, use la opción 'Herramientas NFC' " +
                    "en Configuración → Dispositivos → Herramientas NFC.")
            }

            // ═══════════════════════════════════════════════════════════════════════════
            // VALIDACIÓN CRÍTICA: Verificar firma HMAC (anti-clonación)
            // ═══════════════════════════════════════════════════════════════════════════
            if (tagData.signature != null && tagData.writeCounter != null && tagData.idEmpresa != null) {
                Log.d("Cashless-Confirmar", "🔐 Validando firma HMAC de la tarjeta...")
                Log.d("Cashless-Confirmar", "   UID: ${tagData.uid}")
                Log.d("Cashless-Confirmar", "   Saldo: ${tagData.saldo}¢")
                Log.d("Cashless-Confirmar", "   WriteCounter: ${tagData.writeCounter}")
                Log.d("Cashless-Confirmar", "   idEmpresa (de tarjeta): ${tagData.idEmpresa}")

                val idEmpresaTarjeta = tagData.idEmpresa
                // The key comes from the card's company id, which at this point equals the
                // truncated local id.
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTarjeta!!)

                // ✅ VALIDACIÓN MULTI-SALDO - ÚNICO FORMATO
                if (tagData.balanceData == null) {
                    Log.e("Cashless-Confirmar", "❌ Tarjeta sin formato multi-saldo (V2)")
                    throw Exception("Tarjeta con formato incompatible.\n\nEsta tarjeta debe ser formateada antes de usarse.")
                }

                Log.d("Cashless-Confirmar", "   Validando firma multi-saldo (V2)")
                Log.d("Cashless-Confirmar", "   SaldoNormal: ${tagData.balanceData.saldoNormal}¢")
                Log.d("Cashless-Confirmar", "   SaldoCortesia: ${tagData.balanceData.saldoCortesia}¢")
                Log.d("Cashless-Confirmar", "   CostoTarjeta: ${tagData.balanceData.costoTarjetaPagado}¢")

                // Same V2 validation as procesarPago, with named arguments. A false result starts
                // the same partial-write checks.
                val signatureValida = NfcSecurityManager.validateSignatureMultiBalance(
                    uid = tagData.uid,
                    balanceData = tagData.balanceData,
                    writeCounter = tagData.writeCounter!!,
                    idEmpresa = idEmpresaTarjeta,
                    storedSignature = tagData.signature!!,
                    empresaKey = secretKey
                )

                if (!signatureValida) {
                    Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Firma HMAC INVÁLIDA (Clover/Newland)")
                    
                    // ═══════════════════════════════════════════════════════════════════════
                    // DETECCIÓN AMPLIADA: Verificar si hay escritura parcial
                    // CASO 1: saldo=0 leído pero saldo RAW > 0
                    // CASO 2: saldo>0 con checksum válido pero firma inválida
                    // ═══════════════════════════════════════════════════════════════════════
                    if (tagData.saldo == 0) {
                        // The raw read tells a half-written balance apart from a true zero. A null
                        // raw state, or a raw balance of zero, falls through to the generic
                        // invalid-signature error.
                        Log.w("Cashless-Confirmar", "⚠️ Saldo=0 con firma inválida - verificando escritura parcial...")
                        
                        val rawState = nfcHelper.readRawCardState(nfcProtocol, null)
                        if (rawState != null && rawState.saldoRaw > 0) {
                            Log.w("Cashless-Confirmar", "🔍 DETECTADA POSIBLE ESCRITURA PARCIAL (Clover/Newland):")
                            Log.w("Cashless-Confirmar", "   Saldo RAW: ${rawState.saldoRaw} centavos")
                            Log.w("Cashless-Confirmar", "   Checksum RAW: ${rawState.checksumRaw}")
                            Log.w("Cashless-Confirmar", "   WriteCounter RAW: ${rawState.writeCounterRaw}")
                            Log.w("Cashless-Confirmar", "   El saldo se escribió pero checksum/firma/counter NO")
                            
                            // Verificar si hay operación pendiente
                            if (atomicWriteData != null && atomicWriteData!!.nuevoSaldoCentavos == rawState.saldoRaw) {
                                // The raw balance equals the planned new balance, so the pending
                                // write is completed and not treated as a forged card.
                                Log.d("Cashless-Confirmar", "✓ Encontrada operación pendiente que coincide!")
                                Log.d("Cashless-Confirmar", "  Intentando completar escritura parcial...")
                                
                                val completeResult = nfcHelper.completePartialWrite(atomicWriteData!!)
                                if (completeResult is NFCHelper.AtomicWriteResult.Success) {
                                    Log.d("Cashless-Confirmar", "✅ Escritura parcial completada exitosamente")
                                    atomicWriteData = null
                                    
                                    // Re-leer para obtener datos completos
                                    val tagDataReread = nfcHelper.readTag(nfcProtocol, null)
                                    if (tagDataReread != null && tagDataReread.saldo == rawState.saldoRaw) {
                                        // Continuar con el flujo original (la venta se procesó)
                                        val montoConsumo = Math.round(montoTotal * 100).toInt()
                                        // The variable holds the balance before the charge, and it
                                        // is passed as the prior balance. For example, raw 750
                                        // plus a 250 charge gives 10.0 before and 7.5 now.
                                        val nuevoSaldoDisponibleCentavos = rawState.saldoRaw + montoConsumo
                                        val nuevoSaldoPesos = nuevoSaldoDisponibleCentavos / 100.0
                                        val saldoActualPesos = tagDataReread.saldo / 100.0
                                        
                                        mainHandler.post {
                                            mostrarExitoEscrituraParcialCaso1(nuevoSaldoPesos, saldoActualPesos, tagDataReread)
                                        }
                                        return
                                    }
                                } else {
                                    Log.e("Cashless-Confirmar", "❌ Error completando escritura parcial: $completeResult")
                                }
                            } else {
                                // Sin operación pendiente nada prueba que el saldo parcial venga de una escritura
                                // propia, así que la tarjeta no se vuelve a firmar
                                Log.w("Cashless-Confirmar", "⚠️ Escritura parcial detectada sin operación pendiente - se rechaza (Clover/Newland)")
                                // Without a matching pending write the raw balance is not trusted,
                                // and the card is not signed again.
                                mainHandler.post { mostrarError(getString(R.string.nfc_invalid_signature_error)) }
                                return
                            }
                        }
                    } else {
                        // CASO 2: saldo > 0 pero firma inválida (escritura parcial donde saldo SÍ se escribió)
                        // Esto ocurre cuando se aleja la tarjeta después de escribir el saldo
                        
                        // Verificar si hay operación pendiente que coincida
                        if (atomicWriteData != null && atomicWriteData!!.nuevoSaldoCentavos == tagData.saldo) {
                            // Balance and checksum match the pending write, but the signature and
                            // counter were not written. completePartialWrite writes the missing
                            // parts.
                            Log.w("Cashless-Confirmar", "🔍 DETECTADA ESCRITURA PARCIAL CASO 2 (Clover/Newland):")
                            Log.w("Cashless-Confirmar", "   Saldo: ${tagData.saldo} centavos (checksum válido)")
                            Log.w("Cashless-Confirmar", "   Firma: INVÁLIDA")
                            Log.w("Cashless-Confirmar", "   Saldo+Checksum escritos, Firma+Counter NO")
                            
                            Log.d("Cashless-Confirmar", "✓ Encontrada operación pendiente que coincide!")
                            Log.d("Cashless-Confirmar", "  Intentando completar escritura parcial...")
                            
                            val completeResult = nfcHelper.completePartialWrite(atomicWriteData!!)
                            if (completeResult is NFCHelper.AtomicWriteResult.Success) {
                                Log.d("Cashless-Confirmar", "✅ Escritura parcial completada exitosamente (Caso 2)")
                                atomicWriteData = null
                                
                                val tagDataReread = nfcHelper.readTag(nfcProtocol, null)
                                if (tagDataReread != null && tagDataReread.saldo == tagData.saldo) {
                                    val montoConsumo = Math.round(montoTotal * 100).toInt()
                                    // The prior balance shown is the stored balance plus the
                                    // charge. For example, 750 plus 250 cents shows 10.0 before
                                    // and 7.5 after.
                                    val nuevoSaldoDisponibleCentavos = tagData.saldo + montoConsumo
                                    val nuevoSaldoPesos = nuevoSaldoDisponibleCentavos / 100.0
                                    val saldoActualPesos = tagDataReread.saldo / 100.0
                                    
                                    mainHandler.post {
                                        mostrarExitoEscrituraParcialCaso2(nuevoSaldoPesos, saldoActualPesos, tagDataReread)
                                    }
                                    return
                                }
                            } else {
                                Log.e("Cashless-Confirmar", "❌ Error completando escritura parcial (Caso 2): $completeResult")
                            }
                        } else if (tagData.saldo > 0) {
                            // No hay operación pendiente pero hay saldo válido: nada prueba que venga de una
                            // escritura propia, así que la tarjeta no se vuelve a firmar
                            Log.w("Cashless-Confirmar", "⚠️ Tarjeta con saldo válido pero firma corrupta, sin operación pendiente")
                            // A positive balance with no pending write is refused and sent to the
                            // repair tools. If the completion above failed, control falls through
                            // to the generic error instead.
                            Log.w("Cashless-Confirmar", "   Saldo: ${tagData.saldo} centavos")
                            mainHandler.post {
                                mostrarError(
                                    "⚠️ Tarjeta con firma corrupta\n\n" +
                                    "Saldo detectado: $${tagData.saldo / 100.0}\n\n" +
                                    "Repare la tarjeta en:\n" +
                                    "Configuración → Dispositivos → Herramientas NFC"
                                )
                            }
                            return
                        }
                    }
                    
                    // Mostrar error de firma inválida (solo si no fue recuperable)
                    mainHandler.post {
                        // Reached when a partial write could not be completed or confirmed, or
                        // when no case applied. Nothing is written.
                        mostrarError(getString(R.string.nfc_invalid_signature_error))
                    }
                    return
                }

                Log.d("Cashless-Confirmar", "✅ Firma HMAC válida - Tarjeta auténtica")
            } else {
                // Covers a missing signature, counter or company id. Any balance makes the card
                // invalid, while a card with no balance may go on.
                if (tagData.saldo > 0 || tagData.saldoDisponible > 0) {
                    // Tarjeta con saldo pero sin firma (o sin los datos necesarios para validarla)
                    Log.e("Cashless-Confirmar", "❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC verificable (Clover/Newland)")
                    mainHandler.post {
                        mostrarError("Tarjeta sin firma de seguridad.\nDebe ser reformateada.")
                    }
                    return
                }
                if (tagData.signature == null) {
                    // Tarjeta nueva sin saldo
                    Log.w("Cashless-Confirmar", "⚠️ Tarjeta sin firma HMAC pero saldo=0 (recién formateada)")
                }
            }

            // ═══════════════════════════════════════════════════════════════════════════
            // VALIDACIÓN ANTI-CLONACIÓN: Verificar contador contra movcaja
            // ═══════════════════════════════════════════════════════════════════════════
            val antiClonacionEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("cashless_anticlone_enabled", true)

            // Runs only when the preference allows it and the card has a counter. A database error
            // only logs a warning.
            if (antiClonacionEnabled && tagData.writeCounter != null) {
                val validationResult = runBlocking {
                    validarContadorConMovcaja(tagData.uid, idEmpresaActual, tagData.writeCounter!!)
                }

                when (validationResult) {
                    is CounterValidation.Rollback -> {
                        // TARJETA CLONADA DETECTADA (Newland/Clover)
                        Log.e("Cashless-Confirmar", "❌ TARJETA CLONADA DETECTADA (Newland/Clover)")
                        Log.e("Cashless-Confirmar", "   Último contador en movcaja: ${validationResult.lastCounter}")
                        Log.e("Cashless-Confirmar", "   Contador en tarjeta: ${validationResult.newCounter}")

                        mainHandler.post {
                            // The trailing lambda is the dialog's onDismiss, so closing the
                            // blocked-card dialog finishes the activity.
                            TarjetaBloqueadaDialog.mostrar(
                                context = this@ConfirmarStandardCashlessActivity,
                                titulo = "Tarjeta Bloqueada",
                                mensaje = "Esta tarjeta no puede utilizarse.",
                                instrucciones = "Contacte al administrador."
                            ) {
                                finish()
                            }
                        }
                        return
                    }
                    is CounterValidation.Error -> {
                        Log.w("Cashless-Confirmar", "⚠️ Error en validación de contador: ${validationResult.message}")
                        // No bloquear, solo advertir
                    }
                    else -> {
                        Log.d("Cashless-Confirmar", "✅ Validación anti-clonación: OK")
                    }
                }
            } else if (!antiClonacionEnabled) {
                Log.w("Cashless-Confirmar", "⚠️ Control anti-clonación DESACTIVADO por configuración (Newland/Clover)")
            }

            // Obtener saldo actual (DISPONIBLE = normal + cortesía)
            val saldoActualCentavos = tagData.saldoDisponible
            // The available total is in cents, so it is divided by 100.0 for display and for the
            // comparisons in currency units below.
            val saldoActual = saldoActualCentavos / 100.0

            // Obtener o crear balanceData (soporte multi-saldo)
            balanceDataActual = tagData.getOrCreateBalanceData()

          Log.d("Cashless-Confirmar", "Saldo disponible: ${formatearMonto(saldoActual)} - Monto a cobrar: ${formatearMonto(montoTotal)}")
            balanceDataActual?.let { balance ->
                Log.d("Cashless-Confirmar", "  Multi-saldo: normal=${balance.saldoNormal}, cortesia=${balance.saldoCortesia}, costo=${balance.costoTarjetaPagado}")
            }

            // ═══════════════════════════════════════════════════════════════════════════
            // VERIFICACIÓN: ¿Ya se completó este cobro exitosamente?
            // ═══════════════════════════════════════════════════════════════════════════
            if (nuevoSaldoEsperado > 0.0 && tagUidGuardado == tagData.uid) {
                // Verificar si el saldo actual es igual al esperado (cobro ya realizado)
                val diferencia = Math.abs(saldoActual - nuevoSaldoEsperado)
                // For example, an expected 7.50 and a read of 7.50 count as already charged, while
                // 7.52 does not. This keeps a retry after a lost tag from charging a second time.
                if (diferencia < 0.01) { // Tolerancia de 1 centavo
                    Log.d("Cashless-Confirmar", "✓ VERIFICACIÓN: El cobro YA se realizó correctamente")
                    Log.d("Cashless-Confirmar", "  Saldo actual ($saldoActual) = Saldo esperado ($nuevoSaldoEsperado)")

                    // Proceder como si hubiera sido exitoso
                    mainHandler.post {
                        // No write is made. The prior balance shown is saldoAnteriorGuardado, kept
                        // from the earlier attempt, and the counter returned is whatever
                        // writeCounterGuardado already held.
                        mostrarExitoCobroYaRealizado(saldoActual, tagData)
                    }
                    return
                }
            }

            // Verificar saldo suficiente
            if (saldoActual < montoTotal) {
                // This comparison is in currency units, unlike the cent comparison in
                // procesarPago. For example, 10.00 available against a 12.50 charge reports 2.50
                // missing.
                throw Exception("Saldo insuficiente\nDisponible: ${formatearMonto(saldoActual)}\nFaltante: ${formatearMonto(montoTotal - saldoActual)}")
            }

            // Calcular consumo con lógica multi-saldo
            val montoConsumoCentavos = Math.round(montoTotal * 100).toInt()
            // The legacy total is passed as well, and calcularConsumoMultiSaldo uses it only when
            // balanceDataActual is null.
            val consumoResult = calcularConsumoMultiSaldo(
                balanceDataActual,
                montoConsumoCentavos,
                tagData.saldo
            )

            val nuevoSaldoDisponibleCentavos = consumoResult.nuevoSaldoDisponible
            val nuevoSaldoPesos = nuevoSaldoDisponibleCentavos / 100.0

            // Actualizar balanceData con el consumo
            balanceDataActual = consumoResult.nuevoBalance

            // ⚠️ IMPORTANTE: Guardar saldo ANTES del cobro y esperado DESPUÉS (para verificación)
            saldoAnteriorGuardado = saldoActual
            // These values feed the "already charged" check above on the next read of the same
            // card.
            nuevoSaldoEsperado = nuevoSaldoPesos
            tagUidGuardado = tagData.uid

            Log.d("Cashless-Confirmar", "Descontando ${formatearMonto(montoTotal)}, nuevo saldo disponible: ${formatearMonto(nuevoSaldoPesos)}")
            Log.d("Cashless-Confirmar", "📌 Consumo multi-saldo: normal=${consumoResult.usadoNormal}¢, cortesia=${consumoResult.usadoCortesia}¢")

            // ═══════════════════════════════════════════════════════════════════════════
            // BLINDAJE: Crear AtomicWriteData solo si no existe una para este UID
            // ═══════════════════════════════════════════════════════════════════════════
            
            if (atomicWriteData == null || atomicWriteData!!.uid != tagData.uid) {
                // Here only the UID is compared, not the balance, so any earlier pending write for
                // this card is reused with its counter, balance and signature.
                atomicWriteData = crearAtomicWriteData(tagData, nuevoSaldoDisponibleCentavos, consumoResult.nuevoBalance)
                Log.d("Cashless-Confirmar", "✓ AtomicWriteData creado para UID: ${tagData.uid} (multi-saldo: normal=${consumoResult.nuevoBalance.saldoNormal}, cortesia=${consumoResult.nuevoBalance.saldoCortesia})")
            } else {
                Log.d("Cashless-Confirmar", "♻️ Reutilizando AtomicWriteData existente (reintento)")
            }
            
            // A local copy is kept, because the result branches below may set atomicWriteData to
            // null while writeData is still needed.
            val writeData = atomicWriteData!!

            // A retry shows its number, taken from retryCount, instead of the normal writing
            // message.
            mainHandler.post {
                // Mostrar mensaje diferente si es reintento
                val mensaje = if (retryCount > 0) {
                    "🔄 Reintentando escritura ($retryCount/$MAX_RETRY_COUNT)..."
                } else {
                    getString(R.string.cashless_writing_card)
                }
                tvMensaje.text = mensaje
                tvMensajeSecundario.text = getString(R.string.cashless_do_not_move)
            }

            Log.d("Cashless-Confirmar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            Log.d("Cashless-Confirmar", "📝 Ejecutando writeAllAtomic (intento ${retryCount + 1}/$MAX_RETRY_COUNT)")
            Log.d("Cashless-Confirmar", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

            // BLINDAJE: escritura atómica de todos los datos de la tarjeta
            val result = nfcHelper.writeAllAtomic(writeData)

            // Success posts the success screen. Write, verify and lost-tag results either re-arm
            // the reader after a delay or, once retries are used up, throw to the catch.
            when (result) {
                is NFCHelper.AtomicWriteResult.Success -> {
                    Log.d("Cashless-Confirmar", "✓✓✓ ESCRITURA ATÓMICA EXITOSA ✓✓✓")

                    // IMPORTANTE: Guardar writeCounter
                    writeCounterGuardado = writeData.writeCounter
                    // This is the counter from the pending write that was just written. It is
                    // returned as WRITE_COUNTER when the activity finishes.
                    Log.d("Cashless-Confirmar", "📌 WriteCounter guardado: $writeCounterGuardado")

                    // Limpiar estado de recuperación
                    atomicWriteData = null
                    retryCount = 0

                    // Éxito - continuar en el hilo principal
                    mainHandler.post {
                        mostrarExitoEscrituraAtomica(saldoActual, nuevoSaldoPesos, tagData)
                    }
                }

                is NFCHelper.AtomicWriteResult.WriteError -> {
                    Log.e("Cashless-Confirmar", "❌ Error de escritura: ${result.message}")

                    // Decidir si reintentar
                    if (result.canRetry && retryCount < MAX_RETRY_COUNT) {
                        // Only a write error marked canRetry is retried. For example, the first
                        // retry shows "1/3", and the attempt after the third retry throws.
                        retryCount++
                        Log.w("Cashless-Confirmar", "→ Reintentando ($retryCount/$MAX_RETRY_COUNT)...")

                        mainHandler.post {
                            tvMensaje.text = "🔄 Reintentando escritura ($retryCount/$MAX_RETRY_COUNT)..."
                            tvMensajeSecundario.text = "Mantenga la tarjeta cerca"
                        }

                        // Reintentar a los 500ms
                        mainHandler.postDelayed({
                            // Re-arming the reader brings the next read back into this method,
                            // which reuses the kept atomicWriteData for the same UID.
                            iniciarEsperaNFC()
                        }, 500)
                    } else {
                        // No puede reintentar o se agotaron los intentos
                        // Limpiar estado
                        atomicWriteData = null
                        retryCount = 0
                        // The exception reaches the catch at the end of this method, which posts
                        // the error screen.
                        throw Exception("Error de escritura: ${result.message}")
                    }
                }

                is NFCHelper.AtomicWriteResult.VerifyError -> {
                    Log.e("Cashless-Confirmar", "❌ Error de verificación: ${result.message}")
                    Log.e("Cashless-Confirmar", "   Saldo actual en tarjeta: ${result.saldoActual}")

                    // Si el saldo escrito es correcto pero verificación falló,
                    // puede ser que el checksum/signature no estén bien. Entrar en recuperación.
                    if (result.saldoActual != null && result.saldoActual == nuevoSaldoDisponibleCentavos) {
                        Log.w("Cashless-Confirmar", "⚠️ Saldo correcto pero checksum/signature pueden estar mal")
                        Log.w("Cashless-Confirmar", "→ Entrando en recuperación para completar TODOS los datos")
                        // A correct balance with a failed verify switches to recovery mode. That
                        // flag is read only in onNewIntent, so with the Newland reader the next
                        // tag still comes back through the listener.
                        entrarModoRecuperacion("Error de verificación - completando datos")
                        return
                    }

                    // Primera verificación - puede ser problema temporal
                    // Reintentar leyendo para verificar
                    if (retryCount < MAX_RETRY_COUNT) {
                        // The verify failure is retried by re-reading and writing the card again,
                        // with the same kept pending write.
                        retryCount++
                        Log.w("Cashless-Confirmar", "→ Reintentando verificación ($retryCount/$MAX_RETRY_COUNT)...")

                        mainHandler.post {
                            tvMensaje.text = "🔄 Verificando... ($retryCount/$MAX_RETRY_COUNT)"
                            tvMensajeSecundario.text = "Mantenga la tarjeta cerca"
                        }

                        mainHandler.postDelayed({
                            // Reintentar toda la escritura desde el inicio
                            // Esto es más seguro ya que AtomicWriteData ya tiene todo
                            iniciarEsperaNFC()
                        }, 500)
                    } else {
                        // Se agotaron los intentos de verificación
                        // Limpiar estado
                        atomicWriteData = null
                        retryCount = 0
                        throw Exception("Verificación falló: ${result.message}")
                    }
                }

                is NFCHelper.AtomicWriteResult.TagLost -> {
                    Log.e("Cashless-Confirmar", "❌ Tag perdido durante escritura")

                    // Reintentar - el estado se conserva en atomicWriteData
                    if (retryCount < MAX_RETRY_COUNT) {
                        // A lost card keeps atomicWriteData and waits a full second before the
                        // reader is re-armed, which gives time to bring the card back.
                        retryCount++
                        Log.w("Cashless-Confirmar", "→ Tag perdido, reintentando ($retryCount/$MAX_RETRY_COUNT)...")

                        mainHandler.post {
                            tvMensaje.text = "⚠️ Tarjeta alejada - acérquela de nuevo"
                            tvMensajeSecundario.text = "Reintentando ($retryCount/$MAX_RETRY_COUNT)..."
                        }

                        mainHandler.postDelayed({
                            // Al regresar, detectará el estado incompleto y recuperará
                            iniciarEsperaNFC()
                        }, 1000)
                    } else {
                        // After the last retry the pending write is dropped from memory, but its
                        // persisted copy stays until a success clears it.
                        atomicWriteData = null
                        retryCount = 0
                        throw Exception("Tarjeta alejada antes de completar - intente de nuevo")
                    }
                }
            }

        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error procesando pago NFC Wallet", e)
            // Every failure thrown in this method is shown once, and the next attempt starts with
            // a fresh retry count.
            retryCount = 0

            mainHandler.post { mostrarError(e.message ?: "Error desconocido") }
        }
    }

    /**
     * The four wrappers below all forward to mostrarExito with the card's UID. They differ only in
     * what prior balance they pass.
     */
    private fun mostrarExitoEscrituraParcialCaso1(saldoAnterior: Double, saldoNuevo: Double, tagData: NFCHelper.NFCTagData) {
        mostrarExito(saldoAnterior, saldoNuevo, tagData.uid)
    }
    private fun mostrarExitoEscrituraParcialCaso2(saldoAnterior: Double, saldoNuevo: Double, tagData: NFCHelper.NFCTagData) {
        mostrarExito(saldoAnterior, saldoNuevo, tagData.uid)
    }

    /**
     * Uses the prior balance saved on the earlier attempt, because the card has already been
     * debited and cannot show it now.
     */
    private fun mostrarExitoCobroYaRealizado(saldoNuevo: Double, tagData: NFCHelper.NFCTagData) {
        mostrarExito(saldoAnteriorGuardado, saldoNuevo, tagData.uid)
    }
    private fun mostrarExitoEscrituraAtomica(saldoAnterior: Double, saldoNuevo: Double, tagData: NFCHelper.NFCTagData) {
        mostrarExito(saldoAnterior, saldoNuevo, tagData.uid)
    }

    /**
     * Switches to the success screen, clears the pending write in memory and on disk, stops
     * foreground dispatch and finishes with RESULT_OK after three seconds. All of this is posted
     * to mainHandler, so it runs after the calling method returns.
     */
    private fun mostrarExito(saldoAnterior: Double, saldoNuevo: Double, uid: String) {
        mainHandler.post {
            // ✅ CRÍTICO: Marcar pago como exitoso
            pagoExitoso = true

            // ✅ CRÍTICO: Limpiar datos de escritura atómica (ya no se necesitan después de éxito)
            atomicWriteData = null
            // Clearing the persisted copy keeps a later instance from treating this completed
            // write as still pending.
            clearPersistedAtomicWriteData()

            Log.d("Cashless-Confirmar", "✓ pagoExitoso = true - Navegación bloqueada")

            // Removing the navigation icon matches the pagoExitoso guard, so the screen offers no
            // way back during the three-second delay.
            topAppBar.navigationIcon = null
            tvTituloCard.text = getString(R.string.cashless_payment_successful)
            tvTotal.text = formatearMonto(montoTotal)

            // ✅ LOTTIE: Mostrar animación de check + ocultar mensajes
            animationTapNFC.setAnimation(R.raw.check_okey_done)
            animationTapNFC.loop(false)
            animationTapNFC.playAnimation()
            tvMensaje.text = getString(R.string.cashless_transaction_completed)
            tvMensajeSecundario.visibility = View.GONE
            containerDetalles.visibility = View.VISIBLE
            tvSaldoAnterior.text = formatearMonto(saldoAnterior)
            tvMontoCobrado.text = "- ${formatearMonto(montoTotal)}"
            tvSaldoNuevo.text = formatearMonto(saldoNuevo)
            containerBotonesError.visibility = View.GONE

            Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")
            Log.d("Cashless-Confirmar", "✓✓✓ TRANSACCIÓN EXITOSA ✓✓✓")
            Log.d("Cashless-Confirmar", "UID: $uid")
            Log.d("Cashless-Confirmar", "Saldo anterior: ${formatearMonto(saldoAnterior)}")
            Log.d("Cashless-Confirmar", "Monto cobrado: ${formatearMonto(montoTotal)}")
            Log.d("Cashless-Confirmar", "Nuevo saldo: ${formatearMonto(saldoNuevo)}")
            Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")

            // Deshabilitar foreground dispatch
            nfcAdapter?.disableForegroundDispatch(this)
            // Dispatch is stopped so that a second tap cannot start another charge before the
            // activity finishes.
            Log.d("Cashless-Confirmar", "NFC foreground dispatch deshabilitado (mostrarExito)")

            // ✅ IMPORTANTE: Mostrar Toast con el nuevo saldo
            Toast.makeText(this,
                "Nuevo saldo en tarjeta: ${formatearMonto(saldoNuevo)}",
                Toast.LENGTH_LONG).show()

            // Volver con resultado exitoso después de 3 segundos
            mainHandler.postDelayed({
                // The extras are filled when the delayed task runs, so writeCounterGuardado has
                // the value it holds at that moment. The keys match the RESULT_ constants.
                val resultIntent = Intent().apply {
                    putExtra("SALDO_ANTERIOR", saldoAnterior)
                    putExtra("SALDO_NUEVO", saldoNuevo)
                    putExtra("TAG_UID", uid)
                    putExtra("WRITE_COUNTER", writeCounterGuardado)
                }
                Log.d("Cashless-Confirmar", "📤 Devolviendo writeCounter=$writeCounterGuardado para anti-clonación")
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }, 3000)
        }
    }

    /**
     * Shows the failure on screen without finishing the activity. It stops foreground dispatch, so
     * no card is read until the retry button calls iniciarEsperaNFC. The countdown is not
     * cancelled here.
     */
    private fun mostrarError(mensaje: String) {
        mainHandler.post {
            tvTituloCard.text = getString(R.string.cashless_payment_error)
            tvTotal.text = formatearMonto(montoTotal)

            // ✅ LOTTIE: Mostrar animación de error + mensajes
            val params = animationTapNFC.layoutParams
            params.width = dpToPx(120)
            params.height = dpToPx(120)
            animationTapNFC.layoutParams = params
            animationTapNFC.setAnimation(R.raw.error)
            animationTapNFC.loop(true)
            animationTapNFC.playAnimation()
            tvMensaje.text = getString(R.string.cashless_could_not_complete)
            tvMensajeSecundario.text = mensaje
            tvMensajeSecundario.visibility = View.VISIBLE
            tvMensajeSecundario.setTypeface(null, Typeface.BOLD)
            tvMensajeSecundario.paintFlags = tvMensajeSecundario.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            tvMensajeSecundario.setTextSize(16f)
            tvMensajeSecundario.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark))
            containerDetalles.visibility = View.GONE
            containerBotonesError.visibility = View.VISIBLE

            // Deshabilitar foreground dispatch
            nfcAdapter?.disableForegroundDispatch(this)
            Log.d("Cashless-Confirmar", "NFC foreground dispatch deshabilitado (mostrarError)")

            Log.e("Cashless-Confirmar", "Error: $mensaje")
        }
    }

    /**
     * Used for failures where no retry makes sense: an invalid amount, missing or disabled NFC, or
     * a reader that will not open. The message goes to the caller in the ERROR_MESSAGE extra.
     */
    private fun finalizarConError(mensaje: String) {
        val resultIntent = Intent().apply {
            putExtra("ERROR_MESSAGE", mensaje)
        }
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
    }

    /**
     * The old timer is always cancelled first, so that repeated re-arming never leaves two
     * countdowns running.
     */
    private fun iniciarTimeout() {
        cancelarTimeout()
        nfcTimer = object : CountDownTimer(NFC_TIMEOUT_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val segundos = (millisUntilFinished / 1000).toInt()
                // For example, with about 12400 ms left, the integer division shows "Esperando...
                // (12s)". This overwrites the secondary message set by iniciarEsperaNFC.
                tvMensajeSecundario.text = "Esperando... (${segundos}s)"
            }
            override fun onFinish() {
                // This goes through mostrarError, so dispatch is stopped and the cashier must
                // press retry.
                mostrarError("Timeout - No se detectó tarjeta NFC")
            }
        }.start()
    }

    /**
     * Safe to call when no timer exists. Setting the field to null lets iniciarTimeout start a new
     * countdown later.
     */
    private fun cancelarTimeout() {
        nfcTimer?.cancel()
        nfcTimer = null
    }

    /**
     * The toolbar takes the app's primary color, with a text and icon color that Globales picks to
     * contrast with it.
     */
    private fun aplicarTemaToolbar() {
        val colorPrimary = Globales.getPrimaryColor(this)
        val colorTexto = Globales.getContrastTextColor(colorPrimary)

        topAppBar.apply {
            setBackgroundColor(colorPrimary)
            setTitleTextColor(colorTexto)
            setNavigationIconTint(colorTexto)
        }
    }

    private fun formatearMonto(monto: Double): String = Globales.formatearMonedaDecimales(monto)
    /**
     * The result is truncated, not rounded. For example, 180dp at density 2.0 gives 360px, and
     * 120dp at density 1.5 gives 180px.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Entra en modo recuperación y vuelve a esperar la tarjeta
     */
        private fun entrarModoRecuperacion(motivo: String) {
        // Switches to recovery mode and re-arms the wait after 500 ms. The retry count only goes
        // up and is shown on screen. It has no limit, because the same card must come back so its
        // pending write can be finished.
        Log.w("Cashless-Confirmar", "═══════════════════════════════════════════════")
        Log.w("Cashless-Confirmar", "")
        Log.w("Cashless-Confirmar", "   Motivo: $motivo")
        Log.w("Cashless-Confirmar", "   Retry: ${retryCount + 1} (SIN LÍMITE)")
        Log.w("Cashless-Confirmar", "═══════════════════════════════════════════════")

        // ✅ SIEMPRE permitir reintentos - la recuperación DEBE completarse
        retryCount++

        enModoRecuperacion = true
        // isProcessing is cleared so the next dispatched tag reaches procesarRecuperacion, and
        // recovery mode makes onNewIntent send it there.
        isProcessing = false

        mainHandler.post {
            tvTituloCard.text = "⚠️ NO RETIRE LA TARJETA"
            tvMensaje.text = "Mantenga la tarjeta quieta..."
            tvMensajeSecundario.text = "Verificando operación (intento $retryCount)"


            animationTapNFC.setAnimation(R.raw.card_swiping)
            animationTapNFC.loop(true)
            animationTapNFC.playAnimation()
        }

        // Volver a esperar la tarjeta
        mainHandler.postDelayed({
            iniciarEsperaNFC()
        }, 500)
    }

    /**
     * Procesa el tag durante recuperación usando lectura RAW
     */
    private fun procesarRecuperacion(tag: Tag) {
        // Handles a tag while in recovery mode. It reads the raw card state, insists on the same
        // UID, asks the helper to classify the state against the expected and original balances,
        // and then finishes, completes or rewrites the write. Every failure returns to
        // entrarModoRecuperacion.
        Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")
        Log.d("Cashless-Confirmar", "   PROCESANDO RECUPERACIÓN (LECTURA RAW)")
        Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════")


        // Set so that a second dispatched tag does not start another recovery while this one is
        // reading or writing.
        isProcessing = true

        mainHandler.post {
            tvMensaje.text = "Verificando estado de la tarjeta..."
        }

        try {

            // PASO 1: Procesar el tag en el helper
            (nfcHelper as? AndroidNFCHelper)?.let { androidHelper ->
                androidHelper.processTag(tag, nfcProtocol)
            }

            // PASO 2: Leer estado RAW de la tarjeta
            val rawState = nfcHelper.readRawCardState(nfcProtocol, null)

            // An unreadable card is not an error for the cashier. Recovery simply waits for the
            // next tap.
            if (rawState == null) {
                Log.e("Cashless-Confirmar", "❌ No se pudo leer la tarjeta en recuperación (RAW)")

                entrarModoRecuperacion("Error leyendo tarjeta")
                return
            }

            // ✅ PASO 2.5: Comparar UID con el UID autoritativo guardado (anti-swap de tarjeta)
            if (rawState.uid != tagUidGuardado) {
                // A different card is never written. The message stays on screen for 1500 ms, then
                // recovery waits again.
                Log.e("Cashless-Confirmar", "❌ UID diferente: esperado=$tagUidGuardado, leído=${rawState.uid}")

                mainHandler.post {
                    tvMensaje.text = "❌ Tarjeta incorrecta"
                    tvMensajeSecundario.text = "Use la misma tarjeta"
                }

                // Volver a recuperación (esperar otra vez, SIN límite)
                mainHandler.postDelayed({
                    entrarModoRecuperacion("Tarjeta incorrecta")
                }, 1500)
                return
            }

            Log.d("Cashless-Confirmar", "📊 Estado RAW de tarjeta:")
            Log.d("Cashless-Confirmar", "   Saldo RAW: ${rawState.saldoRaw}")
            Log.d("Cashless-Confirmar", "   Saldo esperado: $saldoEsperadoCentavos")
            Log.d("Cashless-Confirmar", "   Saldo original: $saldoOriginalCentavos")
            Log.d("Cashless-Confirmar", "   WriteCounter RAW: ${rawState.writeCounterRaw}")
            Log.d("Cashless-Confirmar", "   WriteCounter esperado: ${atomicWriteData?.writeCounter}")

            // PASO 3: Analizar el estado de la tarjeta frente a lo esperado
            val expected = atomicWriteData?.writeCounter
                ?: ((rawState.writeCounterRaw ?: 0) + 1) // fallback si no hay datos de escritura en memoria
            // Both this signature and the expected counter come from the pending write. The
            // counter falls back to the raw counter plus one when there is none. For example, raw
            // 12 gives 13.
            val atm = atomicWriteData?.signature

            // The helper decides the state. The expected balance and the original balance both
            // come from the values saved by procesarPago.
            val analysis = nfcHelper.analyzeRecoveryState(
                rawState = rawState,
                expectedSaldo = saldoEsperadoCentavos,
                originalSaldo = saldoOriginalCentavos,
                expectedCounter = expected,
                expectedSignature = atm
            )

            Log.d("Cashless-Confirmar", "🔍 Análisis de recuperación: ${analysis.state} - ${analysis.message}")

            // PASO 4: Actuar según el análisis
            when (analysis.state) {
                NFCHelper.RecoveryState.COMPLETE -> {
                    // ✅ COMPLETE: la escritura ya se completó
                    Log.d("Cashless-Confirmar", "✓✓✓ RECUPERACIÓN EXITOSA - Escritura ya completada ✓✓✓")
                    // The card already holds everything that was planned, so only the success
                    // screen is shown, and nothing is written.
                    finalizarRecuperacionExitosaRaw(rawState)
                }

                NFCHelper.RecoveryState.PARTIAL_NEEDS_COMPLETION -> {
                    // Escritura parcial - necesita completarse
                    Log.w("Cashless-Confirmar", "⚠️ Escritura parcial detectada - completando...")
                    // Completes the missing fields using atomicWriteData, or a write built from
                    // the raw state when there is none.
                    completarEscrituraParcial(tag, rawState)
                }

                NFCHelper.RecoveryState.NOT_STARTED -> {
                    // Saldo no se modificó - todavía tiene saldo original
                    Log.d("Cashless-Confirmar", "📝 Saldo original - reintentando escritura completa...")
                    // The card still has its original balance, so the whole planned write is done
                    // again with the expected balance.
                    reintentarEscrituraCompleta(tag, rawState)
                }

                NFCHelper.RecoveryState.INCONSISTENT -> {
                    // Estado inconsistente - intentar completar si saldo coincide
                    Log.e("Cashless-Confirmar", "❌ Estado inconsistente detectado")
                    Log.e("Cashless-Confirmar", "   Saldo RAW: ${rawState.saldoRaw}")
                    Log.e("Cashless-Confirmar", "   Esperado: $saldoEsperadoCentavos")
                    Log.e("Cashless-Confirmar", "   Original: $saldoOriginalCentavos")

                    // Si el saldo coincide con el esperado, intentar completar datos
                    if (rawState.saldoRaw == saldoEsperadoCentavos) {
                        // An inconsistent state is completed only when the raw balance equals the
                        // expected balance. Any other balance is shown as an error, and the card
                        // is not changed.
                        Log.w("Cashless-Confirmar", "→ Saldo RAW es correcto, intentando completar...")
                        completarEscrituraParcial(tag, rawState)
                    } else {
                        // Posible estado inconsistente, mostrar error
                        mainHandler.post {
                            // This shows the error without leaving recovery mode, so after retry
                            // the next dispatched tag still goes to procesarRecuperacion.
                            mostrarError("Estado inconsistente de tarjeta.\n" +
                                    "Saldo actual: ${rawState.saldoRaw / 100.0}\n" +
                                    "Contacte soporte si persiste.")
                        }
                    }
                }

                NFCHelper.RecoveryState.READ_ERROR -> {
                    Log.e("Cashless-Confirmar", "❌ Error leyendo tarjeta en análisis")

                    // The helper could not read enough to classify the card, so recovery waits for
                    // another tap.
                    entrarModoRecuperacion("Error de lectura")
                }
            }

        }  catch (e: Exception) {
            Log.e("Cashless-Confirmar", "❌ Excepción en recuperación", e)


            // Any exception, including one from a helper call, keeps the activity in recovery mode
            // and re-arms the wait.
            entrarModoRecuperacion("Error: ${e.message}")
        }
    }

    /**
     * Completa una escritura parcial
     */
    private fun completarEscrituraParcial(tag: Tag, rawState: NFCHelper.RawCardState) {
        // Completes a half-done write. When no pending write is held, it rebuilds one from the raw
        // state. A lost tag or any failure returns to recovery.
        Log.d("Cashless-Confirmar", "📝 Completando escritura parcial...")


        mainHandler.post {
            tvMensaje.text = "Completando operación..."

        }

        // Si no tenemos atomicWriteData, reconstruir desde rawState
        val writeData = atomicWriteData ?: run {
            // The rebuilt balance puts the whole raw balance into normal balance. For example, raw
            // 750 with courtesy 200 is rebuilt as normal 750 and courtesy 200.
            val balanceData = NFCHelper.NFCBalanceData(
                saldoNormal = rawState.saldoRaw,
                saldoCortesia = rawState.saldoCortesiaRaw ?: 0,
                costoTarjetaPagado = rawState.costoTarjetaRaw ?: 0,
                tarjetaCobrada = rawState.isTarjetaCobrada,
                tarjetaBonificada = rawState.isTarjetaBonificada
            )

            val tagData = NFCHelper.NFCTagData(
                uid = rawState.uid,
                protocol = nfcProtocol,
                magicNumber = if (rawState.hasMagic) ByteArray(0) else null,
                saldo = rawState.saldoRaw,
                checksum = null,
                isVirgin = false,
                idEmpresa = rawState.idEmpresaRaw,
                writeCounter = rawState.writeCounterRaw,
                balanceData = balanceData,
                formatVersion = rawState.formatVersionRaw ?: 2
            )

            // No new balance is passed, so crearAtomicWriteData writes the raw balance as normal
            // balance with the next counter, and persists that plan as well.
            crearAtomicWriteData(tagData, rawState.saldoRaw)
        }

        // Completar la escritura pendiente
        val atmResult = nfcHelper.completePartialWrite(writeData)

        // Only Success ends recovery. A lost tag or any other result waits for the card again.
        when (atmResult) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless-Confirmar", "")

                finalizarRecuperacionExitosaRaw(rawState)
            }

            is NFCHelper.AtomicWriteResult.TagLost -> {
                entrarModoRecuperacion("Tag perdido al completar")
            }

            else -> {
                Log.w("Cashless-Confirmar", "⚠️ completePartialWrite falló: $atmResult")
                Log.w("Cashless-Confirmar", "→ Reintentando para evitar tarjeta con datos inconsistentes")

                entrarModoRecuperacion("Error completando datos - reintentando")
            }
        }
    }

    /**
     * Reintenta escritura completa - el saldo no se había modificado
     */
    private fun reintentarEscrituraCompleta(tag: Tag, rawState: NFCHelper.RawCardState) {


        // Writes the whole planned state again when the card still has its original balance. It
        // rebuilds the plan from the raw state only when none is held.
        mainHandler.post {
            tvMensaje.text = "Reintentando escritura..."

        }

        // Reconstruir o usar datos existentes
        if (atomicWriteData == null) {
            // The rebuilt plan keeps the raw courtesy and card-cost values, and it sets the normal
            // balance to saldoEsperadoCentavos through crearAtomicWriteData.
            val balanceData = NFCHelper.NFCBalanceData(
                saldoNormal = rawState.saldoRaw,
                saldoCortesia = rawState.saldoCortesiaRaw ?: 0,
                costoTarjetaPagado = rawState.costoTarjetaRaw ?: 0,
                tarjetaCobrada = rawState.isTarjetaCobrada,
                tarjetaBonificada = rawState.isTarjetaBonificada
            )

            val tagData = NFCHelper.NFCTagData(
                uid = rawState.uid,
                protocol = nfcProtocol,
                magicNumber = if (rawState.hasMagic) ByteArray(0) else null,
                saldo = rawState.saldoRaw,
                checksum = null,
                isVirgin = false,
                idEmpresa = rawState.idEmpresaRaw,
                writeCounter = rawState.writeCounterRaw,
                balanceData = balanceData,
                formatVersion = rawState.formatVersionRaw ?: 2
            )

            // crearAtomicWriteData raises the raw counter by one and persists the plan before it
            // is written.
            atomicWriteData = crearAtomicWriteData(tagData, saldoEsperadoCentavos)
        }

        // Intentar escritura atómica completa
        when (val result = nfcHelper.writeAllAtomic(atomicWriteData!!)) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless-Confirmar", "")

                // The raw state is copied with the expected balance, so the success screen shows
                // the balance that was just written.
                finalizarRecuperacionExitosaRaw(rawState.copy(saldoRaw = saldoEsperadoCentavos))
            }

            is NFCHelper.AtomicWriteResult.TagLost -> {
                Log.w("Cashless-Confirmar", "⚠️ Tag perdido durante recuperación")

                entrarModoRecuperacion("Tag perdido")
            }

            is NFCHelper.AtomicWriteResult.VerifyError -> {
                val saldoActual = result.saldoActual
                // Si saldo es correcto pero falló checksum/firma, reintentar
                if (saldoActual == saldoEsperadoCentavos) {
                    // Whatever the balance, a verify failure stays in recovery. This check only
                    // changes what is logged.
                    Log.w("Cashless-Confirmar", "⚠️ Saldo correcto pero verificación falló - checksum/firma pueden estar mal")
                    Log.w("Cashless-Confirmar", "→ Reintentando para completar TODOS los datos")
                }

                // The next tap goes through procesarRecuperacion again, which may now find the
                // write complete or partial.
                entrarModoRecuperacion("Error de verificación - completando datos")
            }

            is NFCHelper.AtomicWriteResult.WriteError -> {
                Log.e("Cashless-Confirmar", "❌ Error de escritura en recuperación: ${result.message}")

                entrarModoRecuperacion("Error de escritura: ${result.message}")
            }
        }
    }

    /**
     * Finaliza la recuperación exitosamente usando datos RAW
     */
    private fun finalizarRecuperacionExitosaRaw(rawState: NFCHelper.RawCardState) {
        // Ends recovery. It saves the counter from the raw state passed in, clears recovery mode,
        // retry count, pending write and the processing flag, and shows success using the saved
        // original and expected balances.
        Log.d("Cashless-Confirmar", "")

        // Actualizar writeCounterGuardado con el valor leído en la recuperación
        rawState.writeCounterRaw?.let {
            // This is the counter from the raw state given to this method. A null counter keeps
            // the earlier writeCounterGuardado.
            writeCounterGuardado = it
            Log.d("Cashless-Confirmar", "📌 WriteCounter guardado (recuperación RAW): $writeCounterGuardado")
        }

        // Clearing these flags first makes the next tag, if any, go to procesarPago again and not
        // to recovery.
        enModoRecuperacion = false
        retryCount = 0
        atomicWriteData = null
        isProcessing = false

        // Balances are shown from the saved cents, not from the card. For example, 1000 and 750
        // show 10.0 before and 7.5 after.
        val originalPesos = saldoOriginalCentavos / 100.0
        val nuevoSaldoPesos = saldoEsperadoCentavos / 100.0

        mainHandler.post {
            mostrarExito(originalPesos, nuevoSaldoPesos, rawState.uid)
        }
    }

    /** Reescribe solo la firma del tag con el nuevo writeCounter.
     *  Usa writeAllAtomic para mantener la seguridad del ciclo de escritura.
     *  Caso de recuperación: el saldo fue escrito pero la firma no.
     */
    @Deprecated("Usar completarEscrituraParcial()", ReplaceWith("completarEscrituraParcial(tag, rawState)"))
    private fun reescribirFirma(tag: Tag, tagData: NFCHelper.NFCTagData) {
        // Writes a whole new plan built from the given tag data with its current balance, which
        // means a new counter and a new signature. Success ends through
        // finalizarRecuperacionExitosa, and failure goes back to recovery.
        Log.d("Cashless-Confirmar", "📝 Reescribiendo solo firma...")
        mainHandler.post { tvMensaje.text = "Completando operación..." }

        // The card's current balance is passed as the new balance, so the write keeps the balance
        // and renews checksum, counter and signature.
        val atomicData = crearAtomicWriteData(tagData, tagData.saldo)
        val result = nfcHelper.writeAllAtomic(atomicData)
        when (result) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless-Confirmar", "✓✓✓ FIRMA REESCRITA EXITOSAMENTE ✓✓✓")
                finalizarRecuperacionExitosa(tagData)
            }
            is NFCHelper.AtomicWriteResult.TagLost -> {
                entrarModoRecuperacion("Tag perdido al reescribir firma")
            }
            else -> {
                Log.w("Cashless-Confirmar", "⚠️ reescribirFirma falló: $result")
                // Cualquier otro error indica que la firma no se escribió correctamente.
                // Reintentar evita dejar la tarjeta con saldo nuevo pero sin firma válida.
                Log.w("Cashless-Confirmar", "→ Reintentando para evitar tarjeta con firma inválida")
                entrarModoRecuperacion("Error reescribiendo firma - reintentando")
            }
        }
    }

    /** Finaliza la recuperación exitosamente */
    private fun finalizarRecuperacionExitosa(tagData: NFCHelper.NFCTagData) {
        // Same clean-up as finalizarRecuperacionExitosaRaw, but the counter comes from the tag
        // data passed in.
        Log.d("Cashless-Confirmar", "✓✓✓ RECUPERACIÓN COMPLETADA CON ÉXITO ✓✓✓")
        
        // Guardar writeCounter actualizado
        tagData.writeCounter?.let {
            writeCounterGuardado = it
            Log.d("Cashless-Confirmar", "📌 WriteCounter guardado (recuperación): $writeCounterGuardado")
        }
        
        enModoRecuperacion = false
        retryCount = 0
        atomicWriteData = null
        isProcessing = false
        
        val anterior = saldoOriginalCentavos / 100.0
        val nuevo = saldoEsperadoCentavos / 100.0
        
        mainHandler.post {
            mostrarExito(anterior, nuevo, tagData.uid)
        }
    }

    /** Calcula el checksum del saldo combinado con la sal del UID */
    private fun calcularChecksum(saldoCentavos: Int, uid: String): Int {
        // The checksum mixes the balance with a salt derived from the UID, so the same balance
        // gives a different checksum on each card.
        val salt = MifareKeyManager.generateSaltForUID(uid)
        val dataString = "$saldoCentavos:$salt"
        var hash = 0
        for (char in dataString) {
            // Each character multiplies the running hash by 31, as the shift by 5 minus the hash
            // itself, and adds its code. Int overflow wraps around. For example, starting at 0,
            // the character '1' (code 49) gives 49.
            hash = ((hash shl 5) - hash) + char.code
            hash = hash and hash
        }
        // Multiplication binds tighter than the infix xor, so this is (saldoCentavos * 31) xor
        // hash. For example, a balance of 100 contributes 3100.
        return saldoCentavos * 31 xor hash
    }

    /**
     * Crea el objeto AtomicWriteData con los datos necesarios para
     * escribir todos los bloques de forma atómica y segura
     * 
     * Formato V2: Incluye campos de multi-saldo (saldoCortesia, costoTarjetaPagado, etc.)
     * 
     * @param tagData Datos actuales de la tarjeta
     * @param nuevoSaldoCentavos Nuevo saldo normal en centavos
     * @param nuevoBalance (Opcional) Nuevo balance con campos separados para multi-saldo
     */
    private fun crearAtomicWriteData(
        tagData: NFCHelper.NFCTagData,
        nuevoSaldoCentavos: Int,
        nuevoBalance: NFCHelper.NFCBalanceData? = null
    ): NFCHelper.AtomicWriteData {
        // Uses the local company id cut to 16 characters, the same truncation as the payment
        // checks, so the new signature is tied to this POS's company.
        val idEmpresa = LocalPOS.getLocalPOS().idEmpresa.let { 
            if (it.length > 16) it.substring(0, 16) else it
        }
        // The new counter is always one above the card's counter. A card with no counter starts at
        // 1. For example, 4 becomes 5.
        val currentWriteCounter = tagData.writeCounter ?: 0
        val nextWriteCounter = currentWriteCounter + 1
        
        // Usar balance provisto o reconstruir desde tagData
        val currentBalance = tagData.balanceData
        // A given new balance is used with its charged flag set from the virgin state. Otherwise a
        // balance is rebuilt with nuevoSaldoCentavos as normal balance and the card's other
        // fields.
        val balanceToWrite = nuevoBalance?.copy(
            tarjetaCobrada = !tagData.isVirgin
        ) ?: NFCHelper.NFCBalanceData(
            saldoNormal = nuevoSaldoCentavos,
            saldoCortesia = currentBalance?.saldoCortesia ?: 0,
            costoTarjetaPagado = currentBalance?.costoTarjetaPagado ?: 0,
            // Si NO es virgen, la tarjeta ya fue cobrada
            tarjetaCobrada = !tagData.isVirgin,
            tarjetaBonificada = currentBalance?.tarjetaBonificada ?: false
        )
        
        // Calcular checksum con el saldo disponible
        val checksum = calcularChecksum(balanceToWrite.saldoDisponible, tagData.uid)
        
        // ✅ Calcular la firma con formato V2 (multi-saldo)
        val empresaSecret = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)
        // The signature covers the balance being written and the incremented counter. A validation
        // after the write then checks exactly these values.
        val nuevaFirma = NfcSecurityManager.calculateSignatureMultiBalance(
            uid = tagData.uid,
            balanceData = balanceToWrite,
            writeCounter = nextWriteCounter,
            idEmpresa = idEmpresa,
            empresaKey = empresaSecret
        )
        
        Log.d("Cashless-Confirmar", "📦 AtomicWriteData creado (V2 multi-saldo):")
        Log.d("Cashless-Confirmar", "   UID: ${tagData.uid}")
        Log.d("Cashless-Confirmar", "   SaldoNormal: $nuevoSaldoCentavos centavos")
        Log.d("Cashless-Confirmar", "   SaldoCortesia: ${balanceToWrite.saldoCortesia}")
        Log.d("Cashless-Confirmar", "   CostoTarjeta: ${balanceToWrite.costoTarjetaPagado}")
        Log.d("Cashless-Confirmar", "   SaldoDisponible: ${balanceToWrite.saldoDisponible} centavos (usado para checksum)")
        Log.d("Cashless-Confirmar", "   Checksum: $checksum")
        Log.d("Cashless-Confirmar", "   WriteCounter: $nextWriteCounter")
        Log.d("Cashless-Confirmar", "   idEmpresa: $idEmpresa")
        Log.d("Cashless-Confirmar", "   FormatVersion: MULTI_SALDO (V2)")
        
        // nuevoSaldoCentavos keeps the value the caller passed. The partial-write checks in the
        // payment paths compare the card's balance against it.
        val newAtomicWriteData = NFCHelper.AtomicWriteData(
            uid = tagData.uid,
            protocol = tagData.protocol,
            nuevoSaldoCentavos = nuevoSaldoCentavos,
            checksum = checksum,
            writeCounter = nextWriteCounter,
            signature = nuevaFirma,
            idEmpresa = idEmpresa,
            cambiarClave = false,
            customKey = null,
            formatVersion = 2,
            balanceData = balanceToWrite  // Incluir balance en AtomicWriteData
        )
        // The plan is persisted before anything touches the card, so an interrupted write can be
        // matched on the next tap.
        persistAtomicWriteData(newAtomicWriteData)
        return newAtomicWriteData
    }

    /** 
     * Intenta recuperar una tarjeta corrupta cuando no hay PendingOperation.
     * 
     * FLUJO:
     * 1. Tomar el saldo RAW del rawState (o tagData.saldo si usarSaldoValidado)
     * 2. Usar el writeCounter RAW + 1
     * 3. Validar idEmpresa - comparar con LocalPOS actual
     * 4. Si coincide o no hay idEmpresa en la tarjeta: parchear tarjeta
     * 5. Si NO coincide: mostrar diálogo para que usuario confirme la reparación
     * 
     * @param usarSaldoValidado Si es true y tagData.saldo > 0, usa tagData.saldo
     *                          en lugar del saldo RAW
     */
    private fun intentarRecuperacionSinPendingOp(
        rawState: NFCHelper.RawCardState, 
        tagData: NFCHelper.NFCTagData,
        usarSaldoValidado: Boolean = false
    ) {
        // Rebuilds a valid card state from raw data when no pending write exists. A card from
        // another company goes to a confirmation dialog. Otherwise the card is patched at once
        // with the raw counter plus one.
        Log.w("Cashless-Confirmar", "═══════════════════════════════════════════════════════════")
        Log.w("Cashless-Confirmar", "⚠️ INICIANDO RECUPERACIÓN DE TARJETA CORRUPTA SIN PENDING OP")
        Log.w("Cashless-Confirmar", "═══════════════════════════════════════════════════════════")
        
        // Si el saldo fue validado, usar tagData.saldo; si no, usar el saldo RAW
        val saldoParaRecuperar = if (usarSaldoValidado && tagData.saldo > 0) {
            // The decoded balance is used only when the caller asks for it and it is positive.
            // Otherwise the raw balance is used.
            tagData.saldo  // Valor validado
        } else {
            rawState.saldoRaw  // ⚠️ Fallback: puede estar corrupto
        }
        
        Log.d("Cashless-Confirmar", "📊 Datos para recuperación:")
        Log.d("Cashless-Confirmar", "   SaldoNormal: $saldoParaRecuperar centavos")
        Log.d("Cashless-Confirmar", "   SaldoCortesia RAW: ${rawState.saldoCortesiaRaw ?: 0}")
        Log.d("Cashless-Confirmar", "   CostoTarjeta RAW: ${rawState.costoTarjetaRaw ?: 0}")
        Log.d("Cashless-Confirmar", "   WriteCounter RAW: ${rawState.writeCounterRaw}")
        Log.d("Cashless-Confirmar", "   idEmpresa RAW: ${rawState.idEmpresaRaw}")
        
        // Construir balanceData a partir de los campos RAW
        val balanceDataOriginal = NFCHelper.NFCBalanceData(
            saldoNormal = saldoParaRecuperar,
            saldoCortesia = rawState.saldoCortesiaRaw ?: 0,
            costoTarjetaPagado = rawState.costoTarjetaRaw ?: 0,
            tarjetaCobrada = rawState.isTarjetaCobrada,
            tarjetaBonificada = rawState.isTarjetaBonificada
        )
        
        // For example, a raw counter of 12 gives 13, and a missing counter gives 1.
        val writeCounterParaRecuperar = (rawState.writeCounterRaw ?: 0) + 1
        
        // ✅ Validar contra empresa local
        val localPOS = LocalPOS.getLocalPOS()
        // take(16) gives the same result as the substring truncation used elsewhere, and it also
        // handles ids shorter than 16 characters.
        val idEmpresaLocal = localPOS.idEmpresa.take(16)
        val idEmpresaTarjeta = rawState.idEmpresaRaw
        
        // A card with no company id is patched with the local id. A different company id needs the
        // cashier's confirmation first.
        if (idEmpresaTarjeta != null && idEmpresaTarjeta != idEmpresaLocal) {
            Log.w("Cashless-Confirmar", "⚠️ Tarjeta de otra empresa detectada:")
            Log.w("Cashless-Confirmar", "   idEmpresa tarjeta: $idEmpresaTarjeta")
            Log.w("Cashless-Confirmar", "   idEmpresa actual: $idEmpresaLocal")
            
            // ✅ NO reparar automáticamente - mostrar diálogo para confirmar
            mainHandler.post {
                // The dialog is posted to the main thread, and on confirmation the repair runs
                // with the card's own company id.
                mostrarDialogoConfirmacionRecuperacion(
                    idEmpresaTarjeta = idEmpresaTarjeta,
                    idEmpresaActual = idEmpresaLocal,
                    saldo = balanceDataOriginal.saldoDisponible,
                    rawState = rawState,
                    tagData = tagData,
                    balanceData = balanceDataOriginal,
                    writeCounter = writeCounterParaRecuperar
                )
            }
            return
        }
        
        // ✅ Si idEmpresa coincide o no hay datos de empresa, proceder con parcheo
        ejecutarRecuperacion(
            rawState = rawState,
            tagData = tagData,
            balanceData = balanceDataOriginal,
            writeCounter = writeCounterParaRecuperar,
            idEmpresa = idEmpresaTarjeta ?: idEmpresaLocal
        )
    }
    
    /**
     * Ejecuta la recuperación de la tarjeta parcheando los datos.
     * Escribe saldo, checksum, signature y writeCounter preservando balanceData.
     */
    private fun ejecutarRecuperacion(
        rawState: NFCHelper.RawCardState,
        tagData: NFCHelper.NFCTagData,
        balanceData: NFCHelper.NFCBalanceData,
        writeCounter: Int,
        idEmpresa: String
    ) {
        // Calcular checksum usando el saldo DISPONIBLE (para multi-saldo)
        val checksumOriginal = calcularChecksum(balanceData.saldoDisponible, rawState.uid)
        
        // Calcular firma multi-saldo (formato V2)
        val empresaSecret = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)
        // The repair is signed with the company id it is given, which can be the card's own id. So
        // a confirmed card from another company keeps its original id.
        val firmaOriginal = NfcSecurityManager.calculateSignatureMultiBalance(
            uid = rawState.uid,
            balanceData = balanceData,
            writeCounter = writeCounter,
            idEmpresa = idEmpresa,
            empresaKey = empresaSecret
        )
        
        Log.d("Cashless-Confirmar", "🔧 Datos reconstruidos para recuperación:")
        Log.d("Cashless-Confirmar", "   UID: ${rawState.uid}")
        Log.d("Cashless-Confirmar", "   SaldoNormal: ${balanceData.saldoNormal}")
        Log.d("Cashless-Confirmar", "   SaldoDisponible: ${balanceData.saldoDisponible}")
        Log.d("Cashless-Confirmar", "   Checksum recalculado: $checksumOriginal")
        Log.d("Cashless-Confirmar", "   WriteCounter: $writeCounter")
        Log.d("Cashless-Confirmar", "   idEmpresa: $idEmpresa")
        
        // Construir AtomicWriteData y escribir TODO de forma atómica
        // (saldo + checksum + firma) para evitar estados inconsistentes
        val recuperacionData = NFCHelper.AtomicWriteData(
            uid = rawState.uid,
            protocol = tagData.protocol,
            nuevoSaldoCentavos = balanceData.saldoNormal,
            checksum = checksumOriginal,
            writeCounter = writeCounter,
            signature = firmaOriginal,
            idEmpresa = idEmpresa,
            cambiarClave = false,
            customKey = null,
            formatVersion = 2,
            balanceData = balanceData  // Preservar balanceData original
        )
        
        Log.d("Cashless-Confirmar", "📝 Ejecutando writeAllAtomic para recuperación...")
        // The repair is one atomic write of balance, checksum, counter, signature and balance
        // data. The result decides which message is shown.
        val writeResult = nfcHelper.writeAllAtomic(recuperacionData)
        
        when (writeResult) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless-Confirmar", "✓✓✓ RECUPERACIÓN EXITOSA ✓✓✓")
                Log.d("Cashless-Confirmar", "   Tarjeta reparada con saldo: ${balanceData.saldoDisponible / 100.0}")
                
                // Leer tarjeta nuevamente para actualizar el estado
                val tagDataActualizado = nfcHelper.readTag(nfcProtocol, null)
                // Even after a successful repair, the success text is shown through mostrarError.
                // That screen shows the retry button, which the cashier uses to tap again and
                // charge.
                if (tagDataActualizado != null) {
                    Log.d("Cashless-Confirmar", "   Verificación: saldo leído = ${tagDataActualizado.saldo / 100.0}")
                    mainHandler.post {
                        Toast.makeText(
                            this@ConfirmarStandardCashlessActivity,
                            "✓ Tarjeta reparada - Saldo: $${balanceData.saldoDisponible / 100.0}",
                            Toast.LENGTH_LONG
                        ).show()
                        
                        // Mostrar mensaje de éxito
                        mostrarError("✓ Tarjeta reparada exitosamente\n\nSaldo recuperado: $${balanceData.saldoDisponible / 100.0}\n\nPor favor, acerque la tarjeta nuevamente para completar el cobro.")
                    }
                } else {
                    // The write succeeded but the re-read failed, so the message asks for another
                    // tap without showing the recovered balance.
                    Log.w("Cashless-Confirmar", "⚠️ No se pudo verificar la tarjeta después de recuperación")
                    mainHandler.post {
                        Toast.makeText(
                            this@ConfirmarStandardCashlessActivity,
                            "Tarjeta reparada - acerque nuevamente",
                            Toast.LENGTH_LONG
                        ).show()
                        
                        mostrarError("✓ Tarjeta reparada\n\nPor favor, acerque la tarjeta nuevamente para completar el cobro.")
                    }
                }
            }
            is NFCHelper.AtomicWriteResult.TagLost -> {
                Log.w("Cashless-Confirmar", "⚠️ Tag perdido durante recuperación")
                mainHandler.post {
                    // Every repair failure is shown on the error screen. A write or verify error
                    // also points to the NFC tools screen.
                    mostrarError("⚠️ Tarjeta retirada durante reparación\n\nPor favor, mantenga la tarjeta cerca del lector e intente nuevamente.")
                }
            }
            is NFCHelper.AtomicWriteResult.WriteError -> {
                Log.e("Cashless-Confirmar", "❌ Error de escritura en recuperación: ${writeResult.message}")
                mainHandler.post {
                    mostrarError("❌ Error reparando tarjeta\n\nError: ${writeResult.message}\n\nRepare la tarjeta en:\nConfiguración → Dispositivos → Herramientas NFC")
                }
            }
            is NFCHelper.AtomicWriteResult.VerifyError -> {
                Log.e("Cashless-Confirmar", "❌ Error de verificación en recuperación: ${writeResult.message}")
                mainHandler.post {
                    mostrarError("❌ Error verificando reparación\n\n${writeResult.message}\n\nRepare la tarjeta en:\nConfiguración → Dispositivos → Herramientas NFC")
                }
            }
        }
    }
    
    /**
     * Muestra un diálogo de confirmación cuando la tarjeta es de otra empresa.
     * Permite al usuario decidir si desea reparar la tarjeta manteniendo sus datos
     * originales o cancelar la operación.
     */
    private fun mostrarDialogoConfirmacionRecuperacion(
        idEmpresaTarjeta: String,
        idEmpresaActual: String,
        saldo: Int,
        rawState: NFCHelper.RawCardState,
        tagData: NFCHelper.NFCTagData,
        balanceData: NFCHelper.NFCBalanceData,
        writeCounter: Int
    ) {
        // Asks before repairing a card whose company id differs from the local one. The buttons
        // are the only way to close it, because it is not cancelable.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("⚠️ Tarjeta de otra empresa")
        builder.setMessage(
            "Esta tarjeta pertenece a otra empresa:\n\n" +
            "• ID Tarjeta: $idEmpresaTarjeta\n" +
            "• ID Actual: $idEmpresaActual\n\n" +
            "Saldo detectado: $${saldo / 100.0}\n\n" +
            "¿Desea reparar la tarjeta manteniendo los datos originales?"
        )
        
        // The repair runs inside the click callback on the main thread. It uses the card's company
        // id, so the card keeps its original company data.
        builder.setPositiveButton("Reparar") { _, _ ->
            ejecutarRecuperacion(
                rawState = rawState,
                tagData = tagData,
                balanceData = balanceData,
                writeCounter = writeCounter,
                idEmpresa = idEmpresaTarjeta
            )
        }
        
        // Declining shows the error screen, so the cashier can retry or cancel the payment.
        builder.setNegativeButton("Cancelar") { dialog, _ ->
            dialog.dismiss()
            mostrarError("Recuperación cancelada\n\nLa tarjeta pertenece a otra empresa.")
        }
        
        builder.setCancelable(false)
        builder.show()
    }
    
    /**
     * This second dialog warns that courtesy credit will be lost. Its only button starts the
     * repair.
     */
    private fun mostrarDialogoConfirmacionRecuperacion(
        rawState: com.rallenix.posberry.nfc.NFCHelper.RawCardState,
        tagData: com.rallenix.posberry.nfc.NFCHelper.NFCTagData,
        balanceData: com.rallenix.posberry.nfc.NFCHelper.NFCBalanceData,
        writeCounter: Int,
        idEmpresaTarjeta: String
    ) {
        val mensaje = buildString {
            appendLine(getString(R.string.tarjeta_nueva_mensaje))
            appendLine()
            appendLine(getString(R.string.detalles_tarjeta))
            appendLine("• UID: ${tagData.uid}")
            appendLine("• Saldo disponible: ${formatearMonto(tagData.saldoDisponible / 100.0)}")
            appendLine("• Empresa: $idEmpresaTarjeta")
            appendLine()
            append("Se perdera el credito cortesia.")
        }
        
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("TARJETA CON MEDIO FORMATEO")
            .setMessage(mensaje)
            .setCancelable(false) // No permitir cerrar tocando fuera
            .setPositiveButton("Aceptar") {dialog, _ ->
                // Ejecutar recuperación cuando el usuario confirma, fuera del UI thread
                Thread {
                    // The repair runs on a new background thread. ejecutarRecuperacion posts all
                    // its screen changes through mainHandler, so it can run off the main thread.
                    ejecutarRecuperacion(rawState, tagData, balanceData, writeCounter, idEmpresaTarjeta)
                }.start()
            }
            .show()
    }

    /**
     * Guarda los datos de AtomicWriteData en SharedPreferences (bytes como hex).
     */
    private fun persistAtomicWriteData(data: NFCHelper.AtomicWriteData) {
        // Stores the pending write as strings and ints. Byte arrays are written as lowercase hex,
        // two characters per byte. The write time is stored too, for the ten-minute age check, and
        // any failure is only logged.
        try {
            getSharedPreferences("nfc_atomic_write_data", Context.MODE_PRIVATE).edit().apply {
                putString("uid", data.uid)
                putString("protocol", data.protocol.name)
                putInt("nuevoSaldoCentavos", data.nuevoSaldoCentavos)
                putInt("checksum", data.checksum)
                putInt("writeCounter", data.writeCounter)
                // Each byte becomes two hex digits. For example, the bytes 0x0A and 0xFF become
                // "0aff", and loadPersistedAtomicWriteData decodes them back.
                putString("signature", data.signature.joinToString("") { "%02x".format(it) })
                putString("idEmpresa", data.idEmpresa)
                putBoolean("cambiarClave", data.cambiarClave)
                // A null custom key stores a null string, which the loader reads back as null.
                putString("customKey", data.customKey?.joinToString("") { "%02x".format(it) })
                // The format version is stored as an Int and turned back into a Byte when it is
                // loaded.
                putInt("formatVersion", data.formatVersion.toInt())
                putLong("timestamp", System.currentTimeMillis())
                // apply writes asynchronously, so the in-memory pending write is already usable
                // while the disk write finishes.
                apply()
            }
            Log.d("Cashless-Confirmar", "💾 AtomicWriteData persistido para UID: ${data.uid}")
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error persistiendo AtomicWriteData: ${e.message}", e)
        }
    }

    /**
     * Rebuilds a pending write from SharedPreferences. It returns null when there is no UID, when
     * the data is more than ten minutes old, or when the protocol or signature cannot be read. An
     * expired entry is cleared.
     */
    private fun loadPersistedAtomicWriteData(): NFCHelper.AtomicWriteData? {
        try {
            val prefs = getSharedPreferences("nfc_atomic_write_data", Context.MODE_PRIVATE)
            // A missing UID means nothing is pending, and this check comes before the age check.
            val uid = prefs.getString("uid", null) ?: return null
            val timestamp = prefs.getLong("timestamp", 0)
            
            // Verificar que no tenga más de 10 minutos
            if (System.currentTimeMillis() - timestamp > 10 * 60 * 1000L) {
                // For example, a write stored 11 minutes ago is older than 600000 ms, so it is
                // discarded and the stored keys are removed.
                Log.d("Cashless-Confirmar", "⏰ AtomicWriteData expirado, limpiando...")
                clearPersistedAtomicWriteData()
                return null
            }
            
            // An unknown protocol name makes valueOf throw, and the pending write is ignored.
            val protocolName = prefs.getString("protocol", null) ?: return null
            val protocol = try {
                com.rallenix.posberry.nfc.NFCHelper.NFCProtocol.valueOf(protocolName)
            } catch (e: Exception) {
                return null
            }
            
            val signatureHex = prefs.getString("signature", null) ?: return null
            // Each two-character chunk is parsed as base 16 and cut to a byte. For example, "ff"
            // gives 255, which becomes -1.
            val signature = signatureHex.chunked(2).map { 
                it.toInt(16).toByte() 
            }.toByteArray()
            
            val customKeyHex = prefs.getString("customKey", null)
            val customKey = customKeyHex?.chunked(2)?.map { 
                it.toInt(16).toByte() 
            }?.toByteArray()
            
            // The loaded plan has no balanceData argument, so the multi-balance fields are not
            // restored. Only UID, balance, checksum, counter, signature and key data come back.
            val atomicData = com.rallenix.posberry.nfc.NFCHelper.AtomicWriteData(
                uid = uid,
                protocol = protocol,
                nuevoSaldoCentavos = prefs.getInt("nuevoSaldoCentavos", 0),
                checksum = prefs.getInt("checksum", 0),
                writeCounter = prefs.getInt("writeCounter", 0),
                signature = signature,
                idEmpresa = prefs.getString("idEmpresa", "") ?: "",
                cambiarClave = prefs.getBoolean("cambiarClave", false),
                customKey = customKey,
                formatVersion = prefs.getInt("formatVersion", 1).toByte()
            )
            
            Log.d("Cashless-Confirmar", "📂 AtomicWriteData cargado desde persistencia:")
            Log.d("Cashless-Confirmar", "   UID: ${atomicData.uid}")
            Log.d("Cashless-Confirmar", "   Saldo esperado: ${atomicData.nuevoSaldoCentavos} centavos")
            Log.d("Cashless-Confirmar", "   WriteCounter: ${atomicData.writeCounter}")
            Log.d("Cashless-Confirmar", "   Edad: ${(System.currentTimeMillis() - timestamp) / 1000}s")
            
            return atomicData
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error cargando AtomicWriteData: ${e.message}", e)
            return null
        }
    }
    
    /**
     * Limpia los datos de AtomicWriteData persistidos.
     */
    private fun clearPersistedAtomicWriteData() {
        // clear removes every key in this preferences file. The next load finds no UID and returns
        // null.
        try {
            val prefs = getSharedPreferences("nfc_atomic_write_data", Context.MODE_PRIVATE)
            prefs.edit().clear().apply()
            Log.d("Cashless-Confirmar", "🗑️ AtomicWriteData persistido limpiado")
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error limpiando AtomicWriteData: ${e.message}", e)
        }
    }
    
    /**
     * Override del botón back - bloquear si pago ya fue procesado.
     */
    override fun onBackPressed() {
        // Back is ignored after a successful payment, for the same reason as the toolbar guard.
        // Before that, it returns RESULT_CANCELED with no error extra.
        if (pagoExitoso) {
            Log.w("Cashless-Confirmar", "⚠️ Intento de cancelar pago ya procesado (back) - BLOQUEADO")
            return // NO permitir back si pago ya fue aplicado
        }
        
        // Permitir back solo si aún no se ha procesado el pago
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * Stops the countdown and releases the helper. The isInitialized check covers the early return
     * in onCreate, where nfcHelper was never set.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelarTimeout() // 🔧 Asegurar limpieza de timeout al destruir la actividad
        if (::nfcHelper.isInitialized) {
            nfcHelper.release()
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // ANTI-CLONACIÓN: Validación de Write Counter contra movcaja
    // ═══════════════════════════════════════════════════════════════════
    
    private suspend fun validarContadorConMovcaja(
        uid: String,
        idempresa: String,
        newCounter: Int
    ): CounterValidation {
        // Compares the card's counter with the last counter stored in movcaja for this UID and
        // company. Any exception, including a null database from getDatabase, becomes
        // CounterValidation.Error.
        return try {
            val dao = com.rallenix.posberry.database.POSBerryRoomDatabase.getDatabase(this)!!.movcajaDao()
            
            // Buscar último write counter de esta tarjeta
            val uidPattern = "NFC:$uid%"
            // The UID is passed as a pattern with a trailing %, together with the company id. A
            // null result means no matching rows.
            val lastCounter = dao.obtenerUltimoWriteCounter(uidPattern, idempresa)
            
            // For example, with a stored counter of 7, a card counter of 9 is Valid, 7 is
            // SameCounter, and 5 is Rollback.
            when {
                lastCounter == null -> {
                    Log.d("Cashless-Confirmar", "📝 Anti-clonación: Nueva tarjeta (sin historial en movcaja)")
                    CounterValidation.NewCard
                }
                newCounter > lastCounter -> {
                    Log.d("Cashless-Confirmar", "✅ Anti-clonación: Contador válido $lastCounter → $newCounter")
                    CounterValidation.Valid(lastCounter, newCounter)
                }
                newCounter == lastCounter -> {
                    Log.d("Cashless-Confirmar", "⚠️ Anti-clonación: Mismo contador $newCounter")
                    CounterValidation.SameCounter(newCounter)
                }
                else -> {
                    Log.e("Cashless-Confirmar", "❌ Anti-clonación: CONTADOR RETROCEDIÓ $lastCounter → $newCounter")
                    Log.e("Cashless-Confirmar", "⚠️ POSIBLE TARJETA CLONADA - Datos de movcaja sincronizados")
                    CounterValidation.Rollback(lastCounter, newCounter)
                }
            }
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "❌ Error validando contador con movcaja: ${e.message}", e)
            CounterValidation.Error(e.message ?: "Error desconocido")
        }
    }
}
