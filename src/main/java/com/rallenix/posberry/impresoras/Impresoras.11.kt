package com.rallenix.posberry.impresoras

import android.content.Context
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel

class Impresoras {

    /**
     * Every print method dereferences this with !!, so it must be non-null before any of them runs
     * or a NullPointerException is thrown.
     */
    private var context: Context? = null

    /**
     * Line width in characters, used for the divider and for aligning left/right text.
     */
    private var numeroCaracteres: Int = 32

    fun imprimirMovimientoDeCaja(monto: Double, observacion: String, tipo: String) {
        inicializarComprobante()

        imprimirTitulo(context!!.getString(com.rallenix.posberry.R.string.label_movimiento_de_caja), 0b10001)
        imprimirDivisor()

        imprimirLinea(context!!.getString(
            R.string.label_punto_de_venta, LocalPOS.getLocalPOS().idPV.toString().padStart(4,'0')))
        imprimirLinea(context!!.getString(R.string.label_fecha, Globales.toFechaTicket(Globales.now())))
        imprimirDivisor()
        imprimirLinea(tipo)

        imprimirTextoIzquierdaDerecha("TOTAL:", Globales.formatearDecimales(monto))
        imprimirDivisor()

        // The observation line is left out when the text is empty.
        if(observacion.isNotEmpty())imprimirLinea(context!!.getString(R.string.label_observacion)+observacion)
        imprimirLinea(context!!.getString(R.string.label_operador, LocalPOS.getLocalPOS().Usuario))
        imprimirDivisor()
        imprimirEspacios()
        finalizarComprobante()

    }

    fun imprimirCierreDeCaja(ventaViewModel: VentaViewModel, tieneCAEAPendientes: Boolean){
        inicializarComprobante()

        imprimirTitulo(context!!.getString(R.string.titulo_cierre_de_caja), 0b10001)
        imprimirDivisor()
        // Zero-padded to four digits, so 7 prints as "0007"; longer ids are not cut.
        imprimirLinea(context!!.getString(
            R.string.label_punto_de_venta,LocalPOS.getLocalPOS().idPV.toString().padStart(4,'0')))
        imprimirLinea(context!!.getString(R.string.label_cajero, LocalPOS.getLocalPOS().Usuario))

        imprimirDivisor()
        // Throws if cajas is null; the whole closing depends on it.
        imprimirTextoIzquierdaDerecha(
            context!!.getString(R.string.label_saldo_inicial),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rsaldoinicial))

        // Sales total counts only payment methods and treats the nullable ones as zero; cash
        // movements and cashless charges are excluded. Example: 100 cash + 50 cards + null Mercado
        // Pago + 20 credit = 170.
        var rTotalVentas = ventaViewModel.cajas!!.rtotefectivo + ventaViewModel.cajas!!.rtottarjetas
        rTotalVentas += ventaViewModel.cajas!!.rtotmercadopago ?: 0.0
        rTotalVentas += ventaViewModel.cajas!!.rtotacredito
        rTotalVentas += ventaViewModel.cajas!!.rtotcheques ?: 0.0
        rTotalVentas += ventaViewModel.cajas!!.rtottransferencias ?: 0.0

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_total_ventas),
            Globales.formatearDecimales(rTotalVentas))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_efectivo),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotefectivo))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_tarjetas),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtottarjetas))

        imprimirTextoIzquierdaDerecha(" Mercado Pago",
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotmercadopago?:0.0))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_a_cuenta_cte),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotacredito))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_cheques),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotcheques?:0.0))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_transferencias),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtottransferencias?:0.0))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_movimientos_de_caja),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rtotmovcaja))

        // The cashless section is printed only when there are charges: first their sum, then one
        // line per charge, not grouped by payment condition.
        if (ventaViewModel.cargasCashless.isNotEmpty()) {
            var rTotalCargas = 0.0
            ventaViewModel.cargasCashless.forEach {carga -> rTotalCargas+=carga.total  }

            imprimirTextoIzquierdaDerecha(context!!.getString(R.string.cash_close_cashless_charges),
                Globales.formatearDecimales(rTotalCargas))

            ventaViewModel.cargasCashless.forEach { carga->
                var sCondPago = when(carga.scondpago.uppercase()){
                    "EFECTIVO"-> context!!.getString(R.string.cash_close_cash)
                    "MERCADO PAGO"-> "Mercado Pago"
                    "MPPOINT"-> "MP Point"
                    "MPPOINT_SDK"-> "MP Point"
                    "CLOVER"-> "Clover"
                    else -> carga.scondpago
                }
                imprimirTextoIzquierdaDerecha("  $sCondPago", Globales.formatearDecimales(
                    carga.total))
            }

        }

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_saldo_de_caja),
            Globales.formatearDecimales(ventaViewModel.cajas!!.rsaldofinal?:0.0))

        imprimirLinea(Globales.repetirCaracter('-', numeroCaracteres))

        imprimirTextoIzquierdaDerecha(context!!.getString(R.string.label_arqueo_de_billetes) ,
            Globales.formatearDecimales(ventaViewModel.rTotBilletes))

        // Positive means more was counted than the expected balance. Example: 1000 counted - 950
        // balance = 50.
        imprimirLinea(Globales.textoIzquierdaDerecha(context!!.getString(R.string.label_diferencia_saldo_con_arqueo),
            Globales.formatearDecimales(ventaViewModel.rTotBilletes-ventaViewModel.rSaldoDeCaja), numeroCaracteres, 0x08))

        imprimirDivisor()
        imprimirLinea(context!!.getString(R.string.label_operador, LocalPOS.getLocalPOS().Usuario))
        imprimirLinea(context!!.getString(R.string.label_impreso, Globales.toFechaTicket(Globales.now())))
        // The pending-CAEA warning is printed only when the caller reports pending ones.
        if (tieneCAEAPendientes)imprimirLinea(context!!.getString(R.string.label_aviso_caeas_pendientes))
        imprimirEspacios()

        finalizarComprobante()
    }

}
