package com.rallenix.posberry.ventastablet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.R
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {

    lateinit var ventaViewModel: VentaViewModel

    fun dialogoDescuentoGeneral(c: Context){

        val inflater = LayoutInflater.from(c)

        val dialogView = inflater.inflate(R.layout.dialogo_descuento_general_md3, null)

        // --- Referencias a los componentes Material Design 3 ---
        val etDescuento: TextView = dialogView.findViewById(R.id.etDiscount)

        val btn1: Button =  dialogView.findViewById<Button>(R.id.button1)
        val btn2: Button  =  dialogView.findViewById<Button>(R.id.button2)
        val btn3: Button  =  dialogView.findViewById<Button>(R.id.button3)
        val btn4: Button  =  dialogView.findViewById<Button>(R.id.button4)
        val btn5: Button  =  dialogView.findViewById<Button>(R.id.button5)
        val btn6: Button  =  dialogView.findViewById<Button>(R.id.button6)
        val btn7: Button  =  dialogView.findViewById<Button>(R.id.button7)
        val btn8: Button  =  dialogView.findViewById<Button>(R.id.button8)
        val btn9: Button  =  dialogView.findViewById<Button>(R.id.button9)
        val btnPunto: Button  =  dialogView.findViewById<Button>(R.id.buttonPunto)
        val btn0: Button  =  dialogView.findViewById<Button>(R.id.button0)
        val btnBorrar: Button  =  dialogView.findViewById<Button>(R.id.buttonBorrar)
        // Starts true so that the first Borrar press only clears the preloaded discount instead of
        // trimming it.
        var isAsiganValueInitial = true
        // Typed digits collect here; it starts empty even when a saved discount is shown, so the
        // first key replaces that value.
        var asignadoDescuento = ""

        // A zero discount is shown as an empty field rather than "0.0".
        if (ventaViewModel.descuentoPorc == 0.0)
            etDescuento.setText("")
        else {
            etDescuento.setText(ventaViewModel.descuentoPorc.toString())
        }


        btn1.setOnClickListener {
            // Five characters allow values such as "99.99". A digit that would take the value past
            // 100 is still added here but not shown. A lone "." parses to null and counts as 0.0.
            if (asignadoDescuento.length < 5){
                asignadoDescuento = "${asignadoDescuento}1"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0) {
                    etDescuento.text = asignadoDescuento
                }
            }
        }

        btn2.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}2"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn3.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}3"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn4.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}4"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn5.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}5"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn6.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}6"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn7.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}7"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn8.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}8"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn9.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}9"
                if ((asignadoDescuento.toDoubleOrNull() ?: 0.0) <= 100.0)
                    etDescuento.text = asignadoDescuento
            }
        }

        btn0.setOnClickListener {
            if (asignadoDescuento.length < 5) {
                asignadoDescuento = "${asignadoDescuento}0"
                etDescuento.text = Editable.Factory.getInstance().newEditable(asignadoDescuento)
                // When a trailing zero takes the value past 100, for example "101" to "1010", the
                // field shows "100".
                if (asignadoDescuento.toDouble() > 100.0)
                    etDescuento.text = "100"
            }
        }

        btnPunto.setOnClickListener {
            // Only one decimal point is allowed, and only after at most two characters, so "12."
            // is accepted but "100." is not.
            if (!asignadoDescuento.contains(".") and (asignadoDescuento.length < 3)) {
                asignadoDescuento = "${asignadoDescuento}."
                etDescuento.text = asignadoDescuento
            }
        }

        btnBorrar.setOnClickListener {
            if (isAsiganValueInitial) {
                etDescuento.text = ""
                isAsiganValueInitial = false
            } else {
                if (asignadoDescuento.isNotEmpty()) {
                    // The trimmed text is taken from the field, not the buffer, so digits that
                    // were never shown are dropped too. For example, a buffer "1011" showing "101"
                    // becomes "10".
                    asignadoDescuento = "${etDescuento.text}"
                    asignadoDescuento = if (asignadoDescuento.length > 1)
                        asignadoDescuento.substring(0, asignadoDescuento.length - 1)
                    else
                        ""
                    etDescuento.text = asignadoDescuento

                }
            }

        }


        val dialogBuilder = MaterialAlertDialogBuilder(c)
            .setView(dialogView)

        val dialog = dialogBuilder.create()

        val btnAceptar: Button = dialogView.findViewById(R.id.btnAceptar)
        val btnCancelar: Button = dialogView.findViewById(R.id.btnCancelar)


        btnAceptar.setOnClickListener {
            // An empty or unparsable field sets the discount to 0.0.
            val porcResp: Double =  etDescuento.text.toString().toDoubleOrNull() ?: 0.0
            ventaViewModel.seteaDescuentoGlobal(porcResp)
            // Totals are recalculated on the calling thread before the temporary order is rebuilt
            // on the IO dispatcher.
            actualizarPromocionesYTotales()
                lifecycleScope.launch(Dispatchers.IO) {
                    generaPedidoTemp()
            }
           dialog.dismiss()
        }

        btnCancelar.setOnClickListener {
            dialog.dismiss()
        }
        // This runs after both Aceptar and Cancelar. The keyboard is hidden 200 ms later on the
        // main looper.
        dialog.setOnDismissListener {
            Handler(Looper.getMainLooper()).postDelayed({
                hideKeyboard()
            }, 200)
        }

        dialog.show()

    }
}
