package com.rallenix.posberry.impresoras

import android.content.Context
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.duplicarCliente
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.Totales
import com.rallenix.posberry.ventastablet.Tarjetas

class Impresoras {
    private var context: Context? = null
    private var sImpresora: String = ""
    private var sAnchoImpresion: String = "80mm"

    // =========================
    // Metadatos impresora
    // =========================

    private var numeroCaracteres: Int = 32


    // Usa el punto de venta CAEA cuando está asignado, si no el punto de venta normal
    private fun obtenerPV(venta: Ventas): Int {
        val idpvcaea = venta.idpvcaea
        // Zero or a negative value counts as unassigned, the same as null.
        if (idpvcaea != null && idpvcaea > 0) {
            return idpvcaea
        }
        return venta.idpv
    }

    // =========================
    // Helpers de montos
    // =========================

    fun sumarTotalesTarjeta(tarjetas: List<Tarjetas>): Double {
        var dato: Double = 0.0
        for (itemTarjetas in tarjetas) {
            dato += itemTarjetas.total
        }
        return dato
    }

    /**
     * This sums totalConCoeficiente, unlike sumarTotalesTarjeta, which sums the plain total.
     */
    fun sumarTotalFinal(tarjetas: List<Tarjetas>): Double {
        var dato: Double = 0.0
        for (itemTarjetas in tarjetas) {
            dato += itemTarjetas.totalConCoeficiente
        }
        return dato
    }

    fun sumarTotalesTarjetaEnEfectivo(tarjetas : List<Tarjetas>) : Double
    {
        var dato : Double = 0.0;
        for (itemTarjetas in tarjetas) {
            // The match is exact and case-sensitive. This sum and sumarTotalesTarjetaEnTarjeta
            // split the same items, so together they equal sumarTotalFinal.
            if(itemTarjetas.tipo == "efectivo") {
                dato += itemTarjetas.totalConCoeficiente;
            }
        }
        return dato;
    }

    fun sumarTotalesTarjetaEnTarjeta(tarjetas : List<Tarjetas>) : Double
    {
        var dato : Double = 0.0;
        for (itemTarjetas in tarjetas) {
            if(itemTarjetas.tipo != "efectivo") {
                dato += itemTarjetas.totalConCoeficiente;
            }
        }
        return dato;
    }

    /**
     * False for null or blank input and for any string shaped like a UUID (8-4-4-4-12 hex digits,
     * either case). Any other non-blank text counts as valid.
     */
    private fun tieneReferenciaValida(referencia: String?): Boolean {
        if (referencia.isNullOrBlank()) return false
        val esUUID = referencia.matches(
            Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")
        )
        return !esUUID
    }


    // =========================
    // Ticket comprobante PSP
    // =========================

    fun imprimirComprobantePSP(
        cliente: Clientes,
        renglones: List<RengVentas>,
        totales: Totales,
        venta: Ventas,
    ) {
        val unCliente = duplicarCliente(cliente)

        // Totals are recalculated first, so totales.total is current when it is copied and
        // printed.
        totales.calcularTotales()
        // totalFinal is overwritten with the freshly computed total, so any earlier value is
        // discarded.
        totales.totalFinal = totales.total

        inicializarComprobante()
        var sTitulo: String

        imprimirDivisor()
        // The same notice is printed again at the foot of the ticket.
        val sNoValido = context!!.getString(R.string.label_no_valido_como_factura)
        imprimirLinea(sTexto = sNoValido, 17)
        imprimirDivisor()

        if (LocalPOS.getLocalPOS().encabezadoEmpresa.isNotEmpty()) {
            imprimirLinea(
                sTexto = LocalPOS.getLocalPOS().encabezadoEmpresa
            )
        }
        if (LocalPOS.getLocalPOS().encabezadoEmpresa2.isNotEmpty()) {
            imprimirLinea(
                sTexto = LocalPOS.getLocalPOS().encabezadoEmpresa2
            )
        }
        imprimirDivisor()
        sTitulo = context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fdocumento)!!))
        imprimirLinea(sTitulo)
        imprimirDivisor()

        sTitulo = if (LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
            // The colon in the mesa label is stripped so the table prints as a title.
            context!!.getString(R.string.label_mesa, LocalPOS.getLocalPOS().mesaSeleccionada.toString())
                .replace(":", "").trim()
        } else {
            // The match ignores case. Eventual and final-consumer customers print "Eventual" and
            // do not get their name line.
            if (unCliente.srazonsocial.uppercase()=="EVENTUAL" || unCliente.srazonsocial.uppercase()=="CONSUMIDOR FINAL") {
                "Eventual"
            } else {
                "Domicilio"
            }
        }
        imprimirLinea(sTexto = sTitulo)

        if (unCliente.srazonsocial.uppercase() != "EVENTUAL" && unCliente.srazonsocial.uppercase() != "CONSUMIDOR FINAL") {
            imprimirLinea(unCliente.srazonsocial)
        }
        if (!venta.scodvendedor.isNullOrEmpty()) {
            imprimirLinea("VENDEDOR : " + venta.scodvendedor)
        }

        if (!venta.stipoconsumo.isNullOrEmpty()) {
            var tipoConsumoText = ""
            if (venta.stipoconsumo == "PARA_LLEVAR") {
                tipoConsumoText = context!!.getString(R.string.tipo_consumo_para_llevar)
            } else if (venta.stipoconsumo == "PARA_COMER_AQUI") {
                tipoConsumoText = context!!.getString(R.string.tipo_consumo_para_comer_aqui)
            }

            if (tipoConsumoText.isNotEmpty()) {
                imprimirLinea(sTexto = tipoConsumoText, gravedad = 17)
            }
        }

        if (!venta.snombrepedido.isNullOrEmpty()) {
            imprimirLinea(
                sTexto = context!!.getString(R.string.nombre_pedido) + " " + venta.snombrepedido,
                gravedad = 17
            )
        }


        imprimirDivisor()

        if(LocalPOS.getLocalPOS().pais.lowercase().trim()=="panama") {
            if (sAnchoImpresion == "80mm") {
                // Date and ticket number share one line at 80mm. The point of sale is padded to 4
                // digits and the number to 8, so PV 3 and number 125 print as 0003-00000125.
                imprimirLinea(
                        "${Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fdocumento)!!)}" +
                        "     ${context!!.getString(R.string.nro_t_)} ${obtenerPV(venta).toString().padStart(4, '0')}-${
                            venta.idnumdoc.toString().padStart(8, '0')
                        }"
                )
            }else{
                // On narrower paper the date and the ticket number go on separate lines.
                sTitulo = context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.fromISO8601UTC(venta.fdocumento)!!))
                imprimirLinea(sTitulo)
                imprimirLinea(
                        "${context!!.getString(R.string.nro_t_)} ${obtenerPV(venta).toString().padStart(4, '0')}-${
                            venta.idnumdoc.toString().padStart(8, '0')
                        }"
                )
            }
            imprimirDivisor()
        }

        sTitulo = context!!.getString(R.string.label_cantidad_precio_unit)
        imprimirLinea(sTitulo)

        if (sAnchoImpresion == "80mm"){
            imprimirLinea(context!!.getString(R.string.descripcion_iva_bi_importe))
        } else {
            imprimirLinea(context!!.getString(R.string.descripcion_iva_importe))
        }


        var promociones: ArrayList<Promociones> = ArrayList()

        // Procesar renglones con precios
        val listaAux = renglones.toMutableList()
        val renglonesConPrecio = ArrayList<RengVentas>()
        for (rengven in listaAux) {
            // Only lines with a positive unit price are printed. Zero-price lines are skipped here
            // but still count in the net-price savings loop.
            if (rengven.rpreciou>0) {
                renglonesConPrecio.add(rengven)
            }
        }
       var rtProm = 0.0
       for (rengven in renglonesConPrecio) {
            imprimirTextoIzquierdaDerecha(
                    "${Globales.formatearDecimales(rengven.rcantidad)} X ${
                        Globales.formatearDecimales(rengven.rpreciou)
                    }",
                    "(${Globales.formatearDecimales(rengven.rporciva)})"
                )

            // Salta de linea  y nombre del articulo
            imprimirLinea(
                Globales.textoMonto(rengven.snombre, rengven.rsubtotal, numeroCaracteres)
            )

           if (rengven.rpromociones>0) {
                var totalPromocion = rengven.rpromociones
               val leyendaLocal = rengven.leyendaticket
               if ( (rengven.bpromocionconimpuestos == false) &&
                   ("P" == "A") == false){
                   // A promotion stored without taxes is grossed up by rporciva + rporcdgr
                   // percent. For example, 10.00 at 21% IVA and 0% DGR becomes 12.10.
                   totalPromocion = totalPromocion * (1 + (rengven.rporciva + rengven.rporcdgr)/100)
               }
               if ( (rengven.bpromocionconimpuestos == true) &&
                   (("P" == "A") ||
                           ("P" == "M") )){

                   totalPromocion = totalPromocion / (1 + (rengven.rporciva + rengven.rporcdgr)/100)
               }

               sumarPomocion(promociones,leyendaLocal,totalPromocion)
               // rtProm uses the adjusted amount, so the savings line matches the promotion lines
               // printed below.
               rtProm += totalPromocion
           }
        }

        imprimirLinea("   ")

        // Imprime totales y descuentos
       var dAhorro =  0.0

        // Con precio neto calcula el ahorro por renglón
        if (LocalPOS.getLocalPOS().usarPrecioNeto) {
            dAhorro = 0.0
            renglones.forEach {
                val dsubt = it.rsubtotal
                // discount is a percentage of the line subtotal. A subtotal of 200 with discount 5
                // adds 10 to the savings.
                dAhorro += dsubt * (it.discount / 100)
            }
        }else {
            dAhorro = totales.totalDescuentosSegunCondicion("FCC")
        }

        for (promo in promociones) {
            // Promotion amounts are stored positive and printed negated, as deductions.
            imprimirTextoIzquierdaDerecha(promo.leyendaTicket, Globales.formatearMonedaDecimales(promo.monto*-1))
        }

        // The savings line appears only when the discounts or the promotions are non-zero.
        if ((dAhorro!=0.0) || (rtProm!=0.0)) {
            imprimirLinea(
                Globales.textoMonto(
                    context!!.getString(R.string.label_ahorro),
                    (dAhorro + rtProm) ,
                    numeroCaracteres
                )
            )
        }

        imprimirLinea("   ")

        // Total final
        if(sImpresora=="interna"||sImpresora=="Default Clover Printer") {
            imprimirDobleDivisor()
            // Here the total is laid out for numeroCaracteres / 2 columns (16 with the default
            // 32), framed by double dividers.
            imprimirTotal(
                sTexto = Globales.textoMonto(
                    context!!.getString(R.string.total),
                    totales.totalFinal,
                    numeroCaracteres / 2
                )
            )
            imprimirDobleDivisor()
        }else{
            imprimirTotal(
                sTexto = Globales.textoMonto(
                    context!!.getString(R.string.total),
                    totales.totalFinal,
                    numeroCaracteres
                )
            )
        }


        // Pie
        if (LocalPOS.getLocalPOS().pieEmpresa.isNotEmpty()) {
            imprimirLinea(sTexto = LocalPOS.getLocalPOS().pieEmpresa, gravedad = 17)
        }

        if (LocalPOS.getLocalPOS().pieEmpresa2.isNotEmpty()) {
            imprimirLinea(sTexto = LocalPOS.getLocalPOS().pieEmpresa2, gravedad = 17)
        }

        if (LocalPOS.getLocalPOS().pieEmpresa3.isNotEmpty()) {
            imprimirLinea(sTexto = LocalPOS.getLocalPOS().pieEmpresa3, gravedad = 17)
        }



        imprimirDivisor()
        imprimirLinea(sNoValido, 17)
        imprimirDivisor()

        // Mostrar número de turno si existe nombre de pedido
        if (!venta.snombrepedido.isNullOrEmpty()) {
            // The !! is safe here because the enclosing check already rejected null and empty.
            val nombrePedido = venta.snombrepedido!!

            // Espacios antes del turno (3 líneas)
            imprimirLinea("")
            imprimirLinea("")
            imprimirLinea("")

            // Número de turno como título
            val numeroTurno = "#${obtenerPV(venta).toString().padStart(4, '0')}-${venta.idnumdoc.toString()}"
            imprimirTitulo(
                sTexto = "Tu Turno es: $numeroTurno",
                gravedad = 17
            )

            // Mostrar mensaje personalizado solo si nombre NO es "Consumidor Final" ni "Eventual"
            val nombreLower = nombrePedido.lowercase()
            // The comparison is case-insensitive, so "Eventual" and "CONSUMIDOR FINAL" get no
            // greeting.
            if (nombreLower != "consumidor final" && nombreLower != "eventual") {
                imprimirLinea("Gracias $nombrePedido", 17)
            }
        }

        // Espacios al final
        imprimirEspacios()

        finalizarComprobante()
    }

}
