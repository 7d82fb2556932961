package com.rallenix.posberry.ventastablet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.clover.Clover
import com.rallenix.posberry.clover.CloverPaymentRepository
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.rallenix.posberry.kozen.SubLcdManager
import com.rallenix.posberry.roundToTwoDecimals
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.Config
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    private var detector: Detector? = null
    private var callback: IPosPrinterCallback? = null
    private var mIPosPrinterService: IPosPrinterService? = null
    private val handlersubLcdManager = Handler(Looper.getMainLooper())
    private var lastUpdateRequestTime = 0L
    private var pendingUpdate: Runnable? = null
    private val DEBOUNCE_DELAY = 300L // Milisegundos
    companion object {
        var printerStatus: Int = -1
    }

    fun displayJalveliaThanks() {
        // The cached text is the two 16-character display lines joined, so a repeat call skips
        // resending the same screen to the LCD.
        if ("  GRACIAS POR      SU COMPRA    " == LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD) {
            return
        }
        val currentDetector = detector ?: run {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede mostrar en el LCD.")
            return
        }
        try {
            val cfg = Config()
            // The display is reached over a local socket on this device at port 1131, and the
            // config is set again before every send.
            cfg.setConnMode(0x1.toByte()) // 0x1.toByte() es equivalente a (byte) 0x1
            cfg.setRemoteHost("127.0.0.1")
            cfg.setRemotePort(1131)
            currentDetector.setDisplayerConfig(cfg)

            // Clean goes in its own buffer before the text, so the old text is cleared before the
            // new lines are drawn.
            val sendBuffer = LinkedList<Any>()
            sendBuffer.add(DisplayCommand.Clean)
            currentDetector.addDisplayBuffers(sendBuffer)

            // 32 bytes make two 16-byte display lines. Each copied string must be exactly 16
            // single-byte characters, or arraycopy reads past its end or drops text.
            val displayBytes = ByteArray(32)
            val thanksPart1 = "  GRACIAS POR   ".toByteArray(Charsets.UTF_8)
            System.arraycopy(thanksPart1, 0, displayBytes, 0, 16)

            val thanksPart2 = "   SU COMPRA    ".toByteArray(Charsets.UTF_8)
            System.arraycopy(thanksPart2, 0, displayBytes, 16, 16)

            sendBuffer.clear()
            sendBuffer.add(displayBytes)
            currentDetector.addDisplayBuffers(sendBuffer)
            // This must match the check at the top of the method, or the thanks screen is sent on
            // every call.
            LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD = "  GRACIAS POR      SU COMPRA    "
        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al interactuar con el display LCD", e)
        }
    }

    fun displayCustomerInfo(total: Double) {
        // lastUpdateRequestTime is set when an update actually runs, not when it is requested.
        // Example: an update runs at t=0, a request at t=100 is delayed to t=400, and a request at
        // t=250 cancels it and runs at t=550 instead.
        val currentTime = System.currentTimeMillis()

        val updateRunnable = Runnable {
            if (SubLcdManager.isSecondaryScreenAvailable()) {
                generateBitmapAndDisplay(total) // 'this' se refiere a la instancia actual de VentasTabletActivity
            } else {
                if(Globales.esIMIN()){
                    // Only the last row added is shown, with the sale total.
                    val lastProduct = ventaViewModel.renglones.lastOrNull() // 'ventaViewModel' es accesible en VentasTabletActivity
                    if (lastProduct != null) {
                        displayiMinProductAndSubtotal(lastProduct.snombre, lastProduct.rtotal, total)
                    } else {
                        // Sin productos: solo se muestra el total
                        displayiMinProductAndSubtotal(null, null, total)
                    }
                }
            }
            lastUpdateRequestTime = System.currentTimeMillis()
        }

        // Lógica de debounce
        if (currentTime - lastUpdateRequestTime < DEBOUNCE_DELAY) {
            // Only one delayed update is kept. A newer request replaces it, so the screen ends up
            // with the latest total.
            pendingUpdate?.let { handlersubLcdManager.removeCallbacks(it) }
            pendingUpdate = updateRunnable
            handlersubLcdManager.postDelayed(updateRunnable, DEBOUNCE_DELAY)
        } else {
            updateRunnable.run()
        }
    }

    private fun generateBitmapAndDisplay(total: Double) {
        if (!SubLcdManager.isSecondaryScreenAvailable()) return // Comprobación de seguridad

        Log.d("SubLcdManager", "generateBitmapAndDisplay start $$total")
        // The bitmap is 480x800 portrait. After rotating 90 degrees and shifting by -480, drawing
        // uses landscape coordinates: x runs 0..800 along the bitmap height and y runs 0..480
        // along its width.
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        canvas.drawColor(resources.getColor(R.color.buttonLabel))
        paint.apply { typeface = Typeface.MONOSPACE; isAntiAlias = true }
        val linePaint = Paint().apply { color = Globales.getThemeAccentColor(this@VentasTabletActivity); strokeWidth = 2f }
        paint.textSize = 40f
        paint.textAlign = Paint.Align.LEFT
        canvas.rotate(90f)
        // Ajustar la traslación después de la rotación
        canvas.translate(0f, -480f)

        if (total == 0.0) { // Pantalla de Bienvenida
            val brandName = LocalPOS.getLocalPOS().nombreFantasia ?: "Nuestro Local"
            val nuevoLcd ="Bienvenido a" + brandName
            // Returning here skips requestBitmapUpdate, so an unchanged welcome text is never sent
            // again.
            if(nuevoLcd == LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD) return
            LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD = nuevoLcd
            paint.textSize = 60f
            paint.textAlign = Paint.Align.CENTER
            // Tras la rotación, el eje horizontal recorre la altura del bitmap
            val welcomeX = bitmap.height / 2f
            val centerY = bitmap.width / 2f
            // This is the distance from the baseline to the vertical middle of the text. The two
            // lines sit that far plus 30px above and below the center.
            val textOffset = (paint.descent() - paint.ascent()) / 2 - paint.descent()
            val welcomeY1 = centerY - textOffset - 60f / 2
            val welcomeY2 = centerY + textOffset + 60f / 2
            canvas.drawText("Bienvenido a", welcomeX, welcomeY1, paint)
            canvas.drawText(brandName, welcomeX, welcomeY2, paint)
        } else { // Pantalla de Info de Venta
            var yPos = 40f
            // At most 6 rows are drawn, newest first, 50px apart from y=40, so the last row sits
            // at y=290, above the total at y=450.
            for (producto in ventaViewModel.renglones.takeLast(6).reversed()) {
                canvas.drawText(formatProductInfo(producto, 10), 20f, yPos, paint)
                val lineYPos = paint.descent() + yPos + linePaint.strokeWidth / 2
                canvas.drawLine(20f, lineYPos, (bitmap.height - 20f), lineYPos, linePaint)
                yPos += 50f
            }
            paint.textSize = 60f
            paint.textAlign = Paint.Align.LEFT
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            val nuevoLcd = formatTotalInfo(total)
            // When the formatted total has not changed, the method returns before the bitmap is
            // sent, even after the rows were drawn.
            if(nuevoLcd == LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD) return
            LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD = nuevoLcd
            canvas.drawText(nuevoLcd, 20f, 450f, paint)
        }
        SubLcdManager.requestBitmapUpdate(bitmap)
        Log.d("SubLcdManager", "generateBitmapAndDisplay end $$total")
    }

    private fun formatProductInfo(producto: RengVentas, widthForPriceAlignment: Int): String {
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        val priceStr = String.format("$%.2f", producto.rtotal)
        val qtyName = String.format("%.2fx", producto.rcantidad) + " " + producto.snombre

        var truncatedQtyName = qtyName
        // Example: "2.00x Coca Cola Zero 500ml" has 26 characters and becomes its first 19 plus
        // "...", which is 22. With price "$12.50" and width 10, the line is 22 + 4 spaces + 6 = 32
        // characters. It only lines up with the monospace font.
        if (qtyName.length > 22) {
            truncatedQtyName = qtyName.substring(0, 19) + "..." // Añadir puntos suspensivos
        }

        // Calcular el espaciado necesario para que el precio quede alineado a la derecha
        val spaces = " ".repeat((widthForPriceAlignment - priceStr.length).coerceAtLeast(0))
        return truncatedQtyName.padEnd(22) + spaces + priceStr
    }

    private fun formatTotalInfo(total: Double): String {
        val totalLabel = "Total: "
        val formattedTotal = String.format("$%,.2f", total)
        // Example: 1234.5 gives "Total:    $1,234.50". The label is padded to 10 and the amount
        // has thousands grouping.
        return totalLabel.padEnd(10) + formattedTotal
    }

    private fun showCloverDialog() {
        // Inflar layout personalizado
        val dialogView = layoutInflater.inflate(
            R.layout.dialogo_alerta, null
        )

        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val btnAceptar = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)
        val btnCancelar = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)

// configuración de textos
        tvTitulo.text = getString(R.string.app_name)
        tvMessage.text = getString(R.string.sales_add_more, Globales.formatearMonedaDecimales(ventaViewModel.totales.totalClover))

// crear dialogo
        val dialog = MaterialAlertDialogBuilder(this, R.style.POSBerryAlertDialog)
            .setView(dialogView)
            .create()

        btnAceptar.setOnClickListener {
            val totalVenta = ventaViewModel.totales.total
            // The sale request carries the total minus totalClover. Example: total 100 and
            // totalClover 30 send 70.
            val totalCupon = totalVenta - ventaViewModel.totales.totalClover
            val saleRequest = Clover.setupSaleRequest(
                this,
                totalCupon.roundToTwoDecimals()
            )

            // Limpiar estado anterior y extender timeout ANTES de enviar sale()
            CloverPaymentRepository.extendAutoDisposeTimeout()
            Clover.clearPaymentPollState()
            Clover.markPaymentStarted()

            Clover.paymentConnector!!.sale(saleRequest)
            iniciarPollingClover()

            dialog.dismiss()
        }

        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }

        // Only the two buttons can close the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta) {
            dialog.window?.apply {
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // Forzar un nuevo pase de las banderas de visibilidad del sistema al diálogo
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
        dialog.show()
    }

    /**
     * 初始化打印机
     */
    fun printerInit() {
        // The printer service is a binder call, so it runs off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                mIPosPrinterService!!.printerInit(callback)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取打印机状态
     *
     * @return 打印机状态
     */
    val printerStatus: Int
        get() {
            Log.i("IPosPrinterTestDemo", "***** printerStatus${Companion.printerStatus}")
            try {
                // If the call throws, the previous cached status is returned. It starts at -1 and
                // is shared by all instances through the companion object.
                Companion.printerStatus = mIPosPrinterService!!.printerStatus
            } catch (e: Exception) {
                Log.e("IPosPrinterTestDemo", e.message ?: "Error sin message")
                e.printStackTrace()
            }
            Log.i("IPosPrinterTestDemo", "#### printerStatus${Companion.printerStatus}")
            return Companion.printerStatus
        }
    private lateinit var ventaViewModel : VentaViewModel
}
