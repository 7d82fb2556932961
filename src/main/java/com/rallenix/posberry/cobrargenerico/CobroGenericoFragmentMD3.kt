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

class CobroGenericoFragmentMD3 : Fragment() {

    interface CobroFragmentInterface {
        fun onCobrar()
        fun onPaymentAdded()
    }

    lateinit var ventaViewModel: VentaViewModel
    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel
    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel

    private lateinit var textViewVuelto: TextView
    private lateinit var textViewImporteRecibido: TextInputEditText

    private var cuotasxcondpago: List<Cuotasxcondpago> = ArrayList()
    private var tiposcondpago: List<Tiposcondpago> = ArrayList()

    private var listaTiposCondPago: List<Tiposcondpago> = ArrayList()
    private var listaCuotasCondPago: List<Cuotasxcondpago> = ArrayList()

    private var tarjetaSeleccionada = ""
    private var cuotasSeleccionadas = 1
    private var coeficienteSeleccionado = 1.0
    private var primerIngreso = true
    private var separatorChar = '.'
    private var decimales = 2
    private var esTablet = false
    private var cobrar = false
    private var inicializado = false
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
    var tarjetasAdapter: TarjetasListAdapter? = null
    private lateinit var rvTarjetas: RecyclerView
    private lateinit var layoutCobrar: LinearLayout

    // Interfaz para comunicación con la activity
    var cobroFragmentInterface: CobroFragmentInterface? = null

    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the fragment reaches STARTED. Registering them later, for example in a click handler,
     * throws.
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

    private val bindQRLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePaymentResult(result.resultCode, result.data, "qrbind")
    }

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
            // The adapter is refreshed before the activity is notified, so the list already shows
            // the new payment when onPaymentAdded runs.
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
            val saldoAnterior = result.data?.getDoubleExtra("SALDO_ANTERIOR", 0.0) ?: 0.0
            val saldoNuevo = result.data?.getDoubleExtra("SALDO_NUEVO", 0.0) ?: 0.0
            val uid = result.data?.getStringExtra("TAG_UID") ?: ""
            val writeCounter = result.data?.getIntExtra("WRITE_COUNTER", 0) ?: 0

            // The charged amount is the drop in the card balance. For example, 500.0 before and
            // 320.0 after gives 180.0. If the balance extras are missing, both default to 0.0 and
            // the amount becomes 0.0.
            val totalCobrado = saldoAnterior - saldoNuevo

            val tarjeta = Tarjetas().apply {
                total = totalCobrado
                this.referencia = "NFC:$uid"
                nombre = tvSeleccionado.text.toString()
                tipo = "cashless"
                coeficiente = 1.0
                totalConCoeficiente = totalCobrado
                // The cuotas field carries the tag's write counter here, not a number of
                // installments.
                cuotas = writeCounter
                confirmado = true
            }

            addTarjetaToViewModel(tarjeta)
        } else {
            val errorMessage = result.data?.getStringExtra("ERROR_MESSAGE")
            errorMessage?.takeIf { it.isNotBlank() }?.let { message ->
                android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_LONG).show()
            }
            requireActivity().finish()
        }
    }
    private fun getSaldo(): Double {
        // Bundle.getDouble returns 0.0 for a missing key, so the fallback applies only when there
        // are no arguments at all.
        return arguments?.getDouble("saldo") ?: 0.0
    }

    private fun getMedio(): String {
        return arguments?.getString("medio") ?: ""
    }

    private fun getTarjeta_(): String {
        return arguments?.getString("tarjeta") ?: ""
    }

    private fun getCuotas_(): Int {
        // Bundle.getInt returns 0 for a missing key, so this gives 1 only when arguments is null.
        // With arguments present but no "cuotas" key, it gives 0.
        return arguments?.getInt("cuotas") ?: 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unlike the two view models below, this one is not obtained through ViewModelProviders
        // scoped to this fragment.
        ventaViewModel = VentaViewModel.getVentaViewModel(requireActivity().application)
        cuotasxcondpagoViewModel = ViewModelProviders.of(this).get(CuotasxcondpagoViewModel::class.java)
        tiposcondpagoViewModel = ViewModelProviders.of(this).get(TiposcondpagoViewModel::class.java)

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
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cobro_generico_simple, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The decimal separator follows the device's default locale and is read again each time
        // the view is created.
        separatorChar = DecimalFormatSymbols.getInstance().decimalSeparator

        initializeViews(view)
        setupNumpad()
        setupButtons()

        // The prefilled amount is taken from the sale totals in the view model, not from the
        // "saldo" argument.
        val saldo = ventaViewModel.totales.total
        val totalCobros = ventaViewModel.sumarTotalesTarjeta()
        // The remaining amount is clamped at zero. For example, a total of 100.0 with 130.0
        // already collected prefills 0 instead of -30.0.
        val resto: Double = (saldo-totalCobros).let { if (it < 0.0) 0.0 else it }

        textViewImporteRecibido.setText(Globales.formatearDecimalesSinCeroFinal(resto))

        // The payment method is set up only when a non-empty "medio" argument was passed.
        // Otherwise the screen stays on the generic entry.
        if (getMedio().length > 0) {
            setupPaymentMethod()
        }

        // This flag is set last, so it becomes true only after the views, numpad, buttons, prefill
        // and optional payment method are all in place.
        inicializado = true
    }

}
