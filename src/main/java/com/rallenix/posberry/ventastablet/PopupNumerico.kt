/*
 * A numeric keypad popup where the user builds an amount as text in its display. Each keypad
 * button sends its label to click(). click() edits the display string by rules that depend on
 * fraccionado (decimals allowed) and primerIngreso (no key pressed yet). It then passes the parsed
 * value to the listener's onButtonSelected. setCantidad fills the display from outside, and the
 * first key press replaces that value rather than extending it.
 */
package com.rallenix.posberry.ventastablet

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.databinding.PopupNumericoBinding
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RengVentas

class PopupNumerico(val context: Context) : PopupWindow(context) {
    private lateinit var binding: PopupNumericoBinding
    private var buttonSelectedListener: ButtonSelectedListener? = null
    var fraccionado = false
    /**
     * Stays true until the first key press; while true, a digit or the point replaces the display
     * text instead of being appended to it.
     */
    private var primerIngreso = true
    private var localPOS = LocalPOS.getLocalPOS()

    init {
        setupView()
    }


    interface ButtonSelectedListener {
        fun onAgregarItem(item: ProductoOpcional)
        fun onEliminar()
        fun onButtonSelected(num: Double?)

        fun onAceptar(item: RengVentas)
    }

    // Método para configurar el listener desde fuera de la clase
    fun setButtonSelectedListener(buttonSelectedListener: ButtonSelectedListener) {
        this.buttonSelectedListener = buttonSelectedListener
    }

    fun setCantidad(precio: Double) {
        if (fraccionado)
            binding.textViewMontoTotal.text = Globales.formatearDecimales(precio)
        else
            binding.textViewMontoTotal.text = String.format("%.0f", precio)  //si o si es entero y redondea si hay decimales
    }

    fun setTitulo(titulo: Int) {
        binding.textViewTitulo.setText(titulo)
    }

    private fun setupView() {
        binding = PopupNumericoBinding.inflate(LayoutInflater.from(context))
        binding.button0.setDebounceTime(0L)
        binding.button1.setDebounceTime(0L)
        binding.button2.setDebounceTime(0L)
        binding.button3.setDebounceTime(0L)
        binding.button4.setDebounceTime(0L)
        binding.button5.setDebounceTime(0L)
        binding.button6.setDebounceTime(0L)
        binding.button7.setDebounceTime(0L)
        binding.button8.setDebounceTime(0L)
        binding.button9.setDebounceTime(0L)
        binding.buttonPunto.setDebounceTime(0L)
        binding.buttonBorrar.setDebounceTime(0L)

        binding.button0.setOnClickListener { v -> click("0") }
        binding.button1.setOnClickListener { v -> click("1") }
        binding.button2.setOnClickListener { v -> click("2") }
        binding.button3.setOnClickListener { v -> click("3") }
        binding.button4.setOnClickListener { v -> click("4") }
        binding.button5.setOnClickListener { v -> click("5") }
        binding.button6.setOnClickListener { v -> click("6") }
        binding.button7.setOnClickListener { v -> click("7") }
        binding.button8.setOnClickListener { v -> click("8") }
        binding.button9.setOnClickListener { v -> click("9") }
        binding.buttonPunto.setOnClickListener { v -> click(".") }
        binding.buttonBorrar.setOnClickListener { v -> click("x") }

        contentView = binding.root
    }

    /**
     * Takes the button label, where "x" means delete the last character, and rebuilds the whole
     * display string before showing it.
     */
    fun click(num: String) {
        var strNum = binding.textViewMontoTotal.text.toString()

        when (num) {
            "." -> {
                // The point is ignored unless fraccionado is set. On the first key it starts over
                // as "0.", and later a second point is rejected, so "12" becomes "12." only once.
                if (primerIngreso && fraccionado)
                    strNum = "0."
                else if (!strNum.contains(".") && fraccionado) {
                    strNum = when {
                        strNum.isEmpty() -> strNum + "0."
                        else -> strNum + num
                    }
                }
            }

            "0" -> {
                // Zero is appended only when there is already a nonzero string, which prevents
                // leading zeros; otherwise a whole-number display is cleared and a fractional one
                // restarts as "0.".
                if (!primerIngreso && strNum.isNotEmpty() && strNum != "0")
                    strNum += num
                else if (!fraccionado)
                    strNum = ""
                else
                    strNum = "0."
            }

            "x" -> {
                // Backspace on an empty display does nothing; "5." becomes "5".
                if (strNum.isNotEmpty())
                    strNum = strNum.substring(0, strNum.length - 1)
            }

            else -> {
                // A lone "0" is replaced instead of extended, so "0" then "7" shows "7", not "07".
                if (!primerIngreso && strNum != "0")
                    strNum += num
                else
                    strNum = num
            }
        }

        binding.textViewMontoTotal.text = strNum
        // Cleared after any key, including backspace and ignored points.
        primerIngreso = false
        // The listener gets the current value after every key press.
        buttonSelectedListener?.onButtonSelected(Globales.GetDecimalStringAnyLocaleAsDouble(strNum))
    }
}
