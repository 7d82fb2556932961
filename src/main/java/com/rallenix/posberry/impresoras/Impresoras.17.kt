package com.rallenix.posberry.impresoras

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.widget.LinearLayout
import com.rallenix.posberry.Globales
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import java.io.ByteArrayOutputStream
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.coroutines.delay

private const val TAG = "Impresoras"

class Impresoras {
    // VARIABLES
    private var body: LinearLayout? = null
    private var callback: IPosPrinterCallback? = null
    private var connected = false
    private var context: Context? = null
    private var dataToPrint: StringBuilder? = null
    private var escposPrinter: ESCPOSPrinter? = null
    private var mIPosPrinterService: IPosPrinterService? = null
    private var printer: EscPosPrinterCommands? = null
    private var printerHelper: PrinterHelper? = null
    private var useUSBDirectPrinting = false
    private var archivoJSON = ArchivoImpresorasJSON()
    var sImpresora = ""
    var sConexionImpresora = ""
    // Algunos equipos QUALCOMM M8 no necesitan salto de línea al final de cada renglón
    private var lineFeed = if (Build.MANUFACTURER.equals("QUALCOMM", ignoreCase = true)
        && Build.MODEL.equals("M8", ignoreCase = true)) "" else "\n"
    /**
     * Row width in characters, used for centering and for left/right padding.
     */
    private var numeroCaracteres = 32
    private var fontSize = 3
    private val bigFontSize: Int
    private val normalTypeFace: String
    private val alignLeft: String
    private val alignCenter: String

    // FUNCIONES
    private suspend fun cortarPapelWiFi() {
        // Intentar cortar el papel con reintentos
        val maxIntentos = 3
        var intentos = 0
        var corteExitoso = false

        // Up to 3 attempts. The 500 ms wait also follows the last failure, so a total failure
        // takes about 1.5 s. delay suspends instead of blocking the thread.
        while (intentos < maxIntentos && !corteExitoso) {
            // A null escposPrinter, for example after cerrarConexionWiFi, counts as a failed cut
            // and is retried like one.
            corteExitoso = escposPrinter?.cutPaper() ?: false
            if (!corteExitoso) {
                Log.w(TAG, "Intento de corte de papel fallido (${intentos + 1}/$maxIntentos)")
                delay(500) // Esperar medio segundo entre intentos
            }
            intentos++
        }

        if (!corteExitoso) {
            Log.e(TAG, "No se pudo cortar el papel después de $maxIntentos intentos")
        }
    }

    private fun cerrarConexionUSBDirecta() {
        printer?.disconnect()
        connected = false
        Log.d(TAG, "Conexión USB directa cerrada")
    }

    private fun cerrarConexionUSBHPRT() {
        try {
            val result = com.esc.PrinterHelper.PortClose()
            // connected is cleared only when PortClose reports success, so a failed close leaves
            // the state as connected.
            if (result) {
                connected = false
                Log.d(TAG, "Conexión USB HPRT cerrada exitosamente")
            } else {
                Log.e(TAG, "Error al cerrar la conexión USB HPRT. Código: $result")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Excepción al cerrar la conexión USB HPRT", e)
        }
    }

    private fun cerrarConexionWiFi() {
        Log.d(TAG, "Cerrando conexión con la impresora WiFi")
        escposPrinter?.disconnect()
        // Clearing the reference makes later WiFi calls that use ?. do nothing instead of using a
        // closed connection.
        escposPrinter = null
    }

    private fun cerrarConexionBluetooth() {
        com.esc.PrinterHelper.PortClose()
        connected = false
        Log.d(TAG, "Conexión Bluetooth cerrada")
    }

    private fun centrarTexto(sTexto: String, anchoRenglon: Int): String {
        var sResultado = ""
        var sPalabras = ""

        if (sTexto.length <= anchoRenglon) {
            // The odd leftover space goes to the right. Example: "ABC" in width 8 gives 5 spaces,
            // 2 on the left and 3 on the right.
            val iEspacios = anchoRenglon - sTexto.length
            val iEspaciosIzquierda = iEspacios / 2
            val iEspaciosDerecha = iEspacios - iEspaciosIzquierda

            sResultado =
                " ".repeat(iEspaciosIzquierda) + sTexto + " ".repeat(iEspaciosDerecha)

        } else {
            // Longer text is wrapped at spaces. Each filled line is centered on its own and ended
            // with "\n", but the last line gets no trailing newline.
            for (sPalabraTemporal in sTexto.split(" ")) {
                if (sPalabras.length + sPalabraTemporal.length + 1 <= anchoRenglon) {
                    sPalabras += "${if (sPalabras.isEmpty()) "" else " "}$sPalabraTemporal"
                } else {
                    sResultado += centrarTexto(sPalabras, anchoRenglon) + "\n"
                    sPalabras = sPalabraTemporal
                }
            }

            if (sPalabras.isNotEmpty()) sResultado += centrarTexto(sPalabras, anchoRenglon)
        }
        return sResultado
    }

    private fun imprimirTextoIzquierdaDerecha(sTextoIzquierda: String, sTextoDerecha: String, iCaracteresDerecha: Int = 8) {
        // The call is logged before the printer branch runs, so it is recorded even when nothing
        // gets printed because the printer is disconnected.
        archivoJSON.impresion.add(
            ImpresionJSON(
                "imprimirTextoIzquierdaDerecha",
                mutableListOf(sTextoIzquierda, sTextoDerecha, iCaracteresDerecha)
            )
        )

        when (sImpresora) {
            "interna", "Default Clover Printer" -> {agregarRowIzquierdaDerechaClover(sTextoIzquierda, sTextoDerecha, body!!, context!!, fontSize) }
            "generica1" -> {
                if (sConexionImpresora == "usb") {
                    if (connected) imprimirLinea(Globales.textoIzquierdaDerecha(sTextoIzquierda, sTextoDerecha, numeroCaracteres, iCaracteresDerecha))
                } else {
                    if (connected) imprimirLinea(Globales.textoIzquierdaDerecha(sTextoIzquierda, sTextoDerecha, numeroCaracteres, iCaracteresDerecha))
                }
            }
            else -> {imprimirLinea(Globales.textoIzquierdaDerecha(sTextoIzquierda, sTextoDerecha, numeroCaracteres, iCaracteresDerecha))}
        }
    }

    private fun imprimirTotal(sTexto: String?) {
        if (!sTexto.isNullOrEmpty()) {
            archivoJSON.impresion.add(
                ImpresionJSON(
                    "imprimirTotal",
                    mutableListOf(sTexto)
                )
            )

            val sTextoAImprimir = sTexto + lineFeed

            when (sImpresora) {
                "interna", "Default Clover Printer" -> {agregarRowTituloClover(sTextoAImprimir, body!!, context!!, Gravity.LEFT, fontSize) }
                "jalvelia" -> { imprimirTitulo(sTexto) }
                "iposprinter" -> { imprimirTitulo(sTexto) }
                "generica1" -> {
                    if (sConexionImpresora == "usb") {
                        if (connected) imprimirTitulo(sTexto)
                    } else {
                        if (connected) imprimirTitulo(sTexto) }
                }
                "posprinterdriver" -> { dataToPrint!!.append("\$bighw\$"+sTexto+"\$big\$"+lineFeed) }
            }
        }
    }

    private fun imprimirTitulo(sTexto: String?, gravedad: Int = Gravity.START) {
        if (!sTexto.isNullOrEmpty()) {
            archivoJSON.impresion.add(
                ImpresionJSON("imprimirTitulo", mutableListOf(sTexto, gravedad)))

            val sTextoAImprimir = sTexto + lineFeed
            when (sImpresora) {

                "interna", "Default Clover Printer" -> { agregarRowTituloClover(sTextoAImprimir, body!!, context!!, gravedad, fontSize) }
                "jalvelia" -> {

                    // Only START, CENTER and END add an alignment command. Any other value, such
                    // as Gravity.LEFT, adds none and the printer keeps its previous alignment.
                    if (gravedad == Gravity.START)  {printerHelper!!.add(PrintCommand.setAlign(0)) }
                    if (gravedad == Gravity.CENTER) {printerHelper!!.add(PrintCommand.setAlign(1)) }
                    if (gravedad == Gravity.END)    {printerHelper!!.add(PrintCommand.setAlign(2)) }

                    // Double width is switched on only around this text and turned off again
                    // before printing.
                    printerHelper!!.add(PrintCommand.applyDoubleWidth(true))
                    printerHelper!!.add(sTexto+lineFeed)
                    printerHelper!!.add(PrintCommand.applyDoubleWidth(false))
                    printerHelper!!.add(PrintCommand.applyEmphasized(true))
                    printerHelper!!.print()
                }
                "iposprinter" -> {
                    mIPosPrinterService!!.printSpecifiedTypeText(sTexto+lineFeed, normalTypeFace, bigFontSize, callback)
                }
                "generica1" -> {
                    if (sConexionImpresora == "usb") {
                        if (connected) {
                            if (useUSBDirectPrinting) {
                                imprimirTextoAlineadoMultilinea(sTexto, numeroCaracteres, gravedad) { texto ->
                                    generatePrintCommands(getPrinter()!!,
                                        texto,
                                        isTotalLine(sTexto),
                                        0,
                                        !isTotalLine(sTexto))
                                }
                            } else {
                                imprimirTextoAlineadoMultilinea(sTexto, numeroCaracteres, gravedad) { texto ->
                                    if (getConnected()) {
                                        printTextFormatted(
                                            text = texto,
                                            bold = if (isTotalLine(sTexto)) 1 else 0,
                                            width = if (isTotalLine(sTexto)) 1 else 2,
                                            height = 1
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        imprimirTextoAlineadoMultilinea(sTexto, numeroCaracteres, gravedad) { texto ->
                            if (getConnected()) {
                                printTextFormatted(
                                    text = texto,
                                    bold = if (isTotalLine(sTexto)) 1 else 0,
                                    width = if (isTotalLine(sTexto)) 1 else 2,
                                    height = 1
                                )
                            }
                        }
                    }
                }
                "posprinterdriver" -> {
                    // The title is always centered on this driver, whatever gravedad says, and
                    // left alignment is restored afterwards for the lines that follow.
                    dataToPrint!!.append(alignCenter)
                    dataToPrint!!.append("\$bighw\$"+sTexto+"\$big\$"+lineFeed)
                    dataToPrint!!.append(alignLeft)
                }
            }
        }
    }

    private fun getStringFromBitmap(bitmapPicture: Bitmap): String {
        val COMPRESSION_QUALITY = 100
        val byteArrayBitmapStream = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value here.
        bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
            byteArrayBitmapStream)
        val b = byteArrayBitmapStream.toByteArray()
        // Base64.DEFAULT inserts line breaks, and getBitmapFromString decodes with the same flag.
        val encodedBase64String: String = Base64.encodeToString(b, Base64.DEFAULT)
        return encodedBase64String
    }


    private fun getBitmapFromString(stringPicture: String): Bitmap {
        val decodedString: ByteArray = Base64.decode(stringPicture, Base64.DEFAULT)
        val decodedBitmap = BitmapFactory
            .decodeByteArray(decodedString, 0, decodedString.size)
        // decodeByteArray gives null for data that is not an image. Returning it as a non-null
        // Bitmap then throws instead of returning null.
        return decodedBitmap
    }

    fun splitImage(bitmap: Bitmap, chunkHeight: Int): List<Bitmap> {
        val chunks = mutableListOf<Bitmap>()
        // Number of slices rounded up, so the last slice can be shorter. chunkHeight must be
        // positive. Example: height 250 and chunkHeight 100 give 3 slices covering rows 0–100,
        // 100–200 and 200–250.
        val numChunks = ceil(bitmap.height.toFloat() / chunkHeight).toInt()

        for (i in 0 until numChunks) {
            val startY = i * chunkHeight
            // Clamps the last slice to the bitmap's bottom edge so createBitmap never reads past
            // it.
            val endY = min((i + 1) * chunkHeight, bitmap.height)
            val chunk = Bitmap.createBitmap(bitmap, 0, startY, bitmap.width, endY - startY)
            chunks.add(chunk)
        }

        return chunks
    }
}
