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

class ConfirmarStandardCashlessActivity : BaseActivity() {

    // Views
    private lateinit var topAppBar: MaterialToolbar
    private lateinit var tvTituloCard: TextView
    private lateinit var animationTapNFC: LottieAnimationView
    private lateinit var tvMensaje: TextView
    private lateinit var tvMensajeSecundario: TextView
    private lateinit var tvTotal: TextView
    private lateinit var containerDetalles: LinearLayout
    private lateinit var tvSaldoAnterior: TextView
    private lateinit var tvMontoCobrado: TextView
    private lateinit var tvSaldoNuevo: TextView
    private lateinit var containerBotonesError: LinearLayout
    private lateinit var btnReintentarError: MaterialButton
    private lateinit var btnCancelarError: MaterialButton

    // NFC data
    private lateinit var nfcHelper: NFCHelper
    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null
    private var balanceDataActual: NFCHelper.NFCBalanceData? = null
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT
    private var nfcInitialized = false
    private var usingNewlandSDK = false
    private var nfcTimer: CountDownTimer? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var retryCount = 0
    private var isProcessing = false
    private var firstResume = true

    // Payment data
    private var montoTotal = 0.0
    private var pagoExitoso = false
    private var nuevoSaldoEsperado = 0.0
    private var saldoAnteriorGuardado = 0.0
    /**
     * Balances saved here are in integer centavos, matching the Int amounts used by
     * calcularConsumoMultiSaldo.
     */
    private var saldoOriginalCentavos = 0
    private var saldoEsperadoCentavos = 0
    private var tagUidGuardado = ""
    private var writeCounterGuardado = 0

    // Escritura atómica / recuperación
    private var atomicWriteData: NFCHelper.AtomicWriteData? = null
    private var enModoRecuperacion = false

    companion object {
        private const val TAG = "Cashless-Confirmar"

        const val EXTRA_MONTO_TOTAL = "MONTO_TOTAL"

        const val RESULT_ERROR_MESSAGE = "ERROR_MESSAGE"
        const val RESULT_SALDO_ANTERIOR = "SALDO_ANTERIOR"
        const val RESULT_SALDO_NUEVO = "SALDO_NUEVO"
        const val RESULT_TAG_UID = "TAG_UID"
        const val RESULT_WRITE_COUNTER = "WRITE_COUNTER"

        /**
         * Number of automatic re-arms after the first read; a value of 3 gives four reads.
         */
        private const val MAX_RETRIES = 3
        /**
         * 30 s wait for a tag before the timeout path runs.
         */
        private const val NFC_TIMEOUT_MS = 30000L
        /**
         * 600000 ms is ten minutes.
         */
        private const val ATOMIC_WRITE_EXPIRY_MS = 600000L

        /**
         * These names and keys are read back from persisted data, so renaming any of them stops a
         * pending operation from being recovered.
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
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirmar_standard_cashless)

        // Leer protocolo NFC desde preferencias
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing or null preference falls back to "m1", so the default protocol is M1_CLASSIC,
        // even though the field starts as M0_ULTRALIGHT.
        val protocolPref = prefs.getString("cashless_protocol", "m1") ?: "m1"
        Log.d(TAG, "🔧 Preferencia cashless_protocol='$protocolPref'")

        // Only the exact value "m1" selects Classic; any other string, including unexpected ones,
        // selects Ultralight.
        nfcProtocol = if (protocolPref == "m1") {
            NFCHelper.NFCProtocol.M1_CLASSIC
        } else {
            NFCHelper.NFCProtocol.M0_ULTRALIGHT
        }

        Log.d(TAG, "Protocolo NFC configurado: $nfcProtocol")

        // Obtener datos del intent
        montoTotal = intent.getDoubleExtra(EXTRA_MONTO_TOTAL, 0.0)

        // A missing extra reads as 0.0 and is rejected here, before views or NFC are set up, so no
        // reader is ever armed for an invalid amount.
        if (montoTotal <= 0) {
            Log.e(TAG, "Monto total inválido: $montoTotal")
            finalizarConError("Monto inválido")
            return
        }

        initViews()
        initNFC()

        // Recuperar atomicWriteData de operaciones previas pendientes
        loadPersistedAtomicWriteData()?.let { restored ->
            atomicWriteData = restored
            Log.d(TAG, "🔄 Recuperado atomicWriteData de operación pendiente")
        }
    }

    private val newlandNFCListener = object : NFCHelper.NFCListener {
        override fun onTagDetected(uid: String) {
            Log.d(TAG, "✓ TAG DETECTADO (Newland) - UID: $uid")
            // Stops the 30 s wait timer once a tag is seen, so it cannot fire while the card is
            // being read or written.
            cancelarTimeout()
            // Views are touched only inside mainHandler.post, so UI updates run on the main looper
            // whatever thread calls the listener.
            mainHandler.post {
                tvTituloCard.text = getString(R.string.cashless_processing_payment)
                animationTapNFC.setAnimation(R.raw.card_swiping)
                animationTapNFC.loop(true)
                animationTapNFC.playAnimation()

                tvMensaje.text = getString(R.string.cashless_reading_card)
                tvMensajeSecundario.text = getString(R.string.cashless_do_not_move)
            }
        }

        override fun onReadComplete(result: NFCHelper.NFCResult, tagData: NFCHelper.NFCTagData?) {
            Log.d(TAG, "onReadComplete (Clover/Newland) - Result: $result, intento: ${retryCount + 1}")

            mainHandler.post {
                val esExitoso = result is NFCHelper.NFCResult.Success
                // One retryCount is shared by the null-data, error and timeout branches. That
                // allows up to MAX_RETRIES re-arms, so four reads in total, before the error
                // screen shows.
                when {
                    esExitoso -> {
                        val data = tagData
                        if (data != null) {
                            procesarPagoNewland(data)
                        } else {
                            // Tag detectado pero sin datos
                            if (retryCount < MAX_RETRIES) {
                                retryCount++
                                Log.w(TAG, "→ TagData null, reintentando lectura ($retryCount/$MAX_RETRIES)")
                                tvMensaje.text = "🔄 Reintentando lectura ($retryCount/$MAX_RETRIES)..."
                                // Re-arm reader directamente sin cerrar SDK
                                mainHandler.postDelayed({ iniciarEsperaNFC() }, 500)
                            } else {
                                // Agotados reintentos
                                retryCount = 0
                                mostrarError("Lectura exitosa pero sin datos.\nReintente acercando la tarjeta.")
                            }
                        }
                    }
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
                    result is NFCHelper.NFCResult.Cancelled -> {
                        retryCount = 0
                        // closeReader is called only when the Newland SDK is in use; other readers
                        // are not closed here.
                        if (usingNewlandSDK) {
                            nfcHelper.closeReader()
                        }
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }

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

    // Descuenta primero del saldo normal y el resto del saldo de cortesía.
    // Sin balance multi-saldo se usa el saldo total legacy.
    private fun calcularConsumoMultiSaldo(
        balanceActual: NFCHelper.NFCBalanceData?,
        montoConsumo: Int,
        saldoTotalLegacy: Int = 0
    ): ConsumoMultiSaldo {
        if (balanceActual == null) {
            // Without multi-balance data the legacy total is clamped at zero. For example,
            // legacy=500 and consumption=800 gives used=500 and remaining=0.
            val saldoRestante = maxOf(0, saldoTotalLegacy - montoConsumo)
            return ConsumoMultiSaldo(
                minOf(montoConsumo, saldoTotalLegacy),
                0,
                NFCHelper.NFCBalanceData(saldoRestante, 0, 0, true, false),
                saldoRestante
            )
        }

        var usadoNormal = 0
        var restante = montoConsumo
        // Normal balance is spent first. With normal=300, cortesia=200 and a consumption of 400,
        // normal pays 300 and cortesia pays the remaining 100, leaving 0 and 100.
        if (montoConsumo > 0 && balanceActual.saldoNormal > 0) {
            usadoNormal = minOf(montoConsumo, balanceActual.saldoNormal)
            restante = montoConsumo - usadoNormal
        }

        var usadoCortesia = 0
        if (restante > 0 && balanceActual.saldoCortesia > 0) {
            usadoCortesia = minOf(restante, balanceActual.saldoCortesia)
        }

        // Positional arguments to copy replace the first two constructor properties; every other
        // field keeps its value from balanceActual.
        val nuevoBalance = balanceActual.copy(
            balanceActual.saldoNormal - usadoNormal,
            balanceActual.saldoCortesia - usadoCortesia
        )

        Log.d(TAG, "Consumo multi-saldo: $montoConsumo centavos")
        Log.d(TAG, "  Antes: normal=${balanceActual.saldoNormal}, cortesia=${balanceActual.saldoCortesia}, disponible=${balanceActual.saldoDisponible}")
        Log.d(TAG, "  Usado: normal=$usadoNormal, cortesia=$usadoCortesia")
        Log.d(TAG, "  Después: normal=${nuevoBalance.saldoNormal}, cortesia=${nuevoBalance.saldoCortesia}, disponible=${nuevoBalance.saldoDisponible}")

        return ConsumoMultiSaldo(usadoNormal, usadoCortesia, nuevoBalance, nuevoBalance.saldoDisponible)
    }

}
