package com.rallenix.posberry.ventastablet

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.wifi.WifiManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.Config
import com.jalvelia.fiscatlib.Utils.DisplayCommand
import com.imin.image.ILcdManager
import java.util.LinkedList
import kotlin.text.Charsets
import net.glxn.qrgen.android.QRCode

class VentasTabletActivity : BaseActivity() {
    private var lastIminLCDBitmap: Bitmap? = null
    private var lastIminLCDContent: String = ""

    private lateinit var dumbView: View

    private var detector: Detector? = null
    private var imageViewWifi: ImageView? = null
    private var imageViewBluetooth: ImageView? = null
    /**
     * The null starting values never equal a real reading, so the first call always draws the
     * icon.
     */
    private var lastWifiState: Boolean? = null
    private var lastBluetoothState: Boolean? = null
    private var lastWifiLevel: Int? = null

    companion object {
        var printerStatus: Int = 0
    }

    private fun actualizarWifi(context: Context?, textColor: Int?) {
        // wifiManager is null when there is no context, when ACCESS_WIFI_STATE is not granted, or
        // when the lookup throws SecurityException. In each case the icon is hidden.
        val wifiManager =
            if (context == null) null else {
                val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE)
                if (granted != PackageManager.PERMISSION_GRANTED) null else {
                    try {
                        context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    } catch (e: SecurityException) {
                        null
                    }
                }
            }

        if (wifiManager == null) {
            imageViewWifi?.visibility = View.GONE
            return
        }

        val isEnabled = try {
            wifiManager.isWifiEnabled
        } catch (e: SecurityException) {
            imageViewWifi?.visibility = View.GONE
            return
        }

        val info = try {
            wifiManager.connectionInfo
        } catch (e: SecurityException) {
            imageViewWifi?.visibility = View.GONE
            return
        }

        // With 5 levels the result runs from 0 to 4, which the when below maps to one drawable
        // each.
        val level = WifiManager.calculateSignalLevel(info.rssi, 5)

        val iconColor = textColor ?: Globales.getContrastTextColor(Globales.getPrimaryColor(this))

        // The comparison uses only the enabled state and the level. A change in textColor alone
        // does not repaint the icon.
        if (isEnabled == lastWifiState && level == lastWifiLevel) return
        lastWifiState = isEnabled
        lastWifiLevel = level

        if (isEnabled) {
            val (_, textColorToUse) = obtenerConfiguracionVista(dumbView)
            val iconRes = when (level) {
                4 -> R.drawable.ic_wifi_4_bar
                3 -> R.drawable.ic_wifi_3_bar
                2 -> R.drawable.ic_wifi_2_bar
                1 -> R.drawable.ic_wifi_1_bar
                else -> R.drawable.ic_wifi_0_bar
            }
            imageViewWifi?.setImageResource(iconRes)
            imageViewWifi?.imageTintList = ColorStateList.valueOf(iconColor)
        } else {
            imageViewWifi?.setImageResource(R.drawable.ic_wifi_off)
            imageViewWifi?.imageTintList = ColorStateList.valueOf(Color.RED)
        }
    }

    // Función para actualizar el estado del bluetooth
    private fun actualizarBluetooth(textColor: Int? = null) {
        // getDefaultAdapter returns null on devices without Bluetooth. Both the null result and a
        // SecurityException hide the icon.
        val bluetoothAdapter = try {
            BluetoothAdapter.getDefaultAdapter()
        } catch (e: SecurityException) {
            imageViewBluetooth?.visibility = View.GONE
            return
        }

        if (bluetoothAdapter == null) {
            imageViewBluetooth?.visibility = View.GONE
            return
        }
        val isEnabled = try {
            bluetoothAdapter.isEnabled
        } catch (e: SecurityException) {
            imageViewBluetooth?.visibility = View.GONE
            return
        }

        // The icon is shown and redrawn only when the enabled state differs from the last reading.
        if (isEnabled == lastBluetoothState) return
        lastBluetoothState = isEnabled

        imageViewBluetooth?.visibility = View.VISIBLE

        if (!bluetoothAdapter.isEnabled) {
            ponerBluetoothOFF()
        } else {
            ponerBluetoothON(textColor)
        }
    }

    /**
     * Prepara el sistema de visualización en pantalla LCD (Jalvelia)
     * Configura la conexión con el dispositivo y lo inicializa para su uso
     */
    fun initializeJalveliaLCD() {

        // Without a detector the method only logs and returns, and nothing is sent.
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }

        try {
            // Configurar el display LCD
            val config = Config().apply {
                // These are the same connection values as in displayJalveliaProductAndSubtotal. Keep
                // the two in sync.
                connMode = 1.toByte()
                remoteHost = "127.0.0.1"
                remotePort = 1131
            }
            detector!!.setDisplayerConfig(config)

            val buffersList = LinkedList<Any>()
            // Seleccionar periférico LCD
            buffersList.add(DisplayCommand.selectPeripheral(0))
            buffersList.add(DisplayCommand.selectPeripheral(1))
            //Inicializar el periférico LCD
            buffersList.add(DisplayCommand.initialize)
            detector!!.addDisplayBuffers(buffersList)

            Log.d("LCD JALVELIA", "Pantalla inicializada correctamente")

        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al inicializar la pantalla LCD", e)
        }
    }

    /**
     * This draws on a fixed 240x320 canvas, the same size as the other LCD bitmaps here.
     */
    private fun createProductTotalBitmap(productName: String?, productPrice: Double?, total: Double): Bitmap {
        val width = 240
        val height = 320
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()

        // Fondo
        canvas.drawColor(Color.BLACK)

        // Configurar pintura
        paint.color = Color.WHITE
        paint.isAntiAlias = true

        // A null or empty name switches to the layout that shows only the total.
        if (productName.isNullOrEmpty()) {
            // Caso 2: Solo mostrar TOTAL (sin producto)

            // Título TOTAL
            paint.textSize = 30f
            paint.textAlign = Paint.Align.CENTER
            paint.isFakeBoldText = false
            canvas.drawText("TOTAL", width / 2f, 140f, paint)

            // Monto TOTAL grande y centrado
            paint.textSize = 45f
            paint.isFakeBoldText = true
            canvas.drawText(Globales.formatearMonedaDecimales(total).toString(), width / 2f, 200f, paint)

        } else {
            // Caso 1: Mostrar PRODUCTO + TOTAL
            // Nombre del producto
            paint.textSize = 24f
            paint.textAlign = Paint.Align.LEFT
            paint.isFakeBoldText = false
            // Names longer than 20 characters are cut to 18 plus "..". For example, a 25-character
            // name is shown as 20 characters.
            val displayName = if (productName.length > 20) {
                productName.substring(0, 18) + ".."
            } else {
                productName
            }
            canvas.drawText(displayName, 20f, 60f, paint)

            // Precio del producto
            if (productPrice != null) {
                paint.textSize = 22f
                canvas.drawText(Globales.formatearMonedaDecimales(productPrice).toString(), 20f, 90f, paint)
            }

            // Línea separadora
            paint.strokeWidth = 2f
            canvas.drawLine(20f, 120f, width - 20f, 120f, paint)

            // TOTAL destacado
            paint.textSize = 26f
            paint.isFakeBoldText = false
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText("TOTAL:", 20f, 170f, paint)

            paint.textSize = 40f
            paint.isFakeBoldText = true
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(Globales.formatearMonedaDecimales(total).toString(), width / 2f, 220f, paint)
        }

        return bitmap
    }

    /**
     * Muestra en pantalla LCD del POS el producto y subtotal (imin solo o producto y total)
     */
    fun displayiMinProductAndSubtotal(productName: String? = null, productPrice: Double? = null, total: Double) {
        Log.d("IMIN LCD", "displayiMinProductAndSubtotal called - Product: $productName, Price: $productPrice, Total: $total")
        Log.d("IMIN LCD", "Es dispositivo IMIN? ${Globales.esIMIN()}")

        // A null name and a null price become "" and 0. For example, total 12.5 with no product
        // gives the key "_0_12.5", so the key is never empty.
        val contentKey = "${productName ?: ""}_${productPrice ?: 0}_${total}"
        // An empty lastIminLCDContent means nothing was sent since start or since
        // displayiMinThanks. In that case the update always goes ahead.
        if (contentKey == lastIminLCDContent && lastIminLCDContent.isNotEmpty()) {
            Log.d("IMIN LCD", "Content unchanged, skipping LCD update")
            return
        }

        val totalText = Globales.formatearMonedaDecimales(total)

        // The broadcast runs before the bitmap comparison, so it is sent even when the LCD update
        // below is skipped.
        IminLCDBroadcaster.sendLCDUpdate(this, "Total:", totalText)

        try {
            val manager = ILcdManager.getInstance(this)
            val bitmap = createProductTotalBitmap(productName, productPrice, total)

            // Bitmaps are compared pixel by pixel with sameAs. On a match the content key is not
            // updated.
            if (lastIminLCDBitmap?.sameAs(bitmap) == true) {
                Log.d("IMIN LCD", "Bitmap unchanged, skipped sending")
                return
            }

            // Enviar comandos de LCD
            manager.sendLCDCommand(0x01)
            Thread.sleep(50)
            manager.sendLCDCommand(0x04)
            Thread.sleep(50)
            manager.sendLCDBitmap(bitmap)

            // Both caches are written only after sendLCDBitmap returns. If sending throws, the
            // next call redraws.
            lastIminLCDBitmap = bitmap
            lastIminLCDContent = contentKey
            Log.d("IMIN LCD", "LCD bitmap sent - Product: $productName, Price: $productPrice, Total: $totalText")
        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error directo al LCD: ${e.message}")
        }
    }

    // Función para mostrar QR en LCD
    fun displayiMinQRCode(qrText: String, description: String? = null) {
        Log.d("IMIN LCD", "displayiMinQRCode called - QR: $qrText, Description: $description")

        try {
            val manager = ILcdManager.getInstance(this)

            // Limpiar pantalla
            manager.sendLCDCommand(0x01)
            Thread.sleep(100)
            manager.sendLCDCommand(0x04)
            Thread.sleep(100)

            // Generar QR como bitmap (requiere biblioteca QR)
            val qrBitmap = generateQRCodeBitmap(qrText)
            if (qrBitmap != null) {
                // Si hay descripción, combinar QR con texto
                val finalBitmap = if (description != null && description.isNotEmpty()) {
                    createQRWithTextBitmap(qrBitmap, description)
                } else {
                    qrBitmap
                }

                manager.sendLCDBitmap(finalBitmap)
                Log.d("IMIN LCD", "QR code sent to LCD")
            } else {
                // Fallback: mostrar texto
                manager.setTextSize(25)
                manager.sendLCDDoubleString(description ?: "Escanee QR", "para pagar")
            }

        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error mostrando QR: ${e.message}")
        }
    }

    // Generar bitmap de QR
    private fun generateQRCodeBitmap(text: String): Bitmap? {
        // A failed QR generation returns null, which makes the caller fall back to two lines of
        // text.
        return try {
            val qrCode = QRCode.from(text).withSize(200, 200).bitmap()
            qrCode
        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error generando QR: ${e.message}")
            null
        }
    }

    // Crear bitmap con QR y texto
    private fun createQRWithTextBitmap(qrBitmap: Bitmap, text: String): Bitmap {
        val width = 240
        val height = 320
        val bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()

        // Fondo negro
        canvas.drawColor(Color.BLACK)

        // Texto en blanco
        paint.color = Color.WHITE
        paint.textSize = 25f
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER

        // Dibujar texto superior
        canvas.drawText(text, width / 2f, 40f, paint)

        // Dibujar QR en el centro
        val qrX = (width - qrBitmap.width) / 2f
        val qrY = 60f
        canvas.drawBitmap(qrBitmap, qrX, qrY, null)

        // Dibujar texto inferior
        paint.textSize = 20f
        canvas.drawText("Escanee para pagar", width / 2f, height - 30f, paint)

        return bitmap
    }

    /**
     * Crea el bitmap con la información del producto y total
     */
    private fun createLCDBitmap(product: String, totalLabel: String, totalAmount: String): Bitmap? {
        return try {
            val width = 240
            val height = 320
            val bitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()

            // Fondo negro
            canvas.drawColor(Color.BLACK)

            // Configurar pintura
            paint.color = Color.WHITE
            paint.textSize = 28f // Tamaño para el producto
            paint.isAntiAlias = true

            var currentY = 40f

            if (product.isNotEmpty()) {
                // Dividir producto si es muy largo
                if (product.length > 18) {
                    val line1 = product.substring(0, minOf(18, product.length))
                    canvas.drawText(line1, 10f, currentY, paint)
                    currentY += 35f

                    if (product.length > 18) {
                        val line2 = product.substring(18, minOf(36, product.length))
                        canvas.drawText(line2, 10f, currentY, paint)
                        currentY += 35f
                    }
                } else {
                    canvas.drawText(product, 10f, currentY, paint)
                    currentY += 35f
                }
            }

            // Espacio antes del total
            currentY += 40f

            // Etiqueta del total más grande
            paint.textSize = 30f
            canvas.drawText(totalLabel, 10f, currentY, paint)
            currentY += 40f

            // Monto más grande
            paint.textSize = 32f
            canvas.drawText(totalAmount, 10f, currentY, paint)

            bitmap

        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error creando bitmap: ${e.message}")
            null
        }
    }

    /**
     * Muestra mensaje de agradecimiento en la pantalla LCD
     */
    fun displayiMinThanks() {
        Log.d("IMIN LCD", "Showing thank you message")

        // Resetear cache
        lastIminLCDBitmap = null
        lastIminLCDContent = ""

        // Notificar el agradecimiento
        IminLCDBroadcaster.sendThankYou(this)

        // Mostrar directamente en LCD
        try {
            val manager = ILcdManager.getInstance(this)

            // Limpiar pantalla
            manager.sendLCDCommand(0x01)
            Thread.sleep(50)
            manager.sendLCDCommand(0x04)
            Thread.sleep(50)

            // Crear un bitmap con mensaje de agradecimiento
            val width = 240
            val height = 320
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()

            // Fondo negro
            canvas.drawColor(Color.BLACK)

            // Configurar pintura
            paint.color = Color.WHITE
            paint.isAntiAlias = true
            paint.textAlign = Paint.Align.CENTER

            // GRACIAS grande
            paint.textSize = 36f
            paint.isFakeBoldText = true
            canvas.drawText("GRACIAS POR", width / 2f, 140f, paint)

            // SU COMPRA
            paint.textSize = 36f
            canvas.drawText("SU COMPRA", width / 2f, 190f, paint)

            // Emoji de sonrisa
            paint.textSize = 48f
            canvas.drawText("😊", width / 2f, 250f, paint)

            manager.sendLCDBitmap(bitmap)
            Log.d("IMIN LCD", "Thank you bitmap sent to LCD")

        } catch (e: Exception) {
            Log.e("IMIN LCD", "Error directo: ${e.message}")
        }
    }

    /**
     * Muestra en pantalla LCD del POS el producto y subtotal (jalvelia)
     */
    fun displayJalveliaProductAndSubtotal(productName: String, productPrice: Double, total: Double) {
        // 1. Preparar textos base
        val rawLine1 = Globales.formatearTextoMonto(productName, productPrice, 16)
        val rawLine2 = Globales.formatearTextoMonto("TOTAL $", total, 16)

        // 2. Optimización: Si el texto no cambió, no se envía nada al display
        val signature = rawLine1 + rawLine2
        // The signature is checked before the detector. An unchanged text returns early even when
        // no detector exists.
        if (signature == LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD) return
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede mostrar en el LCD.")
            return
        }

        try {
            // 3. Asegurar conexión
            Config().apply {
                connMode = 1.toByte()
                remoteHost = "127.0.0.1"
                remotePort = 1131
            }.let { detector?.setDisplayerConfig(it) }

            val commands = LinkedList<Any>()

            // 4. Limpiar la pantalla
            commands.add(DisplayCommand.Clean)
            detector?.addDisplayBuffers(commands)

            // 5. CONSTRUCCIÓN MANUAL DEL ARRAY DE 32 BYTES
            // Reservamos el espacio exacto para obligar los 16 espacios entre columnas
            val rawPayload = ByteArray(32)

            val bytes1 = rawLine1.toByteArray(Charsets.UTF_8)
            // Only the first rawLine1.length bytes are copied into columns 0 to 15. The 16 passed
            // to formatearTextoMonto is meant to keep each line within its half.
            System.arraycopy(bytes1, 0, rawPayload, 0, rawLine1.length)

            val bytes2 = rawLine2.toByteArray(Charsets.UTF_8)
            System.arraycopy(bytes2, 0, rawPayload, 16, rawLine2.length) // Inyectado en la columna 17

            // 6. Enviar Buffer
            commands.clear()
            commands.add(rawPayload)
            detector?.addDisplayBuffers(commands)

            // The signature is stored only after both buffers were queued without an exception. A
            // failed attempt is tried again on the next call with the same text.
            LocalPOS.getLocalPOS().ultimoTextoJalveliaLCD = signature

        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al interactuar con el display LCD", e)
        }
    }

}
