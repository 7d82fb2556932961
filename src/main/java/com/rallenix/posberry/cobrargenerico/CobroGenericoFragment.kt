/*
 * Runs the payment screen of a sale. The host picks a medio through alRecibirMedioDePago. The user
 * types or quick-adds an amount into textViewImporteRecibido and presses buttonMas to register it.
 * Each medio branch checks the amount against what is still owed (total minus
 * sumarTotalesTarjeta), then either adds a Tarjetas entry to the shared ventaViewModel.tarjetas
 * and calls cobrar, or starts a confirmation activity whose result returns through
 * onActivityResult or resultLauncher. cobrar returns early while the rounded entries fall short of
 * the sale total; otherwise imprimir resolves printing from preferences and siguiente hands off to
 * finalizarVenta. The payment-condition tables that card coefficients need are loaded in the
 * background in onCreate, and actualizarLeyenda keeps textViewVuelto in step with the typed
 * amount.
 */
package com.rallenix.posberry.cobrargenerico

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.ActivityNotFoundException
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.fiservqr.ConfirmarFiservQRActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoPointPlusActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoTransferenciaActivity
import com.rallenix.posberry.payment.IntegratedPaymentType
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment
import com.rallenix.posberry.qrbind.QRBindActivity
import com.rallenix.posberry.ventas.round
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.yappy.ConfirmarYappyActivity
import java.text.DecimalFormatSymbols
import java.util.UUID
import kotlin.math.abs
import androidx.preference.PreferenceManager
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import android.app.Activity

class CobroGenericoFragment : Fragment() {
    /**
     * Host callback. Several buttonMas branches call it once the amount passes their checks, and
     * onActivityResult calls it when a launched activity returns RESULT_OK; branches that reject
     * input with a toast return before reaching it.
     */
    interface CobroFragmentInterface {
        fun onCobrar()
    }

    /**
     * Keypad container; alRecibirMedioDePago shows or hides it together with
     * textViewImporteRecibido, depending on medio and on permitirDividirPagosIntegrados.
     */
    private lateinit var botonera: View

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

    /**
     * buttonA through buttonD are quick-add keys, wired in onViewCreated to sumarNumero with 200,
     * 500, 1000 and 2000.
     */
    private lateinit var buttonA: View

    private lateinit var buttonB: View

    private lateinit var buttonBorrar: View

    private lateinit var buttonC: View

    private lateinit var buttonD: View

    private lateinit var buttonMas: View

    private lateinit var buttonPunto: View

    /**
     * Assigned through setCobroFragmentInterface. As a lateinit property it must be set before any
     * payment branch or onActivityResult reaches onCobrar, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cobroFragmentInterface: CobroFragmentInterface

    /**
     * Set by the host. When true, a shortfall in cobrar returns to the medio selection instead of
     * finishing the activity, and alRecibirMedioDePago no longer auto-clicks buttonMas for
     * pay_credit_qr.
     */
    var esTablet: Boolean = false

    private lateinit var layoutCobrar: View

    private lateinit var layoutSeleccionar: View

    private lateinit var textViewImporteRecibido: EditText

    private lateinit var textViewVuelto: TextView

    private lateinit var tvSeleccionado: TextView

    private val localPOS: LocalPOS = LocalPOS.getLocalPOS()

    /**
     * Display string of the selected payment method. buttonMas, mostrarCredito, actualizarLeyenda
     * and siguiente branch on it by comparing with string resources, or with the literal "QR
     * FISERV" in one case. onCreate starts it as pagar_efectivo.
     */
    var medio : String =""

    var referencia: String = ""

    /**
     * Card description chosen by the host. Card branches look it up by equality with
     * Tiposcondpago.sdescripcion and also store it as the entry's codigo and in
     * ventaViewModel.sTipoCondPago.
     */
    var tarjeta: String = ""

    /**
     * Installment count. Together with the matched Tiposcondpago.scondpago, it selects the
     * Cuotasxcondpago row whose rcoeficiente scales card totals.
     */
    var cuotas : Int = 1

    /**
     * onViewCreated replaces it with the device's DecimalFormatSymbols separator. The keypad
     * builds the typed text with it, so in a comma locale the punto key both inserts and shows
     * ','.
     */
    private var separatorChar : Char='.' //El separador de decimales utilizado en esta configuración regional

    /**
     * True until the first keypad action. While it is set, a digit, separator or quick-add key
     * replaces the prefilled remaining amount instead of appending to it, and the first borrar
     * turns that amount into the field's hint.
     */
    private var primerIngreso : Boolean = true

    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel

    private lateinit var cuotasxcondpago: List<Cuotasxcondpago> //Lista de todas las cuotas por condición de pago

    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel

    private lateinit var tiposcondpago: List<Tiposcondpago> //Lista de las formas de pago que tiene definidas el comercio

    /**
     * Obtained from VentaViewModel.getVentaViewModel with the Application rather than from this
     * fragment's ViewModelProvider. Every payment branch reads and writes its totales, tarjetas
     * and renglones.
     */
    lateinit var ventaViewModel: VentaViewModel

    private var inicializado: Boolean = false //Indica si se realizó la inicialización de las variables de esta clase.

    /**
     * Card entry that the pagar_bind branch has already added to tarjetas while the external
     * activity runs. resultLauncher keeps it on success and removes it through
     * descartarTarjetaBind otherwise.
     */
    private var tarjetaBindPendiente: Tarjetas? = null

    // Al volver de la actividad lanzada, si trae datos se realiza el cobro
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i("data", result.data.toString())
            result.data?.extras?.getString("reason")
            // Only a RESULT_OK result with a non-null intent triggers cobrar(). Any other result
            // skips the charge and drops the card entry added before launching.
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // Clearing the reference before cobrar keeps the entry in tarjetas, so cobrar
                // counts it toward the total, and a later descartarTarjetaBind call cannot remove
                // it.
                tarjetaBindPendiente = null
                cobrar()
            } else {
                descartarTarjetaBind()
            }
        }

    /**
     * Undoes the early add made by the pagar_bind branch: it removes the pending entry from
     * tarjetas, if there is one, and forgets it. With nothing pending it does nothing.
     */
    private fun descartarTarjetaBind() {
        tarjetaBindPendiente?.let { ventaViewModel.tarjetas.remove(it) }
        tarjetaBindPendiente = null
    }

    fun setCobroFragmentInterface(cobroFragmentInterface: CobroFragmentInterface) {
        this.cobroFragmentInterface = cobroFragmentInterface
    }

    /**
     * Sets cash as the default medio, obtains the ViewModels and starts loading the installment
     * and payment-condition tables off the main thread; no views are touched here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Inicializa el medio de pago a utilizar como pago en efectivo
        medio = getString(R.string.pagar_efectivo)

        ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)

        cuotasxcondpagoViewModel = ViewModelProviders.of(this).get(CuotasxcondpagoViewModel::class.java)
        tiposcondpagoViewModel = ViewModelProviders.of(this).get(TiposcondpagoViewModel::class.java)


        //Trae todas las cuotasxcondpago y los tiposcondpago
        lifecycleScope.launch(Dispatchers.IO) {
            // Both lists are assigned only when this IO coroutine completes, so they stay
            // uninitialized for a short time after the fragment appears. A null tiposcondpago
            // result becomes an empty list, in which any lookup by tarjeta finds nothing. Card
            // branches read these lists inside try blocks, and pagar_mp_point checks isInitialized
            // on tiposcondpago before using it.
            cuotasxcondpago = cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            tiposcondpago = tiposcondpagoViewModel.traerTodosLosTiposcondpago() ?: emptyList()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cobro_generico, container, false)
    }

    /**
     * Binds every view, prefills the amount with what is still owed, and wires the keypad,
     * quick-add keys, text watcher and buttonMas dispatcher. Only after that does it set
     * inicializado, so actualizarLeyenda has no effect during setup.
     */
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
        separatorChar = symbols.decimalSeparator

        // Setear monto restante a cobrar
        val importeTotal = ventaViewModel.totales.total
        // The prefill is the sale total minus what tarjetas already cover, clamped at zero: a
        // total of 1000 with 300 paid shows 700, and an overpaid sale (1000 against 1200) shows 0.
        // This setText runs before the text watcher is attached.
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
        // Only views that are ButtonSound get a zero debounce, so fast typing registers every
        // press; the as? cast skips any other view type. The quick-add keys and buttonMas are not
        // in this list and keep their debounce.
        botonesParaDebounce.forEach { (it as? ButtonSound)?.setDebounceTime(0L) }

        // Each digit key goes through insertarNumero, which handles replacing the prefill, the
        // lone leading zero and the cap on the amount.
        button1.setOnClickListener { insertarNumero("1") }
        button2.setOnClickListener { insertarNumero("2") }
        button3.setOnClickListener { insertarNumero("3") }
        button4.setOnClickListener { insertarNumero("4") }
        button5.setOnClickListener { insertarNumero("5") }
        button6.setOnClickListener { insertarNumero("6") }
        button7.setOnClickListener { insertarNumero("7") }
        button8.setOnClickListener { insertarNumero("8") }
        button9.setOnClickListener { insertarNumero("9") }

        // On the first entry or an empty field, 0 inserts "0" plus the separator, so a following
        // digit continues a decimal rather than an integer; otherwise it appends a plain 0.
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
        // Adds the separator at most once. On the first entry it replaces the prefill with "0"
        // plus the separator; on an empty field it sets that text directly; on a field without a
        // separator it appends one. On a field that already has one, the when matches nothing and
        // the key is ignored.
        buttonPunto.setOnClickListener {
            val value = textViewImporteRecibido.text.toString()
            when {
                primerIngreso -> insertarNumero("0$separatorChar")
                value.indexOf(separatorChar.toString()) == -1 -> {
                    if (value.isEmpty()) {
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
                // Only the first borrar sets the hint, which is the remaining amount without the
                // zero clamp. It also clears primerIngreso, so later keys append instead of
                // replacing.
                val importeACobrar = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                textViewImporteRecibido.hint = Globales.formatearDecimales(importeACobrar)
                primerIngreso = false
            }

            // Deletes one trailing character, so a field holding 700 becomes 70; an empty field is
            // left as it is.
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
            // Every text change, including the setText calls made by the keypad helpers, refreshes
            // the change and installment legend. insertarNumero and sumarNumero also call
            // actualizarLeyenda themselves, so one key press refreshes it twice.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                actualizarLeyenda()
            }
        })

        // Registers the typed amount for the current medio. Branches are tried in order and each
        // ends by returning from the listener, so at most one runs per click, and a medio that
        // matches none of them does nothing. Most branches first refuse a second entry of the same
        // tipo when permitirDividirPagosIntegrados is off.
        buttonMas.setOnClickListener {
            // This branch adds no Tarjetas entry. It generates a fresh externalReferenceYappy,
            // sets the yappy flag and leaves completion to onActivityResult under request code
            // 2025.
            if (medio == getString(R.string.pagar_yappy)) {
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

                // A blank field, or one that parses to 0, shows please_enter_amount instead.
                if (textViewImporteRecibido.text.isNotEmpty() && Globales.GetDecimalStringAnyLocaleAsDouble(
                        textViewImporteRecibido.text.toString()
                    ) != 0.0
                ) {
                    // Validar que no exceda el monto restante
                    val importeIngresado = round(Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString()), 2)
                    // Both sides are rounded to two decimals before comparing. A remainder of
                    // 699.9999999 therefore still admits an entry of 700, while 700.01 against 700
                    // is refused.
                    val montoRestante = round(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(), 2)
                    if (importeIngresado > montoRestante) {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.amount_exceeds_remaining),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }

                    // With an empty renglones list the click passes validation but launches
                    // nothing and shows no message.
                    if (ventaViewModel.renglones.isNotEmpty()) {
                        ventaViewModel.externalReferenceYappy = UUID.randomUUID().toString()
                        ventaViewModel.yappy = true
                        val total = Globales.GetDecimalStringAnyLocaleAsDouble(
                            textViewImporteRecibido.text.toString()
                        )
                        val intent = Intent(requireActivity(), ConfirmarYappyActivity::class.java)
                        intent.putExtra("total", total)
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
                // Same flow as the pagar_yappy branch, but it checks tipo "fiserv_qr" for
                // duplicates and sets no sale flag or external reference.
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
                        // onActivityResult matches request code 2027 for this activity.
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

            // Cash entry. Unlike the card branches, it has no check against the remaining amount,
            // because any excess becomes change below.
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
                    // where coeficiente is applied again to totalConCoeficiente.
                    if (ventaViewModel.tarjetas.size == 0 && ventaViewModel.totales.rBonifEfectivo != 0.0) {
                        importe.coeficiente = abs(1 - ventaViewModel.totales.rBonifEfectivo / 100)
                        importe.totalConCoeficiente = importe.total * importe.coeficiente
                    }

                    // Change is the amount handed over minus what is still owed, and only the owed
                    // part is recorded as cash. It is computed before this entry joins tarjetas.
                    // With 700 owed, 1000 handed over gives totalVuelto 300 and totalEfectivo 700;
                    // 500 handed over gives totalVuelto -200, so totalEfectivo is the full 500.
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

                    importe.total = ventaViewModel.totales.totalEfectivo
                    importe.totalConCoeficiente = ventaViewModel.totales.totalEfectivo * importe.coeficiente

                    // The entry is added only after the totals are set. Then the host is notified
                    // and cobrar checks whether the sale is now fully covered; a partial cash
                    // amount ends in cobrar's shortfall path.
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

            // Card charged outside this screen: it validates, records credit totals, adds the
            // entry and calls cobrar. On esClover devices the duplicate check and the entry tipo
            // use "clover" instead of "tarjeta".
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
                // tiposIt uses !!, so a tarjeta that matches no sdescripcion, or lists that have
                // not finished loading, throw here; the catch then ends the click without adding
                // anything.
                try {
                    // Find the selected card payment type
                    val tiposIt = tiposcondpago.find { it.sdescripcion == tarjeta }!!
                    // cuotasIt is null when no row matches both cuotas and scondpago, and every
                    // use then falls back to a coefficient of 1.0. seleccionarCredito gets
                    // bonificar only for a debit type (itipo 1) paid as the first entry.
                    val cuotasIt = cuotasxcondpago.find {
                        it.icuota == cuotas && it.scondpago == tiposIt.scondpago
                    }

                    // Registrar el crédito en los totales
                    ventaViewModel.totales.seleccionarCredito(
                        totalPagado = total,
                        rCoeficiente = cuotasIt?.rcoeficiente ?: 1.0,
                        sTarjeta = tiposIt.sdescripcion,
                        iCuotas = cuotas,
                        sCondPago = tiposIt.scondpago ?: "",
                        bonificar = tiposIt.itipo == 1 && ventaViewModel.tarjetas.size == 0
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
                        // A first-entry debit uses |1 - rBonifDebito/100|: rBonifDebito 5 gives
                        // 0.95, so 1000 becomes 950. A debit card after another entry, and every
                        // other type, uses the installment coefficient instead; for example, an
                        // rcoeficiente of 1.15 turns 1000 into 1150.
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

                    // On esClover devices the installment count is also copied to
                    // totales.cuotasClover.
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
                        textViewVuelto.text = it.leyenda
                    }
                    ventaViewModel.sTipoCondPago = tarjeta
                    // The entry is added before the remaining amount is recomputed, so the field
                    // is then refilled with what is left after it: a total of 1000 with 600
                    // charged gives 400.
                    ventaViewModel.tarjetas.add(importe)

                    // Notificar al padre
                    cobroFragmentInterface?.onCobrar()

                    // Recalcular monto restante considerando TODAS las tarjetas
                    val montoRestante = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                    textViewImporteRecibido.setText(
                        Globales.formatearDecimalesSinCeroFinal(montoRestante)
                    )
                    // cobrar then finishes the sale, or shows its shortfall message if the entries
                    // still fall short.
                    cobrar()
                } catch (e: Exception) {
                }
                return@setOnClickListener
            }

            // Same validation and credit bookkeeping as pagar_tarjeta, but the coefficient depends
            // on manejarCuotas, and every path ends in tarjetaCloverVenta instead of cobrar, which
            // finishes the host activity with a result.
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
                        totalPagado = total,
                        rCoeficiente = cuotasIt?.rcoeficiente ?: 1.0,
                        sTarjeta = tiposIt.sdescripcion,
                        iCuotas = cuotas,
                        sCondPago = tiposIt.scondpago ?: "",
                        bonificar = tiposIt.itipo == 1 && ventaViewModel.tarjetas.size == 0
                    )

                    // Create card payment entry
                    val importe = Tarjetas()
                    importe.total = total
                    importe.referencia = UUID.randomUUID().toString()
                    importe.nombre = tiposIt.sdescripcion
                    importe.merchantid = tiposIt.smerchantid

                    // Without manejarCuotas no coefficient is applied: totalConCoeficiente equals
                    // total and coeficiente is 1.0, although seleccionarCredito above still
                    // received the installment coefficient.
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

                    // On esClover devices the entry is not added to tarjetas. Its amounts go to
                    // PaymentMethodManager.setPendingPayment as a PendingIntegratedPayment of type
                    // CLOVER, and then the activity is finished.
                    if (Globales.esClover(requireActivity())) {
                        importe.tipo = "clover"
                        importe.cuotas = cuotas
                        // Actualizar cuotasClover en Totales
                        ventaViewModel.totales.cuotasClover = importe.cuotas

                        // Configurar el pago integrado pendiente
                        PaymentMethodManager.setPendingPayment(PendingIntegratedPayment(
                            type = IntegratedPaymentType.CLOVER,
                            total = importe.total,
                            totalConCoeficiente = importe.totalConCoeficiente,
                            coeficiente = importe.coeficiente,
                            cuotas = cuotas,
                            nombreTarjeta = importe.nombre,
                            codigoTarjeta = tarjeta,
                            merchantIdTarjeta = importe.merchantid
                        ))
                        Log.d("PAYMENT", "✅ PendingPayment configurado (CobroGenericoFragment): type=CLOVER, total=${importe.total}, cuotas=$cuotas")

                        importe.codigo = tarjeta


                        // Update textViewVuelto with payment calculation info
                        ventaViewModel.totales.let {
                            textViewVuelto.text = it.leyenda
                        }
                        ventaViewModel.sTipoCondPago = tarjeta

                        tarjetaCloverVenta()
                    } else {
                        importe.tipo = "tarjeta"
                        importe.codigo = tarjeta


                        // Update textViewVuelto with payment calculation info
                        ventaViewModel.totales.let {
                            textViewVuelto.text = it.leyenda
                        }
                        ventaViewModel.sTipoCondPago = tarjeta
                        // On other devices the entry is added and the field refilled with the
                        // remaining amount, and then tarjetaCloverVenta finishes the activity.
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

            // Its checks are the duplicate tipo, superaMontoMaximoTicket and a non-empty
            // renglones; the parsed amount is sent as the total extra.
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

                // Each attempt stores a new UUID as externalReferenceMP and sets mercadoPago; no
                // Tarjetas entry is created here.
                ventaViewModel.externalReferenceMP = UUID.randomUUID().toString()
                ventaViewModel.mercadoPago = true

                val importeIngresado =
                    Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())

                val myIntent = Intent(
                    requireActivity(),
                    ConfirmarMercadoPagoActivity::class.java
                ).putExtra("total", importeIngresado)
                // Request code 5 is shared by pagar_mp_qr, pagar_mp_transferencia and
                // pagar_mp_point, and onActivityResult handles all three alike.
                startActivityForResult(myIntent, 5)
                return@setOnClickListener
            }

            if (medio == getString(R.string.pagar_mp_transferencia)) {
                if (!LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
                    // This duplicate check looks for tipo "transferencia", the same tipo the
                    // manual pagar_transferencia branch writes, so when splitting is off either
                    // kind of transfer blocks the other.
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

            // Like pagar_mp_qr, but it first computes card coefficients so the launched activity
            // receives total, coeficiente and totalconcoeficiente.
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
                val tiposIt = (if (::tiposcondpago.isInitialized) tiposcondpago.find { it.sdescripcion == tarjeta } else null)
                    ?: return@setOnClickListener
                val cuotasIt = cuotasxcondpago.find {
                    it.icuota == cuotas && it.scondpago == tiposIt.scondpago
                }

                // Registrar el crédito en los totales
                ventaViewModel.totales.seleccionarCredito(
                    totalPagado = importeIngresado,
                    rCoeficiente = cuotasIt?.rcoeficiente ?: 1.0,
                    sTarjeta = tiposIt.sdescripcion,
                    iCuotas = cuotas,
                    sCondPago = tiposIt.scondpago ?: "",
                    bonificar = tiposIt.itipo == 1 && ventaViewModel.tarjetas.size == 0
                )

                // Reaching this point needs tiposcondpago to be loaded and to contain a row
                // matching tarjeta; otherwise the elvis return above ends the click with no
                // message.
                val importe = Tarjetas()
                importe.total = importeIngresado
                importe.referencia = UUID.randomUUID().toString()
                importe.nombre = tiposIt.sdescripcion
                importe.merchantid = tiposIt.smerchantid

                // The coefficient rules are the same as in pay_credit_qr: 1.0 without
                // manejarCuotas, the debit discount for a first debit entry, and otherwise the
                // installment coefficient.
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
                    textViewVuelto.text = it.leyenda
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

                // No entry was added, so the refilled amount above still equals what was owed
                // before this payment.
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

            // Manual entry with coefficient 1.0 and no check against the remaining amount, so
            // cobrar decides whether the sale is covered.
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

                    // The UUID assigned above is overwritten with the referencia passed to
                    // alRecibirMedioDePago. Here onCobrar runs before the entry is added, while
                    // the transfer branch adds it first.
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

            // Manual transfer with the same shape as cheque; its duplicate check on tipo
            // "transferencia" is shared with pagar_mp_transferencia.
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

            // Launches QRBindActivity with no amount and no prior checks; only a RESULT_OK under
            // request code 25 continues, through onActivityResult.
            if (medio == getString(R.string.pagar_qr_bind)) {
                val myIntent = Intent(
                    requireActivity(),
                    QRBindActivity::class.java
                )
                startActivityForResult(myIntent, 25)
                return@setOnClickListener
            }

            // Card paid through an external application, with the same checks and coefficient
            // rules as pagar_tarjeta. The entry is added before launching so its
            // totalConCoeficiente can be sent, and resultLauncher then keeps it or removes it.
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
                        totalPagado = total,
                        rCoeficiente = cuotasIt?.rcoeficiente ?: 1.0,
                        sTarjeta = tiposIt.sdescripcion,
                        iCuotas = cuotas,
                        sCondPago = tiposIt.scondpago ?: "",
                        bonificar = tiposIt.itipo == 1 && ventaViewModel.tarjetas.size == 0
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
                        textViewVuelto.text = it.leyenda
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
                    // The target is addressed by an explicit package and class name, so launching
                    // fails with ActivityNotFoundException when that application is not installed.
                    intent.setClassName(
                        "com.tecfinanciera.bind.qa",
                        "com.tecfinanciera.epays.MainActivity"
                    )
                    // The amount sent is totalConCoeficiente rather than the typed total; for
                    // example, a first debit entry of 1000 with rBonifDebito 5 sends 950.
                    intent.putExtra("amount", importe.totalConCoeficiente)
                    intent.putExtra("type", "PAGO")
                    // Recorded before launch, so both the launcher callback and the
                    // ActivityNotFoundException handler can find and remove this entry.
                    tarjetaBindPendiente = importe
                    resultLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    // A missing target removes the entry that was just added, so tarjetas returns
                    // to its state before the click.
                    descartarTarjetaBind()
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

    /**
     * Called by the host when a payment method is chosen. It stores medio, referencia, tarjeta and
     * cuotas, switches from the selection layout to the charge layout, prefills the amount, and
     * may press buttonMas at once. It touches views, so onViewCreated must have run first.
     */
    fun alRecibirMedioDePago(
        medio: String,
        referencia: String,
        tarjeta: String,
        cuotas: Int,
        clickear: Boolean
    ) {
        this.medio = medio
        this.referencia = referencia
        this.tarjeta = tarjeta
        this.cuotas = cuotas
        layoutSeleccionar.visibility = View.GONE
        layoutCobrar.visibility = View.VISIBLE
        tvSeleccionado.text = medio
        actualizarLeyenda()

        // With splitting allowed, the keypad and amount field are always shown so that any part of
        // the total can be typed.
        if ( LocalPOS.getLocalPOS().permitirDividirPagosIntegrados){
            botonera.visibility = View.VISIBLE
            textViewImporteRecibido.visibility = View.VISIBLE
        }
        else {
            // esQr is true when medio is none of pay_credit_qr, pagar_tarjeta, pagar_bind,
            // pagar_mp_qr and pagar_mp_point. For those five, the keypad and amount field are
            // hidden and the prefilled amount is what gets charged.
            val esQr = this.medio != getString(R.string.pay_credit_qr) &&
                    this.medio != getString(R.string.pagar_tarjeta) && this.medio != getString(R.string.pagar_bind) &&
                    this.medio != getString(R.string.pagar_mp_qr) && this.medio != getString(R.string.pagar_mp_point)

            botonera.visibility = if (esQr) View.VISIBLE else View.GONE
            textViewImporteRecibido.visibility = if (esQr) View.VISIBLE else View.GONE
        }

        // Calcular total
        val montoInicial = if (LocalPOS.getLocalPOS().manejarCuotas) {
            // With manejarCuotas, the prefill is simply what is still owed.
            ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
        } else {
            // Verificar si ya existe un pago pendiente de Clover
            val cloverPendiente = ventaViewModel.tarjetas.find {
                it.tipo == "clover" && !it.confirmado
            }

            // Without manejarCuotas, an unconfirmed "clover" entry's total takes priority over the
            // remaining amount. The clamp below turns a negative result, such as 1000 owed against
            // 1200 recorded, into 0.
            if (cloverPendiente != null) {
                // Si ya hay un monto reservado para Clover, usarlo
                cloverPendiente.total
            } else {
                // Sino, calcular el monto restante normal
                val totalVenta = ventaViewModel.totales.total
                val pagosTarjetas = ventaViewModel.sumarTotalesTarjeta()
                totalVenta - pagosTarjetas
            }
        }.let { if (it < 0) 0.0 else it }
        Log.d("CLOVER", """
        Monto inicial:
        - Maneja cuotas: ${LocalPOS.getLocalPOS().manejarCuotas}
        - Monto calculado: $montoInicial
    """.trimIndent())
        textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(montoInicial))

        // Kotlin groups && before ||, so this reads clickear || ((pay_credit_qr && !esTablet) &&
        // !permitirDividirPagosIntegrados). A true clickear always presses buttonMas, while
        // pay_credit_qr on a non-tablet presses it only when splitting is off.
        if (clickear || (this.medio == getString(R.string.pay_credit_qr) && !esTablet) && !LocalPOS.getLocalPOS().permitirDividirPagosIntegrados) {
            buttonMas.performClick()
        }
    }

    /**
     * Appends one key (a digit, or "0" plus the separator from the 0 key) to the amount text and
     * normalises it. The first key after the prefill, or any key on a lone "0", replaces the text,
     * so typing 5 over "0" gives "5" rather than "05".
     */
    fun insertarNumero(num: String) {
        var concatenado = textViewImporteRecibido.text.toString()

        if (primerIngreso || concatenado == "0") {
            textViewImporteRecibido.setText(num)
            primerIngreso = false
        } else {
            concatenado += num
            // A negative parse is raised to 0 and values above 999,999,999 are capped, so typing a
            // tenth digit onto 999999999 leaves 999999999.
            var importe = Globales.GetDecimalStringAnyLocaleAsDouble(concatenado)
            if (importe < 0) importe = 0.0
            // Verificar el límite del importe
            if (importe > 999_999_999.0) {
                importe = 999_999_999.0
            }

            // Rendering depends on the separator. With none, the integer is shown ("12" plus 3
            // gives "123"). A trailing separator keeps the integer followed by it ("12" plus the
            // separator gives "12."). A 0 typed with at most three characters from the separator
            // to the end is kept as typed ("12.5" plus 0 gives "12.50"). Anything else goes
            // through formatearDecimalesSinCeroFinal.
            if (concatenado.indexOf(separatorChar.toString()) == -1) {
                textViewImporteRecibido.setText("${importe.toLong()}")
            } else if (concatenado.indexOf(separatorChar.toString()) == concatenado.length - 1) {
                textViewImporteRecibido.setText("${importe.toLong()}$separatorChar")
            } else if (num == "0" && concatenado.length - concatenado.indexOf(separatorChar.toString()) <= 3) {
                textViewImporteRecibido.setText(concatenado)
            } else {
                textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(importe))
            }
        }

        actualizarLeyenda()
    }

    /**
     * Adds a quick-add amount, formatted with formatearDecimales. On the first entry it replaces
     * the prefill instead: with 700 prefilled, the 500 key shows 500, and a following 200 key
     * shows 700.
     */
    fun sumarNumero(num: Double) {
        var importe = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())

        if (primerIngreso) {
            textViewImporteRecibido.setText(Globales.formatearDecimales(num))
            if (primerIngreso) primerIngreso = false
        } else {
            importe += num
            textViewImporteRecibido.setText(Globales.formatearDecimales(importe))
        }

        actualizarLeyenda()
    }

    /**
     * Refreshes textViewVuelto for the current medio from totalPagado, the parsed amount. It hides
     * the view first, and only the card and cash branches show it again. Any exception, including
     * a failed lookup, is shown as a long toast.
     */
    private fun mostrarCredito(totalPagado: Double) {
        try {
            textViewVuelto.visibility = View.GONE
            if (medio == getString(R.string.pagar_tarjeta) || medio == getString(R.string.pay_credit_qr)) {
                val tipo = tiposcondpago.find { it.sdescripcion == tarjeta }!!

                val condicion = cuotasxcondpago.find { it.icuota == cuotas &&
                            it.scondpago == tipo.scondpago }

                val coeficiente = condicion?.rcoeficiente ?: 1.0

                val totales = ventaViewModel.totales
                val tarjeta = Tarjetas()

                // For card medios, seleccionarCredito reruns on every keystroke, so
                // totales.leyenda describes the typed amount with the matched installment
                // coefficient.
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
                    tarjeta.cuotas = cuotas
                    ventaViewModel.totales.cuotasClover = tarjeta.cuotas
                }
                else {
                    tarjeta.tipo = "tarjeta"
                }

                tarjeta.codigo = referencia


                // The legend is shown only with a non-zero installment count and a non-zero
                // amount; otherwise the text is cleared and the view stays hidden.
                if (this.cuotas != 0 && tarjeta.total != 0.0) {
                    textViewVuelto.visibility = View.VISIBLE

                    textViewVuelto.text = ventaViewModel.totales.leyenda
                } else {
                    textViewVuelto.text = ""
                }
            } else if (medio == getString(R.string.pagar_efectivo)) {
                // Cash uses the same change arithmetic as the buttonMas cash branch, but live
                // while typing: with 700 owed, typing 1000 shows pay_returned_in_cash with 300,
                // and typing 500 gives -200 with totalEfectivo 500.
                val importeRecibido = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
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

    /**
     * Sets result code 19 with an empty intent on the host activity and finishes it, so the
     * activity that started it receives that result.
     */
    fun tarjetaCloverVenta(){
        Globales.logError("CLOVER: ventaTarjetaClover 0")
        val intent = Intent()
        requireActivity().setResult(19, intent)
        requireActivity().finish()
    }

    /**
     * Stores 28 in accionCobroGenerico on the object returned by LocalPOS.getLocalPOS() and starts
     * VentasTabletActivity. onActivityResult uses it after an external confirmation.
     */
    fun limpiarVenta() {
        LocalPOS.getLocalPOS().accionCobroGenerico = 28
        startActivity(Intent(requireActivity(), VentasTabletActivity::class.java))
    }

    /**
     * Same as limpiarVenta but stores 30; siguiente reaches it once the print flags are set.
     */
    fun finalizarVenta() {
        LocalPOS.getLocalPOS().accionCobroGenerico = 30
        startActivity(Intent(requireActivity(), VentasTabletActivity::class.java))
    }

    /**
     * Completes the sale when the entries cover the total. Both amounts are rounded to two
     * decimals, so 1000.004 owed against 999.996 paid compares 1000.0 with 1000.0 and goes on.
     */
    fun cobrar() {
        Log.d("COBRAR", "Total: ${ventaViewModel.totales.total}")
        Log.d("COBRAR", "Total Tarjeta: ${ventaViewModel.sumarTotalesTarjeta()}")
        val totales = round(ventaViewModel.totales.total,2)
        val totalTarjeta = round(ventaViewModel.sumarTotalesTarjeta(),2)
        if (totales > totalTarjeta) {
            Toast.makeText(requireActivity(), "No se alcanzó el total a cobrar.", Toast.LENGTH_SHORT).show()

            // On a shortfall, a tablet clears medio and shows the selection layout again so
            // another method can be added; other devices finish the host activity.
            if(esTablet) {
                medio = ""
                layoutSeleccionar.visibility = View.VISIBLE
            }
            else requireActivity().finish()
            return
        }

        // The print preference decides the flow in imprimir; a missing key yields the empty
        // default, which imprimir handles like manual.
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val impresora = prefs.getString("print", "")

        LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =
            prefs.getBoolean("preguntar_ticket_de_cambio", false)

        // Printing the change ticket is the default. When asking is enabled, the dialog callback
        // stores the answer and calls imprimir itself, so imprimir runs only after the user
        // responds.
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

    /**
     * For cash, only totalFinal is recomputed, and the cash and change figures set earlier are
     * kept. For other methods, the cash and credit totals are rebuilt from tarjetas and change is
     * set to zero. Both paths end in finalizarVenta.
     */
    fun siguiente() {
        if (medio == getString(R.string.pagar_efectivo)) {
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        } else {
            ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
            ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()

            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()

            ventaViewModel.totales.totalVuelto = 0.0
        }
        finalizarVenta()
    }

    /**
     * Maps the print preference onto ventaViewModel's mandarMail, imprimirFE and mandarQR flags
     * and continues with siguiente. A null preference, or any value other than preguntar, normal,
     * manual or empty, continues nothing.
     */
    private fun imprimir(imp: String?) {
        if (imp != null) {
            if (imp == "preguntar") {

                // hasTarjetaClover is true when a confirmed entry's lowercased tipo is in this
                // list. It is passed to the dialog and decides mandarQR in the dialog's last
                // callback.
                val listaImpresionQRAutomatica = listOf(
                    "clover",
                    "mercadopago",
                    "mppoint",
                    "mercadopago_qr",
                    "mercadopago_point",
                    "cashless",
                    "fiserv_qr"
                )
                // Whether a confirmed card payment used one of the providers above
                val hasTarjetaClover =
                    ventaViewModel.tarjetas.any { it.confirmado && listaImpresionQRAutomatica.contains(it.tipo.lowercase()) }

                Globales.showDialogImprimir(requireActivity(),
                    onImprimirCorreo = {
                        ventaViewModel.mandarMail = true
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = false
                        siguiente()
                    },
                    onImprimirFiscal = {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = true
                        ventaViewModel.mandarQR = false
                        siguiente()
                    },
                    onNoImprimir = {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = false
                        siguiente()
                    },
                    onMandarQR = {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = true
                        siguiente()
                    },
                    {
                        // The unnamed last callback sends the QR only when such a confirmed entry
                        // exists.
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = hasTarjetaClover
                        siguiente()
                    },
                    hasTarjetaClover)
            }

            // The normal setting prints without asking; mandarQR keeps whatever value it already
            // had.
            if (imp == "normal") {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = true
                siguiente()
            }

            if (imp == "manual" || imp == "") {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false
                siguiente()
            }
        }
    }

    /**
     * Runs only once onViewCreated has finished its wiring, so setup-time setText calls do not
     * change totals. For pagar_yappy it first writes the change totals and the pay_amount_yappy
     * text; then mostrarCredito runs for every medio.
     */
    private fun actualizarLeyenda() {
        if (inicializado) {
            if (medio == getString(R.string.pagar_yappy)) {
                val importeRecibido = Globales.GetDecimalStringAnyLocaleAsDouble(
                    textViewImporteRecibido.text.toString()
                )
                ventaViewModel.totales.totalVuelto =
                    importeRecibido - (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                if (ventaViewModel.totales.totalVuelto < 0) {
                    ventaViewModel.totales.totalEfectivo = importeRecibido
                } else {
                    ventaViewModel.totales.totalEfectivo = importeRecibido - ventaViewModel.totales.totalVuelto
                }
                val text = getString(R.string.pay_amount_yappy, ventaViewModel.totales.totalVuelto)
                textViewVuelto.text = text
                textViewVuelto.visibility = View.VISIBLE
            }
            mostrarCredito(
                Globales.GetDecimalStringAnyLocaleAsDouble(
                    textViewImporteRecibido.text.toString()
                )
            )
        }
    }

    /**
     * Any listed request code returning RESULT_OK notifies the host and calls limpiarVenta. Other
     * results leave the screen as it was, including flags such as mercadoPago or yappy that were
     * set before launch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2025 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 2027 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
        if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            cobroFragmentInterface?.onCobrar()
            limpiarVenta()
        }
    }

}
