package com.rallenix.posberry.cobrargenerico

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.rallenix.posberry.Globales
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class CobroGenericoFragmentMD3 : Fragment() {

    // --- Views ---
    private lateinit var button0: MaterialButton
    private lateinit var button1: MaterialButton
    private lateinit var button2: MaterialButton
    private lateinit var button3: MaterialButton
    private lateinit var button4: MaterialButton
    private lateinit var button5: MaterialButton
    private lateinit var button6: MaterialButton
    private lateinit var button7: MaterialButton
    private lateinit var button8: MaterialButton
    private lateinit var button9: MaterialButton
    /**
     * These keys may be absent from the layout, so every use goes through ?.
     */
    private var buttonPunto: MaterialButton? = null
    private var buttonBorrar: MaterialButton? = null
    private var buttonMas: MaterialButton? = null
    private lateinit var buttonCE: MaterialButton
    
    private lateinit var buttonA: MaterialButton
    private lateinit var buttonB: MaterialButton
    private var buttonC: MaterialButton? = null
    private var buttonD: MaterialButton? = null
    
    private lateinit var textViewImporteRecibido: TextInputEditText
    private lateinit var btnCancelar: MaterialButton
    private lateinit var btnAceptar: MaterialButton
    
    private lateinit var layoutReferencia: LinearLayout
    private lateinit var layoutCobrar: LinearLayout
    private lateinit var etReferencia: TextInputEditText
    private lateinit var btnCancelarReferencia: MaterialButton
    private lateinit var btnAceptarReferencia: MaterialButton
    
    // --- State ---
    private var primerIngreso: Boolean = true
    internal lateinit var ventaViewModel: VentaViewModel
    private var separatorChar = '.'
    private var decimales = 2

    private fun setupNumpad() {
        // The nullable keys are skipped by the safe cast. Only ButtonSound keys lose their
        // debounce, so quick repeated taps all register.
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
        // On first entry or with an empty field, the zero key sends "0" plus the separator instead
        // of a bare "0", so the amount never starts with a lone zero digit.
        button0.setOnClickListener {
            val currentText = textViewImporteRecibido.text.toString()
            if (!primerIngreso && currentText.isNotEmpty()) {
                insertarNumero("0")
            } else {
                insertarNumero("0$separatorChar")
            }
        }
        buttonPunto?.text = separatorChar.toString()
        buttonPunto?.setOnClickListener {
             if (decimales > 0) {
                val currentText = textViewImporteRecibido.text.toString()
                // A separator is added only once. On first entry it starts as "0" plus separator.
                // An empty field is set to that directly.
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
        // With no decimals the separator key is hidden but still takes up its space. Its listener
        // also ignores taps while decimales is 0.
        if (decimales == 0) {
            buttonPunto?.visibility = View.INVISIBLE
        }
        buttonBorrar?.setOnClickListener {
            val currentText = textViewImporteRecibido.text.toString()
            // The first delete leaves first-entry mode and shows the pending amount as a hint. For
            // example, a total of 150.00 with 50.00 already on cards gives 100.00. Unlike CE, this
            // hint is not clamped at zero.
            if (primerIngreso) {
                textViewImporteRecibido.hint = Globales.formatearDecimales(ventaViewModel.getTotales().total - ventaViewModel.sumarTotalesTarjeta())
                primerIngreso = false
            }
            if (currentText.isNotEmpty()) {
                textViewImporteRecibido.setText(currentText.substring(0, currentText.length - 1))
            }
        }
        buttonCE.setOnClickListener {
            // Restablece el monto pendiente (nunca negativo)
            val total = ventaViewModel.getTotales().total
            val totalParcial = ventaViewModel.sumarTotalesTarjeta()
            // For example, a total of 100.00 with 120.00 on cards gives 0.0, not -20.00.
            setFormattedAmount(if (total - totalParcial < 0.0) 0.0 else total - totalParcial)
            // Back in first-entry mode, so the zero and separator keys start over with "0" plus
            // separator.
            primerIngreso = true
        }

        // Listener para actualizar leyenda al escribir
        textViewImporteRecibido.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Actualizar leyenda cada vez que se modifica el campo
                actualizarLeyenda()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        
        buttonA.setOnClickListener { sumarNumero(200.00) }
        buttonB.setOnClickListener { sumarNumero(500.00) }
        buttonC?.setOnClickListener { sumarNumero(1000.00) }
        buttonD?.setOnClickListener { sumarNumero(2000.00) }
        // The "+" key and Aceptar both run the same payment step.
        buttonMas?.setOnClickListener { processPayment() }
    }

    private fun setupButtons() {
        btnCancelar.setOnClickListener { requireActivity().onBackPressed() }
        btnAceptar.setOnClickListener { processPayment() }
        
        btnCancelarReferencia.setOnClickListener {
            layoutReferencia.visibility = View.GONE
            layoutCobrar.visibility = View.VISIBLE
        }
        
        btnAceptarReferencia.setOnClickListener {
            val ref = etReferencia.text.toString()
            // Only an empty reference is rejected. A reference made only of spaces is accepted.
            if (ref.isNotEmpty()) {
                addPaymentWithReference(ref)
            } else {
                 Toast.makeText(requireContext(), "Ingrese una referencia", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }
}
