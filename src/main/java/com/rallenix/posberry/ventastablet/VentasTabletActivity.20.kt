package com.rallenix.posberry.ventastablet

import android.content.SharedPreferences
import android.os.RemoteException
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.consumidor_final
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import com.esc.PrinterHelper
import com.iposprinter.iposprinterservice.IPosPrinterCallback
import com.iposprinter.iposprinterservice.IPosPrinterService

class VentasTabletActivity : BaseActivity() {

    lateinit var ventaViewModel: VentaViewModel

    //region "PRINTER"
    private var mIPosPrinterService: IPosPrinterService? = null

    private var callback: IPosPrinterCallback? = null

    /**
     * Prints the sale ticket through the IPos printer service. Every call goes through ?., so a
     * null service prints nothing and raises no error. Only RemoteException is caught. A failed !!
     * or a failed date parse propagates to the caller.
     */
    suspend fun imprimirIPosPrinter() {

        val localPOS = LocalPOS.getLocalPOS()
        // FCA, NCA and any unknown code fall through to letter "A". NCP and PSP get a blank
        // letter. The letter decides between the net and gross layouts below.
        val letra: String = when (ventaViewModel.venta!!.idtipodoc) {
            "FCB" -> "B"
            "FCC" -> "C"
            "NCB" -> "B"
            "NCC" -> "C"
            "NCP" -> " "
            "PSP" -> " "
            else -> "A"
        }
        // Codes other than the six invoice and credit-note types leave TipoDoc and CodDoc empty.
        val TipoDoc: String = when (ventaViewModel.venta!!.idtipodoc) {
            "FCA" -> "FACTURA"
            "FCB" -> "FACTURA"
            "FCC" -> "FACTURA"
            "NCA" -> "NOTA DE CREDITO"
            "NCB" -> "NOTA DE CREDITO"
            "NCC" -> "NOTA DE CREDITO"
            else -> ""
        }
        val CodDoc: String = when (ventaViewModel.venta!!.idtipodoc) {
            "FCA" -> "Tipo 081"
            "FCB" -> "Tipo 082"
            "FCC" -> "Tipo 111"
            "NCA" -> "Tipo 112"
            "NCB" -> "Tipo 113"
            "NCC" -> "Tipo 114"
            else -> ""
        }
        val SCuit = if (ventaViewModel.cliente.scondicioniva!!.lowercase() == consumidor_final &&
            ventaViewModel.cliente.sdocumento != null
        ) {
            ventaViewModel.cliente.sdocumento
        } else {
            ventaViewModel.cliente.scuit
        }
        // The tax totals are reset before being summed row by row, so the reset has to come first.
        ventaViewModel.inicializarImpuestos()
        ventaViewModel.renglones.forEach { p1: RengVentas -> ventaViewModel.sumarImpuestos(p1) }

        // The fiscal data is only built for ITipo 3 and never for PSP. Every other case leaves it
        // empty.
        val strQR: String = if (LocalPOS.getLocalPOS()!!.ITipo == 3 && ventaViewModel.venta!!.idtipodoc != "PSP") {
            // FCA and any code not listed map to 1, printed as "01".
            val CodTipoDoc = when (ventaViewModel.venta!!.idtipodoc) {
                "FCB" -> 6
                "FCC" -> 11
                "NCA" -> 3
                "NCB" -> 8
                "NCC" -> 13
                else -> 1
            }
            // The QR string is cuit, a 2-digit type code, a 4-digit point of sale, cae and
            // caefchvto. For example, FCB at point of sale 3 gives cuit + "06" + "0003" + cae +
            // caefchvto.
            localPOS.cuit + CodTipoDoc.toString().padStart(2, '0') + ventaViewModel.obtenerPV().toString().padStart(4, '0') + ventaViewModel.venta!!.cae + ventaViewModel.venta!!.caefchvto
        } else {
            ""
        }

        //region "LEEMOS LAS IMPRESORAS"
        //obtenemos la lista de impresoras disponibles
        val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        var impresoras = localPOS!!.impresoras
        // If no configured printer matches the saved "printer" id, sPapel stays empty and the 58mm
        // layout is used.
        var selIDImpresora = sharedPref.getString("printer", "")
        var sPapel = ""
        var impresoraConfigImpresora = impresoras.find { p: ImpresoraConfig -> p.id == selIDImpresora }
        if (impresoraConfigImpresora != null) {
            val STipoImpresora = impresoraConfigImpresora.STipo
            sPapel = impresoraConfigImpresora.SPapel //58mm/80mm
            val SConexion = impresoraConfigImpresora.SConexion
            val SIdBluethooth = impresoraConfigImpresora.SBluetooth
            val SIdUsb = impresoraConfigImpresora.SUSB
        }
        //endregion

        try {
            // Only the exact value "80mm" switches to 42 columns. Any other paper value keeps the
            // 58mm width.
            var columnas: Int = Globales.impresora58mm()

            //validamos si la impresora tiene papel de 58 o 80
            if (sPapel == "80mm") {
                columnas = 42
            }
            mIPosPrinterService?.printerInit(callback)
            // Alignment 1 is centre and 0 is left, as marked further down. Text uses font "ST" at
            // size 24, with 32 for headings.
            mIPosPrinterService?.setPrinterPrintAlignment(1, callback)
            mIPosPrinterService?.printSpecifiedTypeText(
                Globales.repetirCaracter('-', columnas) + "\n",
                "ST",
                24,
                callback
            )

            mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().nombreFantasia + "\n",
                "ST",
                32,
                callback)
            mIPosPrinterService?.printSpecifiedTypeText("Razon Social: " + LocalPOS.getLocalPOS().razonSocial + "\n",
                "ST",
                32,
                callback)

            mIPosPrinterService?.printSpecifiedTypeText(Globales.repetirCaracter('-', columnas) + "\n", "ST", 24, callback)

            mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().domicilio + "\n", "ST", 24, callback)
            mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().localidad + "\n", "ST", 24, callback)
            mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
            mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
            mIPosPrinterService?.printSpecifiedTypeText("CUIT: " + LocalPOS.getLocalPOS().cuit + "\n", "ST", 24, callback)
            // The gross income number is printed only when it is neither null nor empty.
            if (LocalPOS.getLocalPOS().ingresosBrutos != null && LocalPOS.getLocalPOS().ingresosBrutos != "") mIPosPrinterService?.printSpecifiedTypeText("I.B.: " + LocalPOS.getLocalPOS().ingresosBrutos + "\n", "ST", 24, callback)

            if (LocalPOS.getLocalPOS().inicioDeActividades != null) {
                // The long label is used only on 80mm paper.
                if (sPapel == "80mm") {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        "FECHA INICIO DE ACTIVIDAD: " + LocalPOS.getLocalPOS().inicioDeActividades + "\n",
                        "ST",
                        24,
                        callback
                    )
                } else {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        "INICIO DE ACTIVIDAD: " + LocalPOS.getLocalPOS().inicioDeActividades + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
            }
            mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
            mIPosPrinterService?.setPrinterPrintAlignment(1, callback)
            val textoIVA = LocalPOS.getLocalPOS().condicionIVA
            // A null condicionIVA throws NullPointerException here, which the RemoteException
            // handler does not catch.
            mIPosPrinterService?.printSpecifiedTypeText("IVA " + textoIVA!!.uppercase() + "\n", "ST", 24, callback)
            mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
            mIPosPrinterService?.printSpecifiedTypeText(
                Globales.repetirCaracter('-', columnas) + "\n",
                "ST",
                24,
                callback
            )
            if (LocalPOS.getLocalPOS().encabezadoEmpresa.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().encabezadoEmpresa + "\n",
                    "ST",
                    24,
                    callback)
            }
            if (LocalPOS.getLocalPOS().encabezadoEmpresa2.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(LocalPOS.getLocalPOS().encabezadoEmpresa2 + "\n",
                    "ST",
                    24,
                    callback)
            }
            // On 80mm paper the date and the number share one line. On 58mm paper they go on two
            // lines. With point of sale 2 and document 153 the number reads "0002-00000153".
            if (sPapel == "80mm") {
                val dfecha = Globales.fromISO8601UTC(ventaViewModel.venta!!.fdocumento)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "" + Globales.toFechaTicket(dfecha!!) + "     NRO.T. " + ventaViewModel.obtenerPV().toString().padStart(4, '0') + "-" + ventaViewModel.venta!!.idnumdoc.toString().padStart(8, '0') + "\n", "ST", 24, callback
                )
            } else {
                val dfecha = Globales.fromISO8601UTC(ventaViewModel.venta!!.fdocumento)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "FECHA: " + Globales.toFechaTicket(dfecha!!) + "\n",
                    "ST",
                    24,
                    callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "NRO.T. " + ventaViewModel.obtenerPV().toString()
                        .padStart(4, '0') + "-" + ventaViewModel.venta!!.idnumdoc.toString()
                        .padStart(8, '0') + "\n", "ST", 24, callback
                )
            }
            mIPosPrinterService?.printSpecifiedTypeText(
                Globales.repetirCaracter('-', columnas) + "\n",
                "ST",
                24,
                callback
            )
            mIPosPrinterService?.setPrinterPrintAlignment(1, callback)
            // PSP tickets print a "not valid as invoice" notice in place of the type, letter and
            // code.
            if (ventaViewModel.venta!!.idtipodoc != "PSP") {
                mIPosPrinterService?.printSpecifiedTypeText("$TipoDoc $letra\n", "ST", 32, callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    (if (ventaViewModel!!.BDuplicado) "DUPLICADO" else "ORIGINAL") + "  ($CodDoc)\n",
                    "ST",
                    24,
                    callback
                )
            } else {
                mIPosPrinterService?.printSpecifiedTypeText("NO VALIDO COMO FACTURA\n", "ST", 24, callback)
            }
            mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
            mIPosPrinterService?.printSpecifiedTypeText(
                Globales.repetirCaracter('-', columnas) + "\n",
                "ST",
                24,
                callback
            )
            mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
            if (ventaViewModel.cliente!!.scondicioniva!!.lowercase() == "consumidor final") {
                mIPosPrinterService?.printSpecifiedTypeText("A Consumidor Final\n", "ST", 24, callback)
            }
            // The customer block is skipped when the business name is "CONSUMIDOR FINAL" or
            // "EVENTUAL", in any letter case.
            if (ventaViewModel!!.cliente!!.srazonsocial.uppercase() != "CONSUMIDOR FINAL" && ventaViewModel!!.cliente!!.srazonsocial.uppercase() != "EVENTUAL") {
                mIPosPrinterService?.printSpecifiedTypeText(ventaViewModel.cliente!!.srazonsocial + "\n", "ST", 24, callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    "CUIT Nro: " + ventaViewModel!!.cliente!!.scuit + "\n",
                    "ST",
                    24,
                    callback)
                // A documents always print Responsable Inscripto. B documents print "IVA RI a
                // Consumidor Final" for final consumers and the customer's own condition
                // otherwise. Every other type prints the customer's condition.
                when (ventaViewModel!!.venta!!.idtipodoc) {
                    "FCA", "NCA" -> mIPosPrinterService?.printSpecifiedTypeText("IVA Responsable Inscripto\n",
                        "ST",
                        24,
                        callback)
                    "FCB", "NCB" -> if (ventaViewModel!!.cliente!!.scondicioniva!!.lowercase() == "consumidor final") {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "IVA RI a Consumidor Final\n", "ST", 24, callback
                        )
                    } else {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "IVA " + ventaViewModel!!.cliente!!.scondicioniva!!.uppercase() + " \n",
                            "ST",
                            24,
                            callback
                        )
                    }
                    else -> mIPosPrinterService?.printSpecifiedTypeText("IVA " + ventaViewModel!!.cliente!!.scondicioniva!!.uppercase() + " \n",
                        "ST",
                        24,
                        callback)
                }
                mIPosPrinterService?.printSpecifiedTypeText(
                    ventaViewModel!!.cliente!!.sdomicilio + "\n",
                    "ST",
                    24,
                    callback)
                mIPosPrinterService?.printSpecifiedTypeText(ventaViewModel!!.cliente!!.slocalidad + "\n", "ST", 24, callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    Globales.repetirCaracter('-', columnas) + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            mIPosPrinterService?.printSpecifiedTypeText("Cant./Precio Unit.\n", "ST", 24, callback)
            if (sPapel == "80mm") {
                mIPosPrinterService?.printSpecifiedTypeText(
                    "Descripcion (%IVA) [%BI]           IMPORTE  \n",
                    "ST",
                    24,
                    callback
                )
            } else {
                mIPosPrinterService?.printSpecifiedTypeText(
                    "Descripcion (%IVA)     IMPORTE\n",
                    "ST",
                    24,
                    callback
                )
            }
            mIPosPrinterService?.printSpecifiedTypeText(Globales.repetirCaracter('-', columnas) + "\n", "ST", 24, callback)
            for (r in ventaViewModel.renglones) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    Globales.textoIzquierdaDerecha(Globales.formatearDecimales(r.rcantidad) + " X " + Globales.formatearDecimales(r.rpreciou), "(" + Globales.formatearDecimales(r.rporciva) + ")", columnas, 8) + "\n", "ST", 24, callback
                )
                // Letter A shows each row at its net amount, since IVA is itemised below.
                if (letra.uppercase() == "A") {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(r.snombre, r.rneto, columnas) + "\n", "ST", 24, callback
                    )
                } else {
                    // For letters other than A the amount is shown before discounts and
                    // promotions: rtotal plus each of them grossed up by (1 + (rporciva +
                    // rporcdgr) / 100). For example, rtotal 100, rdescuentos 10 and rporciva 21
                    // with rporcdgr 0 give 100 + 12.1 = 112.1.
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(r.snombre, (r.rtotal + (r.rdescuentos * (1 + (r.rporciva + r.rporcdgr) / 100)) + (r.rpromociones * (1 + (r.rporciva + r.rporcdgr) / 100))), columnas) + "\n", "ST", 24, callback
                    )
                }
            }
            // Letter A lists the net subtotal, the discounts, the promotions, the net total
            // without IVA and the IVA amount.
            if (letra.uppercase() == "A") {
                //Subtotales
                mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto("SUBTOTAL SIN DESCUENTOS", ventaViewModel.totales.totalNeto, columnas) + "\n", "ST", 24, callback)
                // Discounts and promotions print only when positive, and they are shown negated.
                if (ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.STipoDoc) > 0) {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(
                            "DESCUENTOS",
                            ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.STipoDoc) * -1,
                            columnas
                        ) + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
                if (ventaViewModel.totales.totalPromociones > 0) {
                    mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto(
                        "PROMOCIONES",
                        (ventaViewModel.totales.totalPromociones * -1),
                        columnas) + "\n",
                        "ST",
                        24,
                        callback)
                }
                // For example, a net of 1000 with 50 of promotions and 100 of discounts prints
                // 850.
                mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto(
                    "TOTAL NETO SIN IVA",
                    (ventaViewModel.totales.totalNeto - ventaViewModel.totales.totalPromociones - ventaViewModel.totales.totalDescuentosSegunCondicion(
                        ventaViewModel.STipoDoc)),
                    columnas) + "\n",
                    "ST",
                    24,
                    callback)

                mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
                mIPosPrinterService?.printSpecifiedTypeText(
                    Globales.textoMonto(
                        "IVA 21%",
                        ventaViewModel.totales.totalImpuestos,
                        columnas
                    ) + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            // Other letters show only the subtotal, the discounts and the promotions, with no IVA
            // breakdown.
            if (letra.uppercase() != "A") {
                mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
                mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto(
                    "SUBTOTAL SIN DESCUENTOS",
                    ventaViewModel.totales.totalNeto,
                    columnas) + "\n",
                    "ST",
                    24,
                    callback)
                if (ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.STipoDoc) > 0) {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(
                            "DESCUENTOS",
                            ventaViewModel.totales.totalDescuentosSegunCondicion(ventaViewModel.STipoDoc) * -1,
                            columnas
                        ) + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
                if (ventaViewModel.totales.totalPromociones > 0) {
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.textoMonto(
                            "PROMOCIONES",
                            (ventaViewModel.totales.totalPromociones * -1),
                            columnas
                        ) + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
            }
            mIPosPrinterService?.printSpecifiedTypeText(Globales.repetirCaracter('=', columnas) + "\n", "ST", 24, callback)
            // The width here is 24 rather than columnas on both paper sizes, to match the size 32
            // text.
            mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto("TOTAL",
                ventaViewModel.totales.totalFinal,
                24) + "\n",
                "ST",
                32,
                callback)
            mIPosPrinterService?.printSpecifiedTypeText(Globales.repetirCaracter('=', columnas) + "\n", "ST", 24, callback)
            // The cash line shows the amount handed over: totalEfectivo plus totalVuelto, so 850
            // plus 150 of change prints 1000.
            if (ventaViewModel.totales.totalEfectivo > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    Globales.textoMonto(
                        "EFECTIVO",
                        ventaViewModel.totales.totalEfectivo + ventaViewModel.totales.totalVuelto,
                        columnas
                    ) + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            if (ventaViewModel.sumarTotalesTarjetaEnTarjeta() > 0) {
                for (t in ventaViewModel.tarjetas) {
                    // Cash entries are skipped because cash was already printed above.
                    if (t.tipo != "efectivo") {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            Globales.textoMonto(
                                t.nombre,
                                t.totalConCoeficiente,
                                columnas
                            ) + "\n",
                            "ST",
                            24,
                            callback
                        )
                    }
                }
            }
            // The change line always prints, even when it is zero.
            mIPosPrinterService?.printSpecifiedTypeText(Globales.textoMonto(
                "SU VUELTO",
                ventaViewModel.totales.totalVuelto,
                columnas) + "\n",
                "ST",
                24,
                callback)

            mIPosPrinterService?.printSpecifiedTypeText("\n", "ST", 24, callback)
            mIPosPrinterService?.printSpecifiedTypeText("\n", "ST", 24, callback)
            // The CAE section uses the same ITipo and PSP conditions as strQR.
            if (LocalPOS.getLocalPOS()!!.ITipo == 3) {
                if (ventaViewModel.venta!!.idtipodoc != "PSP") {
                    mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)

                    // strQR is non-empty here because it was built under the same ITipo == 3 and
                    // non-PSP condition. The label takes its first 20 characters.
                    val strCAE: String = strQR.substring(0, 20)
                    mIPosPrinterService?.setPrinterPrintAlignment(1, callback)//centro
                    // The QR content comes from qrfe, not from strQR. When qrfe is null, null is
                    // passed to the printer service.
                    mIPosPrinterService?.printQRCode(ventaViewModel.qrfe?.toQRText(), 10, 1, callback)
                    mIPosPrinterService?.setPrinterPrintAlignment(0, callback)//izquierda
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.repetirCaracter('-', columnas) + "\n",
                        "ST",
                        24,
                        callback
                    )
                    mIPosPrinterService?.printSpecifiedTypeText("   \n", "ST", 24, callback)
                    mIPosPrinterService?.setPrinterPrintAlignment(1, callback)//centro
                    if (sPapel == "80mm") {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "* REFERENCIA ELECTRONICA DEL COMPROBANTE *\n",
                            "ST",
                            24,
                            callback
                        )
                        mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
                        // modoCAEA switches only the label between CAE and CAEA. The value printed
                        // is the same in both cases.
                        if (!LocalPOS.getLocalPOS().modoCAEA) {
                            mIPosPrinterService?.printSpecifiedTypeText(
                                "CAE: $strCAE   Vto." + ventaViewModel.venta!!.caefchvto + "\n",
                                "ST",
                                24,
                                callback
                            )
                        } else {
                            mIPosPrinterService?.printSpecifiedTypeText(
                                "CAEA: $strCAE   Vto." + ventaViewModel.venta!!.caefchvto + "\n",
                                "ST",
                                24,
                                callback
                            )
                        }
                    } else {
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "* REFERENCIA ELECTRONICA *\n",
                            "ST",
                            24,
                            callback
                        )
                        mIPosPrinterService?.setPrinterPrintAlignment(0, callback)
                        if (!LocalPOS.getLocalPOS().modoCAEA) {
                            mIPosPrinterService?.printSpecifiedTypeText(
                                "CAE Nro: $strCAE\n",
                                "ST",
                                24,
                                callback
                            )
                        } else {
                            mIPosPrinterService?.printSpecifiedTypeText(
                                "CAEA Nro: $strCAE\n",
                                "ST",
                                24,
                                callback
                            )
                        }
                        mIPosPrinterService?.printSpecifiedTypeText(
                            "Vto.:" + ventaViewModel.venta!!.caefchvto + "\n",
                            "ST",
                            24,
                            callback
                        )
                    }
                    mIPosPrinterService?.printSpecifiedTypeText(
                        Globales.repetirCaracter('-', columnas) + "\n",
                        "ST",
                        24,
                        callback
                    )
                }
            }
            if (LocalPOS.getLocalPOS().pieEmpresa.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    LocalPOS.getLocalPOS().pieEmpresa + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            if (LocalPOS.getLocalPOS().pieEmpresa2.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    LocalPOS.getLocalPOS().pieEmpresa2 + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            if (LocalPOS.getLocalPOS().pieEmpresa3.length > 0) {
                mIPosPrinterService?.printSpecifiedTypeText(
                    LocalPOS.getLocalPOS().pieEmpresa3 + "\n",
                    "ST",
                    24,
                    callback
                )
            }
            // This notice goes through PrinterHelper rather than mIPosPrinterService. The
            // condition uses ?., so a null condition simply skips it.
            if (ventaViewModel.cliente!!.scondicioniva?.uppercase() == "MONOTRIBUTISTA" && (letra == "A" || letra == "M")) {
                PrinterHelper.PrintText("     \n", 0, 0, 0)
                PrinterHelper.PrintText("El credito fiscal discriminado  en el presente comprobante, solo podra ser computado a efectos  del Regimen de Sostenimiento e  Inclusion Fiscal para Pequenos  Contribuyentes de la Ley N27.618",
                    0,
                    0,
                    0)
                PrinterHelper.PrintText("     \n", 0, 0, 0)
            }
            // This call is made last so that all the text queued above is printed.
            mIPosPrinterService?.printerPerformPrint(160, callback)

        } catch (e: RemoteException) {
            // Only the message is logged, with an empty string when it is null. The ticket is not
            // retried.
            Log.e("IPosPrinterTestDemo", e.message ?: "")
            e.printStackTrace()
        }
    }



}
