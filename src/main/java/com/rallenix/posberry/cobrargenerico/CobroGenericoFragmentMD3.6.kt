package com.rallenix.posberry.cobrargenerico

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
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
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import java.util.UUID
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CobroGenericoFragmentMD3 : Fragment() {
    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel



    internal lateinit var ventaViewModel: VentaViewModel
    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel

    private var cuotasxcondpago: List<Cuotasxcondpago> = listOf()
    private var tiposcondpago: List<Tiposcondpago> = listOf()


    private var listaTiposCondPago: List<Tiposcondpago> = listOf()
    private var listaCuotasCondPago: List<Cuotasxcondpago> = listOf()
    private var autocompleteTarjetaCuotas: AutoCompleteTextView? = null
    private var autocompleteCuotasCuotas: AutoCompleteTextView? = null
    private var tarjetaSeleccionada: String = ""
    private var cuotasSeleccionadas: Int = 1
    private var coeficienteSeleccionado: Double = 1.0
    private lateinit var textViewImporteRecibido : TextInputEditText

    private lateinit var tvSaldo : TextView
    private var tvInfoCuotas : TextView? = null
    private var cardInfoCuotas : MaterialCardView? = null
    /**
     * Example: 347 has a next ten of 350 and offers 350, 347, 4*50+350 = 550 and 4*100+350 = 750.
     * Below 100, the last three options are fixed values whatever the amount.
     */
    private fun calculateQuickAmounts(amount: Double): List<Double> {
        val decenaSuperior = (ceil(amount / 10) * 10)
        return when {
            amount < 100 -> listOf(
                // Para menos de 100, ofrecer más opciones
                ceil(amount),        // Valor exacto redondeado hacia arriba
                50.0,               // 50
                100.0,              // 100
                200.0               // 200
            )
            amount < 1000 -> listOf(
                (ceil(amount/50) * 50),   // Próximo múltiplo de 50
                ceil(amount),         // Valor exacto redondeado hacia arriba
                (ceil(amount/100) * 50) + decenaSuperior,
                (ceil(amount/100) * 100) + decenaSuperior
            )
            amount < 10000 -> listOf(
                (ceil(amount/100) * 100),   // Próximo múltiplo de 100
                ceil(amount),         // Valor exacto redondeado hacia arriba
                (ceil(amount/1000) * 500) + decenaSuperior,
                (ceil(amount/1000) * 500 * 2) + decenaSuperior
            )
            else -> listOf(
                (ceil(amount/1000) * 1000),   // Próximo millar
                ceil(amount),         // Valor exacto redondeado hacia arriba
                (ceil(amount/10000) * 1000) + decenaSuperior,
                (ceil(amount/10000) * 1000 * 2) + decenaSuperior
            )
        }
    }

    /**
     * Division and toInt() truncate, so 1500 shows as "1k" and 99.9 shows as "99".
     */
    private fun formatQuickAmount(amount: Double): String {
        return when {
            amount >= 1000 -> "${(amount/1000).toInt()}k"
            else -> amount.toInt().toString()
        }
    }

    // Función para configurar los spinners de cuotas
    private fun setupCuotasSpinners(montoBase: Double) {


        // Both tables are read off the main thread. Adapters and views are set only inside
        // runOnUiThread, because views must be touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val todasLasCuotas = cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            val todosLosTipos = tiposcondpagoViewModel.traerTodosLosTiposcondpago()

            requireActivity().runOnUiThread {
                listaCuotasCondPago = todasLasCuotas

                // Filtrar tipos de pago (1 y 2)
                listaTiposCondPago = todosLosTipos.filter {
                    it.itipo == 1 || it.itipo == 2
                }

                val nombresTarjeta = listaTiposCondPago.map { it.sdescripcion }

                // Para el AutoCompleteTextView de tarjeta
                val tarjetaAdapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_dropdown_item_1line,
                    nombresTarjeta
                )
                autocompleteTarjetaCuotas?.setAdapter(tarjetaAdapter)

                autocompleteTarjetaCuotas?.setOnItemClickListener { _, _, position, _ ->
                    if (listaTiposCondPago.isNotEmpty() && position < listaTiposCondPago.size) {
                        val tipoSeleccionado = listaTiposCondPago[position]
                        actualizarCuotasDisponibles(tipoSeleccionado)
                    }
                }

                // Seleccionar el primer item por defecto
                if (listaTiposCondPago.isNotEmpty()) {
                    // With false, setText does not filter, so the dropdown stays closed. The first
                    // type is then applied directly, since no click event is fired.
                    autocompleteTarjetaCuotas?.setText(nombresTarjeta[0], false)
                    actualizarCuotasDisponibles(listaTiposCondPago[0])
                }
            }
        }
    }
    /**
     * Every card change replaces the adapter and the listener. The listener reads the
     * cuotasPosibles of this call, so positions match the list just shown.
     */
    private fun actualizarCuotasDisponibles(tipoCond: Tiposcondpago) {
        // Filtrar las cuotas disponibles según el tipo de tarjeta seleccionado
        val cuotasPosibles = listaCuotasCondPago
            .filter { it.scondpago == tipoCond.scondpago }
            .sortedBy { it.icuota }

        // Crear lista de opciones para mostrar
        val opcionesCuotasParaMostrar = cuotasPosibles.map { "${it.icuota}" }

        val adapterCuotas = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            opcionesCuotasParaMostrar
        )

        autocompleteCuotasCuotas?.setAdapter(adapterCuotas)

        autocompleteCuotasCuotas?.setOnItemClickListener { _, _, position, _ ->
            if (cuotasPosibles.isNotEmpty() && position < cuotasPosibles.size) {
                val cuotasSeleccionadas = cuotasPosibles[position]
                calcularYActualizarCoeficiente(cuotasSeleccionadas)
            }
        }

        // Seleccionar el primer item por defecto
        if (cuotasPosibles.isNotEmpty()) {
            autocompleteCuotasCuotas?.setText(opcionesCuotasParaMostrar[0], false)
            calcularYActualizarCoeficiente(cuotasPosibles[0])
        }
    }

    /**
     * Example: total 1000, already paid 400, coefficient 1.2, 3 installments. The charge is 600 *
     * 1.2 = 720, so each installment is 240.
     */
    private fun calcularYActualizarCoeficiente(cuotasCondPago: Cuotasxcondpago) {
        val totalVenta = ventaViewModel.totales.total
        val yaPagado = ventaViewModel.sumarTotalesTarjeta()
        val montoRestante = totalVenta - yaPagado

        // Validación inicial
        if (montoRestante <= 0) {
            // When nothing remains to pay, the previous selection and the UI are left as they
            // were.
            return
        }

        // Calcular el monto con coeficiente sobre el restante
        val montoConCoeficiente = montoRestante * cuotasCondPago.rcoeficiente

        // Calcular el monto por cuota
        val montoPorCuota = montoConCoeficiente / cuotasCondPago.icuota

        // Guardar las selecciones
        tarjetaSeleccionada = autocompleteTarjetaCuotas?.text?.toString() ?: ""
        cuotasSeleccionadas = cuotasCondPago.icuota
        coeficienteSeleccionado = cuotasCondPago.rcoeficiente

        // Actualizar los valores en la UI
        tvSaldo.text = "$" + Globales.formatearDecimales(montoConCoeficiente)

        // The received amount is forced to the amount with the coefficient. Editing is then locked
        // so it cannot drift from the chosen installments.
        this.setFormattedAmount(montoConCoeficiente)
        // Bloquear la edición del importe recibido
        textViewImporteRecibido.isEnabled = false
        textViewImporteRecibido.isFocusable = false
        textViewImporteRecibido.isClickable = false

        // Obtener el mensaje según cantidad de cuotas
        val mensajeCuotas = if (cuotasCondPago.icuota > 1) {
            "${cuotasCondPago.icuota} Cuotas de $${Globales.formatearDecimales(montoPorCuota)}"
        } else {
            "1 Cuota de $${Globales.formatearDecimales(montoConCoeficiente)}"
        }
        tvInfoCuotas?.text = mensajeCuotas



        cardInfoCuotas?.visibility = View.VISIBLE

        Log.d("CUOTAS_CALCULO", "Monto base: $montoRestante")
        Log.d("CUOTAS_CALCULO", "Coeficiente: ${cuotasCondPago.rcoeficiente}")
        Log.d("CUOTAS_CALCULO", "Monto con coeficiente: $montoConCoeficiente")
        Log.d("CUOTAS_CALCULO", "Cuotas: ${cuotasCondPago.icuota}")
        Log.d("CUOTAS_CALCULO", "Monto por cuota: $montoPorCuota")
    }

    // Función para procesar pagos integrados con cuotas
    private fun procesarPagoIntegradoConCuotas(montoTotal: Double, esClover: Boolean, esMPPoint: Boolean) {

        // The base is recovered by dividing by the coefficient, e.g. 720 / 1.2 = 600. tipo is
        // "mppoint" whenever esClover is false, even if esMPPoint is false too.
        val tarjeta = Tarjetas().apply {

            total = montoTotal / coeficienteSeleccionado
            coeficiente = coeficienteSeleccionado
            totalConCoeficiente = montoTotal
            nombre = tarjetaSeleccionada
            referencia = UUID.randomUUID().toString()
            tipo = if(esClover){ "clover" } else "mppoint"
            cuotas = cuotasSeleccionadas
            confirmado = false
        }

        // The card is recorded as unconfirmed before the activity closes.
        ventaViewModel.tarjetas.add(tarjeta)

        if(esClover){ ventaViewModel.totales.cuotasClover = cuotasSeleccionadas }

        Log.d("PAGO_INTEGRADO", "Tarjeta creada:")
        Log.d("PAGO_INTEGRADO", "- Nombre: ${tarjeta.nombre}")
        Log.d("PAGO_INTEGRADO", "- Cuotas: ${tarjeta.cuotas}")
        Log.d("PAGO_INTEGRADO", "- Coeficiente: ${tarjeta.coeficiente}")
        Log.d("PAGO_INTEGRADO", "- Total base: ${tarjeta.total}")
        Log.d("PAGO_INTEGRADO", "- Total con coeficiente: ${tarjeta.totalConCoeficiente}")

        // Each flow sets its own result code. If neither flag is set, no result is set, but the
        // activity still finishes.
        if (esClover) {
            requireActivity().setResult(19)
        } else if (esMPPoint) {
            requireActivity().setResult(34)
        }


        requireActivity().finish()
    }

    private fun validatePaymentAmount(tipoPago: String, amount: Double): Double {
        // Calcular el monto restante por pagar
        val totalVenta = ventaViewModel.totales.total
        val montoYaPagado = ventaViewModel.sumarTotalesTarjeta()
        val montoRestante = totalVenta - montoYaPagado

        // Cash may exceed the balance so change can be given. Any other method is capped, e.g.
        // remaining 300 with 500 entered returns 300.
        return when (tipoPago) {
            getString(R.string.pagar_efectivo) -> {
                // Para efectivo, permitimos mayor al restante
                amount
            }
            else -> {
                // Para otros métodos, validar contra el monto restante
                if (amount > montoRestante) {
                    montoRestante
                } else {
                    amount
                }
            }
        }
    }

    private fun calculateChange(totalPaid: Double, saleTotal: Double): Double {

        val pagosEfectivo = ventaViewModel.tarjetas
            .filter { it.tipo == "efectivo" }
            .sumOf { it.total }

        // Change is returned only when some cash payment exists. Overpaying with cards alone gives
        // 0. Example: paid 1200, total 1000, with cash present, gives 200.
        return if (totalPaid > saleTotal && pagosEfectivo > 0) {
            totalPaid - saleTotal
        } else 0.0

    }

}
