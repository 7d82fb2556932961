package com.rallenix.posberry.ventastablet

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.FamiliasDao
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosextendidoDao
import com.rallenix.posberry.productos.ProductosViewModel
import com.rallenix.posberry.ventas.VentaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Timer

class VentasTabletActivity : BaseActivity() {
    companion object {
        private const val VERSION = "V1.1.2"
        var printerStatus: Int = 0
    }

    // viewModel for the UI controls
    lateinit var productosViewModel: ProductosViewModel
    lateinit var ventaViewModel : VentaViewModel

    // data structures
    lateinit var productosFiltrados: List<Productos>
    private lateinit var productosFiltradosPanel: List<Productos>
    lateinit var buscadorProductos: EditText

    // Screen layouts
    private var sw600dp_land: ConstraintLayout? = null
    private var sw840dp_land: ConstraintLayout? = null

    // Controles globales
    var numericKeyboardPopup: PopupWindow? = null
    private var tecladoFlotante: View? = null
    private var btnBuscarProd: ImageButton? = null
    private var btnBuscarProdExpress: ImageButton? = null
    var isFromFloatingKeyboard: Boolean = false
    private var timer: Timer? = null
    var lastSearch: String? = null
    var menuProductos: ProductoDropdownMenu? = null

    fun inicializarBuscadorProductos(){
        productosFiltrados = ArrayList()
        productosFiltradosPanel = ArrayList()

        // ViewModel de productos
        lifecycleScope.launch(Dispatchers.IO) {
            productosViewModel = ViewModelProviders.of(this@VentasTabletActivity).get(ProductosViewModel::class.java)
            this@VentasTabletActivity.runOnUiThread {
                productosViewModel.todosLosProductosParaVenta.observe(this@VentasTabletActivity, ProductosParaVentaObserver(this@VentasTabletActivity))
            }
        }

        // Recargar productos y rubros
        lifecycleScope.launch(Dispatchers.IO) {
            productosViewModel = ViewModelProviders.of(this@VentasTabletActivity).get(ProductosViewModel::class.java)
            this@VentasTabletActivity.runOnUiThread {
                productosViewModel.todosLosProductosParaVenta.observe(this@VentasTabletActivity, ProductosParaVentaObserver2(this@VentasTabletActivity))
                productosViewModel.todosLosRubros.observe(this@VentasTabletActivity, RubrosObserver(this@VentasTabletActivity))
            }
        }

        // Maestro de productos
        val db3: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(this)!!
        val productosextendidoDao: ProductosextendidoDao? = db3.productosextendidoDao()
        lifecycleScope.launch(Dispatchers.IO) { cargarProductosExtendidos(productosextendidoDao, this@VentasTabletActivity) }
        
        // Listado de familias
        val db2: POSBerryRoomDatabase = POSBerryRoomDatabase.getDatabase(this)!!
        val familiasDao: FamiliasDao? = db2.familiasDao()
        lifecycleScope.launch(Dispatchers.IO) { cargarFamilias(familiasDao, this@VentasTabletActivity) }
        
        // Filtrar productos con lo que se escribe en el campo Productos
        buscadorProductos = findViewById<EditText>(R.id.buscadorProductos)

        // Evita mostrar el autofill en el buscador
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val afm = getSystemService(AutofillManager::class.java)
            afm?.cancel()
            // Keeps autofill suggestions from covering the search field.
            buscadorProductos.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS)
        }

        if (buscadorProductos.isFocused.not())
            buscadorProductos.requestFocus()

        // Pointing down-focus at the field itself keeps focus here after navigation keys.
        buscadorProductos.nextFocusDownId = buscadorProductos.id
        // The system soft keyboard never opens on focus. The numeric popup opened from the end
        // drawable is used instead.
        buscadorProductos.showSoftInputOnFocus = false

        // Listener para escrituras en el campo de buscar productos.
        if ((sw600dp_land == null) && (sw840dp_land == null)) {
            buscadorProductos.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Text entered from the floating keypad skips the debounced search.
                    if (isFromFloatingKeyboard.not()) {
                        timer?.cancel() //cancel the timer
                        timer = Timer() //recreate a new timer
                        // A cancelled java.util.Timer cannot be rescheduled, so each keystroke
                        // needs a new Timer. Only the last keystroke within 500 ms runs a search.
                        timer?.schedule(BuscarTimerTask(this@VentasTabletActivity, s), 500) //wait 0.5 seconds before the next search
                    }
                }
            }
            )
        }

        // Agregar el producto al hacer click en los botones de búsqueda
        btnBuscarProd?.setOnClickListener { agregarProducto() }
        btnBuscarProdExpress?.setOnClickListener { agregarProducto() }

        buscadorProductos.setOnEditorActionListener { v, actionId, event ->
            var resultado = false
            // Only key-down events with Done or Enter are handled. An IME action arriving with a
            // null event is ignored.
            if (event != null && event.action == KeyEvent.ACTION_DOWN && (actionId == EditorInfo.IME_ACTION_DONE || event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (buscadorProductos.getText().isNotEmpty()) {
                    // Cancels any pending debounced search so it cannot run after this one.
                    timer?.cancel()
                    lastSearch = buscadorProductos.getText().toString()
                    // Quantity and price are parsed from the full text. The local lastSearch below
                    // shadows the property and holds only the text to search.
                    val (cantidad, precio) = parsearCantidadDesdeBuscador(buscadorProductos.getText().toString())
                    val lastSearch = extraerTextoABuscar(this.lastSearch)
                    if (lastSearch.isNotEmpty()) {
                        Log.d("Precios", "filtroProductos3")
                        filtroProductos(lastSearch, false, true)
                    }

                    //Si hay texto en el buscador y hay productos asignar el primero de la lista
                    if (lastSearch.isNotEmpty() && productosFiltrados.isNotEmpty()) {

                        //Si no se está manipulando la cantidad ni el precio usar los valores parseados
                        if ((ventaViewModel.grCantProd == 1.0) && (ventaViewModel.rPrecioTemp == 0.0))
                            // Parsed values are used only while the quantity is still 1.0 and
                            // rPrecioTemp is 0.0. Otherwise the first match is added with agrupar
                            // = false.
                            agregarItem(productosFiltrados[0], cantidad = cantidad, precio = precio)
                        else
                            agregarItem(productosFiltrados[0], agrupar = false)

                        // If the watcher is registered and the text is not from the floating
                        // keypad, clearing the field schedules another debounced search.
                        buscadorProductos!!.setText("")
                        menuProductos?.dismiss()
                    }
                    else{
                        //Avisar de que no hay productos
                        buscadorProductos!!.selectAll()
                        if (LocalPOS.getLocalPOS().usarSonidos)
                            LocalPOS.getLocalPOS().soundPool?.play(
                                LocalPOS.getLocalPOS().soundFail,
                                1f,
                                1f,
                                0,
                                0,
                                1f
                            )
                        this@VentasTabletActivity.runOnUiThread { Toast.makeText(this@VentasTabletActivity, getString(R.string.product_not_found), Toast.LENGTH_SHORT).show() }
                    }
                    // The event is consumed whenever the field had text, even if nothing was
                    // found. Empty text falls through to the default action.
                    resultado = true
                }
            }
            resultado
        }

        //******Mostrar el teclado touch numérico para las ventas en tablets o teléfonos táctiles***********
        if ((sw600dp_land == null) && (sw840dp_land == null)) {


            buscadorProductos.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        // Keeps click handling and accessibility consistent with the consumed
                        // touch.
                        v?.performClick()
                        val drawableStart =
                            intArrayOf(0, 0) //Assuming button has both start and end drawable

                        buscadorProductos.getLocationOnScreen(drawableStart)

                        // The field must have both left and right compound drawables; a missing
                        // one has no bounds to read.
                        val width = buscadorProductos.compoundDrawables[0].bounds.width()

                        // The hit area is twice the drawable width. For example, a field at x=100
                        // with a 40 px drawable treats rawX ≤ 180 as a tap on the add icon.
                        if (event.rawX <= (drawableStart[0] + 2 * width)) {
                            agregarProducto()
                            return true
                        }

                        val widthright = buscadorProductos.compoundDrawables[2].bounds.width()

                        // Same rule on the right: x=100, width 600 and a 40 px drawable give rawX
                        // ≥ 620.
                        if (event.rawX >= (drawableStart[0] + buscadorProductos.width - 2 * widthright)) {
                            if ((numericKeyboardPopup != null) && numericKeyboardPopup!!.isShowing) {
                                numericKeyboardPopup?.dismiss()
                            } else {
                                // The popup matches the field width and is not focusable, so the
                                // search field keeps input focus. It is dismissed by an outside
                                // touch only in portrait.
                                numericKeyboardPopup = PopupWindow(
                                    tecladoFlotante,
                                    buscadorProductos!!.width,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                numericKeyboardPopup?.isFocusable = false
                                numericKeyboardPopup?.isOutsideTouchable =
                                    isPortraitLayout()
                                // A background drawable is set so outside touches can dismiss the
                                // popup.
                                numericKeyboardPopup?.setBackgroundDrawable(
                                    ColorDrawable()
                                )
                                numericKeyboardPopup?.showAsDropDown(
                                    buscadorProductos,
                                    0,
                                    0
                                )//Debajo del buscador
                                tecladoFlotante?.bringToFront()
                            }
                            return true

                        } else {
                            Log.d("Precios", "filtroProductos4")
                            // Filters with the lastSearch property, i.e. the last submitted text,
                            // not the current field text.
                            filtroProductos(lastSearch)
                            val lastSearch = extraerTextoABuscar(this@VentasTabletActivity.lastSearch)
                            // In landscape the product popup is shown only when there is search
                            // text; in portrait it is always toggled.
                            if (isLandscapeLayout() && (lastSearch.isNotEmpty())) {
                                showHidePopupProductos()
                            }
                            if (isPortraitLayout()) {
                                showHidePopupProductos()
                            }
                            // Returning false lets the EditText still handle the touch, for
                            // example placing the cursor.
                            return false
                        }
                    }
                    return false
                }
        }
            )
    }
}
}
