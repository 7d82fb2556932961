package com.rallenix.posberry.ventastablet

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    private var detector : Detector? = null

    lateinit var ventaViewModel: VentaViewModel

    /**
     * Sends the pending order on the IO dispatcher. Toasts and clearing the sale are posted back
     * to the UI thread, because they touch views.
     */
    internal fun preventaEnviarPedido() {
        lifecycleScope.launch (Dispatchers.IO){

            val result = ventaViewModel.preventaEnviarPedido()

            // Only a result of 200 counts as sent. Any other value leaves the current sale in
            // place so it can be resent.
            if (result == 200){
                this@VentasTabletActivity.runOnUiThread {
                    Toast.makeText(this@VentasTabletActivity, "Enviado", Toast.LENGTH_SHORT).show()
                    limpiarVenta()
                }
            }else{

                this@VentasTabletActivity.runOnUiThread {
                    Toast.makeText(this@VentasTabletActivity, "Error al enviar", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }


    /**
     * The action names the permission broadcast, and also chooses which document is printed. An
     * action matching none of the four names prints nothing.
     */
    private fun imprimirGenerica1(action:String){
        val pref = PreferenceManager.getDefaultSharedPreferences(this)

        var sPrinterType = ""
        var sPrinterSize = ""
        var sPrinterConnection = ""
        var sPrinterBlueTooth = ""
        var sPrintUSB =""
        var sPrinterWifi = ""
        var bOmitLineFeed = false
        var bUseImageQR = false
        var bPrintLogo = false
        var sPrinterPassword =""
        var bAbrirCajonDeDinero = false

        // The printer is chosen by the id saved under "printer". When no configured printer
        // matches, every setting keeps the default above, so the connection is not "usb" and this
        // method does nothing.
        val impresora:ImpresoraConfig? = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id==pref.getString("printer","") }
        if(impresora!=null){
            sPrinterType = impresora.sTipo
            sPrinterSize = impresora.sPapel
            sPrinterConnection = impresora.sConexion
            sPrinterBlueTooth = impresora.sBluetooth
            sPrintUSB = impresora.sUSB
            sPrinterWifi = impresora.sWIFI
            bOmitLineFeed = impresora.bOmitLineFeed
            bUseImageQR = impresora.bUseImageQR
            bPrintLogo = impresora.bPrintLogo
            sPrinterPassword = impresora.sClave
            bAbrirCajonDeDinero = impresora.bAbrirCajonDeDinero
        }

        val impresora58mm = if(Globales.impresora58mm()) true else false
        val impresora80mm = if(sPrinterSize == "80mm") true else false

        // Only USB connections are handled here.
        if(sPrinterConnection == "usb"){

            val PERMISSION_INTENT: PendingIntent = PendingIntent.getBroadcast(this, 0, Intent(action), 0)
            val manager = this.applicationContext.getSystemService(Context.USB_SERVICE) as UsbManager
            val usbDevices:Map<String,UsbDevice> = manager.deviceList
            for(device in usbDevices.values){
                if(Globales.findPrinterInterface(device)!=null){
                    // Printing waits for the permission reply of the first printer found
                    manager.requestPermission(device, PERMISSION_INTENT)
                    return
                }
            }

            if("com.rallenix.posberry.USB_PERMISSION_VENTA"==action ){
                printReceiptGenerica1()
            }
            if("com.rallenix.posberry.USB_PERMISSION_MOVIMIENTO"==action ){
                printMovimientoGenerica1()
            }
            if("com.rallenix.posberry.USB_PERMISSION_CIERRE"==action ){
                printCierreGenerica1()
            }
            if("com.rallenix.posberry.USB_PERMISSION_CIERRE_MESA"==action ){
                printCierreMesaGenerica1()
            }

        }

    }

    private fun printCierreDeMesaJalveLia() {
        try {
            // Without a detector there is no device to send to, so the close is skipped and only
            // logged.
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            // Asegura que el detector esté abierto
            if (detector?.isActive == false) detector?.open()

            // The init command is queued before any content, so the printer starts from its
            // default state.
            detector?.addPrintBuffer(PrintCommand.InitPrinter)

            // Imprimir el cierre de mesa directamente
            val printerHelper = PrinterHelper(detector!!, 32)

            val pref = PreferenceManager.getDefaultSharedPreferences(this)

            var sPrinterType = ""
            var sPrinterSize = ""
            var sPrinterConnection = ""
            var sPrinterBlueTooth = ""
            var sPrintUSB = ""
            var sPrinterWifi = ""
            var bOmitLineFeed = false
            var bUseImageQR = false
            var bPrintLogo  = false
            var sPrinterPassword = ""

            val impresora:ImpresoraConfig? = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id==pref.getString("printer","") }
            if(impresora!=null){
                sPrinterType = impresora.sTipo
                sPrinterSize = impresora.sPapel
                sPrinterConnection = impresora.sConexion
                sPrinterBlueTooth = impresora.sBluetooth
                sPrintUSB = impresora.sUSB
                sPrinterWifi = impresora.sWIFI
                bOmitLineFeed = impresora.bOmitLineFeed
                bUseImageQR = impresora.bUseImageQR
                bPrintLogo = impresora.bPrintLogo
                sPrinterPassword = impresora.sClave

            }

            val objImprimir = Impresoras().apply {
                this.context = this@VentasTabletActivity
                this.sImpresora = sPrinterType
                this.sConexionImpresora = sPrinterConnection
                // Omitting line feeds turns each line ending into an empty string.
                this.lineFeed = if(!bOmitLineFeed) "\n" else ""
                this.imageQR = bUseImageQR
                this.sAnchoImpresion = sPrinterSize
                this.numeroCaracteres = 48
                // With no matching printer, the cash drawer stays shut and trailing blank spaces
                // are kept.
                this.abrirCajonDeDinero = impresora?.bAbrirCajonDeDinero ?:false
                this.espaciosEnBlancoAlFinal =impresora?.bEspaciosEnBlancoAlFinal ?:true
                this.printLogo = bPrintLogo
                this.printerHelper = printerHelper

            }

            // The big-font choice comes from the kitchen command setting, off by default.
            val printBig = pref.getBoolean("kitchen_command_big_font", false)
            objImprimir.imprimirCierreDeMesa(
                ventaViewModel,
                printBig
            )

        } catch (e: Exception) {
            // Any failure is logged and swallowed. The caller gets no signal that printing failed,
            // and the activity keeps running.
            Log.d("JALVELIA", e.message ?: "Exception")
            e.printStackTrace()

        }
    }
}
