package com.rallenix.posberry.ventastablet

import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.data.Cuotasxcondpago
import com.rallenix.posberry.data.Tiposcondpago
import com.rallenix.posberry.database.CuotasxcondpagoViewModel
import com.rallenix.posberry.database.TiposcondpagoViewModel
import com.rallenix.posberry.databinding.ActivityCobrarGenericoBinding
import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Screen with an on-screen keypad whose buttons also receive hardware key presses through
 * dispatchKeyEvent.
 */
class CobrarGenericoActivity : BaseActivity() {

    private lateinit var binding: ActivityCobrarGenericoBinding
    private lateinit var button0: Button
    private lateinit var button1: Button
    private lateinit var button2: Button
    private lateinit var button3: Button
    private lateinit var button4: Button
    private lateinit var button5: Button
    private lateinit var button6: Button
    private lateinit var button7: Button
    private lateinit var button8: Button
    private lateinit var button9: Button
    private lateinit var buttonA: Button
    private lateinit var buttonB: Button
    private lateinit var buttonBorrar: Button
    private lateinit var buttonC: Button
    private lateinit var buttonD: Button
    private lateinit var buttonPunto: Button
    private lateinit var mediosAdapter: MediosDePagoListAdapter
    lateinit var tarjetasAdapter: TarjetasListAdapter
    private lateinit var tiposcondpagoViewModel: TiposcondpagoViewModel
    private lateinit var tiposcondpago: List<Tiposcondpago>
    private lateinit var cuotasxcondpagoViewModel: CuotasxcondpagoViewModel
    private lateinit var cuotasxcondpago: List<Cuotasxcondpago>
    lateinit var ventaViewModel: VentaViewModel
    lateinit var textViewImporteRecibido: TextView
    private var medio: String = ""
    private var primerIngreso: Boolean = true
    private var inicializado: Boolean = false
    private var tarjetas = Tarjetas()
    private var separatorChar = '.'

    /**
     * Routes physical keys to the matching on-screen buttons so both inputs run the same click
     * handlers. Returning true stops any further dispatch of that event.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down is translated. Held keys repeat as further key-down events, so a held
        // digit clicks again. Key-up events go straight to super.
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
                KeyEvent.KEYCODE_ENTER -> {
                    // Acción al presionar el ENTER
                    binding.buttonCobrar.performClick()
                    return true
                }

                // DEL presses the erase button instead of reaching any focused text field.
                KeyEvent.KEYCODE_DEL -> {
                    buttonBorrar.performClick()
                    return true
                }

                // BACK is not consumed here. It falls through to super, so the default back
                // handling still runs.
                KeyEvent.KEYCODE_BACK -> {
                }

                // Up and down are swallowed, so the keypad never moves focus between views.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    return true
                }
                else -> {
                    // Other keys show their code in a toast and are still passed to super, so they
                    // keep their normal effect.
                    Toast.makeText(this, "Tecla desconocida: ${event.keyCode}", Toast.LENGTH_SHORT).show()
                }


            }
        }
        return super.dispatchKeyEvent(event)
    }
}
