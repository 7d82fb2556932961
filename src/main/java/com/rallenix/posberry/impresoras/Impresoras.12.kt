package com.rallenix.posberry.impresoras

import android.content.Context
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Ventas
import com.rallenix.posberry.data.duplicarCliente
import com.rallenix.posberry.facturaelectronica.QRFE
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.SumaIVA
import com.rallenix.posberry.ventas.Totales
import com.rallenix.posberry.ventastablet.Tarjetas
import java.util.Locale

class Impresoras {
    private var context: Context? = null
    private var sImpresora = ""
    private var sAnchoImpresion: String = "80mm"
    private var numeroCaracteres: Int  =32
    private var printLogo = true



    /**
     * Builds the whole receipt in a fixed top-to-bottom order between inicializarComprobante and
     * finalizarComprobante. The context must be set before this call, because every label is read
     * with context!!. The venta must not be null either, because the date block dereferences it on
     * every call.
     */
    fun imprimirFactura(CUFE:String,urlCUFE:String,urlCUFEAlternative: String,qrfe:QRFE?, dProtAut:String ,dFechaProc:String,sBarCodeCAE: String,  venta:Ventas?, sLetra:String, bDuplicado:Boolean,sTipoDeComprobante: String,cliente: Clientes,renglones: List<RengVentas>,totales: Totales,sTipoDoc:String ,rIIBB:Double,rImpInterno:Double, tarjetas:List<Tarjetas>, mapIVA: SumaIVA){
        // All customer fields on the receipt are read from this copy. The original cliente is the
        // one passed on to the exchange ticket at the end.
        val clienteCopia = duplicarCliente(cliente)
        inicializarComprobante()
        val ljustify = 17

        //LOGO / NOMBRE EMPRESA
        Log.d("POSBerry-Logo", "Verificando logo factura: Logo=${!LocalPOS.getLocalPOS().logo.isNullOrEmpty()}, printLogo=$printLogo, logoBitmap=${LocalPOS.getLocalPOS().logoBitmap() != null}, puedeImprimir=${puedeImprimirBitmap()}")
        Log.d("POSBerry-Logo", "NombreFantasia='${LocalPOS.getLocalPOS().nombreFantasia}', RazonSocial='${LocalPOS.getLocalPOS().razonSocial}'")
        // The logo is printed only when all four checks pass. Otherwise the title falls back to
        // nombreFantasia, or to razonSocial when nombreFantasia is null or empty.
        if (!LocalPOS.getLocalPOS().logo.isNullOrEmpty() && printLogo && LocalPOS.getLocalPOS().logoBitmap() != null && puedeImprimirBitmap()) {
            Log.d("POSBerry-Logo", "Imprimiendo logo bitmap en factura")
            // Here only a null nombreFantasia falls back to razonSocial. An empty one is passed to
            // imprimirBitmap as is.
            imprimirBitmap(LocalPOS.getLocalPOS().logoBitmap()!!, LocalPOS.getLocalPOS().nombreFantasia ?: LocalPOS.getLocalPOS().razonSocial)
        } else {
            // Si no hay logo, imprimir texto
            val textoATitulo = if (!LocalPOS.getLocalPOS().nombreFantasia.isNullOrEmpty()) LocalPOS.getLocalPOS().nombreFantasia else LocalPOS.getLocalPOS().razonSocial
            Log.d("POSBerry-Logo", "No hay logo en factura, imprimiendo solo texto: '$textoATitulo'")
            imprimirTitulo(textoATitulo, ljustify)
        }

        //DGI
        if (CUFE.length > 0){
            imprimirLinea(context!!.getString(R.string.dgi),ljustify)
            imprimirLinea(context!!.getString(R.string.comprobante_auxiliar_de_factura_electronica))
            // Only reached when CUFE is not empty. A null venta throws here, and type codes not
            // listed print no line.
            when(venta!!.idtipodoc){
                "FCA"-> imprimirLinea(context!!.getString(R.string.factura_de_operacion_interna))
                "FCB"-> imprimirLinea(context!!.getString(R.string.factura_de_operacion_interna))
                "FCC"-> imprimirLinea(context!!.getString(R.string.factura_de_operacion_interna))
                "FCM"-> imprimirLinea(context!!.getString(R.string.factura_de_operacion_interna))
                "NCA"-> imprimirLinea(context!!.getString(R.string.nota_de_credito_de_operacion_interna))
                "NCB"-> imprimirLinea(context!!.getString(R.string.nota_de_credito_de_operacion_interna))
                "NCC"-> imprimirLinea(context!!.getString(R.string.nota_de_credito_de_operacion_interna))
                "NCM"-> imprimirLinea(context!!.getString(R.string.nota_de_credito_de_operacion_interna))
            }
        }

        //DATOS EMPRESA
        imprimirLinea(context!!.getString(R.string.razon_social_)+LocalPOS.getLocalPOS().razonSocial,ljustify)
        imprimirDivisor()
        imprimirLinea(LocalPOS.getLocalPOS().domicilio,ljustify)
        imprimirLinea(LocalPOS.getLocalPOS().localidad,ljustify)
        // Compared without trim, so a pais value with surrounding spaces gets the CUIT label here.
        val pais = LocalPOS.getLocalPOS().pais.lowercase()
        if (pais == "panama") {
            imprimirLinea(context!!.getString(R.string.ruc_) + LocalPOS.getLocalPOS().cuit, ljustify)
        } else {
            imprimirLinea(context!!.getString(R.string.cuit_) + LocalPOS.getLocalPOS().cuit, ljustify)
        }

        // The !! throws when ingresosBrutos is null, even outside Argentina.
        if (LocalPOS.getLocalPOS().ingresosBrutos!!.isNotEmpty()) {
            // Solo mostrar Ingresos Brutos para Argentina
            val pais = LocalPOS.getLocalPOS().pais.lowercase()
            if (pais.trim() == "argentina") {
                imprimirLinea(context!!.getString(R.string.i_b_) + LocalPOS.getLocalPOS().ingresosBrutos)
            }
        }

        if (LocalPOS.getLocalPOS().inicioDeActividades != null){
            // Según ancho de impresión
            if (sAnchoImpresion == "80mm") {
                imprimirLinea(context!!.getString(R.string.fecha_inicio_de_actividad_)+LocalPOS.getLocalPOS().inicioDeActividades)
            } else {
                imprimirLinea(context!!.getString(R.string.inicio_de_actividad_)+LocalPOS.getLocalPOS().inicioDeActividades)
            }
        }
        val pais1 = LocalPOS.getLocalPOS().pais.lowercase()
        if(pais1.trim()=="argentina"){
            imprimirLinea(context!!.getString(R.string.iva)+" "+LocalPOS.getLocalPOS().condicionIVA!!.uppercase(Locale.ROOT),ljustify)
        }
        else{
            imprimirLinea(LocalPOS.getLocalPOS().condicionIVA!!.uppercase(Locale.ROOT),ljustify)
        }
        imprimirDivisor()
        if (LocalPOS.getLocalPOS().encabezadoEmpresa.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().encabezadoEmpresa)
        }
        if (LocalPOS.getLocalPOS().encabezadoEmpresa2.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().encabezadoEmpresa2)
        }
        // Fecha según ancho de impresión
        if (sAnchoImpresion == "80mm") {
            val fechaFormateada = Globales.toFechaTicket(Globales.fromISO8601UTC(venta!!.fdocumento)!!)
            // At 80mm the date and the number share one line. The point of sale is padded to 4
            // digits and the number to 8, so PV 3 and document 152 print "0003-00000152".
            imprimirLinea(fechaFormateada+"     "+context!!.getString(R.string.nro_t_)+ " "+ obtenerPV(venta).toString().padStart(4,'0')+"-"+venta.idnumdoc.toString().padStart(8,'0'))
        } else {
            imprimirLinea(context!!.getString(R.string.fecha_)+ " "+Globales.toFechaTicket(Globales.fromISO8601UTC(venta!!.fdocumento)!!))
            imprimirLinea(context!!.getString(R.string.nro_t_)+ " "+ obtenerPV(venta).toString().padStart(4,'0')+"-"+venta.idnumdoc.toString().padStart(8,'0'))
        }
        imprimirDivisor()
        val paisTipoDoc = LocalPOS.getLocalPOS().pais.trim().lowercase()

        // This is empty for Panama and for any code not listed. The title line is also skipped for
        // Panama, so this value is only printed elsewhere.
        var sTipocomprobante = if (paisTipoDoc != "panama") {
            when(venta.idtipodoc){
                "FCA" -> context!!.getString(R.string.factura_)
                "FCB" -> context!!.getString(R.string.factura_)
                "FCC" -> context!!.getString(R.string.factura_)
                "FCM" -> context!!.getString(R.string.factura_)
                "NCA" -> context!!.getString(R.string.nota_de_credito)
                "NCB" -> context!!.getString(R.string.nota_de_credito)
                "NCC" -> context!!.getString(R.string.nota_de_credito)
                "NCM" -> context!!.getString(R.string.nota_de_credito)
                else -> ""
            }
        } else {
            ""
        }

        // PSP documents print a not-valid-as-invoice notice instead of the invoice type line.
        if(venta.idtipodoc!="PSP") {
            if (LocalPOS.getLocalPOS().pais.lowercase().trim() != "panama") {
                imprimirLinea(sTipocomprobante +" " + sLetra + " - " + context!!.getString(
                        if (bDuplicado) R.string.duplicado else R.string.original) + " (" + sTipoDeComprobante + ")",ljustify)
            }
        }else{
            imprimirLinea(context!!.getString(R.string.no_valido_como_factura),ljustify)
        }

        imprimirDivisor()
        // FCA/NCA always print the registered-taxpayer line. For B documents, the line is printed
        // only when the customer's condition is "consumidor final", compared case-insensitively.
        if(venta.idtipodoc=="FCA" || venta.idtipodoc=="NCA"){
            imprimirLinea(context!!.getString(R.string.iva_responsable_inscripto))
        }
        else if (venta.idtipodoc=="FCB" || venta.idtipodoc=="NCB") {
            // The !! means a customer with a null scondicioniva throws on every non-A/NCA path.
            if (clienteCopia.scondicioniva!!.lowercase()=="consumidor final"){
                imprimirLinea(context!!.getString(R.string.iva_ri_a_consumidor_final))
            }
            else {
                if (clienteCopia.scondicioniva!!.lowercase()=="consumidor final"){
                    imprimirLinea(context!!.getString(R.string.a_consumidor_final))
                }
            }
        }
        else {
            if (clienteCopia.scondicioniva!!.lowercase()=="consumidor final"){
                imprimirLinea(context!!.getString(R.string.a_consumidor_final))
            }
        }

        // The customer block is skipped for the generic customers "CONSUMIDOR FINAL" and
        // "EVENTUAL", compared case-insensitively. A CUIT takes precedence over a personal
        // document.
        if (clienteCopia.srazonsocial.uppercase() != "CONSUMIDOR FINAL" && clienteCopia.srazonsocial.uppercase() != "EVENTUAL") {
            imprimirLinea(clienteCopia.srazonsocial)
            if (!clienteCopia.scuit.isNullOrEmpty()) {
                imprimirLinea(context!!.getString(R.string.cuit_nro_) + " " + clienteCopia.scuit)
            } else if (!clienteCopia.sdocumento.isNullOrEmpty()) {
                imprimirLinea(context!!.getString(R.string.dni_nro_) + " " + clienteCopia.sdocumento)
            }
            if(clienteCopia.scondicioniva!!.uppercase()=="MONOTRIBUTISTA"){
               if(sLetra=="A"){
                   imprimirLinea(context!!.getString(R.string.receptor_del_comprobante))
                   imprimirLinea(context!!.getString(R.string.responsable_monotributo))
               }
               else{
                   imprimirLinea(context!!.getString(R.string.iva_responsable_monotributo))
               }
            }
            else{
                imprimirLinea(context!!.getString(R.string.iva)+" "+clienteCopia.scondicioniva!!.uppercase())
            }
            imprimirLinea(clienteCopia.sdomicilio)
            imprimirLinea(clienteCopia.slocalidad)
            imprimirDivisor()
        }
        imprimirLinea(context!!.getString(R.string.cant_precio_unit_))
        if (sAnchoImpresion == "80mm") {
            imprimirLinea(context!!.getString(R.string.descripcion_iva_bi_importe))
        } else {
            imprimirLinea(context!!.getString(R.string.descripcion_iva_importe))
        }
        imprimirDivisor()

        var rPromociones:Double = 0.0
        val listaPromociones: MutableList<Promociones> = mutableListOf()

        // Lines with a unit price of zero or less are skipped entirely, together with any
        // promotion they carry.
        renglones.filter { it.rpreciou > 0.0 }.forEach {
          imprimirTextoIzquierdaDerecha(Globales.formatearDecimales(it.rcantidad)+" X "+ Globales.formatearDecimales(it.rpreciou) ,"("+Globales.formatearDecimales(it.rporciva)+")")

            // Debug para ticket
            Log.wtf("TICKET_DEBUG", "Producto: ${it.snombre}")
            Log.wtf("TICKET_DEBUG", "  rpreciou: ${it.rpreciou}, rcantidad: ${it.rcantidad}")
            Log.wtf("TICKET_DEBUG", "  rsubtotal: ${it.rsubtotal}, rtotal: ${it.rtotal}")
            Log.wtf("TICKET_DEBUG", "  rdescuentos: ${it.rdescuentos}, discount%: ${it.discount}")
            Log.wtf("TICKET_DEBUG", "  rporciva: ${it.rporciva}, rporcdgr: ${it.rporcdgr}")
            Log.wtf("TICKET_DEBUG", "  UsarPrecioNeto: ${LocalPOS.getLocalPOS().usarPrecioNeto}")

            // Determinar qué monto mostrar en la línea según tipo de comprobante
            val montoLinea = when {
                // Factura A o M: precio neto (sin IVA)
                sLetra.uppercase() == "A" || sLetra.uppercase() == "M" -> {
                    it.rneto
                }
                // Factura B o C: subtotal (con IVA, sin descuento)
                else -> {
                    val subtotalStr = it.rsubtotal.toString()
                    Log.wtf("TICKET_DEBUG", "  Tipo comprobante B/C - Monto línea: $subtotalStr (subtotal sin descuento)")
                    it.rsubtotal
                }
            }

            imprimirLinea(Globales.textoMonto( it.snombre, montoLinea, numeroCaracteres))

            if (it.rpromociones > 0.0) {
                var _rPromociones = it.rpromociones
                var sLeyendaTicket =it.leyendaticket

                // Letters are compared with exact case here. A promotion stored without taxes is
                // grossed up for every letter except "A", M included. With rporciva 21 and
                // rporcdgr 0, a promotion of 100 becomes 121.
                if(!it.bpromocionconimpuestos && sLetra!="A"){
                    _rPromociones = it.rpromociones * (1 + ((it.rporciva + it.rporcdgr) / 100))
                }

                // A tax-included promotion on an A/M receipt is reduced to net. With rates of 21
                // and 0, 121 becomes 100.
                if(it.bpromocionconimpuestos && (sLetra=="A" || sLetra=="M")){
                    _rPromociones = it.rpromociones / (1 + ((it.rporciva + it.rporcdgr) / 100))
                }

                // The promotion is accumulated under its ticket legend for the listing.
                // rPromociones keeps the grand total used for the savings line.
                sumarPomocion(listaPromociones,sLeyendaTicket, _rPromociones)
                rPromociones += _rPromociones
            }
        }

        // Separador en blanco
        imprimirLinea("   ")

        //IMPRIMIR VALORES SIN IMPUESTOS (A SI PAIS ES PANAMA)
        if(sLetra.uppercase()=="A" || sLetra.uppercase()=="M" || LocalPOS.getLocalPOS().pais.lowercase()=="panama"){
            val subtotalText = context!!.getString(R.string.subtotal_sin_descuentos)
            imprimirLinea(Globales.textoMonto( subtotalText, totales.totalNeto, numeroCaracteres))

            // Calcular descuentos según el tipo de comprobante
            Log.wtf("TICKET_DEBUG", "=== CALCULANDO DESCUENTO PARA IMPRIMIR ===")
            Log.wtf("TICKET_DEBUG", "sLetra: $sLetra, sTipoDoc: $sTipoDoc, UsarPrecioNeto: ${LocalPOS.getLocalPOS().usarPrecioNeto}")
            val descuentoACalcular = when {
                // Factura A o M: usar descuento neto (sin impuestos)
                sLetra.uppercase() == "A" || sLetra.uppercase() == "M" -> {
                    val descuentoNeto = totales.totalDescuentos
                    Log.wtf("TICKET_DEBUG", "Factura A/M - Descuento neto: $descuentoNeto")
                    descuentoNeto
                }
                // Factura B o C: usar descuento con impuestos
                else -> {
                    val descuentoConImpuestos = totales.totalDescuentosConImpuestos
                    Log.wtf("TICKET_DEBUG", "Ticket B/C - Descuento con impuestos: $descuentoConImpuestos")
                    descuentoConImpuestos
                }
            }

            listaPromociones.forEach {
                imprimirTextoIzquierdaDerecha(it.leyendaTicket, Globales.formatearMonedaDecimales(-1*it.monto))
            }

            // Imprimir ahorro (SIEMPRE mostrar si hay descuentos O promociones)
            if (descuentoACalcular != 0.0 || rPromociones != 0.0) {
                val ahorroTotal = descuentoACalcular + rPromociones
                Log.wtf("TICKET_DEBUG", "AHORRO a imprimir: $ahorroTotal")
                Log.wtf("TICKET_DEBUG", "rDescuentos: $descuentoACalcular, rPromociones: $rPromociones")
                Log.wtf("TICKET_DEBUG", "Descuento de totales.totalDescuentosSegunCondicion: ${totales.totalDescuentosSegunCondicion(sTipoDoc)}")
                Log.wtf("TICKET_DEBUG", "sTipoDoc: $sTipoDoc")
                Log.wtf("TICKET_DEBUG", "totales.totalDescuentos: ${totales.totalDescuentos}")
                Log.wtf("TICKET_DEBUG", "totales.totalDescuentosConImpuestos: ${totales.totalDescuentosConImpuestos}")

                val ahorroText = context!!.getString(R.string.ahorro_)
                imprimirLinea(Globales.textoMonto( ahorroText, ahorroTotal, numeroCaracteres))
            }

            //IMPRIMIR LINEAS CON LA SUMA DE LOS DIFERENTES IVA
            for (i in 0 until mapIVA.count) {
                val resultadoIVA = mapIVA.obtenerPorIndice(i)
                if(resultadoIVA.neto >0.0){
                    val paisIva = LocalPOS.getLocalPOS().pais.lowercase()
                    if(paisIva=="panama") {
                        val itbmsBaseText = context!!.getString(R.string.itbms_base)
                        imprimirLinea(Globales.textoMonto( "$itbmsBaseText ${resultadoIVA.alicuota}%", resultadoIVA.neto, numeroCaracteres))
                        val itbmsImpuestoText = context!!.getString(R.string.itbms_impuesto)
                        imprimirLinea(Globales.textoMonto( "$itbmsImpuestoText ${resultadoIVA.alicuota}%", resultadoIVA.getIVA(), numeroCaracteres))
                    }else{
                        val netoIvaText = context!!.getString(R.string.neto_iva)
                        imprimirLinea(Globales.textoMonto( "$netoIvaText ${resultadoIVA.alicuota}%", resultadoIVA.neto, numeroCaracteres))
                        val ivaText = context!!.getString(R.string.iva)
                        imprimirLinea(Globales.textoMonto( "$ivaText ${resultadoIVA.alicuota}%", resultadoIVA.getIVA(), numeroCaracteres))
                    }
                }
            }

            //IMPRIMIR LINEAS DE IIBB y Impuestos Internos
            if(rIIBB > 0.0){
                imprimirLinea("   ")
                val iibbText = context!!.getString(R.string.iibb_)
                imprimirLinea(Globales.textoMonto( iibbText, rIIBB, numeroCaracteres))
            }
            if(rImpInterno > 0.0){
                imprimirLinea("   ")
                val impInternoText = context!!.getString(R.string.i_interno_)
                imprimirLinea(Globales.textoMonto( impInternoText, rImpInterno, numeroCaracteres))
            }
        }

        // SECCIÓN VALORES CON IMPUESTOS (NO IMPRIMIR PARA PANAMA)
        Log.wtf("TICKET_DEBUG", "=== SECCIÓN VALORES CON IMPUESTOS ===")
        Log.wtf("TICKET_DEBUG", "sLetra: $sLetra, país: ${LocalPOS.getLocalPOS().pais}")

        // Letter M also meets this condition, so for M the promotion lines and the savings are
        // printed in both sections.
        if(sLetra.uppercase()!="A" && LocalPOS.getLocalPOS().pais.lowercase()!="panama"){
            val descuentoConImpuestos = totales.totalDescuentosConImpuestos
            Log.wtf("TICKET_DEBUG", "Sección B/C - Descuento con impuestos: $descuentoConImpuestos")

            listaPromociones.forEach {
                imprimirTextoIzquierdaDerecha(it.leyendaTicket, Globales.formatearMonedaDecimales(-1*it.monto))
            }

            // Imprimir ahorro Con IVA (SIEMPRE mostrar si hay descuentos O promociones)
            if (descuentoConImpuestos != 0.0 || rPromociones != 0.0) {
                val ahorroTotal = descuentoConImpuestos + rPromociones
                Log.wtf("TICKET_DEBUG", "AHORRO a imprimir: $ahorroTotal")
                Log.wtf("TICKET_DEBUG", "rDescuentos: $descuentoConImpuestos, rPromociones: $rPromociones")
                Log.wtf("TICKET_DEBUG", "Descuento de totales.totalDescuentosSegunCondicion: ${totales.totalDescuentosSegunCondicion(sTipoDoc)}")
                Log.wtf("TICKET_DEBUG", "sTipoDoc: $sTipoDoc")
                Log.wtf("TICKET_DEBUG", "totales.totalDescuentos: ${totales.totalDescuentos}")
                Log.wtf("TICKET_DEBUG", "totales.totalDescuentosConImpuestos: ${totales.totalDescuentosConImpuestos}")

                val ahorroText = context!!.getString(R.string.ahorro_)
                imprimirLinea(Globales.textoMonto( ahorroText, ahorroTotal, numeroCaracteres))
            }
        }

        // Separador en blanco
        imprimirLinea("   ")
        imprimirDobleDivisor()

        // Estilo diferente para total según impresora
        when(sImpresora) {
            "interna", "Default Clover Printer" -> {
                val totalText = context!!.getString(R.string.total)
                imprimirTotal(Globales.textoMonto( totalText, totales.totalFinal, numeroCaracteres/2)) // Ancho reducido para total
            }
            else -> {
                val totalText = context!!.getString(R.string.total)
                imprimirTotal(Globales.textoMonto(totalText, totales.totalFinal, numeroCaracteres))
            }
        }

        //VALORES CON IMPUESTOS INCLUIDOS (SOLO PARA FACTURAS TIPO B)
        if(sLetra.uppercase()=="B" && LocalPOS.getLocalPOS().pais.lowercase()=="argentina"){
            try {
                imprimirLinea(context!!.getString(R.string.transparencia_fiscal))
            }catch (ex:Exception){}
            try {
                val ivaContenidoText = context!!.getString(R.string.iva_contenido)
                imprimirTextoIzquierdaDerecha(ivaContenidoText, Globales.formatearDecimales(mapIVA.sumarIVA()))
            }catch (ex:Exception){}
            try {
                val otrosImpuestosText = context!!.getString(R.string.otros_impuestos)
                imprimirTextoIzquierdaDerecha(otrosImpuestosText, Globales.formatearDecimales(rImpInterno))
            }catch (ex:Exception){}
        }

        imprimirDobleDivisor()

        // Sección de efectivo
        if(totales.totalEfectivo>0.0) {
            val efectivoText = context!!.getString(R.string.efectivo_)
            // Cash is printed as the amount tendered: for example, 80 of cash plus 20 of change
            // prints 100.
            imprimirLinea(Globales.textoMonto(efectivoText, (totales.totalEfectivo + totales.totalVuelto), numeroCaracteres))
        }

        if(sumarTotalesTarjetaEnTarjeta(tarjetas)>0.0) {
            // associateBy keeps only the last card for each referencia, so cards sharing a
            // reference print once, with that card's amount.
            val lstTarjetagrp = tarjetas.associateBy { it.referencia }
            for (t in lstTarjetagrp) {
                if(t.value.tipo!="efectivo") {
                    val textoReferencia = if (tieneReferenciaValida(t.value.referencia)) {
                        t.value.nombre + " (" + t.value.referencia + ")"
                    } else {
                        t.value.nombre
                    }
                    imprimirLinea(Globales.textoMonto(textoReferencia, t.value.totalConCoeficiente, numeroCaracteres))
                }
            }
        }

        // The change line is always printed, including when it is zero.
        val suVueltoText = context!!.getString(R.string.su_vuelto)
        imprimirLinea(Globales.textoMonto( suVueltoText, totales.totalVuelto, numeroCaracteres))

        // PANAMA - Protocolo de Autorización
        val paisPanama = LocalPOS.getLocalPOS().pais.lowercase()
        if(paisPanama.trim()=="panama"){
            val protocoloText = context!!.getString(R.string.protocolo_de_autorizacion)
            imprimirLinea(protocoloText + dProtAut)
            // If dFechaProc does not parse, the "de" date line is silently omitted.
            try {
                val fechaFormateada = Globales.toFechaTicket(Globales.fromISO8601UTC(dFechaProc)!!)
                imprimirLinea("de " + fechaFormateada)
            } catch (ex: Exception) {

            }

            // Consulta de la clave de acceso
            val consulteText = context!!.getString(R.string.consulte_por_la_clave_de_acceso_en)
            imprimirLinea(consulteText)
            imprimirLinea(urlCUFEAlternative)

            // Si hay URL CUFE, generar QR y mostrarlo
            if (urlCUFE.isNotEmpty()) {
                val oText = context!!.getString(R.string.o_escaneando_el_codigo_qr)
                imprimirLinea(oText)
                imprimirQR(urlCUFE)
            }

            if (CUFE.length>0 ){
                val cufeText = dividirStringYUnirConEspacios(CUFE,numeroCaracteres)

                val cufeTexto = context!!.getString(R.string.cufe_)
                imprimirLinea("$cufeTexto $cufeText", ljustify)
                imprimirLinea(context!!.getString(R.string.hypernova_labs),ljustify)
            }
        }

        //IMPRIMIR DATOS DE CAE (ARGENTINA)
        if (LocalPOS.getLocalPOS().iTipo == 3 && venta.idtipodoc!="PSP") {
            val pais = LocalPOS.getLocalPOS().pais.lowercase()
            if(pais == "argentina") {
                imprimirLinea(" ")
                // This is the letter plus the last two digits of the number: B and 152 give "B52".
                val numero = sLetra + venta.idnumdoc.toString().takeLast(2)
                imprimirLinea("NUMERO: " +numero)
                imprimirLinea(" ")
                if (qrfe != null) {
                    val cae = venta.cae
                    // The authorization code comes from venta.cae. It falls back to 0 when cae is
                    // null or not numeric.
                    qrfe.codAut = cae?.toLongOrNull() ?: 0L
                }
                // Procesar CAE según ancho de impresión
                var sCaeNro = sBarCodeCAE
                // The barcode value is cut to 20 characters. When it is non-empty and qrfe exists,
                // it is then replaced by codAut, so the printed CAE comes from venta.cae.
                if (sCaeNro.length >= 20) {
                    sCaeNro = sCaeNro.substring(0, 20)
                }
                if (sCaeNro.length>0 && qrfe != null){
                    sCaeNro = qrfe.codAut.toString()
                    imprimirQR(qrfe.toQRText())
                }

                imprimirLinea(" ")
                if (sAnchoImpresion == "80mm") {
                    imprimirLinea(context!!.getString(R.string.referencia_electronica_del_comprobante),ljustify)
                    if(!LocalPOS.getLocalPOS().modoCAEA)
                        imprimirLinea("CAE: "+sCaeNro+"   Vto."+venta.caefchvto ,ljustify)
                    else
                        imprimirLinea("CAEA: "+sCaeNro+"   Vto."+venta.caefchvto ,ljustify)
                } else {
                    imprimirLinea(context!!.getString(R.string.referencia_electronica),ljustify)
                    if(!LocalPOS.getLocalPOS().modoCAEA)
                        imprimirLinea("CAE Nro: " +sCaeNro,ljustify)
                    else
                        imprimirLinea("CAEA Nro: " +sCaeNro,ljustify)
                    imprimirLinea("Vto.:"+venta.caefchvto,ljustify)
                }
            }
        }

        if (LocalPOS.getLocalPOS().pieEmpresa.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa,ljustify)
        }
        if (LocalPOS.getLocalPOS().pieEmpresa2.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa2,ljustify)
        }
        if (LocalPOS.getLocalPOS().pieEmpresa3.isNotEmpty()) {
            imprimirLinea(LocalPOS.getLocalPOS().pieEmpresa3,ljustify)
        }
        imprimirDivisor()
        if (clienteCopia.scondicioniva?.uppercase() == "MONOTRIBUTISTA" && (sLetra == "A" || sLetra == "M")) {
            imprimirLinea("     ")
            imprimirLinea(context!!.getString(R.string.leyenda_monotributo_a))
            imprimirLinea("     ")
        }
        // Imprimir nombre del pedido si existe
        if (!venta.snombrepedido.isNullOrEmpty()){
            val nombrePedido = venta.snombrepedido!!
            imprimirLinea("")
            imprimirLinea("")
            imprimirLinea("")
            // The order turn uses the unpadded number, for example "#0003-152".
            val turno = "#"+obtenerPV(venta).toString().padStart(4,'0') + "-" + venta.idnumdoc.toString()
            // Turno del pedido
            imprimirTitulo("Tu Turno es: " + turno, ljustify)
            val nombreLower = nombrePedido.lowercase()
            if(nombreLower != "consumidor final" && nombreLower != "eventual") {
                imprimirLinea("Gracias " + nombrePedido, ljustify)
            }
        }
        imprimirEspacios()

        // Only lines with multiplicador 1 go on the exchange ticket.
        val resto = renglones.filter { it.multiplicador==1 }.toMutableList()
        val esNotaDeCredito = sTipoDoc.startsWith("NC", ignoreCase = true)
        // The exchange ticket needs the feature enabled, the option chosen, and at least one
        // eligible line. Credit notes, detected by an "NC" prefix in any case, never get one.
        if (LocalPOS.getLocalPOS().imprimirTicketDeCambio && resto.isNotEmpty() && LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio && !esNotaDeCredito) {
            // The paper is cut first so the exchange ticket comes out as a separate slip.
            cortarPapel()
            imprimirTicketDeCambio(cliente, resto, sTipoDoc, venta.idnumdoc, venta)
        }
        finalizarComprobante()
    }

}
