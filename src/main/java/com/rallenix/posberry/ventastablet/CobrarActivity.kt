/*
 * Runs the cash-payment step of a sale. A keypad, hardware keys and quick-amount buttons build the
 * amount received as text, and every edit goes through a TextWatcher to vuelto, which writes the
 * change and the cash total into the shared VentaViewModel totals. The Cobrar button adds a cash
 * tender to the view model's tender list. When all tenders reach the sale total, it chooses the
 * print mode, and siguiente closes the activity with RESULT_OK. The primerIngreso flag makes the
 * first keystroke replace the suggested amount instead of appending to it.
 */
package com.rallenix.posberry.ventastablet

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.responsable_inscripto
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.VentasInformacionListAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CobrarActivity : BaseActivity() {
    /**
     * Comes from VentaViewModel.getVentaViewModel with the application. Its totales, tarjetas,
     * cliente and print flags are read and written by nearly every method here, so the order of
     * calls decides what each screen value shows.
     */
    lateinit var ventaViewModel: VentaViewModel
    /**
     * This instance is the one refreshed by notifyDataSetChanged in actualizarPromocionesYTotales.
     */
    private lateinit var adapter: VentasInformacionListAdapter

    private var timerJobAnimacion: Job? = null
    private var alertDialogAnimacion: AlertDialog? = null

    private lateinit var button1: MaterialButton
    private lateinit var button2: MaterialButton
    private lateinit var button3: MaterialButton
    private lateinit var button4: MaterialButton
    private lateinit var button5: MaterialButton
    private lateinit var button6: MaterialButton
    private lateinit var button7: MaterialButton
    private lateinit var button8: MaterialButton
    private lateinit var button9: MaterialButton
    private lateinit var button0: MaterialButton
    private lateinit var buttonPunto: MaterialButton
    private lateinit var buttonBorrar: MaterialButton
    private lateinit var buttonA: MaterialButton
    private lateinit var buttonB: MaterialButton
    private lateinit var buttonC: MaterialButton
    private lateinit var buttonD: MaterialButton
    private lateinit var buttonCobrar: MaterialButton
    private lateinit var topAppBar: MaterialToolbar

    private lateinit var textViewImporteRecibido: TextInputEditText

    private lateinit var textViewVuelto: TextView
    private lateinit var linearViewDescuentos: LinearLayout
    private lateinit var linearViewSubtotal: LinearLayout
    private lateinit var linearViewImpuestos: LinearLayout

    private lateinit var textViewSubtotal: TextView
    private lateinit var textViewImpuestos: TextView
    private lateinit var textViewDescuento: TextView
    private lateinit var textViewTotal: TextView

    private lateinit var textViewSeleccionarCliente: TextView

    /**
     * Stays true until the first digit, separator, Borrar or quick-amount press. While it is true,
     * input replaces the field rather than appending to it.
     */
    private var primerIngreso = true
    /**
     * Re-entry guard for prepararVenta. It is set there and cleared only in onPause.
     */
    private var isProcessing: Boolean = false

    /**
     * One cash tender object. It is filled in the Cobrar handler and appended to
     * ventaViewModel.tarjetas.
     */
    var tarjetas: Tarjetas = Tarjetas()

    /**
     * The default locale's decimal separator. The Punto key's label and every inserted separator
     * use it, and insertarNumero relies on it to decide how to redraw the amount.
     */
    private var separatorChar: Char = '.'

    private lateinit var progressBarCobrar: ProgressDialog

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cobrar)
        // Read before any button is wired, because the Punto label and the 0 key's "0" plus
        // separator both depend on it.
        separatorChar = DecimalFormatSymbols.getInstance().decimalSeparator
        ventaViewModel = VentaViewModel.getVentaViewModel(application)

        val recyclerViewSub = findViewById<RecyclerView>(R.id.recyclerview)
        adapter = VentasInformacionListAdapter(this)
        // The recycler lists the sale lines (renglones) from the view model. A layout without this
        // view just skips the list.
        if (recyclerViewSub != null) {
            recyclerViewSub.adapter = VentasInformacionListAdapter(this)

            recyclerViewSub.layoutManager = LinearLayoutManager(this)

            var adapter = recyclerViewSub.adapter
            if (adapter is VentasInformacionListAdapter) {
                adapter.setVentas(ventaViewModel.renglones)
            }
        }

        // Asignar los campos relacionados a cada uno de los botones del layout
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
        buttonCobrar = findViewById(R.id.buttonCobrar)
        textViewVuelto = findViewById(R.id.textViewVuelto)

        // findViewById returns null when the current layout lacks the view. The fallback gives the
        // lateinit field a detached view, so later setText and setVisibility calls in
        // actualizarTotales do not fail.
        linearViewDescuentos = findViewById<LinearLayout>(R.id.linearViewDescuentos) ?: LinearLayout(this)
        linearViewSubtotal = findViewById<LinearLayout>(R.id.linearViewSubtotal) ?: LinearLayout(this)
        linearViewImpuestos = findViewById<LinearLayout>(R.id.linearViewImpuestos) ?: LinearLayout(this)

        textViewSubtotal = findViewById<TextView>(R.id.textViewSubtotal) ?: TextView(this)
        textViewImpuestos = findViewById<TextView>(R.id.textViewImpuestos) ?: TextView(this)
        textViewDescuento = findViewById<TextView>(R.id.textViewDescuento) ?: TextView(this)
        textViewTotal = findViewById<TextView>(R.id.textViewTotal) ?: TextView(this)

        textViewSeleccionarCliente = findViewById<TextView>(R.id.textViewSeleccionarCliente) ?: TextView(this)
        topAppBar = findViewById<MaterialToolbar>(R.id.topAppBar)

        // First suggested amount is the cash total. The lines further down overwrite it twice:
        // first with the sale total minus other tenders, then in actualizarTotales.
        textViewImporteRecibido.setText(
            Globales.formatearDecimales(
                ventaViewModel.totales.totalEfectivo
            )
        )

        val botones = listOf<View>(
            button1,
            button2,
            button3,
            button4,
            button5,
            button6,
            button7,
            button8,
            button9,
            button0,
            buttonPunto,
            buttonBorrar
        )

        // Only keypad buttons that are ButtonSound instances get a debounce time of 0.
        // Quick-amount and Cobrar buttons keep their own setting.
        for (boton in botones) {
            if (boton is ButtonSound) {
                boton.setDebounceTime(0)
            }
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
        // On the first input or an empty field a zero starts a decimal, giving "0" plus the
        // separator, so "0." becomes the whole field. Otherwise a plain "0" is appended.
        button0.setOnClickListener {
            val strImporte = textViewImporteRecibido.getText().toString()
            if (primerIngreso) {
                insertarNumero("0" + separatorChar)
            } else if (strImporte.isNotEmpty()) {
                insertarNumero("0")
            } else {
                insertarNumero("0" + separatorChar)
            }
        }

        buttonPunto.setText(separatorChar.toString())
        // The separator is added at most once. On first input the field becomes "0." even if the
        // suggested amount already had a separator. An empty field is set directly to "0." and
        // skips insertarNumero.
        buttonPunto.setOnClickListener {
            val strImporte = textViewImporteRecibido.getText().toString()

            if (primerIngreso) {
                insertarNumero("0" + separatorChar)
            } else {
                if (strImporte.indexOf(separatorChar.toString()) == -1) {
                    if (strImporte.isEmpty()) {
                        textViewImporteRecibido.setText("0" + separatorChar)
                    } else {
                        insertarNumero(separatorChar.toString())
                    }

                }
            }
        }
        // strImporte is read before the first-input reset. The text then set is that earlier text
        // minus its last character, which replaces the reset value. For example, "600.00" becomes
        // "600.0".
        buttonBorrar.setOnClickListener {
            val strImporte = textViewImporteRecibido.getText().toString()
            if (primerIngreso) {
                textViewImporteRecibido.setText(
                    Globales.formatearDecimales(
                        ventaViewModel.totales.totalEfectivo
                    )
                )
                primerIngreso = false
            }
            if (strImporte.length > 0) {
                val strImporteDual = strImporte.substring(0, strImporte.length - 1)
                textViewImporteRecibido.setText(strImporteDual)
            }
        }

        // Quick amounts depend on the store's country, compared in lower case with spaces trimmed.
        val local = LocalPOS.getLocalPOS()

        //Lista de importes rápidos. Ajustar apropiadamente por país.
        val paisAjustado = local.pais.lowercase(Locale.ROOT).trim()
        // For "panama" both labels and values become 10, 20, 50 and 100. Every other country keeps
        // the layout's labels and adds 200, 500, 1000 or 2000.
        if (paisAjustado == "panama") {
            buttonA.setText("10")
            buttonB.setText("20")
            buttonC.setText("50")
            buttonD.setText("100")
            buttonA.setOnClickListener { sumarNumero(10.0) }
            buttonB.setOnClickListener { sumarNumero(20.0) }
            buttonC.setOnClickListener { sumarNumero(50.0) }
            buttonD.setOnClickListener { sumarNumero(100.0) }
        } else {
            //Importes rápidos por defecto para el resto de los países.
            buttonA.setOnClickListener { sumarNumero(200.0) }
            buttonB.setOnClickListener { sumarNumero(500.0) }
            buttonC.setOnClickListener { sumarNumero(1000.0) }
            buttonD.setOnClickListener { sumarNumero(2000.0) }
        }

        //Calcula el vuelto cuando hay cambios en el importe recibido.
        textViewImporteRecibido.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            // Runs on every change, including the setText calls made by the keypad and by
            // actualizarTotales, so change and cash total always follow the field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val totalRecibido = Globales.GetDecimalStringAnyLocaleAsDouble(s.toString())
                vuelto(totalRecibido)
            }
        })

        buttonCobrar.setOnClickListener {
            // Cobrar checks the cash total first, which vuelto keeps updated, and only then checks
            // that the field is not empty.
            if (ventaViewModel.totales.totalEfectivo == 0.00) {
                Toast.makeText(this, "El monto cobrado no puede ser cero.", Toast.LENGTH_SHORT)
                    .show()
            } else if (textViewImporteRecibido.text.isNullOrEmpty()) {
                Toast.makeText(this, "Por favor ingrese un monto", Toast.LENGTH_SHORT).show()
            } else {
                /*
                Se completa el objeto tarjeta y se agrega a VentasViewModel
                 */
                tarjetas.total = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
                tarjetas.totalConCoeficiente = tarjetas.total
                tarjetas.tipo = "efectivo"
                tarjetas.nombre = "Efectivo"
                tarjetas.codigo = "EFE"
                tarjetas.coeficiente = 1.00
                // The cash discount applies only when cash is the sole tender. A rBonifEfectivo of
                // 10 gives coefficient |1 - 0.10| = 0.9, so 600 becomes 540 for
                // totalConCoeficiente while total stays 600.
                if (ventaViewModel.tarjetas.size == 0) {
                    if (ventaViewModel.totales.rBonifEfectivo != 0.00) {
                        tarjetas.coeficiente = (Math.abs(1.00 - (ventaViewModel.totales
                            .rBonifEfectivo / 100)));
                        tarjetas.totalConCoeficiente = (
                            tarjetas.total
                                    * tarjetas.coeficiente
                        );
                    }
                }

                ventaViewModel.tarjetas.add(tarjetas)

                // The amounts are compared as formatted. Printing starts only when the tenders add up
                // to the sale total. Otherwise the activity closes without setting RESULT_OK.
                if (Globales.formatearDecimales(ventaViewModel.totales.total) == Globales.formatearDecimales(ventaViewModel.sumarTotalesTarjeta())) {
                    val context = this

                    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                    // The print mode comes from the "print" preference. An unset preference
                    // reaches imprimir as the default and is handled the same as "manual".
                    val imp = preferences.getString("print", "")
                    LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio = (
                        preferences.getBoolean("preguntar_ticket_de_cambio", false)
                    )
                    // Set to true before any question, so it remains true whenever the
                    // change-ticket dialog is not shown.
                    LocalPOS.getLocalPOS().eligioImprimirTicketDeCambio = true

                    if (LocalPOS.getLocalPOS().preguntarImprimirTicketDeCambio) {
                        val package1: String = getString(R.string.desea_imprimir_ticket_de_cambio)
                        Globales.showDialog(
                            this,
                            package1,
                            getString(R.string.info_al_usuario),
                            TicketCambioListener(this, imp)
                        )
                    } else {
                        imprimir(imp)
                    }
                } else {
                    finish()
                }

            }
        }

        textViewImporteRecibido.setText(
            Globales.formatearDecimales(
                ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
            )
        )

        // In portrait the information panel gets weight 0 and the button panel weight 1, so the
        // buttons take the leftover height. Each panel keeps its own width and height values.
        if (resources.getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            // Puedes realizar acciones específicas para la orientación vertical
            val linearLayoutInformacion =
                findViewById<LinearLayout>(R.id.linearLayoutInformacion)
            val linearLayoutBotonesCobrar =
                findViewById<LinearLayout>(R.id.linearLayoutBotonesCobrar)
            if (linearLayoutInformacion != null) {
                val params = LinearLayout.LayoutParams(
                    linearLayoutInformacion.getLayoutParams().width,
                    linearLayoutInformacion.getLayoutParams().height,
                    0f // peso
                )
                linearLayoutInformacion.setLayoutParams(params)
            }

            if (linearLayoutBotonesCobrar != null) {
                val params = LinearLayout.LayoutParams(
                    linearLayoutBotonesCobrar.getLayoutParams().width,
                    linearLayoutBotonesCobrar.getLayoutParams().height,
                    1f // peso
                )
                linearLayoutBotonesCobrar.setLayoutParams(params)
            }
        }
        // Runs after every setText above, so the recalculated cash total is the amount finally
        // shown in the field.
        actualizarPromocionesYTotales()
        setearTextoCliente()

        // Navigating back closes the screen without setting RESULT_OK.
        topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }
        // The dialog is built here and only dismissed in onPause.
        progressBarCobrar = ProgressDialog(this)
        progressBarCobrar.setTitle("POSBerry Go")
        progressBarCobrar.setCanceledOnTouchOutside(false)
    }

    /**
     * Picks the mail, electronic-invoice and QR flags for the chosen mode, then calls siguiente. A
     * null imp or an unlisted value does nothing, and the activity stays open.
     */
    fun imprimir(imp: String?) {
        if (imp != null) {
            if (imp == "preguntar") {
                val tipos: List<String> = listOf<String>(
                    "clover",
                    "mercadopago",
                    "mppoint",
                    "mercadopago_qr",
                    "mercadopago_point",
                    "cashless"
                )
                // The fiscal option is offered only if some confirmed tender has one of these
                // types, compared in lower case. For example, a confirmed "MercadoPago_QR" tender
                // qualifies.
                val mostrarFiscal =
                    ventaViewModel.tarjetas.any { it.confirmado && tipos.contains(it.tipo.lowercase(Locale.ROOT)) }

                // The four callbacks are passed in this order: mail, electronic invoice, no
                // output, QR. Each sets exactly one flag to true, or none for the third, and then
                // calls siguiente.
                Globales.showDialogImprimir(this, {
                    ventaViewModel.mandarMail = true
                    ventaViewModel.imprimirFE = false
                    ventaViewModel.mandarQR = false
                    siguiente()
                }, {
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
                    }, {
                        ventaViewModel.mandarMail = false
                        ventaViewModel.imprimirFE = false
                        ventaViewModel.mandarQR = true
                        siguiente()
                    },
                    ImprimirAfterConfirm(mostrarFiscal, this), mostrarFiscal)
            }


            // The "normal", "manual" and empty modes leave mandarQR as it already was.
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

    private fun setearTextoCliente() {
        textViewSeleccionarCliente.setText(ventaViewModel.cliente.srazonsocial)
    }

    /**
     * Appends a keypad fragment to the amount, or replaces the field when it shows only "0" or on
     * first input. For example, a field of "0" plus "5" gives "5".
     */
    fun insertarNumero(num: String) {
        val strImporte = textViewImporteRecibido.text.toString()
        if (strImporte == "0" || primerIngreso) {
            textViewImporteRecibido.setText(num)
            primerIngreso = false
        } else {
            val importe = strImporte + num

            // The whole string is parsed and clamped to 0 through 999999999, so "9999999999" is
            // shown as "999999999".
            var importeDecimal = Globales.GetDecimalStringAnyLocaleAsDouble(importe)
            if (importeDecimal < 0) {
                importeDecimal = 0.00
            }
            if (importeDecimal > 999999999) {
                importeDecimal = 999999999.0
            }

            // The display follows the separator. Without one the value is shown as an integer, so
            // "0012" shows as "12". With the separator last it is kept, so "12" plus the separator
            // shows "12." and decimals can follow. A single zero right after the separator is kept
            // the same way. Otherwise it is formatted without trailing zeros.
            if (importe.indexOf(separatorChar.toString()) == -1) {
                textViewImporteRecibido.setText(importeDecimal.toLong().toString())
            } else if (importe.indexOf(separatorChar.toString()) == importe.length - 1) {
                textViewImporteRecibido.setText("" + importeDecimal.toLong() + separatorChar)
            } else if (importe.indexOf(separatorChar.toString()) == importe.length - 2 && importe.endsWith("0")) {
                textViewImporteRecibido.setText("" + importeDecimal.toLong() + separatorChar + "0")
            } else {
                textViewImporteRecibido.setText(
                    Globales.formatearDecimalesSinCeroFinal(
                        importeDecimal
                    )
                )
            }
        }
    }

    /**
     * Adds a quick amount to the parsed field value. On first input the amount replaces the
     * suggested value instead: a suggested 600 plus the 500 key gives 500, while a later 500 press
     * gives 1000.
     */
    fun sumarNumero(num: Double) {
        val strImporte = textViewImporteRecibido.getText().toString()
        val importe = Globales.GetDecimalStringAnyLocaleAsDouble(strImporte)
        if (primerIngreso) {
            textViewImporteRecibido.setText(Globales.formatearDecimales(num))
            if (primerIngreso) {
                primerIngreso = false
            }
        } else {
            textViewImporteRecibido.setText(Globales.formatearDecimales(importe + num))
        }
    }

    /**
     * The change is received minus what other tenders leave unpaid. The cash total is received
     * minus change, which always equals the sale total minus other tenders. For example, total
     * 1000, card 400 and received 700 give change 100 and cash 600. Receiving 500 gives change
     * -100.
     */
    fun vuelto(totalRecibido: Double) {
        ventaViewModel.totales.totalVuelto = totalRecibido - (ventaViewModel.totales.total
                - ventaViewModel.sumarTotalesTarjeta())
        ventaViewModel.totales.totalEfectivo = (
            totalRecibido - ventaViewModel.totales.totalVuelto
        )
        textViewVuelto.setText(
            getString(
                R.string.pay_returned_in_cash,
                ventaViewModel.totales.totalVuelto
            )
        )

        // A non-empty legend from the totals is appended after a period to the change text.
        if (ventaViewModel.totales.leyenda.length > 0) {
            textViewVuelto.setText(
                "" + textViewVuelto.getText() + ". " + ventaViewModel.totales
                    .leyenda
            )
        }
    }

    /**
     * The isFinishing check keeps a second call from setting the result or finishing again.
     */
    fun finalizarVenta() {
        if (!this.isFinishing) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Recalculates the totals, then asks seleccionarEfectivo for the unpaid remainder, passing
     * whether cash is the only tender. Finally it refreshes the summary rows and resets the
     * received field to the cash total.
     */
    private fun actualizarTotales() {
        ventaViewModel.totales.calcularTotales()
        ventaViewModel.totales.seleccionarEfectivo(
            ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta(),
            ventaViewModel.tarjetas.size == 0
        )

        // The discount row is hidden when total discounts are exactly 0.00.
        linearViewDescuentos.setVisibility(
            if (!ventaViewModel.totales.totalDescuentos
                    .equals(0.00)
            ) View.VISIBLE else View.GONE
        )
        val local: LocalPOS = LocalPOS.getLocalPOS()

        // True unless both the store and the customer are responsable_inscripto, and also only
        // when the store does not use net prices. In that case the discount is shown with taxes
        // included.
        val usarPrecioNeto =
            (!(local.condicionIVA.equals(responsable_inscripto, ignoreCase = true)
                    && ventaViewModel.cliente.scondicioniva.equals(responsable_inscripto, ignoreCase = true)))
                    && (!local.usarPrecioNeto)

        // Subtotal and tax rows appear only when both the store and the customer are
        // responsable_inscripto, compared ignoring case.
        if (local.condicionIVA.equals(responsable_inscripto, ignoreCase = true) && ventaViewModel.cliente.scondicioniva.equals(responsable_inscripto, ignoreCase = true)) {
            linearViewSubtotal.setVisibility(View.VISIBLE)
            linearViewImpuestos.setVisibility(View.VISIBLE)
        } else {
            linearViewSubtotal.setVisibility(View.GONE)
            linearViewImpuestos.setVisibility(View.GONE)
        }

        textViewSubtotal.setText(getString(R.string.sales_title_total_num, ventaViewModel.totales.totalNeto))
        textViewImpuestos.setText(getString(R.string.sales_title_total_num, ventaViewModel.totales.totalImpuestos))
        val textViewDescuento: Double?
        if (usarPrecioNeto)
            textViewDescuento = ventaViewModel.totales.totalDescuentosConImpuestos
        else
            textViewDescuento = ventaViewModel.totales.totalDescuentos

        this.textViewDescuento.setText(getString(R.string.sales_title_total_num, textViewDescuento))
        textViewTotal.setText(getString(R.string.sales_title_total_num_label, ventaViewModel.totales.totalEfectivo))
        // Setting the field also triggers the TextWatcher, which calls vuelto before the explicit
        // call below.
        textViewImporteRecibido.setText(Globales.formatearDecimales(ventaViewModel.totales.totalEfectivo));
        vuelto(ventaViewModel.totales.totalEfectivo)
    }

    /**
     * Promotions must be applied before the totals are recalculated, and the list is refreshed
     * afterwards so the lines match the new totals.
     */
    fun actualizarPromocionesYTotales() {
        ventaViewModel.actualizarPromociones()
        actualizarTotales()
        adapter.notifyDataSetChanged()
    }

    /**
     * Splits the collected tenders into cash and card totals and computes the final total, then
     * closes with RESULT_OK. It runs only after a print mode is chosen.
     */
    fun siguiente() {
        ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
        ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        finalizarVenta()
    }

    /**
     * The first call sets isProcessing, and later calls return at once until onPause clears it.
     * The listener is attached before the IO coroutine starts the preparation, so the view model's
     * callbacks reach PrepararVentaListener.
     */
    fun prepararVenta(idCondVenta: String) {
        if (isProcessing) return
        else isProcessing = true

        Globales.showAnimacion(this, "invoice", true)
        lifecycleScope.launch(Dispatchers.IO) {
            ventaViewModel.ventasViewModelListener = PrepararVentaListener(this@CobrarActivity)
            ventaViewModel.prepararVenta(
                idCondVenta,
                this@CobrarActivity,
                false
            )
        }
    }

    /**
     * Leaving the screen clears the re-entry guard and closes the progress dialog and the invoice
     * animation, so a later prepararVenta can run again.
     */
    override fun onPause() {
        super.onPause()
        isProcessing = false
        progressBarCobrar.dismiss()
        Globales.dismissAnimacion()
        progressBarCobrar.dismiss()
    }

    /**
     * Only key-down events are mapped. Digits press the keypad buttons, Enter presses Cobrar and
     * Del presses Borrar, all consumed. Up and down arrows are swallowed, while Back and release
     * events go to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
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

                KeyEvent.KEYCODE_BACK -> {
                    // Se deja al comportamiento por defecto
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    return true
                }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    return true
                }

                KeyEvent.KEYCODE_ENTER -> {
                    buttonCobrar.performClick()
                    return true
                }

                KeyEvent.KEYCODE_DEL -> {
                    buttonBorrar.performClick()
                    return true
                }

                else -> Toast.makeText(
                    this, "Tecla desconocida: " + event.getKeyCode(),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        return super.dispatchKeyEvent(event)
    }

    companion object {
        private val TAG = "PDF_LIST_TAG"
    }
}
