/*
 * Takes a card payment toward the current sale in slices: the remaining balance is shown and
 * suggested, a card and instalment count are picked from lists loaded in the background, and each
 * charge is appended to the shared VentaViewModel's card list. The amount is typed on an on-screen
 * keypad. The first key replaces the suggested value. Once the card totals reach the sale total,
 * siguiente recomputes the cash, credit and final totals and finalizarVenta returns RESULT_OK.
 * imprimir sets the mail, FE and QR flags before taking the same exit.
 */
package com.rallenix.posberry.ventastablet

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.databinding.ActivityCobrarTarjetaBinding
import com.rallenix.posberry.ventas.VentaViewModel
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Cobro con tarjeta (botón Crédito de la pantalla de ventas, request code 2): se elige la tarjeta
 * (condición de pago) y las cuotas, se ingresa el importe y la tarjeta queda en la venta. Cuando
 * las tarjetas cubren el total devuelve RESULT_OK y VentasTabletActivity prepara la venta.
 */
class CobrarTarjetaActivity : BaseActivity() {
    lateinit var binding: ActivityCobrarTarjetaBinding
    lateinit var ventaViewModel: VentaViewModel

    /** La tarjeta que se está cobrando; PrepararVentaTarjetaListener la quita con el código 100. */
    var tarjetas: Tarjetas = Tarjetas()

    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel
    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel
    /**
     * Its order is the spinner order, so spinnerTarjeta positions index straight into this list in
     * both traerCuotasxcondpago and cobrar.
     */
    private var tiposcondpago: List<Tiposcondpago> = emptyList()
    private var cuotasxcondpago: List<Cuotasxcondpago> = emptyList()

    private lateinit var spinnerTarjeta: Spinner
    private lateinit var spinnerCuotas: Spinner
    private lateinit var textViewImporteRecibido: EditText
    private var textViewTotal: TextView? = null

    /** Mientras es true, la primera tecla reemplaza el importe sugerido. */
    private var primerIngreso = true
    /**
     * Replaced in onCreate by the default locale's decimal separator, so the point key types
     * whatever GetDecimalStringAnyLocaleAsDouble is expected to read back, for example ',' on a
     * Spanish locale.
     */
    private var separatorChar: Char = '.'

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCobrarTarjetaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topAppBar.setNavigationOnClickListener { finish() }
        separatorChar = DecimalFormatSymbols.getInstance().decimalSeparator
        ventaViewModel = VentaViewModel.getVentaViewModel(application)
        tiposcondpagoViewModel = ViewModelProviders.of(this).get(TiposcondpagoViewModel::class.java)
        cuotasxcondpagoViewModel = ViewModelProviders.of(this).get(CuotasxcondpagoViewModel::class.java)

        spinnerTarjeta = findViewById(R.id.spinnerTarjeta)
        spinnerCuotas = findViewById(R.id.spinnerCuotas)
        textViewImporteRecibido = findViewById(R.id.textViewImporteRecibido)
        textViewTotal = findViewById(R.id.textViewTotal)

        // El importe sugerido es lo que falta cobrar.
        val restante = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
        textViewTotal?.text = Globales.formatearDecimales(restante)
        textViewImporteRecibido.setText(Globales.formatearDecimales(restante))

        val teclas = listOf(
            R.id.button0 to "0", R.id.button1 to "1", R.id.button2 to "2", R.id.button3 to "3",
            R.id.button4 to "4", R.id.button5 to "5", R.id.button6 to "6", R.id.button7 to "7",
            R.id.button8 to "8", R.id.button9 to "9"
        )
        for ((id, numero) in teclas) {
            findViewById<View>(id)?.setOnClickListener { insertarNumero(numero) }
        }
        findViewById<View>(R.id.buttonPunto)?.setOnClickListener { insertarNumero(separatorChar.toString()) }
        // Clearing sets primerIngreso to false, so the next keys append to the empty field instead
        // of replacing it.
        findViewById<View>(R.id.buttonBorrar)?.setOnClickListener {
            textViewImporteRecibido.setText("")
            primerIngreso = false
        }
        findViewById<View>(R.id.buttonCobrar)?.setOnClickListener { cobrar() }

        spinnerTarjeta.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                traerCuotasxcondpago(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // When the lists arrive, setSelection(0) fires onItemSelected, which fills the instalment
        // spinner for the first card.
        traerTiposcondpago()
    }

    /** Carga las condiciones de pago con tarjeta (itipo 1 y 2 primero) y sus cuotas. */
    private fun traerTiposcondpago() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Cuotas are assigned before tiposcondpago and before the UI post, so they are already
            // present when the first selection triggers traerCuotasxcondpago.
            cuotasxcondpago = cuotasxcondpagoViewModel.traerTodasLasCuotasxcondpago()
            val todos = tiposcondpagoViewModel.traerTodosLosTiposcondpago()
            // Two filters keep the database order within each group. With itipo values [3, 1, 2,
            // 3], the result is the 1 and 2 rows followed by both 3 rows.
            tiposcondpago = todos.filter { it.itipo == 1 || it.itipo == 2 } + todos.filter { it.itipo != 1 && it.itipo != 2 }
            runOnUiThread {
                spinnerTarjeta.adapter = ArrayAdapter(this@CobrarTarjetaActivity, R.layout.spinner_tarjetas, tiposcondpago.map { it.sdescripcion })
                if (tiposcondpago.isNotEmpty()) spinnerTarjeta.setSelection(0)
            }
        }
    }

    /** Cuotas de la condición elegida; sin filas se ofrece una sola cuota. */
    private fun traerCuotasxcondpago(posicion: Int) {
        val scondpago = tiposcondpago.getOrNull(posicion)?.scondpago
        // Sorting happens on the numbers before converting to text, so 12 lands after 3 rather
        // than between 1 and 3.
        val listado = cuotasxcondpago.filter { it.scondpago == scondpago }.map { it.icuota }.sorted().map { it.toString() }
            .ifEmpty { listOf("1") }
        spinnerCuotas.adapter = ArrayAdapter(this, R.layout.spinner_tarjetas, listado)
    }

    fun insertarNumero(num: String) {
        val actual = textViewImporteRecibido.text.toString()
        // For example, with "50,00" suggested, pressing 2 then 5 gives "2", then "25". A lone "0"
        // is also replaced, so leading zeros never pile up.
        textViewImporteRecibido.setText(if (primerIngreso || actual == "0") num else actual + num)
        primerIngreso = false
    }

    /**
     * Agrega la tarjeta elegida por el importe ingresado, con el coeficiente de sus cuotas (o el
     * descuento de débito si es la primera tarjeta de tipo 1, como en CobrarGenericoActivity).
     */
    private fun cobrar() {
        // Nothing happens while the card list has not loaded or is empty.
        val tipocondpago = tiposcondpago.getOrNull(spinnerTarjeta.selectedItemPosition) ?: return
        val restante = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
        val totalPagado = Globales.GetDecimalStringAnyLocaleAsDouble(textViewImporteRecibido.text.toString())
        if (totalPagado <= 0.0) return
        // Both sides are compared as rounded cents, so floating-point residue does not block
        // paying exactly the balance. For example, 50.004 against 50.00 becomes 5000 against 5000,
        // and the charge is allowed.
        if (Math.round(totalPagado * 100) > Math.round(restante * 100)) {
            Toast.makeText(this, "El monto cobrado no puede ser mayor al monto restante a cobrar.", Toast.LENGTH_SHORT).show()
            return
        }
        // A spinner with no selection, or unparsable text, falls back to a single instalment. A
        // count with no matching row uses a coefficient of 1.0.
        val cuotas = spinnerCuotas.selectedItem?.toString()?.toIntOrNull() ?: 1
        val cuotaxcondpago = cuotasxcondpago.firstOrNull { it.icuota == cuotas && it.scondpago == tipocondpago.scondpago }
        // The debit discount applies only when the card is of type 1 and is the first one added to
        // this sale.
        val debito = tipocondpago.itipo == 1 && ventaViewModel.tarjetas.size == 0
        ventaViewModel.totales.seleccionarCredito(totalPagado, cuotaxcondpago?.rcoeficiente ?: 1.0, tipocondpago.sdescripcion, cuotas, tipocondpago.scondpago, debito)

        // A new instance is created for each charge so the one already added to
        // ventaViewModel.tarjetas is not overwritten.
        tarjetas = Tarjetas()
        tarjetas.total = totalPagado
        tarjetas.nombre = tipocondpago.sdescripcion
        // With rBonifDebito at 10, the coefficient is |1 - 0.10| = 0.90, so a 100.00 charge
        // records totalConCoeficiente 90.00.
        tarjetas.coeficiente = if (debito) Math.abs(1.00 - ventaViewModel.totales.rBonifDebito / 100) else cuotaxcondpago?.rcoeficiente ?: 1.0
        tarjetas.totalConCoeficiente = totalPagado * tarjetas.coeficiente
        tarjetas.tipo = if (Globales.esClover(this)) "clover" else "tarjeta"
        tarjetas.cuotas = cuotas
        tarjetas.codigo = tipocondpago.scondpago
        ventaViewModel.tarjetas.add(tarjetas)

        // Card totals are compared in cents against the sale total; reaching or passing it ends
        // the payment.
        if (Math.round(ventaViewModel.sumarTotalesTarjeta() * 100) >= Math.round(ventaViewModel.totales.total * 100)) {
            siguiente()
        } else {
            // Falta cobrar: se sugiere el saldo para la próxima tarjeta.
            val saldo = ventaViewModel.totales.total - ventaViewModel.sumarTotalesTarjeta()
            textViewTotal?.text = Globales.formatearDecimales(saldo)
            textViewImporteRecibido.setText(Globales.formatearDecimales(saldo))
            // Resetting this lets the first key replace the new suggested balance.
            primerIngreso = true
        }
    }

    fun imprimir(imp: String?) {
        if (imp == null) return
        if (imp == "preguntar") {
            val tipos = listOf("clover", "mercadopago", "mppoint", "mercadopago_qr", "mercadopago_point", "cashless")
            // Type matching ignores case via Locale.ROOT, and only confirmed cards count. The
            // resulting flag is given both to the dialog and to ImprimirConfirmacionAction.
            val mostrarFiscal = ventaViewModel.tarjetas.any { it.confirmado && tipos.contains(it.tipo.lowercase(Locale.ROOT)) }
            // The four callbacks choose, in order, mail, fiscal print, nothing, or QR. Each clears
            // the other flags and then continues through siguiente.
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
            }, {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false
                ventaViewModel.mandarQR = false
                siguiente()
            }, {
                ventaViewModel.mandarMail = false
                ventaViewModel.imprimirFE = false
                ventaViewModel.mandarQR = true
                siguiente()
            }, ImprimirConfirmacionAction(mostrarFiscal, this), mostrarFiscal)
        }
        // This branch leaves mandarQR as it already was. Any value other than the ones checked
        // here does nothing and keeps the screen open.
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

    /** Muestra el resultado (OK o error) y a los 2 s lo oculta; con imprimir sigue la animación de impresión. */
    fun timerAnimacion(ok: Boolean, imprimir: Boolean) {
        // Exactly one of the OK and error views is shown at a time.
        binding.animacionOK.visibility = if (ok) View.VISIBLE else View.GONE
        binding.animacionError.visibility = if (ok) View.GONE else View.VISIBLE
        AnimacionTimer(this, imprimir).start()
    }

    fun timerImprimir() {
        binding.animacionImprimir.visibility = View.VISIBLE
        ImprimirTimer(this).start()
    }

    /** Totales de efectivo, crédito y final desde las tarjetas, y vuelve con RESULT_OK. */
    fun siguiente() {
        // Totals are derived from the card list at exit time, so every card added during this
        // screen is included.
        ventaViewModel.totales.totalEfectivo = ventaViewModel.sumarTotalesTarjetaEnEfectivo()
        ventaViewModel.totales.totalCredito = ventaViewModel.sumarTotalesTarjetaEnTarjeta()
        ventaViewModel.totales.totalFinal = ventaViewModel.sumarTotalFinal()
        finalizarVenta()
    }

    fun finalizarVenta() {
        // The guard stops a second call from setting the result and finishing again once the
        // activity is already closing.
        if (!isFinishing) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
