package com.rallenix.posberry.impresoras

import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.LinearLayout
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.ventas.RengVentas
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import java.nio.charset.Charset
import kotlinx.coroutines.sync.Mutex

class Impresoras {
    companion object {
        private const val QUALCOMM_M8_LINE_SPACING_PIXELS = 3
    }

    var printer: EscPosPrinterCommands? = null
    var escposPrinter: ESCPOSPrinter? = null
    var escPosPrinterUSB: EscPosPrinterCommands? = null
    var printerHelper: PrinterHelper? = null
    var mIPosPrinterService: IPosPrinterService? = null
    var callback: IPosPrinterCallback? = null
    var dataToPrint: StringBuilder? = null
    var sImpresora: String = ""
    var sConexionImpresora = ""
    var connected: Boolean = false
    var lineFeed = if (Build.MANUFACTURER.equals("QUALCOMM", true) && Build.MODEL.equals("", true)) "" else "\n"
    var body: LinearLayout? = null
    var testView: LinearLayout? = null
    var viewWidth: Int = 0
    var imageQR: Boolean = false
    val normalFontSize = 24
    val bigFontSize = 32
    var sAnchoImpresion: String = ""
    var numeroCaracteres = 32
    var context: Context? = null
    val normalTypeFace = ""
    var abrirCajonDeDinero: Boolean = false
    var espaciosEnBlancoAlFinal = true
    var cantidadEspaciosEnBlancoAlFinal = 40
    var useUSBDirectPrinting: Boolean = false
    var sUSB: String = ""
    var sBluetooth: String = ""
    var printLogo: Boolean = true
    val alignLeft = ""
    val alignCenter = ""
    var fontSize = 3
    private val lastPrintTime = mutableMapOf<String, Long>()
    private val PRINT_DELAY = 5000L
    var sWIFI: String = ""
    private var archivoJSON = ArchivoImpresorasJSON()
    private var localPOS = LocalPOS.getLocalPOS()
    private val printLock = Mutex()

    private val isQualcommM8: Boolean
        get() = Build.MANUFACTURER.equals("QUALCOMM", true) && Build.MODEL.equals("", true)

    private fun resolveLineSpacingValue(): Int = if (isQualcommM8) 0 else 1

    private fun resolveQualcommM8FeedLines(configuredLines: Int): Int {
        if (!isQualcommM8) return configuredLines
        return configuredLines.coerceIn(1, 2)
    }

    private fun resolveFallbackFeedLines(defaultLines: Int): Int = if (isQualcommM8) 1 else defaultLines

    private fun isTotalLine(texto: String?): Boolean {
        if (texto.isNullOrBlank()) return false
        return texto.trimStart().uppercase().startsWith("TOTAL")
    }

    private fun applyQualcommM8CompactMode() {
        if (!isQualcommM8) return
        try {
            com.esc.PrinterHelper.WriteData(byteArrayOf())
            com.esc.PrinterHelper.WriteData(byteArrayOf())
            com.esc.PrinterHelper.WriteData(byteArrayOf())
            com.esc.PrinterHelper.SetTextLineSpace(0.toByte())               // fallback HAL
            Log.d("Impresoras", "Modo compacto aplicado para M8")
        } catch (e: Exception) {
            Log.e("Impresoras", "No se pudo aplicar modo compacto para QUALCOMM M8", e)
        }
    }

    private fun applyQualcommM8LineSpacing() {
        if (!isQualcommM8) return

        try {
            com.esc.PrinterHelper.WriteData(byteArrayOf())
            com.esc.PrinterHelper.SetTextLineSpace(0.toByte())  // Forzar line spacing a 0 px
            Log.d("Impresoras", "Line spacing mínimo aplicado para QUALCOMM M8: 3 píxeles + lineFeed vacío")
        } catch (e: Exception) {
            Log.e("Impresoras", "No se pudo ajustar line spacing para QUALCOMM M8", e)
        }
    }

    private val qualcommCharset: Charset by lazy {
        if (Charset.isSupported("CP850")) Charset.forName("CP850")
        else Charset.forName("ISO-8859-1")
    }

    private fun printTextFormatted(text: String, bold: Int = 0, width: Int = 0, height: Int = 0) {
        if (isQualcommM8) {
            try {
                // Asegurar espaciado mínimo antes de imprimir
                applyQualcommM8LineSpacing()
                val buffer = ArrayList<Byte>()
                fun addBytes(vararg values: Int) = buffer.addAll(values.map { it.toByte() })

                // Bold ESC E n
                addBytes(0x1B, 0x45, if (bold > 0) 1 else 0)
                // Size GS ! (nibbles ancho/alto)
                val w = if (width > 0) width - 1 else 0
                val h = if (height > 0) height - 1 else 0
                addBytes(0x1D, 0x21, (w shl 4) or h)

                buffer.addAll(text.toByteArray(qualcommCharset).toList())
                buffer.add('\n'.code.toByte())

                // Reset a valores neutros
                addBytes(0x1B, 0x45, 0x00)
                addBytes(0x1D, 0x21, 0x00)

                com.esc.PrinterHelper.WriteData(buffer.toByteArray())
            } catch (e: Exception) {
                Log.e("Impresoras", "Fallo impresión raw en QUALCOMM M8: ${e.message}")
                com.esc.PrinterHelper.PrintText("$text\n", bold, width, height)
            }
        } else {
            com.esc.PrinterHelper.PrintText("$text$lineFeed", bold, width, height)
        }
    }

    private fun establecerConexionWiFi(ipAddress: String): Boolean {
        Log.d("Impresoras", "Intentando establecer conexión WiFi con $ipAddress")
        return try {
             val b = 0 == com.esc.PrinterHelper.PortOpen("$ipAddress,9100")
            Log.d("Impresoras", "Resultado de establecer conexión WiFi: $b")
            b // Retorna el estado de la conexión
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al establecer conexión WiFi", e)
            false // Retorna false si ocurre un error
        }
    }



    fun imprimirPresupuesto(productos: List<RengVentas>) {

        // toma la lista

        //imprime presupuesto

        inicializarComprobante()

        imprimirTitulo("Presupuesto")
        imprimirDivisor()
        val datosQR = StringBuilder()
        productos.map {
            datosQR.append("${it.rcantidad.toInt()}|${it.scodproducto}|")
            imprimirTextoIzquierdaDerecha("${it.rcantidad}"+it.snombre,it.scodproducto,10)
        }
        datosQR.append("\n")
        Log.d("PRESUPUESTO",datosQR.toString())
        imprimirDivisor()

        imprimirQR(datosQR.toString())
        imprimirDivisor()
        finalizarComprobante()
    }

    fun imprimirEtiquetaESCPOS(context: Context, productos: List<Productos>) {
        Log.d("Impresoras", "=== INICIANDO imprimirEtiquetaESCPOS ===")
        Log.d("Impresoras", "Tipo impresora: $sImpresora")
        Log.d("Impresoras", "viewWidth: $viewWidth")
        Log.d("Impresoras", "Productos a imprimir: ${productos.size}")

        productos.forEachIndexed { index, producto ->
            Log.d("Impresoras", "Procesando producto ${index + 1}/${productos.size}: ${producto.snombre}")

            when (sImpresora) {
                "interna", "Default Clover Printer" -> {
                    Log.d("Impresoras", "Impresora Clover detectada")
                    // Verificar si body está inicializado
                    if (body == null || testView == null) {
                        if (viewWidth == 0) {
                            viewWidth = 384 // Fallback en caso de que no se haya configurado
                            Log.w("Impresoras", "viewWidth era 0, usando valor por defecto: $viewWidth")
                        }
                        testView = generateLayout(viewWidth, context)
                        body = testView
                        Log.w("Impresoras", "body/testView era null, inicializado con viewWidth: $viewWidth")
                    }
                    Log.d("Impresoras", "Creando layout de etiqueta para: ${producto.snombre}")
                    val etiquetaView = crearLayoutEtiquetaClover(context, producto)
                    Log.d("Impresoras", "Agregando view al body")
                    agregarViewClover(etiquetaView, body!!, context)
                    Log.d("Impresoras", "Etiqueta agregada exitosamente")
                }
                else -> {
                    Log.d("Impresoras", "Impresora no-Clover: $sImpresora")
                    val bitmap = imprimirEtiquetaBitmap(context, producto)
                    imprimirBitmap(bitmap, "")
                }
            }
        }
        // NO llamar a finalizarComprobante aquí; debe llamarse externamente
        Log.d("Impresoras", "Todas las etiquetas procesadas. NO llamando a finalizarComprobante() - debe llamarse externamente")
    }

}
