/*
 * Prints the current sale rows as a quote and then clears the sale. It picks a character width of
 * 42 for "80mm" and the 58 mm value otherwise. It can take the pixel width from a matching Clover
 * printer. A white vertical LinearLayout is built at that width. The layout, the printer settings
 * unwrapped from the Ref holders and the rows are all passed to Impresoras.imprimirPresupuesto.
 */
package com.rallenix.posberry.ventastablet

import android.graphics.Color
import android.widget.LinearLayout

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.Impresoras

import kotlin.jvm.internal.Ref

suspend fun VentasTabletActivity.imprimirPresupuestoCoroutine(
    sAnchoImpresion: Ref.ObjectRef<String>,
    imp: ImpresoraConfig?,
    sImpresora: Ref.ObjectRef<String>,
    sConexionImpresora: Ref.ObjectRef<String>,
    lineFeed: Ref.ObjectRef<String>,
    imageQR: Ref.BooleanRef,
    printLogo: Ref.BooleanRef
) {
    val numeroCaracteres = Ref.IntRef()
    numeroCaracteres.element = Globales.impresora58mm()
    if (sAnchoImpresion.element == "80mm") {
        numeroCaracteres.element = 42
    }

    // viewWidth changes only when imp is given and its sClover matches a Clover printer uuid;
    // otherwise the earlier width is kept. On a match, cloverConnector!! throws if the connector
    // is null.
    if(imp != null) {
        val cloverPrinters = LocalPOS.getLocalPOS().cloverPrinters
        cloverPrinters.find { it.uuid == imp.sClover }?.let {
            ventaViewModel.viewWidth = LocalPOS.getLocalPOS().cloverConnector!!.getPrinterTypeDetails(it).numDotsWidth
        }
    }

    ventaViewModel.testView = ventaViewModel.generateLayout(ventaViewModel.viewWidth, this)

    val linearLayout = ventaViewModel.testView!!
    linearLayout.orientation = LinearLayout.VERTICAL
    linearLayout.dividerPadding = 0
    linearLayout.setBackgroundColor(Color.WHITE)


    val clase = Impresoras()

    clase.context = this
    clase.sImpresora = sImpresora.element
    clase.sConexionImpresora = sConexionImpresora.element
    clase.lineFeed = lineFeed.element
    clase.imageQR = imageQR.element
    clase.sAnchoImpresion = sAnchoImpresion.element
    clase.numeroCaracteres = numeroCaracteres.element
    // With no printer config, the cash drawer stays closed and trailing blank space stays on.
    clase.abrirCajonDeDinero = imp?.bAbrirCajonDeDinero ?: false
    clase.espaciosEnBlancoAlFinal = imp?.bEspaciosEnBlancoAlFinal ?: true
    clase.printLogo = printLogo.element
    clase.body = linearLayout
    clase.testView = ventaViewModel.testView
    clase.viewWidth = ventaViewModel.viewWidth

    clase.imprimirPresupuesto(ventaViewModel.renglones)

    // The sale is cleared only after imprimirPresupuesto returns.
    limpiarVenta()
}
