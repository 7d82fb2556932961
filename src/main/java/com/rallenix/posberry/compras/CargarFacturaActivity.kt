/*
 * Lets a user enter a purchase document: pick a supplier and a document type, type the number,
 * dates and CAI data, then add product or service lines whose prices, taxes and totals are worked
 * out on screen. onCreate loads products, suppliers and tax types from the Room database on IO
 * coroutines. It keys products and suppliers in maps by their "code - name" label and fills the
 * dropdowns on the UI thread. Text watchers link the fields: the chosen supplier decides whether
 * products or services are entered, and the document type decides whether the tax section is shown
 * and a final price is computed. agregarItem appends lines to facturasList, which the list adapter
 * shows and calcularTotales sums, and guardarCompra validates, asks for confirmation and saves on
 * an IO coroutine.
 */
package com.rallenix.posberry.compras

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.applyPrimaryThemeWithContrast
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.compras.guardarCompra as guardarCompraEnBase
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.database.ProveedoresDao
import com.rallenix.posberry.databinding.ActivityCargarFacturaBinding
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the whole entry state in fields. Views are looked up in onCreate, the lookup maps and the
 * tax list are filled by background loads, and facturasList grows as lines are added. Later steps
 * read these fields, so they are only meaningful after onCreate has run and the loads have
 * finished.
 */
class CargarFacturaActivity : BaseActivity() {

    /**
     * The document number is typed in two parts. guardarCompra only checks that both are
     * non-empty; their lengths are not enforced.
     */
    internal lateinit var editTextNumeroPrimeros4: EditText
    internal lateinit var editTextNumeroUltimos8: EditText
    private lateinit var autoCompleteProveedor: AutoCompleteTextView
    /**
     * Displays facturasList. Each add mutates the list first and then calls notifyDataSetChanged,
     * so the adapter always redraws from the shared list rather than from a copy.
     */
    private lateinit var facturaAdapter: FacturaListAdapter

    /**
     * Both DAOs are assigned inside the IO coroutines in onCreate. Reading them before those
     * coroutines reach their first line would throw, because they are lateinit.
     */
    private lateinit var productosDao: ProductosDao
    private lateinit var proveedoresDao: ProveedoresDao

    private lateinit var autoCompleteProducto: AutoCompleteTextView
    private lateinit var etPrecio: EditText
    private lateinit var etCantidad: EditText

    internal lateinit var autoCompleteTipoFactura: AutoCompleteTextView
    internal lateinit var checkBoxACredito: CheckBox
    internal lateinit var checkBoxAfectarStock: CheckBox
    internal lateinit var editTextFecha: EditText
    internal lateinit var editTextFechaContable: EditText
    internal lateinit var editTextCAI: EditText
    internal lateinit var editTextVtoCAI: EditText

    /**
     * These mirror the two checkboxes, but they change only when a checkbox is clicked. Until then
     * they stay false, whatever initial state the layout gives the checkboxes.
     */
    private var afectarStock = false
    private var aCredito = false

    /**
     * Assigned first thing in onCreate. Every binding access elsewhere depends on that order.
     */
    internal lateinit var binding: ActivityCargarFacturaBinding

    /**
     * Keys are the exact dropdown label "code - name". A lookup succeeds only when the field text
     * matches a label character for character. Two products with the same code and name collapse
     * into one entry, and the later one in sort order wins.
     */
    var mapaObjetos: MutableMap<String, Productos> = HashMap()
    /**
     * Same keying as mapaObjetos, with the "code - razón social" label of each supplier.
     */
    var mapaObjetosProveedores: MutableMap<String, Proveedores> = HashMap()
    /**
     * Rewritten on every change of the supplier text. It is non-null only while the text exactly
     * matches a key of mapaObjetosProveedores, and guardarCompra refuses to continue while it is
     * null.
     */
    var proveedor: Proveedores? = null

    /**
     * Lines in the order they were added. In this class only agregarItem appends to it, and
     * nothing here removes lines.
     */
    internal val facturasList = ArrayList<FacturaItem>()


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as content before any findViewById call below.
        // Otherwise those lookups would find no views.
        binding = ActivityCargarFacturaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val topAppBar = binding.topAppBar
        topAppBar.applyPrimaryThemeWithContrast()
        binding.topAppBar.setNavigationOnClickListener {
            onBackPressed()
        }



        val ctx = this@CargarFacturaActivity

        // The icon tint is the contrast colour for the primary colour. The date icons therefore
        // stay readable on whatever primary colour is configured.
        val primary = Globales.getPrimaryColor(ctx)
        val contrast = Globales.getContrastTextColor(primary)
        val iconTint = ColorStateList.valueOf(contrast)
        
        // The safe calls let a layout without one of these TextInputLayouts skip its tint instead
        // of crashing.
        findViewById<TextInputLayout>(R.id.textInputFecha)?.setStartIconTintList(iconTint)
        findViewById<TextInputLayout>(R.id.textInputFechaContable)?.setStartIconTintList(iconTint)
        findViewById<TextInputLayout>(R.id.textInputVtoCAI)?.setStartIconTintList(iconTint)

        autoCompleteProveedor = findViewById(R.id.autoCompleteProveedor)
        editTextNumeroPrimeros4 = findViewById(R.id.editTextNumeroPrimeros4)
        editTextNumeroUltimos8 = findViewById(R.id.editTextNumeroUltimos8)
        checkBoxACredito = findViewById(R.id.checkBoxACredito)
        editTextFecha = findViewById(R.id.editTextFecha)
        editTextFechaContable = findViewById(R.id.editTextFechaContable)
        editTextCAI = findViewById(R.id.editTextCAI)
        editTextVtoCAI = findViewById(R.id.editTextVtoCAI)


        autoCompleteTipoFactura = findViewById(R.id.autoCompleteTipoFactura)

        checkBoxAfectarStock = findViewById(R.id.checkBoxAfectarStock)
        autoCompleteProducto = findViewById(R.id.autoCompleteProducto)
        etPrecio = findViewById(R.id.etPrecio)
        etCantidad = findViewById(R.id.etCantidad)

        // Abrir el selector de fecha al tocar cada campo de fecha
        setDatePickerOnClickListener(editTextFecha)
        setDatePickerOnClickListener(editTextFechaContable)
        setDatePickerOnClickListener(editTextVtoCAI)

        val cbAfectarStock = findViewById<CheckBox>(R.id.checkBoxAfectarStock)
        val tvAtencion = findViewById<TextView>(R.id.tvAtencion)

        // This is the same view as checkBoxAfectarStock. Unchecking it shows tvAtencion as a
        // warning that the purchase will not affect stock, and checking it hides the warning
        // again.
        cbAfectarStock.setOnClickListener {
            if (cbAfectarStock.isChecked()) {
                afectarStock = cbAfectarStock.isChecked()
                tvAtencion.visibility = View.GONE
            } else {
                afectarStock = cbAfectarStock.isChecked()
                tvAtencion.visibility = View.VISIBLE
            }
        }

        val cbACredito = findViewById<CheckBox>(R.id.checkBoxACredito)

        // Both branches only copy isChecked into aCredito, so aCredito always follows the last
        // click.
        cbACredito.setOnClickListener {
            if (cbACredito.isChecked()) {
                aCredito = cbACredito.isChecked()

            } else {
                aCredito = cbACredito.isChecked()
            }
        }


        // Loads products off the main thread, sorts them, fills mapaObjetos and then builds the
        // dropdown on the UI thread. The map is filled before the adapter, so by the time a label
        // can be picked it already resolves to a product.
        lifecycleScope.launch(Dispatchers.IO) {
            productosDao = POSBerryRoomDatabase.getDatabase(this@CargarFacturaActivity)!!.productosDao()

            val productos = productosDao.traerTodosLosProductosActivos()

            // The sort is by the combined label as a string, so codes sort as text. For example,
            // "10 - Yerba" comes before "2 - Azúcar".
            val productosOrdenados = productos.sortedBy { productos ->
                productos.scodproducto + " - " + productos.snombre
            }

            for (producto in productosOrdenados) {
                mapaObjetos[producto.scodproducto + " - " + producto.snombre] = producto
            }

            Log.d("FACTURA", mapaObjetos.size.toString())

            // The adapter must be attached on the UI thread. The AutoCompleteTextView then filters
            // these labels as the user types.
            runOnUiThread {
                val autoCompleteProdServ: AutoCompleteTextView = findViewById(R.id.autoCompleteProducto)

                // Crear un ArrayAdapter y configurar el AutoCompleteTextView
                val adapter = ArrayAdapter<String>(this@CargarFacturaActivity, android.R.layout.simple_dropdown_item_1line)

                for (producto in productosOrdenados) {
                    // Agregar el producto como una opción en el AutoCompleteTextView
                    adapter.add(producto.scodproducto + " - " + producto.snombre)
                }
                autoCompleteProdServ.setAdapter(adapter)
            }

        }

        // Loads suppliers the same way as products. It also installs the watcher that turns the
        // typed supplier label into the proveedor field.
        lifecycleScope.launch(Dispatchers.IO) {
            proveedoresDao = POSBerryRoomDatabase.getDatabase(this@CargarFacturaActivity)!!.proveedoresDao()

            val proveedores = proveedoresDao.traerProveedores()

            val proveedoresOrdenados = proveedores.sortedBy { proveedor ->
                proveedor.scodproveedor + " - " + proveedor.srazonsocial
            }

            for (proveedor in proveedoresOrdenados) {
                mapaObjetosProveedores[proveedor.scodproveedor + " - " + proveedor.srazonsocial] = proveedor
            }

            Log.d("FACTURA", mapaObjetosProveedores.size.toString())


            runOnUiThread {
                val autoCompleteProv: AutoCompleteTextView = findViewById(R.id.autoCompleteProveedor)

                // The watcher is registered before the default text is set below. Setting that
                // text therefore fires it, so the first supplier becomes selected and its
                // product/service options are set.
                autoCompleteProv.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // No se necesita implementación
                    }

                    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                        // Any edit that breaks an exact label match sets proveedor back to null.
                        // The product/service options from the previous supplier are left as they
                        // were.
                        proveedor = mapaObjetosProveedores[charSequence.toString()]

                        if (proveedor != null) {
                            setearProductosServicios()
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // No se necesita implementación
                    }
                })

                // Crear un ArrayAdapter y configurar el AutoCompleteTextView
                val adapter = ArrayAdapter<String>(this@CargarFacturaActivity, android.R.layout.simple_dropdown_item_1line)

                for (proveedor in proveedoresOrdenados) {
                    // Agregar el proveedor como una opción en el AutoCompleteTextView
                    adapter.add(proveedor.scodproveedor + " - " + proveedor.srazonsocial)

                }

                // With at least one supplier, the first one in sort order is preselected. With
                // none, the field stays empty and proveedor stays null, so saving is refused until
                // a supplier exists.
                if(proveedoresOrdenados.size != 0) {
                    autoCompleteProv.setText(proveedoresOrdenados[0].scodproveedor + " - " + proveedoresOrdenados[0].srazonsocial)

                }
                autoCompleteProv.setAdapter(adapter)
            }

        }

        // Configurar los tipos de comprobante
        lifecycleScope.launch(Dispatchers.IO) {

            // Every change of the document type text, typed or picked, re-runs controlarFactA to
            // show or hide the tax section.
            autoCompleteTipoFactura.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // No se necesita implementación
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                    controlarFactA()
                }

                override fun afterTextChanged(s: Editable?) {
                    // No se necesita implementación
                }
            })

            // Crear la lista estática de tipos de comprobante
            val divisas = listOf(
                "Presupuesto de Compra", "Nota de Crédito Presupuesto de Compra", "Remito de Compra",
                "Factura de Compra A", "Nota de Crédito A", "Factura de Compra B",
                "Nota de Crédito B"
            )

            // Offers seven document names. Each has a code in tipoComprobanteDeCompra, which also
            // knows C variants that this list does not offer.
            runOnUiThread {
                // Crear un ArrayAdapter y configurar el AutoCompleteTextView
                val adapter = ArrayAdapter<String>(this@CargarFacturaActivity, android.R.layout.simple_dropdown_item_1line, divisas)
                autoCompleteTipoFactura.setAdapter(adapter)
            }
        }

        // Agregar TextWatcher al EditText de etPrecio
        etPrecio.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // No se necesita implementación
            }

            // Only for type A documents, it turns the typed price into a final price using the tax
            // rates of the selected product or service. For example, price 100 with IVA 21, DGR 3
            // and internal tax 5 gives 100 × 1.24 + 5 = 129.
            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

                // El precio final solo se recalcula en comprobantes tipo A
                if(autoCompleteTipoFactura.text.toString() != "Factura de Compra A" && autoCompleteTipoFactura.text.toString() != "Nota de Crédito A") {
                    return
                }
                controlarFactA()

                // In the product branch the text must match a mapaObjetos key; an unmatched label
                // leaves etPrecioFinal untouched. Missing rates are written back as 0.0 into the
                // cached product, so later reads see 0.0 instead of null.
                if (binding.autoCompleteProductoServicio.text.toString() == "PRODUCTOS") {
                    val cod = autoCompleteProducto.text.toString()
                    val producto = mapaObjetos[cod]
                    val precio = Globales.GetDecimalStringAnyLocaleAsDouble(etPrecio.text.toString())

                    if (producto != null) {

                        if (producto.rporciva == null) {
                            producto.rporciva = 0.0
                        }
                        if (producto.rporcdgr == null) {
                            producto.rporcdgr = 0.0
                        }
                        if (producto.rvalorimpinterno == null) {
                            producto.rvalorimpinterno = 0.0
                        }
                        val precioFinal = precio * (1 + (producto.rporciva!! / 100 + producto.rporcdgr!! / 100)) + producto.rvalorimpinterno!!

                        binding.etPrecioFinal.setText(Globales.formatearDecimales(precioFinal))
                    }
                }
                // In the service branch there is no stored product. A temporary Productos is built
                // on each keystroke from the service name, the typed price and the rate typed in
                // autoCompleteIva, and it is then discarded.
                if (binding.autoCompleteProductoServicio.text.toString() == "SERVICIOS") {
                    val cod = binding.etNombreServicio.text.toString()
                    val precio = Globales.GetDecimalStringAnyLocaleAsDouble(etPrecio.text.toString())

                    val producto = Productos("", LocalPOS.getLocalPOS().idEmpresa, "0",null, null, null, null, null, null, cod, precio, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null,
                        Globales.GetDecimalStringAnyLocaleAsDouble(binding.autoCompleteIva.text.toString()),
                        null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, 100.0, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)

                    if (producto.rporciva == null) {
                        producto.rporciva = 0.0
                    }
                    if (producto.rporcdgr == null) {
                        producto.rporcdgr = 0.0
                    }
                    if (producto.rvalorimpinterno == null) {
                        producto.rvalorimpinterno = 0.0
                    }
                    // Same formula as the product branch. A rate left null counts as 0, so with no
                    // rates at all the final price equals the typed price.
                    val precioFinal = precio * (1 + (producto.rporciva!! / 100 + producto.rporcdgr!! / 100)) + producto.rvalorimpinterno!!

                    binding.etPrecioFinal.setText(Globales.formatearDecimales(precioFinal))
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // No se necesita implementación
            }
        })


        // Inicializar el adaptador y el RecyclerView
        facturaAdapter = FacturaListAdapter(ctx, facturasList)
        // The list view is bound to facturaAdapter once. Later changes reach it only through
        // notifyDataSetChanged.
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewItems)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = facturaAdapter

        // Configurar el botón de añadir
        val btnAgregar = findViewById<ButtonSound>(R.id.btnAgregar)
        // Adding a line is the only path that fills facturasList, recalculates the totals and
        // locks the header fields.
        btnAgregar.setOnClickListener {
            agregarItem()
        }


        // The IVA choices are shown as text with a comma decimal, and "21" is preset. The text is
        // read back through Globales.GetDecimalStringAnyLocaleAsDouble when a service line is
        // priced.
        val porcentajes = listOf("0", "10,5", "21")


        // onCreate already runs on the UI thread, so this block executes right away in order.
        runOnUiThread {

            val adapter = ArrayAdapter<String>(this@CargarFacturaActivity, android.R.layout.simple_dropdown_item_1line, porcentajes)
            binding.autoCompleteIva.setText("21")
            binding.autoCompleteIva.setAdapter(adapter)
        }


        // The button and the guardarIcono menu item both lead to the same guardarCompra.
        binding.btnGuardarCompra.setOnClickListener {

            guardarCompra()

        }


                                                                                        // Replaces impuestosList with one entry per tax row
                                                                                        // from the database, each starting at monto 0.00,
                                                                                        // and then attaches the tax adapter on the UI
                                                                                        // thread. Until this finishes, impuestosList is
                                                                                        // empty and a save sums no taxes.
                                                                                        val rvImpuestos = findViewById<RecyclerView>(R.id.rvImpuestos)

                                                                                        // Configurar el RecyclerView
                                                                                        lifecycleScope.launch(Dispatchers.IO) {

                                                                                            val impuestos = obtenerImpuestosDesdeBaseDeDatos()



                                                                                            impuestosList = impuestos
                                                                                            // Actualizar la UI
                                                                                            runOnUiThread {
                                                                                                // The adapter receives the list instance that
                                                                                                // guardarCompra later iterates. Its monto values are
                                                                                                // what get summed into rTotalImpuestos.
                                                                                                val impuestosAdapter = AdapterImpuestosCompras(impuestosList)
                                                                                                binding.rvImpuestos.adapter = impuestosAdapter
                                                                                                binding.rvImpuestos.layoutManager = LinearLayoutManager(this@CargarFacturaActivity)
                                                                                            }

                                                                                        }



        // Switches the entry fields between the product dropdown and the service name. Any text
        // other than the two exact words leaves the visibility as it was.
        binding.autoCompleteProductoServicio.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // No se necesita implementación
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val selectedOption = charSequence.toString()

                if (selectedOption == "PRODUCTOS") {
                    binding.tilProducto.visibility = View.VISIBLE
                    autoCompleteProducto.visibility = View.VISIBLE
                    binding.tilNombreServicio.visibility = View.GONE
                    binding.etNombreServicio.visibility = View.GONE
                }
                else if (charSequence.toString() == "SERVICIOS") {
                    binding.tilProducto.visibility = View.GONE
                    autoCompleteProducto.visibility = View.GONE
                    binding.tilNombreServicio.visibility = View.VISIBLE
                    binding.etNombreServicio.visibility = View.VISIBLE

                }

            }

            override fun afterTextChanged(s: Editable?) {
                // No se necesita implementación
            }
        })

        // Making the toolbar the action bar is what lets onCreateOptionsMenu place the save icon
        // on it.
        val toolbar = findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.topAppBar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Runs once with the type field as it stands after the layout loads, so the tax section
        // starts in the state that matches it.
        controlarFactA()


    }



    /**
     * Shows the tax label, the tax list and the IVA field only when the type text is exactly
     * "Factura de Compra A" or "Nota de Crédito A". Any other text, including empty text or a B
     * document, hides all three.
     */
    fun controlarFactA() {


                if (autoCompleteTipoFactura.text.toString() == "Factura de Compra A" || autoCompleteTipoFactura.text.toString() == "Nota de Crédito A") {
                    binding.apply {
                        labelImpuestos.visibility = View.VISIBLE
                        rvImpuestos.visibility = View.VISIBLE
                        textInputIva.visibility = View.VISIBLE
                    }
                }
                else {
                    binding.apply {
                        labelImpuestos.visibility = View.GONE
                        rvImpuestos.visibility = View.GONE
                        textInputIva.visibility = View.GONE
                    }

                }

    }



    /**
     * The inflated menu is expected to contain guardarIcono, which onOptionsItemSelected maps to a
     * save.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.top_app_bar_clientes, menu)
        return true
    }

    /**
     * Items other than guardarIcono are passed to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.guardarIcono -> {
                guardarCompra()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

                                    /**
                                     * Valida los datos del comprobante y, tras la confirmación del usuario,
                                     * guarda la compra en segundo plano.
                                     */
                                    private fun guardarCompra() {

                                        // With no lines, it returns before touching the button.
                                        // limpiarCamposEntrada already keeps the button disabled
                                        // while facturasList is empty.
                                        if (facturasList.isEmpty()) {
                                            return
                                        }

                                        // Saving is disabled while validating, asking and saving.
                                        // Each early return below, a cancel or a failed save
                                        // re-enables it.
                                        binding.btnGuardarCompra.isEnabled = false

                                        // Only emptiness is checked. Leading zeros and the letters
                                        // b, B, w and W are stripped later, when the values are
                                        // read on the IO coroutine.
                                        if(editTextNumeroPrimeros4.text.toString().length == 0 ||
                                            editTextNumeroUltimos8.text.toString().length == 0){

                                            Toast.makeText(this, getString(R.string.por_favor_ingrese_factura), Toast.LENGTH_LONG).show()

                                            binding.btnGuardarCompra.isEnabled = true

                                            return
                                        }

                                        if(proveedor == null) {

                                            Toast.makeText(this, getString(R.string.por_favor_ingrese_proveedor), Toast.LENGTH_LONG).show()

                                            binding.btnGuardarCompra.isEnabled = true

                                            return
                                        }

                                        // Any non-empty text passes, even one that is not in the
                                        // type list. Such text maps to "" in
                                        // tipoComprobanteDeCompra.
                                        if(autoCompleteTipoFactura.text.toString().length == 0) {

                                            Toast.makeText(this, getString(R.string.por_favor_ingrese_tipo_de_factura), Toast.LENGTH_LONG).show()

                                            binding.btnGuardarCompra.isEnabled = true

                                            return
                                        }

                                        // The flag is set before showDialog is called. The finally
                                        // block therefore leaves re-enabling the button to the
                                        // dialog callback or to the catch inside the coroutine.
                                        var dialogoMostrado = false

                                        try {

                                            dialogoMostrado = true
                                            // The callback re-enables the button on cancel. On
                                            // confirm it starts the save coroutine and leaves the
                                            // button disabled.
                                            Globales.showDialog(this,
                                                getString(R.string.desea_guardar_la_compra),
                                                getString(R.string.info_al_usuario)
                                            ) { confirmed ->
                                                if (!confirmed) {
                                                    binding.btnGuardarCompra.isEnabled = true
                                                }
                                                if (confirmed) {
                                                    // Guardar la compra en segundo plano
                                                    lifecycleScope.launch(Dispatchers.IO) {
                                                        // fa marks a type A document (GuardarCompra.kt
                                                        // tells the type A names apart itself).
                                                        var fa = false

                                                        // Set only for the two exact type A names, matching
                                                        // the test in controlarFactA.
                                                        if (autoCompleteTipoFactura.text.toString() == "Factura de Compra A" || autoCompleteTipoFactura.text.toString() == "Nota de Crédito A") {
                                                            fa = true
                                                        }

                                                        // Unknown names map to "". See
                                                        // tipoComprobanteDeCompra.
                                                        val tipoFactura = tipoComprobanteDeCompra(autoCompleteTipoFactura.text.toString()) // Convertir a "CCA", "CNA", etc.

                                                            // Removes b, B, w and W and then the leading zeros.
                                                            // For example, "0003" becomes "3" and "00012345"
                                                            // becomes "12345".
                                                            val puntoDeVenta = editTextNumeroPrimeros4.text.toString()
                                                                .replace("b", "")
                                                                .replace("B", "")
                                                                .replace("w", "")
                                                                .replace("W", "")
                                                                .trimStart { it == '0' }
                                                            val numeroComprobante = editTextNumeroUltimos8.text.toString()
                                                                .replace("b", "")
                                                                .replace("B", "")
                                                                .replace("w", "")
                                                                .replace("W", "")
                                                                .trimStart { it == '0' }

                                                            // With the values above this gives "3-12345". An
                                                            // all-zero part is reduced to an empty string, so
                                                            // "0000" and "00000001" give "-1".
                                                            var comprobante = puntoDeVenta + '-' + numeroComprobante

                                                            var sDetalles = autoCompleteTipoFactura.text.toString() + " Nro " + comprobante

                                                            // The dates are read from the field text that the
                                                            // date picker writes in dd/MM/yyyy form.
                                                            val dFechaComprobante = Globales.GetDecimalStringAnyLocaleAsDate(editTextFecha.text.toString())

                                                            val dFechaComprobanteContable = Globales.GetDecimalStringAnyLocaleAsDate(editTextFechaContable.text.toString())

                                                            // etTotal already has the discounts subtracted by
                                                            // calcularTotales, while etSubtotal is the plain sum
                                                            // of net line amounts.
                                                            var rImportetotal = Globales.GetDecimalStringAnyLocaleAsDouble(binding.etTotal.text.toString())

                                                            var rTotalNeto = Globales.GetDecimalStringAnyLocaleAsDouble(binding.etSubtotal.text.toString())

                                                            var rTotalImpuestos = 0.0

                                                            // Sums whatever monto each tax entry holds at this
                                                            // moment. With the list still at its loaded values,
                                                            // every entry adds 0.00.
                                                            for (impuesto in impuestosList) {

                                                                rTotalImpuestos += impuesto.monto

                                                            }

                                                                try {

                                                                    // A fresh random id each time the save runs, so
                                                                    // repeating the save produces a different id.
                                                                    val idComprobante = UUID.randomUUID().toString()

                                                                    var cantidades = 0.0

                                                                    // Adds up the quantities of all lines. For example,
                                                                    // lines of 2 and 3.5 give 5.5.
                                                                    for (item in facturasList) {
                                                                        cantidades += item.rcantidad
                                                                    }

                                                                    var iva10 = 0.0
                                                                    var iva21 = 0.0
                                                                    var iva27 = 0.0

                                                                    // Net amounts are grouped by exact rate equality. A
                                                                    // line at 21.0 with net 200 adds 200 to iva21, while
                                                                    // a line at 0 or any other rate adds to none of the
                                                                    // three.
                                                                    for (item in facturasList) {
                                                                        if (item.rporciva == 10.5) {
                                                                            iva10 += item.rtotalneto
                                                                        }
                                                                        if (item.rporciva == 21.0) {
                                                                            iva21 += item.rtotalneto
                                                                        }
                                                                        if (item.rporciva == 27.0) {
                                                                            iva27 += item.rtotalneto
                                                                        }
                                                                    }

                                                                    Log.d("FACTURA", "/** Iva 10")
                                                                    Log.d("FACTURA", iva10.toString())
                                                                    Log.d("FACTURA", "/** Iva 21")
                                                                    Log.d("FACTURA", iva21.toString())
                                                                    Log.d("FACTURA", "/** Iva 27")
                                                                    Log.d("FACTURA", iva27.toString())

                                                                    // Sums the per-line IVA amounts stored when each
                                                                    // line was added, instead of recomputing them from
                                                                    // the rates.
                                                                    var valorIva = 0.0
                                                                    for (item in facturasList) {
                                                                        valorIva += item.impuestoIVA
                                                                    }

                                                                    Log.d("FACTURA", "valorIva")
                                                                    Log.d("FACTURA", valorIva.toString())



                                                                    // FacturaItem carries no not-taxed amount.
                                                                    var montoNoGrabadoDGR = 0.0

                                                                    Log.d("FACTURA", "montoNoGrabadoDGR")
                                                                    Log.d("FACTURA", montoNoGrabadoDGR.toString())

                                                                    // Sums the per-line internal tax amounts. For
                                                                    // products each one is the internal tax value times
                                                                    // the quantity.
                                                                    var impInternos = 0.0
                                                                    for (item in facturasList) {
                                                                        impInternos += item.impuestoInterno
                                                                    }

                                                                    Log.d("FACTURA", "impInternos")
                                                                    Log.d("FACTURA", impInternos.toString())

                                                                    // Sums the per-line DGR amounts. Each one is the DGR
                                                                    // rate over 100 times the net line amount.
                                                                    var dgr = 0.0
                                                                    for (item in facturasList) {
                                                                        dgr += item.impuestoDGR
                                                                    }

                                                                    Log.d("FACTURA", "dgr")
                                                                    Log.d("FACTURA", dgr.toString())

                                                                    Log.d("FACTURA", "impuestos")
                                                                    Log.d("FACTURA", rTotalImpuestos.toString())

                                                                    // rTotalImpuestos is the sum of the monto
                                                                    // entries in impuestosList at the moment of saving.
                                                                    // It is empty if the tax load has not finished.
                                                                    val imp = rTotalImpuestos

                                                                    Log.d("FACTURA", "totalImp")
                                                                    Log.d("FACTURA", imp.toString())

                                                                    // Exempt, not-taxed and municipal amounts are fixed
                                                                    // at zero.
                                                                    val importeFactura = rImportetotal  // Imp Total
                                                                    val importeNoGrabado = 0.0  // Imp No Grav
                                                                    val importeExento = 0.0  // Imp Op Ex
                                                                    val importeImpuestosTribMunicipales = 0.0  // Otros Trib
                                                                    val impuestosInternos = impInternos  // Imp Int


                                                                    // The purchase, its tax rows and its items are saved by
                                                                    // GuardarCompra.kt, which also shows the result and closes
                                                                    // the screen.
                                                                    guardarCompraEnBase()
                                                                    // Local POS state is saved once the save returns.
                                                                    LocalPOS.getLocalPOS().save(this@CargarFacturaActivity)

                                                                } catch (Ex: Exception) {
                                                                    // The catch covers only the steps inside this inner
                                                                    // try. It moves to the main thread before touching
                                                                    // the button or showing the exception text, because
                                                                    // views may only be changed there.
                                                                    withContext(Dispatchers.Main) {
                                                                        binding.btnGuardarCompra.isEnabled = true
                                                                        Globales.showMessage(this@CargarFacturaActivity, Ex.toString())
                                                                    }
                                                                }


                                                        }
                                                }
                                            }
                                        }
                                        finally {

                                            // In the flow shown this test is false, because the
                                            // flag is set before the dialog. The button state is
                                            // then handled by the callback and the catch.
                                            if (!dialogoMostrado) binding.btnGuardarCompra.isEnabled = true

                                        }

                                    }

    /**
     * Requires proveedor to be non-null, which the supplier watcher checks before calling. It
     * fills the product/service dropdown with what the supplier offers and sets its text, and that
     * text change fires the watcher that toggles the entry fields.
     */
    fun setearProductosServicios() {
        val opciones = mutableListOf<String>()

        if (proveedor!!.bdeservicios == "T") {
            opciones.add("SERVICIOS")
            binding.autoCompleteProductoServicio.setText("SERVICIOS")
            binding.tilProducto.visibility = View.GONE
            binding.tilNombreServicio.visibility = View.VISIBLE
        }

        // Products are checked last, so a supplier with both flags "T" ends on PRODUCTOS with the
        // options [SERVICIOS, PRODUCTOS]. With neither flag, the options are empty and the text is
        // left unchanged.
        if (proveedor!!.bdeproductos == "T") {
            opciones.add("PRODUCTOS")
            binding.autoCompleteProductoServicio.setText("PRODUCTOS")
            binding.tilProducto.visibility = View.VISIBLE
            binding.tilNombreServicio.visibility = View.GONE
        }

        // A new adapter replaces the previous one, so options from an earlier supplier do not
        // carry over.
        val adapter = ArrayAdapter<String>(this@CargarFacturaActivity, android.R.layout.simple_dropdown_item_1line, opciones)
        binding.autoCompleteProductoServicio.setAdapter(adapter)
    }

    /**
     * Starts empty and is replaced in one assignment by the tax load in onCreate. guardarCompra
     * reads whichever list is current.
     */
    var impuestosList: List<Impuesto> = mutableListOf()

    /**
     * Builds one line from the entry fields for whichever of PRODUCTOS or SERVICIOS is selected,
     * then appends it, clears the inputs and refreshes the totals. If the selector holds neither
     * word, nothing happens.
     */
    private fun agregarItem() {


        // If the product text matches no map key, nothing is added, no message is shown and the
        // inputs are kept.
        if(binding.autoCompleteProductoServicio.text.toString() == "PRODUCTOS") {

                val cod = autoCompleteProducto.text.toString()
                val producto = mapaObjetos[cod]
                val cantidad = Globales.GetDecimalStringAnyLocaleAsDouble(etCantidad.text.toString())
                var precio = Globales.GetDecimalStringAnyLocaleAsDouble(etPrecio.text.toString())

                if (producto != null) {

                    if (producto.rporciva == null) {
                        producto.rporciva = 0.0
                    }
                    if (producto.rporcdgr == null) {
                        producto.rporcdgr = 0.0
                    }
                    if (producto.rvalorimpinterno == null) {
                        producto.rvalorimpinterno = 0.0
                    }
                    // With price 100, IVA 21, DGR 3 and internal tax 5, the final price is 1.24 ×
                    // 100 + 5 = 129.
                    val precioFinal = (1 + (producto.rporciva!! / 100 + producto.rporcdgr!! / 100)) * precio + producto.rvalorimpinterno!!

                    // En comprobantes tipo A el precio neto se obtiene quitando impuestos internos, IVA y DGR al precio final
                    if (autoCompleteTipoFactura.text.toString() == "Factura de Compra A" || autoCompleteTipoFactura.text.toString() == "Nota de Crédito A") {
                        // In type A documents the net price is the final price with the internal
                        // tax, IVA and DGR removed. With the numbers above, (129 - 5) / 1.24 = 100.
                        precio = (precioFinal - producto.rvalorimpinterno!!) / (1 + (producto.rporciva!! / 100 + producto.rporcdgr!! / 100))
                    }

                    // For example, quantity 2 at a net 100 gives a net amount of 200.
                    val importeNeto = cantidad * precio

                    // Only type A lines take the amount typed in etImpuestos; other types record
                    // 0.0.
                    val valorImpuestos = if (autoCompleteTipoFactura.text.toString() == "Factura de Compra A" || autoCompleteTipoFactura.text.toString() == "Nota de Crédito A") {
                        Globales.GetDecimalStringAnyLocaleAsDouble(binding.etImpuestos.text.toString())
                    } else {
                        0.0
                    }

                    // The line keeps the product, a fresh id, the quantity, the final and net unit
                    // prices and the IVA rate. It also keeps the gross line total (quantity ×
                    // final price), the net line total and the IVA, DGR and internal tax amounts.
                    // Quantity 2 at the numbers above gives 258 gross, 200 net, 42 IVA, 6 DGR and
                    // 10 internal tax.
                    val item = FacturaItem(
                        producto,
                        UUID.randomUUID().toString(),
                        producto.id,
                        cantidad,
                        precioFinal,
                        precio,
                        producto.rporciva!!,
                        cantidad * precioFinal,
                        importeNeto,
                        valorImpuestos,
                        cod,
                        producto.rporciva!! / 100 * importeNeto,
                        producto.rporcdgr!! / 100 * importeNeto,
                        producto.rvalorimpinterno!! * cantidad
                    )

                    // The list is mutated before notifyDataSetChanged, so the redraw includes the
                    // new line.
                    facturasList.add(item)
                    facturaAdapter.notifyDataSetChanged() // Notificar al adaptador de los nuevos datos

                    // The list already holds the new line when limpiarCamposEntrada runs. The save
                    // button is therefore enabled and the header fields are locked from the first
                    // line on.
                    limpiarCamposEntrada()
                    calcularTotales()
                }
        }

        // The service line is priced from the typed name, quantity, price and the IVA field text.
        if(binding.autoCompleteProductoServicio.text.toString() == "SERVICIOS") {


                val cod = binding.etNombreServicio.text.toString()
                val cantidad = Globales.GetDecimalStringAnyLocaleAsDouble(etCantidad.text.toString())
                var precio = Globales.GetDecimalStringAnyLocaleAsDouble(etPrecio.text.toString())

                // Built per line with the same arguments as in the price watcher. This object is
                // the one stored in the line.
                val producto = Productos("", LocalPOS.getLocalPOS().idEmpresa, "0",null, null, null, null, null, null, cod, precio, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null,
                    Globales.GetDecimalStringAnyLocaleAsDouble(binding.autoCompleteIva.text.toString()),
                    null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, 100.0, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)

                // The two fallbacks make rporcdgr and rvalorimpinterno non-null, so only rporciva
                // decides which branch below runs.
                val rporciva = producto.rporciva
                // A service carries no DGR or internal tax: they count as 0.0, as in the etPrecio watcher.
                val rporcdgr = producto.rporcdgr ?: 0.0
                val rvalorimpinterno = producto.rvalorimpinterno ?: 0.0

                // With IVA 21 and no other taxes, price 100 gives 1.21 × 100 + 0 = 121.
                val precioFinal = if (rporciva != null && rporcdgr != null && rvalorimpinterno != null) {
                    (1 + (rporciva / 100 + rporcdgr / 100)) * precio + rvalorimpinterno
                } else {
                    0.0
                }

                // For type A the net price is taken back out of the final price using IVA alone.
                // 121 / 1.21 gives 100 again.
                if(autoCompleteTipoFactura.text.toString() == "Factura de Compra A" || autoCompleteTipoFactura.text.toString() == "Nota de Crédito A") {
                    precio = precioFinal / (1 + (producto.rporciva!! / 100))
                }

                val importeNeto = cantidad * precio

                // The tax amount stored for a service is the unit difference between the final and
                // net prices: 121 − 100 = 21 in the example, whatever the quantity.
                val item = FacturaItem(
                    producto,
                    UUID.randomUUID().toString(),
                    producto.id,
                    cantidad,
                    precioFinal,
                    precio,
                    producto.rporciva!!,
                    cantidad * precioFinal,
                    importeNeto,
                    precioFinal - precio,
                    cod,
                    producto.rporciva!! / 100 * importeNeto,
                    (if(producto.rporcdgr == null) 0.0 else producto.rporcdgr!!/100.0) * importeNeto,
                    (if(producto.rvalorimpinterno == null) 0.0 else producto.rvalorimpinterno!!/100.0) * cantidad
                )

                facturasList.add(item)
                facturaAdapter.notifyDataSetChanged() // Notificar al adaptador de los nuevos datos

                limpiarCamposEntrada()
                calcularTotales()
        }
    }

    /**
     * For example, lines with gross totals of 258 and 121 and net totals of 200 and 100, with a
     * discount of 9, give a subtotal of 300 and a total of 379 − 9 = 370. The discount is read
     * from etDescuentos at each call, so the total follows the discount only when a line is added.
     */
    private fun calcularTotales() {
        var total = 0.0
        var subTotal = 0.0

        for (item in facturasList) {
            total += item.rtotal
            subTotal += item.rtotalneto
        }

        binding.etSubtotal.setText(Globales.formatearDecimales(subTotal))
        binding.etTotal.setText(Globales.formatearDecimales(total - Globales.GetDecimalStringAnyLocaleAsDouble(binding.etDescuentos.text.toString())))
    }

    /**
     * Enables saving and locks supplier, type and the product/service choice from the first line
     * on. Every line therefore belongs to the same supplier and document type.
     */
    private fun limpiarCamposEntrada() {
        binding.btnGuardarCompra.isEnabled = facturasList.isNotEmpty()
        autoCompleteProveedor.isEnabled = facturasList.isEmpty()
        binding.textInputProveedor.isEnabled = facturasList.isEmpty()

        autoCompleteTipoFactura.isEnabled = facturasList.isEmpty()
        binding.textInputTipoFactura.isEnabled = facturasList.isEmpty()

        binding.autoCompleteProductoServicio.isEnabled = facturasList.isEmpty()
        binding.tilProductoServicio.isEnabled = facturasList.isEmpty()

        // Only the product, quantity and price fields are cleared; the service name, etPrecioFinal
        // and the IVA field keep their text. Clearing etPrecio fires its watcher with empty text.
        autoCompleteProducto.text.clear()
        etCantidad.text.clear()
        etPrecio.text.clear()
    }


    /**
     * Opens the picker on a tap, so each date field is filled by selection rather than by typing.
     */
    private fun setDatePickerOnClickListener(editTextdate: EditText) {
        // Agregar clickListener al EditText
        editTextdate.setOnClickListener {
            showDatePickerDialog(editTextdate)
        }
    }

    /**
     * Builds a picker with default constraints, so any date can be chosen, and writes the choice
     * back into the given field.
     */
    private fun showDatePickerDialog(editTextdate: EditText) {
        val constraintsBuilder = CalendarConstraints.Builder()

        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(R.string.seleccione_una_fecha))
            .setCalendarConstraints(constraintsBuilder.build())
            .build()

        // The picker returns the selected day as milliseconds at UTC midnight. Formatting in UTC
        // keeps the written day from shifting to the day before in time zones behind UTC.
        datePicker.addOnPositiveButtonClickListener { selection ->
            calendar.timeInMillis = selection
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            val selectedDate = sdf.format(calendar.time)
            editTextdate.text = Editable.Factory.getInstance().newEditable(selectedDate)
        }

        datePicker.addOnCancelListener {
            // Acciones a realizar cuando se cancela la selección de fecha
        }

        datePicker.show(supportFragmentManager, "DATE_PICKER")
    }
    /**
     * One Calendar is shared by every picker on this screen. It is only used to carry the selected
     * time into the formatter.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Must be called off the main thread because it queries Room. Each returned entry keeps the
     * tax id and name and starts at a monto of 0.00.
     */
    suspend fun obtenerImpuestosDesdeBaseDeDatos(): List<Impuesto> {
        // Obtén la instancia de la base de datos
        val db = POSBerryRoomDatabase.getDatabase(this@CargarFacturaActivity)!!

        val impuestosRoom = db.impuestosDao().traerImpuestos()
        return impuestosRoom.mapIndexed { index, item ->
            Impuesto(item.id, item.simpuesto, 0.00)
        }
    }

    /**
     * Turns day/month/year text into year, month and day run together. The day and month are
     * padded to two digits, and the year is kept as its integer value. Fewer than three parts
     * throw IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    fun fechaAfip(dateStr: String): String {

        var fecha = dateStr.split("/")

        var dia = fecha[0].toInt()
        var mes = fecha[1].toInt()
        var anio = fecha[2].toInt()

        val diaStr = if (dia < 10) "0$dia" else "$dia"
        val mesStr = if (mes < 10) "0$mes" else "$mes"


        return anio.toString() + mesStr + diaStr
    }

    /**
     * Maps each known document name to its three-letter code. Any other text, including empty
     * text, returns "".
     */
    fun tipoComprobanteDeCompra(sDescripcion: String) : String {

        when(sDescripcion) {

            "Nota de Crédito A" -> {
                return ("CNA")
            }
            "Nota de Crédito B" -> {
                return ("CNB")
            }
            "Nota de Crédito C" -> {
                return ("CNC")

            }
            "Nota de Crédito Presupuesto de Compra" -> {
                return ("PSC")
            }
            "Presupuesto de Compra" -> {
                return ("PDC")
            }
            "Factura de Compra A" -> {
                return ("CCA")
            }
            "Factura de Compra B" -> {
                return ("CCB")
            }
            "Factura de Compra C" -> {
                return ("CCC")
            }
            "Remito de Compra" -> {
                return ("RMC")
            }
        }

        return ("")
    }

    /**
     * Verificar si el comprobante es una nota de crédito.
     */
    fun esNotaDeCredito (sTipoComprobante: String): Boolean {


        // True only for the three credit note codes and for PSC, the code for "Nota de Crédito
        // Presupuesto de Compra". Every other code, including "", gives false.
        if (sTipoComprobante == "CNA" ||
            sTipoComprobante == "CNB" ||
            sTipoComprobante == "CNC" ||
            sTipoComprobante == "PSC" ) {
            return true
        }

        return false
    }
}
