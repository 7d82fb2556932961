/*
 * Runs a MercadoPago QR payment for the current sale. onCreate checks the stored credentials and
 * starts a coroutine chain on the IO dispatcher: fetch a token, fetch the company name, submit the
 * requested amount under a fresh external reference, show the returned QR image, then poll the
 * payment status every ciDelay. Each step calls the next from its finally block, and the chain
 * stops when a status is approved or gbCerrar is set. An approved status with a matching amount
 * shows the OK panel and hands off to PrepararVentaDemora, while prepararVenta records the payment
 * as a card on the shared VentaViewModel and closes with a result. Back confirmation, the kiosk
 * timeout and onDestroy can cancel pending QR payments at MercadoPago and blank the QR on the
 * customer display through cancelarMP. On iMin devices the small LCD shows the QR while waiting
 * and is redrawn with the sale total when the screen pauses, goes back or is destroyed.
 */
package com.rallenix.posberry.mercadopago

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.areDoubleEquals
import com.rallenix.posberry.databinding.ActivityConfirmarMercadoPagoBinding
import com.rallenix.posberry.kiosco.KioscoInactivityTimer
import com.rallenix.posberry.kiosco.KioscoLockManager
import com.rallenix.posberry.kiosco.KioscoTimeoutWarningDialog
import com.rallenix.posberry.kiosco.KioscoUIHelper
import com.rallenix.posberry.kiosco.config.KioscoConfigManager
import com.rallenix.posberry.kiosco.i18n.KioscoIdioma
import com.rallenix.posberry.kiosco.i18n.KioscoTextos
import com.rallenix.posberry.kiosco.utils.KioscoVideoDownloader
import com.rallenix.posberry.kozen.SubLcdManager
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.round
import com.rallenix.posberry.ventastablet.Tarjetas
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.imin.image.ILcdManager

import java.net.URL
import java.net.URLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads the amount to charge from the "total" extra and picks the kiosk layout from "FROM_KIOSCO".
 * It returns RESULT_OK with payment_completed, or result code 33, to its caller.
 */
class ConfirmarMercadoPagoActivity : BaseActivity() {

    /**
     * Only initialised in the non-kiosk branch of onCreate. Touching it in kiosk mode throws
     * UninitializedPropertyAccessException, so kiosk code reaches its views through findViewById
     * instead.
     */
    private lateinit var binding: ActivityConfirmarMercadoPagoBinding
    /**
     * Stays null unless aplicarTraduccionesKiosco finds a known KIOSCO_IDIOMA. Every text lookup
     * falls back to a string resource when it is null.
     */
    private var kioscoTextos: KioscoTextos.Textos? = null

    /**
     * Only logs. The sale total is actually redrawn on the LCD by onPause, handleBackNavigation
     * and onDestroy.
     */
    private fun restoreIminLCD() {
        // No hacer nada aquí - dejar que VentasTabletActivity lo maneje
        Log.d("IMIN LCD", "restoreIminLCD llamado - delegando a VentasTabletActivity")
    }

    /**
     * Draws a 240x320 white-on-black image with the title at y 30, the formatted total at y 60,
     * the QR scaled to fit a 180-pixel square and centred from y 75, and two caption lines at y
     * 290 and 310. A 300x300 QR scales by 0.6 to 180x180 at x 30 and ends at y 255, above the
     * captions. A 400x200 QR scales by 0.45 to 180x90, also at x 30.
     */
    private fun createQRBitmapForIMIN(qrBitmap: Bitmap, title: String, total: Double): Bitmap {
        val bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        
        canvas.drawColor(Color.BLACK)
        
        paint.color = Color.WHITE
        paint.textSize = 22f
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        
        canvas.drawText(title, 120f, 30f, paint)
        
        paint.textSize = 25f
        canvas.drawText(Globales.formatearMonedaDecimales(total), 120f, 60f, paint)
        
        val maxQRSize = 180f
        val scale = minOf(maxQRSize / qrBitmap.width, maxQRSize / qrBitmap.height)
        val scaledWidth = (qrBitmap.width * scale).toInt()
        val scaledHeight = (qrBitmap.height * scale).toInt()
        
        val scaledQR = Bitmap.createScaledBitmap(qrBitmap, scaledWidth, scaledHeight, true)
        val x = (240 - scaledWidth) / 2f
        val y = 75f
        
        canvas.drawBitmap(scaledQR, x, y, null)
        
        paint.textSize = 18f
        canvas.drawText("Escanee para pagar", 120f, 290f, paint)
        paint.textSize = 16f
        canvas.drawText("con MercadoPago", 120f, 310f, paint)
        
        return bitmap
    }
    /**
     * Obtained in onCreate through VentaViewModel.getVentaViewModel(application), so the cards,
     * totals and QR written here are seen by the other screens that use that instance.
     */
    internal lateinit var ventaViewModel: VentaViewModel
    /**
     * Holds the IO coroutine that runs the chain from token fetch to polling. onDestroy cancels
     * it.
     */
    private var job: Job? = null
    /**
     * The amount to charge, read from the "total" extra. It is sent to MercadoPago and compared
     * with rTotalPago after both are rounded to two decimals.
     */
    private var rTotalSolicitado: Double = 0.0
    private var rTotalPago: Double = 0.0
    /**
     * Set only in onDestroy. The polling loop checks it on every pass and stops once it is true.
     */
    private var gbCerrar: Boolean = false
    private var mp: MercadoPago = MercadoPago()
    /**
     * The identifier returned when the amount is sent to the QR. An empty value makes
     * enviarPagoFinish end the flow with a rejection message.
     */
    private var gsIDPago: String = ""
    /**
     * Empty while waiting, and the polling loop exits as soon as it holds any status.
     * elPagoEstaAprobadoFinish clears it again unless it is "approved", so after approval it keeps
     * that value until the activity closes.
     */
    private var gsResultPago: String = ""
    private var gsStatus_Detail: String = ""
    /**
     * Copied from mp on each poll. prepararVenta later stores it as the card reference and as the
     * ViewModel sPaymentId.
     */
    private var gsPaymentID: String = ""
    private var gsEmpresa: String = ""
    /**
     * A random UUID created in onCreate and mirrored in ventaViewModel.externalReferenceMP. It
     * ties the submitted amount to the status polls. Back and destroy skip cancellation while it
     * is empty.
     */
    private var gsExternal_reference: String = ""
    /**
     * True only while prepararVenta runs. It blocks re-entry, and it stops the back and destroy
     * paths from cancelling the order at MercadoPago during that time.
     */
    private var isPreparingVenta: Boolean = false
    /**
     * A single card object filled by prepararVenta. On error, the catch path removes it from the
     * list by matching tipo and referencia.
     */
    private var tarjetas: Tarjetas = Tarjetas()
    
    // Variables para el sistema de inactividad kiosco
    internal var inactivityTimer: KioscoInactivityTimer? = null
    private var timeoutWarningDialog: KioscoTimeoutWarningDialog? = null
    /**
     * Tracks whether the QR image should be shown. actualizarEstadoWifi uses it to bring the QR
     * back when the connection recovers, so every branch that hides the QR for good also clears
     * this flag.
     */
    private var qrVisible: Boolean = false
    

    /**
     * Waits two seconds on the lifecycle scope, then returns RESULT_OK with payment_completed and
     * closes. If the activity is destroyed during the wait, lifecycleScope cancels the coroutine
     * and no result is set.
     */
    fun finalizarVenta() {
        lifecycleScope.launch {
            delay(2000) //Aca se podria poner un tiempo para mostrar una imagen y despues ejecutar el finish.
            
            // Restaurar LCD IMIN al finalizar el pago
            restoreIminLCD()
            
            // Notificar a la activity principal que el pago se completó
            val resultIntent = Intent().apply {
                putExtra("payment_completed", true)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the kiosk countdown. Outside kiosk mode the timer is null and nothing happens.
        inactivityTimer?.resume()
    }

    override fun onPause() {
        super.onPause()
        inactivityTimer?.pause()
        Globales.dismissAnimacion()

        // Restaurar LCD IMIN cuando se pausa la actividad
        if (Globales.esIMIN()) {
            Log.d("IMIN LCD", "onPause - Forzando actualización del LCD")
            // Uses a plain background thread because the steps sleep between LCD commands. It
            // reads the current sale total from the ViewModel, then either draws it or clears the
            // screen.
            Thread {
                try {
                    val lcdManager = ILcdManager.getInstance(this@ConfirmarMercadoPagoActivity)
                    
                    // Limpiar primero y luego mostrar total
                    lcdManager.sendLCDCommand(4)
                    Thread.sleep(100)
                    
                    val currentTotal = ventaViewModel.totales.total
                    Log.d("IMIN LCD", "onPause - Total actual: $currentTotal")
                    
                    // A total of zero or below takes the clear-only branch, so an emptied sale
                    // leaves the LCD blank instead of showing a zero total.
                    if (currentTotal > 0.0) {
                        val totalBitmap = createTotalBitmapForRestore(currentTotal)
                        lcdManager.sendLCDBitmap(totalBitmap)
                        Log.d("IMIN LCD", "LCD restaurado en onPause con total: $currentTotal")
                    } else {
                        // Si no hay total, limpiar completamente
                        lcdManager.sendLCDCommand(1)
                        Thread.sleep(50)
                        lcdManager.sendLCDCommand(4)
                        Log.d("IMIN LCD", "LCD limpiado en onPause - sin total")
                    }
                } catch (e: Exception) {
                    Log.e("IMIN LCD", "Error restaurando LCD en onPause: ${e.message}")
                }
            }.start()
        }

    }

    /**
     * Records the payment on the shared sale. It fills the card from the intent total, adds it to
     * ventaViewModel.tarjetas, and recalculates the cash, card and final totals. It then either
     * finishes with payment_completed or closes with result 33 when the cards do not add up to the
     * sale total.
     */
    fun prepararVenta(idCondVenta: String) {
        // Protección robusta contra llamadas múltiples simultáneas
        if (isPreparingVenta) {
            Log.d("MERCADOPAGO_DEBUG", "Preparar venta ya está en proceso, ignorando llamada")
            return
        }
        
        // Verificación adicional: si ya existe idventa, no preparar otra vez
        if (ventaViewModel.idventa != null && ventaViewModel.idventa!!.isNotEmpty()) {
            Log.e("MERCADOPAGO_DEBUG", "⚠️ idventa ya existe (${ventaViewModel.idventa}), abortando prepararVenta para prevenir duplicado")
            return
        }
        
        // Set before the try so the finally below clears it whether the body completes or throws.
        isPreparingVenta = true
        
        try {
            // Usar el total original recibido en el intent
            val totalOriginal = intent.getDoubleExtra("total", 0.0)
            tarjetas.total = roundToTwoDecimals(totalOriginal)
        // A coefficient of 1.0 keeps totalConCoeficiente equal to the card total, so Mercado Pago
        // adds no surcharge to the sale.
        tarjetas.totalConCoeficiente = roundToTwoDecimals(tarjetas.total * 1.0)
        tarjetas.tipo = "mercadopago"
        tarjetas.nombre = "Mercado Pago"
        tarjetas.codigo = "CRE"
        tarjetas.coeficiente = 1.0
        // gsPaymentID holds the value from the last status poll, so this reference links the card
        // to that MercadoPago payment.
        tarjetas.referencia = gsPaymentID
        
        // Agregar la tarjeta a la lista
        ventaViewModel.tarjetas.add(tarjetas)
        
        // Recalcular totales y propagarlos
        ventaViewModel.totales.totalEfectivo = roundToTwoDecimals(ventaViewModel.sumarTotalesTarjetaEnEfectivo())
        ventaViewModel.totales.totalCredito = roundToTwoDecimals(ventaViewModel.sumarTotalesTarjetaEnTarjeta())
        ventaViewModel.totales.totalFinal = roundToTwoDecimals(ventaViewModel.sumarTotalFinal())
        
        // Guardar el paymentId de MercadoPago en el ViewModel
        ventaViewModel.sPaymentId = gsPaymentID
        
        // Marcar que la animación de MercadoPago QR ya fue mostrada
        ventaViewModel.animacionMostradaMercadoPagoQR = true
        
        // Verificar si se completó el total
        val totalpendiente = ventaViewModel.totales.total
        // When the cards now sum to the sale total, finalizarVenta closes after its delay.
        // Otherwise the activity closes at once with result code 33 and no payment_completed
        // extra.
        if (areDoubleEquals(totalpendiente, ventaViewModel.sumarTotalesTarjeta())) {
            finalizarVenta()
        } else {
            val i: Intent = Intent()
            setResult(33, i)
            if (!isFinishing) {
                finish()
            }
        }
        } catch (ex: java.lang.Exception) {
            // Rolls back only this card, matched by type and payment reference. It then clears
            // idventa, resets the coefficient and recalculates totals. The exception is logged and
            // not rethrown.
            Log.e("MERCADOPAGO_DEBUG", "Error en prepararVenta", ex)
            // Eliminar la tarjeta si hubo error
            ventaViewModel.tarjetas.removeAll { 
                it.tipo == "mercadopago" && it.referencia == gsPaymentID 
            }
            ventaViewModel.idventa = null
            ventaViewModel.resetearCoeficiente()
            ventaViewModel.totales.calcularTotales()
        } finally {
            Log.d("MERCADOPAGO_DEBUG", "✅ Reseteando flag isPreparingVenta en finally")
            isPreparingVenta = false
        }
    }

    /**
     * Chooses the layout from FROM_KIOSCO and wires the close control and the manual approval
     * button. It hides every status panel, creates the external reference and, when credentials
     * exist, starts the payment chain on the IO dispatcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Aplicar tema antes de setContentView
        Globales.setearTema(this)
        
        // Verificar si viene desde el kiosco
        val fromKiosco = intent.getBooleanExtra("FROM_KIOSCO", false)
        val layoutId = if (fromKiosco) {
            R.layout.activity_kiosco_confirmar_mercado_pago
        } else {
            R.layout.activity_confirmar_mercado_pago
        }
        
        // Si no es kiosco, usar View Binding para acceder a binding.root
        // Si es kiosco, usar setContentView directamente
        if (!fromKiosco) {
            binding = ActivityConfirmarMercadoPagoBinding.inflate(layoutInflater)
            setContentView(binding.root)
        } else {
            // In the kiosk layout binding stays uninitialised, so every later view lookup uses
            // findViewById with a null-safe call.
            setContentView(layoutId)
        }
        
        // Modo inmersivo
        hideSystemUI()
        
        // Si viene desde kiosco, aplicar modo kiosco con timeout extendido para pagos
        if (fromKiosco) {
            applyKioskModeWithPaymentTimeout()
        }
        
        // Configurar botón cerrar (kiosco o no)
        if (fromKiosco) {
            // Activity del kiosco con botón personalizado
            findViewById<com.google.android.material.card.MaterialCardView>(R.id.cardVolver)?.setOnClickListener {
                handleBackNavigation()
            }
            
            // Configurar banner publicitario del kiosco
            configurarBannerKiosco()
            
            // Aplicar traducciones del kiosco
            aplicarTraduccionesKiosco()
        } else {
            // Activity normal con TopAppBar
            binding.topAppBarMP.setNavigationOnClickListener {
                // Only the standard layout has topAppBarMP, and it is reached through binding.
                handleBackNavigation()
            }
        }
        // Manual approval hides its own button, shows the OK panel and hands off to
        // PrepararVentaTrasEspera, invoked with the lifecycle coroutine scope. The button is made
        // visible by the in_process branch of elPagoEstaAprobadoFinish.
        findViewById<android.widget.Button>(R.id.buttonAprobarManual)?.setOnClickListener {
            findViewById<android.widget.Button>(R.id.buttonAprobarManual)?.visibility = android.view.View.GONE
            findViewById<LinearLayout>(R.id.animacionOK)?.visibility = android.view.View.VISIBLE
            lifecycleScope.launch {
                PrepararVentaTrasEspera(this@ConfirmarMercadoPagoActivity)(this)
            }
        }
        // All four status panels start hidden. The approval branch later reveals animacionOK.
        findViewById<LinearLayout>(R.id.animacion)?.visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.animacionOK)?.visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.animacionError)?.visibility = android.view.View.GONE
        findViewById<LinearLayout>(R.id.animacionImprimir)?.visibility = android.view.View.GONE

        // Usar getVentaViewModel para obtener la instancia centralizada
        ventaViewModel = VentaViewModel.getVentaViewModel(application)
        // The value is zero when the extra is missing, and that zero is then the amount submitted
        // and compared.
        rTotalSolicitado = intent.getDoubleExtra("total", 0.0)
        
        // Crear ExternalReference
        val uuid = java.util.UUID.randomUUID().toString()
        // A new reference on every launch, so each opening of this screen polls and cancels under
        // its own key.
        ventaViewModel.externalReferenceMP = uuid
        gsExternal_reference = ventaViewModel.externalReferenceMP
        
        findViewById<TextView>(R.id.textViewEsperandoPago)?.text = kioscoTextos?.pago?.solicitandoAutorizacion ?: getString(R.string.requesting_payment_approval)
        findViewById<ImageView>(R.id.imageViewBarCodeQR)?.visibility = android.view.View.GONE
        qrVisible = false
        findViewById<TextView>(R.id.textViewTitulo)?.visibility = android.view.View.GONE
        
        // Validar si las credenciales están vacías ANTES de hacer cualquier cosa
        val hasCredentials = (LocalPOS.getLocalPOS().mpClient_id.isNotEmpty() && LocalPOS.getLocalPOS().mpClient_secret.isNotEmpty()) || 
                            (LocalPOS.getLocalPOS().mpAccess_token.isNotEmpty() && LocalPOS.getLocalPOS().mpUser_id.isNotEmpty())
        
        // Either the client id plus secret, or a stored access token plus user id, is enough. With
        // only the stored pair, the token fetch may fail but obtenerTokenFinish still continues
        // with those saved values.
        if (hasCredentials) {
            // Las credenciales existen, proceder normalmente
            findViewById<TextView>(R.id.textViewTotal)?.text = getString(R.string.sales_title_total_num, rTotalSolicitado)
            // Runs on IO, where the awaited mp calls execute and generarQR later opens a URL
            // connection. The steps hand over to each other through finally blocks rather than
            // through returned values.
            job = lifecycleScope.launch(Dispatchers.IO) {
                obtenerTokenExecute()
            }
        } else {
            // Las credenciales están vacías, mostrar error sin crashear
            findViewById<TextView>(R.id.textViewTotal)?.text = getString(R.string.sales_title_total_num, 0.0)
            findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(R.string.mercado_pago_credentials_not_configured)
            findViewById<TextView>(R.id.textViewTitulo)?.visibility = android.view.View.VISIBLE
            findViewById<ImageView>(R.id.sinWifi)?.visibility = android.view.View.VISIBLE
        }
    }
    
    /**
     * Redraws the sale total on the iMin LCD on a background thread. It then posts onBackPressed
     * to the main looper 200 ms later, which opens the cancel confirmation instead of closing
     * directly.
     */
    private fun handleBackNavigation() {
        // Restaurar LCD IMIN antes de cerrar
        if (Globales.esIMIN()) {
            Log.d("IMIN LCD", "Back button pressed - Restaurando LCD")
            Thread {
                try {
                    val lcdManager = ILcdManager.getInstance(this@ConfirmarMercadoPagoActivity)
                    
                    // Limpiar primero y luego mostrar total
                    lcdManager.sendLCDCommand(4)
                    Thread.sleep(100)
                    
                    val currentTotal = ventaViewModel.totales.total
                    Log.d("IMIN LCD", "Back button - Total actual: $currentTotal")
                    
                    if (currentTotal > 0.0) {
                        val totalBitmap = createTotalBitmapForRestore(currentTotal)
                        lcdManager.sendLCDBitmap(totalBitmap)
                        Log.d("IMIN LCD", "LCD restaurado al presionar Back con total: $currentTotal")
                    } else {
                        // Si no hay total, limpiar completamente
                        lcdManager.sendLCDCommand(1)
                        Thread.sleep(50)
                        lcdManager.sendLCDCommand(4)
                        Log.d("IMIN LCD", "LCD limpiado al presionar Back - sin total")
                    }
                } catch (e: Exception) {
                    Log.e("IMIN LCD", "Error restaurando LCD al presionar Back: ${e.message}")
                }
            }.start()
        }
        
        // Pequeña demora antes de ejecutar onBackPressed
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            onBackPressed()
        }, 200)
    }
    
    /**
     * Picks the banner container by orientation: bannerTitulo in landscape, bannerPublicitario in
     * portrait. It fills the container with a remote Lottie, the bundled R.raw.banner, or a
     * downloaded looping muted video. Any exception is logged and leaves the views as they were.
     */
    private fun configurarBannerKiosco() {
        try {
            val config = KioscoConfigManager.getConfig()
            
            // Verificar orientación de la pantalla actual para determinar qué layout usar
            val isLandscape = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
            
            // Referencias a los guideline y los elementos de banner
            val guidelineBanner = findViewById<androidx.constraintlayout.widget.Guideline>(R.id.guidelineBanner)
            val bannerPublicitario = findViewById<androidx.cardview.widget.CardView>(R.id.bannerPublicitario)
            
            // Usar la clase centralizada para configurar visibilidad del banner
            KioscoUIHelper.configurarVisibilidadBanner(guidelineBanner, bannerPublicitario)
            
            // Verificar si el banner está habilitado (solo verificar mostrarBanner y habilitado)
            if (!config.videos.banner.habilitado || !config.videos.banner.mostrarBanner) {
                bannerPublicitario?.visibility = android.view.View.GONE
                findViewById<androidx.cardview.widget.CardView>(R.id.bannerTitulo)?.visibility = android.view.View.GONE
                return
            }
            
            // Configurar según la orientación actual
            if (isLandscape) {
                // LANDSCAPE: Mostrar bannerTitulo
                findViewById<androidx.cardview.widget.CardView>(R.id.bannerTitulo)?.visibility = android.view.View.VISIBLE
                val lottieAnimation = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationBannerTitulo)
                val videoView = findViewById<android.widget.VideoView>(R.id.videoViewBannerTitulo)
                
                // Configurar listener de error para Lottie en landscape
                lottieAnimation?.setFailureListener { throwable ->
                    Log.e("ConfirmarMP", "Error al cargar animación Lottie (landscape): ${throwable.message}")
                }
                
                // A remote Lottie loads through BannerTituloKioscoAction, which receives the views
                // already found. An empty url uses the bundled animation instead.
                if (config.videos.banner.isLottie) {
                    if (config.videos.banner.url.isNotEmpty()) {
                        // Cargar desde URL dinámicamente
                        lifecycleScope.launch {
                            // Pasar directamente las vistas ya encontradas
                            BannerTituloKioscoAction(lottieAnimation, videoView, config)(this)
                        }
                    } else {
                        // Usar animación por defecto
                        lottieAnimation?.visibility = android.view.View.VISIBLE
                        videoView?.visibility = android.view.View.GONE
                        lottieAnimation?.setAnimation(R.raw.banner)
                        lottieAnimation?.playAnimation()
                    }
                } else if (config.videos.banner.isVideo) {
                    // Video mode needs a file already downloaded by KioscoVideoDownloader. When
                    // the file is absent, the default Lottie is shown.
                    val videoPath = KioscoVideoDownloader.getBannerVideoFile(this)
                    if (videoPath != null && videoPath.exists()) {
                        Log.d("ConfirmarMP", "Configurando video banner landscape: ${videoPath.absolutePath}")
                        videoView?.visibility = android.view.View.VISIBLE
                        lottieAnimation?.visibility = android.view.View.GONE
                        videoView?.setVideoURI(android.net.Uri.fromFile(videoPath))
                        // Runs once the player is prepared. It loops muted and resizes the view to
                        // fit inside its current size while keeping the video's aspect ratio. A
                        // 1920x1080 video (aspect 1.78) becomes 400x225 in a 400x400 view, and
                        // 533x300 in an 800x300 view (aspect 2.67).
                        videoView?.setOnPreparedListener { mediaPlayer ->
                            mediaPlayer.isLooping = true
                            mediaPlayer.setVolume(0f, 0f)
                            // Obtener dimensiones del video
                            val videoWidth = mediaPlayer.videoWidth
                            val videoHeight = mediaPlayer.videoHeight
                            val containerWidth = videoView.width
                            val containerHeight = videoView.height
                            // Calcular la escala para que el video entre completo en el contenedor
                            val videoAspect = videoWidth.toFloat() / videoHeight.toFloat()
                            val containerAspect = containerWidth.toFloat() / containerHeight.toFloat()
                            // Ajustar tamaño manteniendo la proporción del video
                            val params = videoView.layoutParams as android.widget.FrameLayout.LayoutParams
                            if (videoAspect > containerAspect) {
                                params.width = containerWidth
                                params.height = (containerWidth / videoAspect).toInt()
                                params.gravity = android.view.Gravity.CENTER
                            } else {
                                params.width = (containerHeight * videoAspect).toInt()
                                params.height = containerHeight
                                params.gravity = android.view.Gravity.CENTER
                            }
                            videoView.layoutParams = params
                            mediaPlayer.start()
                        }
                        // Returning true marks the error as handled, so VideoView shows no error
                        // dialog of its own. The view then falls back to the bundled Lottie.
                        videoView?.setOnErrorListener { _, what, extra ->
                            Log.e("ConfirmarMP", "Error reproduciendo video banner landscape: what=$what, extra=$extra")
                            videoView.visibility = android.view.View.GONE
                            lottieAnimation?.visibility = android.view.View.VISIBLE
                            lottieAnimation?.setAnimation(R.raw.banner)
                            lottieAnimation?.playAnimation()
                            true
                        }
                        videoView?.start()
                    } else {
                        // Fallback a animación por defecto
                        Log.w("ConfirmarMP", "Video banner landscape no encontrado, usando Lottie por defecto")
                        lottieAnimation?.visibility = android.view.View.VISIBLE
                        videoView?.visibility = android.view.View.GONE
                        lottieAnimation?.setAnimation(R.raw.banner)
                        lottieAnimation?.playAnimation()
                    }
                } else {
                    // Mostrar animación Lottie por defecto
                    lottieAnimation?.visibility = android.view.View.VISIBLE
                    videoView?.visibility = android.view.View.GONE
                    lottieAnimation?.setAnimation(R.raw.banner)
                    lottieAnimation?.playAnimation()
                }
            } else {
                // PORTRAIT: Mostrar bannerPublicitario (ya encontrado arriba)
                bannerPublicitario?.visibility = android.view.View.VISIBLE
                val lottieAnimation = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.animationBanner)
                val videoView = findViewById<android.widget.VideoView>(R.id.videoViewBanner)
                
                // Configurar listener de error para Lottie en portrait
                lottieAnimation?.setFailureListener { throwable ->
                    Log.e("ConfirmarMP", "Error al cargar animación Lottie (portrait): ${throwable.message}")
                }
                
                if (config.videos.banner.isLottie) {
                    if (config.videos.banner.url.isNotEmpty()) {
                        // Cargar desde URL dinámicamente
                        lifecycleScope.launch {
                            // Pasar directamente las vistas ya encontradas
                            BannerKioscoAction(lottieAnimation, videoView, config)(this)
                        }
                    } else {
                        // Usar animación por defecto
                        lottieAnimation?.visibility = android.view.View.VISIBLE
                        videoView?.visibility = android.view.View.GONE
                        lottieAnimation?.setAnimation(R.raw.banner)
                        lottieAnimation?.playAnimation()
                    }
                } else if (config.videos.banner.isVideo) {
                    val videoPath = KioscoVideoDownloader.getBannerVideoFile(this)
                    if (videoPath != null && videoPath.exists()) {
                        Log.d("ConfirmarMP", "Configurando video banner portrait: ${videoPath.absolutePath}")
                        videoView?.visibility = android.view.View.VISIBLE
                        lottieAnimation?.visibility = android.view.View.GONE
                        videoView?.setVideoURI(android.net.Uri.fromFile(videoPath))
                        // Uses the same aspect-fit calculation as the landscape listener.
                        videoView?.setOnPreparedListener { mediaPlayer ->
                            mediaPlayer.isLooping = true
                            mediaPlayer.setVolume(0f, 0f)
                            // Obtener dimensiones del video
                            val videoWidth = mediaPlayer.videoWidth
                            val videoHeight = mediaPlayer.videoHeight
                            val containerWidth = videoView.width
                            val containerHeight = videoView.height
                            // Calcular la escala para que el video entre completo en el contenedor
                            val videoAspect = videoWidth.toFloat() / videoHeight.toFloat()
                            val containerAspect = containerWidth.toFloat() / containerHeight.toFloat()
                            // Ajustar tamaño manteniendo la proporción del video
                            val params = videoView.layoutParams as android.widget.FrameLayout.LayoutParams
                            if (videoAspect > containerAspect) {
                                params.width = containerWidth
                                params.height = (containerWidth / videoAspect).toInt()
                                params.gravity = android.view.Gravity.CENTER
                            } else {
                                params.width = (containerHeight * videoAspect).toInt()
                                params.height = containerHeight
                                params.gravity = android.view.Gravity.CENTER
                            }
                            videoView.layoutParams = params
                            mediaPlayer.start()
                        }
                        videoView?.setOnErrorListener { _, what, extra ->
                            Log.e("ConfirmarMP", "Error reproduciendo video banner portrait: what=$what, extra=$extra")
                            videoView.visibility = android.view.View.GONE
                            lottieAnimation?.visibility = android.view.View.VISIBLE
                            lottieAnimation?.setAnimation(R.raw.banner)
                            lottieAnimation?.playAnimation()
                            true
                        }
                        videoView?.start()
                    } else {
                        // Fallback a animación por defecto
                        Log.w("ConfirmarMP", "Video banner portrait no encontrado, usando Lottie por defecto")
                        lottieAnimation?.visibility = android.view.View.VISIBLE
                        videoView?.visibility = android.view.View.GONE
                        lottieAnimation?.setAnimation(R.raw.banner)
                        lottieAnimation?.playAnimation()
                    }
                } else {
                    // Mostrar animación Lottie por defecto
                    lottieAnimation?.visibility = android.view.View.VISIBLE
                    videoView?.visibility = android.view.View.GONE
                    lottieAnimation?.setAnimation(R.raw.banner)
                    lottieAnimation?.playAnimation()
                }
            }
        } catch (e: Exception) {
            Log.e("ConfirmarMP", "Error configurando banner kiosco: ${e.message}")
        }
    }
    
    /**
     * Aplica el modo kiosco completo con timeout extendido de 3 minutos para pagos.
     */
    private fun applyKioskModeWithPaymentTimeout() {
        Log.d("ConfirmarMP", "🔒 Aplicando modo kiosco completo con timeout de pago (3 min)")
        
        // Usar el modo kiosco completo (igual que los otros activities del kiosco)
        KioscoLockManager.enableFullKioskMode(this, allowPayment = true)
        
        // Configurar timeout de pago: 3 minutos
        val paymentTimeout = 180 // 3 minutos en segundos
        
        // The timer calls showTimeoutWarningDialog before expiry and onPaymentTimeout at 180
        // seconds. onUserInteraction resets it, and onResume and onPause resume and pause it.
        inactivityTimer = KioscoInactivityTimer(
            timeoutSeconds = paymentTimeout,
            onShowWarning = { showTimeoutWarningDialog() },
            onTimeout = { onPaymentTimeout() }
        )
        inactivityTimer?.start()
        
        Log.d("ConfirmarMP", "✅ Modo kiosco aplicado con timeout de $paymentTimeout segundos")
    }
    
    /**
     * Muestra el diálogo de advertencia de timeout usando el componente centralizado.
     */
    private fun showTimeoutWarningDialog() {
        // Evitar mostrar múltiples diálogos
        if (timeoutWarningDialog?.isShowing == true) {
            Log.d("ConfirmarMP", "⚠️ Diálogo de timeout ya está visible")
            return
        }
        
        // Dialog creation is posted to the UI thread, so the timer callback can arrive on any
        // thread. Continue only logs, while cancel hands off to LimpiarCarritoPorTimeout with the
        // lifecycle scope.
        runOnUiThread {
            try {
                timeoutWarningDialog = KioscoTimeoutWarningDialog(
                    this,
                    {
                        Log.d("ConfirmarMP", "⏱️ Usuario eligió continuar")
                    },
                    {
                        // Ir al home del kiosco
                        Log.d("ConfirmarMP", "🏠 Usuario eligió cancelar - regresando al home")
                        lifecycleScope.launch { LimpiarCarritoPorTimeout(this@ConfirmarMercadoPagoActivity)(this) }
                    },
                    { }
                )
                
                timeoutWarningDialog?.show()
                Log.d("ConfirmarMP", "📢 Diálogo de advertencia de timeout mostrado")
            } catch (e: Exception) {
                Log.e("ConfirmarMP", "❌ Error mostrando diálogo de timeout", e)
            }
        }
    }
    
    /**
     * Se ejecuta cuando se acaba el timeout de pago (3 minutos).
     * Cancela el pago pendiente en MercadoPago y cierra la pantalla.
     */
    internal fun onPaymentTimeout() {
        Log.w("ConfirmarMP", "⏰ Timeout de pago expirado (3 minutos) - cancelando pedido completo")
        // The warning is dismissed and dropped before the cancellation starts, so no warning stays
        // over the closing screen.
        timeoutWarningDialog?.dismiss()
        timeoutWarningDialog = null
        
        try {
            // Unlike the back path, this cancels at MercadoPago without checking isPreparingVenta
            // or the reference. Success and failure both end with an alert and finish on the main
            // thread.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // Cancelar pago pendiente ANTES de resetear a home
                    Log.d("ConfirmarMP", "🔄 Cancelando pago pendiente vía API...")
                    limpiarPagosExecute()
                    Log.d("ConfirmarMP", "✅ Pago cancelado vía API")
                    
                    cancelarMP()
                    withContext(Dispatchers.Main) {
                        Globales.alert(getCancelarPago(this@ConfirmarMercadoPagoActivity))
                        finish()
                    }
                } catch (e: Exception) {
                    Log.e("ConfirmarMP", "Error al cancelar pago por timeout", e)
                    withContext(Dispatchers.Main) {
                        Globales.alert(getErrorPago(this@ConfirmarMercadoPagoActivity))
                        finish()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ConfirmarMP", "Error al lanzar cancelación de pago", e)
            finish()
        }
    }
    
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Restaurar modo inmersivo cuando se recupera el foco (ej: después de pagar con Mercado Pago)
        if (hasFocus) {
            // Focus returns after dialogs or another app. Kiosk screens restore kiosk immersion,
            // while normal screens hide the system bars only in admin or full-screen mode.
            val fromKiosco = intent.getBooleanExtra("FROM_KIOSCO", false)
            if (fromKiosco) {
                KioscoLockManager.restoreImmersiveModeIfNeeded(this)
            } else if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
                hideSystemUI()
            }
        }
    }
    
    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key press restarts the payment countdown. Outside kiosk mode the timer is
        // null and this does nothing.
        inactivityTimer?.reset()
    }

    /**
     * Gets the QR URL from mp, publishes it to the customer display through the ViewModel, then
     * downloads and decodes the image on the calling thread and shows it. It copies the image to
     * the secondary screen and the iMin LCD when they are present. It is reached from
     * enviarPagoFinish on the IO dispatcher, so the blocking download stays off the main thread.
     */
    fun generarQR() {
        Log.d("MERCADOPAGO", "generarQR in")
        Log.d("IMIN LCD", "generarQR called - isIMIN: ${Globales.esIMIN()}")
        val qr = mp.obtenerQR()
        Log.d("MERCADOPAGO", "generarQR $qr")

        Log.d("IMIN LCD", "QR obtained: ${qr.isNotEmpty()}")
        // An empty QR string skips all of this, leaving the QR hidden while polling still
        // continues.
        if (qr.length > 0) {
            try {
                // The timestamp and mpqr are set together so the broadcast carries the new QR.
                // cancelarMP later reverses both.
                lifecycleScope.launch(Dispatchers.IO) {
                    LocalPOS.getLocalPOS().ultimaModificacionJSON = Globales.nowString()
                    ventaViewModel.mpqr = qr
                    ventaViewModel.broadcastCustomerDisplay()
                }

                var bmp: Bitmap? = null
                // The QR value is opened as an image URL through a connection wrapped by Firebase
                // Performance. If decoding fails, bmp is null and the later !! throws into the
                // outer catch, which only logs.
                val url = URL(qr)
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                val inputStream = connection.inputStream
                bmp = BitmapFactory.decodeStream(inputStream)
                runOnUiThread {
                    findViewById<ImageView>(R.id.imageViewBarCodeQR)?.setImageBitmap(bmp)
                    findViewById<ImageView>(R.id.imageViewBarCodeQR)?.visibility = android.view.View.VISIBLE
                    qrVisible = true
                    findViewById<TextView>(R.id.textViewTitulo)?.visibility = android.view.View.VISIBLE
                }
                // The secondary screen receives a rotated 480x800 white image holding the QR and
                // the scan text.
                if (SubLcdManager.isSecondaryScreenAvailable()) {
                    Log.d("SubLcdManager", "generateBitmapAndDisplay start QR")
                    val texto = getString(R.string.mp_scan_and_pay)
                    // Crear un bitmap acorde a la pantalla secundaria
                    val bitmapParaSublcd = crearBitmapParaPantallaSecundaria(bmp!!,texto)
                    SubLcdManager.requestBitmapUpdate(bitmapParaSublcd)
                    Log.d("SubLcdManager", "generateBitmapAndDisplay end QR")
                }

                // IMIN LCD - Check if IMIN device and show QR on LCD
                Log.d("IMIN LCD", "Checking IMIN LCD - isIMIN: ${Globales.esIMIN()}")
                if (Globales.esIMIN()) {
                    // Uses a background thread because of the sleeps. It waits 500 ms and then
                    // tries up to three times, pausing 2 s before the second try and 1 s before
                    // the third, so the worst case waits about 3.5 s plus the sends.
                    Thread {
                        try {
                            // Esperar un poco antes de enviar al LCD
                            Thread.sleep(500)
                            
                            Log.d("IMIN LCD", "Starting IMIN LCD QR display - First attempt")
                            val lcdManager = ILcdManager.getInstance(this@ConfirmarMercadoPagoActivity)
                            Log.d("IMIN LCD", "Got LCD Manager instance")
                            
                            // Primer intento
                            var success = sendQRToLCD(lcdManager, this@ConfirmarMercadoPagoActivity, bmp!!)
                            
                            // Si falló el primer intento, esperar 2 segundos y reintentar
                            if (!success) {
                                Log.d("IMIN LCD", "Primer intento falló, esperando 2 segundos para reintentar...")
                                Thread.sleep(2000)
                                
                                Log.d("IMIN LCD", "Starting IMIN LCD QR display - Second attempt (automatic retry)")
                                success = sendQRToLCD(lcdManager, this@ConfirmarMercadoPagoActivity, bmp!!)
                                
                                // Si aún falló, hacer un último intento después de 1 segundo más
                                if (!success) {
                                    Log.d("IMIN LCD", "Segundo intento falló, esperando 1 segundo más...")
                                    Thread.sleep(1000)
                                    
                                    Log.d("IMIN LCD", "Starting IMIN LCD QR display - Third attempt")
                                    success = sendQRToLCD(lcdManager, this@ConfirmarMercadoPagoActivity, bmp!!)
                                }
                            }
                            
                            if (!success) {
                                Log.e("IMIN LCD", "Failed to send QR to LCD after all attempts")
                            }
                            
                        } catch (e: Exception) {
                            Log.e("IMIN LCD", "Error general mostrando QR MercadoPago: ${e.message}", e)
                            e.printStackTrace()
                        }
                    }.start()
                } else {
                    Log.d("IMIN LCD", "Not an IMIN device, skipping LCD display")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("MERCADOPAGO", e.message ?: "")
            }
        }
        Log.d("MERCADOPAGO", "generarQR out")

    }

    /**
     * Sends two LCD setup commands with 200 ms pauses, renders the QR with the requested total
     * through createQRBitmapForIMIN, and sends the result. Any exception returns false, which
     * drives the retries in generarQR.
     */
    private fun sendQRToLCD(lcdManager: ILcdManager, context: ConfirmarMercadoPagoActivity, qrBitmap: Bitmap): Boolean {
        return try {
            // Inicializar y limpiar el LCD
            lcdManager.sendLCDCommand(1)
            Thread.sleep(200)
            lcdManager.sendLCDCommand(4)
            Thread.sleep(200)
            Log.d("IMIN LCD", "LCD initialized and cleared")
            
            // Create QR bitmap for IMIN display - mismo estilo que el total
            val title = context.getString(R.string.mp_scan_and_pay)
            val qrBitmapForIMIN = context.createQRBitmapForIMIN(qrBitmap, title, context.rTotalSolicitado)
            Log.d("IMIN LCD", "QR Bitmap created - size: ${qrBitmapForIMIN.width}x${qrBitmapForIMIN.height}")
            
            // Send QR to IMIN LCD
            lcdManager.sendLCDBitmap(qrBitmapForIMIN)
            Log.d("IMIN LCD", "QR MercadoPago enviado al LCD - SUCCESS")
            true
        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error enviando QR al LCD: ${e.message}")
            false
        }
    }
    
    /**
     * Draws on a 480x800 bitmap through a canvas rotated 90 degrees and shifted by -480, so
     * drawing happens in an 800x480 landscape space. A logical point (x, y) lands at bitmap (480 -
     * y, x): logical (0, 0) maps to (480, 0) and (800, 480) maps to (0, 800).
     */
    fun crearBitmapParaPantallaSecundaria(qrBmp: Bitmap, texto: String):Bitmap{
        // Crear un bitmap y dibujar el QR junto al texto

        // Medidas de la pantalla secundaria (ajusta según tu hardware/pantalla)
        val widthReal = 480    // Ejemplo: pantalla vertical de ancho
        val heightReal = 800   // Ejemplo: pantalla vertical de alto

        // Dibujo en un bitmap con orientación horizontal "lógica"
        val logicalWidth = heightReal
        val logicalHeight = widthReal

        // Prepara el texto
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 50f
            textAlign = Paint.Align.CENTER
        }
        // Only the text height is used, to place the baseline under the QR.
        val textBounds = Rect().also { textPaint.getTextBounds(texto, 0, texto.length, it) }

        // Ajustá tamaño del QR y su margen vertical para dejar espacio para el texto debajo
        val qrSize = 380 // podés ajustar según el contenido
        val qrMargin = 10

        // Crear el bitmap (480x800, orientación real de la pantalla)
        val bitmap = Bitmap.createBitmap(widthReal, heightReal, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Rotar todo 90 grados (PORTRAIT REAL), esto simula cómo quedará en la pantalla real
        canvas.rotate(90f)
        canvas.translate(0f, -logicalHeight.toFloat())
        canvas.drawColor(Color.WHITE)

        // Dibujar QR centrado
        // Puede que haya que considerar un escalado
        val qrRect = Rect((200 + qrMargin), qrMargin, (logicalWidth - 200 - qrMargin), qrMargin + qrSize)
        canvas.drawBitmap(qrBmp, null, qrRect, null)

        // Dibujar el texto debajo del QR, centrado y negro
        val textX = qrRect.centerX().toFloat()
        // The baseline sits qrMargin plus the text height below the QR, around 400 plus that
        // height, inside the 480-pixel logical height.
        val textY = (qrRect.bottom + qrMargin + textBounds.height()).toFloat()
        canvas.drawText(texto, textX, textY, textPaint)
    return bitmap
    }

    /**
     * First step of the chain. It passes the stored client id and secret to mp and, when
     * getAccess_token reports success, saves the returned token and user id into LocalPOS. The
     * finally block runs obtenerTokenFinish, and with it the rest of the chain, even if the
     * request throws; the exception then propagates once that call returns.
     */
    suspend fun obtenerTokenExecute() {
        try {
            Log.d("MERCADOPAGO", "obtenerTokenExecute in")
            mp.fClient_id = LocalPOS.getLocalPOS().mpClient_id
            mp.fClient_secret = LocalPOS.getLocalPOS().mpClient_secret
            val jsonRespuesta = mp.getAccess_token()
            if (jsonRespuesta) {
                LocalPOS.getLocalPOS().mpAccess_token = mp.fAccess_token
                LocalPOS.getLocalPOS().mpUser_id = mp.fUser_id
            }
            Log.d("MERCADOPAGO", "obtenerTokenExecute out")
        }
        finally {
            obtenerTokenFinish()
        }
    }

    suspend fun obtenerTokenFinish(){
        Log.d("MERCADOPAGO", "obtenerTokenFinish in")
        // Checks the values stored in LocalPOS rather than the fetch result, so previously saved
        // credentials let the chain continue. When they are missing, it shows the authorization
        // error and the chain ends here.
        if (LocalPOS.getLocalPOS().mpUser_id.length <= 0 || LocalPOS.getLocalPOS().mpAccess_token.length <= 0) {
            runOnUiThread {
                runOnUiThread {
                    findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(R.string.unable_to_obtain_mercado_pago_authorization_please_check_your_internet_connection_or_access_credentials)
                }
            }

        } else {
            delay(ciDelay)
            obtenerEmpresaExecute()
        }

        Log.d("MERCADOPAGO", "obtenerTokenFinish out")
    }

    /**
     * Stores the brand name in gsEmpresa. Through finally, it always continues to
     * obtenerEmpresaFinish.
     */
    suspend fun obtenerEmpresaExecute() {
        try {
            Log.d("MERCADOPAGO", "obtenerEmpresaExecute in")
            gsEmpresa = mp.getCompanyBrandName()
            Log.d("MERCADOPAGO", "obtenerEmpresaExecute out")
        }
        finally {
            obtenerEmpresaFinish()
        }
    }

    suspend fun obtenerEmpresaFinish() {
        Log.d("MERCADOPAGO", "obtenerEmpresaFinish in")
        runOnUiThread {
        }
        // Waits ciDelay and then submits the payment. The company lookup's result does not affect
        // this step.
        delay(ciDelay)
        Log.d("MERCADOPAGO", "obtenerEmpresaFinish in2")
        enviarPagoExecute()
        Log.d("MERCADOPAGO", "obtenerEmpresaFinish out")
    }

    suspend fun enviarPagoExecute() {
        try {
            Log.d("MERCADOPAGO", "enviarPagoExecute in")
            // Sends the external reference and requested total. The returned id decides in
            // enviarPagoFinish whether the QR is shown and polling starts.
            gsIDPago = mp.enviarPagoAQR(gsExternal_reference, rTotalSolicitado)
            Log.d("MERCADOPAGO", "enviarPagoExecute out")
        }
        finally {
            enviarPagoFinish()
        }
    }

    suspend fun enviarPagoFinish() {
        Log.d("MERCADOPAGO", "enviarPagoFinish in")
        // An empty id ends the chain with the rejected text. Otherwise the method shows the
        // waiting text, builds the QR, waits ciDelay and starts polling.
        if (gsIDPago.length <= 0) {
            runOnUiThread {
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(R.string.payment_request_rejected)
            }
            Log.d("MERCADOPAGO", "enviarPagoFinish out")
            return
        }
        runOnUiThread {
            findViewById<TextView>(R.id.textViewEsperandoPago)?.text = kioscoTextos?.pago?.esperandoPago ?: getString(R.string.mp_waiting)
        }
        generarQR()
        delay(ciDelay)
        elPagoEstaAprobadoExecute()
        Log.d("MERCADOPAGO", "enviarPagoFinish out")
    }

    /**
     * Polls mp.elPagoEstaAprobado every ciDelay until a non-empty status arrives or gbCerrar is
     * set. Each pass copies the status, detail, paid total and payment id into the fields and
     * refreshes the connection indicator.
     */
    suspend fun elPagoEstaAprobadoExecute() {
        try {
            Log.d("MERCADOPAGO", "elPagoEstaAprobadoExecute in")
            // Checking gbCerrar here lets onDestroy end polling even when no status ever arrives.
            while (gsResultPago.length == 0 && !gbCerrar) {
                delay(ciDelay)
                val jsonRespuesta = mp.elPagoEstaAprobado(gsExternal_reference)
                gsResultPago = jsonRespuesta.status
                gsStatus_Detail = jsonRespuesta.statusDetail
                rTotalPago = mp.rTotalPago
                gsPaymentID = mp.fPayment_id
                actualizarEstadoWifi()
            }
            Log.d("MERCADOPAGO", "elPagoEstaAprobadoExecute out")
        }
        finally {
            elPagoEstaAprobadoFinish()
        }
    }

    // Muestra el indicador sin wifi u oculta el QR según la confiabilidad de la conexión
    private fun actualizarEstadoWifi() {
        runOnUiThread {
            val rReliabilityIndex = MercadoPago.reliabilityIndex
            // An index of 40 or more hides the no-wifi icon and brings the QR back only if
            // qrVisible is set. Below 40 the icon replaces the QR, so 39.9 hides a QR that is
            // still valid.
            if (rReliabilityIndex >= 40.0) {
                findViewById<ImageView>(R.id.sinWifi)?.visibility = android.view.View.GONE
                findViewById<ImageView>(R.id.imageViewBarCodeQR)?.visibility = if (qrVisible) android.view.View.VISIBLE else android.view.View.GONE
            } else if (MercadoPago.reliabilityIndex < 40.0) {
                findViewById<ImageView>(R.id.sinWifi)?.visibility = android.view.View.VISIBLE
                findViewById<ImageView>(R.id.imageViewBarCodeQR)?.visibility = android.view.View.GONE
            }
        }
    }

    /**
     * Handles each status the polling loop returns. It clears the broadcast QR on a separate IO
     * coroutine, then updates the screen on the main thread. Only "approved" stops polling; any
     * other status is cleared and polling restarts through elPagoEstaAprobadoExecute, so this pair
     * recurses once per received status.
     */
    suspend fun elPagoEstaAprobadoFinish() {
        Log.d("MERCADOPAGO", "elPagoEstaAprobadoFinish in")
        lifecycleScope.launch(Dispatchers.IO) {
            cancelarMP()
        }
        withContext(Dispatchers.Main) {
            actualizarEstadoWifi()

            // Success needs an approved status and the same amount after rounding both sides to
            // two decimals. A paid 99.99 against a requested 100.00 is not treated as success.
            if (gsResultPago.equals("approved") &&
                areDoubleEquals(
                    roundToTwoDecimals(rTotalPago),
                    roundToTwoDecimals(rTotalSolicitado)
                )
            ) {
                Log.d("MERCADOPAGO", "Pago OK")
                findViewById<LinearLayout>(R.id.animacionOK)?.visibility = android.view.View.VISIBLE
                findViewById<android.widget.Button>(R.id.buttonAprobarManual)?.visibility = android.view.View.GONE
                lifecycleScope.launch {
                    // Hands off to PrepararVentaDemora, invoked with the lifecycle coroutine
                    // scope.
                    PrepararVentaDemora(this@ConfirmarMercadoPagoActivity)(this)
                }
            } else if (gsResultPago.equals("in_process")) {
                // Mostrar mensaje apropiado según el statusDetail
                val mensaje = when (gsStatus_Detail) {
                    "pending_review_manual" -> "El pago está siendo revisado"
                    "pending_contingency" -> "El pago está siendo procesado (puede demorar hasta 2 días)"
                    "offline_process" -> "El pago está siendo procesado offline"
                    else -> "El pago está siendo procesado"
                }
                
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text = mensaje
                findViewById<android.widget.Button>(R.id.buttonAprobarManual)?.visibility = android.view.View.VISIBLE
                findViewById<ImageView>(R.id.imageViewBarCodeQR)?.visibility = android.view.View.GONE
                qrVisible = false
                findViewById<TextView>(R.id.textViewTitulo)?.visibility = android.view.View.GONE
            } else if ((gsResultPago.equals("approved") || gsResultPago.equals("in_process")) &&
                !areDoubleEquals(roundToTwoDecimals(rTotalPago), roundToTwoDecimals(rTotalSolicitado))
            ) {
                // Only an approved status with a different amount reaches this branch, because
                // in_process was handled above. The text shows both amounts and no sale is
                // prepared. Since the status is approved, polling stops after this.
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text = """
            Error con el Pago: el monto aprobado es diferente al monto que se solicito el pago.
            El monto solicitado fué de $${round(rTotalSolicitado,2)} y el monto aprobado fué de $${round(rTotalPago,2)}).
            El comprobante de venta no se confirmará como pagado.""".trimIndent()
                findViewById<ImageView>(R.id.imageViewBarCodeQR)?.visibility = android.view.View.GONE
                qrVisible = false
                findViewById<TextView>(R.id.textViewTitulo)?.visibility = android.view.View.GONE
                findViewById<android.widget.Button>(R.id.buttonAprobarManual)?.visibility = android.view.View.GONE
            } else {
                // Any other status hides the QR and the manual button. Polling then restarts and
                // waits for a new status.
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text = "El pago fue rechazado. (" + gsResultPago + "). Estamos esperando que el cliente intente con otra tarjeta."
                findViewById<ImageView>(R.id.imageViewBarCodeQR)?.visibility = android.view.View.GONE
                qrVisible = false
                findViewById<TextView>(R.id.textViewTitulo)?.visibility = android.view.View.GONE
                findViewById<android.widget.Button>(R.id.buttonAprobarManual)?.visibility = android.view.View.GONE
            }
        }
        // This check runs after the UI update, so both approved outcomes, matching and mismatched,
        // end polling here.
        if (gsResultPago.equals("approved")) {
            // Si se aprueba el pago, no seguimos esperando el pago
            Log.d("MERCADOPAGO", "elPagoEstaAprobadoFinish out")
            return
        } else {
            // Clearing the status and detail lets the restarted loop wait again instead of exiting
            // at once.
            gsResultPago = ""
            gsStatus_Detail = ""
            delay(ciDelay)
            elPagoEstaAprobadoExecute()
        }
        Log.d("MERCADOPAGO", "elPagoEstaAprobadoFinish out")
    }

    suspend fun limpiarPagosExecute() {
        // Exceptions reach the caller. Each place that calls this catches and logs them.
        mp.limpiarPagosPendientesQR()
    }

    /**
     * Replaces the default back action with a confirmation that cannot be dismissed by tapping
     * outside. The positive button cancels and closes; the negative button only dismisses, and
     * payment waiting continues.
     */
    override fun onBackPressed() {
        // Solo intentar cancelar si la actividad aún está activa
        if (isFinishing || isDestroyed) {
            // A finishing or destroyed activity ignores back, so the delayed call from
            // handleBackNavigation cannot open a dialog on a closing screen.
            return
        }
        
        // Obtener textos traducidos
        val cancelarPagoTitulo = kioscoTextos?.pago?.cancelarPagoTitulo ?: getString(R.string.cancel_payment_title)
        val cancelarPagoMensaje = kioscoTextos?.pago?.cancelarPagoMensaje ?: getString(R.string.cancel_payment_message)
        val siCancelar = kioscoTextos?.pago?.siCancelar ?: getString(R.string.yes_cancel)
        val noMantener = kioscoTextos?.pago?.noMantener ?: getString(R.string.no_keep)
        
        Log.d("MERCADOPAGO_DEBUG", "📢 Mostrando diálogo de cancelación")
        
        val dialog = AlertDialog.Builder(this)
            .setTitle(cancelarPagoTitulo)
            .setMessage(cancelarPagoMensaje)
            .setCancelable(false)
            .setPositiveButton(siCancelar) { _, _ ->
                Log.d("MERCADOPAGO_DEBUG", "🔴 Usuario confirmó cancelar pago")
                lifecycleScope.launch(Dispatchers.IO) {
                    // Cancelar la orden en MercadoPago primero (si tenemos gsExternal_reference)
                    if (gsExternal_reference.isNotEmpty() && !isPreparingVenta) {
                        try {
                            Log.d("MERCADOPAGO_DEBUG", "🔄 Cancelando orden pendiente en MercadoPago...")
                            limpiarPagosExecute()
                            Log.d("MERCADOPAGO_DEBUG", "✅ Orden cancelada exitosamente")
                        } catch (e: Exception) {
                            Log.e("MERCADOPAGO_DEBUG", "❌ Error cancelando orden en MercadoPago", e)
                        }
                    }
                    
                    // Luego cancelar el QR y cerrar la actividad (limpiar UI)
                    cancelarMP()
                    withContext(Dispatchers.Main) {
                        // Re-checked because the activity may have closed during the network call.
                        if (!isFinishing && !isDestroyed) {
                            Globales.alert(getCancelarPago(this@ConfirmarMercadoPagoActivity))
                            finish()
                        }
                    }
                }
            }
            .setNegativeButton(noMantener) { dialog, _ ->
                Log.d("MERCADOPAGO_DEBUG", "🟢 Usuario eligió mantener pago")
                dialog.dismiss()
            }
            .create()
        
        
        Globales.showImmersiveAlertDialog(dialog)
    }

    suspend fun cancelarMP() {
        // Bumps the modification timestamp and empties mpqr before broadcasting, the reverse of
        // what generarQR publishes.
        LocalPOS.getLocalPOS().ultimaModificacionJSON = Globales.nowString()
        ventaViewModel.mpqr = ""
        ventaViewModel.broadcastCustomerDisplay()
    }

    /**
     * Tears down in order: first the timer and dialog, then a background cancellation, then the
     * iMin LCD redraw, and last the flags and job that stop polling.
     */
    override fun onDestroy() {
        // Limpiar recursos de inactividad primero
        inactivityTimer?.cancel()
        inactivityTimer = null
        timeoutWarningDialog?.dismiss()
        timeoutWarningDialog = null

        // Cancelar la orden pendiente y limpiar el QR
        // Read here, before isPreparingVenta is reset below.
        val cancelarOrden = gsExternal_reference.isNotEmpty() && !isPreparingVenta && gsResultPago != "approved"
        // Uses its own scope because lifecycleScope is cancelled as the activity is destroyed.
        // This coroutine keeps running to send the cancellation and clear the QR.
        CoroutineScope(Dispatchers.IO).launch {
            // Cancelar la orden pendiente de MercadoPago si no se completó el pago
            if (cancelarOrden) {
                try {
                    Log.d("MERCADOPAGO_DEBUG", "🔄 Cancelando orden pendiente en MercadoPago (onDestroy)...")
                    limpiarPagosExecute()
                    Log.d("MERCADOPAGO_DEBUG", "✅ Orden cancelada exitosamente en onDestroy")
                } catch (e: Exception) {
                    Log.e("MERCADOPAGO_DEBUG", "❌ Error cancelando orden en MercadoPago en onDestroy", e)
                }
            }
            
            // Cancelar el QR
            cancelarMP()
        }

        // Restaurar LCD IMIN al cerrar
        if (Globales.esIMIN() ) {
            // Unlike the other restore paths, this runs directly on the calling main thread, using
            // the same clear-then-draw sequence.
            Log.d("IMIN LCD", "onDestroy - Forzando actualización del LCD (isPreparingVenta=$isPreparingVenta)")
            try {
                val lcdManager = ILcdManager.getInstance(this)
                
                // Limpiar primero y luego mostrar total
                lcdManager.sendLCDCommand(4)
                Thread.sleep(100)
                
                val currentTotal = ventaViewModel.totales.total
                Log.d("IMIN LCD", "onDestroy - Total actual: $currentTotal")
                
                if (currentTotal > 0.0) {
                    val totalBitmap = createTotalBitmapForRestore(currentTotal)
                    lcdManager.sendLCDBitmap(totalBitmap)
                    Log.d("IMIN LCD", "LCD restaurado en onDestroy con total: $currentTotal")
                } else {
                    // Si no hay total, limpiar completamente
                    lcdManager.sendLCDCommand(1)
                    Thread.sleep(50)
                    lcdManager.sendLCDCommand(4)
                    Log.d("IMIN LCD", "LCD limpiado completamente en onDestroy")
                }
                
            } catch (e: Exception) {
                Log.e("IMIN LCD", "Error restaurando LCD en onDestroy: ${e.message}")
            }
        } 

        // Limpiar recursos
        gbCerrar = true
        isPreparingVenta = false // Reset flag en caso de que se esté cerrando
        job?.cancel() // Cancela la tarea de obtención del pago
        Globales.dismissAnimacion()
        super.onDestroy()
    }
    
    /**
     * Draws a 240x320 black image with "TOTAL:" at y 140 in 28 px and the formatted amount in bold
     * 36 px at y 190, both centred on x 120. The restore paths in onPause, handleBackNavigation
     * and onDestroy use it.
     */
    private fun createTotalBitmapForRestore(totalAmount: Double): Bitmap {
        val bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        
        // Fondo negro completo
        canvas.drawColor(Color.BLACK)
        
        // Color blanco para todo el texto
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        
        // Tamaños de texto del total
        paint.textSize = 28f
        paint.isFakeBoldText = false
        canvas.drawText("TOTAL:", 120f, 140f, paint)
        
        paint.textSize = 36f
        paint.isFakeBoldText = true  // Negrita para el total
        canvas.drawText(Globales.formatearMonedaDecimales(totalAmount), 120f, 190f, paint)
        
        return bitmap
    }
    
    /**
     * Aplica las traducciones del kiosco desde el intent.
     * También guarda los textos traducidos en kioscoTextos.
     */
    private fun aplicarTraduccionesKiosco() {
        val fromKiosco = intent.getBooleanExtra("FROM_KIOSCO", false)
        if (!fromKiosco) return
        
        // Obtener código de idioma del intent
        val idiomaCodigo = intent.getStringExtra("KIOSCO_IDIOMA") ?: return
        // A missing KIOSCO_IDIOMA extra or an unknown code leaves kioscoTextos null and the layout
        // texts unchanged.
        val idioma = KioscoIdioma.fromCodigo(idiomaCodigo) ?: return
        
        // Obtener los textos traducidos
        val textos = KioscoTextos.get(idioma)
        kioscoTextos = textos
        
        // Aplicar textos a las vistas
        findViewById<android.widget.TextView>(R.id.tvTitlePedido)?.text = textos.pago.cobrarConQr
        findViewById<android.widget.TextView>(R.id.textViewEsperandoPago)?.text = textos.pago.solicitandoAutorizacion
        findViewById<android.widget.TextView>(R.id.textViewTitulo)?.text = textos.pago.escanearYPagar
        
        // Textos de las animaciones
        findViewById<android.widget.TextView>(R.id.tvPopupText)?.text = textos.pago.emitiendoComprobante
        findViewById<android.widget.TextView>(R.id.tvPopupText2)?.text = textos.pago.comprobanteAprobado
        findViewById<android.widget.TextView>(R.id.tvPopupText3)?.text = textos.pago.errorComprobante
        findViewById<android.widget.TextView>(R.id.tvPopupText4)?.text = textos.pago.imprimiendoComprobante
        
        Log.d("ConfirmarMercadoPago", "Traducciones kiosco aplicadas: ${idioma.nombre}")
    }
    
    companion object {
        /**
         * The pause in milliseconds between chained steps and between status polls. At 250 ms the
         * status is requested at most four times a second, plus each request's own time.
         */
        const val ciDelay = 250L
    }

    /** Mensaje tras cancelar el pago pendiente en MercadoPago. */
    private fun getCancelarPago(context: Context): String = "Pago cancelado"

    /** Mensaje cuando no se pudo cancelar el pago pendiente. */
    private fun getErrorPago(context: Context): String = "Error al cancelar el pago"
}
