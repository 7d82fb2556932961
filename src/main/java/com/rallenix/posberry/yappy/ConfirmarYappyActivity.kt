/*
 * Runs one Yappy QR payment for the amount passed in the "total" extra and hands the result back
 * to the calling sale screen. onCreate reads the amount and, when both Yappy keys are set, starts
 * one IO job. That job opens a Yappy session, builds a QR code from the amount's share of tax and
 * discount, and shows it on this screen, the customer display and the secondary LCD. It then polls
 * the payment status until it is "COMPLETED" or the screen closes. On completion a Yappy entry is
 * added to the shared VentaViewModel's tarjetas, the totals are recomputed and the activity
 * finishes with a result. onDestroy stops the polling, clears the QR and closes the device.
 */
package com.rallenix.posberry.yappy

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.areDoubleEquals
import com.rallenix.posberry.databinding.ActivityConfirmarYappyBinding
import com.rallenix.posberry.kozen.SubLcdManager
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.roundToTwoDecimals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.glxn.qrgen.android.QRCode

class ConfirmarYappyActivity : BaseActivity() {
    private lateinit var binding: ActivityConfirmarYappyBinding
    internal lateinit var ventaViewModel: VentaViewModel
    private var qrVisible = false
    private var yappy = Yappy()
    /**
     * Amount to charge through Yappy, which may be less than the sale total; 0.0 when the extra is
     * missing.
     */
    private var totalRequested = 0.0
    private var paymentId = ""
    /**
     * Last status returned by polling; the loop stops only once this is "COMPLETED".
     */
    private var paymentStatus = ""
    /**
     * The IO coroutine that opens the session, shows the QR and polls; onDestroy cancels it.
     */
    private var job: Job? = null
    /**
     * Set only in onDestroy; the polling loop checks it so it stops after the screen closes.
     */
    private var isClosing = false
    /**
     * Stays true after a successful run, so the sale is prepared at most once; it is reset only on
     * exception or in onDestroy.
     */
    private var isPreparingVenta = false
    /**
     * Waits 2 seconds, then clears the QR and external reference held by the view model and
     * returns RESULT_OK with payment_completed set to true.
     */
    fun finalizarVenta() {
        lifecycleScope.launch {
            delay(2000)
            ventaViewModel.yappyQr = ""
            ventaViewModel.externalReferenceYappy = ""
            val resultIntent = Intent()
            resultIntent.putExtra("payment_completed", true)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmarYappyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
        initializeYappySession()
    }

    private fun setupUI() {
        binding.topAppBarYappy.setNavigationOnClickListener {
            // Clears the QR from the customer display off the main thread; back navigation does
            // not wait for it.
            lifecycleScope.launch(Dispatchers.IO) {
                ventaViewModel.yappyQr = ""
                ventaViewModel.broadcastCustomerDisplay()
            }
            this@ConfirmarYappyActivity.onBackPressed()
        }

        binding.animacion.visibility = View.GONE
        binding.animacionOK.visibility = View.GONE
        binding.animacionError.visibility = View.GONE
        binding.animacionImprimir.visibility = View.GONE
        // Later steps read ventaViewModel, so setupUI must run before initializeYappySession.
        ventaViewModel = VentaViewModel.getVentaViewModel(application)
        totalRequested = intent.getDoubleExtra("total", 0.0)
        binding.textViewEsperandoPago.text = getString(R.string.requesting_payment_approval)
        binding.imageViewQR.visibility = View.GONE
        qrVisible = false
        binding.textViewTitulo.visibility = View.GONE
    }

    private fun initializeYappySession() {
        // Both keys are required. Without them no job starts, a zero total and a message are
        // shown, and the user can only go back.
        if (LocalPOS.getLocalPOS().yappyApiKey.isNotEmpty() && LocalPOS.getLocalPOS().yappySecretKey.isNotEmpty()) {
            binding.textViewTotal.text = getString(R.string.sales_title_total_num, totalRequested)
            job = lifecycleScope.launch(Dispatchers.IO) {
                startYappyPayment()
            }
        } else {
            binding.textViewTotal.text = getString(R.string.sales_title_total_num, 0.0)
            binding.textViewEsperandoPago.text = getString(R.string.yappy_credentials_not_configured)
            Log.d("YAPPY", "No credentials configured")
        }
    }

    private suspend fun startYappyPayment() {
        yappy.setCredentials(LocalPOS.getLocalPOS().yappyApiKey, LocalPOS.getLocalPOS().yappySecretKey)
        // When the device cannot be opened, only an error is shown: no QR is built and no polling
        // starts.
        if (yappy.openDevice(LocalPOS.getLocalPOS().yappyDeviceId, "", "", LocalPOS.getLocalPOS().yappyGroupId)) {
            generateQRCode()
        } else {
            runOnUiThread {
                binding.textViewEsperandoPago.text = getString(R.string.error_opening_yappy_session)
            }
        }
    }

    private suspend fun generateQRCode() {
        // The sale's tax and discount are scaled by the share being paid. Example: sale total 100,
        // taxes 7, discounts 10, totalRequested 50 gives proportion 0.5, impuesto 3.5, subtotal
        // 46.5 and descuento 5. A non-positive sale total falls back to 1.0, which avoids dividing
        // by zero.
        val proporcion = if (ventaViewModel.totales.total > 0.0) totalRequested / ventaViewModel.totales.total else 1.0
        val impuesto = roundToTwoDecimals(ventaViewModel.totales.totalImpuestos * proporcion)
        // The subtotal is the gross amount minus tax and is not rounded here.
        val subtotal = totalRequested - impuesto
        val propina = 0.0
        val descuento = roundToTwoDecimals(ventaViewModel.totales.totalDescuentos * proporcion)
        val qrUrl = yappy.generateQR(subtotal, impuesto, propina, descuento)
        Log.d("YAPPYQR", qrUrl)
        // An empty URL means generation failed; polling starts only after a QR is shown.
        if (qrUrl.isNotEmpty()) {
            displayQRCode(qrUrl)
            checkPaymentStatus()
        } else {
            runOnUiThread {
                binding.textViewEsperandoPago.text = getString(R.string.error_generating_qr)
            }
        }
    }

    private fun displayQRCode(qrUrl: String) {
        try {
            // The customer display update runs on its own coroutine and does not wait for the
            // bitmap below.
            lifecycleScope.launch(Dispatchers.IO) {
                ventaViewModel.yappyQr = qrUrl
                ventaViewModel.broadcastCustomerDisplay()
            }
            // Generate QR bitmap for the main screen
            val qrBitmap = QRCode.from(qrUrl)
                .withSize(300, 300)
                .withCharset("ISO-8859-1")
                .bitmap()
            
            // This runs on the IO dispatcher, so view changes are posted to the UI thread.
            runOnUiThread {
                binding.imageViewQR.setImageBitmap(qrBitmap)
                binding.imageViewQR.visibility = View.VISIBLE
                qrVisible = true
                binding.textViewTitulo.visibility = View.VISIBLE
            }
            
            // Show the QR on the secondary display when there is one
            if (SubLcdManager.isSecondaryScreenAvailable()) {
                val secondaryText = getString(R.string.yappy_scan_and_pay)
                // The same QR bitmap is redrawn with a caption in the secondary screen's layout.
                val bitmap = createSecondaryDisplayBitmap(qrBitmap, secondaryText)
                SubLcdManager.requestBitmapUpdate(bitmap)
            }
        } catch (e: Exception) {
            Log.e("YAPPY", "Error displaying QR", e)
        }
    }

    private suspend fun checkPaymentStatus() {
        // Skips polling if the payment is already complete or the screen is closing.
        if (paymentStatus == "COMPLETED" || isClosing) return
        // Poll the payment status until it completes or the screen closes
        delay(DELAY)
        // Polls every DELAY ms, about four times a second. EXPIRED, DECLINED and FAILED only
        // update the UI and do not end the loop, so polling continues until COMPLETED or
        // isClosing.
        do {
            // Queries with the id kept by the Yappy object, not with this activity's paymentId
            // field.
            val response = yappy.checkPaymentStatus(yappy.paymentId)
            paymentStatus = response.status
            when (paymentStatus) {
                "EXPIRED" -> handleExpiredPayment()
                "DECLINED" -> handleDeclinedPayment()
                "COMPLETED" -> handleCompletedPayment()
                "FAILED" -> handleFailedPayment()
            }
            if (paymentStatus != "COMPLETED" && !isClosing) {
                delay(DELAY)
            }
        } while (paymentStatus != "COMPLETED" && !isClosing)
    }

    /**
     * Reached once per session, because the loop exits after COMPLETED.
     */
    private fun handleCompletedPayment() {
        runOnUiThread {
            binding.animacionOK.visibility = View.VISIBLE
            binding.imageViewQR.visibility = View.GONE
            binding.textViewTitulo.visibility = View.GONE
            binding.textViewEsperandoPago.text = getString(R.string.payment_completed)
        }
        
        // Wait before preparing the sale
        lifecycleScope.launch {
            // The 3 second wait leaves the OK animation visible before the sale is prepared on the
            // main thread.
            delay(3000)
            prepararVenta("CDO")
        }
    }

    private fun handleExpiredPayment() {
        runOnUiThread {
            binding.textViewEsperandoPago.text = getString(R.string.payment_expired)
            binding.imageViewQR.visibility = View.GONE
            binding.textViewTitulo.visibility = View.GONE
        }
    }

    private fun handleDeclinedPayment() {
        runOnUiThread {
            binding.textViewEsperandoPago.text = getString(R.string.payment_declined)
            binding.imageViewQR.visibility = View.GONE
            binding.textViewTitulo.visibility = View.GONE
        }
    }

    private fun handleFailedPayment() {
        runOnUiThread {
            binding.textViewEsperandoPago.text = getString(R.string.payment_failed)
            binding.imageViewQR.visibility = View.GONE
            binding.textViewTitulo.visibility = View.GONE
        }
    }

    /**
     * Records the Yappy payment as a card entry and decides the result. The entry uses coeficiente
     * 1.0, so totalConCoeficiente equals total, and the Yappy payment id as its reference.
     */
    private fun prepararVenta(idCondVenta: String) {
        if (isPreparingVenta) {
            Log.d("YAPPY", "Preparar venta ya está en proceso")
            return
        }
        
        isPreparingVenta = true
        try {
            val tarjetas = ventaViewModel.tarjetas
            val tarjeta = Tarjetas()
            tarjeta.total = roundToTwoDecimals(totalRequested)
            tarjeta.totalConCoeficiente = roundToTwoDecimals(tarjeta.total)
            tarjeta.tipo = "yappy"
            tarjeta.nombre = "Yappy"
            tarjeta.codigo = "YAP"
            tarjeta.coeficiente = 1.0
            tarjeta.referencia = yappy.paymentId

            tarjetas.add(tarjeta)
            val totales = ventaViewModel.totales
            // The totals are recomputed from every entry in tarjetas, including the one just
            // added.
            totales.totalEfectivo = roundToTwoDecimals(ventaViewModel.sumarTotalesTarjetaEnEfectivo())
            totales.totalCredito = roundToTwoDecimals(ventaViewModel.sumarTotalesTarjetaEnTarjeta())
            totales.totalFinal = roundToTwoDecimals(ventaViewModel.sumarTotalFinal())
            
            // If all card entries together cover the sale total, the sale is finished with
            // RESULT_OK. Otherwise result code 2025 tells the caller that an amount is still owed.
            if (areDoubleEquals(ventaViewModel.totales.total, ventaViewModel.sumarTotalesTarjeta())) {
                finalizarVenta()
            } else {
                val resultIntent = Intent()
                setResult(2025, resultIntent)
                if (!isFinishing) {
                    finish()
                }
            }
        } catch (e: Exception) {
            Log.e("YAPPY", "Error en prepararVenta", e)
            // Clearing the flag after a failure allows another attempt.
            isPreparingVenta = false
        }
    }
    
    /**
     * Draws a landscape layout into a portrait bitmap of 480 by 800. The QR is scaled to 380 by
     * 380, with qrLeft = (800 − 380) / 2 = 210 and top at 10, so it spans x 210 to 590 and y 10 to
     * 390. The caption is centred at x = 400, with its baseline at 390 + 10 + text height.
     */
    private fun createSecondaryDisplayBitmap(qrBmp: Bitmap, text: String): Bitmap {
        val textSize = 50f
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            this.textSize = textSize
            textAlign = Paint.Align.CENTER
        }
        val textRect = Rect()
        textPaint.getTextBounds(text, 0, text.length, textRect)
        val width = 480
        val height = 800
        val padding = 10
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // After the rotation and the translation, drawing point (x, y) lands on bitmap pixel (480
        // − y, x). Drawing coordinates 0 to 800 by 0 to 480 therefore fill the whole bitmap.
        canvas.rotate(90f)
        canvas.translate(0f, -width.toFloat())
        canvas.drawColor(Color.WHITE)
        val qrWidth = 380
        val qrHeight = 380
        // After the rotation the drawing area is height wide
        val qrLeft = (height - qrWidth) / 2
        val qrTop = padding
        val qrRect = Rect(qrLeft, qrTop, qrLeft + qrWidth, qrTop + qrHeight)
        canvas.drawBitmap(qrBmp, null, qrRect, null)
        val textX = qrRect.centerX().toFloat()
        val textY = qrRect.bottom + padding + textRect.height().toFloat()
        canvas.drawText(text, textX, textY, textPaint)
        return bmp
    }
    
    override fun onPause() {
        super.onPause()
        Globales.dismissAnimacion()
    }
    
    /**
     * Cleanup runs on a new IO scope because lifecycleScope is cancelled when the activity is
     * destroyed.
     */
    override fun onDestroy() {
        CoroutineScope(Dispatchers.IO).launch {
            ventaViewModel.yappyQr = ""
            ventaViewModel.broadcastCustomerDisplay()
            yappy.closeDevice()
        }
        // isClosing and the job cancel together stop any poll in progress.
        isClosing = true
        isPreparingVenta = false
        job?.cancel()
        Globales.dismissAnimacion()
        super.onDestroy()
    }
    
    companion object {
        /**
         * Interval between status polls and the wait before the first poll.
         */
        private const val DELAY = 250L
        private const val TAG = "YAPPY"
    }
}
