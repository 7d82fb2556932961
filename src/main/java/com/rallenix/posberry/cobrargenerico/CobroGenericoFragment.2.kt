package com.rallenix.posberry.cobrargenerico

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.fiservqr.ConfirmarFiservQRActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoPointPlusActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoTransferenciaActivity
import com.rallenix.posberry.payment.IntegratedPaymentType
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment
import com.rallenix.posberry.qrbind.QRBindActivity
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.round
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.yappy.ConfirmarYappyActivity
import java.text.DecimalFormatSymbols
import java.util.UUID
import kotlin.math.abs

/**
 * This is the amount-entry screen for one payment. The keypad builds the amount in
 * textViewImporteRecibido, and the Más button records or launches a payment according to the
 * selected medio. ventaViewModel must be set before onViewCreated. tiposcondpago, cuotasxcondpago
 * and resultLauncher must be set before the Más button is pressed.
 */
class CobroGenericoFragment : Fragment() {
    interface CobroFragmentInterface {
        fun onCobrar()
    }

    /**
     * This is notified after a payment entry is set up. When it is null, nobody is notified.
     */
    var cobroFragmentInterface: CobroFragmentInterface? = null

    // Vistas
    private lateinit var layoutSeleccionar: View
    private lateinit var layoutCobrar: View

    private lateinit var botonera: View
    private lateinit var tvSeleccionado: TextView
    private lateinit var textViewImporteRecibido: EditText
    private lateinit var textViewVuelto: TextView
    private lateinit var tiposcondpago: List<Tiposcondpago>
    private lateinit var cuotasxcondpago: List<Cuotasxcondpago>
    /**
     * This is compared against the payment-method string resources and literals in the Más
     * handler. An empty value matches no branch.
     */
    private var medio: String = ""
    private var referencia: String = ""
    /**
     * This is matched against Tiposcondpago.sdescripcion and stored as the entry's codigo.
     */
    private var tarjeta: String = ""
    /**
     * This is matched against Cuotasxcondpago.icuota. It defaults to a single installment.
     */
    private var cuotas: Int = 1
    lateinit var ventaViewModel: VentaViewModel
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Replaced in onViewCreated by the device locale's decimal separator.
     */
    private var separatorChar: Char = '.'

    // Botones numéricos
    private lateinit var button0: View
    private lateinit var button1: View
    private lateinit var button2: View
    private lateinit var button3: View
    private lateinit var button4: View
    private lateinit var button5: View
    private lateinit var button6: View
    private lateinit var button7: View
    private lateinit var button8: View
    private lateinit var button9: View

    // Botones especiales
    private lateinit var buttonBorrar: View
    private lateinit var buttonPunto: View

    // Botones rápidos
    private lateinit var buttonA: View
    private lateinit var buttonB: View
    private lateinit var buttonC: View
    private lateinit var buttonD: View

    // Botón Más
    private lateinit var buttonMas: View

    /**
     * This stays true while the prefilled balance has not been edited. The Borrar button clears
     * it.
     */
    private var primerIngreso = true
    /**
     * Set only after all listeners are wired, at the end of onViewCreated.
     */
    private var inicializado = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // =========================================
        // INICIALIZACIÓN DE VISTAS
        // =========================================
        layoutSeleccionar = view.findViewById(R.id.layoutSeleccionar)
        layoutCobrar = view.findViewById(R.id.layoutCobrar)
        tvSeleccionado = view.findViewById(R.id.tvSeleccionado)
        textViewImporteRecibido = view.findViewById(R.id.textViewImporteRecibido)
        textViewVuelto = view.findViewById(R.id.textViewVuelto)

        // Botones numéricos
        button0 = view.findViewById(R.id.button0)
        button1 = view.findViewById(R.id.button1)
        button2 = view.findViewById(R.id.button2)
        button3 = view.findViewById(R.id.button3)
        button4 = view.findViewById(R.id.button4)
        button5 = view.findViewById(R.id.button5)
        button6 = view.findViewById(R.id.button6)
        button7 = view.findViewById(R.id.button7)
        button8 = view.findViewById(R.id.button8)
        button9 = view.findViewById(R.id.button9)

        // Botones rápidos
        buttonA = view.findViewById(R.id.buttonA)
        buttonB = view.findViewById(R.id.buttonB)
        buttonC = view.findViewById(R.id.buttonC)
        buttonD = view.findViewById(R.id.buttonD)

        // Botones especiales
        buttonBorrar = view.findViewById(R.id.buttonBorrar)
        buttonPunto = view.findViewById(R.id.buttonPunto)

        // Botón Más
        buttonMas = view.findViewById(R.id.buttonMas)

        // Botonera
        botonera = view.findViewById(R.id.botonera)

        // =========================================
        // INICIALIZACIÓN DE LÓGICA
        // =========================================

        // Obtener separador decimal del dispositivo
        val symbols = DecimalFormatSymbols.getInstance()
        // The keypad inserts the separator the device locale uses, for example ',' where that is
        // the decimal mark.
        separatorChar = symbols.decimalSeparator

        // Setear monto restante a cobrar
        val importeTotal = ventaViewModel.totales.total
        // The field starts at the balance still owed, clamped at zero. A total of 1500 with 1000
        // already entered shows 500, and with 1800 entered shows 0.
        var saldo = importeTotal - ventaViewModel.sumarTotalesTarjeta()
        if (saldo < 0) saldo = 0.0
        textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(saldo))

        // =========================================
        // LISTENERS NUMÉRICOS
        // =========================================
        // Eliminar debounce en los botones del teclado
        val botonesParaDebounce = listOf(
            button1, button2, button3, button4, button5,
            button6, button7, button8, button9, button0, buttonPunto, buttonBorrar
        )
        // Debounce is removed only on keypad keys, so fast repeated taps all register. The
        // quick-sum buttons keep theirs, and views that are not ButtonSound are left untouched.
        botonesParaDebounce.forEach { (it as? ButtonSound)?.debounceTime = 0L }

        button1.setOnClickListener { insertarNumero("1") }
        button2.setOnClickListener { insertarNumero("2") }
        button3.setOnClickListener { insertarNumero("3") }
        button4.setOnClickListener { insertarNumero("4") }
        button5.setOnClickListener { insertarNumero("5") }
        button6.setOnClickListener { insertarNumero("6") }
        button7.setOnClickListener { insertarNumero("7") }
        button8.setOnClickListener { insertarNumero("8") }
        button9.setOnClickListener { insertarNumero("9") }

        // A zero typed into an empty or untouched field starts a fraction, "0" plus the separator,
        // instead of a leading zero like "05".
        button0.setOnClickListener {
            val value = textViewImporteRecibido.text.toString()
            if (primerIngreso || value.isEmpty()) {
                insertarNumero("0$separatorChar")
            } else {
                insertarNumero("0")
            }
        }

        // COMA - Cambiar texto del botón según el separador del dispositivo
        (buttonPunto as? Button)?.text = separatorChar.toString()
        // The separator is inserted at most once. When the field already contains it, the key does
        // nothing.
        buttonPunto.setOnClickListener {
            val value = textViewImporteRecibido.text.toString()
            when {
                primerIngreso -> insertarNumero("0$separatorChar")
                value.indexOf(separatorChar.toString()) == -1 -> {
                    if (value.isEmpty()) {
                        // An empty field gets "0" plus the separator written directly.
                        textViewImporteRecibido.setText("0$separatorChar")
                    } else {
                        insertarNumero(separatorChar.toString())
                    }
                }
            }
        }

        // BORRAR
        buttonBorrar.setOnClickListener {
            val value = textViewImporteRecibido.text.toString()

            // En primer ingreso, borrar muestra el monto a cobrar como hint
            if (primerIngreso) {
                val importeACobrar = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                textViewImporteRecibido.hint = Globales.formatearDecimales(importeACobrar)
                primerIngreso = false
            }

            // The empty check keeps substring from receiving a negative end index.
            if (value.isNotEmpty()) {
                val newValue = value.substring(0, value.length - 1)
                textViewImporteRecibido.setText(newValue)
            }
        }

        // =========================================
        // SUMA RÁPIDA
        // =========================================
        buttonA.setOnClickListener { sumarNumero(200.0) }
        buttonB.setOnClickListener { sumarNumero(500.0) }
        buttonC.setOnClickListener { sumarNumero(1000.0) }
        buttonD.setOnClickListener { sumarNumero(2000.0) }

        // =========================================
        // TEXT WATCHER
        // =========================================
        textViewImporteRecibido.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                actualizarLeyenda()
            }
        })

        // The button dispatches on medio. Each branch ends the click, so only the first branch
        // that matches runs.
        buttonMas.setOnClickListener {
            if (medio == getString(R.string.pagar_yappy)) {
                // When integrated payments may not be split, each payment type may appear at most
                // once in tarjetas, checked by its tipo.
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    val tarjetaYappy = ventaViewModel.tarjetas.find { it.tipo == "yappy" }
                    if (tarjetaYappy != null) {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.yappy_already_added),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                // An empty field or one that parses to zero is rejected with a prompt.
                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(
                        textViewImporteRecibido.text.toString()
                    ) != 0.0
                ) {
                    // Validar que no exceda el monto restante
                    val importeIngresado = round(Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()), 2)
                    val montoRestante = round(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(), 2)
                    // Both sides are rounded to two decimals so floating-point residue does not
                    // reject an exact balance. For example, 100 - 66.66 is 33.340000000000003
                    // before rounding and 33.34 after, which equals an entered 33.34.
                    if (importeIngresado > montoRestante) {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.amount_exceeds_remaining),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }

                    // With no sale lines, the click does nothing and shows no message.
                    if (ventaViewModel.renglones.isNotEmpty()) {
                        // A fresh reference is made per attempt, and the yappy flag is set before
                        // the confirmation screen opens.
                        ventaViewModel.externalReferenceYappy = UUID.randomUUID().toString()
                        ventaViewModel.yappy = true
                        val total = Globales.GetDecimalStringAnyLocaleAsDouble(
                            textViewImporteRecibido.text.toString()
                        )
                        val intent = Intent(requireActivity(), ConfirmarYappyActivity::class.java)
                        intent.putExtra("total", total)
                        // The result comes back under request code 2025.
                        startActivityForResult(intent, 2025)
                    }
                } else {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.please_enter_amount),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@setOnClickListener
            }

            // =====================================
            // QR FISERV
            // =====================================
            if (medio == "QR FISERV") {
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    val tarjetaFiserv = ventaViewModel.tarjetas.find { it.tipo == "fiserv_qr" }
                    if (tarjetaFiserv != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago QR Fiserv",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(
                        textViewImporteRecibido.text.toString()
                    ) != 0.0
                ) {
                    val importeIngresado = round(Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()), 2)
                    val montoRestante = round(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(), 2)
                    if (importeIngresado > montoRestante) {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.amount_exceeds_remaining),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }

                    if (ventaViewModel.renglones.isNotEmpty()) {
                        val total = Globales.GetDecimalStringAnyLocaleAsDouble(
                            textViewImporteRecibido.text.toString()
                        )
                        val intent = Intent(requireActivity(), ConfirmarFiservQRActivity::class.java)
                        intent.putExtra("total", total)
                        // The result comes back under request code 2027.
                        startActivityForResult(intent, 2027)
                    }
                } else {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.please_enter_amount),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@setOnClickListener
            }

            // Cash is the one medio here with no check against the remaining balance, because
            // handing over more than is owed is what produces change.
            if (medio == getString(R.string.pagar_efectivo)) {
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    val tarjetaEfectivo = ventaViewModel.tarjetas.find { it.tipo == "efectivo" }
                    if (tarjetaEfectivo != null) {
                        Toast.makeText(
                            requireActivity(),
                            R.string.ya_agrego_el_medio_de_pago_efectivo,
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(
                        textViewImporteRecibido.text.toString()
                    ) != 0.0
                ) {
                    val importe = Tarjetas()
                    importe.total =
                        Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                    importe.referencia = UUID.randomUUID().toString()

                    importe.totalConCoeficiente = importe.total

                    importe.tipo = "efectivo"
                    importe.nombre = "Efectivo"
                    importe.codigo = "EFE"
                    importe.coeficiente = 1.0

                    // Cash gets its discount only when it is the first entry in tarjetas and
                    // rBonifEfectivo is not zero. The coefficient is |1 - r/100|, so r = 10 gives
                    // 0.9 and 1000 becomes 900. abs keeps it positive when r exceeds 100, so r =
                    // 150 gives 0.5. Both totals are reassigned from totalEfectivo further down,
                    // so from this step only coeficiente carries through.
                    if (ventaViewModel.tarjetas.size == 0 && ventaViewModel.totales.rBonifEfectivo != 0.0) {
                        importe.coeficiente = abs(1 - ventaViewModel.totales.rBonifEfectivo / 100)
                        importe.totalConCoeficiente = importe.total * importe.coeficiente
                    }

                    val totalIngresado = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())

                    // Calcular vuelto: ingresado - saldo restante
                    ventaViewModel.totales.totalVuelto = totalIngresado - (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())

                    // Validar negativos y ajustar Total Efectivo
                    if (ventaViewModel.totales.totalVuelto < 0) {
                        ventaViewModel.totales.totalEfectivo = totalIngresado
                    } else {
                        ventaViewModel.totales.totalEfectivo =
                            totalIngresado - ventaViewModel.totales.totalVuelto
                    }

                    // The cash entry records only the part applied to the sale, never the change
                    // handed back.
                    importe.total = ventaViewModel.totales.totalEfectivo
                    importe.totalConCoeficiente = ventaViewModel.totales.totalEfectivo

                    ventaViewModel.tarjetas.add(importe)

                    // Notificar al padre y cobrar
                    cobroFragmentInterface?.onCobrar()
                    cobrar()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        R.string.por_favor_ingrese_un_monto,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@setOnClickListener
            }

            if (medio == getString(R.string.pagar_tarjeta)) {
                Globales.logError("CLOVER: pagar_tarjeta")
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    if (Globales.esClover(requireActivity())) {
                        val tarjetaEnLaCaja = ventaViewModel.tarjetas.find { it.tipo == "clover" }
                        if (tarjetaEnLaCaja != null) {
                            Toast.makeText(
                                requireActivity(),
                                "Ya agregó el medio de pago Tarjeta",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@setOnClickListener
                        }
                    } else {
                        val tarjetaEnLaCaja = ventaViewModel.tarjetas.find { it.tipo == "tarjeta" }
                        if (tarjetaEnLaCaja != null) {
                            Toast.makeText(
                                requireActivity(),
                                "Ya agregó el medio de pago Tarjeta",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@setOnClickListener
                        }
                    }
                }

                // Zero is rejected before the empty check runs.
                if (Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) == 0.0) {
                    Toast.makeText(
                        requireActivity(),
                        "El monto cobrado no puede ser cero.",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                if (textViewImporteRecibido.text.isEmpty()) {
                    Toast.makeText(
                        requireActivity(),
                        "Por favor ingrese un monto",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // Validar que no exceda el monto restante
                val importeIngresado = round(Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()), 2)
                val montoRestante = round(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(), 2)
                if (importeIngresado > montoRestante) {
                    Toast.makeText(
                        requireActivity(),
                        "El monto cobrado no puede ser mayor al monto restante a cobrar.",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                val total =
                    Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                try {
                    // Find the selected card payment type
                    val tiposIt = tiposcondpago.find { it.sdescripcion == tarjeta }!!
                    // With no matching installment row, every coefficient below falls back to 1.0,
                    // so the amount is taken unchanged.
                    val cuotasIt = cuotasxcondpago.find {
                        it.icuota == cuotas && it.scondpago == tiposIt.scondpago
                    }

                    // Registrar el crédito en los totales
                    ventaViewModel.totales.seleccionarCredito(
                        total = total,
                        coeficiente = cuotasIt?.rcoeficiente ?: 1.0,
                        nombreTarjeta = tiposIt.sdescripcion,
                        cuotas = cuotas,
                        codigoTarjeta = tiposIt.scondpago ?: "",
                        tieneBonificacionDebito = tiposIt.itipo == 1 && ventaViewModel.tarjetas.size == 0
                    )

                    // Create card payment entry
                    val importe = Tarjetas()
                    importe.total = total
                    importe.referencia = UUID.randomUUID().toString()
                    importe.nombre = tiposIt.sdescripcion
                    importe.merchantid = tiposIt.smerchantid
                    importe.starjeta = importe.nombre

                    // Apply bonificación debito solo si es débito y es la primera tarjeta
                    if (tiposIt.itipo == 1) {
                        if (ventaViewModel.tarjetas.size == 0) {
                            val coeficienteDeb = abs(1 - ventaViewModel.totales.rBonifDebito / 100)
                            importe.totalConCoeficiente = total * coeficienteDeb
                            importe.coeficiente = coeficienteDeb
                        } else {
                            importe.totalConCoeficiente = total * (cuotasIt?.rcoeficiente ?: 1.0)
                            importe.coeficiente = cuotasIt?.rcoeficiente ?: 1.0
                        }
                    } else {
                        importe.totalConCoeficiente = total * (cuotasIt?.rcoeficiente ?: 1.0)
                        importe.coeficiente = cuotasIt?.rcoeficiente ?: 1.0
                    }

                    // The device type decides the entry's tipo, and only this device type stores
                    // the installment count in the totals.
                    if (Globales.esClover(requireActivity())) {
                        importe.tipo = "clover"
                        importe.cuotas = cuotas
                        // Actualizar cuotasClover en Totales
                        ventaViewModel.totales.cuotasClover = importe.cuotas
                    } else {
                        importe.tipo = "tarjeta"
                    }

                    importe.codigo = tarjeta

                    // Update textViewVuelto with payment calculation info
                    ventaViewModel.totales.let {
                        // The legend is read after seleccionarCredito, so it already reflects the
                        // selected card and installments.
                        textViewVuelto.text = it.getLeyenda()
                    }
                    ventaViewModel.sTipoCondPago = tarjeta
                    ventaViewModel.tarjetas.add(importe)

                    // Notificar al padre
                    cobroFragmentInterface?.onCobrar()

                    // Recalcular monto restante considerando TODAS las tarjetas
                    val montoRestante = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                    textViewImporteRecibido.setText(
                        Globales.formatearDecimalesSinCeroFinal(montoRestante)
                    )
                    cobrar()
                } catch (e: Exception) {
                }
                return@setOnClickListener
            }

            if (medio == getString(R.string.pay_credit_qr)) {
                Globales.logError("CLOVER: pay_credit_qr")
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    if (Globales.esClover(requireActivity())) {
                        val tarjetaEnLaCaja = ventaViewModel.tarjetas.find { it.tipo == "clover" }
                        if (tarjetaEnLaCaja != null) {
                            Toast.makeText(
                                requireActivity(),
                                "Ya agregó el medio de pago Tarjeta",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@setOnClickListener
                        }
                    } else {
                        val tarjetaEnLaCaja = ventaViewModel.tarjetas.find { it.tipo == "tarjeta" }
                        if (tarjetaEnLaCaja != null) {
                            Toast.makeText(
                                requireActivity(),
                                "Ya agregó el medio de pago Tarjeta",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@setOnClickListener
                        }
                    }
                }

                if (Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) == 0.0) {
                    Toast.makeText(
                        requireActivity(),
                        "El monto cobrado no puede ser cero.",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                if (textViewImporteRecibido.text.isEmpty()) {
                    Toast.makeText(
                        requireActivity(),
                        "Por favor ingrese un monto",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // Validar que no exceda el monto restante
                val importeIngresadoCredit = round(Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()), 2)
                val montoRestanteCredit = round(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(), 2)
                if (importeIngresadoCredit > montoRestanteCredit) {
                    Toast.makeText(
                        requireActivity(),
                        "El monto cobrado no puede ser mayor al monto restante a cobrar.",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                val total =
                    Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                try {
                    // Find the selected card payment type
                    val tiposIt = tiposcondpago.find { it.sdescripcion == tarjeta }!!
                    val cuotasIt = cuotasxcondpago.find {
                        it.icuota == cuotas && it.scondpago == tiposIt.scondpago
                    }

                    // Registrar el crédito en los totales
                    ventaViewModel.totales.seleccionarCredito(
                        total = total,
                        coeficiente = cuotasIt?.rcoeficiente ?: 1.0,
                        nombreTarjeta = tiposIt.sdescripcion,
                        cuotas = cuotas,
                        codigoTarjeta = tiposIt.scondpago ?: "",
                        tieneBonificacionDebito = tiposIt.itipo == 1 && ventaViewModel.tarjetas.size == 0
                    )

                    // Create card payment entry
                    val importe = Tarjetas()
                    importe.total = total
                    importe.referencia = UUID.randomUUID().toString()
                    importe.nombre = tiposIt.sdescripcion
                    importe.merchantid = tiposIt.smerchantid

                    // With manejarCuotas off, installments do not change the amount, and the
                    // coefficient is fixed at 1.0.
                    if (LocalPOS.getLocalPOS().manejarCuotas) {
                        // Apply bonificación debito solo si es débito y es la primera tarjeta
                        if (tiposIt.itipo == 1) {
                            if (ventaViewModel.tarjetas.size == 0) {
                                val coeficienteDeb = abs(1 - ventaViewModel.totales.rBonifDebito / 100)
                                importe.totalConCoeficiente = total * coeficienteDeb
                                importe.coeficiente = coeficienteDeb
                            } else {
                                importe.totalConCoeficiente = total * (cuotasIt?.rcoeficiente ?: 1.0)
                                importe.coeficiente = cuotasIt?.rcoeficiente ?: 1.0
                            }
                        } else {
                            importe.totalConCoeficiente = total * (cuotasIt?.rcoeficiente ?: 1.0)
                            importe.coeficiente = cuotasIt?.rcoeficiente ?: 1.0
                        }
                    } else {
                        importe.totalConCoeficiente = total
                        importe.coeficiente = 1.0
                    }

                    if (Globales.esClover(requireActivity())) {
                        importe.tipo = "clover"
                        importe.cuotas = cuotas
                        // Actualizar cuotasClover en Totales
                        ventaViewModel.totales.cuotasClover = importe.cuotas

                        // Configurar el pago integrado pendiente
                        PaymentMethodManager.pendingPayment = PendingIntegratedPayment(
                            type = IntegratedPaymentType.CLOVER,
                            amount = importe.total,
                            amountWithCoeficiente = importe.totalConCoeficiente,
                            coeficiente = importe.coeficiente,
                            cuotas = cuotas,
                            cardName = importe.nombre,
                            cardCode = tarjeta,
                            merchantId = importe.merchantid
                        )
                        Log.d("PAYMENT", "✅ PendingPayment configurado (CobroGenericoFragment): type=CLOVER, total=${importe.total}, cuotas=$cuotas")

                        importe.codigo = tarjeta


                        // Update textViewVuelto with payment calculation info
                        ventaViewModel.totales.let {
                            textViewVuelto.text = it.getLeyenda()
                        }
                        ventaViewModel.sTipoCondPago = tarjeta

                        tarjetaCloverVenta()
                    } else {
                        importe.tipo = "tarjeta"
                        importe.codigo = tarjeta


                        // Update textViewVuelto with payment calculation info
                        ventaViewModel.totales.let {
                            textViewVuelto.text = it.getLeyenda()
                        }
                        ventaViewModel.sTipoCondPago = tarjeta
                        ventaViewModel.tarjetas.add(importe)

                        // Notificar al padre
                        cobroFragmentInterface?.onCobrar()

                        // Recalcular monto restante considerando TODAS las tarjetas
                        val montoRestante = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                        textViewImporteRecibido.setText(
                            Globales.formatearDecimalesSinCeroFinal(montoRestante)
                        )
                        tarjetaCloverVenta()
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "Error: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
                return@setOnClickListener
            }

            if (medio == getString(R.string.pagar_mp_qr)) {
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    val tarjetaEnLaCaja =
                        ventaViewModel.tarjetas.find { it.tipo == "mercadopago" }
                    if (tarjetaEnLaCaja != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago Mercado Pago",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                // Validar monto máximo por ticket
                if (ventaViewModel.superaMontoMaximoTicket(requireActivity())) {
                    return@setOnClickListener
                }

                if (ventaViewModel.renglones.isEmpty()) {
                    return@setOnClickListener
                }

                // A fresh external reference is made on every attempt, so a retried payment never
                // reuses the previous one.
                ventaViewModel.externalReferenceMP = UUID.randomUUID().toString()
                ventaViewModel.mercadoPago = true

                val importeIngresado =
                    Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())

                val myIntent = Intent(
                    requireActivity(),
                    ConfirmarMercadoPagoActivity::class.java
                ).putExtra("total", importeIngresado)
                // Request code 5 is shared by the QR, transfer and Point flows. The result alone
                // does not tell them apart, but the flags set before launch do.
                startActivityForResult(myIntent, 5)
                return@setOnClickListener
            }

            if (medio == getString(R.string.pagar_mp_transferencia)) {
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    val tarjetaTransferencia = ventaViewModel.tarjetas.find { it.tipo == "transferencia" }
                    if (tarjetaTransferencia != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago Tranferencia",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                // Validar monto máximo por ticket
                if (ventaViewModel.superaMontoMaximoTicket(requireActivity())) {
                    return@setOnClickListener
                }

                if (ventaViewModel.renglones.isEmpty()) {
                    return@setOnClickListener
                }

                ventaViewModel.externalReferenceMP = UUID.randomUUID().toString()
                ventaViewModel.mercadoPago = true

                val importeIngresado =
                    Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())

                val myIntent = Intent(
                    requireActivity(),
                    ConfirmarMercadoPagoTransferenciaActivity::class.java
                ).putExtra("total", importeIngresado)
                startActivityForResult(myIntent, 5)
                return@setOnClickListener
            }

            if (medio == getString(R.string.pagar_mp_point)) {
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    val tarjetaEnLaCaja = ventaViewModel.tarjetas.find { it.tipo == "mercadopago" }
                    if (tarjetaEnLaCaja != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago Mercado Pago",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                // Validar monto máximo por ticket
                if (ventaViewModel.superaMontoMaximoTicket(requireActivity())) {
                    return@setOnClickListener
                }

                if (ventaViewModel.renglones.isEmpty()) {
                    return@setOnClickListener
                }

                ventaViewModel.externalReferenceMP = UUID.randomUUID().toString()
                ventaViewModel.mercadoPago = true

                val importeIngresado =
                    Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())

                // Obtener datos de tarjeta seleccionada (igual que pagar_tarjeta)
                val tiposIt = tiposcondpago.find { it.sdescripcion == tarjeta }!!
                val cuotasIt = cuotasxcondpago.find {
                    it.icuota == cuotas && it.scondpago == tiposIt.scondpago
                }

                // Registrar el crédito en los totales
                ventaViewModel.totales.seleccionarCredito(
                    total = importeIngresado,
                    coeficiente = cuotasIt?.rcoeficiente ?: 1.0,
                    nombreTarjeta = tiposIt.sdescripcion,
                    cuotas = cuotas,
                    codigoTarjeta = tiposIt.scondpago ?: "",
                    tieneBonificacionDebito = tiposIt.itipo == 1 && ventaViewModel.tarjetas.size == 0
                )

                val importe = Tarjetas()
                importe.total = importeIngresado
                importe.referencia = UUID.randomUUID().toString()
                importe.nombre = tiposIt.sdescripcion
                importe.merchantid = tiposIt.smerchantid

                // This follows the same coefficient rules as the card branches, with the
                // manejarCuotas test inverted.
                if (!LocalPOS.getLocalPOS().manejarCuotas) {
                    importe.totalConCoeficiente = importeIngresado
                    importe.coeficiente = 1.0
                } else {
                    // Apply bonificación debito solo si es débito y es la primera tarjeta
                    if (tiposIt.itipo == 1) {
                        if (ventaViewModel.tarjetas.size == 0) {
                            val coeficienteDeb = abs(1 - ventaViewModel.totales.rBonifDebito / 100)
                            importe.totalConCoeficiente = importeIngresado * coeficienteDeb
                            importe.coeficiente = coeficienteDeb
                        } else {
                            importe.totalConCoeficiente = importeIngresado * (cuotasIt?.rcoeficiente ?: 1.0)
                            importe.coeficiente = cuotasIt?.rcoeficiente ?: 1.0
                        }
                    } else {
                        importe.totalConCoeficiente = importeIngresado * (cuotasIt?.rcoeficiente ?: 1.0)
                        importe.coeficiente = cuotasIt?.rcoeficiente ?: 1.0
                    }
                }

                importe.tipo = "tarjeta"
                importe.codigo = tarjeta

                // Update textViewVuelto with payment calculation info
                ventaViewModel.totales.let {
                    textViewVuelto.text = it.getLeyenda()
                }
                ventaViewModel.sTipoCondPago = tarjeta

                // La tarjeta no se agrega a la lista aquí

                // Notificar al padre
                cobroFragmentInterface?.onCobrar()

                // Recalcular monto restante
                val montoRestante = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                textViewImporteRecibido.setText(
                    Globales.formatearDecimalesSinCeroFinal(montoRestante)
                )

                // The coefficient-adjusted amount, the coefficient and the raw total go to the
                // confirmation screen as extras. The entry itself is only carried there and is not
                // stored in tarjetas.
                val myIntent = Intent(
                    requireActivity(),
                    ConfirmarMercadoPagoPointPlusActivity::class.java
                )
                    .putExtra("totalconcoeficiente", importe.totalConCoeficiente)
                    .putExtra("coeficiente", importe.coeficiente)
                    .putExtra("total", importe.total)
                startActivityForResult(myIntent, 5)
                return@setOnClickListener
            }

            if (medio == getString(R.string.pagar_cheque)) {
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    val tarjetaCheque = ventaViewModel.tarjetas.find { it.tipo == "cheque" }
                    if (tarjetaCheque != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago Cheque",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(
                        textViewImporteRecibido.text.toString()
                    ) != 0.0
                ) {
                    val importe = Tarjetas()
                    importe.total =
                        Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                    importe.referencia = UUID.randomUUID().toString()

                    importe.totalConCoeficiente = importe.total

                    importe.tipo = "cheque"
                    importe.nombre = "Cheque"
                    importe.codigo = "CHQ"
                    importe.coeficiente = 1.0

                    // The entered reference replaces the generated UUID on every cheque entry.
                    importe.referencia = referencia
                    cobroFragmentInterface?.onCobrar()
                    ventaViewModel.tarjetas.add(importe)
                    cobrar()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "Por favor ingrese un monto",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@setOnClickListener
            }

            if (medio == getString(R.string.pagar_transferencia)) {
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    val tarjetaTransferencia =
                        ventaViewModel.tarjetas.find { it.tipo == "transferencia" }
                    if (tarjetaTransferencia != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago Transferencia",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(
                        textViewImporteRecibido.text.toString()
                    ) != 0.0
                ) {
                    val importe = Tarjetas()
                    importe.total =
                        Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                    importe.referencia = UUID.randomUUID().toString()

                    importe.totalConCoeficiente = importe.total

                    importe.tipo = "transferencia"
                    importe.nombre = "Transferencia"
                    importe.codigo = "TRA"
                    importe.coeficiente = 1.0

                    // The entered reference replaces the generated UUID on every transfer entry.
                    importe.referencia = referencia
                    ventaViewModel.tarjetas.add(importe)
                    cobroFragmentInterface?.onCobrar()
                    cobrar()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        "Por favor ingrese un monto",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@setOnClickListener
            }

            if (medio == getString(R.string.pagar_qr_bind)) {
                val myIntent = Intent(
                    requireActivity(),
                    QRBindActivity::class.java
                )
                // No amount is passed. The result comes back under request code 25.
                startActivityForResult(myIntent, 25)
                return@setOnClickListener
            }

            if (medio == getString(R.string.pagar_bind)) {

                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    val tarjetaEnLaCaja = ventaViewModel.tarjetas.find { it.tipo == "tarjeta" }
                    if (tarjetaEnLaCaja != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago Tarjeta",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                if (Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) == 0.0) {
                    Toast.makeText(
                        requireActivity(),
                        "El monto cobrado no puede ser cero.",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                if (textViewImporteRecibido.text.isEmpty()) {
                    Toast.makeText(
                        requireActivity(),
                        "Por favor ingrese un monto",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                // Validar que no exceda el monto restante
                val importeIngresadoBind = round(Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()), 2)
                val montoRestanteBind = round(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(), 2)
                if (importeIngresadoBind > montoRestanteBind) {
                    Toast.makeText(
                        requireActivity(),
                        "El monto cobrado no puede ser mayor al monto restante a cobrar.",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }

                val total =
                    Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                try {
                    // Find the selected card payment type
                    val tiposIt = tiposcondpago.find { it.sdescripcion == tarjeta }!!
                    val cuotasIt = cuotasxcondpago.find {
                        it.icuota == cuotas && it.scondpago == tiposIt.scondpago
                    }

                    // Registrar el crédito en los totales
                    ventaViewModel.totales.seleccionarCredito(
                        total = total,
                        coeficiente = cuotasIt?.rcoeficiente ?: 1.0,
                        nombreTarjeta = tiposIt.sdescripcion,
                        cuotas = cuotas,
                        codigoTarjeta = tiposIt.scondpago ?: "",
                        tieneBonificacionDebito = tiposIt.itipo == 1 && ventaViewModel.tarjetas.size == 0
                    )

                    // Create card payment entry
                    val importe = Tarjetas()
                    importe.total = total
                    importe.referencia = UUID.randomUUID().toString()
                    importe.nombre = tiposIt.sdescripcion
                    importe.merchantid = tiposIt.smerchantid

                    // Apply bonificación debito solo si es débito y es la primera tarjeta
                    if (tiposIt.itipo == 1) {
                        if (ventaViewModel.tarjetas.size == 0) {
                            val coeficienteDeb = abs(1 - ventaViewModel.totales.rBonifDebito / 100)
                            importe.totalConCoeficiente = total * coeficienteDeb
                            importe.coeficiente = coeficienteDeb
                        } else {
                            importe.totalConCoeficiente = total * (cuotasIt?.rcoeficiente ?: 1.0)
                            importe.coeficiente = cuotasIt?.rcoeficiente ?: 1.0
                        }
                    } else {
                        importe.totalConCoeficiente = total * (cuotasIt?.rcoeficiente ?: 1.0)
                        importe.coeficiente = cuotasIt?.rcoeficiente ?: 1.0
                    }

                    importe.tipo = "tarjeta"
                    importe.codigo = tarjeta

                    // Update textViewVuelto with payment calculation info
                    ventaViewModel.totales.let {
                        textViewVuelto.text = it.getLeyenda()
                    }
                    ventaViewModel.sTipoCondPago = tarjeta
                    ventaViewModel.tarjetas.add(importe)

                    // Notificar al padre
                    cobroFragmentInterface?.onCobrar()

                    // Recalcular monto restante considerando TODAS las tarjetas
                    val montoRestante = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                    textViewImporteRecibido.setText(
                        Globales.formatearDecimalesSinCeroFinal(montoRestante)
                    )

                    // Call Bind
                    val intent = Intent()
                    intent.setClassName(
                        "com.tecfinanciera.bind.qa",
                        "com.tecfinanciera.epays.MainActivity"
                    )
                    // The amount sent is the coefficient-adjusted one, not the entered one.
                    intent.putExtra("amount", importe.totalConCoeficiente)
                    intent.putExtra("type", "PAGO")
                    resultLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede ejecutar Bind",
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                }
            }
        }

        // Marcar como inicializado después de que todos los listeners estén configurados
        inicializado = true
    }
}
