package com.rallenix.posberry.cobrargenerico

import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.round
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.TarjetasListAdapter
import com.google.android.material.textfield.TextInputEditText
import java.util.UUID
import kotlin.math.abs

// Payment fragment: adds cash payments, checks whether the sale is fully paid and charges the sale.
class CobroGenericoFragmentMD3 : Fragment() {

    private lateinit var layoutSeleccionar: View
    private lateinit var layoutCobrar: LinearLayout
    private var esTablet = false

    private var cobrar = false
    private lateinit var textViewImporteRecibido: TextInputEditText

    // ViewModels
    lateinit var ventaViewModel: VentaViewModel
    var tarjetasAdapter: TarjetasListAdapter? = null

    var cobroFragmentInterface: CobroFragmentInterface? = null

    interface CobroFragmentInterface {
        fun onCobrar()
        fun onPaymentAdded()
    }

    private fun processEfectivo(total: Double) {
        val t = Tarjetas()
        t.total = (total)
        t.referencia = UUID.randomUUID().toString()
        t.totalConCoeficiente = t.total
        t.tipo = "efectivo"
        t.nombre = "Efectivo"
        t.codigo = "EFE"

        t.coeficiente = 1.0

        // The cash discount coefficient applies only when cash is the first payment of the sale.
        // For example, rBonifEfectivo 10 gives a coefficient of 0.9.
        if (ventaViewModel.tarjetas.size == 0)
            if (ventaViewModel.totales.rBonifEfectivo != 0.0) {
                t.coeficiente = abs(1 - ventaViewModel.totales.rBonifEfectivo / 100)
                t.totalConCoeficiente = t.total * t.coeficiente
            }

        // Change is the amount tendered minus what is still owed. For example, a total of 100 with
        // 30 already paid and 80 tendered gives 10 change and 70 cash. With 50 tendered, change is
        // -20 and the whole 50 counts as cash.
        ventaViewModel.totales.totalVuelto = total - (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
        if (ventaViewModel.totales.totalVuelto < 0) {
            ventaViewModel.totales.totalEfectivo = total
        }
        else
            ventaViewModel.totales.totalEfectivo = total - ventaViewModel.totales.totalVuelto
        // The stored payment is the cash applied to the sale, not the amount tendered, so the
        // change never inflates the paid sum.
        t.total =  (ventaViewModel.totales.totalEfectivo)
        t.totalConCoeficiente =  (ventaViewModel.totales.totalEfectivo)
        ventaViewModel.tarjetas.add(t)

        updatePaymentsVisibility()
        tarjetasAdapter?.notifyDataSetChanged()
        hideKeyboard()

        // Check if payment is complete
        val totalVenta = ventaViewModel.totales.total
        val totalPagado = ventaViewModel.sumarTotalesTarjeta()
        // Both sides are rounded to 2 decimals so floating-point residue such as 99.9999 does not
        // leave a paid sale open.
        if (round(totalPagado, 2) >= round(totalVenta, 2)) {
            // Payment complete - notify the parent
            cobroFragmentInterface?.onCobrar()
            setearTotal()
        } else {
            // Payment still needed - notify the parent
            cobroFragmentInterface?.onPaymentAdded()

            // The remaining balance is pre-filled as the suggested amount for the next payment.
            val resta = totalVenta - totalPagado
            textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(resta))
            actualizarLeyenda()

            // On phones the view returns to method selection so another payment can be chosen.
            if (!esTablet) {
                layoutCobrar.visibility = View.GONE
                layoutSeleccionar.visibility = View.VISIBLE
            }

            Toast.makeText(requireActivity(),
                "Pago agregado. Resta pagar: " + Globales.formatearDecimales(resta),
                Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkIfPaymentComplete() {
        // Check whether the payment is complete
        val totalVenta = ventaViewModel.totales.total
        val totalPagado = ventaViewModel.sumarTotalesTarjeta()

        Log.d("CHECK_PAYMENT", "Total venta: $totalVenta")
        Log.d("CHECK_PAYMENT", "Total pagado: $totalPagado")

        // Update quick access buttons state
        updateQuickAccessButtons()

        // Verificar si hay pago Clover pendiente de confirmación
        val hayCloverPendiente = ventaViewModel.tarjetas.any { it.tipo == "clover" && !it.confirmado }

        // Same rounded comparison as in processEfectivo, so both paths agree on when a sale is
        // paid.
        if (round(totalPagado, 2) >= round(totalVenta, 2)) {
            // Si hay importe cargado a Clover sin confirmar en un Clover de México,
            // se devuelve el control a la actividad
            if (hayCloverPendiente && Globales.esClover(requireActivity()) && Globales.obtenerPaisDelDispositivo(requireActivity()) == "MX") {
                // Ends the activity with result 19 instead of charging, leaving the unconfirmed
                // Clover payment to the caller.
                requireActivity().setResult(19)
                requireActivity().finish()
                return
            }

            // Payment complete - notify the parent
            cobroFragmentInterface?.onCobrar()
            setearTotal()
        } else {
            // Payment still needed - notify the parent
            cobroFragmentInterface?.onPaymentAdded()

            val resta = totalVenta - totalPagado
            textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(resta))
            actualizarLeyenda()

            if (!esTablet) {
                layoutCobrar.visibility = View.GONE
                layoutSeleccionar.visibility = View.VISIBLE
            }

            Toast.makeText(requireActivity(),
                "Pago agregado. Resta pagar: " + Globales.formatearDecimales(resta),
                Toast.LENGTH_SHORT).show()
        }
    }

    private fun cobrar() {
        Log.d("COBRAR", "Total: " + ventaViewModel.totales.total)
        Log.d("COBRAR", "Total Tarjeta: " + ventaViewModel.sumarTotalesTarjeta())


        // Verificar que la sumatoria de pagos sea mayor o igual al total de la venta
        val totalVenta = round(ventaViewModel.totales.total, 2)
        val totalPagado = round(ventaViewModel.sumarTotalesTarjeta(), 2)

        // On tablets an underpaid sale returns to method selection, while on phones the activity
        // is closed.
        if (totalVenta > totalPagado) {
            Toast.makeText(
                requireActivity(),
                "No se alcanzó el total a cobrar.",
                Toast.LENGTH_SHORT
            ).show()

            // Cambiar de vista antes de salir
            if (esTablet) {
                layoutCobrar.visibility = View.GONE
                layoutSeleccionar.visibility = View.VISIBLE
            } else {
                // En smartphone se cierra la actividad
                requireActivity().finish()
            }
            return
        }

        // Verificar si hay pago Clover pendiente de confirmación
        val hayCloverPendiente = ventaViewModel.tarjetas.any { it.tipo == "clover" && !it.confirmado }
        // This is checked only after the total is covered, and it ends the activity before
        // anything is printed.
        if (hayCloverPendiente && Globales.esClover(requireActivity()) && Globales.obtenerPaisDelDispositivo(requireActivity()) == "MX") {
            requireActivity().setResult(19)
            requireActivity().finish()
            return
        }

        val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val imp = sharedPref.getString("print", "")
        LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =  sharedPref.getBoolean("preguntar_ticket_de_cambio", false)

        // Defaults to printing, so when no question is asked the change ticket is printed. When
        // the dialog is shown, the answer overrides this and imprimir runs only after it.
        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true

        if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
            Globales.showDialog(requireActivity(), "¿Desea imprimir ticket de cambio?") { accept ->
                LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = accept
                imprimir(imp)
            }
        } else {
            imprimir(imp)
        }
    }
}
