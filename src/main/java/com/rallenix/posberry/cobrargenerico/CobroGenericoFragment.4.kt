package com.rallenix.posberry.cobrargenerico

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.round
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import java.util.UUID
import kotlin.math.abs

class CobroGenericoFragment : Fragment() {

    private var medio: String = ""
    private var referencia: String = ""
    private var tarjeta: String = ""
    private var cuotas: Int = 1

    private var esTablet: Boolean = false

    private lateinit var tiposcondpago: List<Tiposcondpago>
    private lateinit var cuotasxcondpago: List<Cuotasxcondpago>

    lateinit var ventaViewModel: VentaViewModel
    private lateinit var layoutSeleccionar: View
    private lateinit var textViewImporteRecibido: EditText
    private lateinit var textViewVuelto: TextView

    private fun mostrarCredito(totalPagado: Double) {
        try {
            textViewVuelto.visibility = View.GONE
            if (medio == getString(R.string.pagar_tarjeta) || medio == getString(R.string.pay_credit_qr)) {
                // This throws when no condition type matches the selected card name. The catch
                // below shows it as a toast, with the change view already hidden.
                val tipo = tiposcondpago.find { it.sdescripcion == tarjeta }!!

                val condicion = cuotasxcondpago.find { it.icuota == cuotas &&
                            it.scondpago == tipo.scondpago }

                // With no row for this installment count and condition, no surcharge is applied.
                val coeficiente = condicion?.rcoeficiente ?: 1.0

                val totales = ventaViewModel.totales
                // This local shadows the field holding the card name, so from here on `tarjeta` is
                // the new card record, not the selected name.
                val tarjeta = Tarjetas()

                totales.seleccionarCredito(
                    totalPagado,
                    coeficiente,
                    tipo.sdescripcion,
                    cuotas,
                    tipo.scondpago ?: "",
                    tipo.itipo == 1 && ventaViewModel.tarjetas.size == 0
                )

                tarjeta.total = totalPagado
                tarjeta.referencia = UUID.randomUUID().toString()
                tarjeta.nombre = tipo.sdescripcion
                tarjeta.merchantid = tipo.smerchantid
                if (!(LocalPOS.getLocalPOS().manejarCuotas)) //Sin manejo de cuotas no se aplica coeficiente
                {
                    tarjeta.totalConCoeficiente = totalPagado
                    tarjeta.coeficiente = 1.0
                }
                else {
                    if(tipo.itipo == 1) {
                        if(ventaViewModel.tarjetas.size == 0) {
                            // First debit payment gets the debit bonus as a discount, so
                            // rBonifDebito 10 gives a coefficient of 0.9, and 1000 becomes 900.
                            tarjeta.coeficiente = abs(1.0 - (ventaViewModel.totales.rBonifDebito.toDouble() / 100))
                            tarjeta.totalConCoeficiente = totalPagado * tarjeta.coeficiente
                        }
                        else{ // if no es el primer pago, debito pierde el descuento
                            tarjeta.coeficiente = (condicion?.rcoeficiente ?: 1.0)
                            tarjeta.totalConCoeficiente = totalPagado * tarjeta.coeficiente
                        }
                    }
                    else{
                        tarjeta.coeficiente = (condicion?.rcoeficiente ?: 1.0)
                        tarjeta.totalConCoeficiente = totalPagado * tarjeta.coeficiente
                    }
                }

                if(Globales.esClover(requireActivity())){
                    tarjeta.tipo = "clover"
                    // The installment count is stored only for Clover payments.
                    tarjeta.cuotas = cuotas
                    ventaViewModel.totales.cuotasClover = tarjeta.cuotas
                }
                else {
                    tarjeta.tipo = "tarjeta"
                }

                tarjeta.codigo = referencia


                // The legend is shown only for a non-zero installment count and a non-zero amount;
                // otherwise the view stays hidden and empty.
                if (this.cuotas != 0 && tarjeta.total != 0.0) {
                    textViewVuelto.visibility = View.VISIBLE

                    textViewVuelto.text = ventaViewModel.totales.leyenda
                } else {
                    textViewVuelto.text = ""
                }
            } else if (medio == getString(R.string.pagar_efectivo)) {
                val importeRecibido = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                // Change is what was received minus what cards have not covered. With total 1000,
                // cards 400 and 700 received, change is 100 and cash is 600. With 500 received,
                // change is -100 and cash is the full 500.
                ventaViewModel.totales.totalVuelto = importeRecibido - (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                if(ventaViewModel.totales.totalVuelto < 0.0) ventaViewModel.totales.totalEfectivo = importeRecibido
                else ventaViewModel.totales.totalEfectivo = importeRecibido - ventaViewModel.totales.totalVuelto
                textViewVuelto.text = getString(R.string.pay_returned_in_cash, ventaViewModel.totales.totalVuelto)
                textViewVuelto.visibility = View.VISIBLE
                textViewVuelto.text = textViewVuelto.text.toString()
            } else if (medio == getString(R.string.pagar_bind)) {
                textViewVuelto.text = textViewImporteRecibido.text
            } else if (medio == getString(R.string.pagar_mp_qr)) {
                textViewVuelto.text = textViewImporteRecibido.text
            } else if (medio == getString(R.string.pagar_mp_point)) {
                textViewVuelto.text = ""
            } else {
                textViewVuelto.text = textViewImporteRecibido.text
            }
        } catch (e: Exception) {
            Toast.makeText(requireActivity(), "Error: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    fun tarjetaCloverVenta(){
        Globales.logError("CLOVER: ventaTarjetaClover 0")
        val intent = Intent()
        requireActivity().setResult(19, intent)
        requireActivity().finish()
    }

    fun limpiarVenta() {
        LocalPOS.getLocalPOS().accionCobroGenerico = 28
        startActivity(Intent(requireActivity(), VentasTabletActivity::class.java))
    }

    fun finalizarVenta() {
        LocalPOS.getLocalPOS().accionCobroGenerico = 30
        startActivity(Intent(requireActivity(), VentasTabletActivity::class.java))
    }

    fun cobrar() {
        Log.d("COBRAR", "Total: ${ventaViewModel.totales.total}")
        Log.d("COBRAR", "Total Tarjeta: ${ventaViewModel.sumarTotalesTarjeta()}")
        // Both sides are rounded to two decimals so leftover floating-point error, such as
        // 999.9999999 against 1000.0, does not block the charge. Only card totals are compared
        // here.
        val totales = round(ventaViewModel.totales.total,2)
        val totalTarjeta = round(ventaViewModel.sumarTotalesTarjeta(),2)
        if (totales > totalTarjeta) {
            Toast.makeText(requireActivity(), "No se alcanzó el total a cobrar.", Toast.LENGTH_SHORT).show()

            // On a tablet the user goes back to choosing a payment method; elsewhere the activity
            // closes without charging.
            if(esTablet) {
                medio = ""
                layoutSeleccionar.visibility = View.VISIBLE
            }
            else requireActivity().finish()
            return
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val impresora = prefs.getString("print", "")

        LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
            prefs.getBoolean("preguntar_ticket_de_cambio", false)

        // This defaults to printing; only a "no" answer in the dialog below clears it before
        // imprimir runs.
        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true

        if(LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio)
        {
            Globales.showDialog(requireActivity(), "¿Desea imprimir ticket de cambio?")
                {
                    LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = it
                    imprimir(impresora)
                }
        }
        else{
            imprimir(impresora)
        }
    }
}
