package com.rallenix.posberry.ventastablet

import android.graphics.Color
import android.util.Log
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.ventas.VentaViewModel
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VentasTabletActivity : BaseActivity() {

    private var mIPosPrinterService: IPosPrinterService? = null
    private var callback: IPosPrinterCallback? = null
    lateinit var ventaViewModel: VentaViewModel

    companion object {
        /**
         * Held in the companion object, so all instances of this activity share one status value.
         */
        private var printerStatus = 0

        fun getPrinterStatus(): Int {
            return printerStatus
        }

        fun setPrinterStatus(status: Int) {
            printerStatus = status
        }
    }

    /**
     * Marca la mesa seleccionada como cerrada, crea el pedido de la mesa e
     * imprime el cierre de mesa en la impresora configurada.
     */
    fun imprimirCierreDeMesa() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this@VentasTabletActivity)
        val fuenteGrande = prefs.getBoolean("kitchen_command_big_font", false)

        // Set before either coroutine starts, so the table stays marked even when no printer is
        // found or printing fails.
        LocalPOS.getLocalPOS().estadoMesaSeleccionada = 7
        // Runs independently of the print job below; neither coroutine waits for the other.
        lifecycleScope.launch(Dispatchers.IO) {
            crearPedidoDeMesa()
            withContext(Dispatchers.Main) {
            }
        }

        try {
            lifecycleScope.launch(Dispatchers.IO) {
                val printerId = prefs.getString("printer", "")
                val printer = LocalPOS.getLocalPOS().impresoras.firstOrNull { it.id == printerId }
                if (printer != null) {
                    val impresor = Impresoras()
                    impresor.context = this@VentasTabletActivity
                    impresor.sImpresora = printer.sTipo
                    impresor.sConexionImpresora = printer.sConexion
                    impresor.lineFeed = ""
                    impresor.imageQR = printer.bUseImageQR
                    impresor.sAnchoImpresion = printer.sPapel
                    // Line width in characters: 80mm paper gives 42, or 28 with the big kitchen
                    // font; any other paper gives 32 whatever the font setting.
                    impresor.numeroCaracteres = if (printer.sPapel == "80mm") {
                        if (fuenteGrande) 28 else 42
                    } else {
                        32
                    }
                    impresor.abrirCajonDeDinero = printer.bAbrirCajonDeDinero
                    impresor.espaciosEnBlancoAlFinal = printer.bEspaciosEnBlancoAlFinal
                    impresor.cantidadEspaciosEnBlancoAlFinal = printer.cantidadEspaciosEnBlancoAlFinal
                    impresor.printLogo = printer.bPrintLogo
                    impresor.fontSize = printer.fontSize

                    val encabezado = getString(R.string.cierre_de_mesa)

                    // Built for every printer type, but the branch matched through sClover and the
                    // jalvelia branch do not use these lines.
                    val lineas = generarContenidoCierreDeMesa(impresor.numeroCaracteres)

                    when (printer.sTipo) {
                        "Default Clover Printer", "interna" -> {
                            // Throws when no entry in cloverPrinters has the uuid stored in
                            // sClover.
                            val selectedPrinter = LocalPOS.getLocalPOS().cloverPrinters.firstOrNull { it.uuid == printer.sClover }
                                ?: throw Exception("Error de conexión con impresora Clover")
                            val printerTypeDetails = LocalPOS.getLocalPOS().cloverConnector?.getPrinterTypeDetails(selectedPrinter)
                            // Falls back to a width of 0 when the connector or its printer details
                            // are null.
                            ventaViewModel.viewWidth = printerTypeDetails?.numDotsWidth ?: 0
                            ventaViewModel.testView = ventaViewModel.generateLayout(ventaViewModel.viewWidth, this@VentasTabletActivity)
                            val testView = ventaViewModel.testView!!
                            testView.orientation = LinearLayout.VERTICAL
                            testView.dividerPadding = 0
                            testView.setBackgroundColor(Color.WHITE)
                            impresor.body = testView
                            impresor.testView = ventaViewModel.testView
                            impresor.viewWidth = ventaViewModel.viewWidth
                            impresor.imprimirCierreDeMesa(ventaViewModel, fuenteGrande)
                        }
                        "jalvelia" -> printCierreDeMesaJalveLia()
                        "iposprinter" -> {
                            // Passes on the activity's service and callback fields, which may
                            // still be null.
                            impresor.mIPosPrinterService = mIPosPrinterService
                            impresor.callback = callback
                            impresor.imprimirComanda(lineas, fuenteGrande)
                        }
                        "generica1" -> {
                            // With connected set to false, the ticket is saved as a JSON file and
                            // the spooler service is started to print it.
                            impresor.connected = false
                            impresor.imprimirComanda(lineas, fuenteGrande)
                            val nombreArchivo = "impresion_" + Globales.nowString()
                            impresor.saveJSONToFile(nombreArchivo, encabezado, printer.sNombre, "Mesa ${LocalPOS.getLocalPOS().mesaSeleccionada}")
                            Globales.checkAndStartSpoolerService(this@VentasTabletActivity)
                        }
                        "posprinterdriver" -> {
                            // imprimirComanda writes into this builder, and the whole text is then
                            // sent to the default printer in one call.
                            val dataToPrint = StringBuilder()
                            impresor.dataToPrint = dataToPrint
                            impresor.imprimirComanda(lineas, fuenteGrande)
                            ventaViewModel.sendDataToDefaultPrinter(dataToPrint.toString(), this@VentasTabletActivity)
                        }
                        else -> {
                            Log.w("CierreDeMesa", "Tipo de impresora no reconocido: ${printer.sTipo}. Intentando como impresora genérica.")
                            impresor.connected = false
                            impresor.imprimirComanda(lineas, fuenteGrande)
                            val nombreArchivo = "impresion_" + Globales.nowString()
                            impresor.saveJSONToFile(nombreArchivo, encabezado, printer.sNombre, "Mesa ${LocalPOS.getLocalPOS().mesaSeleccionada}")
                            Globales.checkAndStartSpoolerService(this@VentasTabletActivity)
                        }
                    }
                } else {
                    // This runs inside the IO coroutine, so the toast is posted to the UI thread.
                    runOnUiThread {
                        Toast.makeText(this@VentasTabletActivity, "No se encontró la configuración de la impresora. La mesa se cerró sin imprimir.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CierreDeMesa", "Error al imprimir cierre de mesa", e)
            runOnUiThread {
                Toast.makeText(this@VentasTabletActivity, "Error al imprimir: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }
}
