package com.rallenix.posberry.cobrargenerico

import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.textfield.TextInputEditText

// Formats the received amount into the input field and refreshes the change or
// shortfall label according to the selected payment method.
class CobroGenericoFragmentMD3 : Fragment() {
    interface CobroFragmentInterface {
        fun onPaymentAdded()
        fun onCobrar()
    }

    internal lateinit var ventaViewModel: VentaViewModel
    private var inicializado = false
    private var primerIngreso = true
    private var decimales = 2
    private lateinit var textViewImporteRecibido: com.google.android.material.textfield.TextInputEditText
    private lateinit var textViewVuelto: TextView

    internal fun setFormattedAmount(amount: Double) {
        if (decimales == 0) {
            // toLong truncates toward zero, so 12.7 shows as "12".
            textViewImporteRecibido.setText(amount.toLong().toString())
        } else {
            textViewImporteRecibido.setText(Globales.formatearDecimales(amount))
        }
        primerIngreso = false
        actualizarLeyenda()
    }

    /**
     * Actualiza la leyenda de vuelto/faltante
     */
    internal fun actualizarLeyenda() {
        // Nothing is updated until inicializado is true, neither the label nor the view model
        // totals.
        if (!inicializado) return

        val esEnEfectivo = getMedio() == getString(R.string.pagar_efectivo)
        if (esEnEfectivo) {
            val importeRecibido = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
            // Change is the cash received minus what cards leave unpaid: total 100, cards 30,
            // received 80 gives 80 - 70 = 10.
            ventaViewModel.totales.totalVuelto = importeRecibido - (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())

            if (ventaViewModel.totales.totalVuelto < 0) {
                // On a shortfall, everything received counts as cash paid.
                ventaViewModel.totales.totalEfectivo = importeRecibido
                // With zero decimals, only a trailing dot plus zeros is stripped, so "50.00"
                // becomes "50".
                val st2 = if (decimales == 0) {
                    "$${Globales.formatearDecimales(
                        Math.abs(ventaViewModel.totales.totalVuelto)).replace(
                        Regex("\\.0+$"),
                        ""
                    )}"
                } else {
                    "$${Globales.formatearDecimales(
                        Math.abs(ventaViewModel.totales.totalVuelto))}"
                }
                textViewVuelto.text = "Faltante: $st2"
                textViewVuelto.setTextColor(resources.getColor(R.color.md_red_400, null))
            } else if (ventaViewModel.totales.totalVuelto > 0) {
                // Cash counted toward the sale excludes the change handed back: 80 received minus
                // 10 change records 70.
                ventaViewModel.totales.totalEfectivo = importeRecibido - ventaViewModel.totales.totalVuelto
                val st2 = if (decimales == 0) {
                    "$${Globales.formatearDecimales(
                        ventaViewModel.totales.totalVuelto).replace(
                        Regex("\\.0+$"),
                        ""
                    )}"
                } else {
                    "$${Globales.formatearDecimales(
                        ventaViewModel.totales.totalVuelto)}"
                }
                textViewVuelto.text = "Vuelto: $st2"
                textViewVuelto.setTextColor(resources.getColor(R.color.md_green_600, null))
            } else {
                ventaViewModel.totales.totalEfectivo = importeRecibido
                textViewVuelto.text = "Monto exacto"
                val typedValue = android.util.TypedValue()
                requireContext().theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true)
                textViewVuelto.setTextColor(typedValue.data)
            }
        } else {
            // Other payment methods zero the change and clear the label, but leave totalEfectivo
            // as it was.
            ventaViewModel.totales.totalVuelto = .0
            textViewVuelto.text = ""
        }
    }
}
