/*
 * Shows a payment QR for the unpaid part of the current sale, waits until the order is credited,
 * then records the payment as a tender and completes the sale. onCreate works out the outstanding
 * amount. If a register code is configured, it starts one IO coroutine that runs QR, Venta and
 * Confirmar in turn, and each step runs only when the previous qrbind call returns true. Venta
 * draws the QR for this screen and, when one is available, a rotated copy for the secondary
 * display. Confirmar polls the order state, and once it is credited prepararVenta hands the sale
 * to the shared VentaViewModel, whose listener ends the activity with a result.
 */
package com.rallenix.posberry.qrbind

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityQrbindBinding
import com.rallenix.posberry.kozen.SubLcdManager
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QRBindActivity: BaseActivity() {
    private lateinit var binding: ActivityQrbindBinding
    private var job: Job? = null
    /**
     * Amount left to pay, set once in onCreate as the sale total minus tenders already added; for
     * example, 1000.0 total with 300.0 in tenders gives 700.0, which is the amount sent when the
     * order is created.
     */
    private var rTotalSolicitado:Double = 0.0
    /**
     * Built when the activity object is constructed, so it takes the register code LocalPOS holds
     * at that moment; onCreate checks the same field before any request is made.
     */
    private val qrbind:QRBind = QRBind(LocalPOS.getLocalPOS().sqrbindcodigocaja ?: "")
    lateinit var ventaViewModel: VentaViewModel
    /**
     * The single tender that prepararVenta fills in and appends to the view model's tender list.
     */
    private var tarjetas = Tarjetas()

    /**
     * Used for every listener code other than 100, so the caller sees RESULT_CANCELED.
     */
    fun finalizarVenta() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    fun prepararVenta(idCondVenta: String) {
        runOnUiThread {
            Globales.showAnimacion(this, "invoice", true)
        }
        lifecycleScope.launch(Dispatchers.IO) {

            // The listener is registered before ventaViewModel.prepararVenta is called, so that
            // its callbacks reach this activity.
            ventaViewModel.setVentasViewModelListener(object : VentaViewModel.VentaViewModelListener {
                override fun onFinishCobrar(returnCode:Int) {
                    runOnUiThread {  }
                    when(returnCode){
                        200 -> {
                            finalizarVenta()
                        }
                        300 -> {
                            finalizarVenta()
                        }
                        400 -> {
                            finalizarVenta()
                        }
                        // On success, the tenders and coefficient are reset and the activity
                        // finishes with RESULT_OK. Every other code sets RESULT_CANCELED.
                        100 -> { //La venta se hizo correctamente
                            ventaViewModel.tarjetas.clear()
                            ventaViewModel.resetearCoeficiente()
                            ventaViewModel.totales.calcularTotales()
                            setResult(RESULT_OK, Intent())
                            finish()
                        }
                        else -> finalizarVenta()
                    }
                }

                override fun onFinishComprobante() {
                    runOnUiThread {
                        Globales.timerAnimacion(this@QRBindActivity, ventaViewModel.returnCode == 0, ventaViewModel.vaAImprimir())
                    }
                }

                // Finishes without calling setResult, so the caller gets whatever result was set
                // before, if any.
                override fun onCancelarPSP() {
                    finish()
                }

                override fun onAceptarPSP() {

                }
            })

            // The tender amount is recomputed from the view model at this point rather than taken
            // from rTotalSolicitado.
            tarjetas.total = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()

            tarjetas.nombre = "QR BIND"
            tarjetas.totalConCoeficiente = tarjetas.total
            tarjetas.tipo = "qrbind"
            // With a coefficient of 1.0 there is no surcharge, so totalConCoeficiente equals
            // total.
            tarjetas.coeficiente = 1.0
            tarjetas.referencia = qrbind.idTransaccion

            // The tender is added before the cash, card and final sums are recomputed, so those
            // sums include it.
            ventaViewModel.tarjetas.add(tarjetas)
            ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
            ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

            // Called last, after the tender and totals are in place.
            ventaViewModel.prepararVenta(idCondVenta, this@QRBindActivity, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrbindBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.animacion.visibility = View.GONE
        binding.animacionOK.visibility = View.GONE
        binding.animacionError.visibility = View.GONE
        binding.animacionImprimir.visibility = View.GONE

        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        rTotalSolicitado = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()

        findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(R.string.requesting_payment_approval)
        findViewById<ImageView>(R.id.imageViewBarCodeQR)?.visibility = View.GONE
        findViewById<TextView>(R.id.textViewTitulo)?.visibility = View.GONE
        // Without a register code, the screen shows the not-configured message and a total of 0.0,
        // and no coroutine is started.
        if (LocalPOS.getLocalPOS().sqrbindcodigocaja.isNullOrEmpty()) {
            findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(
                R.string.qr_bind_credentials_not_configured)
            findViewById<TextView>(R.id.textViewTotal)?.text = getString(R.string.sales_title_total_num, 0.0)
            Log.d("QRBindEndpoint", "no tiene las credenciales")
        } else {
            findViewById<TextView>(R.id.textViewTotal)?.text = getString(R.string.sales_title_total_num, rTotalSolicitado)
            // The job is kept so that onDestroy can cancel the generation and the polling.
            job = lifecycleScope.launch(Dispatchers.IO) {
                QR()
            }
        }
    }

    suspend fun QR() {
        // If static QR generation fails, nothing else happens and the screen keeps the
        // requesting-approval text.
        if (qrbind.generacionQREstatico()) {
            runOnUiThread {
                findViewById<TextView>(R.id.textViewEsperandoPago)?.text = getString(R.string.mp_waiting)
            }
            Venta()
        }
    }

    suspend fun Venta() {
        // Only when the order is created does qrbind.qR hold the payload to encode.
        if (qrbind.crearOrdenDeVentaCerradaPendiente(rTotalSolicitado)) {
            val preference = qrbind.qR
            val writer = QRCodeWriter()
            try {
                // The bit matrix is 512 by 512, and each module is copied to one pixel, black when
                // set and white otherwise; RGB_565 is used because no alpha is needed.
                val bitMatrix = writer.encode(preference, BarcodeFormat.QR_CODE, 512, 512)
                val width = 512
                val height = 512
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                for (x in 0 until width) {
                    for (y in 0 until height) {
                        if (bitMatrix[x, y]) {
                            bmp.setPixel(x, y, Color.BLACK)
                        } else {
                            bmp.setPixel(x, y, Color.WHITE)
                        }
                    }
                }
                runOnUiThread {
                    findViewById<ImageView>(R.id.imageViewBarCodeQR)?.apply {
                        setImageBitmap(bmp)
                        visibility = View.VISIBLE
                    }
                }

                // Genera y actualiza la imagen para la pantalla secundaria
                if (SubLcdManager.isSecondaryScreenAvailable()) {
                    val textForSubScreen = getString(R.string.mp_scan_and_pay)
                    val subScreenBitmap = crearBitmapParaPantallaSecundaria(bmp, textForSubScreen)
                    SubLcdManager.requestBitmapUpdate(subScreenBitmap)
                }
            } catch (exception: WriterException) {
                Log.e("QRBindEndpoint", exception.message?: "Error QR")
            }
            Confirmar()
        }
    }

    // --- Función para Pantalla Secundaria ---
    fun crearBitmapParaPantallaSecundaria(qrBmp: Bitmap, texto: String): Bitmap {
        // Builds a 480 by 800 portrait bitmap holding the QR with a centered caption below it.
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 50f
            textAlign = Paint.Align.CENTER
        }
        val bounds = Rect()
        textPaint.getTextBounds(texto, 0, texto.length, bounds)
        val finalBitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)
        // Se dibuja girado 90° para la pantalla secundaria vertical
        canvas.rotate(90f)
        canvas.translate(0f, -480f)
        canvas.drawColor(Color.WHITE)
        val qrSize = 380
        // (800 - 380) / 2 = 210, so the QR spans x from 210 to 590 and y from 10 to 390 in the
        // rotated space.
        val qrX = (800 - qrSize) / 2
        val qrY = 10
        val qrDestRect = Rect(qrX, qrY, qrX + qrSize, qrY + qrSize)
        canvas.drawBitmap(qrBmp, null, qrDestRect, null)
        val textX = qrDestRect.centerX().toFloat()
        // With center alignment, the caption is centered on x = 400, and its baseline sits 10 px
        // below the QR plus the text height.
        val textY = qrDestRect.bottom + 10 + bounds.height().toFloat()
        canvas.drawText(texto, textX, textY, textPaint)
        return finalBitmap
    }

    suspend fun Confirmar() {
        // The state is checked before each query, followed by a 250 ms wait. The loop ends only on
        // a case-insensitive "acreditado" or when the coroutine is cancelled, since delay responds
        // to cancellation.
        while(true) {
            if(!qrbind.estadoOrdenVenta.isNullOrEmpty() && qrbind.estadoOrdenVenta.lowercase() == "acreditado"){

                if (qrbind.estadoOrdenVenta.lowercase() == "acreditado") {
                    runOnUiThread {
                        // Moved to the UI thread; prepararVenta then starts its own IO coroutine
                        // for the sale.
                        prepararVenta("CDO")
                    }
                }
                break
            }

            qrbind.consultarNotificacionesDeVenta(qrbind.idOrdenVenta)
            delay(250)
        }
    }

    override fun onDestroy() {
        // Cancelling stops the polling loop at its next delay.
        job?.cancel()
        super.onDestroy()
    }
}
