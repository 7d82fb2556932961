/*
 * Prints a cash movement on the configured printer. It picks a character width from the paper
 * size. When a printer config is given and a Clover printer matches it, it takes that printer's
 * dot width. It then builds a layout of that width in the view model. Finally it hands all
 * settings, plus the amount, note and type, to Impresoras.
 */
package com.rallenix.posberry.ventastablet

import android.graphics.Color
import android.widget.LinearLayout
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.Impresoras
import com.clover.sdk.v1.printer.Printer

fun imprimirMovimientoDeCajaAction(
    sAnchoImpresion: String,
    imp: ImpresoraConfig?,
    activity: VentasTabletActivity,
    sImpresora: String,
    sConexionImpresora: String,
    lineFeed: String,
    imageQR: Boolean,
    printLogo: Boolean,
    monto: Double,
    observacion: String,
    tipo: String
) {

    // Defaults to the 58 mm character count; only the exact string "80mm" switches it to 42.
    var numeroCaracteres = Globales.impresora58mm()
    if (sAnchoImpresion == "80mm") {
        numeroCaracteres = 42 // Ancho de papel de 80 mmm
    }

    /**
     * Obtengo el objeto Printer a partir del objeto configuración de
     * la impresora
     */
    if (imp != null) {
        val printDevices = LocalPOS.getLocalPOS().cloverPrinters
        var printDevice: Printer? = null
        // Linear search on uuid against the config's sClover; the first match wins, and if none
        // matches, viewWidth keeps its previous value.
        for (device in printDevices) {
            if (device.uuid == imp.sClover) {
                printDevice = device
                break
            }
        }

        // Pido las características de la impresora según su uuid
        if (printDevice != null) {
            val connector = LocalPOS.getLocalPOS().cloverConnector!!
            val details = connector.getPrinterTypeDetails(printDevice)
            activity.ventaViewModel.viewWidth = details.getNumDotsWidth()
        }
    }
    // Built after the width step, so the layout uses the detected width, or the earlier width when
    // no printer was found.
    activity.ventaViewModel.testView = activity.ventaViewModel.generateLayout(activity.ventaViewModel.viewWidth, activity)


    val body = activity.ventaViewModel.testView!!
    body.orientation = LinearLayout.VERTICAL
    body.dividerPadding = 0
    body.setBackgroundColor(Color.WHITE)

    val impresoras = Impresoras()
    impresoras.context = activity
    impresoras.sImpresora = sImpresora
    impresoras.sConexionImpresora = sConexionImpresora
    impresoras.lineFeed = lineFeed
    impresoras.imageQR = imageQR
    impresoras.sAnchoImpresion = sAnchoImpresion
    impresoras.numeroCaracteres = numeroCaracteres
    // Without a config: the drawer does not open, trailing blank space stays on, and 40 blank
    // units are added.
    impresoras.abrirCajonDeDinero = imp?.bAbrirCajonDeDinero ?: false
    impresoras.espaciosEnBlancoAlFinal = imp?.bEspaciosEnBlancoAlFinal ?: true
    impresoras.cantidadEspaciosEnBlancoAlFinal = imp?.cantidadEspaciosEnBlancoAlFinal ?: 40
    impresoras.printLogo = printLogo
    impresoras.body = body
    impresoras.testView = activity.ventaViewModel.testView
    impresoras.viewWidth = activity.ventaViewModel.viewWidth
    impresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
}
