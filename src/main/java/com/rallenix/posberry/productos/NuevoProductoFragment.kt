package com.rallenix.posberry.productos

import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.componentes.CustomEditText
import com.rallenix.posberry.data.Empresas
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.data.Productosextendido
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.EmpresasViewModel
import com.rallenix.posberry.database.ImpuestosViewModel
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.database.ProveedoresViewModel
import com.rallenix.posberry.databinding.FragmentNuevoProductoBinding
import com.rallenix.posberry.familias.FamiliasViewModel
import com.rallenix.posberry.ventas.ProductoOpcional
import com.calvotro.sdk.v3.scanner.BarcodeScanner
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout

class NuevoProductoFragment : Fragment() {

    private var _binding: FragmentNuevoProductoBinding? = null

    /**
     * The getter throws a NullPointerException whenever _binding is null, so binding may only be
     * read while _binding holds a value.
     */
    private val binding get() = _binding!!
    /**
     * This runs when the fragment object is constructed, before any lifecycle callback, so
     * getLocalPOS() must already return a usable value at that point.
     */
    private val localPOS: LocalPOS = LocalPOS.getLocalPOS()
    private lateinit var productosFragmentInterface: ProductosFragment.ProductosFragmentInterface
    lateinit var editNombre: CustomEditText
    lateinit var editCosto: EditText
    lateinit var editPrecio: EditText
    lateinit var editCodigoBarras: EditText
    lateinit var editStockMinimo: EditText
    lateinit var editMargenGanancia: EditText
    lateinit var editCodigo: EditText
    lateinit var editSpromocion: EditText
    lateinit var editTopeDescuento: EditText
    lateinit var editDiasStock: EditText
    lateinit var editDiasVencimiento: EditText
    lateinit var checkActivo: Switch
    lateinit var checkEsFraccionado: Switch
    lateinit var checkOferta: Switch
    lateinit var checkFavorito: Switch
    lateinit var quantityUMX: EditText
    private lateinit var textViewIVA: TextInputLayout
    lateinit var ivaExento: Switch
    lateinit var spinnerTipo: AutoCompleteTextView
    lateinit var spinnerImpresora: AutoCompleteTextView
    private lateinit var spinnerIVA: AutoCompleteTextView
    private lateinit var spinnerFamilias: AutoCompleteTextView
    private lateinit var spinnerProveedores: AutoCompleteTextView
    private lateinit var unitsUMX: AutoCompleteTextView
    /**
     * These lists are val and start empty, so their contents must be cleared and refilled in
     * place; the list objects themselves cannot be replaced.
     */
    private val famList: MutableList<String> = ArrayList()
    private val provList: MutableList<String> = ArrayList()
    private lateinit var familias: List<Familias>
    private lateinit var proveedores: List<Proveedores>
    /**
     * This defaults to false, so the non-tablet case applies until something sets it.
     */
    var esTablet: Boolean = false
    private lateinit var familiasViewModel: FamiliasViewModel
    private lateinit var proveedoresViewModel: ProveedoresViewModel
    private lateinit var productosViewModel: ProductosViewModel
    private lateinit var impuestosViewModel: ImpuestosViewModel
    private lateinit var empresasViewModel: EmpresasViewModel
    lateinit var editPrecio2: EditText
    private lateinit var textViewPrecio2: TextInputLayout
    lateinit var editPrecio3: EditText
    private lateinit var textViewPrecio3: TextInputLayout
    lateinit var editPrecio4: EditText
    private lateinit var textViewPrecio4: TextInputLayout
    lateinit var editPrecio5: EditText
    private lateinit var textViewPrecio5: TextInputLayout
    lateinit var editPrecio6: EditText
    private lateinit var textViewPrecio6: TextInputLayout
    lateinit var editPrecio7: EditText
    private lateinit var textViewPrecio7: TextInputLayout
    lateinit var switchMostrarEnKiosco: Switch
    lateinit var switchImprimirFechaEnvasado: SwitchMaterial
    lateinit var spinnerImpresora2: AutoCompleteTextView

    private lateinit var buttonBarCode1: ImageButton
    private lateinit var buttonBarCode2: ImageButton
    private lateinit var buttonBarCode3: ImageButton
    private lateinit var buttonBarCode4: ImageButton
    private lateinit var buttonBarCode5: ImageButton
    private lateinit var mBarcodeScanner: BarcodeScanner
    lateinit var editCodigoProveedor: EditText
    private lateinit var scrollViewTab0: ScrollView
    private lateinit var scrollViewTab1: ScrollView
    private lateinit var scrollViewTab2: ScrollView
    private lateinit var scrollViewTab3: ScrollView
    private lateinit var scrollViewTab4: ScrollView
    var id: String = ""
    private var idproductoadicional: String = ""
    private var idproductoopcional: String = ""
    lateinit var editCantidadOpcionales: EditText
    lateinit var tilCantidadOpcionales: TextInputLayout
    lateinit var editImpuestoInterno: EditText
    private lateinit var textViewImpuestoInterno: TextInputLayout
    lateinit var editDiasConsumoPreferente: EditText
    lateinit var editTextoPanel: EditText
    lateinit var checkCantidadOpcionales: CheckBox
    lateinit var editCantMinimaOpcionales: EditText
    private lateinit var tilCantMinimaOpcionales: TextInputLayout
    lateinit var editCantMaximaOpcionales: EditText
    private lateinit var tilCantMaximaOpcionales: TextInputLayout
    lateinit var rvOpcionales: RecyclerView
    lateinit var adapterOpcionales: ProductosOpcionalesAdapter
    lateinit var adapterAdicionales: ProductosOpcionalesAdapter
    lateinit var editCodigoBarras2: EditText
    lateinit var editCodigoBarras3: EditText
    lateinit var editCodigoBarras4: EditText
    lateinit var editCodigoBarras5: EditText
    /**
     * Both lists are public var and start empty, so other code can swap in a different list object
     * instead of changing the contents of this one.
     */
    var opcionales: MutableList<ProductoOpcional> = arrayListOf()
    var adicionales: MutableList<ProductoOpcional> = arrayListOf()
    lateinit var rvAdicionales: RecyclerView
    lateinit var buttonMenu: Button
    lateinit var rg532923: Switch
    private lateinit var productos: List<Productos>
    private lateinit var productosextendido: List<Productosextendido>
    /**
     * The default is white, written in the #RRGGBB hex form.
     */
    var scolor = "#FFFFFF"
    private lateinit var productosDao: ProductosDao
    /**
     * The watcher instances are kept in fields because removeTextChangedListener only detaches the
     * exact object that was added; a new TextWatcher would not match.
     */
    private lateinit var editPrecioListener: TextWatcher
    private lateinit var editCostoListener: TextWatcher
    /**
     * This field is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException; check ::productoEditable.isInitialized where it may be
     * unset.
     */
    lateinit var productoEditable: Productos
    private lateinit var empresas: Empresas

}
