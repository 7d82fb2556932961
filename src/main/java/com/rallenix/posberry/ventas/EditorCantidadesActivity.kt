/*
 * Lets the user edit one numeric quantity and returns it to the caller. The starting value comes
 * from saved state or the "quantity" extra. The text field is the single source of truth: the +/-
 * buttons parse its text, shift it by one and write it back, which fires the text watcher to
 * reparse it and clamp it to the "min"/"max" extras. Aceptar returns the clamped value and the
 * caller's "id" as RESULT_OK, while Cancelar closes the screen without setting a result.
 */
package com.rallenix.posberry.ventas

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R

class EditorCantidadesActivity : BaseActivity() {

    private lateinit var editCantidad: EditText
    private lateinit var buttonMenos: Button
    private lateinit var buttonMas: Button
    private lateinit var buttonAceptar: Button
    private lateinit var buttonCancelar: Button

    private var cantidad: Double = 0.0
    /**
     * When the caller passes no "min" or "max" extra, these defaults leave the value effectively
     * unbounded in that direction.
     */
    private var minimo: Double = -Double.MAX_VALUE
    private var maximo: Double = Double.MAX_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor_cantidades)

        // Inicializar vistas
        editCantidad = findViewById(R.id.editCantidad)
        buttonMenos = findViewById(R.id.buttonMenos)
        buttonMas = findViewById(R.id.buttonMas)
        buttonAceptar = findViewById(R.id.buttonAceptar)
        buttonCancelar = findViewById(R.id.buttonCancelar)

        // Configurar valor inicial
        cantidad = savedInstanceState?.getDouble("quantity") ?: intent.getDoubleExtra("quantity", 0.0)
        minimo = intent.getDoubleExtra("min", -Double.MAX_VALUE)
        maximo = intent.getDoubleExtra("max", Double.MAX_VALUE)
        editCantidad.setText(Globales.formatearDecimales(cantidad))
        var titulo = intent.getStringExtra("title")
        if (titulo!="") {
            setTitle(titulo)
        }
        // Configurar colores dinámicos
        val primaryColor = Globales.getPrimaryColor(this)
        buttonAceptar.backgroundTintList = ColorStateList.valueOf(primaryColor)

        // Listener para el botón "+"
        buttonMas.setOnClickListener {
            // Reading the text instead of cantidad means a half-typed value is included; the
            // setText below re-enters the watcher, so a max of 5 turns "5" plus one into 6, which
            // is then clamped back to 5.
            cantidad = Globales.GetDecimalStringAnyLocaleAsDouble(editCantidad.text.toString()) + 1.0
            editCantidad.setText(Globales.formatearDecimales(cantidad))
        }

        // Listener para el campo de texto
        editCantidad.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                cantidad = Globales.GetDecimalStringAnyLocaleAsDouble(s.toString())

                // Calling setText here re-enters onTextChanged, and that second pass finds an
                // in-range value and stops; with min 0, typing "-3" becomes 0.
                if (cantidad < minimo) {
                    cantidad = minimo
                    editCantidad.setText(Globales.formatearDecimales(cantidad))
                }
                if (cantidad > maximo) {
                    cantidad = maximo
                    editCantidad.setText(Globales.formatearDecimales(cantidad))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Listener para el botón "-"
        buttonMenos.setOnClickListener {
            cantidad = Globales.GetDecimalStringAnyLocaleAsDouble(editCantidad.text.toString()) - 1.0
            editCantidad.setText(Globales.formatearDecimales(cantidad))
        }

        // Listener para el botón "Aceptar"
        buttonAceptar.setOnClickListener {
            val resultIntent = Intent().apply {
                // cantidad already holds the parsed and clamped value, because the watcher runs on
                // every edit.
                putExtra("quantity", cantidad)
                putExtra("id", intent.getStringExtra("id"))
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        // Listener para el botón "Cancelar"
        buttonCancelar.setOnClickListener {
            // Finishing without setResult leaves the default RESULT_CANCELED, so the caller
            // receives no quantity.
            finish()
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // onCreate reads this saved value ahead of the intent extra, so an edit survives activity
        // recreation.
        savedInstanceState.putDouble("quantity", cantidad)
    }
}
