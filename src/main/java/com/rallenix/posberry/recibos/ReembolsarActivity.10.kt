package com.rallenix.posberry.recibos

import android.app.PendingIntent
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper

class ReembolsarActivity : BaseActivity() {
    private var detector: Detector? = null

    lateinit var ventaViewModel: VentaViewModel

    companion object

    private fun imprimirGenerica1(action: String) {
        val context = this
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // The printer is looked up by the id saved under "printer". If no printer matches, every
        // setting below falls back to empty or false, the type check fails, and nothing is
        // printed.
        val impresora =
            LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == sharedPref.getString("printer", "") }
        val sTipo = impresora?.sTipo ?: ""
        val sPapel = impresora?.sPapel ?: ""
        val sConexion = impresora?.sConexion ?: ""
        val sBluetooth = impresora?.sBluetooth ?: ""
        val sUSB = impresora?.sUSB ?: ""
        val sWIFI = impresora?.sWIFI ?: ""
        val bOmitLineFeed = impresora?.bOmitLineFeed ?: false
        val sClave = impresora?.sClave ?: ""
        val bUseImageQR = impresora?.bUseImageQR ?: false
        val bPrintLogo = impresora?.bPrintLogo ?: false
        val bAbrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?: false

        // The generic printer is used only when the POS type is 1 or 3. Any other type does
        // nothing.
        if (sTipo == "generica1" && (LocalPOS.getLocalPOS().iTipo == 1 || LocalPOS.getLocalPOS().iTipo == 3)) {
            // The 58 mm layout is set before the connection type is checked, so it applies even
            // when the connection is not USB.
            Globales.impresora58mm()
            if (sConexion == "usb") {
                val usbManager: UsbManager = applicationContext.getSystemService(USB_SERVICE) as UsbManager
                val deviceList: HashMap<String, UsbDevice> = usbManager.deviceList
                val deviceIterator = deviceList.values.iterator()
                val id = 0
                val initializeIntent = Intent(action)
                val pendingIntent = PendingIntent.getBroadcast(context, id, initializeIntent, 0)
                // Request permission for the first device that exposes a printer interface
                while (deviceIterator.hasNext()) {
                    val usbDevice: UsbDevice = deviceIterator.next()
                    val iface = Globales.findPrinterInterface(usbDevice)
                    if (iface != null) {
                        usbManager.requestPermission(usbDevice, pendingIntent)
                        // Only the first matching device is asked for permission. The method then
                        // returns, and printing waits for the broadcast that carries this action.
                        return
                    }
                }

                // This is reached only when no attached device exposes a printer interface.
                // Printing then happens only if the call came with the reimbursement permission
                // action.
                if ("com.rallenix.posberry.USB_PERMISSION_REEMBOLSAR_ACTIVITY" == action) {
                    printReceiptGenerica1()
                }
            }
        }
    }

    fun imprimirJalveLia() {
        try {
            if (detector == null) {
                // Manejo de error si detector no está inicializado
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                // Without a detector there is no device to write to, so the attempt ends with only
                // a log entry.
                return
            } else {
                // The device is opened only when inactive, so repeated prints reuse an open
                // connection.
                if (!detector!!.isActive) {
                    detector?.open()
                }
                // InitPrinter is queued first so every receipt starts from a reset printer state.
                detector?.addPrintBuffer( PrintCommand.InitPrinter )
            }

            val printerHelper = PrinterHelper( detector,32 )

            val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
            val impresora =
                LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == sharedPref.getString("printer", "") }
            val sTipo = impresora?.sTipo ?: ""
            val sPapel = impresora?.sPapel ?: ""
            val sConexion = impresora?.sConexion ?: ""
            val sBluetooth = impresora?.sBluetooth ?: ""
            val sUSB = impresora?.sUSB ?: ""
            val sWIFI = impresora?.sWIFI ?: ""
            val bOmitLineFeed = impresora?.bOmitLineFeed ?: false
            // Printers set to omit line feeds get an empty separator instead of a newline.
            var lineFeed = "\n"
            if (bOmitLineFeed) {
                lineFeed = ""
            }
            val sClave = impresora?.sClave ?: ""
            val bUseImageQR = impresora?.bUseImageQR ?: false
            val bPrintLogo = impresora?.bPrintLogo ?: false
            val bAbrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?: false

            // Without a matching printer, the font size defaults to 3.
            val fontSize = impresora?.fontSize ?: 3

            // POS type 1 prints a PSP receipt from the client, lines and totals. Type 3 prints a
            // full invoice with the electronic-document fields.
            if (sTipo == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 1) {
                val impresoras = Impresoras().apply {
                    this.context = this@ReembolsarActivity
                    sImpresora = sTipo
                    this.sConexionImpresora = sConexion
                    this.lineFeed = lineFeed
                    imageQR = bUseImageQR
                    sAnchoImpresion = sPapel
                    numeroCaracteres = 48
                    abrirCajonDeDinero = bAbrirCajonDeDinero
                    // When no printer is configured, trailing blank space is on by default, with
                    // 40 spaces.
                    espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                    this.cantidadEspaciosEnBlancoAlFinal = impresora?.cantidadEspaciosEnBlancoAlFinal ?: 40
                    this.printLogo = bPrintLogo
                    this.fontSize = fontSize
                    this.printerHelper = printerHelper
                }

                val cliente = ventaViewModel.cliente
                val renglones = ventaViewModel.renglones
                val totales = ventaViewModel.totales
                val venta = ventaViewModel.venta
                // If there is no sale, this throws. The catch below turns that into a toast.
                impresoras.imprimirComprobantePSP(cliente, renglones, totales, venta!!)
            }

            if (sTipo == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 3) {
                val impresoras = Impresoras().apply {
                    this.context = this@ReembolsarActivity
                    sImpresora = sTipo
                    this.sConexionImpresora = sConexion
                    this.lineFeed = lineFeed
                    imageQR = bUseImageQR
                    sAnchoImpresion = sPapel
                    numeroCaracteres = 48
                    abrirCajonDeDinero = bAbrirCajonDeDinero
                    espaciosEnBlancoAlFinal = impresora?.bEspaciosEnBlancoAlFinal ?: true
                    this.cantidadEspaciosEnBlancoAlFinal = impresora?.cantidadEspaciosEnBlancoAlFinal ?: 40
                    this.printLogo = bPrintLogo
                    this.fontSize = fontSize
                    this.printerHelper = printerHelper
                }
                val cufe = ventaViewModel.cufe
                val urlCUFE = ventaViewModel.urlCUFE
                val urlCUFEAlternative = ventaViewModel.urlCUFEAlternative
                val qrfe = ventaViewModel.qrfe
                val dProtAut = ventaViewModel.dProtAut
                val dFechaProc = ventaViewModel.dFechaProc
                val sBarCodeCAE = ventaViewModel.sBarCodeCAE
                val venta = ventaViewModel.venta
                val sLetra = ventaViewModel.sLetra
                val bDuplicado = ventaViewModel.bDuplicado
                val sTipoDeComprobante = ventaViewModel.sTipoDeComprobante
                val cliente = ventaViewModel.cliente
                val renglones = ventaViewModel.renglones
                val totales = ventaViewModel.totales
                val sTipoDoc = ventaViewModel.sTipoDoc
                val riibb = ventaViewModel.riibb
                val rImpInterno = ventaViewModel.rImpInterno
                val tarjetas = ventaViewModel.tarjetas
                val mapIVA = ventaViewModel.mapIVA

                impresoras.imprimirFactura(cufe, urlCUFE, urlCUFEAlternative, qrfe, dProtAut, dFechaProc, sBarCodeCAE, venta, sLetra, bDuplicado, sTipoDeComprobante, cliente, renglones, totales, sTipoDoc, riibb, rImpInterno, tarjetas, mapIVA)
            }

        } catch (e: Exception) {
            // The toast is posted to the UI thread, so it still shows if printing ran on another
            // thread.
            runOnUiThread {
                Toast.makeText(this, "Exception ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }//imprimirJalveLia()
}
