/*
 * Runs one card payment on a Mercado Pago Point device for the current sale and reports the
 * outcome to the activity that started this one. onCreate picks a kiosk or normal layout from the
 * FROM_KIOSCO extra, reads the totals from the intent and checks the stored credentials. It then
 * launches an IO coroutine that runs enviarPagoExecute, which cancels any order id left in
 * preferences, creates a new order and blocks in elPagoEstaAprobadoExecute polling that order's
 * state. An approved state copies the card data into VentaViewModel through prepararVenta and
 * finishes with RESULT_OK, while back press and the kiosk inactivity timeout cancel the stored
 * order and finish with RESULT_CANCELED. The "orderId" preference, gbCerrar and job are the state
 * shared between the polling thread and these exit paths.
 */
package com.rallenix.posberry.mercadopago

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityConfirmarMercadoPagoPointPlusBinding
import com.rallenix.posberry.kiosco.KioscoInactivityTimer
import com.rallenix.posberry.kiosco.KioscoLockManager
import com.rallenix.posberry.kiosco.KioscoTimeoutWarningDialog
import com.rallenix.posberry.kiosco.KioscoUIHelper
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.i18n.KioscoIdioma
import com.rallenix.posberry.kiosco.i18n.KioscoTextos
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.google.android.material.card.MaterialCardView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.truncate

class ConfirmarMercadoPagoPointPlusActivity : BaseActivity() {

    private val mp = MercadoPago()

    private lateinit var binding: ActivityConfirmarMercadoPagoPointPlusBinding
    @Volatile private var gbCerrar = false
    /**
     * Coroutine that runs the whole send-and-poll sequence. Its isCancelled flag is one of the
     * polling loop's exit conditions. The loop sleeps with Thread.sleep and never suspends, so
     * cancel() takes effect only when the loop re-checks that flag.
     */
    private var job: Job? = null
    lateinit var ventaViewModel: VentaViewModel
    private var gsIDPago = ""
    private var gsResultPago = ""
    private var gsPaymentID = ""
    private var rTotal: Double = 0.0
    private var rTotalPago: Double = 0.0
    /**
     * Amount actually charged on the device, read from the totalconcoeficiente extra. onCreate
     * falls back to rTotal when this extra is 0.0. Both values are later stored on the card entry
     * by prepararVenta.
     */
    private var rTotalSolicitado: Double = 0.0
    private var gsEmpresa = ""
    /**
     * Copied from ventaViewModel.externalReferenceMP in onCreate. enviarPago receives it twice:
     * once whole and once cut to its first 19 characters.
     */
    private var gsExternal_reference: String = ""
    /**
     * Defaults to 1.0 when the intent carries no coeficiente extra; prepararVenta copies it onto
     * the card entry.
     */
    private var coeficiente: Double = 1.0

    /**
     * Set only by aplicarTraduccionesKiosco. While it is null, every text that uses it falls back
     * to the app's string resources.
     */
    private var kioscoTextos: KioscoTextos.Textos? = null
    /**
     * Created only in kiosk mode by applyKioskModeWithPaymentTimeout, so in normal mode the reset
     * and cancel calls on it do nothing.
     */
    var inactivityTimer: KioscoInactivityTimer? = null
    private var timeoutWarningDialog: KioscoTimeoutWarningDialog? = null

    /**
     * A single card entry filled in two steps: the polling loop's success branch writes the
     * payment details, then prepararVenta adds the totals and type and appends this same instance
     * to ventaViewModel.tarjetas.
     */
    private val tarjetas = Tarjetas()

    /**
     * Maps MercadoPago.reliabilityIndex to three UI states. At 60 or more it shows the waiting
     * text with both animations. From 30 to 59 it keeps the animations but shows a bad-connection
     * text; for example, an index of 45 lands here. Below 30 it hides the animations and title and
     * shows the no-wifi icon. The work is posted with runOnUiThread because the polling loop calls
     * this from an IO thread.
     */
    private fun actualizarEstadoWifi() {
        runOnUiThread {

            if (MercadoPago.reliabilityIndex >= 60) {
                // Verde - Conexión buena
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text =
                    kioscoTextos?.pago?.esperandoPago ?: getString(R.string.mp_waiting)
                findViewById<ImageView>(R.id.sinWifi)?.visibility = View.GONE
                findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationTap)?.visibility =
                    View.VISIBLE
                findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationView)?.visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.VISIBLE
            } else if (MercadoPago.reliabilityIndex < 60 && MercadoPago.reliabilityIndex >= 30) {
                // Amarillo - Conexión regular
                findViewById<ImageView>(R.id.sinWifi)?.visibility = View.GONE
                findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationTap)?.visibility =
                    View.VISIBLE
                findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationView)?.visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text =
                    getString(R.string.error_bad_connection)
                findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.VISIBLE
            } else if (MercadoPago.reliabilityIndex < 30) {
                // Rojo - Sin conexión
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text =
                    getString(R.string.error_no_internet)
                findViewById<ImageView>(R.id.sinWifi)?.visibility = View.VISIBLE
                findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationView)?.visibility =
                    View.GONE
                findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationTap)?.visibility =
                    View.GONE
                findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.GONE
            }
        }
    }

    /**
     * Finaliza la venta y regresa los datos a KioscoCobrarActivity
     */
    fun finalizarVenta() {
        try {
            // Regresar resultado a la activity que llamó (KioscoCobrarActivity)
            val resultIntent = Intent()
            // Only the payment_completed flag travels in the result intent; the card data is left
            // in ventaViewModel. Both the normal path and the catch path call finish, so the
            // screen closes even if building the result throws.
            resultIntent.putExtra("payment_completed", true)
            setResult(RESULT_OK, resultIntent)

            finish()
        } catch (e: Exception) {
            Log.e("MP_POINT", "Error en finalizarVenta: ${e.message}")
            finish()
        }
    }

    /**
     * Runs on the UI thread, posted from the polling loop, so it may arrive after the activity has
     * started closing. In that case the isFinishing/isDestroyed guard skips adding the card and
     * skips finishing again.
     */
    fun prepararVenta(idCondVenta: String) {
        if (!isFinishing && !isDestroyed) {
            Log.d("MP_POINT", "✅ Preparando tarjeta Mercado Pago Point para venta")
            tarjetas.total = rTotal
            tarjetas.totalConCoeficiente = rTotalSolicitado
            tarjetas.tipo = "mercadopago"
            tarjetas.nombre = "Mercado Pago"
            tarjetas.codigo = "CRE"
            tarjetas.coeficiente = coeficiente
            // Adds the instance already filled with payment data in elPagoEstaAprobadoExecute. The
            // totals below are recomputed after this add, so they include the new card.
            ventaViewModel.tarjetas.add(tarjetas)

            // Actualizar totales
            ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
            ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

            // referencia holds the Mercado Pago payment id written by the polling loop's success
            // branch, which always runs before this call.
            ventaViewModel.sPaymentId = tarjetas.referencia
            ventaViewModel.animacionMostradaMercadoPagoQR = true

            Log.d("MP_POINT", "✅ Tarjeta configurada, volviendo a KioscoCobrarActivity para procesar venta")

            // Finalizar esta activity y pasar datos a KioscoCobrarActivity
            finalizarVenta()
        }

    }

    /**
     * Order matters here. The content view must be set before any findViewById.
     * aplicarTraduccionesKiosco runs before the initial texts so kioscoTextos is available to
     * them. The device id is loaded into LocalPOS before the payment coroutine reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("MP_POINT", "🚀 onCreate() INICIADO - ANTES de super.onCreate()")
        super.onCreate(savedInstanceState)
        Log.d("MP_POINT", "✅ super.onCreate() completado")

        // Detectar si viene del modo kiosco
        val openFromKiosco = intent.getBooleanExtra("FROM_KIOSCO", false)
        Log.d("MP_POINT", "FROM_KIOSCO: $openFromKiosco")

        // Usar try-catch detallado para detectar crash
        try {
            // Usar layout apropiado según el modo
            val layoutId = if (openFromKiosco) {
                R.layout.activity_kiosco_confirmar_mercado_pago_point_plus
            } else {
                R.layout.activity_confirmar_mercado_pago_point_plus
            }
            Log.d("MP_POINT", "Inflando layout: ${if (openFromKiosco) "kiosco" else "normal"}")

            // Para modo NORMAL: usar ViewBinding
            if (!openFromKiosco) {
                // binding is initialized only in normal mode; kiosk mode sets the layout by id.
                // Any use of binding must therefore stay in non-kiosk branches, or it throws
                // UninitializedPropertyAccessException.
                binding = ActivityConfirmarMercadoPagoPointPlusBinding.inflate(layoutInflater)
                setContentView(binding.root)
            } else {
                // Para modo KIOSCO: usar setContentView directamente
                setContentView(layoutId)
            }
            Log.d("MP_POINT", "✅ Layout inflado correctamente")
        } catch (e: Exception) {
            Log.e("MP_POINT", "❌ Error en onCreate al inflar layout: ${e.message}", e)
            // Rethrown after logging, so a layout failure still ends onCreate instead of
            // continuing with no content view.
            throw e
        }
        if (openFromKiosco  ) {
            // In kiosk mode, lock task, immersive mode and the 180-second inactivity timer are set
            // up here, before the payment is sent.
            applyKioskModeWithPaymentTimeout()
        }
        // Configurar botones según el modo (card volver para kiosco)
        if (openFromKiosco ) {
            // Modo kiosco - flecha para volver
            findViewById<MaterialCardView>(R.id.cardVolver)?.setOnClickListener {
                // Goes through the overridden onBackPressed, so the arrow asks for confirmation
                // before cancelling.
                onBackPressed()
            }

            // Configurar banner según orientación
            configurarBannerKiosco()

            // Aplicar traducciones kiosco
            aplicarTraduccionesKiosco()
        } else {
            // Modo normal - flecha para volver
            binding.topAppBarMP.setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // Cargar Device ID guardado
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Reloads the device id saved under mpPointPlusDevice into the LocalPOS singleton on each
        // start. A missing key becomes an empty string, which enviarPagoExecute rejects before any
        // network call.
        LocalPOS.getLocalPOS().mpPointPlusDevice = preferences.getString("mpPointPlusDevice", "") ?: ""

        // Log para verificar
        Log.d("MP_POINT", "Device ID cargado: ${LocalPOS.getLocalPOS().mpPointPlusDevice}")

        // Ocultar todas las animaciones inicialmente
        findViewById<LinearLayout>(R.id.animacion)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.animacionOK)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.animacionError)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.animacionImprimir)?.visibility = View.GONE

        // Card data and totals for the caller are written to this object rather than to the result
        // intent.
        ventaViewModel = VentaViewModel.getVentaViewModel(this.application)
        rTotal = intent.getDoubleExtra("total", 0.0)
        rTotalSolicitado = intent.getDoubleExtra("totalconcoeficiente", 0.0)
        coeficiente = intent.getDoubleExtra("coeficiente", 1.0)

        // Si totalconcoeficiente no fue pasado, usar rTotal como fallback
        if (rTotalSolicitado == 0.0 && rTotal > 0) {
            Log.d("MP_POINT", "⚠️ totalconcoeficiente no fue pasado, usando rTotal: $rTotal")
            rTotalSolicitado = rTotal
        }

        Log.d("MP_POINT", "📊 Intent recibido - total: $rTotal, totalconcoeficiente: $rTotalSolicitado, coeficiente: $coeficiente")

        gsExternal_reference = ventaViewModel.externalReferenceMP

        // Configurar textos iniciales de la UI
        Log.d("MP_POINT", "Configurando vistas de UI")
        try {
            // Uses the localized kiosk text when aplicarTraduccionesKiosco has set it, and the
            // string resource otherwise.
            findViewById<TextView>(R.id.textViewEsperandoPago)?.text =
                kioscoTextos?.pago?.solicitandoAutorizacion ?: getString(R.string.requesting_payment_approval)
            findViewById<TextView>(R.id.textViewTitulo)?.apply {
                visibility = View.VISIBLE
                text = getString(R.string.desliza_la_tarjeta)
            }
            Log.d("MP_POINT", "✅ Vistas configuradas correctamente")
        } catch (e: Exception) {
            Log.e("MP_POINT", "❌ Error configurando vistas: ${e.message}", e)
        }

        // Verificar si tiene las credenciales configuradas
        Log.d("MP_POINT", "=== VERIFICACIÓN DE CREDENCIALES MP ===")
        Log.d("MP_POINT", "mpClient_id: '${LocalPOS.getLocalPOS().mpClient_id}'")
        Log.d("MP_POINT", "mpClient_secret presente: ${LocalPOS.getLocalPOS().mpClient_secret.isNotEmpty()}")
        Log.d("MP_POINT", "mpAccess_token presente: ${LocalPOS.getLocalPOS().mpAccess_token.isNotEmpty()}")
        Log.d("MP_POINT", "mpUser_id: '${LocalPOS.getLocalPOS().mpUser_id}'")
        Log.d("MP_POINT", "mpPointPlusDevice: '${LocalPOS.getLocalPOS().mpPointPlusDevice}'")

        // Either client id plus secret, or access token plus user id, counts as configured here.
        // The payment itself uses only mpAccess_token as its bearer, and enviarPagoExecute checks
        // that value separately.
        if ((LocalPOS.getLocalPOS().mpClient_id.isNotEmpty() && LocalPOS.getLocalPOS().mpClient_secret.isNotEmpty()) ||
            (LocalPOS.getLocalPOS().mpAccess_token.isNotEmpty() && LocalPOS.getLocalPOS().mpUser_id.isNotEmpty())) {
            // Credenciales válidas, proceder con el pago
            Log.d("MP_POINT", "✅ Credenciales válidas, iniciando pago")

            // Actualizar monto total en UI
            findViewById<TextView>(R.id.textViewTotal)?.text = getString(
                R.string.sales_title_total_num,
                rTotalSolicitado
            )

            // Iniciar pago de forma secuencial
            job = lifecycleScope.launch(Dispatchers.IO) {
                // Usar directamente el access token de las credenciales de MercadoPago
                MercadoPagoPointPlus.bearer = LocalPOS.getLocalPOS().mpAccess_token
                Log.d("MP_POINT", "Access Token: ${LocalPOS.getLocalPOS().mpAccess_token.take(10)}...")

                Log.d("MP_POINT", "Device ID antes de enviar pago: ${LocalPOS.getLocalPOS().mpPointPlusDevice}")
                // Runs synchronously inside this IO coroutine. The call returns only after a final
                // order state, a validation error or a failed send.
                enviarPagoExecute()
            }
        } else {
            Log.e("MP_POINT", "❌ No tiene las credenciales configuradas")
            findViewById<TextView>(R.id.textViewTotal)?.text = getString(
                R.string.sales_title_total_num,
                0.0
            )
            findViewById<TextView>(R.id.textViewEsperandoPago)?.text =
                getString(R.string.mercado_pago_credentials_not_configured)
        }
    }

    /**
     * A blocking call meant for a background thread: it makes network calls directly and posts
     * every UI change with runOnUiThread. It validates the device id and bearer, cancels any order
     * id left in preferences, creates the order, stores its id and then hands off to the polling
     * loop on the same thread.
     */
    fun enviarPagoExecute() {
        // Validar que el Device ID y Access Token estén configurados
        if (LocalPOS.getLocalPOS().mpPointPlusDevice.isEmpty()) {
            Log.e("MP_POINT", "Error: Device ID no está configurado")
            runOnUiThread {
                findViewById<TextView>(R.id.textViewTitulo)?.text = "Error: Device ID no está configurado"
                findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.VISIBLE
            }
            return
        }

        if (MercadoPagoPointPlus.bearer.isEmpty()) {
            Log.e("MP_POINT", "Error: Access Token no está configurado")
            runOnUiThread {
                findViewById<TextView>(R.id.textViewTitulo)?.text = "Error: Access Token no está configurado"
                findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.VISIBLE
            }
            return
        }

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)

        // Primero cancelar cualquier orden anterior si existe
        val ultimoOrderId = preferences.getString("orderId", "")
        // A leftover orderId means an earlier order may still be queued on the device. Cancelling
        // it first avoids the queued-intent error handled below. The key is overwritten only after
        // a new order is created.
        if (!ultimoOrderId.isNullOrEmpty()) {
            Log.d("MP_POINT", "Cancelando orden anterior con ID: $ultimoOrderId")
            MercadoPagoPointPlus.cancelarPago(LocalPOS.getLocalPOS().mpPointPlusDevice,ultimoOrderId)
        }

        // Crear nuevo order y enviarlo al dispositivo
        val nuevoMonto = rTotalSolicitado
        Log.d("MP_POINT", "Preparando envío de pago. Total solicitado: $nuevoMonto")

        // Truncar a 2 decimales
        val montoParseado = truncate(nuevoMonto * 100) / 100
        Log.d("MP_POINT", "Monto truncado: $montoParseado")

        // Detectar si viene del modo kiosco
        val openFromKiosco = intent.getBooleanExtra("FROM_KIOSCO", false)
        // Installment selection reads the kiosco_permitir_seleccion_cuotas preference in kiosk
        // mode, defaulting to true when the key is absent.
        val permitirCuotas = if (openFromKiosco) {
            preferences.getBoolean("kiosco_permitir_seleccion_cuotas", true)
        } else {
            true // En modo normal siempre permitir
        }

        Log.d("MP_POINT", "=== CONFIGURACIÓN DE PAGO ===")
        Log.d("MP_POINT", "Device ID: ${LocalPOS.getLocalPOS().mpPointPlusDevice}")
        Log.d("MP_POINT", "Access Token (primeros 10 caracteres): ${MercadoPagoPointPlus.bearer.take(10)}...")
        Log.d("MP_POINT", "External Reference: $gsExternal_reference")
        Log.d("MP_POINT", "Desde Kiosco: $openFromKiosco")
        Log.d("MP_POINT", "Permitir Cuotas: $permitirCuotas")
        Log.d("MP_POINT", "============================")

        // Enviar pago al dispositivo
        val pair = MercadoPagoPointPlus.enviarPago(
            LocalPOS.getLocalPOS().mpPointPlusDevice,
            montoParseado,
            gsExternal_reference,
            gsExternal_reference.substring(0, minOf(19, gsExternal_reference.length)),
            openFromKiosco,
            permitirCuotas
        )

        // enviarPago returns either null or a pair of order id and error message; an empty order
        // id means the send failed. Its fourth argument is the reference cut to at most 19
        // characters: a 25-character reference sends its first 19, and a shorter one is sent
        // whole.
        Log.d("MP_POINT", "Resultado de enviarPago: $pair")

        // Verificar si la creación de la orden fue exitosa
        if (pair != null) {
            val (orderId, errorMessage) = pair
            Log.d("MP_POINT", "Order ID: $orderId, ErrorMessage: $errorMessage")
            // Only a non-empty id leads to polling. The id is saved under orderId so that back
            // press, timeout or the next attempt can cancel it. The save is posted to the UI
            // thread and may land after polling has started.
            if (orderId.isNotEmpty()) {
                runOnUiThread {
                    // Guardar el nuevo order ID
                    preferences.edit().putString("orderId", orderId).apply()

                    // Actualizar UI para mostrar que se envió el pago
                    findViewById<TextView>(R.id.textViewTitulo)?.text = "Pago enviado. Esperando confirmación..."
                    findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.VISIBLE
                }

                // Continuar con el flujo normal
                Log.d("MP_POINT", "Orden creada exitosamente. Order ID: $orderId")
                // Polling starts at once on this IO thread, without waiting for the UI post above.
                elPagoEstaAprobadoExecute(orderId)
            } else {
                // The raw error text is matched by substring. A minimum-amount message gets its
                // own text; a 2205 code or "already a queued intent" is reported as a pending
                // order on the device; anything else is shown verbatim.
                runOnUiThread {
                    // Verificar si es el error específico de montos menores a $1500
                    if (errorMessage!!.contains("amount: Must be greater than or equal to 1500")) {
                        findViewById<TextView>(R.id.textViewTitulo)?.text = "El monto debe ser igual o mayor a $1500.00"
                    } else if (errorMessage!!.contains("\"error\":\"2205\"") || errorMessage.contains("already a queued intent")) {
                        findViewById<TextView>(R.id.textViewTitulo)?.text = "Hay un pago pendiente en el dispositivo.\nPor favor, cancele el pago anterior en el Point antes de continuar."
                    } else {
                        findViewById<TextView>(R.id.textViewTitulo)?.text = "Error al enviar el pago: $errorMessage"
                    }
                    findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.VISIBLE
                }
                Log.e("MP_POINT", "Error al enviar el pago: $errorMessage")
            }
        } else {
            runOnUiThread {
                findViewById<TextView>(R.id.textViewTitulo)?.text = "Error al enviar el pago: Respuesta nula"
                findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.VISIBLE
            }
            Log.e("MP_POINT", "Error al enviar el pago. Respuesta nula.")
        }
    }

    /**
     * Polls consultarEstado until the state is one of nine final values, gbCerrar is set or job is
     * cancelled, sleeping the thread between calls. The delay is the attempt count times one
     * second, capped at three seconds: 1000 ms, 2000 ms, then 3000 ms for every later attempt.
     * Non-final answers and null responses advance the same counter.
     */
    fun elPagoEstaAprobadoExecute(paymentIntentId: String) {
        var estado = ""
        var insumoPaymentId = ""
        var monto = 0.0
        var intentosSinRespuesta = 0

        // The same nine-state list appears here and inside the loop. A state added to one list
        // must also be added to the other, or the loop would exit without handling it or would
        // never reach its final branch.
        while (!gbCerrar && job?.isCancelled != true && estado !in listOf("PROCESSED", "CANCELED", "ALREADY","ABANDONED" ,"ERROR","RECHAZADO","CONFLICT","APPROVED","FINISHED")) {
            Log.d("MP_POINT", "Consultar Estado")

            // Ahora consultamos el estado usando el orderId directamente
            val resultado = MercadoPagoPointPlus.consultarEstado(paymentIntentId)
            // Actualizar estado WiFi después de cada consulta
            actualizarEstadoWifi()

            // A null result counts as a failed query and is retried with the same backoff instead
            // of ending the loop.
            if (resultado != null) {
                estado = resultado.first
                insumoPaymentId = resultado.second
                monto = resultado.third
                Log.d("MP_POINT", "Estado del pago: $estado")
                Log.d("MP_POINT", "Payment ID: $insumoPaymentId")
                Log.d("MP_POINT", "Monto recibido: $monto")

                if (estado !in listOf("PROCESSED", "CANCELED", "ALREADY","ABANDONED" ,"ERROR","RECHAZADO","CONFLICT","APPROVED","FINISHED")) {
                    // Si el estado no es uno de los finales, seguir intentando
                    intentosSinRespuesta++
                    // Esperar un tiempo entre consultas
                    val tiempoEspera: Long = minOf(3000L, (intentosSinRespuesta * 1000L))
                    Log.d("MP_POINT",
                        "Esperando $tiempoEspera ms antes de volver a consultar el estado (intento $intentosSinRespuesta de 99999999)")
                    // Thread.sleep blocks the whole thread, which is one reason this loop must
                    // never run on the main thread.
                    Thread.sleep(tiempoEspera)
                    continue
                } else {
                    // Estados finales alcanzados
                    Log.d("MP_POINT", "Estado final del pago: $estado")
                    Log.d("MP_POINT", "Payment ID: $insumoPaymentId")
                    Log.d("MP_POINT", "Monto recibido: $monto")

                    // Si el estado es approved o procesado, obtener el payment_id del response
                    if (estado in listOf("PROCESSED", "FINISHED", "APPROVED")) {
                        Log.d("MP_POINT", "✅ Pago exitoso con estado: $estado")
                        // El PAYMENT ID DE MERCADOPAGO esta en la respuesta de consulta de órdenes
                        val resultMediosDePago = ResultMediosDePago()
                        resultMediosDePago.sPaymentID =  insumoPaymentId
                        // PROCESSED, FINISHED and APPROVED are treated as success.
                        // obtenerDetallesPago fills resultMediosDePago in place, and its fields
                        // are then copied onto tarjetas.
                        MercadoPagoPointPlus.obtenerDetallesPago(insumoPaymentId,resultMediosDePago)

                        // Guardar datos en las tarjetas antes de llamar prepararVenta()
                        runOnUiThread {
                            // Copied on the UI thread, so the writes to tarjetas and the following
                            // prepararVenta call, which updates the view model and finishes the
                            // activity, all run on the main thread.
                            tarjetas.starjeta = resultMediosDePago.sTarjeta
                            tarjetas.cuotas = resultMediosDePago.iCuotas
                            // The order id is kept in both sestado and orderId, while referencia
                            // keeps the separate Mercado Pago payment id.
                            tarjetas.sestado = paymentIntentId  // Guardar el ID intent
                            tarjetas.facreditacion = resultMediosDePago.fAcreditacion
                            tarjetas.rmontoacreditado = monto
                            tarjetas.slast4digits = resultMediosDePago.sLast4Digits
                            tarjetas.referencia = insumoPaymentId  // Payment ID de Mercado Pago
                            tarjetas.orderId = paymentIntentId

                            Log.d("MP_POINT", "💳 Datos de tarjeta guardados:")
                            Log.d("MP_POINT", "   Tarjeta: ${resultMediosDePago.sTarjeta}")
                            Log.d("MP_POINT", "   Cuotas: ${resultMediosDePago.iCuotas}")
                            Log.d("MP_POINT", "   Order ID: $paymentIntentId")
                            Log.d("MP_POINT", "   Payment ID: $insumoPaymentId")
                            Log.d("MP_POINT", "   Monto: $monto")

                            // Last step of a successful payment. After the break below, the loop
                            // and its coroutine end without waiting for this posted block.
                            prepararVenta("CDO")
                        }
                    }else if (estado == "CANCELED") {
                        // Mostrar mensaje de pago cancelado y no regresar atrás
                        runOnUiThread {
                            // CANCELED keeps the screen open with this message; the user then
                            // leaves through back press.
                            findViewById<TextView>(R.id.textViewTitulo)?.text = "CANCELADO"
                            findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.VISIBLE
                            findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationView)?.visibility = View.GONE
                        }
                    } else {
                        // Pago no aprobado: mostrar el estado recibido
                        runOnUiThread {
                            // Any other final state, such as RECHAZADO, ERROR or ABANDONED, is
                            // shown as received and also leaves the screen open.
                            findViewById<TextView>(R.id.textViewTitulo)?.text = "Pago no aprobado: $estado"
                            findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.VISIBLE
                            findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationView)?.visibility = View.GONE
                        }
                    }
                    break
                }
            } else {
                Log.d("MP_POINT", "Error al consultar el estado del pago")
                // Incrementar contador de intentos fallidos
                intentosSinRespuesta++
                // Continuar intentando si estamos dentro del límite
                if (intentosSinRespuesta <= 99999999) {
                    // Esperar un tiempo entre consultas
                    val tiempoEspera: Long = minOf(3000L, (intentosSinRespuesta * 1000L))
                    Log.d("MP_POINT",
                        "Esperando $tiempoEspera ms antes de volver a consultar el estado (intento $intentosSinRespuesta de 99999999)")
                    Thread.sleep(tiempoEspera)
                } else {
                    Log.d("MP_POINT", "Se alcanzó el número máximo de reintentos. Abortando.")
                    break
                }
            }
        }
    }


    /**
     * Applies KioscoUIHelper's banner visibility first; the config can then hide both banners.
     * When banners are shown, landscape uses the top title banner and portrait the side banner.
     * Each loads a Lottie animation from the configured URL, or the bundled raw banner when the
     * URL is empty. An exception is logged and leaves whatever changes were already made.
     */
    private fun configurarBannerKiosco() {
        try {
            val config = KioscoConfigManager.getConfig()

            // Detectar orientación actual
            val configuration = resources.configuration
            val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

            // Configurar visibilidad del banner según horario
            val guidelineBanner = findViewById<Guideline>(R.id.guidelineBanner)
            val bannerPublicitario = findViewById<CardView>(R.id.bannerPublicitario)

            KioscoUIHelper.configurarVisibilidadBanner(
                guidelineBanner,
                bannerPublicitario
            )

            // If either flag is off, the side and title banners are both hidden and animation
            // setup is skipped.
            if (!config.videos.banner.habilitado || !config.videos.banner.mostrarBanner) {
                bannerPublicitario?.visibility = View.GONE
                // También ocultar el banner de título
                findViewById<CardView>(R.id.bannerTitulo)?.visibility = View.GONE
                return
            }

            if (isLandscape) {
                // MODO LANDSCAPE: Mostrar banner de título en la parte superior

                // Mostrar banner de título
                findViewById<CardView>(R.id.bannerTitulo)?.visibility = View.VISIBLE

                val animationBannerTitulo = findViewById<LottieAnimationView>(R.id.animationBannerTitulo)

                // Configurar FailureListener para capturar errores de Lottie
                animationBannerTitulo?.setFailureListener { throwable ->
                }

                if (config.videos.banner.url.isNotEmpty()) {
                    // lifecycleScope launches on the main dispatcher, so these view calls run on
                    // the UI thread and stop with the activity's lifecycle.
                    lifecycleScope.launch {
                        // Cargar la animación del banner desde la URL configurada
                        animationBannerTitulo?.visibility = View.VISIBLE
                        animationBannerTitulo?.setAnimationFromUrl(config.videos.banner.url)
                        animationBannerTitulo?.playAnimation()
                    }
                } else {
                    animationBannerTitulo?.visibility = View.VISIBLE
                    animationBannerTitulo?.setAnimation(R.raw.banner)
                    animationBannerTitulo?.playAnimation()
                }
            } else {
                // MODO PORTRAIT: Mostrar banner lateral (comportamiento original)
                bannerPublicitario?.visibility = View.VISIBLE

                val animationBanner = findViewById<LottieAnimationView>(R.id.animationBanner)
                // The video view is only hidden, and only when a URL is set; this screen always
                // shows the banner through Lottie.
                val videoViewBanner = findViewById<VideoView>(R.id.videoViewBanner)

                // Configurar FailureListener para capturar errores de Lottie
                animationBanner?.setFailureListener { throwable ->
                }

                if (config.videos.banner.url.isNotEmpty()) {
                    Log.d("ConfirmarMPPoint", "🎬 Banner config: URL=${config.videos.banner.url}, tipo=${config.videos.banner.tipo}")
                    lifecycleScope.launch {
                        // Cargar la animación del banner desde la URL configurada
                        videoViewBanner?.visibility = View.GONE
                        animationBanner?.visibility = View.VISIBLE
                        animationBanner?.setAnimationFromUrl(config.videos.banner.url)
                        animationBanner?.playAnimation()
                    }
                } else {
                    animationBanner?.visibility = View.VISIBLE
                    animationBanner?.setAnimation(R.raw.banner)
                    animationBanner?.playAnimation()
                }
            }

            
        } catch (e: Exception) {
            Log.e("ConfirmarMPPoint", "Error configurando banner kiosco: ${e.message}")
        }
    }

    /**
    •   Aplica el modo kiosco completo (lock task + inmersivo)
    •   configura el temporizador de inactividad de 3 minutos.
    */
    private fun applyKioskModeWithPaymentTimeout() {
        Log.d("ConfirmarMPPoint", "🔒 Aplicando modo kiosco completo con timeout de pago (3 min)")

        // Aplicar modo kiosco completo (lock task + inmersivo)
        KioscoLockManager.enableFullKioskMode(this, true)

        // Configurar temporizador de inactividad de 180 segundos (3 minutos)
        inactivityTimer = KioscoInactivityTimer(
            180,
            {
                showTimeoutWarningDialog()
            },
            {
                onPaymentTimeout()
            }
        )
        // The timer gets 180 and two callbacks: one opens the warning dialog and the other cancels
        // the whole payment through onPaymentTimeout. onUserInteraction resets it on every touch.
        inactivityTimer?.start()

        Log.d("ConfirmarMPPoint", "✅ Modo kiosco aplicado con timeout de 180 segundos")
    }

    /**
     * Muestra el dialog de advertencia de inactividad
     */
    private fun showTimeoutWarningDialog() {
        // Si ya hay un diálogo visible, no mostrar otro
        if (timeoutWarningDialog?.isShowing == true) {
            // Keeps a second warning dialog from stacking on one that is still showing. The check
            // runs on the calling thread, before the UI post below.
            Log.d("ConfirmarMPPoint", "⚠️ Diálogo de timeout ya está visible")
            return
        }

        runOnUiThread {
            try {
                // Continue resets the inactivity timer, cancel takes the same path as an expired
                // timeout, and the third callback does nothing.
                timeoutWarningDialog = KioscoTimeoutWarningDialog(
                    this,
                    // Continuar: reiniciar el temporizador
                    { inactivityTimer?.reset() },
                    // Cancelar pedido
                    { onPaymentTimeout() },
                    {}
                )
                timeoutWarningDialog?.show()
                Log.d("ConfirmarMPPoint", "📢 Diálogo de advertencia de timeout mostrado")
            } catch (e: Exception) {
                Log.e("ConfirmarMPPoint", "❌ Error mostrando diálogo de timeout", e)
            }
        }
    }

    /**
     * Cancela el pago cuando expira el timeout de 3 minutos
     */
    fun onPaymentTimeout() {
        // Reached from the timer and from the dialog's cancel button. It cancels the stored order
        // on the device inside an IO coroutine, removes the orderId key, stops the polling loop
        // and finishes with RESULT_CANCELED on the main thread.
        Log.w("ConfirmarMPPoint", "⏰ Timeout de pago expirado (3 minutos) - cancelando pedido completo")

        // Cerrar diálogo de timeout si está visible
        timeoutWarningDialog?.dismiss()
        timeoutWarningDialog = null

        try {
            // Ejecutar cancelación en coroutine
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // Obtener payment intent ID guardado
                    val preferences = PreferenceManager.getDefaultSharedPreferences(this@ConfirmarMercadoPagoPointPlusActivity)
                    val paymentIntentId = preferences.getString("orderId", "")

                    if (!paymentIntentId.isNullOrEmpty()) {
                        Log.d("ConfirmarMPPoint", "🔄 Cancelando payment intent vía API: $paymentIntentId")

                        // Llamar API de Mercado Pago para cancelar el payment intent
                        MercadoPagoPointPlus.cancelarPago(LocalPOS.getLocalPOS().mpPointPlusDevice, paymentIntentId)

                        // Limpiar ID de preferencias
                        preferences.edit().remove("orderId").apply()

                        Log.d("ConfirmarMPPoint", "✅ Payment intent cancelado vía API")
                    } else {
                        Log.d("ConfirmarMPPoint", "ℹ️ No hay payment intent pendiente para cancelar")
                    }

                    // Cancelar el polling del job actual
                    job?.cancel()
                    // Both steps are needed. The polling loop sleeps without suspending, so
                    // cancelling job only flips a flag the loop reads, and gbCerrar is read in the
                    // same loop condition.
                    gbCerrar = true

                    // Volver a la activity anterior en Main thread
                    withContext(Dispatchers.Main) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("payment_completed", false)
                        resultIntent.putExtra("payment_cancelled", true)
                        // The result tells the caller the payment was cancelled rather than
                        // completed.
                        setResult(RESULT_CANCELED, resultIntent)
                        finish()
                    }
                } catch (e: Exception) {
                    Log.e("ConfirmarMPPoint", "Error al cancelar pago por timeout", e)
                    withContext(Dispatchers.Main) {
                        // On failure the activity still finishes, but no result is set on this
                        // path.
                        finish()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ConfirmarMPPoint", "Error al lanzar cancelación de pago", e)
            finish()
        }
    }

    /**
     * Re-applies full-screen whenever focus returns. Kiosk mode restores immersive mode through
     * KioscoLockManager; normal mode hides the system UI only when admin mode or the full-screen
     * setting is on.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val fromKiosco = intent.getBooleanExtra("FROM_KIOSCO", false)

            if (fromKiosco) {
                // Modo kiosco - restaurar modo inmersivo
                KioscoLockManager.restoreImmersiveModeIfNeeded(this)
            } else if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
                // Modo normal con pantalla completa
                hideSystemUI()
            }
        }
    }

    /**
     * Any touch restarts the 180-second countdown. Outside kiosk mode the timer is null and this
     * does nothing.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        // Resetear el temporizador de inactividad con cada interacción del usuario
        inactivityTimer?.reset()
    }

    /**
     * Always asks for confirmation instead of calling super, so the system back action never
     * closes this screen directly. Declining leaves the payment polling running. Confirming undoes
     * the payment from the sale and finishes with RESULT_CANCELED.
     */
    override fun onBackPressed() {
        val dialogTitulo = kioscoTextos?.pago?.cancelarPagoTitulo ?: getString(R.string.cancel_payment_title)
        val dialogMensaje = kioscoTextos?.pago?.cancelarPagoMensaje ?: getString(R.string.cancel_payment_message)
        val siCancelar = kioscoTextos?.pago?.siCancelar ?: getString(R.string.yes_cancel)
        val noMantener = kioscoTextos?.pago?.noMantener ?: getString(R.string.no_keep)

        Globales.showDialog(this, dialogMensaje, dialogTitulo) { isConfirmed ->
            if (isConfirmed) {
                // Cancelar la orden pendiente en el dispositivo
                val orderIdPendiente = PreferenceManager.getDefaultSharedPreferences(this).getString("orderId", "")
                if (!orderIdPendiente.isNullOrEmpty()) {
                    val device = LocalPOS.getLocalPOS().mpPointPlusDevice
                    // A separate thread is used because cancelarPago blocks on the network and
                    // this callback runs on the UI thread. The orderId key stays in preferences,
                    // so the next enviarPagoExecute cancels the same id again before creating a
                    // new order.
                    Thread { MercadoPagoPointPlus.cancelarPago(device, orderIdPendiente) }.start()
                }
                // Limpiar tarjetas de Mercado Pago de la venta
                ventaViewModel.tarjetas.removeAll { it.tipo == "mercadopago" }
                ventaViewModel.idventa = null
                ventaViewModel.resetearCoeficiente()
                ventaViewModel.totales.calcularTotales()

                val resultIntent = Intent()
                resultIntent.putExtra("payment_completed", false)
                resultIntent.putExtra("payment_cancelled", true)
                setResult(RESULT_CANCELED, resultIntent)

                finish()
            }
        }
    }

    override fun onDestroy() {
        // Cancelar timer de inactividad
        inactivityTimer?.cancel()
        // Timer and warning dialog are released before the activity is torn down.
        inactivityTimer = null

        // Cerrar diálogo de timeout si está visible
        timeoutWarningDialog?.dismiss()
        timeoutWarningDialog = null

        // Without these two steps the polling loop would keep querying the order after the
        // activity is destroyed.
        gbCerrar = true
        job?.cancel()
        super.onDestroy()
    }

    /**
     * Aplica traducciones según el idioma del kiosco
     */
    private fun aplicarTraduccionesKiosco() {
        // Returns without changes unless all three hold: kiosk mode, a KIOSCO_IDIOMA extra, and a
        // code that KioscoIdioma.fromCodigo accepts. Otherwise kioscoTextos stays null and every
        // text keeps its resource default.
        val isKiosco = intent.getBooleanExtra("FROM_KIOSCO", false)
        if (!isKiosco) return

        val idiomaCodigo = intent.getStringExtra("KIOSCO_IDIOMA") ?: return
        val idioma = KioscoIdioma.fromCodigo(idiomaCodigo) ?: return
        kioscoTextos = KioscoTextos.get(idioma)

        val textos = kioscoTextos ?: return

        // Título principal
        findViewById<TextView>(R.id.tvTitlePedido)?.text = textos.pago.cobrarConTarjeta

        // Textos de pago
        findViewById<TextView>(R.id.textViewEsperandoPago)?.text = textos.pago.solicitandoAutorizacion
        // Replaces the title set from resources. Note that onCreate later sets this same view's
        // text from getString again, after this method runs.
        findViewById<TextView>(R.id.textViewTitulo)?.text = textos.pago.deslizaTarjeta

        // Textos del popup de resultado de pago con Point
        findViewById<TextView>(R.id.tvPopupText)?.text = textos.pago.emitiendoComprobante
        // These popup texts belong to the result overlays, which onCreate hides. They are set here
        // so they are already translated if shown.
        findViewById<TextView>(R.id.tvPopupText2)?.text = textos.pago.comprobanteAprobado
        findViewById<TextView>(R.id.tvPopupText3)?.text = textos.pago.errorComprobante
        findViewById<TextView>(R.id.tvPopupText4)?.text = textos.pago.imprimiendoComprobante

        Log.d("ConfirmarMPPoint", "Traducciones kiosco aplicadas: ${idioma.nombre}")
    }

}
