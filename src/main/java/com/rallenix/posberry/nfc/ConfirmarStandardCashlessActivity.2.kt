package com.rallenix.posberry.nfc

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.NfcA
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/**
 * Screen that waits for an NFC tag to charge montoTotal. It reports RESULT_CANCELED when the user
 * backs out before a payment succeeds.
 */
class ConfirmarStandardCashlessActivity : BaseActivity() {

    // NFC Helper (abstraccion para Clover/Newland/Android)
    private lateinit var nfcHelper: NFCHelper
    /**
     * This is true only when NewlandNFCHelper was built by reflection. Together with the
     * CloverNFCHelper type check, it picks the read path: helper-driven reader or Android
     * foreground dispatch.
     */
    private var usingNewlandSDK = false

    // NFC dispatch
    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null

    // Datos del pago
    private var montoTotal = 0.0
    private var pagoExitoso = false

    // Protocol
    private var nfcProtocol: NFCHelper.NFCProtocol = NFCHelper.NFCProtocol.M0_ULTRALIGHT

    // ===== VIEWS =====
    private lateinit var topAppBar: MaterialToolbar
    private lateinit var tvTituloCard: TextView
    private lateinit var tvTotal: TextView
    private lateinit var animationTapNFC: LottieAnimationView
    private lateinit var tvMensaje: TextView
    private lateinit var tvMensajeSecundario: TextView
    private lateinit var containerDetalles: LinearLayout
    private lateinit var containerBotonesError: LinearLayout
    private lateinit var btnReintentarError: MaterialButton
    private lateinit var btnCancelarError: MaterialButton
    private lateinit var tvSaldoAnterior: TextView
    private lateinit var tvMontoCobrado: TextView
    private lateinit var tvSaldoNuevo: TextView

    // Flags
    private var isProcessing = false
    private var nfcInitialized = false
    private var firstResume = true

    // ===== INICIALIZACION =====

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

        tvTotal.text = formatearMonto(montoTotal)

        topAppBar.setNavigationOnClickListener {
            // Once a payment has gone through, backing out is ignored. This stops a charged
            // payment from being reported to the caller as cancelled.
            if (pagoExitoso) {
                Log.w("Cashless-Confirmar", "⚠️ Intento de cancelar pago ya procesado - BLOQUEADO")
                return@setNavigationOnClickListener
            }
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        btnReintentarError.setOnClickListener {
            isProcessing = false
            iniciarEsperaNFC()
        }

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
        Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════════════")
        Log.d("Cashless-Confirmar", "INICIALIZANDO NFC HELPER")
        Log.d("Cashless-Confirmar", "═══════════════════════════════════════════════════════")

        // Detectar si la clase del SDK Newland esta disponible
        val hasNewlandSDK = try {
            // This probe lets the screen run in builds where NewlandNFCHelper is absent. In that
            // case the Newland branch is skipped entirely.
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
                // The helper is built by reflection so this class has no compile-time dependency
                // on it. It must expose a public constructor taking a Context.
                val constructor = newlandHelperClass.getConstructor(Context::class.java)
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

        // The helper must be initialized before hasNFCSupport and isNFCEnabled are asked.
        nfcHelper.initialize()

        // These early returns leave nfcInitialized false, so onResume never starts waiting for a
        // tag.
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
            nfcAdapter = NfcAdapter.getDefaultAdapter(this)
            // SINGLE_TOP routes the tag intent to this running instance instead of stacking a new
            // one. FLAG_MUTABLE lets the system add the tag extras to the intent.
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

        // This is set last, so any failure above leaves NFC marked as not ready.
        nfcInitialized = true
    }

    /**
     * Muestra la pantalla de espera de NFC con animacion Lottie
     */
    private fun iniciarEsperaNFC() {
        // Resetear UI
        tvTituloCard.text = getString(R.string.cashless_total_to_charge)
        tvTotal.text = formatearMonto(montoTotal)

        // Mostrar animacion con tamano fijo de 180dp
        animationTapNFC.layoutParams = animationTapNFC.layoutParams.apply {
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
        // This clears fake bold that an earlier message state may have left on the secondary text.
        tvMensajeSecundario.paintFlags = tvMensajeSecundario.paintFlags and android.graphics.Paint.FAKE_BOLD_TEXT_FLAG.inv()
        tvMensajeSecundario.textSize = 14f
        tvMensajeSecundario.setTextColor(ContextCompat.getColor(this, R.color.secondaryText))

        containerDetalles.visibility = View.GONE
        containerBotonesError.visibility = View.GONE

        // Clearing this lets the next tag be accepted after a retry.
        isProcessing = false

        // Para Android nativo: habilitar foreground dispatch antes de empezar a escuchar
        // Clover SDK no necesita Android NFC API
        if (!usingNewlandSDK && nfcHelper !is CloverNFCHelper) {
            nfcAdapter?.let {
                // Each inner array is a set of required techs and the outer array ORs them. Any
                // tag exposing MifareClassic, MifareUltralight or NfcA is dispatched here.
                it.enableForegroundDispatch(
                    this,
                    pendingIntent,
                    null,
                    arrayOf(arrayOf(MifareClassic::class.java.name), arrayOf(MifareUltralight::class.java.name), arrayOf(android.nfc.tech.NfcA::class.java.name))
                )
                Log.d("Cashless-Confirmar", "NFC foreground dispatch rehabilitado (iniciarEsperaNFC)")
            }
            // The native path returns before openReader. Tags arrive as intents, not through the
            // listener.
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
            nfcHelper.openReader(
                nfcProtocol,
                30,
                newlandNFCListener,
                null
            )
        } catch (e: Exception) {
            Log.e("Cashless-Confirmar", "Error abriendo lector $sdkName", e)
            finalizarConError("Error al abrir lector NFC: ${e.message}")
        }

        iniciarTimeout()
    }

    // ===== LIFECYCLE =====

    override fun onResume() {
        super.onResume()

        // En el primer resume con NFC ya inicializado, iniciar la espera NFC
        if (firstResume && nfcInitialized) {
            firstResume = false
            Log.d("Cashless-Confirmar", "onResume: Iniciando espera NFC por primera vez")
            iniciarEsperaNFC()
        } else if (!usingNewlandSDK && nfcHelper !is CloverNFCHelper && !firstResume) {
            // Para Android nativo: re-habilitar foreground dispatch cuando vuelve de background
            // Clover SDK no necesita Android NFC API
            nfcAdapter?.let {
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

    override fun onPause() {
        super.onPause()

        // Para Android nativo: deshabilitar foreground dispatch
        if (!usingNewlandSDK) {
            nfcAdapter?.disableForegroundDispatch(this)
        }

        // The timeout is cancelled here, so a paused screen does not time out in the background.
        cancelarTimeout()
    }

}
