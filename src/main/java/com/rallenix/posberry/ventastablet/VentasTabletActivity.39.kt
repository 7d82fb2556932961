package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.impresoras.Impresoras
import com.rallenix.posberry.impresoras.imprimirValeImpresora
import com.rallenix.posberry.ventas.VentaViewModel
import com.jalvelia.fiscatlib.Detector
import com.jalvelia.fiscatlib.Utils.PrintCommand
import com.jalvelia.fiscatlib.Utils.PrinterHelper
import com.hold1.keyboardheightprovider.KeyboardHeightProvider

class VentasTabletActivity : BaseActivity() {
    // Jalvelia
    private var detector: Detector? = null
    lateinit var keyboardHeightProvider: KeyboardHeightProvider
    lateinit var ventaViewModel: VentaViewModel

    companion object {
        var printerStatus = 0
    }

    // Imprime el comprobante y el vale en la impresora Jalvelia segun el tipo de POS
    fun imprimirJalveLiaReembolsar() {
        try {
            // Without a detector nothing is printed, no toast is shown and the sale is kept; only
            // a log line records it.
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            // The connection is opened only when it is not already active, so repeated print jobs
            // reuse an open detector.
            if (!detector!!.isActive) detector?.open()
            // InitPrinter is queued before the helper is built, so it reaches the buffer ahead of
            // any receipt content.
            detector?.addPrintBuffer(PrintCommand.InitPrinter)
            val ph = PrinterHelper(detector, 32)
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var lineFeed = "\n"
            var bUseImageQR = false
            var bPrintLogo = false
            var fontSize = 3
            var sClave = ""
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            // The printer is matched by the id saved under the "printer" preference. With no saved
            // id or no match, impresora stays null and sTipo stays empty, so neither branch below
            // runs: nothing prints and the sale is not cleared.
            val impresora = LocalPOS.getLocalPOS().impresoras.firstOrNull {
                it.id == preferences.getString("printer", "")
            }
            if (impresora != null) {
                sTipo = impresora.sTipo
                sPapel = impresora.sPapel
                sConexion = impresora.sConexion
                sBluetooth = impresora.sBluetooth
                sUSB = impresora.sUSB
                sWIFI = impresora.sWIFI
                // When bOmitLineFeed is set, lines are sent with no trailing newline.
                lineFeed = if (impresora.bOmitLineFeed) "" else "\n"
                bUseImageQR = impresora.bUseImageQR
                bPrintLogo = impresora.bPrintLogo
                fontSize = impresora.fontSize
                sClave = impresora.sClave
            }
            // Only a "jalvelia" printer on a POS with iTipo 1 prints the PSP receipt. iTipo 3 prints
            // the invoice in the next block. At most one block runs per call.
            var conTiquetera = (
                    sTipo
                            == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 1
                    )
            if (conTiquetera) {
                val impresoras = Impresoras()
                impresoras.context = this
                impresoras.sImpresora = sTipo
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = lineFeed
                impresoras.setImageQR(bUseImageQR)
                impresoras.sAnchoImpresion = sPapel
                impresoras.setNumeroCaracteres(48)
                // In this branch impresora is never null, because sTipo can only be "jalvelia" when
                // it was copied from impresora.
                impresoras.setAbrirCajonDeDinero(if (impresora != null) impresora.bAbrirCajonDeDinero else false)
                impresoras.setEspaciosEnBlancoAlFinal(if (impresora != null) impresora.bEspaciosEnBlancoAlFinal else true)
                impresoras.setCantidadEspaciosEnBlancoAlFinal(if (impresora != null) impresora.cantidadEspaciosEnBlancoAlFinal else 40)
                impresoras.printLogo = bPrintLogo
                impresoras.fontSize = fontSize
                impresoras.setPrinterHelper(ph)
                impresoras.imprimirComprobantePSP(
                    ventaViewModel.cliente,
                    ventaViewModel.renglones,
                    ventaViewModel.totales,
                    ventaViewModel.venta!!
                )
                imprimirValeImpresora(
                    this,
                    impresoras,
                    ventaViewModel.renglones,
                    ventaViewModel.venta,
                    false,
                    ""
                )
                // The sale is cleared only after both the receipt and the voucher have been sent.
                limpiarVenta() // Regresamos a la venta vacia despues de imprimir
            }
            conTiquetera = sTipo == "jalvelia" && LocalPOS.getLocalPOS().iTipo == 3
            if (conTiquetera) {
                val impresoras = Impresoras()
                impresoras.context = this
                impresoras.sImpresora = sTipo
                impresoras.sConexionImpresora = sConexion
                impresoras.lineFeed = lineFeed
                impresoras.setImageQR(bUseImageQR)
                impresoras.sAnchoImpresion = sPapel
                impresoras.setNumeroCaracteres(48)
                impresoras.setAbrirCajonDeDinero(if (impresora != null) impresora.bAbrirCajonDeDinero else false)
                impresoras.setEspaciosEnBlancoAlFinal(if (impresora != null) impresora.bEspaciosEnBlancoAlFinal else true)
                impresoras.setCantidadEspaciosEnBlancoAlFinal(
                    if (impresora != null) impresora.cantidadEspaciosEnBlancoAlFinal else 40
                )
                impresoras.printLogo = bPrintLogo
                impresoras.fontSize = fontSize
                impresoras.setPrinterHelper(ph)
                impresoras.imprimirFactura(
                    ventaViewModel.CUFE,
                    ventaViewModel.urlCUFE,
                    ventaViewModel.urlCUFEAlternative,
                    ventaViewModel.qrfe,
                    ventaViewModel.dProtAut,
                    ventaViewModel.dFechaProc,
                    ventaViewModel.sBarCodeCAE,
                    ventaViewModel.venta,
                    ventaViewModel.sLetra,
                    ventaViewModel.bDuplicado,
                    ventaViewModel.sTipoDeComprobante,
                    ventaViewModel.cliente,
                    ventaViewModel.renglones,
                    ventaViewModel.totales,
                    ventaViewModel.sTipoDoc,
                    ventaViewModel.rIIBB,
                    ventaViewModel.rImpInterno,
                    ventaViewModel.tarjetas,
                    ventaViewModel.mapIVA
                )
                imprimirValeImpresora(
                    this,
                    impresoras,
                    ventaViewModel.renglones,
                    ventaViewModel.venta,
                    false,
                    ""
                )
                limpiarVenta() //Regresamos a la venta vacia despues de imprimir
            }
        } catch (e: Exception) {
            // The toast is posted with runOnUiThread so it is shown on the UI thread wherever this
            // method runs.
            runOnUiThread(Runnable {
                Toast.makeText(
                    this,
                    "Exception " + e.message,
                    Toast.LENGTH_LONG
                ).show()
            })
        }
    }

    /**
     * Unlike the refund path, this prints to whichever printer is selected, with no type or iTipo
     * check. fontSize is left at the Impresoras default. Failures are only logged and never shown
     * to the user.
     */
    private fun printJalveLiaPedidos() {
        try {
            if (detector == null) {
                Log.d("JALVELIA", "El detector no está inicializado. No se puede imprimir.")
                return
            }
            if (!detector!!.isActive) detector?.open()
            detector?.addPrintBuffer(PrintCommand.InitPrinter)
            val ph = PrinterHelper(detector, 32)
            var sTipo = ""
            var sPapel = ""
            var sConexion = ""
            var sBluetooth = ""
            var sUSB = ""
            var sWIFI = ""
            var lineFeed = "\n"
            var bUseImageQR = false
            var bPrintLogo = false
            var sClave = ""
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val impresora = LocalPOS.getLocalPOS().impresoras.firstOrNull {
                it.id == preferences.getString("printer", "")
            }
            if (impresora != null) {
                sTipo = impresora.sTipo
                sPapel = impresora.sPapel
                sConexion = impresora.sConexion
                sBluetooth = impresora.sBluetooth // Mac
                sUSB = impresora.sUSB
                sWIFI = impresora.sWIFI // Ip
                lineFeed = if (impresora.bOmitLineFeed) "" else "\n"
                bUseImageQR = impresora.bUseImageQR
                bPrintLogo = impresora.bPrintLogo
                sClave = impresora.sClave
            }
            val impresoras = Impresoras()
            impresoras.context = this
            impresoras.sImpresora = sTipo
            impresoras.sConexionImpresora = sConexion
            impresoras.lineFeed = lineFeed
            impresoras.setImageQR(bUseImageQR)
            impresoras.sAnchoImpresion = sPapel
            impresoras.setNumeroCaracteres(48)
            impresoras.setAbrirCajonDeDinero(if (impresora != null) impresora.bAbrirCajonDeDinero else false)
            impresoras.setEspaciosEnBlancoAlFinal(if (impresora != null) impresora.bEspaciosEnBlancoAlFinal else true)
            impresoras.setCantidadEspaciosEnBlancoAlFinal(if (impresora != null) impresora.cantidadEspaciosEnBlancoAlFinal else 40)
            impresoras.printLogo = bPrintLogo
            impresoras.setPrinterHelper(ph)
            // The printing animation is posted to the UI thread before the order is sent.
            runOnUiThread(Runnable { Globales.showAnimacion(this, "printing", true) })
            impresoras.imprimirPedidos("Pedido", ventaViewModel)
            // The sale is cleared only when imprimirPedidos returns without throwing.
            limpiarVenta()
        } catch (e: Exception) {
            val msg = e.message
            Log.d("JALVELIA", msg ?: "Exception")
            e.printStackTrace()
        }
    }

    private fun inicializarTeclado() {
        // keyboardHeightProvider is lateinit. Reading it before this assignment throws
        // UninitializedPropertyAccessException.
        keyboardHeightProvider = KeyboardHeightProvider(this)
        keyboardHeightProvider.addKeyboardListener(getKeyboardListener())
    }

}
