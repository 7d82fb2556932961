/*
 * Builds receipts (facturas, PSP tickets, vouchers, cash reports, table closings, comandas,
 * labels) and sends them to the back-end named by sImpresora: Clover view rendering, the jalvelia
 * PrinterHelper, the iposprinter service, the posprinterdriver text buffer, or "generica1" over
 * USB, Bluetooth or WiFi. Each ticket method calls inicializarComprobante, then primitives such as
 * imprimirLinea, imprimirTitulo, imprimirQR and imprimirBitmap, then finalizarComprobante. Every
 * primitive also appends an ImpresionJSON step to archivoJSON, so the receipt can be saved by
 * saveJSONToFile and later replayed by imprimirJSON through the handle* methods. Shared mutable
 * state must be set, usually through setContext and setupPrinterConfig, before any print call.
 */
package com.rallenix.posberry.impresoras

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.ventas.RengVentas
import android.os.Build
import android.util.Log
import com.rallenix.posberry.data.Productos
import com.dantsu.escposprinter.EscPosPrinterCommands
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import java.nio.charset.Charset
import kotlinx.coroutines.sync.Mutex
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rallenix.posberry.R
import com.rallenix.posberry.database.InformeCaja
import com.rallenix.posberry.ventas.VentaViewModel
import java.util.Date
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.google.gson.GsonBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.writeText
import kotlinx.coroutines.delay
import com.esc.PrinterHelper as EscPrinterHelper
import net.glxn.qrgen.android.QRCode
import kotlin.math.roundToInt
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.duplicarCliente
import com.rallenix.posberry.facturaelectronica.QRFE
import com.rallenix.posberry.ventas.SumaIVA
import com.rallenix.posberry.ventas.Totales
import com.rallenix.posberry.ventastablet.Tarjetas
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.clover.sdk.cashdrawer.CashDrawers
import com.jalvelia.fiscatlib.Utils.PrintCommand
import java.util.LinkedList
import android.os.RemoteException
import com.rallenix.posberry.caja.AperturaCajonHelper
import com.clover.sdk.util.CloverAccount
import com.clover.sdk.v1.printer.job.ViewPrintJob
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlin.math.ceil
import kotlin.math.min
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint

/**
 * Merges promotions by exact leyendaTicket, so the ticket prints one discount line per legend:
 * adding 10.0 and then 5.0 under the same legend leaves a single Promociones with monto 15.0. A
 * new entry is created with empty strings in its last two fields.
 */
fun sumarPomocion(
    promocionesTotales: MutableList<Promociones>,
    leyendaTicket: String,
    montoPromocion : Double
) {
    // Buscar si ya existe una promoción con la misma leyenda
    val promocionExistente = promocionesTotales.find { it.leyendaTicket == leyendaTicket }

    if (promocionExistente != null) {
        // Si existe, sumar el monto al monto existente
        promocionExistente.monto += montoPromocion
    } else {
        // Si no existe, agregar una nueva promoción
        promocionesTotales.add(Promociones(leyendaTicket, montoPromocion,"", ""))
    }
}

/**
 * Creates the white vertical LinearLayout that Clover printing draws into: its width is the
 * printable pixel width and its height MATCH_PARENT. Rows added later by the agregar*Clover
 * helpers are measured against this width when the job is finally built.
 */
fun generateLayout (viewWidth:Int, context: Context) : LinearLayout {
    val layList = LinearLayout(context)
    layList.layoutParams = LinearLayout.LayoutParams(
        viewWidth,
        LinearLayout.LayoutParams.MATCH_PARENT
    )
    layList.orientation = LinearLayout.VERTICAL
    layList.setBackgroundColor(Color.WHITE)
    return layList
}

/**
 * Prints one exchange voucher per unit of each row, and only when
 * LocalPOS.imprimirValePorProductoIndividual is on; otherwise it does nothing. Each voucher goes
 * through a freshly built Impresoras, so that copy's archivoJSON holds only that voucher's steps
 * when it is saved.
 */
fun imprimirValeImpresora(
    context: Context,
    impresora: Impresoras,
    renglones: List<RengVentas>,
    venta : Ventas?,
    guardar : Boolean,
    sNombre : String)
{
    if (LocalPOS.getLocalPOS().imprimirValePorProductoIndividual) {
        for (ventas in renglones) {
            // Rounds a fractional quantity up. For example, rcantidad 2.5 gives 2 + 1 = 3 vouchers
            // and 3.0 gives 3. Because toInt truncates toward zero, 0.4 gives 0 + 1 = 1.
            val totalCantidad=ventas.rcantidad.toInt() + if (ventas.rcantidad.toInt()-ventas.rcantidad!=0.0) 1 else 0
            for (i in 1..totalCantidad) {
                val sNombreDeVale = ventas.snombre
                // Se imprime un vale por cada unidad del renglón
                val impresora1 = Impresoras()
                // Settings are copied field by field. Fields not listed here, such as sUSB,
                // printer, escposPrinter, useUSBDirectPrinting, mIPosPrinterService and
                // dataToPrint, keep the defaults of a new Impresoras.
                impresora1.context = context
                impresora1.sImpresora = impresora.sImpresora
                impresora1.sConexionImpresora = impresora.sConexionImpresora
                impresora1.lineFeed = impresora.lineFeed

                impresora1.imageQR = impresora.imageQR
                impresora1.sAnchoImpresion = impresora.sAnchoImpresion
                impresora1.numeroCaracteres = impresora.numeroCaracteres
                impresora1.abrirCajonDeDinero = impresora.abrirCajonDeDinero
                impresora1.espaciosEnBlancoAlFinal = impresora.espaciosEnBlancoAlFinal
                impresora1.fontSize = impresora.fontSize
                impresora1.connected = impresora.connected
                impresora1.printLogo = impresora.printLogo
                impresora1.printerHelper = impresora.printerHelper
                impresora1.viewWidth = impresora.viewWidth
                // A layout is created only when a view width is configured. body and testView
                // point to the same layout: rows are written into body and the Clover finalizer
                // measures and prints testView.
                if (impresora1.viewWidth != 0){
                    val layList = generateLayout(impresora1.viewWidth, context)
                    layList.orientation = LinearLayout.VERTICAL
                    layList.dividerPadding = 0
                    layList.setBackgroundColor(Color.WHITE)
                    impresora1.body = layList
                    impresora1.testView = layList
                }
                // venta must not be null here, because the !! throws before anything prints. The
                // voucher shows the sale's document type and number.
                impresora1.imprimirVale(sNombreDeVale, venta!!.idtipodoc, venta.idnumdoc)
                if (guardar) {
                    Thread.sleep(1000)
                    // Saves this voucher's recorded steps. The tag joins type, point of sale
                    // padded to 4 digits and number padded to 8, e.g. FCB-0003-00001234 - name.
                    // The stored file name is the one saveJSONToFile generates, not the first
                    // argument.
                    impresora1.saveJSONToFile(
                        "impresion_" + Globales.nowString(),
                        "Vale ${sNombreDeVale}",
                        sNombre,
                        venta.idtipodoc.toString() + "-" +
                                venta.idpv.toString().padStart(4, '0') + "-" +
                                venta.idnumdoc.toString()
                                    .padStart(8, '0') + " - " + sNombreDeVale
                    )
                    // Runs after every saved voucher, so the spooler service is checked once per
                    // written file.
                    Globales.checkAndStartSpoolerService(context)
                }
            }
        }
    }
}

/**
 * Charset name for QR payloads; the QR generation calls in this class pass the same literal
 * inline.
 */
const val CHARSET_QR = "ISO-8859-1"

/**
 * One instance holds one printer's configuration plus the running archivoJSON record. Nothing in
 * this class clears that record, so steps from successive receipts printed on the same instance
 * accumulate.
 */
class Impresoras {
    /**
     * ESC/POS command wrapper for direct USB printing. Only handleUsbPrinting assigns it, because
     * the setter is private. Every direct-USB branch dereferences it with !!, so those branches
     * throw until a replay has connected.
     */
    var printer: EscPosPrinterCommands? = null
        private set

    // Configuración de impresora
    var escposPrinter: ESCPOSPrinter? = null
    var escPosPrinterUSB: EscPosPrinterCommands? = null
    /**
     * Used only by the jalvelia branches, which all dereference it with !!. It must therefore be
     * set whenever sImpresora is "jalvelia".
     */
    var printerHelper: PrinterHelper? = null
    /**
     * iposprinter service handle. The init and final calls use ?. and skip silently when it is
     * null. The text, title and QR calls use !! and throw.
     */
    var mIPosPrinterService: IPosPrinterService? = null
    /**
     * Passed to every iposprinter call. Its methods are empty, so success results, returned
     * strings and raised exceptions from the service are all discarded.
     */
    var callback: IPosPrinterCallback? = object : IPosPrinterCallback.Stub() {
        override fun onRunResult(isSuccess: Boolean) {}
        override fun onReturnString(value: String) {}
        override fun onRaiseException(code: Int, msg: String) {}
        override fun onPrintResult(code: Int, msg: String) {}
    }
    /**
     * posprinterdriver output buffer. Text is appended with $-delimited markers such as $bighw$,
     * $big$ and $cut$. Every branch uses !!, so it must exist before printing to that back-end.
     */
    var dataToPrint : StringBuilder? = null

    /**
     * Selects the back-end. The values matched in this class are "interna", "Default Clover
     * Printer", "iposprinter", "generica1", "jalvelia" and "posprinterdriver". With any other
     * value, most primitives record their step but print nothing.
     */
    internal var sImpresora: String = ""

    // Tipo de conexión activo: "usb", "wifi", "bluetooth" o "" (sin conexión)
    internal var sConexionImpresora: String = ""

    // Flag de conexión
    var connected: Boolean = false
    /**
     * On a QUALCOMM M8 the line terminator is empty, so the Jalvelia padding lines become a single
     * space with no newline. Every other device appends "\n".
     */
    internal var lineFeed: String = if (Build.MANUFACTURER.equals(
            "QUALCOMM",
            ignoreCase = true
        ) && Build.MODEL.equals("M8", ignoreCase = true)
    ) {
        ""
    } else {
        "\n"
    }
    // VARIABLES
    var body: LinearLayout? = null
    /**
     * The layout that the Clover finalizers measure at viewWidth and hand to ViewPrintJob. It is
     * normally the same object as body, so everything appended to body is what gets printed.
     */
    var testView: LinearLayout? = null
    /**
     * Pixel width used for every Clover measure spec and label layout. imprimirEtiquetaESCPOS
     * substitutes 384 when it is 0.
     */
    var viewWidth: Int = 0
    /**
     * When true, QR codes are drawn as 300x300 bitmaps and printed as images. When false, the
     * printer's native QR command is used on the generica1 and WiFi paths.
     */
    internal var imageQR: Boolean = false
    /**
     * Point sizes passed to the iposprinter service: normalFontSize for lines, bigFontSize for
     * titles and large lines.
     */
    val normalFontSize = 24
    val bigFontSize = 32

    /**
     * Paper width. Only the exact string "80mm" selects the wider header and date layouts. In
     * setupPrinterConfig it also gives 42 columns instead of 32.
     */
    internal var sAnchoImpresion: String = "80mm"

    // Configuración de impresora
    internal var numeroCaracteres: Int = 32

    /**
     * Needed for string resources, filesDir, the USB service and Clover. Most ticket methods
     * dereference it with !!, so it must be set before printing.
     */
    internal var context: Context? = null

    fun setContext(context: Context?) {
        this.context = context
    }
    /**
     * Public setters for the internal configuration fields, for callers outside this module. Each
     * one assigns the value without any validation.
     */
    fun setSImpresora(value: String) { sImpresora = value }
    fun setSConexionImpresora(value: String) { sConexionImpresora = value }
    fun setLineFeed(value: String) { lineFeed = value }
    fun setImageQR(value: Boolean) { imageQR = value }
    fun setSAnchoImpresion(value: String) { sAnchoImpresion = value }
    fun setNumeroCaracteres(value: Int) { numeroCaracteres = value }
    fun setAbrirCajonDeDinero(value: Boolean) { abrirCajonDeDinero = value }
    fun setEspaciosEnBlancoAlFinal(value: Boolean) { espaciosEnBlancoAlFinal = value }
    fun setCantidadEspaciosEnBlancoAlFinal(value: Int) { cantidadEspaciosEnBlancoAlFinal = value }
    fun setUseUSBDirectPrinting(value: Boolean) { useUSBDirectPrinting = value }
    fun setPrintLogo(value: Boolean) { printLogo = value }
    val normalTypeFace = ""
    /**
     * When true, inicializarComprobante and the replay handlers try to open the cash drawer
     * through the active back-end. finalizarComprobante also requests it through
     * AperturaCajonHelper when Globales.esIMIN() is true.
     */
    internal var abrirCajonDeDinero: Boolean = false
    /**
     * When true, the finalizers feed cantidadEspaciosEnBlancoAlFinal lines before cutting. When
     * false, they feed a fixed fallback of 4 or 6 lines, or 1 when isQualcommM8.
     */
    internal var espaciosEnBlancoAlFinal: Boolean = true
    /**
     * setupPrinterConfig stores this value only after passing it through
     * resolveQualcommM8FeedLines, so on isQualcommM8 devices it ends up between 1 and 2.
     */
    internal var cantidadEspaciosEnBlancoAlFinal: Int = 40

    // If true, tries to connect to USB printer using USB direct printing
    internal var useUSBDirectPrinting: Boolean = false
    /**
     * USB printer identifier. inicializarComprobante compares it with both each device's product
     * name and its key in UsbManager.deviceList.
     */
    var sUSB : String = ""
    var sBluetooth: String = ""
    // Controla si se imprime el logo
    internal var printLogo: Boolean = true
    val alignLeft = ""
    val alignCenter = ""
    /**
     * Font size index for Clover rows. 0, 1 and 2 pick fixed sizes multiplied by
     * getFontScaleFactor. Any other value, including this default of 3, picks a device-specific
     * fixed size.
     */
    var fontSize = 3
    private val lastPrintTime = mutableMapOf<String, Long>()
    private val PRINT_DELAY = 5000L
    /**
     * Address handed to ESCPOSPrinter when handleWifiPrinting has to reconnect. setupPrinterConfig
     * sets it only for an ESCPOSPrinterConnection.
     */
    var sWIFI: String = ""
    /**
     * Step-by-step record of the receipt being built. Every primitive appends to it before
     * printing. saveJSONToFile stamps and writes it, and on a Mercado Pago Point device
     * finalizarComprobanteGenerica1 replays it.
     */
    private var archivoJSON: ArchivoImpresorasJSON = ArchivoImpresorasJSON()
    private var localPOS = LocalPOS.getLocalPOS()
    private val printLock = Mutex()

    /**
     * Recomputed from Build fields on every access. It gates compact spacing, the raw-byte text
     * path, blank-line skipping and the 1..2 clamping of feed lines.
     */
    private val isQualcommM8: Boolean
        get() = Build.MANUFACTURER.equals("QUALCOMM", true) && Build.MODEL.equals("", true)

    /**
     * Encoding for the raw text path of printTextFormatted: CP850 when the runtime supports it,
     * otherwise ISO-8859-1. It is resolved once, on first use.
     */
    private val qualcommCharset: Charset by lazy {
        if (Charset.isSupported("CP850")) Charset.forName("CP850")
        else Charset.forName("ISO-8859-1")
    }

    /**
     * Re-assigns three fields to values that match their initializers. After construction
     * sConexionImpresora is empty, so connection-specific branches do nothing until it is set.
     */
    init {
        sConexionImpresora = ""
        abrirCajonDeDinero = false
        numeroCaracteres = 32
    }
    companion object {
        private const val QUALCOMM_M8_LINE_SPACING_PIXELS = 3
        // Constantes para espaciado final
        const val SPACING_LINES_FINAL = 3
        /**
         * Number of feed lines handleFinalSpacingWithCut prints before a replay's final cut:
         * SPACING_LINES_FINAL normally, SPACING_LINES_QUALCOMM when isQualcommM8.
         */
        const val SPACING_LINES_QUALCOMM = 1
    }

    /**
     * Line-spacing byte sent to SetTextLineSpace when inicializarComprobante configures the helper
     * for generica1 over USB in helper mode or over Bluetooth.
     */
    private fun resolveLineSpacingValue(): Int = if (isQualcommM8) 0 else 1

    /**
     * Clamps configured feed lines to 1..2 when isQualcommM8: 40 becomes 2 and 0 becomes 1. On
     * other devices the value passes unchanged, including 0 or negative counts, which the callers
     * then skip.
     */
    private fun resolveQualcommM8FeedLines(configuredLines: Int): Int {
        if (!isQualcommM8) return configuredLines
        return configuredLines.coerceIn(1, 2)
    }

    /**
     * Replaces the fixed fallback count used when espaciosEnBlancoAlFinal is off: 1 line when
     * isQualcommM8, otherwise the default the caller passes (4 or 6).
     */
    private fun resolveFallbackFeedLines(defaultLines: Int): Int = if (isQualcommM8) 1 else defaultLines

    /**
     * Matches after trimming leading spaces and uppercasing, so "  total: 10" and "Totales" both
     * count; null or blank text returns false. Title paths use it to print totals bold at normal
     * height and other titles enlarged.
     */
    private fun isTotalLine(texto: String?): Boolean {
        if (texto.isNullOrBlank()) return false
        return texto.trimStart().uppercase().startsWith("TOTAL")
    }

    /**
     * Does nothing unless isQualcommM8. It writes setup bytes through the helper and sets its line
     * spacing to 0. Any exception is logged and swallowed, so a failure here does not abort the
     * receipt being started.
     */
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

    /**
     * Called before each raw line in printTextFormatted and before the final feed, so the zero
     * line spacing is re-sent for every line on isQualcommM8. Failures are only logged.
     */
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

    /**
     * The single text sink for com.esc.PrinterHelper output. On isQualcommM8 it builds the ESC/POS
     * bytes itself and writes them raw; elsewhere it delegates to PrintText with lineFeed
     * appended. width and height are 1-based multipliers, and 0 means normal like 1.
     */
    internal fun printTextFormatted(text: String, bold: Int = 0, width: Int = 0, height: Int = 0) {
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
                // GS ! packs width-1 into the high nibble and height-1 into the low nibble. Width
                // 2 and height 1 give (1 shl 4) or 0 = 0x10; width 2 and height 2 give 0x11; 0 and
                // 1 both give normal size.
                addBytes(0x1D, 0x21, (w shl 4) or h)

                // String.toByteArray replaces characters the charset cannot encode with its
                // substitute byte instead of throwing.
                buffer.addAll(text.toByteArray(qualcommCharset).toList())
                // The raw path always ends the line with a newline byte, whatever lineFeed holds.
                buffer.add('\n'.code.toByte())

                // Reset a valores neutros
                addBytes(0x1B, 0x45, 0x00)
                // Bold and size are reset after every line, so the formatting of one call never
                // leaks into the next text sent through the helper.
                addBytes(0x1D, 0x21, 0x00)

                com.esc.PrinterHelper.WriteData(buffer.toByteArray())
            } catch (e: Exception) {
                Log.e("Impresoras", "Fallo impresión raw en QUALCOMM M8: ${e.message}")
                // If building or writing the raw bytes throws, the same text is retried through
                // PrintText with an explicit newline and the same formatting arguments.
                com.esc.PrinterHelper.PrintText("$text\n", bold, width, height)
            }
        } else {
            // When lineFeed is empty, this text reaches PrintText with no terminator.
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

    /**
     * Prints a quote. Each row becomes a left/right line, and all rows feed one QR whose payload
     * is quantity|code| pairs: rows 2 x A1 and 1 x B7 give "2|A1|1|B7|" followed by a newline.
     */
    fun imprimirPresupuesto(productos: List<RengVentas>) {

        // toma la lista

        //imprime presupuesto

        inicializarComprobante()

        imprimirTitulo("Presupuesto")
        imprimirDivisor()
        val datosQR = StringBuilder()
        // map is used only for its side effects: building the QR payload and printing each row.
        productos.map {
            datosQR.append("${it.rcantidad.toInt()}|${it.scodproducto}|")
            // The quantity keeps its decimal form and is followed directly by the name, e.g. 2.0
            // and "Pan" give "2.0Pan". The product code goes to the right side, with 10 passed as
            // iCaracteresDerecha.
            imprimirTextoIzquierdaDerecha("${it.rcantidad}"+it.snombre,it.scodproducto,10)
        }
        datosQR.append("\n")
        Log.d("PRESUPUESTO",datosQR.toString())
        imprimirDivisor()

        imprimirQR(datosQR.toString())
        imprimirDivisor()
        finalizarComprobante()
    }

    /**
     * Produces one label per product. Clover types append a laid-out view to body; other types
     * draw a bitmap and print it through imprimirBitmap. Clover output is sent only when the
     * caller later runs a Clover finalizer.
     */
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
                        // body and testView are created here when missing, sharing one layout, so
                        // a caller that never prepared them still gets labels.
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
                    // body is non-null at this point because the block above fills it whenever it
                    // was missing.
                    agregarViewClover(etiquetaView, body!!, context)
                    Log.d("Impresoras", "Etiqueta agregada exitosamente")
                }
                else -> {
                    Log.d("Impresoras", "Impresora no-Clover: $sImpresora")
                    val bitmap = imprimirEtiquetaBitmap(context, producto)
                    // The empty text matters only for iposprinter and posprinterdriver. There
                    // imprimirBitmap prints the text as a title instead of the image, and empty
                    // text prints nothing.
                    imprimirBitmap(bitmap, "")
                }
            }
        }
        // NO llamar a finalizarComprobante aquí; debe llamarse externamente
        Log.d("Impresoras", "Todas las etiquetas procesadas. NO llamando a finalizarComprobante() - debe llamarse externamente")
    }

    // Agregar una View directamente al body (solo para Clover)
    private fun agregarViewClover(view: View, body:  LinearLayout, context: Context) {
        // Appends a prepared label view to the Clover body. If appending fails, it falls back to a
        // bitmap copy of the view; views with no size are skipped.
        Log.d("Impresoras", "=== agregarViewClover ===")
        Log.d("Impresoras", "Dimensiones iniciales view: ${view.width}x${view.height}")
        Log.d("Impresoras", "viewWidth configurado: $viewWidth")
        
        // Calcular layout si la vista no tiene dimensiones
        if (view.width == 0 || view.height == 0) {
            // A view that was never laid out is measured at exactly viewWidth with unbounded
            // height and then laid out at its measured size. The width and height checked below
            // therefore reflect its content.
            Log.d("Impresoras", "View sin dimensiones, midiendo...")
            view.measure(
                View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            Log.d("Impresoras", "View medida: ${view.measuredWidth}x${view.measuredHeight}")
        }
        
        Log.d("Impresoras", "Dimensiones finales: ${view.width}x${view.height}")

        // A view that still measures 0 in either dimension is dropped with only an error log, so
        // that label does not print.
        if (view.width > 0 && view.height > 0) {
            try {
                // Opción 1: Agregar la view directamente al body
                Log.d("Impresoras", "Agregando view directamente al body LinearLayout")
                // addView throws when the view already has a parent. The catch then draws the view
                // into an ARGB bitmap and adds it as an ImageView instead.
                body.addView(view)
                Log.d("Impresoras", "✓ View agregada exitosamente al body. Total de vistas en body: ${body.childCount}")

            } catch (e: Exception) {
                Log.e("Impresoras", "ERROR al agregar view al body", e)

                // Fallback: intentar con bitmap como respaldo
                Log.d("Impresoras", "Intentando convertir a bitmap como fallback...")
                try {
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    view.draw(canvas)
                    agregarImageClover(bitmap, body, context)
                    Log.d("Impresoras", "✓ Bitmap agregado como fallback")
                } catch (e2: Exception) {
                    Log.e("Impresoras", "ERROR CRÍTICO: No se pudo agregar la etiqueta", e2)
                }
            }
        } else {
            Log.e("Impresoras", "ERROR: Dimensiones de vista inválidas: ${view.width}x${view.height}")
        }
    }

    // Crear layout de etiqueta adaptado al ancho de impresión
    fun crearLayoutEtiquetaClover(context: Context, producto: Productos): View {
        // Returns a label view that is already measured and laid out at viewWidth. From top to
        // bottom it holds the print date, the name in white on black, the price aligned right, an
        // 80dp barcode, then the EAN and PLU text.
        Log.d("Impresoras", "Creando layout para etiqueta Clover. viewWidth: $viewWidth")

        // Función auxiliar para crear TextView estandarizados
        fun createTextView(context: Context,
                           text: String,
                           size: Float,
                           color: Int,
                           gravity: Int = Gravity.START,
                           bold: Boolean = false,
                           background: Int = Color.TRANSPARENT): TextView {
            // Each text row spans the full label width with an 8px top margin. bold keeps the
            // current typeface family and only adds the BOLD style.
            return TextView(context).apply {
                this.text = text
                textSize = size
                setTextColor(color)
                this.gravity = gravity
                if (bold) setTypeface(typeface, Typeface.BOLD)
                setBackgroundColor(background)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 8
                }
            }
        }

        // The 16px padding lies inside viewWidth, so the content area is viewWidth minus 32
        // pixels.
        val labelLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                viewWidth,  // Ancho de vista según configuración
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setPadding(16, 16, 16, 16)
            setBackgroundColor(Color.WHITE)
        }

        // 1. Fecha de impresión
        labelLayout.addView(
            createTextView(
                context,
                "Impreso: ${Globales.toFechaTicket(Date())}",
                12f,
                Color.BLACK
            )
        )

        // 2. Nombre del producto (texto blanco sobre fondo negro)
        labelLayout.addView(
            createTextView(
                context,
                text = producto.snombre,
                size = 18f,
                color = Color.WHITE,
                bold = true,
                background = Color.BLACK
            ).apply {
                setPadding(8, 8, 8, 8)
            }
        )

        // 3. Precio (destacado)
        labelLayout.addView(
            createTextView(
                context,
                text = Globales.formatearMonedaDecimales(producto.rpreciou),
                size = 24f,
                color = Color.BLACK,
                gravity = Gravity.END,
                bold = true
            )
        )

        // 4. Código de barras
        val barcodeImage = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.resources.displayMetrics).toInt()
            ).apply {
                topMargin = 8
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Se usa el EAN si existe; si no, el código de producto
            val codigo = producto.sean.takeIf { !it.isNullOrEmpty() } ?: producto.scodproducto
            // The barcode encodes the EAN when present, otherwise the product code. FIT_CENTER
            // scales the image into the 80dp-tall slot without distortion.
            setImageBitmap(Globales.getBitmapFromBarcode(codigo))
        }

        labelLayout.addView(barcodeImage)

        // 5. Información adicional (opcional)
        val infoText = buildString {
            // The text is empty when both codes are missing, which leaves an empty text row. With
            // both present it reads "EAN: x  PLU: y".
            if (!producto.sean.isNullOrEmpty()) append("EAN: ${producto.sean}  ")
            if (!producto.scodproducto.isNullOrEmpty()) append("PLU: ${producto.scodproducto}")
        }

        labelLayout.addView(
            createTextView(
                context,
                infoText,
                12f,
                Color.BLACK
            )
        )

        // Medir y posicionar la vista
        labelLayout.measure(
            View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Layout is run here so that agregarViewClover finds non-zero dimensions and skips its own
        // measuring.
        labelLayout.layout(0, 0, labelLayout.measuredWidth, labelLayout.measuredHeight)

        Log.d("Impresoras", "Layout creado. Dimensiones: ${labelLayout.width}x${labelLayout.height}")
        return labelLayout
    }
    /**
     * Draws a 300px-wide label bitmap for non-Clover printers: the date at y 30, a black name band
     * from y 32, the price aligned right, the barcode 85px below the band, and the code text at
     * the bottom.
     */
    private fun imprimirEtiquetaBitmap(context: Context, producto: Productos): Bitmap {
        // Configurar el TextPaint para el nombre del producto
        val textPaint = TextPaint().apply {
            // White 30px text, wrapped by StaticLayout to 284px and centered, so long names grow
            // the band downward.
            textSize = 30f
            color = context.resources.getColor(R.color.white)
        }

        // Crear el layout para el nombre del producto
        val nameLayout = StaticLayout(
            producto.snombre,
            textPaint,
            284, // Ancho del label menos padding (300 - 16)
            Layout.Alignment.ALIGN_CENTER,
            1f,
            0f,
            false
        )

        val priceHeight = 40
        val dateHeight = 20

        // The height is the name band plus 185, which covers the price baseline at +75, the
        // barcode at +85 and the info baseline at +165. A 40px name band gives a 225px bitmap.
        val bitmap = Bitmap.createBitmap(300, nameLayout.height + 185, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            color = context.resources.getColor(R.color.white)
        }
        // The rectangle is 400 wide, but drawing is clipped to the 300px bitmap.
        canvas.drawRect(Rect(0, 0, 400, bitmap.height), paint)
        paint.color = context.resources.getColor(R.color.black)
        // Dibujar fecha de impresión
        paint.apply {
            textSize = 20f
            textAlign = Paint.Align.LEFT
        }
        canvas.drawText("Impreso: ${Globales.toFechaTicket(Date())}",
            0f,
            30f,
            paint
        )

        // Dibujar nombre del producto (texto blanco sobre fondo negro)
        paint.color = context.resources.getColor(R.color.black)
        canvas.drawRect(Rect(0, 32, 400, 32+nameLayout.height), paint)
        canvas.save()
        canvas.translate(0f, 32f)
        nameLayout.draw(canvas)
        canvas.restore()


        // Dibujar precio
        paint.apply {
            textSize = priceHeight.toFloat()
            color = context.resources.getColor(R.color.black)
        }
        // The price is drawn at 300 minus its measured width in the 40px paint, so its right edge
        // touches the bitmap edge.
        canvas.drawText(
            Globales.formatearMonedaDecimales(producto.rpreciou),
            300f-paint.measureText(Globales.formatearMonedaDecimales(producto.rpreciou)),
            nameLayout.height + 75f,
            paint
        )
        val codigo = if (producto.sean.isNullOrEmpty()) producto.scodproducto else producto.sean
        val bLF = Globales.getBitmapFromBarcode(codigo)
        // Requires a barcode bitmap, because the !! throws when getBitmapFromBarcode returns null.
        // The barcode is drawn at its own size without scaling, so a wider image is clipped at
        // 300px.
        canvas.drawBitmap(bLF!!, 0f, nameLayout.height + 85f, paint)
        // Dibujar información adicional
        paint.apply {
            textSize = dateHeight.toFloat()
            color = context.resources.getColor(R.color.black)
        }
        val infoText = buildString {
            if (!producto.sean.isNullOrEmpty()) append("EAN: ${producto.sean}  ")
            if (!producto.scodproducto.isNullOrEmpty()) append("PLU: ${producto.scodproducto}")
        }
        canvas.drawText(
            infoText,
            0f,
            nameLayout.height + 165f,
            paint
        )

        return bitmap
    }

    /**
     * Prints an order summary marked as not valid as an invoice: header, client, table, rows with
     * a positive price, discounts, promotions and the total. totales.totalFinal is overwritten
     * with totales.total before printing.
     */
    fun imprimirPedidos(titulo: String, ventaViewModel: VentaViewModel) {
        // Totals are recalculated first, so the printed figures come from the current rows rather
        // than from values cached by the caller.
        ventaViewModel.totales.calcularTotales()
        ventaViewModel.totales.totalFinal = ventaViewModel.totales.total

        inicializarComprobante()
        imprimirTitulo(titulo, Gravity.CENTER)
        imprimirDivisor()

        var s = context!!.getString(R.string.label_no_valido_como_factura)
        imprimirLinea(s,  Gravity.CENTER)
        imprimirDivisor()
        val fecha = context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now()))
        imprimirLinea(fecha)
        s = context!!.getString(R.string.label_cliente, ventaViewModel.cliente.srazonsocial)
        imprimirLinea(s)

        s = context!!.getString(R.string.label_domicilio, ventaViewModel.cliente.sdomicilio)
        imprimirLinea(s)

        // The table line prints only when a table number greater than 0 is selected.
        if (LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            s = context!!.getString(
                R.string.label_mesa,
                LocalPOS.getLocalPOS().mesaSeleccionada.toString()
            )
            imprimirLinea(s)
        }

        imprimirLinea("- - - - - - - - - - - -")
        s = context!!.getString(R.string.label_cantidad_precio_unit)
        imprimirLinea(s)
        // Only the exact string "80mm" selects the wider header text; any other width uses the
        // shorter one.
        if (sAnchoImpresion == "80mm") {
            imprimirLinea("Descripcion (%IVA) [%BI]           IMPORTE")
        } else {
            imprimirLinea("Descripcion (%IVA)     IMPORTE")
        }

        // Works on a copy of the rows and skips those whose unit price is 0 or below.
        for (r in ventaViewModel.renglones.toMutableList().filter({ it.rpreciou > 0.0 })) {
            // The left side reads "quantity X unit price" and the right side holds the VAT rate in
            // parentheses, with 10 passed as iCaracteresDerecha.
            imprimirTextoIzquierdaDerecha(
                "${Globales.formatearDecimales(r.rcantidad)} X ${Globales.formatearDecimales(r.rpreciou)}",
                "(${Globales.formatearDecimales(r.rporciva)})", 10
            )
            imprimirLinea(
                Globales.textoMonto(r.snombre, r.rtotal, numeroCaracteres)
            )
            if (r.comentario.isNotEmpty()) {
                // The comment is indented by 6 spaces and padded on the right to at least 30
                // characters. %-30s never cuts longer comments.
                val lineaComentario = String.format("      %-30s", r.comentario)
                imprimirLinea(lineaComentario)
            }
            // Si hay opcionales, imprimirlos
            if (r.opcionales.any { it.activo }) {
                r.opcionales.filter { it.activo }.forEach { opcional ->
                    imprimirLinea("    >$opcional")
                }
            }
        }

        imprimirLinea("   ")
        // Discounts are taken with the "FCC" condition and passed negated, so 150.0 is sent to
        // textoMonto as -150.0. Zero or negative totals skip the line.
        if (ventaViewModel.totales.totalDescuentosSegunCondicion("FCC") > 0) {
            s = context!!.getString(R.string.label_descuentos)
            imprimirLinea(
                Globales.textoMonto(
                    s,
                    ventaViewModel.totales.totalDescuentosSegunCondicion("FCC") * -1,
                    numeroCaracteres
                )
            )
        }
        if (ventaViewModel.totales.totalPromociones > 0) {
            s = context!!.getString(R.string.label_promociones)
            imprimirLinea(
                Globales.textoMonto(
                    s,
                    ventaViewModel.totales.totalPromociones * -1,
                    numeroCaracteres
                )
            )
        }

        imprimirLinea("   ")
        imprimirTitulo("TOTAL: " + Globales.formatearDecimales(ventaViewModel.totales.totalFinal))
        imprimirLinea("   ")

        imprimirDivisor()
        s = context!!.getString(R.string.label_no_valido_como_factura)
        imprimirLinea(s,  Gravity.CENTER)
        imprimirDivisor()
        imprimirEspacios()
        finalizarComprobante()

    }

    /**
     * Prints a cash report: title, date, point of sale, one left/right row per item, and the
     * operator. informeItems must not be null, because the !! throws.
     */
    fun imprimirInformeFinanciero(titulo: String, informeItems: List<InformeCaja>?) {
        inicializarComprobante()
        imprimirTitulo(titulo, Gravity.CENTER)
        imprimirDivisor()
        val fecha = context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Date()))
        imprimirLinea(fecha)

        imprimirLinea("PV: ${LocalPOS.getLocalPOS().idPV}")
        imprimirDivisor()
        // Each name is cut to numeroCaracteres-14 characters (18 at 32 columns, 28 at 42) and
        // followed by its count. A null name prints as "null" and a null total as 0.0.
        informeItems!!.forEach { caja ->
            imprimirTextoIzquierdaDerecha("${
                caja.nombre?.take(numeroCaracteres-14)} (${caja.cantidad})", Globales.formatearDecimales(caja.total?:0.0))
            }
        imprimirLinea("     ")
        imprimirDivisor()
        val operador = context!!.getString(R.string.label_operador, LocalPOS.getLocalPOS().usuario)
        imprimirLinea(operador)
        imprimirDivisor()

        imprimirEspacios()
        finalizarComprobante()
    }

    /**
     * The first string becomes a title with gravity 17 and the rest become normal or large lines.
     * The method is suspend because imprimirLineaFuenteGrande is declared suspend; an empty list
     * prints only the start and end of the receipt.
     */
    suspend fun imprimirComanda(list: List<String>, fuenteGrande: Boolean) {
        inicializarComprobante()
        list.forEachIndexed { index, linea ->

            if (index == 0) {
                imprimirTitulo(linea, 17)
            } else {
                if (fuenteGrande) imprimirLineaFuenteGrande(linea)
                else imprimirLinea(linea)
            }
        }
        imprimirEspacios()
        finalizarComprobante()
    }

    //region Registro de Impresoras
    /**- Guarda el archivo JSON con los datos actualizados en el dispositivo.*/
    fun saveUpdatedJSON(fileName: String, updatedImpresion: ArchivoImpresorasJSON) {
        // Writes the object as pretty JSON to filesDir/fileName, replacing any existing file.
        // serializeSpecialFloatingPointValues lets NaN and infinities be written instead of
        // throwing.
        val jsonGenerator = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .setPrettyPrinting()
            .create()
        val literal = jsonGenerator.toJson(updatedImpresion)
        val file = File(context!!.filesDir, fileName)
        file.writeText(literal)
    }

    /**
     * Establece la configuración de la impresora desde ImpresoraConfig
     *
     */
    fun setupPrinterConfig(printer: ImpresoraConfig, connection: PrinterConnection) {
        // Copies one ImpresoraConfig into this instance, then refines the connection by the
        // PrinterConnection subtype. Call it before printing, since the primitives branch on the
        // fields set here.
        sImpresora = printer.sTipo
        Log.d("Impresoras", "Tipo de impresora configurado: $sImpresora")
        sConexionImpresora = printer.sConexion
        // bOmitLineFeed empties lineFeed, so printTextFormatted and the text branches send lines
        // without their own terminator.
        lineFeed = when {
            printer.bOmitLineFeed -> ""    // Si se omite line feed
            else -> "\n"                   // Estándar
        }
        imageQR = printer.bUseImageQR
        printLogo = printer.bPrintLogo
        sAnchoImpresion = printer.sPapel
        // Columns come from the paper string: "80mm" gives 42 and anything else 32. A replay later
        // overwrites the count with the value recorded in the JSON.
        numeroCaracteres = if (printer.sPapel == "80mm") 42 else 32
        abrirCajonDeDinero = printer.bAbrirCajonDeDinero
        espaciosEnBlancoAlFinal = printer.bEspaciosEnBlancoAlFinal
        cantidadEspaciosEnBlancoAlFinal = resolveQualcommM8FeedLines(printer.cantidadEspaciosEnBlancoAlFinal)
        useUSBDirectPrinting = printer.bUseUSBDirectPrinting
        sUSB = printer.sUSB
        // connected starts from connection.isConnected(), but the Bluetooth branch below replaces
        // it with the result of PortOpen.
        connected = connection.isConnected()
        fontSize = printer.fontSize

        // Si el tipo de conexion es bluetooth, desactiva la impresion USB directa.
        if (sConexionImpresora == "bluetooth") {
            // Bluetooth never uses direct USB, whatever the stored flag says. The ESCPOS and
            // Bluetooth subtype branches below also clear it.
            useUSBDirectPrinting = false
        }

        // Only an ESCPOSPrinterConnection provides escposPrinter and sWIFI, which the WiFi paths
        // need.
        if (connection is ESCPOSPrinterConnection) {
            escposPrinter = connection.printer
            sWIFI = printer.sWIFI
            // Deshabilitar USB directo para ESCPOS
            useUSBDirectPrinting = false
        } else if (connection is BluetoothPrinterConnection) {
            sConexionImpresora = "bluetooth"
            // Abrir el puerto Bluetooth con la dirección configurada
            val baConexion = "Bluetooth," + printer.sBluetooth
            // Opens the helper port with "Bluetooth,<address>". A result of 0 counts as connected
            // and any other value as not connected.
            val resultadoAbrir = com.esc.PrinterHelper.PortOpen(baConexion)
            if (resultadoAbrir == 0) {
                connected = true
            } else {
                connected = false
            }
            useUSBDirectPrinting = false    // Automaticamente desactiva la conexion usb directa
        } else if (connection is USBPrinterConnection) {
            // A USB connection only fixes the connection name. printer is not taken from it here;
            // handleUsbPrinting does that.
            sConexionImpresora = "usb"
        }
    }
    //endregion

    /**
     * Lee el JSON ubicado en el storage del equipo.
     *
     */
    fun readJSONFromText(text: String): ArchivoImpresorasJSON? {
        // Parses a stored receipt. Any exception from malformed JSON returns null instead of
        // propagating.
        val jsonGenerator = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .setPrettyPrinting()
            .create()

        return try {
            jsonGenerator.fromJson(text, ArchivoImpresorasJSON::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Imprimir JSON
     * Método principal para imprimir un ArchivoImpresorasJSON según el tipo y la conexión de la impresora
     */
    suspend fun imprimirJSON(impresion: ArchivoImpresorasJSON): Boolean = withContext(Dispatchers.IO) {
        // Replays a recorded receipt on the IO dispatcher and returns whether it was sent. An
        // "Interna" printer on a Mercado Pago Point device is printed whole through
        // MPPointPrinterConnection. Otherwise only sImpresora "generica1" is supported, routed by
        // connection type; everything else returns false.
        Log.d("Impresoras", "imprimirJSON: sImpresora=$sImpresora, sConexionImpresora=$sConexionImpresora")
        Log.d("Impresoras", "Impresora del JSON: ${impresion.impresora}")
        // Caso especial: impresión interna en terminales de Mercado Pago
        if ((sImpresora.equals("Interna", ignoreCase = true) || impresion.impresora.equals("Interna", ignoreCase = true)) && context != null) {
            // Either this instance's type or the JSON's printer being "Interna", in any case,
            // leads here when context is set. On other devices execution falls through to the
            // generic path below.
            if (Globales.esMercadoPagoPoint(context!!)) {
                Log.d("Impresoras", "🎯 Detectada impresora Interna en MP Point - usando SDK")
                try {
                    val mpConnection = MPPointPrinterConnection(context!!)
                    // The Point connection is opened per replay and closed after printContent
                    // returns its result.
                    if (mpConnection.connect()) {
                        val resultado = mpConnection.printContent(impresion)
                        mpConnection.disconnect()
                        Log.d("Impresoras", "Impresión MP Point resultado: $resultado")
                        return@withContext resultado
                    } else {
                        Log.e("Impresoras", "No se pudo conectar con MP Point")
                        return@withContext false
                    }
                } catch (e: Exception) {
                    Log.e("Impresoras", "Error imprimiendo con MP Point SDK: ${e.message}", e)
                    return@withContext false
                }
            }
        }
        try {
            // Validar tipo de impresora
            if (sImpresora.isBlank()) {
                Log.e("Impresoras", "Error: sImpresora está vacío")
                return@withContext false
            }
            
            // Manejar impresoras genéricas
            if (sImpresora == "generica1") {
                // Routing ignores case here, while the per-step handlers below compare
                // sConexionImpresora exactly.
                when (sConexionImpresora.lowercase()) {
                    "wifi" -> return@withContext handleWifiPrinting(impresion)
                    "bluetooth" -> return@withContext handleBluetoothPrinting(impresion)
                    "usb" -> return@withContext handleUsbPrinting(impresion)
                    else -> {
                        Log.e("Impresoras", "Tipo de conexión no soportado: $sConexionImpresora")
                        return@withContext false
                    }
                }
            }
            
            // Reached for any non-blank sImpresora other than "generica1", so Clover, jalvelia and
            // the other types cannot be replayed through this method.
            Log.e("Impresoras", "Tipo de impresora no soportado: $sImpresora")
            return@withContext false
            
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al imprimir JSON", e)
            return@withContext false
        }
    }

    /**
     * Maneja la impresión por conexión WiFi
     */
    private suspend fun handleWifiPrinting(impresion: ArchivoImpresorasJSON): Boolean {
        // Replays over WiFi ESC/POS. It reuses a live escposPrinter or connects a new one to
        // sWIFI, sends INIT, waits 200ms, optionally opens the drawer, sets numeroCaracteres from
        // the JSON, dispatches every step, then feeds and cuts. The finally block always
        // disconnects and clears escposPrinter, so the next replay reconnects.
        try {
            Log.d("Impresoras", "Imprimiendo con conexión WiFi")

            // Verificar si ya tenemos una conexión establecida
            if (escposPrinter == null || !escposPrinter!!.isConnected()) {
                // Conectar a la impresora WiFi
                escposPrinter = ESCPOSPrinter(sWIFI)

                // A failed connect returns false. The finally block still runs and clears the
                // printer.
                if (!escposPrinter!!.connect()) {
                    Log.e("Impresoras", "No se pudo conectar a la impresora")
                    return false
                }
            }

            // Iniciar la impresora
            escposPrinter?.print(ESCPOSPrinter.INIT)
            delay(200)

            // Intentar abrir el cajón de dinero si está configurado
            if (abrirCajonDeDinero) {
                Log.d("Impresoras", "Intentando abrir cajón de dinero")
                // The drawer result is only logged; a failure does not stop the receipt.
                val resultado = escposPrinter?.openCashDrawer()
                Log.d("Impresoras", "Resultado de apertura de cajón: $resultado")
            }

            // Configurar el número de caracteres
            numeroCaracteres = impresion.numeroCaracteres

            // Procesar cada elemento de impresión según el método
            for (item in impresion.impresion) {
                // Steps run in recorded order. Unknown method names are logged and skipped, so the
                // remaining steps still print.
                when (item.metodo) {
                    "imprimirLinea" -> handlePrintLineESCPOS(item)
                    "imprimirTotal" -> handlePrintTotalESCPOS(item)
                    "imprimirTextoIzquierdaDerecha" -> handlePrintLeftRightESCPOS(item)
                    "imprimirLineaFuenteGrande" -> handlePrintLargeLineESCPOS(item)
                    "imprimirBitmap" -> handlePrintBitmapESCPOS(item)
                    "imprimirTitulo" -> handlePrintTitleESCPOS(item)
                    "imprimirQR" -> handlePrintQRESCPOS(item)
                    "cortarPapel" -> handleCutPaperESCPOS()
                    else -> Log.w("Impresoras", "Método de impresión desconocido: ${item.metodo}")
                }
            }

            // Espacios finales
            handleFinalSpacingESCPOS()

            return true
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al imprimir por WiFi", e)
            return false
        } finally {
            // Desconectar la impresora
            escposPrinter?.disconnect()
            escposPrinter = null
        }
    }

    /**
     * Feeds three lines of five spaces and then cuts. Recorded "cortarPapel" steps use it on WiFi,
     * between a factura and its ticket de cambio for example.
     */
    private suspend fun handleCutPaperESCPOS() {
        escposPrinter?.printText("     ")
        escposPrinter?.printText("     ")
        escposPrinter?.printText("     ")
        escposPrinter?.cutPaper()
    }

    /**
     * Pads with spaces so the right text starts at column numeroCaracteres minus the third
     * parameter. At 42 columns, width 10 and a 20-character left text give 12 spaces. A left text
     * already too long gets no padding.
     */
    private suspend fun handlePrintLeftRightESCPOS(item: ImpresionJSON) {
        val left = item.parametros[0] as String
        val right = item.parametros[1] as String
        // Values read back by Gson arrive as Double, and values recorded in memory arrive as Int;
        // Number.toInt() accepts both.
        val maxLineLength = (item.parametros[2] as Number).toInt()
        val spaces = " ".repeat((numeroCaracteres - maxLineLength - left.length).coerceAtLeast(0))
        escposPrinter?.printText("$left$spaces$right")
    }

    private suspend fun handlePrintTotalESCPOS(item: ImpresionJSON) {
        val total = item.parametros[0] as String
        // Totals and titles use TEXT_SIZE(2, 2) and large lines TEXT_SIZE(2, 1), so the three step
        // kinds stay distinct on WiFi.
        escposPrinter?.printText(total, ESCPOSPrinter.ALIGN_LEFT, ESCPOSPrinter.TEXT_SIZE(2, 2))
    }

    private suspend fun handlePrintTitleESCPOS(item: ImpresionJSON) {
        val title = item.parametros[0] as String
        // The gravity is an Int when recorded in memory and a Double when read back by Gson. Any
        // other type falls back to Gravity.START.
        val alineacion = when (item.parametros[1]) {
            is Int -> item.parametros[1] as Int
            is Double -> (item.parametros[1] as Double).toInt()
            else -> Gravity.START
        }
        // Only an exact Gravity.CENTER or Gravity.END maps to center or right. START, LEFT and
        // every other value print on the left.
        val align = when (alineacion) {
            Gravity.CENTER -> ESCPOSPrinter.ALIGN_CENTER
            Gravity.END -> ESCPOSPrinter.ALIGN_RIGHT
            else -> ESCPOSPrinter.ALIGN_LEFT
        }
        escposPrinter?.printText(title, align, ESCPOSPrinter.TEXT_SIZE(2, 2))
    }

    /**
     * The image is stored as Base64 PNG, written by getStringFromBitmap. The ?.let skips printing
     * when decoding yields null.
     */
    private suspend fun handlePrintBitmapESCPOS(item: ImpresionJSON) {
        getBitmapFromString(item.parametros[0] as String)?.let { escposPrinter?.printBitmap(it) }
    }

    /**
     * imageQR false sends the printer's native QR command; true sends a QR image.
     */
    private suspend fun handlePrintQRESCPOS(item: ImpresionJSON) {
        val qrData = item.parametros[0] as String
        if (!imageQR) escposPrinter?.printNativeQR(qrData) else escposPrinter?.printQRCode(qrData)
    }

    private suspend fun handlePrintLineESCPOS(item: ImpresionJSON) {
        val line = item.parametros[0] as String
        // Same Int-or-Double gravity parsing as handlePrintTitleESCPOS, with START as the
        // fallback.
        val alineacion = when (item.parametros[1]) {
            is Int -> item.parametros[1] as Int
            is Double -> (item.parametros[1] as Double).toInt()
            else -> Gravity.START
        }
        val align = when (alineacion) {
            Gravity.CENTER -> ESCPOSPrinter.ALIGN_CENTER
            Gravity.END -> ESCPOSPrinter.ALIGN_RIGHT
            else -> ESCPOSPrinter.ALIGN_LEFT
        }
        escposPrinter?.printText(line, align)
    }

    private suspend fun handlePrintLargeLineESCPOS(item: ImpresionJSON) {
        val line = item.parametros[0] as String
        escposPrinter?.printText(line, ESCPOSPrinter.ALIGN_LEFT, ESCPOSPrinter.TEXT_SIZE(2, 1))
    }

    /**
     * Feeds cantidadEspaciosEnBlancoAlFinal newlines when enabled, otherwise 4. It then waits
     * 200ms and cuts, so the default of 40 feeds 40 lines before the cut.
     */
    private suspend fun handleFinalSpacingESCPOS() {
        if (espaciosEnBlancoAlFinal) {
            escposPrinter?.printText("\n".repeat(cantidadEspaciosEnBlancoAlFinal))
        } else {
            escposPrinter?.printText("\n\n\n\n")
        }
        delay(200)
        escposPrinter?.cutPaper()
    }

    /**
     * Corta el papel según el tipo de conexión activo.
     */
    private suspend fun cortarPapelSuspend() {
        when (sConexionImpresora) {
            "wifi" -> handleCutPaperESCPOS()
            "usb", "bluetooth" -> {
                EscPrinterHelper.PrintText("     ")
                EscPrinterHelper.PrintText("     ")
                EscPrinterHelper.PrintText("     ")
                EscPrinterHelper.CutPaper(1)
            }
            else -> android.util.Log.w("Impresoras", "Tipo de conexión no soportado para cortar papel: $sConexionImpresora")
        }
    }

    // Función suspend: Imprimir archivo con tipo de conexión Bluetooth
    private suspend fun handleBluetoothPrinting(impresion: ArchivoImpresorasJSON): Boolean {
        // Replays over Bluetooth through com.esc.PrinterHelper. When not already connected, it
        // looks up the POS printer whose sNombre equals the JSON's printer name and opens its
        // address. If no printer matches, the string becomes "Bluetooth,null".
        android.util.Log.d("Impresoras", "Imprimiendo con conexión Bluetooth")
        if (!connected) {
            val nombreImpresora = LocalPOS.getLocalPOS().impresoras.find { it.sNombre == impresion.impresora }
            val sBluetooth: String = "Bluetooth,${nombreImpresora?.sBluetooth}"
            connected = EscPrinterHelper.PortOpen(sBluetooth) == 0
        }
        // Without a connection nothing is sent and false is returned, so imprimirJSON reports a
        // failed replay.
        if (!connected) {
            android.util.Log.e("Impresoras", "No hay conexión Bluetooth establecida")
            return false
        }
        // Compact spacing and the optional drawer open are sent once, before any recorded step.
        applyQualcommM8CompactMode()
        if (abrirCajonDeDinero) {
            android.util.Log.d("Impresoras", "Intentando abrir cajón de dinero por Bluetooth")
            val result = EscPrinterHelper.OpenCashdrawer(0)
            android.util.Log.d("Impresoras", "Resultado de apertura de cajón Bluetooth: $result")
        }
        // The recorded column count replaces the configured one, so replay wraps text exactly as
        // the original receipt was recorded.
        this.numeroCaracteres = impresion.numeroCaracteres
        // processPrintingCommands returns true whenever no exception escapes, so true means every
        // step was sent, not that the printer confirmed it.
        return processPrintingCommands(impresion).also {
            android.util.Log.d("Impresoras", "Impresión Bluetooth completada, resultado: $it")
        }
    }

    private suspend fun handleUsbPrinting(impresion: ArchivoImpresorasJSON): Boolean {
        // Replays over USB. It needs a POS printer whose sNombre equals the JSON's printer name
        // and a context. It opens a new USBPrinterConnection on that printer's sUSB with the
        // current direct-printing flag.
        Log.d("Impresoras", "Imprimiendo con conexión USB")

        val impresoraConfig = LocalPOS.getLocalPOS().impresoras.find { it.sNombre == impresion.impresora }
        Log.d("Impresoras", "Configuración de impresora encontrada: ${impresoraConfig != null}")

        if (impresoraConfig == null) {
            Log.e("Impresoras", "No se encontró la configuración de la impresora")
            return false
        }

        Log.d("Impresoras", "Configuración de impresora: ${impresoraConfig.sNombre}, USB: ${impresoraConfig.sUSB}")

        val context = this.context ?: return false
        val usbConnection = USBPrinterConnection(context, impresoraConfig.sUSB, useUSBDirectPrinting)
        // connected is overwritten by this attempt, so a previous connection state does not carry
        // over into the replay.
        connected = usbConnection.connect()
        Log.d("Impresoras", "Conexión establecida: $connected")

        if(connected) {

            if (useUSBDirectPrinting) {
                // In direct mode printer comes from the new connection; it is the only place in
                // this class that assigns printer.
                printer = usbConnection.getEscPosPrinterUSB()
                Log.d("Impresoras", "Printer inicializado: ${printer != null}")

                if (abrirCajonDeDinero) {
                    Log.d("Impresoras", "Intentando abrir cajón de dinero")
                    val resultado = printer?.openCashBox()
                    Log.d("Impresoras", "Resultado de apertura de cajón: $resultado")
                }
            }
            else {
                Log.d("Impresoras", "Usando HPRTPrinterHelper")
                // In helper mode, compact spacing is applied once before the steps.
                applyQualcommM8CompactMode()
            }
        }

        if( !connected ) {
            Log.e("Impresoras", "No se pudo establecer conexión USB")
            return false
        }


        // Verificar que el printer esté inicializado para impresión directa USB
        if (useUSBDirectPrinting && printer == null) {
            // A direct connection that yields no EscPosPrinterCommands stops here with false,
            // since every direct handler dereferences printer with !!.
            Log.e("Impresoras", "Printer no inicializado para impresión directa USB")
            return false
        }

        numeroCaracteres = impresion.numeroCaracteres

        // Procesar comandos de impresión
        return processPrintingCommands(impresion)
    }

    /**
     * Dispatches each recorded step by name to the per-connection handlers, in order, then feeds
     * and cuts once. An exception in any handler propagates to imprimirJSON, which logs it and
     * returns false.
     */
    private suspend fun processPrintingCommands(impresion: ArchivoImpresorasJSON): Boolean {
        for (item in impresion.impresion) {
            when (item.metodo) {
                "imprimirLinea" -> handlePrintLine(item)
                "imprimirTotal" -> handlePrintTotal(item)
                "imprimirTextoIzquierdaDerecha" -> handlePrintLeftRight(item)
                "imprimirLineaFuenteGrande" -> handlePrintLargeLine(item)
                "imprimirBitmap" -> handlePrintBitmap(item)
                "imprimirTitulo" -> handlePrintTitle(item)
                "imprimirQR" -> handlePrintQR(item)
                "cortarPapel" -> handleCutPaper()
                else -> Log.w("Impresoras", "Método de impresión desconocido: ${item.metodo}")
            }
        }

        handleFinalSpacingWithCut()

        return true
    }

    /**
     * Mid-receipt cut for recorded "cortarPapel" steps. The helper paths feed three lines of five
     * spaces, direct USB feeds three newlines, and both then cut. Any other connection name is
     * only logged.
     */
    private suspend fun handleCutPaper() {
        when (sConexionImpresora) {
            "bluetooth" -> {
                EscPrinterHelper.PrintText("     ")
                EscPrinterHelper.PrintText("     ")
                EscPrinterHelper.PrintText("     ")
                EscPrinterHelper.CutPaper(1)
            }
            "wifi" -> {
                escposPrinter?.apply {
                    printText("     ")
                    printText("     ")
                    printText("     ")
                    cutPaper()
                }
            }
            "usb" -> {
                if (useUSBDirectPrinting) {
                    printer?.apply {
                        // When printer is null the Elvis branch logs the error and nothing is cut.
                        printText("\n" + "\n" + "\n")
                        cutPaper()
                    } ?: Log.e("Impresoras", "Error: printer no está inicializado para USB directo")
                }
                else{
                    EscPrinterHelper.PrintText("     ")
                    EscPrinterHelper.PrintText("     ")
                    EscPrinterHelper.PrintText("     ")
                    EscPrinterHelper.CutPaper(1)
                }
            }
            else -> {
                Log.e("Impresoras", "Tipo de conexión no soportado para cortar papel: $sConexionImpresora")
            }
        }
    }

    private suspend fun handlePrintLeftRight(item: ImpresionJSON) {
        val textoIz = item.parametros[0] as String
        val textoDer = item.parametros[1] as String
        val gravedad = (item.parametros[2] as Number).toInt()
        // The whole left/right line is built first with Globales.textoIzquierdaDerecha. It is then
        // wrapped to numeroCaracteres with START gravity, so a long line continues on the next
        // row.
        val texto = Globales.textoIzquierdaDerecha(textoIz, textoDer, this.numeroCaracteres, gravedad)

        // The connection name is compared exactly here, so "USB" or "Wifi" reach only the error
        // log.
        when (sConexionImpresora) {
            "wifi" -> escposPrinter?.printText(texto)
            "usb", "bluetooth" -> {
                // This flag is also checked for Bluetooth, so with direct USB on, Bluetooth jobs
                // go through printer!!, which throws if no printer is set.
                if (useUSBDirectPrinting) {
                    imprimirTextoAlineadoMultilinea(texto, numeroCaracteres, Gravity.START) {
                        generatePrintCommands(printer!!, it, false, 0)
                    }
                } else {

                    imprimirTextoAlineadoMultilinea(texto, numeroCaracteres, Gravity.START) {
                        // Width and height 0 mean normal size in printTextFormatted, so replayed
                        // left/right lines print in regular text.
                        printTextFormatted(it, 0, 0, 0)
                    }
                }
            }

            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir texto izquierda-derecha: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintTotal(item: ImpresionJSON) {

        // The recorded text already contains the padded label and amount built by
        // Globales.textoMonto.
        val texto = item.parametros[0] as String

        // On USB and Bluetooth a total is replayed through imprimirTitulo. That call also appends
        // an "imprimirTitulo" step to this instance's archivoJSON and branches on sImpresora,
        // which is "generica1" during any replay.
        when (sConexionImpresora) {
            "usb", "bluetooth" -> imprimirTitulo(texto, Gravity.START)
            "wifi" -> escposPrinter?.printText(texto, ESCPOSPrinter.ALIGN_LEFT , ESCPOSPrinter.TEXT_SIZE(2,2) )
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir total: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintTitle(item: ImpresionJSON) {
        val texto = item.parametros[0] as String
        // The gravity is Int when recorded in memory and Double when read back by Gson. Anything
        // else falls back to the value the code labels ALIGN_LEFT.
        val gravedad = when (val parametro1 = item.parametros[1]) {
            is Int -> parametro1
            is Double -> parametro1.toInt()
            else -> 8388611 // Default to ALIGN_LEFT
        }
        // 17 maps to center and 8388613 to right for the WiFi path. USB and Bluetooth pass the raw
        // gravity to imprimirTextoAlineadoMultilinea, which pads each line itself.
        val alineacion = when (gravedad) {
            17 -> ESCPOSPrinter.ALIGN_CENTER
            8388613 -> ESCPOSPrinter.ALIGN_RIGHT
            else -> ESCPOSPrinter.ALIGN_LEFT
        }
        // Lines starting with TOTAL print bold at normal height. Other titles print at double
        // height in direct mode, or through printTextFormatted with height 2.
        val esLineaTotal = isTotalLine(texto)

        when (sConexionImpresora) {
            "wifi" -> {
                escposPrinter?.printText(
                    texto,
                    alineacion,
                    ESCPOSPrinter.TEXT_SIZE(
                        2,
                        2
                    )
                )
            } // todo: Buscar doble altura doble ancho
            "usb", "bluetooth" -> {
                if (useUSBDirectPrinting) {
                    imprimirTextoAlineadoMultilinea(
                        texto,
                        numeroCaracteres,
                        gravedad
                    ) { linea ->
                        generatePrintCommands(
                            printer!!,
                            linea,
                            esLineaTotal,
                            0,
                            !esLineaTotal
                        ) // Todo: Corregir este para que sea mejor opcion centrado que alineado
                    }
                } else {
                    imprimirTextoAlineadoMultilinea(
                        texto,
                        numeroCaracteres,
                        gravedad
                    ) { linea ->
                        printTextFormatted(
                            linea,
                            if (esLineaTotal) 1 else 0,
                            1,
                            if (esLineaTotal) 1 else 2
                        )
                    }
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir título: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintBitmap(item: ImpresionJSON) {
        val imageString = item.parametros[0] as String
        // If decoding yields null, the step is skipped without printing.
        val bitmap = getBitmapFromString(imageString) ?: return

        when (sConexionImpresora) {
            "wifi" -> escposPrinter?.printBitmap(bitmap)
            "usb", "bluetooth" -> {
                if (useUSBDirectPrinting) {
                    // Direct mode cuts the image into 100px strips and scales each to 380px wide,
                    // keeping the aspect ratio. A 576x250 logo gives strips of 100, 100 and 50px,
                    // scaled to 380x66, 380x66 and 380x33.
                    val imagesList = splitImage(bitmap, 100)
                    val desiredWidth = 380
                    for(imageSrc in imagesList){
                        // The new height is the strip height times 380 over its width, rounded:
                        // 100 * 380 / 576 = 65.97, which becomes 66.
                        val newHeight = (imageSrc.height.toFloat() * desiredWidth / imageSrc.width).roundToInt()
                        val scaledBitmap = Bitmap.createScaledBitmap(imageSrc, desiredWidth, newHeight, true)
                        val printData = EscPosPrinterCommands.bitmapToBytes(scaledBitmap, false)
                        printer!!.printImage(printData)
                    }
                } else {
                    // The helper path sends the whole bitmap in one PrintBitmap call, without
                    // splitting or scaling.
                    EscPrinterHelper.PrintBitmap(bitmap, 1, 0, 0)
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir bitmap: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintQR(item: ImpresionJSON) {
        val qrData = item.parametros[0] as String

        when (sConexionImpresora) {
            "wifi" -> {
                if (!imageQR) escposPrinter?.printNativeQR(qrData) else escposPrinter?.printQRCode(qrData)
            }
            "usb", "bluetooth" -> {
                if (useUSBDirectPrinting) {
                    if (imageQR) {
                        // The direct image QR is 300x300 ISO-8859-1. It is re-encoded as Base64
                        // PNG and sent through handlePrintBitmap, so it gets the same 100px strips
                        // scaled to 380x127 each.
                        val bmp = QRCode.from(qrData).withSize(300, 300).withCharset("ISO-8859-1").bitmap()
                        val img = getStringFromBitmap(bmp)
                        // The synthetic step is printed directly and not added to archivoJSON,
                        // since handlePrintBitmap does not record steps.
                        handlePrintBitmap(ImpresionJSON("imprimirBitmap", mutableListOf(img!!)))
                    } else {
                        generatePrintCommandsQR(printer!!, qrData)
                    }
                } else {
                    if (imageQR) {
                        val qrBitmap = QRCode.from(qrData).withSize(300, 300).withCharset("ISO-8859-1").bitmap()
                        EscPrinterHelper.PrintBitmap(qrBitmap, 1, 0, 0)
                    } else {
                        EscPrinterHelper.PrintQRCode(qrData)
                    }
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir QR: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintLine(item: ImpresionJSON) {
        val texto = item.parametros[0] as String
        // Same gravity parsing as handlePrintTitle: Int, Double, or the left default.
        val gravedad = when (val parametro1 = item.parametros[1]) {
            is Int -> parametro1
            is Double -> parametro1.toInt()
            else -> 8388611 // Default to ALIGN_LEFT
        }
        // The mapped alignment is used only by the WiFi path. USB and Bluetooth align by padding
        // inside imprimirTextoAlineadoMultilinea.
        val alineacion = when (gravedad) {
            17 -> ESCPOSPrinter.ALIGN_CENTER
            8388613 -> ESCPOSPrinter.ALIGN_RIGHT
            else -> ESCPOSPrinter.ALIGN_LEFT
        }
        when (sConexionImpresora) {
            "wifi" -> escposPrinter?.printText(texto, alineacion)
            "usb", "bluetooth" -> {
                if (useUSBDirectPrinting) {
                    imprimirTextoAlineadoMultilinea(texto, numeroCaracteres, gravedad) { lineaAImprimir ->
                        generatePrintCommands(printer!!, lineaAImprimir, false, 0)
                    }
                } else {
                    // printTextFormatted treats width and height 1 the same as 0, so replayed
                    // lines print at normal size.
                    imprimirTextoAlineadoMultilinea(texto, numeroCaracteres, gravedad) { lineaAImprimir ->
                        printTextFormatted(lineaAImprimir, 0, 1, 1)
                    }
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir línea: $sConexionImpresora")
        }
    }

    private suspend fun handlePrintLargeLine(item: ImpresionJSON) {
        val texto = item.parametros[0] as String

        when (sConexionImpresora) {
            "wifi" -> escposPrinter?.printText(texto, ESCPOSPrinter.ALIGN_LEFT, ESCPOSPrinter.TEXT_SIZE(2, 1))
            "usb", "bluetooth" -> {
                if (useUSBDirectPrinting) {
                    // Direct mode sends the line bold at normal height, as one unwrapped line with
                    // left alignment.
                    generatePrintCommands(printer!!,texto,true)
                } else {
                    // The helper path passes width 1 and height 1, which printTextFormatted sends
                    // as normal size.
                    printTextFormatted(texto, 0, 1, 1)
                }
            }
            else -> Log.e("Impresoras", "Tipo de conexión no soportado para imprimir línea grande: $sConexionImpresora")
        }
    }

    /**
     * Feeds either cantidadEspaciosEnBlancoAlFinal lines or 4 lines on the active connection,
     * waits 200ms, then cuts through handleCutPaper.
     */
    private suspend fun handleFinalSpacing() {
        if (espaciosEnBlancoAlFinal) {
            when (sConexionImpresora) {
                "wifi" -> escposPrinter?.printText("\n".repeat(cantidadEspaciosEnBlancoAlFinal))
                "usb", "bluetooth" -> {
                    if (useUSBDirectPrinting) {
                        printer?.printText("\n".repeat(cantidadEspaciosEnBlancoAlFinal))
                    } else {
                        EscPrinterHelper.PrintAndFeed(cantidadEspaciosEnBlancoAlFinal)
                    }
                }
                else -> Log.e("Impresoras", "Tipo de conexión no soportado para espacios finales: $sConexionImpresora")
            }
        } else {
            when (sConexionImpresora) {
                "wifi" -> escposPrinter?.printText("\n\n\n\n")
                "usb", "bluetooth" -> {
                    if (useUSBDirectPrinting) {
                        printer?.printText("\n\n\n\n")
                    } else {
                        printTextFormatted(" ")
                        printTextFormatted(" ")
                        printTextFormatted(" ")
                        printTextFormatted(" ")
                    }
                }
                else -> Log.e("Impresoras", "Tipo de conexión no soportado para espacios finales: $sConexionImpresora")
            }
        }
        delay(200) // Breve espera antes de cortar el papel
        handleCutPaper()
    }

    /**
     * Función para manejar el espaciado final después de imprimir, seguido del corte de papel
     */
    private suspend fun handleFinalSpacingWithCut() {
        // Runs once at the end of a USB or Bluetooth replay. It feeds SPACING_LINES_FINAL lines,
        // or SPACING_LINES_QUALCOMM when isQualcommM8, waits 100ms, cuts, then waits 200ms.
        // espaciosEnBlancoAlFinal and cantidadEspaciosEnBlancoAlFinal are not consulted here.
        Log.d("Impresoras", "handleFinalSpacingWithCut - Iniciando con conexión: $sConexionImpresora")

        // Por ahora solo soportamos USB y Bluetooth, pero manejamos ambos casos
        when(sConexionImpresora.lowercase()) {
            "bluetooth", "usb" -> {
                // COMPATIBILIDAD QUALCOMM M8: Configuración especial
                val espaciosLineas: Int = if (isQualcommM8) {
                    SPACING_LINES_QUALCOMM // 1 línea en lugar de 3
                } else {
                    SPACING_LINES_FINAL // 3 líneas normales
                }
                
                if (useUSBDirectPrinting) {
                    // Método USB directo
                    printer?.printText("\n".repeat(espaciosLineas))
                } else {
                    // Método normal con PrinterHelper (Bluetooth y USB Helper)
                    if (isQualcommM8) {
                        // Configurar espaciado de línea para Qualcomm M8
                        applyQualcommM8LineSpacing()
                        // Usar WriteData directamente para mejor control
                        val espacios = ByteArray(espaciosLineas) { 10.toByte() } // 10 = \n en ASCII
                        // Writes raw newline bytes, so the paper advances even on isQualcommM8
                        // devices where lineFeed is empty.
                        com.esc.PrinterHelper.WriteData(espacios)
                    } else {
                        // Usar PrintText normal para otros dispositivos
                        com.esc.PrinterHelper.PrintText("\n".repeat(espaciosLineas), 0, 0, 0)
                    }
                }
            }
            else -> {
                Log.e("Impresoras", "Tipo de conexión no soportado para espacios finales: $sConexionImpresora")
            }
        }

        // Pequeña pausa para asegurar que la impresión de espacios finales se complete
        delay(100)

        Log.d("Impresoras", "handleFinalSpacingWithCut - Ejecutando corte de papel")
        
        // Por ahora solo soportamos USB y Bluetooth, pero manejamos ambos casos
        when(sConexionImpresora.lowercase()) {
            "bluetooth", "usb" -> {
                // Direct mode cuts through printer, which does nothing when printer is null.
                // Helper mode cuts through CutPaper and logs its result.
                if (useUSBDirectPrinting) {
                    // Método USB directo
                    printer?.cutPaper()
                    Log.d("Impresoras", "Corte USB directo ejecutado")
                } else {
                    // Método normal con PrinterHelper (Bluetooth y USB Helper)
                    // Corte con parámetro positivo
                    val result = com.esc.PrinterHelper.CutPaper(1)
                    Log.d("Impresoras", "Resultado del corte: $result")
                }
            }
            else -> {
                Log.e("Impresoras", "Tipo de conexión no soportado para corte: $sConexionImpresora")
            }
        }

        // Pequeña pausa adicional después del corte para asegurar que se complete
        delay(200)
    }

    /**
     * Convierte un objeto ArchivoImpresorasJSON a su representación en texto JSON
     */
    fun writeJSONToText(impresion: ArchivoImpresorasJSON): String {
        // Uses the same Gson settings as the file readers, so text produced here parses back with
        // readJSONFromText.
        val gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .setPrettyPrinting()
            .create()
        return gson.toJson(impresion)
    }

    /**
     * Lee un archivo JSON y lo convierte a un objeto ArchivoImpresorasJSON
     */
    fun readJSONFromFile(fileName: String): ArchivoImpresorasJSON? {
        // Reads filesDir/fileName. A missing context, a missing file or any read or parse error
        // returns null after logging.
        if (context == null) {
            Log.e("Impresoras", "Contexto es null en readJSONFromFile")
            return null
        }

        try {
            val context = context!!
            val file = File(context.filesDir, fileName)
            // The file is read whole into memory before parsing.
            return if (file.exists()) {
                val jsonString = file.readText()
                val gson = GsonBuilder()
                    .serializeSpecialFloatingPointValues()
                    .setPrettyPrinting()
                    .create()
                gson.fromJson(jsonString, ArchivoImpresorasJSON::class.java)
            } else {
                Log.e("Impresoras", "El archivo $fileName no existe")
                null
            }
        } catch (e: IOException) {
            Log.e("Impresoras", "Error al leer archivo JSON", e)
            return null
        } catch (e: Exception) {
            Log.e("Impresoras", "Error inesperado al leer archivo JSON", e)
            return null
        }
    }

    /**
     * Guarda una impresión en un archivo JSON
     */
    fun saveJSONToFile(fileName: String, title: String, impresora: String, tag: String) {
        val gson = GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .setPrettyPrinting()
            .create()

        // Each save gets a new random id, so saving the same receipt twice produces two records
        // with different ids.
        archivoJSON.id = UUID.randomUUID().toString()
        archivoJSON.fecha = Globales.toFechaTicket(Globales.now())
        archivoJSON.fechaISO = Globales.nowString()
        archivoJSON.titulo = title
        // The stored name is impresion_<now>_ followed by the first 8 characters of a new UUID.
        // The fileName argument is not used for the path.
        archivoJSON.archivo = "impresion_${Globales.nowString()}_${UUID.randomUUID().toString().take(8)}"
        archivoJSON.impresora = impresora
        archivoJSON.tag = tag
        // The current column count is stored, so a replay wraps text at the same width as the
        // original print.
        archivoJSON.numeroCaracteres = numeroCaracteres

        // The whole accumulated archivoJSON is written, including any steps recorded by earlier
        // receipts on this instance.
        val jsonString = gson.toJson(archivoJSON)
        val file = File(context!!.filesDir, archivoJSON.archivo)
        file.writeText(jsonString)
    }

    /**
     * Imprime un cierre de mesa con los detalles del pedido completo
     */
    fun imprimirCierreDeMesa(ventaViewModel: VentaViewModel, fuenteGrande: Boolean) {
        // Calcular totales
        ventaViewModel.totales.calcularTotales()
        // Builds the whole closing text as a list of strings and prints it through imprimirComanda
        // on the main dispatcher. The uppercased first entry becomes the title and the rest plain
        // or large lines. Printing happens after this method has returned.
        ventaViewModel.totales.totalFinal = ventaViewModel.totales.total
        
        inicializarComprobante()

        val pie = mutableListOf<String>()
        pie.add(context!!.getString(R.string.cierre_de_mesa).uppercase())
        pie.add(context!!.getString(R.string.no_valido_como_factura))
        pie.add(Globales.repetirCaracter('-', numeroCaracteres))
        pie.add(context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now())))
        // The client line is skipped for "consumidor final" and "eventual", compared in lowercase.
        if (ventaViewModel.cliente.srazonsocial.lowercase(Locale.ROOT) != "consumidor final"
            && ventaViewModel.cliente.srazonsocial.lowercase(Locale.ROOT) != "eventual") {
            pie.add(context!!.getString(R.string.label_cliente, ventaViewModel.cliente.srazonsocial))
        }
        if (LocalPOS.getLocalPOS().mesaSeleccionada > 0)
            pie.add(context!!.getString(R.string.label_mesa, LocalPOS.getLocalPOS().mesaSeleccionada.toString()))
        
        // Agregar renglones
        pie.add(Globales.repetirCaracter('-', numeroCaracteres))
        // Column headers are omitted when comandaSimple is on, so only the row lines follow the
        // divider.
        if (!LocalPOS.getLocalPOS().comandaSimple) {
            pie.add(context!!.getString(R.string.label_cantidad_precio_unit))
            if (sAnchoImpresion == "80mm") pie.add(context!!.getString(R.string.descripcion_iva_bi_importe))
            else pie.add(context!!.getString(R.string.descripcion_iva_importe))
        }

        // Iterar los renglones de la viewmodel
        val copiaDeLaListaDeRenglones = ventaViewModel.renglones.toMutableList()
        for (elemento in copiaDeLaListaDeRenglones) {
            // Row lines are formatted here with the same Globales helpers that the live primitives
            // use, so the widths match numeroCaracteres.
            pie.add(
                Globales.textoIzquierdaDerecha(
                    "${Globales.formatearDecimales(elemento.rcantidad)} X ${Globales.formatearDecimales(elemento.rpreciou)}",
                    "(${Globales.formatearDecimales(elemento.rporciva)})",
                    numeroCaracteres,
                    10
                )
            )
            pie.add(Globales.textoMonto(elemento.snombre, elemento.rtotal, numeroCaracteres))
            // The comment is indented by 6 spaces and padded to at least 30 characters; it is
            // never cut.
            if (elemento.comentario.isNotEmpty()) pie.add("      ${"%-30s".format(elemento.comentario)}")
            if (elemento.opcionales.isNotEmpty()) {
                val opcionalesActivos = elemento.opcionales.filter { it.activo }
                if (opcionalesActivos.isNotEmpty()) {
                    for (opcional in opcionalesActivos) {
                        pie.add("    >$opcional")
                    }
                }
            }
        }
        
        // A blank-looking three-space line separates the rows from the discounts. imprimirLinea
        // does not skip it because it is not empty.
        pie.add("   ")

        // Agregar descuentos si hay
        if (ventaViewModel.totales.totalDescuentosSegunCondicion("FCC") > 0) {
            pie.add(Globales.textoMonto(
                context!!.getString(R.string.label_descuentos),
                -1 * ventaViewModel.totales.totalDescuentosSegunCondicion("FCC"), 
                numeroCaracteres
            ))
        }

        // Agregar promociones si hay
        if (ventaViewModel.totales.totalPromociones > 0) {
            pie.add(Globales.textoMonto(
                context!!.getString(R.string.label_promociones),
                -1 * ventaViewModel.totales.totalPromociones, 
                numeroCaracteres
            ))
        }

        pie.add("   ")

        // Agregar el total (sin desglose de impuestos)
        pie.add("${context!!.getString(R.string.total)}: ${Globales.formatearDecimales(ventaViewModel.totales.totalFinal)}")

        // Imprimir en el hilo principal
        GlobalScope.launch(Dispatchers.Main) {
            // Any exception in this coroutine is not seen by the caller of imprimirCierreDeMesa.
            imprimirComanda(pie, fuenteGrande)
        }
    }

    /**
     * Imprimir vale
     * @param sLeyenda Es la leyenda del artículo Vale
     * @param sTipoDoc Es el tipo de Documento del último documento guardado en la BBDD
     * @param iNumDoc El número de documento del último documento guardado en la BBDD
     */
    fun imprimirVale(sLeyenda: String, sTipoDoc: String, iNumDoc: Int) {
        // Prints a single-item voucher with dividers, the item, the date, the document code and
        // the operator.
        inicializarComprobante()
        imprimirDivisor()
        imprimirLinea("VALE PARA CAMBIAR")
        imprimirDivisor()
        imprimirLinea("1 X ${sLeyenda}")
        imprimirDivisor()
        imprimirLinea(Globales.toFechaTicket(Globales.now()))
        // Type, point of sale padded to 4 and number padded to 8 are joined with no separators:
        // FCB, 3 and 1234 give FCB000300001234.
        imprimirLinea("$sTipoDoc${LocalPOS.getLocalPOS().idPV.toString().padStart(4, '0')}${iNumDoc.toString().padStart(8, '0')}")
        imprimirLinea("Operador: ${LocalPOS.getLocalPOS().usuario}")
        finalizarComprobante()
    }

    /**
     * Imprime un ticket de turno con la cantidad de entradas
     *
     * @param cantidadEntradas Cantidad de entradas vendidas
     * @param horarioTurno Horario del turno
     * @param sTipoDoc Tipo de documento
     * @param iNumDoc Número de documento
     */
    fun imprimirTicketTurno(
        cantidadEntradas: Int,
        horarioTurno: String,
        sTipoDoc: String,
        iNumDoc: Int
    ) {
        // Prints an entry ticket: company name, date, optional shift time, a large title with the
        // entry count, and the document id. cortarPapel is called just before
        // finalizarComprobante.
        android.util.Log.d("ticketTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        android.util.Log.d("ticketTurno", "INICIO imprimirTicketTurno")
        android.util.Log.d("ticketTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        android.util.Log.d("ticketTurno", "Parámetros recibidos:")
        android.util.Log.d("ticketTurno", "  - cantidadEntradas: $cantidadEntradas")
        android.util.Log.d("ticketTurno", "  - horarioTurno: '$horarioTurno'")
        android.util.Log.d("ticketTurno", "  - sTipoDoc: '$sTipoDoc'")
        android.util.Log.d("ticketTurno", "  - iNumDoc: $iNumDoc")
        android.util.Log.d("ticketTurno", "Configuración de impresora:")
        android.util.Log.d("ticketTurno", "  - sImpresora: '$sImpresora'")
        android.util.Log.d("ticketTurno", "  - sConexionImpresora: '$sConexionImpresora'")
        android.util.Log.d("ticketTurno", "  - sAnchoImpresion: '$sAnchoImpresion'")
        android.util.Log.d("ticketTurno", "  - numeroCaracteres: $numeroCaracteres")
        android.util.Log.d("ticketTurno", "  - connected: $connected")
        android.util.Log.d("ticketTurno", "  - useUSBDirectPrinting: $useUSBDirectPrinting")
        android.util.Log.d("ticketTurno", "  - printer (USB directo): ${printer != null}")
        android.util.Log.d("ticketTurno", "  - escposPrinter (WiFi): ${escposPrinter != null}")
        android.util.Log.d("ticketTurno", "  - printerHelper (jalvelia): ${printerHelper != null}")
        android.util.Log.d("ticketTurno", "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")

        android.util.Log.d("ticketTurno", "Llamando inicializarComprobante()...")
        inicializarComprobante()
        android.util.Log.d("ticketTurno", "inicializarComprobante() completado")

        android.util.Log.d("ticketTurno", "Imprimiendo divisor inicial...")
        imprimirDivisor()

        // Encabezado de la empresa
        val nombreEmpresa = LocalPOS.getLocalPOS().nombreFantasia ?: LocalPOS.getLocalPOS().razonSocial ?: "POSBerry"
        // nombreFantasia takes priority over razonSocial. The literal default applies only when
        // both are null, not when they are empty.
        android.util.Log.d("ticketTurno", "Imprimiendo nombreEmpresa: '$nombreEmpresa'")
        imprimirLinea(nombreEmpresa, Gravity.CENTER)
        // An empty line is ignored by imprimirLinea, so this call neither prints nor records
        // anything.
        imprimirLinea("")

        // Fecha y hora de impresión
        val sFechaHora = Globales.toFechaTicket(Globales.now())
        android.util.Log.d("ticketTurno", "Imprimiendo fecha/hora: '$sFechaHora'")
        imprimirLinea(sFechaHora, Gravity.CENTER)

        // Horario del turno
        if (horarioTurno.isNotEmpty()) {
            android.util.Log.d("ticketTurno", "Imprimiendo horario turno: 'Turno: $horarioTurno'")
            imprimirLinea("Turno: $horarioTurno", Gravity.CENTER)
        }

        imprimirLinea("")
        android.util.Log.d("ticketTurno", "Imprimiendo doble divisor...")
        imprimirDobleDivisor()

        // Título grande con cantidad de entradas
        val sTituloTurno = if (cantidadEntradas == 1) {
            "1 ENTRADA"
        } else {
            "$cantidadEntradas ENTRADAS"
        }
        // The singular form is used only for exactly 1; 0 prints "0 ENTRADAS".
        android.util.Log.d("ticketTurno", "Imprimiendo título (grande): '$sTituloTurno'")
        imprimirTitulo(sTituloTurno, Gravity.CENTER)

        android.util.Log.d("ticketTurno", "Imprimiendo doble divisor...")
        imprimirDobleDivisor()

        // Identificador del ticket
        imprimirLinea("")
        // The id uses dashes, unlike the voucher: FCB, 3 and 1234 give FCB-0003-00001234.
        val identificador = sTipoDoc + "-" +
            LocalPOS.getLocalPOS().idPV.toString().padStart(4, '0') + "-" +
            iNumDoc.toString().padStart(8, '0')
        android.util.Log.d("ticketTurno", "Imprimiendo identificador: '$identificador'")
        imprimirLinea(identificador, Gravity.CENTER)

        android.util.Log.d("ticketTurno", "Imprimiendo divisor final...")
        imprimirDivisor()

        android.util.Log.d("ticketTurno", "Llamando cortarPapel()...")
        // The cut is recorded in archivoJSON as a "cortarPapel" step, so a replay cuts at the same
        // point.
        cortarPapel()
        android.util.Log.d("ticketTurno", "cortarPapel() completado")

        android.util.Log.d("ticketTurno", "Llamando finalizarComprobante()...")
        finalizarComprobante()
        android.util.Log.d("ticketTurno", "finalizarComprobante() completado")
        android.util.Log.d("ticketTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        android.util.Log.d("ticketTurno", "FIN imprimirTicketTurno")
        android.util.Log.d("ticketTurno", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
    }

    /**
     * Prints a pickup notification with a QR for qrUrl, the order id and an optional table.
     */
    fun imprimirCuponLlamador(qrUrl: String, sTipoDoc: String?, iPV: Int?, iNumDoc: Int?, mesa: Int? ) {

        inicializarComprobante()
        imprimirLinea("")
        imprimirDivisor()

        imprimirLinea("NOTIFICACIÓN DE PEDIDO", Gravity.CENTER)
        imprimirDivisor()
         imprimirLinea("")

        imprimirLinea("Escanea este código QR", Gravity.CENTER)
        imprimirLinea("para recibir una alerta", Gravity.CENTER)
        imprimirLinea("cuando tu pedido esté listo", Gravity.CENTER)
        imprimirLinea("")

        imprimirQR(qrUrl)

        imprimirLinea("")

        // The id falls back to "Sin número" when type, point of sale or number is null.
        val identificador = if(sTipoDoc == null || iPV == null || iNumDoc == null){
            "Sin número"
        }else{
            sTipoDoc + "-" + iPV.toString().padStart(4, '0')  + "-" + iNumDoc.toString().padStart(8, '0')
        }
        imprimirLinea("Pedido: $identificador", Gravity.CENTER)

        // The table line appears only for a positive mesa; null or 0 skips it.
        mesa?.let {
            if (it > 0) {
                imprimirLinea("Mesa: $it", Gravity.CENTER)
            }
        }

        imprimirLinea("")
        imprimirDivisor()
        imprimirLinea("")
        finalizarComprobante()
    }

    /**
     * Prints an exchange ticket for the given rows. It never calls inicializarComprobante or
     * finalizarComprobante: imprimirFactura calls it between its cortarPapel and its own
     * finalizarComprobante.
     */
    fun imprimirTicketDeCambio(cliente: Clientes, renglones: List<RengVentas>, sTipoDoc : String, iNumDoc: Int, venta: Ventas) {

        // Works on a duplicate of the client that shadows the parameter, so the caller's object is
        // never touched.
        val cliente = duplicarCliente(cliente)
        imprimirLinea("  ")
        imprimirLinea("  ")
        imprimirLinea("  ")

        val sTextoTique = context!!.getString(R.string.label_tique_de_cambio)
        imprimirTitulo(sTextoTique, Gravity.CENTER)
        imprimirDivisor()

        // Emitir el logo si está configurado
        Log.d("POSBerry-Logo", "Verificando logo: Logo=${!LocalPOS.getLocalPOS().logo.isNullOrEmpty()}, printLogo=$printLogo, logoBitmap=${LocalPOS.getLocalPOS().logoBitmap() != null}, puedeImprimir=${puedeImprimirBitmap()}")
        Log.d("POSBerry-Logo", "NombreFantasia='${LocalPOS.getLocalPOS().nombreFantasia}', RazonSocial='${LocalPOS.getLocalPOS().razonSocial}'")
        // The logo prints only when there is a logo string, printLogo is on, logoBitmap decodes
        // and puedeImprimirBitmap allows the back-end. Otherwise the company name prints as a
        // centered title.
        if (!LocalPOS.getLocalPOS().logo.isNullOrEmpty() &&
            printLogo &&
            LocalPOS.getLocalPOS().logoBitmap() != null &&
            puedeImprimirBitmap()) {
            Log.d("POSBerry-Logo", "Imprimiendo logo bitmap")
            val bitmap = LocalPOS.getLocalPOS().logoBitmap()!!
            val nombreEmpresa = LocalPOS.getLocalPOS().nombreFantasia ?: LocalPOS.getLocalPOS().razonSocial
            imprimirBitmap(bitmap, nombreEmpresa)
        } else {
            // Si no hay logo, imprimir el nombre de la empresa como texto
            val nombreEmpresa = if (!LocalPOS.getLocalPOS().nombreFantasia.isNullOrEmpty()) {
                LocalPOS.getLocalPOS().nombreFantasia
            } else {
                LocalPOS.getLocalPOS().razonSocial
            }
            android.util.Log.d("POSBerry-Logo", "No hay logo, imprimiendo solo texto: '$nombreEmpresa'")
            imprimirTitulo(nombreEmpresa, Gravity.CENTER)
        }


        imprimirTitulo(sTextoTique, Gravity.CENTER)
        imprimirDivisor()

        //Recuadro "no valido como factura"
        imprimirLinea(context!!.getString(R.string.label_no_valido_como_factura), Gravity.CENTER)
        imprimirDivisor()

        // Encabezado de la empresa desde Local
        if (LocalPOS.getLocalPOS().encabezadoEmpresa.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().encabezadoEmpresa)
        if (LocalPOS.getLocalPOS().encabezadoEmpresa2.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().encabezadoEmpresa2)

        imprimirLinea(context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now())))
        imprimirDivisor()

        //Cliente EVENTUAL
        if(cliente.srazonsocial.uppercase() != "EVENTUAL") {
            // The client block is skipped only for EVENTUAL in any case; a "consumidor final"
            // client is printed here.
            imprimirLinea(cliente.srazonsocial)
            imprimirLinea(context!!.getString(R.string.codigo, cliente.scodcliente))
            // Address, locality and phone print only when non-null and non-empty.
            if (cliente.sdomicilio != null && cliente.sdomicilio!!.isNotEmpty())
                imprimirLinea(context!!.getString(R.string.label_domicilio, cliente.sdomicilio))
            if (cliente.slocalidad != null && cliente.slocalidad!!.isNotEmpty())
                imprimirLinea(cliente.slocalidad!!)

            if (cliente.stelefono != null && cliente.stelefono!!.isNotEmpty())
                imprimirLinea(context!!.getString(R.string.telefono, cliente.stelefono))
            imprimirDivisor()
        }

        // Imprimir los ítems
        val listaRenglones = renglones.filter { it.rpreciou > 0 }
        // Only rows with a positive unit price are listed, as quantity and name, without prices.
        for (item in listaRenglones) {
            imprimirLinea(Globales.formatearDecimales(item.rcantidad) + " " + item.snombre)
        }
        imprimirDivisor()

        // define el codigo del tipo de comprobante
        var id_tipo_comprobante = if(sTipoDoc == "FCA") 1 else 1
        // Later matches override the default of 1: FCB gives 2, NCC 7, PSP 9, NCP 0, and any
        // unlisted type keeps 1.
        id_tipo_comprobante = if(sTipoDoc == "FCB") 2 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "FCC") 3 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "FCM") 4 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCA") 5 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCB") 6 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCC") 7 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCM") 8 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "PSP") 9 else id_tipo_comprobante
        id_tipo_comprobante = if(sTipoDoc == "NCP") 0 else id_tipo_comprobante




        // Formato del texto del código
        val contenidoTexto = "0" + id_tipo_comprobante +
                obtenerPV(venta).toString().padStart(4, '0') +
                iNumDoc.toString().padStart(6, '0')
        // The QR payload is "0", the type code, the point of sale padded to 4 and the number
        // padded to 6: FCB, point of sale 3 and number 1234 give 020003001234. The REF line shows
        // FCB-0003-001234. Both use obtenerPV, which prefers the CAEA point of sale.
        val identificador = sTipoDoc + "-" + obtenerPV(venta).toString().padStart(4, '0') + "-" + iNumDoc.toString().padStart(6, '0')

        // Imprimir QR con el valor del código del ticket
        imprimirQR(contenidoTexto)
        // Imprimir una linea luego del QR
        if(lineFeed == "\n")
            // The spacer is printed only when lineFeed is a newline.
            imprimirLinea("     ")
        imprimirLinea(contenidoTexto)
        imprimirLinea("REF: $identificador")

        // pie de pagina
        if (LocalPOS.getLocalPOS().pieEmpresa.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa)
        if (LocalPOS.getLocalPOS().pieEmpresa2.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa2)
        if (LocalPOS.getLocalPOS().pieEmpresa3.isNotEmpty())
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa3)
        imprimirDivisor()
        imprimirLinea(context!!.getString(R.string.label_no_valido_como_factura), Gravity.CENTER)
        imprimirDivisor()
        imprimirEspacios()

    }

    fun imprimirMovimientoDeCaja(monto: Double, observacion: String, tipo: String) {
        inicializarComprobante()

        // 0b10001 is 17, the gravity value the replay handlers map to center.
        imprimirTitulo(context!!.getString(com.rallenix.posberry.R.string.label_movimiento_de_caja), 0b10001)
        imprimirDivisor()

        imprimirLinea(context!!.getString(
            R.string.label_punto_de_venta, LocalPOS.getLocalPOS().idPV.toString().padStart(4,'0')))
        imprimirLinea(context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now())))
        imprimirDivisor()
        imprimirLinea(tipo)

        // Uses the default of 8 right-hand characters.
        imprimirTextoIzquierdaDerecha("TOTAL:", Globales.formatearDecimales(monto))
        imprimirDivisor()

        // The observation is appended directly after the label string, with no separator added.
        if(observacion.isNotEmpty())imprimirLinea(context!!.getString(R.string.label_observacion)+observacion)
        imprimirLinea(context!!.getString(R.string.label_operador, LocalPOS.getLocalPOS().usuario))
        imprimirDivisor()
        imprimirEspacios()
        finalizarComprobante()

    }

    /**
     * Prints a cash close. ventaViewModel.cajas must be set, since every amount dereferences it
     * with !!.
     */
    fun imprimirCierreDeCaja(ventaViewModel: VentaViewModel, tieneCAEAPendientes: Boolean){
        inicializarComprobante()

        imprimirTitulo(context!!.getString(R.string.titulo_cierre_de_caja), 0b10001)
        imprimirDivisor()
        imprimirLinea(context!!.getString(
            R.string.label_punto_de_venta,LocalPOS.getLocalPOS().idPV.toString().padStart(4,'0')))
        imprimirLinea(context!!.getString(R.string.label_cajero, LocalPOS.getLocalPOS().usuario))

        imprimirDivisor()
        imprimirTextoIzquierdaDerecha(
            context!!.getString(R.string.label_saldo_inicial),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rsaldoinicial))

        // Total sales add cash, cards and credit, plus Mercado Pago, cheques and transfers counted
        // as 0 when null. Cash 1000, cards 500, credit 200 and the rest null give 1700.
        var rTotalVentas = ventaViewModel.cajas!!.rtotefectivo + ventaViewModel.cajas!!.rtottarjetas
        rTotalVentas += ventaViewModel.cajas!!.rtotmercadopago ?: 0.0
        rTotalVentas += ventaViewModel.cajas!!.rtotacredito
        rTotalVentas += ventaViewModel.cajas!!.rtotcheques ?: 0.0
        rTotalVentas += ventaViewModel.cajas!!.rtottransferencias ?: 0.0

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_total_ventas),
            Globales.formatearDecimales(rTotalVentas))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_efectivo),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotefectivo))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_tarjetas),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtottarjetas))

        imprimirTextoIzquierdaDerecha(" Mercado Pago",
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotmercadopago?:0.0))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_a_cuenta_cte),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotacredito))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_cheques),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotcheques?:0.0))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_transferencias),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtottransferencias?:0.0))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_movimientos_de_caja),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotmovcaja))

        // The cashless block prints only when there are charges. It shows their summed total, then
        // one indented row per charge, labelled by scondpago compared in uppercase. Unknown
        // payment names print as stored.
        if (ventaViewModel.cargasCashless.isNotEmpty()) {
            var rTotalCargas = 0.0
            ventaViewModel.cargasCashless.forEach {carga -> rTotalCargas+=carga.total  }

            imprimirTextoIzquierdaDerecha(context!!.getString(R.string.cash_close_cashless_charges),
                Globales.formatearDecimales(rTotalCargas))

            ventaViewModel.cargasCashless.forEach { carga->
                var sCondPago = when(carga.scondpago.uppercase()){
                    "EFECTIVO"-> context!!.getString(R.string.cash_close_cash)
                    "MERCADO PAGO"-> "Mercado Pago"
                    "MPPOINT"-> "MP Point"
                    "MPPOINT_SDK"-> "MP Point"
                    "CLOVER"-> "Clover"
                    else -> carga.scondpago
                }
                imprimirTextoIzquierdaDerecha("  $sCondPago", Globales.formatearDecimales(
                    carga.total))
            }

        }

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_saldo_de_caja),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rsaldofinal?:0.0))

        imprimirLinea(Globales.repetirCaracter('-', numeroCaracteres))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_arqueo_de_billetes) ,
            Globales.formatearDecimales(ventaViewModel.rTotBilletes))

        // The difference is counted bills minus rSaldoDeCaja: 5000 - 5200 prints -200. 0x08 is
        // passed as the right-column width, and the formatted line goes through imprimirLinea.
        imprimirLinea(Globales.textoIzquierdaDerecha(context!!.getString(R.string.label_diferencia_saldo_con_arqueo),
            Globales.formatearDecimales(ventaViewModel.rTotBilletes-ventaViewModel.rSaldoDeCaja), numeroCaracteres, 0x08))

        imprimirDivisor()
        imprimirLinea(context!!.getString(R.string.label_operador, LocalPOS.getLocalPOS().usuario))
        imprimirLinea(context!!.getString(R.string.label_impreso, Globales.toFechaTicket(Globales.now())))
        // The pending-CAEA warning is added only when the caller reports pending ones.
        if (tieneCAEAPendientes)imprimirLinea(context!!.getString(R.string.label_aviso_caeas_pendientes))
        imprimirEspacios()

        finalizarComprobante()
    }

    /**
     * Prints a fiscal receipt, branching on LocalPOS.pais and the letter sLetra. In order: logo or
     * name, DGI lines, company data, document line, client block, rows, a tax-free section (A, M
     * or Panama), a tax-included section (other letters outside Panama), total, payments, Panama
     * authorization data, Argentine CAE and QR, footer, order turn, and optionally a ticket de
     * cambio after a cut.
     */
    fun imprimirFactura(CUFE:String,urlCUFE:String,urlCUFEAlternative: String,qrfe:QRFE?, dProtAut:String ,dFechaProc:String,sBarCodeCAE: String,  venta:Ventas?, sLetra:String, bDuplicado:Boolean,sTipoDeComprobante: String,cliente: Clientes,renglones: List<RengVentas>,totales: Totales,sTipoDoc:String ,rIIBB:Double,rImpInterno:Double, tarjetas:List<Tarjetas>, mapIVA: SumaIVA){
        // The client is duplicated, and the copy is used everywhere in this method except the call
        // to imprimirTicketDeCambio.
        val clienteCopia = duplicarCliente(cliente)
        inicializarComprobante()
        // Gravity value passed to header and legal lines. 17 is what the replay handlers map to
        // center.
        val ljustify = 17

        //LOGO / NOMBRE EMPRESA
        Log.d("POSBerry-Logo", "Verificando logo factura: Logo=${!LocalPOS.getLocalPOS().logo.isNullOrEmpty()}, printLogo=$printLogo, logoBitmap=${LocalPOS.getLocalPOS().logoBitmap() != null}, puedeImprimir=${puedeImprimirBitmap()}")
        Log.d("POSBerry-Logo", "NombreFantasia='${LocalPOS.getLocalPOS().nombreFantasia}', RazonSocial='${LocalPOS.getLocalPOS().razonSocial}'")
        if (!LocalPOS.getLocalPOS().logo.isNullOrEmpty() && printLogo && LocalPOS.getLocalPOS().logoBitmap() != null && puedeImprimirBitmap()) {
            Log.d("POSBerry-Logo", "Imprimiendo logo bitmap en factura")
            imprimirBitmap(LocalPOS.getLocalPOS().logoBitmap()!!, LocalPOS.getLocalPOS().nombreFantasia ?: LocalPOS.getLocalPOS().razonSocial)
        } else {
            // Si no hay logo, imprimir texto
            val textoATitulo = if (!LocalPOS.getLocalPOS().nombreFantasia.isNullOrEmpty()) LocalPOS.getLocalPOS().nombreFantasia else LocalPOS.getLocalPOS().razonSocial
            Log.d("POSBerry-Logo", "No hay logo en factura, imprimiendo solo texto: '$textoATitulo'")
            imprimirTitulo(textoATitulo, ljustify)
        }

        //DGI
        if (CUFE.length > 0){
            // DGI lines appear only when a CUFE is given. The type line follows venta.idtipodoc,
            // and venta must not be null.
            imprimirLinea(context!!.getString(R.string.dgi),ljustify)
            imprimirLinea(context!!.getString(R.string.comprobante_auxiliar_de_factura_electronica))
            when(venta!!.idtipodoc){
                "FCA"-> imprimirLinea(context!!.getString(R.string.factura_de_operacion_interna))
                "FCB"-> imprimirLinea(context!!.getString(R.string.factura_de_operacion_interna))
                "FCC"-> imprimirLinea(context!!.getString(R.string.factura_de_operacion_interna))
                "FCM"-> imprimirLinea(context!!.getString(R.string.factura_de_operacion_interna))
                "NCA"-> imprimirLinea(context!!.getString(R.string.nota_de_credito_de_operacion_interna))
                "NCB"-> imprimirLinea(context!!.getString(R.string.nota_de_credito_de_operacion_interna))
                "NCC"-> imprimirLinea(context!!.getString(R.string.nota_de_credito_de_operacion_interna))
                "NCM"-> imprimirLinea(context!!.getString(R.string.nota_de_credito_de_operacion_interna))
            }
        }

        //DATOS EMPRESA
        imprimirLinea(context!!.getString(R.string.razon_social_)+LocalPOS.getLocalPOS().razonSocial,ljustify)
        imprimirDivisor()
        imprimirLinea(LocalPOS.getLocalPOS().domicilio,ljustify)
        imprimirLinea(LocalPOS.getLocalPOS().localidad,ljustify)
        val pais = LocalPOS.getLocalPOS().pais.lowercase()
        // Panama prints RUC and every other country prints CUIT, both followed by LocalPOS.cuit.
        if (pais == "panama") {
            imprimirLinea(context!!.getString(R.string.ruc_) + LocalPOS.getLocalPOS().cuit, ljustify)
        } else {
            imprimirLinea(context!!.getString(R.string.cuit_) + LocalPOS.getLocalPOS().cuit, ljustify)
        }

        // ingresosBrutos must be non-null because of the !!. The line prints only when pais,
        // trimmed and lowercased, is argentina.
        if (LocalPOS.getLocalPOS().ingresosBrutos!!.isNotEmpty()) {
            // Solo mostrar Ingresos Brutos para Argentina
            val pais = LocalPOS.getLocalPOS().pais.lowercase()
            if (pais.trim() == "argentina") {
                imprimirLinea(context!!.getString(R.string.i_b_) + LocalPOS.getLocalPOS().ingresosBrutos)
            }
        }

        if (LocalPOS.getLocalPOS().inicioDeActividades != null){
            // Según ancho de impresión
            if (sAnchoImpresion == "80mm") {
                imprimirLinea(context!!.getString(R.string.fecha_inicio_de_actividad_)+LocalPOS.getLocalPOS().inicioDeActividades)
            } else {
                imprimirLinea(context!!.getString(R.string.inicio_de_actividad_)+LocalPOS.getLocalPOS().inicioDeActividades)
            }
        }
        val pais1 = LocalPOS.getLocalPOS().pais.lowercase()
        if(pais1.trim()=="argentina"){
            // condicionIVA must be non-null. Argentina prefixes it with the IVA label; other
            // countries print it alone.
            imprimirLinea(context!!.getString(R.string.iva)+" "+LocalPOS.getLocalPOS().condicionIVA!!.uppercase(Locale.ROOT),ljustify)
        }
        else{
            imprimirLinea(LocalPOS.getLocalPOS().condicionIVA!!.uppercase(Locale.ROOT),ljustify)
        }
        imprimirDivisor()
        if (LocalPOS.getLocalPOS().encabezadoEmpresa.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().encabezadoEmpresa)
        }
        if (LocalPOS.getLocalPOS().encabezadoEmpresa2.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().encabezadoEmpresa2)
        }
        // Fecha según ancho de impresión
        if (sAnchoImpresion == "80mm") {
            // fdocumento must parse as ISO-8601 UTC, because the !! throws otherwise. On 80mm
            // paper date and number share one line; narrower paper uses two. obtenerPV lets a CAEA
            // point of sale replace idpv.
            val fechaFormateada = Globales.toFechaTicket(Globales.fromISO8601UTC(venta!!.fdocumento)!!)
            imprimirLinea(fechaFormateada+"     "+context!!.getString(R.string.nro_t_)+ " "+ obtenerPV(venta).toString().padStart(4,'0')+"-"+venta.idnumdoc.toString().padStart(8,'0'))
        } else {
            imprimirLinea(context!!.getString(R.string.fecha_)+ " "+Globales.toFechaTicket(Globales.fromISO8601UTC(venta!!.fdocumento)!!))
            imprimirLinea(context!!.getString(R.string.nro_t_)+ " "+ obtenerPV(venta).toString().padStart(4,'0')+"-"+venta.idnumdoc.toString().padStart(8,'0'))
        }
        imprimirDivisor()
        val paisTipoDoc = LocalPOS.getLocalPOS().pais.trim().lowercase()

        // Outside Panama, FC* types get the factura label, NC* types the nota de crédito label,
        // and PSP or others an empty label. Panama always gets an empty label.
        var sTipocomprobante = if (paisTipoDoc != "panama") {
            when(venta.idtipodoc){
                "FCA" -> context!!.getString(R.string.factura_)
                "FCB" -> context!!.getString(R.string.factura_)
                "FCC" -> context!!.getString(R.string.factura_)
                "FCM" -> context!!.getString(R.string.factura_)
                "NCA" -> context!!.getString(R.string.nota_de_credito)
                "NCB" -> context!!.getString(R.string.nota_de_credito)
                "NCC" -> context!!.getString(R.string.nota_de_credito)
                "NCM" -> context!!.getString(R.string.nota_de_credito)
                else -> ""
            }
        } else {
            ""
        }

        // PSP prints the not-valid-as-invoice line. Any other type prints its label line only
        // outside Panama.
        if(venta.idtipodoc!="PSP") {
            if (LocalPOS.getLocalPOS().pais.lowercase().trim() != "panama") {
                // The line is the label, the letter, the original or duplicate string and
                // sTipoDeComprobante in parentheses.
                imprimirLinea(sTipocomprobante +" " + sLetra + " - " + context!!.getString(
                        if (bDuplicado) R.string.duplicado else R.string.original) + " (" + sTipoDeComprobante + ")",ljustify)
            }
        }else{
            imprimirLinea(context!!.getString(R.string.no_valido_como_factura),ljustify)
        }

        imprimirDivisor()
        // FCA and NCA print the RI line. FCB and NCB print the RI-to-consumidor-final line when
        // the client's condition is consumidor final. Other types print the consumidor-final line
        // under that same condition. scondicioniva must be non-null.
        if(venta.idtipodoc=="FCA" || venta.idtipodoc=="NCA"){
            imprimirLinea(context!!.getString(R.string.iva_responsable_inscripto))
        }
        else if (venta.idtipodoc=="FCB" || venta.idtipodoc=="NCB") {
            if (clienteCopia.scondicioniva!!.lowercase()=="consumidor final"){
                imprimirLinea(context!!.getString(R.string.iva_ri_a_consumidor_final))
            }
            else {
                if (clienteCopia.scondicioniva!!.lowercase()=="consumidor final"){
                    imprimirLinea(context!!.getString(R.string.a_consumidor_final))
                }
            }
        }
        else {
            if (clienteCopia.scondicioniva!!.lowercase()=="consumidor final"){
                imprimirLinea(context!!.getString(R.string.a_consumidor_final))
            }
        }

        // The client block is skipped for CONSUMIDOR FINAL and EVENTUAL. A CUIT is preferred over
        // a DNI.
        if (clienteCopia.srazonsocial.uppercase() != "CONSUMIDOR FINAL" && clienteCopia.srazonsocial.uppercase() != "EVENTUAL") {
            imprimirLinea(clienteCopia.srazonsocial)
            if (!clienteCopia.scuit.isNullOrEmpty()) {
                imprimirLinea(context!!.getString(R.string.cuit_nro_) + " " + clienteCopia.scuit)
            } else if (!clienteCopia.sdocumento.isNullOrEmpty()) {
                imprimirLinea(context!!.getString(R.string.dni_nro_) + " " + clienteCopia.sdocumento)
            }
            // A monotributista client gets two lines on letter A and one combined line otherwise.
            // Any other condition prints IVA followed by the condition.
            if(clienteCopia.scondicioniva!!.uppercase()=="MONOTRIBUTISTA"){
               if(sLetra=="A"){
                   imprimirLinea(context!!.getString(R.string.receptor_del_comprobante))
                   imprimirLinea(context!!.getString(R.string.responsable_monotributo))
               }
               else{
                   imprimirLinea(context!!.getString(R.string.iva_responsable_monotributo))
               }
            }
            else{
                imprimirLinea(context!!.getString(R.string.iva)+" "+clienteCopia.scondicioniva!!.uppercase())
            }
            // A null or empty address or locality prints nothing, because imprimirLinea skips
            // empty text.
            imprimirLinea(clienteCopia.sdomicilio)
            imprimirLinea(clienteCopia.slocalidad)
            imprimirDivisor()
        }
        imprimirLinea(context!!.getString(R.string.cant_precio_unit_))
        if (sAnchoImpresion == "80mm") {
            imprimirLinea(context!!.getString(R.string.descripcion_iva_bi_importe))
        } else {
            imprimirLinea(context!!.getString(R.string.descripcion_iva_importe))
        }
        imprimirDivisor()

        var rPromociones:Double = 0.0
        val listaPromociones: MutableList<Promociones> = mutableListOf()

        // Rows with a unit price of 0 or below are skipped.
        renglones.filter { it.rpreciou > 0.0 }.forEach {
          imprimirTextoIzquierdaDerecha(Globales.formatearDecimales(it.rcantidad)+" X "+ Globales.formatearDecimales(it.rpreciou) ,"("+Globales.formatearDecimales(it.rporciva)+")")

            // Debug para ticket
            Log.wtf("TICKET_DEBUG", "Producto: ${it.snombre}")
            Log.wtf("TICKET_DEBUG", "  rpreciou: ${it.rpreciou}, rcantidad: ${it.rcantidad}")
            Log.wtf("TICKET_DEBUG", "  rsubtotal: ${it.rsubtotal}, rtotal: ${it.rtotal}")
            Log.wtf("TICKET_DEBUG", "  rdescuentos: ${it.rdescuentos}, discount%: ${it.discount}")
            Log.wtf("TICKET_DEBUG", "  rporciva: ${it.rporciva}, rporcdgr: ${it.rporcdgr}")
            Log.wtf("TICKET_DEBUG", "  UsarPrecioNeto: ${LocalPOS.getLocalPOS().usarPrecioNeto}")

            // Determinar qué monto mostrar en la línea según tipo de comprobante
            val montoLinea = when {
                // Factura A o M: precio neto (sin IVA)
                sLetra.uppercase() == "A" || sLetra.uppercase() == "M" -> {
                    // Letters A and M show each row's net amount; every other letter shows
                    // rsubtotal.
                    it.rneto
                }
                // Factura B o C: subtotal (con IVA, sin descuento)
                else -> {
                    val subtotalStr = it.rsubtotal.toString()
                    Log.wtf("TICKET_DEBUG", "  Tipo comprobante B/C - Monto línea: $subtotalStr (subtotal sin descuento)")
                    it.rsubtotal
                }
            }

            imprimirLinea(Globales.textoMonto( it.snombre, montoLinea, numeroCaracteres))

            // Promotions are brought to the letter's tax basis before grouping. An amount stored
            // without taxes is grossed up by (rporciva + rporcdgr)% for any letter but A. An
            // amount stored with taxes is netted down for A and M. 100 at 21% and 0 DGR becomes
            // 121.0 on a B ticket, or 82.64 on an A ticket if stored with taxes.
            if (it.rpromociones > 0.0) {
                var _rPromociones = it.rpromociones
                var sLeyendaTicket =it.leyendaticket

                if(!it.bpromocionconimpuestos && sLetra!="A"){
                    _rPromociones = it.rpromociones * (1 + ((it.rporciva + it.rporcdgr) / 100))
                }

                if(it.bpromocionconimpuestos && (sLetra=="A" || sLetra=="M")){
                    _rPromociones = it.rpromociones / (1 + ((it.rporciva + it.rporcdgr) / 100))
                }

                // Promotions with the same legend are summed into one line, while rPromociones
                // keeps the grand total for the ahorro line.
                sumarPomocion(listaPromociones,sLeyendaTicket, _rPromociones)
                rPromociones += _rPromociones
            }
        }

        // Separador en blanco
        imprimirLinea("   ")

        //IMPRIMIR VALORES SIN IMPUESTOS (A SI PAIS ES PANAMA)
        if(sLetra.uppercase()=="A" || sLetra.uppercase()=="M" || LocalPOS.getLocalPOS().pais.lowercase()=="panama"){
            // The tax-free section runs for letters A and M, and for Panama whatever the letter.
            val subtotalText = context!!.getString(R.string.subtotal_sin_descuentos)
            imprimirLinea(Globales.textoMonto( subtotalText, totales.totalNeto, numeroCaracteres))

            // Calcular descuentos según el tipo de comprobante
            Log.wtf("TICKET_DEBUG", "=== CALCULANDO DESCUENTO PARA IMPRIMIR ===")
            Log.wtf("TICKET_DEBUG", "sLetra: $sLetra, sTipoDoc: $sTipoDoc, UsarPrecioNeto: ${LocalPOS.getLocalPOS().usarPrecioNeto}")
            // The discount shown is totalDescuentos (net) for A and M, and
            // totalDescuentosConImpuestos for any other letter, which in this section means
            // Panama.
            val descuentoACalcular = when {
                // Factura A o M: usar descuento neto (sin impuestos)
                sLetra.uppercase() == "A" || sLetra.uppercase() == "M" -> {
                    val descuentoNeto = totales.totalDescuentos
                    Log.wtf("TICKET_DEBUG", "Factura A/M - Descuento neto: $descuentoNeto")
                    descuentoNeto
                }
                // Factura B o C: usar descuento con impuestos
                else -> {
                    val descuentoConImpuestos = totales.totalDescuentosConImpuestos
                    Log.wtf("TICKET_DEBUG", "Ticket B/C - Descuento con impuestos: $descuentoConImpuestos")
                    descuentoConImpuestos
                }
            }

            listaPromociones.forEach {
                imprimirTextoIzquierdaDerecha(it.leyendaTicket, Globales.formatearMonedaDecimales(-1*it.monto))
            }

            // Imprimir ahorro (SIEMPRE mostrar si hay descuentos O promociones)
            if (descuentoACalcular != 0.0 || rPromociones != 0.0) {
                // Ahorro is the discount plus promotions: a discount of 50 and promotions of 121
                // print 171. It prints whenever either value is non-zero.
                val ahorroTotal = descuentoACalcular + rPromociones
                Log.wtf("TICKET_DEBUG", "AHORRO a imprimir: $ahorroTotal")
                Log.wtf("TICKET_DEBUG", "rDescuentos: $descuentoACalcular, rPromociones: $rPromociones")
                Log.wtf("TICKET_DEBUG", "Descuento de totales.totalDescuentosSegunCondicion: ${totales.totalDescuentosSegunCondicion(sTipoDoc)}")
                Log.wtf("TICKET_DEBUG", "sTipoDoc: $sTipoDoc")
                Log.wtf("TICKET_DEBUG", "totales.totalDescuentos: ${totales.totalDescuentos}")
                Log.wtf("TICKET_DEBUG", "totales.totalDescuentosConImpuestos: ${totales.totalDescuentosConImpuestos}")

                val ahorroText = context!!.getString(R.string.ahorro_)
                imprimirLinea(Globales.textoMonto( ahorroText, ahorroTotal, numeroCaracteres))
            }

            //IMPRIMIR LINEAS CON LA SUMA DE LOS DIFERENTES IVA
            for (i in 0 until mapIVA.count) {
                // Prints one pair of lines per VAT rate with a positive net: base and tax,
                // labelled ITBMS in Panama and neto and IVA elsewhere, with the rate and a percent
                // sign appended.
                val resultadoIVA = mapIVA.obtenerPorIndice(i)
                if(resultadoIVA.neto >0.0){
                    val paisIva = LocalPOS.getLocalPOS().pais.lowercase()
                    if(paisIva=="panama") {
                        val itbmsBaseText = context!!.getString(R.string.itbms_base)
                        imprimirLinea(Globales.textoMonto( "$itbmsBaseText ${resultadoIVA.alicuota}%", resultadoIVA.neto, numeroCaracteres))
                        val itbmsImpuestoText = context!!.getString(R.string.itbms_impuesto)
                        imprimirLinea(Globales.textoMonto( "$itbmsImpuestoText ${resultadoIVA.alicuota}%", resultadoIVA.IVA, numeroCaracteres))
                    }else{
                        val netoIvaText = context!!.getString(R.string.neto_iva)
                        imprimirLinea(Globales.textoMonto( "$netoIvaText ${resultadoIVA.alicuota}%", resultadoIVA.neto, numeroCaracteres))
                        val ivaText = context!!.getString(R.string.iva)
                        imprimirLinea(Globales.textoMonto( "$ivaText ${resultadoIVA.alicuota}%", resultadoIVA.IVA, numeroCaracteres))
                    }
                }
            }

            //IMPRIMIR LINEAS DE IIBB y Impuestos Internos
            if(rIIBB > 0.0){
                // IIBB and internal taxes print only when positive, each after a spacer line.
                imprimirLinea("   ")
                val iibbText = context!!.getString(R.string.iibb_)
                imprimirLinea(Globales.textoMonto( iibbText, rIIBB, numeroCaracteres))
            }
            if(rImpInterno > 0.0){
                imprimirLinea("   ")
                val impInternoText = context!!.getString(R.string.i_interno_)
                imprimirLinea(Globales.textoMonto( impInternoText, rImpInterno, numeroCaracteres))
            }
        }

        // SECCIÓN VALORES CON IMPUESTOS (NO IMPRIMIR PARA PANAMA)
        Log.wtf("TICKET_DEBUG", "=== SECCIÓN VALORES CON IMPUESTOS ===")
        Log.wtf("TICKET_DEBUG", "sLetra: $sLetra, país: ${LocalPOS.getLocalPOS().pais}")

        // The tax-included section runs for every letter except A, outside Panama. It prints the
        // grouped promotions and an ahorro based on the tax-included discount.
        if(sLetra.uppercase()!="A" && LocalPOS.getLocalPOS().pais.lowercase()!="panama"){
            val descuentoConImpuestos = totales.totalDescuentosConImpuestos
            Log.wtf("TICKET_DEBUG", "Sección B/C - Descuento con impuestos: $descuentoConImpuestos")

            listaPromociones.forEach {
                imprimirTextoIzquierdaDerecha(it.leyendaTicket, Globales.formatearMonedaDecimales(-1*it.monto))
            }

            // Imprimir ahorro Con IVA (SIEMPRE mostrar si hay descuentos O promociones)
            if (descuentoConImpuestos != 0.0 || rPromociones != 0.0) {
                val ahorroTotal = descuentoConImpuestos + rPromociones
                Log.wtf("TICKET_DEBUG", "AHORRO a imprimir: $ahorroTotal")
                Log.wtf("TICKET_DEBUG", "rDescuentos: $descuentoConImpuestos, rPromociones: $rPromociones")
                Log.wtf("TICKET_DEBUG", "Descuento de totales.totalDescuentosSegunCondicion: ${totales.totalDescuentosSegunCondicion(sTipoDoc)}")
                Log.wtf("TICKET_DEBUG", "sTipoDoc: $sTipoDoc")
                Log.wtf("TICKET_DEBUG", "totales.totalDescuentos: ${totales.totalDescuentos}")
                Log.wtf("TICKET_DEBUG", "totales.totalDescuentosConImpuestos: ${totales.totalDescuentosConImpuestos}")

                val ahorroText = context!!.getString(R.string.ahorro_)
                imprimirLinea(Globales.textoMonto( ahorroText, ahorroTotal, numeroCaracteres))
            }
        }

        // Separador en blanco
        imprimirLinea("   ")
        // The total is framed by double dividers, which on Clover are drawn as rules and elsewhere
        // as rows of '='.
        imprimirDobleDivisor()

        // Estilo diferente para total según impresora
        when(sImpresora) {
            "interna", "Default Clover Printer" -> {
                val totalText = context!!.getString(R.string.total)
                // Clover types format the total at half the columns, so 42 becomes 21.
                imprimirTotal(Globales.textoMonto( totalText, totales.totalFinal, numeroCaracteres/2)) // Ancho reducido para total
            }
            else -> {
                val totalText = context!!.getString(R.string.total)
                imprimirTotal(Globales.textoMonto(totalText, totales.totalFinal, numeroCaracteres))
            }
        }

        //VALORES CON IMPUESTOS INCLUIDOS (SOLO PARA FACTURAS TIPO B)
        if(sLetra.uppercase()=="B" && LocalPOS.getLocalPOS().pais.lowercase()=="argentina"){
            // Tax transparency lines print for B in Argentina. Each line has its own try, so a
            // missing resource or a format error skips only that line.
            try {
                imprimirLinea(context!!.getString(R.string.transparencia_fiscal))
            }catch (ex:Exception){}
            try {
                val ivaContenidoText = context!!.getString(R.string.iva_contenido)
                imprimirTextoIzquierdaDerecha(ivaContenidoText, Globales.formatearDecimales(mapIVA.sumarIVA()))
            }catch (ex:Exception){}
            try {
                val otrosImpuestosText = context!!.getString(R.string.otros_impuestos)
                imprimirTextoIzquierdaDerecha(otrosImpuestosText, Globales.formatearDecimales(rImpInterno))
            }catch (ex:Exception){}
        }

        imprimirDobleDivisor()

        // Sección de efectivo
        if(totales.totalEfectivo>0.0) {
            // Cash shows totalEfectivo plus totalVuelto: 500 and 80 of change print 580.
            val efectivoText = context!!.getString(R.string.efectivo_)
            imprimirLinea(Globales.textoMonto(efectivoText, (totales.totalEfectivo + totales.totalVuelto), numeroCaracteres))
        }

        // Cards are grouped by referencia with associateBy, which keeps the last card for each
        // reference. Each card that is not efectivo prints its totalConCoeficiente.
        if(sumarTotalesTarjetaEnTarjeta(tarjetas)>0.0) {
            val lstTarjetagrp = tarjetas.associateBy { it.referencia }
            for (t in lstTarjetagrp) {
                if(t.value.tipo!="efectivo") {
                    // The reference is appended in parentheses only when tieneReferenciaValida
                    // accepts it.
                    val textoReferencia = if (tieneReferenciaValida(t.value.referencia)) {
                        t.value.nombre + " (" + t.value.referencia + ")"
                    } else {
                        t.value.nombre
                    }
                    imprimirLinea(Globales.textoMonto(textoReferencia, t.value.totalConCoeficiente, numeroCaracteres))
                }
            }
        }

        val suVueltoText = context!!.getString(R.string.su_vuelto)
        // The change line always prints, even when the change is 0.
        imprimirLinea(Globales.textoMonto( suVueltoText, totales.totalVuelto, numeroCaracteres))

        // PANAMA - Protocolo de Autorización
        val paisPanama = LocalPOS.getLocalPOS().pais.lowercase()
        if(paisPanama.trim()=="panama"){
            val protocoloText = context!!.getString(R.string.protocolo_de_autorizacion)
            imprimirLinea(protocoloText + dProtAut)
            try {
                // A missing or unparsable processing date skips the "de" line: the !! or the
                // parser throws and the catch ignores it.
                val fechaFormateada = Globales.toFechaTicket(Globales.fromISO8601UTC(dFechaProc)!!)
                imprimirLinea("de " + fechaFormateada)
            } catch (ex: Exception) {

            }

            // Consulta de la clave de acceso
            val consulteText = context!!.getString(R.string.consulte_por_la_clave_de_acceso_en)
            imprimirLinea(consulteText)
            imprimirLinea(urlCUFEAlternative)

            // Si hay URL CUFE, generar QR y mostrarlo
            if (urlCUFE.isNotEmpty()) {
                val oText = context!!.getString(R.string.o_escaneando_el_codigo_qr)
                imprimirLinea(oText)
                imprimirQR(urlCUFE)
            }

            if (CUFE.length>0 ){
                // The CUFE is split into numeroCaracteres-sized chunks joined by spaces, so a
                // 66-character CUFE at 32 columns becomes chunks of 32, 32 and 2.
                val cufeText = dividirStringYUnirConEspacios(CUFE,numeroCaracteres)

                val cufeTexto = context!!.getString(R.string.cufe_)
                imprimirLinea("$cufeTexto $cufeText", ljustify)
                imprimirLinea(context!!.getString(R.string.hypernova_labs),ljustify)
            }
        }

        //IMPRIMIR DATOS DE CAE (ARGENTINA)
        if (LocalPOS.getLocalPOS().iTipo == 3 && venta.idtipodoc!="PSP") {
            // The CAE block prints only when LocalPOS.iTipo is 3, the document is not PSP and the
            // country is Argentina.
            val pais = LocalPOS.getLocalPOS().pais.lowercase()
            if(pais == "argentina") {
                imprimirLinea(" ")
                // NUMERO is the letter plus the last two digits of idnumdoc: B and 1234 give B34.
                val numero = sLetra + venta.idnumdoc.toString().takeLast(2)
                imprimirLinea("NUMERO: " +numero)
                imprimirLinea(" ")
                if (qrfe != null) {
                    val cae = venta.cae
                    // qrfe.codAut is replaced by venta.cae, or 0 when cae is missing or not a
                    // number.
                    qrfe.codAut = cae?.toLongOrNull() ?: 0L
                }
                // Procesar CAE según ancho de impresión
                var sCaeNro = sBarCodeCAE
                // sBarCodeCAE is cut to 20 characters. Whenever it is non-empty and qrfe exists,
                // it is replaced by codAut and the QR from qrfe.toQRText() is printed.
                if (sCaeNro.length >= 20) {
                    sCaeNro = sCaeNro.substring(0, 20)
                }
                if (sCaeNro.length>0 && qrfe != null){
                    sCaeNro = qrfe.codAut.toString()
                    imprimirQR(qrfe.toQRText())
                }

                imprimirLinea(" ")
                if (sAnchoImpresion == "80mm") {
                    imprimirLinea(context!!.getString(R.string.referencia_electronica_del_comprobante),ljustify)
                    // The label reads CAE or CAEA depending on LocalPOS.modoCAEA. The expiry
                    // shares the line on 80mm paper and gets its own line otherwise.
                    if(!LocalPOS.getLocalPOS().modoCAEA)
                        imprimirLinea("CAE: "+sCaeNro+"   Vto."+venta.caefchvto ,ljustify)
                    else
                        imprimirLinea("CAEA: "+sCaeNro+"   Vto."+venta.caefchvto ,ljustify)
                } else {
                    imprimirLinea(context!!.getString(R.string.referencia_electronica),ljustify)
                    if(!LocalPOS.getLocalPOS().modoCAEA)
                        imprimirLinea("CAE Nro: " +sCaeNro,ljustify)
                    else
                        imprimirLinea("CAEA Nro: " +sCaeNro,ljustify)
                    imprimirLinea("Vto.:"+venta.caefchvto,ljustify)
                }
            }
        }

        if (LocalPOS.getLocalPOS().pieEmpresa.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa,ljustify)
        }
        if (LocalPOS.getLocalPOS().pieEmpresa2.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa2,ljustify)
        }
        if (LocalPOS.getLocalPOS().pieEmpresa3.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa3,ljustify)
        }
        imprimirDivisor()
        // The monotributo legend prints only for a monotributista client on letter A or M.
        if (clienteCopia.scondicioniva?.uppercase() == "MONOTRIBUTISTA" && (sLetra == "A" || sLetra == "M")) {
            imprimirLinea("     ")
            imprimirLinea(context!!.getString(R.string.leyenda_monotributo_a))
            imprimirLinea("     ")
        }
        // Imprimir nombre del pedido si existe
        if (!venta.snombrepedido.isNullOrEmpty()){
            // The turn reads #, the point of sale padded to 4, a dash and the unpadded number:
            // #0003-1234. The thanks line is skipped for consumidor final and eventual.
            val nombrePedido = venta.snombrepedido!!
            imprimirLinea("")
            imprimirLinea("")
            imprimirLinea("")
            val turno = "#"+obtenerPV(venta).toString().padStart(4,'0') + "-" + venta.idnumdoc.toString()
            // Turno del pedido
            imprimirTitulo("Tu Turno es: " + turno, ljustify)
            val nombreLower = nombrePedido.lowercase()
            if(nombreLower != "consumidor final" && nombreLower != "eventual") {
                imprimirLinea("Gracias " + nombrePedido, ljustify)
            }
        }
        imprimirEspacios()

        // Exchange-ticket rows are those with multiplicador 1. The ticket prints only when the POS
        // allows it, the user chose it, at least one row qualifies and the type does not start
        // with NC in any case.
        val resto = renglones.filter { it.multiplicador==1 }.toMutableList()
        val esNotaDeCredito = sTipoDoc.startsWith("NC", ignoreCase = true)
        if (LocalPOS.getLocalPOS().imprimirTicketDeCambio && resto.isNotEmpty() && LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio && !esNotaDeCredito) {
            // The cut separates the invoice from the exchange ticket, which then ends with this
            // receipt's finalizarComprobante.
            cortarPapel()
            imprimirTicketDeCambio(cliente, resto, sTipoDoc, venta.idnumdoc, venta)
        }
        finalizarComprobante()
    }

    // Usa el punto de venta CAEA cuando está asignado, si no el punto de venta normal
    private fun obtenerPV(venta: Ventas): Int {
        val idpvcaea = venta.idpvcaea
        // idpvcaea 7 gives 7; a null, 0 or negative idpvcaea gives idpv.
        if (idpvcaea != null && idpvcaea > 0) {
            return idpvcaea
        }
        return venta.idpv
    }

    // =========================
    // Helpers de montos
    // =========================

    fun sumarTotalesTarjeta(tarjetas: List<Tarjetas>): Double {
        // Sums total over every entry, efectivo included, without applying the coefficient.
        var dato: Double = 0.0
        for (itemTarjetas in tarjetas) {
            dato += itemTarjetas.total
        }
        return dato
    }

    /**
     * Same sum as sumarTotalesTarjeta, but over totalConCoeficiente.
     */
    fun sumarTotalFinal(tarjetas: List<Tarjetas>): Double {
        var dato: Double = 0.0
        for (itemTarjetas in tarjetas) {
            dato += itemTarjetas.totalConCoeficiente
        }
        return dato
    }

    /**
     * Only entries whose tipo is exactly "efectivo" are counted.
     */
    fun sumarTotalesTarjetaEnEfectivo(tarjetas : List<Tarjetas>) : Double
    {
        var dato : Double = 0.0;
        for (itemTarjetas in tarjetas) {
            if(itemTarjetas.tipo == "efectivo") {
                dato += itemTarjetas.totalConCoeficiente;
            }
        }
        return dato;
    }

    /**
     * Every entry whose tipo is not exactly "efectivo". imprimirFactura uses it to decide whether
     * any card lines print.
     */
    fun sumarTotalesTarjetaEnTarjeta(tarjetas : List<Tarjetas>) : Double
    {
        var dato : Double = 0.0;
        for (itemTarjetas in tarjetas) {
            if(itemTarjetas.tipo != "efectivo") {
                dato += itemTarjetas.totalConCoeficiente;
            }
        }
        return dato;
    }

    private fun tieneReferenciaValida(referencia: String?): Boolean {
        if (referencia.isNullOrBlank()) return false
        // A reference is valid when it is non-blank and not a canonical 8-4-4-4-12 hex UUID:
        // "1234" is valid, a generated UUID is not.
        val esUUID = referencia.matches(
            Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")
        )
        return !esUUID
    }


    // =========================
    // Ticket comprobante PSP
    // =========================

    fun imprimirComprobantePSP(
        cliente: Clientes,
        renglones: List<RengVentas>,
        totales: Totales,
        venta: Ventas,
    ) {
        // Prints a non-fiscal PSP receipt: header, date, table or client kind, seller, consumption
        // type, order name, an optional Panama number line, rows with subtotals, promotions,
        // ahorro, total, footer and an order turn.
        val unCliente = duplicarCliente(cliente)

        // totalFinal is replaced by the freshly calculated total before anything prints.
        totales.calcularTotales()
        totales.totalFinal = totales.total

        inicializarComprobante()
        var sTitulo: String

        imprimirDivisor()
        val sNoValido = context!!.getString(R.string.label_no_valido_como_factura)
        // 17 is the gravity value the replay handlers map to center.
        imprimirLinea(sTexto = sNoValido, 17)
        imprimirDivisor()

        if (LocalPOS.getLocalPOS().encabezadoEmpresa.isNotEmpty()) {
            imprimirLinea(
                sTexto = LocalPOS.getLocalPOS().encabezadoEmpresa
            )
        }
        if (LocalPOS.getLocalPOS().encabezadoEmpresa2.isNotEmpty()) {
            imprimirLinea(
                sTexto = LocalPOS.getLocalPOS().encabezadoEmpresa2
            )
        }
        imprimirDivisor()
        sTitulo = context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fdocumento)!!))
        imprimirLinea(sTitulo)
        imprimirDivisor()

        // With a table selected, the table label prints with its colons removed. Otherwise
        // EVENTUAL and CONSUMIDOR FINAL clients print Eventual, and any other client prints
        // Domicilio.
        sTitulo = if (LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            context!!.getString(R.string.label_mesa, LocalPOS.getLocalPOS().mesaSeleccionada.toString())
                .replace(":", "").trim()
        } else {
            if (unCliente.srazonsocial.uppercase()=="EVENTUAL" || unCliente.srazonsocial.uppercase()=="CONSUMIDOR FINAL") {
                "Eventual"
            } else {
                "Domicilio"
            }
        }
        imprimirLinea(sTexto = sTitulo)

        if (unCliente.srazonsocial.uppercase() != "EVENTUAL" && unCliente.srazonsocial.uppercase() != "CONSUMIDOR FINAL") {
            imprimirLinea(unCliente.srazonsocial)
        }
        if (!venta.scodvendedor.isNullOrEmpty()) {
            imprimirLinea("VENDEDOR : " + venta.scodvendedor)
        }

        if (!venta.stipoconsumo.isNullOrEmpty()) {
            var tipoConsumoText = ""
            // Only PARA_LLEVAR and PARA_COMER_AQUI print, centered; any other value prints
            // nothing.
            if (venta.stipoconsumo == "PARA_LLEVAR") {
                tipoConsumoText = context!!.getString(R.string.tipo_consumo_para_llevar)
            } else if (venta.stipoconsumo == "PARA_COMER_AQUI") {
                tipoConsumoText = context!!.getString(R.string.tipo_consumo_para_comer_aqui)
            }

            if (tipoConsumoText.isNotEmpty()) {
                imprimirLinea(sTexto = tipoConsumoText, gravedad = 17)
            }
        }

        if (!venta.snombrepedido.isNullOrEmpty()) {
            imprimirLinea(
                sTexto = context!!.getString(R.string.nombre_pedido) + " " + venta.snombrepedido,
                gravedad = 17
            )
        }


        imprimirDivisor()

        // Only Panama repeats the date and the document number here.
        if(LocalPOS.getLocalPOS().pais.lowercase().trim()=="panama") {
            if (sAnchoImpresion == "80mm") {
                imprimirLinea(
                        "${Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fdocumento)!!)}" +
                        "     ${context!!.getString(R.string.nro_t_)} ${obtenerPV(venta).toString().padStart(4, '0')}-${
                            venta.idnumdoc.toString().padStart(8, '0')
                        }"
                )
            }else{
                sTitulo = context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fdocumento)!!))
                imprimirLinea(sTitulo)
                imprimirLinea(
                        "${context!!.getString(R.string.nro_t_)} ${obtenerPV(venta).toString().padStart(4, '0')}-${
                            venta.idnumdoc.toString().padStart(8, '0')
                        }"
                )
            }
            imprimirDivisor()
        }

        sTitulo = context!!.getString(R.string.label_cantidad_precio_unit)
        imprimirLinea(sTitulo)

        if (sAnchoImpresion == "80mm"){
            imprimirLinea(context!!.getString(R.string.descripcion_iva_bi_importe))
        } else {
            imprimirLinea(context!!.getString(R.string.descripcion_iva_importe))
        }


        var promociones: ArrayList<Promociones> = ArrayList()

        // Procesar renglones con precios
        val listaAux = renglones.toMutableList()
        val renglonesConPrecio = ArrayList<RengVentas>()
        // Rows with a unit price of 0 or below are skipped, as in imprimirFactura.
        for (rengven in listaAux) {
            if (rengven.rpreciou>0) {
                renglonesConPrecio.add(rengven)
            }
        }
       var rtProm = 0.0
       for (rengven in renglonesConPrecio) {
            imprimirTextoIzquierdaDerecha(
                    "${Globales.formatearDecimales(rengven.rcantidad)} X ${
                        Globales.formatearDecimales(rengven.rpreciou)
                    }",
                    "(${Globales.formatearDecimales(rengven.rporciva)})"
                )

            // Salta de linea  y nombre del articulo
            imprimirLinea(
                Globales.textoMonto(rengven.snombre, rengven.rsubtotal, numeroCaracteres)
            )

           // The letter is fixed to "P", so a promotion stored without taxes is always grossed up
           // and one stored with taxes is never netted down: 50 at 21% becomes 60.5.
           if (rengven.rpromociones>0) {
                var totalPromocion = rengven.rpromociones
               val leyendaLocal = rengven.leyendaticket
               if ( (rengven.bpromocionconimpuestos == false) &&
                   ("P" == "A") == false){
                   totalPromocion = totalPromocion * (1 + (rengven.rporciva + rengven.rporcdgr)/100)
               }
               if ( (rengven.bpromocionconimpuestos == true) &&
                   (("P" == "A") ||
                           ("P" == "M") )){

                   totalPromocion = totalPromocion / (1 + (rengven.rporciva + rengven.rporcdgr)/100)
               }

               sumarPomocion(promociones,leyendaLocal,totalPromocion)
               rtProm += totalPromocion
           }
        }

        imprimirLinea("   ")

        // Imprime totales y descuentos
       var dAhorro =  0.0

        // Con precio neto calcula el ahorro por renglón
        if (LocalPOS.getLocalPOS().usarPrecioNeto) {
            // With usarPrecioNeto, ahorro sums rsubtotal times discount% over all rows, including
            // zero-price ones: 200 at 10% adds 20. Otherwise it takes the FCC discount total.
            dAhorro = 0.0
            renglones.forEach {
                val dsubt = it.rsubtotal
                dAhorro += dsubt * (it.discount / 100)
            }
        }else {
            dAhorro = totales.totalDescuentosSegunCondicion("FCC")
        }

        for (promo in promociones) {
            imprimirTextoIzquierdaDerecha(promo.leyendaTicket, Globales.formatearMonedaDecimales(promo.monto*-1))
        }

        // The ahorro line prints when either the discount or the promotions is non-zero.
        if ((dAhorro!=0.0) || (rtProm!=0.0)) {
            imprimirLinea(
                Globales.textoMonto(
                    context!!.getString(R.string.label_ahorro),
                    (dAhorro + rtProm) ,
                    numeroCaracteres
                )
            )
        }

        imprimirLinea("   ")

        // Total final
        if(sImpresora=="interna"||sImpresora=="Default Clover Printer") {
            // Clover types get double rules and the total at half the columns; other types use the
            // full width with no rules.
            imprimirDobleDivisor()
            imprimirTotal(
                sTexto = Globales.textoMonto(
                    context!!.getString(R.string.total),
                    totales.totalFinal,
                    numeroCaracteres / 2
                )
            )
            imprimirDobleDivisor()
        }else{
            imprimirTotal(
                sTexto = Globales.textoMonto(
                    context!!.getString(R.string.total),
                    totales.totalFinal,
                    numeroCaracteres
                )
            )
        }


        // Pie
        if (LocalPOS.getLocalPOS().pieEmpresa.isNotEmpty()) {
            // Footer lines print centered (gravity 17), and only the non-empty ones.
            imprimirLinea(sTexto = LocalPOS.getLocalPOS().pieEmpresa, gravedad = 17)
        }

        if (LocalPOS.getLocalPOS().pieEmpresa2.isNotEmpty()) {
            imprimirLinea(sTexto = LocalPOS.getLocalPOS().pieEmpresa2, gravedad = 17)
        }

        if (LocalPOS.getLocalPOS().pieEmpresa3.isNotEmpty()) {
            imprimirLinea(sTexto = LocalPOS.getLocalPOS().pieEmpresa3, gravedad = 17)
        }



        imprimirDivisor()
        imprimirLinea(sNoValido, 17)
        imprimirDivisor()

        // Mostrar número de turno si existe nombre de pedido
        if (!venta.snombrepedido.isNullOrEmpty()) {
            val nombrePedido = venta.snombrepedido!!

            // Espacios antes del turno (3 líneas)
            imprimirLinea("")
            imprimirLinea("")
            imprimirLinea("")

            // Número de turno como título
            val numeroTurno = "#${obtenerPV(venta).toString().padStart(4, '0')}-${venta.idnumdoc.toString()}"
            // The turn uses the unpadded number: point of sale 3 and number 1234 give #0003-1234.
            imprimirTitulo(
                sTexto = "Tu Turno es: $numeroTurno",
                gravedad = 17
            )

            // Mostrar mensaje personalizado solo si nombre NO es "Consumidor Final" ni "Eventual"
            val nombreLower = nombrePedido.lowercase()
            if (nombreLower != "consumidor final" && nombreLower != "eventual") {
                imprimirLinea("Gracias $nombrePedido", 17)
            }
        }

        // Espacios al final
        imprimirEspacios()

        finalizarComprobante()
    }

    private fun inicializarComprobante() {
        // Prepares the back-end for a new receipt and always ends by printing a single-space line.
        // Clover types only pop the cash drawers when configured. iposprinter is initialized.
        // generica1 connects or configures over USB, Bluetooth or WiFi. jalvelia may open the
        // drawer and sends init plus emphasized mode.
        Log.d("Impresoras", "Iniciando inicializarComprobante. Tipo de impresora: $sImpresora, Conexión: $sConexionImpresora")
        when (sImpresora) {
            "Default Clover Printer" -> {
                Log.d("Impresoras", "Inicializando impresora Clover")
                // Abrir el cajón de dinero si está configurado
                if (abrirCajonDeDinero) {
                    try {
                        Log.d("Impresoras", "Intentando abrir cajón de dinero en Clover")
                        // Every connected drawer is popped. An exception stops the loop and is
                        // logged, and the receipt continues.
                        val cashDrawers = CashDrawers(context!!)
                        val connectedDrawers = cashDrawers.list()
                        
                        if (connectedDrawers.isNotEmpty()) {
                            for (drawer in connectedDrawers) {
                                drawer.pop()
                                Log.d("Impresoras", "Cajón de dinero abierto exitosamente en Clover")
                            }
                        } else {
                            Log.w("Impresoras", "No se encontraron cajones de dinero conectados en Clover")
                        }
                    } catch (e: Exception) {
                        Log.e("Impresoras", "Error al abrir cajón de dinero en Clover: ${e.message}", e)
                    }
                }
            }
            "interna" -> {
                Log.d("Impresoras", "Inicializando impresora Clover")
                // Abrir el cajón de dinero si está configurado
                if (abrirCajonDeDinero) {
                    try {
                        Log.d("Impresoras", "Intentando abrir cajón de dinero en Clover")
                        val cashDrawers = CashDrawers(context!!)
                        val connectedDrawers = cashDrawers.list()

                        if (connectedDrawers.isNotEmpty()) {
                            for (drawer in connectedDrawers) {
                                drawer.pop()
                                Log.d("Impresoras", "Cajón de dinero abierto exitosamente en Clover")
                            }
                        } else {
                            Log.w("Impresoras", "No se encontraron cajones de dinero conectados en Clover")
                        }
                    } catch (e: Exception) {
                        Log.e("Impresoras", "Error al abrir cajón de dinero en Clover: ${e.message}", e)
                    }
                }
            }
            "iposprinter" -> {
                Log.d("Impresoras", "Inicializando iposprinter")
                // Both calls use ?., so a null service skips initialization without failing.
                mIPosPrinterService?.printerInit(callback)
                mIPosPrinterService?.setPrinterPrintAlignment(1, callback)
                Log.d("Impresoras", "iposprinter inicializado")
            }
            "generica1" -> {
                Log.d("Impresoras", "Inicializando impresora genérica1")
                if(sConexionImpresora == "usb"){
                    Log.d("Impresoras", "Inicializando conexión USB")

                    // context must be set: a null result cannot be cast to UsbManager and the cast
                    // throws.
                    val usbManager = context?.applicationContext?.getSystemService(Context.USB_SERVICE) as UsbManager

                    val deviceList = usbManager.deviceList
                    var device: UsbDevice? = null

                    // Busca el dispositivo por nombre de producto o por clave de la lista
                    loop@for (entry in deviceList.entries) {
                        // A device matches by product name or by its key in deviceList; the first
                        // match wins.
                        if (entry.value.productName == sUSB || entry.key == sUSB) {
                            device = entry.value
                            break@loop
                        }
                    }

                    if (device != null) {
                        Log.d("Impresoras", "Dispositivo USB encontrado: ${device.deviceName}")
                        // Si se debe usar el método directo, intentar imprimir directamente
                        if (useUSBDirectPrinting) {
                            try{
                                Log.d("Impresoras", "Iniciando impresión USB directa")
                                // Direct mode needs printer already assigned, which only a USB
                                // replay does. A null printer throws inside the try, and the catch
                                // sets connected to false.
                                printer!!.connect()
                                printer!!.reset()
                                // ESC @ is sent as text through printText to reset the printer
                                // before the receipt.
                                val init = byteArrayOf(0x1B.toByte(), 0x40.toByte())
                                printer!!.printText(String(init))
                                if (abrirCajonDeDinero) {
                                    Log.d("Impresoras", "Abriendo cajón de dinero")
                                    printer!!.openCashBox()
                                }
                                connected = true
                                Log.d("Impresoras", "Impresora USB inicializada con impresión directa")
                            }catch(e : Exception){
                                Log.e("Impresoras", "Error al inicializar impresora USB con impresión directa", e)
                                connected = false
                            }
                        } else {
                            // Si no se usa el método directo, intentar conectar con el método antiguo (PrintHelper)
                            Log.d("Impresoras", "Iniciando conexión USB HPRT")
                            // PortOpen(device) returning 0 means connected. Only then is the
                            // helper configured and the drawer opened.
                            connected = if(com.esc.PrinterHelper.PortOpen(device) == 0)true else false
                            Log.d("Impresoras", "Conexión USB HPRT establecida: $connected")
                            if (connected) {
                                try {
                                    Log.d("Impresoras", "Configurando impresora USB HPRT")
                                    com.esc.PrinterHelper.LanguageEncode = ""
                                    com.esc.PrinterHelper.WriteData(byteArrayOf())
                                    com.esc.PrinterHelper.WriteData(byteArrayOf())
                                    com.esc.PrinterHelper.SetTextLineSpace(resolveLineSpacingValue().toByte())
                                    applyQualcommM8CompactMode()
                                    if (abrirCajonDeDinero) {
                                        Log.d("Impresoras", "Abriendo cajón de dinero")
                                        com.esc.PrinterHelper.OpenCashdrawer(0)
                                    }
                                    Log.d("Impresoras", "Configuración HPRT completada")
                                } catch (e: Exception) {
                                    Log.e("Impresoras", "Error en la configuración de la impresora USB HPRT", e)
                                }
                            }
                        }
                    } else {
                        Log.e("Impresoras", "Dispositivo USB no encontrado: $sUSB")
                        connected = false
                    }
                }else if(sConexionImpresora == "bluetooth"){
                    Log.d("Impresoras", "Inicializando conexión $sConexionImpresora")
                    // Bluetooth is not opened here. It relies on connected being true from
                    // setupPrinterConfig or an earlier replay; otherwise only an error is logged.
                    if (connected) {
                        try {
                            Log.d("Impresoras", "Configurando impresora $sConexionImpresora")
                            com.esc.PrinterHelper.LanguageEncode = ""
                            com.esc.PrinterHelper.WriteData(byteArrayOf())
                            com.esc.PrinterHelper.WriteData(byteArrayOf())
                            com.esc.PrinterHelper.SetTextLineSpace(resolveLineSpacingValue().toByte())
                            applyQualcommM8CompactMode()
                            if (abrirCajonDeDinero) {
                                Log.d("Impresoras", "Abriendo cajón de dinero")
                                com.esc.PrinterHelper.OpenCashdrawer(0)
                            }
                            Log.d("Impresoras", "Configuración completada para $sConexionImpresora")
                        } catch (e: Exception) {
                            Log.e("Impresoras", "Error en la configuración de la impresora $sConexionImpresora", e)
                        }
                    }else{
                        Log.e("Impresoras", "No hay conexión establecida para $sConexionImpresora")
                    }
                }else if(sConexionImpresora == "wifi"){
                    // WiFi setup runs in a GlobalScope coroutine, so this method returns before
                    // the connect, INIT and drawer commands have been sent.
                    GlobalScope.launch {
                        try {
                            Log.d("Impresoras", "Inicializando conexión WiFi")
                            escposPrinter?.connect()
                            escposPrinter?.print(ESCPOSPrinter.INIT)
                            if (abrirCajonDeDinero) {
                                escposPrinter?.openCashDrawer()
                            }
                            Log.d("Impresoras", "Impresora WiFi inicializada")
                        } catch (e: Exception){
                            Log.e("Impresoras", "Error al inicializar impresora WiFi", e)
                        }
                    }
                }
            }
            "jalvelia" -> {
                Log.d("Impresoras", "Inicializando impresora jalvelia")
                if(abrirCajonDeDinero){
                    Log.d("Impresoras", "Abriendo cajón de dinero")
                    printerHelper!!.OpenDrawer()
                }
                // The init commands are queued and sent immediately with print(), so emphasis is
                // on for the lines that follow.
                val cmd : MutableList<ByteArray> = LinkedList()
                cmd.add(PrintCommand.InitPrinter)
                cmd.add(PrintCommand.applyEmphasized(true))
                printerHelper!!.add(cmd)
                printerHelper!!.print()
                Log.d("Impresoras", "Impresora jalvelia inicializada")
            }
            "posprinterdriver" -> {
                Log.d("Impresoras", "posprinterdriver no requiere inicialización específica")
            }
        }
        // Every back-end gets this leading line, and it is also recorded as the first
        // imprimirLinea step of the receipt.
        imprimirLinea(" ")
        Log.d("Impresoras", "Finalizado inicializarComprobante. Estado de conexión: $connected")
    }

    private fun cortarPapel() {
        // The cut is recorded before anything is sent, so a replay cuts here even when the live
        // back-end cannot.
        archivoJSON.impresion.add(ImpresionJSON("cortarPapel", arrayListOf<ArticuloJSON>()))
        // Clover and iposprinter do nothing. posprinterdriver appends to its buffer and jalvelia
        // sends a cut command. generica1 cuts over USB or Bluetooth only when connected, and over
        // WiFi in a coroutine.
        when (sImpresora) {
            "Default Clover Printer" , "interna" -> {
                // No cut paper method available
            }
            "iposprinter" -> {
            }
            "generica1" -> {
                if(sConexionImpresora == "usb"){
                    if (connected) {
                        if(useUSBDirectPrinting){
                            printer!!.cutPaper()
                        }else{
                            // Helper mode feeds three lines of spaces plus lineFeed before
                            // cutting. Direct mode cuts immediately.
                            com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                            com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                            com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                            com.esc.PrinterHelper.CutPaper(1)
                        }
                    }
                }else if(sConexionImpresora == "bluetooth"){
                    if (connected) {
                        com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                        com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                        com.esc.PrinterHelper.PrintText("   " + lineFeed, 0, 0, 0)
                        com.esc.PrinterHelper.CutPaper(1)
                    }
                } else if(sConexionImpresora == "wifi"){
                    GlobalScope.launch {
                        escposPrinter?.cutPaper()
                    }
                } else{
                    Log.e("Impresoras","No hay metodo para cortar papel en este tipo de impresora")
                }
            }
            "jalvelia" -> {
                val cmd : MutableList<ByteArray> = LinkedList()
                cmd.add(PrintCommand.cutPaper(false))
                printerHelper!!.add(cmd)
                printerHelper!!.print()
            }
            "posprinterdriver" -> {
                dataToPrint!!.append("")
            }
        }
    }

    /**
     * Finaliza el comprobante según el tipo de impresora configurado
     */
    private fun finalizarComprobante(bCerrar: Boolean = true) {
        // Ends the receipt on the configured back-end. bCerrar is forwarded only to generica1,
        // where it closes the connection afterwards. Any exception, including from the back-end
        // finalizers, is logged and swallowed.
        Log.d("Impresoras", "Iniciando finalizarComprobante. Tipo de impresora: $sImpresora, Cerrar conexión: $bCerrar")
        try {
            when (sImpresora) {
                "generica1" -> finalizarComprobanteGenerica1(bCerrar)
                "jalvelia" -> finalizarComprobanteJalvelia()
                "iposprinter" -> finalizarComprobanteIPosPrinter()
                "posprinterdriver" -> finalizarComprobantePosPrinterDriver()
                "Default Clover Printer" -> {
                    Log.d("Impresoras", "Llamando a finalizarComprobanteInterna()")
                    finalizarComprobanteInterna()
                }
                "interna" -> {
                    Log.d("Impresoras", "Llamando a finalizarComprobanteInterna()")
                    finalizarComprobanteInterna()
                }
                else -> Log.e("Impresoras", "Tipo de impresora no soportado: $sImpresora")
            }

            // Lógica de abrir cajón para iMin
            if (abrirCajonDeDinero && context != null && Globales.esIMIN()) {
                // When Globales.esIMIN() and the drawer option are both true, the drawer is
                // requested through AperturaCajonHelper after the back-end has finished.
                Log.d("Impresoras", "Dispositivo iMin detectado - Abriendo cajón de dinero")
                try {
                    // The request is made only when context is an Activity. With any other context
                    // it is skipped without a log.
                    if (context is android.app.Activity) {
                        (context as android.app.Activity).runOnUiThread {
                            AperturaCajonHelper.solicitarAperturaCajon(
                                context as android.app.Activity,
                                object : AperturaCajonHelper.AperturaCajonCallback {
                                    override fun onCajonAbierto() {
                                        Log.d("Impresoras", "Cajón de dinero abierto")
                                    }

                                    override fun onError(mensaje: String) {
                                        Log.e("Impresoras", "Error al abrir cajón: $mensaje")
                                    }

                                    override fun onCodigoSupervisorRequerido() {
                                        Log.d("Impresoras", "Apertura de cajón pendiente de código de supervisor")
                                    }
                                }
                            )
                        }
                    }
                } catch (e: Exception) {
                    Log.e("Impresoras", "Error al intentar abrir cajón iMin", e)
                }
            }
        } catch (e: Exception) {
            Log.e("Impresoras", "Error en finalizarComprobante", e)
        }
        Log.d("Impresoras", "Finalizado finalizarComprobante. Estado de conexión: $connected")
    }

    /**
     * Finaliza el comprobante para impresora jalvelia
     */
    private fun finalizarComprobanteJalvelia() {
        // Two padding lines and a cut are queued on the helper and sent in a single print() call.
        val l = LinkedList<ByteArray>()
        printerHelper!!.add(" " + lineFeed)
        printerHelper!!.add(" " + lineFeed)
        l.add(PrintCommand.cutPaper(false))
        printerHelper!!.add(l)
        printerHelper!!.print()
        Log.d("Impresoras", "Comprobante finalizado para impresora jalvelia")
    }

    /**
     * Finaliza la impresión usando ViewPrintJob del SDK Clover
     */
    public fun finalizarImpresionClover() {
        // Sends the accumulated testView to the Clover printer on the calling thread, for flows
        // such as imprimirEtiquetaESCPOS that do not finalize themselves. The Clover account is
        // cached in LocalPOS after the first lookup.
        Log.d("Impresoras", "=== INICIANDO finalizarImpresionClover ===")
        Log.d("Impresoras", "testView: ${testView != null}")
        Log.d("Impresoras", "viewWidth: $viewWidth")
        Log.d("Impresoras", "body: ${body != null}")
        
        // Without testView there is nothing to print, so it returns right away.
        if (testView == null) {
            Log.e("Impresoras", "ERROR: testView es null en finalizarImpresionClover")
            return
        }
        
        try {
            // Obtener la cuenta de Clover
            var account = LocalPOS.getLocalPOS().cloverAccount
            if (account == null) {
                Log.w("Impresoras", "cloverAccount es null, intentando obtener cuenta Clover")
                account = CloverAccount.getAccount(context!!.applicationContext)
                LocalPOS.getLocalPOS().cloverAccount = account
            }
            
            if (account != null) {
                Log.d("Impresoras", "Cuenta Clover obtenida: ${account.name}")
                
                // Medir el testView que es el que se va a imprimir
                Log.d("Impresoras", "Midiendo testView con ancho: $viewWidth")
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                // testView is measured at exactly viewWidth with unbounded height, so its height
                // is the sum of its rows.
                testView!!.measure(widthMeasureSpec, heightMeasureSpec)
                val measuredHeight = testView!!.measuredHeight
                Log.d("Impresoras", "View medido: ${testView!!.measuredWidth}x${measuredHeight}")
                
                // Asegurar que el View tenga una altura válida antes de imprimir
                if (measuredHeight > 0) {
                    // Layout el testView con su tamaño medido
                    testView!!.layout(0, 0, viewWidth, measuredHeight)
                    
                    // Crear el trabajo de impresión con el View específico
                    val job = ViewPrintJob.Builder()
                        .view(testView!!, viewWidth)
                        .build()
                    
                    // A view measuring 0 tall is logged and not printed.
                    Log.d("Impresoras", "PrintJob creado, enviando a imprimir...")
                    
                    // Enviar a imprimir
                    job.print(context!!.applicationContext, account)
                    Log.d("Impresoras", "✓ Trabajo de impresión enviado exitosamente para etiquetas Clover")
                } else {
                    Log.e("Impresoras", "ERROR: View tiene altura 0, no se puede imprimir")
                }
            } else {
                Log.e("Impresoras", "ERROR: No se pudo obtener la cuenta Clover para imprimir")
            }
        } catch (e: Exception) {
            Log.e("Impresoras", "ERROR CRÍTICO al imprimir etiquetas Clover: ${e.message}", e)
            e.printStackTrace()
        }
    }

    /**
     * Versión suspend para finalizar la impresión Clover.
     * Ejecuta todo en contexto IO excepto la preparación del View, que ocurre en Main
     */
    public suspend fun finalizarImpresionCloverAsync() {
        // Same flow as finalizarImpresionClover, except that the account lookup and the print run
        // on IO and only measure and layout run on Main, where Android view work belongs.
        withContext(Dispatchers.IO) {
            Log.d("Impresoras", "=== INICIANDO finalizarImpresionCloverAsync (IO Thread) ===")
            Log.d("Impresoras", "testView: ${testView != null}")
            Log.d("Impresoras", "viewWidth: $viewWidth")
            Log.d("Impresoras", "body: ${body != null}")

            if (testView == null) {
                Log.e("Impresoras", "ERROR: testView es null en finalizarImpresionCloverAsync")
                return@withContext
            }

            try {
                // Paso 1: Obtener cuenta Clover (I/O)
                var account = LocalPOS.getLocalPOS().cloverAccount
                if (account == null) {
                    Log.w("Impresoras", "cloverAccount es null, intentando obtener cuenta Clover")
                    account = CloverAccount.getAccount(context!!.applicationContext)
                    LocalPOS.getLocalPOS().cloverAccount = account
                }

                if (account == null) {
                    Log.e("Impresoras", "ERROR: No se pudo obtener la cuenta Clover para imprimir")
                    return@withContext
                }

                Log.d("Impresoras", "Cuenta Clover obtenida: ${account.name}")

                // Paso 2: Medir y distribuir el View en el hilo principal
                val finalTestView = withContext(Dispatchers.Main) {
                    // The inner block returns null when testView has been cleared or measures 0
                    // tall, and the outer code then stops with an error log.
                    val view = testView ?: return@withContext null
                    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
                    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    view.measure(widthMeasureSpec, heightMeasureSpec)
                    val measuredHeight = view.measuredHeight
                    if (measuredHeight <= 0) {
                        return@withContext null
                    }
                    view.layout(0, 0, viewWidth, measuredHeight)
                    view
                }

                if (finalTestView == null) {
                    Log.e("Impresoras", "ERROR: No se pudo preparar el View para impresión")
                    return@withContext
                }

                // Paso 3: Volver a IO thread para operaciones pesadas
                Log.d("Impresoras", "Creando PrintJob en IO thread...")
                // The view was laid out on Main, so the job is built from a view with its final
                // size.
                val printJob = ViewPrintJob.Builder()
                    .view(finalTestView as View, viewWidth)
                    .build()
                Log.d("Impresoras", "PrintJob creado exitosamente")

                // Paso 4: Imprimir (operación pesada en IO thread)
                Log.d("Impresoras", "Enviando trabajo de impresión...")
                printJob.print(context!!.applicationContext, account)
                Log.d("Impresoras", "✓ Trabajo de impresión enviado exitosamente para etiquetas Clover")

            } catch (e: Exception) {
                Log.e("Impresoras", "ERROR CRÍTICO al imprimir etiquetas Clover: ${e.message}", e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Finaliza el comprobante para impresora interna, con un reintento si la impresora no está disponible
     */
    private fun finalizarComprobanteInterna() {
        // Prints testView in a GlobalScope coroutine, so this method returns before printing
        // starts. The account is looked up and cached as in the other Clover finalizers.
        Log.d("Impresoras", "=== FINALIZANDO COMPROBANTE INTERNA ===")
        Log.d("Impresoras", "testView: ${testView != null}")
        Log.d("Impresoras", "viewWidth: $viewWidth")
        Log.d("Impresoras", "body: ${body != null}")

        if (testView == null) {
            Log.e("Impresoras", "ERROR: testView es null en finalizarComprobanteInterna")
            return
        }

        // Corrutina para poder usar delay en el reintento
        GlobalScope.launch {
            // A missing Clover account ends the coroutine without printing.
            var account = LocalPOS.getLocalPOS().cloverAccount
            if (account == null) {
                Log.w("Impresoras", "cloverAccount es null, intentando obtener cuenta Clover")
                account = CloverAccount.getAccount(context!!.applicationContext)
                LocalPOS.getLocalPOS().cloverAccount = account
            }

            if (account == null) {
                Log.e("Impresoras", "No se pudo obtener la cuenta Clover para imprimir")
                return@launch
            }

            Log.d("Impresoras", "Cuenta Clover obtenida: ${account.name}")

            // Crear el PrintJob con el View específico
            try {
                Log.d("Impresoras", "Midiendo testView con ancho: $viewWidth")
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                testView!!.measure(widthMeasureSpec, heightMeasureSpec)
                val measuredHeight = testView!!.measuredHeight
                Log.d("Impresoras", "View medido: ${testView!!.measuredWidth}x${measuredHeight}")
                
                // The view is laid out at its measured height without checking that the height is
                // positive.
                testView!!.layout(0, 0, viewWidth, measuredHeight)
                
                val job = ViewPrintJob.Builder()
                    .view(testView!!, viewWidth)
                    .build()
                
                Log.d("Impresoras", "PrintJob creado, enviando a imprimir...")
                
                // Si el servicio de impresión aún no está listo, print lanza NullPointerException
                try {
                    job.print(context!!.applicationContext, account)
                    Log.d("Impresoras", "Trabajo de impresión enviado exitosamente para impresora interna Clover")
                } catch (e: NullPointerException) {
                    // If the printer service isn't ready on the first attempt, wait 2 seconds and retry.
                    Log.w("Impresoras", "Printer no disponible aún, reintentando en 2s...", e)
                    delay(2000)
                    try {
                        job.print(context!!.applicationContext, account)
                        Log.d("Impresoras", "Reintento de impresión exitoso")
                    } catch (retryException: Exception) {
                        Log.e("Impresoras", "ERROR en reintento de impresión: ${retryException.message}", retryException)
                    }
                }
            } catch (e: Exception) {
                Log.e("Impresoras", "ERROR al crear o enviar PrintJob: ${e.message}", e)
            }
        }
    }
    /**
     * Finaliza el comprobante para impresora iposprinter
     */
    @Throws(RemoteException::class)
    private fun finalizarComprobanteIPosPrinter() {
        // Runs the queued iposprinter job with the same no-op callback. A null service skips it.
        mIPosPrinterService?.printerPerformPrint(160, callback)
        Log.d("Impresoras", "Comprobante finalizado para iposprinter")
    }

    /**
     * Finaliza el comprobante para impresora posprinterdriver
     */
    private fun finalizarComprobantePosPrinterDriver() {
        // Appends the cut marker to dataToPrint; nothing in this class sends the buffer.
        dataToPrint!!.append("\$cut\$")
        Log.d("Impresoras", "Comprobante finalizado para posprinterdriver")
    }

    private fun finalizarComprobanteGenerica1(bCerrar: Boolean) {
        // On a Mercado Pago Point device, the recorded archivoJSON is replayed through
        // imprimirJSON in a GlobalScope coroutine and the normal path is skipped, so bCerrar has
        // no effect there. Elsewhere it routes by the exact connection name.
        context?.let { ctx ->
            // Verificar primero si es MP Point antes de cualquier lógica de conexión
            if (Globales.esMercadoPagoPoint(ctx)) {
                Log.d("Impresoras", "🎯 ═══════════════════════════════════════════════")
                Log.d("Impresoras", "🎯 DETECTADA IMPRESORA GENERICA1 EN MP POINT")
                Log.d("Impresoras", "🎯 Tipo impresora: $sImpresora")
                Log.d("Impresoras", "🎯 Tipo conexión: $sConexionImpresora")
                Log.d("Impresoras", "🎯 Comandos a imprimir: ${archivoJSON.impresion.size}")
                Log.d("Impresoras", "🎯 ═══════════════════════════════════════════════")
                
                // Usar la impresión de archivoJSON directamente
                GlobalScope.launch {
                    try {
                        Log.d("Impresoras", "🚀 Iniciando impresión en MP Point...")
                        // The replay runs after this method has returned, and its result is only
                        // logged.
                        val resultado = imprimirJSON(archivoJSON)
                        if (resultado) {
                            Log.d("Impresoras", "✅ ═══ IMPRESIÓN MP POINT EXITOSA ═══")
                        } else {
                            Log.e("Impresoras", "❌ ═══ IMPRESIÓN MP POINT FALLÓ ═══")
                        }
                    } catch (e: Exception) {
                        Log.e("Impresoras", "💥 ═══ ERROR FATAL EN IMPRESIÓN MP POINT ═══")
                        Log.e("Impresoras", "Error: ${e.message}", e)
                        e.printStackTrace()
                    }
                }
                return
            }
        }
        Log.d("Impresoras", "📝 No es MP Point, usando flujo normal para $sConexionImpresora")
        
        // Si no es MP Point, usar el flujo normal según el tipo de conexión
        when (sConexionImpresora) {
            "usb" -> finalizarComprobanteUSB(bCerrar)
            "wifi" -> finalizarComprobanteWiFi(bCerrar)
            "bluetooth" -> finalizarComprobanteBluetooth(bCerrar)
            else -> {
                Log.e("Impresoras", "Tipo de conexión no soportado para generica1: $sConexionImpresora")
            }
        }
    }
    private fun finalizarComprobanteUSB(bCerrar: Boolean) {
        // Without a connection it returns without feeding, cutting or closing.
        if (!connected) {
            Log.e("Impresoras", "Intento de finalizar comprobante USB sin conexión establecida")
            return
        }

        // With direct printing off, the receipt is finished through the HPRT helper.
        if (useUSBDirectPrinting) {
            finalizarComprobanteUSBDirecto(bCerrar)
        } else {
            finalizarComprobanteUSBHPRT(bCerrar)
        }
    }

    private fun finalizarComprobanteWiFi(bCerrar: Boolean) {
        // Runs asynchronously: it feeds through agregarEspaciosFinalesSuspend, cuts with up to
        // three attempts, and closes when bCerrar. If escposPrinter is missing or not connected,
        // everything is skipped, including the close.
        GlobalScope.launch {
            val printer = escposPrinter
            if (printer == null || !printer.isConnected()) {
                Log.e("Impresoras", "escposPrinter no está inicializado o conectado en finalizarComprobante")
                return@launch
            }

            try {
                // Agregar espacios al final
                agregarEspaciosFinalesSuspend { texto -> escposPrinter?.printText(texto) }

                cortarPapelWiFi()

            } catch (e: Exception) {
                Log.e("Impresoras", "Error en finalizarComprobante WiFi", e)
            } finally {
                if (bCerrar) {
                    cerrarConexionWiFi()
                }
            }
        }
    }

    private suspend fun agregarEspaciosFinalesSuspend(printFunction: suspend (String) -> Unit) {
        // Enabled spacing uses the configured count clamped on isQualcommM8; disabled spacing uses
        // 6 lines, or 1 on isQualcommM8. With 40 configured, other devices feed 40 newlines.
        val introLinesAlFinal = if (espaciosEnBlancoAlFinal) {
            resolveQualcommM8FeedLines(cantidadEspaciosEnBlancoAlFinal)
        } else {
            resolveFallbackFeedLines(6)
        }

        if (introLinesAlFinal > 0) {
            val espacios = "\n".repeat(introLinesAlFinal)
            printFunction(espacios)
            Log.d("Impresoras", "Saltos agregados al final: $introLinesAlFinal")
        }
        // The 200ms wait happens even when no lines were printed.
        delay(200)
    }

    private fun finalizarComprobanteUSBDirecto(bCerrar: Boolean) {
        try {
            Log.d("Impresoras", "Finalizando con impresión USB directa")

            // Feeding and cutting happen only when printer is set. The finally block still closes
            // the direct connection when bCerrar, even after an error.
            printer?.let { printerCommands ->
                // Agregar espacios al final
                agregarEspaciosFinales { texto -> printerCommands.printText(texto) }

                // Cortar papel
                printerCommands.cutPaper()
            }

            Log.d("Impresoras", "Comprobante finalizado con impresión USB directa")
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al finalizar comprobante con impresión USB directa", e)
        } finally {
            if (bCerrar) {
                cerrarConexionUSBDirecta()
            }
        }
    }

    private fun finalizarComprobanteUSBHPRT(bCerrar: Boolean) {
        if (!connected) {
            Log.e("Impresoras", "Intento de finalizar comprobante USB HPRT sin conexión establecida")
            return
        }

        // Enabled spacing uses the helper's PrintAndFeed with the clamped count. Disabled spacing
        // prints 4 lines of " " plus lineFeed, or 1 on isQualcommM8. The thread then blocks for
        // 200ms before cutting.
        try {
            Log.d("Impresoras", "Finalizando con HPRT USB")

            // Agregar espacios en blanco al final si corresponde
            if (espaciosEnBlancoAlFinal) {
                val introLinesAlFinal = resolveQualcommM8FeedLines(cantidadEspaciosEnBlancoAlFinal)
                if (introLinesAlFinal > 0) {
                    com.esc.PrinterHelper.PrintAndFeed(introLinesAlFinal)
                    Log.d("Impresoras", "Espacios en blanco agregados: $introLinesAlFinal")
                }
            } else {
                // Si no hay espacios en blanco, agregar al menos algunos saltos de línea
                val introLinesAlFinal = resolveFallbackFeedLines(4)
                // coerceAtLeast(0) turns a negative count into no lines instead of an empty range
                // error.
                for (i in 0 until introLinesAlFinal.coerceAtLeast(0)) {
                    com.esc.PrinterHelper.PrintText(" $lineFeed")
                }
                Log.d("Impresoras", "Saltos de línea agregados: $introLinesAlFinal")
            }

            // Esperar antes de cortar el papel
            Thread.sleep(200)

            // Cortar el papel
            val resultado_corte = com.esc.PrinterHelper.CutPaper(1)
            // CutPaper returning 0 means success; any other code is logged as an error but does
            // not stop the close.
            if (resultado_corte == 0) {
                Log.d("Impresoras", "Papel cortado exitosamente")
            } else {
                Log.e("Impresoras", "Error al cortar el papel. Código: $resultado_corte")
            }

            Log.d("Impresoras", "Comprobante finalizado para USB HPRT")
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al finalizar comprobante con HPRT USB", e)
        } finally {
            if (bCerrar) {
                cerrarConexionUSBHPRT()
            }
        }
    }

    private fun finalizarComprobanteBluetooth(bCerrar: Boolean) {
        if (!connected) {
            Log.e("Impresoras", "Intento de finalizar comprobante Bluetooth sin conexión establecida")
            return
        }

        // Feeds through PrintText, cuts and, when bCerrar, closes the port, which also clears
        // connected.
        try {
            Log.d("Impresoras", "Finalizando comprobante para Bluetooth")

            // Agregar espacios finales
            agregarEspaciosFinales { texto -> com.esc.PrinterHelper.PrintText(texto) }

            // Cortar papel usando PrinterHelper
            com.esc.PrinterHelper.CutPaper(1)

            Log.d("Impresoras", "Papel cortado")

        } catch (e: Exception) {
            Log.e("Impresoras", "Error al finalizar comprobante para Bluetooth", e)
        } finally {
            if (bCerrar) {
                cerrarConexionBluetooth()
            }
        }
    }

    // Función auxiliar para agregar espacios finales
    private fun agregarEspaciosFinales(printFunction: (String) -> Unit) {
        // Blocking counterpart of agregarEspaciosFinalesSuspend, with a fallback of 4 lines
        // instead of 6 and no delay. The caller's printFunction receives all the newlines in one
        // string.
        if (espaciosEnBlancoAlFinal) {
            val introLinesAlFinal = resolveQualcommM8FeedLines(cantidadEspaciosEnBlancoAlFinal)
            if (introLinesAlFinal > 0) {
                val espacios = "\n".repeat(introLinesAlFinal)
                printFunction(espacios)
                Log.d("Impresoras", "Espacios en blanco agregados: $introLinesAlFinal")
            }
        } else {
            // Agregar un pequeño margen si no hay espacios en blanco
            val introLinesAlFinal = resolveFallbackFeedLines(4)
            if (introLinesAlFinal > 0) {
                printFunction("\n".repeat(introLinesAlFinal))
                Log.d("Impresoras", "Saltos de línea agregados: $introLinesAlFinal")
            }
        }
    }

    // FUNCIONES
    private suspend fun cortarPapelWiFi() {
        // Intentar cortar el papel con reintentos
        val maxIntentos = 3
        // Up to three cut attempts, 500ms apart. A null escposPrinter counts as a failed attempt.
        // Failure, failure, success cuts on the third try after one second of waiting.
        var intentos = 0
        var corteExitoso = false

        while (intentos < maxIntentos && !corteExitoso) {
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

    /**
     * Disconnects printer but keeps the reference; the next USB replay assigns a new one.
     */
    private fun cerrarConexionUSBDirecta() {
        printer?.disconnect()
        connected = false
        Log.d(TAG, "Conexión USB directa cerrada")
    }

    private fun cerrarConexionUSBHPRT() {
        try {
            val result = com.esc.PrinterHelper.PortClose()
            // connected is cleared only when PortClose reports success, so a failed close leaves
            // the flag set.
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

    /**
     * Clearing escposPrinter makes handleWifiPrinting create a new ESCPOSPrinter next time.
     */
    private fun cerrarConexionWiFi() {
        Log.d(TAG, "Cerrando conexión con la impresora WiFi")
        escposPrinter?.disconnect()
        escposPrinter = null
    }

    /**
     * connected is cleared whatever PortClose returns, so the next Bluetooth replay reopens the
     * port.
     */
    private fun cerrarConexionBluetooth() {
        com.esc.PrinterHelper.PortClose()
        connected = false
        Log.d(TAG, "Conexión Bluetooth cerrada")
    }

    /**
     * Centers text in anchoRenglon columns and puts the odd extra space on the right: "ab" in 5
     * gives 1 space on the left and 2 on the right. Longer text is word-wrapped greedily, and each
     * line is centered and joined by "\n".
     */
    private fun centrarTexto(sTexto: String, anchoRenglon: Int): String {
        var sResultado = ""
        var sPalabras = ""

        if (sTexto.length <= anchoRenglon) {
            val iEspacios = anchoRenglon - sTexto.length
            val iEspaciosIzquierda = iEspacios / 2
            val iEspaciosDerecha = iEspacios - iEspaciosIzquierda

            sResultado =
                " ".repeat(iEspaciosIzquierda) + sTexto + " ".repeat(iEspaciosDerecha)

        } else {
            for (sPalabraTemporal in sTexto.split(" ")) {
                // The +1 accounts for the joining space.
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
        // Records the step with its three parameters, so a replay rebuilds the line at the
        // recorded width.
        archivoJSON.impresion.add(
            ImpresionJSON(
                "imprimirTextoIzquierdaDerecha",
                mutableListOf(sTextoIzquierda, sTextoDerecha, iCaracteresDerecha)
            )
        )

        // Clover adds a 70/30 two-column row and ignores iCaracteresDerecha. Every other type
        // formats one line with Globales.textoIzquierdaDerecha and sends it through imprimirLinea,
        // which records its own imprimirLinea step as well.
        when (sImpresora) {
            "interna", "Default Clover Printer" -> {agregarRowIzquierdaDerechaClover(sTextoIzquierda, sTextoDerecha, body!!, context!!, fontSize) }
            "generica1" -> {
                // generica1 prints only while connected, and the USB and non-USB branches format
                // the line the same way.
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
        // A null or empty total is skipped entirely and not recorded.
        if (!sTexto.isNullOrEmpty()) {
            archivoJSON.impresion.add(
                ImpresionJSON(
                    "imprimirTotal",
                    mutableListOf(sTexto)
                )
            )

            val sTextoAImprimir = sTexto + lineFeed

            // Clover renders the text plus lineFeed as a left-aligned title row. jalvelia,
            // iposprinter and connected generica1 go through imprimirTitulo. posprinterdriver
            // wraps the text in the big markers.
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
        // Records the text and gravity, then prints large text per back-end. Null or empty text
        // does nothing.
        if (!sTexto.isNullOrEmpty()) {
            archivoJSON.impresion.add(
                ImpresionJSON("imprimirTitulo", mutableListOf(sTexto, gravedad)))

            val sTextoAImprimir = sTexto + lineFeed
            when (sImpresora) {

                "interna", "Default Clover Printer" -> { agregarRowTituloClover(sTextoAImprimir, body!!, context!!, gravedad, fontSize) }
                "jalvelia" -> {

                    // Gravities other than START, CENTER and END add no alignment command, so the
                    // previous alignment stays.
                    if (gravedad == Gravity.START)  {printerHelper!!.add(PrintCommand.setAlign(0)) }
                    if (gravedad == Gravity.CENTER) {printerHelper!!.add(PrintCommand.setAlign(1)) }
                    if (gravedad == Gravity.END)    {printerHelper!!.add(PrintCommand.setAlign(2)) }

                    // Double width is switched off after the text, but emphasis is switched on and
                    // left on for the lines that follow.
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
                                // In direct mode, totals print bold at normal height and other
                                // titles at double height. In helper mode, totals print bold at
                                // normal width and other titles at double width.
                                imprimirTextoAlineadoMultilinea(sTexto, numeroCaracteres, gravedad) { texto ->
                                    generatePrintCommands(printer!!,
                                        texto,
                                        isTotalLine(sTexto),
                                        0,
                                        !isTotalLine(sTexto))
                                }
                            } else {
                                imprimirTextoAlineadoMultilinea(sTexto, numeroCaracteres, gravedad) { texto ->
                                    if (connected) {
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
                        // Bluetooth and WiFi take this branch, and each wrapped line is sent only
                        // while connected.
                        imprimirTextoAlineadoMultilinea(sTexto, numeroCaracteres, gravedad) { texto ->
                            if (connected) {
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
                    // posprinterdriver surrounds the title with the alignCenter and alignLeft
                    // strings and the big markers.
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
        bitmapPicture.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY,
            byteArrayBitmapStream)
        val b = byteArrayBitmapStream.toByteArray()
        // Base64.DEFAULT inserts line breaks every 76 characters. Base64.decode in
        // getBitmapFromString and agregarImageClover accepts them.
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    private fun getBitmapFromString(stringPicture: String): Bitmap {
        val decodedString: ByteArray = Base64.decode(stringPicture, Base64.DEFAULT)
        val decodedBitmap = BitmapFactory
            .decodeByteArray(decodedString, 0, decodedString.size)
        return decodedBitmap
    }

    /**
     * Slices the bitmap into full-width strips of chunkHeight, the last one shorter: 250px at 100
     * gives 100, 100 and 50. A bitmap 0 tall gives no strips.
     */
    fun splitImage(bitmap: Bitmap, chunkHeight: Int): List<Bitmap> {
        val chunks = mutableListOf<Bitmap>()
        val numChunks = ceil(bitmap.height.toFloat() / chunkHeight).toInt()

        for (i in 0 until numChunks) {
            val startY = i * chunkHeight
            val endY = min((i + 1) * chunkHeight, bitmap.height)
            val chunk = Bitmap.createBitmap(bitmap, 0, startY, bitmap.width, endY - startY)
            chunks.add(chunk)
        }

        return chunks
    }

    private fun imprimirBitmap(aBitmap: Bitmap, sTextoOpcional: String?) {
        // The image is recorded as Base64 PNG together with the optional text, which is stored as
        // empty when null.
        archivoJSON.impresion.add(ImpresionJSON("imprimirBitmap", mutableListOf(getStringFromBitmap(aBitmap)!!, sTextoOpcional ?: "")))

        try {
            // jalvelia uploads the image as an NV bitmap and prints it centered. iposprinter and
            // posprinterdriver print only the optional text as a title. Clover adds an ImageView.
            // generica1 sends 100px strips scaled to 380px wide.
            when (sImpresora) {
                "jalvelia" -> {
                    val cmds = LinkedList<ByteArray>()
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
                            // The USB branch always prints through printer, whatever
                            // useUSBDirectPrinting says. With printer unset, the exception is
                            // caught by the outer try and logged.
                            printer!!.printText(String(comandoInicio.toByteArray(), Charsets.UTF_8))
                            // Divido la imagen en franjas de 100 px y escalo cada una a 380 px de ancho
                            val imagenes = splitImage(aBitmap, 100)
                            for (laImagen in imagenes) {
                                // Each strip is scaled to 380px wide, keeping its aspect ratio: a
                                // 384x100 strip becomes 380x99.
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
                                    com.esc.PrinterHelper.PrintBitmap(laImagen2, 0, 0, 0)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("PRINT BITMAP", e.message ?: "Exception")
            e.printStackTrace()
        }
    }

    /**
     * Decides whether the logo goes out as a bitmap or is replaced by the company name as a title.
     * Unknown types count as unable.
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
            // Empty text neither prints nor records a step.
            if (sTexto.isEmpty()) return
            archivoJSON.impresion.add(ImpresionJSON("imprimirQR", mutableListOf(sTexto)))
            // jalvelia prints a 200x200 QR bitmap. iposprinter prints its native QR between
            // alignment 1 and 0. Clover adds a 250x250 image. generica1 prints a 300x300 image or
            // the native command, depending on imageQR.
            when (sImpresora) {
                "jalvelia" -> {
                    // Going through imprimirBitmap also records an imprimirBitmap step after the
                    // imprimirQR step.
                    val bmMatrix = QRCode.from(sTexto).withSize(200, 200).withCharset("ISO-8859-1").bitmap()
                    imprimirBitmap(bmMatrix, "")
                }

                "iposprinter" -> {
                    mIPosPrinterService!!.setPrinterPrintAlignment(1, callback)
                    mIPosPrinterService!!.printQRCode(sTexto, 10, 1, callback)
                    mIPosPrinterService!!.setPrinterPrintAlignment(0, callback)
                }

                "posprinterdriver" -> {

                }

                "interna", "Default Clover Printer" -> {
                    val bitmap = QRCode.from(sTexto).withSize(250, 250).withCharset("ISO-8859-1").bitmap()
                    agregarImageClover(bitmap, body!!, context!!)
                }

                "generica1" -> {
                    if (sConexionImpresora == "usb") {
                        if (connected) {
                            // In direct mode the QR image goes through imprimirBitmap, which
                            // splits and scales it like any logo.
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
        // Null or empty text is ignored and not recorded; a string of spaces still prints.
        if ((sTexto ?: "").isEmpty()) return
        archivoJSON.impresion.add(ImpresionJSON("imprimirLinea", mutableListOf(sTexto ?: "", gravedad)))
        // jalvelia prints emphasized with an alignment, iposprinter at normalFontSize,
        // posprinterdriver into its buffer, Clover as a row, and generica1 wrapped to
        // numeroCaracteres.
        when (sImpresora) {
            "jalvelia" -> {
                printerHelper!!.add(PrintCommand.applyEmphasized(true)) //si es true imprime en negrita
                if(gravedad == Gravity.START) printerHelper!!.add(PrintCommand.setAlign(0)) //0 left, 1 center, 2 right
                if(gravedad == Gravity.CENTER) printerHelper!!.add(PrintCommand.setAlign(1))
                if(gravedad == Gravity.END) printerHelper!!.add(PrintCommand.setAlign(2))
                // Each line is sent with its own print() call, so jalvelia output goes out line by
                // line.
                printerHelper!!.add((sTexto!!) + lineFeed)
                printerHelper!!.print()
            }
            "iposprinter" -> {
                mIPosPrinterService!!.printSpecifiedTypeText((sTexto ?: "") + lineFeed, normalTypeFace, normalFontSize, callback)
            }

            "posprinterdriver" -> {
                dataToPrint!!.append((sTexto ?: "") + lineFeed)
            }

            "interna", "Default Clover Printer" -> {
                agregarRowClover((sTexto ?: "") + lineFeed, body!!, context!!, gravedad, fontSize)
            }

            "generica1" -> {
                if (sConexionImpresora == "usb") {
                    if (connected) {
                        if(useUSBDirectPrinting){
                            // Direct mode sends each wrapped line as a separate command block
                            // through generatePrintCommands.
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
                    // Bluetooth and WiFi send each wrapped line through the helper, and only while
                    // connected.
                    imprimirTextoAlineadoMultilinea(sTexto ?: "",
                        numeroCaracteres,
                        gravedad,
                    ){text ->
                        if(connected) printTextFormatted(text, 0, 0, 0) }
                }
            }
        }
    }

    private suspend fun imprimirLineaFuenteGrande(sTexto: String?) {
        // Empty text is ignored and not recorded.
        if ((sTexto ?: "").isEmpty()) return
        archivoJSON.impresion.add(ImpresionJSON("imprimirLineaFuenteGrande", mutableListOf(sTexto ?: "")))
        // jalvelia prints double width with emphasis, iposprinter at bigFontSize, posprinterdriver
        // and Clover at normal size, and generica1 bold in direct mode or at width 2 through the
        // helper.
        when (sImpresora) {
            "jalvelia" -> {
                printerHelper!!.add(PrintCommand.applyEmphasized(true))
                printerHelper!!.add(PrintCommand.applyDoubleWidth(true))
                printerHelper!!.add(sTexto+lineFeed)
                printerHelper!!.add(PrintCommand.applyDoubleWidth(false))
                printerHelper!!.print()
            }

            "iposprinter" -> {
                mIPosPrinterService!!.printSpecifiedTypeText((sTexto ?: "") + lineFeed, normalTypeFace, bigFontSize, callback)
            }

            "posprinterdriver" -> {
                dataToPrint!!.append((sTexto ?: "") + lineFeed)
            }

            "interna", "Default Clover Printer" -> {
                agregarRowClover((sTexto ?: "") + lineFeed, body!!, context!!, Gravity.START, fontSize)
            }

            "generica1" -> {
                if (sConexionImpresora == "usb") {
                    if (connected) {
                        if (useUSBDirectPrinting) {
                            // Direct mode sends the text as one unwrapped line, bold at normal
                            // height.
                            generatePrintCommands(this.printer!!, sTexto ?: "", true)
                        } else {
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

    /**
     * Builds a black TextView with the given gravity, size and typeface; the callers then override
     * size and typeface.
     */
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
     * Clover draws a 1px black rule. Other types print numeroCaracteres dashes through
     * imprimirLinea, so 42 dashes on 80mm.
     */
    private fun imprimirDivisor(){
        if(sImpresora == "interna" || sImpresora == "Default Clover Printer"){
            agregarLineaDivisoraClover(body!!, context!!)
        }else{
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

    /**
     * Clover draws two 2px black rules with a 2px transparent gap. Other types print '=' across
     * the width.
     */
    private fun imprimirDobleDivisor(){
        if(sImpresora == "interna" || sImpresora == "Default Clover Printer"){
            agregarDobleLineaDivisoraClover(body!!, context!!)
        }else{
            imprimirLinea(Globales.repetirCaracter('=', numeroCaracteres), Gravity.START)
        }
    }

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

    /**
     * Scale factor for Clover text: 1.75 when isCloverC506KioskDevice, 1.5 when
     * isCloverStationDuoDevice, 1 when isCloverMiniDevice, 0.6 otherwise. The first matching check
     * wins.
     */
    private fun getFontScaleFactor(): Float {
        return when {
            Globales.isCloverC506KioskDevice() -> 1.75f
            Globales.isCloverStationDuoDevice() -> 1.5f
            Globales.isCloverMiniDevice() -> 1f
            else -> 0.6f
        }
    }

    /**
     * Adds a horizontal row with the left text in 70% of the width and the right text in 30%,
     * aligned to the end.
     */
    private fun agregarRowIzquierdaDerechaClover(
        textoIzquierda: String,
        textoDerecha: String,
        body: LinearLayout,
        context: Context,
        fontSize: Int = 3
    ) {
        val fontScaleFactor = getFontScaleFactor()
        var fontSizeCabecera: Float

        // fontSize 2, 1 and 0 give 18, 15 and 9 times the scale factor, so 2 on a Station Duo
        // gives 27sp. Any other value, like the default 3, gives a fixed 22.5, 15 or 9sp depending
        // on the device.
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


        val tipoFuente = LocalPOS.getTypeface()
        val layout = LinearLayout(context)
        // LocalPOS.getTypeface() may be null, and MONOSPACE is then used for the initial views.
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


        // The row's width comes from body, so the weights split viewWidth.
        body.addView(layout)

    }
    /**
     * Adds one title row. fontSize 2, 1 and 0 give 27, 22 and 16 times the scale factor. Any other
     * value gives 30, 20 or 15sp depending on the device, so 0 on a Mini gives 16sp.
     */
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


        val tipoFuente = LocalPOS.getTypeface()
        val textViewDerecha = createTextView(context, texto, gravedad, fontSizeCabecera, tipoFuente ?: Typeface.MONOSPACE)
        textViewDerecha.setTypeface(tipoFuente, Typeface.BOLD)
        textViewDerecha.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeCabecera)
        textViewDerecha.typeface = tipoFuente
        textViewDerecha.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeCabecera)

        body.addView(textViewDerecha)

    }
    /**
     * Adds one text row using the same size table as agregarRowIzquierdaDerechaClover.
     */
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

        val tipoFuente = LocalPOS.getTypeface()
        val textViewDerecha = createTextView(context, texto, gravedad, fontSizeCabecera, tipoFuente ?: Typeface.MONOSPACE)
        textViewDerecha.typeface = tipoFuente
        textViewDerecha.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeCabecera)

        body.addView(textViewDerecha)

    }
    private fun agregarImageClover(image: String, body: LinearLayout, context: Context) {
        // Accepts Base64 with or without a png or jpeg data-URL prefix.
        val imageBase64 = image.replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", "")
        val imageBytes = Base64.decode(imageBase64, Base64.DEFAULT)
        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        val imageView = ImageView(context)
        imageView.setImageBitmap(decodedImage)
        body.addView(imageView)

    }
    /**
     * The bitmap is shown at its own size inside the body's width.
     */
    private fun agregarImageClover(image: Bitmap, body: LinearLayout, context: Context) {
        val imageView = ImageView(context)
        imageView.setImageBitmap(image)
        body.addView(imageView)

    }

    private fun setCodepage(connection: UsbDeviceConnection, usbEndpoint: UsbEndpoint) {
        connection.bulkTransfer(usbEndpoint, byteArrayOf(), 3, 0)
    }

    /**
     * Builds one ESC/POS line: ESC @ reset, bold on or off, ESC ! 0x10 or 0, ESC a for alignments
     * 0..2, the UTF-8 text and LF. Every line starts from printer defaults because of the reset.
     * An alignment outside 0..2, such as -1, sends no alignment command.
     */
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
        // The bytes survive the trip through a UTF-8 String only as valid UTF-8. Every control
        // byte added here is below 0x80.
        printerCommands.printText(String(byteArray, Charsets.UTF_8))
    }
    /**
     * Fits the image inside newWidth x newHeight, keeping its aspect ratio, centers it on white,
     * then thresholds each pixel. Fitting 200x100 into 100x100 scales it to 100x50 with 25px bands
     * above and below.
     */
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
                // A pixel whose RGB average is below 128 becomes black; all others become white.
                val avg = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
                resultBitmap.setPixel(x, y, if (avg < 128) Color.BLACK else Color.WHITE)
            }
        }
        return resultBitmap
    }

    /**
     * Sends ESC @ and a GS v 0 raster image straight to a USB bulk endpoint, one bit per pixel,
     * most significant bit first. A pixel is set only when its red channel is exactly 0.
     */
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

        // Bytes are emitted only after every eighth pixel. With width 380 the header says 47 bytes
        // per row, each row emits 47, and the last 4 pixels of every row are dropped.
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
        // A timeout of 0 makes bulkTransfer wait without limit.
        connection.bulkTransfer(usbEndpoint, commandBytes, commandBytes.size, 0)
    }

    /**
     * Steps by 100 characters: up to 50 gives 1, 51 to 100 gives 2, and over 600 gives 8. 120
     * characters give 3.
     */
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
    /**
     * Splits data into consecutive chunks of chunkSize, the last one shorter: 10 bytes in chunks
     * of 4 give 4, 4 and 2. chunkSize must be positive, or the loop never advances.
     */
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
            // chunked throws for a non-positive length; the catch then returns the input
            // unchanged.
            val partes = str.chunked(longitud)
            partes.joinToString(" ")
        } catch (e: Exception) {
            Log.e("Impresoras", "Error al dividir string: ${e.message}")
            str
        }
    }
    private fun imprimirEspacios() {}

    /**
     * Wraps text by words to totalCaracteres and splits words longer than the width. Each line is
     * aligned by gravity and passed to functionImprimir.
     */
    fun imprimirTextoAlineadoMultilinea(texto: String, totalCaracteres: Int, gravedad: Int, functionImprimir: (String) -> Unit) {
        Log.d("Impresoras", "imprimirTextoAlineadoMultilinea - texto: $texto, totalCaracteres: $totalCaracteres, gravedad: $gravedad")
        // START keeps the line cut to the width. CENTER pads both sides with NUL characters and
        // END pads the left with NUL. Any other gravity is cut like START. Centering "ab" at width
        // 5 gives 1 NUL, ab and 2 NULs.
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
            if (isQualcommM8 && lineaAlineada.isBlank()) {
                Log.d("Impresoras", "Omitiendo línea en blanco para QUALCOMM M8")
                return
            }

            functionImprimir(lineaAlineada)
        }

        // The wrapping branch runs only when a letter or digit appears. A line of dashes or spaces
        // is cut to the width as a single line.
        val esMultilinea = texto.any { !it.isWhitespace() && it.isLetterOrDigit() }

        if (esMultilinea) {
            val palabras = texto.split(" ")
            var lineaActual = ""

            for (palabra in palabras) {
                // The +1 counts the joining space. At width 10, "hola mundo feliz" prints "hola
                // mundo" and then "feliz", since 4 + 5 + 1 = 10 still fits.
                if (lineaActual.length + palabra.length + 1 > totalCaracteres) {
                    // Si la línea actual + la palabra son muy largas, imprimimos la línea actual
                    if (lineaActual.isNotEmpty()) {
                        agregarLineaAlineada(totalCaracteres, Gravity.START, Gravity.CENTER, Gravity.END, lineaActual, gravedad)
                        lineaActual = ""
                    }
                    // Si la palabra sola es más larga que el ancho total, dividirla y imprimirla en partes
                    if (palabra.length > totalCaracteres) {
                        // A 25-character word at width 10 prints as lines of 10, 10 and 5
                        // characters.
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
            // Non-wrapping text is cut to the width before alignment.
            agregarLineaAlineada(totalCaracteres, Gravity.START, Gravity.CENTER, Gravity.END,texto.take(totalCaracteres), gravedad)
        }
    }
}

/**
 * Log tag for the helpers that log with TAG; most calls in this class pass the same literal
 * directly.
 */
private const val TAG = "Impresoras"
