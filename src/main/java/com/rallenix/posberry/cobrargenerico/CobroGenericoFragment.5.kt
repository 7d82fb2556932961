package com.rallenix.posberry.cobrargenerico

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel

// Payment fragment: finishes the sale once the payment method is chosen, handles the printing
// choices, shows the change for the Yappy method and handles the results of the payment activities.
class CobroGenericoFragment : Fragment() {

    private lateinit var textViewImporteRecibido: EditText

    private lateinit var textViewVuelto: TextView

    lateinit var ventaViewModel: VentaViewModel

    private var medio: String = ""

    private var cobroFragmentInterface: CobroFragmentInterface? = null

    private var inicializado: Boolean = false

    interface CobroFragmentInterface {
        fun onCobrar()
    }

    fun siguiente() {
        if (medio == getString(R.string.pagar_efectivo)) {
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        } else {
            ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
            ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()

            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

            ventaViewModel.totales.totalVuelto = 0.0
        }
        finalizarVenta()
    }
    private fun imprimir(imp: String?) {
        // A null setting does nothing: siguiente is not called and the sale is not finished.
        if (imp != null) {
            if (imp == "preguntar") {

                // Matched against the card type in lower case, so the case of the type does not
                // matter.
                val listaImpresionQRAutomatica = listOf(
                    "clover",
                    "mercadopago",
                    "mppoint",
                    "mercadopago_qr",
                    "mercadopago_point",
                    "cashless",
                    "fiserv_qr"
                )
                // Whether a confirmed card payment used one of the providers above
                val hasTarjetaClover =
                    ventaViewModel.tarjetas.any { it.confirmado && listaImpresionQRAutomatica.contains(it.tipo.lowercase()) }

                Globales.showDialogImprimir(requireActivity(),
                    onImprimir = {
                        ventaViewModel.mandarMail = true
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = false
                        siguiente()
                    },
                    onImprimirFatalProduccion = {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = true
                        ventaViewModel.mandarQR = false
                        siguiente()
                    },
                    onIprimirResumenFatalProduccion = {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = false
                        siguiente()
                    },
                    onImprimirQR = {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = true
                        siguiente()
                    },
                    {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = hasTarjetaClover
                        siguiente()
                    },
                    hasTarjetaClover)
            }

            // This branch and the manual branch leave mandarQR as it was. A value not matched by
            // any branch does nothing.
            if (imp == "normal") {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = true
                siguiente()
            }

            if (imp == "manual" || imp == "") {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false
                siguiente()
            }
        }
    }

    private fun actualizarLeyenda() {
        // Does nothing until inicializado is set, so the views are never read before then.
        if (inicializado) {
            if (medio == getString(R.string.pagar_yappy)) {
                val importeRecibido = Globales.GetDecimalStringAnyLocaleAsDouble(
                    textViewImporteRecibido.text.toString()
                )
                ventaViewModel.totales.totalVuelto =
                    importeRecibido - (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                // With too little received, the change stays negative and all that was received
                // counts as cash. For example, 50 received gives change -20 and cash 50.
                if (ventaViewModel.totales.totalVuelto < 0) {
                    ventaViewModel.totales.totalEfectivo = importeRecibido
                } else {
                    ventaViewModel.totales.totalEfectivo = importeRecibido - ventaViewModel.totales.totalVuelto
                }
                val text = getString(R.string.pay_amount_yappy, ventaViewModel.totales.totalVuelto)
                textViewVuelto.text = text
                textViewVuelto.visibility = View.VISIBLE
            }
            mostrarCredito(
                Globales.GetDecimalStringAnyLocaleAsDouble(
                    textViewImporteRecibido.text.toString()
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each of these request codes reports the charge and clears the sale only on RESULT_OK.
        // Any other result leaves the sale untouched.
        if (requestCode == 2025 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 2027 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
    }
}
