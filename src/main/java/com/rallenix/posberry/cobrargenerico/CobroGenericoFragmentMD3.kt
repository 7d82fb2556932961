/*
 * Collects one or more payments for the current sale and appends each as a Tarjetas entry to
 * ventaViewModel.tarjetas until their sum reaches ventaViewModel.totales.total. The payment medium
 * comes from the fragment arguments or from alRecibirMedioDePago. setupPaymentMethod shapes the
 * screen for that medium, and the numpad and quick buttons edit textViewImporteRecibido.
 * processPayment then sends the typed amount either to a local entry (cash, card, transfer,
 * cheque, others) or to an external activity started through one of the result launchers. Local
 * additions refresh the list, call cobroFragmentInterface and check completion. The integrated
 * terminal paths instead set an activity result and finish. The primerIngreso flag decides whether
 * the next key replaces or extends the amount, and actualizarLeyenda keeps the change figures in
 * totales in step with the field.
 */
package com.rallenix.posberry.cobrargenerico

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventastablet.Tarjetas
import com.rallenix.posberry.ventastablet.TarjetasListAdapter
import com.google.android.material.textfield.TextInputEditText
import java.text.DecimalFormatSymbols
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.rallenix.posberry.componentes.ButtonSound
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.util.Log
import androidx.preference.PreferenceManager
import android.widget.ArrayAdapter
import java.util.UUID
import kotlin.math.ceil
import android.content.SharedPreferences
import com.rallenix.posberry.ventas.round
import kotlin.math.abs
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.rallenix.posberry.clover.CloverConnector
import com.rallenix.posberry.clover.ConfirmarCloverActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoPointPlusActivity
import com.rallenix.posberry.mercadopago.ConfirmarMercadoPagoTransferenciaActivity
import com.rallenix.posberry.ventastablet.VentasTabletActivity
import android.content.ActivityNotFoundException
import com.rallenix.posberry.fiservqr.ConfirmarFiservQRActivity
import com.rallenix.posberry.qrbind.QRBindActivity
import com.rallenix.posberry.yappy.ConfirmarYappyActivity
import com.rallenix.posberry.payment.IntegratedPaymentType
import com.rallenix.posberry.payment.PaymentMethodManager
import com.rallenix.posberry.payment.PendingIntegratedPayment

class CobroGenericoFragmentMD3 : Fragment() {
    /**
     * Callbacks to the host. onCobrar fires when the paid sum, after round(…, 2), reaches the sale
     * total. onPaymentAdded fires while a balance remains. addTarjetaToViewModel, addPayment and
     * the reference path call onPaymentAdded before their completion check, so when a balance
     * remains it fires twice for one entry.
     */
    interface CobroFragmentInterface {
        fun onCobrar()
        fun onPaymentAdded()
    }

    /**
     * Shared sale state: the list of payment entries, the totals and the print flags. It is
     * obtained from the application in onCreate, not scoped to this fragment, so every entry added
     * here is visible to the rest of the sale flow.
     */
    lateinit var ventaViewModel: VentaViewModel

    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel

    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel

    private lateinit var textViewVuelto: TextView

    private lateinit var textViewImporteRecibido: TextInputEditText

    /**
     * Cached condition-of-payment rows. cargarListasCondPago fills them only while they are empty,
     * so the first lookup in the fragment's life hits the view model and later ones reuse the
     * result. The generic branch of addCardPayment always reloads them.
     */
    private var cuotasxcondpago: List<Cuotasxcondpago> = ArrayList()

    private var tiposcondpago: List<Tiposcondpago> = ArrayList()

    /**
     * Source of the card dropdown in the tablet cuotas layout. It keeps only rows with itipo 1 or
     * 2, in the order returned, so a dropdown position indexes this list directly.
     */
    private var listaTiposCondPago: List<Tiposcondpago> = ArrayList()

    /**
     * Every installment row loaded for the cuotas layout. actualizarCuotasDisponibles filters it
     * per card type whenever the card selection changes.
     */
    private var listaCuotasCondPago: List<Cuotasxcondpago> = ArrayList()

    /**
     * Selection written by calcularYActualizarCoeficiente and read by
     * procesarPagoIntegradoConCuotas. It stays empty until an installment row is applied.
     */
    private var tarjetaSeleccionada = ""

    /**
     * Installment count from the last applied dropdown row. It starts at 1 and is copied into the
     * integrated card entry and, on Clover, into totales.cuotasClover.
     */
    private var cuotasSeleccionadas = 1

    /**
     * Surcharge factor from the last applied installment row. The tablet cuotas branch of
     * processPayment divides the field by it and multiplies back. At the default 1.0 those steps
     * leave the amount unchanged.
     */
    private var coeficienteSeleccionado = 1.0

    /**
     * When true, the next digit or quick amount replaces the field instead of extending it. This
     * lets the prefilled pending balance be overwritten by the first key. setFormattedAmount
     * clears it, so callers that prefill and want replace-on-type set it back to true afterwards.
     */
    private var primerIngreso = true

    /**
     * Decimal separator used for typing and for the separator key label. It is replaced in
     * onViewCreated with the separator of the default locale, so the '.' here only holds until
     * then.
     */
    private var separatorChar = '.'

    /**
     * Number of decimals taken from LocalPOS. At 0 the separator key is hidden and amounts are
     * written with toLong(), which truncates, so 1234.9 shows as 1234.
     */
    private var decimales = 2

    //args
    var esTablet : Boolean = false

    /**
     * Argument saying the payment should be charged right away. Together with a medium that hides
     * the numpad, it makes setupPaymentMethod call processPayment on its own. It also sends
     * finalizarVenta to VentasTabletActivity even on a phone.
     */
    private var cobrar = false

    /**
     * Becomes true at the end of onViewCreated. Until then actualizarLeyenda returns at once, so
     * text changes made during setup do not touch the totals or the change label.
     */
    private var inicializado = false

    /**
     * Forwarded unchanged as an extra to the confirmation activities started by the launch
     * methods.
     */
    private var agregarTarjeta = false

    private lateinit var linearSaldo: LinearLayout

    private lateinit var layoutSeleccionar: View

    private lateinit var tvSeleccionado: TextView

    private lateinit var layoutMedioSimple: LinearLayout

    private lateinit var tvSaldo: TextView

    private lateinit var button0: com.google.android.material.button.MaterialButton

    private lateinit var button1: com.google.android.material.button.MaterialButton

    private lateinit var button2: com.google.android.material.button.MaterialButton

    private lateinit var button3: com.google.android.material.button.MaterialButton

    private lateinit var button4: com.google.android.material.button.MaterialButton

    private lateinit var button5: com.google.android.material.button.MaterialButton

    private lateinit var button6: com.google.android.material.button.MaterialButton

    private lateinit var button7: com.google.android.material.button.MaterialButton

    private lateinit var button8: com.google.android.material.button.MaterialButton

    private lateinit var button9: com.google.android.material.button.MaterialButton

    private lateinit var buttonA: com.google.android.material.button.MaterialButton

    private lateinit var buttonB: com.google.android.material.button.MaterialButton

    private lateinit var buttonC: com.google.android.material.button.MaterialButton

    private lateinit var buttonD: com.google.android.material.button.MaterialButton

    private lateinit var buttonCE: com.google.android.material.button.MaterialButton

    private lateinit var buttonBorrar: com.google.android.material.button.MaterialButton

    private lateinit var buttonMas: com.google.android.material.button.MaterialButton

    private lateinit var buttonDel: com.google.android.material.button.MaterialButton

    private lateinit var buttonPunto: com.google.android.material.button.MaterialButton

    private lateinit var buttonComa: com.google.android.material.button.MaterialButton

    private lateinit var btnAceptar: com.google.android.material.button.MaterialButton

    private lateinit var btnCancelar: com.google.android.material.button.MaterialButton

    private lateinit var layoutMedioCuotas: LinearLayout

    private lateinit var tvTituloReferencia: TextView

    private lateinit var autocompleteTarjetaCuotas: AutoCompleteTextView

    private lateinit var autocompleteCuotasCuotas: AutoCompleteTextView

    private lateinit var layoutReferencia: LinearLayout

    private lateinit var etReferencia: TextInputEditText

    private lateinit var btnAceptarReferencia: com.google.android.material.button.MaterialButton

    private lateinit var btnCancelarReferencia: com.google.android.material.button.MaterialButton

    private lateinit var cardInfoCuotas: com.google.android.material.card.MaterialCardView

    private lateinit var tvInfoCuotas: TextView

    private lateinit var cardRV: View

    /**
     * Adapter over ventaViewModel.tarjetas. Each code path that adds to that list calls
     * notifyDataSetChanged on it afterwards so the list on screen catches up.
     */
    var tarjetasAdapter: TarjetasListAdapter? = null

    private lateinit var rvTarjetas: RecyclerView

    private lateinit var layoutCobrar: LinearLayout

    // Interfaz para comunicación con la activity
    internal var cobroFragmentInterface: CobroFragmentInterface? = null

    /**
     * The launchers are property initializers, so they run when the fragment is constructed.
     * registerForActivityResult must be called before the fragment reaches STARTED or it throws,
     * which is why none of them is registered inside a click handler. This one and the Point and
     * transfer launchers all record their entries with tipo "mercadopago".
     */
    private val mpQRLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePaymentResult(result.resultCode, result.data, "mercadopago")
    }

    private val mpPointLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePaymentResult(result.resultCode, result.data, "mercadopago")
    }

    private val cloverLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePaymentResult(result.resultCode, result.data, "clover")
    }

    private val mpTransferenciaLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePaymentResult(result.resultCode, result.data, "mercadopago")
    }

    /**
     * The QR launcher records tipo "qrbind", which differs from the "bind" tipo used by
     * handleBindResult for the app-to-app flow.
     */
    private val bindQRLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePaymentResult(result.resultCode, result.data, "qrbind")
    }

    /**
     * The Bind app answers with its own result codes instead of RESULT_OK, so its result goes to
     * handleBindResult rather than handlePaymentResult.
     */
    private val bindLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleBindResult(result.resultCode, result.data)
    }

    // Launcher para Yappy
    private val yappyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePaymentResult(result.resultCode, result.data, "yappy")
    }

    // Launcher para Fiserv QR
    private val fiservQRLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK || result.resultCode == 33) {
            // Actualizar la visibilidad de los botones de pago después del éxito
            updatePaymentsVisibility()
            // This launcher adds no entry itself. On RESULT_OK or code 33 it only refreshes from
            // ventaViewModel.tarjetas, notifies the host, and rechecks completion against whatever
            // the list holds at that point.
            tarjetasAdapter?.notifyDataSetChanged()
            cobroFragmentInterface?.onPaymentAdded()
            hideKeyboard()
            checkIfPaymentComplete()
        }
    }

    private val walletNFCLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Every extra falls back to 0 or an empty string when data is missing. A result with
            // no extras therefore yields an entry of 0.
            val saldoAnterior = result.data?.getDoubleExtra("SALDO_ANTERIOR", 0.0) ?: 0.0
            val saldoNuevo = result.data?.getDoubleExtra("SALDO_NUEVO", 0.0) ?: 0.0
            val uid = result.data?.getStringExtra("TAG_UID") ?: ""
            val writeCounter = result.data?.getIntExtra("WRITE_COUNTER", 0) ?: 0

            // The amount charged is the drop in the tag's balance. For example, SALDO_ANTERIOR 500
            // and SALDO_NUEVO 320 record 180 as both total and totalConCoeficiente.
            val totalCobrado = saldoAnterior - saldoNuevo

            // The entry is confirmed at once with no surcharge. The reference is "NFC:" plus the
            // tag UID, and the cuotas field carries WRITE_COUNTER rather than an installment
            // count.
            val tarjeta = Tarjetas().apply {
                total = totalCobrado
                this.referencia = "NFC:$uid"
                nombre = tvSeleccionado.text.toString()
                tipo = "cashless"
                coeficiente = 1.0
                totalConCoeficiente = totalCobrado
                cuotas = writeCounter
                confirmado = true
            }

            addTarjetaToViewModel(tarjeta)
        } else {
            val errorMessage = result.data?.getStringExtra("ERROR_MESSAGE")
            errorMessage?.takeIf { it.isNotBlank() }?.let { message ->
                android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_LONG).show()
            }
            // Any non-OK result closes the hosting activity. A toast is shown first only when
            // ERROR_MESSAGE is present and not blank.
            requireActivity().finish()
        }
    }

    /**
     * Bundle.getDouble returns 0.0 for a missing key, so a caller that omits "saldo" gets 0.
     * setupPaymentMethod treats that as a request to compute the pending balance.
     */
    private fun getSaldo(): Double {
        return arguments?.getDouble("saldo") ?: 0.0
    }

    private fun getMedio(): String {
        return arguments?.getString("medio") ?: ""
    }

    private fun getTarjeta_(): String {
        return arguments?.getString("tarjeta") ?: ""
    }

    /**
     * The 1 fallback applies only when there are no arguments at all. A bundle without "cuotas"
     * makes Bundle.getInt return 0, and the cuotas lookups then search for an installment row with
     * icuota 0.
     */
    private fun getCuotas_(): Int {
        return arguments?.getInt("cuotas") ?: 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The sale view model comes from the application through VentaViewModel.getVentaViewModel.
        // The two condition-of-payment view models are scoped to this fragment and only serve
        // lookups.
        ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)
        cuotasxcondpagoViewModel = ViewModelProviders.of(this).get(CuotasxcondpagoViewModel::class.java)
        tiposcondpagoViewModel = ViewModelProviders.of(this).get(TiposcondpagoViewModel::class.java)

        // Flags are read once here. Later, alRecibirMedioDePago updates cobrar directly, because
        // cobrar is not read back from the arguments.
        esTablet = arguments?.getBoolean("esTablet") ?: false
        cobrar = arguments?.getBoolean("cobrar") ?: false
        decimales = LocalPOS.getLocalPOS(requireContext()).icantidaddecimales
        agregarTarjeta = arguments?.getBoolean("agregarTarjeta") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_cobro_generico_simple, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default locale decides whether ',' or '.' is typed and shown. Amounts are parsed
        // back with Globales.GetDecimalStringAnyLocaleAsDouble.
        separatorChar = DecimalFormatSymbols.getInstance().decimalSeparator

        initializeViews(view)
        setupNumpad()
        setupButtons()

        // The pending amount is clamped at zero. For example, total 1000 with 1200 already paid
        // prefills 0 rather than -200.
        val saldo = ventaViewModel.totales.total
        val totalCobros = ventaViewModel.sumarTotalesTarjeta()
        val resto: Double = (saldo-totalCobros).let { if (it < 0.0) 0.0 else it }

        textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(resto))

        // Without a medium, only the generic amount entry is shown. A medium can still arrive
        // later through alRecibirMedioDePago.
        if (getMedio().length > 0) {
            setupPaymentMethod()
        }

        // Set last so that the setText calls above, and those inside setupPaymentMethod, do not
        // run actualizarLeyenda before the medium and views are ready.
        inicializado = true
    }

    private fun initializeViews(view: View) {
        // Layout principal
        layoutSeleccionar = view.findViewById(R.id.layoutSeleccionar)
        layoutCobrar = view.findViewById(R.id.layoutCobrar)
        layoutReferencia = view.findViewById(R.id.layoutReferencia)

        // Tabs
        layoutMedioSimple = view.findViewById(R.id.layoutMedioSimple)
        layoutMedioCuotas = view.findViewById(R.id.layoutMedioCuotas)
        tvSeleccionado = view.findViewById(R.id.tvSeleccionado)
        tvSaldo = view.findViewById(R.id.tvSaldo)
        linearSaldo = view.findViewById(R.id.linearSaldo)
        tvTituloReferencia = view.findViewById(R.id.tvTituloReferencia)
        
        // Vuelto
        textViewVuelto = view.findViewById(R.id.textViewVuelto)
        
        // Cuotas
        tvInfoCuotas = view.findViewById(R.id.tvInfoCuotas)
        autocompleteTarjetaCuotas = view.findViewById(R.id.autocompleteTarjetaCuotas)
        autocompleteCuotasCuotas = view.findViewById(R.id.autocompleteCuotasCuotas)
        cardInfoCuotas = view.findViewById(R.id.cardInfoCuotas)

        // Entradas y botones cobrar
        textViewImporteRecibido = view.findViewById(R.id.textViewImporteRecibido)
        btnCancelar = view.findViewById(R.id.btnCancelar)
        btnAceptar = view.findViewById(R.id.btnAceptar)

        // Referencia
        etReferencia = view.findViewById(R.id.etReferencia)
        btnCancelarReferencia = view.findViewById(R.id.btnCancelarReferencia)
        btnAceptarReferencia = view.findViewById(R.id.btnAceptarReferencia)

        // Inicializar colores de los botones principales
        val typedValue = android.util.TypedValue()
        // The accent color is resolved from the theme at runtime and applied as a tint to both
        // confirm buttons.
        requireContext().theme.resolveAttribute(com.rallenix.posberry.R.attr.colorAccent, typedValue, true)
        val colorAccent = typedValue.data
        btnAceptar.backgroundTintList = ColorStateList.valueOf(colorAccent)
        btnAceptarReferencia.backgroundTintList = ColorStateList.valueOf(colorAccent)

        // RecyclerView de tarjetas
        cardRV = view.findViewById(R.id.cardRV)
        rvTarjetas = view.findViewById(R.id.rvTarjetas)

        // The list, its swipe handling and the first visibility update all depend on
        // ventaViewModel, which onCreate assigns before the view is created.
        if (::ventaViewModel.isInitialized) {
            tarjetasAdapter = TarjetasListAdapter(ventaViewModel.tarjetas).also {
                it.ventaViewModel = ventaViewModel
            }

            rvTarjetas?.adapter = tarjetasAdapter
            rvTarjetas?.layoutManager = LinearLayoutManager(requireContext())

            // Swipe sobre las tarjetas de la lista
            val swipeHandler = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean = false

                // A swipe only redraws the row so that it slides back into place. No entry is
                // removed from ventaViewModel.tarjetas here, and the visibility refresh runs
                // against the unchanged list.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    tarjetasAdapter?.notifyItemChanged(viewHolder.adapterPosition)
                    updatePaymentsVisibility()
                }
            }
            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(rvTarjetas)

            // The first refresh hides the list when there are no payments yet. If a balance
            // remains it also prefills that balance and sets primerIngreso.
            updatePaymentsVisibility()
        }

        // Teclado numérico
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
        // Layouts may name the clear, delete and separator keys differently. Each lookup falls
        // back to the other id, so buttonDel/buttonBorrar and buttonComa/buttonPunto can end up as
        // the same view.
        buttonCE = view.findViewById<MaterialButton>(R.id.buttonCE) ?: view.findViewById(R.id.buttonC)
        buttonDel = view.findViewById<MaterialButton>(R.id.buttonDel) ?: view.findViewById(R.id.buttonBorrar)
        buttonComa = view.findViewById<MaterialButton>(R.id.buttonComa) ?: view.findViewById(R.id.buttonPunto)
        buttonBorrar = view.findViewById<MaterialButton>(R.id.buttonBorrar) ?: view.findViewById(R.id.buttonDel)
        buttonPunto = view.findViewById<MaterialButton>(R.id.buttonPunto) ?: view.findViewById(R.id.buttonComa)

        // Teclado alfabético
        buttonA = view.findViewById(R.id.buttonA)
        buttonB = view.findViewById(R.id.buttonB)
        buttonC = view.findViewById(R.id.buttonC)
        buttonD = view.findViewById(R.id.buttonD)

        buttonMas = view.findViewById(R.id.buttonMas)
    }

    private fun setupNumpad() {
        // Keys that are ButtonSound get a zero debounce, so rapid repeated taps while typing an
        // amount are each delivered.
        val buttons = listOf(button1, button2, button3, button4, button5, button6, button7, button8, button9, button0, buttonPunto, buttonBorrar)
        for (btn in buttons) {
            (btn as? ButtonSound)?.setDebounceTime(0L)
        }

        button1.setOnClickListener { insertarNumero("1") }
        button2.setOnClickListener { insertarNumero("2") }
        button3.setOnClickListener { insertarNumero("3") }
        button4.setOnClickListener { insertarNumero("4") }
        button5.setOnClickListener { insertarNumero("5") }
        button6.setOnClickListener { insertarNumero("6") }
        button7.setOnClickListener { insertarNumero("7") }
        button8.setOnClickListener { insertarNumero("8") }
        button9.setOnClickListener { insertarNumero("9") }
        // Zero on a fresh entry, or on an empty field, starts a fraction. The field becomes "0"
        // plus the separator, for example "0,", so the next digits are decimals.
        button0.setOnClickListener {
            val currentText = textViewImporteRecibido.text.toString()
            if (!primerIngreso && currentText.isNotEmpty()) {
                insertarNumero("0")
            } else {
                insertarNumero("0$separatorChar")
            }
        }
        buttonPunto?.text = separatorChar.toString()
        // The separator key does nothing when decimales is 0 or the field already has a separator.
        // On a fresh entry it replaces the field with "0" plus the separator. On an empty field it
        // writes that directly, without going through insertarNumero.
        buttonPunto?.setOnClickListener {
             if (decimales > 0) {
                val currentText = textViewImporteRecibido.text.toString()
                if (primerIngreso) {
                    insertarNumero("0$separatorChar")
                } else if (currentText.indexOf(separatorChar) == -1) {
                    if (currentText.isEmpty()) {
                        textViewImporteRecibido.setText("0$separatorChar")
                    } else {
                        insertarNumero(separatorChar.toString())
                    }
                }
            }
        }
        if (decimales == 0) {
            buttonPunto?.visibility = View.INVISIBLE
        }
        // The first delete after a prefill moves the pending balance into the hint and ends
        // fresh-entry mode, so later digits append. Each press then drops the last character, for
        // example "150" becomes "15".
        buttonBorrar?.setOnClickListener {
            val currentText = textViewImporteRecibido.text.toString()
            if (primerIngreso) {
                textViewImporteRecibido.hint = Globales.formatearDecimales(ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
                primerIngreso = false
            }
            if (currentText.isNotEmpty()) {
                textViewImporteRecibido.setText(currentText.substring(0, currentText.length - 1))
            }
        }
        // Clear resets the field to the pending balance, never below zero. It then re-enables
        // fresh-entry mode, which setFormattedAmount had just turned off.
        buttonCE.setOnClickListener {
            // Restablece el monto pendiente (nunca negativo)
            val total = ventaViewModel.totales.total
            val totalParcial = ventaViewModel.sumarTotalesTarjeta()
            setFormattedAmount(if (total - totalParcial < 0.0) 0.0 else total - totalParcial)
            primerIngreso = true
        }

        // Listener para actualizar leyenda al escribir
        textViewImporteRecibido.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The watcher also fires on programmatic setText. Methods that call actualizarLeyenda
            // right after a setText therefore run it twice, which is harmless because it only
            // recomputes from the current field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Actualizar leyenda cada vez que se modifica el campo
                actualizarLeyenda()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        
        // These fixed amounts are placeholders. updateQuickAccessButtons replaces the labels and
        // listeners with suggestions based on the balance when the medium uses the numpad.
        buttonA.setOnClickListener { sumarNumero(200.00) }
        buttonB.setOnClickListener { sumarNumero(500.00) }
        buttonC?.setOnClickListener { sumarNumero(1000.00) }
        buttonD?.setOnClickListener { sumarNumero(2000.00) }
        // The plus key submits like Accept, running the whole processPayment routing.
        buttonMas?.setOnClickListener { processPayment() }
    }

    private fun setupButtons() {
        // Cancel uses the activity's back handling, so the entries already added stay in
        // ventaViewModel.tarjetas.
        btnCancelar.setOnClickListener { requireActivity().onBackPressed() }
        btnAceptar.setOnClickListener { processPayment() }
        
        btnCancelarReferencia.setOnClickListener {
            layoutReferencia.visibility = View.GONE
            layoutCobrar.visibility = View.VISIBLE
        }
        
        // A blank reference is rejected with a toast and the reference panel stays open.
        btnAceptarReferencia.setOnClickListener {
            val ref = etReferencia.text.toString()
            if (ref.isNotEmpty()) {
                addPaymentWithReference(ref)
            } else {
                 Toast.makeText(requireContext(), "Ingrese una referencia", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun hideKeyboard() {
        // The soft keyboard is hidden against this fragment's view window. If the view is already
        // gone, nothing happens.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    private fun addPaymentWithReference(referencia: String) {
        val importeTexto =
            textViewImporteRecibido.text.toString()

        // The amount is read again from the field when the reference is confirmed, not taken from
        // the earlier processPayment call. Only card media are capped to the remaining balance
        // here; transfer, cheque and other media keep the typed value.
        val importeIngresado = Globales.GetDecimalStringAnyLocaleAsDouble(importeTexto)
        val esPagoTarjeta = getMedio() == getString(R.string.pagar_tarjeta) || getMedio() == getString(R.string.pay_credit_qr)
        val importe = if (esPagoTarjeta) validatePaymentAmount(getMedio(), importeIngresado) else importeIngresado
        val tarjeta = Tarjetas()
        tarjeta.total = importe
        tarjeta.referencia = referencia
        tarjeta.totalConCoeficiente = importe  // Por defecto, sin coeficiente

        // Determinar según el medio de pago actual
        when (getMedio()) {
            // Transfer, cheque and the other media record a fixed code with no surcharge.
            // tvSeleccionado supplies the entry name.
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

            getString(R.string.pagar_tarjeta), getString(R.string.pay_credit_qr) -> {
                tarjeta.tipo = "tarjeta"
                // Obtener los datos de la tarjeta seleccionada
                tarjeta.nombre = getTarjeta_()
                tarjeta.cuotas = getCuotas_()

                // Card surcharges need the condition tables, so the lookup runs on the IO
                // dispatcher. The entry is matched by card description and by installment count
                // within that card's scondpago. If no row matches, the coefficient falls back to
                // 1.0 and the code to "TAR". For example, importe 1000 with rcoeficiente 1.15
                // gives totalConCoeficiente 1150.
                lifecycleScope.launch(Dispatchers.IO) {
                    cargarListasCondPago()

                    val tarjetaSeleccionada =
                        tiposcondpago.firstOrNull { it.sdescripcion == getTarjeta_() }
                    val cuotaSeleccionada = cuotasxcondpago.firstOrNull {
                        it.icuota == getCuotas_() && it.scondpago == tarjetaSeleccionada?.scondpago
                    }
                    // Sin cuota configurada no se aplica recargo
                    tarjeta.coeficiente = cuotaSeleccionada?.rcoeficiente ?: 1.0
                    tarjeta.totalConCoeficiente =
                        importe * tarjeta.coeficiente
                    tarjeta.codigo = tarjetaSeleccionada?.scondpago ?: "TAR"

                    // List and view updates must run on the main thread, so the add and the panel
                    // reset are posted back with runOnUiThread.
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
                // The card entry is added only inside the coroutine. Returning here keeps the
                // shared code below from adding it a second time, before its coefficient is known.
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
            // Cashless skips the layout setup entirely. It charges the whole pending amount
            // through the NFC activity; for example, total 900 with 400 covered launches it with
            // 500. Nothing is launched when the balance is zero or negative.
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

        // The change row is the parent view of textViewVuelto and is shown only for cash.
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
        // Manual media always use the numpad. Card uses it unless the device is Clover without the
        // split preference. Integrated media use it only when the preference
        // "permitir_dividir_pagos_integrados" is on. Without the numpad, the pending amount is
        // charged as is.
        val usarNumpad = when {
            medio == getString(R.string.pagar_efectivo) -> true // Siempre usar numpad en efectivo
            medio == getString(R.string.pagar_cheque) -> true   // Siempre usar numpad en cheque
            medio == getString(R.string.pagar_transferencia) -> true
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

        // The button label follows the numpad choice: Accept when an amount will be typed, the
        // charge label when the prefilled amount will be sent as is.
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
            // A positive "saldo" argument wins. Otherwise the pending balance is computed and
            // clamped at zero; for example, saldo 0, total 1000 and 250 paid give 750.
            val total = ventaViewModel.totales.total
            val totalCubierto = ventaViewModel.sumarTotalesTarjeta()
            val calculado = total - totalCubierto
            if (calculado < 0) 0.0 else calculado
        } else {
            montoInicial
        }

        // ⬇️ Ajuste: si showNumpad = false y el saldo = 0, usar total-pendiente, evitando $0
        val montoFinal2 = if (!usarNumpad && getSaldo() <= 0) {
            // When the numpad is hidden and no saldo was passed, the pending balance is recomputed
            // with the same clamp, so an auto-charge never starts from 0 just because the argument
            // was missing.
            Log.d("CobroGenericoFragmentMD3", "🔄 showNumpad=false y saldo=0, recalculando monto")
            val total = ventaViewModel.totales.total
            val totalCubierto = ventaViewModel.sumarTotalesTarjeta()
            val pend = total - totalCubierto
            if (pend < 0) 0.0 else pend
        } else montoFinal

        Log.d("CobroGenericoFragmentMD3", "💰 Monto final a setear: $montoFinal2")
        // setFormattedAmount turns fresh-entry mode off, so the reset right below makes the first
        // key replace the prefilled amount.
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
        // The balance row is hidden for integrated media. For the rest it shows the amount, starts
        // the change label at 0, and strips a trailing ".0…" when decimales is 0.
        if (esCeroSaldo) {
            linearSaldo.visibility = View.GONE
        } else {
            linearSaldo.visibility = View.VISIBLE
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
        // The simple medium panel is hidden on tablets and shown on phones.
        if (esTablet) {
            layoutMedioSimple?.visibility = View.GONE
        } else {
            layoutMedioSimple?.visibility = View.VISIBLE
        }

        // Mostrar layout cuotas solo si corresponde, y SOLO en tablet
        if (esClover && manejanuotas && esTarjeta && esTablet) {
            // The cuotas dropdowns replace the numpad only when all four conditions hold:
            // integrated device, installments enabled in LocalPOS, a card medium, and a tablet.
            // The amount then comes from calcularYActualizarCoeficiente instead of the keys.
            layoutMedioCuotas?.visibility = View.VISIBLE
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


            // On tablets the top padding is dropped when neither medium panel is visible, so the
            // header does not leave an empty gap.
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
            // An auto-charge is posted to the view with a 100 ms delay, so it runs after this
            // method and the visibility changes above. If the view is null, nothing is scheduled.
            Log.d("COBRO_DEBUG", "Auto-processing payment for $medio")
            // Cobrar tras un breve retraso
            view?.postDelayed({
                processPayment()
            }, 100L)
        }

        // Actualizar botones rápidos si usa numpad
        if (usarNumpad) {
            // Quick amounts make sense only when something is typed.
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
        // With nothing pending, the method returns and the buttons keep their previous labels and
        // listeners.
        if (montoActual <= 0) return
        // The four suggestions are used by index 0 to 3. calculateQuickAmounts always returns four
        // values, and each button's listener captures this list.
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

    private fun calculateQuickAmounts(amount: Double): List<Double> {
        // decenaSuperior is the amount rounded up to the next ten. It is used as an offset in the
        // larger suggestions. For example, 345 gives ceil(34.5)*10 = 350.
        val decenaSuperior = (ceil(amount / 10) * 10)
        return when {
            // Below 100, the suggestions are the amount rounded up plus fixed bills. For example,
            // 73.5 gives 74, 50, 100 and 200.
            amount < 100 -> listOf(
                // Para menos de 100, ofrecer más opciones
                ceil(amount),        // Valor exacto redondeado hacia arriba
                50.0,               // 50
                100.0,              // 100
                200.0               // 200
            )
            // For 345: ceil(6.9)*50 = 350, ceil(345) = 345, ceil(3.45)*50+350 = 550, and
            // ceil(3.45)*100+350 = 750.
            amount < 1000 -> listOf(
                (ceil(amount/50) * 50),   // Próximo múltiplo de 50
                ceil(amount),         // Valor exacto redondeado hacia arriba
                (ceil(amount/100) * 50) + decenaSuperior,
                (ceil(amount/100) * 100) + decenaSuperior
            )
            // For 2340: decenaSuperior is 2340, giving 2400, 2340, ceil(2.34)*500+2340 = 3840, and
            // ceil(2.34)*1000+2340 = 5340.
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

    private fun formatQuickAmount(amount: Double): String {
        return when {
            // From 1000 up, the label shows whole thousands with the remainder truncated. For
            // example, 2400 shows "2k" and 5340 shows "5k". The button still adds the exact value.
            amount >= 1000 -> "${(amount/1000).toInt()}k"
            else -> amount.toInt().toString()
        }
    }

    // Función para configurar los spinners de cuotas
    private fun setupCuotasSpinners(montoBase: Double) {


        // Both tables load on the IO dispatcher and are handled on the main thread. Every load
        // replaces the dropdown adapter and listener, then selects the first card type.
        lifecycleScope.launch(Dispatchers.IO) {
            val todasLasCuotas = cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            val todosLosTipos = tiposcondpagoViewModel.traerTodosLosTiposcondpago()

            requireActivity().runOnUiThread {
                listaCuotasCondPago = todasLasCuotas

                // Filtrar tipos de pago (1 y 2)
                listaTiposCondPago = todosLosTipos.filter {
                    // Only condition types with itipo 1 or 2 are offered as cards for
                    // installments.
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

                // Dropdown positions match listaTiposCondPago indexes because the names were
                // mapped from that list in the same order. The bounds check guards against a stale
                // position.
                autocompleteTarjetaCuotas?.setOnItemClickListener { _, _, position, _ ->
                    if (listaTiposCondPago.isNotEmpty() && position < listaTiposCondPago.size) {
                        val tipoSeleccionado = listaTiposCondPago[position]
                        actualizarCuotasDisponibles(tipoSeleccionado)
                    }
                }

                // Seleccionar el primer item por defecto
                if (listaTiposCondPago.isNotEmpty()) {
                    // Preselecting the first card sets the text without filtering, then loads its
                    // installment options. This applies a coefficient straight away.
                    autocompleteTarjetaCuotas?.setText(nombresTarjeta[0], false)
                    actualizarCuotasDisponibles(listaTiposCondPago[0])
                }
            }
        }
    }

    private fun actualizarCuotasDisponibles(tipoCond: Tiposcondpago) {
        // Filtrar las cuotas disponibles según el tipo de tarjeta seleccionado
        val cuotasPosibles = listaCuotasCondPago
            .filter { it.scondpago == tipoCond.scondpago }
            .sortedBy { it.icuota }

        // Crear lista de opciones para mostrar
        val opcionesCuotasParaMostrar = cuotasPosibles.map { "${it.icuota}" }

        // Options are this card's installment rows sorted by icuota. The list shares the order of
        // cuotasPosibles, so a clicked position maps straight to its row.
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
            // The lowest installment count is applied by default. A card with no installment rows
            // leaves the previous selection and amount in place.
            autocompleteCuotasCuotas?.setText(opcionesCuotasParaMostrar[0], false)
            calcularYActualizarCoeficiente(cuotasPosibles[0])
        }
    }

    private fun calcularYActualizarCoeficiente(cuotasCondPago: Cuotasxcondpago) {
        val totalVenta = ventaViewModel.totales.total
        val yaPagado = ventaViewModel.sumarTotalesTarjeta()
        val montoRestante = totalVenta - yaPagado

        // Validación inicial
        if (montoRestante <= 0) {
            // With nothing pending, no selection is stored. coeficienteSeleccionado keeps its
            // earlier value, 1.0 if none was applied.
            return
        }

        // Calcular el monto con coeficiente sobre el restante
        val montoConCoeficiente = montoRestante * cuotasCondPago.rcoeficiente

        // Calcular el monto por cuota
        val montoPorCuota = montoConCoeficiente / cuotasCondPago.icuota

        // Guardar las selecciones
        tarjetaSeleccionada = autocompleteTarjetaCuotas?.text?.toString() ?: ""
        // These selections feed processPayment and procesarPagoIntegradoConCuotas. For example,
        // 1000 pending with rcoeficiente 1.2 and 6 installments shows 1200 in total and 200 per
        // installment.
        cuotasSeleccionadas = cuotasCondPago.icuota
        coeficienteSeleccionado = cuotasCondPago.rcoeficiente

        // Actualizar los valores en la UI
        tvSaldo.text = "$" + Globales.formatearDecimales(montoConCoeficiente)

        // The field holds the surcharged total. processPayment divides it by
        // coeficienteSeleccionado to get back the base amount.
        this.setFormattedAmount(montoConCoeficiente)
        // Bloquear la edición del importe recibido
        textViewImporteRecibido.isEnabled = false
        // The field is locked so the amount sent always matches the chosen installments. Nothing
        // in this fragment re-enables it.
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

        val tarjeta = Tarjetas().apply {

            // The base total is recovered from the surcharged amount. For example, 1200 with
            // coefficient 1.2 records total 1000 and totalConCoeficiente 1200.
            total = montoTotal / coeficienteSeleccionado
            coeficiente = coeficienteSeleccionado
            totalConCoeficiente = montoTotal
            nombre = tarjetaSeleccionada
            referencia = UUID.randomUUID().toString()
            tipo = if(esClover){ "clover" } else "mppoint"
            cuotas = cuotasSeleccionadas
            confirmado = false
        }

        ventaViewModel.tarjetas.add(tarjeta)

        // The installment count is also copied into the totals, for the Clover flow only.
        if(esClover){ ventaViewModel.totales.cuotasClover = cuotasSeleccionadas }

        Log.d("PAGO_INTEGRADO", "Tarjeta creada:")
        Log.d("PAGO_INTEGRADO", "- Nombre: ${tarjeta.nombre}")
        Log.d("PAGO_INTEGRADO", "- Cuotas: ${tarjeta.cuotas}")
        Log.d("PAGO_INTEGRADO", "- Coeficiente: ${tarjeta.coeficiente}")
        Log.d("PAGO_INTEGRADO", "- Total base: ${tarjeta.total}")
        Log.d("PAGO_INTEGRADO", "- Total con coeficiente: ${tarjeta.totalConCoeficiente}")

        // This private method is called only where esClover or esMPPoint is true, so one of the
        // two result codes is always set before finishing.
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

        // Cash may exceed the balance so that change can be given. Every other medium is capped.
        // For example, with 400 remaining, an input of 500 becomes 400.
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

        // Change is reported only when some entry already has tipo "efectivo" and the paid sum
        // exceeds the total. Otherwise the result is 0.
        val pagosEfectivo = ventaViewModel.tarjetas
            .filter { it.tipo == "efectivo" }
            .sumOf { it.total }

        return if (totalPaid > saleTotal && pagosEfectivo > 0) {
            totalPaid - saleTotal
        } else 0.0

    }

    private fun processPayment() {
        // Usar función segura que maneja múltiples locales
        val amount = Globales.GetDecimalStringAnyLocaleAsDouble(
            textViewImporteRecibido.text.toString()
        )

        // An empty field, or one that parses to zero, stops here with a toast before any routing.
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
            // Cash entries are limited to one when LocalPOS does not allow splitting.
            // processEfectivo receives the uncapped typed amount, because validatePaymentAmount
            // leaves cash unchanged.
            getMedio() == getString(R.string.pagar_efectivo) ->
            {
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    val tarEfectivo =
                        ventaViewModel.tarjetas.find { it.tipo == "efectivo" }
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

            // The card branch splits three ways: tablet installment flow, manual reference
            // capture, or addCardPayment, which handles Clover, Point and plain cards.
            getMedio() == getString(R.string.pagar_tarjeta) ||
                    getMedio() == getString(R.string.pay_credit_qr) -> {
                // Pago con tarjeta: integrado (Clover o MercadoPago Point) o manual
                Log.d("MP_POINT_FLOW", "🔍 INICIO: Usuario seleccionó pago con tarjeta")

                Log.d("MP_POINT_FLOW", "Verificando tipo de dispositivo...")
                val esClover = Globales.esClover(requireActivity())
                val esMercadoPagoPoint = Globales.esMercadoPagoPoint(requireActivity())
                val esPagoIntegrado = esClover || esMercadoPagoPoint
                val manejarCuotas = LocalPOS.getLocalPOS(requireContext()).manejarCuotas
                // Without splitting, a second card entry of the same tipo is refused. The tipo is
                // "clover", "mppoint" or "tarjeta" depending on the device.
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    Log.d("MP_POINT_FLOW", "Es Clover: $esClover")
                    Log.d("MP_POINT_FLOW", "Es MP Point: $esMercadoPagoPoint")

                    val tipoPago = when {
                        esClover -> "clover"
                        esMercadoPagoPoint -> "mppoint"
                        else -> "tarjeta"
                    }
                    Log.d("MP_POINT_FLOW", "Tipo de pago determinado: $tipoPago")
                    val tarTarjeta =
                        ventaViewModel.tarjetas.find { it.tipo == tipoPago }
                    if (tarTarjeta != null) {
                        Toast.makeText(
                            requireActivity(),
                            "Ya agregó el medio de pago Tarjeta",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }


                }

                 if (esPagoIntegrado && manejarCuotas && esTablet) {
                    Log.d("MP_POINT_FLOW", "Procesando pago integrado con cuotas en tablet")
                    // Dividir el monto por el coeficiente antes de enviarlo al terminal
                    val montoOriginal = amount
                    // The tablet field holds the surcharged total, so the base is recovered before
                    // capping and surcharged again. For example, field 1500, coefficient 1.2 and
                    // 1000 remaining give base 1250, capped to 1000, sent as 1200.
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
                        // Typed cards are not charged yet. The reference panel opens, and
                        // addPaymentWithReference later rereads the amount from the field.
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

            // Transfer and cheque always ask for a reference first. The capped amount computed
            // above is not used on this path, because the field is reread on confirmation.
            getMedio() == getString(R.string.pagar_transferencia) ||
                    getMedio() == getString(R.string.pagar_cheque) -> {
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    val tipoPago =
                        if (getMedio() == getString(R.string.pagar_transferencia)) "transferencia" else "cheque"
                    val tarPago =
                        ventaViewModel.tarjetas.find { it.tipo == tipoPago }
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
                // The title depends on the medium: a transfer reference for transfers and a cheque
                // number for everything else here.
                layoutReferencia.visibility = View.VISIBLE
                tvTituloReferencia.text =
                    when (getMedio()) {
                        getString(R.string.pagar_transferencia) -> "Referencia de transferencia"
                        else -> "Número de cheque"
                    }
                etReferencia.setText("")
            }

            // Remote QR, terminal and wallet media get the capped amount and are recorded when
            // their launcher returns.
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
                // The Yappy, Cashless and Fiserv QR branches share a pattern: refuse a repeat tipo
                // unless splitting is allowed, warn when the amount was capped, then launch the
                // external activity.
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    val tarYappy =
                        ventaViewModel.tarjetas.find { it.tipo == "yappy" }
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
                        ventaViewModel.tarjetas.find { it.tipo == "cashless" }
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
            // This medium is matched by a literal string rather than a resource.
            getMedio() == "QR FISERV" -> {
                if (!LocalPOS.getLocalPOS(requireContext()).permitirDividirPagosIntegrados) {
                    val tarQR =
                        ventaViewModel.tarjetas.find { it.tipo == "fiservqr" }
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

    private fun updatePaymentsVisibility() {
        // The payment list is shown only once it has entries.
        cardRV?.visibility =
            if (ventaViewModel.tarjetas.isEmpty()) View.GONE else View.VISIBLE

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
        // After a partial payment the field is prefilled with the new balance, and fresh-entry
        // mode makes the next key replace it. When nothing is pending, the field is left as it
        // was.
        if (restante > 0) {

            setFormattedAmount(restante)
            primerIngreso = true // Permitir nuevo ingreso después de un pago parcial
        }
    }

    private fun processEfectivo(total: Double) {
        // The cash entry gets a random UUID as its reference.
        val t = Tarjetas()
        t.total = (total)
        t.referencia = UUID.randomUUID().toString()
        t.totalConCoeficiente = t.total
        t.tipo = "efectivo"
        t.nombre = "Efectivo"
        t.codigo = "EFE"

        t.coeficiente = 1.0

        // The cash discount applies only when cash is the first entry of the sale. The coefficient
        // is |1 - rBonifEfectivo/100|; for example, 10 gives 0.9.
        if (ventaViewModel.tarjetas.size == 0)
            if (ventaViewModel.totales.rBonifEfectivo != 0.0) {
                t.coeficiente = abs(1 - ventaViewModel.totales.rBonifEfectivo / 100)
                t.totalConCoeficiente = t.total * t.coeficiente
            }

        // The change is the amount received minus the pending balance. For example, 1000 pending
        // and 1200 received give 200 change and record 1000. Receiving 800 gives -200 change and
        // records all 800.
        ventaViewModel.totales.totalVuelto = total - (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())
        if (ventaViewModel.totales.totalVuelto < 0) {
            ventaViewModel.totales.totalEfectivo = total
        }
        else
            ventaViewModel.totales.totalEfectivo = total - ventaViewModel.totales.totalVuelto
        // The entry keeps only the cash that counts toward the sale. The discount factor is
        // applied to it, not to the received amount.
        t.total =  (ventaViewModel.totales.totalEfectivo)
        t.totalConCoeficiente =  (ventaViewModel.totales.totalEfectivo) * t.coeficiente
        ventaViewModel.tarjetas.add(t)

        updatePaymentsVisibility()
        tarjetasAdapter?.notifyDataSetChanged()
        hideKeyboard()

        // Check if payment is complete
        val totalVenta = ventaViewModel.totales.total
        val totalPagado = ventaViewModel.sumarTotalesTarjeta()
        // The comparison uses round(…, 2) on both sides, so small floating-point leftovers do not
        // block completion.
        if (round(totalPagado, 2) >= round(totalVenta, 2)) {
            // Payment complete - notify the parent
            cobroFragmentInterface?.onCobrar()
            setearTotal()
        } else {
            // Payment still needed - notify the parent
            cobroFragmentInterface?.onPaymentAdded()

            val resta = totalVenta - totalPagado
            textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(resta))
            actualizarLeyenda()

            // On phones the screen returns to medium selection after a partial payment. On tablets
            // the amount panel stays open with the balance.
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

        // The check uses the same round(…, 2) comparison as processEfectivo. A full payment with
        // an unconfirmed Clover entry on a Mexican Clover device hands control back with result 19
        // instead of finishing the sale here.
        if (round(totalPagado, 2) >= round(totalVenta, 2)) {
            // Si hay importe cargado a Clover sin confirmar en un Clover de México,
            // se devuelve el control a la actividad
            if (hayCloverPendiente && Globales.esClover(requireActivity()) && Globales.obtenerPaisDelDispositivo(requireActivity()) == "MX") {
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
        // Both sums pass through round(…, 2) before comparing, so cents-level float error does not
        // fail the check.
        val totalPagado = round(ventaViewModel.sumarTotalesTarjeta(), 2)

        // On a tablet a shortfall returns to medium selection. On a phone it closes the activity,
        // and the entries already added stay in the shared list.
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
        if (hayCloverPendiente && Globales.esClover(requireActivity()) && Globales.obtenerPaisDelDispositivo(requireActivity()) == "MX") {
            requireActivity().setResult(19)
            requireActivity().finish()
            return
        }

        val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // The "print" preference picks the branch in imprimir. It defaults to an empty string,
        // which imprimir treats like "manual".
        val imp = sharedPref.getString("print", "")
        LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio =  sharedPref.getBoolean("preguntar_ticket_de_cambio", false)

        // The change-ticket choice starts as true and is overwritten only when the dialog is
        // shown.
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

    private fun imprimir(imp : String?){
        when (imp) {
            "preguntar" -> {
                val posProvidersOnline = listOf(
                    "clover",
                    "mercadopago",
                    "mppoint",
                    "mercadopago_qr",
                    "mercadopago_point",
                    "cashless"
                )
                // The sale counts as online when any confirmed entry's lowercase tipo is in the
                // list above. This value is passed to both the dialog and
                // obtenerDatosYCargarVenta.
                val isPosOnline = ventaViewModel.tarjetas.any { tarjeta ->
                    tarjeta.confirmado && posProvidersOnline.contains(tarjeta.tipo.lowercase())
                }
                // Each dialog option sets the three delivery flags in ventaViewModel and then
                // continues with siguiente. The print option instead loads sale data with
                // isPosOnline.
                Globales.showDialogImprimir(
                    requireActivity(),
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
                    onImprimir = {
                        Globales.posDialog?.dismiss()
                        Globales.showSpinner()
                        ventaViewModel.obtenerDatosYCargarVenta(requireContext(), isPosOnline)
                    },
                    isPosOnline = isPosOnline
                )
            }
            "normal" -> {
                // "normal" always requests the fiscal print, and "" or "manual" never does. Any
                // other value, including null, matches no branch and does nothing.
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = true
                siguiente()
            }
            "", "manual" -> {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false
                siguiente()
            }
        }
    }

    fun siguiente(){
        // Cash keeps the change and cash totals that actualizarLeyenda and processEfectivo set.
        // Other media recompute cash and credit from the entries and clear the change.
        if(getMedio()== getString(R.string.pagar_efectivo)){
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        }else{
            ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
            ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
            ventaViewModel.totales.totalVuelto = 0.0
        }
        finalizarVenta()
    }

    private fun finalizarVenta() {
        // A phone without auto-charge just goes back. Otherwise VentasTabletActivity is brought
        // forward with CLEAR_TOP and accionCobroGenerico set to 30.
        if (!esTablet && !cobrar) {
            requireActivity().onBackPressed()
        } else {
            val i = Intent(requireContext(), VentasTabletActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            LocalPOS.getLocalPOS().accionCobroGenerico = 30
            startActivity(i)
        }
    }

    private fun addPayment(amount: Double, referencia: String = "") {
        // This overload takes its name from tvSeleccionado and maps the medium to a tipo. A card
        // medium becomes "clover", "mppoint" or "tarjeta" depending on the device.
        // processPayment's single-argument call resolves to the other overload, because Kotlin
        // prefers a candidate that needs no default arguments.
        val tarjeta = Tarjetas()
        tarjeta.total = amount
        tarjeta.coeficiente = 1.0
        tarjeta.totalConCoeficiente = amount
        tarjeta.nombre = tvSeleccionado.text.toString()
        tarjeta.referencia = referencia
        val medio = getMedio()
        tarjeta.tipo = when {
            medio == getString(R.string.pagar_efectivo) -> "efectivo"
            medio == getString(R.string.pagar_clover) -> "clover"
            medio == getString(R.string.pagar_tarjeta) || medio == getString(R.string.pay_credit_qr) -> {
                if (Globales.esClover(requireActivity())) "clover"
                else if (Globales.esMercadoPagoPoint(requireActivity())) "mppoint"
                else "tarjeta"
            }
            medio == getString(R.string.pagar_transferencia) -> "transferencia"
            medio == getString(R.string.pagar_cheque) -> "cheque"
            else -> "otros"
        }
        addTarjetaToViewModel(tarjeta)
    }

    private fun launchMercadoPagoQR(amount: Double) {
        // The Mercado Pago, Yappy and Clover launch methods share the same extras: amount, layout
        // and charge flags, the passed saldo, and agregarTarjeta.
        val intent = Intent(requireContext(), ConfirmarMercadoPagoActivity::class.java).apply {
            putExtra("total", amount)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        mpQRLauncher.launch(intent)
    }

    private fun showPaymentTerminalSelector(amount: Double) {
        // options and actions are built in parallel, so the index chosen in the dialog runs the
        // matching action. No terminal shows a toast. A single terminal runs directly without a
        // dialog.
        val localPos = LocalPOS.getLocalPOS()
        val options = mutableListOf<String>()
        val actions = mutableListOf<() -> Unit>()

        if (localPos.mpPointPlusDevice.isNotEmpty()) {
            options.add("Mercado Pago Point Plus")
            actions.add { launchMercadoPagoPoint(amount) }
        }

        if (CloverConnector.isCloverReady()) {
            options.add("Clover")
            actions.add { launchClover(amount) }
        }

        if (options.isEmpty()) {
            Toast.makeText(requireContext(), "No hay terminales configuradas.\nConfigure en Ajustes → Dispositivos", Toast.LENGTH_LONG).show()
            return
        }

        if (options.size == 1) {
            actions[0]()
            return
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Seleccione Terminal de Pago")
            .setItems(options.toTypedArray()) { _, which -> actions[which]() }
            .setNegativeButton("Cancelar", null)
            .create()
        Globales.showImmersiveAlertDialog(dialog)
    }

    private fun launchMercadoPagoPoint(amount: Double) {
        val intent = Intent(requireContext(), ConfirmarMercadoPagoPointPlusActivity::class.java).apply {
            putExtra("total", amount)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        mpPointLauncher.launch(intent)
    }

    private fun launchClover(amount: Double) {
        // Generar UUID para external_reference antes de iniciar Clover
        val externalReference = UUID.randomUUID().toString()
        // A new external reference is stored in the shared view model before Clover starts, so
        // each launch gets a fresh one.
        ventaViewModel.externalReferenceMP = externalReference
        Log.d("CLOVER_PAYMENT", "Generado externalReference: ${ventaViewModel.externalReferenceMP}")

        val intent = Intent(requireContext(), ConfirmarCloverActivity::class.java).apply {
            putExtra("total", amount)
            putExtra("totalconcoeficiente", amount)
            putExtra("coeficiente", 1.0)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        cloverLauncher.launch(intent)
    }

    private fun launchMercadoPagoTransferencia(amount: Double) {
        val intent = Intent(requireContext(), ConfirmarMercadoPagoTransferenciaActivity::class.java).apply {
            putExtra("total", amount)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        mpTransferenciaLauncher.launch(intent)
    }

    /**
     * Lanza el pago con QR BIND
     */
    private fun launchQRBind(amount: Double) {
        //abrir un QRBindActivity
        val intent = Intent(requireContext(), QRBindActivity::class.java)
        // The QR flow receives the amount after round(…, 2), under the key "importe".
        intent.putExtra("importe", round(amount, 2))
        intent.putExtra("esTablet", esTablet)
        intent.putExtra("agregarTarjeta", agregarTarjeta)
        bindQRLauncher.launch(intent)
    }

    /**
     * Lanza el pago con Bind
     */
    private fun launchBind(amount: Double) {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val pos = LocalPOS.getLocalPOS()
        try {
            // Bind is reached through an implicit action. A device without a handler throws
            // ActivityNotFoundException, which is caught below and shown as a toast.
            val intent = Intent("com.bind.presente.PaymentActivity").apply {
                putExtra("numeroFactura", System.currentTimeMillis().toString())
                // The amount is sent in integer hundredths. For example, 12.345 becomes
                // Math.round(1234.5) = 1235.
                putExtra("monto", Math.round(amount * 100).toInt())
                putExtra("codigoMoneda", 604)
                putExtra("correoElectronico", sharedPrefs.getString("bind_email", ""))
                putExtra("numeroDocumento", pos.cuit ?: "")
                putExtra("tipoDocumento", 2)
                putExtra("numeroReferencia", UUID.randomUUID().toString())
                putExtra("terminalId", sharedPrefs.getString("bind_terminal_id", ""))
                putExtra("tipoOperacion", "V")
                putExtra("usuario", sharedPrefs.getString("bind_usuario", ""))
                putExtra("password", sharedPrefs.getString("bind_password", ""))
                putExtra("tipoTarjeta", "D")
                putExtra("numeroCuotas", 0)
                putExtra("montoBase", 0)
                putExtra("montoPropina", 0)
                pos.sqrbindcodigocaja?.let { putExtra("qrCodigoCaja", it) }
                putExtra("tipoIngreso", "B")
                putExtra("consecutivoTransaccion", 1)
            }

            // The invoice number is the current epoch milliseconds and the reference is a fresh
            // UUID, so each launch carries new identifiers.
            bindLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "Bind app no está instalada", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Lanza el pago con YAPPY
     */
    private fun launchYappy(amount: Double) {
        val intent = Intent(requireContext(), ConfirmarYappyActivity::class.java).apply {
            putExtra("total", amount)
            putExtra("esTablet", esTablet)
            putExtra("cobrar", cobrar)
            putExtra("saldo", getSaldo())
            putExtra("agregarTarjeta", agregarTarjeta)
        }
        yappyLauncher.launch(intent)
    }

    /**
     * Lanza el pago con FISERV QR
     */
    private fun launchFiservQR(amount: Double) {
        val intent = Intent(requireContext(), ConfirmarFiservQRActivity::class.java).apply {
            putExtra("total", amount)
        }
        fiservQRLauncher.launch(intent)
    }

    /**
     * Lanza el pago con Cashless/Wallet NFC
     */
    private fun launchCashless(amount: Double) {
        try {
            // The cashless activity is looked up by name through reflection. If the class is
            // absent from the build, ClassNotFoundException is caught and shown as a toast.
            val cashlessActivityClass = Class.forName("com.rallenix.posberry.nfc.ConfirmarStandardCashlessActivity")
            val intent = Intent(requireContext(), cashlessActivityClass).apply {
                putExtra("MONTO_TOTAL", amount)
            }
            walletNFCLauncher.launch(intent)
        } catch (e: ClassNotFoundException) {
            Log.e("CobroGenerico", "ConfirmarCashlessActivity no disponible", e)
            Toast.makeText(requireContext(), "Cashless no disponible en este dispositivo", Toast.LENGTH_SHORT).show()
        }
    }

    // ========== MANEJO DE RESULTADOS DE PAGO ==========

    /**
     * Maneja el resultado de cualquier app de pago
     */
    private fun handlePaymentResult(resultCode: Int, data: Intent?, tipo: String) {
        // Only RESULT_OK records a payment. Any other code is ignored without feedback. The amount
        // and reference come from the "importe" and "referencia" extras, defaulting to 0 and an
        // empty string.
        if (resultCode == Activity.RESULT_OK) {
            val importe = data?.getDoubleExtra("importe", 0.0) ?: 0.0
            val referencia = data?.getStringExtra("referencia") ?: ""

            // Crear objeto Tarjeta con los datos del pago
            val payment = Tarjetas().apply {
                this.total = importe
                this.referencia = referencia
                this.nombre = tvSeleccionado.text.toString()
                this.tipo = tipo
                this.coeficiente = 1.0
                this.totalConCoeficiente = importe
            }

            // Agregar al ViewModel
            addTarjetaToViewModel(payment)
        }
    }

    /**
     * Maneja el resultado específico de Bind (códigos de respuesta)
     */
    private fun handleBindResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            2001 -> {
                // APPROVED
                val codigoRespuesta = data?.getStringExtra("codigoRespuesta") ?: ""
                val codigoTransaccion = data?.getStringExtra("codigoTransaccion") ?: ""
                // Bind does not return the amount, so it is read from the field. That field must
                // not change between the launch and this callback.
                val importe = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())

                val payment = Tarjetas().apply {
                    this.total = importe
                    this.referencia = "$codigoRespuesta - $codigoTransaccion"
                    this.nombre = "Bind"
                    this.tipo = "bind"
                    this.coeficiente = 1.0
                    this.totalConCoeficiente = importe
                }

                addTarjetaToViewModel(payment)
            }

            2002 -> {
                // REJECTED
                Toast.makeText(requireContext(), "Pago rechazado", Toast.LENGTH_SHORT).show()
            }

            2003 -> {
                // CANCELED
                Toast.makeText(requireContext(), "Pago cancelado", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Agrega la tarjeta al ViewModel y actualiza la UI
     */
    private fun addTarjetaToViewModel(tarjeta: Tarjetas) {
        // This is the common add path: store the entry, refresh the list and host, hide the
        // keyboard, and check completion. The check may finish the sale.
        ventaViewModel.tarjetas.add(tarjeta)

        updatePaymentsVisibility()
        tarjetasAdapter?.notifyDataSetChanged()
        cobroFragmentInterface?.onPaymentAdded()
        hideKeyboard()
        checkIfPaymentComplete()
    }

    fun setCobroFragmentInterface(cobroFragmentInterface: CobroFragmentInterface) {
        // The host registers here. Every callback uses a null-safe call, so before registration
        // the notifications are simply skipped.
        this.cobroFragmentInterface = cobroFragmentInterface
    }

    /**
     * Callback para cuando se recibe un medio de pago de la ventana padre
     */
    fun alRecibirMedioDePago(medio: String, referencia: String, tarjeta: String, cuotas: Int, cobrarPago: Boolean) {
        // All argument getters read from this bundle, so writing the new medium, card and
        // installments here redirects every later getMedio, getTarjeta_ and getCuotas_ call. A
        // fragment without arguments gets a new bundle.
        with(arguments ?: Bundle()) {
            putString("medio", medio)
            putString("referencia", referencia)
            putString("tarjeta", tarjeta)
            putInt("cuotas", cuotas)
            putBoolean("cobrar", cobrarPago)
            arguments = this
        }
        // cobrar is copied directly because it is read from the arguments only in onCreate.
        cobrar = cobrarPago

        setupPaymentMethod()
    }

    fun setearTotal() {
        // This is the same total settlement as siguiente, without finishing the sale. Cash keeps
        // the figures actualizarLeyenda wrote.
        if (getMedio() == getString(R.string.pagar_efectivo)) {
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        } else {
            ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
            ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
            ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
            ventaViewModel.totales.totalVuelto = 0.0
        }
    }

    /**
     * Suma el valor indicado al importe recibido (o lo reemplaza en el primer ingreso)
     */
    private fun sumarNumero(num: Double) {
        // Quick buttons replace the field on a fresh entry and add to it otherwise. For example,
        // field 150 with buttonA worth 200 gives 350.
        val textoActual = textViewImporteRecibido.text.toString()
        val valorActual = Globales.GetDecimalStringAnyLocaleAsDouble(textoActual)

        if (primerIngreso) {
            if (decimales == 0) {
                textViewImporteRecibido.setText(num.toLong().toString())
            } else {
                textViewImporteRecibido.setText(Globales.formatearDecimales(num))
            }

            if (primerIngreso) {
                primerIngreso = false
            }
        } else {
            val nuevoValor = valorActual + num
            if (decimales == 0) {
                textViewImporteRecibido.setText(nuevoValor.toLong().toString())
            } else {
                textViewImporteRecibido.setText(Globales.formatearDecimales(nuevoValor))
            }
        }

        actualizarLeyenda()
    }

    /**
     * Agrega el texto tecleado al final del importe recibido
     */
    private fun insertarNumero(num: String) {
        // On a fresh entry, or when the field is just "0", the key replaces the text. Otherwise it
        // is appended and the result is parsed again.
        var textoActual = textViewImporteRecibido.text.toString()

        if (primerIngreso || textoActual == "0") {
            textViewImporteRecibido.setText(num)
            primerIngreso = false
        } else {
            var textoNuevo = textoActual + num
            var valor = Globales.GetDecimalStringAnyLocaleAsDouble(textoNuevo)

            if (valor < 0) valor = 0.0
            // Parsed values are clamped to 0–999999999. With decimales 0 the clamped value is
            // written back, so extra digits stop growing the amount.
            if (valor > 999999999.0) valor = 999999999.0

            if (decimales == 0) {
                textViewImporteRecibido.setText(valor.toLong().toString())
            } else {
                // Se ignora la tecla si supera la cantidad de decimales permitida
                var sepIndex = textoNuevo.indexOf(separatorChar.toString())
                // Keys past the allowed decimals are dropped. With 2 decimals, "12,57" plus "3"
                // would leave 3 digits after the separator and is ignored.
                if (sepIndex != -1 && (textoNuevo.length - sepIndex - 1 > decimales)) {
                    return
                }

                // Without a separator, the value is rewritten as a whole number, which removes
                // leading zeros such as "07". A trailing separator is kept by rebuilding the
                // integer part plus separatorChar.
                if (textoNuevo.indexOf(separatorChar.toString()) == -1) {
                    textViewImporteRecibido.setText(valor.toLong().toString())
                } else if (textoNuevo.indexOf(separatorChar.toString()) == (textoNuevo.length - 1)) {
                    textViewImporteRecibido.setText("" + valor.toLong() + separatorChar)
                } else {
                    if (decimales == 0) {
                        textViewImporteRecibido.setText(valor.toLong().toString())
                    } else {
                        textViewImporteRecibido.setText(textoNuevo)
                    }
                }
            }
        }

        actualizarLeyenda()
    }

    /**
     * Agrega un pago al ViewModel
     */
    private fun addPayment(amount: Double) {
        // This is the catch-all for unknown media. tipo and nombre come from the medium text.
        // codigo takes its first three letters, so a medium shorter than three characters makes
        // substring throw.
        val payment = Tarjetas().apply {
            total = amount
            referencia = UUID.randomUUID().toString()
            totalConCoeficiente = amount
            // For example, a medium "Vale Regalo" gives tipo "vale_regalo" and codigo "VAL".
            tipo = getMedio().lowercase().replace(" ", "_")
            nombre = getMedio()
            codigo = getMedio().substring(0, 3).uppercase()
            coeficiente = 1.0
        }

        ventaViewModel.tarjetas.add(payment)

        // Actualizar UI
        updatePaymentsVisibility()
        tarjetasAdapter?.notifyDataSetChanged()

        // Notificar a ventana padre
        cobroFragmentInterface?.onPaymentAdded()

        // Ocultar teclado
        hideKeyboard()

        // Verificar si se completó el pago
        checkIfPaymentComplete()
    }

    private fun addCardPayment(amount: Double) {
        // The route depends on the device: Clover in Mexico or Argentina stores a pending
        // integrated payment and closes the activity; a Point device adds an unconfirmed entry and
        // closes; Clover elsewhere and plain devices fall through to the generic entry below.
        Log.d("MP_POINT_FLOW", "📝 addCardPayment llamado con amount: $amount")

        // Verificar si es Clover
        val esClover = Globales.esClover(requireActivity())
        val esMercadoPagoPoint = Globales.esMercadoPagoPoint(requireActivity())
        Log.d("MP_POINT_FLOW", "addCardPayment - Es Clover: $esClover")
        Log.d("MP_POINT_FLOW", "addCardPayment - Es MP Point: $esMercadoPagoPoint")

        if (esClover) {
            Log.d("MP_POINT_FLOW", "Procesando como dispositivo Clover")
            // Paneles de Clover (MX y AR)
            val pais = Globales.obtenerPaisDelDispositivo(requireActivity())
            // The Mexico and Argentina branches differ only in the payment type, CLOVER_SITEF or
            // CLOVER. Both look up the surcharge with the same description and installment match
            // and leave the charge to the activity that reads the pending payment.
            if (pais == "MX") {
                // Guardar el PendingPayment con los datos originales
                lifecycleScope.launch(Dispatchers.IO) {
                    cargarListasCondPago()
                    val tipoCond = tiposcondpago.find { it.sdescripcion == getTarjeta_() }
                    val cuota = cuotasxcondpago.find {
                        it.icuota == getCuotas_() && it.scondpago == tipoCond?.scondpago
                    }
                    val coeficiente = cuota?.rcoeficiente ?: 1.0
                    val totalConCoeficiente = amount * coeficiente

                    requireActivity().runOnUiThread {
                        PaymentMethodManager.setPendingPayment(
                            PendingIntegratedPayment(
                                type = IntegratedPaymentType.CLOVER_SITEF,
                                total = amount,
                                totalConCoeficiente = totalConCoeficiente,
                                coeficiente = coeficiente,
                                cuotas = getCuotas_(),
                                nombreTarjeta = getTarjeta_(),
                                codigoTarjeta = getTarjeta_(),
                                merchantIdTarjeta = null,
                                referencia = null
                            )
                        )
                        Log.d("PAYMENT", "✅ PendingPayment configurado (MX/SITEF): type=CLOVER_SITEF, total=$amount, cuotas=${getCuotas_()}")
                        // RESULT_FIRST_USER is 1, so this result code is 19, the same value
                        // procesarPagoIntegradoConCuotas sets for Clover.
                        requireActivity().setResult(Activity.RESULT_FIRST_USER + 18)
                        requireActivity().finish()
                    }
                }
                return
            } else if (pais == "AR") {
                // Guardar el PendingPayment con los datos originales
                lifecycleScope.launch(Dispatchers.IO) {
                    cargarListasCondPago()
                    val tipoCond = tiposcondpago.find { it.sdescripcion == getTarjeta_() }
                    val cuota = cuotasxcondpago.find {
                        it.icuota == getCuotas_() && it.scondpago == tipoCond?.scondpago
                    }
                    val coeficiente = cuota?.rcoeficiente ?: 1.0
                    val totalConCoeficiente = amount * coeficiente

                    requireActivity().runOnUiThread {
                        PaymentMethodManager.setPendingPayment(
                            PendingIntegratedPayment(
                                type = IntegratedPaymentType.CLOVER,
                                total = amount,
                                totalConCoeficiente = totalConCoeficiente,
                                coeficiente = coeficiente,
                                cuotas = getCuotas_(),
                                nombreTarjeta = getTarjeta_(),
                                codigoTarjeta = getTarjeta_(),
                                merchantIdTarjeta = null,
                                referencia = null
                            )
                        )
                        Log.d("PAYMENT", "✅ PendingPayment configurado (MD3): type=CLOVER, total=$amount, cuotas=${getCuotas_()}")
                        requireActivity().setResult(Activity.RESULT_FIRST_USER + 18)
                        requireActivity().finish()
                    }
                }
                return
            }
        } else if (esMercadoPagoPoint) {
            // The Point entry is added unconfirmed with its surcharge, and the activity closes
            // with result 34. No completion check runs here.
            Log.d("MP_POINT_FLOW", "✅ DISPOSITIVO MP POINT DETECTADO - Iniciando flujo de pago")
            // FLUJO ESPECIAL PARA MP POINT - EJECUTAR PAGO INMEDIATAMENTE
            val tarjetas = Tarjetas()
            tarjetas.total = amount
            tarjetas.coeficiente = 1.0
            tarjetas.totalConCoeficiente = amount
            tarjetas.nombre = getTarjeta_()
            tarjetas.referencia = java.util.UUID.randomUUID().toString()
            tarjetas.tipo = "mppoint"
            tarjetas.cuotas = getCuotas_()
            tarjetas.confirmado = false  // MP Point aún no está confirmado

            // Obtener coeficiente antes de ejecutar el pago
            lifecycleScope.launch(Dispatchers.IO) {
                cargarListasCondPago()
                val tipoCondPago = tiposcondpago.find { it.sdescripcion == getTarjeta_() }
                val cuotasxcondpago = cuotasxcondpago.find {
                    it.icuota == getCuotas_() && it.scondpago == tipoCondPago?.scondpago
                }

                tarjetas.coeficiente = cuotasxcondpago?.rcoeficiente ?: 1.0
                tarjetas.totalConCoeficiente = amount * tarjetas.coeficiente

                requireActivity().runOnUiThread {
                    // Agregar la tarjeta primero
                    ventaViewModel.tarjetas.add(tarjetas)

                    Log.d("MP_POINT_FLOW", "🚀 MP POINT: Ejecutando pago inmediatamente")

                    // SALIDA INMEDIATA PARA MP POINT - FORZAR CIERRE
                    Log.d("MP_POINT_FLOW", "Configurando result code 34 y finalizando activity")
                    requireActivity().setResult(34)
                    requireActivity().finish()
                }
            }
            return // SALIDA TEMPRANA
        }

        // The generic entry is confirmed at once except on Clover, where it stays unconfirmed so
        // that the Mexico check in checkIfPaymentComplete and cobrar can catch it.
        val tarjetas = Tarjetas()
        tarjetas.total = amount
        tarjetas.coeficiente = 1.0
        tarjetas.totalConCoeficiente = amount
        tarjetas.nombre = getTarjeta_()
        tarjetas.referencia = java.util.UUID.randomUUID().toString()
        tarjetas.tipo =
            if (Globales.esClover(requireActivity())) "clover" else
            if (Globales.esMercadoPagoPoint(requireActivity())) "mppoint" else "tarjeta"
        tarjetas.cuotas = getCuotas_()
        // Si es Clover, la tarjeta queda sin confirmar
        tarjetas.confirmado = !Globales.esClover(requireActivity())

        // Unlike cargarListasCondPago, this path reloads both tables on every call. The shared
        // entry point then adds the entry and checks completion.
        lifecycleScope.launch(Dispatchers.IO) {
            tiposcondpago =
                tiposcondpagoViewModel.traerTodosLosTiposcondpago()
            cuotasxcondpago =
                cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            val tipoCondPago = tiposcondpago.find { it.sdescripcion == getTarjeta_() }
            val cuotasxcondpago = cuotasxcondpago.find {
                it.icuota == getCuotas_() && it.scondpago == tipoCondPago?.scondpago
            }
            Log.d("TARJETA_", "Tarjeta: ${getTarjeta_()}")
            Log.d("TARJETA_", "Cuotas: ${getCuotas_()}")
            Log.d("TARJETA_", "TCP: ${tipoCondPago?.sdescripcion ?: "NULL"}")
            Log.d("TARJETA_", "CCP: ${cuotasxcondpago?.icuota ?: "NULL"}")
            tarjetas.coeficiente = cuotasxcondpago?.rcoeficiente ?: 1.0
            tarjetas.totalConCoeficiente = amount * tarjetas.coeficiente

            Log.d("TARJETA_", "Coeficiente: ${tarjetas.coeficiente}")
            Log.d("TARJETA_", "Total con Coeficiente: ${tarjetas.totalConCoeficiente}")

            requireActivity().runOnUiThread {
                addTarjetaToViewModel(tarjetas)
            }
        }
    }

    private suspend fun cargarListasCondPago() {
        // Each table loads only while its cache is empty. If a table is empty in the database, it
        // is queried again on every call.
        if (tiposcondpago.isEmpty()) {
            tiposcondpago = tiposcondpagoViewModel.traerTodosLosTiposcondpago()
        }
        if (cuotasxcondpago.isEmpty()) {
            cuotasxcondpago = cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
        }
    }

    internal fun setFormattedAmount(amount: Double) {
        // With decimales 0 the amount is truncated, not rounded. For example, 99.9 shows as 99.
        if (decimales == 0) {
            textViewImporteRecibido.setText(amount.toLong().toString())
        } else {
            textViewImporteRecibido.setText(Globales.formatearDecimales(amount))
        }
        // Writing a formatted amount ends fresh-entry mode, so callers that want replace-on-type
        // set primerIngreso back after calling this.
        primerIngreso = false
        actualizarLeyenda()
    }

    /**
     * Actualiza la leyenda de vuelto/faltante
     */
    internal fun actualizarLeyenda() {
        // Nothing runs before onViewCreated finishes, which keeps setup writes from touching the
        // shared totals.
        if (!inicializado) return

        val esEnEfectivo = getMedio() == getString(R.string.pagar_efectivo)
        if (esEnEfectivo) {
            val importeRecibido = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
            // Each keystroke on a cash entry rewrites totalVuelto and totalEfectivo in the shared
            // totals. For example, 700 pending and 1000 typed give change 300 and cash 700.
            ventaViewModel.totales.totalVuelto = importeRecibido - (ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta())

            if (ventaViewModel.totales.totalVuelto < 0) {
                ventaViewModel.totales.totalEfectivo = importeRecibido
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
                // A shortfall is shown as a positive amount in red. For example, 500 typed against
                // 700 pending shows "Faltante:" with 200, and cash is recorded as 500.
                textViewVuelto.setTextColor(resources.getColor(R.color.md_red_400, null))
            } else if (ventaViewModel.totales.totalVuelto > 0) {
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
                // An exact match records the typed amount as cash and uses the theme's primary
                // text color.
                ventaViewModel.totales.totalEfectivo = importeRecibido
                textViewVuelto.text = "Monto exacto"
                val typedValue = android.util.TypedValue()
                requireContext().theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true)
                textViewVuelto.setTextColor(typedValue.data)
            }
        } else {
            // Non-cash media clear the change in the shared totals and blank the label.
            ventaViewModel.totales.totalVuelto = .0
            textViewVuelto.text = ""
        }
    }

}
