package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    private var callback: IPosPrinterCallback? = null
    private var detector: Detector? = null
    private var mIPosPrinterService: IPosPrinterService? = null
    lateinit var ventaViewModel: VentaViewModel

    /**
     * Prints a cash movement on the printer whose id is saved under the "printer" preference. At
     * most one branch runs, because each compares the same sImpresora value. With no matching
     * printer nothing is printed and no error is raised.
     */
    fun imprimirMovimientoDeCaja(
        monto: Double,
        observacion: String,
        tipo: String
    ) {
        // These values are written to the shared LocalPOS before any printer branch runs, and they
        // overwrite the previous movement.
        LocalPOS.getLocalPOS().movimientoDeCajaMonto = monto
        LocalPOS.getLocalPOS().movimientoDeCajaObservacion = observacion
        LocalPOS.getLocalPOS().movimientoDeCajaTipo = tipo

        val context = this@VentasTabletActivity
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // A missing preference or an unknown id leaves config null, so sImpresora stays empty and
        // no branch below matches.
        val config = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == sharedPreferences.getString("printer", "") }

        var sImpresora = ""
        var sAnchoImpresion = ""
        var sConexionImpresora = ""
        var sLineFeed = "\n"
        var imageQR = false
        var printLogo = false
        if (config != null) {
            sImpresora = config.sTipo
            sAnchoImpresion = config.sPapel
            sConexionImpresora = config.sConexion
            val sBluetooth = config.sBluetooth
            val sUSB = config.sUSB
            val sWIFI = config.sWIFI
            // The flag is compared with true because it is nullable. A null value keeps the
            // default "\n".
            if (config.bOmitLineFeed == true) {
                sLineFeed = ""
            }
            imageQR = config.bUseImageQR
            printLogo = config.bPrintLogo
        }

        if (sImpresora == "jalvelia") {
            try {
                // This return leaves the whole method. That does not skip other printers, since no
                // other branch can match "jalvelia".
                if (detector == null) {
                    Log.d(
                        "JALVELIA",
                        "El detector no está inicializado. No se puede imprimir."
                    )
                    return
                }
                // The detector is opened only when it reports inactive, so calling this on an
                // already open detector does not reopen it.
                if (detector?.isActive() == false) {
                    detector?.open()
                }
                detector?.addPrintBuffer(PrintCommand.InitPrinter)
                val printerHelper = PrinterHelper(detector, 32)

                val objImpresoras = Impresoras()
                objImpresoras.context = this
                objImpresoras.sImpresora = sImpresora
                objImpresoras.sConexionImpresora = sConexionImpresora
                objImpresoras.lineFeed = sLineFeed
                objImpresoras.imageQR = imageQR
                objImpresoras.sAnchoImpresion = sAnchoImpresion
                objImpresoras.numeroCaracteres = 48
                objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
                objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
                objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
                objImpresoras.printLogo = printLogo
                objImpresoras.printerHelper = printerHelper
                objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
            } catch (e: Exception) {
                Log.d("JALVELIA", e.message ?: "Exception")
                e.printStackTrace()
            }
        }

        // Impresoras internas (Clover, etc.): se imprime en Dispatchers.IO
        if (sImpresora == "interna" || sImpresora == "Default Clover Printer") {
            // The print runs later on the IO dispatcher, so this method returns before printing
            // ends. The job is cancelled if the activity's lifecycle is destroyed first.
            this@VentasTabletActivity.lifecycleScope.launch(Dispatchers.IO) {
                // Only the exact value "80mm" selects 42 characters. Any other paper value,
                // including an empty one, uses the 58mm width.
                val anchoPapel = if (sAnchoImpresion == "80mm") 42 else Globales.impresora58mm()
                val objImpresoras = Impresoras()
                objImpresoras.context = this@VentasTabletActivity
                objImpresoras.sImpresora = sImpresora
                objImpresoras.sConexionImpresora = sConexionImpresora
                objImpresoras.lineFeed = sLineFeed
                objImpresoras.imageQR = imageQR
                objImpresoras.sAnchoImpresion = sAnchoImpresion
                objImpresoras.numeroCaracteres = anchoPapel
                objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
                objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
                objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
                objImpresoras.printLogo = printLogo
                objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
            }
        }

        // This branch prints synchronously on the calling thread, through the service and callback
        // held by this activity.
        if (sImpresora == "iposprinter") {
            val anchoPapel = if (sAnchoImpresion == "80mm") 42 else Globales.impresora58mm()

            val objImpresoras = Impresoras()
            objImpresoras.context = context
            objImpresoras.sImpresora = sImpresora
            objImpresoras.sConexionImpresora = sConexionImpresora
            objImpresoras.lineFeed = sLineFeed
            objImpresoras.imageQR = imageQR
            objImpresoras.sAnchoImpresion = sAnchoImpresion
            objImpresoras.numeroCaracteres = anchoPapel
            objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
            objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
            objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
            objImpresoras.printLogo = printLogo
            objImpresoras.mIPosPrinterService = mIPosPrinterService
            objImpresoras.callback = callback
            objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
        }

        if (sImpresora == "posprinterdriver") {
            // The builder is filled by imprimirMovimientoDeCaja and must be sent only after that
            // call returns.
            val dataToPrint = StringBuilder()
            val anchoPapel = if (sAnchoImpresion == "80mm") 42 else Globales.impresora58mm()

            val objImpresoras = Impresoras()
            objImpresoras.context = context
            objImpresoras.sImpresora = sImpresora
            objImpresoras.sConexionImpresora = sConexionImpresora
            objImpresoras.lineFeed = sLineFeed
            objImpresoras.imageQR = imageQR
            objImpresoras.sAnchoImpresion = sAnchoImpresion
            objImpresoras.numeroCaracteres = anchoPapel
            objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
            objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
            objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
            objImpresoras.printLogo = printLogo
            objImpresoras.dataToPrint = dataToPrint
            objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
            // The accumulated text is sent in a single call once formatting is complete.
            ventaViewModel.sendDataToDefaultPrinter(dataToPrint.toString(), context)
        }

        // Impresoras genéricas que imprimen a través del uso de JSON
        if (sImpresora == "generica1") {
            val anchoPapel = if (sAnchoImpresion == "80mm") 42 else Globales.impresora58mm()
            val ph = com.esc.PrinterHelper(applicationContext, "TP808")

            val objImpresoras = Impresoras()
            objImpresoras.connected = false
            objImpresoras.context = context
            objImpresoras.sImpresora = sImpresora
            objImpresoras.sConexionImpresora = sConexionImpresora
            objImpresoras.lineFeed = sLineFeed
            objImpresoras.imageQR = imageQR
            objImpresoras.sAnchoImpresion = sAnchoImpresion
            objImpresoras.numeroCaracteres = anchoPapel
            objImpresoras.abrirCajonDeDinero = config?.bAbrirCajonDeDinero ?: false
            objImpresoras.espaciosEnBlancoAlFinal = config?.bEspaciosEnBlancoAlFinal ?: true
            objImpresoras.cantidadEspaciosEnBlancoAlFinal = config?.cantidadEspaciosEnBlancoAlFinal ?: 40
            objImpresoras.printLogo = printLogo
            objImpresoras.useUSBDirectPrinting = config?.bUseUSBDirectPrinting ?: true
            objImpresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)

            // The timestamp in the name gives each print its own file instead of overwriting an
            // earlier one.
            objImpresoras.saveJSONToFile("impresion_" + Globales.nowString(),
                getString(R.string.movimiento_de_caja),
                config?.sNombre ?: "",
                "PV: ${LocalPOS.getLocalPOS().idPV}")

            // The spooler is checked only after the JSON file is saved, so the new file already
            // exists when it runs.
            Globales.checkAndStartSpoolerService(context)
        }
    }
}
