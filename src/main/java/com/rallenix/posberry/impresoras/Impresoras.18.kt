package com.rallenix.posberry.impresoras

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rallenix.posberry.Globales
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import java.util.LinkedList
import net.glxn.qrgen.android.QRCode
import kotlin.math.roundToInt

// This file shows part of the class Impresoras: the routines that print bitmaps, QR codes,
// text lines and divider rules on the connected printer or on the Clover view body.
// Members it uses that are declared in other parts of the class:
//   fun printTextFormatted(text: String, bold: Int, width: Int, height: Int)
//   private fun imprimirTitulo(texto: String?, arg: Int = ...)
//   fun splitImage(bitmap: Bitmap, chunkHeight: Int): List<Bitmap>
//   private fun getStringFromBitmap(bitmapPicture: Bitmap): String?
//   private fun agregarRowClover(texto: String, body: LinearLayout, context: Context, gravedad: Int, fontSize: Int)
//   private fun agregarImageClover(image: Bitmap, body: LinearLayout, context: Context)
//   fun generatePrintCommands(commands: EscPosPrinterCommands, s: String, z: Boolean, i: Int = ..., z1: Boolean = ...)
//   private fun generatePrintCommandsQR(printerCommands: EscPosPrinterCommands, qrData: String)
//   fun imprimirTextoAlineadoMultilinea(texto: String, totalCaracteres: Int, gravedad: Int, functionImprimir: (String) -> Unit)
class Impresoras(
    internal var body: LinearLayout?,     // Donde se van a escribir los datos para imprimir en Clover
    internal var context: Context?
)
{
    private var archivoJSON = ArchivoImpresorasJSON()
    private var mIPosPrinterService: IPosPrinterService? = null
    private var callback: IPosPrinterCallback = object : IPosPrinterCallback.Stub() {
        override fun onRunResult(isSuccess: Boolean) {}
        override fun onReturnString(value: String) {}
        override fun onRaiseException(code: Int, msg: String) {}
        override fun onPrintResult(code: Int, msg: String) {}
    }

    internal var sImpresora = ""
    internal var sConexionImpresora = ""
    private val normalFontSize = 0
    private val bigFontSize = 0
    private val normalTypeFace = ""

    var printer: EscPosPrinterCommands? = null
    private var dataToPrint: StringBuilder? = null
    var connected: Boolean = false
    private var useUSBDirectPrinting: Boolean = false
    private var imageQR: Boolean = false

    private var printerHelper: PrinterHelper? = null

    /**
     * Every call is logged to archivoJSON first, even when nothing gets printed. The logging sits
     * outside the try, so a null from getStringFromBitmap throws out of this method instead of
     * being logged.
     */
    private fun imprimirBitmap(aBitmap: Bitmap, sTextoOpcional: String?) {
        archivoJSON.getImpresion().add(ImpresionJSON("imprimirBitmap", mutableListOf(getStringFromBitmap(aBitmap)!!, sTextoOpcional ?: "")))

        try {
            when (sImpresora) {
                "jalvelia" -> {
                    val cmds = LinkedList<Any>()
                    // The image is centred, then alignment goes back to left (0) so the text that
                    // follows is not centred.
                    cmds.add(PrintCommand.setAlign(1))
                    cmds.add(
                        PrintCommand.uploadNVBitmap(
                            arrayOf(aBitmap)
                        )
                    )
                    cmds.add(PrintCommand.printNVBitmap(1, '0'))
                    cmds.add(PrintCommand.setAlign(0))
                    printerHelper!!.add(cmds)
                    printerHelper!!.print()
                }

                "iposprinter" -> {
                    // This printer gets only the optional text as a title, not the image.
                    // puedeImprimirBitmap returns false for it.
                    imprimirTitulo(sTextoOpcional)
                }

                "posprinterdriver" -> {
                    imprimirTitulo(sTextoOpcional)
                }

                "interna", "Default Clover Printer" -> {
                    agregarImageClover(aBitmap, body!!, context!!)
                }

                "generica1" -> {
                    if (sConexionImpresora == "usb") {
                        if (connected) {
                            // ESC @: inicializa la impresora antes de enviar la imagen
                            val comandoInicio = ArrayList<Byte>()
                            comandoInicio.add(27)
                            comandoInicio.add(64)
                            // The init bytes are below 128, so decoding them as UTF-8 keeps them
                            // unchanged.
                            printer!!.printText(String(comandoInicio.toByteArray(), Charsets.UTF_8))
                            // Divido la imagen en franjas de 100 px y escalo cada una a 380 px de ancho
                            val imagenes = splitImage(aBitmap, 100)
                            for (laImagen in imagenes) {
                                // The height keeps the strip's aspect ratio at a 380 px width. For
                                // example, a 760×100 strip becomes 380 × round(380·100/760) =
                                // 380×50.
                                val laImagen2 = Bitmap.createScaledBitmap(
                                    laImagen,
                                    380,
                                    (((380 * ((laImagen.height).toFloat()))/(laImagen.width).toFloat()).roundToInt()),
                                    true
                                )
                                printer!!.printImage(EscPosPrinterCommands.bitmapToBytes(laImagen2, false))
                            }
                        }
                    } else {
                        // Los errores de esta impresora se ignoran sin registrarlos
                        try {
                            if (connected) {
                                // Divido la imagen en franjas de 100 px y escalo cada una a 380 px de ancho
                                val imagenes = splitImage(aBitmap, 100)
                                for (laImagen in imagenes) {
                                    val laImagen2 = Bitmap.createScaledBitmap(
                                        laImagen,
                                        380,
                                        (((380 * ((laImagen.height).toFloat()))/(laImagen.width).toFloat()).roundToInt()),
                                        true
                                    )
                                    // The non-USB connection prints through com.esc.PrinterHelper
                                    // instead of the printer commands.
                                    com.esc.PrinterHelper.PrintBitmap(laImagen2, 0, 0, 0)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from any branch are only logged, so the caller cannot tell whether printing
            // failed.
            Log.d("PRINT BITMAP", e.message ?: "Exception")
            e.printStackTrace()
        }
    }

    /**
     * This must match the branches of imprimirBitmap. Only the printers here that really print the
     * image return true, and unknown printer names return false.
     */
    private fun puedeImprimirBitmap():Boolean{
        return when (sImpresora) {
            "jalvelia" -> true
            "iposprinter" -> false
            "posprinterdriver" -> false
            "interna", "Default Clover Printer" -> true
            "generica1" -> true
            else -> false
        }
    }

    private fun imprimirQR(sTexto: String) {
        try {
            // Empty text returns before the call is logged to archivoJSON.
            if (sTexto.isEmpty()) return
            archivoJSON.getImpresion().add(ImpresionJSON("imprimirQR", mutableListOf(sTexto)))
            when (sImpresora) {
                "jalvelia" -> {
                    // Going through imprimirBitmap also adds an "imprimirBitmap" entry, so this QR
                    // is logged twice.
                    val bmMatrix = QRCode.from(sTexto).withSize(200, 200).withCharset("ISO-8859-1").bitmap()
                    imprimirBitmap(bmMatrix, "")
                }

                "iposprinter" -> {
                    // Alignment is set to centre for the QR, then back to left for the lines after
                    // it.
                    mIPosPrinterService!!.setPrinterPrintAlignment(1, callback)
                    mIPosPrinterService!!.printQRCode(sTexto, 10, 1, callback)
                    mIPosPrinterService!!.setPrinterPrintAlignment(0, callback)
                }

                "posprinterdriver" -> {

                }

                "interna", "Default Clover Printer" -> {
                    // Clover draws the QR as a 250 px image in the view body. The other printers
                    // use 200 or 300 px.
                    val bitmap = QRCode.from(sTexto).withSize(250, 250).withCharset("ISO-8859-1").bitmap()
                    agregarImageClover(bitmap, body!!, context!!)
                }

                "generica1" -> {
                    if (sConexionImpresora == "usb") {
                        if (connected) {
                            // When imageQR is set, the QR is sent as a bitmap. Otherwise the
                            // printer builds it from the text.
                            if(useUSBDirectPrinting){
                                if(imageQR){
                                    val bitmap = QRCode.from(sTexto).withSize(300, 300)
                                        .withCharset("ISO-8859-1").bitmap()
                                    imprimirBitmap(bitmap, "")
                                }else{
                                    generatePrintCommandsQR(this.printer!!, sTexto)
                                }
                            }else{
                                if(imageQR){
                                    val bitmap = QRCode.from(sTexto).withSize(300, 300)
                                        .withCharset("ISO-8859-1").bitmap()
                                    com.esc.PrinterHelper.PrintBitmap(bitmap, 1, 0, 0)

                                }else{
                                    com.esc.PrinterHelper.PrintQRCode(sTexto)
                                }
                            }
                        }
                    } else {
                        // If the printer is not connected, the QR is skipped with no log entry.
                        if (connected) {
                            if(imageQR){
                                val bitmap = QRCode.from(sTexto).withSize(300, 300)
                                    .withCharset("ISO-8859-1").bitmap()
                                com.esc.PrinterHelper.PrintBitmap(bitmap, 1, 0, 0)
                            }else{
                                com.esc.PrinterHelper.PrintQRCode(sTexto)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("PRINT QR", e.message ?: "Exception")
            e.printStackTrace()
        }
    }

    private fun imprimirLinea(sTexto: String?, gravedad: Int = Gravity.START){
        // Null and empty text return before anything is logged.
        if ((sTexto ?: "").isEmpty()) return
        archivoJSON.getImpresion().add(ImpresionJSON("imprimirLinea", mutableListOf(sTexto ?: "", gravedad)))
        when (sImpresora) {
            "jalvelia" -> {
                // Only the three exact values START, CENTER and END set alignment. Any other value
                // keeps the alignment already on the printer.
                printerHelper!!.add(PrintCommand.applyEmphasized(true)) //si es true imprime en negrita
                if(gravedad == Gravity.START) printerHelper!!.add(PrintCommand.setAlign(0)) //0 left, 1 center, 2 right
                if(gravedad == Gravity.CENTER) printerHelper!!.add(PrintCommand.setAlign(1))
                if(gravedad == Gravity.END) printerHelper!!.add(PrintCommand.setAlign(2))
                printerHelper!!.add((sTexto!!) + lineFeed)
                printerHelper!!.print()
            }
            "iposprinter" -> {
                // Every line goes out at normalFontSize and normalTypeFace, whatever the value of
                // gravedad.
                mIPosPrinterService!!.printSpecifiedTypeText((sTexto ?: "") + lineFeed, normalTypeFace, normalFontSize, callback)
            }

            "posprinterdriver" -> {
                // This printer only adds the line to dataToPrint here and does not print it.
                dataToPrint!!.append((sTexto ?: "") + lineFeed)
            }

            "interna", "Default Clover Printer" -> {
                agregarRowClover((sTexto ?: "") + lineFeed, body!!, context!!, gravedad, fontSize)
            }

            "generica1" -> {
                if (sConexionImpresora == "usb") {
                    if (connected) {
                        if(useUSBDirectPrinting){
                            // Text longer than numeroCaracteres is split into several aligned
                            // lines, and each one is sent through the callback.
                            imprimirTextoAlineadoMultilinea(sTexto ?: "", numeroCaracteres,
                                gravedad,
                                ){text -> generatePrintCommands(this.printer!!, text, false, 0)
                            }
                        }else{
                            imprimirTextoAlineadoMultilinea(sTexto ?: "", numeroCaracteres,
                                gravedad,
                            ){text ->
                                if(connected) printTextFormatted(text, 0, 0, 0) }
                        }
                    }
                } else {
                    if((sTexto ?: "") == "     "){

                    }
                    // The non-USB path checks connected only inside the callback, so the text is
                    // still wrapped even when nothing gets sent.
                    imprimirTextoAlineadoMultilinea(sTexto ?: "",
                        numeroCaracteres,
                        gravedad,
                    ){text ->
                        if(connected) printTextFormatted(text, 0, 0, 0) }
                }
            }
        }
    }

    /**
     * This works like imprimirLinea but without alignment. The text is always left-aligned where
     * that applies.
     */
    private suspend fun imprimirLineaFuenteGrande(sTexto: String?) {
        if ((sTexto ?: "").isEmpty()) return
        archivoJSON.getImpresion().add(ImpresionJSON("imprimirLineaFuenteGrande", mutableListOf(sTexto ?: "")))
        when (sImpresora) {
            "jalvelia" -> {
                printerHelper!!.add(PrintCommand.applyEmphasized(true))
                // Double width is turned off after the line, so only this line prints wide.
                printerHelper!!.add(PrintCommand.applyDoubleWidth(true))
                printerHelper!!.add(sTexto+lineFeed)
                printerHelper!!.add(PrintCommand.applyDoubleWidth(false))
                printerHelper!!.print()
            }

            "iposprinter" -> {
                mIPosPrinterService!!.printSpecifiedTypeText((sTexto ?: "") + lineFeed, normalTypeFace, bigFontSize, callback)
            }

            "posprinterdriver" -> {
                // Here the line is added with no size change, the same as imprimirLinea.
                dataToPrint!!.append((sTexto ?: "") + lineFeed)
            }

            "interna", "Default Clover Printer" -> {
                agregarRowClover((sTexto ?: "") + lineFeed, body!!, context!!, Gravity.START, fontSize)
            }

            "generica1" -> {
                if (sConexionImpresora == "usb") {
                    if (connected) {
                        if (useUSBDirectPrinting) {
                            generatePrintCommands(this.printer!!, sTexto ?: "", true)
                        } else {
                            // The arguments are bold 0, width 2 and height 1, the same wide text
                            // that generatePrintCommands produces with its flag set to true.
                            printTextFormatted(sTexto ?: "", 0, 2, 1)
                        }
                    }
                } else {
                    if (connected) {
                        printTextFormatted(sTexto ?: "", 0, 2, 1)
                    }
                }
            }
        }
    }

    private fun createTextView(context: Context, text: String, gravity: Int, textSize: Float, typeface: Typeface?): TextView {
        return TextView(context).apply {
            this.text = text
            this.gravity = gravity
            this.textSize = textSize
            this.setTextColor(Color.BLACK)
            this.typeface = typeface
        }
    }

    /**
     * On QUALCOMM M8 devices lines are sent with no trailing newline. Everywhere else each line
     * ends with "\n".
     */
    private var lineFeed = if(Build.MANUFACTURER.equals("QUALCOMM", ignoreCase = true) && Build.MODEL.equals("M8", ignoreCase = true)) "" else "\n"

    // Cantidad de caracteres por línea
    private var numeroCaracteres = 32
    /**
     * This is the text size passed to agregarRowClover for every row in the Clover view.
     */
    private var fontSize = 3

    /**
     * On printers the rule is numeroCaracteres dashes, which fills exactly one line (32 by
     * default). The Clover view gets a 1 px black bar instead.
     */
    private fun imprimirDivisor(){
        if(sImpresora == "interna" || sImpresora == "Default Clover Printer"){
            agregarLineaDivisoraClover(body!!, context!!)
        }else{
            // This goes through imprimirLinea, so the rule is logged and printed like any other
            // line.
            imprimirLinea(Globales.repetirCaracter('-', numeroCaracteres), Gravity.START)
        }
    }

    private fun agregarLineaDivisoraClover(body: LinearLayout, context: Context){
        val divisor = View(context)
        divisor.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 1
        )
        divisor.setBackgroundColor(Color.BLACK)
        body.addView(divisor)
    }

    private fun imprimirDobleDivisor(){
        if(sImpresora == "interna" || sImpresora == "Default Clover Printer"){
            agregarDobleLineaDivisoraClover(body!!, context!!)
        }else{
            imprimirLinea(Globales.repetirCaracter('=', numeroCaracteres), Gravity.START)
        }
    }

    /**
     * The result is a 6 px block: 2 px black, a 2 px transparent gap, then 2 px black. That way it
     * reads as two lines.
     */
    private fun agregarDobleLineaDivisoraClover(body: LinearLayout, context: Context){
        val divisor = View(context)
        divisor.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 2
        )
        divisor.setBackgroundColor(Color.BLACK)
        body.addView(divisor)

        val divisor2 = View(context)
        divisor2.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 2
        )
        divisor2.setBackgroundColor(Color.TRANSPARENT) // Para separar las líneas
        body.addView(divisor2)

        val divisor3 = View(context)
        divisor3.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 2
        )
        divisor3.setBackgroundColor(Color.BLACK)
        body.addView(divisor3)
    }
}
