package com.rallenix.posberry.productos

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.ButtonSound
import com.rallenix.posberry.componentes.CustomEditText
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.database.EmpresasViewModel
import com.rallenix.posberry.database.ImpuestosViewModel
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.database.ProveedoresViewModel
import com.rallenix.posberry.databinding.FragmentNuevoProductoBinding
import com.rallenix.posberry.familias.FamiliasViewModel
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NuevoProductoFragment : Fragment() {
    private var _binding: FragmentNuevoProductoBinding? = null
    /**
     * Throws if read before onCreateView inflates the layout or after _binding is set back to
     * null, so only use it while the view exists.
     */
    private val binding get() = _binding!!
    private lateinit var productosViewModel: ProductosViewModel
    private lateinit var familiasViewModel: FamiliasViewModel
    private lateinit var empresasViewModel: EmpresasViewModel
    private lateinit var impuestosViewModel: ImpuestosViewModel
    private lateinit var proveedoresViewModel: ProveedoresViewModel

    lateinit var editNombre: CustomEditText
    lateinit var spinnerTipo: AutoCompleteTextView
    lateinit var editCodigo: EditText
    lateinit var editCodigoBarras: EditText
    lateinit var editCodigoBarras2: EditText
    lateinit var editCodigoBarras3: EditText
    lateinit var editCodigoBarras4: EditText
    lateinit var editCodigoBarras5: EditText
    lateinit var editCodigoProveedor: EditText
    lateinit var editPrecio: EditText
    lateinit var editTopeDescuento: EditText
    lateinit var editCosto: EditText
    lateinit var ivaExento: Switch
    lateinit var checkEsFraccionado: Switch
    lateinit var checkActivo: Switch
    lateinit var checkOferta: Switch
    lateinit var checkFavorito: Switch
    lateinit var rg532923: Switch
    lateinit var switchMostrarEnKiosco: Switch
    lateinit var switchImprimirFechaEnvasado: SwitchMaterial
    lateinit var checkCantidadOpcionales: CheckBox
    lateinit var editCantidadOpcionales: EditText
    lateinit var tilCantidadOpcionales: TextInputLayout

    lateinit var editCantMinimaOpcionales: EditText
    lateinit var editCantMaximaOpcionales: EditText
    private lateinit var tilCantMinimaOpcionales: TextInputLayout
    private lateinit var tilCantMaximaOpcionales: TextInputLayout

    private lateinit var spinnerProveedores: AutoCompleteTextView
    private lateinit var spinnerIVA: AutoCompleteTextView
    private lateinit var spinnerFamilias: AutoCompleteTextView
    lateinit var spinnerImpresora: AutoCompleteTextView
    lateinit var editMargenGanancia: EditText
    lateinit var editImpuestoInterno: EditText
    lateinit var editTextoPanel: EditText
    lateinit var editSpromocion: EditText
    lateinit var editStockMinimo: EditText
    lateinit var editDiasStock: EditText
    lateinit var buttonMenu: Button
    /**
     * An empty id stands for a new product. Tabs 3 and 4 stay hidden until it holds a value.
     */
    private var id = ""
    private lateinit var editPrecioListener: TextWatcher
    private lateinit var editCostoListener: TextWatcher

    private lateinit var buttonBarCode1: ImageButton
    private lateinit var buttonBarCode2: ImageButton
    private lateinit var buttonBarCode3: ImageButton
    private lateinit var buttonBarCode4: ImageButton
    private lateinit var buttonBarCode5: ImageButton

    lateinit var spinnerImpresora2: AutoCompleteTextView
    lateinit var editPrecio2: EditText
    lateinit var editPrecio3: EditText
    lateinit var editPrecio4: EditText
    lateinit var editPrecio5: EditText
    lateinit var editPrecio6: EditText
    lateinit var editPrecio7: EditText

    private lateinit var textViewPrecio2: TextInputLayout
    private lateinit var textViewPrecio3: TextInputLayout
    private lateinit var textViewPrecio4: TextInputLayout
    private lateinit var textViewPrecio5: TextInputLayout
    private lateinit var textViewPrecio6: TextInputLayout
    private lateinit var textViewPrecio7: TextInputLayout

    private lateinit var textViewIVA: TextInputLayout
    private lateinit var textViewImpuestoInterno: TextInputLayout
    private lateinit var empresas: Empresas


    private lateinit var unitsUMX: AutoCompleteTextView
    lateinit var quantityUMX: EditText
    lateinit var editDiasVencimiento: EditText
    lateinit var editDiasConsumoPreferente: EditText

    private var scrollViewTab0:ScrollView? = null
    private var scrollViewTab1:ScrollView? = null
    private var scrollViewTab2:ScrollView? = null
    private var scrollViewTab3:ScrollView? = null
    private var scrollViewTab4:ScrollView? = null
    lateinit var rvAdicionales: RecyclerView
    lateinit var rvOpcionales: RecyclerView
    private lateinit var productosDao: ProductosDao



    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentNuevoProductoBinding.inflate(inflater, container, false)
        val root: View = binding.root

        Log.d("NuevoProductoActivity", "onCreate")

        editNombre = root.findViewById(R.id.nombre)
        editCodigo = root.findViewById(R.id.codigo)
        editPrecio = root.findViewById(R.id.precio)
        editTopeDescuento= root.findViewById(R.id.topeDescuento)
        checkEsFraccionado = root.findViewById(R.id.esFraccionado)
        ivaExento = root.findViewById(R.id.ivaExento)
        checkActivo = root.findViewById(R.id.activo)
        checkOferta = root.findViewById(R.id.oferta)
        spinnerTipo = root.findViewById(R.id.tipo)
        editCosto = root.findViewById(R.id.costo)
        editMargenGanancia = root.findViewById(R.id.margenGanancia)
        editCodigoBarras = root.findViewById(R.id.codigoBarras)
        editCodigoBarras2 = root.findViewById(R.id.codigoBarras2)
        editCodigoBarras3 = root.findViewById(R.id.codigoBarras3)
        editCodigoBarras4 = root.findViewById(R.id.codigoBarras4)
        editCodigoBarras5 = root.findViewById(R.id.codigoBarras5)
        editCodigoProveedor = root.findViewById(R.id.codigoProveedor)
        checkFavorito = root.findViewById(R.id.favorito)
        switchMostrarEnKiosco = root.findViewById(R.id.mostrarEnKiosco)
        checkCantidadOpcionales = root.findViewById(R.id.checkCantidadOpcionales)
        editCantidadOpcionales = root.findViewById(R.id.cantidadOpcionales)
        tilCantidadOpcionales = root.findViewById(R.id.tilCantidadOpcionales)
        editCantMinimaOpcionales = root.findViewById(R.id.cantMinimaOpcionales)
        editCantMaximaOpcionales = root.findViewById(R.id.cantMaximaOpcionales)
        tilCantMinimaOpcionales = root.findViewById(R.id.tilCantMinimaOpcionales)
        tilCantMaximaOpcionales = root.findViewById(R.id.tilCantMaximaOpcionales)

        // The listener fires only on later changes. The enabled state of the quantity field before
        // the first toggle comes from the layout.
        checkCantidadOpcionales.setOnCheckedChangeListener { buttonView, isChecked ->
            tilCantidadOpcionales.isEnabled = isChecked
            editCantidadOpcionales.isEnabled = isChecked

        }

        spinnerIVA = root.findViewById(R.id.iva)
        editImpuestoInterno = root.findViewById(R.id.impuestoInterno)
        editTextoPanel = root.findViewById(R.id.textoPanel)
        editSpromocion = root.findViewById(R.id.spromocion)
        spinnerFamilias = root.findViewById(R.id.familia)
        spinnerProveedores = root.findViewById(R.id.proveedor)
        editDiasStock = root.findViewById(R.id.diasStock)
        editStockMinimo = root.findViewById(R.id.stockMinimo)

        spinnerImpresora = root.findViewById(R.id.impresora)
        spinnerImpresora2 = root.findViewById(R.id.impresora2)

        editPrecio2 = root.findViewById(R.id.precio2)
        editPrecio3 = root.findViewById(R.id.precio3)
        editPrecio4 = root.findViewById(R.id.precio4)
        editPrecio5 = root.findViewById(R.id.precio5)
        editPrecio6 = root.findViewById(R.id.precio6)
        editPrecio7 = root.findViewById(R.id.precio7)

        textViewPrecio2 = root.findViewById(R.id.tilPrecio2)
        textViewPrecio3 = root.findViewById(R.id.tilPrecio3)
        textViewPrecio4 = root.findViewById(R.id.tilPrecio4)
        textViewPrecio5 = root.findViewById(R.id.tilPrecio5)
        textViewPrecio6 = root.findViewById(R.id.tilPrecio6)
        textViewPrecio7 = root.findViewById(R.id.tilPrecio7)

        textViewIVA = root.findViewById(R.id.tilIVA)
        textViewImpuestoInterno = root.findViewById(R.id.tilImpuestoInterno)

        unitsUMX = root.findViewById(R.id.units_umx)
        quantityUMX = root.findViewById(R.id.quantity_umx)

        editDiasVencimiento = root.findViewById(R.id.diasVencimiento)
        editDiasConsumoPreferente = root.findViewById(R.id.diasConsumoPreferente)

        switchImprimirFechaEnvasado = root.findViewById(R.id.switchImprimirFechaEnvasado)

        // An id already set is kept, so the intent extra is only read while id is still empty. A
        // missing "id" extra leaves it empty instead of null.
        if (id.isEmpty())
            id = activity!!.intent.getStringExtra("id")?:""

        rg532923 = root.findViewById(R.id.rg532923)

        scrollViewTab0 = root.findViewById(R.id.scrollViewTab0)
        scrollViewTab1 = root.findViewById(R.id.scrollViewTab1)
        scrollViewTab2 = root.findViewById(R.id.scrollViewTab2)
        scrollViewTab3 = root.findViewById(R.id.scrollViewTab3)
        scrollViewTab4 = root.findViewById(R.id.scrollViewTab4)

        rvAdicionales = root.findViewById(R.id.rv_adicionales)
        rvOpcionales = root.findViewById(R.id.rv_opcionales)

        editCostoListener = CostoTextWatcher()
        editPrecioListener = PrecioTextWatcher()

       val tabs = root.findViewById<TabLayout>(R.id.tabs)

        tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Hiding every tab first keeps only one tab visible at a time. Selecting tab 3 or
                // 4 for a new product leaves all of them hidden.
                hideAll()
                // The tab!! call throws if TabLayout passes a null tab.
                if (tab!!.position == 0)
                    scrollViewTab0?.visibility = View.VISIBLE

                if (tab.position == 1)
                    scrollViewTab1?.visibility = View.VISIBLE

                if (tab.position == 2)
                    scrollViewTab2?.visibility = View.VISIBLE

                // The last two tabs only apply to an existing product
                if (tab.position == 3 && getProductId().isNotEmpty())
                    scrollViewTab3?.visibility = View.VISIBLE

                if (tab.position == 4 && getProductId().isNotEmpty())
                    scrollViewTab4?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        // The listener does not run for the tab already selected when it is attached, so the first
        // tab is shown by hand.
        hideAll()
        scrollViewTab0?.visibility = View.VISIBLE

        // A mutable copy is passed so the adapter's add and remove calls work on the list. The
        // fixed-size list from a raw array would not allow them.
        val kindList = resources.getStringArray(R.array.new_product_kind_list)
                .toMutableList()

        val tipoAdapter = ArrayAdapter(activity!!, R.layout.spinner, kindList)
        spinnerTipo.setAdapter(tipoAdapter)

        val umxList = resources.getStringArray(R.array.list_of_umx).toMutableList()
        val umxAdapter = ArrayAdapter(activity!!, R.layout.spinner, umxList)
        unitsUMX.setAdapter(umxAdapter)

        val printerList = resources.getStringArray(R.array.new_product_printer_list)
                .toMutableList()

        val printerAdapter = ArrayAdapter(activity!!, R.layout.spinner, printerList)
        spinnerImpresora.setAdapter(printerAdapter)



        // Defaults are applied only on a fresh start. On a restore, the states saved by the views
        // are kept instead of being reset.
        if (savedInstanceState == null) {
            // Default values for a new product
            editTopeDescuento.setText(getString(R.string.new_product_max_discount))
            checkActivo.isChecked = true
            checkOferta.isChecked = true
            checkEsFraccionado.isChecked = true
            ivaExento.isChecked = false
        }

        // The ViewModels are scoped to this fragment, so they outlive a configuration change but
        // are not shared with the host activity.
        productosViewModel = ViewModelProviders.of(this).get(ProductosViewModel::class.java)
        familiasViewModel = ViewModelProviders.of(this).get(FamiliasViewModel::class.java)
        empresasViewModel = ViewModelProviders.of(this).get(EmpresasViewModel::class.java)
        impuestosViewModel = ViewModelProviders.of(this).get(ImpuestosViewModel::class.java)
        proveedoresViewModel = ViewModelProviders.of(this).get(ProveedoresViewModel::class.java)

        // The getDatabase(...)!! call throws if no database instance is returned.
        productosDao = POSBerryRoomDatabase.getDatabase(activity!!)!!.productosDao()

        // The observer is tied to the fragment's lifecycle and runs again on every new Empresas
        // value. A null value is ignored, so the visibility set by the previous value stays in
        // place.
        empresasViewModel.empresas.observe(this, object: Observer<Empresas?> {

            override fun onChanged(_empresas: Empresas?) {

                if (_empresas != null) {
                    empresas = _empresas

                    // The spais!! call throws if the country is null. The match ignores
                    // surrounding spaces and case, so " ARGENTINA " also shows these switches.
                    rg532923.visibility =  if (empresas.spais!!.trim().toString().lowercase()
                            == "argentina") View.VISIBLE else View.GONE

                    ivaExento.visibility =  if (empresas.spais!!.trim().toString().lowercase()
                            == "argentina") View.VISIBLE else View.GONE

                    // With a count of 3, precio2 and precio3 are shown and precio4 to precio7 are
                    // hidden. A count of 1 or less hides all six extra price lists. A null count
                    // leaves them as they were.
                    empresas.icantidadlistasdeprecios?.let {
                        editPrecio2.visibility = if (it> 1) View.VISIBLE else View.GONE
                        editPrecio3.visibility = if (it> 2) View.VISIBLE else View.GONE
                        editPrecio4.visibility = if (it> 3) View.VISIBLE else View.GONE
                        editPrecio5.visibility = if (it> 4) View.VISIBLE else View.GONE
                        editPrecio6.visibility = if (it> 5) View.VISIBLE else View.GONE
                        editPrecio7.visibility = if (it> 6) View.VISIBLE else View.GONE

                        // Each TextInputLayout takes the same visibility as its price field, so a
                        // hidden list leaves no empty box behind.
                        textViewPrecio2.visibility = if (editPrecio2.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio3.visibility = if (editPrecio3.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio4.visibility = if (editPrecio4.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio5.visibility = if (editPrecio5.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio6.visibility = if (editPrecio6.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio7.visibility = if (editPrecio7.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                    }


                    // The match is case-insensitive. "Responsable Inscripto" shows the IVA and
                    // internal tax fields, and any condition without "INSCRIPTO" or "JURIDICO"
                    // hides them. A null condition leaves them unchanged.
                    empresas.scondicioniva?.let {
                        val condiciones = it.contains("INSCRIPTO", true) ||
                                it.contains("JURIDICO", true)

                        spinnerIVA.visibility = if (condiciones) View.VISIBLE else View.GONE
                        textViewIVA.visibility = if (condiciones) View.VISIBLE else View.GONE
                        editImpuestoInterno.visibility = if (condiciones) View.VISIBLE else View.GONE
                        textViewImpuestoInterno.visibility = if (condiciones) View.VISIBLE else View.GONE
                    }
                }
            }
        })

        // Both buttons start ProductosActivity with the same "requestCode" extra. The result is
        // told apart only by the request code: 1 here, 2 for adicionales.
        root.findViewById<ButtonSound>(R.id.buttonOpcionales).setOnClickListener {
            val intent = Intent(activity!!, ProductosActivity::class.java)
            intent.putExtra("requestCode", 20)
            startActivityForResult(intent, 1)
        }

        root.findViewById<ButtonSound>(R.id.buttonAdicionales).setOnClickListener {
            val intent = Intent(activity!!, ProductosActivity::class.java)
            intent.putExtra("requestCode", 20)
            startActivityForResult(intent, 2)
        }


        root.findViewById<ButtonSound>(R.id.button_save).setOnClickListener {
            // saveProducto runs on the IO dispatcher so database work stays off the main thread.
            // The coroutine is cancelled when the fragment's lifecycle is destroyed, and repeated
            // taps start separate saves.
            lifecycleScope.launch (Dispatchers.IO) {
                saveProducto()
            }
        }

        buttonBarCode1 = root.findViewById(R.id.buttonBarCode1)
        buttonBarCode2 = root.findViewById(R.id.buttonBarCode2)
        buttonBarCode3 = root.findViewById(R.id.buttonBarCode3)
        buttonBarCode4 = root.findViewById(R.id.buttonBarCode4)
        buttonBarCode5 = root.findViewById(R.id.buttonBarCode5)

        buttonMenu = root.findViewById(R.id.menu_button)

        // Called last, once every lateinit view field above has been assigned, since reading one
        // still unassigned would throw.
        inicializarClover()

        inicializarBotonBarCode()

        return root
    }


}
