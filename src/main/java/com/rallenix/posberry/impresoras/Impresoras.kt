package com.rallenix.posberry.impresoras

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.ventas.RengVentas

fun sumarPomocion(
    promocionesTotales: MutableList<Promociones>,
    leyendaTicket: String,
    montoPromocion : Double
) {
    // Buscar si ya existe una promoción con la misma leyenda
    val promocionExistente = promocionesTotales.find { it.leyendaTicket == leyendaTicket }

    // Promotions are merged by ticket legend, so repeated legends add their amounts into one
    // entry.
    if (promocionExistente != null) {
        // Si existe, sumar el monto al monto existente
        promocionExistente.monto += montoPromocion
    } else {
        // Si no existe, agregar una nueva promoción
        promocionesTotales.add(Promociones(leyendaTicket, montoPromocion,"", ""))
    }
}

fun generateLayout (viewWidth:Int, context: Context) : LinearLayout {
    val layList = LinearLayout(context)
    layList.layoutParams = LinearLayout.LayoutParams(
        viewWidth,
        LinearLayout.LayoutParams.MATCH_PARENT
    )
    layList.orientation = LinearLayout.VERTICAL
    layList.setBackgroundColor(Color.WHITE)
    return layList
}


fun imprimirValeImpresora(
    context: Context,
    impresora: Impresoras,
    renglones: List<RengVentas>,
    venta : Ventas?,
    guardar : Boolean,
    sNombre : String)
{
    // When this flag is off, nothing is printed at all.
    if (LocalPOS.getLocalPOS().imprimirValePorProductoIndividual) {
        for (ventas in renglones) {
            // Fractional quantities round up. For example, 2.5 gives 2 + 1 = 3 vouchers, while 3.0
            // gives exactly 3.
            val totalCantidad=ventas.rcantidad.toInt() + if (ventas.rcantidad.toInt()-ventas.rcantidad!=0.0) 1 else 0
            for (i in 1..totalCantidad) {
                val sNombreDeVale = ventas.snombre
                // Se imprime un vale por cada unidad del renglón
                val impresora1 = Impresoras()
                impresora1.context = context
                impresora1.sImpresora = impresora.sImpresora
                impresora1.sConexionImpresora = impresora.sConexionImpresora
                impresora1.lineFeed = impresora.lineFeed

                impresora1.imageQR = impresora.imageQR
                impresora1.sAnchoImpresion = impresora.sAnchoImpresion
                impresora1.numeroCaracteres = impresora.numeroCaracteres
                impresora1.abrirCajonDeDinero = impresora.abrirCajonDeDinero
                impresora1.espaciosEnBlancoAlFinal = impresora.espaciosEnBlancoAlFinal
                impresora1.fontSize = impresora.fontSize
                impresora1.connected = impresora.connected
                impresora1.printLogo = impresora.printLogo
                impresora1.printerHelper = impresora.printerHelper
                impresora1.viewWidth = impresora.viewWidth
                // The layout is built only when a width is set. With zero width, body and testView
                // are left unset.
                if (impresora1.viewWidth != 0){
                    val layList = generateLayout(impresora1.viewWidth, context)
                    layList.orientation = LinearLayout.VERTICAL
                    layList.dividerPadding = 0
                    layList.setBackgroundColor(Color.WHITE)
                    impresora1.body = layList
                    impresora1.testView = layList
                }
                // This throws if venta is null, even when guardar is false.
                impresora1.imprimirVale(sNombreDeVale, venta!!.idtipodoc, venta.idnumdoc)
                if (guardar) {
                    // Blocks the calling thread for one second before saving each voucher.
                    Thread.sleep(1000)
                    impresora1.saveJSONToFile(
                        "impresion_" + Globales.nowString(),
                        "Vale ${sNombreDeVale}",
                        sNombre,
                        venta.idtipodoc.toString() + "-" +
                                venta.idpv.toString().padStart(4, '0') + "-" +
                                venta.idnumdoc.toString()
                                    .padStart(8, '0') + " - " + sNombreDeVale
                    )
                    Globales.checkAndStartSpoolerService(context)
                }
            }
        }
    }
}

const val CHARSET_QR = "ISO-8859-1"
