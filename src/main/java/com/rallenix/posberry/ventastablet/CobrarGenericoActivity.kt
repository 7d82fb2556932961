/*
 * Runs the checkout screen, where the current sale held by VentaViewModel is paid with one or more
 * payments. The on-screen keypad, and hardware keys routed through dispatchKeyEvent, edit an
 * amount string in textViewImporteRecibido. buttonMas turns that amount into a Tarjetas entry for
 * the chosen medium and appends it to ventaViewModel.tarjetas, or hands the sale to a card
 * terminal, wallet or QR activity. traerTiposcondpago loads the payment conditions and instalments
 * in the background and fills the spinners; until then, inicializado keeps actualizarLeyenda from
 * running. buttonCobrar only proceeds when the payments match the sale total, then chooses the
 * print mode and closes with RESULT_OK; the other exits use result codes 19, 28 and 34.
 */
package com.rallenix.posberry.ventastablet

import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.databinding.ActivityCobrarGenericoBinding
import com.rallenix.posberry.ventas.VentaViewModel
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.POSBerryApplication
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.setOnClickListenerDebounced
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.MercadoPagoPointSDK
import com.rallenix.posberry.payment.IntegratedPaymentType
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment
import com.rallenix.posberry.qrbind.QRBindActivity
import com.rallenix.posberry.ventas.round
import java.text.DecimalFormatSymbols
import java.util.UUID
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import com.rallenix.posberry.responsable_inscripto
import com.rallenix.posberry.componentes.MaterialButtonSound
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.Activity

/**
 * A sale is paid in parts: each part is added to the shared ventaViewModel.tarjetas list, and the
 * remaining amount is shown again in the amount field after each one.
 */
class CobrarGenericoActivity : BaseActivity() {

    /**
     * The view binding is set in onCreate before anything else reads views. The spinners, cards,
     * payment list and buttons are all reached through it.
     */
    private lateinit var binding: ActivityCobrarGenericoBinding

    /**
     * The keypad buttons are looked up by id in onCreate. Each one is clicked from code by
     * dispatchKeyEvent, so hardware digit keys go through the same listeners as touches.
     */
    private lateinit var button0: Button

    private lateinit var button1: Button

    private lateinit var button2: Button

    private lateinit var button3: Button

    private lateinit var button4: Button

    private lateinit var button5: Button

    private lateinit var button6: Button

    private lateinit var button7: Button

    private lateinit var button8: Button

    private lateinit var button9: Button

    /**
     * buttonA to buttonD are quick-amount keys that add 200, 500, 1000 and 2000 to the current
     * amount through sumarNumero.
     */
    private lateinit var buttonA: Button

    private lateinit var buttonB: Button

    /**
     * Removes the last character of the amount. The first press, while primerIngreso is set, also
     * moves the remaining amount into the hint.
     */
    private lateinit var buttonBorrar: Button

    private lateinit var buttonC: Button

    private lateinit var buttonD: Button

    private lateinit var buttonPunto: Button

    /**
     * Created on the UI thread at the end of traerTiposcondpago. It must not be touched before
     * that load has finished.
     */
    private lateinit var mediosAdapter: MediosDePagoListAdapter

    /**
     * Wraps the same list object as ventaViewModel.tarjetas, so code that changes that list must
     * notify this adapter for the RecyclerView to match.
     */
    lateinit var tarjetasAdapter: TarjetasListAdapter

    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel

    /**
     * Assigned on the IO coroutine in traerTiposcondpago. The spinner listeners and mostrarCredito
     * read it by matching sdescripcion against the selected spinner text.
     */
    private lateinit var tiposcondpago: List<Tiposcondpago>

    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel

    /**
     * Every instalment row for every condition. It is filtered by scondpago for the cuotas spinner
     * and searched by icuota plus scondpago to find a coefficient.
     */
    private lateinit var cuotasxcondpago: List<Cuotasxcondpago>

    /**
     * Shared sale state from VentaViewModel.getVentaViewModel. The totals, the payment list and
     * the flags for the next screen all live here, so they survive after this activity finishes.
     */
    lateinit var ventaViewModel: VentaViewModel

    /**
     * Holds the amount as text in the device locale, using separatorChar as the decimal mark. It
     * is parsed with GetDecimalStringAnyLocaleAsDouble wherever a number is needed.
     */
    lateinit var textViewImporteRecibido: TextView

    /**
     * The selected payment medium's display string. buttonMas and mostrarCredito compare it
     * against localized string resources to choose a branch.
     */
    private var medio: String = ""

    /**
     * True while the field still shows the prefilled remaining amount. The first key press
     * replaces that amount instead of appending to it, and then clears the flag.
     */
    private var primerIngreso: Boolean = true

    /**
     * Set on the UI thread once the spinners hold data. Until then, actualizarLeyenda skips
     * mostrarCredito, whose lookups need the loaded lists.
     */
    private var inicializado: Boolean = false

    /**
     * Scratch payment object. buttonMas and mostrarCredito replace it with a fresh instance before
     * filling it, so an entry already added to the list is never changed through this field.
     */
    private var tarjetas = Tarjetas()

    /**
     * Defaults to '.' and is replaced in onCreate with the locale's separator. It must be set
     * before the prefill and the keypad texts use it.
     */
    private var separatorChar = '.'

    /**
     * Only key-down events are mapped. Key-up events and the unhandled cases fall through to the
     * default dispatch at the end.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // Each digit key clicks the matching keypad button, so insertarNumero and the
                // primerIngreso handling apply exactly as for a touch.
                KeyEvent.KEYCODE_0 -> {
                    button0.performClick()
                    return true
                }
                KeyEvent.KEYCODE_1 -> {
                    button1.performClick()
                    return true
                }
                KeyEvent.KEYCODE_2 -> {
                    button2.performClick()
                    return true
                }
                KeyEvent.KEYCODE_3 -> {
                    button3.performClick()
                    return true
                }
                KeyEvent.KEYCODE_4 -> {
                    button4.performClick()
                    return true
                }
                KeyEvent.KEYCODE_5 -> {
                    button5.performClick()
                    return true
                }
                KeyEvent.KEYCODE_6 -> {
                    button6.performClick()
                    return true
                }
                KeyEvent.KEYCODE_7 -> {
                    button7.performClick()
                    return true
                }
                KeyEvent.KEYCODE_8 -> {
                    button8.performClick()
                    return true
                }
                KeyEvent.KEYCODE_9 -> {
                    button9.performClick()
                    return true
                }
                // Enter clicks buttonCobrar, so the one-second debounce and the total check still
                // apply.
                KeyEvent.KEYCODE_ENTER -> {
                    // Acción al presionar el ENTER
                    binding.buttonCobrar.performClick()
                    return true
                }

                // The delete key clicks buttonBorrar, so the first-press hint handling also
                // applies.
                KeyEvent.KEYCODE_DEL -> {
                    buttonBorrar.performClick()
                    return true
                }

                // Empty branch: Back breaks out of the when and reaches super.dispatchKeyEvent,
                // which keeps the normal back behaviour.
                KeyEvent.KEYCODE_BACK -> {
                }

                // The D-pad up and down keys are consumed without any action, so they do not move
                // focus on this screen.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    return true
                }
                else -> {
                    // Unmapped keys show their key code in a toast and are still passed on to the
                    // default dispatch below.
                    Toast.makeText(this, "Tecla desconocida: ${event.keyCode}", Toast.LENGTH_SHORT).show()
                }


            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewBinding: Inflar y establecer contentView
        binding = ActivityCobrarGenericoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read before the prefill and before buttonPunto gets its label, so the decimal key and
        // the parsing agree on one separator.
        separatorChar = DecimalFormatSymbols.getInstance().decimalSeparator

        // The view model must exist before the prefill line, which reads the totals and the
        // payments already made.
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

        // Debounce is turned off on the keypad buttons that are ButtonSound instances, so fast
        // typing is not dropped. Other button types are skipped by the safe cast.
        listOf(button1, button2, button3, button4, button5, button6,
            button7, button8, button9, button0, buttonPunto, buttonBorrar).forEach { button ->
            (button as? ButtonSound)?.setDebounceTime(0)
        }

        // Prellenar el campo con el monto total restante
        var totalPendienteInicial = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
        // When the payments already exceed the total, the field shows 0 instead of a negative
        // amount. For example, a total of 1000 with 1200 already paid gives 0.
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

        // On the first press, or on an empty field, 0 becomes "0" plus the separator, so a leading
        // zero always starts a decimal, as in "0.".
        button0.setOnClickListener {
            val texto = textViewImporteRecibido.text.toString()
            if (primerIngreso || texto.isEmpty()) {
                insertarNumero("0$separatorChar")
            } else {
                insertarNumero("0")
            }
        }

        // The key shows the locale separator, for example ',' in locales that use a comma.
        buttonPunto.text = separatorChar.toString()
        buttonPunto.setOnClickListener {
            val texto = textViewImporteRecibido.text.toString()

            // On the first press the prefilled amount is replaced with "0" plus the separator.
            // Later presses add the separator only if the text does not have one yet, so a second
            // separator is ignored.
            if (primerIngreso) {
                val cero = "0"
                val montoNuevo = "$cero$separatorChar"
                insertarNumero(montoNuevo)
            } else {
                val posicion: Int = texto.indexOf(separatorChar.toString())
                val seEncontro = posicion != -1

                if (!seEncontro) {
                    // An empty field is set to "0" plus the separator directly, skipping
                    // insertarNumero.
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
            // On the first press, the remaining amount moves into the hint. The prefilled text
            // then loses its last character like any other text.
            if (primerIngreso) {
                textViewImporteRecibido.hint = Globales.formatearDecimales(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                primerIngreso = false
            }
            if (texto.isNotEmpty()) {
                val textoNuevo = texto.substring(0, texto.length - 1)
                textViewImporteRecibido.text = textoNuevo
            }
        }

        // Quick amounts add to the parsed value. While primerIngreso is set, they replace the
        // prefilled amount instead.
        buttonA.setOnClickListener { sumarNumero(200.00) }
        buttonB.setOnClickListener { sumarNumero(500.00) }
        buttonC.setOnClickListener { sumarNumero(1000.00) }
        buttonD.setOnClickListener { sumarNumero(2000.00) }

        // Every text change recalculates the card legend through actualizarLeyenda, which does
        // nothing until the spinners are loaded.
        textViewImporteRecibido.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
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
                // A new card condition rebuilds the instalment spinner from cuotasxcondpago and
                // selects its first entry.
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
                // The selected string becomes medio, which drives which panels are shown and which
                // branch buttonMas takes.
                val medio = binding.spinnerMedioDePago.selectedItem.toString()
                seleccionarMedioDePago(medio)
            }
            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        // These listeners return false, so they do not consume the touch and the spinners keep
        // their normal touch handling.
        binding.spinnerTarjeta.setOnTouchListener { _, _ -> false }
        binding.spinnerCuotas.setOnTouchListener { _, _ -> false }

        Log.d("CobrarGenerico", ">>> ANTES de llamar a traerTiposcondpago")
        // Cash is passed as the medium to preselect. traerTiposcondpago always adds it to the list
        // first.
        val tiposCondicionesPago = getString(R.string.pagar_efectivo)
        traerTiposcondpago(tiposCondicionesPago)
        Log.d("CobrarGenerico", ">>> DESPUÉS de llamar a traerTiposcondpago")


        // Binds the RecyclerView to the shared payment list, so the payments already made are
        // shown at once.
        inicializarTarjetas()

        binding.buttonCancelar.setOnClickListener {
            finish()
        }

        // 🔒 BOTÓN COBRAR con protección anti-disparos rápidos
        binding.buttonCobrar.setOnClickListenerDebounced(1000L, "ButtonCobrar") {
            // The amounts are compared as formatted: the sum of payments must equal the total,
            // neither short nor over.
            if (Globales.formatearDecimales(ventaViewModel.totales.total) == Globales.formatearDecimales(ventaViewModel.sumarTotalesTarjeta())) {

                // ✅ preguntar + imprimir comprobante (default = imprimir)
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                // A missing preference gives "", which imprimir handles like "manual". A stored
                // value that none of imprimir's branches match leaves the screen open.
                val imp = prefs.getString("print", "")

                // ✅ obtener config y setearla en el singleton
                LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
                    prefs.getBoolean("preguntar_ticket_de_cambio", false)

                // ✅ ANTES de imprimir: pedir pregunta si corresponde
                LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true // default
                // The default of true is set before any dialog. When asking is enabled, the user's
                // answer overwrites it, and printing starts only from the dialog callback.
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
                    // Returns so that imprimir is not called a second time on the direct path
                    // below.
                    return@setOnClickListenerDebounced
                }

                // Si no pregunta, imprimir directamente
                imprimir(imp)

            } else {
                // Shown when the formatted payment sum differs from the formatted total, whether
                // it is short or over.
                Toast.makeText(this, "No se alcanzó el total a cobrar.", Toast.LENGTH_SHORT).show()
            }
        }

        // ===== BOTÓN MAS (debounce 500ms) =====
        binding.buttonMas.setOnClickListenerDebounced(500L, "ButtonMas") {
            // Cash: the typed amount becomes one payment with coefficient 1.0, unless the cash
            // discount applies.
            if (medio == getString(R.string.pagar_efectivo)) {
                // Requires non-empty text that parses to a value other than 0. Otherwise the toast
                // at the end of this branch is shown.
                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) != 0.0) {

                    tarjetas = Tarjetas()

                    tarjetas.total = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                    tarjetas.totalConCoeficiente = tarjetas.total
                    tarjetas.tipo = "efectivo"
                    tarjetas.nombre = "Efectivo"
                    tarjetas.codigo = "EFE"
                    tarjetas.coeficiente = 1.0

                    // The cash discount applies only to the first payment of the sale. For
                    // example, with rBonifEfectivo 10 and 1000 typed, the coefficient is abs(1 -
                    // 0.1) = 0.9 and totalConCoeficiente is 900, while total stays 1000.
                    if (ventaViewModel.tarjetas.size == 0 && ventaViewModel.totales.rBonifEfectivo != 0.0) {
                        tarjetas.coeficiente = kotlin.math.abs(1 - (ventaViewModel.totales.rBonifEfectivo / 100))
                        tarjetas.totalConCoeficiente = tarjetas.total * tarjetas.coeficiente
                    }

                    // The payment is appended to the shared list and the adapter is refreshed,
                    // because they share the same list object.
                    ventaViewModel.tarjetas.add(tarjetas)

                    tarjetasAdapter.notifyDataSetChanged()

                    // Actualizar campo con nuevo monto restante
                    var nuevoTotalPendiente = (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                    // The field is prefilled again with what remains, clamped at 0, ready for the
                    // next payment.
                    if (nuevoTotalPendiente < 0) nuevoTotalPendiente = 0.0
                    textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(nuevoTotalPendiente)
                } else {
                    Toast.makeText(this, getString(R.string.por_favor_ingrese_un_monto), Toast.LENGTH_SHORT).show()
                }
            } else if (medio == getString(R.string.pagar_tarjeta) || medio == getString(R.string.pay_credit_qr)) {
                // ✅ Verificar si es Mercado Pago Point o si hay dispositivo MP Point conectado
                val esMpPoint = Globales.esMercadoPagoPoint(this) ||
                               POSBerryApplication.isMPPointDevice ||
                               POSBerryApplication.isMPSDKInitialized

                // Con MP Point y sin manejo de cuotas se cobra directo en el dispositivo
                if (esMpPoint && !LocalPOS.getLocalPOS().manejarCuotas) {
                    // The whole remaining amount is charged on the device and the screen closes,
                    // so the checks below do not run.
                    procesarPagoDirectoMPPoint()
                    return@setOnClickListenerDebounced
                }

                // Validation order: a zero amount, then empty text, then an amount above the
                // remaining amount, each ending the click with a toast.
                if (Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) == 0.0) {
                    Toast.makeText(this, getString(R.string.monto_cero), Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerDebounced
                }
                if (textViewImporteRecibido.text.isEmpty()) {
                    Toast.makeText(this, getString(R.string.por_favor_ingrese_un_monto), Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerDebounced
                }
                // Both sides are rounded to 2 decimals, so 100.004 typed against 100.00 remaining
                // is accepted.
                if (round(Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()), 2) > round(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(), 2)) {
                    Toast.makeText(this, "El monto cobrado no puede ser mayor al monto restante a cobrar.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerDebounced
                }

                val importeSruto = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                try {
                    var coeficiente = 1.0
                    var getCuotasxcondpago: Cuotasxcondpago? = null
                    // The condition is found by matching its description to the card spinner text.
                    // If nothing matches, the non-null assertions below throw, the catch ends the
                    // click, and no payment is added.
                    val getTipo = tiposcondpago.firstOrNull { it.sdescripcion == binding.spinnerTarjeta.selectedItem.toString() }

                    // Looks for the instalment row whose icuota equals the selected count and
                    // whose scondpago matches the condition. The loop stops at the first match,
                    // and no match leaves the coefficient at 1.0.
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

                    // The last argument is true only for a debit condition (itipo 1) when it is
                    // the first payment, which is the case where the debit discount applies.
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
                    // The first debit payment uses the debit discount. For example, with
                    // rBonifDebito 5, the coefficient is 0.95, and 1000 gives 950.
                    if (getTipo.itipo != null && getTipo.itipo == 1 && ventaViewModel.tarjetas.size == 0) {
                        val bonifDebito = kotlin.math.abs(1 - (ventaViewModel.totales.rBonifDebito / 100))
                        tarjetas.totalConCoeficiente = importeSruto * bonifDebito
                        tarjetas.coeficiente = bonifDebito
                    } else {
                        // Otherwise, the instalment coefficient is applied only when instalments
                        // are managed and a row was found. For example, rcoeficiente 1.15 on 1000
                        // gives 1150; in every other case the coefficient is 1.0.
                        val cuotas = if (!LocalPOS.getLocalPOS().manejarCuotas || getCuotasxcondpago == null) 1.0 else getCuotasxcondpago.rcoeficiente
                        tarjetas.totalConCoeficiente = importeSruto * cuotas
                        tarjetas.coeficiente = cuotas
                    }

                    // On Clover, the payment is not added to the list. It is stored as a pending
                    // integrated payment, and the screen closes with result 19.
                    if (Globales.esClover(this)) {

                        // ✅ Guardar en PaymentMethodManager para que VentasTabletActivity lo procese
                        val cuotasSeleccionadas = Integer.parseInt(binding.spinnerCuotas.selectedItem.toString())
                        // The selected instalment count is stored on the totals too, in
                        // cuotasClover.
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
                        tarjetas.tipo = "tarjeta"
                        tarjetas.codigo = binding.spinnerTarjeta.selectedItem.toString()

                        binding.textViewVuelto.text = ventaViewModel.totales.leyenda
                        ventaViewModel.sTipoCondPago = binding.spinnerTarjeta.selectedItem.toString()

                        // Other devices record the card payment locally, and the remaining amount
                        // is shown again without clamping at 0.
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

                // MP QR runs only when the sale has line items and superaMontoMaximoTicket did not
                // stop it.
                if (ventaViewModel.renglones.isNotEmpty()) {
                    // On a Point device, a QR scan is started. The success callback here only logs
                    // the scanned code.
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
                        // A fresh UUID is stored in externalReferenceMP for the QR order. A
                        // RESULT_OK for request 5 in onActivityResult ends with limpiarVenta.
                        ventaViewModel.mercadoPago = true
                        val intent = Intent(this, ConfirmarMercadoPagoActivity::class.java)
                        startActivityForResult(intent, 5)
                    }
                }
            } else if (medio == getString(R.string.pagar_mp_point)) {
                // Mercado Pago Point directo
                if (ventaViewModel.superaMontoMaximoTicket(this)) return@setOnClickListenerDebounced

                if (ventaViewModel.renglones.isNotEmpty()) {
                    // A new UUID replaces idventa and is sent as external_reference, so the result
                    // can be matched to this sale.
                    ventaViewModel.idventa = UUID.randomUUID().toString()
                    ventaViewModel.mercadoPago = true

                    // Preparar datos para el SDK de Mercado Pago Point
                    val bundle = Bundle().apply {
                        // Charges everything still unpaid in a single Point payment.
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
                        // The intent is implicit. traerTiposcondpago offers this medium only when
                        // some installed activity resolves this action, and a RESULT_OK for
                        // request 4 ends with limpiarVenta.
                        action = "com.mercadopago.PAYMENT_ACTION"
                        putExtras(bundle)
                    }

                    // Usar startActivityForResult para manejar la respuesta
                    startActivityForResult(intent, 4)
                }
            } else if (medio == getString(R.string.pagar_cheque)) {
                // A cheque is recorded like cash, with the same first-payment cash discount, plus
                // the reference text.
                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()) != 0.0) {
                    tarjetas = Tarjetas()

                    tarjetas.total = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
                    tarjetas.totalConCoeficiente = tarjetas.total
                    tarjetas.tipo = "cheque"
                    tarjetas.nombre = "Cheque"
                    tarjetas.codigo = "EFE"
                    tarjetas.coeficiente = 1.0
                    // The reference comes from etReferencia, which mostrarDialogo fills. It may be
                    // empty if the dialog was never used.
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
                // A transfer follows the same rules as a cheque, with a different tipo and nombre.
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
                // A RESULT_OK for request 25 ends with limpiarVenta.
                startActivityForResult(intent, 25)
            }
        }

        // region toolbar
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Opens the reference dialog that fills etReferencia for cheque and transfer payments.
        binding.buttonMas2.setOnClickListener {
            mostrarDialogo()
        }

        //endregion
        obtenerDatos()
        // Runs after obtenerDatos so the toolbar colours follow the current theme.
        cambiarColorTitulo()
    }

    private fun cambiarColorTitulo() {

        // Resolves the theme's colorPrimary as the toolbar background, then uses a contrasting
        // colour for the title and the navigation icon so both stay readable.
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val backgroundColor = typedValue.data
        binding.topAppBar.setBackgroundColor(backgroundColor)
        val titleAndIconColor = Globales.getContrastTextColor(backgroundColor)
        binding.topAppBar.setTitleTextColor(titleAndIconColor)
        binding.topAppBar.setNavigationIconTint(titleAndIconColor)
    }

    /**
     * Fills the summary panel from the sale totals. The bindings are null-safe calls, so views
     * missing from the layout are skipped.
     */
    private fun obtenerDatos() {
        val localPOS = LocalPOS.getLocalPOS()
        binding.textViewSeleccionarCliente?.text = ventaViewModel.cliente.srazonsocial
        // Factura B applies unless both this POS and the client are responsable_inscripto,
        // compared case-insensitively. Only then are the subtotal and tax rows shown.
        val isFacturaB =
            !(localPOS.condicionIVA.equals(responsable_inscripto, true) &&
                    ventaViewModel.cliente.scondicioniva.equals(responsable_inscripto, true))
        if (isFacturaB) {
            binding.linearViewSubtotal?.visibility = View.GONE
            binding.linearViewImpuestos?.visibility = View.GONE
        }else{
            binding.linearViewSubtotal?.visibility = View.VISIBLE
            binding.linearViewImpuestos?.visibility = View.VISIBLE
        }
        binding.textViewSubtotal?.text = getString(R.string.sales_title_total_num, ventaViewModel.totales.totalNeto)
        binding.textViewImpuestos?.text = getString(R.string.sales_title_total_num, ventaViewModel.totales.totalImpuestos)
        // Discounts are shown with taxes included for factura B, unless this POS uses net prices.
        val totalDescuentos=
            if(isFacturaB && !localPOS.usarPrecioNeto)
                ventaViewModel.totales.totalDescuentosConImpuestos
            else
                ventaViewModel.totales.totalDescuentos
        binding.textViewDescuento?.text = getString(R.string.sales_title_total_num, totalDescuentos)

        binding.textViewTotal2?.text = getString(R.string.sales_title_total_num_label, ventaViewModel.totales.total)
    }

    /**
     * The dialog's own buttons do the closing: OK copies the text into etReferencia before
     * dismissing, and Cancel leaves etReferencia unchanged.
     */
    private fun mostrarDialogo() {
        val builder = MaterialAlertDialogBuilder(this)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialogo_referencia, null)
        val tvTitulo: TextView = dialogView.findViewById(R.id.tvTitulo)
        val editText = dialogView.findViewById<EditText>(R.id.editText)
        val btnOk = dialogView.findViewById<MaterialButtonSound>(R.id.btnAceptar)
        val btnCancelar = dialogView.findViewById<MaterialButtonSound>(R.id.btnCancelar)
        tvTitulo.text = getString(R.string.referencia)
        builder.setView(dialogView)
        val dialog = builder.create()
        btnOk.setOnClickListener {
            val texto = editText.text.toString()
            binding.etReferencia.setText(texto)
            dialog.dismiss()
        }
        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Called by the medium spinner and by the medium list handler. It updates medio, shows or
     * hides the card and reference panels, then refreshes the legend.
     */
    fun seleccionarMedioDePago(medioDePago: String) {
        medio = medioDePago

        // The same three flags that trigger the direct MP Point charge in buttonMas. When one is
        // set and instalments are not managed, the card and instalment panel is hidden.
        val esMercadoPagoPOS = Globales.esMercadoPagoPoint(this) ||
                POSBerryApplication.isMPPointDevice ||
                POSBerryApplication.isMPSDKInitialized

        val esPagoConTarjeta = medioDePago == getString(R.string.pagar_tarjeta) ||
                medioDePago == getString(R.string.pay_credit_qr)

        if (esPagoConTarjeta && esMercadoPagoPOS && !LocalPOS.getLocalPOS().manejarCuotas) {
            binding.cardCreditCard.visibility = View.GONE
        } else if (medioDePago == getString(R.string.pagar_tarjeta) || medioDePago == getString(R.string.pay_credit_qr)) {
            binding.cardCreditCard.visibility = View.VISIBLE
        } else {
            binding.cardCreditCard.visibility = View.GONE
        }

        // The reference panel is shown only for cheque and transfer, the two branches that read
        // etReferencia.
        if (medioDePago == getString(R.string.pagar_cheque) || medioDePago == getString(R.string.pagar_transferencia)){
            binding.cardReferencia.visibility = View.VISIBLE
        }else{
            binding.cardReferencia.visibility = View.GONE
        }
        actualizarLeyenda()
    }

    /**
     * Closes with RESULT_OK. The calling activity must read the payments and flags from the shared
     * VentaViewModel, since this intent carries no extras.
     */
    fun finalizarVenta() {
        val intent = Intent()
        // Indicar que la actividad ha terminado con éxito
        setResult(RESULT_OK, intent)
        finish() // Cerrar la actividad y regresar
    }

    fun limpiarVenta() {
        val intent = Intent()
        // Result 28 is returned after MP QR, MP Point or QR Bind report RESULT_OK.
        setResult(28, intent)
        finish() // Cerrar la actividad y regresar
    }

    fun tarjetaCloverVenta() {
        val intent = Intent()
        // Result 19 is returned after a Clover pending payment has been stored in
        // PaymentMethodManager.
        setResult(19, intent)
        finish() // Cerrar la actividad y regresar
    }

    /**
     * Splits the paid amounts into cash, card and final totals on the view model, then closes with
     * RESULT_OK.
     */
    fun siguiente() {
        ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
        ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

        finalizarVenta()
    }

    internal fun imprimir(imp: String?) {
        // The print mode comes from the "print" preference. Each branch sets how the receipt is
        // delivered and then calls siguiente.
        when (imp) {
            "preguntar" -> {
                // Whether a confirmed payment already went through an external terminal or wallet
                var paso = false
                // Payment types that count as an external payment when confirmed. The tipo is
                // lowercased before the check, so "MPPoint" also matches.
                val llamarQR = listOf("clover", "mercadopago", "mppoint", "mercadopago_qr", "mercadopago_point", "cashless")
                if (ventaViewModel.tarjetas.any { it.confirmado && it.tipo.lowercase() in llamarQR }) paso = true
                // Five callbacks, in order: mail, print the electronic receipt, neither, send QR,
                // and a fifth one that continues only when paso is true. paso is also passed to
                // the dialog.
                Globales.showDialogImprimir(this,
                        {
                            ventaViewModel.mandarMail = true
                            ventaViewModel.imprimirFE = false
                            ventaViewModel.mandarQR = false
                            siguiente() },
                        {
                            ventaViewModel.mandarMail = false
                            ventaViewModel.imprimirFE = true
                            ventaViewModel.mandarQR = false
                            siguiente()
                                          },
                        {
                            ventaViewModel.mandarMail = false
                            ventaViewModel.imprimirFE = false
                            ventaViewModel.mandarQR = false
                            siguiente()
                        },
                    {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = true
                        siguiente()
                    },
                        {
                            // When paso is false, this callback sets nothing and the screen stays
                            // open.
                            if (paso) {
                                ventaViewModel.mandarMail = false
                                ventaViewModel.imprimirFE = false
                                ventaViewModel.mandarQR = false
                                siguiente()
                            }
                        },
                    paso)
            }
            "normal" -> {
                // "normal" prints the electronic receipt without mail. mandarQR is left as it was.
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = true
                siguiente()
            }
            "manual" , ""-> {
                // "manual" and the empty default do not print or mail. mandarQR is left as it was.
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false
                siguiente()
            }
        }

    }

    private fun inicializarTarjetas(){
        val tarjetas =  ventaViewModel.tarjetas
        // The adapter wraps ventaViewModel.tarjetas itself, so payments added elsewhere show up
        // after a notify.
        tarjetasAdapter = TarjetasListAdapter(tarjetas)
        binding.rvTarjetas?.adapter = tarjetasAdapter
        binding.rvTarjetas?.layoutManager = LinearLayoutManager(this)
        // Swiping left or right deletes a payment; moving rows is disabled.
        val swipeHandlerTarjetas = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val posicion = viewHolder.adapterPosition
                // The entry is removed from the shared list at the swiped position, and only that
                // row is notified.
                ventaViewModel.tarjetas.removeAt(posicion)
                tarjetasAdapter.notifyItemRemoved(posicion)
            }
        }
        val itemTouchHelperTarjetas = ItemTouchHelper(swipeHandlerTarjetas)

        itemTouchHelperTarjetas.attachToRecyclerView(binding.rvTarjetas)
    }

    /**
     * Appends typed input to the amount and then rewrites the text in normalized form.
     */
    fun insertarNumero(num: String) {
        val importe_recibido = textViewImporteRecibido.text.toString()
        // While primerIngreso is set, or when the text is exactly "0", the input replaces the
        // text. For example, "0" followed by 5 gives "5", not "05".
        if (primerIngreso || importe_recibido == "0") {
            textViewImporteRecibido.text = num
            primerIngreso = false
        } else {
            var importeNuevo = importe_recibido + num
            var double = Globales.GetDecimalStringAnyLocaleAsDouble(importeNuevo)
            // The value is clamped to the range 0 to 999999999. For example, "99999999" followed
            // by 9 parses as 999999999, and "999999999" followed by 9 is capped back to 999999999.
            if (double < 0) double = 0.0
            if (double > 999999999) double = 999999999.0
            // Without a separator the text is the whole-number value, so leading zeros are
            // dropped: "007" becomes "7".
            if (!importeNuevo.contains(separatorChar)) textViewImporteRecibido.text = double.toLong().toString()
            else if (importeNuevo.indexOf(separatorChar) == importeNuevo.length - 1) {
                // A trailing separator is kept after the integer part, so "12" followed by the
                // separator shows "12." while waiting for decimals.
                textViewImporteRecibido.text = "" + double.toLong() + separatorChar
            } else {
                // Once decimals follow the separator, the parsed value is reformatted, e.g.
                // "12.51" shows as "12.51"; text ending in a typed zero is kept as typed.
                if (importeNuevo.endsWith("0") && double == Globales.GetDecimalStringAnyLocaleAsDouble(importeNuevo)) {
                    // Text ending in a typed zero is kept as typed, for example "12.50" stays
                    // "12.50". A clamped value fails the equality test and is reformatted instead.
                    textViewImporteRecibido.text = importeNuevo
                } else {
                    textViewImporteRecibido.text = Globales.formatearDecimalesSinCeroFinal(double)
                }
            }
        }
    }

    /**
     * Fills the legend under the card panel for the given amount by calling seleccionarCredito. It
     * only builds the scratch tarjetas object and never adds it to the payment list.
     */
    private fun mostrarCredito(totalPagado: Double) {
        try {
            // For any medium other than card or card/QR, the legend is cleared.
            if (medio == getString(R.string.pagar_tarjeta) || medio == getString(R.string.pay_credit_qr)) {
                // first throws when no condition matches the spinner text, and a non-numeric
                // instalment text throws while parsing. Either way the empty catch leaves the
                // legend as it was.
                val tipocondpago = tiposcondpago.first { it.sdescripcion == binding.spinnerTarjeta.selectedItem.toString() }
                val cuotaxcondpago = cuotasxcondpago.firstOrNull { it.icuota == binding.spinnerCuotas.selectedItem.toString().toInt() && it.scondpago == tipocondpago.scondpago }
                // The instalment coefficient falls back to 1.0 when no row matches the condition
                // and count.
                ventaViewModel.totales.seleccionarCredito(totalPagado, cuotaxcondpago?.rcoeficiente
                        ?: 1.0, tipocondpago.sdescripcion, binding.spinnerCuotas.selectedItem.toString().toInt(), tipocondpago.scondpago ?: "", tipocondpago.itipo == 1 && ventaViewModel.tarjetas.size == 0)
                tarjetas = Tarjetas()
                tarjetas.total = totalPagado
                tarjetas.nombre = tipocondpago.sdescripcion
                // The debit discount applies only to the first payment. A later debit payment uses
                // the instalment coefficient like a credit card.
                if (tipocondpago.itipo == 1) {
                    if (ventaViewModel.tarjetas.size == 0) {
                        val coeficiente: Double = Math.abs(1.00 - ventaViewModel.totales.rBonifDebito / 100)
                        tarjetas.totalConCoeficiente = totalPagado * coeficiente
                        tarjetas.coeficiente = coeficiente
                    } else {
                        tarjetas.totalConCoeficiente = totalPagado * (cuotaxcondpago?.rcoeficiente
                                ?: 1.0)
                        tarjetas.coeficiente = cuotaxcondpago?.rcoeficiente ?: 1.0
                    }
                } else {
                    tarjetas.totalConCoeficiente = totalPagado * (cuotaxcondpago?.rcoeficiente
                            ?: 1.0)
                    tarjetas.coeficiente = cuotaxcondpago?.rcoeficiente ?: 1.0
                }
                // On Clover the scratch entry is typed "clover", and its instalment count is
                // copied to the totals.
                if (Globales.esClover(this)) {
                    tarjetas.tipo = "clover"
                    tarjetas.cuotas = binding.spinnerCuotas.selectedItem.toString().toInt()
                    ventaViewModel.totales.cuotasClover = tarjetas.cuotas
                } else tarjetas.tipo = "tarjeta"
                tarjetas.codigo = "${binding.spinnerTarjeta.selectedItem}"
                // The legend is cleared when the instalment count is "0" or the amount is 0.
                // Otherwise it shows the legend computed by seleccionarCredito.
                if (binding.spinnerCuotas.selectedItem.toString() == "0" || tarjetas.total == 0.0) binding.textViewVuelto.text = ""
                else binding.textViewVuelto.text = ventaViewModel.totales.leyenda
            } else binding.textViewVuelto.text = ""
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the instalment spinner for the condition selected in spinnerTarjeta, then selects
     * posicion, which the listener passes as 0.
     */
    private fun traerCuotasxcondpago(posicion: Int) {
        // Trae todas las cuotasxcondpago que seran distintas segun el scondpago
        val listado: MutableList<String> = ArrayList()
        val aux: MutableList<Cuotasxcondpago> = ArrayList()
        // The condition is looked up again for every row. If no condition matches, first throws
        // here and the spinner is left as it was.
        for (cuota: Cuotasxcondpago in cuotasxcondpago) {
            if (cuota.scondpago == tiposcondpago.first { it.sdescripcion == binding.spinnerTarjeta.selectedItem.toString() }.scondpago) {
                aux.add(cuota)
            }
        }
        for (cuota: Cuotasxcondpago in aux) {
            listado.add(cuota.icuota.toString())
        }
        // A condition with no instalment rows still offers "1", so the spinner is never empty.
        if (aux.isEmpty()) {
            listado.add("1")
        }
        // The counts are sorted as strings, so 1, 3 and 12 come out as "1", "12", "3".
        listado.sort()
        val spinnerArrayAdapter2: ArrayAdapter<String> =
            ArrayAdapter(this, R.layout.spinner_tarjetas, listado)
        binding.spinnerCuotas.adapter = spinnerArrayAdapter2
        binding.spinnerCuotas.setSelection(posicion)
    }

    /**
     * Loads the conditions and instalments off the main thread, builds the card and medium
     * choices, and then marks the screen as initialized. medio is the entry to preselect in the
     * medium spinner.
     */
    private fun traerTiposcondpago(medio: String) {
        // Debug para detección de dispositivo
        val esLocalPOS = Globales.esMercadoPagoPoint(this)
        val esApplication = POSBerryApplication.isMPPointDevice
        val esSDK = POSBerryApplication.isMPSDKInitialized
        val esClover = Globales.esClover(this)
        
        android.util.Log.d("CobrarGenerico", "===============================================")
        android.util.Log.d("CobrarGenerico", "=== DETECCIÓN DE DISPOSITIVO EN traerTiposcondpago ===")
        android.util.Log.d("CobrarGenerico", "Globales.esMercadoPagoPoint: $esLocalPOS")
        android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPPointDevice: $esApplication")
        android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPSDKInitialized: $esSDK")
        android.util.Log.d("CobrarGenerico", "Globales.esClover: $esClover")
        android.util.Log.d("CobrarGenerico", "Dispositivo detectado como MP Point: ${esLocalPOS || esApplication || esSDK}")
        android.util.Log.d("CobrarGenerico", "===============================================")
        
        // The lists are assigned on the IO thread before any spinner is given data, so the
        // selection listeners that run afterwards find them filled.
        lifecycleScope.launch(Dispatchers.IO) {
            cuotasxcondpago = cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            tiposcondpago = tiposcondpagoViewModel.traerTodosLosTiposcondpago()

            val condpago: MutableList<String> = ArrayList()
            // Conditions with itipo 1 or 2 are listed first, then all the others, each group in
            // load order.
            for (tipo: Tiposcondpago in tiposcondpago) {
                if (tipo.itipo == 1 || tipo.itipo == 2) {
                    condpago.add(tipo.sdescripcion)
                }
            }
            for (tipo: Tiposcondpago in tiposcondpago) {
                if (tipo.itipo != 1 && tipo.itipo != 2) {
                    condpago.add(tipo.sdescripcion)
                }
            }

            Log.d("TIPOS", condpago.toString())

            // Adapters can only be set on the UI thread. The setSelection(0) here leads the
            // spinnerTarjeta listener to build the instalment list.
            runOnUiThread {
                val spinnerArrayAdapter: ArrayAdapter<String> =
                    ArrayAdapter(this@CobrarGenericoActivity, R.layout.spinner_tarjetas, condpago)
                binding.spinnerTarjeta.adapter = spinnerArrayAdapter
                binding.spinnerTarjeta.setSelection(0)
            }

            val medios: MutableList<String> = ArrayList()
            // Cash is always the first medium, so preselecting cash puts the spinner at index 0.
            medios.add(getString(R.string.pagar_efectivo))
            
            // Mostrar "Tarjeta/QR" para todos los dispositivos soportados
            val esAlgunDispositivoSoportado = Globales.esMercadoPagoPoint(this@CobrarGenericoActivity) ||
                    POSBerryApplication.isMPPointDevice || POSBerryApplication.isMPSDKInitialized
            val esDispositivoClover = Globales.esClover(this@CobrarGenericoActivity)
            
            android.util.Log.d("CobrarGenerico", "=== SELECCIÓN DE TEXTO TARJETA ===")
            android.util.Log.d("CobrarGenerico", "Globales.esMercadoPagoPoint: ${Globales.esMercadoPagoPoint(this@CobrarGenericoActivity)}")
            android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPPointDevice: ${POSBerryApplication.isMPPointDevice}")
            android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPSDKInitialized: ${POSBerryApplication.isMPSDKInitialized}")
            android.util.Log.d("CobrarGenerico", "Es MP Point (combinado): $esAlgunDispositivoSoportado")
            android.util.Log.d("CobrarGenerico", "Es Clover: $esDispositivoClover")
            android.util.Log.d("CobrarGenerico", "condpago no vacío: ${condpago.isNotEmpty()}")
            
            // MP Point detection takes precedence over Clover. Both add the card/QR entry, and
            // other devices get the plain card entry only when card conditions exist.
            if (esAlgunDispositivoSoportado) {
                android.util.Log.d("CobrarGenerico", "✅ Agregando 'Tarjeta/QR' para MP Point")
                medios.add(getString(R.string.pay_credit_qr))
            } else if (esDispositivoClover) {
                android.util.Log.d("CobrarGenerico", "✅ Agregando 'Tarjeta/QR' para Clover")
                medios.add(getString(R.string.pay_credit_qr))
            } else if (condpago.isNotEmpty()) {
                android.util.Log.d("CobrarGenerico", "✅ Agregando 'Tarjeta' para otros dispositivos")
                medios.add(getString(R.string.pagar_tarjeta))
            }
            
            // Agregar MP QR dinámico (completamente independiente de MercadoPago Point)
            val isMPPointDevice = POSBerryApplication.isMPPointDevice
            // MP QR is offered when the client id and secret are both non-blank, or the access
            // token is non-blank, and the device is not Clover.
            val mpClientId = LocalPOS.getLocalPOS().mpClient_id
            val mpClientSecret = LocalPOS.getLocalPOS().mpClient_secret
            val mpAccessToken = LocalPOS.getLocalPOS().mpAccess_token
            
            // MP QR debe estar disponible si tiene credenciales válidas (independiente de MP Point)
            val tieneCredencialesValidas = (!mpClientId.isNullOrBlank() && !mpClientSecret.isNullOrBlank()) || 
                                          (!mpAccessToken.isNullOrBlank())
            
            // No agregar MP QR en dispositivos Clover
            val esClover = Globales.esClover(this@CobrarGenericoActivity)
            
            android.util.Log.d("CobrarGenerico", "=== VERIFICACIÓN MP QR DETALLADA ===")
            android.util.Log.d("CobrarGenerico", "POSBerryApplication.isMPPointDevice: $isMPPointDevice")
            android.util.Log.d("CobrarGenerico", "mpClient_id: '$mpClientId' (length: ${mpClientId?.length ?: 0})")
            android.util.Log.d("CobrarGenerico", "mpClient_secret: '***' (length: ${mpClientSecret?.length ?: 0})")
            android.util.Log.d("CobrarGenerico", "mpAccess_token: '***' (length: ${mpAccessToken?.length ?: 0})")
            android.util.Log.d("CobrarGenerico", "Tiene credenciales MP válidas: $tieneCredencialesValidas")
            android.util.Log.d("CobrarGenerico", "Es Clover: $esClover")
            android.util.Log.d("CobrarGenerico", "Condición para mostrar MP QR: ${tieneCredencialesValidas && !esClover}")
            
            if (tieneCredencialesValidas && !esClover) {
                medios.add(getString(R.string.pagar_mp_qr))
                android.util.Log.d("CobrarGenerico", "✅ Agregado MP QR a medios de pago (tiene credenciales válidas)")
            } else {
                android.util.Log.d("CobrarGenerico", "❌ NO se agregó MP QR (sin credenciales válidas o es Clover)")
            }
            
            // Agregar MercadoPago Point solo si hay una app que atienda el pago
            // Y NO es Clover
            val intent = Intent().apply { action = "com.mercadopago.PAYMENT_ACTION" }
            // MP Point is offered only when some installed activity resolves the payment action,
            // so the intent started in buttonMas has a target.
            val activities: List<ResolveInfo> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (activities.isNotEmpty() && !Globales.esClover(this@CobrarGenericoActivity)) {
                medios.add(getString(R.string.pagar_mp_point))
            }

            // QR Bind is offered only when this POS has a non-empty QR Bind code.
            val qrBindNumber = LocalPOS.getLocalPOS().sqrbindcodigocaja

            if (!qrBindNumber.isNullOrEmpty()) {
                medios.add(getString(R.string.pagar_qr_bind))
            }

            // Cheque needs an active condition with itipo 4 and transfer one with itipo 5, where
            // active means bactivo is "T".
            val chequePago = tiposcondpago.find { pago -> pago.itipo == 4 && pago.bactivo == "T" }
            val transferenciaPago = tiposcondpago.find { pago -> pago.itipo == 5 && pago.bactivo == "T" }

            if (chequePago != null) {
                medios.add(getString(R.string.pagar_cheque))
            }

            if (transferenciaPago != null) {
                medios.add(getString(R.string.pagar_transferencia))
            }

            // Each medium string is wrapped for the list adapter. The same strings fill the
            // spinner, so both offer the same choices.
            val aux: MutableList<MediosDePago> = ArrayList()

            for (medioItem: String in medios) {
                aux.add(MediosDePago(medioItem))
            }

            // Stores the preselected medium before the spinner fires its own selection.
            this@CobrarGenericoActivity.medio = medio

            runOnUiThread {
                val spinnerArrayAdapter3: ArrayAdapter<String> =
                    ArrayAdapter(this@CobrarGenericoActivity, R.layout.spinner_tarjetas, medios)
                binding.spinnerMedioDePago.adapter = spinnerArrayAdapter3
                // indexOf returns -1 when the medium is absent. With cash as the preselected
                // medium, which is always added first, the index is 0.
                binding.spinnerMedioDePago.setSelection(medios.indexOf(medio))
                // From here on, text and spinner changes recalculate the legend.
                inicializado = true

                actualizarLeyenda()
                mediosAdapter = MediosDePagoListAdapter(this@CobrarGenericoActivity)
                val rvMediosDePago = binding.rvMediosDePago
                rvMediosDePago?.adapter = mediosAdapter
                rvMediosDePago?.layoutManager = LinearLayoutManager(this@CobrarGenericoActivity)

                // Choosing a medium in the list goes through MedioSelectedHandler, which holds a
                // reference to this activity.
                mediosAdapter.setMedios(aux)
                mediosAdapter.setMedioSelectedListener(
                    MedioSelectedHandler(
                        this@CobrarGenericoActivity
                    )
                )
            }
        }
    }

    /**
     * Adds a quick amount. For example, "300" plus 500 gives formatearDecimales(800.0). On the
     * first press the prefilled amount is replaced rather than added to.
     */
    fun sumarNumero(num: Double) {
        val imp = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
        if (primerIngreso) {
            textViewImporteRecibido.text = Globales.formatearDecimales(num)
            if (primerIngreso) primerIngreso = false
        } else {
            textViewImporteRecibido.text = Globales.formatearDecimales(imp + num)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is refreshed on every return, since the launched screens share
        // ventaViewModel.tarjetas.
        tarjetasAdapter.notifyDataSetChanged()
        // A RESULT_OK from MP QR (5), MP Point (4) or QR Bind (25) closes this screen with result
        // 28. Other results leave it open.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) limpiarVenta()
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) limpiarVenta()
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) limpiarVenta()
    }

    /**
     * Agrega un pago MP Point por el monto pendiente y cierra la pantalla con el resultado 34.
     */
    private fun procesarPagoDirectoMPPoint() {
        val totalVenta = ventaViewModel.totales.total
        val totalYaPagado = ventaViewModel.sumarTotalesTarjeta()
        val restante = totalVenta - totalYaPagado
        // When nothing remains to be paid, only a toast is shown and the screen stays open.
        if (restante <= 0.0) {
            Toast.makeText(this, "No hay monto pendiente", Toast.LENGTH_SHORT).show()
            return
        }
        val tarjeta = Tarjetas()
        tarjeta.total = restante
        tarjeta.totalConCoeficiente = restante
        tarjeta.tipo = "mppoint"
        tarjeta.nombre = "MP Point"
        tarjeta.codigo = "MPP"
        tarjeta.coeficiente = 1.0
        // Added unconfirmed with the whole remaining amount. The screen that receives result 34
        // runs the device charge.
        tarjeta.confirmado = false
        // The only caller runs when instalments are not managed, so the count set here is 1.
        tarjeta.cuotas = if (!LocalPOS.getLocalPOS().manejarCuotas) 1 else 0
        ventaViewModel.tarjetas.add(tarjeta)
        tarjetasAdapter.notifyDataSetChanged()
        setResult(34, Intent())
        finish()
    }

    /**
     * The inicializado guard keeps mostrarCredito from running while the lists and spinners are
     * still loading.
     */
    private fun actualizarLeyenda() {
        if (inicializado) {
            val impRec = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
            mostrarCredito(impRec)
        }
    }
}
