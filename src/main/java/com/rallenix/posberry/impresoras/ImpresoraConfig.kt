/*
 * Groups a printer's settings and device handles as mutable fields with defaults and no behaviour:
 * 32 columns, "80mm" paper, logo and direct USB printing on, and 40 trailing feed lines. Context,
 * layouts and connections stay null until a caller assigns them.
 */
package com.rallenix.posberry.impresoras

import android.content.Context
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.os.Build
import android.widget.LinearLayout

import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService

class ImpresoraConfig {
    var sImpresora = ""
    var sConexionImpresora = ""
    var connected = false
    var printerHelper : PrinterHelper? = null
    /**
     * The line terminator is fixed once, when the object is built, from the Build manufacturer and
     * model strings.
     */
    var lineFeed = if (
        Build.MANUFACTURER.equals("QUALCOMM", ignoreCase = true) &&
        Build.MODEL.equals("M8", ignoreCase = true)
    ) "" else "\n" // En QUALCOMM M8 no se agrega salto de línea
    val alignLeft = "\u00b727\u00b7\u00b797\u00b7\u00b748\u00b7"
    val alignCenter = "\u00b727\u00b7\u00b797\u00b7\u00b749\u00b7"
    val normalTypeFace = "ST"
    var sAnchoImpresion = "80mm"
    var numeroCaracteres = 32
    var printLogo = true
    var imageQR = false
    var useUSBDirectPrinting = true
    var context : Context? = null
    var espaciosEnBlancoAlFinal = false
    var cantidadEspaciosEnBlancoAlFinal = 40
    /**
     * 3 lies outside 0..2, the range the Clover row helpers in Impresoras map to scaled sizes, so
     * it selects their device-specific size.
     */
    var fontSize = 3
    val normalFontSize = 24
    val bigFontSize = 32
    var viewWidth = 0
    var body : LinearLayout? = null
    var testView: LinearLayout? = null
    var mIPosPrinterService: IPosPrinterService? = null
    var callback: IPosPrinterCallback? = null
    var connection: UsbDeviceConnection? = null
    var endpoint: UsbEndpoint? = null
    var dataToPrint: StringBuilder? = null
    var sUSB = ""
    var abrirCajonDeDinero = false

}
