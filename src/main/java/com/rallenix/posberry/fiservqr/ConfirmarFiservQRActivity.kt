/*
 * Runs a Fiserv QR payment for the sale total passed in the intent and reports the outcome to the
 * calling screen through the activity result. onCreate reads the total, creates a random external
 * reference and starts iniciarFlujoPago on the IO dispatcher. That flow makes sure the point of
 * sale has a Fiserv branch and cashier, reusing or creating them and saving their ids in LocalPOS
 * and the Room database through persistirFiservConfig. It then creates a payment order, shows the
 * cashier's QR code on screen and on any secondary display, and polls the order until it
 * completes, is rejected or expires. A completed order adds a card entry to the shared
 * VentaViewModel, while errors, cancel and back close the screen as cancelled.
 */
package com.rallenix.posberry.fiservqr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.kozen.SubLcdManager
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.areDoubleEquals
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.imin.image.ILcdManager
import com.journeyapps.barcodescanner.BarcodeEncoder

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every view change made from the background flow is wrapped in withContext(Main), because view
 * access has to happen on the main thread.
 */
class ConfirmarFiservQRActivity : BaseActivity() {

    companion object {
        private const val TAG = "FiservQRActivity"
        /**
         * The delay runs before each query, so the first status check happens five seconds after
         * polling starts.
         */
        private const val POLLING_INTERVAL_MS = 5000L // 5 segundos entre consultas
        /**
         * Passed as expirationTime when iniciarFlujoPago creates the order.
         */
        private const val ORDER_EXPIRATION_SECONDS = 300 // 5 minutos
    }

    private lateinit var ventaViewModel: VentaViewModel
    /**
     * Read from the "total" extra, which defaults to 0.0 when missing. The same value feeds the
     * order item, the card entry and the IMIN screen text.
     */
    private var rTotalSolicitado: Double = 0.0
    /**
     * This single instance is filled and added to ventaViewModel.tarjetas in prepararVenta. The
     * error path removes it by identity.
     */
    private val tarjetas = Tarjetas()

    // UUIDs de Fiserv
    internal var paymentOrderUUID: String = ""
    /**
     * A new value is made on each onCreate and sent as the order reference. cancelarYSalir sends
     * it together with paymentOrderUUID, which stays empty until an order is created, so only a
     * created order is ever cancelled remotely.
     */
    internal var externalReference: String = ""

    // Jobs de coroutines
    private var pollingJob: kotlinx.coroutines.Job? = null

    /**
     * Set while prepararVenta runs and cleared in its finally block, so a second call that arrives
     * during preparation returns at once.
     */
    private var isPreparingVenta = false
    /**
     * Read from the "FROM_KIOSCO" extra. It is used only in finalizarVenta's invoicing condition.
     */
    private var fromKiosco = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Globales.setearTema(this)
        setContentView(R.layout.activity_confirmar_fiserv_qr)
        hideSystemUI()

        fromKiosco = intent.getBooleanExtra("FROM_KIOSCO", false)

        // The toolbar navigation, the cancel button and onBackPressed all route to cancelarYSalir.
        findViewById<MaterialToolbar>(R.id.topAppBarFiserv)?.setNavigationOnClickListener {
            cancelarYSalir()
        }

        findViewById<Button>(R.id.buttonCancelar)?.setOnClickListener {
            cancelarYSalir()
        }

        // Ocultar animaciones iniciales
        findViewById<LinearLayout>(R.id.animacionOK)?.visibility = View.GONE
        // Both panels stay hidden until pagoExitoso shows the OK panel or mostrarError shows the
        // error panel.
        findViewById<LinearLayout>(R.id.animacionError)?.visibility = View.GONE

        // Obtener ViewModel
        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        // Obtener total pasado
        rTotalSolicitado = intent.getDoubleExtra("total", 0.0)

        // Generar UUID para el external reference
        externalReference = UUID.randomUUID().toString()

        // Mostrar total
        findViewById<TextView>(R.id.textViewTotal)?.text = getString(R.string.sales_title_total_num, rTotalSolicitado)

        // An empty key stops the flow before any network call. This runs on the main thread, so
        // mostrarError is called directly.
        val apiKey = LocalPOS.getLocalPOS().fiservApiKey
        if (apiKey.isEmpty()) {
            mostrarError("Fiserv API Key no configurada")
            return
        }

        // Ejecutar todo el flujo de red en un hilo de fondo para evitar bloquear la UI
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            iniciarFlujoPago(apiKey)
        }
    }

    /**
     * Runs on the IO dispatcher. The branch and cashier setup only runs while fiservIdCaja is
     * empty, so once a cashier id has been stored, later payments go straight to order creation.
     * Each failure shows an error and returns early, and every setup step persists what it learned
     * so far.
     */
    @JvmName("iniciarFlujoPago") internal suspend fun iniciarFlujoPago(apiKey: String) {
        val localPOS = LocalPOS.getLocalPOS()
        // Built from the stored key and the fiservUsarProduccion flag each time the flow runs.
        val fiservAPI = FiservQR(apiKey, localPOS.fiservUsarProduccion)

        // Verificar si necesitamos crear sucursal/caja
        if (localPOS.fiservIdCaja.isEmpty()) {
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text = "Configurando sucursal Fiserv..."
            }
            // Paso 1: Crear sucursal si no existe
            if (localPOS.fiservIdSucursal.isEmpty()) {
                // Primero buscar si ya existen sucursales
                Log.d(TAG, "Buscando sucursales existentes...")
                // An existing branch is preferred over creating one. Only the first entry of the
                // list is used, whatever the list's order.
                val sucursales = fiservAPI.obtenerSucursales()
                Log.d(TAG, "Sucursales encontradas: ${sucursales.size}")

                if (sucursales.isNotEmpty()) {
                    // Usar la primera sucursal existente
                    val primeraSucursal = sucursales.first()
                    Log.d(TAG, "Usando sucursal existente: ${primeraSucursal.sucursalId} - ${primeraSucursal.nombre}")
                    // Both the id and the name of the reused branch are stored and saved.
                    localPOS.fiservIdSucursal = primeraSucursal.sucursalId.toString()
                    localPOS.fiservNombreSucursal = primeraSucursal.nombre
                    persistirFiservConfig()
                } else {
                    // No hay sucursales, crear una nueva
                    Log.d(TAG, "No hay sucursales, creando nueva...")
                    // An empty nombrePV falls back to the local branch id, e.g. idSucursal 3 gives
                    // "Sucursal 3". Null address, phone and city values are replaced by fixed
                    // placeholders.
                    val nombreSucursal = localPOS.nombrePV.ifEmpty { "Sucursal ${localPOS.idSucursal}" }
                    val domicilio = localPOS.domicilio ?: "Direccion"
                    val telefono = localPOS.telefono ?: "0000000000"
                    val localidad = localPOS.localidad ?: "Ciudad"

                    val idSucursal = fiservAPI.crearSucursal(
                        nombre = nombreSucursal,
                        direccion = domicilio,
                        telefono = telefono,
                        codigoPostal = "0000",
                        ciudad = localidad,
                        provincia = "Buenos Aires",
                        pais = "Argentina"
                    )

                    // Returning here leaves fiservIdSucursal empty, so the next payment searches
                    // for and creates a branch again.
                    if (idSucursal == null) {
                        withContext(kotlinx.coroutines.Dispatchers.Main) {
                            mostrarError("Error creando sucursal Fiserv")
                        }
                        return
                    }

                    // Only the id is stored for a created branch. fiservNombreSucursal keeps its
                    // earlier value.
                    localPOS.fiservIdSucursal = idSucursal.toString()
                    persistirFiservConfig()
                }
            }

            withContext(kotlinx.coroutines.Dispatchers.Main) {
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text = "Configurando caja Fiserv..."
            }

            // A stored id that is not numeric becomes 0.
            val sucursalId = localPOS.fiservIdSucursal.toIntOrNull() ?: 0
            // Paso 2: Buscar o crear caja para este punto de venta
            val cajaNombre = "${localPOS.idPV}"

            // The cashier is named by idPV alone, e.g. idPV 7 gives "7". The lookup below also
            // accepts "Caja 7".
            Log.d(TAG, "Buscando caja existente para idPV=${localPOS.idPV}...")
            val cajas = fiservAPI.obtenerCajas(sucursalId)
            Log.d(TAG, "Cajas encontradas: ${cajas.size}")

            // Buscar caja existente con este nombre
            var idCaja: Int? = null
            // find returns the first cashier whose name matches either form. Later matches are
            // ignored.
            val cajaExistente = cajas.find { it.nombre == cajaNombre || it.nombre == "Caja ${localPOS.idPV}" }

            if (cajaExistente != null) {
                idCaja = cajaExistente.cajaId
                Log.d(TAG, "Caja existente encontrada: cajaId=${cajaExistente.cajaId}, nombre=${cajaExistente.nombre}")
            } else {
                // No existe, crear nueva caja
                Log.d(TAG, "No se encontró caja existente, creando nueva con nombre=$cajaNombre")
                idCaja = fiservAPI.crearCaja(
                    sucursalId = sucursalId,
                    nombre = cajaNombre,
                    trabajaOrdenesPago = localPOS.fiservTrabajaOrdenesPago
                )
            }

            // A null id stops the flow with fiservIdCaja still empty, so the next payment repeats
            // the lookup.
            if (idCaja == null) {
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    mostrarError("Error creando caja Fiserv")
                }
                return
            }

            // Obtener el string QR de la caja
            val qrData = fiservAPI.obtenerQRCaja(sucursalId, idCaja)
            // A null QR response keeps whatever QR data was stored before; if none was stored, the
            // caja id is not kept, so the next payment retries the caja setup.
            if (qrData != null) {
                localPOS.fiservQRData = qrData
            } else if (localPOS.fiservQRData.isEmpty()) {
                withContext(kotlinx.coroutines.Dispatchers.Main) {
                    mostrarError("Error obteniendo QR de la caja Fiserv")
                }
                return
            }

            // The cashier id is stored only after QR data is available. Because of this, a stored
            // id always comes with some stored QR string.
            localPOS.fiservIdCaja = idCaja.toString()

            persistirFiservConfig()
        }

        withContext(kotlinx.coroutines.Dispatchers.Main) {
            findViewById<TextView>(R.id.textViewEsperandoPago)?.text = "Creando orden de pago..."
        }

        // Paso 3: Crear orden de pago
        val items = listOf(
            FiservQR.FiservItem(
                description = "Venta POSBerry",
                quantity = 1,
                unitPrice = rTotalSolicitado,
                totalAmount = rTotalSolicitado
            )
        )

        // Falls back to 0 when the stored cashier id is not numeric.
        val cajaId = localPOS.fiservIdCaja.toIntOrNull() ?: 0

        // The whole sale becomes one item, e.g. a total of 1500.0 gives quantity 1 with unit and
        // total price 1500.0. The order is tied to this cashier through cashierCode.
        val newUUID = fiservAPI.crearOrdenDePago(
            cashierCode = cajaId,
            items = items,
            reference = externalReference,
            expirationTime = ORDER_EXPIRATION_SECONDS
        )

        // The QR shown is the cashier's stored QR string, not a value returned for this order. The
        // order is found by scanning that cashier's code.
        if (newUUID != null) {
            paymentOrderUUID = newUUID

            // SANITIZAR: Si el campo sfiservqrdata viene de la DB y es un JSON, 
            // extraemos el string real del QR antes de mostrarlo o guardarlo para próximas veces.
            var finalQR = localPOS.fiservQRData
            // Stored data that starts with "{" and holds a "qr" field is replaced by that field's
            // string and saved again. Other strings are shown unchanged. If parsing fails, the
            // error is logged and the raw stored string is shown.
            if (finalQR.startsWith("{")) {
                try {
                    val json = JsonParser.parseString(finalQR).asJsonObject
                    if (json.has("qr")) {
                        finalQR = json.get("qr").asString
                        localPOS.fiservQRData = finalQR
                        persistirFiservConfig() // Guardamos el limpio en DB
                        Log.d(TAG, "QR data sanitizado, largo: ${finalQR.length}")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error sanitizando QR data: ${e.message}")
                }
            }
            
            val qrFinal = finalQR
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                mostrarQR(qrFinal)
            }
        } else {
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                mostrarError("Error creando orden de pago")
            }
            // No order means no polling, and the screen closes after the error delay.
            return
        }

        // Paso 4: Esperar confirmación (Polling)
        iniciarPolling(fiservAPI)
    }

    /**
     * Must run on the main thread. The 512 px bitmap built here is reused for the IMIN screen and
     * the secondary screen. Any exception, including a failed QR encode, turns into the error
     * screen.
     */
    internal fun mostrarQR(qrData: String) {
        try {
            val qrBitmap = generarQRBitmap(qrData, 512)
            findViewById<ImageView>(R.id.imageViewQR)?.apply {
                setImageBitmap(qrBitmap)
                visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.textViewInstrucciones)?.visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.animationViewLoading)?.visibility = View.VISIBLE
            findViewById<Button>(R.id.buttonCancelar)?.visibility = View.VISIBLE

            findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(R.string.fiserv_waiting_payment)

            // Mostrar en pantalla IMIN si es POS IMIN
            if (Globales.esIMIN()) {
                mostrarQREnIMIN(qrBitmap)
            }

            // Actualizar pantalla secundaria directamente
            if (SubLcdManager.isSecondaryScreenAvailable()) {
                SubLcdManager.requestBitmapUpdate(qrBitmap)
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error mostrando QR: ${e.message}")
            mostrarError("Error generando código QR")
        }
    }

    /**
     * Generar bitmap de QR usando ZXing
     */
    private fun generarQRBitmap(data: String, size: Int): Bitmap {
        val multiFormatWriter = MultiFormatWriter()
        // Encoding a string that cannot fit a QR code throws, and mostrarQR catches that.
        val bitMatrix: BitMatrix = multiFormatWriter.encode(data, BarcodeFormat.QR_CODE, size, size)
        val barcodeEncoder = BarcodeEncoder()
        return barcodeEncoder.createBitmap(bitMatrix)
    }

    /**
     * Mostrar QR en la pantalla LCD secundaria de POS IMIN
     */
    private fun mostrarQREnIMIN(qrBitmap: Bitmap) {
        // Runs on its own thread so the sleep and the LCD calls don't block the UI. Failures are
        // only logged, and the main screen keeps showing the QR.
        Thread {
            try {
                val lcdManager = ILcdManager.getInstance(this)

                // El POS IMIN tiene una pantalla de 240x320
                lcdManager.sendLCDCommand(4)
                // Pauses 100 ms between the command and the bitmap, on this worker thread.
                Thread.sleep(100)

                val qrImage = createQRBitmapForIMIN(qrBitmap, "QR Fiserv", rTotalSolicitado)
                lcdManager.sendLCDBitmap(qrImage)
                Log.d(TAG, "QR enviado al LCD IMIN")
            } catch (e: Exception) {
                Log.e(TAG, "Error mostrando QR en IMIN: ${e.message}")
            }
        }.start()
    }

    /**
     * Crear bitmap de QR para LCD IMIN 240x320
     */
    private fun createQRBitmapForIMIN(qrBitmap: Bitmap, title: String, total: Double): Bitmap {
        // Fixed pixel layout: the title baseline is at y 30, the total at y 60, the QR spans from
        // y 75 to at most y 255, and the instruction lines sit at y 290 and y 310.
        val width = 240
        val height = 320

        val image = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(image)
        val paint = android.graphics.Paint()

        // Fondo negro
        canvas.drawColor(android.graphics.Color.BLACK)

        // Título
        paint.color = android.graphics.Color.WHITE
        paint.textSize = 22f
        paint.isAntiAlias = true
        paint.textAlign = android.graphics.Paint.Align.CENTER
        canvas.drawText(title, width / 2f, 30f, paint)

        // Total
        paint.textSize = 25f
        canvas.drawText(Globales.formatearMonedaDecimales(total), width / 2f, 60f, paint)

        // QR escalado
        val qrSize = 180
        // Takes the smaller ratio so the QR fits a 180x180 box without distortion. For example, a
        // 512x512 bitmap scales by 180/512 to 180x180, and qrX = (240 - 180) / 2 = 30 centers it.
        val scale = Math.min(qrSize.toFloat() / qrBitmap.width, qrSize.toFloat() / qrBitmap.height)
        val scaledWidth = (qrBitmap.width * scale).toInt()
        val scaledHeight = (qrBitmap.height * scale).toInt()
        val scaledQR = android.graphics.Bitmap.createScaledBitmap(qrBitmap, scaledWidth, scaledHeight, true)

        val qrX = (width - scaledWidth) / 2f
        val qrY = 75f
        canvas.drawBitmap(scaledQR, qrX, qrY, null)

        // Instrucciones
        paint.textSize = 18f
        canvas.drawText("Escanee para pagar", width / 2f, 290f, paint)
        paint.textSize = 16f
        canvas.drawText("con Fiserv QR", width / 2f, 310f, paint)

        return image
    }

    /**
     * Returns right after launching. The job is stored so cancelarYSalir and onDestroy can stop
     * it.
     */
    private suspend fun iniciarPolling(fiserv: FiservQR) {
        pollingJob = lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            while (isActive) {
                delay(POLLING_INTERVAL_MS)

                // A null status, or a status none of the three checks matches, keeps the loop
                // going. The loop ends only on a break or when the job is cancelled.
                val status = fiserv.consultarOrdenDePago(paymentOrderUUID)

                if (status != null) {
                    Log.d(TAG, "Polling payment order: UUID=${status.uuid}, status=${status.status}")

                    when {
                        // Completion is checked first, so a status that also matches another check
                        // still counts as paid. Each outcome switches to the main thread before
                        // touching views.
                        fiserv.ordenCompletada(status) -> {
                            // ¡Pago exitoso!
                            withContext(kotlinx.coroutines.Dispatchers.Main) {
                                pagoExitoso(status)
                            }
                            break
                        }
                        fiserv.ordenCancelada(status) -> {
                            withContext(kotlinx.coroutines.Dispatchers.Main) {
                                mostrarError("Pago rechazado")
                            }
                            break
                        }
                        fiserv.ordenExpirada(status) -> {
                            withContext(kotlinx.coroutines.Dispatchers.Main) {
                                mostrarError("QR expirado")
                            }
                            break
                        }
                    }
                }
                // Si status es null, continuar polling (la orden todavía no aparece)
            }
        }
    }

    /**
     * Pago exitoso - actualizar UI y preparar venta
     */
    internal fun pagoExitoso(status: FiservPaymentOrderStatus) {
        // Called on the main thread from the polling loop.
        Log.d(TAG, "Pago exitoso! UUID: ${status.uuid}")

        // Mostrar animación de éxito
        findViewById<LinearLayout>(R.id.animacionOK)?.visibility = View.VISIBLE

        // Preparar venta
        prepararVenta()
    }

    /**
     * Preparar venta con los datos del pago
     */
    private fun prepararVenta() {
        if (isPreparingVenta) return

        // Verificar si ya tenemos un ID de venta asignado
        if (ventaViewModel.idventa?.isNotEmpty() == true) {
            Log.e(TAG, "idventa ya existe, abortando prepararVenta")
            return
        }
        
        isPreparingVenta = true
        try {
            // totalConCoeficiente equals total because coeficiente is set to 1.0 below.
            tarjetas.total = rTotalSolicitado.roundToTwoDecimals()
            tarjetas.totalConCoeficiente = tarjetas.total.roundToTwoDecimals()
            tarjetas.tipo = "fiservqr"
            tarjetas.nombre = "QR Fiserv"
            tarjetas.codigo = "CRE"
            tarjetas.coeficiente = 1.0
            // The Fiserv order UUID is kept as the card's reference.
            tarjetas.referencia = paymentOrderUUID

            ventaViewModel.tarjetas.add(tarjetas)

            // Calcular totales
            ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo().roundToTwoDecimals()
            ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta().roundToTwoDecimals()
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal().roundToTwoDecimals()

            // When the recorded payments equal the sale total, the sale is finalized with
            // RESULT_OK. Otherwise the screen closes with result code 33 and an empty intent,
            // leaving the caller to handle the difference.
            if (areDoubleEquals(ventaViewModel.totales.total, ventaViewModel.sumarTotalesTarjeta())) {
                finalizarVenta()
            } else {
                setResult(33, Intent())
                if (!isFinishing) {
                    finish()
                }
            }
        } catch (e: Exception) {
            // Removes this activity's card entry by identity, clears idventa and recalculates
            // totals, so the sale returns to its state before this payment.
            Log.e(TAG, "Error en prepararVenta", e)
            // Limpiar en caso de error grave
            ventaViewModel.tarjetas.removeAll { tarjeta -> tarjeta === tarjetas }
            ventaViewModel.idventa = null // Asegurar que se pueda reintentar
            ventaViewModel.resetearCoeficiente()
            ventaViewModel.totales.calcularTotales()
        } finally {
            isPreparingVenta = false
        }
    }

    private fun finalizarVenta() {
        // Runs on the main lifecycle scope. Only the invoicing call moves to IO, and the result is
        // set after it finishes.
        lifecycleScope.launch {
            // Facturar si corresponde: only a sale that already has an id can be invoiced; a sale
            // emitted after this screen (the kiosk's) is invoiced when its caller emits it.
            if (ventaViewModel.datosTicket.ventaDefaultSinFactura && fromKiosco && !ventaViewModel.idventa.isNullOrEmpty()) {
                withContext(kotlinx.coroutines.Dispatchers.IO) {
                    Globales.facturarVenta(ventaViewModel.idventa.toString(), this@ConfirmarFiservQRActivity)
                }
            }

            // Skipped when the screen is already finishing, for example after a cancel, so the
            // result is not overwritten.
            if (!isFinishing) {
                setResult(Activity.RESULT_OK, Intent().putExtra("payment_completed", true))
                finish()
            }
        }
    }

    /**
     * Touches views, so it must run on the main thread. Background callers wrap it in
     * withContext(Main), and onCreate calls it directly.
     */
    internal fun mostrarError(mensaje: String) {
        findViewById<TextView>(R.id.textViewEsperandoPago)?.text = mensaje
        findViewById<LinearLayout>(R.id.animacionError)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageViewQR)?.visibility = View.GONE
        findViewById<TextView>(R.id.textViewInstrucciones)?.visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.animationViewLoading)?.visibility = View.GONE

        // Cerrar después de 5 segundos
        Handler(Looper.getMainLooper()).postDelayed({
            // The screen closes as cancelled five seconds after the error is shown. The
            // isFinishing check skips this when the user has already left.
            if (!isFinishing) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }, 5000)
    }

    /**
     * Polling is cancelled first, so a late status cannot finalize a sale after the user
     * cancelled.
     */
    private fun cancelarYSalir() {
        pollingJob?.cancel()

        // Intentar cancelar la orden en Fiserv si existe una con UUID
        if (paymentOrderUUID.isNotEmpty()) {
            // The remote cancel runs on IO while the activity finishes. Its outcome is only logged
            // and does not change the result.
            lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                val apiKey = LocalPOS.getLocalPOS().fiservApiKey
                if (apiKey.isNotEmpty()) {
                    val fiservAPI = FiservQR(apiKey, LocalPOS.getLocalPOS().fiservUsarProduccion)
                    val cancelada = fiservAPI.cancelarOrdenDePago(externalReference, paymentOrderUUID)
                    Log.d(TAG, "Orden cancelada al salir: $cancelada")
                }
            }
        }

        // The result is RESULT_CANCELED whether or not the remote cancel succeeds.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Copies the Fiserv branch fields onto the stored branch, and the cashier, QR and flag fields
     * onto this point of sale, then replaces both rows. A missing database returns silently and
     * exceptions are only logged, so LocalPOS can hold values that were not saved.
     */
    private suspend fun persistirFiservConfig() {
        try {
            val localPOS = LocalPOS.getLocalPOS()
            val database = POSBerryRoomDatabase.getDatabase(this) ?: return

            val sucursalesDao = database.sucursalesDao()
            val sucursal = sucursalesDao.traerSucursales()
            if (sucursal != null) {
                sucursal.sfiservsucursalid = localPOS.fiservIdSucursal
                sucursal.sfiservsucursalnombre = localPOS.fiservNombreSucursal
                sucursalesDao.reemplazarItem(sucursal)
                Log.d(TAG, "Sucursal Fiserv guardada en DB: ${localPOS.fiservIdSucursal}")
            }

            val puntosventaDao = database.puntosventaDao()
            val puntoVenta = puntosventaDao.puntoDeVentaPorID(localPOS.idPV)
            if (puntoVenta != null) {
                puntoVenta.sfiservidcaja = localPOS.fiservIdCaja
                puntoVenta.sfiservqrdata = localPOS.fiservQRData
                // The boolean is stored as "T" or "F".
                puntoVenta.bfiservtrabajaordenespago = if (localPOS.fiservTrabajaOrdenesPago) "T" else "F"
                puntosventaDao.reemplazarItem(puntoVenta)
                Log.d(TAG, "PV Fiserv guardada en DB: cajaId=${localPOS.fiservIdCaja}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error persistiendo config Fiserv: ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling when the activity is destroyed without going through cancelarYSalir.
        pollingJob?.cancel()
    }

    override fun onBackPressed() {
        // Back is treated like cancel, so an open order also gets a cancel request.
        cancelarYSalir()
    }
}
