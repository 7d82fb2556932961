/*
 * Takes one card payment on a Clover device for the amount in the launching Intent and returns
 * RESULT_OK or RESULT_CANCELED; the caller closes the sale. onCreate inflates the kiosk or normal
 * layout, reads the amounts and branches on localPOS.cloverConnectionMode. "CLOUD" awaits
 * CloverCloudConnector.processPayment; any other mode opens a connector whose listener sends the
 * sale once the device is ready. Both success paths fill the tarjetas record, which prepararVenta
 * appends to the VentaViewModel before it recomputes totals and finishes. In kiosk mode an
 * inactivity timer, reset by each touch, can clear the order and return to the welcome screen.
 */
package com.rallenix.posberry.clover

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.databinding.ActivityConfirmarCloverBinding
import com.rallenix.posberry.databinding.ActivityKioscoConfirmarCloverBinding
import com.rallenix.posberry.kiosco.KioscoBienvenidaActivity
import com.rallenix.posberry.kiosco.KioscoInactivityTimer
import com.rallenix.posberry.kiosco.KioscoLockManager
import com.rallenix.posberry.kiosco.KioscoTimeoutWarningDialog
import com.rallenix.posberry.kiosco.KioscoUIHelper
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.i18n.KioscoIdioma
import com.rallenix.posberry.kiosco.i18n.KioscoTextos
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.clover.remote.client.DefaultCloverConnectorListener
import com.clover.remote.client.ICloverConnector
import com.clover.remote.client.MerchantInfo
import com.clover.remote.client.messages.CloverDeviceErrorEvent
import com.clover.remote.client.messages.SaleResponse
import com.clover.sdk.v3.payments.Payment
import com.google.android.material.card.MaterialCardView
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The outcome is reported only through setResult. An approved payment gives RESULT_OK with
 * payment_completed=true. Every other ending gives RESULT_CANCELED, and payment_cancelled=true is
 * added only on the confirmed-cancel path.
 */
class ConfirmarCloverActivity : BaseActivity() {

    /**
     * onCreate inflates only the binding that matches FROM_KIOSCO, and the other one stays null
     * for the whole lifetime of the activity.
     */
    private var bindingNormal: ActivityConfirmarCloverBinding? = null
    private var bindingKiosco: ActivityKioscoConfirmarCloverBinding? = null

    // Helpers para acceder a las vistas comunes
    private val animacion get() = bindingNormal?.animacion ?: bindingKiosco?.animacion
    /**
     * Like animacion, each of these getters tries the normal binding first and falls back to the
     * kiosk one, so the same code drives either layout.
     */
    private val animacionOK get() = bindingNormal?.animacionOK ?: bindingKiosco?.animacionOK
    private val animacionError get() = bindingNormal?.animacionError ?: bindingKiosco?.animacionError
    private val animacionImprimir get() = bindingNormal?.animacionImprimir ?: bindingKiosco?.animacionImprimir
    /**
     * These four views are found by id on every access rather than through a binding. They resolve
     * in whichever layout was inflated and may be null, so every caller reaches them with ?.
     */
    internal val animationTap get() = findViewById<ImageView>(com.rallenix.posberry.R.id.animationTap)
    internal val sinWifi get() = findViewById<ImageView>(com.rallenix.posberry.R.id.sinWifi)
    internal val textViewEsperandoPago get() = findViewById<TextView>(com.rallenix.posberry.R.id.textViewEsperandoPago)
    internal val textViewTitulo get() = findViewById<TextView>(com.rallenix.posberry.R.id.textViewTitulo)

    /**
     * Assigned in onCreate before either payment path starts. The later callbacks that read or
     * change tarjetas, totales, idventa and renglones all use this instance.
     */
    private lateinit var ventaViewModel: VentaViewModel
    /**
     * Assigned only in initCloverConnection when a connector exists, and read only right after
     * that to register it, so Cloud mode never touches it.
     */
    private lateinit var cloverListener: DefaultCloverConnectorListener
    /**
     * Taken from the coeficiente extra, with a default of 1.0. It is only copied into
     * tarjetas.coeficiente and is never multiplied here, because the adjusted amount arrives
     * separately as totalconcoeficiente.
     */
    private var coeficiente = 1.0
    /**
     * Becomes true once a Cloud payment is approved, and again in onDestroy. onDeviceDisconnected
     * returns early while it is true, so the disconnect that follows dispose() does not write the
     * retry message.
     */
    private var gbCerrar = false
    @Volatile
    private var pagoEnviado = false
    /**
     * The single payment record for this screen. Both success paths fill its fields, and
     * prepararVenta appends this same instance to ventaViewModel.tarjetas.
     */
    private var tarjetas = Tarjetas()
    /**
     * The unadjusted total from the total extra, with a default of 0.0. It is stored as
     * tarjetas.total and is the fallback charge when totalconcoeficiente is missing.
     */
    private var rTotal: Double = 0.0
    /**
     * This is the amount charged in both modes and the one shown in textViewTotal.
     */
    private var rTotalSolicitado: Double = 0.0  // Monto ya ajustado por coeficiente (para enviar a Clover)
    /**
     * Created only on the SNPD path. In Cloud mode it stays null, so sale(), resetDevice() and
     * dispose() called through ?. do nothing there.
     */
    private var cloverConnector: ICloverConnector? = null
    /**
     * Kept so that a newer pairing code replaces the visible dialog, and so that savePairingToken
     * can close it once pairing succeeds.
     */
    private var pairingDialog: AlertDialog? = null

    // Kiosco: timeout de inactividad (3 minutos para tiempo de pago)
    internal var inactivityTimer: KioscoInactivityTimer? = null

    // Kiosco: textos para i18n
    private var kioscoTextos: KioscoTextos.Textos? = null
    /**
     * Read once from the FROM_KIOSCO extra. It selects the layout, the kiosk lock and timer, the
     * banner, the translations and the quota-preference lookup in enviarPago.
     */
    private var fromKiosco: Boolean = false

    // Kiosco: diálogo de advertencia de timeout
    private var timeoutWarningDialog: KioscoTimeoutWarningDialog? = null

    // Handler para indicador de conexión
    internal val connectionHandler = Handler(Looper.getMainLooper())
    /**
     * connectionHandler also carries the delayed finishes posted by the Cloud result handlers.
     * onDestroy removes only this runnable from it, and those delayed runs check isFinishing
     * themselves.
     */
    internal var showConnectionIndicatorRunnable: Runnable? = null

    /**
     * The order of steps matters. The layout must exist before any view lookup, and
     * aplicarTraduccionesKiosco runs before the status texts are set, so kioscoTextos is already
     * filled when they fall back to string resources. An early return on missing configuration
     * leaves the screen open with the error text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        android.util.Log.d(TAG, "\ud83d\ude80 onCreate() INICIADO")
        super.onCreate(savedInstanceState)

        // Detectar si viene desde kiosco
        fromKiosco = intent.getBooleanExtra("FROM_KIOSCO", false)
        android.util.Log.d(TAG, "FROM_KIOSCO: $fromKiosco")

        try {
            // Usar layout diferente segun modo kiosco
            android.util.Log.d(TAG, "Inflando layout: ${if (fromKiosco) "kiosco" else "normal"}")
            if (fromKiosco) {
                bindingKiosco = ActivityKioscoConfirmarCloverBinding.inflate(layoutInflater)
                setContentView(bindingKiosco!!.root)
            } else {
                bindingNormal = ActivityConfirmarCloverBinding.inflate(layoutInflater)
                setContentView(bindingNormal!!.root)
            }
            android.util.Log.d(TAG, "\u2705 Layout inflado correctamente")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "\u274c Error en onCreate al inflar layout: ${e.message}", e)
            // Rethrown after logging, so a failed inflate still ends onCreate instead of
            // continuing with both bindings null.
            throw e
        }

        // Configurar modo kiosco
        if (fromKiosco) {
            // Started before any connection or payment begins, so the 180-second window covers
            // connecting, pairing and waiting for the card.
            applyKioskModeWithPaymentTimeout()
        }

        // Configurar toolbar según el modo (usando vistas del layout activo)
        if (fromKiosco) {
            // Configurar botón volver del header de kiosco
            findViewById<MaterialCardView>(com.rallenix.posberry.R.id.cardVolver)?.setOnClickListener {
                // Routed through onBackPressed, so the header button gets the same confirmation
                // and device cancellation as the system BACK key.
                onBackPressed()
            }
            // This title is overwritten by aplicarTraduccionesKiosco when a known language code is
            // supplied.
            findViewById<TextView>(com.rallenix.posberry.R.id.tvTitlePedido)?.text =
                getString(com.rallenix.posberry.R.string.cobrar_con_clover)

            // Configurar banner publicitario para kiosco
            configurarBannerKiosco()

            // Aplicar traducciones i18n
            aplicarTraduccionesKiosco()
        } else {
            bindingNormal?.topAppBarMP?.setNavigationOnClickListener {
                onBackPressed()
            }
            // Normal mode uses the binding's toolbar and gets the same title string that kiosk
            // mode starts with.
            bindingNormal?.topAppBarMP?.title = getString(com.rallenix.posberry.R.string.cobrar_con_clover)
        }

        val lottieAnimation = animacion
        val lottieOK = animacionOK
        val lottieError = animacionError
        val lottieImprimir = animacionImprimir

        // All four animations start hidden. mostrarEstadoExito and mostrarEstadoError later reveal
        // animacionOK or animacionError.
        lottieAnimation?.visibility = View.GONE
        lottieOK?.visibility = View.GONE
        lottieError?.visibility = View.GONE
        lottieImprimir?.visibility = View.GONE

        // This is the view model the screen later mutates: tarjetas, totales, idventa and
        // sPaymentId, plus the order lines on timeout.
        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        // Recibir parámetros
        rTotal = intent.getDoubleExtra("total", 0.0)
        // Example: total=1000.0, totalconcoeficiente=1150.0 and coeficiente=1.15 charge 1150.0 and
        // store 1000.0 as tarjetas.total.
        rTotalSolicitado = intent.getDoubleExtra("totalconcoeficiente", 0.0)
        coeficiente = intent.getDoubleExtra("coeficiente", 1.0)

        // IMPORTANTE: Si totalconcoeficiente es 0 o no fue pasado, usar el total
        if (rTotalSolicitado == 0.0 && rTotal > 0.0) {
            // No multiplication happens here. If only total=1000.0 arrives with coeficiente=1.15,
            // the charge is 1000.0. When both totals are 0.0, the amount stays 0.0.
            android.util.Log.d(TAG, "\u26a0\ufe0f totalconcoeficiente no fue pasado, usando rTotal: $rTotal")
            rTotalSolicitado = rTotal
        }

        android.util.Log.d(TAG, "\ud83d\udcca Intent recibido - total: $rTotal, totalconcoeficiente: $rTotalSolicitado, coeficiente: $coeficiente")

        android.util.Log.d(TAG, "Configurando vistas de UI")
        try {
            // kioscoTextos is set only in kiosk mode with a recognised language, so normal mode
            // always uses the string resources here.
            findViewById<TextView>(com.rallenix.posberry.R.id.textViewEsperandoPago)?.text =
                kioscoTextos?.pago?.solicitandoAutorizacion ?: getString(com.rallenix.posberry.R.string.requesting_payment_approval)
            findViewById<TextView>(com.rallenix.posberry.R.id.textViewTitulo)?.apply {
                visibility = View.VISIBLE
                text = kioscoTextos?.pago?.deslizaTarjeta ?: getString(com.rallenix.posberry.R.string.desliza_la_tarjeta)
            }
            // The screen shows rTotalSolicitado, the amount actually charged, not rTotal.
            findViewById<TextView>(com.rallenix.posberry.R.id.textViewTotal)?.text =
                getString(com.rallenix.posberry.R.string.sales_title_total_num, rTotalSolicitado)
            android.util.Log.d(TAG, "\u2705 Vistas configuradas correctamente")
        } catch (e: Exception) {
            // A view error is only logged, and the connection step below still runs.
            android.util.Log.e(TAG, "\u274c Error configurando vistas: ${e.message}", e)
        }

        // Verificar modo de conexión: CLOUD o SNPD
        if (localPOS.cloverConnectionMode == "CLOUD") {
            // Modo Cloud Display
            if (!CloverCloudConnector.isCloudConfigured()) {
                android.util.Log.e(TAG, "\u274c Clover Cloud no est\u00e1 configurado correctamente")
                showConnectionError(
                    getString(com.rallenix.posberry.R.string.clover_not_configured),
                    getString(com.rallenix.posberry.R.string.clover_configure_message)
                )
                // Returns without connecting. The activity stays open showing the error, and in
                // kiosk mode the inactivity timer keeps running, so the screen can still time out.
                return
            }
            // Only the exact value "CLOUD" selects Cloud Display; every other cloverConnectionMode
            // value goes to the SNPD branch.
            initCloverCloudPayment()
        } else {
            // Modo SNPD (Local/Remoto)
            if (!CloverConnector.isCloverConfigured()) {
                android.util.Log.e(TAG, "\u274c Clover SNPD no est\u00e1 configurado correctamente")
                showConnectionError(
                    getString(com.rallenix.posberry.R.string.clover_not_configured),
                    getString(com.rallenix.posberry.R.string.clover_configure_message)
                )
                return
            }
            initCloverConnection()
        }
    }

    /**
     * Builds and starts the SNPD connector on Dispatchers.IO and sends nothing yet. The pairing
     * callbacks and the listener fire later on the connector's threads, so showPairingDialog,
     * savePairingToken and the listener switch to the UI thread themselves. Configuration or
     * creation failures are shown through showConnectionError on Main and leave the activity open.
     */
    private fun initCloverConnection() {
        android.util.Log.d(TAG, "=== INICIANDO CONEXI\u00d3N CON CLOVER ===")

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // takeIf turns an empty stored token into null, so the connector gets no token at
                // all. The first callback shows the pairing code, and the second persists the
                // token the device returns.
                val config = CloverConnector.createWebSocketConfiguration(
                    this@ConfirmarCloverActivity,
                    localPOS.cloverIpAddress,
                    localPOS.cloverPort,
                    localPOS.cloverRemoteAppId,
                    localPOS.cloverAuthToken.takeIf { it.isNotEmpty() },
                    localPOS.cloverUseSSL,
                    { pairingCode ->
                        android.util.Log.d(TAG, "pairingCode recibido")
                        showPairingDialog(pairingCode)
                    },
                    { authToken ->
                        android.util.Log.d(TAG, "pairingSuccess")
                        savePairingToken(authToken)
                    }
                )

                // A null configuration ends the coroutine after showing the error, and no
                // connector is created.
                if (config == null) {
                    withContext(Dispatchers.Main) {
                        showConnectionError(
                            getString(com.rallenix.posberry.R.string.clover_config_error),
                            getString(com.rallenix.posberry.R.string.clover_check_config)
                        )
                    }
                    return@launch
                }

                // Kept in the field so that enviarPago, the pairing dialog's cancel button, the
                // BACK and timeout cancellations, and onDestroy can all reach it.
                cloverConnector = CloverConnector.createConnector(config)
                cloverConnector?.let { connector ->
                    cloverListener = createCloverListener(connector)
                    // Registered before initializeConnection, so the listener is in place when the
                    // connection callbacks start.
                    connector.addCloverConnectorListener(cloverListener)

                    android.util.Log.d(TAG, "Iniciando conexi\u00f3n...")
                    // Returns without waiting for the device. Progress continues in the listener,
                    // where onDeviceReady sends the sale.
                    connector.initializeConnection()
                } ?: run {
                    // Reached when createConnector returned null; it is reported with the database
                    // error title.
                    withContext(Dispatchers.Main) {
                        showConnectionError(
                            getString(com.rallenix.posberry.R.string.clover_db_error),
                            getString(com.rallenix.posberry.R.string.clover_connection_error_generic)
                        )
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e(TAG, "\u274c Error en initCloverConnection", e)
                withContext(Dispatchers.Main) {
                    // The exception message is appended to the generic text shown to the user.
                    showConnectionError(
                        getString(com.rallenix.posberry.R.string.clover_connection_error),
                        getString(com.rallenix.posberry.R.string.clover_connection_error_generic) + ": ${e.message}"
                    )
                }
            }
        }
    }

    // ============================================
    // MÉTODOS PARA CLOVER CLOUD DISPLAY
    // ============================================

    private fun initCloverCloudPayment() {
        // Runs the Cloud Display path. The suspend call runs in lifecycleScope on the main
        // dispatcher and returns one result, so the wait is cancelled if the activity is
        // destroyed. Each of the four outcomes ends in a handler that schedules its own finish or
        // sale preparation. An empty externalReferenceMP is replaced by a fresh random UUID, so
        // each such attempt gets a distinct reference.
        android.util.Log.d(TAG, "=== INICIANDO PAGO CON CLOVER CLOUD ===")
        android.util.Log.d(TAG, "   Monto: $$rTotalSolicitado")

        // Usar el externalReference de la venta o generar uno único
        val externalId = ventaViewModel.externalReferenceMP.ifEmpty { UUID.randomUUID().toString() }

        // Iniciar pago en Cloud
        lifecycleScope.launch {
            // Statuses are matched only by substring. Any status containing ACTIVITY_START
            // switches the texts to the wait-for-card messages, and every other status is only
            // logged.
            when (val result = CloverCloudConnector.processPayment(
                rTotalSolicitado,
                externalId,
                { status ->
                    android.util.Log.d(TAG, "Estado Cloud: $status")
                    // Actualizar UI con el estado actual
                    runOnUiThread {
                        // Si el status es DEVICE_ACTIVITY_START, mostrar estado de espera
                        if (status.contains("ACTIVITY_START")) {
                            textViewEsperandoPago?.text = getString(com.rallenix.posberry.R.string.clover_waiting_card_startup)
                            textViewTitulo?.text = getString(com.rallenix.posberry.R.string.clover_swipe_or_insert)
                        }
                    }
                }
            )) {
                is CloverCloudConnector.CloudResult.Success<*> -> {
                    // Success carries its payload untyped, so it is cast back to PaymentResponse
                    // before use.
                    val paymentResponse = result.data as CloverCloudConnector.PaymentResponse
                    android.util.Log.d(TAG, "\u2705 Pago Cloud exitoso!")
                    android.util.Log.d(TAG, "   Payment ID: ${paymentResponse.payment?.id}")
                    handleCloudPaymentSuccess(paymentResponse)
                }
                is CloverCloudConnector.CloudResult.Error -> {
                    android.util.Log.e(TAG, "\u274c Error en pago Cloud: ${result.message}")
                    handleCloudPaymentError(result.message)
                }
                is CloverCloudConnector.CloudResult.Cancelled -> {
                    android.util.Log.w(TAG, "\u26a0\ufe0f Pago Cloud cancelado")
                    handleCloudPaymentCancelled()
                }
                is CloverCloudConnector.CloudResult.Timeout -> {
                    android.util.Log.e(TAG, "\u23f1\ufe0f Timeout en pago Cloud")
                    // A timeout is reported through the error handler with a fixed message, so it
                    // also finishes with RESULT_CANCELED after 2 s.
                    handleCloudPaymentError(getString(com.rallenix.posberry.R.string.clover_timeout_error))
                }
            }
        }
    }

    /**
     * Fills tarjetas from the Cloud response, shows the approved state and hands off to
     * prepararVenta 1.5 s later. Unlike the SNPD handler, referencia, sestado and orderId all
     * receive the same payment id here. The extras are read by their full com.clover.extra key
     * names.
     */
    private fun handleCloudPaymentSuccess(paymentResponse: CloverCloudConnector.PaymentResponse) {
        runOnUiThread {
            val payment = paymentResponse.payment
            val cardTransaction = payment?.cardTransaction
            // ID del pago; si no viene, se usa el ID de la respuesta
            val paymentId = payment?.id ?: paymentResponse.id ?: ""
            // Missing card details fall back to the label Tarjeta and four asterisks. These values
            // also end up in tarjetas.nombre, starjeta and slast4digits.
            val cardType = cardTransaction?.cardType ?: "Tarjeta"
            val last4 = cardTransaction?.last4 ?: "****"

            android.util.Log.d(TAG, "\u2705 Procesando pago Cloud exitoso:")
            android.util.Log.d(TAG, "   Payment ID: $paymentId")
            android.util.Log.d(TAG, "   Card Type: $cardType")
            android.util.Log.d(TAG, "   Last 4: $last4")

            // Configurar la tarjeta en el viewModel
            tarjetas.total = rTotal
            tarjetas.totalConCoeficiente = rTotalSolicitado
            // tipo clover and codigo CRE are the same in both success paths, and
            // handlePaymentCancelled later removes cards by this tipo value.
            tarjetas.tipo = "clover"
            tarjetas.nombre = "Clover Cloud - $cardType"
            tarjetas.codigo = "CRE"
            tarjetas.coeficiente = coeficiente
            tarjetas.starjeta = cardType
            tarjetas.slast4digits = last4
            tarjetas.referencia = paymentId
            tarjetas.sestado = paymentId
            tarjetas.orderId = paymentId

            // Extraer datos adicionales del cardTransaction.extra
            cardTransaction?.extra?.let { extra ->
                tarjetas.slote = extra["com.clover.extra.BATCH_NUMBER"]
                // Absent keys leave slote, scupon and sterminal null. With no extra map at all,
                // these fields keep whatever Tarjetas() initialised them to.
                tarjetas.scupon = extra["com.clover.extra.RECEIPT_NUMBER"]
                tarjetas.sterminal = extra["com.clover.extra.TERMINAL_ID"]
            }

            // Mostrar estado de éxito
            mostrarEstadoExito()

            // Preparar la venta
            gbCerrar = true
            // gbCerrar is set just before this, so a disconnect that follows stays silent. The
            // delayed run checks isFinishing because the user may have left during the 1.5 s
            // pause, and prepararVenta repeats that check and adds isDestroyed.
            connectionHandler.postDelayed({
                if (!isFinishing) {
                    prepararVenta("CDO")
                }
            }, 1500)  // Esperar 1.5 segundos para que el usuario vea la animación
        }
    }

    /**
     * Shows the error state and message, then finishes with RESULT_CANCELED and no extras after 2
     * s. Unlike handlePaymentCancelled, it leaves ventaViewModel untouched.
     */
    private fun handleCloudPaymentError(message: String) {
        runOnUiThread {
            mostrarEstadoError()
            textViewEsperandoPago?.text = message

            // Volver después de un breve delay
            connectionHandler.postDelayed({
                if (!isFinishing) {
                    // Informar a la activity padre que falló el pago
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }, 2000)
        }
    }

    /**
     * Works like the error handler, but uses the cancelled message and a 1.5 s pause.
     */
    private fun handleCloudPaymentCancelled() {
        runOnUiThread {
            mostrarEstadoError()
            textViewEsperandoPago?.text = getString(com.rallenix.posberry.R.string.clover_payment_cancelled)

            connectionHandler.postDelayed({
                if (!isFinishing) {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }, 1500)
        }
    }

    /**
     * Only animacionOK stays visible, and animationTap is hidden as well. Called on the UI thread
     * from handleCloudPaymentSuccess.
     */
    private fun mostrarEstadoExito() {
        animacion?.visibility = View.GONE
        animacionOK?.visibility = View.VISIBLE
        animacionError?.visibility = View.GONE
        animationTap?.visibility = View.GONE
        textViewEsperandoPago?.text = getString(com.rallenix.posberry.R.string.clover_payment_approved)
    }

    /**
     * Leaves the status text to the caller, which writes its own error message right after calling
     * this.
     */
    private fun mostrarEstadoError() {
        animacion?.visibility = View.GONE
        animacionOK?.visibility = View.GONE
        animacionError?.visibility = View.VISIBLE
        animationTap?.visibility = View.GONE
    }

    /**
     * Every override here may run off the main thread, so each UI change goes through
     * runOnUiThread. All overrides except onSaleResponse and onDeviceError call super first.
     */
    private fun createCloverListener(connector: ICloverConnector): DefaultCloverConnectorListener {
        return object : DefaultCloverConnectorListener(connector) {

            override fun onDeviceConnected() {
                super.onDeviceConnected()
                android.util.Log.d(TAG, "onDeviceConnected - Clover conectado")
                runOnUiThread {
                    textViewEsperandoPago?.text = getString(com.rallenix.posberry.R.string.clover_connected_waiting)
                }
            }

            override fun onDeviceReady(merchantInfo: MerchantInfo?) {
                super.onDeviceReady(merchantInfo)
                android.util.Log.d(TAG, "onDeviceReady() ejecutado - enviando pago")
                runOnUiThread {
                    textViewEsperandoPago?.text = getString(com.rallenix.posberry.R.string.clover_device_ready_waiting)
                }
                // Runs on the connector's callback thread, not the main thread, which is why
                // enviarPago wraps its UI changes in runOnUiThread. The sale is sent only once.
                if (!pagoEnviado) {
                    pagoEnviado = true
                    enviarPago()
                }
            }

            override fun onSaleResponse(response: SaleResponse?) {
                android.util.Log.d(TAG, "saleResponse - Success: ${response?.isSuccess}")

                // Approval needs both isSuccess true and a non-null payment. A declined or null
                // response only shows the error and the activity stays open, so the user leaves
                // via BACK or, in kiosk mode, the timeout.
                val payment = response?.payment
                if (response?.isSuccess == true && payment != null) {
                    runOnUiThread {
                        handleSuccessfulPayment(payment)
                    }
                } else {
                    runOnUiThread {
                        mostrarEstadoError()
                        // A null response also ends up here and shows the generic message.
                        val errorMessage = response?.message ?: "Error desconocido"
                        textViewEsperandoPago?.text = getString(com.rallenix.posberry.R.string.clover_payment_error) + ": $errorMessage"
                    }
                }
            }

            override fun onDeviceDisconnected() {
                super.onDeviceDisconnected()
                android.util.Log.w(TAG, "onDeviceDisconnected - Clover desconectado")

                // Si el pago fue exitoso y estamos cerrando, no mostrar aviso
                if (gbCerrar) {
                    android.util.Log.d(TAG, "Desconexión esperada (pago completado, cerrando activity)")
                    return
                }

                // Otherwise only the status text changes; no reconnection is started here.
                runOnUiThread {
                    textViewEsperandoPago?.text = getString(com.rallenix.posberry.R.string.clover_disconnected_retrying)
                }
            }

            override fun onDeviceError(cloverDeviceErrorEvent: CloverDeviceErrorEvent?) {
                android.util.Log.e(TAG, "onDeviceError: ${cloverDeviceErrorEvent?.message}")
                runOnUiThread {
                    // Routed through showError, which keeps the activity open and shows the
                    // no-Wi-Fi icon.
                    showError(cloverDeviceErrorEvent?.message ?: getString(com.rallenix.posberry.R.string.clover_device_error))
                }
            }
        }
    }

    /**
     * Called from onDeviceReady on the connector's thread. It builds the sale request for
     * rTotalSolicitado and sends it without waiting, and the outcome comes back later through
     * onSaleResponse.
     */
    internal fun enviarPago() {
        android.util.Log.d(TAG, "\ud83d\udcb3 Enviando pago a Clover")
        val externalReference = ventaViewModel.externalReferenceMP

        // Permitir elegir cuotas: en kiosco según preferencia (por defecto habilitado), en modo normal siempre
        val permitirSeleccionCuotas = if (fromKiosco) {
            // Example: in kiosk mode with kiosco_permitir_seleccion_cuotas unset, quota selection
            // is allowed because the default is true; a stored false disables it. Outside kiosk
            // mode it is always allowed.
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            prefs.getBoolean("kiosco_permitir_seleccion_cuotas", true)
        } else {
            true
        }
        // IMPORTANTE: Usar rTotalSolicitado (monto con coeficiente aplicado)
        val saleRequest = CloverConnector.createSaleRequest(
            rTotalSolicitado,
            externalReference,
            fromKiosco,
            permitirSeleccionCuotas
        )

        android.util.Log.d(TAG, "Sale Request creado, enviando a dispositivo...")
        // With no connector nothing is sent, but the texts below still change.
        cloverConnector?.sale(saleRequest)

        // Actualizar UI
        runOnUiThread {
            textViewEsperandoPago?.text = getString(com.rallenix.posberry.R.string.clover_processing_payment)
            // These are the same texts the Cloud status callback shows once the device starts.
            textViewTitulo?.text = getString(com.rallenix.posberry.R.string.clover_swipe_or_insert)
        }
    }

    /**
     * Runs on the UI thread from onSaleResponse. Unlike the Cloud handler, it stores the order id
     * rather than the payment id in sestado and orderId. It calls prepararVenta immediately, with
     * no delay.
     */
    internal fun handleSuccessfulPayment(payment: Payment) {
        android.util.Log.d(TAG, "\u2705 Pago exitoso procesado")

        val paymentId = payment.id
        val orderId = payment.order?.id
        // payment.amount is in cents and is used only for the log: 12345 becomes 123.45.
        val amount = payment.amount / 100.0
        val cardType = payment.cardTransaction?.cardType?.toString() ?: "Unknown"
        val last4 = payment.cardTransaction?.last4 ?: "****"
        val authCode = payment.cardTransaction?.authCode
        val extra = payment.cardTransaction?.extra

        // Extraer datos para devoluciones desde extra (si están disponibles)
        val batchNumber = extra?.get("batchNumber") ?: extra?.get("batch_id") ?: extra?.get("BATCH_NUMBER")
        // Each value is the first non-null among several key spellings. The receipt number finally
        // falls back to the card transaction's referenceId.
        val receiptNumber = extra?.get("receiptNumber") ?: extra?.get("cupom") ?: extra?.get("receiptId")
            ?: payment.cardTransaction?.referenceId
        val terminalId = extra?.get("terminalId") ?: extra?.get("terminal_id") ?: extra?.get("TERMINAL_ID")

        android.util.Log.d(TAG, "Payment ID: $paymentId")
        android.util.Log.d(TAG, "Amount: $$amount")
        android.util.Log.d(TAG, "Card: $cardType **** $last4")
        android.util.Log.d(TAG, "Auth Code: $authCode")
        android.util.Log.d(TAG, "Lote: $batchNumber")
        android.util.Log.d(TAG, "Cup\u00f3n: $receiptNumber")
        android.util.Log.d(TAG, "Terminal: $terminalId")
        android.util.Log.d(TAG, "CardTransaction extras: $extra")
        android.util.Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        android.util.Log.d(TAG, "\ud83d\udcdd GUARDANDO IDs PARA REEMBOLSOS")
        android.util.Log.d(TAG, "   Payment ID (referencia): $paymentId")
        android.util.Log.d(TAG, "   Order ID (sestado): $orderId")
        // This only logs; a missing order id does not stop the sale.
        if (!orderId.isNullOrEmpty()) {
            android.util.Log.d(TAG, "\u2705 Order ID guardado correctamente: $orderId")
        } else {
            android.util.Log.e(TAG, "\u26a0\ufe0f ADVERTENCIA: Order ID es NULL o vac\u00edo")
            android.util.Log.e(TAG, "   Esto impedir\u00e1 procesar reembolsos via SNPD")
            android.util.Log.e(TAG, "   payment.order: ${payment.order}")
        }
        android.util.Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Configurar la tarjeta en el viewModel
        tarjetas.total = rTotal
        tarjetas.totalConCoeficiente = rTotalSolicitado
        tarjetas.tipo = "clover"
        tarjetas.nombre = "Clover - $cardType"
        tarjetas.codigo = "CRE"
        tarjetas.coeficiente = coeficiente
        tarjetas.starjeta = cardType
        tarjetas.slast4digits = last4
        tarjetas.referencia = paymentId  // Payment ID de Clover
        // Example: orderId "ABC" stores ABC in both sestado and orderId. A null orderId stores
        // APPROVED in sestado and leaves orderId null.
        tarjetas.sestado = orderId ?: "APPROVED"  // Order ID para reembolsos via SNPD
        tarjetas.orderId = orderId

        // Guardar metadata si está disponible
        tarjetas.slote = batchNumber
        tarjetas.scupon = receiptNumber
        tarjetas.sterminal = terminalId

        // Preparar y cerrar la venta
        prepararVenta("CDO")
    }

    /**
     * Prepara la venta con la tarjeta de Clover
     */
    private fun prepararVenta(idCondVenta: String) {
        // No procesar si la activity ya se está cerrando
        if (isFinishing || isDestroyed) {
            // Returns without touching the view model when the activity is already finishing or
            // destroyed, for instance when the 1.5 s Cloud delay ends after BACK was confirmed.
            return
        }

        // Mutates the shared VentaViewModel in place and then finishes. The totals below are
        // recomputed after the card is appended, so they include it.
        android.util.Log.d(TAG, "\u2705 Preparando tarjeta Clover para venta")

        // Agregar tarjeta al view model
        ventaViewModel.tarjetas.add(tarjetas)

        // Recalcular totales usando métodos del VentaViewModel
        ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
        // Each total comes from a separate VentaViewModel sum over the updated tarjetas list.
        ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

        // Guardar payment ID para referencia
        ventaViewModel.sPaymentId = tarjetas.referencia

        ventaViewModel.animacionMostradaMercadoPagoQR = true

        android.util.Log.d(TAG, "\u2705 Tarjeta configurada, volviendo a KioscoCobrarActivity para procesar venta")

        // La venta se cierra en la activity que llamó
        finalizarVenta()
    }

    /**
     * Finaliza la activity y devuelve el resultado a KioscoCobrarActivity
     * Esta activity NUNCA procesa la venta, solo cobra con Clover
     */
    private fun finalizarVenta() {
        // Adds payment_completed=true so the caller can tell an approved return from a cancelled
        // one. finish runs even if building or setting the result throws.
        try {
            // Devolver resultado exitoso
            val resultIntent = Intent().apply {
                putExtra("payment_completed", true)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error en finalizarVenta: ${e.message}")
            // Aun así, cerrar la activity
            finish()
        }
    }

    /**
     * Called from the connector's pairing callback; a later code dismisses and replaces the
     * current dialog. Touch and BACK cannot cancel the dialog. Its Cancelar button disposes the
     * connector and finishes with no result set, which the caller receives as RESULT_CANCELED.
     */
    internal fun showPairingDialog(pairingCode: String) {
        runOnUiThread {
            // Cerrar diálogo anterior si está abierto
            pairingDialog?.dismiss()

            pairingDialog = AlertDialog.Builder(this)
                .setTitle("Vinculaci\u00f3n con Clover")
                .setMessage("Ingrese este c\u00f3digo en su dispositivo Clover:\n\n$pairingCode")
                .setCancelable(false)
                .setNegativeButton("Cancelar") { _, _ ->
                    cloverConnector?.dispose()
                    finish()
                }
                .create()

            // Aplicar modo inmersivo al diálogo
            pairingDialog?.let { Globales.showImmersiveAlertDialog(it) }
        }
    }

    /**
     * Persists the token under clover_auth_token and copies it into localPOS.cloverAuthToken,
     * which initCloverConnection passes on the next connection. Runs on the connector's thread;
     * apply() writes asynchronously, and the dialog and Toast go through the UI thread.
     */
    internal fun savePairingToken(authToken: String) {
        android.util.Log.d(TAG, "\ud83d\udcbe Guardando token de pairing")

        // Guardar token en SharedPreferences
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.edit().putString("clover_auth_token", authToken).apply()

        // Actualizar LocalPOS
        localPOS.cloverAuthToken = authToken

        runOnUiThread {
            pairingDialog?.dismiss()
            Toast.makeText(this, "Clover vinculado exitosamente", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Reached only from cancelPaymentInClover. It removes every card whose tipo is clover, not
     * only this screen's record. It then clears idventa, resets the coefficient and recalculates
     * totals before finishing with payment_cancelled=true.
     */
    internal fun handlePaymentCancelled(message: String) {
        android.util.Log.w(TAG, "\u26a0\ufe0f Pago cancelado: $message")

        // Limpiar tarjetas agregadas
        ventaViewModel.tarjetas.removeAll {
            it.tipo == "clover"
        }

        // Limpiar datos que pudieron haberse establecido
        ventaViewModel.idventa = null
        ventaViewModel.resetearCoeficiente()
        ventaViewModel.totales.calcularTotales()

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

        // Devolver resultado de cancelación
        val resultIntent = Intent().apply {
            putExtra("payment_completed", false)
            putExtra("payment_cancelled", true)
        }
        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    /**
     * Keeps the activity open. The title goes into textViewEsperandoPago and the message into
     * textViewTitulo. The hidden view is the one with id animationView, looked up separately from
     * the animacion getter.
     */
    internal fun showConnectionError(title: String, message: String) {
        android.util.Log.e(TAG, "Error de conexi\u00f3n mostrado al usuario: $title - $message")

        // NO cerrar el Activity - mantenerlo abierto

        // Ocultar animación de pago en progreso
        findViewById<LottieAnimationView>(com.rallenix.posberry.R.id.animationView)?.visibility = View.GONE
        animationTap?.visibility = View.GONE

        // Mostrar icono de Wi-Fi cortado
        sinWifi?.visibility = View.VISIBLE

        // Actualizar mensajes de error
        textViewEsperandoPago?.text = title
        textViewTitulo?.text = message
    }

    /**
     * Muestra un error con el título genérico
     */
    internal fun showError(message: String) {
        // Uses the same display with the generic error title.
        showConnectionError(getString(com.rallenix.posberry.R.string.error_generic), message)
    }

    // ============================================
    //  CONFIGURACIÓN MODO KIOSCO
    // ============================================

    /**
     * Aplica el modo kiosco completo con timeout de pago (3 min)
     */
    private fun applyKioskModeWithPaymentTimeout() {
        // Locks the screen through KioscoLockManager, then creates and starts the 180-second
        // timer. Its first callback shows the warning and its second runs onPaymentTimeout, and
        // onUserInteraction resets it on every touch.
        android.util.Log.d(TAG, "\ud83d\udd12 Aplicando modo kiosco completo con timeout de pago (3 min)")
        KioscoLockManager.enableFullKioskMode(this, true)

        // Timer de 180 segundos: primero muestra la advertencia, luego cancela el pedido
        inactivityTimer = KioscoInactivityTimer(
            180,
            {
                showTimeoutWarningDialog()
            },
            {
                onPaymentTimeout()
            }
        )
        inactivityTimer?.start()
    }

    /**
     * Muestra el diálogo de advertencia de timeout.
     */
    private fun showTimeoutWarningDialog() {
        // No mostrar más de un diálogo a la vez
        if (timeoutWarningDialog?.isShowing == true) return

        // The dialog has three callbacks. Confirm clears the order through onPaymentTimeout. Keep
        // resets the timer and drops the dialog reference so a later warning can appear. Countdown
        // expiry only logs.
        runOnUiThread {
            try {
                timeoutWarningDialog = KioscoTimeoutWarningDialog(
                    this,
                    {
                        android.util.Log.d(TAG, "Admin confirmó - borrando pedido y volviendo al inicio")
                        onPaymentTimeout()
                    },
                    {
                        // Usuario quiere mantener el pedido - reiniciar timer
                        android.util.Log.d(TAG, "Usuario mantiene pedido - reiniciando timer de pago")
                        inactivityTimer?.reset()
                        timeoutWarningDialog = null
                    },
                    {
                        android.util.Log.d(TAG, "Cuenta regresiva del diálogo de timeout expirada")
                    }
                )
                timeoutWarningDialog?.show()
            } catch (e: Exception) {
                android.util.Log.e(TAG, "\u274c Error mostrando di\u00e1logo de timeout", e)
            }
        }
    }

    /**
     * Se ejecuta cuando expira el timeout de pago.
     * Borra todo el pedido y vuelve a la pantalla de bienvenida.
     */
    internal fun onPaymentTimeout() {
        // Can be reached from both the timer and the warning dialog. Cancels the payment on the
        // device for the current mode, clears all order lines and cards, resets idventa and the
        // coefficient, recalculates totals and opens the welcome screen. No result is set for the
        // caller. Device cancellation errors are logged, and the cleanup still runs.
        android.util.Log.w(TAG, "\u23f0 Timeout de pago expirado - cancelando pedido completo")
        // Cerrar diálogo si está abierto
        timeoutWarningDialog?.dismiss()
        timeoutWarningDialog = null
        try {
            // Launched on Main, so the view model changes and startActivity run on the UI thread
            // whichever thread called this.
            lifecycleScope.launch(Dispatchers.Main) {
                // Cancelar el pago pendiente en el dispositivo Clover
                try {
                    if (localPOS.cloverConnectionMode == "CLOUD") {
                        CloverCloudConnector.cancelCurrentPayment()
                    } else {
                        // SNPD mode uses resetDevice as the cancel. In Cloud mode the connector is
                        // null, so the branch above calls cancelCurrentPayment instead.
                        cloverConnector?.resetDevice()
                    }
                } catch (e: Exception) {
                    android.util.Log.e(TAG, "Error cancelando pago en Clover por timeout", e)
                }

                // Borrar todo el pedido incluyendo tarjetas
                ventaViewModel.renglones.clear()
                ventaViewModel.tarjetas.clear()
                ventaViewModel.idventa = null
                ventaViewModel.resetearCoeficiente()
                ventaViewModel.totales.calcularTotales()

                // Volver a bienvenida
                val intent = Intent(this@ConfirmarCloverActivity, KioscoBienvenidaActivity::class.java)
                // CLEAR_TOP together with SINGLE_TOP reuses an existing welcome activity in the
                // task and closes the activities above it, instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                finish()
            }
        } catch (e: Exception) {
            // This only catches a failure to launch the coroutine; errors inside it are handled
            // there.
            android.util.Log.e(TAG, "Error al cancelar pago por timeout", e)
            finish()
        }
    }

    /**
     * Configura el banner publicitario en modo kiosco
     */
    private fun configurarBannerKiosco() {
        // Any failure here is only logged. The card is hidden when either habilitado or
        // mostrarBanner is false. Lottie with a URL loads remotely in a coroutine, and Lottie
        // without one plays the bundled raw banner. Video plays the downloaded file, or the
        // bundled Lottie when no file exists.
        try {
            val config = KioscoConfigManager.getConfig()
            resources.configuration

            // Configurar visibilidad del banner usando el helper
            val guideline = findViewById<Guideline>(com.rallenix.posberry.R.id.guidelineBanner)
            val cardBanner = findViewById<CardView>(com.rallenix.posberry.R.id.bannerPublicitario)
            // Applied before the enabled check, so the helper's guideline and card settings take
            // effect even when the banner is then hidden.
            KioscoUIHelper.configurarVisibilidadBanner(guideline, cardBanner)

            // Verificar si el banner está habilitado y configurado
            if (!config.videos.banner.habilitado || !config.videos.banner.mostrarBanner) {
                cardBanner?.visibility = View.GONE
                return
            }

            cardBanner?.visibility = View.VISIBLE

            val animationView = findViewById<LottieAnimationView>(com.rallenix.posberry.R.id.animationBanner)
            val videoView = findViewById<VideoView>(com.rallenix.posberry.R.id.videoViewBanner)

            // Si es Lottie, verificar si tiene URL o usar el local
            if (config.videos.banner.isLottie) {
                if (config.videos.banner.url.isNotEmpty()) {
                    // Lottie remoto
                    lifecycleScope.launch {
                        KioscoUIHelper.configurarLottieRemoto(
                            animationView = animationView,
                            videoView = videoView,
                            lottieUrl = config.videos.banner.url,
                            localRawResId = com.rallenix.posberry.R.raw.banner,
                            maxCacheSizeMb = config.videos.maxCacheSizeMb
                        )
                    }
                } else {
                    // Lottie local - inicialización inmediata
                    animationView?.visibility = View.VISIBLE
                    videoView?.visibility = View.GONE
                    animationView?.setAnimation(com.rallenix.posberry.R.raw.banner)
                    animationView?.playAnimation()
                }
            } else if (config.videos.banner.isVideo) {
                // Banner tipo video: usar el archivo descargado si existe, si no el Lottie local
                val cachedFile = KioscoVideoDownloader.getBannerVideoFile(this)
                // A null result and a file that no longer exists both fall back to the bundled
                // Lottie.
                if (cachedFile != null && cachedFile.exists()) {
                    videoView?.visibility = View.VISIBLE
                    animationView?.visibility = View.GONE
                    videoView?.setVideoURI(Uri.fromFile(cachedFile))
                    videoView?.setOnPreparedListener { mp ->
                        mp.isLooping = true
                        // Applied once the player is prepared, so the video repeats silently.
                        mp.setVolume(0f, 0f)
                        mp.start()
                    }
                } else {
                    animationView?.visibility = View.VISIBLE
                    videoView?.visibility = View.GONE
                    animationView?.setAnimation(com.rallenix.posberry.R.raw.banner)
                    animationView?.playAnimation()
                }
            }

        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error configurando banner", e)
        }
    }

    // ============================================
    //  LIFECYCLE
    // ============================================

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Re-applies full-screen mode whenever focus returns, such as after a dialog closes. It
        // re-reads the FROM_KIOSCO extra, which holds the same value as fromKiosco.
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // En modo kiosco, reforzar el modo inmersivo
            if (intent.getBooleanExtra("FROM_KIOSCO", false)) {
                KioscoLockManager.restoreImmersiveModeIfNeeded(this)
            } else if (localPOS.modoAdmin || localPOS.pantallaCompleta) {
                // En modo normal con pantalla completa activa, restaurar immersive
                hideSystemUI()
            }
        }
    }

    /**
     * Any touch counts as activity. In normal mode the timer is null and nothing happens.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        // Resetear el timer de inactividad en cada interacción del usuario
        inactivityTimer?.reset()
    }

    /**
     * Teardown order matters. The timer is cancelled first so it cannot run onPaymentTimeout
     * during destruction. gbCerrar is set before dispose so the resulting disconnect callback
     * stays silent. Dispose errors are only logged, so super.onDestroy always runs.
     */
    override fun onDestroy() {
        // Cancelar timer de kiosco
        inactivityTimer?.cancel()
        inactivityTimer = null

        // Cerrar diálogo de timeout si está abierto
        timeoutWarningDialog?.dismiss()
        timeoutWarningDialog = null

        gbCerrar = true

        // Cancelar indicador de conexión si existe
        showConnectionIndicatorRunnable?.let {
            connectionHandler.removeCallbacks(it)
        }
        showConnectionIndicatorRunnable = null

        try {
            cloverConnector?.dispose()
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Error disposing Clover connector", e)
        }
        super.onDestroy()
    }

    /**
     * Override del botón BACK del sistema
     * Si el usuario confirma, se envía el comando de cancelación al dispositivo
     */
    override fun onBackPressed() {
        // Does not call super, so BACK never closes the screen directly. It only opens the
        // confirmation, and declining leaves the payment running. Texts come from kioscoTextos
        // when present, otherwise from string resources.
        android.util.Log.d(TAG, "\u2b05\ufe0f Usuario presion\u00f3 BACK - cancelando pago en Clover")

        // Mostrar diálogo de confirmación usando textos por idioma si estamos en kiosco
        val title = kioscoTextos?.pago?.cancelarPagoTitulo ?: getString(com.rallenix.posberry.R.string.cancel_payment_title)
        val message = kioscoTextos?.pago?.cancelarPagoMensaje ?: getString(com.rallenix.posberry.R.string.cancel_payment_message)

        val yesText = kioscoTextos?.pago?.siCancelar ?: getString(com.rallenix.posberry.R.string.yes_cancel)
        val noText = kioscoTextos?.pago?.noMantener ?: getString(com.rallenix.posberry.R.string.no_keep)

        // Globales.showDialog reports the choice as a boolean, and only true triggers the cancel.
        Globales.showDialog(this, message, title) { accepted ->
            if (accepted) {
                // Usuario aceptó cancelar el pago
                cancelPaymentInClover()
            }
            // Si no se acepta, simplemente continuar con el pago
        }
    }

    /**
     * Envía comando de cancelación al dispositivo Clover
     * Compatible con modos CLOUD y SNPD
     */
    private fun cancelPaymentInClover() {
        // Cloud mode awaits cancelCurrentPayment and calls handlePaymentCancelled whatever the
        // result, even after an exception. SNPD mode sends resetDevice and finishes 500 ms later
        // on a new main-thread Handler. If resetDevice throws, it finishes immediately.
        android.util.Log.d(TAG, "\ud83d\uded1 Cancelando pago en dispositivo Clover...")

        if (localPOS.cloverConnectionMode == "CLOUD") {
            // Modo Cloud Display - usar API de cancelación
            android.util.Log.d(TAG, "\ud83c\udf10 Cancelando pago en modo Cloud Display...")

            lifecycleScope.launch {
                try {
                    val result = CloverCloudConnector.cancelCurrentPayment()
                    // The cancel result only affects logging; the screen closes in every case.
                    when (result) {
                        is CloverCloudConnector.CloudResult.Success<*> -> {
                            android.util.Log.d(TAG, "\u2705 Pago Cloud cancelado exitosamente")
                        }
                        is CloverCloudConnector.CloudResult.Error -> {
                            android.util.Log.e(TAG, "\u26a0\ufe0f Error cancelando pago Cloud: ${result.message}")
                        }
                        else -> {
                            android.util.Log.d(TAG, "\u2139\ufe0f Resultado cancelaci\u00f3n Cloud: $result")
                        }
                    }
                    // Notificar y cerrar
                    handlePaymentCancelled("Pago cancelado por el usuario")
                } catch (e: Exception) {
                    android.util.Log.e(TAG, "\u274c Error cancelando pago Cloud", e)
                    handlePaymentCancelled("Pago cancelado por el usuario")
                }
            }
        } else {
            // Modo SNPD - usar resetDevice
            try {
                cloverConnector?.resetDevice()
                android.util.Log.d(TAG, "\u2705 Comando de cancelaci\u00f3n enviado a Clover SNPD")

                // Dar tiempo breve para que el dispositivo procese el comando
                Handler(Looper.getMainLooper()).postDelayed({
                    handlePaymentCancelled("Pago cancelado por el usuario")
                }, 500)

            } catch (e: Exception) {
                android.util.Log.e(TAG, "\u274c Error cancelando pago en Clover SNPD", e)
                // Aun así, cerrar la activity
                handlePaymentCancelled("Pago cancelado por el usuario")
            }
        }
    }

    // ============================================
    //  TRADUCCIONES i18n (Internacionalización)
    // ============================================

    /**
     * Aplica las traducciones a los textos de la activity según el idioma seleccionado
     */
    private fun aplicarTraduccionesKiosco() {
        // Returns early and leaves kioscoTextos null when not in kiosk mode, when KIOSCO_IDIOMA is
        // missing, or when fromCodigo does not recognise the code; the string resources then stay
        // in use. Otherwise the texts object is kept for onCreate and onBackPressed to reuse.
        if (!fromKiosco) return

        val codigoIdioma = intent.getStringExtra("KIOSCO_IDIOMA") ?: return
        val idioma = KioscoIdioma.fromCodigo(codigoIdioma) ?: return
        val t = KioscoTextos.get(idioma)
        kioscoTextos = t

        // Título de la pantalla
        findViewById<TextView>(com.rallenix.posberry.R.id.tvTitlePedido)?.text = t.pago.cobrarConTarjeta

        // Textos principales
        textViewEsperandoPago?.text = t.pago.solicitandoAutorizacion
        textViewTitulo?.text = t.pago.deslizaTarjeta

        // Textos del ticket overlay
        findViewById<TextView>(com.rallenix.posberry.R.id.tvPopupText)?.text = t.pago.emitiendoComprobante
        findViewById<TextView>(com.rallenix.posberry.R.id.tvPopupText2)?.text = t.pago.comprobanteAprobado
        findViewById<TextView>(com.rallenix.posberry.R.id.tvPopupText3)?.text = t.pago.errorComprobante
        findViewById<TextView>(com.rallenix.posberry.R.id.tvPopupText4)?.text = t.pago.imprimiendoComprobante

        android.util.Log.d(TAG, "Traducciones kiosco aplicadas: ${idioma.nombre}")
    }

    companion object {
        /**
         * This log tag is shared by every log line in this class.
         */
        private const val TAG = "CLOVER_PAYMENT"
    }
}
