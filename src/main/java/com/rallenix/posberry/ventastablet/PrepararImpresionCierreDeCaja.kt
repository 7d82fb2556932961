/*
 * Builds an Impresoras helper for the till-closing report and starts printing it in the
 * background. The line width in characters comes from the paper width, and the view width comes
 * from the matching entry in cloverPrinters when there is one. A new white vertical layout is
 * generated into the view model before the helper copies these values. Printing then runs on the
 * IO dispatcher through imprimirCierreDeCajaDesdeConsulta.
 */
package com.rallenix.posberry.ventastablet

import android.graphics.Color
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.Impresoras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun VentasTabletActivity.prepararImpresionCierreDeCaja(
    sAnchoImpresion: String,
    imp: ImpresoraConfig?,
    sImpresora: String,
    sConexionImpresora: String,
    lineFeed: String,
    imageQR: Boolean,
    printLogo: Boolean
) {
    // Any width other than exactly "80mm" keeps the 58mm character count.
    var numeroCaracteres: Int = Globales.impresora58mm()

    // 80mm paper fits 42 characters per line
    if (sAnchoImpresion == "80mm") numeroCaracteres = 42

    // If there is no config, or no printer's uuid matches its sClover, viewWidth keeps its
    // previous value.
    imp?.let { impresora ->
        val printer = LocalPOS.getLocalPOS().cloverPrinters.firstOrNull { it.uuid == impresora.sClover }
        printer?.let {
            ventaViewModel.viewWidth = LocalPOS.getLocalPOS().cloverConnector!!.getPrinterTypeDetails(it).numDotsWidth
        }
    }

    ventaViewModel.testView = ventaViewModel.generateLayout(ventaViewModel.viewWidth, this)
    val body = ventaViewModel.testView!!

    body.orientation = LinearLayout.VERTICAL
    body.dividerPadding = 0
    body.setBackgroundColor(Color.WHITE)

    val imprimir = Impresoras().apply {
        this.context = this@prepararImpresionCierreDeCaja
        this.sImpresora = sImpresora
        this.sConexionImpresora = sConexionImpresora
        this.lineFeed = lineFeed
        this.imageQR = imageQR
        this.sAnchoImpresion = sAnchoImpresion
        this.numeroCaracteres = numeroCaracteres
        this.abrirCajonDeDinero = imp?.bAbrirCajonDeDinero ?: false
        // Without a config, the cash drawer stays closed but blank space is still added at the
        // end.
        this.espaciosEnBlancoAlFinal = imp?.bEspaciosEnBlancoAlFinal ?: true
        this.printLogo = printLogo
        this.body = body
        this.testView = ventaViewModel.testView
        this.viewWidth = ventaViewModel.viewWidth
    }

    lifecycleScope.launch(Dispatchers.IO) {
        imprimirCierreDeCajaDesdeConsulta(imprimir)
    }
}
