package com.rallenix.posberry.cobrargenerico

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.TarjetasListAdapter
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CobroGenericoFragmentMD3 : Fragment() {
    internal var tarjetasAdapter: TarjetasListAdapter? = null
    internal var cobroFragmentInterface: CobroFragmentInterface? = null

    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel
    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel
    private var cuotasxcondpago: List<Cuotasxcondpago> = ArrayList()
    private lateinit var tvSeleccionado: TextView
    private lateinit var etReferencia: TextInputEditText
    private lateinit var textViewImporteRecibido: TextInputEditText

    private var tiposcondpago: List<Tiposcondpago> = ArrayList()

    private lateinit var layoutReferencia: LinearLayout
    private lateinit var layoutCobrar: LinearLayout
    internal lateinit var ventaViewModel: VentaViewModel

    /**
     * onPaymentAdded fires once per appended entry, whether it is added immediately or after the
     * card lookup.
     */
    interface CobroFragmentInterface {
        fun onCobrar()
        fun onPaymentAdded()
    }

    /**
     * Builds one payment entry from the amount field and the current payment method, appends it to
     * ventaViewModel.tarjetas and returns the form to the "cobrar" state. Card payments finish
     * this asynchronously.
     */
    private fun addPaymentWithReference(referencia: String) {
        val importeTexto =
            textViewImporteRecibido.text.toString()

        val importe = Globales.GetDecimalStringAnyLocaleAsDouble(importeTexto)
        val tarjeta = Tarjetas()
        tarjeta.total = importe
        tarjeta.referencia = referencia
        // Non-card branches keep coefficient 1.0, so both totals stay equal for them.
        tarjeta.totalConCoeficiente = importe  // Por defecto, sin coeficiente

        // Determinar según el medio de pago actual
        when (getMedio()) {
            // The branches compare against localized resource strings, so getMedio() must return
            // exactly that text.
            getString(R.string.pagar_transferencia) -> {
                // Para transferencia, obtener el tipo de transferencia seleccionado
                tarjeta.tipo = "transferencia"
                val tipoTransferencia = tvSeleccionado.text.toString()
                tarjeta.nombre = tipoTransferencia
                tarjeta.codigo = "TRA"
                tarjeta.coeficiente = 1.0
            }

            getString(R.string.pagar_cheque) -> {
                tarjeta.tipo = "cheque"
                // Obtener el banco seleccionado y establecerlo como nombre
                val bancoSeleccionado =
                    tvSeleccionado.text.toString()
                tarjeta.nombre = bancoSeleccionado
                tarjeta.codigo = "CHE"
                tarjeta.coeficiente = 1.0
            }

            getString(R.string.pagar_tarjeta) -> {
                tarjeta.tipo = "tarjeta"
                // Obtener los datos de la tarjeta seleccionada
                tarjeta.nombre = getTarjeta_()
                tarjeta.cuotas = getCuotas_()

                // Lookup tables are fetched off the main thread only on first use. The fields then
                // cache them for later card payments in this fragment.
                lifecycleScope.launch(Dispatchers.IO) {
                    if (tiposcondpago.isEmpty()) {
                        tiposcondpago = tiposcondpagoViewModel.traerTodosLosTiposcondpago()
                    }
                    if (cuotasxcondpago.isEmpty()) {
                        cuotasxcondpago =
                            cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
                    }

                    val tarjetaSeleccionada =
                        tiposcondpago.firstOrNull { it.sdescripcion == getTarjeta_() }
                    // A coefficient needs a row matching both the chosen installment count and the
                    // condpago code of the card found by description.
                    val cuotaSeleccionada = cuotasxcondpago.firstOrNull {
                        it.icuota == getCuotas_() && it.scondpago == tarjetaSeleccionada?.scondpago
                    }
                    // Sin cuota configurada no se aplica recargo
                    tarjeta.coeficiente = cuotaSeleccionada?.rcoeficiente ?: 1.0
                    // For example, an amount of 1000 with coefficient 1.15 gives 1150. The plain
                    // total stays 1000.
                    tarjeta.totalConCoeficiente =
                        importe * tarjeta.coeficiente
                    // If the card description matches no condpago, the generic code "TAR" is used.
                    tarjeta.codigo = tarjetaSeleccionada?.scondpago ?: "TAR"

                    // The payment list, adapter and views are touched only on the main thread.
                    requireActivity().runOnUiThread {
                        ventaViewModel.tarjetas.add(tarjeta)
                        updatePaymentsVisibility()
                        tarjetasAdapter?.notifyDataSetChanged()
                        cobroFragmentInterface?.onPaymentAdded()

                        // Limpiar el campo de referencia
                        etReferencia.setText("")
                        layoutReferencia.visibility = View.GONE
                        layoutCobrar.visibility = View.VISIBLE
                        // Esconder el teclado
                        hideKeyboard()
                        checkIfPaymentComplete()
                    }
                }
                // Card payments are appended inside the coroutine above, after the coefficient
                // lookup. Without this return the same entry would be added twice, the first time
                // with coefficient unset.
                return  // Salir del método aquí para evitar añadir la tarjeta inmediatamente
            }

            else -> {
                tarjeta.tipo = "otro"
                val medio = tvSeleccionado.text.toString()
                tarjeta.nombre = medio
                tarjeta.codigo = "OTR"
                tarjeta.coeficiente = 1.0
            }
        }

        // Agregar la tarjeta a la lista
        ventaViewModel.tarjetas.add(tarjeta)
        updatePaymentsVisibility()
        tarjetasAdapter?.notifyDataSetChanged()
        cobroFragmentInterface?.onPaymentAdded()

        // Limpiar el campo de referencia
        etReferencia.setText("")
        layoutReferencia.visibility = View.GONE
        layoutCobrar.visibility = View.VISIBLE

        // Esconder el teclado
        hideKeyboard()

        checkIfPaymentComplete()
    }

}
