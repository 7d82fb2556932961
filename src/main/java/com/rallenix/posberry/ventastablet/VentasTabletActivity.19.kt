package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.VentasDao
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity() : BaseActivity() {

    /*
     * Variables de la impresora interna
     */
    var callback: IPosPrinterCallback? = null
    private var mIPosPrinterService: IPosPrinterService? = null
    /**
     * The status is kept in the companion object, so it is shared by every instance and survives
     * recreating the activity.
     */
    companion object {
        private var printerStatus: Int = 0
        fun getPrinterStatus(): Int {
            return printerStatus
        }

        fun setPrinterStatus(isPrinter: Int) {
            printerStatus = isPrinter
        }
    }

    /*
     * Variables de la impresora JALVELIA
     */
    private var detector: Detector? = null

    var ventasDao: VentasDao? = null

    lateinit var ventaViewModel: VentaViewModel

    /**
     * Prints the cash-register closing on the printer whose id matches the "printer" preference.
     * The branch is chosen by its exact sTipo string, and each branch that queries the database
     * does so on IO and prints on Main.
     */
    fun imprimirCierreDeCaja() {

        /*
         *  Los datos de la impresora vienen de las preferencias de usuarios (donde usualmente se registran)
         */
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        var sTipo: String = ""
        var sPapel: String = ""
        var sConexion: String = ""
        var lineFeed: String = "\n"
        var imageQR = false
        var printLogo = false

        /*
         * Ver si la impresora ya es una impresora definida
         * (la que tiene el identificador definido como "printer")
         */
        val impresora: ImpresoraConfig? = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == sharedPref.getString("printer", "") }

        // With no matching printer every setting keeps its default and sTipo stays empty, so no
        // branch below runs and nothing is printed.
        if (impresora != null) {
            // La impresora ya está en la lista de impresoras, usar sus propiestades
            sTipo = impresora.sTipo
            sPapel = impresora.sPapel
            sConexion = impresora.sConexion
            val sBluetooth: String = impresora.sBluetooth
            val sUSB: String = impresora.sUSB
            val sWIFI: String = impresora.sWIFI
            // When bOmitLineFeed is set, every lineFeed passed to the printers below is empty
            // instead of "\n".
            if (impresora.bOmitLineFeed) lineFeed = ""
            imageQR = impresora.bUseImageQR
            printLogo = impresora.bPrintLogo // variable que dice si se va a imprimir el logo (o no)
        }

        /*
         * Impresión con JALVELIA
         */
        if (sTipo=="jalvelia") {
            try {
                val detector = this.detector
                // Without an initialized detector the method returns early. No other branch could
                // run anyway, since sTipo is "jalvelia".
                if (detector==null) {
                    Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                    return
                }
                // The detector is opened only when it is inactive, so a second closing on an open
                // connection does not reopen it.
                if (!detector.isActive) this.detector?.open()

                // The printer is reset before the helper writes any closing lines into the buffer.
                this.detector?.addPrintBuffer(PrintCommand.InitPrinter)

                val phJalvelia = PrinterHelper(this.detector, 32)

                val imprimirCierreJalvelia = Impresoras()
                imprimirCierreJalvelia.context = this
                imprimirCierreJalvelia.sImpresora = sTipo
                imprimirCierreJalvelia.sConexionImpresora = sConexion
                imprimirCierreJalvelia.lineFeed = lineFeed
                imprimirCierreJalvelia.imageQR = imageQR
                imprimirCierreJalvelia.sAnchoImpresion = sPapel
                imprimirCierreJalvelia.numeroCaracteres = 48
                // impresora is always non-null in this branch, so the fallback values do not take
                // effect. The same holds in the other branches.
                imprimirCierreJalvelia.abrirCajonDeDinero = if (impresora!=null) impresora.bAbrirCajonDeDinero else false
                imprimirCierreJalvelia.espaciosEnBlancoAlFinal = if (impresora!=null) impresora.bEspaciosEnBlancoAlFinal else true
                imprimirCierreJalvelia.printLogo = printLogo
                imprimirCierreJalvelia.printerHelper = phJalvelia

                // Room rejects queries on the main thread by default, so the count runs on IO and
                // only the printing call goes back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    val ventasDao = POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.ventasDao()
                    var isCAEA = false
                    // isCAEA is true as soon as one sale counts for CAEA receipts at idPVCAEA, and
                    // false when the count is zero.
                    if (ventasDao.traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA) > 0)
                    {
                        isCAEA = true
                    }

                    // This child coroutine runs after the count has finished, so isCAEA already
                    // holds its final value.
                    lifecycleScope.launch(Dispatchers.Main)
                    {
                        imprimirCierreJalvelia.imprimirCierreJalvelia(imprimirCierreJalvelia, this@VentasTabletActivity, isCAEA)
                    }
                }

            } catch (e: Exception) {
                // Only exceptions from the synchronous setup reach this handler. Failures inside
                // the launched coroutines are not caught here.
                Log.d("JALVELIA", e.message?:"Exception")
                e.printStackTrace()
            }
        }

        /*
         * Impresión con iposprinter
         */
        if (sTipo=="iposprinter") {
            // Obtener el ancho de la impresión
            var ANCHO_DE_IMPRESION: Int = Globales.impresora58mm()
            // Characters per line are 42 for "80mm" paper. Any other value uses the 58mm width
            // from Globales.
            if (sPapel == "80mm") ANCHO_DE_IMPRESION = 42

            val imprimirCierreIposprinter = Impresoras()
            imprimirCierreIposprinter.context = this
            imprimirCierreIposprinter.sImpresora = sTipo
            imprimirCierreIposprinter.sConexionImpresora = sConexion
            imprimirCierreIposprinter.lineFeed = lineFeed
            imprimirCierreIposprinter.imageQR = imageQR
            imprimirCierreIposprinter.sAnchoImpresion = sPapel
            imprimirCierreIposprinter.numeroCaracteres = ANCHO_DE_IMPRESION
            imprimirCierreIposprinter.abrirCajonDeDinero = if (impresora!=null) impresora.bAbrirCajonDeDinero else false
            imprimirCierreIposprinter.espaciosEnBlancoAlFinal = if (impresora!=null) impresora.bEspaciosEnBlancoAlFinal else true
            imprimirCierreIposprinter.printLogo = printLogo
            imprimirCierreIposprinter.mIPosPrinterService = mIPosPrinterService
            imprimirCierreIposprinter.callback = callback

            lifecycleScope.launch(Dispatchers.IO) {
                val ventasDao = POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.ventasDao()
                var isCAEA = false
                if (ventasDao.traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA) > 0)
                {
                    isCAEA = true
                }

                lifecycleScope.launch(Dispatchers.Main)
                {
                    imprimirCierreIposprinter.imprimirCierreParaIposprinter(imprimirCierreIposprinter, this@VentasTabletActivity, isCAEA)
                }
            }
        }

        /*
         * Impresión con impresora interna
         */
        if (sTipo=="interna" || sTipo=="Default Clover Printer") {
            // The internal printer runs entirely on IO. It receives the raw settings and the
            // printer config, and no CAEA count is made for it.
            lifecycleScope.launch(Dispatchers.IO) {
                val imprimirCierreInterna = Impresoras()
                imprimirCierreInterna.imprimirCierreInterna(sPapel, impresora, this@VentasTabletActivity, sTipo, sConexion, lineFeed, imageQR, printLogo)
            }
        }

        /*
         * Impresión con POSprinter (el driver de la tablet o celular)
         */
        if (sTipo=="posprinterdriver") {
            // Crear el StringBuilder que se utiliza con este tipo de impresora
            val dataToPrint = StringBuilder()

            // Obtener el ancho de la impresión
            var ANCHO_DE_IMPRESION: Int = Globales.impresora58mm()
            if (sPapel == "80mm") ANCHO_DE_IMPRESION = 42

            val imprimirCierrePosprinter = Impresoras()
            imprimirCierrePosprinter.context = this
            imprimirCierrePosprinter.sImpresora = sTipo
            imprimirCierrePosprinter.sConexionImpresora = sConexion
            imprimirCierrePosprinter.lineFeed = lineFeed
            imprimirCierrePosprinter.imageQR = imageQR
            imprimirCierrePosprinter.sAnchoImpresion = sPapel
            imprimirCierrePosprinter.numeroCaracteres = ANCHO_DE_IMPRESION
            imprimirCierrePosprinter.abrirCajonDeDinero = if (impresora!=null) impresora.bAbrirCajonDeDinero else false
            imprimirCierrePosprinter.espaciosEnBlancoAlFinal = if (impresora!=null) impresora.bEspaciosEnBlancoAlFinal else true
            imprimirCierrePosprinter.printLogo = printLogo
            imprimirCierrePosprinter.dataToPrint = dataToPrint

            lifecycleScope.launch(Dispatchers.IO) {
                val ventasDao = POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.ventasDao()
                var isCAEA = false
                if (ventasDao.traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA) > 0)
                {
                    isCAEA = true
                }

                lifecycleScope.launch(Dispatchers.Main)
                {
                    imprimirCierrePosprinter.imprimirCierreParaPosprinter(imprimirCierrePosprinter, this@VentasTabletActivity, isCAEA)
                }
            }

            // Imprimir
            ventaViewModel.sendDataToDefaultPrinter(dataToPrint.toString(), this)

        }

        /*
         * Impresión con "esc"
         */
        if (sTipo=="generica1") {
            // Obtener el ancho de la impresión
            var ANCHO_DE_IMPRESION: Int = Globales.impresora58mm()
            if (sPapel == "80mm") ANCHO_DE_IMPRESION = 42

            var ph = com.esc.PrinterHelper(this.applicationContext, "TP808")

            val imprimirCierrePosprinter = Impresoras()
            // The connection flag starts as false for this printer type before printing.
            imprimirCierrePosprinter.connected = false
            imprimirCierrePosprinter.context = this
            imprimirCierrePosprinter.sImpresora = sTipo
            imprimirCierrePosprinter.sConexionImpresora = sConexion
            imprimirCierrePosprinter.lineFeed = lineFeed
            imprimirCierrePosprinter.imageQR = imageQR
            imprimirCierrePosprinter.sAnchoImpresion = sPapel
            imprimirCierrePosprinter.numeroCaracteres = ANCHO_DE_IMPRESION
            imprimirCierrePosprinter.abrirCajonDeDinero = if (impresora!=null) impresora.bAbrirCajonDeDinero else false
            imprimirCierrePosprinter.espaciosEnBlancoAlFinal = if (impresora!=null) impresora.bEspaciosEnBlancoAlFinal else true
            imprimirCierrePosprinter.printLogo = printLogo

            lifecycleScope.launch(Dispatchers.IO) {
                val ventasDao = POSBerryRoomDatabase.getDatabase(this@VentasTabletActivity)!!.ventasDao()
                var isCAEA = false
                if (ventasDao.traerCountVentasParaRecibosCAEA(LocalPOS.getLocalPOS().idPVCAEA) > 0)
                {
                    isCAEA = true
                }
                lifecycleScope.launch(Dispatchers.Main)
                {
                    // impresora cannot be null here, because sTipo only gets the value "generica1"
                    // when a matching printer was found above.
                    imprimirCierrePosprinter.imprimirCierreGenerica1(imprimirCierrePosprinter, this@VentasTabletActivity, isCAEA, impresora!!)
                }
            }

        }
    }

}
