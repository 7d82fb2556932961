package com.rallenix.posberry.cobrargenerico

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.textfield.TextInputEditText

/**
 * This fragment takes an amount, checks it against the sale's remaining balance, and sends it to
 * the payment method the user selected.
 */
class CobroGenericoFragmentMD3 : Fragment() {

    private lateinit var textViewImporteRecibido: TextInputEditText

    private lateinit var ventaViewModel: VentaViewModel
    private var cardRV: View? = null

    private var esTablet: Boolean = false
    private var primerIngreso = true
    private var coeficienteSeleccionado: Double = 1.0

    // Vistas para pagos con referencia
    private lateinit var layoutCobrar: LinearLayout
    private lateinit var layoutReferencia: LinearLayout
    private lateinit var tvTituloReferencia: TextView
    private lateinit var etReferencia: TextInputEditText

    private fun processPayment() {
        // Usar función segura que maneja múltiples locales
        val amount = Globales.GetDecimalStringAnyLocaleAsDouble(
            textViewImporteRecibido.text.toString()
        )

        // An empty field or an amount that parses to 0.0 is rejected before any validation or
        // payment step runs.
        if (textViewImporteRecibido.text?.length == 0 || amount == 0.0) {
            Toast.makeText(
                requireContext(),
                this@CobroGenericoFragmentMD3.getString(R.string.por_favor_ingrese_un_monto),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Validar el monto original antes de cualquier ajuste
        val validatedAmount = validatePaymentAmount(getMedio(), amount)

        // Lógica específica según el método de pago
        when {
            // Branches are checked in order and the first match wins, so each label must be unique
            // and the order matters.
            getMedio() == getString(R.string.pagar_efectivo) ->
            {
                // With splitting disabled, a second cash payment is refused. The check looks for
                // tipo "efectivo" among the payments already added.
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    val tarEfectivo =
                        ventaViewModel.getTarjetas().find { it.tipo == "efectivo" }
                    if (tarEfectivo != null) {
                        Toast.makeText(
                            requireActivity(),
                            R.string.ya_agrego_el_medio_de_pago_efectivo,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                processEfectivo(validatedAmount)
            }

            getMedio() == getString(R.string.pagar_clover) ->
            {
                launchClover(validatedAmount)
            }

            getMedio() == getString(R.string.pagar_tarjeta) ||
                    getMedio() == getString(R.string.pay_credit_qr) -> {
                // Pago con tarjeta: integrado (Clover o MercadoPago Point) o manual
                Log.d("MP_POINT_FLOW", "🔍 INICIO: Usuario seleccionó pago con tarjeta")

                Log.d("MP_POINT_FLOW", "Verificando tipo de dispositivo...")
                val esClover = Globales.esClover(requireActivity())
                val esMercadoPagoPoint = Globales.esMercadoPagoPoint(requireActivity())
                val esPagoIntegrado = esClover || esMercadoPagoPoint
                val manejarCuotas = LocalPOS.getLocalPOS(requireContext()).manejarCuotas
                // When splitting integrated payments is off, only one card payment of this device
                // type may exist in the sale.
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    Log.d("MP_POINT_FLOW", "Es Clover: $esClover")
                    Log.d("MP_POINT_FLOW", "Es MP Point: $esMercadoPagoPoint")

                    // This value must equal the tipo stored for card payments, or the duplicate
                    // check below never matches.
                    val tipoPago = when {
                        esClover -> "clover"
                        esMercadoPagoPoint -> "mppoint"
                        else -> "tarjeta"
                    }
                    Log.d("MP_POINT_FLOW", "Tipo de pago determinado: $tipoPago")
                    val tarTarjeta =
                        ventaViewModel.getTarjetas().find { it.tipo == tipoPago }
                    if (tarTarjeta != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago Tarjeta",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }


                }

                 // Only the tablet flow with installments on an integrated terminal skips the
                 // remaining-balance toast and the reference field.
                 if (esPagoIntegrado && manejarCuotas && esTablet) {
                    Log.d("MP_POINT_FLOW", "Procesando pago integrado con cuotas en tablet")
                    // Dividir el monto por el coeficiente antes de enviarlo al terminal
                    val montoOriginal = amount
                    // The installment flow takes the raw field amount, not validatedAmount. The
                    // amount is divided by the coefficient, the base is validated, and the
                    // coefficient is applied again. For example, 1100 with a coefficient of 1.1
                    // gives a base of 1000. If validation caps that base at 800, the terminal
                    // receives 880. A coefficient of 0.0 makes the base Infinity.
                    val montoBase = montoOriginal / coeficienteSeleccionado
                    val montoBaseValidado = validatePaymentAmount(getMedio(), montoBase)
                    val montoFinal = montoBaseValidado * coeficienteSeleccionado

                    Log.d("PAGO_CUOTAS_VALIDACION", "Monto original del campo: $montoOriginal")
                    Log.d("PAGO_CUOTAS_VALIDACION", "Coeficiente: $coeficienteSeleccionado")
                    Log.d("PAGO_CUOTAS_VALIDACION", "Monto base: $montoBase")
                    Log.d("PAGO_CUOTAS_VALIDACION", "Monto base validado: $montoBaseValidado")
                    Log.d("PAGO_CUOTAS_VALIDACION", "Monto final con coeficiente: $montoFinal")

                    procesarPagoIntegradoConCuotas(montoFinal, esClover, esMercadoPagoPoint)
                } else {
                    // Flujo estándar sin cuotas
                    if (validatedAmount < amount) {
                        Toast.makeText(
                            requireActivity(),
                            "El monto se ajustó al saldo restante.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Si está habilitado pedir número de tarjeta y NO es pago integrado, mostrar campo
                    if (LocalPOS.getLocalPOS(requireContext()).bPedirNumerosTarjeta && !esPagoIntegrado) {
                        layoutCobrar.visibility = View.GONE
                        layoutReferencia.visibility = View.VISIBLE
                        tvTituloReferencia.text = "Número de tarjeta / referencia"
                        etReferencia.setText("")
                    } else {
                        // Si no, continuar con la lógica estándar
                        addCardPayment(validatedAmount)
                    }
                }
            }

            getMedio() == getString(R.string.pagar_transferencia) ||
                    getMedio() == getString(R.string.pagar_cheque) -> {
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    // The tipo string must match what is stored for these payments so the
                    // duplicate check can find it.
                    val tipoPago =
                        if (getMedio() == getString(R.string.pagar_transferencia)) "transferencia" else "cheque"
                    val tarPago =
                        ventaViewModel.getTarjetas().find { it.tipo == tipoPago }
                    if (tarPago != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago $tipoPago",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                // Mostrar layout de referencia
                layoutCobrar.visibility = View.GONE
                layoutReferencia.visibility = View.VISIBLE
                tvTituloReferencia.text =
                    when (getMedio()) {
                        getString(R.string.pagar_transferencia) -> "Referencia de transferencia"
                        else -> "Número de cheque"
                    }
                etReferencia.setText("")
            }

            getMedio() == getString(R.string.pagar_mp_qr) -> launchMercadoPagoQR(validatedAmount)
            getMedio() == getString(R.string.pagar_mp_point) -> launchMercadoPagoPoint(
                validatedAmount
            )

            getMedio() == getString(R.string.pagar_clover) -> launchClover(validatedAmount)
            getMedio() == getString(R.string.pagar_mp_transferencia) -> launchMercadoPagoTransferencia(
                validatedAmount
            )

            getMedio() == getString(R.string.pagar_qr_bind) -> launchQRBind(validatedAmount)
            getMedio() == getString(R.string.pagar_bind) -> launchBind(validatedAmount)
            getMedio() == getString(R.string.pagar_yappy) ->
            {
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    val tarYappy =
                        ventaViewModel.getTarjetas().find { it.tipo == "yappy" }
                    if (tarYappy != null) {
                        Toast.makeText(
                            requireActivity(),
                            this@CobroGenericoFragmentMD3.getString(R.string.yappy_already_added),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                if (validatedAmount < amount) {
                    Toast.makeText(
                        requireActivity(),
                        "El monto se ajustó al saldo restante.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                launchYappy(validatedAmount)
            }
            getMedio() == getString(R.string.pagar_cashless) -> {
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    val tarCashless =
                        ventaViewModel.getTarjetas().find { it.tipo == "cashless" }
                    if (tarCashless != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago Cashless",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                if (validatedAmount < amount) {
                    Toast.makeText(
                        requireActivity(),
                        "El monto se ajustó al saldo restante.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                launchCashless(validatedAmount)
            }
            // This is compared against a literal, not a string resource, so the label must match
            // exactly in every locale.
            getMedio() == "QR FISERV" -> {
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    val tarQR =
                        ventaViewModel.getTarjetas().find { it.tipo == "fiservqr" }
                    if (tarQR != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago QR Fiserv",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                if (validatedAmount < amount) {
                    Toast.makeText(
                        requireActivity(),
                        "El monto se ajustó al saldo restante.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                launchFiservQR(validatedAmount)

            }

            else -> addPayment(validatedAmount)
        }
    }

    /**
     * Call this after the payment list changes. It shows the payments list only when it has
     * entries and refreshes the tablet's MediosCobroFragment.
     */
    private fun updatePaymentsVisibility() {
        cardRV?.visibility =
            if (ventaViewModel.getTarjetas().isEmpty()) View.GONE else View.VISIBLE

        // Si es tablet, actualizar la lista de tarjetas en MediosCobroFragment
        if (esTablet) {
            (requireActivity() as? CobrarTabletActivity)?.supportFragmentManager
                ?.findFragmentById(R.id.fragment)
                ?.let { fragment ->
                    (fragment as? MediosCobroFragment)?.actualizarTarjetas()
                }
        }

        // Calcular el restante como la diferencia entre el total y la suma de tarjetas
        var restante =
            ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
        // The field is refilled only while a balance remains. For example, a total of 1000 with
        // 600 already paid prefills 400. At zero or below, the field keeps its current text.
        if (restante > 0) {

            setFormattedAmount(restante)
            // Resetting this flag lets the next amount be entered fresh after a partial payment.
            primerIngreso = true // Permitir nuevo ingreso después de un pago parcial
        }
    }

}
