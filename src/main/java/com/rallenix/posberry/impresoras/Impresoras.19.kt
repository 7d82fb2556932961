package com.rallenix.posberry.impresoras

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.dantsu.escposprinter.EscPosPrinterCommands

class Impresoras {
    
    // Controla si se imprime el logo
    private var printLogo = true

    private fun getFontScaleFactor(): Float {
        return when {
            Globales.isCloverC506KioskDevice() -> 1.75f
            Globales.isCloverStationDuoDevice() -> 1.5f
            Globales.isCloverMiniDevice() -> 1f
            else -> 0.6f
        }
    }

    private fun agregarRowIzquierdaDerechaClover(
        textoIzquierda: String,
        textoDerecha: String,
        body: LinearLayout,
        context: Context,
        fontSize: Int = 3
    ) {
        val fontScaleFactor = getFontScaleFactor()
        var fontSizeCabecera: Float

        if(fontSize !in 0..2) {
            when {
                Globales.isCloverStationDuoDevice() -> {
                    fontSizeCabecera = 22.5f
                }
                Globales.isCloverMiniDevice() -> {
                    fontSizeCabecera = 15f
                }
                else -> {
                    fontSizeCabecera = 9f
                }
            }
        }else if(fontSize == 2){
            fontSizeCabecera = 18f * fontScaleFactor
        }else if(fontSize == 1){
            fontSizeCabecera = 15f * fontScaleFactor
        }else {
            fontSizeCabecera = 9f * fontScaleFactor
        }


        val tipoFuente = LocalPOS.typeface
        val layout = LinearLayout(context)
        val textViewIzquierda = createTextView(context, textoIzquierda, gravity = Gravity.START, fontSizeCabecera, tipoFuente ?: Typeface.MONOSPACE)
        val textViewDerecha = createTextView(context, textoDerecha, gravity = Gravity.END, fontSizeCabecera, tipoFuente ?: Typeface.MONOSPACE)

        textViewDerecha.setTypeface(tipoFuente, Typeface.BOLD)
        textViewDerecha.setTextColor(Color.BLACK)
        textViewDerecha.text = textoDerecha
        textViewDerecha.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
        textViewDerecha.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeCabecera)
        textViewIzquierda.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeCabecera)
        textViewDerecha.typeface = tipoFuente
        textViewIzquierda.typeface = tipoFuente


        layout.addView(textViewIzquierda)
        layout.addView(textViewDerecha)
 // Ocupa el 70% del ancho
        val layoutParamsIzquierda = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f)
        val layoutParamsDerecha = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f) // Ocupa el 30% del ancho

        layoutParamsIzquierda.gravity = Gravity.START
        layoutParamsDerecha.gravity = Gravity.END

        textViewIzquierda.layoutParams = layoutParamsIzquierda
        textViewDerecha.layoutParams = layoutParamsDerecha


        body.addView(layout)

    }
    private fun agregarRowTituloClover(texto: String, body: LinearLayout, context: Context, gravedad: Int = Gravity.CENTER, fontSize: Int = 3) {
        val fontScaleFactor = getFontScaleFactor()
        val fontSizeCabecera: Float

        when (fontSize) {
            2 -> fontSizeCabecera = 9f * 3f * fontScaleFactor
            1 -> fontSizeCabecera = 22f * fontScaleFactor
            0 -> fontSizeCabecera = 16f * fontScaleFactor
            else -> {
                fontSizeCabecera = when {
                    Globales.isCloverStationDuoDevice() -> 10f * 3f
                    Globales.isCloverMiniDevice() -> 10f * 2f
                    else -> 10f * 1.5f
                }
            }
        }


        val tipoFuente = LocalPOS.typeface
        val textViewDerecha = createTextView(context, texto, gravedad, fontSizeCabecera, tipoFuente ?: Typeface.MONOSPACE)
        textViewDerecha.setTypeface(tipoFuente, Typeface.BOLD)
        textViewDerecha.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeCabecera)
        textViewDerecha.typeface = tipoFuente
        textViewDerecha.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeCabecera)

        body.addView(textViewDerecha)

    }
    private fun agregarRowClover(texto: String, body: LinearLayout, context: Context, gravedad: Int = Gravity.START, fontSize: Int = 3) {
        val fontScaleFactor = getFontScaleFactor()
        var fontSizeCabecera: Float

        if(fontSize !in 0..2) {
            when {
                Globales.isCloverStationDuoDevice() -> {
                    fontSizeCabecera = 22.5f
                }
                Globales.isCloverMiniDevice() -> {
                    fontSizeCabecera = 15f
                }
                else -> {
                    fontSizeCabecera = 9f
                }
            }
        }else if(fontSize == 2){
            fontSizeCabecera = 18f * fontScaleFactor
        }else if(fontSize == 1){
            fontSizeCabecera = 15f * fontScaleFactor
        }else {
            fontSizeCabecera = 9f * fontScaleFactor
        }

        val tipoFuente = LocalPOS.typeface
        val textViewDerecha = createTextView(context, texto, gravedad, fontSizeCabecera, tipoFuente ?: Typeface.MONOSPACE)
        textViewDerecha.typeface = tipoFuente
        textViewDerecha.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeCabecera)

        body.addView(textViewDerecha)

    }
    private fun agregarImageClover(image: String, body: LinearLayout, context: Context) {
        val imageBase64 = image.replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", "")
        val imageBytes = Base64.decode(imageBase64, Base64.DEFAULT)
        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        val imageView = ImageView(context)
        imageView.setImageBitmap(decodedImage)
        body.addView(imageView)

    }
    private fun agregarImageClover(image: Bitmap, body: LinearLayout, context: Context) {
        val imageView = ImageView(context)
        imageView.setImageBitmap(image)
        body.addView(imageView)

    }

    private fun setCodepage(connection: UsbDeviceConnection, usbEndpoint: UsbEndpoint) {
        connection.bulkTransfer(usbEndpoint, byteArrayOf(), 3, 0)
    }

    fun generatePrintCommands(printerCommands: EscPosPrinterCommands, text: String, isBold: Boolean = false, alignment: Int = 0, doubleHeight: Boolean = false) {
        Log.d("Impresoras", "generatePrintCommands - text: $text")
        Log.d("Impresoras", "generatePrintCommands - printerCommands: $printerCommands")

        val commands = mutableListOf<Byte>()
        // Inicializar impresora
        commands.add(0x1B.toByte()) // ESC
        commands.add(0x40.toByte()) // @

        // Aplicar negrita si es necesario
        if (isBold) {
            commands.add(0x1B.toByte()) // ESC
            commands.add(0x45.toByte()) // E
            commands.add(0x01.toByte()) // Activar negrita
        } else {
            commands.add(0x1B.toByte()) // ESC
            commands.add(0x45.toByte()) // E
            commands.add(0x00.toByte()) // Desactivar negrita
        }

        // Aplicar altura doble si es necesario
        if (doubleHeight) {
            commands.add(0x1B.toByte()) // ESC
            commands.add(0x21.toByte()) // !
            commands.add(0x10.toByte()) // Altura doble
        } else {
            commands.add(0x1B.toByte()) // ESC
            commands.add(0x21.toByte()) // !
            commands.add(0x00.toByte()) // Tamaño normal
        }

        // Aplicar alineación
        if (alignment in 0..2) {
            commands.add(0x1B.toByte()) // ESC
            commands.add(0x61.toByte()) // a
            commands.add(alignment.toByte()) // 0: izquierda, 1: centro, 2: derecha
        }
        // Añadir el texto
        commands.addAll(text.toByteArray(Charsets.UTF_8).toList())

        // Añadir salto de línea
        commands.add(0x0A.toByte()) // Salto de línea

        // Convertir a ByteArray y enviar el texto usando printText
        val byteArray = commands.toByteArray()
        printerCommands.printText(String(byteArray, Charsets.UTF_8))
    }
    private fun resizeAndConvertToBlackAndWhite(original: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val aspectRatio = original.width.toFloat() / original.height
        val targetAspectRatio = newWidth.toFloat() / newHeight

        val (finalWidth, finalHeight) = if (aspectRatio > targetAspectRatio) {
            newWidth to (newWidth / aspectRatio).toInt()
        } else {
            (newHeight * aspectRatio).toInt() to newHeight
        }

        val scaledBitmap = Bitmap.createScaledBitmap(original, finalWidth, finalHeight, true)
        val resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(
            scaledBitmap,
            (newWidth - finalWidth) / 2f,
            (newHeight - finalHeight) / 2f,
            null
        )

        for (y in 0 until newHeight) {
            for (x in 0 until newWidth) {
                val pixel = resultBitmap.getPixel(x, y)
                val avg = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
                resultBitmap.setPixel(x, y, if (avg < 128) Color.BLACK else Color.WHITE)
            }
        }
        return resultBitmap
    }

    private fun printLogo(connection: UsbDeviceConnection, usbEndpoint: UsbEndpoint, bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        val commands = mutableListOf<Byte>()

        commands.add(0x1B.toByte()) // ESC
        commands.add(0x40.toByte()) // @ - Inicializa la impresora

        // Comando para imprimir imagen en formato raster (GS v 0)
        commands.add(0x1D.toByte()) // GS
        commands.add(0x76.toByte()) // v
        commands.add(0x30.toByte()) // 0

        commands.add(0x00.toByte()) // Modo normal
        commands.add((width / 8).toByte()) // Ancho en bytes
        commands.add(0x00.toByte()) // Byte alto
        commands.add((height and 0xFF).toByte()) // Altura - byte bajo
        commands.add((height shr 8).toByte()) // Altura - byte alto

        for (y in 0 until height) {
            var byte = 0
            var bitPosition = 0x80
            for (x in 0 until width) {
                val pixel = bitmap.getPixel(x, y) // Obtiene el color del píxel
                val blackThreshold = 0
                val gray = Color.red(pixel) // Canal rojo (suponiendo imagen en escala de grises)

                if (gray == blackThreshold) { // Si el color es negro
                    byte = byte or bitPosition // Usa or para activar el bit
                }
                bitPosition = bitPosition shr 1 // Avanza a la siguiente posición de bit
                if (x % 8 == 7) {
                    commands.add(byte.toByte()) // Añade el byte actual a los comandos
                    byte = 0 // Reinicia para el próximo grupo de 8 píxeles
                    bitPosition = 0x80 // Reinicia la posición del bit
                }
            }
        }
        val commandBytes = commands.toByteArray()
        connection.bulkTransfer(usbEndpoint, commandBytes, commandBytes.size, 0)
    }

    fun getQRSizeBasedOnTextLength(text: String): Byte {
        return when {
            text.length <= 50 -> 1
            text.length <= 100 -> 2
            text.length <= 200 -> 3
            text.length <= 300 -> 4
            text.length <= 400 -> 5
            text.length <= 500 -> 6
            text.length <= 600 -> 7
            else -> 8
        }.toByte()
    }
    public fun splitByteArray(data: ByteArray, chunkSize: Int): List<ByteArray> {
        val dataSize = data.size
        val chunks = mutableListOf<ByteArray>()

        var index = 0
        while (index < dataSize) {
            val endIndex = (index + chunkSize).coerceAtMost(dataSize)
            chunks.add(data.copyOfRange(index, endIndex))
            index = endIndex
        }

        return chunks
    }
    private fun generatePrintCommandsQR(printerCommands: EscPosPrinterCommands, qrData: String) {
        fun sendCommands(commands: EscPosPrinterCommands, data: ByteArray) {
            commands.printText(String(data, Charsets.UTF_8))
        }
        val commands = byteArrayOf()
        val qrCommands = byteArrayOf()
        val qrContentBytes = qrData.toByteArray(Charsets.UTF_8)
        val qrDataCommands = qrCommands + qrContentBytes

        sendCommands(printerCommands, commands)
        sendCommands(printerCommands, byteArrayOf())
        sendCommands(printerCommands, qrDataCommands+ byteArrayOf())
    }
    fun cutPaper(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {
        connection.bulkTransfer(endpoint, byteArrayOf(), 5, 0)
    }
    fun abrirCajon(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {
        connection.bulkTransfer(endpoint, byteArrayOf(), 5, 0)
    }
    fun dividirStringYUnirConEspacios(str: String, longitud: Int): String {
        return try {
            val partes = str.chunked(longitud)
            partes.joinToString(" ")
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al dividir string: ${e.message}")
            str
        }
    }
    private fun imprimirEspacios() {}



    fun imprimirTextoAlineadoMultilinea(texto: String, totalCaracteres: Int, gravedad: Int, functionImprimir: (String) -> Unit) {
        Log.d("Impresoras", "imprimirTextoAlineadoMultilinea - texto: $texto, totalCaracteres: $totalCaracteres, gravedad: $gravedad")
        fun agregarLineaAlineada(anchoImpresora: Int, gravedadLeft: Int, gravedadCenter: Int, gravedadRight: Int ,linea: String, gravedadLinea: Int) {
            val espaciosSobrantes = anchoImpresora-linea.length
            val lineaAlineada = when (gravedadLinea) {
                gravedadLeft -> linea.take(anchoImpresora)// Alinear a la izquierda y borrar lo extra
                gravedadCenter -> linea.padStart(linea.length + espaciosSobrantes / 2, '\u0000').padEnd(anchoImpresora, '\u0000') // Centrar el texto dentro del ancho especificado
                gravedadRight -> {
                    linea.padStart(anchoImpresora, '\u0000') // Alinear a la derecha dentro del ancho especificado también se rellena con ceros
                }else -> linea.take(anchoImpresora)
            }
            Log.d("Impresoras", "Línea alineada: $lineaAlineada")

            // Para QUALCOMM M8, omitir líneas completamente en blanco
            if (isQualcommM8() && lineaAlineada.isBlank()) {
                Log.d("Impresoras", "Omitiendo línea en blanco para QUALCOMM M8")
                return
            }

            functionImprimir(lineaAlineada)
        }

        val esMultilinea = texto.any { !it.isWhitespace() && it.isLetterOrDigit() }

        if (esMultilinea) {
            val palabras = texto.split(" ")
            var lineaActual = ""

            for (palabra in palabras) {
                if (lineaActual.length + palabra.length + 1 > totalCaracteres) {
                    // Si la línea actual + la palabra son muy largas, imprimimos la línea actual
                    if (lineaActual.isNotEmpty()) {
                        agregarLineaAlineada(totalCaracteres, Gravity.START, Gravity.CENTER, Gravity.END, lineaActual, gravedad)
                        lineaActual = ""
                    }
                    // Si la palabra sola es más larga que el ancho total, dividirla y imprimirla en partes
                    if (palabra.length > totalCaracteres) {
                        palabra.chunked(totalCaracteres).forEach { parte ->
                            agregarLineaAlineada(totalCaracteres, Gravity.START, Gravity.CENTER, Gravity.END, parte, gravedad)
                        }
                    } else {
                        lineaActual = palabra
                    }
                } else {
                    lineaActual = if (lineaActual.isEmpty()) palabra else "$lineaActual $palabra"
                }
            }
            if (lineaActual.isNotEmpty()) {
                agregarLineaAlineada(totalCaracteres, Gravity.START, Gravity.CENTER, Gravity.END, lineaActual, gravedad)
            }
        } else {
            agregarLineaAlineada(totalCaracteres, Gravity.START, Gravity.CENTER, Gravity.END,texto.take(totalCaracteres), gravedad)
        }
    }

    companion object

}
