/*
 * Drives a cashier screen that reads, loads and withdraws stored balance on NFC cards and records
 * each money movement in the local cash ledger (movcaja). An amount typed on the on-screen keypad
 * goes to a chosen payment method. Cash and courtesy loads open the reader at once; electronic
 * payments open it from their success callback. Tags arrive either through Android foreground
 * dispatch (onNewIntent, procesarTag) or through the SDK listener (newlandNFCListener). Both paths
 * check company id, HMAC signature and write counter before they compute and write a new
 * multi-balance record. Mode flags and amounts must be set before abrirLectorNFC, which clears
 * retry and anti-duplication state.
 */
package com.rallenix.posberry.nfc

import android.app.PendingIntent
import android.graphics.drawable.GradientDrawable
import android.nfc.NfcAdapter
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.payment.PaymentLauncher
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PaymentMethodsAdapter
import com.rallenix.posberry.payment.PaymentResult
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.CircularProgressIndicator
import android.os.Bundle
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Intent
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import com.rallenix.posberry.payment.PaymentMethod
import com.rallenix.posberry.payment.PaymentMethodType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.appcompat.app.AlertDialog
import android.nfc.Tag
import com.rallenix.posberry.LocalPOS
import kotlinx.coroutines.runBlocking
import android.graphics.Color
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.rallenix.posberry.database.POSBerryRoomDatabase
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.abs
import com.rallenix.posberry.data.Movcaja
import java.util.Locale
import java.util.UUID
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK

/**
 * All operation state lives in fields of the activity, so read callbacks, retry handlers, payment
 * callbacks and coroutines coordinate only through these fields. onSaveInstanceState keeps
 * montoCargaAprobado, montoCarga, modoCarga and cargaEfectivo across recreation. Every other
 * field, including the retry counters, the withdrawal fields and the anti-duplication baseline,
 * starts again from its initializer when the activity is rebuilt.
 */
class StandardCashlessActivity : BaseActivity() {

    // ==================== UI COMPONENTS ====================
    private var scrollView: ScrollView? = null
    private lateinit var topAppBar: MaterialToolbar
    private lateinit var cardSaldoBackground: LinearLayout

    // Gradient drawable para el tema
    private var gradienteTema: GradientDrawable? = null

    // Historial
    var cardHistorial: MaterialCardView? = null
    var tvSinMovimientos: TextView? = null
    var layoutDiscrepancia: View? = null
    var tvDiscrepancia: TextView? = null
    var tvTotalCargas: TextView? = null
    var tvTotalConsumos: TextView? = null

    // Paginación del historial
    var layoutPaginacion: View? = null
    var btnHistorialAnterior: MaterialButton? = null
    var btnHistorialSiguiente: MaterialButton? = null
    var tvContadorMovimientos: TextView? = null
    /**
     * Zero-based page shown in the history list. The previous button reloads only when this is
     * above 0. Every reload through cargarHistorialMovimientos overwrites it with the page that
     * was requested, and ocultarHistorial sets it back to 0.
     */
    private var historialPaginaActual = 0
    /**
     * Count of ledger rows since the card's last RESET. cargarHistorialMovimientos recounts it
     * only when page 0 is requested, so later pages keep the figure taken at page 0 even if rows
     * were added in between.
     */
    internal var historialTotalMovimientos = 0
    /**
     * UID whose history is on screen. The expand, previous and next buttons do nothing while it is
     * null. ocultarHistorial clears it each time abrirLectorNFC starts a new operation, so paging
     * never mixes rows from two cards.
     */
    private var historialTagUid: String? = null
    /**
     * Balance passed with the last history request. It is the default saldoActual argument of
     * cargarHistorialMovimientos, so paging and expand calls reuse the balance read at the last
     * query for the discrepancy check instead of passing a new one.
     */
    private var historialSaldoActual = 0.0

    var rvHistorial: RecyclerView? = null
    lateinit var historialAdapter: HistorialNFCAdapter

    // Container para efecto de expansión
    var btnVerMas: MaterialButton? = null
    /**
     * Switches getHistorialPageSize between the collapsed and expanded sizes. The page size
     * changes with it, so the expand button reloads from page 0 rather than keeping an offset
     * computed for the other size.
     */
    var historialExpandido = false

    // Tamaños del historial expandible - cambian con orientación
    internal val HISTORIAL_COLLAPSED_SIZE = 5
    /**
     * Expanded size depends on orientation: collapsed is 5, expanded is 10 in portrait and 5 in
     * landscape, so expanding in landscape keeps 5 rows per page. Example: page 2 expanded in
     * portrait starts at offset 2 × 10 = 20; the same page collapsed starts at offset 10.
     */
    private val HISTORIAL_EXPANDED_SIZE_PORTRAIT = 10 // Vertical: más movimientos disponibles
    private val HISTORIAL_EXPANDED_SIZE_LANDSCAPE = 5 // Horizontal: menos movimientos

    /**
     * Shows the formatted balance, or "ERROR", "---" or "$0.00" while an operation is pending.
     * reiniciarActivity logs this text but never resets it, so the last result stays visible after
     * the reader closes.
     */
    lateinit var tvSaldoActual: TextView
    private var tvSaldoNormal: TextView? = null
    private var tvSaldoCortesia: TextView? = null

    private lateinit var tvMontoLabel: TextView
    private lateinit var tvMontoDisplay: TextView
    lateinit var tilMonto: LinearLayout
    lateinit var etMonto: EditText

    private lateinit var btnCancelarNFC: MaterialButton
    private lateinit var tvTimerNFC: TextView

    private lateinit var containerModoCargar: LinearLayout
    private lateinit var containerModoRetirar: LinearLayout

    // Desglose de saldo
    private var layoutDesgloseSaldo: LinearLayout? = null
    private var layoutCostoTarjeta: LinearLayout? = null
    private var tvCostoTarjeta: TextView? = null
    var tvNetoLocal: TextView? = null

    // Teclado numérico
    private var button0: ButtonSound? = null
    private var button1: ButtonSound? = null
    private var button2: ButtonSound? = null
    private var button3: ButtonSound? = null
    private var button4: ButtonSound? = null
    private var button5: ButtonSound? = null
    private var button6: ButtonSound? = null
    private var button7: ButtonSound? = null
    private var button8: ButtonSound? = null
    private var button9: ButtonSound? = null
    private var buttonPunto: ButtonSound? = null
    private var buttonBorrar: ButtonSound? = null

    /**
     * The courtesy card that holds this checkbox is hidden by configurarVisibilidadCortesia.
     * Courtesy loads come from the "cortesia" payment method instead, although the checkbox
     * listener still writes modoCortesia if the box is ever toggled.
     */
    private var cbCargaCortesia: MaterialCheckBox? = null

    /**
     * Shown by actualizarEstadoPagoPendiente while a paid load waits to be written to a card. Its
     * REINTENTAR ESCRITURA button reopens the reader with the same mode and amount.
     */
    private lateinit var cardPagoPendiente: MaterialCardView
    private lateinit var tvMontoPendiente: TextView
    private lateinit var btnReintentarEscritura: MaterialButton

    private var cardCortesia: MaterialCardView? = null

    private lateinit var layoutPaymentMethods: View
    private lateinit var rvPaymentMethods: RecyclerView
    /**
     * Launches payments for integrated methods that have no dedicated branch in
     * onPaymentMethodClicked, and reports back through handlePaymentResult.
     */
    private lateinit var paymentLauncher: PaymentLauncher

    private lateinit var paymentMethodManager: PaymentMethodManager
    internal lateinit var paymentMethodsAdapter: PaymentMethodsAdapter

    /**
     * The visibility of this card gates foreground-dispatch tags: onNewIntent ignores any tag that
     * arrives while it is hidden. mostrarOperacionNFC shows it and ocultarOperacionNFC hides it.
     */
    private lateinit var cardOperacionNFC: MaterialCardView
    private lateinit var progressIndicator: CircularProgressIndicator
    private lateinit var tvTituloOperacion: TextView
    private lateinit var tvMontoNFC: TextView
    private lateinit var tvOrigenPagoNFC: TextView
    private lateinit var tvMensajeNFC: TextView
    private lateinit var tvEstadoNFC: TextView

    private lateinit var toggleGroupOperacion: MaterialButtonToggleGroup
    private lateinit var cbRetirarTodo: MaterialCheckBox

    private lateinit var btnTabCargar: MaterialButton
    private lateinit var btnTabRetirar: MaterialButton
    private lateinit var btnReintentarNFC: MaterialButton
    private lateinit var btnLeerTag: MaterialButton
    private lateinit var btnRetirarEfectivo: MaterialButton

    /**
     * Selects the flash color used by mostrarFeedbackSaldo: green for SUCCESS, dark red for ERROR
     * and orange for WARNING, which recovery uses.
     */
    enum class FeedbackTipo {
        SUCCESS,
        ERROR,
        WARNING
    }

    private enum class TabOperacion {
        CARGAR,
        RETIRAR
    }

    private var tabActual = TabOperacion.CARGAR

    // ==================== NFC & STATE ====================
    private var nfcAdapter: NfcAdapter? = null // Native Android NFC (fallback)
    /**
     * Built in inicializarNFC only when the helper is not a CloverNFCHelper. onResume hands it to
     * enableForegroundDispatch, so tag intents come back to this same instance through
     * onNewIntent.
     */
    private var pendingIntent: PendingIntent? = null
    /**
     * Chosen once in inicializarNFC. It is a CloverNFCHelper when Globales.esClover() is true and
     * construction succeeds, otherwise an AndroidNFCHelper. Many branches test its concrete type
     * to choose between the SDK listener path and the foreground-dispatch path.
     */
    private lateinit var nfcHelper: NFCHelper
    /**
     * Tested together with the helper type in abrirLectorNFC, cerrarLector, onPause and
     * onNewIntent. When true, onNewIntent drops tag intents, onPause leaves dispatch alone and
     * cerrarLector calls closeReader on the helper.
     */
    private var usingNewlandSDK: Boolean = false // Flag if we're using Newland SDK
    /**
     * Replaced in inicializarNFC from the "cashless_protocol" preference. The same value goes to
     * every read, every write and the key-change decision, and crearAtomicWriteData stores it in
     * the prepared write.
     */
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT
    /**
     * Main-looper handler. It moves SDK callback work onto the main thread and schedules delayed
     * work: read retries after 1500 ms, write retries after RETRY_DELAY_MS, the 2 s restore of the
     * balance card color, and delayed closes.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Cargas
    var cargaEfectivo = false
    /**
     * Set together with modoCortesia by the "cortesia" payment branch. registrarMovimientoCaja
     * reads it to record importe 0 with a "|CORTESIA" reference. modoCortesia, by contrast,
     * decides that the card amount goes to saldoCortesia, and cargaEfectivo decides both the bonus
     * eligibility and the "EFECTIVO" medium.
     */
    internal var cargaCortesia = false

    // Timer y estado de carga
    private var nfcTimer: CountDownTimer? = null

    @Volatile
    internal var cargaEnProceso = false
    /**
     * Routes each read. True sends the tag to the load path (procesarCarga or
     * procesarCargaConTagData), which also handles withdrawals; false sends it to the balance
     * query path. reiniciarActivity keeps it true while montoCargaAprobado is above 0, so a paid
     * load can still be retried.
     */
    var modoCarga = false
    /**
     * Read only by the query paths. When true, after validation they close the reader and open
     * mostrarDialogoConfirmacionRetiro instead of showing the balance and history.
     */
    var modoRetiro = false
    /**
     * When true, the load paths add the amount to saldoCortesia instead of saldoNormal and skip
     * the first-load card cost rule. It is reset by cambiarAModoCargar and by the "cash" branch of
     * onPaymentMethodClicked.
     */
    internal var modoCortesia = false

    // Reintentos NFC: TODOS los errores reintentan automáticamente hasta MAX_NFC_RETRIES intentos
    // No importa el código de error, cualquier fallo triggerea reintento automático
    private var nfcRetryCount = 0
    /**
     * Last error text. procesarTag compares its categorized message with this to decide whether a
     * repeated failure counts as a retry; the listener callbacks only store it. abrirLectorNFC and
     * the retry opener clear it.
     */
    private var lastNfcError = ""
    
    companion object {
        private const val TAG = "Cashless"
        private const val VERBOSE_LOGS = true
        /**
         * Length of the on-screen countdown started by iniciarTimerNFC. When it ends, the reader
         * is closed, or, with a paid load pending, the operation card is hidden and the pending
         * card shown.
         */
        private const val NFC_TIMEOUT_MS = 30000L
        /**
         * Request code matched in onActivityResult to pick out the result of the SITEF payment
         * intent.
         */
        private const val REQUEST_CODE_SITEF = 9001
        /**
         * Limit for the listener callbacks. The counter is incremented before each automatic retry
         * while it is below 10, so the eleventh consecutive failure resets the counter and shows
         * the error instead of retrying again.
         */
        private const val MAX_NFC_RETRIES = 10 // Reintentos automáticos para TODOS los errores NFC
    
        /**
         * Finishes a foreground-dispatch balance query on the main thread. A null read shows the
         * protocol-mismatch text or a generic error; a virgin or unmarked tag shows 0. Any other
         * tag must pass the company, signature and counter checks before its balance, breakdown
         * and history appear. It is declared as a private extension inside the companion so it can
         * reach the activity's private members.
         */
        private fun StandardCashlessActivity.procesarConsultaResultado(
            data: NFCHelper.NFCTagData?,
            mensaje: String?
        ) {
            // Cases are tested in order, so a null read never reaches the virgin test and a virgin
            // tag never reaches the company checks.
            when {
                // ERROR
                data == null -> {
                    Log.e(TAG, "  └─ ✗ TagData es NULL")
                    tvSaldoActual.text = "ERROR"
                    if (mensaje != null) {
                        Log.e(TAG, "❌ $mensaje")
                        actualizarEstadoNFC(mensaje)
                    } else {
                        actualizarEstadoNFC("No se pudo leer el tag")
                    }
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                }
                // A tag without a magic number is treated like a blank one and shows 0, with no
                // company or signature check. The breakdown still uses whatever balanceData was
                // read.
                data.isVirgin || data.magicNumber == null -> {
                    Log.d(TAG, "  ├─ Tag virgen o sin magic number")
                    Log.d(TAG, "  └─ UID: ${data.uid}")
                    tvSaldoActual.text = formatearSaldo(0.0)
                    actualizarDesgloseMultiSaldo(data.balanceData, data.formatVersion)
                    actualizarEstadoNFC("Tag sin inicializar (virgen) - UID: ${data.uid}")
                    mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                }
                else -> {
                    // TAG CON DATOS - Validar idEmpresa y firma
                    
                    // VALIDACIÓN 1: Verificar idEmpresa
                    val idEmpresaPOS = LocalPOS.getLocalPOS().idEmpresa
                    Log.d(TAG, "  ├─ 🔒 Validación idEmpresa:")
                    Log.d(TAG, "  ├─    Empresa TARJETA: ${data.idEmpresa}")
                    Log.d(TAG, "  ├─    Empresa DISPOSITIVO: $idEmpresaPOS")
                    
                    // With an empty company id on the device, every formatted card is rejected
                    // here, including one whose own company id is blank.
                    if (idEmpresaPOS.isBlank()) {
                        Log.e(TAG, "  ├─ ❌ SEGURIDAD: Dispositivo SIN empresa configurada")
                        tvSaldoActual.text = "ERROR"
                        actualizarEstadoNFC("❌ Configure empresa primero")
                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                        Toast.makeText(this, "Configure una empresa antes de usar Cashless", Toast.LENGTH_LONG).show()
                        cerrarLector()
                        return
                    }
                    
                    // Definir empresaTruncada ANTES de usarla
                    val empresaTruncada = if (idEmpresaPOS.length > 16) {
                        idEmpresaPOS.substring(0, 16)
                    } else {
                        idEmpresaPOS
                    }
                    
                    // A card that carries a company id goes through the ownership and signature
                    // checks. One without a company id is accepted only when its legacy saldo is
                    // 0.
                    if (!data.idEmpresa.isNullOrBlank()) {
                        // Compared ignoring case, so "abc" on the card matches "ABC" on the
                        // device.
                        if (!data.idEmpresa.equals(empresaTruncada, ignoreCase = true)) {
                            Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                            Log.e(TAG, "  ├─    Empresa tarjeta: ${data.idEmpresa}")
                            Log.e(TAG, "  └─    Empresa dispositivo: $empresaTruncada")
                            
                            tvSaldoActual.text = "ERROR"
                            actualizarEstadoNFC(getString(R.string.nfc_card_other_company_error))
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            cerrarLector()
                            return
                        }
                        
                        Log.d(TAG, "  ├─ ✓ idEmpresa validado correctamente")
                        
                        // VALIDACIÓN 2: Verificar firma HMAC (formato multi-saldo v2)
                        if (data.signature != null && data.writeCounter != null) {
                            // Up to three signature checks run in order, each with the key derived
                            // for the id it signs with: the truncated device id, then the full
                            // device id when it is longer than 16 characters, then the card's own
                            // id. The first success stops the chain. When balanceData is missing,
                            // a record built from the legacy saldo is validated instead.
                            Log.d(TAG, "  ├─ Validando firma multi-saldo (v2)")
                            Log.d(TAG, "  │   idEmpresa tarjeta: ${data.idEmpresa}")
                            Log.d(TAG, "  │   idEmpresa sesión (truncado): $empresaTruncada")
                            
                            // Intentar primero con truncado (formato moderno)
                            var isSignatureValid = NfcSecurityManager.validateSignatureMultiBalance(
                                uid = data.uid,
                                balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                                writeCounter = data.writeCounter,
                                idEmpresa = empresaTruncada,
                                storedSignature = data.signature,
                                empresaKey = NfcSecurityManager.getEmpresaSecretKey(empresaTruncada)
                            )
                            
                            // FALLBACK 1: Si falla, intentar con idEmpresa completo (formato antiguo)
                            if (!isSignatureValid && idEmpresaPOS != empresaTruncada) {
                                // Reached only when the device id is longer than 16 characters.
                                // Otherwise the truncated and full ids are equal and this attempt
                                // would repeat the first one.
                                Log.w(TAG, "  ├─ ⚠️ Firma no coincide con formato truncado, probando formato completo...")
                                
                                isSignatureValid = NfcSecurityManager.validateSignatureMultiBalance(
                                    uid = data.uid,
                                    balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                                    writeCounter = data.writeCounter,
                                    idEmpresa = idEmpresaPOS, // Usar nombre completo
                                    storedSignature = data.signature,
                                    empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaPOS)
                                )
                                
                                if (isSignatureValid) {
                                    Log.w(TAG, "  ├─ ✓ Firma válida con formato completo (antiguo)")
                                }
                            }
                            
                            // FALLBACK 2: Si aún falla, intentar con el idEmpresa de la tarjeta
                            if (!isSignatureValid && data.idEmpresa != empresaTruncada) {
                                // The card id already matched the truncated id ignoring case, so
                                // this attempt runs only when the two differ in letter case, for
                                // example "abc" on the card against "ABC" on the device.
                                Log.w(TAG, "  ├─ ⚠️ Firma no coincide, probando con idEmpresa de la tarjeta...")
                                
                                isSignatureValid = NfcSecurityManager.validateSignatureMultiBalance(
                                    uid = data.uid,
                                    balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                                    writeCounter = data.writeCounter,
                                    idEmpresa = data.idEmpresa, // Usar el que está en la tarjeta
                                    storedSignature = data.signature,
                                    empresaKey = NfcSecurityManager.getEmpresaSecretKey(data.idEmpresa)
                                )
                                
                                if (isSignatureValid) {
                                    Log.w(TAG, "  ├─ ✓ Firma válida con idEmpresa de tarjeta")
                                }
                            }
                            
                            // All attempts failed. The card is rejected and the reader closed
                            // before any balance is shown.
                            if (!isSignatureValid) {
                                Log.e(TAG, "  ├─ ❌ SEGURIDAD: Firma HMAC INVÁLIDA")
                                tvSaldoActual.text = "ERROR"
                                actualizarEstadoNFC("❌ Tarjeta con firma inválida")
                                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                                Toast.makeText(this, getString(R.string.nfc_invalid_signature_error), Toast.LENGTH_LONG).show()
                                cerrarLector()
                                return
                            }
                            
                            Log.d(TAG, "  ├─ ✓ Firma HMAC validada correctamente")
                            
                            // VALIDACIÓN 3: Verificar contador (anti-clonación), de forma sincronizada en IO
                            try {
                                // runBlocking holds the calling thread, here the main thread
                                // reached through mainHandler, until the movcaja lookup on
                                // Dispatchers.IO returns. validarContadorConMovcaja turns its own
                                // exceptions into CounterValidation.Error, and the catch below
                                // covers anything else.
                                val validationResult = runBlocking(Dispatchers.IO) {
                                    validarContadorConMovcaja(
                                        uid = data.uid,
                                        idempresa = idEmpresaPOS,
                                        newCounter = data.writeCounter
                                    )
                                }
                                
                                // Only Rollback stops the query. Valid, SameCounter, NewCard and
                                // Error are logged and the balance is shown.
                                when (validationResult) {
                                    is CounterValidation.Valid -> {
                                        Log.d(TAG, "  ├─ ✓ Contador válido: ${validationResult.lastCounter} → ${validationResult.newCounter}")
                                    }
                                    is CounterValidation.SameCounter -> {
                                        // Contador igual al último registrado: solo se registra y se continúa
                                        Log.d(TAG, "  ├─ ⚠️ Mismo contador: ${validationResult.counter}")
                                    }
                                    is CounterValidation.Rollback -> {
                                        // A counter lower than the last one recorded in movcaja
                                        // means the card holds older data than the ledger has
                                        // already seen, so the card is reported as blocked.
                                        // Example: last recorded 12, card reports 9.
                                        Log.e(TAG, "  ├─ ❌ ALERTA: Contador retrocedió!")
                                        Log.e(TAG, "  ├─    Último en movcaja: ${validationResult.lastCounter}")
                                        Log.e(TAG, "  ├─    Recibido: ${validationResult.newCounter}")
                                        Log.e(TAG, "  └─ ⚠️ POSIBLE TARJETA CLONADA (validación sincronizada)")
                                        
                                        tvSaldoActual.text = "ERROR"
                                        actualizarEstadoNFC("❌ Tarjeta bloqueada")
                                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                                        cerrarLector()
                                        
                                        // Mostrar diálogo de bloqueo
                                        mostrarDialogoTarjetaBloqueada()
                                        return
                                    }
                                    is CounterValidation.NewCard -> {
                                        Log.d(TAG, "  ├─ ✓ Nueva tarjeta (sin historial en movcaja)")
                                    }
                                    is CounterValidation.Error -> {
                                        Log.e(TAG, "  ├─ ⚠️ Error validando: ${validationResult.message}")
                                    }
                                }
                            } catch (e: Exception) {
                                // An exception here is logged and the query goes on as if the
                                // counter check had passed.
                                Log.e(TAG, "  ├─ ⚠️ Excepción validando contador: ${e.message}", e)
                            }
                            
                        } else {
                            // Si tiene saldo pero sin firma → RECHAZAR
                            if (data.saldo > 0) {
                                // Reached when the card has a company id but lacks a signature or
                                // a counter. A positive saldo is rejected; a zero saldo passes, so
                                // freshly formatted cards can still be read.
                                Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
                                tvSaldoActual.text = "ERROR"
                                actualizarEstadoNFC("❌ Tarjeta sin firma de seguridad")
                                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                                cerrarLector()
                                return
                            }
                        }
                    } else {
                        // Tarjeta sin idEmpresa
                        // Si tiene saldo pero sin empresa → tarjeta corrupta
                        if (data.saldo > 0) {
                            // A positive saldo without any company id is treated as a corrupt
                            // card. With saldo 0 the card counts as just formatted, and only its
                            // breakdown is refreshed.
                            Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN idEmpresa")
                            tvSaldoActual.text = "ERROR"
                            actualizarEstadoNFC("❌ Tarjeta corrupta")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            cerrarLector()
                            return
                        } else {
                            // Tarjeta recién formateada, primer uso
                            Log.w(TAG, "  ├─ ⚠️ Tarjeta recién formateada sin idEmpresa")
                            // Actualizar desglose incluso si la tarjeta es nueva
                            actualizarDesgloseMultiSaldo(data.balanceData, data.formatVersion)
                        }
                    }
                    
                    // VALIDACIONES OK - Acceso PERMITIDO (tarjetas con saldo 0 también son válidas)
                    
                    // Obtener saldo disponible desde balanceData si existe, sino usar data.saldo (compatibilidad)
                    val saldoCentavos = data.balanceData?.saldoDisponible ?: data.saldo
                    // saldoDisponible from balanceData wins over the legacy saldo field, and the
                    // cent value is divided by 100 for display. Example: 12345 cents becomes
                    // 123.45, which formatearSaldo turns into text.
                    val saldoActual = saldoCentavos / 100.0
                    Log.d(TAG, "  ├─ Saldo disponible: $$saldoActual ($saldoCentavos centavos)")
                    Log.d(TAG, "  ├─ UID: ${data.uid}")
                    Log.d(TAG, "  ├─ Magic number: ${data.magicNumber}")
                    
                    // Si estamos en modo RETIRO, mostrar diálogo de confirmación
                    if (modoRetiro) {
                        // Withdrawal mode closes the reader first, because the confirmation dialog
                        // leads to ejecutarRetiroSaldo, which reopens it for the write. Returning
                        // here skips the cerrarLector at the end of the method.
                        Log.d(TAG, "  ├─ MODO RETIRO DETECTADO")
                        Log.d(TAG, "  └─ Mostrando diálogo de confirmación...")
                        
                        tvSaldoActual.text = formatearSaldo(saldoActual)
                        actualizarDesgloseMultiSaldo(data.balanceData, data.formatVersion)
                        cerrarLector()
                        
                        // Mostrar diálogo de confirmación
                        mostrarDialogoConfirmacionRetiro(data, saldoActual)
                        return
                    }
                    
                    // Modo normal: mostrar saldo y permitir consultar
                    Log.d(TAG, "  └─ ✓ Consulta exitosa")
                    
                    // Normal query success shows the balance and the breakdown, flashes green and
                    // loads the history for this UID, passing the same balance for the discrepancy
                    // check.
                    tvSaldoActual.text = formatearSaldo(saldoActual)
                    actualizarDesgloseMultiSaldo(data.balanceData, data.formatVersion)
                    actualizarEstadoNFC("✓ Saldo consultado (UID: ${data.uid})")
                    mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                    
                    // Cargar historial de movimientos automáticamente
                    cargarHistorialMovimientos(data.uid, saldoActual = saldoActual)
                }
            }
            
            // Reached by the null, virgin and successful query branches. Every rejecting branch
            // has already called cerrarLector and returned.
            cerrarLector()
        }
        /**
         * MAX_AUTO_RETRIES bounds the null-read and write retries in procesarCargaConTagData.
         * RETRY_DELAY_MS is the pause before a write retry, shorter than the 1500 ms pause used
         * before read retries.
         */
        private const val MAX_AUTO_RETRIES = 10  // Reintentos automáticos de lectura y escritura
        private const val RETRY_DELAY_MS = 800L
    }

    // Montos
    var montoCarga = 0.0
    /**
     * montoCarga is the amount credited or, in a single-tap withdrawal, the amount requested;
     * ejecutarRetiroSaldo sets it to the remaining balance instead. montoCargaAprobado is set when
     * an electronic payment starts and is cleared on cancel, on error, or when a load is found
     * already applied. While it is above 0, new payments are refused, the pending card stays up
     * and reiniciarActivity keeps modoCarga.
     */
    var montoCargaAprobado = 0.0

    // ✅ Datos NFC actuales del tag
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null

    // ✅ ATOMIC WRITE SYSTEM: Verificación post-escritura
    private var atomicWriteData: NFCHelper.AtomicWriteData? = null
    /**
     * atomicWriteData caches the write prepared by procesarCargaConTagData. It is reused on a
     * retry only for the same UID and the same target balance, is cleared on success or write
     * error, and is read by recovery. writeRetryCount counts write retries and also decides
     * whether the retry duplicate check runs.
     */
    private var writeRetryCount = 0

    // ==================== HISTORIAL TRANSACCIONES ====================
    private var tagUidParaCarga: String? = null      // UID para tracking historial

    /**
     * Stored by handlePaymentResult on success. registrarMovimientoCaja takes the method name, the
     * transaction id and the card metadata from it; cancel and error clear it.
     */
    internal var lastPaymentResult: PaymentResult.Success? = null

    // ==================== RETIRO ====================
    // Campos temporales para retiro de saldo
    var tempEsRetiro          = false  // Flag: si es retiro de saldo en lugar de carga
    /**
     * Withdrawal fields are filled before the write and read afterwards. When tempEsRetiro is true
     * with a UID and an amount above 0, the result is recorded as a cash egreso through
     * registrarEgresoCaja instead of a load ingreso. Amounts here are in currency units, not
     * cents.
     */
    var tempRetiroMonto         = 0.0    // Monto retirado (para registrar como egreso)
    var tempRetiroUid: String? = null     // UID de la tarjeta del retiro
    var tempRetiroSaldoRestante = 0.0    // Saldo que quedó en la tarjeta

    // ═══════════════════════════════════════════════════════════════════════════
    // PROCESAMIENTO NFC (AUTONOMO - ASINCRONO)
    // ═══════════════════════════════════════════════════════════════════════════
    internal var tempRetiroEsTotal = false // Si es retiro de todo el saldo

    // ✅ Datos para single-tap flow (evitar doble proceso NFC)
    private var tempEsRetiroSingleTap = false // Flag: el retiro se hizo con datos pre-leídos
    /**
     * Set only by the SDK path, together with tempRetiroEsTotal, and handed to
     * mostrarRetiroCompletado. limpiarEstadoRetiroSingleTap clears them together with the
     * single-tap flags.
     */
    internal var tempRetiroNuevoBalanceData: NFCHelper.NFCBalanceData? = null // newBalanceData pre-calculado
    private var tempRetirarTodo = false // Checkbox "Retirar todo" marcado en single-tap

    // ✅ Validación y recuperación de carga interrumpida
    private var saldoOriginalCentavos = 0      // Total original (normal + cortesía) para verificación
    /**
     * Recovery targets. saldoOriginalCentavos is the card's saldo before the write and
     * saldoEsperadoCentavos is the balance being written. Both are set when new write data is
     * built and cleared by salirModoRecuperacion, and analyzeRecoveryState compares the raw card
     * against both.
     */
    private var saldoEsperadoCentavos = 0      // Saldo esperado después de escritura
    private var ultimoUidLeido: String? = null // Para detectar si cambió el tag
    /**
     * Together with ultimoUidLeido, this remembers the last non-zero saldo read during a
     * foreground-dispatch load. On a retry, a 0 read from the same UID is replaced with this
     * value. The value -1 means nothing is stored yet.
     */
    private var ultimoSaldoLeidoExitoso = -1   // Último saldo leído correctamente (-1 = ninguno)
    /**
     * True between entrarModoRecuperacion and salirModoRecuperacion. While it is set, onNewIntent
     * sends tags to procesarRecuperacion instead of procesarTag.
     */
    private var enModoRecuperacion = false     // Flag de modo recuperación activo
    /**
     * Counts recovery attempts for the on-screen message only; no limit is applied anywhere.
     */
    private var recoveryRetryCount = 0         // Intentos de recuperación

    // ✅ Recovery: Guardar datos de carga para restaurar en UI si el retry falla
    private var saldoInicialParaCarga: Int? = null
    /**
     * Holds the full multi-balance record about to be written. Every branch of both load paths
     * assigns it before the write, so procesarCargaConTagData can dereference it afterwards.
     */
    private var balanceDataParaCarga: NFCHelper.NFCBalanceData? = null
    private var lastTagDataForRetry: NFCHelper.NFCTagData? = null

    // ==================== NEWLAND NFC LISTENER ====================
    /**
     * Implementación del NFCListener para el SDK de Newland
     */
    private val newlandNFCListener = object : NFCHelper.NFCListener {
        // This listener object is passed to openReader by abrirLectorNFC and
        // abrirLectorNFCParaReintento. Each callback re-posts its work to mainHandler, so fields
        // and views change on the main thread. Tag detection is only logged; reading waits for
        // onReadComplete.
        override fun onTagDetected(uid: String) {
            Log.d(TAG, "Newland: Tag detectado - UID: $uid")
            // No leer aquí, esperar a que esté completamente listo
        }

        override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
            Log.d(TAG, "Newland: Lectura completada - Resultado: $result")

            // Successful reads go to the load path when modoCarga is set, which also covers
            // withdrawals, and to the query path otherwise.
            mainHandler.post {
                when (result) {
                    is NFCHelper.NFCResult.Success -> {
                        if (modoCarga) {
                            // Modo carga: procesar carga completa
                            procesarCargaConTagData(tagData)
                        } else {
                            // Modo consulta de saldo
                            procesarConsultaConTagData(tagData)
                        }
                    }
                    is NFCHelper.NFCResult.Error -> {
                        Log.e(TAG, "╔══════════════════════════════════════════════════════════════")
                        Log.e(TAG, "║ ERROR EN LECTURA NFC (Clover/Newland SDK)")
                        Log.e(TAG, "║ Intento: ${nfcRetryCount + 1}/${MAX_NFC_RETRIES}")
                        Log.e(TAG, "║ Error: ${result.message}")
                        Log.e(TAG, "╚══════════════════════════════════════════════════════════════")

                        // Read errors retry through abrirLectorNFCParaReintento after 1500 ms,
                        // which keeps the counters. Trace: failures 1 through 10 find the counter
                        // at 0 to 9 and retry; failure 11 finds 10, resets the counter and shows
                        // the error with a REINTENTAR button.
                        if (nfcRetryCount < MAX_NFC_RETRIES) {
                            nfcRetryCount++
                            lastNfcError = result.message
                            Log.w(TAG, "→ Reintentando automáticamente lectura... ($nfcRetryCount/$MAX_NFC_RETRIES)")

                            // Mostrar mensaje de reintento
                            tvMensajeNFC.text = "🔄 Reintentando lectura...\n($nfcRetryCount/$MAX_NFC_RETRIES)\n\n⚠️ MANTENGA EL TAG"
                            // Progress stays visible during the 1500 ms wait, so the operation
                            // card does not look finished between attempts.
                            progressIndicator.visibility = View.VISIBLE

                            // Esperar antes de reintentar
                            mainHandler.postDelayed({
                                abrirLectorNFCParaReintento()
                            }, 1500)

                        } else {
                            // ✅ MÁXIMO ALCANZADO: Resetear contador y mostrar UI inmediatamente
                            nfcRetryCount = 0
                            // Counters are reset at the limit, so the REINTENTAR button starts a
                            // fresh cycle of ten.
                            lastNfcError = ""

                            actualizarEstadoNFC("❌ Error de lectura")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)

                            // Mostrar error sin cerrar - usuario puede reintentar
                            mostrarErrorConReintentar(
                                "❌ Error de lectura\n\n" +
                                result.message +
                                "\n\nVerifique que el tag esté cerca"
                            )
                        }
                    }
                    else -> {
                        // Any other result type closes the reader with no message.
                        Log.w(TAG, "Resultado no manejado: $result")
                        cerrarLector()
                    }
                }
            }
        }

        // A successful SDK write is only logged. The balance shown and the ledger entry come from
        // procesarCargaConTagData after its own write result.
        override fun onWriteComplete(result: NFCHelper.NFCResult) {
            Log.d(TAG, "Newland: Escritura completada - Resultado: $result")

            mainHandler.post {
                when (result) {
                    is NFCHelper.NFCResult.Success -> {
                        // ✅ No mostrar éxito aún - falta la verificación post-escritura
                        Log.d(TAG, "✓ Escritura exitosa, leyendo saldo actualizado...")
                    }
                    is NFCHelper.NFCResult.Error -> {
                        Log.e(TAG, "╔══════════════════════════════════════════════════════════════")
                        Log.e(TAG, "║ ERROR EN ESCRITURA NFC (Clover/Newland SDK)")
                        Log.e(TAG, "║ Intento: ${writeRetryCount + 1}/${MAX_NFC_RETRIES}")
                        Log.e(TAG, "║ Error: ${result.message}")
                        Log.e(TAG, "╚══════════════════════════════════════════════════════════════")

                        // A failed write restarts the whole read-and-write cycle after 1500 ms,
                        // since reopening the reader reads the card again. writeRetryCount is kept
                        // across the retry and shared with the write retries of
                        // procesarCargaConTagData.
                        if (writeRetryCount < MAX_NFC_RETRIES) {
                            writeRetryCount++
                            // ✅ Reintentar el flujo completo (lectura + escritura) reabriendo el lector
                            Log.w(TAG, "→ Reintentando operación completa (lectura + escritura)... ($writeRetryCount/$MAX_NFC_RETRIES)")

                            tvMensajeNFC.text = "🔄 Reintentando...\n($writeRetryCount/$MAX_NFC_RETRIES)\n\n⚠️ NO MUEVA LA TARJETA"
                            progressIndicator.visibility = View.VISIBLE

                            mainHandler.postDelayed({
                                abrirLectorNFCParaReintento()
                            }, 1500)
                        } else {
                            // At the limit the amount still owed is shown: montoCargaAprobado when
                            // a payment is approved, otherwise montoCarga.
                            writeRetryCount = 0
                            actualizarEstadoNFC("❌ Error escribiendo tag")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            mostrarErrorConReintentar("❌ Error escribiendo\n\nMonto: ${formatearSaldo(if (montoCargaAprobado > 0.0) montoCargaAprobado else montoCarga)}\n\n${result.message}")
                        }
                    }
                    else -> {
                        Log.w(TAG, "Resultado escritura no manejado: $result")
                        cerrarLector()
                    }
                }
            }
        }

        // Generic SDK errors share nfcRetryCount with read errors. At the limit cargaEnProceso is
        // cleared. When a paid load is pending, the reader is left open and the pending card
        // shown; otherwise the reader closes after 2 s.
        override fun onError(error: String, exception: Exception?) {
            Log.e(TAG, "╔══════════════════════════════════════════════════════════════")
            Log.e(TAG, "║ ERROR EN OPERACIÓN NFC (onError)")
            Log.e(TAG, "║ Intento: ${nfcRetryCount + 1}/${MAX_NFC_RETRIES}")
            Log.e(TAG, "║ Error: $error")
            Log.e(TAG, "╚══════════════════════════════════════════════════════════════", exception)

            mainHandler.post {
                if (nfcRetryCount < MAX_NFC_RETRIES) {
                    nfcRetryCount++
                    lastNfcError = error
                    Log.w(TAG, "→ Reintentando automáticamente... ($nfcRetryCount/$MAX_NFC_RETRIES)")

                    tvMensajeNFC.text = "🔄 Reintentando...\n($nfcRetryCount/$MAX_NFC_RETRIES)\n\n⚠️ MANTENGA EL TAG CERCA"
                    progressIndicator.visibility = View.VISIBLE

                    mainHandler.postDelayed({
                        abrirLectorNFCParaReintento()
                    }, 1500)
                } else {
                    // ✅ MÁXIMO ALCANZADO: Resetear contador y limpiar estado para nueva operación
                    nfcRetryCount = 0
                    lastNfcError = ""

                    // Cleared here because, with a paid load pending, this path does not pass
                    // through cerrarLector, which would clear it.
                    cargaEnProceso = false
                    tvSaldoActual.text = "ERROR"
                    actualizarEstadoNFC("❌ Error\n\n🔧 $error")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)

                    // ✅ Si hay un pago aprobado, NO cerrar automático - mostrar tarjeta de retry
                    if (modoCarga && montoCargaAprobado > 0.0) {
                        // Hay un pago esperando ser escrito - mostrar opción de retry
                        Log.w(TAG, "Error en operación pero hay pago aprobado - mostrando tarjeta de retry")
                        Toast.makeText(
                            this@StandardCashlessActivity,
                            "❌ Error después de 10 intentos.\n\n💡 Use el botón REINTENTAR ESCRITURA.",
                            Toast.LENGTH_LONG
                        ).show()
                        actualizarEstadoPagoPendiente()
                    } else {
                        // No hay carga pendiente, error normal de lectura
                        Toast.makeText(this@StandardCashlessActivity, "Error después de 10 intentos:\n$error", Toast.LENGTH_LONG).show()
                        mainHandler.postDelayed({
                            cerrarLector()
                        }, 2000)
                    }
                }
            }
        }

        // A timeout always closes the reader. With a pending paid load, the pending card is shown
        // first. cerrarLector leaves montoCargaAprobado and modoCarga intact, so the retry can
        // reuse them.
        override fun onTimeout() {
            Log.d(TAG, "Newland: Timeout - No se detectó tag")
            mainHandler.post {
                cargaEnProceso = false  // ✅ Reset flag

                actualizarEstadoNFC("No se detectó tag")

                // ✅ Si hay un pago aprobado, mostrar tarjeta de retry
                if (modoCarga && montoCargaAprobado > 0.0) {
                    Log.w(TAG, "Timeout pero hay pago aprobado - mostrando tarjeta de retry")
                    Toast.makeText(
                        this@StandardCashlessActivity,
                        "Timeout. Use el botón REINTENTAR para intentar nuevamente.\nMonto pendiente: ${formatearSaldo(montoCargaAprobado)}",
                        Toast.LENGTH_LONG
                    ).show()
                    actualizarEstadoPagoPendiente()
                }

                cerrarLector()
            }
        }

        // Cancellation only resets the guard and closes the reader. Amounts and modes are left for
        // reiniciarActivity, which drops load mode only when nothing was paid.
        override fun onCancelled() {
            Log.d(TAG, "Newland: Operación cancelada")
            mainHandler.post {
                cargaEnProceso = false  // ✅ Reset flag

                actualizarEstadoNFC("Operación cancelada")

                cerrarLector()
            }
        }
    }

    // Data class for multi-balance consumption result
    data class ConsumoMultiSaldo(
        val usadoNormal: Int,
        val usadoCortesia: Int,
        val nuevoBalance: NFCHelper.NFCBalanceData,
        val nuevoSaldoTotal: Int
    )

    /**
     * Result of validarContadorConMovcaja. Every caller stops the operation only on Rollback;
     * NewCard, SameCounter and Error let it continue.
     */
    sealed class CounterValidation {
        data class Valid(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        data class Rollback(val lastCounter: Int, val newCounter: Int) : CounterValidation()
        object NewCard : CounterValidation()
        data class SameCounter(val counter: Int) : CounterValidation()
        data class Error(val message: String) : CounterValidation()
    }

    // ─── Feedback visual ──────────────────────────────────────────────────────

    private fun limpiarEstadoReintento() {
        // Clears the retry counters, the suspicious-read memory, the anti-duplication baseline
        // (saldoInicialParaCarga with tagUidParaCarga) and the cached breakdown. abrirLectorNFC
        // calls this at the start of each operation, while abrirLectorNFCParaReintento does not,
        // so the baseline survives automatic retries of the same operation. The two baseline
        // fields are always set and cleared together.
        ultimoSaldoLeidoExitoso = -1
        ultimoUidLeido = null
        nfcRetryCount = 0
        writeRetryCount = 0 // ✅ Reset contador de reintentos de escritura
        // ✅ Limpiar datos de recovery
        saldoInicialParaCarga = null
        tagUidParaCarga = null
        balanceDataParaCarga = null
        // ✅ Limpiar balanceDataActual para evitar estado residual de operación anterior
        balanceDataActual = null
    }

    /**
     * Limpia todas las variables de estado single-tap de retiro.
     */
    internal fun limpiarEstadoRetiroSingleTap() {
        // Clears only the single-tap flags and the precomputed balance. tempEsRetiro,
        // tempRetiroUid and the amounts are left as they are.
        tempEsRetiroSingleTap = false
        tempRetirarTodo = false
        tempRetiroEsTotal = false
        tempRetiroNuevoBalanceData = null
    }

    /**
     * Calcular cómo se distribuirá el consumo entre saldo normal y saldo cortesía
     *
     * ESTRATEGIA DE CONSUMO PARA USUARIOS CORTESÍA:
     * 1. PRIMERO usa saldo normal (dinero real)
     * 2. DESPUÉS usa saldo cortesía (crédito promocional)
     *
     * @param balanceActual Saldo actual de la tarjeta (puede traer desglose por tipo)
     * @param montoConsumo Monto total que se va a cobrar (centavos)
     * @param saldoTotalLegacy Saldo total para tarjetas sin desglose
     * @return ConsumoMultiSaldo con distribución de usos y balance actualizado
     */
    private fun calcularConsumoMultiSaldo(
        balanceActual: NFCHelper.NFCBalanceData?,
        montoConsumo: Int,
        saldoTotalLegacy: Int
    ): ConsumoMultiSaldo {
        if (balanceActual == null) {
            val saldoLegacy = max(0, saldoTotalLegacy - montoConsumo)
            return ConsumoMultiSaldo(
                min(montoConsumo, saldoTotalLegacy),
                0,
                NFCHelper.NFCBalanceData(saldoLegacy, 0, 0, true, false),
                saldoLegacy
            )
        }

        var restante = montoConsumo
        var usoNormal = 0
        var usoCortesia = 0

        // 1. Primero quemamos el saldo normal (es dinero "real")
        if (restante > 0 && balanceActual.saldoNormal > 0) {
            usoNormal = min(restante, balanceActual.saldoNormal)
            restante -= usoNormal
        }

        // 2. Después usamos saldo cortesía si aún hay consumo restante
        if (restante > 0 && balanceActual.saldoCortesia > 0) {
            usoCortesia = min(restante, balanceActual.saldoCortesia)
        }

        // 3. Construir balance actualizado
        val nuevoSaldoNormal = balanceActual.saldoNormal - usoNormal
        val nuevoSaldoCortesia = balanceActual.saldoCortesia - usoCortesia

        val balanceActualizado = balanceActual.copy(
            saldoNormal = nuevoSaldoNormal,
            saldoCortesia = nuevoSaldoCortesia
        )

        Log.d("Cashless", "Consumo multi-saldo: $montoConsumo centavos")
        Log.d("Cashless", "  Antes: normal=${balanceActual.saldoNormal}, cortesia=${balanceActual.saldoCortesia}")
        Log.d("Cashless", "  Usado: normal=$usoNormal, cortesia=$usoCortesia")
        Log.d("Cashless", "  Después: normal=${balanceActualizado.saldoNormal}, cortesia=${balanceActualizado.saldoCortesia}")

        return ConsumoMultiSaldo(
            usoNormal,
            usoCortesia,
            balanceActualizado,
            balanceActualizado.saldoDisponible
        )
    }
    
    /**
     * Order matters: restore the saved fields, bind views, pick the NFC helper, then build the
     * payment list and the listeners. inicializarNFC may call finish(), but the remaining steps
     * still run in this call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_standard_cashless)
        
        // Restaurar estado si existe (evitar pérdida de estado al recrear actividad)
        savedInstanceState?.let {
            // Only these four fields come back after recreation. Counters, withdrawal fields and
            // the anti-duplication baseline start fresh, and onResume reopens the reader when an
            // approved amount was restored.
            montoCargaAprobado = it.getDouble("montoCargaAprobado", 0.0)
            montoCarga = it.getDouble("montoCarga", 0.0)
            modoCarga = it.getBoolean("modoCarga", false)
            cargaEfectivo = it.getBoolean("cargaEfectivo", false)
            Log.d("Cashless", "Estado restaurado: montoCargaAprobado=$montoCargaAprobado, modoCarga=$modoCarga")
        }
        
        inicializarVistas()
        inicializarNFC()
        
        // Si estamos en Clover y el PaymentConnector pertenece a otra actividad, liberar el hardware
        if (Globales.esClover(this) && Clover.paymentConnector != null && !Clover.ensureValidPaymentConnector(this)) {
            // The release runs in a coroutine on the main dispatcher that is not awaited. The
            // payment system and listeners are set up without waiting for it, and the 500 ms delay
            // only holds that coroutine.
            Log.d("Cashless", "🔓 PaymentConnector de otra actividad detectado - Liberando hardware...")
            
            // Limpieza en segundo plano; la inicialización sigue sin esperarla
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                try {
                    liberarHardwareNfc()
                    Log.d("Cashless", "✓ Hardware liberado exitosamente")
                    delay(500) // Esperar a que se estabilice
                } catch (e: Exception) {
                    Log.e("Cashless", "Error al liberar hardware: ${e.message}")
                }
            }
        }
        
        inicializarPaymentSystem()
        configurarListeners()
    }
    
    /**
     * Saves the same four fields that onCreate restores, so an approved but unwritten payment
     * survives recreation and onResume resumes the write.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Guardar estado crítico para evitar pérdida al recrear actividad
        outState.putDouble("montoCargaAprobado", montoCargaAprobado)
        outState.putDouble("montoCarga", montoCarga)
        outState.putBoolean("modoCarga", modoCarga)
        outState.putBoolean("cargaEfectivo", cargaEfectivo)
        Log.d("Cashless", "Estado guardado: montoCargaAprobado=$montoCargaAprobado, modoCarga=$modoCarga")
    }
    
    /**
     * Rebinds the CloverNFCHelper each time the activity becomes visible, enables foreground
     * dispatch on the plain Android path, then resumes any approved but unwritten load.
     */
    override fun onResume() {
        super.onResume()
        
        Log.d("Cashless", "━━━━━━ onResume ━━━━━━")
        Log.d("Cashless", "Estado actual: montoCargaAprobado=$montoCargaAprobado, modoCarga=$modoCarga")
        
        // Ensure Clover NFC service remains bound while activity is visible
        if (nfcHelper is CloverNFCHelper) {
            Log.d("Cashless", "Reconectando servicio Clover NFC...")
            (nfcHelper as CloverNFCHelper).initialize()
        }
        
        // Solo habilitar foreground dispatch si NO estamos usando Newland SDK ni Clover
        // Clover lee la tarjeta directamente a través de su hardware
        // y NO captura lecturas vía NFC intent, por lo que no necesitamos foreground dispatch
        if (!usingNewlandSDK && nfcHelper !is CloverNFCHelper) {
            nfcAdapter?.let { adapter ->
                val filters = arrayOf(
                    arrayOf(android.nfc.tech.MifareClassic::class.java.name),
                    arrayOf(android.nfc.tech.MifareUltralight::class.java.name),
                    arrayOf(android.nfc.tech.NfcA::class.java.name)
                )
                // The tech lists cover MifareClassic, MifareUltralight and NfcA tags. The platform
                // allows foreground dispatch only while the activity is resumed, so onPause
                // disables it again.
                adapter.enableForegroundDispatch(this, pendingIntent, null, filters)
                Log.d("Cashless", "✓ Foreground dispatch habilitado (Android NFC API)")
            }
        }
        
        // Verificar si hay un monto aprobado pendiente
        if (montoCargaAprobado > 0 && !modoCarga) {
            // With an approved amount but modoCarga false, load mode is switched on as a card
            // payment. This is how a payment that handlePaymentResult left to onResume, when
            // Globales.esMercadoPagoPoint is true, continues. Both branches open the reader on
            // every resume while the amount is above 0.
            Log.d("Cashless", "⚠️ Pago aprobado detectado pero modoCarga=false - Activando modo carga...")
            modoCarga = true
            cargaEfectivo = false // tarjeta
            
            // Mostrar mensaje
            Toast.makeText(
                this,
                "Pago confirmado: ${formatearSaldo(montoCargaAprobado)}\n\nAcerque el tag NFC para cargar el crédito",
                Toast.LENGTH_LONG
            ).show()
            
            // Abrir el lector NFC automáticamente
            Log.d("Cashless", "🚀 Llamando a abrirLectorNFC() desde onResume...")
            abrirLectorNFC()
            Log.d("Cashless", "abrirLectorNFC() completado desde onResume")
        } else if (montoCargaAprobado > 0 && modoCarga) {
            // The same resume with modoCarga already true: the pending card is refreshed first,
            // then the reader opens.
            Log.d("Cashless", "⚠️ Pago aprobado pendiente detectado en onResume - Abriendo lector NFC automáticamente")
            // Actualizar el estado del pago pendiente
            actualizarEstadoPagoPendiente()
            // Abrir lector NFC automáticamente
            abrirLectorNFC()
        }
    }

    /**
     * Binds views, wires the history list and the keypad, and applies theme colors. It runs before
     * inicializarNFC, and nothing here touches nfcHelper until the user presses a button.
     */
    private fun inicializarVistas() {
        // Toolbar
        topAppBar = findViewById(R.id.topAppBar)
        // The toolbar back arrow behaves like the system back action.
        topAppBar.setNavigationOnClickListener { onBackPressed() }
        aplicarTemaToolbar()

        // ScrollView y Layout Principal
        scrollView = findViewById(R.id.scrollView)

        // Panel de Saldo
        cardSaldoBackground = findViewById(R.id.cardSaldoBackground)
        tvSaldoActual = findViewById(R.id.tvSaldoActual)
        tvEstadoNFC = findViewById(R.id.tvEstadoNFC)
        layoutDesgloseSaldo = findViewById(R.id.layoutDesgloseSaldo)
        tvSaldoNormal = findViewById(R.id.tvSaldoNormal)
        tvSaldoCortesia = findViewById(R.id.tvSaldoCortesia)
        layoutCostoTarjeta = findViewById(R.id.layoutCostoTarjeta)
        tvCostoTarjeta = findViewById(R.id.tvCostoTarjeta)


        // Input de Monto
        tilMonto = findViewById(R.id.tilMonto)
        tvMontoDisplay = findViewById(R.id.tvMontoDisplay)
        tvMontoLabel = findViewById(R.id.tvMontoLabel)
        etMonto = findViewById(R.id.etMonto)

        // btnLeerTag
        btnLeerTag = findViewById(R.id.btnLeerTag)

        // Toggle de operación (Cargar / Retirar)
        toggleGroupOperacion = findViewById(R.id.toggleGroupOperacion)
        btnTabCargar = findViewById(R.id.btnTabCargar)
        btnTabRetirar = findViewById(R.id.btnTabRetirar)
        tvTituloOperacion = findViewById(R.id.tvTituloOperacion)
        containerModoCargar = findViewById(R.id.containerModoCargar)
        containerModoRetirar = findViewById(R.id.containerModoRetirar)
        cbRetirarTodo = findViewById(R.id.cbRetirarTodo)
        btnRetirarEfectivo = findViewById(R.id.btnRetirarEfectivo)

        // Card de Cortesía
        cardCortesia = findViewById(R.id.cardCortesia)
        cbCargaCortesia = findViewById(R.id.cbCargaCortesia)

        // Card de Operación NFC
        cardOperacionNFC = findViewById(R.id.cardOperacionNFC)
        tvMensajeNFC = findViewById(R.id.tvMensajeNFC)
        tvMontoNFC = findViewById(R.id.tvMontoNFC)
        tvOrigenPagoNFC = findViewById(R.id.tvOrigenPagoNFC)
        tvTimerNFC = findViewById(R.id.tvTimerNFC)
        progressIndicator = findViewById(R.id.progressIndicator)
        btnReintentarNFC = findViewById(R.id.btnReintentarNFC)
        btnCancelarNFC = findViewById(R.id.btnCancelarNFC)

        // Card de Pago Pendiente
        cardPagoPendiente = findViewById(R.id.cardPagoPendiente)
        tvMontoPendiente = findViewById(R.id.tvMontoPendiente)
        btnReintentarEscritura = findViewById(R.id.btnReintentarEscritura)

        // Card de Historial
        cardHistorial = findViewById(R.id.cardHistorial)

        // RecyclerView de Historial
        rvHistorial = findViewById(R.id.rvHistorial)
        tvContadorMovimientos = findViewById(R.id.tvContadorMovimientos)
        tvSinMovimientos = findViewById(R.id.tvSinMovimientos)
        btnHistorialAnterior = findViewById(R.id.btnHistorialAnterior)
        btnHistorialSiguiente = findViewById(R.id.btnHistorialSiguiente)
        btnVerMas = findViewById(R.id.btnVerMas)
        layoutPaginacion = findViewById(R.id.layoutPaginacion)
        tvTotalCargas = findViewById(R.id.tvTotalCargas)
        tvTotalConsumos = findViewById(R.id.tvTotalConsumos)
        tvNetoLocal = findViewById(R.id.tvNetoLocal)
        layoutDiscrepancia = findViewById(R.id.layoutDiscrepancia)
        tvDiscrepancia = findViewById(R.id.tvDiscrepancia)

        // Inicializar adapter del historial; al tocar un movimiento con venta se muestra su detalle
        historialAdapter = HistorialNFCAdapter { mov ->
            mov.idventa?.let { idVenta -> mostrarDetalleVenta(mov, idVenta) }
        }
        // The adapter built above opens the sale detail for rows that carry an idventa; rows
        // without one do nothing when tapped.
        rvHistorial?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = historialAdapter
        }
        // Toggling expansion reloads page 0 of the same card, because the page size changes with
        // it.
        btnVerMas?.setOnClickListener {
            historialExpandido = !historialExpandido
            historialTagUid?.let { uid -> cargarHistorialMovimientos(uid, 0) }
        }
        // Going back stops at page 0.
        btnHistorialAnterior?.setOnClickListener {
            historialTagUid?.let { uid ->
                if (historialPaginaActual > 0) cargarHistorialMovimientos(uid, historialPaginaActual - 1)
            }
        }
        // The next page is requested with no upper bound check in this listener.
        btnHistorialSiguiente?.setOnClickListener {
            historialTagUid?.let { uid -> cargarHistorialMovimientos(uid, historialPaginaActual + 1) }
        }

        // Sección Métodos de Pago
        layoutPaymentMethods = findViewById(R.id.layoutPaymentMethods)
        rvPaymentMethods = findViewById(R.id.rvPaymentMethods)

        button0 = findViewById(R.id.button0)
        button1 = findViewById(R.id.button1)
        button2 = findViewById(R.id.button2)
        button3 = findViewById(R.id.button3)
        button4 = findViewById(R.id.button4)
        button5 = findViewById(R.id.button5)
        button6 = findViewById(R.id.button6)
        button7 = findViewById(R.id.button7)
        button8 = findViewById(R.id.button8)
        button9 = findViewById(R.id.button9)
        buttonPunto = findViewById(R.id.buttonPunto)
        buttonBorrar = findViewById(R.id.buttonBorrar)

        // Protección anti-rebote en los botones del teclado
        listOf(
            button0, button1, button2, button3, button4, button5,
            button6, button7, button8, button9, buttonPunto, buttonBorrar
        ).forEach { it?.setDebounceTime(100L) }

        // The keypad buttons were given a 100 ms debounce just above. These listeners append
        // digits or the decimal point to etMonto, or delete its last character.
        configurarTecladoNumerico()

        // Listeners de botones

        btnCancelarNFC.setOnClickListener {
            cancelarOperacionNFC()
        }

        // Listener del botón Reintentar NFC
        btnReintentarNFC.setOnClickListener {
            // REINTENTAR calls abrirLectorNFC, not the retry opener, so counters and the
            // anti-duplication baseline are cleared and a new cycle begins with the same mode and
            // amount.
            Log.d("Cashless", "Botón REINTENTAR presionado")
            // Ocultar el botón y mostrar el progreso
            btnReintentarNFC.visibility = View.GONE
            tvTimerNFC.visibility = View.VISIBLE
            progressIndicator.visibility = View.VISIBLE

            // Abrir el lector de nuevo
            abrirLectorNFC()
        }

        // Aplicar colores del tema
        aplicarColoresTema()

        // Ocultar teclado virtual
        ocultarTeclado()
        // Focus goes to the scroll view so etMonto does not take focus and raise the soft
        // keyboard; the amount comes only from the on-screen keypad.
        scrollView?.requestFocus()
    }

    private fun inicializarNFC() {
        try {
            Log.d("Cashless", "Inicializando NFC...")
            
            // Cargar protocolo configurado desde preferencias
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val protocolStr = prefs.getString("cashless_protocol", "m1") ?: "m1"
            Log.d("Cashless", "🔧 Preferencia cashless_protocol='${protocolStr}'")
            // Only the exact string "m1", which is also the default, selects M1_CLASSIC. Any other
            // stored value, such as "m0", selects M0_ULTRALIGHT.
            nfcProtocol = if (protocolStr == "m1") NFCHelper.NFCProtocol.M1_CLASSIC else NFCHelper.NFCProtocol.M0_ULTRALIGHT
            Log.d("Cashless", "Protocolo NFC configurado: $nfcProtocol")
            
            // Inicializar el helper NFC apropiado según el dispositivo
            if (Globales.esClover()) {
                // CloverNFCHelper is used when Globales.esClover() is true. If its constructor
                // throws, AndroidNFCHelper takes over, which also switches tags to the
                // foreground-dispatch path.
                Log.d("Cashless", "🔧 Usando Clover SDK para NFC")
                try {
                    nfcHelper = CloverNFCHelper(this)
                    usingNewlandSDK = false // No necesitamos Android NFC en Clover
                    Log.d("Cashless", "✅ Clover SDK inicializado correctamente")
                } catch (e: Exception) {
                    Log.e("Cashless", "❌ Error inicializando Clover SDK, fallback a Android NFC API", e)
                    nfcHelper = AndroidNFCHelper(this)
                    usingNewlandSDK = false
                }
            } else {
                Log.d("Cashless", "🔧 Usando Android NFC API nativo")
                nfcHelper = AndroidNFCHelper(this)
                usingNewlandSDK = false
            }
            
            nfcHelper.initialize()
            
            // Verificar disponibilidad de NFC
            if (!nfcHelper.hasNFCSupport()) {
                // Without NFC hardware the activity finishes. A disabled adapter only shows a
                // toast, and the screen stays usable.
                Toast.makeText(this, "Este dispositivo no tiene NFC", Toast.LENGTH_LONG).show()
                finish()
                return
            }
            
            if (!nfcHelper.isNFCEnabled()) {
                Toast.makeText(this, "Por favor habilita NFC en configuración", Toast.LENGTH_LONG).show()
            }
            
            // Configurar NFC Foreground Dispatch
            if (!usingNewlandSDK) {
                // Solo necesitamos el Android NFC Adapter si no estamos usando Newland SDK
                // Y si no estamos usando Clover (que tiene su propia gestión)
                if (nfcHelper !is CloverNFCHelper) {
                // Only the plain Android path needs the adapter and the pending intent;
                // CloverNFCHelper delivers reads through the listener callbacks.
                nfcAdapter = NfcAdapter.getDefaultAdapter(this)

                // SINGLE_TOP makes the tag intent reach this existing instance through onNewIntent
                // instead of starting a new one. FLAG_MUTABLE lets the system add the tag extras
                // to the intent.
                val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_MUTABLE)
                }
            }
            
            Log.d("Cashless", "✅ NFC inicializado correctamente (${when {
                nfcHelper is CloverNFCHelper -> "Clover SDK"
                usingNewlandSDK -> "Newland SDK"
                else -> "Android NFC API"
            }})")
        } catch (e: Exception) {
            Log.e("Cashless", "Error inicializando NFC", e)
            Toast.makeText(this, "Error inicializando NFC: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Inicializa el sistema de medios de pago
     */
    private fun inicializarPaymentSystem() {
        // Builds the payment method grid and refreshes it on each emission of
        // availablePaymentMethods. Every emission rebuilds the list from scratch, so nothing from
        // an earlier emission is left behind.
        Log.d("Cashless", "Inicializando sistema de medios de pago...")
        
        // Inicializar PaymentMethodManager y PaymentLauncher
        paymentMethodManager = PaymentMethodManager.getInstance(this)
        paymentLauncher = PaymentLauncher(this) { result ->
            handlePaymentResult(result)
        }
        
        // Configurar RecyclerView
        paymentMethodsAdapter = PaymentMethodsAdapter { paymentMethod ->
            onPaymentMethodClicked(paymentMethod.id)
        }
        rvPaymentMethods.layoutManager = GridLayoutManager(this, 2)
        rvPaymentMethods.adapter = paymentMethodsAdapter
        
        // Observar medios de pago disponibles
        paymentMethodManager.availablePaymentMethods.observe(this) { availablePaymentMethods ->
            // Filtrar solo medios de pago INTEGRATED
            val integratedMethods = availablePaymentMethods.filter {
                // Only INTEGRATED methods reported by PaymentMethodManager are kept; cash is added
                // by hand below.
                it.type == PaymentMethodType.INTEGRATED
            }
            
            Log.d("Cashless", "Medios de pago integrados detectados: ${integratedMethods.size}")
            
            // Obtener preferencias para determinar qué medios mostrar
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            // When "solo_permitir_ventas_en_medios_integrados" is true, cash is not offered; the
            // courtesy and integrated methods still are.
            val soloMediosIntegrados = prefs.getBoolean("solo_permitir_ventas_en_medios_integrados", false)
            
            // Crear lista de medios de pago a mostrar
            val methodsToShow = mutableListOf<PaymentMethod>()
            
            // Agregar EFECTIVO solo si no estamos en modo solo medios integrados
                if (!soloMediosIntegrados) {
                // Agregar la opción de saldo interno (efectivo)
                methodsToShow.add(
                    PaymentMethod(
                        id = "cash",
                        type = PaymentMethodType.MANUAL,
                        displayName = "EFECTIVO",
                        iconRes = R.drawable.ic_attach_money_black_24dp,
                        isConfigured = true,
                        isAvailable = true
                    )
                )
                Log.d("Cashless", "✓ Medio de pago EFECTIVO agregado")
            } else {
                // Solo medios integrados: EFECTIVO no se muestra
                Log.d("Cashless", "✗ Medio de pago EFECTIVO ocultado (solo medios integrados)")
            }

            // agregarMedioCortesia runs on a new main-dispatcher coroutine that is not awaited, so
            // the list submitted below is built without waiting for it.
            CoroutineScope(Dispatchers.Main).launch {
                agregarMedioCortesia()
            }

            // Agregar medios de pago integrados según el país
            
            // Si es Clover, generar medios de pago según el país (Sitef para MX)
            if (Globales.esClover(this)) {
                // When Globales.esClover is true, one internal card entry is added by country.
                // "MX" gets "sitef_internal"; any other country gets "clover_internal", labeled
                // "TARJETA / QR" for "AR" and "TARJETA" elsewhere.
                val pais = Globales.obtenerPaisDelDispositivo(this)
                
                if (pais == "MX") {
                    // México: Usar SITEF en lugar de Clover interno
                    methodsToShow.add(
                        PaymentMethod(
                            id = "sitef_internal",
                            type = PaymentMethodType.INTEGRATED,
                            displayName = "TARJETA / QR",
                            iconRes = R.drawable.ic_credit_card_black_24dp,
                            isConfigured = true,
                            isAvailable = true
                        )
                    )
                    Log.d("Cashless", "✓ Medio de pago SITEF (México) agregado")
                } else {
                    // Otros países: Usar Clover interno
                    val clover = PaymentMethod(
                        id = "clover_internal",
                        type = PaymentMethodType.INTEGRATED,
                        displayName = if (pais == "AR") "TARJETA / QR" else "TARJETA",
                        iconRes = R.drawable.ic_credit_card_black_24dp,
                        isConfigured = true,
                        isAvailable = true
                    )
                    methodsToShow.add(clover)
                    Log.d("Cashless", "✓ Medio de pago Clover interno agregado")
                }
                
                // Agregar los medios integrados, excluyendo clover_integrated
                val filteredIntegratedMethods = integratedMethods.filter { it.id != "clover_integrated" }
                // The reported "clover_integrated" entry is dropped, leaving the internal entry
                // added above as the only card entry for this hardware.
                methodsToShow.addAll(filteredIntegratedMethods)
                Log.d("Cashless", "Medios integrados agregados (excluido clover_integrated): ${filteredIntegratedMethods.size}")
            } else {
                // Si no es Clover, agregar los medios integrados normalmente
                methodsToShow.addAll(integratedMethods)
            }

            val totalMethods = methodsToShow.toList()
            
            Log.d("Cashless", "Total medios de pago: ${totalMethods.size} (Efectivo + ${integratedMethods.size} integrados)")
            
            // Mostrar la sección y actualizar la lista
            layoutPaymentMethods.visibility = View.VISIBLE
            // submitList replaces whatever the adapter showed before, and the section is made
            // visible once a list exists.
            paymentMethodsAdapter.submitList(totalMethods)
        }
        
        Log.d("Cashless", "Sistema de medios de pago inicializado")
    }

    /**
     * Callback cuando el usuario selecciona un medio de pago
     */
    private fun onPaymentMethodClicked(paymentMethodId: String) {
        // Validates the typed amount and routes it by payment method id. The checks run in this
        // order: a pending paid load, empty text, a non-numeric or non-positive amount, then the
        // minimum and maximum limits, which courtesy skips.
        android.util.Log.d("Cashless", "Medio de pago seleccionado: $paymentMethodId")
        
        // SISTEMA DE PAGOS SECUENCIALES: Validar que no hay pago pendiente por escribir
        if (modoCarga && montoCargaAprobado > 0) {
            // A paid load not yet written to a card blocks any new payment, so two payments cannot
            // both wait for the same write. The screen scrolls to the pending card.
            android.util.Log.w("Cashless", "Hay pago pendiente de $$montoCargaAprobado - bloqueando nuevo pago")
            
            android.widget.Toast.makeText(
                this,
                "⚠️ Debe completar la escritura del pago pendiente antes de iniciar uno nuevo.\n\nUse el botón REINTENTAR ESCRITURA.",
                android.widget.Toast.LENGTH_LONG
            ).show()
            
            // Hacer scroll hasta la tarjeta del pago pendiente para que el cajero vea el botón "REINTENTAR ESCRITURA"
            scrollView?.post {
                scrollView?.smoothScrollTo(0, cardPagoPendiente.top)
            }
            return
        }

        // Obtener el monto ingresado
        val montoStr = etMonto.text.toString()

        if (montoStr.isEmpty()) {
            android.widget.Toast.makeText(this, "Ingrese un monto válido", android.widget.Toast.LENGTH_SHORT).show()
            etMonto.requestFocus()
            return
        }

        val monto = montoStr.toDoubleOrNull()
        if (monto == null || monto <= 0) {
            android.widget.Toast.makeText(this, "Ingrese un monto válido mayor a 0", android.widget.Toast.LENGTH_SHORT).show()
            etMonto.requestFocus()
            return
        }

        // VALIDAR LÍMITES DE CARGA (mínimo y máximo) - SOLO para recargas normales
        // EXCEPCIÓN: Las cortesías NO aplican límites de carga
        if (paymentMethodId != "cortesia") {
            val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
            // Limits are read as whole numbers and compared with the amount as typed, and 0
            // disables each limit. Example: with a minimum of 100, an amount of 50 is refused and
            // 100 passes; with a maximum of 5000, 6000 is refused.
            val montoMinimo = prefs.getInt("cashless_monto_minimo_carga", 0)
            val montoMaximo = prefs.getInt("cashless_monto_maximo_carga", 0)

            if (montoMinimo > 0 && monto < montoMinimo) {
                android.widget.Toast.makeText(
                    this,
                    "El monto mínimo de carga es $$montoMinimo",
                    android.widget.Toast.LENGTH_LONG
                ).show()
                etMonto.requestFocus()
                android.util.Log.w("Cashless", "Monto $monto menor al mínimo permitido: $montoMinimo")
                return
            }

            if (montoMaximo > 0 && monto > montoMaximo) {
                android.widget.Toast.makeText(
                    this,
                    "El monto máximo de carga es $$montoMaximo",
                    android.widget.Toast.LENGTH_LONG
                ).show()
                etMonto.requestFocus()
                android.util.Log.w("Cashless", "Monto $monto mayor al máximo permitido: $montoMaximo")
                return
            }

            android.util.Log.d("Cashless", "✅ Validación de límites OK - monto: $monto, mínimo: $montoMinimo, máximo: $montoMaximo")
        } else {
            // Courtesy loads skip the limits.
            android.util.Log.d("Cashless", "⏭ Cortesía: límites de carga NO aplican")
        }

        // Ocultar el teclado virtual
        ocultarTeclado()

        // Manejar según el tipo de medio de pago
        when (paymentMethodId) {
            "cash" -> {
                // EFECTIVO: Cargar directo al tag sin cobro electrónico
                android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                android.util.Log.d("Cashless", "💵 INICIANDO CARGA EN EFECTIVO:")
                android.util.Log.d("Cashless", "  ├─ Monto del campo etMonto: $montoStr")
                android.util.Log.d("Cashless", "  ├─ Monto parseado: $monto")
                android.util.Log.d("Cashless", "  ├─ montoCarga ANTES: $montoCarga")
                // Cash loads credit the typed amount with no electronic charge. montoCargaAprobado
                // stays 0, so a failed write leaves no pending payment.
                montoCarga = monto
                android.util.Log.d("Cashless", "  ├─ montoCarga DESPUÉS: $montoCarga")
                android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                modoCarga = true
                cargaEfectivo = true
                cargaCortesia = false  // Asegurar que no sea cortesía
                // modoCortesia and cargaCortesia are reset so an earlier courtesy choice does not
                // turn this cash load into courtesy credit.
                modoCortesia = false
                abrirLectorNFC()
            }
            "mppoint_sdk" -> {
                // MERCADO PAGO POINT: Procesar pago por SDK
                montoCargaAprobado = monto
                // For this method the amount is recorded as approved before the SDK answers;
                // onPaymentError and onPaymentCancelled set it back to 0.
                montoCarga = monto
                android.util.Log.d("Cashless", "Iniciando pago con MP Point SDK - Monto: $$monto")
                procesarPagoMercadoPagoPoint(monto)
            }
            "clover_internal" -> {
                // CLOVER SDK INTERNO: Procesar pago por SDK de Clover
                android.util.Log.d("Cashless", "Iniciando pago con Clover SDK interno - Monto: $$monto")
                // This branch leaves montoCarga and montoCargaAprobado as they are and hands the
                // amount to procesarPagoCloverInterno.
                procesarPagoCloverInterno(monto)
            }
            "sitef_internal" -> {
                // SITEF (México): Procesar pago con SITEF - Lógica similar a MP Point
                montoCargaAprobado = monto
                // The amount is stored before the SITEF intent goes out, so onActivityResult can
                // show it and the load can use it.
                montoCarga = monto
                android.util.Log.d("Cashless", "Iniciando pago con SITEF (México) - Monto: $$monto")
                procesarPagoSITEF(monto)
            }
            "cortesia" -> {
                // CORTESÍA: Cargar directo al tag sin cobro
                android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                android.util.Log.d("Cashless", "🎁 INICIANDO CARGA DE CORTESÍA:")
                android.util.Log.d("Cashless", "  ├─ Monto del campo etMonto: $montoStr")
                android.util.Log.d("Cashless", "  ├─ Monto parseado: $monto")
                android.util.Log.d("Cashless", "  ├─ montoCarga ANTES: $montoCarga")
                montoCarga = monto
                android.util.Log.d("Cashless", "  ├─ montoCarga DESPUÉS: $montoCarga")
                android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                modoCarga = true
                cargaEfectivo = false
                cargaCortesia = true
                // Courtesy sets both flags. modoCortesia steers the card write to saldoCortesia,
                // and cargaCortesia makes registrarMovimientoCaja record a zero cash amount.
                modoCortesia = true
                // Abrir el lector NFC igual que en efectivo
                abrirLectorNFC()
            }
            else -> {
                // Guardar el monto a cobrar
                montoCargaAprobado = monto
                // Any other method goes through PaymentLauncher with the amount as both charge and
                // credit; handlePaymentResult opens the reader on success.
                montoCarga = monto  // Por defecto, se carga el mismo monto cobrado
                android.util.Log.d("Cashless", "Guardando monto a cobrar: $$monto")
                
                // Lanzar pago con el SDK
                paymentLauncher.launchPayment(
                    paymentMethodId = paymentMethodId,
                    amount = monto,
                    fromKiosco = false
                )
            }
        }
    }

    /**
     * Maneja el resultado de un pago
     */
    private fun handlePaymentResult(result: PaymentResult) {
        android.util.Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
        android.util.Log.d("Cashless", "handlePaymentResult llamado - Tipo: ${result::class.simpleName}")
        // Success keeps the montoCargaAprobado set in onPaymentMethodClicked, locks the amount
        // field and opens the reader in card-payment load mode. Cancel and error clear every
        // amount and mode, so the next read is a plain query.
        when (result) {
            is PaymentResult.Success -> {
                android.util.Log.d("Cashless", "✅ PaymentResult.Success detectado")
                android.util.Log.d("Cashless", "Pago exitoso - Monto cobrado: $${result.amountPaid}, Monto a cargar al tag: $${montoCargaAprobado}")
                // Kept for registrarMovimientoCaja, which builds the ledger reference and the card
                // fields from it.
                lastPaymentResult = result  // Guardar para usar en la carga
                android.util.Log.d("Cashless", "lastPaymentResult guardado")
                
                // 1. Bloquear campo de monto
                etMonto.isEnabled = false
                // The amount field stays locked, so the credited amount cannot change after the
                // charge.
                tilMonto.isEnabled = false
                android.util.Log.d("Cashless", "Campo de monto bloqueado")
                
                // 2. Mostrar mensaje de instrucciones
                android.widget.Toast.makeText(
                    this,
                    "Pago confirmado: ${formatearSaldo(montoCargaAprobado)}\n\nAcerque el tag NFC para cargar el crédito",
                    android.widget.Toast.LENGTH_LONG
                ).show()
                android.util.Log.d("Cashless", "Toast mostrado")
                
                // 3. Activar modoCarga
                modoCarga = true
                cargaEfectivo = false  // Es pago electrónico, no efectivo
                android.util.Log.d("Cashless", "Modo carga activado: modoCarga=$modoCarga, cargaEfectivo=$cargaEfectivo")
                
                // 4. Abrir lector NFC
                //    EXCEPCIÓN: con MP Point la activity se reinicia, la apertura queda para onResume
                if (!com.rallenix.posberry.Globales.esMercadoPagoPoint(this)) {
                    // When Globales.esMercadoPagoPoint is true, opening the reader is left to
                    // onResume, which opens it while montoCargaAprobado is above 0.
                    android.util.Log.d("Cashless", "🚀 Llamando a abrirLectorNFC() (no es MP Point)...")
                    abrirLectorNFC()
                    android.util.Log.d("Cashless", "abrirLectorNFC() completado")
                } else {
                    android.util.Log.d("Cashless", "⏳ MP Point: Delegando apertura de NFC a onResume (activity se reiniciará)")
                }
            }
            is PaymentResult.Cancelled -> {
                android.util.Log.d("Cashless", "Pago cancelado por el usuario")
                android.widget.Toast.makeText(this, "Pago cancelado", android.widget.Toast.LENGTH_SHORT).show()
                // A cancelled payment resets everything, so the next tag read is a plain query.
                montoCargaAprobado = 0.0
                montoCarga = 0.0
                modoCarga = false
                cargaEfectivo = false
                lastPaymentResult = null
            }
            is PaymentResult.Error -> {
                android.util.Log.e("Cashless", "Error en pago: ${result.message}")
                
                android.widget.Toast.makeText(
                    this, 
                    "Error: ${result.message}", 
                    android.widget.Toast.LENGTH_LONG
                ).show()
                montoCargaAprobado = 0.0
                montoCarga = 0.0
                modoCarga = false
                cargaEfectivo = false
                lastPaymentResult = null
            }
        }
    }

    /**
     * Wires the main buttons and checkboxes, then hides the courtesy card.
     */
    private fun configurarListeners() {
        // Botón Leer Tag
        btnLeerTag.setOnClickListener {
            // Reiniciar todos los flags por completo antes de buscar nueva tarjeta.
            modoCarga = false
            // Reading a tag with this button is always a query, because load and withdrawal modes
            // are cleared first. montoCargaAprobado is not touched here;
            // actualizarEstadoPagoPendiente disables this button while a payment is pending.
            modoRetiro = false
            cargaEfectivo = false
            nfcRetryCount = 0

            // Limpiar display de saldo
            tvSaldoActual.text = "\$0.00"

            actualizarEstadoNFC("Esperando tag NFC...")
            abrirLectorNFC()
        }

        // ToggleGroup para pestañas
        toggleGroupOperacion.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // Only the checked event switches mode, so the unchecked event of the previous tab
                // does nothing.
                when (checkedId) {
                    R.id.btnTabCargar -> cambiarAModoCargar()
                    R.id.btnTabRetirar -> cambiarAModoRetirar()
                }
            }
        }

        // Click directo en la pestaña Cargar hace scroll al ToggleGroup
        btnTabCargar.setOnClickListener {
            toggleGroupOperacion.post {
                scrollView?.smoothScrollTo(0, toggleGroupOperacion.top - 16)
            }
        }
        // CheckBox "Retirar todo"
        cbRetirarTodo.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Limpiar el EditText y resetear montoCarga
                etMonto.setText("")
                montoCarga = 0.0

                // Deshabilitar el área de monto COMPLETA (incluye teclado numérico)
                tilMonto.isEnabled = false
                tilMonto.alpha = 0.5f  // Visualmente deshabilitado
                deshabilitarTecladoNumerico(true)
                actualizarDisplayMonto()
            } else {
                // Habilitar el área de monto COMPLETA
                tilMonto.isEnabled = true
                tilMonto.alpha = 1.0f
                deshabilitarTecladoNumerico(false)
            }
        }

        // Botón Retirar Efectivo - Inicia el flujo de retiro
        btnRetirarEfectivo.setOnClickListener {
            Log.d(TAG, "═══════════════════════════════════════")
            Log.d(TAG, "🔴 BOTÓN RETIRAR PRESIONADO")
            Log.d(TAG, "   btnRetirarEfectivo.isEnabled: ${btnRetirarEfectivo.isEnabled}")
            Log.d(TAG, "═══════════════════════════════════════")
            // Starts the confirm-first withdrawal: a dialog first, then one tap that reads and
            // writes.
            iniciarRetiroSaldo()
        }

        // Botón Reintentar Escritura
        btnReintentarEscritura.setOnClickListener {
            // Reopens the reader with the same modoCarga and montoCarga. abrirLectorNFC clears the
            // counters and the anti-duplication baseline, so the next tap reads the card afresh.
            Log.d(TAG, "Botón REINTENTAR presionado - Monto pendiente: $$montoCargaAprobado")

            Toast.makeText(
                this,
                "Reintentando escritura de ${formatearSaldo(montoCargaAprobado)}...",
                Toast.LENGTH_SHORT
            ).show()

            abrirLectorNFC()  // Abrir lector NFC inmediatamente
        }

        // CheckBox de Cortesía (bonificación gratuita)
        cbCargaCortesia?.setOnCheckedChangeListener { _, isChecked ->
            modoCortesia = isChecked
            Log.d(TAG, "Modo cortesía: $modoCortesia")

            // Actualizar label del monto para indicar si es cortesía
            if (isChecked) {
                // Only the label changes here; the typed amount stays.
                tvMontoLabel.text = "Monto de cortesía (regalo)"
            } else {
                tvMontoLabel.text = getString(R.string.cashless_hint_monto_cargar)
            }
        }

        configurarVisibilidadCortesia()
    }

    /**
     * La sección de cortesía está oculta - "cortesía" se maneja como un medio de pago
     */
    private fun configurarVisibilidadCortesia() {
        // Asegurar que la card esté oculta
        cardCortesia?.visibility = View.GONE
        Log.d(TAG, "Card cortesía oculto - cortesía se maneja como medio de pago")
    }

    /**
     * Cambia al modo CARGAR - muestra el container de carga y resetea monto y cortesía
     */
    private fun cambiarAModoCargar() {
        // Switching to load mode clears the amount and any courtesy choice, so nothing typed for a
        // withdrawal carries over.
        Log.d(TAG, "Cambiando a modo CARGAR")
        tabActual = TabOperacion.CARGAR

        // Actualizar textos
        tvTituloOperacion.text = getString(R.string.cashless_title_cargar)
        tvMontoLabel.text = getString(R.string.cashless_hint_monto_cargar)

        // Mostrar/ocultar containers
        containerModoCargar.visibility = View.VISIBLE
        containerModoRetirar.visibility = View.GONE

        // Habilitar el campo de monto
        tilMonto.isEnabled = true
        tilMonto.alpha = 1.0f
        deshabilitarTecladoNumerico(false)

        // Limpiar monto
        etMonto.setText("")
        montoCarga = 0.0
        actualizarDisplayMonto()

        // Resetear cortesía
        cbCargaCortesia?.isChecked = false
        modoCortesia = false
        cargaCortesia = false

        // Hacer scroll al ToggleGroup
        toggleGroupOperacion.post {
            scrollView?.smoothScrollTo(0, toggleGroupOperacion.top - 16)
        }
    }

    /**
     * Cambia al modo RETIRAR - muestra el container de retiro
     */
    private fun cambiarAModoRetirar() {
        Log.d(TAG, "Cambiando a modo RETIRAR")
        tabActual = TabOperacion.RETIRAR

        // Actualizar textos
        tvTituloOperacion.text = getString(R.string.cashless_title_retirar)
        tvMontoLabel.text = getString(R.string.cashless_hint_monto_retirar)

        // Mostrar/ocultar containers
        containerModoCargar.visibility = View.GONE
        containerModoRetirar.visibility = View.VISIBLE

        // Si checkbox de retirar todo está activo, deshabilitar campo de monto
        if (cbRetirarTodo.isChecked) {
            etMonto.setText("")
            montoCarga = 0.0
            tilMonto.isEnabled = false
            tilMonto.alpha = 0.5f
            deshabilitarTecladoNumerico(true)
            actualizarDisplayMonto()
        } else {
            tilMonto.isEnabled = true
            tilMonto.alpha = 1.0f
            deshabilitarTecladoNumerico(false)
        }

        // Hacer scroll al ToggleGroup
        toggleGroupOperacion.post {
            scrollView?.smoothScrollTo(0, toggleGroupOperacion.top - 16)
        }
    }

    /**
     * Habilita o deshabilita todos los botones del teclado numérico
     */
    private fun deshabilitarTecladoNumerico(deshabilitar: Boolean) {
        // Disabled keys are dimmed to half opacity so their state is visible.
        val alpha = if (deshabilitar) 0.5f else 1.0f
        val enabled = !deshabilitar

        listOf(button0, button1, button2, button3, button4,
               button5, button6, button7, button8, button9,
               buttonPunto, buttonBorrar).forEach { btn ->
            btn?.isEnabled = enabled
            btn?.alpha = alpha
        }
    }

    // ==================== RETIRO DE SALDO (Confirm-First) ====================

    /**
     * Inicia el flujo de retiro de saldo
     * Muestra el diálogo de confirmación antes de pedir el tag NFC
     */
    private fun iniciarRetiroSaldo() {
        val montoTexto = etMonto.text.toString().trim()
        val montoRetiro = montoTexto.toDoubleOrNull() ?: 0.0

        val retirarTodo = cbRetirarTodo.isChecked

        Log.d(TAG, "══════════════════════════════════════════════════")
        Log.d(TAG, "INICIANDO RETIRO DE SALDO (Confirm-First)")
        Log.d(TAG, "  ├─ Retirar todo: $retirarTodo")
        Log.d(TAG, "  ├─ Monto texto: '$montoTexto'")
        Log.d(TAG, "  └─ Monto parseado: $montoRetiro")
        Log.d(TAG, "══════════════════════════════════════════════════")

        if (!retirarTodo && montoRetiro <= 0) {
            Toast.makeText(this, "Ingrese el monto a retirar", Toast.LENGTH_SHORT).show()
            return
        }

        // Ocultar el teclado antes de continuar
        ocultarTeclado()

        // ✅ CONFIRM-FIRST: Mostrar confirmación ANTES de pedir el tag
        mostrarDialogoConfirmacionRetiroPreNFC(montoRetiro, retirarTodo)
    }
    /**
     * Confirmation is asked before the card is touched, so the read and the write happen in a
     * single tap afterwards. The balance check itself comes later, in the load path.
     */
    private fun mostrarDialogoConfirmacionRetiroPreNFC(montoSolicitado: Double, esRetirarTodo: Boolean) {
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "DIÁLOGO DE CONFIRMACIÓN PRE-NFC (Retiro)")
        Log.d(TAG, "Monto solicitado: ${formatearSaldo(montoSolicitado)}")
        Log.d(TAG, "Retirar todo: $esRetirarTodo")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        
        val mensaje = buildString {
            if (esRetirarTodo) {
                append("Se retirará TODO el saldo disponible de la tarjeta NFC.\n\n")
            } else {
                append("Se retirará ${formatearSaldo(montoSolicitado)} de la tarjeta NFC.\n\n")
            }
            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n")
            append("⚠️ IMPORTANTE:\n")
            append("• Se registrará salida de caja\n")
            append("• Debe entregar el efectivo al cliente\n")
            // The insufficient-balance warning appears only for partial withdrawals; a total
            // withdrawal takes whatever normal balance the card holds.
            if (!esRetirarTodo) {
                append("• Si el saldo es insuficiente, se cancelará\n")
            }
            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n\n")
            append("Al confirmar, acerque la tarjeta y manténgala\n")
            append("hasta que termine la operación.")
        }
        
        val dialog = AlertDialog.Builder(this)
            .setTitle("⚠️ Confirmar Retiro de Saldo")
            .setMessage(mensaje)
            .setPositiveButton("CONFIRMAR") { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Iniciar el proceso NFC de retiro
                ejecutarRetiroSingleTap(montoSolicitado, esRetirarTodo)
            }
            .setNegativeButton("Cancelar") { dialogInterface, _ ->
                dialogInterface.dismiss()
                Toast.makeText(this, "Retiro cancelado", Toast.LENGTH_SHORT).show()
            }
            .setCancelable(true)
            .create()
        
        Globales.showImmersiveAlertDialog(dialog)
    }
    
    /**
     * 🎯 Ejecutar el retiro cuando el usuario confirma
     * Configura las variables necesarias e inicia el proceso NFC
     */
    private fun ejecutarRetiroSingleTap(montoSolicitado: Double, esRetirarTodo: Boolean) {
        // Sets up a single-tap withdrawal. The read reaches the load path because modoCarga is
        // true, and tempEsRetiroSingleTap makes that path subtract instead of add. montoCarga
        // holds the requested amount, which is 0 when everything is withdrawn.
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "EJECUTANDO RETIRO SINGLE-TAP")
        Log.d(TAG, "  ├─ Monto solicitado: ${formatearSaldo(montoSolicitado)}")
        Log.d(TAG, "  └─ Retirar todo: $esRetirarTodo")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        
        // Configurar variables de estado para el retiro
        montoCarga = montoSolicitado  // Guardamos el monto solicitado
        modoCarga = true
        modoRetiro = false
        // cargaEfectivo is set because the money leaves the register in cash. modoRetiro stays
        // false, so the query path's withdrawal dialog is not used.
        cargaEfectivo = true
        
        // Marcar que es un Single-Tap Retiro
        tempEsRetiroSingleTap = true
        tempRetirarTodo = esRetirarTodo
        
        // Resetear reintentos
        nfcRetryCount = 0
        
        // Mostrar UI de carga
        tvSaldoActual.text = "---"
        actualizarEstadoNFC("💳 Acerque la tarjeta y MANTÉNGALA\nhasta que termine")
        
        // Abrir el lector NFC
        abrirLectorNFC()
    }

    /**
     * Muestra un error en el popup NFC con botón de reintentar
     */
    private fun mostrarErrorConReintentar(mensajeError: String) {
        // Stops the countdown so its timeout cannot close the card while the error is on screen,
        // and shows REINTENTAR in place of the timer and the progress indicator.
        runOnUiThread {
            Log.d(TAG, "Mostrando botón REINTENTAR en popup NFC")
            
            // Ocultar tarjeta de pago pendiente, timer y progreso
            cardPagoPendiente.visibility = View.GONE
            tvTimerNFC.visibility = View.GONE
            progressIndicator.visibility = View.GONE
            
            // Mostrar botón de reintentar
            btnReintentarNFC.visibility = View.VISIBLE
            
            // Actualizar mensaje
            tvMensajeNFC.text = mensajeError
            
            nfcTimer?.cancel()
            nfcTimer = null
        }
    }

    /**
     * Muestra un diálogo bloqueante cuando la tarjeta está bloqueada
     */
    private fun mostrarDialogoTarjetaBloqueada() {
        runOnUiThread {
            try {
                // Shown after a counter rollback. A failure to show it is only logged.
                TarjetaBloqueadaDialog.mostrar(
                    this,
                    "Tarjeta Bloqueada",
                    "Esta tarjeta no puede utilizarse.",
                    "Contacte al administrador."
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error mostrando diálogo de tarjeta bloqueada", e)
            }
        }
    }

    /**
     * ═════════════════════════════════════════════════════════════════════
     * DIÁLOGO DE SALDO INSUFICIENTE PARA RETIRO
     * ═════════════════════════════════════════════════════════════════════
     */
    private fun mostrarDialogoSaldoInsuficienteRetiro(
        titulo: String,
        mensaje: String,
        onDismiss: (() -> Unit)? = null
    ) {
        // The dialog is not cancelable, so the cashier must acknowledge it. If it cannot be shown,
        // a toast carries the message and onDismiss still runs.
        runOnUiThread {
            try {
                val dialog = AlertDialog.Builder(this)
                    .setTitle(titulo)
                    .setMessage(mensaje)
                    .setPositiveButton("Aceptar") { d, _ ->
                        d.dismiss()
                        onDismiss?.invoke()
                    }
                    .setCancelable(false)
                    .create()
                
                Globales.showImmersiveAlertDialog(dialog)
            } catch (e: Exception) {
                Log.e(TAG, "Error mostrando diálogo de saldo insuficiente", e)
                Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show()
                onDismiss?.invoke()
            }
        }
    }

    /**
     * Syncs the pending-payment card with modoCarga and montoCargaAprobado, so callers change
     * those fields first and then call this. While a payment is pending, payment methods, the
     * amount and the read button are locked.
     */
    fun actualizarEstadoPagoPendiente() {
        runOnUiThread {
            if (modoCarga && montoCargaAprobado > 0) {
                Log.d(TAG, "Mostrando tarjeta de pago pendiente: $${montoCargaAprobado}")
                cardPagoPendiente.visibility = View.VISIBLE
                tvMontoPendiente.text = "Monto: ${formatearSaldo(montoCargaAprobado)}"

                // Deshabilitar controles visualmente usando alpha para mantener el layout
                layoutPaymentMethods.alpha = 0.5f
                // The payment grid is only dimmed and disabled as a container;
                // onPaymentMethodClicked still refuses new payments through its own check.
                rvPaymentMethods.isEnabled = false

                etMonto.isEnabled = false
                tilMonto.isEnabled = false
                btnLeerTag.isEnabled = false
                btnLeerTag.alpha = 0.5f

                // Scroll al card de pago pendiente
                scrollView?.post {
                    scrollView?.smoothScrollTo(0, cardPagoPendiente.top)
                }
            } else {
                Log.d(TAG, "Ocultando tarjeta de pago pendiente")
                // With nothing pending, everything is unlocked again.
                cardPagoPendiente.visibility = View.GONE

                // Habilitar controles nuevamente
                layoutPaymentMethods.alpha = 1.0f
                rvPaymentMethods.isEnabled = true

                etMonto.isEnabled = true
                tilMonto.isEnabled = true
                btnLeerTag.isEnabled = true
                btnLeerTag.alpha = 1.0f
            }
        }
    }

    /**
     * Starts one NFC operation with the mode and amount already set by the caller. It clears retry
     * and anti-duplication state, hides the history and shows the operation card with its 30 s
     * timer. It then either opens the SDK reader or waits for foreground dispatch to call
     * onNewIntent.
     */
    fun abrirLectorNFC() {
        try {
            // Limpiar el estado de la operación anterior antes de empezar
            limpiarEstadoReintento()
            lastNfcError = ""
            lastTagDataForRetry = null
            
            ocultarHistorial()
            
            // Mostrar operación NFC
            mostrarOperacionNFC()
            
            // In load mode, which includes withdrawals, the amount and its origin label are shown.
            if (modoCarga) {
                val origenPago = if (cargaEfectivo) "efectivo" else "pago integrado"
                tvMensajeNFC.text = "💳 Acerque y MANTENGA el tag pegado\nhasta que termine"
                tvMontoNFC.text = formatearSaldo(montoCarga)
                tvMontoNFC.visibility = View.VISIBLE
                tvOrigenPagoNFC.text = origenPago
                tvOrigenPagoNFC.visibility = View.VISIBLE
            } else {
                // Consulta de saldo
                tvMensajeNFC.text = "💳 Acerque y MANTENGA el tag pegado\nhasta que termine\n\nConsulta de saldo"
                tvMontoNFC.visibility = View.GONE
                tvOrigenPagoNFC.visibility = View.GONE
            }

            // The SDK reader opens with the listener above. On the plain Android path nothing is
            // opened, and the next tag intent drives the operation.
            if (usingNewlandSDK || nfcHelper is CloverNFCHelper) {
                val sdkName = when {
                    nfcHelper is CloverNFCHelper -> "Clover"
                    usingNewlandSDK -> "Newland"
                    else -> "Unknown"
                }
                Log.d(TAG, "Abriendo $sdkName CardReader... (modoCarga=$modoCarga, monto=$montoCarga)")

                // A null key is passed, leaving the key choice to the helper.
                Log.d(TAG, "Usando FACTORY KEY para compatibilidad multi-dispositivo")
                
                // Sin clave explícita: el SDK usa la clave de fábrica
                nfcHelper.openReader(
                    nfcProtocol,
                    10,
                    newlandNFCListener,
                    null
                )
            } else {
                Log.d(TAG, "Esperando tag NFC... (modoCarga=$modoCarga, monto=$montoCarga)")
            }

        } catch (e: Exception) {
            // Any exception while opening is shown as a toast and a status line; the operation
            // card stays visible.
            Log.e(TAG, "Error abriendo lector", e)
            Toast.makeText(this, "ERROR: ${e.message}", Toast.LENGTH_SHORT).show()
            actualizarEstadoNFC("Error: ${e.message}")
        }
    }

    /**
     * Abre el lector NFC directamente después de presionar REINTENTAR
     */
    private fun abrirLectorNFCParaReintento() {
        // Reopens the reader after an automatic retry without calling limpiarEstadoReintento.
        // nfcRetryCount, writeRetryCount, the anti-duplication baseline and the suspicious-read
        // memory therefore carry over to the next attempt.
        try {
            // Resetear estado para nuevo intento
            lastNfcError = ""
            lastTagDataForRetry = null

            Log.d("Cashless", "━━━━━━ REINTENTO (lectura+escritura) ━━━━━━")
            Log.d("Cashless", "nfcRetryCount=$nfcRetryCount, writeRetryCount=$writeRetryCount")

            // Mostrar card de operación NFC
            mostrarOperacionNFC()

            // Mensaje adaptado según tipo de operación
            if (modoCarga) {
                val tipoPago = if (cargaEfectivo) "efectivo" else "pago integrado"
                // The fraction uses writeRetryCount even for read retries, so a read retry can
                // show "(0/10)".
                tvMensajeNFC.text = "🔄 Reintentando...\n($writeRetryCount/10)\n\n💳 Acerque el tag"
                tvMontoNFC.text = formatearSaldo(montoCarga)
                tvMontoNFC.visibility = View.VISIBLE
                tvOrigenPagoNFC.text = tipoPago
                tvOrigenPagoNFC.visibility = View.VISIBLE
            } else {
                tvMensajeNFC.text = "🔄 Reintentando lectura..."
                tvMontoNFC.visibility = View.GONE
                tvOrigenPagoNFC.visibility = View.GONE
            }

            // Para Newland y Clover: reabrir el reader
            // IMPORTANTE: Clover SIEMPRE usa su propio SDK, NO Android NFC API
            if (usingNewlandSDK || nfcHelper is CloverNFCHelper) {
                val readerType = when {
                    nfcHelper is CloverNFCHelper -> "Clover"
                    usingNewlandSDK -> "Newland"
                    else -> "Unknown"
                }
                Log.d("Cashless", "Abriendo $readerType CardReader para reintento...")
                // The same arguments as abrirLectorNFC, so the retry reads with the same protocol
                // and listener.
                nfcHelper.openReader(nfcProtocol, 10, newlandNFCListener, null)
            } else {
                // Para Android NFC API: esperar a que el usuario acerque el tag
                // El onNewIntent se encargará de procesar cuando detecte el tag
                Log.d("Cashless", "Esperando tag NFC para reintento (Android NFC API)...")
            }

        } catch (e: Exception) {
            Log.e("Cashless", "Error en reintento de lector", e)
            Toast.makeText(this, "ERROR: ${e.message}", Toast.LENGTH_SHORT).show()
            actualizarEstadoNFC("Error: ${e.message}")
        }
    }

    // ==================== NFC ====================

    override fun onPause() {
        // Dispatch is disabled whenever the activity pauses; onResume enables it again.
        super.onPause()
        // Solo deshabilitamos foreground dispatch si NO estamos usando Newland SDK
        if (!usingNewlandSDK) {
            nfcAdapter?.disableForegroundDispatch(this)
            Log.d("Cashless", "✓ Foreground dispatch deshabilitado (Android NFC API)")
        }
    }

    /**
     * Delivered on the main thread for tag intents sent by foreground dispatch. Nothing is
     * processed unless the operation card is visible.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // CRÍTICO: Si estamos usando Newland SDK, ignorar onNewIntent completamente
        if (usingNewlandSDK) {
            Log.d("Cashless", "onNewIntent ignorado (usando Newland SDK)")
            return
        }

        Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        Log.d("Cashless", "onNewIntent - Action: ${intent?.action}")

        if (intent?.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            intent?.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {

            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            if (tag != null) {
                // Each ID byte becomes two uppercase hex digits. Example: bytes 0x04, 0xA1, 0x3F
                // give "04A13F".
                val tagId = tag.id.joinToString("") { b -> "%02X".format(b) }
                Log.d("Cashless", "Tag detectado - ID: $tagId")
                Log.d("Cashless", "Tag techs: ${tag.techList.joinToString(", ")}")

                Log.d("Cashless", "Card operación visible: ${cardOperacionNFC.visibility == android.view.View.VISIBLE}")
                Log.d("Cashless", "En modo recuperación: $enModoRecuperacion")

                // Verificar si estamos en modo recuperación
                if (cardOperacionNFC.visibility == android.view.View.VISIBLE) {
                    if (enModoRecuperacion) {
                        Log.d("Cashless", "🔄 Tag detectado en MODO RECUPERACIÓN")
                        // While a recovery is open, the tag is only read raw and compared with the
                        // expected write; it is never processed as a new load.
                        procesarRecuperacion(tag)
                    } else {
                        procesarTag(tag)
                    }
                } else {
                    Log.w("Cashless", "Tag detectado pero card operación NO visible - ignorando")
                }
            } else {
                Log.e("Cashless", "Tag es NULL en onNewIntent")
            }
        } else {
            Log.d("Cashless", "Action no es NFC - ignorando")
        }
    }

    private fun logV(message: String) {
        Log.v("Cashless", message)
    }

    /**
     * Runs one foreground-dispatch operation and turns any exception into a categorized message.
     * The load or query runs on this thread. A failure either counts as a retry of the same error
     * or is shown to the cashier.
     */
    private fun procesarTag(tag: Tag) {
        Log.d("Cashless", "┏━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        Log.d("Cashless", "┃ PROCESANDO TAG")
        Log.d("Cashless", "┣━ Protocolo: $nfcProtocol")
        // The log shows attempts out of 11 because the counter may reach 10 before it is reset.
        Log.d("Cashless", "┣━ Intento: ${nfcRetryCount + 1}/11")
        Log.d("Cashless", "┣━ Modo: ${if (modoCarga) "CARGA" else "CONSULTA"}")
        Log.d("Cashless", "┣━ Monto carga: $montoCarga")
        val tagId = tag.id.joinToString("") { b -> "%02X".format(b) }
        Log.d("Cashless", "┣━ Tag ID: $tagId")
        Log.d("Cashless", "┣━ Tag techs: ${tag.techList.joinToString(", ")}")
        Log.d("Cashless", "┗━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

        // This runs on the main thread from onNewIntent, so posted updates appear only after this
        // method returns.
        mainHandler.post {
            actualizarEstadoNFC("📱 Tag detectado - Leyendo...")
        }

        try {
            Log.d("Cashless", "Iniciando lectura con protocolo: $nfcProtocol")
            // Para M1 Classic: usar FACTORY KEY para compatibilidad entre dispositivos
            if (nfcProtocol == NFCHelper.NFCProtocol.M1_CLASSIC) {
                Log.d("Cashless", "Usando FACTORY KEY para compatibilidad multi-dispositivo")
            } else {
                Log.d("Cashless", "Protocolo M0 - no requiere clave")
            }

            // SIEMPRE usar clave de fábrica para compatibilidad con tags nuevos
            val customKey: ByteArray? = null

            if (modoCarga) {
                Log.d("Cashless", "→ Procesando CARGA de $montoCarga...")
                procesarCarga(tag, customKey)
            } else {
                Log.d("Cashless", "→ Procesando CONSULTA de saldo...")
                procesarConsulta(tag, customKey)
            }

            Log.i("Cashless", "✓ Operación NFC completada exitosamente")
            // Si tuvo éxito, reseteamos los contadores para futuras cargas
            nfcRetryCount = 0
            // After any success the retry memory is reset, so the next operation starts at attempt
            // 1.
            lastNfcError = ""

        } catch (e: Exception) {
            val exceptionType = e.javaClass.simpleName
            val exceptionMessage = e.message ?: "Sin detalles"

            Log.e("Cashless", "╔═══════════════════════════════════════════")
            Log.e("Cashless", "║ ERROR EN OPERACIÓN NFC")
            Log.e("Cashless", "║ Intento: ${nfcRetryCount + 1}/11")
            Log.e("Cashless", "║ Tipo: $exceptionType")
            Log.e("Cashless", "║ Mensaje: $exceptionMessage")
            Log.e("Cashless", "╚═══════════════════════════════════════════", e)

            // --- CATEGORIZAR EL ERROR ---
            val errorCategorizado: Pair<String, String> = when {
                // 1. Tag removido muy temprano
                exceptionType.contains("TagLostException") ||
                exceptionMessage.contains("lost", ignoreCase = true) ->
                    "Tag removido muy pronto" to "TagLostException: Conexión NFC perdida"

                // 2. Problemas de comunicación con el tag
                exceptionType.contains("IOException") -> when {
                    exceptionMessage.contains("transceive", ignoreCase = true) ->
                        "Error de comunicación" to "IOException: Fallo en transceive - tag movido o mal posicionado"
                    exceptionMessage.contains("connect", ignoreCase = true) ->
                        "No se pudo conectar al tag" to "IOException: Fallo en connect - tag muy lejos o incompatible"
                    else ->
                        "Error de comunicación" to "IOException: ${exceptionMessage.take(50)}"
                }

                // 3. Problemas de autenticación MIFARE
                exceptionMessage.contains("authentication", ignoreCase = true) ->
                    "Error de autenticación" to "Fallo al autenticar con clave M1"

                // 4. Timeout
                exceptionMessage.contains("timeout", ignoreCase = true) ->
                    "Timeout de lectura" to "Operación tardó demasiado - tag inestable"

                // 5. Error genérico de lectura
                exceptionMessage.contains("No se pudo leer", ignoreCase = true) ->
                    "Lectura fallida" to exceptionMessage.take(60)

                // 6. SecurityException
                exceptionType.contains("SecurityException") ->
                    "Error de permisos" to "SecurityException: Permisos NFC insuficientes"

                // 7. Cualquier otro error
                else ->
                    "Error de lectura" to "$exceptionType: ${exceptionMessage.take(50)}"
            }

            // Categories are tested in order and the first match wins. Example: an IOException
            // whose message contains "Transceive failed" becomes "Error de comunicación"; a non-IO
            // exception mentioning "timeout" becomes "Timeout de lectura"; "No se pudo leer el
            // tag", thrown by procesarCarga, becomes "Lectura fallida".
            val errorMensaje = errorCategorizado.first
            val errorDetalle = errorCategorizado.second

            Log.w("Cashless", "Error categorizado: '$errorMensaje' - Técnico: '$errorDetalle'")

            // --- LÓGICA DE REINTENTOS (hasta 10) ---
            // Para CUALQUIER error
            val puedeReintenta = nfcRetryCount < 10
            // A failure counts as a retry only when its category equals the previous one and fewer
            // than 10 have been counted. Trace: the first "Error de comunicación", with
            // lastNfcError empty, is shown as an error and remembered. The same error on the next
            // tap raises the counter to 1 and only updates the status. A different category is
            // shown and remembered with the counter at 0.
            val mismoError = (errorMensaje == lastNfcError)

            if (puedeReintenta && mismoError) {
                // The retry waits for the next tag intent; nothing reopens the reader on this
                // path.
                nfcRetryCount++
                Log.w("Cashless", "→ Reintentando automáticamente... ($nfcRetryCount/10)")

                mainHandler.post {
                    actualizarEstadoNFC("⚠️ $errorMensaje - Reintentando...\n$errorDetalle")
                    Toast.makeText(
                        this,
                        "Reintentando lectura... ($nfcRetryCount/10)\nMANTENGA EL TAG CERCA",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Reintentos agotados o error distinto al anterior
                lastNfcError = errorMensaje
                // The counter is reset here. The stored message lets the next identical failure
                // count as a retry.
                nfcRetryCount = 0

                mainHandler.post {
                    // Resetear UI para permitir nuevo intento
                    tvSaldoActual.text = "ERROR"
                    actualizarEstadoNFC("❌ $errorMensaje\n\n🔧 Técnico: $errorDetalle")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)

                    // Mensaje diferente según si es carga o consulta
                    if (modoCarga) {
                        val tipoPago = if (cargaEfectivo) "efectivo" else "pago integrado"
                        // Usar montoCargaAprobado si está disponible, sino montoCarga
                        val montoARecuperar = if (montoCargaAprobado > 0) montoCargaAprobado else montoCarga
                        // The amount shown is what the customer paid when a payment is pending,
                        // otherwise the typed load amount.
                        val montoFormateado = formatearSaldo(montoARecuperar)

                        // Mostrar popup con botón para reintentar
                        Log.w("Cashless", "Error en carga ($tipoPago) - mostrando botón REINTENTAR en popup")

                        // Mostrar Toast de importancia
                        Toast.makeText(
                            this,
                            "❌ $errorMensaje\n\n" +
                            "💡 Consejo: Mantenga el tag PEGADO al lector hasta que se complete.",
                            Toast.LENGTH_LONG
                        ).show()

                        // Loads keep the operation card open with REINTENTAR, so a paid load is
                        // not dropped. Queries close the reader after 2 s instead.
                        mostrarErrorConReintentar(
                            "❌ $errorMensaje\n\n" +
                            "Monto: $montoFormateado\n\n" +
                            "🔧 $errorDetalle"
                        )
                    } else {
                        // Para CONSULTA: popup normal con info
                        Toast.makeText(
                            this,
                            "❌ $errorMensaje\n\n" +
                            "💡 Consejo: Mantenga el tag PEGADO al lector.",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Cerrar lector después de mostrar el error (solo para consulta)
                        mainHandler.postDelayed({
                            cerrarLector()
                        }, 2000)
                    }
                }
            }
        }
    }

    /**
     * Foreground-dispatch load. It reads the tag, validates ownership, signature and counter,
     * detects an already applied load, computes the new multi-balance record and writes it in one
     * RF session. Read and write failures are thrown to procesarTag; rejections post their own UI
     * and return.
     */
    private fun procesarCarga(
        tag: Tag,
        customKey: ByteArray? = null
    ) {
        Log.d("Cashless", "  ┌─ PASO 1: Procesando tag...")
        val tagId = tag.id.contentToString()
        logV("  │  Tag ID raw: $tagId")
        logV("  │  Protocolo: $nfcProtocol")
        logV("  │  Custom key: ${if (customKey != null) "presente (${customKey.size} bytes)" else "null"}")

        mainHandler.post {
            actualizarEstadoNFC("📖 Leyendo tag...\n⚠️ NO MUEVA LA TARJETA")
        }

        // The AndroidNFCHelper receives the Tag first, and readTag on that helper then works with
        // it; other helpers skip this step.
        if (nfcHelper is AndroidNFCHelper) {
            logV("  │  Procesando con AndroidNFCHelper...")
            (nfcHelper as AndroidNFCHelper).processTag(tag, nfcProtocol)
            Log.d("Cashless", "  ├─ Tag procesado, iniciando lectura...")
        } else {
            logV("  │  Helper no es AndroidNFCHelper, saltando processTag()")
        }

        Thread.sleep(200)

        Log.d("Cashless", "  ├─ Llamando a readTag(protocolo=$nfcProtocol, customKey=${if (customKey != null) "presente" else "null"})...")
        val data = nfcHelper.readTag(nfcProtocol, customKey)
        
        Log.d("Cashless", "  ├─ readTag() retornó: ${if (data != null) "TagData válido" else "NULL"}")

        // A null read becomes an exception so procesarTag can categorize it. A protocol-mismatch
        // message from AndroidNFCHelper takes precedence over the generic one.
        if (data == null) {
            Log.e("Cashless", "  └─ ✗ TagData es NULL - readTag() retornó null sin lanzar excepción")
            val androidHelper = nfcHelper as? AndroidNFCHelper
            val mismatchMessage = androidHelper?.checkProtocolMismatch(tag, nfcProtocol)
            if (mismatchMessage != null) {
                Log.e("Cashless", "❌ $mismatchMessage")
                throw Exception(mismatchMessage)
            }
            throw Exception("No se pudo leer el tag")
        }

        Log.d("Cashless", "  ├─ UID: ${data.uid}")
        Log.d("Cashless", "  ├─ Es virgen: ${data.isVirgin}")
        Log.d("Cashless", "  ├─ Magic number: ${data.magicNumber}")
        logV("  │  Magic number bytes: ${data.magicNumber?.contentToString() ?: "null"}")

        var saldoActual = data.saldo
        var saldoActualPesos = saldoActual / 100.0
        Log.d("Cashless", "  ├─ Saldo leído: $$saldoActualPesos (${saldoActual} centavos)")
        
        // VALIDACIÓN DE REINTENTOS: Verificar si el saldo leído es sospechoso
        if (writeRetryCount > 0 || nfcRetryCount > 0) {
            // On a retry, a 0 read from the same UID after a positive read is taken as a bad read,
            // and the earlier value is used. Example: the first tap reads 1500 cents and then
            // fails; the retry reads 0 for the same UID, so 1500 is used.
            Log.d("Cashless", "  ├─ VALIDACIÓN DE REINTENTO:")
            Log.d("Cashless", "  │   writeRetryCount: $writeRetryCount")
            Log.d("Cashless", "  │   nfcRetryCount: $nfcRetryCount")
            Log.d("Cashless", "  │   ultimoSaldoLeidoExitoso: $ultimoSaldoLeidoExitoso centavos")
            Log.d("Cashless", "  │   ultimoUidLeido: $ultimoUidLeido")
            Log.d("Cashless", "  │   UID actual: ${data.uid}")
            
            // Si leemos 0 pero teníamos un saldo previo mayor, es sospechoso
            if (ultimoUidLeido != null && ultimoUidLeido == data.uid && 
                ultimoSaldoLeidoExitoso > 0 && saldoActual == 0) {
                Log.w("Cashless", "  ⚠️  SALDO SOSPECHOSO: Leído 0 pero antes tenía ${ultimoSaldoLeidoExitoso} centavos")
                Log.w("Cashless", "  │   Usando saldo anterior guardado para evitar pérdida de datos")
                saldoActual = ultimoSaldoLeidoExitoso
                saldoActualPesos = saldoActual / 100.0
            }
        }
        
        // Guardar el saldo leído exitosamente para futuros reintentos
        if (saldoActual > 0 || ultimoSaldoLeidoExitoso < 0) {
            // The value is stored when it is positive or when nothing is stored yet. A first 0
            // read is therefore kept, but a later 0 read never overwrites a positive value.
            ultimoSaldoLeidoExitoso = saldoActual
            ultimoUidLeido = data.uid
            Log.d("Cashless", "  ├─ Guardando saldo para reintentos: $ultimoSaldoLeidoExitoso centavos (UID: $ultimoUidLeido)")
        }

        Log.d("Cashless", "  ├─ Saldo a usar: $$saldoActualPesos (${saldoActual} centavos)")

        val idEmpresaActual = LocalPOS.getLocalPOS().idEmpresa
        // The same 16-character truncation rule as the query path.
        val idEmpresaActualTruncado = if (idEmpresaActual.length > 16) idEmpresaActual.substring(0, 16) else idEmpresaActual

        if (data.idEmpresa.isNullOrBlank()) {
            // A card with balance but no company id is rejected. The whole load is abandoned and
            // load mode cleared.
            if (saldoActual > 0) {
                Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN idEmpresa")
                Log.e("Cashless", "  └─    Saldo: $saldoActual centavos")
                mainHandler.post {
                    tvSaldoActual.text = "ERROR"
                    actualizarEstadoNFC("❌ Tarjeta corrupta")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    Toast.makeText(this, "Tarjeta con saldo pero sin identificador de empresa", Toast.LENGTH_LONG).show()
                    limpiarEstadoReintento()
                    modoCarga = false
                    cargaEfectivo = false
                    cerrarLector()
                }
                return
            } else {
                Log.d("Cashless", "  ├─ ⚠️ Tarjeta sin idEmpresa pero saldo=0 (recién formateada)")
            }
        } else if (!data.idEmpresa.equals(idEmpresaActualTruncado, ignoreCase = true)) {
            // An ownership mismatch, compared ignoring case, ends the load.
            Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
            Log.e("Cashless", "  ├─    Empresa de la tarjeta: ${data.idEmpresa}")
            Log.e("Cashless", "  ├─    Empresa actual (truncado): $idEmpresaActualTruncado")
            Log.e("Cashless", "  └─    Empresa actual (completo): $idEmpresaActual")
            mainHandler.post {
                tvSaldoActual.text = "ERROR"
                actualizarEstadoNFC("❌ Tarjeta de otra empresa")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                Toast.makeText(this, getString(R.string.nfc_card_other_company_error), Toast.LENGTH_LONG).show()
                limpiarEstadoReintento()
                modoCarga = false
                cargaEfectivo = false
                cerrarLector()
            }
            return
        } else {
            Log.d("Cashless", "  ├─ ✓ idEmpresa validado (case-insensitive): ${data.idEmpresa}")
        }

        // ===== VALIDACIÓN HMAC DE FIRMA =====
        val signature = data.signature
        val writeCounter = data.writeCounter

        // The signature and the counter are checked only on a card with a positive balance. A
        // zero-balance card that passed the ownership check is loaded without them.
        if (saldoActual > 0 && signature != null && writeCounter != null && data.idEmpresa != null) {
            val idEmpresaSesion = LocalPOS.getLocalPOS().idEmpresa ?: ""
            val idEmpresaSesionTruncado = if (idEmpresaSesion.length > 16) idEmpresaSesion.substring(0, 16) else idEmpresaSesion
            Log.d("Cashless", "  ├─ Validando firma multi-saldo (v2)")
            Log.d("Cashless", "  │   idEmpresa tarjeta: ${data.idEmpresa}")
            Log.d("Cashless", "  │   idEmpresa sesión (truncado): $idEmpresaSesionTruncado")

            // Intentar primero con el idEmpresa truncado
            val secretKey1 = NfcSecurityManager.getEmpresaSecretKey(idEmpresaSesionTruncado)
            // The same three-attempt chain as the query path: the truncated device id, then the
            // full device id when it differs, then the card's own id.
            var isValidSignature = NfcSecurityManager.validateSignatureMultiBalance(
                uid = data.uid,
                balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                writeCounter = writeCounter,
                idEmpresa = idEmpresaSesionTruncado,
                storedSignature = signature,
                empresaKey = secretKey1
            )

            // Si falla, intentar con el idEmpresa completo (formato antiguo)
            if (!isValidSignature && idEmpresaSesion != idEmpresaSesionTruncado) {
                Log.w("Cashless", "  ├─ ⚠️ Firma no coincide con formato truncado, probando formato completo...")
                val secretKey2 = NfcSecurityManager.getEmpresaSecretKey(idEmpresaSesion)
                isValidSignature = NfcSecurityManager.validateSignatureMultiBalance(
                    uid = data.uid,
                    balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                    writeCounter = writeCounter,
                    idEmpresa = idEmpresaSesion,
                    storedSignature = signature,
                    empresaKey = secretKey2
                )
                if (isValidSignature) {
                    Log.w("Cashless", "  ├─ ✓ Firma válida con formato completo (antiguo)")
                }
            }

            // Si falla, intentar con la empresa de la tarjeta
            if (!isValidSignature && data.idEmpresa != idEmpresaSesionTruncado) {
                Log.w("Cashless", "  ├─ ⚠️ Firma no coincide, probando con idEmpresa de la tarjeta...")
                val secretKey3 = NfcSecurityManager.getEmpresaSecretKey(data.idEmpresa)
                isValidSignature = NfcSecurityManager.validateSignatureMultiBalance(
                    uid = data.uid,
                    balanceData = data.balanceData ?: NFCHelper.NFCBalanceData(data.saldo),
                    writeCounter = writeCounter,
                    idEmpresa = data.idEmpresa,
                    storedSignature = signature,
                    empresaKey = secretKey3
                )
                if (isValidSignature) {
                    Log.w("Cashless", "  ├─ ✓ Firma válida con idEmpresa de tarjeta")
                }
            }

            // A failed signature ends the load and clears load mode. With an electronic payment,
            // montoCargaAprobado is left as it is.
            if (!isValidSignature) {
                Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Firma HMAC INVÁLIDA")
                Log.e("Cashless", "  └─ Tarjeta posiblemente manipulada o clonada - RECHAZANDO")
                mainHandler.post {
                    tvSaldoActual.text = "ERROR"
                    actualizarEstadoNFC("❌ Tarjeta con firma inválida")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    Toast.makeText(
                        this,
                        getString(R.string.nfc_invalid_signature_error),
                        Toast.LENGTH_LONG
                    ).show()
                    limpiarEstadoReintento()
                    modoCarga = false
                    cargaEfectivo = false
                    cerrarLector()
                }
                return
            } else {
                Log.d("Cashless", "  ├─ ✓ Firma HMAC validada correctamente")
            }
            
            // ===== VALIDACIÓN DE COUNTER CONTRA MOVCAJA (FONDO) =====
            // Se ejecuta en Dispatchers.IO y se espera el resultado
            try {
                // Blocks this thread, which is the main thread, until the movcaja lookup finishes;
                // the DAO call itself runs on Dispatchers.IO.
                val counterValidation = runBlocking(Dispatchers.IO) {
                    validarContadorConMovcaja(data.uid, idEmpresaSesion, writeCounter)
                }
                
                // As in the query path, only Rollback ends the load.
                when (counterValidation) {
                    is CounterValidation.Valid -> {
                        Log.d("Cashless", "  ├─ ✓ Contador válido: ${counterValidation.lastCounter} → ${counterValidation.newCounter}")
                    }
                    is CounterValidation.NewCard -> {
                        Log.d("Cashless", "  ├─ ✓ Nueva tarjeta (sin historial en movcaja)")
                    }
                    is CounterValidation.SameCounter -> {
                        Log.d("Cashless", "  ├─ ⚠️ Mismo contador: ${counterValidation.counter}")
                    }
                    is CounterValidation.Rollback -> {
                        // CRÍTICO: Contador retrocedió - posible clonación
                        Log.e("Cashless", "  ├─ ❌ ALERTA: Contador retrocedió!")
                        Log.e("Cashless", "  ├─    Último en movcaja: ${counterValidation.lastCounter}")
                        Log.e("Cashless", "  ├─    Recibido: ${counterValidation.newCounter}")
                        Log.e("Cashless", "  └─ ⚠️ POSIBLE TARJETA CLONADA (validación sincronizada)")
                        
                        // Rollback ends the load and shows the blocked-card dialog after closing
                        // the reader.
                        mainHandler.post {
                            tvSaldoActual.text = "ERROR"
                            actualizarEstadoNFC("❌ Tarjeta bloqueada")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            limpiarEstadoReintento()
                            modoCarga = false
                            cargaEfectivo = false
                            cerrarLector()
                            mostrarDialogoTarjetaBloqueada()
                        }
                        return
                    }
                    is CounterValidation.Error -> {
                        // Error al validar - se continúa con la operación
                        Log.e("Cashless", "  ├─ ⚠️ Error validando: ${counterValidation.message}")
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the lookup are logged and the load continues.
                Log.e("Cashless", "  ├─ ⚠️ Excepción validando contador: ${e.message}", e)
            }
        } else if (saldoActual > 0) {
            // Tarjeta con saldo pero sin firma o sin contador = posiblemente manipulada
            Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
            // A positive balance with a missing signature or counter is refused with a request to
            // reformat the card.
            mainHandler.post {
                tvSaldoActual.text = "ERROR"
                actualizarEstadoNFC("❌ Tarjeta sin firma de seguridad")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                Toast.makeText(
                    this,
                    "Tarjeta sin firma de seguridad.\nDebe ser reformateada.",
                    Toast.LENGTH_LONG
                ).show()
                limpiarEstadoReintento()
                modoCarga = false
                cargaEfectivo = false
                cerrarLector()
            }
            return
        }
        // ===== FIN VALIDACIÓN HMAC =====

        val montoCentavos = Math.round(montoCarga * 100).toInt()
        
        // ANTI-DUPLICACIÓN: Guardar saldo inicial de la tarjeta
        // Si es la primera vez o cambió la tarjeta, guardamos el saldo como base
        if (tagUidParaCarga == null || !tagUidParaCarga.equals(data.uid, ignoreCase = true)) {
            // Anti-duplication baseline. The first read of a card in this operation stores its
            // saldo. A later read of the same UID whose saldo already reaches baseline + amount is
            // taken as a load that landed before an error. Example: baseline 1000, amount 500; a
            // re-read of 1500 stops, a re-read of 1000 writes again.
            saldoInicialParaCarga = saldoActual
            tagUidParaCarga = data.uid
            Log.d("Cashless", "  ├─ 📌 ANTI-DUPLICACIÓN: Guardando saldo inicial")
            Log.d("Cashless", "  │   saldoInicialParaCarga: $saldoInicialParaCarga centavos")
            Log.d("Cashless", "  │   tagUidParaCarga: $tagUidParaCarga")
        } else {
            // Es la misma tarjeta, verificar que no estemos duplicando POR ERROR
            val saldoEsperado = saldoInicialParaCarga!! + montoCentavos
            
            // Si el saldo actual ya alcanza el saldo esperado, la carga se aplicó previamente
            if (saldoActual >= saldoEsperado) {
                Log.w("Cashless", "  ├─ ⚠️ DUPLICADO DETECTADO:")
                Log.w("Cashless", "  │   Saldo inicial guardado: $saldoInicialParaCarga centavos")
                Log.w("Cashless", "  │   Monto a cargar: $montoCentavos centavos")
                Log.w("Cashless", "  │   Saldo esperado post-carga: $saldoEsperado centavos")
                Log.w("Cashless", "  │   Saldo actual leído: $saldoActual centavos")
                Log.w("Cashless", "  └─ La carga ya fue aplicada - ABORTANDO para evitar duplicar")
                
                // The load is reported as done, the pending payment cleared, and
                // cerrarLector(true) also empties the amount field.
                mainHandler.post {
                    val saldoActualFormateado = formatearSaldo(saldoActual / 100.0)
                    tvSaldoActual.text = saldoActualFormateado
                    actualizarEstadoNFC("✓ Carga ya aplicada")
                    mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                    
                    Toast.makeText(
                        this,
                        "✓ La carga ya fue aplicada\nSaldo actual: $saldoActualFormateado",
                        Toast.LENGTH_LONG
                    ).show()
                    
                    limpiarEstadoReintento()
                    modoCarga = false
                    cargaEfectivo = false
                    montoCargaAprobado = 0.0
                    lastPaymentResult = null
                    etMonto.isEnabled = true
                    tilMonto.isEnabled = true
                    actualizarEstadoPagoPendiente()
                    cerrarLector(true)
                }
                return
            } else {
                // The baseline is kept from the first read, so every later comparison is made
                // against the balance before the load.
                Log.d("Cashless", "  ├─ 📌 ANTI-DUPLICACIÓN: Misma tarjeta, saldo no duplicado")
                Log.d("Cashless", "  │   Saldo inicial: $saldoInicialParaCarga, Actual: $saldoActual")
                // No actualizamos saldoInicialParaCarga para mantener el punto de referencia original
            }
        }

        // Exactly one of three branches sets the new balance: a single-tap withdrawal, the older
        // withdrawal flow, or a load, which is either courtesy or normal.
        var nuevoSaldo: Int
        var nuevoSaldoPesos: Double
        val esRetiro: Boolean
        var cambiarClave: Boolean
        
        // RETIRO SINGLE-TAP (Prioridad 1: se procesa primero)
        if (tempEsRetiroSingleTap) {
            val originalBalance = data.getOrCreateBalanceData()
            val saldoNormal = originalBalance.saldoNormal
            val saldoCortesia = originalBalance.saldoCortesia
            // Costo reservado no es retirable
            val costoTarjetaReservado = if (originalBalance.tarjetaCobrada && !originalBalance.tarjetaBonificada) {
                originalBalance.costoTarjetaPagado
            } else 0
            val saldoDisponibleParaRetiro = maxOf(0, saldoNormal - costoTarjetaReservado)
            
            Log.d("Cashless", "  ├─ RETIRO SINGLE-TAP - Análisis de saldos:")
            Log.d("Cashless", "  │   Saldo normal total: $saldoNormal centavos")
            Log.d("Cashless", "  │   Costo tarjeta reservado: $costoTarjetaReservado centavos")
            Log.d("Cashless", "  │   Saldo disponible (retiro parcial): $saldoDisponibleParaRetiro centavos")
            Log.d("Cashless", "  │   Saldo cortesía (NO retirable): $saldoCortesia centavos")
            Log.d("Cashless", "  │   Retirar TODO: $tempRetirarTodo")
            
            val montoRetirado: Int
            val retiroBalance: NFCHelper.NFCBalanceData
            
            // A total withdrawal pays out the whole saldoNormal, reserved cost included, and
            // writes an all-zero record, so the card afterwards reads as neither charged nor
            // waived. Example: saldoNormal 5000 with cost 1000 pays out 5000.
            if (tempRetirarTodo) {
                // RETIRO TOTAL: Devolver toda la tarjeta (todo el saldo normal, incluyendo el costo reservado)
                montoRetirado = saldoNormal
                
                // Reemplazar por objeto vacío
                retiroBalance = NFCHelper.NFCBalanceData(
                    saldoNormal = 0,
                    saldoCortesia = 0,
                    costoTarjetaPagado = 0,
                    tarjetaCobrada = false,
                    tarjetaBonificada = false
                )
                
                Log.d("Cashless", "  │   🔄 RETIRO TOTAL - Cliente devuelve tarjeta")
                Log.d("Cashless", "  │   💰 Monto a devolver: $montoRetirado centavos (incluye costo tarjeta: $costoTarjetaReservado)")
                Log.d("Cashless", "  │   📋 Tarjeta será FORMATEADA (todo a 0)")
            } else {
                // RETIRO PARCIAL: NO devolver costo reservado, solo hasta saldoDisponibleParaRetiro
                if (montoCentavos > saldoDisponibleParaRetiro) {
                    // A partial amount above the withdrawable part ends the operation with a
                    // breakdown dialog. Example: 4500 requested with 4000 withdrawable.
                    Log.e("Cashless", "  ⚠️  SALDO INSUFICIENTE: Se quiere retirar $montoCentavos pero solo hay $saldoDisponibleParaRetiro disponible")
                    Log.e("Cashless", "  │   (Hay $costoTarjetaReservado reservado como costo de tarjeta)")
                    if (saldoCortesia > 0) {
                        Log.e("Cashless", "  │   (Hay $saldoCortesia de cortesía pero NO es retirable)")
                    }
                    
                    // Capture values needed in lambdas
                    val costoReservado = costoTarjetaReservado
                    val montoCentavosCapturado = montoCentavos
                    mainHandler.post {
                        tvSaldoActual.text = formatearSaldo(saldoActualPesos)
                        actualizarEstadoNFC("❌ Saldo insuficiente para retirar")
                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                        // The single-tap flags and load mode are cleared, so the next tap is not a
                        // withdrawal.
                        limpiarEstadoRetiroSingleTap()
                        modoCarga = false
                        cargaEfectivo = false
                        cerrarLector()
                        
                        val mensajeCompleto = buildString {
                            appendLine("El monto solicitado excede el saldo retirable.")
                            appendLine("")
                            appendLine("═════════════════════════")
                            appendLine("Saldo disponible: ${formatearSaldo(saldoDisponibleParaRetiro / 100.0)}")
                            if (costoReservado > 0) {
                                appendLine("Costo tarjeta (reservado): ${formatearSaldo(costoReservado / 100.0)}")
                            }
                            if (saldoCortesia > 0) {
                                appendLine("Saldo cortesía: ${formatearSaldo(saldoCortesia / 100.0)}")
                            }
                            appendLine("═════════════════════════")
                            appendLine("Monto solicitado: ${formatearSaldo(montoCentavosCapturado / 100.0)}")
                            appendLine("")
                            if (costoReservado > 0) {
                                append("💡 Para recuperar el costo de tarjeta, use 'Retirar Todo' y devuelva la tarjeta.")
                            }
                        }
                        
                        mostrarDialogoSaldoInsuficienteRetiro(
                            "Saldo Insuficiente",
                            mensajeCompleto
                        )
                    }
                    return
                }
                
                // A partial amount is subtracted from saldoNormal only; courtesy and the reserved
                // cost stay. Example: 5000 − 3000 leaves saldoNormal 2000, with the cost still
                // 1000.
                montoRetirado = montoCentavos
                val nuevoSaldoNormal = saldoNormal - montoCentavos
                
                // El costo tarjeta reservado permanece en balanceData
                retiroBalance = originalBalance.copy(
                    saldoNormal = nuevoSaldoNormal
                )
                
                Log.d("Cashless", "  │   📝 RETIRO PARCIAL - Cliente conserva tarjeta")
                Log.d("Cashless", "  │   💰 Monto a devolver: $montoRetirado centavos")
                Log.d("Cashless", "  │   📋 Costo tarjeta sigue reservado: $costoTarjetaReservado centavos")
            }
            
            // Si el monto retirado es 0, no hay nada que hacer
            if (montoRetirado <= 0) {
                // Nothing to pay out, as with a total withdrawal from saldoNormal 0. The dialog
                // mentions courtesy when the card holds only courtesy credit.
                Log.e("Cashless", "  ⚠️  SIN SALDO: No hay monto para retirar")
                
                mainHandler.post {
                    tvSaldoActual.text = formatearSaldo(saldoActualPesos)
                    actualizarEstadoNFC("❌ Sin saldo retirable")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    limpiarEstadoRetiroSingleTap()
                    modoCarga = false
                    cargaEfectivo = false
                    cerrarLector()
                    mostrarDialogoSaldoInsuficienteRetiro(
                        "Sin Saldo Retirable",
                        if (saldoCortesia > 0) {
                            buildString {
                                appendLine("Esta tarjeta no tiene saldo retirable.")
                                appendLine("")
                                appendLine("═════════════════════════")
                                appendLine("Saldo cortesía: ${formatearSaldo(saldoCortesia / 100.0)}")
                                appendLine("═════════════════════════")
                                appendLine("")
                                append("⚠️ El saldo de cortesía NO es efectivo y no puede retirarse.\n\nSolo puede usarse para consumo.")
                            }
                        } else {
                            "La tarjeta no tiene saldo disponible para retirar."
                        }
                    )
                }
                return
            }
            
            // The written balance is saldoDisponible of the new record. The withdrawal fields are
            // filled so procesarCargaResultado takes the withdrawal branch.
            nuevoSaldo = retiroBalance.saldoDisponible
            balanceDataParaCarga = retiroBalance
            
            // Establecer el saldo final para actualización visual
            nuevoSaldoPesos = nuevoSaldo / 100.0
            tempRetiroUid = data.uid
            tempRetiroMonto = montoRetirado / 100.0
            tempRetiroSaldoRestante = nuevoSaldoPesos
            tempEsRetiro = true
            // cambiarClave is passed on but takes effect only for virgin M1 cards, which is
            // decided below.
            cambiarClave = true
            esRetiro = true
            
            Log.d("Cashless", "  ├─ RETIRO SINGLE-TAP RESULTADO:")
            Log.d("Cashless", "  │   Saldo normal antes: $saldoNormal → después: ${balanceDataParaCarga?.saldoNormal}")
            Log.d("Cashless", "  │   Cortesía antes: $saldoCortesia → después: ${balanceDataParaCarga?.saldoCortesia}")
            Log.d("Cashless", "  │   CostoTarjeta antes: ${originalBalance.costoTarjetaPagado} → después: ${balanceDataParaCarga?.costoTarjetaPagado}")
            Log.d("Cashless", "  │   Monto a devolver al cliente: $montoRetirado centavos")
            Log.d("Cashless", "  │   Nuevo saldo disponible: $nuevoSaldo centavos")
        } else if (tempEsRetiro) {
            // RETIRO FLUJO ANTIGUO
            val originalBalance = data.getOrCreateBalanceData()
            // Cents are rounded rather than truncated, because double arithmetic can land just
            // below a whole cent. Example: 0.29 × 100 gives 28.999999999999996; Math.round gives
            // 29, where toInt alone would give 28.
            val montoRetiradoCentavos = Math.round(tempRetiroMonto * 100).toInt()
            
            // Para retiro parcial, solo descontamos de saldoNormal (la reserva de tarjeta se mantiene)
            // Asumimos que es retiro parcial "normal" (se conserva tarjeta)
            // Para retiro total hay que usar el flujo nuevo "Retirar Todo"
            
            val nuevoSaldoNormal = originalBalance.saldoNormal - montoRetiradoCentavos
            
            // Older flow: the amount in tempRetiroMonto, set by ejecutarRetiroSaldo, is taken from
            // saldoNormal and clamped at 0. Courtesy and the reserved cost are kept.
            val retiroBalance = originalBalance.copy(
                saldoNormal = maxOf(0, nuevoSaldoNormal)
            )
            
            balanceDataParaCarga = retiroBalance
            // Use the balance's saldoDisponible, which excludes costoTarjetaPagado from available balance
            nuevoSaldo = retiroBalance.saldoDisponible
            nuevoSaldoPesos = nuevoSaldo / 100.0
            cambiarClave = true  // Operación completa
            esRetiro = true
            
            Log.d("Cashless", "  ├─ MODO RETIRO (flujo antiguo):")
            Log.d("Cashless", "  │   Saldo normal antes: ${originalBalance.saldoNormal} centavos")
            Log.d("Cashless", "  │   Monto retirado: $montoRetiradoCentavos centavos")
            Log.d("Cashless", "  │   Saldo normal después: ${retiroBalance.saldoNormal} centavos")
            Log.d("Cashless", "  │   Cortesía (sin cambios): ${retiroBalance.saldoCortesia} centavos")
            Log.d("Cashless", "  │   Nuevo saldo disponible: $nuevoSaldo centavos")
        } else {
            // CARGA NORMAL: el nuevo saldo se calcula sobre el balance leído de la tarjeta
            val saldoBase = saldoInicialParaCarga ?: saldoActual
            
            // Courtesy load: the amount goes to saldoCortesia only, and saldoNormal and the card
            // cost fields are copied unchanged.
            if (modoCortesia) {
                // CARGA DE SALDO CORTESÍA (NO EFECTIVO)
                // El monto va a saldoCortesia, NO afecta saldoNormal
                Log.d("Cashless", "  ├─ CARGA CORTESÍA: Monto $montoCentavos va a saldoCortesia")
                
                val originalBalance = data.getOrCreateBalanceData()
                val cortesiaBalance = originalBalance.copy(
                    saldoCortesia = originalBalance.saldoCortesia + montoCentavos
                )
                
                balanceDataParaCarga = cortesiaBalance
                nuevoSaldo = cortesiaBalance.saldoDisponible
                nuevoSaldoPesos = nuevoSaldo / 100.0
                cambiarClave = true  // Operación completa
                esRetiro = false
                
                Log.d("Cashless", "  │   Balance actual: normal=${originalBalance.saldoNormal}, cortesia=${originalBalance.saldoCortesia}")
                Log.d("Cashless", "  │   Balance nuevo: normal=${cortesiaBalance.saldoNormal}, cortesia=${cortesiaBalance.saldoCortesia}")
                Log.d("Cashless", "  └─ CARGA CORTESÍA: disponible=$nuevoSaldo")
            } else {
                // CARGA EFECTIVA NORMAL: basarse en el balance leído de la tarjeta
                Log.d("Cashless", "  ├─ CARGA NORMAL: saldoBase=$saldoBase + monto=$montoCentavos")
            
            // Obtener el balance original de la tarjeta
            val originalBalance = data.getOrCreateBalanceData()
            
            // RESERVA DE TARJETA: Cuando se escanea por primera vez (isVirgin o !tarjetaCobrada),
            // se toma el costo de tarjeta configurado y se reserva como costoTarjetaPagado
            // Este costo NO puede ser retirado en un retiro parcial
            val esPrimeraCargaReal = data.isVirgin || !originalBalance.tarjetaCobrada
            
            // A card pays its cost on its first real load, meaning when it is virgin or was never
            // marked tarjetaCobrada. A card at balance 0 that was charged before is not charged
            // again.
            Log.d("Cashless", "  │   Es primera carga: $esPrimeraCargaReal (virgen=${data.isVirgin}, cobrada=${originalBalance.tarjetaCobrada})")
            
            val cambioCb = true
            
            if (esPrimeraCargaReal) {
                // PRIMERA CARGA: Reservar costo tarjeta
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                // These preference values are in cents, unlike the load limits in
                // onPaymentMethodClicked, which are compared with the typed amount.
                val costoTarjetaConfigurado = prefs.getInt("cashless_costo_tarjeta", 0)  // En centavos
                
                // BONIFICACIÓN AUTOMÁTICA: Solo si pagó en EFECTIVO y cumple el monto mínimo configurado
                val montoMinimoBono = prefs.getInt("cashless_monto_bonificacion", 0)  // En centavos (0 = desactivado)
                val montoMinimoBonoPesos = montoMinimoBono / 100.0  // Formatear como "$100.00"
                // The card cost is waived only for cash loads that reach the configured minimum,
                // or when no cost is configured. Example: cost 2000, minimum 10000. A 15000 cash
                // load is waived; a 15000 card-payment load or a 5000 cash load is charged 2000.
                val bonificacionAutomatica = cargaEfectivo && montoMinimoBono > 0 && montoCentavos >= montoMinimoBono
                
                // Mostrar información de configuración de bonificación al cobrar
                Log.d("Cashless", "  │   Costo tarjeta configurado: $${(costoTarjetaConfigurado / 100.0).let { "%.2f".format(it) }}")
                Log.d("Cashless", "  │   Monto bonificación configurado: $${montoMinimoBonoPesos.let { "%.2f".format(it) }}")
                Log.d("Cashless", "  │   cargaEfectivo=$cargaEfectivo")
                if (bonificacionAutomatica) {
                    Log.d("Cashless", "  │   ✓ BONIFICACIÓN AUTOMÁTICA (EFECTIVO): carga ($montoCentavos) >= monto bonificación ($montoMinimoBono)")
                } else {
                    if (!cargaEfectivo && montoMinimoBono > 0 && montoCentavos >= montoMinimoBono) {
                        Log.d("Cashless", "  │   ✗ No bonifica: medio de pago no es efectivo (bonificación solo aplica en efectivo)")
                    }
                }
                
                // La tarjeta queda bonificada si aplica la bonificación automática o no hay costo configurado
                val tarjetaBonificada = bonificacionAutomatica || costoTarjetaConfigurado == 0
                
                // costoTarjeta tiene valor solo si la tarjeta no queda bonificada
                val costoTarjeta = if (!tarjetaBonificada) costoTarjetaConfigurado else 0
                
                // Crear balance con costo tarjeta reservado (solo si hay costo)
                val saldoNormalCalculado = originalBalance.saldoNormal + montoCentavos
                
                // The first-load record marks the card charged, stores the cost (0 when waived)
                // and adds the amount to the existing saldoNormal, keeping any courtesy credit.
                val primerCargaBalance = NFCHelper.NFCBalanceData(
                    saldoNormal = saldoNormalCalculado,
                    saldoCortesia = originalBalance.saldoCortesia,
                    costoTarjetaPagado = costoTarjeta,
                    tarjetaCobrada = true,
                    tarjetaBonificada = tarjetaBonificada
                )
                
                Log.d("Cashless", "  │   PRIMERA CARGA: saldoNormal=$saldoNormalCalculado, costoTarjeta=$costoTarjeta, bonificada=$tarjetaBonificada")
                
                balanceDataParaCarga = primerCargaBalance
                nuevoSaldo = primerCargaBalance.saldoDisponible  // saldoNormal - costoTarjeta
                
                Log.d("Cashless", "  │   Disponible (normal - costoTarjeta): $nuevoSaldo")
            } else {
                // CARGA SUBSECUENTE: No cobrar costo tarjeta de nuevo
                val nuevoSaldoNormal = originalBalance.saldoNormal + montoCentavos
                
                // Later loads only raise saldoNormal; the cost and the flags are copied.
                val cargaSubsecuenteBalance = originalBalance.copy(
                    saldoNormal = nuevoSaldoNormal
                )
                val balance = cargaSubsecuenteBalance
                
                Log.d("Cashless", "  │   CARGA SUBSECUENTE: saldoNormal=$nuevoSaldoNormal")
                balanceDataParaCarga = balance
                nuevoSaldo = balance.saldoDisponible
                Log.d("Cashless", "  │   Disponible: $nuevoSaldo (costoTarjeta ya cobrado=${originalBalance.costoTarjetaPagado})")
            }
            
            nuevoSaldoPesos = nuevoSaldo / 100.0
            esRetiro = false
            cambiarClave = cambioCb
            }  // Cierre del bloque else (carga NO cortesía)
        }
        
        Log.d("Cashless", "  ├─ PASO 2: Verificando duplicados y calculando nuevo saldo...")
        Log.d("Cashless", "  ├─   Es retiro: $esRetiro")
        Log.d("Cashless", "  ├─   Single-tap: $tempEsRetiroSingleTap")
        Log.d("Cashless", "  ├─   Monto operación: $$montoCarga ($montoCentavos centavos)")
        Log.d("Cashless", "  ├─   Nuevo saldo esperado: $$nuevoSaldoPesos ($nuevoSaldo centavos)")
        
        // VALIDACIÓN ANTI-DUPLICADO: Verificar en intentos de escritura
        // Comparar contra montoCargaAprobado (monto que realmente aprobó el pago)
        if (writeRetryCount > 0 && montoCargaAprobado > 0) {
            // On a write retry with a paid amount, a card already holding baseline + paid amount
            // means the first write landed. Example: baseline 1000, paid 5.00 (500 cents); a
            // re-read of 1500 stops the retry.
            val montoCentavosAprobado = Math.round(montoCargaAprobado * 100).toInt()
            Log.d("Cashless", "  ├─ VERIFICACIÓN DE DUPLICADO (reintento $writeRetryCount):")
            Log.d("Cashless", "  │   Saldo actual: $saldoActual centavos")
            Log.d("Cashless", "  │   Monto aprobado: $montoCentavosAprobado centavos")
            
            // Si el saldo actual ya incluye el monto aprobado sobre el saldo inicial, la primera escritura ya se aplicó
            if (saldoActual >= (saldoInicialParaCarga ?: saldoActual) + montoCentavosAprobado) {
                Log.w("Cashless", "  ⚠️  DUPLICADO DETECTADO: Saldo actual ($saldoActual) >= monto aprobado ($montoCentavosAprobado)")
                Log.w("Cashless", "  │   La carga ya fue aplicada en un intento previo - ABORTANDO para evitar duplicar")
                
                mainHandler.post {
                    val saldoFormateado = formatearSaldo(saldoActualPesos)
                    tvSaldoActual.text = saldoFormateado
                    actualizarEstadoNFC("✓ Carga ya aplicada")
                    mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                    
                    Toast.makeText(this, "✓ La carga ya fue aplicada\nSaldo actual: $saldoFormateado", Toast.LENGTH_LONG).show()
                    
                    // Limpiar todo
                    writeRetryCount = 0
                    // Both counters and the pending payment are cleared, and cerrarLector(true)
                    // also clears the typed amount.
                    nfcRetryCount = 0
                    modoCarga = false
                    cargaEfectivo = false
                    montoCargaAprobado = 0.0
                    lastPaymentResult = null
                    
                    // Rehabilitar el monto y cerrar el lector
                    etMonto.isEnabled = true
                    tilMonto.isEnabled = true
                    actualizarEstadoPagoPendiente()
                    cerrarLector(true)
                }
                return
            }
        }
        
        // La clave solo se cambia en tarjetas vírgenes MIFARE Classic
        val esNuevaTarjetaRequiereClave = data.isVirgin && nfcProtocol == NFCHelper.NFCProtocol.M1_CLASSIC
        // The key change is requested only for a virgin card on M1_CLASSIC; every other case
        // writes with the existing key.
        val cambiarClaveFinal = if (esNuevaTarjetaRequiereClave) cambiarClave else false
        
        Log.d("Cashless", "  ├─ PASO 3: Escribiendo en tag (MISMA SESIÓN)...")
        Log.d("Cashless", "  ├─   Cambiar clave: $cambiarClaveFinal")
        logV("  │   Es virgen: ${data.isVirgin}, Protocolo: $nfcProtocol")

        mainHandler.post {
            actualizarEstadoNFC("✍️ Escribiendo nuevo saldo...\n⚠️ NO MUEVA LA TARJETA")
        }

        // Pequeña pausa para estabilizar conexión NFC
        Thread.sleep(200)

        // CRÍTICO: Usar readAndWriteInSameSession para MANTENER la conexión RF activa
        logV("  │  Llamando a readAndWriteInSameSession (mantiene conexión RF activa)")
        
        Log.d("Cashless", "  │  balanceDataParaCarga: ${balanceDataParaCarga?.let { "normal=${it.saldoNormal}, cortesia=${it.saldoCortesia}, costoTarjeta=${it.costoTarjetaPagado}" } ?: "null (legacy)"}")
        
        // Usar AndroidNFCHelper directamente para readAndWriteInSameSession
        val (tagDataVerificado, escrituraExitosa) = if (nfcHelper is AndroidNFCHelper) {
            (nfcHelper as AndroidNFCHelper).readAndWriteInSameSession(
                protocol = nfcProtocol,
                nuevoSaldoCentavos = nuevoSaldo,
                customKey = customKey,
                cambiarClave = cambiarClaveFinal,
                balanceData = balanceDataParaCarga
            )
        } else {
            // Fallback para helpers que no son AndroidNFCHelper
            val successFallback = nfcHelper.writeInCurrentSession(nfcProtocol, nuevoSaldo, customKey, cambiarClaveFinal)
            // Helpers other than AndroidNFCHelper write through writeInCurrentSession, which
            // receives only the balance figure and returns no verification data.
            Pair(null, successFallback)
        }

        Log.d("Cashless", "  ├─ Escritura ${if (escrituraExitosa) "exitosa ✓" else "FALLIDA ✗"}")

        // A failed write is thrown so procesarTag shows it. The baseline is kept, so the next tap
        // can tell whether the write actually landed.
        if (!escrituraExitosa) {
            Log.e("Cashless", "  └─ ✗ Fallo al escribir en el tag")
            Log.e("Cashless", "     Protocolo: $nfcProtocol, Nuevo saldo: $nuevoSaldo, Cambiar clave: $cambiarClaveFinal")
            throw Exception("No se pudo escribir en el tag")
        }

        // Verificar saldo leído en la misma sesión (sin reconectar)
        if (tagDataVerificado != null) {
            // When present, this is the saldo the same session read right before writing.
            Log.d("Cashless", "  ├─ ✓ Verificación: método leyó saldo ${tagDataVerificado.saldo} centavos antes de escribir")
        }

        Log.d("Cashless", "  └─ ✓ Carga completada exitosamente")
        Log.d("Cashless", "     Saldo: $$saldoActualPesos → $$nuevoSaldoPesos")
        Log.d("Cashless", "     UID: ${data.uid}")

        // FINALIZACIÓN - Aplicar efectos inmediatamente
        mainHandler.post {
            // The old saldo is wrapped in a Ref.DoubleRef as procesarCargaResultado expects. It
            // runs on the main thread after this method returns.
            procesarCargaResultado(this, nuevoSaldoPesos, Ref.DoubleRef().apply { element = saldoActualPesos }, data)
        }
    }

    // Actualizar estado (visible en pantalla frontal)
    private fun actualizarEstadoNFC(mensaje: String) {
        // Can be called from any thread; runOnUiThread runs the update at once on the main thread
        // and posts it from other threads.
        runOnUiThread {
            tvEstadoNFC.text = mensaje

            // Logging para debugging
            android.util.Log.d("Cashless", "Estado: $mensaje")
        }
    }

    // Funciones de formateo
    internal fun formatearSaldo(saldo: Double): String {
        // Uses the default locale. Example: where grouping is a comma and decimals a dot, 1234.5
        // shows "$1,234.50" and -5.0 shows "$-5.00".
        return String.format("$%,.2f", saldo)
    }

    fun mostrarToastResultado(msg: String) {
        mainHandler.post {
            Log.d("CASHLESS", "MSG:${msg}")
        }
    }

    /**
     * Mostrar feedback visual en el card de saldo según el tipo de operación
     */
    private fun mostrarFeedbackSaldo(tipo: FeedbackTipo) {
        // Flashes the balance card in a flat color and restores the theme gradient after 2 s. Each
        // call schedules its own restore.
        try {
            val color = when (tipo) {
                FeedbackTipo.SUCCESS -> ContextCompat.getColor(this, android.R.color.holo_green_light)
                FeedbackTipo.ERROR -> ContextCompat.getColor(this, android.R.color.holo_red_dark)
                FeedbackTipo.WARNING -> ContextCompat.getColor(this, android.R.color.holo_orange_light)
            }

            // Crear gradiente temporal con el color del feedback
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(color, color)
            )
            gradientDrawable.cornerRadius = 16f

            // Aplicar inmediatamente
            cardSaldoBackground.background = gradientDrawable

            // Restaurar el gradiente original con los colores del tema después de 2 segundos
            mainHandler.postDelayed({
                // Falls back to the drawable resource when aplicarColoresTema has not stored a
                // gradient.
                try {
                    gradienteTema?.let { cardSaldoBackground.background = it }
                        ?: cardSaldoBackground.setBackgroundResource(R.drawable.gradient_card)
                } catch (e: Exception) {
                    Log.w("Cashless", "Error restaurando gradiente", e)
                }
            }, 2000)
        } catch (e: Exception) {
            Log.w("Cashless", "Error mostrando feedback visual", e)
        }
    }

    private fun ejecutarRegistroCarga(
        activity: StandardCashlessActivity,
        saldoAnterior: Ref.DoubleRef,
        saldoNuevo: Double,
        tagData: NFCHelper.NFCTagData?
    ){
    }

    private fun ejecutarRegistroEgreso(
        activity: StandardCashlessActivity,
        tempRetirarTodo: Boolean,
        tempRetiroSaldoRestante: Double,
        balanceDataParaCarga: NFCHelper.NFCBalanceData?,
        tempRetiroMonto: Double
    ){
    }

    /**
     * Finishes a foreground-dispatch operation on the main thread. It shows the new balance, then
     * takes the withdrawal or the load branch depending on the withdrawal fields set in
     * procesarCarga.
     */
    private fun procesarCargaResultado(
        activity: StandardCashlessActivity,
        saldoNuevo: Double,
        saldoAnterior: Ref.DoubleRef,
        data: NFCHelper.NFCTagData?
    ) {
        val nuevoSaldoFormateado = activity.formatearSaldo(saldoNuevo)

        // 1. Actualizar UI base
        activity.tvSaldoActual.text = nuevoSaldoFormateado

        // 2. ¿Era un retiro o una carga?
        if (activity.tempEsRetiro && activity.tempRetiroUid != null && activity.tempRetiroMonto > 0) {

            // --- FLUJO DE RETIRO DE SALDO (EGRESO) ---
            activity.actualizarEstadoNFC("✓ Saldo retirado exitosamente")

            activity.mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
            Log.d("Cashless", "🔄 Detectado RETIRO DE SALDO - Registrando EGRESO de caja")

            // Copiar los valores antes de lanzar la corrutina
            val tempRetiroMontoFinal = activity.tempRetiroMonto
            // Values are copied before the coroutine starts, so later resets of these fields do
            // not change what it receives.
            val tempRetiroSaldoRestanteFinal = activity.tempRetiroSaldoRestante
            val tempRetirarTodoFinal = activity.tempRetirarTodo
            val balanceDataFinal = activity.balanceDataParaCarga

            // Ejecutar en segundo plano
            CoroutineScope(Dispatchers.IO).launch {
               activity.ejecutarRegistroEgreso(
                    activity,
                    tempRetirarTodoFinal, tempRetiroSaldoRestanteFinal, balanceDataFinal, tempRetiroMontoFinal)
            }

        } else {

            // --- FLUJO DE CARGA NORMAL (INGRESO) ---
            activity.actualizarEstadoNFC("✓ Crédito cargado exitosamente")

            activity.mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

            // The toast names the payment source from cargaEfectivo and the credited amount from
            // montoCarga.
            val metodoPago = if (activity.cargaEfectivo) "efectivo" else "pago integrado"
            Toast.makeText(
                activity,
                "✓ Se cargaron ${activity.formatearSaldo(activity.montoCarga)} ($metodoPago)\nNuevo saldo: $nuevoSaldoFormateado",
                Toast.LENGTH_LONG
            ).show()

            // Ejecutar registro de carga en segundo plano
            CoroutineScope(Dispatchers.IO).launch {
                activity.ejecutarRegistroCarga(activity, saldoAnterior, saldoNuevo, data)
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // HELPERS INTERNOS
    // ═══════════════════════════════════════════════════════════════════

    private fun procesarConsulta(tag: Tag, customKey: ByteArray?) {
        // Foreground-dispatch query. It reads on this thread and hands the result to
        // procesarConsultaResultado on the main handler, adding a protocol-mismatch message when
        // the read on AndroidNFCHelper returned null.
        Log.d("Cashless", "  ┌─ PASO 1: Consultando saldo...")
        mainHandler.post {
            actualizarEstadoNFC("📖 Leyendo saldo...\n⚠️ NO MUEVA LA TARJETA")
        }

        if (nfcHelper is AndroidNFCHelper) {
            (nfcHelper as AndroidNFCHelper).processTag(tag, nfcProtocol)
            Log.d("Cashless", "  ├─ Tag procesado, iniciando lectura...")
        }

        Thread.sleep(200)

        Log.d(
            "Cashless",
            "  ├─ Llamando a readTag(protocolo=$nfcProtocol, customKey=${if (customKey != null) "presente" else "null"})..."
        )
        val tagData = nfcHelper.readTag(nfcProtocol, customKey)

        Log.d("Cashless", "  ├─ readTag() retornó: ${if (tagData != null) "TagData válido" else "NULL"}")
        if (tagData != null) {
            Log.d("Cashless", "  ├─   → UID: ${tagData.uid}")
            Log.d("Cashless", "  ├─   → Saldo: ${tagData.saldo} centavos")
            Log.d("Cashless", "  ├─   → Es virgen: ${tagData.isVirgin}")
            Log.d("Cashless", "  ├─   → Magic: ${tagData.magicNumber != null}")
        }

        // The mismatch check runs only when the read failed.
        val protocolMismatch =
            if (tagData == null && nfcHelper is AndroidNFCHelper) {
                (nfcHelper as AndroidNFCHelper).checkProtocolMismatch(tag, nfcProtocol)
            } else {
                null
            }

        mainHandler.post {
            procesarConsultaResultado(tagData, protocolMismatch)
        }
    }

    /**
     * ✅ Procesa la consulta cuando recibimos el TagData del SDK Newland
     *
     * IMPORTANTE: Esta función valida que la tarjeta pertenezca a la empresa
     * actual antes de mostrar el saldo.
     */
    private fun procesarConsultaConTagData(tagData: NFCHelper.NFCTagData?) {
        // SDK-path query with the same checks as procesarConsultaResultado in a different order.
        // Virgin tags return first, a company-less card with saldo 0 is shown with its history,
        // and a device company is required only for cards that carry a company id.
        Log.d(TAG, "  ┌─ Procesando consulta con TagData (Newland SDK)")

        if (tagData != null) {
            Log.d(TAG, "  ├─   → UID: ${tagData.uid}")
            Log.d(TAG, "  ├─   → Saldo: ${tagData.saldo} centavos")
            Log.d(TAG, "  ├─   → Es virgen: ${tagData.isVirgin}")
            Log.d(TAG, "  ├─   → Magic: ${tagData.magicNumber != null}")
        }

        if (tagData == null) {
            Log.e(TAG, "  └─ ✗ TagData es NULL")
            tvSaldoActual.text = "ERROR"
            actualizarEstadoNFC("No se pudo leer el tag")
            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
            cerrarLector()
            return
        }

        if (tagData.isVirgin || tagData.magicNumber == null) {
            Log.d(TAG, "  ├─ Tag virgen o sin magic number")
            Log.d(TAG, "  └─ UID: ${tagData.uid}")
            tvSaldoActual.text = formatearSaldo(0.0)
            actualizarEstadoNFC("Tag sin inicializar (virgen) - UID: ${tagData.uid}")
            mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
            cerrarLector()
            return
        }

        // ✅ VALIDACIÓN CRÍTICA: Verificar que la tarjeta pertenezca a la empresa actual
        val empresaActual = LocalPOS.getLocalPOS().idEmpresa
        val saldoTarjeta = tagData.saldo

        // ✅ VALIDACIÓN #1: Si no tiene idEmpresa
        if (tagData.idEmpresa.isNullOrBlank()) {
            // A company-less card with positive saldo is reported with the other-company message.
            if (saldoTarjeta > 0) {
                // Tarjeta con saldo pero SIN idEmpresa = FRAUDE POTENCIAL
                Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN idEmpresa")
                Log.e(TAG, "  ├─    Saldo: $saldoTarjeta centavos")
                Log.e(TAG, "  └─    idEmpresa: ${tagData.idEmpresa}")
                tvSaldoActual.text = "ERROR"
                val errorMsg = getString(R.string.nfc_card_other_company_error)
                actualizarEstadoNFC(errorMsg)
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                cerrarLector()
                return
            } else {
                // ✅ PERMITIR: Tarjeta virgen/recién formateada (sin saldo)
                Log.w(TAG, "  ├─ ⚠️ Tarjeta recién formateada sin idEmpresa")
                Log.w(TAG, "  └─    Se aceptará para consulta (saldo = 0)")
                // Mostrar el saldo de la tarjeta formateada y terminar la consulta
                val saldoDisponibleCentavos = tagData.balanceData?.saldoDisponible ?: tagData.saldo
                val saldoDisponible = saldoDisponibleCentavos / 100.0
                Log.d(TAG, "  ├─ Saldo disponible: $$saldoDisponible ($saldoDisponibleCentavos centavos)")
                Log.d(TAG, "  ├─ UID: ${tagData.uid}")
                Log.d(TAG, "  └─ ✓ Consulta exitosa (tarjeta formateada)")
                tvSaldoActual.text = formatearSaldo(saldoDisponible)
                actualizarDesgloseMultiSaldo(tagData.balanceData, tagData.formatVersion)
                actualizarEstadoNFC("✓ Tarjeta formateada (UID: ${tagData.uid})")
                mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
                cargarHistorialMovimientos(tagData.uid, saldoActual = saldoDisponible)
                cerrarLector()
                return
            }
        }
        // ✅ VALIDACIÓN #2: Si tiene idEmpresa, verificar que coincida
        else if (empresaActual.isBlank()) {
            // ❌ RECHAZAR: Dispositivo sin empresa configurada no puede usar Cashless
            Log.e(TAG, "  ├─ ❌ SEGURIDAD: Dispositivo SIN empresa configurada")
            // A device without a company id cannot read any card that carries one.
            Log.e(TAG, "  ├─    idEmpresa del dispositivo está vacío")
            Log.e(TAG, "  └─    No se permite operar con tarjetas Cashless sin empresa")
            tvSaldoActual.text = "ERROR"
            actualizarEstadoNFC("❌ Configure empresa primero")
            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
            Toast.makeText(this, "Configure una empresa antes de usar Cashless", Toast.LENGTH_LONG).show()
            cerrarLector()
            return
        }
        else {
            // ✅ COMPARACIÓN: Truncar empresaActual a 16 caracteres
            // 1. Truncar empresaActual a 16 chars para la comparación
            // 2. Usar empresaActual truncado para validar firma
            // 3. Si la firma no coincide, probar con empresaActual completo y con el idEmpresa de la tarjeta
            val empresaActualTruncada = if (empresaActual.length > 16) empresaActual.substring(0, 16) else empresaActual

            // The same truncated, case-insensitive comparison as the other paths.
            if (!tagData.idEmpresa.equals(empresaActualTruncada, ignoreCase = true)) {
                // Tarjeta pertenece a OTRA empresa = RECHAZAR
                Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                Log.e(TAG, "  ├─    Empresa de la tarjeta: ${tagData.idEmpresa}")
                Log.e(TAG, "  ├─    Empresa actual (truncado): $empresaActualTruncada")
                Log.e(TAG, "  └─    Empresa actual (completo): $empresaActual")

                tvSaldoActual.text = "ERROR"
                val errorMsg = getString(R.string.nfc_card_other_company_error)
                actualizarEstadoNFC(errorMsg)
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                cerrarLector()
                return
            }

            // ✅ VALIDAR FIRMA Y CONTADOR: Si tiene datos v2, validar
            if (tagData.signature != null && tagData.writeCounter != null && tagData.idEmpresa != null) {
                // Signature chain: the truncated id, then the full id when it differs, then the
                // card's id, which here can only differ in letter case.
                Log.d(TAG, "  ├─ Validando firma multi-saldo (v2)")

                // ✅ v2: Firma con multi-saldo (USA empresaActualTruncada para validar firma)
                Log.d(TAG, "  │   idEmpresa tarjeta: ${tagData.idEmpresa}")
                Log.d(TAG, "  │   idEmpresa sesión (truncado): $empresaActualTruncada")

                val empresaKey = NfcSecurityManager.getEmpresaSecretKey(empresaActualTruncada)
                var firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                    uid = tagData.uid,
                    balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(
                        saldoNormal = tagData.saldo
                    ),
                    writeCounter = tagData.writeCounter,
                    idEmpresa = empresaActualTruncada,  // 16 caracteres
                    storedSignature = tagData.signature,
                    empresaKey = empresaKey
                )

                // ✅ Fallback 1: Intentar con formato completo (compatibilidad con tarjetas antiguas)
                if (!firmaValida && empresaActual != empresaActualTruncada) {
                    Log.w(TAG, "  ├─ ⚠️ Firma no coincide con formato truncado, probando formato completo...")
                    val empresaKeyFallback = NfcSecurityManager.getEmpresaSecretKey(empresaActual)
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uid = tagData.uid,
                        balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(
                            saldoNormal = tagData.saldo
                        ),
                        writeCounter = tagData.writeCounter,
                        idEmpresa = empresaActual,  // Formato completo (antiguo)
                        storedSignature = tagData.signature,
                        empresaKey = empresaKeyFallback
                    )
                    if (firmaValida) Log.w(TAG, "  ├─ ✓ Firma válida con formato completo (antiguo)")
                }

                // ✅ Fallback 2: Usar idEmpresa de la tarjeta
                if (!firmaValida && tagData.idEmpresa != empresaActualTruncada) {
                    Log.w(TAG, "  ├─ ⚠️ Firma no coincide, probando con idEmpresa de la tarjeta...")
                    val empresaKeyFromCard = NfcSecurityManager.getEmpresaSecretKey(tagData.idEmpresa)
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uid = tagData.uid,
                        balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(
                            saldoNormal = tagData.saldo
                        ),
                        writeCounter = tagData.writeCounter,
                        idEmpresa = tagData.idEmpresa,
                        storedSignature = tagData.signature,
                        empresaKey = empresaKeyFromCard
                    )
                    if (firmaValida) Log.w(TAG, "  ├─ ✓ Firma válida con idEmpresa de tarjeta")
                }

                if (!firmaValida) {
                    Log.e(TAG, "  ├─ ❌ SEGURIDAD: Firma HMAC INVÁLIDA")
                    Log.e(TAG, "  └─ Tarjeta posiblemente manipulada o clonada - RECHAZANDO")
                    // Posted, although this method already runs on the main thread, so the
                    // rejection UI appears after this method returns.
                    mainHandler.post {
                        tvSaldoActual.text = "ERROR"
                        actualizarEstadoNFC("❌ Tarjeta con firma inválida")
                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                        Toast.makeText(
                            this,
                            getString(R.string.nfc_invalid_signature_error),
                            Toast.LENGTH_LONG
                        ).show()
                        cerrarLector()
                    }
                    return
                }
                Log.d(TAG, "  ├─ ✓ Firma HMAC validada correctamente")

                // ✅ VALIDAR CONTADOR contra movcaja (bloquea hasta obtener el resultado)
                try {
                    // Blocks the main thread until the movcaja lookup on Dispatchers.IO returns.
                    val validation = runBlocking(Dispatchers.IO) {
                        validarContadorConMovcaja(
                            uid = tagData.uid,
                            idempresa = empresaActual,
                            newCounter = tagData.writeCounter
                        )
                    }

                    when (validation) {
                        is CounterValidation.NewCard -> {
                            Log.d(TAG, "  ├─ ✓ Nueva tarjeta (sin historial en movcaja)")
                        }
                        is CounterValidation.Valid -> {
                            Log.d(TAG, "  ├─ ✓ Contador válido: ${validation.lastCounter} → ${validation.newCounter}")
                        }
                        is CounterValidation.SameCounter -> {
                            Log.d(TAG, "  ├─ ⚠️ Mismo contador: ${validation.counter}")
                        }
                        is CounterValidation.Rollback -> {
                            Log.e(TAG, "  ├─ ❌ ALERTA: Contador retrocedió!")
                            Log.e(TAG, "  ├─    Último en movcaja: ${validation.lastCounter}")
                            Log.e(TAG, "  ├─    Recibido: ${validation.newCounter}")
                            Log.e(TAG, "  └─ ⚠️ POSIBLE TARJETA CLONADA (validación sincronizada)")
                            mainHandler.post {
                                tvSaldoActual.text = "ERROR"
                                actualizarEstadoNFC("❌ Tarjeta bloqueada")
                                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                                cerrarLector()
                                mostrarDialogoTarjetaBloqueada()
                            }
                            return
                        }
                        is CounterValidation.Error -> {
                            Log.e(TAG, "  ├─ ⚠️ Error validando: ${validation.message}")
                        }
                    }

                } catch (e: Exception) {
                    Log.e(TAG, "  ├─ ⚠️ Excepción validando contador: ${e.message}", e)
                }

            } else if (tagData.signature == null) {
                // ✅ Tarjeta sin v2: Solo advertencia si no tiene saldo
                if (saldoTarjeta > 0) {
                    // A card with saldo but no signature is refused; one with saldo 0 is accepted
                    // as freshly formatted.
                    Log.e(TAG, "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
                    Log.e(TAG, "  └─ Tarjeta corrupta o muy antigua - RECHAZANDO")
                    mainHandler.post {
                        tvSaldoActual.text = "ERROR"
                        actualizarEstadoNFC("❌ Tarjeta sin firma de seguridad")
                        mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                        Toast.makeText(this, "Tarjeta sin firma de seguridad. Debe ser reformateada.", Toast.LENGTH_LONG).show()
                        cerrarLector()
                    }
                    return
                }
                Log.w(TAG, "  ├─ ⚠️ Tarjeta sin firma HMAC pero saldo=0 (recién formateada)")
            }
        }

        // ✅ OBTENER SALDO DISPONIBLE (formato multi-saldo v2 con fallback a campo calculado)
        val saldoDisponibleCentavos = tagData.balanceData?.saldoDisponible ?: tagData.saldo
        // The available balance from balanceData when present, otherwise the legacy saldo, in
        // currency units.
        val saldoDisponible = saldoDisponibleCentavos / 100.0
        Log.d(TAG, "  ├─ Saldo disponible: $$saldoDisponible ($saldoDisponibleCentavos centavos)")
        Log.d(TAG, "  ├─ UID: ${tagData.uid}")
        Log.d(TAG, "  ├─ Magic number: ${tagData.magicNumber}")

        // ✅ MODO RETIRO: Preguntar cuánto retirar
        if (modoRetiro) {
            // Withdrawal mode hands off to the confirmation dialog after closing the reader.
            Log.d(TAG, "  ├─ MODO RETIRO DETECTADO")
            Log.d(TAG, "  └─ Mostrando diálogo de confirmación...")
            tvSaldoActual.text = formatearSaldo(saldoDisponible)
            actualizarDesgloseMultiSaldo(tagData.balanceData, tagData.formatVersion)
            cerrarLector()
            mostrarDialogoConfirmacionRetiro(tagData, saldoDisponible)
            return
        }

        // Consulta con éxito (modo normal)
        Log.d(TAG, "  └─ ✓ Consulta exitosa")
        tvSaldoActual.text = formatearSaldo(saldoDisponible)
        actualizarDesgloseMultiSaldo(tagData.balanceData, tagData.formatVersion)
        actualizarEstadoNFC("✓ Saldo consultado (UID: ${tagData.uid})")
        mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
        // Success shows the balance and loads this card's history before closing the reader.
        cargarHistorialMovimientos(tagData.uid, saldoActual = saldoDisponible)
        cerrarLector()
    }

    /**
     * SDK-path load. It validates the card, detects an already applied load, computes the new
     * record, writes it with writeAllAtomic and records the ledger entry. It runs on the main
     * thread from the listener. Write failures retry up to MAX_AUTO_RETRIES, and interrupted or
     * unverified writes enter recovery.
     */
    private fun procesarCargaConTagData(tagData: NFCHelper.NFCTagData?) {
        // ============================================================================
        // ANTI-DUPLICACIÓN: Verificar si ya hay una operación en proceso
        // ============================================================================
        if (cargaEnProceso) {
            // A second read callback during a load is dropped. The flag stays set until an exit
            // clears it directly, through cerrarLector, or through entrarModoRecuperacion.
            Log.w("Cashless", "  ⚠️ BLOQUEADO: Ya hay una carga en proceso - ignorando callback duplicado")
            return
        }
        cargaEnProceso = true

        Log.d("Cashless", "  ┌─ Procesando carga con TagData (Clover/Newland SDK)")

        if (tagData == null) {
            Log.e("Cashless", "  └─ ✗ TagData es NULL")

            // Reintentar automáticamente
            if (nfcRetryCount < MAX_AUTO_RETRIES) {
                // A null read retries after 1500 ms with the guard cleared, so the next callback
                // is accepted. Trace: nulls 1 to 10 retry; the eleventh resets the counter and
                // shows REINTENTAR.
                nfcRetryCount++
                Log.w("Cashless", "→ Reintentando lectura automáticamente... ($nfcRetryCount/$MAX_AUTO_RETRIES)")

                runOnUiThread {
                    tvMensajeNFC.text = "🔄 Reintentando lectura...\n($nfcRetryCount/$MAX_AUTO_RETRIES)\n\n⚠️ MANTENGA EL TAG"
                    progressIndicator.visibility = View.VISIBLE
                }

                cargaEnProceso = false

                mainHandler.postDelayed({
                    abrirLectorNFCParaReintento()
                }, 1500L)
                return
            }

            // Agotados los reintentos
            nfcRetryCount = 0
            cargaEnProceso = false
            actualizarEstadoNFC("❌ No se pudo leer el tag")
            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
            mostrarErrorConReintentar("❌ No se pudo leer el tag\n\nVerifique que el tag esté cerca\ny no lo mueva durante la operación")
            return
        }

        // Guardar para reintentos
        lastTagDataForRetry = tagData

        Log.d("Cashless", "  ├─ UID: ${tagData.uid}")
        Log.d("Cashless", "  ├─ Es virgen: ${tagData.isVirgin}")
        Log.d("Cashless", "  ├─ Magic number: ${tagData.magicNumber}")

        // ============================================================================
        // VALIDACIÓN DE PERTENENCIA: Verificar idEmpresa de la tarjeta
        // ============================================================================
        if (!tagData.isVirgin && tagData.magicNumber != null) {
            // Only formatted cards, meaning not virgin and with a magic number, are checked. A
            // virgin tag goes straight to the balance computation.
            val empresaIdCompleto = LocalPOS.getLocalPOS().idEmpresa
            // take(16) gives the same result as the substring truncation used elsewhere.
            val empresaId = empresaIdCompleto.take(16)  // Truncar a 16 chars para HMAC

            // Tarjeta con formato propio - verificar pertenencia a empresa
            if (tagData.idEmpresa.isNullOrBlank()) {
                // Sin idEmpresa: solo permitir si saldo=0 (recién formateada sin escribir OK)
                if (tagData.saldo > 0) {
                    // Tarjeta con saldo pero sin idEmpresa =INCONSISTENTE - rechazar
                    Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN idEmpresa (tarjeta corrupta)")
                    Log.e("Cashless", "  ├─    Saldo: ${tagData.saldo} centavos")
                    Log.e("Cashless", "  └─    idEmpresa: ${tagData.idEmpresa}")
                    nfcRetryCount = 0
                    writeRetryCount = 0
                    cargaEnProceso = false
                    actualizarEstadoNFC("❌ Tarjeta corrupta")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    mostrarErrorConReintentar("❌ Tarjeta no válida\n\nEsta tarjeta no puede utilizarse.\nContacte al administrador.")
                    return
                } else {
                    // Tarjeta sin saldo Y sin idEmpresa = recién formateada, permitir (se escribirá idEmpresa después)
                    Log.w("Cashless", "  ├─ ⚠️ Tarjeta sin idEmpresa pero saldo=0 (recién formateada)")
                    // A zero-balance card without a company id is allowed; crearAtomicWriteData
                    // puts the device's company id into the write data.
                    Log.w("Cashless", "  └─ idEmpresa se escribirá automáticamente durante la carga")
                }
            }

            // Rejections here keep the card on screen with REINTENTAR rather than closing it, and
            // clear both retry counters.
            if (!tagData.idEmpresa.isNullOrBlank() && !tagData.idEmpresa.equals(empresaId, ignoreCase = true)) {
                // idEmpresa NO coincide - rechazar
                Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta pertenece a otra empresa")
                Log.e("Cashless", "  ├─    Empresa de la tarjeta: ${tagData.idEmpresa}")
                Log.e("Cashless", "  ├─    Empresa actual (truncado): $empresaId")
                Log.e("Cashless", "  └─    Empresa actual (completo): $empresaIdCompleto")

                nfcRetryCount = 0
                writeRetryCount = 0
                cargaEnProceso = false
                actualizarEstadoNFC("❌ Tarjeta de otra empresa")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                mostrarErrorConReintentar(getString(R.string.nfc_card_other_company_error))
                return
            }

            // ============================================================================
            // VALIDACIÓN DE FIRMA HMAC: Verificar integridad y autenticidad (MULTI-SALDO v2)
            // ============================================================================
            // Tarjeta con saldo, firma y contador: validar firma
            if (tagData.saldo > 0 && tagData.signature != null && tagData.writeCounter != null && !tagData.idEmpresa.isNullOrBlank()) {
                // Signature and counter are checked only on a card with positive saldo that has a
                // signature, a counter and a company id.
                Log.d("Cashless", "  ├─ Validando firma multi-saldo (v2)")
                Log.d("Cashless", "  │   idEmpresa tarjeta: ${tagData.idEmpresa}")
                Log.d("Cashless", "  │   idEmpresa sesión (truncado): $empresaId")

                // Intentar validar con AMBOS formatos de idEmpresa
                // (truncado y completo) para compatibilidad con tarjetas antiguas
                val secretKey = NfcSecurityManager.getEmpresaSecretKey(empresaId)
                var firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                    uid = tagData.uid,
                    balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(tagData.saldo),
                    writeCounter = tagData.writeCounter.toInt(),
                    idEmpresa = empresaId,  // idEmpresa TRUNCADO (16 chars)
                    storedSignature = tagData.signature,
                    empresaKey = secretKey
                )

                // Si falla con formato truncado, intentar con idEmpresa completo (compatibilidad con tarjetas viejas)
                if (!firmaValida && empresaIdCompleto != empresaId) {
                    Log.w("Cashless", "  ├─ ⚠️ Firma no coincide con formato truncado, probando formato completo...")
                    val secretKeyCompleto = NfcSecurityManager.getEmpresaSecretKey(empresaIdCompleto)
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uid = tagData.uid,
                        balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(tagData.saldo),
                        writeCounter = tagData.writeCounter.toInt(),
                        idEmpresa = empresaIdCompleto,  // Formato completo
                        storedSignature = tagData.signature,
                        empresaKey = secretKeyCompleto
                    )
                    if (firmaValida) {
                        Log.w("Cashless", "  ├─ ✓ Firma válida con formato completo (antiguo)")
                    }
                }

                // Si aún falla, intentar con el idEmpresa de la tarjeta directamente
                if (!firmaValida && !tagData.idEmpresa.isNullOrBlank() && tagData.idEmpresa != empresaId) {
                    Log.w("Cashless", "  ├─ ⚠️ Firma no coincide, probando con idEmpresa de la tarjeta...")
                    val secretKeyTarjeta = NfcSecurityManager.getEmpresaSecretKey(tagData.idEmpresa)
                    firmaValida = NfcSecurityManager.validateSignatureMultiBalance(
                        uid = tagData.uid,
                        balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(tagData.saldo),
                        writeCounter = tagData.writeCounter.toInt(),
                        idEmpresa = tagData.idEmpresa,
                        storedSignature = tagData.signature,
                        empresaKey = secretKeyTarjeta
                    )
                    if (firmaValida) {
                        Log.w("Cashless", "  ├─ ✓ Firma válida con idEmpresa de tarjeta")
                    }
                }

                if (!firmaValida) {
                    Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Firma HMAC INVÁLIDA")
                    Log.e("Cashless", "  └─ Tarjeta posiblemente manipulada o clonada - RECHAZANDO")

                    nfcRetryCount = 0
                    writeRetryCount = 0
                    cargaEnProceso = false
                    actualizarEstadoNFC("❌ Tarjeta con firma inválida")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    mostrarErrorConReintentar(getString(R.string.nfc_invalid_signature_error))
                    return
                }
                Log.d("Cashless", "  ├─ ✓ Firma HMAC validada correctamente")

                // ============================================================================
                // VALIDACIÓN DE CONTADOR SINCRONIZADA
                // Consulta el último contador en movcaja y valida secuencialidad
                // ============================================================================
                try {
                    val validation = runBlocking(Dispatchers.IO) {
                        // The non-null assertion matches the writeCounter check in the enclosing
                        // condition.
                        validarContadorConMovcaja(tagData.uid, empresaIdCompleto, tagData.writeCounter!!)
                    }
                    when (validation) {
                        is CounterValidation.NewCard -> {
                            Log.d("Cashless", "  ├─ ✓ Nueva tarjeta (sin historial en movcaja)")
                        }
                        is CounterValidation.Valid -> {
                            Log.d("Cashless", "  ├─ ✓ Contador válido: ${validation.lastCounter} → ${validation.newCounter}")
                        }
                        is CounterValidation.SameCounter -> {
                            Log.d("Cashless", "  ├─ ⚠️ Mismo contador: ${validation.counter}")
                        }
                        is CounterValidation.Rollback -> {
                            // CONTADOR RETROCEDIDO - Posible clonación (validación sincronizada con movcaja)
                            Log.e("Cashless", "  ├─ ❌ ALERTA: Contador retrocedió!")
                            Log.e("Cashless", "  ├─    Último en movcaja: ${validation.lastCounter}")
                            Log.e("Cashless", "  ├─    Recibido: ${validation.newCounter}")
                            Log.e("Cashless", "  └─ ⚠️ POSIBLE TARJETA CLONADA (validación sincronizada)")
                            // Rollback clears both counters and the guard, closes the reader and
                            // shows the blocked-card dialog.
                            nfcRetryCount = 0
                            writeRetryCount = 0
                            cargaEnProceso = false
                            actualizarEstadoNFC("❌ Tarjeta bloqueada")
                            mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                            cerrarLector()
                            mostrarDialogoTarjetaBloqueada()
                            return
                        }
                        is CounterValidation.Error -> {
                            Log.e("Cashless", "  ├─ ⚠️ Error validando: ${validation.message}")
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Cashless", "  ├─ ⚠️ Excepción validando contador: ${e.message}", e)
                }

            } else if (tagData.signature == null) {
                // Sin firma HMAC: verificar si tiene saldo (tarjeta antigua/corrupta)
                if (tagData.saldo > 0) {
                    // A missing signature with positive saldo is refused with a request to
                    // reformat the card.
                    Log.e("Cashless", "  ├─ ❌ SEGURIDAD: Tarjeta con saldo pero SIN firma HMAC")
                    Log.e("Cashless", "  └─ Tarjeta corrupta o muy antigua - RECHAZANDO")

                    nfcRetryCount = 0
                    writeRetryCount = 0
                    cargaEnProceso = false
                    actualizarEstadoNFC("❌ Tarjeta sin firma de seguridad")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    mostrarErrorConReintentar("Tarjeta sin firma de seguridad.\nDebe ser reformateada.")
                    return
                } else {
                    // Sin firma pero con saldo=0: OK para escritura (recién formateada sin firma por error)
                    Log.w("Cashless", "  ├─ ⚠️ Tarjeta sin firma HMAC pero saldo=0 (recién formateada)")
                }
            }
        }

        val saldoActual = tagData.saldo / 100.0

        // ==========================================================================
        // LOGGING DETALLADO - DIAGNÓSTICO (para debuguear cálculos incorrectos)
        // ==========================================================================
        Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
        Log.d("Cashless", "📊 DIAGNÓSTICO DE CÁLCULO DE SALDO:")
        Log.d("Cashless", "  ├─ UID de la tarjeta: ${tagData.uid}")
        Log.d("Cashless", "  ├─ Saldo LEÍDO de tarjeta: $$saldoActual (${tagData.saldo} centavos)")
        Log.d("Cashless", "  ├─ Variable montoCarga: $$montoCarga")
        Log.d("Cashless", "  ├─ Variable montoCargaAprobado: $$montoCargaAprobado")
        Log.d("Cashless", "  ├─ Campo etMonto.text: ${etMonto.text}")
        Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")

        // Convertir a centavos
        val montoCentavos = Math.round(montoCarga * 100).toInt()

        // ============================================================================
        // ANTI-DUPLICACIÓN CRÍTICA: Verificar saldo ANTES de calcular
        // ============================================================================
        // Si ya tenemos un saldo inicial guardado para esta tarjeta:
        // - Verificar si el saldo actual YA es saldoInicial + monto (carga ya aplicada)
        // - EXCEPTO: retiros pueden repetirse legítimamente (misma tarjeta, mismo monto)
        if (tagUidParaCarga != null && tagUidParaCarga!!.equals(tagData.uid, ignoreCase = true)) {

            // The same baseline rule as procesarCarga, except that withdrawals are never treated
            // as duplicates here. Example: baseline 1000, amount 500; a load re-read at 1500
            // stops.
            val saldoEsperadoPostCarga = saldoInicialParaCarga!! + montoCentavos
            // RETIROS: No aplicar detección de duplicado - un depósito puede ser seguido de retiro
            // inmediatamente, y ambos tienen el mismo saldo.
            if (tagData.saldo >= saldoEsperadoPostCarga && !tempEsRetiro && !tempEsRetiroSingleTap) {
                // ¡CARGA YA APLICADA! No duplicar
                Log.w("Cashless", "  ├─ ⚠️ DUPLICADO DETECTADO (Clover/Newland):")
                Log.w("Cashless", "  │   Saldo inicial guardado: $saldoInicialParaCarga centavos")
                Log.w("Cashless", "  │   Monto a cargar: $montoCentavos centavos")
                Log.w("Cashless", "  │   Saldo esperado post-carga: $saldoEsperadoPostCarga centavos")
                Log.w("Cashless", "  │   Saldo actual leído: ${tagData.saldo} centavos")
                Log.w("Cashless", "  └─ La carga ya fue aplicada - ABORTANDO para evitar duplicar")

                val saldoMostrar = formatearSaldo(saldoActual)
                tvSaldoActual.text = saldoMostrar
                actualizarEstadoNFC("✓ Carga ya aplicada")
                mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

                Toast.makeText(this, "✓ La carga ya fue aplicada\nSaldo actual: $saldoMostrar", Toast.LENGTH_LONG).show()

                // Limpiar todo y salir
                limpiarEstadoReintento()
                // After an already-applied load, the pending payment is cleared and the amount
                // field reset by cerrarLector.
                modoCarga = false
                cargaEfectivo = false
                montoCargaAprobado = 0.0
                lastPaymentResult = null
                etMonto.isEnabled = true
                tilMonto.isEnabled = true
                actualizarEstadoPagoPendiente()
                cerrarLector(limpiarMonto = true)
                return
            } else {
                Log.d("Cashless", "  ├─ 📌 ANTI-DUPLICACIÓN: Misma tarjeta, saldo no duplicado")
                Log.d("Cashless", "  │   Saldo inicial: $saldoInicialParaCarga, Actual: ${tagData.saldo}")
            }
        } else {
            // Primera lectura de esta carga: guardar saldo inicial y UID del tag
            saldoInicialParaCarga = tagData.saldo
            // First read of this card in the operation, so the baseline is stored. After a
            // successful write, limpiarEstadoReintento clears it again.
            tagUidParaCarga = tagData.uid
            Log.d("Cashless", "  ├─ 📌 ANTI-DUPLICACIÓN: Guardando saldo inicial")
            Log.d("Cashless", "  │   saldoInicialParaCarga: $saldoInicialParaCarga centavos")
            Log.d("Cashless", "  │   tagUidParaCarga: $tagUidParaCarga")
        }

        // ============================================================================
        // MODO SINGLE-TAP: Retiro (retirar parcial o total)
        // ============================================================================
        if (tempEsRetiroSingleTap) {
            // The same single-tap withdrawal rules as procesarCarga. This path also fills
            // tempRetiroEsTotal and tempRetiroNuevoBalanceData for mostrarRetiroCompletado.
            val balanceData = tagData.getOrCreateBalanceData()

            // Reservar el costo de tarjeta solo si fue cobrado y no bonificado
            val costoTarjetaAReservar = if (balanceData.tarjetaCobrada && !balanceData.tarjetaBonificada) {
                balanceData.costoTarjetaPagado  // Ya cobrado, devolver al cliente
            } else {
                0  // Sin cobro o bonificada, no reservar nada
            }
            val saldoDisponibleRetiro = maxOf(0, balanceData.saldoNormal - costoTarjetaAReservar)

            Log.d("Cashless", "  ├─ RETIRO SINGLE-TAP (Clover/Newland) - Análisis de saldos:")
            Log.d("Cashless", "  │   Saldo normal total: ${balanceData.saldoNormal} centavos")
            Log.d("Cashless", "  │   Costo tarjeta reservado: $costoTarjetaAReservar centavos")
            Log.d("Cashless", "  │   Saldo disponible (retiro parcial): $saldoDisponibleRetiro centavos")
            Log.d("Cashless", "  │   Saldo cortesía (NO retirable): ${balanceData.saldoCortesia} centavos")
            Log.d("Cashless", "  │   Retirar TODO: $tempRetirarTodo")

            val montoARetirar: Int
            val nuevoBalanceData: NFCHelper.NFCBalanceData

            if (tempRetirarTodo) {
                // RETIRO TOTAL: devolver todo el saldo NORMAL (incluyendo costo tarjeta si fue cobrado)
                // El cliente devuelve la tarjeta físicamente, el costo se recuperó
                montoARetirar = balanceData.saldoNormal
                // An all-zero record, given positionally as saldoNormal, saldoCortesia,
                // costoTarjetaPagado, tarjetaCobrada, tarjetaBonificada.
                nuevoBalanceData = NFCHelper.NFCBalanceData(0, 0, 0, false, false)  // Todo a 0 = formatear tarjeta
                Log.d("Cashless", "  │   🔄 RETIRO TOTAL - Cliente devuelve tarjeta")
                Log.d("Cashless", "  │   💰 Monto a devolver: $montoARetirar centavos (incluye costo tarjeta: $costoTarjetaAReservar)")
                Log.d("Cashless", "  │   📋 Tarjeta será FORMATEADA (todo a 0)")
            } else {
                // RETIRO PARCIAL: solo saldo normal disponible (descontando costo tarjeta)
                montoARetirar = montoCentavos
                // Example: saldoNormal 5000 with a charged cost of 1000 leaves 4000 withdrawable.
                // A request of 4500 is refused; 3000 is written as saldoNormal 2000.
                if (montoARetirar > saldoDisponibleRetiro) {
                    // SALDO INSUFICIENTE
                    Log.e("Cashless", "  ⚠️  SALDO INSUFICIENTE: Se quiere retirar $montoARetirar pero solo hay $saldoDisponibleRetiro disponible")
                    tvSaldoActual.text = formatearSaldo(saldoActual)
                    actualizarEstadoNFC("❌ Saldo insuficiente para retirar")
                    mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                    limpiarEstadoRetiroSingleTap()
                    modoCarga = false
                    cargaEfectivo = false
                    cerrarLector()

                    val mensaje = buildString {
                        append("El monto solicitado excede el saldo retirable.\n\n")
                        append("═════════════════════════\n")
                        append("Saldo disponible: ${formatearSaldo(saldoDisponibleRetiro / 100.0)}\n")
                        if (costoTarjetaAReservar > 0) {
                            append("Costo tarjeta (reservado): ${formatearSaldo(costoTarjetaAReservar / 100.0)}\n")
                        }
                        if (balanceData.saldoCortesia > 0) {
                            append("Saldo cortesía: ${formatearSaldo(balanceData.saldoCortesia / 100.0)}\n")
                        }
                        append("═════════════════════════\n")
                        append("Monto solicitado: ${formatearSaldo(montoARetirar / 100.0)}\n\n")
                        if (costoTarjetaAReservar > 0) {
                            append("💡 Para recuperar el costo de tarjeta, use 'Retirar Todo' y devuelva la tarjeta.")
                        }
                    }
                    mostrarDialogoSaldoInsuficienteRetiro("Saldo Insuficiente", mensaje)
                    return
                }

                // RETIRO PARCIAL: conserva costo tarjeta + cortesía
                nuevoBalanceData = balanceData.copy(
                    saldoNormal = balanceData.saldoNormal - montoARetirar
                )
                Log.d("Cashless", "  │   📝 RETIRO PARCIAL - Cliente conserva tarjeta")
                Log.d("Cashless", "  │   💰 Monto a devolver: $montoARetirar centavos")
            }

            // Verificar que sea realmente un retiro (montoARetirar > 0)
            if (montoARetirar <= 0) {
                Log.e("Cashless", "  ⚠️  SIN SALDO: No hay monto para retirar")
                tvSaldoActual.text = formatearSaldo(saldoActual)
                actualizarEstadoNFC("❌ Sin saldo retirable")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                limpiarEstadoRetiroSingleTap()
                modoCarga = false
                cargaEfectivo = false
                cerrarLector()
                mostrarDialogoSaldoInsuficienteRetiro(
                    "Sin Saldo Retirable",
                    if (balanceData.saldoCortesia > 0)
                        "Esta tarjeta no tiene saldo retirable.\n\n═════════════════════════\nSaldo cortesía: ${formatearSaldo(balanceData.saldoCortesia / 100.0)}\n═════════════════════════\n\n⚠️ El saldo de cortesía NO es efectivo y no puede retirarse."
                    else
                        "La tarjeta no tiene saldo disponible para retirar."
                )
                return
            }

            // Guardar balance para escritura
            balanceDataParaCarga = nuevoBalanceData

            // Guardar datos para registrar EGRESO post-escritura
            tempRetiroUid = tagData.uid
            tempRetiroMonto = montoARetirar / 100.0
            tempRetiroSaldoRestante = nuevoBalanceData.saldoDisponible / 100.0
            // The success block below reads this flag to register an egreso instead of an ingreso.
            tempEsRetiro = true  // IMPORTANTE: Flag para registrar el egreso tras la escritura

            // IMPORTANTE: Guardar flag de retiro total y balance para mostrarRetiroCompletado()
            tempRetiroEsTotal = tempRetirarTodo
            tempRetiroNuevoBalanceData = nuevoBalanceData

            Log.d("Cashless", "  ├─ RETIRO SINGLE-TAP (Clover/Newland) RESULTADO:")
            Log.d("Cashless", "  │   Saldo normal antes: ${balanceData.saldoNormal} → después: ${nuevoBalanceData.saldoNormal}")
            Log.d("Cashless", "  │   Cortesía antes: ${balanceData.saldoCortesia} → después: ${nuevoBalanceData.saldoCortesia}")
            Log.d("Cashless", "  │   CostoTarjeta antes: ${balanceData.costoTarjetaPagado} → después: ${nuevoBalanceData.costoTarjetaPagado}")
            Log.d("Cashless", "  │   Monto a devolver: $montoARetirar centavos")
            Log.d("Cashless", "  │   Nuevo saldo disponible: ${nuevoBalanceData.saldoDisponible} centavos")
        }
        // MODO RETIRO (flujo antiguo - Clover): monto preestablecido
        else if (tempEsRetiro) {
            val balanceData = tagData.getOrCreateBalanceData()
            // Older withdrawal flow: tempRetiroMonto was set by ejecutarRetiroSaldo after its
            // confirmation dialog, and the result is clamped at 0.
            val montoRetiroCentavos = Math.round(tempRetiroMonto * 100).toInt()

            // Para retiro: restar del saldo normal
            val nuevoBalanceData = balanceData.copy(
                saldoNormal = maxOf(0, balanceData.saldoNormal - montoRetiroCentavos)
            )

            balanceDataParaCarga = nuevoBalanceData

            Log.d("Cashless", "  ├─ MODO RETIRO (flujo antiguo - Clover/Newland):")
            Log.d("Cashless", "  │   Saldo normal antes: ${balanceData.saldoNormal} centavos")
            Log.d("Cashless", "  │   Monto retirado: $montoRetiroCentavos centavos")
            Log.d("Cashless", "  │   Saldo normal después: ${nuevoBalanceData.saldoNormal} centavos")
            Log.d("Cashless", "  │   Cortesía (sin cambios): ${nuevoBalanceData.saldoCortesia} centavos")
            Log.d("Cashless", "  │   Nuevo saldo disponible: ${nuevoBalanceData.saldoDisponible} centavos")
        }
        // MODO CARGA NORMAL
        else {
            // IMPORTANTE: Usar saldo inicial en vez del leído
            val saldoBase = saldoInicialParaCarga ?: tagData.saldo

            // Courtesy goes to saldoCortesia only; the cost fields are preserved.
            if (modoCortesia) {
                // MODO CORTESÍA: Monto va al saldoCortesia, NO al saldoNormal
                Log.d("Cashless", "  ├─ CARGA CORTESÍA (Clover/Newland): Monto $montoCentavos va a saldoCortesia")

                val balanceData = tagData.getOrCreateBalanceData() ?: NFCHelper.NFCBalanceData(
                    saldoNormal = tagData.saldo,  // Migración: tarjeta existente
                    tarjetaCobrada = true
                )

                val nuevoBalanceData = balanceData.copy(
                    saldoCortesia = balanceData.saldoCortesia + montoCentavos
                    // Otros campos se preservan
                )

                balanceDataParaCarga = nuevoBalanceData

                Log.d("Cashless", "  │   Balance actual: normal=${balanceData.saldoNormal}, cortesia=${balanceData.saldoCortesia}")
                Log.d("Cashless", "  │   Balance nuevo: normal=${nuevoBalanceData.saldoNormal}, cortesia=${nuevoBalanceData.saldoCortesia}")
                Log.d("Cashless", "  └─ CARGA CORTESÍA: disponible=${nuevoBalanceData.saldoDisponible}")

            } else {
                // MODO CARGA NORMAL: Monto va al saldoNormal
                Log.d("Cashless", "  ├─ CARGA NORMAL (Clover/Newland): saldoBase=$saldoBase + monto=$montoCentavos")

                val balanceData = tagData.getOrCreateBalanceData() ?: NFCHelper.NFCBalanceData(
                    saldoNormal = tagData.saldo,  // Migración: tarjeta existente
                    tarjetaCobrada = true
                )

                // El costo de tarjeta se cobra SOLO si la tarjeta es realmente nueva
                // Usamos el flag isVirgin + tarjetaCobrada como respaldo
                // NO usamos "saldoActual == 0" porque una tarjeta con $0 NO es necesariamente nueva
                val esPrimeraCarga = tagData.isVirgin || !balanceData.tarjetaCobrada
                Log.d("Cashless", "  │   Es primera carga: $esPrimeraCarga (virgen=${tagData.isVirgin}, cobrada=${balanceData.tarjetaCobrada})")

                // The first-load cost rule, as in procesarCarga: the cost is waived for cash loads
                // at or above the bonus minimum, or when the configured cost is 0. Example: cost
                // 2000, minimum 10000. A 12000 cash load is waived with costoTarjetaPagado 0; the
                // same load by card stores costoTarjetaPagado 2000.
                val nuevoBalanceData = if (esPrimeraCarga) {
                    // Primera carga: verificar si bonifica costo de tarjeta
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                    var costoTarjeta = prefs.getInt("cashless_costo_tarjeta", 0)
                    val montoBonificacion = prefs.getInt("cashless_monto_bonificacion", 0)

                    Log.d("Cashless", "  │   Costo tarjeta configurado: $${String.format("%.2f", costoTarjeta / 100.0)}")
                    Log.d("Cashless", "  │   Monto bonificación configurado: $${String.format("%.2f", montoBonificacion / 100.0)}")

                    // BONIFICACIÓN AUTOMÁTICA: Solo si la carga es en efectivo
                    // Si NO es efectivo → nunca bonifica, pero sigue cobrando el costo completo
                    val bonificaEnEfectivo = cargaEfectivo && montoBonificacion > 0 && montoCentavos >= montoBonificacion
                    val tarjetaBonificada = bonificaEnEfectivo || costoTarjeta == 0

                    if (tarjetaBonificada) {
                        costoTarjeta = 0  // Bonificada: costo = 0, tarjetaBonificada = true
                    }

                    Log.d("Cashless", "  │   cargaEfectivo=$cargaEfectivo")
                    if (bonificaEnEfectivo) {
                        Log.d("Cashless", "  │   ✓ BONIFICACIÓN AUTOMÁTICA (EFECTIVO): carga ($montoCentavos) >= monto bonificación ($montoBonificacion)")
                    } else if (!cargaEfectivo && montoBonificacion > 0 && montoCentavos >= montoBonificacion) {
                        Log.d("Cashless", "  │   ✗ No bonifica: medio de pago no es efectivo (bonificación solo aplica en efectivo)")
                    }

                    val saldoNormalNuevo = balanceData.saldoNormal + montoCentavos
                    val nuevoData = NFCHelper.NFCBalanceData(
                        saldoNormal = saldoNormalNuevo,
                        saldoCortesia = balanceData.saldoCortesia,
                        costoTarjetaPagado = costoTarjeta,
                        tarjetaCobrada = true,
                        tarjetaBonificada = tarjetaBonificada
                    )

                    Log.d("Cashless", "  │   PRIMERA CARGA: saldoNormal=$saldoNormalNuevo, costoTarjeta=$costoTarjeta, bonificada=$tarjetaBonificada")
                    Log.d("Cashless", "  │   Disponible (normal - costoTarjeta): ${nuevoData.saldoDisponible}")

                    nuevoData
                } else {
                    // Cargas subsecuentes: solo sumar a saldoNormal
                    val nuevoData = balanceData.copy(
                        saldoNormal = balanceData.saldoNormal + montoCentavos
                        // costoTarjetaPagado ya está cobrado, se preserva
                    )

                    Log.d("Cashless", "  │   CARGA SUBSECUENTE: saldoNormal=${nuevoData.saldoNormal}")
                    Log.d("Cashless", "  │   Disponible: ${nuevoData.saldoDisponible} (costoTarjeta ya cobrado=${balanceData.costoTarjetaPagado})")

                    nuevoData
                }

                balanceDataParaCarga = nuevoBalanceData
            }
        }

        // Every branch above assigns balanceDataParaCarga, so the assertion holds here. The figure
        // is the new available balance in currency units.
        val nuevoSaldoActual = balanceDataParaCarga!!.saldoDisponible / 100.0

        // DEBUG: Mostrar el valor FINAL calculado
        Log.d("Cashless", "  ├─ Calculando nuevo saldo...")
        Log.d("Cashless", "  ├─   Monto operación: $$montoCarga ($montoCentavos centavos)")
        Log.d("Cashless", "  ├─   Es retiro single-tap: $tempEsRetiroSingleTap")
        Log.d("Cashless", "  ├─   Es cortesía: $modoCortesia")
        Log.d("Cashless", "  ├─   Nuevo saldo: $$nuevoSaldoActual (${balanceDataParaCarga!!.saldoDisponible} centavos)")

        // ============================================================================
        // VERIFICAR DUPLICADO EN REINTENTOS
        // Comparar saldo actual de la tarjeta con el monto aprobado
        // ============================================================================
        if (writeRetryCount > 0 && montoCargaAprobado > 0) {
            // On a write retry with a paid amount, a card already at baseline + paid amount is
            // reported as loaded instead of being written again.
            val montoCentavosAprobado = Math.round(montoCargaAprobado * 100).toInt()

            Log.d("Cashless", "  ├─ VERIFICACIÓN DE DUPLICADO (reintento $writeRetryCount):")
            Log.d("Cashless", "  │   Saldo actual: ${tagData.saldo} centavos")
            Log.d("Cashless", "  │   Monto aprobado: $montoCentavosAprobado centavos")

            // Si el saldo de la tarjeta ya incluye el monto aprobado sobre el saldo inicial, la carga YA FUE aplicada
            if (tagData.saldo >= (saldoInicialParaCarga ?: tagData.saldo) + montoCentavosAprobado) {
                Log.w("Cashless", "  ⚠️  DUPLICADO DETECTADO: Saldo actual (${tagData.saldo}) >= monto aprobado ($montoCentavosAprobado)")
                Log.w("Cashless", "  │   La carga ya fue aplicada - ABORTANDO para evitar duplicar")

                val saldoMostrar = formatearSaldo(saldoActual)
                tvSaldoActual.text = saldoMostrar
                actualizarEstadoNFC("✓ Carga ya aplicada")
                mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

                Toast.makeText(this, "✓ La carga ya fue aplicada\nSaldo actual: $saldoMostrar", Toast.LENGTH_LONG).show()

                // Limpiar todo y salir
                writeRetryCount = 0
                // Cleared like the other already-applied exit, plus the cached tag data.
                nfcRetryCount = 0
                lastTagDataForRetry = null
                modoCarga = false
                cargaEfectivo = false
                montoCargaAprobado = 0.0
                lastPaymentResult = null
                etMonto.isEnabled = true
                tilMonto.isEnabled = true
                actualizarEstadoPagoPendiente()
                cerrarLector(limpiarMonto = true)
                return
            }
        }

        // ============================================================================
        // ESCRITURA ATÓMICA
        // Reutilizar AtomicWriteData solo si es del mismo tag y con el mismo saldo
        // ============================================================================
        Log.d("Cashless", "  ├─ Preparando escritura atómica... (intento ${writeRetryCount + 1})")

        val currentUid = tagData.uid
        val saldoEnCentavos = balanceDataParaCarga!!.saldoDisponible
        // Verificar que el saldo guardado coincide con el calculado
        val saldoCambio = atomicWriteData != null && atomicWriteData!!.nuevoSaldoCentavos != saldoEnCentavos

        // The prepared write is rebuilt when none exists, the UID changed or the target balance
        // changed; otherwise the same counter and signature are reused. Example: target 1500
        // prepared with counter 8; a retry on the same card with target 1500 reuses counter 8.
        if (atomicWriteData == null || atomicWriteData!!.uid != currentUid || saldoCambio) {
            if (saldoCambio && atomicWriteData != null) {
                Log.d("Cashless", "  ├─ ⚠️ Saldo cambió: ${atomicWriteData!!.nuevoSaldoCentavos} → $saldoEnCentavos, recreando AtomicWriteData")
            }
            atomicWriteData = crearAtomicWriteData(tagData, saldoEnCentavos, balanceDataParaCarga)
            Log.d("Cashless", "  ├─ AtomicWriteData creado para UID: $currentUid (V2 multi-saldo)")
            Log.d("Cashless", "  │   saldoDisponible=$saldoEnCentavos, balanceData=${balanceDataParaCarga?.let { "normal=${it.saldoNormal}, cortesia=${it.saldoCortesia}, costo=${it.costoTarjetaPagado}" } ?: "null"}")

            // Guardar saldo esperado para verificación de interferencia
            saldoEsperadoCentavos = saldoEnCentavos
            saldoOriginalCentavos = tagData.saldo
            Log.d("Cashless", "  ├─ Recovery: original=$saldoOriginalCentavos → esperado=$saldoEsperadoCentavos")
        } else {
            Log.d("Cashless", "  ├─ Reutilizando AtomicWriteData existente (reintento) - saldo=$saldoEnCentavos")
        }

        val atomicData = atomicWriteData!!

        // Actualizar UI para escritura
        val mensajeEscritura = if (writeRetryCount > 0) {
            "🔄 Reintentando escritura...\n($writeRetryCount/$MAX_AUTO_RETRIES)\n\n⚠️ NO MUEVA LA TARJETA"
        } else {
            "✍️ Escribiendo nuevo saldo...\n⚠️ NO MUEVA LA TARJETA"
        }

        runOnUiThread {
            tvMensajeNFC.text = mensajeEscritura
            progressIndicator.visibility = View.VISIBLE
        }

        Log.d("Cashless", "📝 Ejecutando writeAllAtomic (intento ${writeRetryCount + 1}/$MAX_AUTO_RETRIES)")
        val atomicResult = nfcHelper.writeAllAtomic(atomicData)

        when (atomicResult) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d("Cashless", "  └─ ✓ Escritura atómica EXITOSA")

                // Limpiar datos de escritura
                atomicWriteData = null
                limpiarEstadoReintento()
                lastTagDataForRetry = null
                // Continuar con el flujo normal de éxito (registro en movcaja, UI, etc.)
            }

            is NFCHelper.AtomicWriteResult.WriteError -> {
                Log.e("Cashless", "  └─ ✗ Error de escritura: ${atomicResult.message}")

                // Limpiar datos y reintentar
                atomicWriteData = null

                if (writeRetryCount < MAX_AUTO_RETRIES) {
                    writeRetryCount++
                    Log.w("Cashless", "→ Reintentando operación... ($writeRetryCount/$MAX_AUTO_RETRIES)")

                    cargaEnProceso = false
                    mainHandler.postDelayed({
                        abrirLectorNFCParaReintento()
                    }, RETRY_DELAY_MS)
                    return
                }

                // Agotados los reintentos
                writeRetryCount = 0
                lastTagDataForRetry = null
                actualizarEstadoNFC("❌ No se pudo escribir en el tag")
                mostrarFeedbackSaldo(FeedbackTipo.ERROR)
                mostrarErrorConReintentar("❌ No se pudo escribir\n\nMonto: ${formatearSaldo(if (montoCargaAprobado > 0) montoCargaAprobado else montoCarga)}\n\nPruebe acercando el tag nuevamente")
                return
            }

            is NFCHelper.AtomicWriteResult.VerifyError -> {
                Log.e("Cashless", "  └─ ⚠️ Error de verificación: ${atomicResult.message}")

                // Comprobar si el saldo escrito es el esperado
                if (atomicResult.saldoActual != null && atomicResult.saldoActual == saldoEnCentavos) {
                    Log.w("Cashless", "  └─ ⚠️ Saldo correcto pero checksum/signature pueden estar mal")
                    Log.w("Cashless", "  └─ → Entrando en recuperación para completar TODOS los datos")
                } else {
                    Log.e("Cashless", "  └─ ✗ Saldo incorrecto: esperado=$saldoEnCentavos, actual=${atomicResult.saldoActual}")
                }

                entrarModoRecuperacion("Error de verificación - completando datos")
                return
            }

            is NFCHelper.AtomicWriteResult.TagLost -> {
                Log.e("Cashless", "  └─ ⚠️ Tag perdido durante escritura")

                // Entrar en recuperación para completar la escritura
                entrarModoRecuperacion("Tarjeta alejada durante escritura")
                return
            }
        }

        Log.d("Cashless", "  └─ ✓ Carga completada - Saldo: $$saldoActual → $${nuevoSaldoActual}")

        val saldoMostrar = formatearSaldo(nuevoSaldoActual)
        tvSaldoActual.text = saldoMostrar

        // ======= MODO RETIRO: Registrar EGRESO en lugar de INGRESO =======
        val esRetiro = tempEsRetiro && tempRetiroUid != null && tempRetiroMonto > 0

        if (esRetiro) {
            actualizarEstadoNFC("✓ Saldo retirado exitosamente")
            mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)
            Log.d("Cashless", "🔄 Detectado RETIRO DE SALDO (Clover) - Registrando EGRESO de caja")

            // Capturar valores ANTES del launch
            val montoRetiroSync = tempRetiroMonto
            val saldoRestanteSync = tempRetiroSaldoRestante
            val esRetiroTotalSync = tempRetiroEsTotal
            val nuevoBalanceDataSync = tempRetiroNuevoBalanceData

            CoroutineScope(Dispatchers.IO).launch {
                // Registrar EGRESO (no modifica saldo de tarjeta)
                registrarEgresoCaja(tempRetiroMonto, tempRetiroUid!!, esRetiroTotalSync)

                withContext(Dispatchers.Main) {
                    // Usar valores sincronizados capturados antes del launch
                    mostrarRetiroCompletado(saldoRestanteSync, nuevoBalanceDataSync, esRetiroTotalSync, montoRetiroSync)
                }
            }
        }
        // ======= MODO CARGA NORMAL: Registrar INGRESO =======
        else {
            actualizarEstadoNFC("✓ Crédito cargado exitosamente")
            mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

            val tipoTexto = if (cargaEfectivo) "efectivo" else "pago integrado"
            Toast.makeText(
                this@StandardCashlessActivity,
                "✓ Se cargaron ${formatearSaldo(montoCarga)} ($tipoTexto)\nNuevo saldo: $saldoMostrar",
                Toast.LENGTH_LONG
            ).show()

            // Registrar movimiento en movcaja (INGRESO)
            CoroutineScope(Dispatchers.IO).launch {
                // Pasar el contador del TAG ORIGINAL
                registrarMovimientoCaja(saldoActual, nuevoSaldoActual, tagData.uid, tagData.writeCounter)

                withContext(Dispatchers.Main) {
                    finalizarCargaCompletada()
                }
            }
        }
    }

    private fun mostrarOperacionNFC() {
        runOnUiThread {
            // Mostrar tarjeta de operación NFC
            cardOperacionNFC.visibility = View.VISIBLE

            // Deshabilitar TODOS los controles de la UI durante operación NFC
            btnLeerTag.isEnabled = false
            setInputControlsEnabled(false)

            // Iniciar timer que actualiza tvTimerNFC segundo a segundo
            iniciarTimerNFC()

            // Scroll suave hacia el estado NFC
            cardOperacionNFC.post {
                scrollView?.smoothScrollTo(0, cardOperacionNFC.top - 16)
            }
        }
    }

    private fun ocultarOperacionNFC() {
        runOnUiThread {
            // Ocultar tarjeta de operación NFC
            cardOperacionNFC.visibility = View.GONE

            // Rehabilitar TODOS los controles
            btnLeerTag.isEnabled = true
            setInputControlsEnabled(true)

            // Cancelar timer
            nfcTimer?.cancel()
        }
    }

    /**
     * Habilita o deshabilita todos los controles de entrada.
     * Se usa durante una operación NFC para bloquear la interacción del usuario.
     */
    private fun setInputControlsEnabled(enabled: Boolean) {
        val alpha = if (enabled) 1.0f else 0.5f

        // Teclado numérico
        listOf(button0, button1, button2, button3, button4,
               button5, button6, button7, button8, button9,
               buttonPunto, buttonBorrar).forEach { btn ->
            btn?.isEnabled = enabled
            btn?.alpha = alpha
        }

        // Campo de monto
        tilMonto.isEnabled = enabled
        tilMonto.alpha = alpha

        // Botones principales
        toggleGroupOperacion.isEnabled = enabled
        btnTabCargar.isEnabled = enabled
        btnTabRetirar.isEnabled = enabled
        cbRetirarTodo.isEnabled = enabled
        btnRetirarEfectivo.isEnabled = enabled

        // RecyclerView y sus items: deshabilitar el contenedor y cada hijo visible
        rvPaymentMethods.isEnabled = enabled
        for (i in 0 until rvPaymentMethods.childCount) {
            rvPaymentMethods.getChildAt(i)?.isEnabled = enabled
        }
    }

    internal fun cerrarLector(limpiarMonto: Boolean = false) {
        // Marcar que ya no hay operación NFC en curso
        cargaEnProceso = false

        // Cerrar el lector NFC del SDK (solo con Newland)
        if (usingNewlandSDK) {
            try {
                nfcHelper.closeReader()
            } catch (e: Exception) {
                Log.d("Cashless", "closeReader ignorado: ${e.message}")
            }
        }

        // Ocultar overlay y reactivar controles de UI (operación NFC terminada)
        ocultarOperacionNFC()

        // Reiniciar la UI tras un breve delay
        Handler(Looper.getMainLooper()).postDelayed({
            reiniciarActivity(limpiarMonto)
        }, 500)
    }

    /**
     * Restablece el estado de la UI sin recrear el Activity.
     * Resetea el scroll a arriba y restaura los modos por defecto; el saldo mostrado no se modifica.
     * @param limpiarMonto Si es true, limpia el campo de monto
     */
    private fun reiniciarActivity(limpiarMonto: Boolean = false) {
        // Guardar el saldo y estado actuales para el log
        val saldoGuardado = tvSaldoActual.text.toString()
        val estadoGuardado = tvEstadoNFC.text.toString()

        // Limpiar el monto ingresado solo si se pidió
        if (limpiarMonto) {
            etMonto.text?.clear()
            actualizarDisplayMonto()
        }

        // Resetear estados SOLO si NO hay pago aprobado pendiente
        // Si montoCargaAprobado > 0, mantener modoCarga para que la tarjeta de retry se muestre
        if (montoCargaAprobado <= 0.0) {
            modoCarga = false
            cargaEfectivo = false
        } else {
            Log.d("Cashless", "Reiniciar Activity: Manteniendo modo carga (pago aprobado pendiente: $$montoCargaAprobado)")
        }

        // Ocultar teclado si está visible
        ocultarTeclado()

        // Devolver el foco al ScrollView
        scrollView?.requestFocus()

        // Scroll arriba suave para facilitar visualización del estado inicial
        scrollView?.post {
            scrollView?.smoothScrollTo(0, 0)
        }

        // Logging del estado tras el reinicio
        Log.d("Cashless", "Activity reiniciado - Saldo: $saldoGuardado, Estado: $estadoGuardado")
    }

    private fun cancelarOperacionNFC() {
        actualizarEstadoNFC("Cancelado")

        // Si hay pago aprobado pendiente, mostrar advertencia
        if (montoCargaAprobado > 0.0) {
            Log.w("Cashless", "Usuario canceló operación con pago aprobado de $$montoCargaAprobado")

            // Toast de advertencia
            Toast.makeText(
                this,
                "⚠️ ATENCIÓN: Hay un pago aprobado de ${formatearSaldo(montoCargaAprobado)} que NO se cargó al tag.\n\n" +
                "Use el botón REINTENTAR ESCRITURA.",
                Toast.LENGTH_LONG
            ).show()

            // Mostrar tarjeta de retry persistente
            actualizarEstadoPagoPendiente()
        } else {
            // Sin pago aprobado, resetear estado
            modoCarga = false
            cargaEfectivo = false
            montoCargaAprobado = 0.0
            limpiarEstadoReintento()
        }

        // Cerrar lector y reiniciar UI
        cerrarLector()
    }

    // Timer de 30 segundos
    private fun iniciarTimerNFC() {
        nfcTimer?.cancel() // Cancelar timer anterior si existía

        nfcTimer = object : CountDownTimer(NFC_TIMEOUT_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val segundos = (millisUntilFinished / 1000).toInt()
                tvTimerNFC.text = "${segundos}s"
            }

            override fun onFinish() {
                tvTimerNFC.text = "0s"
                actualizarEstadoNFC("Timeout - No se detectó tag")

                // Si hay pago aprobado, avisar y mostrar tarjeta de retry
                if (modoCarga && montoCargaAprobado > 0.0) {
                    Toast.makeText(
                        this@StandardCashlessActivity,
                        "Timeout. Use el botón REINTENTAR para intentar nuevamente.\n" +
                        "Monto pendiente: ${formatearSaldo(montoCargaAprobado)}",
                        Toast.LENGTH_LONG
                    ).show()

                    ocultarOperacionNFC() // Ocultar pero mantener estado
                    Log.w("Cashless", "Timeout con pago aprobado de $$montoCargaAprobado - mostrando tarjeta de retry")

                    // Mostrar tarjeta de retry persistente
                    actualizarEstadoPagoPendiente()
                } else {
                    Toast.makeText(
                        this@StandardCashlessActivity,
                        "Timeout - Intenta de nuevo",
                        Toast.LENGTH_SHORT
                    ).show()
                    cerrarLector()
                }
            }
        }.start()
    }

    /**
     * Aplica el color de identidad del negocio al AppBar (fondo + textos + iconos).
     * Usa Globales.getPrimaryColor().
     */
    private fun aplicarTemaToolbar() {
        val primaryColor = Globales.getPrimaryColor(this)
        val contrastColor = Globales.getContrastTextColor(primaryColor)
        topAppBar.setBackgroundColor(primaryColor)
        topAppBar.setTitleTextColor(contrastColor)
        topAppBar.setNavigationIconTint(contrastColor)
    }

    /**
     * Adapta los colores de la pantalla al color de identidad del negocio:
     * - Saldo card: gradiente de 3 tonos derivados del color principal
     * - Label del monto: color principal
     * - Tabs de carga y retiro: backgroundTint + strokeColor en color principal
     */
    private fun aplicarColoresTema() {
        val primaryColor = Globales.getPrimaryColor(this)

        // Fondo del card de saldo con degradado de 3 tonos derivados del color principal
        val gradColors = intArrayOf(
            Globales.lightenColor(primaryColor, 0.20f),
            primaryColor,
            darkenColor(primaryColor, 0.15f)
        )
        val gradient = GradientDrawable(GradientDrawable.Orientation.TL_BR, gradColors).apply {
            cornerRadius = 16f * resources.displayMetrics.density
        }
        cardSaldoBackground.background = gradient
        gradienteTema = gradient

        // Label del monto en color principal
        tvMontoLabel.setTextColor(primaryColor)

        // Backgrounds de tabs: checked = color principal, unchecked = transparente.
        val primaryStateList = android.content.res.ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(primaryColor, Color.TRANSPARENT)
        )
        btnTabCargar.backgroundTintList = primaryStateList
        btnTabRetirar.backgroundTintList = primaryStateList

        // Stroke de los tabs: siempre visible, en color principal
        btnTabCargar.strokeColor = ColorStateList.valueOf(primaryColor)
        btnTabRetirar.strokeColor = ColorStateList.valueOf(primaryColor)
    }

    /**
     * Oscurece un color aplicando un factor (0-1)
     */
    private fun darkenColor(color: Int, factor: Float): Int {
        val a = Color.alpha(color)
        val r = (Color.red(color) * (1 - factor)).toInt()
        val g = (Color.green(color) * (1 - factor)).toInt()
        val b = (Color.blue(color) * (1 - factor)).toInt()
        return Color.argb(a, r, g, b)
    }

    /**
     * Formatea un monto numérico con separadores de miles mientras se escribe.
     * Preserva el punto decimal y los decimales si existen.
     */
    private fun formatearMontoConSeparadores(valor: String): String {
        if (valor.isEmpty()) return "$ 0"

        // Separar parte entera y decimal
        val partes = valor.split(".")
        val parteEntera = partes[0].ifEmpty { "0" }
        val parteDecimal = if (partes.size > 1) partes[1] else null

        // Convertir parte entera a número y formatear con separadores
        val entero = parteEntera.toLongOrNull() ?: 0L
        val formateador = DecimalFormat("#,##0", DecimalFormatSymbols.getInstance())
        val enteroFormateado = formateador.format(entero)

        // Reconstruir con el símbolo $
        return when {
            parteDecimal != null -> "$ $enteroFormateado.$parteDecimal"
            valor.endsWith(".") -> "$ $enteroFormateado."
            else -> "$ $enteroFormateado"
        }
    }

    /**
     * Actualiza el display del monto con formato de separadores de miles.
     * El EditText mantiene el valor raw (sin separadores),
     * y tvMontoDisplay muestra el valor formateado.
     */
    private fun actualizarDisplayMonto() {
        val valorRaw = etMonto.text.toString()
        tvMontoDisplay.text = formatearMontoConSeparadores(valorRaw)
    }

    /**
     * Actualiza el desglose de multi-saldo en la UI.
     * VISIBILIDAD: Se muestra el desglose si es v2 o si hay datos de cortesía,
     * costo de tarjeta o tarjeta bonificada; si no, se oculta.
     */
    internal fun actualizarDesgloseMultiSaldo(balanceData: NFCHelper.NFCBalanceData?, formatVersion: Byte = 0x00) {
        if (balanceData == null) {
            layoutDesgloseSaldo?.visibility = View.GONE
            balanceDataActual = null
            return
        }

        balanceDataActual = balanceData

        // Determinar si es formato v2 según el parámetro
        val isV2 = when {
            formatVersion == 0x02.toByte() -> true          // v2
            else -> false                                     // v1 o desconocido
        }

        // Hay datos de cortesía/costo tarjeta/bonificación
        val tieneDatosMultiSaldo = balanceData.saldoCortesia > 0 || balanceData.costoTarjetaPagado > 0 || balanceData.tarjetaBonificada

        // No mostrar desglose si no es v2 y no hay datos multi-saldo
        if (!isV2 && !tieneDatosMultiSaldo) {
            layoutDesgloseSaldo?.visibility = View.GONE
            layoutCostoTarjeta?.visibility = View.GONE
            Log.d("Cashless", "📊 Multi-saldo OCULTO (legacy v${formatVersion.toInt()}): Normal=$${balanceData.saldoNormal / 100.0}")
            return
        }

        // Mostrar desglose con los datos
        layoutDesgloseSaldo?.visibility = View.VISIBLE
        tvSaldoNormal?.text = formatearSaldo(balanceData.saldoNormal / 100.0)
        tvSaldoCortesia?.text = formatearSaldo(balanceData.saldoCortesia / 100.0)

        // Mostrar costo tarjeta SOLO si se cobró (no bonificada)
        if (balanceData.tarjetaCobrada && !balanceData.tarjetaBonificada && balanceData.costoTarjetaPagado > 0) {
            layoutCostoTarjeta?.visibility = View.VISIBLE
            tvCostoTarjeta?.text = "-" + formatearSaldo(balanceData.costoTarjetaPagado / 100.0)
        } else {
            layoutCostoTarjeta?.visibility = View.GONE
        }

        Log.d("Cashless", "📊 Multi-saldo VISIBLE (v2=$isV2): Normal=$${balanceData.saldoNormal / 100.0}, Cortesía=$${balanceData.saldoCortesia / 100.0}, CostoTarjeta=$${balanceData.costoTarjetaPagado / 100.0}")
    }

    /**
     * Oculta el desglose de multi-saldo.
     */
    private fun ocultarDesgloseMultiSaldo() {
        layoutDesgloseSaldo?.visibility = View.GONE
        layoutCostoTarjeta?.visibility = View.GONE
        balanceDataActual = null
    }

    // ========================================
    // HISTORIAL DE MOVIMIENTOS
    // ========================================

    /**
     * Obtiene el tamaño de página según el estado expandido/contraído.
     * - Contraído: HISTORIAL_COLLAPSED_SIZE
     * - Expandido Portrait: HISTORIAL_EXPANDED_SIZE_PORTRAIT
     * - Expandido Landscape: HISTORIAL_EXPANDED_SIZE_LANDSCAPE
     */
    private fun getHistorialPageSize(): Int {
        if (!historialExpandido) {
            return HISTORIAL_COLLAPSED_SIZE
        }
        // Verificar orientación actual
        val isLandscape = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        return if (isLandscape) {
            HISTORIAL_EXPANDED_SIZE_LANDSCAPE
        } else {
            HISTORIAL_EXPANDED_SIZE_PORTRAIT
        }
    }

    /**
     * Carga el historial de movimientos NFC desde la base de datos
     * - Siempre muestra movimientos desde último RESET
     * - Marca discrepancia si el saldo actual es positivo y difiere del calculado en más de 0.01
     *
     * @param saldoActual Saldo acumulado desde último RESET
     */
    private fun cargarHistorialMovimientos(tagUid: String, pagina: Int = 0, saldoActual: Double = historialSaldoActual) {
        val pageSize = getHistorialPageSize()
        Log.d("Cashless", "cargarHistorialMovimientos() - UID: $tagUid, página: $pagina, saldo: $saldoActual, pageSize: $pageSize")
        historialTagUid = tagUid
        historialPaginaActual = pagina
        historialSaldoActual = saldoActual

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)
                val movcajaDao = db?.movcajaDao()

                if (movcajaDao == null) {
                    Log.e("Cashless", "MovcajaDao es null")
                    return@launch
                }

                val offset = pagina * pageSize

                val likePattern = "NFC:$tagUid%"
                val refpagoReset = "NFC:$tagUid|RESET"

                // Traer página solicitada desde último RESET
                val movimientos = movcajaDao.traerHistorialNFCDesdeResetPaginado(
                    likePattern,
                    refpagoReset,
                    pageSize,
                    offset
                )

                if (pagina == 0) {
                    historialTotalMovimientos = movcajaDao.contarMovimientosNFCDesdeReset(likePattern, refpagoReset)
                }

                // Calcular totales desde el reset
                var totalCargas = 0.0
                var totalConsumos = 0.0

                // Para totales, traer todos los movimientos desde reset (hasta 1000)
                val todosMovimientos = movcajaDao.traerHistorialNFCDesdeReset(likePattern, refpagoReset, 1000)

                for (mov in todosMovimientos) {
                    val rImporte = mov.rimporte

                    val tipoMovLocal = mov.stipomovcaja ?: ""
                    val refPago = mov.srefpago ?: ""
                    val isReset = tipoMovLocal.contains("Reset", ignoreCase = true) || refPago.contains("|RESET")

                    // Consumos: idventa != null (sin ser RESET)
                    val isConsumo = mov.idventa != null && !isReset

                    // Retiros: tipoMovLocal == "Retiro" (sin ser consumo)
                    val isRetiro = tipoMovLocal.contains("Retiro", ignoreCase = true) && !isConsumo

                    // Cargas: tipoMovLocal == "Carga" (o legacy positivo)
                    val isCarga = (tipoMovLocal.contains("Carga", ignoreCase = true)) ||
                                  (rImporte > 0 && !isConsumo && !isRetiro && !isReset)

                    if (isConsumo || isRetiro || isReset) {
                        // Consumos, retiros y RESET suman a consumos en valor absoluto
                        totalConsumos += abs(rImporte)
                    } else if (isCarga) {
                        // Usar valor absoluto para cargas
                        totalCargas += abs(rImporte)
                    } else if (rImporte > 0) {
                        totalCargas += rImporte
                    } else if (rImporte < 0) {
                        // Usar valor absoluto para consumos
                        totalConsumos += abs(rImporte)
                    }
                }

                val saldoCalculado = totalCargas - totalConsumos

                // Detectar discrepancia: saldoActual (acumulado) vs saldoCalculado
                // Margen de 0.01
                val hayDiscrepancia = saldoActual > 0 && kotlin.math.abs(saldoCalculado - saldoActual) > 0.01

                Log.d("Cashless", "Historial página $pagina: ${movimientos.size} movimientos (total: $historialTotalMovimientos)")
                Log.d("Cashless", "Totales: cargas=$totalCargas, consumos=$totalConsumos, neto=$saldoCalculado, saldo=$saldoActual, discrepancia=$hayDiscrepancia")

                withContext(Dispatchers.Main) {
                    actualizarVistaHistorial(
                        totalCargas = totalCargas,
                        totalConsumos = totalConsumos,
                        netoLocal = saldoCalculado,
                        hayDiscrepancia = hayDiscrepancia,
                        saldoActual = saldoActual,
                        movimientos = movimientos,
                        paginaActual = pagina,
                        offset = offset,
                        tamanoPagina = pageSize
                    )
                }
            } catch (e: Exception) {
                Log.e("Cashless", "Error al cargar historial: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    ocultarCardHistorial()
                }
            }
        }
    }

    /**
     * Oculta el historial de movimientos
     */
    private fun ocultarHistorial() {
        cardHistorial?.visibility = View.GONE
        historialTagUid = null
        historialPaginaActual = 0
        historialTotalMovimientos = 0
        historialExpandido = false
    }

    /**
     * **Anti-Clonación de Tarjetas**
     *
     * Verifica que el nuevo writeCounter sea mayor que el último guardado en movcaja.
     *
     * @param uid UID/Tag ID de la tarjeta NFC
     * @param idempresa ID de la empresa para filtrar transacciones
     * @param newCounter Nuevo contador leído de la tarjeta
     * @return CounterValidation con el resultado de la validación
     */
    internal suspend fun validarContadorConMovcaja(uid: String, idempresa: String, newCounter: Int): CounterValidation {
        return try {
            // Obtener el último writeCounter guardado en movcaja
            val db = POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)
            val movcajaDao = db!!.movcajaDao()

            val refpagoPattern = "NFC:$uid%"
            val lastWriteCounter = movcajaDao.obtenerUltimoWriteCounter(refpagoPattern, idempresa)

            if (lastWriteCounter == null) {
                // Sin historial en movcaja para esta tarjeta
                Log.d("Cashless", "📝 Anti-clonación: Nueva tarjeta (sin historial en movcaja)")
                CounterValidation.NewCard
            } else {
                // VALIDACIÓN: El nuevo writeCounter debe ser > el último registrado
                when {
                    newCounter > lastWriteCounter -> {
                        Log.d("Cashless", "✅ Anti-clonación: Contador válido $lastWriteCounter → $newCounter")
                        CounterValidation.Valid(lastWriteCounter, newCounter)
                    }
                    newCounter == lastWriteCounter -> {
                        Log.d("Cashless", "⚠️ Anti-clonación: Mismo contador $newCounter")
                        CounterValidation.SameCounter(newCounter)
                    }
                    else -> {
                        Log.e("Cashless", "❌ Anti-clonación: CONTADOR RETROCEDIÓ $lastWriteCounter → $newCounter")
                        Log.e("Cashless", "⚠️ POSIBLE TARJETA CLONADA - Datos de movcaja sincronizados")
                        CounterValidation.Rollback(lastWriteCounter, newCounter)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Cashless", "❌ Error validando contador con movcaja: ${e.message}", e)
            CounterValidation.Error(e.message ?: "Error desconocido")
        }
    }

    /**
     * Registra el movimiento de caja según tipo de pago
     *
     * - Efectivo y tarjetas: registra el monto de la carga
     * - Cortesía: registra el movimiento con importe 0 (NO suma en caja)
     *
     * @param saldoAnterior Saldo antes de la carga
     * @param saldoNuevo Saldo después de la carga
     * @param tagUid UID del TAG NFC
     * @param writeCounter Contador de escrituras del TAG
     */
    internal suspend fun registrarMovimientoCaja(
        saldoAnterior: Double,
        saldoNuevo: Double,
        tagUid: String?,
        writeCounter: Int? = null
    ) {
        Log.d(TAG, "registrarMovimientoCaja() - INICIO")
        Log.d(TAG, "Monto carga: $$montoCarga, Efectivo: $cargaEfectivo, Cortesía: $cargaCortesia")

        try {
            val idCaja = Globales.obtenerCajaAbierta(this)
            val db = POSBerryRoomDatabase.getDatabase(this)!!
            val tiposmovcajaDao = db.tiposmovcajaDao()
            val database: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(this)!!
            val movcajaDao = database.movcajaDao()

            // Tipo de movimiento: Carga de Saldo NFC (tipo 40)
            Log.d(TAG, "Configurando tipo de movimiento para Carga de saldo NFC...")
            val tipoMov = tiposmovcajaDao.traerIdMinimoPorTipo(40)
            Log.d(TAG, "Tipo de movimiento: Carga de saldo NFC (ID: $tipoMov)")

            // Datos del movimiento
            val medio: String
            val referencia: String
            val descripcion: String

            // Datos de pago (null si es efectivo o cortesía)
            var cuotas: Int? = writeCounter
            var starjeta: String? = null
            var sestado: String? = null
            var facreditacion: String? = null
            var rmontoacreditado: Double? = null
            var rcomision: Double? = null
            var rimpuestos: Double? = null
            var last4digits: String? = null

            when {
                cargaCortesia -> {
                    Log.d(TAG, "Registrando movimiento: CORTESIA (no suma en caja)")
                    medio = "CORTESIA"
                    referencia = "NFC:$tagUid|CORTESIA"
                }
                cargaEfectivo -> {
                    Log.d(TAG, "Registrando movimiento: EFECTIVO")
                    medio = "EFECTIVO"
                    referencia = "NFC:$tagUid"
                }
                else -> {
                    // Pago con tarjeta
                    val paymentResult = lastPaymentResult
                    if (paymentResult != null) {
                        medio = when (paymentResult.paymentMethodId) {
                            "mercadopago" -> "MERCADO PAGO"
                            "clover" -> "CLOVER"
                            "mppoint_sdk" -> "MPPOINT"
                            "mppoint" -> "MPPOINT"
                            else -> paymentResult.paymentMethodId.uppercase()
                        }

                        Log.d(TAG, "Registrando movimiento: $medio")

                        referencia = if (paymentResult.transactionId.isNotBlank()) {
                            "NFC:$tagUid|${paymentResult.transactionId}"
                        } else {
                            "NFC:$tagUid"
                        }

                        // Extraer datos de pago del metadata
                        val metadata = paymentResult.metadata
                        cuotas = metadata["cuotas"] as? Int ?: cuotas
                        starjeta = metadata["starjeta"] as? String
                        sestado = metadata["sestado"] as? String
                        facreditacion = metadata["facreditacion"] as? String
                        rmontoacreditado = metadata["rmontoacreditado"] as? Double
                        rcomision = metadata["rcomision"] as? Double
                        rimpuestos = metadata["rimpuestos"] as? Double
                        last4digits = metadata["last4digits"] as? String
                    } else {
                        Log.w(TAG, "No hay información de pago, usando EFECTIVO por defecto")
                        medio = "EFECTIVO"
                        referencia = "NFC:$tagUid"
                    }
                }
            }

            // El monto "registrar" depende de si es cortesía (no se registra el efectivo)
            val montoRegistrar = if (cargaCortesia) 0.0 else montoCarga

            // rmontoacreditado: en cortesía es el valor de la carga, en otros casos viene del pago
            val rmontoacreditadoFinal = if (cargaCortesia) montoCarga else rmontoacreditado

            // Descripción según tipo
            descripcion = if (!cargaCortesia) {
                "Carga Wallet NFC - UID: $tagUid - Saldo: ${formatearSaldo(saldoAnterior)} → ${formatearSaldo(saldoNuevo)}"
            } else {
                "Cortesía $${"%.2f".format(Locale.US, montoCarga)} - UID: $tagUid - Saldo: ${formatearSaldo(saldoAnterior)} → ${formatearSaldo(saldoNuevo)}"
            }

            val movcaja = Movcaja(
                id = UUID.randomUUID().toString(),
                idempresa = LocalPOS.getLocalPOS().idEmpresa,
                idcaja = idCaja,
                idpv = LocalPOS.getLocalPOS().idPV,
                fmovimiento = Globales.nowString(),
                rimporte = montoRegistrar,
                stipomovcaja = "Carga de saldo NFC",
                idventa = null,
                bmovimientoauto = "T",
                sobservacion = descripcion,
                scondpago = medio,
                fanulacion = null,
                banulado = "F",
                idtipomovcaja = tipoMov,
                srefpago = referencia,
                soperadorcreacion = LocalPOS.getLocalPOS().usuario.split("@")[0],
                fcreacion = Globales.nowString(),
                icuotas = cuotas,
                starjeta = starjeta,
                sestado = sestado,
                facreditacion = facreditacion,
                rmontoacreditado = rmontoacreditadoFinal,
                rcomision = rcomision,
                rimpuestos = rimpuestos,
                slast4digits = last4digits
            )

            movcajaDao.insertarMovcaja(movcaja)

            Log.d(TAG, "✅ Movimiento de caja registrado exitosamente")
            Log.d(TAG, "   - Medio: $medio")
            Log.d(TAG, "   - Monto registrado: $${montoRegistrar} (real: $${montoCarga})")
            Log.d(TAG, "   - Referencia: $referencia")
            Log.d(TAG, "   - UID Tag: $tagUid")
            if (cargaCortesia) {
                Log.d(TAG, "   - ⚠️ CORTESIA: No suma en caja")
            }

        } catch (e: Exception) {
            Log.e(TAG, "❌ Error al registrar movimiento de caja", e)
            // No bloqueamos el flujo principal
            withContext(Dispatchers.Main) {
                MovimientoCajaErrorToast(this@StandardCashlessActivity, e)(this)
            }
        }
    }

    // ─────────────────────────────────────────────────────────────
    // Teclado Numérico
    // ─────────────────────────────────────────────────────────────

    private fun configurarTecladoNumerico() {
        button0?.setOnClickListener { agregarDigito("0") }
        button1?.setOnClickListener { agregarDigito("1") }
        button2?.setOnClickListener { agregarDigito("2") }
        button3?.setOnClickListener { agregarDigito("3") }
        button4?.setOnClickListener { agregarDigito("4") }
        button5?.setOnClickListener { agregarDigito("5") }
        button6?.setOnClickListener { agregarDigito("6") }
        button7?.setOnClickListener { agregarDigito("7") }
        button8?.setOnClickListener { agregarDigito("8") }
        button9?.setOnClickListener { agregarDigito("9") }
        buttonPunto?.setOnClickListener { agregarPuntoDecimal() }
        buttonBorrar?.setOnClickListener { borrarUltimoCaracter() }
    }

    private fun agregarDigito(digito: String) {
        val montoActual = etMonto.text.toString()

        if (montoActual.length >= 10) {
            return
        }

        if (montoActual.isEmpty() || montoActual == "0") {
            etMonto.setText(digito)
        } else {
            etMonto.setText(montoActual + digito)
        }

        actualizarDisplayMonto()
    }

    private fun agregarPuntoDecimal() {
        val montoActual = etMonto.text.toString()

        if (montoActual.contains(".")) {
            return
        }

        if (montoActual.isEmpty()) {
            etMonto.setText("0" + ".")
        } else {
            etMonto.setText(montoActual + ".")
        }

        actualizarDisplayMonto()
    }

    private fun borrarUltimoCaracter() {
        val montoActual = etMonto.text.toString()
        if (montoActual.isNotEmpty()) {
            etMonto.setText(montoActual.dropLast(1))
            actualizarDisplayMonto()
        }
    }

    /**
     * Procesa pago con MercadoPago Point SDK (Android)
     */
    private fun procesarPagoMercadoPagoPoint(monto: Double) {
        try {
            android.util.Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            android.util.Log.d("Cashless", "Iniciando pago con MP Point SDK - Monto: $${monto}")

            if (!com.rallenix.posberry.mercadopago.MercadoPagoPointSDK.verificarSDKDisponible(this)) {
                val errorMsg = "SDK de MP Point no disponible"
                android.util.Log.e("Cashless", errorMsg)
                Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show()
                return
            }

            // Configurar callback para recibir resultado
            com.rallenix.posberry.mercadopago.MercadoPagoPointSDK.setInterface(object : MercadoPagoPointSDK.MPPointInterface {
                override fun onAbrirActivityCobrarGenerico() {
                    android.util.Log.d("Cashless", "onAbrirActivityCobrarGenerico() llamado - no usado")
                }

                override fun onPrepararVenta() {
                    android.util.Log.d("Cashless", "onPrepararVenta() llamado - no usado")
                }

                override fun onPaymentSuccess(result: android.os.Bundle) {
                    android.util.Log.d("Cashless", "🎉🎉🎉 onPaymentSuccess llamado! 🎉🎉🎉")
                    android.util.Log.d("Cashless", "Bundle keys: ${result.keySet().joinToString()}")

                    runOnUiThread {
                        val amount = result.getString("amount")?.toDoubleOrNull() ?: monto
                        val paymentId = result.getString("paymentId") ?: ""
                        val cardBrand = result.getString("cardBrand") ?: "MP Point"
                        val last4 = result.getString("last4Digits") ?: ""
                        val installments = result.getInt("installments", 1)

                        android.util.Log.d("Cashless", "Pago exitoso - Monto: $${amount}, ID: $paymentId, Tarjeta: $cardBrand $last4")

                        val paymentResult = PaymentResult.Success(
                            transactionId = paymentId,
                            amountPaid = amount,
                            paymentMethodId = "mppoint_sdk",
                            metadata = mapOf(
                                "cardBrand" to cardBrand,
                                "cardLast4" to last4,
                                "installments" to installments,
                                "rawResponse" to result.toString()
                            )
                        )

                        android.util.Log.d("Cashless", "Llamando a handlePaymentResult...")
                        handlePaymentResult(paymentResult)
                        android.util.Log.d("Cashless", "handlePaymentResult completado")
                    }
                }

                override fun onPaymentError(error: String) {
                    android.util.Log.e("Cashless", "❌ onPaymentError: $error")
                    runOnUiThread {
                        Toast.makeText(this@StandardCashlessActivity, "Error: $error", Toast.LENGTH_LONG).show()
                        montoCargaAprobado = 0.0
                        montoCarga = 0.0
                        modoCarga = false
                        cargaEfectivo = false
                    }
                }

                override fun onPaymentCancelled() {
                    android.util.Log.d("Cashless", "⚠️ onPaymentCancelled llamado")
                    runOnUiThread {
                        Toast.makeText(this@StandardCashlessActivity, "Pago cancelado", Toast.LENGTH_SHORT).show()
                        montoCargaAprobado = 0.0
                        montoCarga = 0.0
                        modoCarga = false
                        cargaEfectivo = false
                    }
                }

                override fun onBarcodeScanned(barcode: String) {
                    android.util.Log.d("Cashless", "onBarcodeScanned: $barcode - no usado")
                }

                override fun onBarcodeScanError(error: String) {
                    android.util.Log.e("Cashless", "onBarcodeScanError: $error - no usado")
                }
            })

            // Iniciar pago usando el SDK
            android.util.Log.d("Cashless", "Llamando a MercadoPagoPointSDK.procesarPago()...")
            com.rallenix.posberry.mercadopago.MercadoPagoPointSDK.procesarPago(this, monto, null)
            android.util.Log.d("Cashless", "procesarPago() completado - esperando callback...")

        } catch (e: Exception) {
            android.util.Log.e("Cashless", "Error procesando pago con MP Point SDK", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            montoCargaAprobado = 0.0
            montoCarga = 0.0
            modoCarga = false
            cargaEfectivo = false
        }
    }

    /**
     * Procesa pago con Clover SDK (usando método interno)
     * Antes de pagar libera el lector Mifare si está activo
     */
    private fun procesarPagoCloverInterno(monto: Double) {
        try {
            android.util.Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            android.util.Log.d("Cashless", "Iniciando pago con Clover SDK interno - Monto: $${monto}")

            // Evitar pagos duplicados: ignorar solo si hay connector activo y servicio conectado
            if (Clover.isPaymentInProgress) {
                // Verificar si realmente hay un pago activo o es un flag colgado
                val paymentConnector = Clover.paymentConnector
                val isServiceConnected = Clover.isPaymentServiceConnected

                if (paymentConnector != null && isServiceConnected) {
                    // Pago realmente en progreso
                    android.util.Log.w("Cashless", "⚠️ Pago ya en progreso - ignorando click duplicado")
                    return
                } else {
                    // Flag quedó colgado - resetear
                    android.util.Log.w("Cashless", "⚠️ Flag isPaymentInProgress quedó colgado (connector=$paymentConnector, service=$isServiceConnected)")
                    android.util.Log.w("Cashless", "   Reseteando flag y forzando limpieza del connector...")
                    Clover.markPaymentCompleted()

                    // Forzar limpieza del connector si existe
                    if (paymentConnector != null) {
                        android.util.Log.w("Cashless", "   ♻️ Forzando dispose del connector inconsistente...")
                        com.rallenix.posberry.clover.CloverPaymentRepository.forceDisconnect("hung-flag-cleanup")
                    }
                    // Continuar con el pago
                }
            }

            // Marcar pago como iniciado
            Clover.markPaymentStarted()

            // Cerrar MifareClient antes de pagar para liberar hardware
            if (nfcHelper is CloverNFCHelper) {
                android.util.Log.d("Cashless", "🔒 Cerrando MifareClient activo antes de iniciar pago...")
                val cloverHelper = nfcHelper as CloverNFCHelper
                cloverHelper.closeReader()

                // Desconectar repository de Clover para liberar MifareClient completamente
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                    try {
                        com.rallenix.posberry.clover.CloverMifareRepository.disconnect("preparar-pago")
                        android.util.Log.d("Cashless", "✅ MifareClient cerrado - hardware liberado")

                        // Esperar a que se liberen los recursos del lector
                        kotlinx.coroutines.delay(2000) // 2 segundos

                        iniciarPagoClover(monto)
                    } catch (e: Exception) {
                        android.util.Log.e("Cashless", "Error cerrando Mifare antes de pago", e)
                        Clover.markPaymentCompleted() // Limpiar flag si hay error
                        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                            montoCargaAprobado = 0.0
                            montoCarga = 0.0
                            modoCarga = false
                            cargaEfectivo = false
                        }
                    }
                }
            } else {
                iniciarPagoClover(monto)
            }

        } catch (e: Exception) {
            android.util.Log.e("Cashless", "Error procesando pago con Clover SDK interno", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            Clover.markPaymentCompleted() // Limpiar flag si hay error
            montoCargaAprobado = 0.0
            montoCarga = 0.0
            modoCarga = false
            cargaEfectivo = false
        }
    }

    /**
     * Inicia el pago con Clover después de cerrar lectores NFC
     */
    private fun iniciarPagoClover(monto: Double) {
        try {
            android.util.Log.d("Cashless", "Inicializando PaymentConnector con context correcto (StandardCashlessActivity)...")

            // Usar context de StandardCashlessActivity explícitamente
            Clover.inicializarClover(this)

            // Esperar a que el servicio de PaymentConnector se conecte
            kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                val connected = Clover.waitForPaymentServiceConnection()

                if (!connected) {
                    android.util.Log.e("Cashless", "Timeout esperando conexión del servicio PaymentConnector")
                    Clover.markPaymentCompleted() // Limpiar flag en caso de error
                    android.widget.Toast.makeText(this@StandardCashlessActivity, "Error: Timeout esperando servicio de pago", android.widget.Toast.LENGTH_LONG).show()
                    return@launch
                }

                if (Clover.paymentConnector == null) {
                    android.util.Log.e("Cashless", "Error: PaymentConnector es null a pesar de servicio conectado")
                    Clover.markPaymentCompleted() // Limpiar flag si hay error
                    android.widget.Toast.makeText(this@StandardCashlessActivity, "Error: Clover no se pudo inicializar", android.widget.Toast.LENGTH_LONG).show()
                    return@launch
                }

                android.util.Log.d("Cashless", "✅ PaymentConnector y servicio listos - Procesando pago...")

                // Registrar callback del pago
                Clover.setInterface(CloverCashlessListener(this@StandardCashlessActivity, monto))

                // Configurar solicitud de pago
                val saleRequest = Clover.setupSaleRequest(this@StandardCashlessActivity, monto)
                if (saleRequest == null) {
                    android.util.Log.e("Cashless", "Error creando SaleRequest")
                    Clover.markPaymentCompleted() // Limpiar flag si hay error
                    android.widget.Toast.makeText(this@StandardCashlessActivity, "Error creando solicitud de pago", android.widget.Toast.LENGTH_LONG).show()
                    return@launch
                }

                android.util.Log.d("Cashless", "SaleRequest creado - Llamando a paymentConnector.sale()...")
                android.util.Log.d("Cashless", "⏳ Esperando 500ms para que sendAppTracking complete...")

                // Dar tiempo a que sendAppTracking() complete antes de sale()
                kotlinx.coroutines.delay(500)

                // Enviar solicitud; la respuesta llega por el callback onSaleResponse
                Clover.paymentConnector!!.sale(saleRequest)
                android.util.Log.d("Cashless", "sale() enviado - esperando onSaleResponse callback...")
                android.util.Log.d("Cashless", "El callback onSaleResponse procesará el pago y llamará a onPrepararVenta()")
            }

        } catch (e: Exception) {
            android.util.Log.e("Cashless", "Error iniciando pago con Clover", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            Clover.markPaymentCompleted() // Limpiar flag si hay error
            montoCargaAprobado = 0.0
            montoCarga = 0.0
            modoCarga = false
            cargaEfectivo = false
        }
    }

    /**
     * Procesa pago con SITEF (México) mediante Intent
     */
    private fun procesarPagoSITEF(monto: Double) {
        try {
            android.util.Log.d("Cashless", "━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━")
            android.util.Log.d("Cashless", "Iniciando pago con SITEF (México) - Monto: $${monto}")

            // SITEF recibe los extras como String
            val sitefIntent = android.content.Intent("com.fiserv.sitef.action.TRANSACTION")
            sitefIntent.setPackage("com.fiserv.sitef")

            // functionId "0" = venta
            sitefIntent.putExtra("functionId", "0")

            // transactionAmount en centavos como String
            val montoEnCentavos = Math.round(monto * 100).toInt()
            sitefIntent.putExtra("transactionAmount", montoEnCentavos.toString())

            // CUIT del comercio
            val pos = com.rallenix.posberry.LocalPOS.getLocalPOS()
            val merchantTaxId = pos.cuitEmpresa ?: "12345678912345" // Usar CUIT de config o default
            sitefIntent.putExtra("merchantTaxId", merchantTaxId)

            // ISV Identifiers (proveedor de software)
            sitefIntent.putExtra("isvTaxId", "YOUR_ISV_TAX_ID") // CUIT del desarrollador
            sitefIntent.putExtra("isvAppId", "YOUR_ISV_APP_ID") // Identificador de la app
            sitefIntent.putExtra("isvAppPakageName", packageName) // Nombre del paquete

            // invoiceNumber: timestamp como identificador de la transacción
            val invoiceNumber = System.currentTimeMillis().toString()
            sitefIntent.putExtra("invoiceNumber", invoiceNumber)

            // Tiempo máximo para interacción del usuario
            sitefIntent.putExtra("userInputTimeout", "60")

            android.util.Log.d("Cashless", "Intent SITEF configurado:")
            android.util.Log.d("Cashless", "  - merchantTaxId: ${pos.cuitEmpresa ?: "12345678912345"}")
            android.util.Log.d("Cashless", "  - transactionAmount: $montoEnCentavos")
            android.util.Log.d("Cashless", "  - invoiceNumber (timestamp): $invoiceNumber")

            // Iniciar SITEF con requestCode 9001 para identificar el retorno
            startActivityForResult(sitefIntent, REQUEST_CODE_SITEF)
            android.util.Log.d("Cashless", "Intent SITEF enviado - esperando resultado en onActivityResult()")

        } catch (e: Exception) {
            android.util.Log.e("Cashless", "Error procesando pago con SITEF", e)
            Toast.makeText(this, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            montoCargaAprobado = 0.0
            montoCarga = 0.0
            modoCarga = false
            cargaEfectivo = false
        }
    }

    /**
     * Resultado de SITEF (pago de carga)
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_SITEF) {
            Log.d("Cashless", "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
            Log.d("Cashless", "onActivityResult - SITEF response")
            Log.d("Cashless", "resultCode: $resultCode")

            if (resultCode == RESULT_OK && data != null) {
                val responseCode = data.getStringExtra("responseCode")
                val isSuccess = (responseCode == "0")

                Log.d("Cashless", "SITEF success: $isSuccess")

                if (isSuccess) {
                    Log.d("Cashless", "🎉 Pago SITEF aprobado!")

                    runOnUiThread {
                        Toast.makeText(
                            this,
                            "Pago confirmado: ${formatearSaldo(montoCargaAprobado)}\n\nAcerque el tag NFC para cargar el crédito",
                            Toast.LENGTH_LONG
                        ).show()

                        // Abrir lector NFC para que acerquen el tag
                        modoCarga = true
                        cargaEfectivo = false
                        abrirLectorNFC()
                    }
                } else {
                    Log.e("Cashless", "❌ Pago SITEF fallido")

                    runOnUiThread {
                        Toast.makeText(
                            this,
                            "Pago no aprobado",
                            Toast.LENGTH_LONG
                        ).show()

                        montoCargaAprobado = 0.0
                        montoCarga = 0.0
                        modoCarga = false
                        cargaEfectivo = false
                    }
                }
            } else {
                Log.e("Cashless", "❌ SITEF cancelado o error")

                runOnUiThread {
                    Toast.makeText(this, "Pago cancelado", Toast.LENGTH_SHORT).show()

                    montoCargaAprobado = 0.0
                    montoCarga = 0.0
                    modoCarga = false
                    cargaEfectivo = false
                }
            }
        }
    }

    /**
     * Muestra el diálogo de confirmación para retiro de saldo
     * Permite retirar todo o parte del saldo normal
     *
     * IMPORTANTE:
     * - Solo se puede retirar el saldo NORMAL (cortesía no es efectivo)
     */
    private fun mostrarDialogoConfirmacionRetiro(tagData: NFCHelper.NFCTagData, saldo: Double) {
        // Obtener datos completos de la tarjeta
        val balanceData = tagData.getOrCreateBalanceData()
        val saldoNormal = balanceData.saldoNormal / 100.0
        val saldoCortesia = balanceData.saldoCortesia / 100.0

        // ==================== LOGGING DETALLADO ====================
        Log.d("Cashless", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d("Cashless", "MOSTRANDO DIÁLOGO DE CONFIRMACIÓN DE RETIRO")
        Log.d("Cashless", "UID: ${tagData.uid}")
        Log.d("Cashless", "Saldo disponible (total): ${formatearSaldo(saldo)}")
        Log.d("Cashless", "Saldo normal (retirable): ${formatearSaldo(saldoNormal)}")
        Log.d("Cashless", "Saldo cortesía (NO retirable): ${formatearSaldo(saldoCortesia)}")
        Log.d("Cashless", "Retirar todo: ${cbRetirarTodo.isChecked}")
        Log.d("Cashless", "Monto solicitado: ${formatearSaldo(montoCarga)}")
        Log.d("Cashless", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        if (saldoNormal <= 0.0) {
            // Si solo tiene saldo de cortesía, informar específicamente
            val mensaje = if (saldoCortesia > 0.0) {
                "Esta tarjeta no tiene saldo retirable.\n\n" +
                        "Saldo disponible: ${formatearSaldo(saldo)}\n" +
                        "Saldo cortesía: ${formatearSaldo(saldoCortesia)}\n\n" +
                        "⚠️ El saldo de cortesía NO es efectivo y no puede retirarse."
            } else {
                "Esta tarjeta no tiene saldo disponible para retirar.\n\n" +
                        "Saldo actual: ${formatearSaldo(saldo)}"
            }

            val dialog = AlertDialog.Builder(this)
                .setTitle("Sin Saldo Retirable")
                .setMessage(mensaje)
                .setPositiveButton("Aceptar") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    modoRetiro = false
                }
                .setCancelable(false)
                .create()
            Globales.showImmersiveAlertDialog(dialog)
            return
        }

        // Determinar monto a retirar (limitado al saldo NORMAL, no total)
        val montoRetiro = if (cbRetirarTodo.isChecked) {
            saldoNormal  // Solo el saldo normal es retirable
        } else {
            montoCarga  // Usuario especificó monto parcial
        }

        // Validar que el monto a retirar no exceda el saldo NORMAL
        if (montoRetiro > saldoNormal) {
            val mensaje = if (saldoCortesia > 0.0) {
                "El monto a retirar (${formatearSaldo(montoRetiro)}) excede el saldo retirable (${formatearSaldo(saldoNormal)}).\n\n" +
                        "Hay ${formatearSaldo(saldoCortesia)} de cortesía que NO es retirable."
            } else {
                "El monto a retirar (${formatearSaldo(montoRetiro)}) excede el saldo disponible (${formatearSaldo(saldoNormal)})."
            }

            val dialog = AlertDialog.Builder(this)
                .setTitle("Saldo Insuficiente")
                .setMessage(mensaje)
                .setPositiveButton("Aceptar") { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    modoRetiro = false
                }
                .setCancelable(false)
                .create()
            Globales.showImmersiveAlertDialog(dialog)
            return
        }

        // Calcular saldo restante
        // IMPORTANTE: El saldo restante es: (saldoNormal - montoRetiro) + saldoCortesia
        val saldoNormalRestante = saldoNormal - montoRetiro
        val saldoTotalRestante = saldoNormalRestante + saldoCortesia
        val retirarTodoElNormal = (saldoNormalRestante <= 0.001)
        val simbolo = LocalPOS.getLocalPOS().ssimbolomoneda

        val mensaje = buildString {
            if (retirarTodoElNormal) {
                append("Se retirará TODO el saldo efectivo de la tarjeta NFC.\n\n")
            } else {
                append("Se retirará un monto parcial del saldo efectivo de la tarjeta NFC.\n\n")
            }
            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n")
            append("UID: ${tagData.uid.take(16)}\n")
            append("Saldo retirable: ${formatearSaldo(saldoNormal)}\n")

            // Mostrar saldo de cortesía informativamente (contexto)
            if (saldoCortesia > 0.0) {
                append("Saldo cortesía (NO retirable): ${formatearSaldo(saldoCortesia)}\n")
            }

            append("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n")
            append("Monto a retirar: ${formatearSaldo(montoRetiro)}\n")
            append("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n")

            // Mostrar cuánto queda después del retiro
            // Si tiene saldo de cortesía, mostrar el desglose
            append("Saldo efectivo restante: ${formatearSaldo(saldoNormalRestante)}\n")
            if (saldoCortesia > 0.0) {
                append("Saldo total restante: ${formatearSaldo(saldoTotalRestante)}\n")
            }

            append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n\n")
            append("⚠️ IMPORTANTE:\n")
            append("• Se registrará salida de caja de ${formatearSaldo(montoRetiro)}\n")
            append("• Esta acción NO es reversible\n")
            append("• Debe entregar ${formatearSaldo(montoRetiro)} en efectivo al cliente\n")

            // Aclarar que el saldo de cortesía permanece en la tarjeta
            if (saldoCortesia > 0.0) {
                append("• El saldo de cortesía permanecerá en la tarjeta\n")
            }

            append("\n¿Desea continuar con el retiro?")
        }

        val dialog = AlertDialog.Builder(this)
            .setTitle("⚠️ Confirmar Retiro de Saldo")
            .setMessage(mensaje)
            .setPositiveButton("SÍ, RETIRAR") { dialogInterface, _ ->
                dialogInterface.dismiss()

                // Proceder con el retiro
                // IMPORTANTE: Calculamos el saldo que QUEDARÁ en la tarjeta después del retiro
                ejecutarRetiroSaldo(tagData, montoRetiro, saldoTotalRestante)
            }
            .setNegativeButton("Cancelar") { dialogInterface, _ ->
                dialogInterface.dismiss()
                modoRetiro = false
                Toast.makeText(this, "Retiro cancelado", Toast.LENGTH_SHORT).show()
            }
            .setCancelable(false)
            .create()
        Globales.showImmersiveAlertDialog(dialog)
    }

    /**
     * Ejecuta el retiro de saldo del tag NFC
     *
     * Guarda los datos del retiro y abre el lector NFC para escribir
     * el nuevo saldo en el tag.
     *
     * @param tagData Datos leídos del tag (incluye saldo normal y cortesía)
     * @param montoRetiro Monto a retirar
     * @param saldoRestante Saldo que quedará en el tag
     */
    private fun ejecutarRetiroSaldo(tagData: NFCHelper.NFCTagData, montoRetiro: Double, saldoRestante: Double) {
        // ==================== LOGGING DETALLADO ====================
        Log.d("Cashless", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d("Cashless", "EJECUTANDO RETIRO DE SALDO")
        Log.d("Cashless", "UID: ${tagData.uid}")
        Log.d("Cashless", "Monto a retirar: ${formatearSaldo(montoRetiro)}")
        Log.d("Cashless", "Saldo restante: ${formatearSaldo(saldoRestante)}")
        Log.d("Cashless", "WriteCounter actual: ${tagData.writeCounter}")
        Log.d("Cashless", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Mostrar estado de procesamiento
        actualizarEstadoNFC("Procesando retiro...\n\nAcerque el tag NFC")

        // ==================== GUARDAR DATOS TEMPORALES ====================
        // Estos datos se usarán cuando el usuario acerque el TAG
        tempRetiroUid = tagData.uid
        tempRetiroMonto = montoRetiro
        tempRetiroSaldoRestante = saldoRestante
        tempEsRetiro = true

        modoCarga = true
        modoRetiro = false

        // Saldo que se escribirá en el TAG
        montoCarga = saldoRestante
        cargaEfectivo = true

        // ==================== LOG DE VARIABLES TEMPORALES ====================
        Log.d("Cashless", "Flags de retiro configurados:")
        Log.d("Cashless", "  ├─ tempEsRetiro: $tempEsRetiro")
        Log.d("Cashless", "  ├─ tempRetiroUid: $tempRetiroUid")
        Log.d("Cashless", "  ├─ tempRetiroMonto: $tempRetiroMonto")
        Log.d("Cashless", "  ├─ tempRetiroSaldoRestante: $tempRetiroSaldoRestante")
        Log.d("Cashless", "  ├─ modoCarga: $modoCarga")
        Log.d("Cashless", "  └─ montoCarga: $montoCarga (saldo a escribir)")

        Log.d("Cashless", "Abriendo lector NFC para escribir nuevo saldo: ${formatearSaldo(saldoRestante)}...")

        // Abrir lector NFC para que el cliente acerque su tarjeta
        abrirLectorNFC()
    }

    /**
     * Registra el egreso de caja cuando un usuario retira saldo de su tarjeta NFC Wallet.
     *
     * @param montoRetiro Monto que se retira de la tarjeta
     * @param tagUid UID de la tarjeta NFC
     * @param esRetiroTotal Si es retiro total (formateo)
     */
    suspend fun registrarEgresoCaja(montoRetiro: Double, tagUid: String, esRetiroTotal: Boolean = false) {
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.d(TAG, "REGISTRANDO EGRESO DE CAJA (RETIRO NFC WALLET)")
        Log.d(TAG, "Monto: ${formatearSaldo(montoRetiro)}")
        Log.d(TAG, "UID: $tagUid")
        Log.d(TAG, "Retiro total (RESET): $esRetiroTotal")
        Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Los errores se registran y notifican sin propagarse al llamador
        val cajaId = try {
            Globales.obtenerCajaAbierta(this@StandardCashlessActivity)
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error al registrar egreso de caja", e)
            withContext(Dispatchers.Main) {
                EgresoCajaErrorToast(this@StandardCashlessActivity, e)(this)
            }
            return
        }

        if (cajaId.isNullOrEmpty()) {
            Log.e(TAG, "❌ No hay caja abierta")
            withContext(Dispatchers.Main) {
                EgresoNoCajaToast(this@StandardCashlessActivity)(this)
            }
            return
        }

        try {
            // Obtener el tipo de movimiento "Retiro de saldo NFC" (tipoMovcaja = 41)
            val database = POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)!!
            val tiposmovcajaDao = database.tiposmovcajaDao()
            val movcajaDao = POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)!!.movcajaDao()

            val tiposCajaList = tiposmovcajaDao.traerIdMinimoPorTipo(41) // 41 = Retiro de saldo NFC
            val idTipoMov = tiposCajaList

            Log.d(TAG, "Tipo de movimiento: Retiro de saldo NFC (ID: $idTipoMov)")

            // Crear un soloconcepto descriptivo
            val movcajaId = UUID.randomUUID().toString()
            val idEmpresa = LocalPOS.getLocalPOS().idEmpresa
            val idPV = LocalPOS.getLocalPOS().idPV
            val fechaMovimiento = Globales.nowString()
            val monto = montoRetiro * -1 // Negativo porque es un egreso
            var soloconcepto = if (!esRetiroTotal) {
                "Retiro de saldo NFC - UID: $tagUid - Saldo retirado: ${formatearSaldo(montoRetiro)}"
            } else {
                "Retiro TOTAL de saldo NFC (Formateo) - UID: $tagUid - Saldo retirado: ${formatearSaldo(montoRetiro)}"
            }
            val usuario = LocalPOS.getLocalPOS().usuario.split("@")[0]
            val fechaSincronizacion = Globales.nowString()

            // Referencia para identificar el egreso:
            // - Retiro normal: "NFC:{uid}"
            // - Retiro total (formateo): "NFC:{uid}|RESET"
            var referenciaMovimiento = if (!esRetiroTotal) "NFC:${tagUid}" else "NFC:${tagUid}|RESET"

            // Crear el registro de movimiento
            val movcaja = Movcaja(
                id = movcajaId,
                idempresa = idEmpresa,
                idcaja = cajaId,
                idpv = idPV,
                fmovimiento = fechaMovimiento,
                rimporte = monto, // Negativo
                stipomovcaja = "Retiro de saldo NFC",
                bmovimientoauto = "T",
                sobservacion = soloconcepto,
                scondpago = "EFECTIVO",
                banulado = "F",
                idtipomovcaja = idTipoMov,
                srefpago = referenciaMovimiento,
                soperadorcreacion =usuario,
                fcreacion = fechaSincronizacion
            )

            movcajaDao.insertarMovcaja(movcaja)

            Log.d(TAG, "✅ Egreso de caja registrado exitosamente")
            Log.d(TAG, "   - Tipo: Retiro de saldo NFC")
            Log.d(TAG, "   - Monto: ${formatearSaldo(montoRetiro)}")
            Log.d(TAG, "   - UID Tag: $tagUid")

        } catch (e: Exception) {
            Log.e(TAG, "❌ Error al registrar egreso de caja", e)
            withContext(Dispatchers.Main) {
                EgresoCajaErrorToast(this@StandardCashlessActivity, e)(this)
            }
        }
    }

    /**
     * Calcula el checksum V1 del saldo para el UID dado.
     */
    private fun calcularChecksum(saldoCentavos: Int, uid: String): Int {
        val uidSalt = MifareKeyManager.generateSaltForUID(uid)
        val data = "$saldoCentavos:$uidSalt"
        var hash = 0
        for (char in data) {
            hash = (hash shl 5) - hash + char.code
            hash = hash and hash
        }
        return (saldoCentavos * 31) xor hash
    }

    /**
     * Crea AtomicWriteData con firma V2 multi-saldo.
     *
     * La firma V2 cubre saldoNormal + saldoCortesia + costoTarjetaPagado.
     *
     * @param tagData Datos actuales de la tarjeta
     * @param nuevoSaldoCentavos Nuevo saldo disponible tras la operación
     * @param balanceData Datos completos multi-saldo. Si es null, se crean a partir de nuevoSaldoCentavos.
     * @return AtomicWriteData listo para escribir
     */
    private fun crearAtomicWriteData(
        tagData: NFCHelper.NFCTagData,
        nuevoSaldoCentavos: Int,
        balanceData: NFCHelper.NFCBalanceData? = null
    ): NFCHelper.AtomicWriteData {
        val uid = tagData.uid
        val currentWriteCounter = tagData.writeCounter ?: 0
        val newWriteCounter = currentWriteCounter + 1

        // Obtener idEmpresa (máximo 16 caracteres)
        var idEmpresaTruncado = LocalPOS.getLocalPOS().idEmpresa ?: ""
        if (idEmpresaTruncado.length > 16) {
            idEmpresaTruncado = idEmpresaTruncado.substring(0, 16)
        }

        // Crear o usar balanceData proporcionado
        val effectiveBalanceData = balanceData ?: NFCHelper.NFCBalanceData(
            saldoNormal = nuevoSaldoCentavos,
            saldoCortesia = 0,
            costoTarjetaPagado = 0,
            tarjetaCobrada = !tagData.isVirgin, // true solo si NO es virgen
            tarjetaBonificada = false
        )

        // Checksum basado en saldoDisponible
        val saldoDisponibleReal = effectiveBalanceData.saldoDisponible
        val checksumV1 = calcularChecksum(saldoDisponibleReal, uid)

        // Calcular firma V2 multi-balance usando balanceData (o el creado arriba)
        val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresaTruncado)

        val firmaV2 = NfcSecurityManager.calculateSignatureMultiBalance(
            uid, effectiveBalanceData, newWriteCounter, idEmpresaTruncado, empresaKey
        )

        // Log de diagnóstico
        Log.d(TAG, "📝 AtomicWriteData creado (V2 multi-saldo):")
        Log.d(TAG, "   ├─ UID: $uid")
        Log.d(TAG, "   ├─ SaldoNormal: ${effectiveBalanceData.saldoNormal} centavos")
        Log.d(TAG, "   ├─ SaldoCortesia: ${effectiveBalanceData.saldoCortesia}")
        Log.d(TAG, "   ├─ CostoTarjeta: ${effectiveBalanceData.costoTarjetaPagado}")
        Log.d(TAG, "   ├─ SaldoDisponible: ${effectiveBalanceData.saldoDisponible} centavos (usado para checksum)")
        Log.d(TAG, "   ├─ Checksum: $checksumV1")
        Log.d(TAG, "   ├─ WriteCounter: $newWriteCounter")
        Log.d(TAG, "   ├─ idEmpresa: $idEmpresaTruncado")
        Log.d(TAG, "   └─ Firma V2: ${firmaV2.joinToString("") { "%02X".format(it) }}")

        // Determinar si necesitamos formatear el UID
        val formatearUID = tagData.isVirgin && nfcProtocol == NFCHelper.NFCProtocol.M1_CLASSIC

        return NFCHelper.AtomicWriteData(
            uid = uid,
            protocol = nfcProtocol,
            nuevoSaldoCentavos = nuevoSaldoCentavos,
            checksum = checksumV1,
            writeCounter = newWriteCounter,
            signature = firmaV2,
            idEmpresa = idEmpresaTruncado,
            cambiarClave = formatearUID,
            balanceData = effectiveBalanceData,
            formatVersion = 2
        )
    }

    private fun entrarModoRecuperacion(motivo: String) {
        recoveryRetryCount++
        enModoRecuperacion = true
        Log.w(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.w(TAG, "   ENTRANDO EN MODO RECUPERACIÓN")
        Log.w(TAG, "   Motivo: $motivo")
        Log.w(TAG, "   Retry: $recoveryRetryCount (SIN LÍMITE)")
        Log.w(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        runOnUiThread {
            tvMensajeNFC.text = "⚠️ Tarjeta alejada\n\nAcerque la tarjeta de nuevo\npara verificar y completar\n\n(Intento $recoveryRetryCount)"
            progressIndicator.visibility = View.VISIBLE
            mostrarFeedbackSaldo(FeedbackTipo.WARNING)
        }
        cargaEnProceso = false
    }

    /**
     * Procesa el modo de recuperación de una tarjeta bloqueada leyendo su estado RAW.
     *
     * @param tag Tag NFC detectado
     */
    private fun procesarRecuperacion(tag: Tag) {
        Log.d(TAG, "═══════════════════════════════════════════════")
        Log.d(TAG, "   PROCESANDO RECUPERACIÓN (LECTURA RAW)")
        Log.d(TAG, "═══════════════════════════════════════════════")

        try {
            // Conectar con el helper NFC usando el Tag recibido
            if (nfcHelper is AndroidNFCHelper) {
                (nfcHelper as AndroidNFCHelper).processTag(tag, nfcProtocol)
            }

            // Leer datos DIRECTAMENTE usando readRawCardState()
            val rawState = nfcHelper.readRawCardState(nfcProtocol, null)

            if (rawState == null) {
                Log.e(TAG, "❌ No se pudo leer la tarjeta en recuperación (RAW)")
                entrarModoRecuperacion("Error de lectura en recuperación")
                return
            }

            Log.d(TAG, "📊 Estado RAW de tarjeta:")
            Log.d(TAG, "   Saldo RAW: ${rawState.saldoRaw}")
            Log.d(TAG, "   Saldo esperado: $saldoEsperadoCentavos")
            Log.d(TAG, "   Saldo original: $saldoOriginalCentavos")
            Log.d(TAG, "   WriteCounter RAW: ${rawState.writeCounterRaw}")
            Log.d(TAG, "   WriteCounter esperado: ${atomicWriteData?.writeCounter}")

            // ═══════════════════════════════════════════════════════════════
            // ANALIZAR ESTADO USANDO VALORES RAW
            // ═══════════════════════════════════════════════════════════════

            // writeCounter esperado: el de atomicWriteData o, si no existe, el RAW + 1
            val writeCounterEsperado = atomicWriteData?.writeCounter
                ?: (rawState.writeCounterRaw?.plus(1) ?: 1)

            // Signature que esperamos escribir (si existe)
            val expectedSignature = atomicWriteData?.signature

            val estadoAnalisis = nfcHelper.analyzeRecoveryState(
                rawState = rawState,
                expectedSaldo = saldoEsperadoCentavos,
                originalSaldo = saldoOriginalCentavos,
                expectedCounter = writeCounterEsperado,
                expectedSignature = expectedSignature
            )

            Log.d(TAG, "🔍 Análisis de recuperación: ${estadoAnalisis.state} - ${estadoAnalisis.message}")

            when (estadoAnalisis.state) {
                NFCHelper.RecoveryState.COMPLETE -> {
                    // Todo está correcto - la escritura ya se completó
                    Log.d(TAG, "✓✓✓ RECUPERACIÓN EXITOSA - Escritura ya completada ✓✓✓")
                    finalizarRecuperacionExitosa(saldoEsperadoCentavos)
                }

                NFCHelper.RecoveryState.PARTIAL_NEEDS_COMPLETION -> {
                    // La escritura fue interrumpida - completar los datos restantes
                    Log.w(TAG, "⚠️ Escritura parcial detectada - completando...")
                    completarEscrituraParcialCarga(tag, rawState)
                }

                NFCHelper.RecoveryState.NOT_STARTED -> {
                    // Saldo es el ORIGINAL = La operación nunca empezó o se revirtió
                    // Reintentar la operación completa
                    Log.w(TAG, "⚠️ Saldo original - Reintentando operación completa...")
                    reintentarEscrituraCompletaCarga(tag, rawState)
                }

                NFCHelper.RecoveryState.INCONSISTENT -> {
                    Log.e(TAG, "❌ Estado inconsistente detectado")
                    Log.e(TAG, "   Saldo RAW: ${rawState.saldoRaw}")
                    Log.e(TAG, "   Esperado: $saldoEsperadoCentavos")
                    Log.e(TAG, "   Original: $saldoOriginalCentavos")

                    // Último recurso: si el saldo es el esperado, completar la escritura
                    if (rawState.saldoRaw == saldoEsperadoCentavos) {
                        Log.w(TAG, "→ Saldo RAW es correcto, intentando completar...")
                        completarEscrituraParcialCarga(tag, rawState)
                    } else {
                        // No podemos recuperar automáticamente - informar al usuario
                        salirModoRecuperacion()

                        runOnUiThread {
                            val saldoStr = formatearSaldo(rawState.saldoRaw / 100.0)
                            actualizarEstadoNFC("⚠️ Saldo inesperado: $saldoStr")
                            mostrarFeedbackSaldo(FeedbackTipo.WARNING)
                            mostrarErrorConReintentar(
                                "⚠️ Estado inesperado\n\n" +
                                        "Saldo en tarjeta: $saldoStr\n\n" +
                                        "Verifique la tarjeta correcta"
                            )
                        }
                    }
                }

                NFCHelper.RecoveryState.READ_ERROR -> {
                    Log.e(TAG, "❌ Error leyendo tarjeta en análisis")
                    entrarModoRecuperacion("Error de lectura")
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error en procesarRecuperacion", e)
            entrarModoRecuperacion("Error: ${e.message}")
        }
    }

    /**
     * Completa una escritura parcial para una operación de CARGA.
     */
    private fun completarEscrituraParcialCarga(tag: Tag, rawState: NFCHelper.RawCardState) {
        Log.d(TAG, "📝 Completando escritura parcial (carga) con firma V2...")

        // CRÍTICO: Regenerar atomicWriteData con v2 si no existe
        val dataToWrite = atomicWriteData ?: run {
            val uid = rawState.uid
            val idEmpresa = LocalPOS.getLocalPOS().idEmpresa.take(16)
            val writeCounter = (rawState.writeCounterRaw ?: 0) + 1
            val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)

            val balanceData = NFCHelper.NFCBalanceData(
                saldoNormal = rawState.saldoRaw,
                saldoCortesia = rawState.saldoCortesiaRaw ?: 0,
                costoTarjetaPagado = rawState.costoTarjetaRaw ?: 0,
                tarjetaCobrada = rawState.isTarjetaCobrada,
                tarjetaBonificada = rawState.isTarjetaBonificada
            )

            val signature = NfcSecurityManager.calculateSignatureMultiBalance(
                uid = uid,
                balanceData = balanceData,
                writeCounter = writeCounter,
                idEmpresa = idEmpresa,
                empresaKey = empresaKey
            )

            val checksum = calcularChecksum(balanceData.saldoDisponible, uid)

            NFCHelper.AtomicWriteData(
                uid = uid,
                protocol = nfcProtocol,
                nuevoSaldoCentavos = rawState.saldoRaw,
                checksum = checksum,
                writeCounter = writeCounter,
                signature = signature,
                idEmpresa = idEmpresa,
                cambiarClave = false,
                formatVersion = 2,
                balanceData = balanceData
            )
        }

        val resultado = nfcHelper.completePartialWrite(dataToWrite)

        when (resultado) {
            is NFCHelper.AtomicWriteResult.Success -> {
                Log.d(TAG, "✓✓✓ ESCRITURA PARCIAL COMPLETADA ✓✓✓")
                finalizarRecuperacionExitosa(saldoEsperadoCentavos)
            }

            is NFCHelper.AtomicWriteResult.TagLost -> {
                entrarModoRecuperacion("Tag perdido al completar")
            }

            else -> {
                Log.w(TAG, "⚠️ completePartialWrite falló: $resultado")
                Log.w(TAG, "→ Reintentando para evitar tarjeta con datos inconsistentes")
                entrarModoRecuperacion("Error completando datos - reintentando")
            }
        }
    }

    /**
     * Reintenta la escritura completa en una tarjeta bloqueada (carga).
     */
    private fun reintentarEscrituraCompletaCarga(tag: Tag, rawState: NFCHelper.RawCardState) {
        if (atomicWriteData != null) {
            val resultado = nfcHelper.writeAllAtomic(atomicWriteData!!)

            when (resultado) {
                is NFCHelper.AtomicWriteResult.Success -> {
                    Log.d(TAG, "✓✓✓ Reintento exitoso ✓✓✓")
                    finalizarRecuperacionExitosa(saldoEsperadoCentavos)
                }

                is NFCHelper.AtomicWriteResult.TagLost -> {
                    Log.w(TAG, "Tag perdido durante reintento")
                    entrarModoRecuperacion("Tag perdido durante reintento")
                }

                is NFCHelper.AtomicWriteResult.VerifyError -> {
                    val saldoActual = resultado.saldoActual
                    if (saldoActual != null && saldoActual == saldoEsperadoCentavos) {
                        Log.w(TAG, "⚠️ Saldo correcto pero verificación falló - checksum/firma pueden estar mal")
                        Log.w(TAG, "→ Reintentando para completar TODOS los datos")
                    }
                    entrarModoRecuperacion("Error de verificación - completando datos")
                }

                else -> {
                    Log.e(TAG, "Error en reintento: $resultado")
                    entrarModoRecuperacion("Error en reintento de escritura")
                }
            }
        } else {
            // Sin datos de escritura - no podemos reintentar automáticamente
            Log.e(TAG, "❌ No hay datos de escritura para reintentar")
            salirModoRecuperacion()
            runOnUiThread {
                mostrarErrorConReintentar(
                    "❌ Error de recuperación\n\n" +
                            "Reintente la operación desde el inicio"
                )
            }
        }
    }

    /**
     * Reescribe solo la firma actualizada (V2 con multi-saldo).
     */
    private fun reescribirFirma(
        tag: Tag,
        tagData: NFCHelper.NFCTagData,
        saldoCentavos: Int,
        writeCounter: Int
    ) {
        Log.d(TAG, "📝 Reescribiendo solo firma (V2 multi-saldo)...")

        try {
            // CRÍTICO CARGA: Recalcular firma V2 con datos actuales
            val uid = tagData.uid
            val idEmpresa = LocalPOS.getLocalPOS().idEmpresa.take(16)

            // El nuevo writeCounter es el recibido + 1
            val counterParaReescritura = writeCounter + 1

            // CRÍTICO CARGA V2: Recalcular firma con estructura v2
            val empresaKey = NfcSecurityManager.getEmpresaSecretKey(idEmpresa)

            // Obtener datos de saldo desde tagData o construir con valores básicos
            val balanceData = tagData.balanceData ?: NFCHelper.NFCBalanceData(
                saldoNormal = saldoCentavos,
                saldoCortesia = 0,
                costoTarjetaPagado = 0,
                tarjetaCobrada = true,
                tarjetaBonificada = false
            )

            val newSignature = NfcSecurityManager.calculateSignatureMultiBalance(
                uid = uid,
                balanceData = balanceData,
                writeCounter = counterParaReescritura,
                idEmpresa = idEmpresa,
                empresaKey = empresaKey
            )

            // CRÍTICO: Recalcular checksum con uid (para uid-locking)
            val newChecksum = calcularChecksum(balanceData.saldoDisponible, uid)

            // Crear atomicWriteData con todos los datos necesarios para writeAllAtomic
            val dataToWrite = NFCHelper.AtomicWriteData(
                uid = uid,
                protocol = nfcProtocol,
                nuevoSaldoCentavos = saldoCentavos,
                checksum = newChecksum,  // ✓ CRÍTICO: Checksum recalculado con uid-locking
                writeCounter = counterParaReescritura,  // ✓ Counter recalculado
                signature = newSignature,
                idEmpresa = idEmpresa,
                cambiarClave = false,
                formatVersion = 2,
                balanceData = balanceData
            )

            // DEBUG: Verificar datos antes de escribir
            Log.d(TAG, "📦 AtomicWriteData para reescritura (V2):")
            Log.d(TAG, "   UID: $uid")
            Log.d(TAG, "   SaldoNormal: ${balanceData.saldoNormal} centavos")
            Log.d(TAG, "   SaldoCortesia: ${balanceData.saldoCortesia}")
            Log.d(TAG, "   CostoTarjeta: ${balanceData.costoTarjetaPagado}")
            Log.d(TAG, "   SaldoDisponible: ${balanceData.saldoDisponible} centavos (usado para checksum)")
            Log.d(TAG, "   Checksum: $newChecksum")
            Log.d(TAG, "   WriteCounter: $counterParaReescritura")
            Log.d(TAG, "   idEmpresa: $idEmpresa")

            val resultado = nfcHelper.writeAllAtomic(dataToWrite)

            when (resultado) {
                is NFCHelper.AtomicWriteResult.Success -> {
                    Log.d(TAG, "✓✓✓ FIRMA REESCRITA EXITOSAMENTE ✓✓✓")
                    finalizarRecuperacionExitosa(saldoCentavos)
                }
                is NFCHelper.AtomicWriteResult.TagLost -> {
                    Log.w(TAG, "Tag perdido al reescribir firma")
                    entrarModoRecuperacion("Tag perdido al reescribir firma")
                }
                else -> {
                    Log.e(TAG, "Error reescribiendo firma: $resultado")
                    entrarModoRecuperacion("Error reescribiendo firma")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Excepción en reescribirFirma", e)
            entrarModoRecuperacion("Error: ${e.message}")
        }
    }

    private fun finalizarRecuperacionExitosa(saldoFinalCentavos: Int) {
        Log.d("Cashless", "✓✓✓ RECUPERACIÓN COMPLETADA CON ÉXITO ✓✓✓")

        // ✅ Salir del modo recuperación
        salirModoRecuperacion()
        val uidEscrito = atomicWriteData?.uid
        atomicWriteData = null

        // Actualizar display a saldo final
        val nuevoSaldoPesos = saldoFinalCentavos / 100.0
        val formattedBalance = formatearSaldo(nuevoSaldoPesos)

        // UI thread
        runOnUiThread {
            tvSaldoActual.text = formattedBalance

            actualizarEstadoNFC("✓ Operación completada")
            mostrarFeedbackSaldo(FeedbackTipo.SUCCESS)

            Toast.makeText(
                this,
                "✓ Operación recuperada exitosamente\nNuevo saldo: $formattedBalance",
                Toast.LENGTH_LONG
            ).show()

        }

        //REGISTRAR MOVIMIENTO DE CARGA (si era una recarga)
        if (modoCarga && !tempEsRetiro) {
            val saldoAnteriorPesos = saldoOriginalCentavos / 100.0

            //  Obtener UID desde atomicWriteData, con fallback al UID cacheado
            val uid = uidEscrito ?: ultimoUidLeido ?: "unknown"
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                // Registrar movimiento de caja
                registrarMovimientoCaja(saldoAnteriorPesos, nuevoSaldoPesos, uid)


                withContext(Dispatchers.Main) {
                    finalizarRecuperacionCarga()
                }
            }
        } else if (tempEsRetiro) {
            // Auto-registrar retiro completado exitosamente
            val esRetiroTotal = tempRetiroEsTotal
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                if (tempRetiroUid != null) {
                    registrarEgresoCaja(tempRetiroMonto, tempRetiroUid!!, esRetiroTotal)
                }
                withContext(Dispatchers.Main) {
                    finalizarRecuperacionRetiro()
                }
            }
        } else {
            // Auto-cerrar tras éxito con delay de 2 segundos
            runOnUiThread {
                mainHandler.postDelayed({
                    cerrarLector(limpiarMonto = true)
                }, 2000)
            }
        }
    }

    private fun salirModoRecuperacion() {
        enModoRecuperacion = false
        recoveryRetryCount = 0
        saldoEsperadoCentavos = 0
        saldoOriginalCentavos = 0
        Log.d("Cashless", "Saliendo de modo recuperación")
    }

    private fun mostrarDetalleVenta(mov: Movcaja, idVenta: String) {
        // Obtener tanto la venta como sus detalles
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = com.rallenix.posberry.database.POSBerryRoomDatabase.getDatabase(this@StandardCashlessActivity)
                val detalles = db?.ventasDao()?.traerDetalleParaRecibos(idVenta) ?: emptyList()
                // Obtener la venta
                val venta = db?.ventasDao()?.traerVenta(idVenta)

                withContext(Dispatchers.Main) {
                    mostrarDetalleVenta(this@StandardCashlessActivity, mov, venta, detalles.filterNotNull())
                }
            } catch (e: Exception) {
                Log.e("Cashless", "Error cargando detalle de compra", e)
                withContext(Dispatchers.Main) {
                    mostrarErrorDetalleVenta(this@StandardCashlessActivity)
                }
            }
        }
    }

    internal fun formatearFechaParaDetalle(fechaStr: String?): String {
        if (fechaStr.isNullOrBlank()) return ""
        return try {
            // Soporta formatos: yyyy-MM-dd'T'HH:mm:ss y yyyy-MM-dd HH:mm:ss
            val sdfIn = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
            sdfIn.timeZone = java.util.TimeZone.getTimeZone("UTC")
            val sdfIn2 = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
            sdfIn2.timeZone = java.util.TimeZone.getTimeZone("UTC")
            val sdfOut = java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.getDefault())
            sdfOut.timeZone = java.util.TimeZone.getDefault()
            
            val date = try {
                sdfIn.parse(fechaStr.substringBefore(".").substringBefore("Z"))
            } catch (e: Exception) {
                sdfIn2.parse(fechaStr)
            }
            date?.let { sdfOut.format(it) } ?: fechaStr.take(16)
        } catch (e: Exception) {
            fechaStr.take(16)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Limpiar timers y recursos
        nfcTimer?.cancel()
        nfcHelper.release()

        // Limpiar VentaViewModel para evitar conflicto con VentasTabletActivity
        try {
            val ventaViewModel = com.rallenix.posberry.ventas.VentaViewModel.getVentaViewModel(application)
            if (ventaViewModel.tarjetas.isNotEmpty()) {
                Log.d("Cashless", "🧹 Limpiando ${ventaViewModel.tarjetas.size} tarjetas residuales del VentaViewModel")
                ventaViewModel.tarjetas.clear()
                ventaViewModel.totales.totalClover = 0.0
                Log.d("Cashless", "✅ VentaViewModel limpiado - listo para VentasTabletActivity")
            }
        } catch (e: Exception) {
            Log.e("Cashless", "Error limpiando VentaViewModel", e)
        }
    }
}
