/*
 * Lets the user edit one sale line, found by the "id" extra, through an on-screen keypad, with
 * chips choosing the field to edit: quantity, percent discount, fixed discount, unit price or
 * subtotal. onCreate looks the line up on the IO dispatcher, then on the UI thread builds the
 * chips, removes some depending on permissions and the "new" extra, and shows the starting value.
 * Each key press changes the display text through insertarNumero or sumarNumero, and
 * actualizarValor then parses that text and writes it into the line or through the view model, so
 * changes apply as they are typed. buttonSeleccionado names the field being written, and
 * primerIngreso makes the next key replace the shown value instead of appending to it.
 */
package com.rallenix.posberry.ventastablet

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.databinding.ActivityMontosBinding
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.android.material.chip.Chip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityMontos : AppCompatActivity() {
    private lateinit var binding: ActivityMontosBinding
    private lateinit var ventaViewModel: VentaViewModel
    /**
     * The sale line being edited; it is assigned inside the coroutine in onCreate, so it is
     * initialized only after that lookup finishes.
     */
    private lateinit var item: RengVentas
    private lateinit var id: String
    /**
     * Read from the "new" extra; when true, the quantity and both discount chips are removed and
     * editing starts on the unit price.
     */
    private var new: Boolean = false
    /**
     * True while the display holds a preloaded value, so the next digit, point or +/- replaces it;
     * each chip change sets it back to true.
     */
    private var primerIngreso: Boolean = true
    private var localPOS: LocalPOS = LocalPOS.getLocalPOS()

    /**
     * One of the BUTTON_ constants, telling actualizarValor which field to write; it stays -1
     * until the line is loaded.
     */
    private var buttonSeleccionado = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Globales.setearTema(this)

        binding = ActivityMontosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.window?.setGravity(Gravity.CENTER)

        ventaViewModel = VentaViewModel.getVentaViewModel(application)
        // The caller must pass an "id" extra; without it the !! throws.
        id = intent.getStringExtra("id")!!
        new = intent.getBooleanExtra("new", false)

        lifecycleScope.launch(Dispatchers.IO) {
            // first throws if no line in renglones has this id, so the id must belong to a line
            // already in the sale.
            item = ventaViewModel.renglones.first { elemento -> elemento.idrenglon == id }
            Log.d("MONTOS", item.snombre)

            // The coroutine runs on the IO dispatcher, and views may only be touched on the main
            // thread.
            runOnUiThread {
                binding.contentActivityMontosMd3.textViewNombre.text = item.snombre
                
                // --- Configuración del TabLayout ---
                buttonSeleccionado = BUTTON_CANTIDAD
                // Must run before the removeView calls below, because they find chips by the ids
                // setupTabs assigns.
                setupTabs()

                LocalPOS.getLocalPOS()

                // Si no puede editar el precio unitario y el tipo de producto no es "U", ocultar tabs de Precio y Subtotal
                if (!LocalPOS.getLocalPOS().puedeEditarPrecioUnitario) {
                    // Without unit-price permission, a product whose stipoproducto is "U" still
                    // keeps the price and subtotal chips, and every other type loses both.
                    if(item.stipoproducto != "U"){
                        binding.contentActivityMontosMd3.tabLayout.removeView(binding.contentActivityMontosMd3.tabLayout.findViewById(BUTTON_PRECIO))
                        binding.contentActivityMontosMd3.tabLayout.removeView(binding.contentActivityMontosMd3.tabLayout.findViewById(BUTTON_SUBTOTAL))
                    }
                }

                if(new){
                    binding.contentActivityMontosMd3.tabLayout.removeView(binding.contentActivityMontosMd3.tabLayout.findViewById(BUTTON_CANTIDAD))
                    binding.contentActivityMontosMd3.tabLayout.removeView(binding.contentActivityMontosMd3.tabLayout.findViewById(BUTTON_DESCUENTO_FIJO))
                    binding.contentActivityMontosMd3.tabLayout.removeView(binding.contentActivityMontosMd3.tabLayout.findViewById(BUTTON_DESCUENTO_PORCENTUAL))
                    buttonSeleccionado = BUTTON_PRECIO
                }
                
                // A "button" extra, when present, overrides both the default and the choice made
                // for new lines.
                buttonSeleccionado = intent.getIntExtra("button", buttonSeleccionado)
                // The point key is shown by default; only the quantity case hides it, and only for
                // products that are not fractional.
                binding.contentActivityMontosMd3.buttonPunto.visibility = View.VISIBLE

                // Preloads the display with the chosen field's current value; subtotal is quantity
                // times unit price, e.g. 3 × 2.5 shows 7.5.
                when(buttonSeleccionado){
                    BUTTON_CANTIDAD -> {
                        binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(item.rcantidad)
                        binding.contentActivityMontosMd3.buttonPunto.visibility = if (item.fraccionado) View.VISIBLE else View.GONE
                    }
                    BUTTON_PRECIO -> {
                        binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(item.rpreciou)
                    }
                    BUTTON_DESCUENTO_PORCENTUAL -> {
                        binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(item.discount)
                    }
                    BUTTON_SUBTOTAL -> {
                        binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(item.rcantidad * item.rpreciou)
                    }
                }
                
                // Checks the chip whose id matches; if that chip was removed above, no chip ends
                // up checked.
                selectTabByButton(buttonSeleccionado)
                setButtons()
            }
        }

        /** BOTONES **/
        binding.contentActivityMontosMd3.button1.setOnClickListener {
            insertarNumero("1")
            actualizarValor()
        }
        binding.contentActivityMontosMd3.button2.setOnClickListener {
            insertarNumero("2")
            actualizarValor()
        }
        binding.contentActivityMontosMd3.button3.setOnClickListener {
            insertarNumero("3")
            actualizarValor()
        }
        binding.contentActivityMontosMd3.button4.setOnClickListener {
            insertarNumero("4")
            actualizarValor()
        }
        binding.contentActivityMontosMd3.button5.setOnClickListener {
            insertarNumero("5")
            actualizarValor()
        }
        binding.contentActivityMontosMd3.button6.setOnClickListener {
            insertarNumero("6")
            actualizarValor()
        }
        binding.contentActivityMontosMd3.button7.setOnClickListener {
            insertarNumero("7")
            actualizarValor()
        }

        binding.contentActivityMontosMd3.button8.setOnClickListener {
            insertarNumero("8")
            actualizarValor()
        }

        binding.contentActivityMontosMd3.button9.setOnClickListener {
            insertarNumero("9")
            actualizarValor()
        }

        binding.contentActivityMontosMd3.button0.setOnClickListener {
            // On a fresh or empty display, zero becomes "0." so entry continues as a decimal:
            // pressing 0 then 5 gives "0.5".
            if (binding.contentActivityMontosMd3.textViewImporteRecibido.text.toString() == "" || primerIngreso) {
                insertarNumero("0.")
            } else{
                insertarNumero("0")
            }
            actualizarValor()
        }

        binding.contentActivityMontosMd3.buttonPunto.setOnClickListener {
            val string = binding.contentActivityMontosMd3.textViewImporteRecibido.text.toString()
            // On a fresh entry the point gives "0."; otherwise it is appended only when no point
            // exists, so "12" becomes "12." while "12.5" stays. An empty display gets "0." and
            // returns before actualizarValor, so nothing is written until the next key.
            if (primerIngreso) {
                insertarNumero("0.")
            } else if (string.indexOf('.') == -1) {
                if (string.isEmpty()) {
                    binding.contentActivityMontosMd3.textViewImporteRecibido.text = "0."
                    return@setOnClickListener
                }
                insertarNumero(".")
            }
            actualizarValor()
        }

        binding.contentActivityMontosMd3.buttonBorrar.setOnClickListener {
            val string = binding.contentActivityMontosMd3.textViewImporteRecibido.text.toString()
            // Backspace ends the fresh-entry state, so it trims the preloaded value instead of
            // replacing it, e.g. "12.5" becomes "12.", and the shortened text is then written.
            if (primerIngreso) primerIngreso = false
            if (string.isNotEmpty()) {
                binding.contentActivityMontosMd3.textViewImporteRecibido.text = string.substring(0, string.length - 1)
            }
            actualizarValor()
        }

        binding.contentActivityMontosMd3.buttonEliminar.setOnClickListener {
            // Removes this line from the view model's list and closes at once.
            this.ventaViewModel.renglones.remove(item)
            this.finish()
        }
        
        binding.contentActivityMontosMd3.buttonAceptar.setOnClickListener {
            // Accept only closes, because every key press has already written its value through
            // actualizarValor.
            this.finish()
        }

        // Plus and minus step the shown value by one; on a fresh entry the display becomes just 1
        // or -1, not the old value plus or minus one.
        binding.contentActivityMontosMd3.buttonMas.setOnClickListener {
            sumarNumero(1.0)
            actualizarValor()
        }
        binding.contentActivityMontosMd3.buttonMenos.setOnClickListener {
            sumarNumero(-1.0)
            actualizarValor()
        }

        binding.contentActivityMontosMd3.editConcepto.visibility = View.GONE
        binding.contentActivityMontosMd3.layoutComentario.visibility = View.GONE
    }

    /**
     * Builds one checkable Chip per field, using its BUTTON_ constant as the view id so later code
     * can find, remove and check chips by those constants; the two lists must stay in the same
     * order. The listener passes on only the first checked id and does nothing when none is
     * checked.
     */
    private fun setupTabs() {
        val tabTitles = listOf("CANTIDAD", "DESC. %", "DESC. $", "PRECIO", "SUBTOTAL")
        val buttonIds = listOf(BUTTON_CANTIDAD, BUTTON_DESCUENTO_PORCENTUAL, BUTTON_DESCUENTO_FIJO, BUTTON_PRECIO, BUTTON_SUBTOTAL)

        tabTitles.forEachIndexed { index, title ->
            val chip = Chip(this)
            chip.text = title
            chip.isCheckable = true
            
            // Usamos la constante como ID
            chip.id = buttonIds[index]
            
            // Estilo M3
            chip.chipBackgroundColor = ContextCompat.getColorStateList(chip.context, R.color.md3_surface_variant)
            chip.setTextAppearance(R.style.TextAppearance_POSBerry_LabelMedium)
            
            binding.contentActivityMontosMd3.tabLayout.addView(chip)
        }

        binding.contentActivityMontosMd3.tabLayout.setOnCheckedStateChangeListener { _, checkedIds ->
            if (checkedIds.isNotEmpty()) {
                val selectedId = checkedIds.first()
                handleTabSelection(selectedId)
            }
        }
    }

    /**
     * Switches the edited field: stores it, makes the next key replace the display, and shows the
     * field's current value with the point key set to match.
     */
    private fun handleTabSelection(buttonId: Int) {
        buttonSeleccionado = buttonId
        primerIngreso = true

        // Mostrar el valor del tab y actualizar visualización del teclado (Punto decimal)
        when (buttonSeleccionado) {
            BUTTON_CANTIDAD -> {
                binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(item.rcantidad)
                binding.contentActivityMontosMd3.buttonPunto.visibility = if (item.fraccionado) View.VISIBLE else View.GONE
            }
            BUTTON_PRECIO -> {
                binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(item.rpreciou)
                binding.contentActivityMontosMd3.buttonPunto.visibility = View.VISIBLE
            }
            BUTTON_DESCUENTO_PORCENTUAL -> {
                binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(item.discount)
                binding.contentActivityMontosMd3.buttonPunto.visibility = View.VISIBLE
            }
            BUTTON_DESCUENTO_FIJO -> {
                // The fixed discount is derived from the stored percentage: discount 10 on 2 × 50
                // shows 10 / 100 × 100 = 10.
                val descuentoCalculado = (item.discount / 100.0) * (item.rcantidad * item.rpreciou)
                binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(descuentoCalculado)
                binding.contentActivityMontosMd3.buttonPunto.visibility = View.VISIBLE
            }
            BUTTON_SUBTOTAL -> {
                binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(item.rcantidad * item.rpreciou)
                binding.contentActivityMontosMd3.buttonPunto.visibility = View.VISIBLE
            }
        }
        setButtons()
    }

    private fun selectTabByButton(buttonId: Int) {
        binding.contentActivityMontosMd3.tabLayout.check(buttonId)
    }

    /**
     * actualizarValor -> Se realiza cuando se ingreso un numero en la linea
    **/
    fun actualizarValor() {
        // Parses the display with GetDecimalStringAnyLocaleAsDouble; quantity and price go
        // straight into item, while both discounts go through the view model by idrenglon.
        val textValue = binding.contentActivityMontosMd3.textViewImporteRecibido.text.toString()
        val importe = Globales.GetDecimalStringAnyLocaleAsDouble(textValue)

        when (buttonSeleccionado) {
            BUTTON_CANTIDAD -> {
                item.rcantidad = importe
            }
            BUTTON_PRECIO -> {
                item.rpreciou = importe
            }
            BUTTON_DESCUENTO_PORCENTUAL -> {
                ventaViewModel.seteaDescuentoPorcentual(item.idrenglon, importe)
            }
            BUTTON_DESCUENTO_FIJO -> {
                ventaViewModel.seteaDescuentoValor(item.idrenglon, importe)
            }
            BUTTON_SUBTOTAL -> {
                // Subtotal is turned back into a quantity by dividing by the unit price: 30 at a
                // price of 7.5 sets quantity 4. A zero price would divide by zero, so a toast is
                // shown and the quantity is left as it was.
                if(item.rpreciou == 0.0){
                    Toast.makeText(this, R.string.amounts_subtotal_toast, Toast.LENGTH_LONG).show()
                } else {
                    item.rcantidad = importe / item.rpreciou
                }
            }
        }
        setButtons()
    }

    fun insertarNumero(num: String) {
        val string = binding.contentActivityMontosMd3.textViewImporteRecibido.text.toString()
        // The display is replaced on a fresh entry or when it reads exactly "0", which avoids a
        // leading zero such as "05"; otherwise the text is appended.
        if (primerIngreso || string == "0") {
            binding.contentActivityMontosMd3.textViewImporteRecibido.text = num
            primerIngreso = false
        } else {
            binding.contentActivityMontosMd3.textViewImporteRecibido.text = string.plus(num)
        }
    }

    fun sumarNumero(num: Double) {
        val textValue = binding.contentActivityMontosMd3.textViewImporteRecibido.text.toString()
        // The current text is parsed before the step is added, e.g. "2.5" plus 1 is shown
        // formatted as 3.5.
        val importe = Globales.GetDecimalStringAnyLocaleAsDouble(textValue)
        if (primerIngreso) {
            binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(num)
            if (primerIngreso) primerIngreso = false
        } else {
            binding.contentActivityMontosMd3.textViewImporteRecibido.text = Globales.formatearDecimales(importe + num)
        }
    }

    fun setButtons() {}

    /**
     * The constants serve both as chip view ids and as values of the "button" extra read in
     * onCreate.
     */
    companion object{
        //------------------------------------------
        // Buttons
        //------------------------------------------
        const val BUTTON_CANTIDAD = 0
        const val BUTTON_PRECIO = 1
        const val BUTTON_DESCUENTO_PORCENTUAL = 2
        const val BUTTON_DESCUENTO_FIJO = 3
        const val BUTTON_SUBTOTAL = 4
        const val BUTTON_OPCIONALES = 5
        const val BUTTON_ADICIONALES = 6
        const val BUTTON_COMENTARIO = 7
        //-------------------------------------------
    }
}
