package com.rallenix.posberry.ventastablet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.impresoras.imprimirValeImpresora
import com.rallenix.posberry.ventas.VentaViewModel

class VentasTabletActivity : BaseActivity() {

    private lateinit var ventaViewModel: VentaViewModel

    companion object {
        var printerStatus: Int = 0
    }

    /**
     * Only a "generica1" printer prints. Local POS type 1 prints a PSP receipt, type 3 prints an
     * invoice, and any other combination prints nothing. Any exception, including a null venta, is
     * shown to the user in a dialog.
     */
    fun printReceiptGenerica1() {
        try {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val impresora = LocalPOS.getLocalPOS().impresoras.firstOrNull {
                // Null when no configured printer has the stored id; the defaults below are then
                // used.
                it.id == preferences.getString("printer", "")
            }
            val sTipo: String
            val sPapel: String
            val sConexion: String
            val sBluetooth: String
            val sUSB: String
            val sWIFI: String
            val sClave: String
            val bUseImageQR: Boolean
            val abrirCajonDeDinero: Boolean
            val bPrintLogo: Boolean
            val fontSize: Int
            val lineFeed: String
            if (impresora != null) {
                sTipo = impresora.sTipo
                sPapel = impresora.sPapel
                sConexion = impresora.sConexion
                sBluetooth = impresora.sBluetooth
                sUSB = impresora.sUSB
                sWIFI = impresora.sWIFI
                bUseImageQR = impresora.bUseImageQR
                // lineFeed is empty for a configured printer and "\n" only when the defaults are
                // used.
                lineFeed = ""
                sClave = impresora.sClave
                abrirCajonDeDinero = impresora.bAbrirCajonDeDinero
                bPrintLogo  = impresora.bPrintLogo
                fontSize = impresora.fontSize
            } else {
                lineFeed = "\n"
                sTipo = ""
                sPapel = ""
                sConexion = ""
                sBluetooth = ""
                sUSB = ""
                sWIFI = ""
                bUseImageQR = false
                sClave = ""
                abrirCajonDeDinero = false
                bPrintLogo = false
                fontSize = 3
            }
            // Characters per line: 42 for "80mm" paper, otherwise the 58mm value from Globales.
            var iPandesarr = Globales.impresora58mm()
            if (sPapel == "80mm") iPandesarr = 42


            if (sTipo == "generica1" && LocalPOS.getLocalPOS().iTipo == 1) {
                val prn = Impresoras()
                prn.context = this
                prn.sImpresora = sTipo
                prn.sConexionImpresora = sConexion
                prn.lineFeed = lineFeed
                prn.imageQR = bUseImageQR
                prn.sAnchoImpresion = sPapel
                prn.numeroCaracteres = iPandesarr
                prn.abrirCajonDeDinero = abrirCajonDeDinero
                prn.espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                prn.printLogo = bPrintLogo
                prn.connected = false
                prn.imprimirComprobantePSP(ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales,ventaViewModel.venta!!)
                // The document number joins the type, the point of sale padded to 4 and the number
                // padded to 8, e.g. type 1, PV 3 and number 125 give "1-0003-00000125".
                prn.saveJSONToFile("impresion_" + Globales.nowString(), getString(R.string.comprobante) ,impresora?.sNombre?: "", "${ventaViewModel.venta!!.idtipodoc}-${
                    ventaViewModel.obtenerPV().toString().padStart(4, '0')}-${ventaViewModel.venta!!.idnumdoc.toString().padStart(8,'0')}")
                imprimirValeImpresora(this, prn, ventaViewModel.renglones, ventaViewModel.venta, true, impresora?.sNombre?: "")
                // The spooler is started only after the job has printed and its JSON has been
                // saved.
                Globales.checkAndStartSpoolerService(this)
            }
            if (sTipo == "generica1" && LocalPOS.getLocalPOS().iTipo == 3) {
                val prn = Impresoras()
                prn.context = this
                prn.sImpresora = sTipo
                prn.sConexionImpresora = sConexion
                prn.lineFeed = lineFeed
                prn.imageQR = bUseImageQR
                prn.sAnchoImpresion = sPapel
                prn.numeroCaracteres = iPandesarr
                prn.abrirCajonDeDinero = abrirCajonDeDinero
                prn.espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                prn.printLogo = bPrintLogo
                prn.fontSize = fontSize
                prn.connected = false
                prn.imprimirFactura(
                    ventaViewModel.CUFE, ventaViewModel.urlCUFE, ventaViewModel.urlCUFEAlternative, ventaViewModel.qrfe,
                    ventaViewModel.dProtAut, ventaViewModel.dFechaProc, ventaViewModel.sBarCodeCAE, ventaViewModel.venta, ventaViewModel.sLetra, ventaViewModel.bDuplicado, ventaViewModel.sTipoDeComprobante,
                    ventaViewModel.cliente, ventaViewModel.renglones, ventaViewModel.totales, ventaViewModel.sTipoDoc, ventaViewModel.rIIBB, ventaViewModel.rImpInterno, ventaViewModel.tarjetas, ventaViewModel.mapIVA
                )
                prn.saveJSONToFile("impresion_" + Globales.nowString(), getString(R.string.factura), impresora?.sNombre ?: "", "${ventaViewModel.venta!!.idtipodoc}-${
                    ventaViewModel.obtenerPV().toString().padStart(4, '0')}-${ventaViewModel.venta!!.idnumdoc.toString().padStart(8,'0')}")
                imprimirValeImpresora(this, prn, ventaViewModel.renglones, ventaViewModel.venta, true, impresora?.sNombre ?: "")
                Globales.checkAndStartSpoolerService(this)
            }
        } catch (error: Exception) {
            // Runs on the UI thread so the dialog can also be shown when the caller is on a
            // background thread.
            runOnUiThread {
                Globales.showDialog(this,
                    "Ocurrió un error: \n${error.stackTraceToString()}"
                    ) { } }
        }
    }

    fun findUsbDeviceById(context: Context, deviceId: String): UsbDevice? {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        for (device: UsbDevice in usbManager.deviceList.values) {
            // Case-insensitive substring match on the product name, and the first match wins. A
            // device with no product name makes the !! throw.
            if (device.productName!!.lowercase().contains(deviceId.lowercase())) {
                return device
            }
        }
        return null
    }

    fun resizeAndConvertToBlackAndWhite(original: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Redimensionar la imagen conservando la proporción
        val width = original.width
        val height = original.height
        val ratioBitmap = width.toFloat() / height.toFloat()
        val ratioMax = newWidth.toFloat() / newHeight.toFloat()

        var finalWidth = newWidth
        var finalHeight = newHeight
        // Fits inside the target and keeps the aspect ratio. E.g. 400x200 into 384x384 gives a
        // ratio of 2.0 > 1.0, so the size becomes 384x192.
        if (ratioBitmap > ratioMax) {
            finalHeight = (newWidth.toFloat() / ratioBitmap).toInt()
        } else {
            finalWidth = (newHeight.toFloat() * ratioBitmap).toInt()
        }

        val resized = Bitmap.createScaledBitmap(original, finalWidth, finalHeight, true)

        // Crear un nuevo bitmap con fondo blanco
        val resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        // The white fill makes the margins and transparent pixels come out white after
        // thresholding.
        canvas.drawColor(Color.WHITE) // Fondo blanco
        // The image is centred. In the 384x192 example the offsets are x 0 and y 96.
        val xOffset = (newWidth - finalWidth) / 2f
        val yOffset = (newHeight - finalHeight) / 2f
        canvas.drawBitmap(resized, xOffset, yOffset, null)

        // Convertir a blanco y negro
        for (y in 0 until newHeight) {
            for (x in 0 until newWidth) {
                val pixel = resultBitmap.getPixel(x, y)
                // Plain channel average with alpha ignored. Below 128 is black, 128 and above is
                // white.
                val gray = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
                val newPixel = if (gray < 128) Color.BLACK else Color.WHITE
                resultBitmap.setPixel(x, y, newPixel)
            }
        }

        return resultBitmap
    }

    fun setCodepage(connection: UsbDeviceConnection, endpoint: UsbEndpoint) {
        // Comando ESC/POS para seleccionar la página de código 2 (CP850)
        val command = byteArrayOf(0x1B, 0x74, 0x02)
        // A timeout of 0 makes the transfer wait with no time limit.
        connection.bulkTransfer(endpoint, command, command.size, 0)
    }

}
