package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.network.Sincro
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VentasTabletActivity : BaseActivity() {
    private var callback: IPosPrinterCallback? = null
    private var detector: Detector? = null
    private var mIPosPrinterService: IPosPrinterService? = null
    private var sincro: Sincro? = null
    lateinit var ventaViewModel: VentaViewModel

    companion object {
        var printerStatus = 0
    }

    /**
    *generarEImprimirLlamador
    *
    *@param mesa Número de mesa
    *@param idVenta ID de la venta (opcional, se genera uno si no se proporciona)
    */
    private suspend fun generarEImprimirLlamador(mesa: Int = 0, idVenta: String? = null) {
        try {
            val ventasApi = Sincro(this@VentasTabletActivity)
            // When no sale ID is given, a random UUID stands in so the token request always
            // carries one.
            val idVentaValidado = idVenta ?: UUID.randomUUID().toString()
            val empresa = LocalPOS.getLocalPOS().idEmpresa
            val sucursal = LocalPOS.getLocalPOS().idSucursal

            // A table number of zero or less is sent as null, so the caller token is not tied to
            // any table.
            val response = ventasApi.generarTokenLlamador(
                idVenta = idVentaValidado,
                idEmpresa = empresa,
                idSucursal = sucursal,
                nroMesa = if (mesa > 0) mesa else null
            )

            // A null response or an empty QR URL falls back to the manual caller instead of
            // failing.
            if (response != null && !response.qrUrl.isNullOrEmpty()) {
                // The QR URL is stored on the shared POS state before printing, so it is set even
                // if printing fails.
                LocalPOS.getLocalPOS().qrLlamadorURL = response.qrUrl

                // This function suspends and may run off the main thread, so printing and UI work
                // switch to Main.
                withContext(Dispatchers.Main) {
                    generarEImprimirLlamadorQr(
                        this@VentasTabletActivity,
                        idVenta,
                        response,
                        mesa
                                                                 )
                }
            } else {
                withContext(Dispatchers.Main) {
                    generarEImprimirLlamadorManual(this@VentasTabletActivity)
                }
            }

        } catch (ex: Exception) {
            Log.e("Llamador", "Error al generar llamador manual: ${ex.message}")
            withContext(Dispatchers.Main) {
                generarEImprimirLlamadorError(this@VentasTabletActivity, ex)
            }
        }
    }

    // Imprime la venta como presupuesto en una impresora específica
    fun imprimirPresupuesto() {
        var sImpresora = ""
        var sPapel = ""
        var sConexion = ""
        var sLineFeed = "\n"
        var bUseImageQR = false
        var bPrintLogo = false
        val context = this
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        // IDENTIFICAR LA IMPRESORA
        val printerList = LocalPOS.getLocalPOS().impresoras
        // The printer is matched by the ID saved under the "printer" preference. With no match,
        // sImpresora stays empty, no branch below runs, and the sale is not cleared.
        val impresoraConfig = printerList.firstOrNull() { it.id == preferences.getString("printer", "") }
        if (impresoraConfig != null) {
            with(impresoraConfig) {
                sImpresora = sTipo
                sPapel = this.sPapel
                sConexion = this.sConexion
                sBluetooth
                sUSB
                sWIFI
                // With bOmitLineFeed set, the line feed is an empty string and every line-feed
                // insert adds nothing.
                if (bOmitLineFeed) {
                    sLineFeed = ""
                }
                bUseImageQR = this.bUseImageQR
                bPrintLogo = this.bPrintLogo
            }
        }

        // IMPRIMIR
        if ((sImpresora == "jalvelia")) {
            try {
                // Without a detector this returns before printing, so the sale is kept.
                if (detector == null) {
                    Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                    return
                }

                // The device is opened only when it is not already active, so an open connection
                // is not reopened.
                if (detector?.isActive != true) {
                    detector?.open()
                }

                // Inicializar impresora
                detector?.addPrintBuffer(PrintCommand.InitPrinter)
                val printerHelper = PrinterHelper(detector, 32)
                val impresora = Impresoras()
                impresora.context = this
                impresora.sImpresora = sImpresora
                impresora.sConexionImpresora = sConexion
                impresora.lineFeed = sLineFeed
                impresora.imageQR = bUseImageQR
                impresora.sAnchoImpresion = sPapel
                impresora.numeroCaracteres = 48
                impresora.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
                impresora.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true
                impresora.printLogo = bPrintLogo
                impresora.printerHelper = printerHelper
                impresora.imprimirPresupuesto(ventaViewModel.renglones)
                // The sale is cleared only when printing returns without throwing. On an exception
                // it stays in place.
                limpiarVenta()
            } catch (e: Exception) {
                Log.d("JALVELIA", e.message ?: "Exception")
                e.printStackTrace()
            }
        }
        if ((sImpresora == "iposprinter")) {
            // Any paper value other than "80mm" keeps the 58 mm character count.
            var numCaracteres: Int = Globales.impresora58mm()
            if ((sPapel == "80mm")) {
                numCaracteres = 42
            }
            val impresora = Impresoras()
            impresora.context = context
            impresora.sImpresora = sImpresora
            impresora.sConexionImpresora = sConexion
            impresora.lineFeed = sLineFeed
            impresora.imageQR = bUseImageQR
            impresora.sAnchoImpresion = sPapel
            impresora.numeroCaracteres = numCaracteres
            // Without a config the cash drawer stays closed and trailing blank space is on.
            impresora.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
            impresora.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true
            impresora.printLogo = bPrintLogo
            impresora.mIPosPrinterService = mIPosPrinterService
            impresora.callback = callback
            impresora.imprimirPresupuesto(ventaViewModel.renglones)
            limpiarVenta()
        }
        if ((sImpresora == "interna" || sImpresora == "Default Clover Printer")) {
            // Internal and Clover printing run on the IO dispatcher, so this method returns before
            // they finish.
            lifecycleScope.launch(Dispatchers.IO) {
                imprimirPresupuestoBackground(
                    sPapel,
                    impresoraConfig,
                    this@VentasTabletActivity,
                    sImpresora,
                    sConexion,
                    sLineFeed,
                    bUseImageQR,
                    bPrintLogo
                                             )

            }
        }
        if ((sImpresora == "posprinterdriver")) {
            // imprimirPresupuesto fills this builder. Its text is sent only after the lines are
            // printed.
            val impresionStringBuilder = StringBuilder()
            var numCaracteres: Int = Globales.impresora58mm()
            if ((sPapel == "80mm")) {
                numCaracteres = 42
            }
            val impresora = Impresoras()
            impresora.context = context
            impresora.sImpresora = sImpresora
            impresora.sConexionImpresora = sConexion
            impresora.lineFeed = sLineFeed
            impresora.imageQR = bUseImageQR
            impresora.sAnchoImpresion = sPapel
            impresora.numeroCaracteres = numCaracteres
            impresora.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
            impresora.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true
            impresora.printLogo = bPrintLogo
            impresora.dataToPrint = impresionStringBuilder
            impresora.imprimirPresupuesto(ventaViewModel.renglones)
            // Clearing the sale before sending is fine because the text is already built.
            limpiarVenta()
            ventaViewModel.sendDataToDefaultPrinter(
                impresionStringBuilder.toString(),
                context
                                                   )
        }
        if ((sImpresora == "generica1")) {
            var numCaracteres: Int = Globales.impresora58mm()
            if ((sPapel == "80mm")) {
                numCaracteres = 42
            }
            com.esc.PrinterHelper(applicationContext, "TP808")
            val impresora = Impresoras()
            impresora.isConnected = false
            impresora.context = context
            impresora.sImpresora = sImpresora
            impresora.sConexionImpresora = sConexion
            impresora.lineFeed = sLineFeed
            impresora.imageQR = bUseImageQR
            impresora.sAnchoImpresion = sPapel
            impresora.numeroCaracteres = numCaracteres
            impresora.abrirCajonDeDinero = impresoraConfig?.bAbrirCajonDeDinero ?: false
            impresora.espaciosEnBlancoAlFinal = impresoraConfig?.bEspaciosEnBlancoAlFinal ?: true
            impresora.printLogo = bPrintLogo
            impresora.imprimirPresupuesto(ventaViewModel.renglones)
            // The file name carries the current time so each print job gets its own file.
            val swFileName = "impresion_${Globales.nowString()}"
            impresora.saveJSONToFile(
                swFileName = swFileName,
                sDocType = getString(R.string.presupuesto),
                sPrinterName = impresoraConfig?.sNombre ?: "",
                sDeviceId = "PV: ${LocalPOS.getLocalPOS().idPV}"
                                    )
            // The spooler check runs after the JSON file is saved.
            Globales.checkAndStartSpoolerService(context)
            limpiarVenta()
        }
    }

    /* Verifica el permiso del usuario y pide confirmación
       para guardar la venta como pedido.
    */
    private fun guardarPedido() {
        // The permission check runs on IO. Dialogs and toasts go back through runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            val permiso = Globales.verificarPermiso(
                this@VentasTabletActivity,
                "",
                "",
                "actGuardarPedido",
                LocalPOS.getLocalPOS().usuario
                                                   )
            if (permiso) {
                runOnUiThread {
                    // An empty order shows an alert and never reaches the confirmation dialog.
                    if (ventaViewModel.renglones.size > 0) {
                        val msg = getString(R.string.hacer_pedido)
                        // guardarPedidoConfirmacion runs only when the user confirms the dialog.
                        Globales.showDialog(
                            this@VentasTabletActivity,
                            msg,
                            getString(R.string.info_al_usuario)
                            ) { guardarPedidoConfirmacion(this@VentasTabletActivity) }
                    } else {
                        Globales.showAlertDialog(
                            this@VentasTabletActivity,
                            getString(R.string.cant_save_empty_order)
                        )
                    }
                }
            } else {
                runOnUiThread{
                    Toast.makeText(
                        this@VentasTabletActivity,
                        "No tiene permisos para guardar como pedido.",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }

            }
        }
    }

}
