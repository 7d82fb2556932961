package com.rallenix.posberry.recibos

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.util.Log
import android.widget.Toast

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.Config
import com.jalvelia.fiscatlib.Utils.DisplayCommand

import java.util.Date
import java.util.LinkedList

class ReembolsarActivity : BaseActivity() {

    private var detector: Detector? = null

    /**
     * Busca un dispositivo USB cuyo nombre de producto contenga deviceId
     */
    fun findUsbDeviceById(context: Context, deviceId: String): UsbDevice? {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList

        for (device in deviceList.values) {
            // Comparar ignorando mayúsculas o minúsculas
            if (device.productName!!.lowercase().contains(deviceId.lowercase())) {

                return device
            }
        }


        return null
    }

    /**
     * Convertir Bitmap a únicamente negro y blanco
     */
    fun resizeAndConvertToBlackAndWhite(original: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val aspectRatio = original.width.toFloat() / original.height.toFloat()
        val (scaledHeight, scaledWidth) = if (aspectRatio > newWidth.toFloat() / newHeight.toFloat()) {
            val height = (newWidth.toFloat() / aspectRatio).toInt()
            height to newWidth
        } else {
            val width = (newHeight.toFloat() * aspectRatio).toInt()
            newHeight to width
        }

        val resizedBitmap = Bitmap.createScaledBitmap(original, scaledWidth, scaledHeight, true)
        val blackAndWhiteBitmap =
            Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(blackAndWhiteBitmap)

        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(
            resizedBitmap,
            (newWidth - scaledWidth) / 2f,
            (newHeight - scaledHeight) / 2f,
            null
        )

        for (y in 0 until newHeight) {
            for (x in 0 until newWidth) {
                val pixelColor = blackAndWhiteBitmap.getPixel(x, y)
                val redValue = Color.red(pixelColor)
                val greenValue = Color.green(pixelColor)
                val blueValue = Color.blue(pixelColor)

                val avg = (redValue + greenValue + blueValue) / 3
                val newPixelColor = if (avg < 128) Color.BLACK else Color.WHITE

                blackAndWhiteBitmap.setPixel(x, y, newPixelColor)
            }
        }

        return blackAndWhiteBitmap
    }

    /**
     * Configurar codepage para impresoras térmicas
     */
    fun setCodepage(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {
        val buffer = byteArrayOf()
        connection.bulkTransfer(endpoint, buffer, 3, 0)
    }

    /**
     * Imprimir logo bitmap
     */
    fun printLogo(connection: UsbDeviceConnection, endpoint: UsbEndpoint, bitmap: Bitmap) {
        val imageWidth: Int = bitmap.getWidth()
        val imageHeight: Int = bitmap.getHeight()

        val printBuffer = mutableListOf<Byte>()

        // Initialize printer
        printBuffer.add(0x1B) // ESC
        printBuffer.add(0x40) // @ - Initialize printer
        printBuffer.add(0x1D) // GS
        printBuffer.add(0x76) // Print raster image
        printBuffer.add(0x30) // 0
        printBuffer.add(0x00) // Normal mode
        printBuffer.add((imageWidth / 8).toByte()) // x bytes low byte
        printBuffer.add(0x00) // x bytes high byte
        printBuffer.add((imageHeight % 256).toByte()) // y height low byte
        printBuffer.add((imageHeight / 256).toByte()) // y height high byte

        for (y in 0 until imageHeight) {
            var byteValue = 0
            var bitPosition = 0x80

            for (x in 0 until imageWidth) {
                val pixelColor = bitmap.getPixel(x, y)
                if (Color.red(pixelColor) == 0) { // Black pixel
                    byteValue = byteValue or bitPosition
                }

                if ((x + 1) % 8 == 0) {
                    printBuffer.add(byteValue.toByte())
                    byteValue = 0
                    bitPosition = 0x80
                } else {
                    bitPosition = bitPosition shr 1
                }
            }
        }

        val finalArray = printBuffer.toByteArray()
        connection.bulkTransfer(endpoint, finalArray, finalArray.size, 0)
    }

    /**
     * Cortar papel
     */
    fun cutPaper(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {
        val cutCommand = byteArrayOf()
        connection.bulkTransfer(endpoint, cutCommand, 5, 0)
    }

    /**
     * Generar comandos de impresion
     */
    fun generatePrintCommands(
        connection: UsbDeviceConnection,
        endpoint: UsbEndpoint,
        text: String,
        isBold: Boolean = false,
        alignment: Int = 0,
        doubleHeight: Boolean = false
    ) {
        val printBuffer = mutableListOf<Byte>()

        // Reset printer
        printBuffer.add(0x1B) // ESC
        printBuffer.add(0x40) // @ - Initialize printer

        // Set codepage
        setCodepage(connection, endpoint)

        // Set bold
        if (isBold) {
            printBuffer.add(0x1B) // ESC
            printBuffer.add(0x45) // E
            printBuffer.add(0x01) // Bold ON
        } else {
            printBuffer.add(0x1B) // ESC
            printBuffer.add(0x45) // E
            printBuffer.add(0x00) // Bold OFF
        }

        // Set double height
        if (doubleHeight) {
            printBuffer.add(0x1B) // ESC
            printBuffer.add(0x21) // !
            printBuffer.add(0x10) // Double height
        } else {
            printBuffer.add(0x1B) // ESC
            printBuffer.add(0x21) // !
            printBuffer.add(0x00) // Normal height
        }

        // Set align
        if (alignment >= 0 && alignment < 3) {
            printBuffer.add(0x1B) // ESC
            printBuffer.add('a'.code.toByte()) // a
            printBuffer.add(alignment.toByte())
        }

        // Add text
        val textBytes = text.toByteArray(charset("UTF-8"))
        for (byte in textBytes) {
            printBuffer.add(byte)
        }

        // Add newline
        printBuffer.add(0x0A)

        val finalArray = printBuffer.toByteArray()
        connection.bulkTransfer(endpoint, finalArray, finalArray.size, 0)
    }

    /**
     * Dividir array en partes
     */
    fun splitByteArray(data: ByteArray, chunkSize: Int): List<ByteArray> {
        val totalBytes = data.size
        val parts = mutableListOf<ByteArray>()

        var startIndex = 0
        while (startIndex < totalBytes) {
            val endIndex = minOf(startIndex + chunkSize, totalBytes)
            val part = data.copyOfRange(startIndex, endIndex)
            parts.add(part)
            startIndex = endIndex
        }

        return parts
    }

    /**
     * Obtener tamaño de QR
     */
    fun getQRSizeBasedOnTextLength(text: String): Byte = when {
        text.length <= 50 -> 0x01.toByte()
        text.length <= 100 -> 0x02.toByte()
        text.length <= 200 -> 0x03.toByte()
        text.length <= 300 -> 0x04.toByte()
        text.length <= 400 -> 0x05.toByte()
        text.length <= 500 -> 0x06.toByte()
        text.length <= 600 -> 0x07.toByte()
        else -> 0x08.toByte()
    }

    /**
     * Generar comandos de impresion QR
     */
    @Throws(InterruptedException::class)
    private fun generatePrintCommandsQR(connection: UsbDeviceConnection, usbEndpoint: UsbEndpoint, qrData: String) {
        // 1. Configuración inicial
        val qrModel = byteArrayOf()
        val qrErrorCorrectionLevel = byteArrayOf()
        val qrMaxStorage = byteArrayOf()

        // 2. Preparar datos QR completos
        val qrBytes = qrData.toByteArray(Charsets.UTF_8)
        val completeDataArray = qrMaxStorage + qrBytes 
        
        // 3. Configurar tipo
        connection.bulkTransfer(usbEndpoint, qrModel, 8, 0)
        
        // 4. Configurar nivel error
        connection.bulkTransfer(usbEndpoint, qrErrorCorrectionLevel, 9, 0)
        
        // 5. Dividir en chunks y enviar
        val qrDataChunks = splitByteArray(completeDataArray + byteArrayOf(), 127)
        qrDataChunks.forEach { chunk ->
            connection.bulkTransfer(usbEndpoint, chunk, chunk.size, 0)
            Thread.sleep(50)
        }
    }

    // ==================== LIFECYCLE ====================

    override fun onResume() {
        super.onResume()

        if (detector != null && Globales.esJalvelia()) {
            if (!detector!!.isActive)
                detector?.open()

            initializeJalveliaLCD()
        }
    }

    /**
     * Inicializa la pantalla LCD del Jalvelia V2 al volver a la app
     */
    fun initializeJalveliaLCD() {
        if (detector == null) {
            Log.d("JALVELIA", "El detector no está inicializado. No se puede inicializar el LCD.")
            return
        }

        try {
            val displayerConfig = Config().apply {
                connMode = 2.toByte()
                remoteHost = "lcdServerSocket"
            }

            detector?.setDisplayerConfig(displayerConfig)

            val buffers = LinkedList<ByteArray>().apply {
                add(DisplayCommand.selectPeripheral(0))
                add(DisplayCommand.selectPeripheral(1))
                add(DisplayCommand.initialize)
            }

            detector?.addDisplayBuffers(buffers)

            Log.d("LCD JALVELIA", "Pantalla inicializada correctamente")
        } catch (e: Exception) {
            Log.e("JALVELIA", "Error al inicializar la pantalla LCD", e)
        }
    }

    override fun onPause() {
        super.onPause()

        if (detector!=null && Globales.esJalvelia() && detector!!.isActive)
            detector!!.close()
    }
    
    // ==================== SITEF ====================
    
    private fun iniciarReembolsoConSitef(monto: Double, nsu: String, fechaPago: String, sobservacion: String) {
        try {
            val sitefIntent = Intent("com.fiserv.sitef.action.TRANSACTION")
            sitefIntent.setPackage("com.fiserv.sitef")

            // Parámetros principales
            sitefIntent.putExtra("functionId", "200")
            sitefIntent.putExtra("transactionAmount", (monto*100).toInt().toString())
            val local = LocalPOS.getLocalPOS()
            sitefIntent.putExtra("merchantTaxId", local.cuitEmpresa ?: "12345678912345")

            sitefIntent.putExtra("", "")
            sitefIntent.putExtra("", "POSBERRY")
            sitefIntent.putExtra("isvAppPakageName", packageName)

            // Campos auto-completados: fecha (515) y número de documento original (516)
            val autoFields = mutableMapOf<String, String>()
            
            // Campo 515: Fecha original de la transacción (si está disponible)
            try {
                val fechaFormateada = if (fechaPago.isNullOrEmpty()) {
                    // Si no hay fecha en BD, usar fecha actual
                    val dateFormat = java.text.SimpleDateFormat("", java.util.Locale.getDefault())
                    dateFormat.format(Date())
                } else {
                    // Convertir fecha de BD a formato DDMMAAAA
                    val fechaLocal = fechaPago.substring(0, 10)
                    val parts = fechaLocal.split("-")
                    val day = parts[2]
                    val month = parts[1]
                    val year = parts[0]
                    "$day$month$year"
                }
                autoFields["515"] = fechaFormateada
                Log.d("SITEF", "Campo 515 (fecha): $fechaFormateada ${if (fechaPago.isNullOrEmpty()) "(fecha actual del dispositivo)" else "(desde BD)"}")
            } catch (e: Exception) {
                Log.e("SITEF", "Error al formatear fecha: ${e.message}")
            }
            
            // Campo 516: Número de documento original (NSU) - auto-completado si hay NSU en BD
            if (!nsu.isNullOrEmpty()) {
                autoFields["516"] = nsu
                Log.d("SITEF", "Campo 516 (documento): $nsu")
            }
            
            // Convertir mapa a formato JSON para Intent
            if (autoFields.isNotEmpty()) {
                val jsonString = "{" + autoFields.entries.joinToString(",") { (k, v) -> "\"$k\":\"$v\"" } + "}"
                sitefIntent.putExtra("autoFields", jsonString)
                Log.d("SITEF", "autoFields completo: $jsonString")
            }

            Log.d("SITEF", "Iniciando reembolso SITEF con auto-completado:")
            Log.d("SITEF", "  - functionId: 200 (cancelación)")
            Log.d("SITEF", "  - transactionAmount: ${(monto*100).toInt()}")
            Log.d("SITEF", "  - merchantTaxId: ${local.cuitEmpresa ?: "12345678912345"}")
            Log.d("SITEF", "NOTA: Campos auto-completados: fecha (515) y documento/NSU (516)")

            startActivityForResult(sitefIntent, 2002)

        } catch (e: Exception) {
            Log.e("SITEF", "Error al iniciar reembolso con SITEF", e)
            Globales.dismissAnimacion()
            Toast.makeText(this, "Error al iniciar reembolso: ${e.message}", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    companion object

}
