package com.rallenix.posberry.ventastablet

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.POSBerryApplication
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.setOnClickListenerDebounced
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.databinding.ActivityCobrarGenericoBinding
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.payment.IntegratedPaymentType
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment
import com.rallenix.posberry.qrbind.QRBindActivity
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.round

import java.text.DecimalFormatSymbols
import java.util.UUID

/**
 * Payment screen that splits the sale total across payment methods; each accepted payment is
 * appended to ventaViewModel.tarjetas, and collecting is allowed only once those payments add up
 * to the total.
 */
class CobrarGenericoActivity : BaseActivity() {
    private lateinit var binding: ActivityCobrarGenericoBinding

    //region Variables Views
    private lateinit var button1: Button
    private lateinit var button2: Button
    private lateinit var button3: Button
    private lateinit var button4: Button
    private lateinit var button5: Button
    private lateinit var button6: Button
    private lateinit var button7: Button
    private lateinit var button8: Button
    private lateinit var button9: Button
    private lateinit var button0: Button
    private lateinit var buttonPunto: Button
    private lateinit var buttonBorrar: Button
    private lateinit var buttonA: Button
    private lateinit var buttonB: Button
    private lateinit var buttonC: Button
    private lateinit var buttonD: Button
    lateinit var textViewImporteRecibido: TextView

    //endregion
    //region Variables

    private var tarjetas = Tarjetas()
    /**
     * Holds the selected payment method's display text; the "more" button compares it against
     * localized string resources, so it depends on the current language.
     */
    private var medio: String = ""
    private var separatorChar = '.'
    /**
     * Stays true until the delete key is first pressed; the zero and separator keys branch on it.
     */
    private var primerIngreso: Boolean = true
    //endregion

    lateinit var ventaViewModel: VentaViewModel
    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel
    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel
    private lateinit var tiposcondpago: List<Tiposcondpago>
    private lateinit var cuotasxcondpago: List<Cuotasxcondpago>
    lateinit var tarjetasAdapter: TarjetasListAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewBinding: Inflar y establecer contentView
        binding = ActivityCobrarGenericoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The decimal separator follows the device locale (',' or '.'); the separator key shows it
        // and both the zero and separator keys insert it.
        separatorChar = DecimalFormatSymbols.getInstance().decimalSeparator

        // Taken through the application, unlike the two view models below, which are scoped to
        // this activity.
        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        button1 = findViewById(R.id.button1)
        button2 = findViewById(R.id.button2)
        button3 = findViewById(R.id.button3)
        button4 = findViewById(R.id.button4)
        button5 = findViewById(R.id.button5)
        button6 = findViewById(R.id.button6)
        button7 = findViewById(R.id.button7)
        button8 = findViewById(R.id.button8)
        button9 = findViewById(R.id.button9)
        button0 = findViewById(R.id.button0)
        buttonPunto = findViewById(R.id.buttonPunto)
        buttonBorrar = findViewById(R.id.buttonBorrar)
        buttonA = findViewById(R.id.buttonA)
        buttonB = findViewById(R.id.buttonB)
        buttonC = findViewById(R.id.buttonC)
        buttonD = findViewById(R.id.buttonD)
        textViewImporteRecibido = findViewById(R.id.textViewImporteRecibido)

        // Keypad keys get no debounce so quick digit entry is not dropped; this applies only to
        // keys that are ButtonSound, and the quick-amount buttons keep their own timing.
        listOf(button1, button2, button3, button4, button5, button6,
            button7, button8, button9, button0, buttonPunto, buttonBorrar).forEach { button ->
            (button as? ButtonSound)?.setDebounceTime(0)
        }

        // Prellenar el campo con el monto total restante
        var totalPendienteInicial = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
        // Payments already added can exceed the total, so the pending amount is clamped; e.g.
        // total 1000 with 1200 paid shows 0, not -200.
        if (totalPendienteInicial < 0) totalPendienteInicial = 0.0
        textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(totalPendienteInicial)

        button1.setOnClickListener { insertarNumero("1") }
        button2.setOnClickListener { insertarNumero("2") }
        button3.setOnClickListener { insertarNumero("3") }
        button4.setOnClickListener { insertarNumero("4") }
        button5.setOnClickListener { insertarNumero("5") }
        button6.setOnClickListener { insertarNumero("6") }
        button7.setOnClickListener { insertarNumero("7") }
        button8.setOnClickListener { insertarNumero("8") }
        button9.setOnClickListener { insertarNumero("9") }

        button0.setOnClickListener {
            val texto = textViewImporteRecibido.text.toString()
            // On first entry or an empty field, zero starts a fraction, e.g. "0," with a comma
            // locale, rather than a bare "0".
            if (primerIngreso || texto.isEmpty()) {
                insertarNumero("0$separatorChar")
            } else {
                insertarNumero("0")
            }
        }

        // The key label matches the separator actually inserted.
        buttonPunto.text = separatorChar.toString()
        buttonPunto.setOnClickListener {
            val texto = textViewImporteRecibido.text.toString()

            // On first entry the separator key behaves like the zero key and inserts "0" plus the
            // separator.
            if (primerIngreso) {
                val cero = "0"
                val montoNuevo = "$cero$separatorChar"
                insertarNumero(montoNuevo)
            } else {
                // The separator can appear only once; if the text already has one, the press does
                // nothing.
                val posicion: Int = texto.indexOf(separatorChar.toString())
                val seEncontro = posicion != -1

                if (!seEncontro) {
                    // An empty field gets "0" plus the separator written directly, without going
                    // through insertarNumero.
                    if (texto.isEmpty()) {
                        val cero = "0"
                        val montoNuevo = "$cero$separatorChar"
                        textViewImporteRecibido.text = montoNuevo
                        return@setOnClickListener
                    } else {
                        insertarNumero(separatorChar.toString())
                    }
                }
            }
        }

        buttonBorrar.setOnClickListener {
            val texto = textViewImporteRecibido.text.toString()
            // The first delete press shows the amount still owed (total minus payments) as the
            // hint and ends first-entry mode.
            if (primerIngreso) {
                textViewImporteRecibido.hint = Globales.formatearDecimales(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                primerIngreso = false
            }
            if (texto.isNotEmpty()) {
                // Removes the last character; on an empty field nothing happens.
                val textoNuevo = texto.substring(0, texto.length - 1)
                textViewImporteRecibido.text = textoNuevo
            }
        }

        // Quick-amount keys add fixed amounts (200, 500, 1000, 2000) through sumarNumero instead
        // of typing digits.
        buttonA.setOnClickListener { sumarNumero(200.00) }
        buttonB.setOnClickListener { sumarNumero(500.00) }
        buttonC.setOnClickListener { sumarNumero(1000.00) }
        buttonD.setOnClickListener { sumarNumero(2000.00) }

        textViewImporteRecibido.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The legend is recomputed on every text change, including the ones this screen makes
            // in code after adding a payment.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                actualizarLeyenda()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        cuotasxcondpagoViewModel = ViewModelProviders.of(this).get(CuotasxcondpagoViewModel::class.java)
        tiposcondpagoViewModel = ViewModelProviders.of(this).get(TiposcondpagoViewModel::class.java)

        binding.spinnerTarjeta.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Changing the card reloads the installment options, starting from 0.
                traerCuotasxcondpago(0)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerCuotas.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                actualizarLeyenda()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerMedioDePago.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The method is identified by its display text, not by position.
                val medio = binding.spinnerMedioDePago.selectedItem.toString()
                seleccionarMedioDePago(medio)
            }
            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        // Returning false lets the spinners handle touches as usual.
        binding.spinnerTarjeta.setOnTouchListener { _, _ -> false }
        binding.spinnerCuotas.setOnTouchListener { _, _ -> false }

        Log.d("CobrarGenerico", ">>> ANTES de llamar a traerTiposcondpago")
        // The first load of payment conditions uses the cash label.
        val tiposCondicionesPago = getString(R.string.pagar_efectivo)
        traerTiposcondpago(tiposCondicionesPago)
        Log.d("CobrarGenerico", ">>> DESPUÉS de llamar a traerTiposcondpago")


        inicializarTarjetas()

        // Payments already added stay in ventaViewModel.tarjetas; nothing here removes them.
        binding.buttonCancelar.setOnClickListener {
            finish()
        }

        // 🔒 BOTÓN COBRAR con protección anti-disparos rápidos
        binding.buttonCobrar.setOnClickListenerDebounced(1000L, "ButtonCobrar") {
            // Compared without rounding: the sum of payments must equal the total exactly, neither
            // short nor over.
            if (ventaViewModel.totales.total == ventaViewModel.sumarTotalesTarjeta()) {

                // ✅ preguntar + imprimir comprobante (default = imprimir)
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                // Printer preference; an empty string when it was never set.
                val imp = prefs.getString("print", "")

                // ✅ obtener config y setearla en el singleton
                LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                    prefs.getBoolean("preguntar_ticket_de_cambio", false)

                // ✅ ANTES de imprimir: pedir pregunta si corresponde
                LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true // default
                // Returning after the dialog makes imprimir run once, from the dialog callback
                // only.
                if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                    // Mostrar pregunta y esperar respuesta del usuario
                    Globales.showDialog(
                        this,
                        getString(R.string.desea_imprimir_ticket_de_cambio),
                        getString(R.string.info_al_usuario)
                    ) { imprimirTicket ->
                        LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = imprimirTicket
                        imprimir(imp)
                    }
                    return@setOnClickListenerDebounced
                }

                // Si no pregunta, imprimir directamente
                imprimir(imp)

            } else {
                Toast.makeText(this, "No se alcanzó el total a cobrar.", Toast.LENGTH_SHORT).show()
            }
        }

        // ===== BOTÓN MAS (debounce 500ms) =====
        binding.buttonMas.setOnClickListenerDebounced(500L, "ButtonMas") {
            if (medio == getString(R.string.pagar_efectivo)) {
                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) != 0.0) {

                    // A new instance each time, so entries already in the list are not changed.
                    tarjetas = Tarjetas()

                    tarjetas.total = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                    tarjetas.totalConCoeficiente = tarjetas.total
                    tarjetas.tipo = "efectivo"
                    tarjetas.nombre = "Efectivo"
                    tarjetas.codigo = "EFE"
                    tarjetas.coeficiente = 1.0

                    // The cash discount applies only to the first payment and only when its
                    // percentage is non-zero; e.g. rBonifEfectivo 10 gives coefficient 0.9, so
                    // 1000 counts as 900. A negative percentage of -5 gives 1.05.
                    if (ventaViewModel.tarjetas.size == 0 && ventaViewModel.totales.rBonifEfectivo != 0.0) {
                        tarjetas.coeficiente = kotlin.math.abs(1 - (ventaViewModel.totales.rBonifEfectivo / 100))
                        tarjetas.totalConCoeficiente = tarjetas.total * tarjetas.coeficiente
                    }

                    ventaViewModel.tarjetas.add(tarjetas)

                    // The adapter is notified after every add so the list shows the new payment.
                    tarjetasAdapter.notifyDataSetChanged()

                    // Actualizar campo con nuevo monto restante
                    var nuevoTotalPendiente = (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                    if (nuevoTotalPendiente < 0) nuevoTotalPendiente = 0.0
                    textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(nuevoTotalPendiente)
                } else {
                    Toast.makeText(this, getString(R.string.por_favor_ingrese_un_monto), Toast.LENGTH_SHORT).show()
                }
            } else if (medio == getString(R.string.pagar_tarjeta) || medio == getString(R.string.pay_credit_qr)) {
                // ✅ Verificar si es Mercado Pago Point o si hay dispositivo MP Point conectado
                val esMpPoint = Globales.esMercadoPagoPoint(this) ||
                               POSBerryApplication.isMPPointDevice() ||
                               POSBerryApplication.isMPSDKInitialized()

                // Con MP Point y sin manejo de cuotas se cobra directo en el dispositivo
                if (esMpPoint && !LocalPOS.getLocalPOS().manejarCuotas) {
                    procesarPagoDirectoMPPoint()
                    return@setOnClickListenerDebounced
                }

                // The zero check runs before the empty check.
                if (Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) == 0.0) {
                    Toast.makeText(this, getString(R.string.monto_cero), Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerDebounced
                }
                if (textViewImporteRecibido.text.isEmpty()) {
                    Toast.makeText(this, getString(R.string.por_favor_ingrese_un_monto), Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerDebounced
                }
                // Both sides are rounded to 2 decimals before comparing; e.g. remaining 333.334
                // becomes 333.33, so entering 333.33 is accepted and 333.34 is rejected.
                if (round(Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()), 2) > round(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(), 2)) {
                    Toast.makeText(this, "El monto cobrado no puede ser mayor al monto restante a cobrar.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerDebounced
                }

                val importeSruto = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                try {
                    var coeficiente = 1.0
                    var getCuotasxcondpago: Cuotasxcondpago? = null
                    // The card type is matched by its description text; if nothing matches, the !!
                    // below throws, the catch swallows it, and no payment is added.
                    val getTipo = tiposcondpago.firstOrNull { it.sdescripcion == binding.spinnerTarjeta.selectedItem.toString() }

                    for (cpp in cuotasxcondpago) {
                        // The installment row must match both the installment count and the card's
                        // condition code; the first match wins, and with no match the coefficient
                        // stays 1.0.
                        if (cpp.icuota == Integer.parseInt(binding.spinnerCuotas.selectedItem.toString())) {
                            if (cpp.scondpago == getTipo!!.scondpago) {
                                getCuotasxcondpago = cpp
                                break
                            }
                        }
                    }

                    if (getCuotasxcondpago != null) {
                        coeficiente = getCuotasxcondpago.rcoeficiente
                    }

                    // The last argument is true only for a type-1 card used as the first payment,
                    // the same rule as the debit bonus below.
                    ventaViewModel.totales.seleccionarCredito(
                        importeSruto,
                        coeficiente,
                        getTipo!!.sdescripcion,
                        Integer.parseInt(binding.spinnerCuotas.selectedItem.toString()),
                        getTipo.scondpago ?: "",
                        getTipo.itipo != null && getTipo.itipo == 1 && ventaViewModel.tarjetas.size == 0
                    )

                    tarjetas = Tarjetas()
                    tarjetas.total = importeSruto
                    tarjetas.nombre = getTipo.sdescripcion
                    // A first payment with a type-1 card uses the debit bonus; e.g. rBonifDebito 5
                    // gives 0.95, so 1000 counts as 950.
                    if (getTipo.itipo != null && getTipo.itipo == 1 && ventaViewModel.tarjetas.size == 0) {
                        val bonifDebito = kotlin.math.abs(1 - (ventaViewModel.totales.rBonifDebito / 100))
                        tarjetas.totalConCoeficiente = importeSruto * bonifDebito
                        tarjetas.coeficiente = bonifDebito
                    } else {
                        // The installment coefficient counts toward the total only when
                        // installments are handled; otherwise 1.0, even though seleccionarCredito
                        // received the row's coefficient. E.g. rcoeficiente 1.15 on 1000 gives
                        // 1150.
                        val cuotas = if (!LocalPOS.getLocalPOS().manejarCuotas || getCuotasxcondpago == null) 1.0 else getCuotasxcondpago.rcoeficiente
                        tarjetas.totalConCoeficiente = importeSruto * cuotas
                        tarjetas.coeficiente = cuotas
                    }

                    // On Clover the payment is not added to ventaViewModel.tarjetas here; it is
                    // stored as pending, and tipo and codigo are left unset.
                    if (Globales.esClover(this)) {

                        // ✅ Guardar en PaymentMethodManager para que VentasTabletActivity lo procese
                        val cuotasSeleccionadas = Integer.parseInt(binding.spinnerCuotas.selectedItem.toString())
                        // The selected installment count is also kept on the totals for Clover.
                        ventaViewModel.totales.cuotasClover = cuotasSeleccionadas
                        PaymentMethodManager.setPendingPayment(
                            PendingIntegratedPayment(
                                IntegratedPaymentType.CLOVER,
                                importeSruto,
                                tarjetas.totalConCoeficiente,
                                tarjetas.coeficiente,
                                cuotasSeleccionadas,
                                tarjetas.nombre,
                                binding.spinnerTarjeta.selectedItem.toString(),
                                null
                            )
                        )
                        Log.d("PAYMENT", "✅ PendingPayment configurado (tarjeta): type=CLOVER, total=$importeSruto, cuotas=$cuotasSeleccionadas")

                        binding.textViewVuelto.text = ventaViewModel.totales.leyenda
                        ventaViewModel.sTipoCondPago = binding.spinnerTarjeta.selectedItem.toString()
                        tarjetaCloverVenta()
                        return@setOnClickListenerDebounced
                    } else {
                        // Non-Clover card payments are recorded immediately, with the card
                        // description as their code.
                        tarjetas.tipo = "tarjeta"
                        tarjetas.codigo = binding.spinnerTarjeta.selectedItem.toString()

                        binding.textViewVuelto.text = ventaViewModel.totales.leyenda
                        ventaViewModel.sTipoCondPago = binding.spinnerTarjeta.selectedItem.toString()

                        ventaViewModel.tarjetas.add(tarjetas)
                        tarjetasAdapter.notifyDataSetChanged()

                        // Actualizar campo con nuevo monto restante
                        textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                        return@setOnClickListenerDebounced
                    }
                } catch (e: Exception) {
                    // Si falla la selección de tarjeta o cuotas no se agrega el pago
                }
            } else if (medio == getString(R.string.pay_credit_qr)) {
                // ✅ Evitar cierre del diálogo si el monto no es válido (igual que TARJETA)
                if (Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) == 0.0) {
                    Toast.makeText(this, "El monto cobrado no puede ser cero.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerDebounced
                }
                if (textViewImporteRecibido.text.isEmpty()) {
                    Toast.makeText(this, "Por favor ingrese un monto", Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerDebounced
                }

                val montoAIntroducir = round(Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()), 2)
                val errorMontoAIntroducir = round(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(), 2)
                if (montoAIntroducir > errorMontoAIntroducir) {
                    Toast.makeText(this, "El monto cobrado no puede ser mayor al monto restante a cobrar.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerDebounced
                }

                val importeSruto = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                try {
                    var coeficiente = 1.0
                    var getCuotasxcondpago: Cuotasxcondpago? = null
                    val getTipo: Tiposcondpago? = tiposcondpago.firstOrNull { it.sdescripcion == binding.spinnerTarjeta.selectedItem.toString() }

                    for (cpp in cuotasxcondpago) {
                        if (cpp.icuota == Integer.parseInt(binding.spinnerCuotas.selectedItem.toString())) {
                            if (cpp.scondpago == getTipo!!.scondpago) {
                                getCuotasxcondpago = cpp
                                break
                            }
                        }
                    }

                    if (getCuotasxcondpago != null) {
                        coeficiente = getCuotasxcondpago.rcoeficiente
                    }

                    ventaViewModel.totales.seleccionarCredito(
                        importeSruto,
                        coeficiente,
                        getTipo!!.sdescripcion,
                        Integer.parseInt(binding.spinnerCuotas.selectedItem.toString()),
                        getTipo.scondpago ?: "",
                        getTipo.itipo != null && getTipo.itipo == 1 && ventaViewModel.tarjetas.size == 0
                    )

                    tarjetas = Tarjetas()
                    tarjetas.total = importeSruto
                    tarjetas.nombre = getTipo.sdescripcion
                    if (getTipo.itipo != null && getTipo.itipo == 1 && ventaViewModel.tarjetas.size == 0) {
                        val bonifDebito = kotlin.math.abs(1 - (ventaViewModel.totales.rBonifDebito / 100))
                        tarjetas.totalConCoeficiente = importeSruto * bonifDebito
                        tarjetas.coeficiente = bonifDebito
                    } else {
                        val cuotas = if (!LocalPOS.getLocalPOS().manejarCuotas || getCuotasxcondpago == null) 1.0 else getCuotasxcondpago.rcoeficiente
                        tarjetas.totalConCoeficiente = importeSruto * cuotas
                        tarjetas.coeficiente = cuotas
                    }

                    if (Globales.esClover(this)) {
                        // ✅ Guardar en PaymentMethodManager para que VentasTabletActivity lo procese
                        val cuotasSeleccionadas = Integer.parseInt(binding.spinnerCuotas.selectedItem.toString())
                        ventaViewModel.totales.cuotasClover = cuotasSeleccionadas
                        PaymentMethodManager.setPendingPayment(
                            PendingIntegratedPayment(
                                IntegratedPaymentType.CLOVER,
                                importeSruto,
                                tarjetas.totalConCoeficiente,
                                tarjetas.coeficiente,
                                cuotasSeleccionadas,
                                tarjetas.nombre,
                                binding.spinnerTarjeta.selectedItem.toString(),
                                null
                            )
                        )
                        Log.d("PAYMENT", "✅ PendingPayment configurado (QR): type=CLOVER, total=$importeSruto, cuotas=$cuotasSeleccionadas")

                        binding.textViewVuelto.text = ventaViewModel.totales.leyenda
                        ventaViewModel.sTipoCondPago = binding.spinnerTarjeta.selectedItem.toString()
                    } else {
                        tarjetas.tipo = "tarjeta"
                        tarjetas.codigo = binding.spinnerTarjeta.selectedItem.toString()
                        binding.textViewVuelto.text = ventaViewModel.totales.leyenda
                        ventaViewModel.sTipoCondPago = binding.spinnerTarjeta.selectedItem.toString()
                        ventaViewModel.tarjetas.add(tarjetas)
                        tarjetasAdapter.notifyDataSetChanged()
                        textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                    }
                    tarjetaCloverVenta()
                    return@setOnClickListenerDebounced
                } catch (e: Exception) {
                    // Si falla la selección de tarjeta o cuotas no se agrega el pago
                }
            } else if (medio == getString(R.string.pagar_mp_qr)) {
                // Mercado Pago Point QR (escaneo de código)
                if (ventaViewModel.superaMontoMaximoTicket(this)) return@setOnClickListenerDebounced

                // With no sale lines, nothing happens and no message is shown.
                if (ventaViewModel.renglones.isNotEmpty()) {
                    if (Globales.esMercadoPagoPoint(this)) {
                        // Verificar SDK de Mercado Pago Point
                        MercadoPagoPointSDK.verificarSDKDisponible(this)

                        // Iniciar escaneo de QR para Point
                        MercadoPagoPointSDK.startQRScanner(
                            this,
                            { codigoQr: String ->
                                Log.d("CobrarGenerico", "QR escaneado: $codigoQr")
                            },
                            { error ->
                                Toast.makeText(this, error.toString(), Toast.LENGTH_SHORT).show()
                            }
                        )
                    } else {
                        // Mercado Pago QR normal
                        ventaViewModel.externalReferenceMP = UUID.randomUUID().toString()
                        ventaViewModel.mercadoPago = true
                        val intent = Intent(this, ConfirmarMercadoPagoActivity::class.java)
                        startActivityForResult(intent, 5)
                    }
                }
            } else if (medio == getString(R.string.pagar_mp_point)) {
                // Mercado Pago Point directo
                if (ventaViewModel.superaMontoMaximoTicket(this)) return@setOnClickListenerDebounced

                if (ventaViewModel.renglones.isNotEmpty()) {
                    // The sale id is replaced with a new UUID, which is also sent as
                    // external_reference.
                    ventaViewModel.idventa = UUID.randomUUID().toString()
                    ventaViewModel.mercadoPago = true

                    // Preparar datos para el SDK de Mercado Pago Point
                    val bundle = Bundle().apply {
                        // Charges the remaining amount (total minus payments), not the amount
                        // typed, and without clamping at zero.
                        putDouble(
                            "amount",
                            ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                        )
                        putString("description", "Venta a ")
                        putString("card_type", "credit_card")
                        putString("sponsor_id", "")
                        putString("notification_url", "")
                        putString("payer_email", "")
                        putString(
                            "external_reference",
                            ventaViewModel.idventa
                        )
                        putString("collector_id", "")
                        putBoolean("is_kiosk", true)
                    }

                    // Ejecutar SDK de Mercado Pago Point para dispositivos Android POS
                    val intent = Intent().apply {
                        // Implicit intent resolved by action; if no installed app handles it,
                        // startActivityForResult throws ActivityNotFoundException.
                        action = "com.mercadopago.PAYMENT_ACTION"
                        putExtras(bundle)
                    }

                    // Usar startActivityForResult para manejar la respuesta
                    startActivityForResult(intent, 4)
                }
            } else if (medio == getString(R.string.pagar_cheque)) {
                // Cheques follow the cash rules: code "EFE", the same first-payment discount, plus
                // the reference typed in.
                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) != 0.0) {
                    tarjetas = Tarjetas()

                    tarjetas.total = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                    tarjetas.totalConCoeficiente = tarjetas.total
                    tarjetas.tipo = "cheque"
                    tarjetas.nombre = "Cheque"
                    tarjetas.codigo = "EFE"
                    tarjetas.coeficiente = 1.0
                    tarjetas.referencia = binding.etReferencia.text.toString()

                    if (ventaViewModel.tarjetas.size == 0 && ventaViewModel.totales.rBonifEfectivo != 0.0) {
                        tarjetas.coeficiente = kotlin.math.abs(1 - (ventaViewModel.totales.rBonifEfectivo / 100))
                        tarjetas.totalConCoeficiente = tarjetas.total * tarjetas.coeficiente
                    }

                    ventaViewModel.tarjetas.add(tarjetas)

                    tarjetasAdapter.notifyDataSetChanged()

                    // Actualizar campo con nuevo monto restante
                    var nuevoTotalPendiente = (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                    if (nuevoTotalPendiente < 0) nuevoTotalPendiente = 0.0
                    textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(nuevoTotalPendiente)
                } else Toast.makeText(this, "Por favor ingrese un monto", Toast.LENGTH_SHORT).show()
            } else if (medio == getString(R.string.pagar_transferencia)) {
                // Transfers follow the cash rules too: code "EFE", the same first-payment
                // discount, plus the reference typed in.
                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) != 0.0) {
                    tarjetas = Tarjetas()

                    tarjetas.total = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                    tarjetas.totalConCoeficiente = tarjetas.total
                    tarjetas.tipo = "transferencia"
                    tarjetas.nombre = "Transferencia"
                    tarjetas.codigo = "EFE"
                    tarjetas.coeficiente = 1.0
                    tarjetas.referencia = binding.etReferencia.text.toString()

                    if (ventaViewModel.tarjetas.size == 0 && ventaViewModel.totales.rBonifEfectivo != 0.0) {
                        tarjetas.coeficiente = kotlin.math.abs(1 - (ventaViewModel.totales.rBonifEfectivo / 100))
                        tarjetas.totalConCoeficiente = tarjetas.total * tarjetas.coeficiente
                    }

                    ventaViewModel.tarjetas.add(tarjetas)

                    tarjetasAdapter.notifyDataSetChanged()

                    // Actualizar campo con nuevo monto restante
                    var nuevoTotalPendiente = (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                    if (nuevoTotalPendiente < 0) nuevoTotalPendiente = 0.0
                    textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(nuevoTotalPendiente)
                } else Toast.makeText(this, "Por favor ingrese un monto", Toast.LENGTH_SHORT).show()
            }  else if (medio == getString(R.string.pagar_qr_bind)) {
                // ✅ FLUJO QR BIND: Lanzar QRBindActivity
                val intent = Intent(this, QRBindActivity::class.java)
                // The QR Bind result comes back with request code 25.
                startActivityForResult(intent, 25)
            }
        }

        // region toolbar
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.buttonMas2.setOnClickListener {
            mostrarDialogo()
        }

        //endregion
        obtenerDatos()
        cambiarColorTitulo()
    }

}
