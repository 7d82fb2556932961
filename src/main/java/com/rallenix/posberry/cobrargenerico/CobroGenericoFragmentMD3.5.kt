package com.rallenix.posberry.cobrargenerico

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.button.MaterialButton

/**
 * Implementación del layout MD3 para el cobro genérico.
 * Incluye botones de acceso rápido (A/B/C/D) y teclado numérico.
 */
class CobroGenericoFragmentMD3 : Fragment() {

    // Variables declaradas explícitamente con lateinit
    lateinit var ventaViewModel: VentaViewModel
    private lateinit var textViewVuelto: TextView
    private var primerIngreso = true

    // Botones de acceso rápido con montos sugeridos
    private lateinit var buttonA: MaterialButton
    private lateinit var buttonB: MaterialButton
    /**
     * Nullable so that a layout with only A and B still works. The ?.let calls below skip missing
     * buttons.
     */
    private var buttonC: MaterialButton? = null
    private var buttonD: MaterialButton? = null

    // Componentes principales
    private lateinit var btnAceptar: MaterialButton
    private lateinit var tvSeleccionado: TextView
    private lateinit var tvSaldo: TextView
    private lateinit var linearSaldo: LinearLayout
    private lateinit var layoutSeleccionar: View
    private lateinit var layoutCobrar: LinearLayout
    private var layoutMedioSimple: LinearLayout? = null


    // Variables de configuración
    private var layoutMedioCuotas: LinearLayout? = null
    private var esTablet: Boolean = false
    private var cobrar: Boolean = false
    private var decimales = 2

    /**
     * Configura el método de pago seleccionado y actualiza la UI según corresponda.
     *
     * Este método se encarga de:
     * - Mostrar solo los layouts correspondientes al medio seleccionado (efectivo, tarjeta, etc.).
     * - Configurar elementos visuales como el botón “Aceptar”, el saldo y el campo “Vuelto”.
     * - Habilitar el uso del teclado numérico (numpad) según el tipo de pago.
     * - Para tarjeta con cuotas en tablet, desplegar el layout especial con spinners de cuotas.
     * - Procesar automáticamente el cobro para pagos que no usan numpad.
     */
    private fun setupPaymentMethod() {
        val medio = getMedio()

        // Cashless: cobrar directamente lo que falta del total
        if (medio == getString(R.string.pagar_cashless)) {
            val total = ventaViewModel.totales.total
            val totalCubierto = ventaViewModel.sumarTotalesTarjeta()
            val falta = total - totalCubierto
            if (falta > 0) {
                launchCashless(falta)
            } else {
                Toast.makeText(requireContext(), "El total ya está cubierto", Toast.LENGTH_SHORT).show()
            }
            return
        }

        // Mostrar/ocultar layouts según medio seleccionado
        layoutSeleccionar.visibility = View.GONE
        layoutCobrar.visibility = View.VISIBLE

        // The change row is the TextView's parent, and it is visible only for cash.
        textViewVuelto.parent?.let {
            val layoutVuelto = it as? View
            layoutVuelto?.visibility =
                if (medio == getString(R.string.pagar_efectivo)) View.VISIBLE else View.GONE
        }

        // Determinar si se usa la botonera numérica o cobro automático.

        // medio: String que indica el medio de pago (por ejemplo, efectivo, tarjeta, etc.)
// dividePagosIntegrados: Boolean, true si el usuario permite dividir pagos con integraciones
        val dividePagosIntegrados = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("permitir_dividir_pagos_integrados", false)
        // Cash, check and transfer always take a typed amount. Integrated methods take one only
        // when the "permitir_dividir_pagos_integrados" preference is on, which defaults to false.
        val usarNumpad = when {
            medio == getString(R.string.pagar_efectivo) -> true // Siempre usar numpad en efectivo
            medio == getString(R.string.pagar_cheque) -> true   // Siempre usar numpad en cheque
            medio == getString(R.string.pagar_transferencia) -> true
            // A card uses the numpad on any device except Clover. On Clover it follows the same
            // preference as the integrated methods.
            medio == getString(R.string.pagar_tarjeta) -> {
                // Tarjeta: usar numpad si NO es Clover; en Clover depende de dividePagosIntegrados.
                !Globales.esClover(requireContext()) || dividePagosIntegrados
            }
            // --- Medios de pago integrados ---
            // Clover, Mercado Pago (QR, Point, Transferencia), Bind, QR Bind y Yappy:
            // solo usan numpad si dividePagosIntegrados es true
            medio == getString(R.string.pagar_clover) -> dividePagosIntegrados
            medio == getString(R.string.pagar_mp_qr) -> dividePagosIntegrados
            medio == getString(R.string.pagar_mp_point) -> dividePagosIntegrados
            medio == getString(R.string.pagar_mp_transferencia) -> dividePagosIntegrados
            medio == getString(R.string.pagar_bind) -> dividePagosIntegrados
            medio == getString(R.string.pagar_qr_bind) -> dividePagosIntegrados
            medio == getString(R.string.pagar_yappy) -> dividePagosIntegrados
            medio == getString(R.string.pagar_cashless) -> false // Cashless nunca usa numpad
            else -> false

        }

        btnAceptar.text = if (usarNumpad) {
            getString(R.string.accept)
        } else {
            getString(R.string.sales_charge)
        }

        // Actualizar texto del medio seleccionado
        tvSeleccionado.text = when {
            medio == getString(R.string.pagar_efectivo) -> "Efectivo"
            medio == getString(R.string.pagar_tarjeta) -> "Tarjeta"
            medio == getString(R.string.pay_credit_qr) -> "Tarjeta"
            medio == getString(R.string.pagar_clover) -> "Clover"
            medio == getString(R.string.pagar_transferencia) -> "Transferencia"
            medio == getString(R.string.pagar_cheque) -> "Cheque"

            // --- Medios de pago integrados ---
            medio == getString(R.string.pagar_mp_qr) -> "Mercado Pago QR"
            medio == getString(R.string.pagar_mp_point) -> "Mercado Pago Point"
            medio == getString(R.string.pagar_mp_transferencia) -> "Mercado Pago Transferencia"
            medio == getString(R.string.pagar_bind) -> "Bind"
            medio == getString(R.string.pagar_qr_bind) -> "QR Bind"
            medio == getString(R.string.pagar_yappy) -> "Yappy"
            medio == getString(R.string.pagar_cashless) -> "Cashless"
            else -> medio
        }

        // Actualizar monto según método seleccionado
        val montoInicial = getSaldo()

        Log.d("CobroGenericoFragmentMD3", "📊 Saldo recibido en fragment: $montoInicial")
        Log.d("CobroGenericoFragmentMD3", "📊 showNumpad: $usarNumpad")

        // Si no hay saldo calculado, usar el pendiente de la venta
        val montoFinal = if (montoInicial <= 0) {
            Log.d("CobroGenericoFragmentMD3", "⚠️ Saldo es 0 o negativo, calculando desde totales")
            val total = ventaViewModel.totales.total
            val totalCubierto = ventaViewModel.sumarTotalesTarjeta()
            val calculado = total - totalCubierto
            if (calculado < 0) 0.0 else calculado
        } else {
            montoInicial
        }

        // ⬇️ Ajuste: si showNumpad = false y el saldo = 0, usar total-pendiente, evitando $0
        val montoFinal2 = if (!usarNumpad && getSaldo() <= 0) {
            Log.d("CobroGenericoFragmentMD3", "🔄 showNumpad=false y saldo=0, recalculando monto")
            val total = ventaViewModel.totales.total
            val totalCubierto = ventaViewModel.sumarTotalesTarjeta()
            val pend = total - totalCubierto
            if (pend < 0) 0.0 else pend
        } else montoFinal

        Log.d("CobroGenericoFragmentMD3", "💰 Monto final a setear: $montoFinal2")
        setFormattedAmount(montoFinal2)

        // Configurar estado inicial
        primerIngreso = true

        // --- Mostrar u ocultar linearSaldo según método seleccionado ---
        val esCeroSaldo = when (medio) {
            getString(R.string.pagar_clover),
            getString(R.string.pagar_mp_qr),
            getString(R.string.pagar_mp_point),
            getString(R.string.pagar_mp_transferencia),
            getString(R.string.pagar_bind),
            getString(R.string.pagar_qr_bind),
            getString(R.string.pagar_yappy),
            getString(R.string.pagar_cashless) -> true
            else -> false
        }
        // Integrated methods hide the balance row. Other methods show the amount to charge and
        // reset the change to zero on every setup.
        if (esCeroSaldo) {
            linearSaldo.visibility = View.GONE
        } else {
            linearSaldo.visibility = View.VISIBLE
            // With zero decimals, the regex strips a trailing dot followed only by zeros, so
            // "1500.00" becomes "1500".
            val montoStr = if (decimales == 0) {
                "$" + Globales.formatearDecimales(montoFinal2).replace("\\.0+$".toRegex(), "")
            } else {
                "$" + Globales.formatearDecimales(montoFinal2)
            }
            tvSaldo.text = montoStr
            val vueltoStr = if (decimales == 0) {
                "$" + Globales.formatearDecimales(0.0).replace("\\.0+$".toRegex(), "")
            } else {
                "$" + Globales.formatearDecimales(0.0)
            }
            textViewVuelto.text = vueltoStr
        }
        // Mostrar u ocultar los layouts y controlar visibilidad del numpad
        val esClover = Globales.esClover(requireContext()) || Globales.esMercadoPagoPoint(requireContext())
        val localPOS = LocalPOS.getLocalPOS(requireContext())
        val manejanuotas = localPOS.manejarCuotas
        val esTarjeta = (medio == getString(R.string.pagar_tarjeta) || medio == getString(R.string.pay_credit_qr))
        if (esTablet) {
            layoutMedioSimple?.visibility = View.GONE
        } else {
            layoutMedioSimple?.visibility = View.VISIBLE
        }

        // Mostrar layout cuotas solo si corresponde, y SOLO en tablet
        if (esClover && manejanuotas && esTarjeta && esTablet) {
            layoutMedioCuotas?.visibility = View.VISIBLE
            // The numpad container is looked up on the current view. If the view is null, its
            // visibility is left unchanged.
            view?.findViewById<View>(R.id.numpadContainer)?.visibility = View.GONE
            btnAceptar.text = getString(R.string.sales_charge)
            setupCuotasSpinners(montoFinal2)
        } else {
            layoutMedioCuotas?.visibility = View.GONE
            view?.findViewById<View>(R.id.numpadContainer)?.visibility = if (usarNumpad) View.VISIBLE else View.GONE
        }

        // --- Ajustar padding del layoutHeaderCobro en tablet ---
        if (esTablet) {
            val layoutHeader = view?.findViewById<LinearLayout>(R.id.layoutHeaderCobro)


            // This reads the visibilities set just above, so it must stay after them. A null
            // layout never equals GONE, so it gets the normal padding.
            if (layoutMedioSimple?.visibility == View.GONE && layoutMedioCuotas?.visibility == View.GONE) {
                // Sin padding superior
                layoutHeader?.setPadding(resources.getDimensionPixelSize(R.dimen.md3_spacing_medium), 0, resources.getDimensionPixelSize(R.dimen.md3_spacing_medium), resources.getDimensionPixelSize(R.dimen.md3_spacing_medium))
            } else {
                // Padding normal
                val paddingValue = resources.getDimensionPixelSize(R.dimen.md3_spacing_medium)
                layoutHeader?.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
            }
        }

        Log.d("COBRO_DEBUG", "setupPaymentMethod - medio: $medio")
        Log.d("COBRO_DEBUG", "setupPaymentMethod - cobrar: $cobrar")
        Log.d("COBRO_DEBUG", "setupPaymentMethod - showNumpad: $usarNumpad")

        // --- Procesar el cobro automáticamente cuando usarNumpad es false ---
        if (cobrar && !usarNumpad) {
            Log.d("COBRO_DEBUG", "Auto-processing payment for $medio")
            // Cobrar tras un breve retraso
            view?.postDelayed({
                processPayment()
            }, 100L)
        }

        // Actualizar botones rápidos si usa numpad
        if (usarNumpad) {
            // Buttons are refreshed only when the numpad is shown. Otherwise they keep their
            // previous amounts.
            updateQuickAccessButtons()
        }
    }

    /**
     * Actualiza los botones rápidos de acceso con montos sugeridos
     */
    fun updateQuickAccessButtons() {
        val total = ventaViewModel.totales.total
        val totalCubierto = ventaViewModel.sumarTotalesTarjeta()
        val montoActual = total - totalCubierto
        // With nothing pending, this returns early and leaves the previous labels and listeners on
        // the buttons.
        if (montoActual <= 0) return
        // The list must hold at least two amounts, and four when C and D exist. Each listener
        // captures this list, so a button adds the amount computed here until the method runs
        // again.
        val montosSugeridos = calculateQuickAmounts(montoActual)
        // A
        buttonA.text = formatQuickAmount(montosSugeridos[0])
        buttonA.setOnClickListener {
            sumarNumero(montosSugeridos[0])
        }
        // B
        buttonB.text = formatQuickAmount(montosSugeridos[1])
        buttonB.setOnClickListener {
            sumarNumero(montosSugeridos[1])
        }
        // C
        buttonC?.let {
            it.text = formatQuickAmount(montosSugeridos[2])
            it.setOnClickListener {
                sumarNumero(montosSugeridos[2])
            }
        }
        // D
        buttonD?.let {
            it.text = formatQuickAmount(montosSugeridos[3])
            it.setOnClickListener {
                sumarNumero(montosSugeridos[3])
            }
        }
    }

}
