/*
 * Wraps an inflated text input whose watcher rewrites a typed '.' as the device locale's decimal
 * separator, so users can enter decimals with either key. Values go in and out through Globales
 * helpers that format and parse decimals. The hint can be set through a styleable attribute.
 */
package com.rallenix.posberry.componentes

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.NumericEditTextBinding

import java.text.DecimalFormatSymbols

class NumericEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: com.rallenix.posberry.databinding.NumericEditTextBinding =
        NumericEditTextBinding.inflate(
            LayoutInflater.from(context), this
        )

    init {
        orientation = VERTICAL

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.numeric_edit_text_attributes, 0, 0
            )

            // Uses the resource at attribute index 0, falling back to the default hint string when
            // it is absent.
            binding.input.hint =
                resources.getText(typedArray.getResourceId(0, R.string.numeric_edit_text_default))

            typedArray.recycle()
        }
        binding.input.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            // Runs only when the locale separator is not '.' and the text contains a '.'. With ','
            // as the separator, "12.5" becomes "12,5", and "1,2." becomes "1,2" because a comma is
            // already present. The setText call fires this watcher again, but the new text has no
            // '.', so it stops.
            override fun afterTextChanged(texto: Editable?) {
                // Verificar si la configuración regional utiliza ','
                val symbols = DecimalFormatSymbols.getInstance()
                val separadorDecimal = symbols.decimalSeparator
                val posicionSeparadorIngresado = texto?.indexOf(".") ?: -1

                // Verificar el caracter actual del editText
                if (separadorDecimal != '.' && posicionSeparadorIngresado != -1) {
                    // Verificar si contiene el caracter reemplazable
                    val posicionSeparador = binding.input.text.indexOf(separadorDecimal.toString())
                    // Guardar la posición del cursor
                    var position = binding.input.selectionStart
                    // Si existe el caracter específico del idioma Ej. En ARG si existe ','
                    if (posicionSeparador != -1) {
                        // Ojo es regex la función replace!!
                        binding.input.setText(texto?.replace("\\.".toRegex(), ""))
                    } else {
                        binding.input.setText(
                            texto?.replace(
                                "\\.".toRegex(), separadorDecimal.toString()
                            )
                        )
                    }
                    // Removing a dot shortens the text, so the saved cursor is clamped to avoid an
                    // out-of-range setSelection.
                    if (position > binding.input.length()) {
                        position = binding.input.length()
                    }
                    binding.input.setSelection(position)
                }
            }
        })
    }

    fun setValue(valor: Double) {
        binding.input.setText(Globales.formatearDecimales(valor))
    }

    fun getValue(): Double {
        // Parses the text whatever decimal separator it uses, so values entered with ',' or '.'
        // can both be read.
        return Globales.GetDecimalStringAnyLocaleAsDouble(binding.input.text.toString())
    }

    val text: String
        get() = binding.input.text.toString()

    fun setText(valor: String) {
        binding.input.setText(valor)
    }

    fun selectAll() {
        binding.input.showSoftInputOnFocus
        binding.input.requestFocus()
        binding.input.selectAll()
    }

    fun setSelection() {
        // Places the cursor at the end of the current text.
        binding.input.setSelection(binding.input.length())
    }
}
