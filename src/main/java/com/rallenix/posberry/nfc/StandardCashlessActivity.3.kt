package com.rallenix.posberry.nfc

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Cashless screen with two modes, Cargar and Retirar, switched by toggleGroupOperacion. It also
 * holds an NFC operation card with timer, retry and cancel, a pending-payment card with a write
 * retry, and a paged history of tag movements.
 */
class StandardCashlessActivity : BaseActivity() {

    // Vistas principales
    private lateinit var topAppBar: MaterialToolbar
    private var scrollView: ScrollView? = null
    private lateinit var cardSaldoBackground: LinearLayout
    /**
     * Left public, like tilMonto and etMonto, so they can be reached from outside the activity.
     */
    lateinit var tvSaldoActual: TextView
    private lateinit var tvEstadoNFC: TextView
    lateinit var tilMonto: LinearLayout
    private lateinit var tvMontoDisplay: TextView
    private lateinit var tvMontoLabel: TextView
    private lateinit var btnLeerTag: MaterialButton
    lateinit var etMonto: EditText
    private lateinit var cardOperacionNFC: MaterialCardView
    private lateinit var tvMensajeNFC: TextView
    private lateinit var tvMontoNFC: TextView
    private lateinit var tvOrigenPagoNFC: TextView
    private lateinit var tvTimerNFC: TextView
    private lateinit var tvMontoPendiente: TextView
    private lateinit var btnCancelarNFC: MaterialButton
    private lateinit var btnReintentarEscritura: MaterialButton
    private lateinit var progressIndicator: CircularProgressIndicator
    private lateinit var btnReintentarNFC: MaterialButton
    private lateinit var cbRetirarTodo: MaterialCheckBox
    private lateinit var btnRetirarEfectivo: MaterialButton
    private var layoutDesgloseSaldo: LinearLayout? = null
    private var tvSaldoNormal: TextView? = null
    private var tvSaldoCortesia: TextView? = null
    private var layoutCostoTarjeta: LinearLayout? = null
    private var tvCostoTarjeta: TextView? = null
    private lateinit var cardPagoPendiente: MaterialCardView
    private lateinit var toggleGroupOperacion: MaterialButtonToggleGroup
    private lateinit var btnTabCargar: MaterialButton
    private lateinit var btnTabRetirar: MaterialButton
    private lateinit var tvTituloOperacion: TextView
    private lateinit var containerModoCargar: LinearLayout
    private lateinit var containerModoRetirar: LinearLayout
    private var cardCortesia: MaterialCardView? = null
    private var cbCargaCortesia: MaterialCheckBox? = null

    // Elementos de Historial
    private lateinit var layoutPaymentMethods: View
    private lateinit var rvPaymentMethods: RecyclerView
    var rvHistorial: RecyclerView? = null
    var tvContadorMovimientos: TextView? = null
    var tvSinMovimientos: TextView? = null
    lateinit var historialAdapter: HistorialNFCAdapter
    var cardHistorial: MaterialCardView? = null
    var btnVerMas: MaterialButton? = null
    var btnHistorialAnterior: MaterialButton? = null
    var btnHistorialSiguiente: MaterialButton? = null
    var layoutPaginacion: View? = null
    /**
     * Stays null until a history load sets it. The page buttons read it each time instead of
     * taking a UID when they are created.
     */
    private var historialTagUid: String? = null
    private var historialPaginaActual = 0
    /**
     * Public so code outside this file can read or reset the expanded state. Ver más toggles it.
     */
    var historialExpandido = false
    var tvTotalCargas: TextView? = null
    var tvTotalConsumos: TextView? = null
    var tvNetoLocal: TextView? = null
    var layoutDiscrepancia: View? = null
    var tvDiscrepancia: TextView? = null

    // Teclado numérico
    private var button0: ButtonSound? = null
    private var button1: ButtonSound? = null
    private var button2: ButtonSound? = null
    private var button3: ButtonSound? = null
    private var button4: ButtonSound? = null
    private var button5: ButtonSound? = null
    private var button6: ButtonSound? = null
    private var button7: ButtonSound? = null
    private var button8: ButtonSound? = null
    private var button9: ButtonSound? = null
    private var buttonPunto: ButtonSound? = null
    private var buttonBorrar: ButtonSound? = null

    /**
     * Must run before any lateinit view is read, or Kotlin throws
     * UninitializedPropertyAccessException. Nullable views are only reached through safe calls, so
     * a layout without them leaves them null.
     */
    private fun inicializarVistas() {
        // Toolbar
        topAppBar = findViewById(R.id.topAppBar)
        // Toolbar back navigation goes through onBackPressed, the same path as the system back
        // button.
        topAppBar.setNavigationOnClickListener { onBackPressed() }
        aplicarTemaToolbar()

        // ScrollView y Layout Principal
        scrollView = findViewById(R.id.scrollView)

        // Panel de Saldo
        cardSaldoBackground = findViewById(R.id.cardSaldoBackground)
        tvSaldoActual = findViewById(R.id.tvSaldoActual)
        tvEstadoNFC = findViewById(R.id.tvEstadoNFC)
        layoutDesgloseSaldo = findViewById(R.id.layoutDesgloseSaldo)
        tvSaldoNormal = findViewById(R.id.tvSaldoNormal)
        tvSaldoCortesia = findViewById(R.id.tvSaldoCortesia)
        layoutCostoTarjeta = findViewById(R.id.layoutCostoTarjeta)
        tvCostoTarjeta = findViewById(R.id.tvCostoTarjeta)


        // Input de Monto
        tilMonto = findViewById(R.id.tilMonto)
        tvMontoDisplay = findViewById(R.id.tvMontoDisplay)
        tvMontoLabel = findViewById(R.id.tvMontoLabel)
        etMonto = findViewById(R.id.etMonto)

        // btnLeerTag
        btnLeerTag = findViewById(R.id.btnLeerTag)

        // Toggle de operación (Cargar / Retirar)
        toggleGroupOperacion = findViewById(R.id.toggleGroupOperacion)
        btnTabCargar = findViewById(R.id.btnTabCargar)
        btnTabRetirar = findViewById(R.id.btnTabRetirar)
        tvTituloOperacion = findViewById(R.id.tvTituloOperacion)
        containerModoCargar = findViewById(R.id.containerModoCargar)
        containerModoRetirar = findViewById(R.id.containerModoRetirar)
        cbRetirarTodo = findViewById(R.id.cbRetirarTodo)
        btnRetirarEfectivo = findViewById(R.id.btnRetirarEfectivo)

        // Card de Cortesía
        cardCortesia = findViewById(R.id.cardCortesia)
        cbCargaCortesia = findViewById(R.id.cbCargaCortesia)

        // Card de Operación NFC
        cardOperacionNFC = findViewById(R.id.cardOperacionNFC)
        tvMensajeNFC = findViewById(R.id.tvMensajeNFC)
        tvMontoNFC = findViewById(R.id.tvMontoNFC)
        tvOrigenPagoNFC = findViewById(R.id.tvOrigenPagoNFC)
        tvTimerNFC = findViewById(R.id.tvTimerNFC)
        progressIndicator = findViewById(R.id.progressIndicator)
        btnReintentarNFC = findViewById(R.id.btnReintentarNFC)
        btnCancelarNFC = findViewById(R.id.btnCancelarNFC)

        // Card de Pago Pendiente
        cardPagoPendiente = findViewById(R.id.cardPagoPendiente)
        tvMontoPendiente = findViewById(R.id.tvMontoPendiente)
        btnReintentarEscritura = findViewById(R.id.btnReintentarEscritura)

        // Card de Historial
        cardHistorial = findViewById(R.id.cardHistorial)

        // RecyclerView de Historial
        rvHistorial = findViewById(R.id.rvHistorial)
        tvContadorMovimientos = findViewById(R.id.tvContadorMovimientos)
        tvSinMovimientos = findViewById(R.id.tvSinMovimientos)
        btnHistorialAnterior = findViewById(R.id.btnHistorialAnterior)
        btnHistorialSiguiente = findViewById(R.id.btnHistorialSiguiente)
        btnVerMas = findViewById(R.id.btnVerMas)
        layoutPaginacion = findViewById(R.id.layoutPaginacion)
        tvTotalCargas = findViewById(R.id.tvTotalCargas)
        tvTotalConsumos = findViewById(R.id.tvTotalConsumos)
        tvNetoLocal = findViewById(R.id.tvNetoLocal)
        layoutDiscrepancia = findViewById(R.id.layoutDiscrepancia)
        tvDiscrepancia = findViewById(R.id.tvDiscrepancia)

        // Inicializar adapter del historial; al tocar un movimiento con venta se muestra su detalle
        historialAdapter = HistorialNFCAdapter { mov ->
            mov.idventa?.let { idVenta -> mostrarDetalleVenta(mov, idVenta) }
        }
        // The list uses a vertical LinearLayoutManager and is wired only when the layout contains
        // rvHistorial.
        rvHistorial?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = historialAdapter
        }
        // Flips between the short and expanded history and always restarts at page 0, because the
        // page count can differ between the two modes.
        btnVerMas?.setOnClickListener {
            historialExpandido = !historialExpandido
            // History buttons do nothing until historialTagUid holds a tag UID.
            historialTagUid?.let { uid -> cargarHistorialMovimientos(uid, 0) }
        }
        btnHistorialAnterior?.setOnClickListener {
            // Page numbers are zero-based and Anterior never goes below page 0.
            historialTagUid?.let { uid ->
                if (historialPaginaActual > 0) cargarHistorialMovimientos(uid, historialPaginaActual - 1)
            }
        }
        // Always asks for the page after historialPaginaActual.
        btnHistorialSiguiente?.setOnClickListener {
            historialTagUid?.let { uid -> cargarHistorialMovimientos(uid, historialPaginaActual + 1) }
        }

        // Sección Métodos de Pago
        layoutPaymentMethods = findViewById(R.id.layoutPaymentMethods)
        rvPaymentMethods = findViewById(R.id.rvPaymentMethods)

        button0 = findViewById(R.id.button0)
        button1 = findViewById(R.id.button1)
        button2 = findViewById(R.id.button2)
        button3 = findViewById(R.id.button3)
        button4 = findViewById(R.id.button4)
        button5 = findViewById(R.id.button5)
        button6 = findViewById(R.id.button6)
        button7 = findViewById(R.id.button7)
        button8 = findViewById(R.id.button8)
        button9 = findViewById(R.id.button9)
        buttonPunto = findViewById(R.id.buttonPunto)
        buttonBorrar = findViewById(R.id.buttonBorrar)

        // Protección anti-rebote en los botones del teclado
        listOf(
            button0, button1, button2, button3, button4, button5,
            button6, button7, button8, button9, buttonPunto, buttonBorrar
        ).forEach { it?.debounceTime = 100L }

        // Runs after the keypad buttons are found and debounced, so its setup sees the final
        // buttons.
        configurarTecladoNumerico()

        // Listeners de botones

        btnCancelarNFC.setOnClickListener {
            cancelarOperacionNFC()
        }

        // Listener del botón Reintentar NFC
        btnReintentarNFC.setOnClickListener {
            // Shows the timer and progress again and hides Reintentar before reopening the reader,
            // so the retry looks like a fresh read.
            Log.d("Cashless", "Botón REINTENTAR presionado")
            // Ocultar el botón y mostrar el progreso
            btnReintentarNFC.visibility = View.GONE
            tvTimerNFC.visibility = View.VISIBLE
            progressIndicator.visibility = View.VISIBLE

            // Abrir el lector de nuevo
            abrirLectorNFC()
        }

        // Aplicar colores del tema
        aplicarColoresTema()

        // Ocultar teclado virtual
        ocultarTeclado()
        // Puts focus on the scroll view instead of an input field after the keyboard is hidden.
        scrollView?.requestFocus()
    }
}
