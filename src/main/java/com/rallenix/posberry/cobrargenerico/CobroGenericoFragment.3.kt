package com.rallenix.posberry.cobrargenerico

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas

class CobroGenericoFragment : Fragment() {

    lateinit var ventaViewModel: VentaViewModel

    // UI y lógica
    private lateinit var layoutSeleccionar: View
    private lateinit var layoutCobrar: View
    private lateinit var textViewImporteRecibido: EditText
    private lateinit var tvSeleccionado: TextView
    private lateinit var botonera: View
    private lateinit var buttonMas: View
    private var primerIngreso = true
    private var esTablet: Boolean = false
    private var separatorChar = '.'

    // Variables para almacenar datos del pago
    private var medio: String = ""
    private var referencia: String = ""
    private var tarjeta: String = ""
    private var cuotas: Int = 1
    fun alRecibirMedioDePago(
        medio: String,
        referencia: String,
        tarjeta: String,
        cuotas: Int,
        clickear: Boolean
    ) {
        this.medio = medio
        this.referencia = referencia
        this.tarjeta = tarjeta
        this.cuotas = cuotas
        layoutSeleccionar.visibility = View.GONE
        layoutCobrar.visibility = View.VISIBLE
        tvSeleccionado.text = medio
        actualizarLeyenda()

        if ( LocalPOS.getLocalPOS().permitirDividirPagosIntegrados){
            botonera.visibility = View.VISIBLE
            textViewImporteRecibido.visibility = View.VISIBLE
        }
        else {
            // True only when medio matches none of these payment methods; only then are the keypad
            // and amount field shown.
            val esQr = this.medio != getString(R.string.pay_credit_qr) &&
                    this.medio != getString(R.string.pagar_tarjeta) && this.medio != getString(R.string.pagar_bind) &&
                    this.medio != getString(R.string.pagar_mp_qr) && this.medio != getString(R.string.pagar_mp_point)

            botonera.visibility = if (esQr) View.VISIBLE else View.GONE
            textViewImporteRecibido.visibility = if (esQr) View.VISIBLE else View.GONE
        }

        // Calcular total
        val montoInicial = if (LocalPOS.getLocalPOS().manejarCuotas) {
            // When installments are handled, the amount is always the total minus card payments,
            // and pending Clover entries are not looked up.
            ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
        } else {
            // Verificar si ya existe un pago pendiente de Clover
            val cloverPendiente = ventaViewModel.tarjetas.find {
                it.tipo == "clover" && !it.confirmado
            }

            // An unconfirmed Clover payment keeps its already reserved amount instead of the
            // remaining balance.
            if (cloverPendiente != null) {
                // Si ya hay un monto reservado para Clover, usarlo
                cloverPendiente.total
            } else {
                // Sino, calcular el monto restante normal
                val totalVenta = ventaViewModel.totales.total
                val pagosTarjetas = ventaViewModel.sumarTotalesTarjeta()
                totalVenta - pagosTarjetas
            }
        }.let { if (it < 0) 0.0 else it }
        Log.d("CLOVER", """
        Monto inicial:
        - Maneja cuotas: ${LocalPOS.getLocalPOS().manejarCuotas}
        - Monto calculado: $montoInicial
    """.trimIndent())
        textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(montoInicial))

        // Since && binds tighter than ||, clickear alone always triggers the click; the credit QR
        // case also needs a non-tablet device and split payments turned off.
        if (clickear || (this.medio == getString(R.string.pay_credit_qr) && !esTablet) && !LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
            buttonMas.performClick()
        }
    }


    fun insertarNumero(num: String) {
        var concatenado = textViewImporteRecibido.text.toString()

        // The first keystroke, or typing after a lone "0", replaces the prefilled amount instead
        // of appending to it.
        if (primerIngreso || concatenado == "0") {
            textViewImporteRecibido.setText(num)
            primerIngreso = false
        } else {
            concatenado += num
            var importe = Globales.GetDecimalStringAnyLocaleAsDouble(concatenado)
            if (importe < 0) importe = 0.0
            // Verificar el límite del importe
            if (importe > 999_999_999.0) {
                importe = 999_999_999.0
            }

            // Keeps a trailing separator so decimals can still be typed, e.g. "12" plus "." shows
            // "12."; with no separator the amount is shown as a whole number.
            if (concatenado.indexOf(separatorChar.toString()) == -1) {
                textViewImporteRecibido.setText("${importe.toLong()}")
            } else if (concatenado.indexOf(separatorChar.toString()) == concatenado.length - 1) {
                textViewImporteRecibido.setText("${importe.toLong()}$separatorChar")
            } else {
                textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(importe))
            }
        }

        actualizarLeyenda()
    }

    fun sumarNumero(num: Double) {
        var importe = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())

        // The first quick-add amount replaces the prefilled value rather than adding to it.
        if (primerIngreso) {
            textViewImporteRecibido.setText(Globales.formatearDecimales(num))
            if (primerIngreso) primerIngreso = false
        } else {
            importe += num
            textViewImporteRecibido.setText(Globales.formatearDecimales(importe))
        }

        actualizarLeyenda()
    }

}
