/*
 * Provides the screen for creating or editing one product of the local point-of-sale catalog. An
 * empty id means a new product, and a non-empty id names a stored one. setDetalle fills the form,
 * either from the database or with blank defaults, and starts IO coroutines that load families,
 * tax rates and suppliers and then set the dropdowns on the UI thread. Two text watchers keep
 * cost, margin and price in step. huboCambios compares the form with the loaded product.
 * guardarProducto validates the form and then inserts or updates the product, while the scan
 * buttons and product pickers fill barcodes and optional or additional links through activity
 * results.
 */
package com.rallenix.posberry.productos

import android.text.Editable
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
import com.clover.sdk.v3.scanner.BarcodeScanner
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import android.text.TextUtils
import com.rallenix.posberry.Globales
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.widget.ArrayAdapter
import android.content.Context
import com.rallenix.posberry.utils.OperadorProveedorHelper
import com.rallenix.posberry.database.POSBerryRoomDatabase
import java.util.UUID
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.rallenix.posberry.componentes.ButtonSound
import com.google.android.material.tabs.TabLayout
import android.app.Activity
import android.widget.Toast
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

class NuevoProductoFragment : Fragment() {
    /**
     * Backing field for binding, set in onCreateView and cleared in onDestroyView; binding throws
     * while it is null.
     */
    private var _binding: FragmentNuevoProductoBinding? = null

    //--------------------------------------------------------------
    // Scanner CLOVER
    //--------------------------------------------------------------

    private val binding get() = _binding!!
    private val localPOS: LocalPOS = LocalPOS.getLocalPOS()
    /**
     * Set through setProductosFragmentInterface; each scan button passes its target barcode field
     * to onFocus, and while this is null nothing is told.
     */
    internal var productosFragmentInterface: ProductosFragment.ProductosFragmentInterface? = null
    lateinit var editNombre: CustomEditText
    lateinit var editCosto: EditText

    // Campos de precio, costo y margen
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
     * Family names in the same order as familias; the family dropdown adapter is built over this
     * list, and a chosen name maps back to a family by the first exact match on sfamilia.
     */
    private val famList: MutableList<String> = ArrayList()
    /**
     * Supplier labels of the form "srazonsocial (scodproveedor)", built from proveedores for the
     * supplier dropdown.
     */
    private val provList: MutableList<String> = ArrayList()
    private lateinit var familias: List<Familias>
    private lateinit var proveedores: List<Proveedores>
    /**
     * When true and id is empty, setDetalle leaves the selection and edit layouts as they are, and
     * a save keeps the activity open unless its intent carries an id.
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
    /**
     * Assigned only by inicializarClover on Clover devices; the scan buttons touch it only in that
     * same case.
     */
    private lateinit var mBarcodeScanner: BarcodeScanner
    lateinit var editCodigoProveedor: EditText
    private lateinit var scrollViewTab0: ScrollView
    private lateinit var scrollViewTab1: ScrollView
    private lateinit var scrollViewTab2: ScrollView
    private lateinit var scrollViewTab3: ScrollView
    private lateinit var scrollViewTab4: ScrollView
    // Control de estado
    var id: String = ""
    /**
     * Holds a product picked for an additional link (this field) or an optional link (the next
     * one) only while crearOpcionalesAdicionales runs; onActivityResult sets it, calls that method
     * and resets it to empty.
     */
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
    // Adapters
    var adapterOpcionales: ProductosOpcionalesAdapter?=null
    var adapterAdicionales: ProductosOpcionalesAdapter?=null
    lateinit var editCodigoBarras2: EditText

    lateinit var editCodigoBarras3: EditText
    lateinit var editCodigoBarras4: EditText
    lateinit var editCodigoBarras5: EditText
    /**
     * Rows shown in the optional and additional lists; rellenarOpcionalesAdicionales clears and
     * refills these same list objects and then notifies the two adapters, so the adapters must be
     * built over these lists.
     */
    var opcionales: MutableList<ProductoOpcional> = arrayListOf()
    var adicionales: MutableList<ProductoOpcional> = arrayListOf()
    lateinit var rvAdicionales: RecyclerView
    lateinit var buttonMenu: Button
    lateinit var rg532923: Switch
    // Listas principales (en memoria)
    private lateinit var productos: List<Productos>
    /**
     * Link rows last read for this product by rellenarOpcionalesAdicionales; productos holds all
     * active products, which are used to resolve each row's names and type.
     */
    private lateinit var productosextendido: List<Productosextendido>
    /**
     * Colour picked from the popup menu as a hex string; it is saved into the product, and
     * huboCambios compares it without regard to case, with a null stored colour counting as
     * "#FFFFFF".
     */
    var scolor = "#FFFFFF"
    // DAOs
    private lateinit var productosDao: ProductosDao
    /**
     * Both watchers are created in onCreateView and attached or detached as a pair by
     * activarPrecioCostoChange and desactivarPrecioCostoChange, so onCreateView must run before
     * setDetalle or either of those.
     */
    private lateinit var editPrecioListener: TextWatcher
    // Listeners: uno para costo/margen y otro para precio
    private lateinit var editCostoListener: TextWatcher
    /**
     * Product loaded by setDetalle or re-read by guardarProducto; huboCambios uses it as the
     * baseline, and reading it before assignment throws.
     */
    lateinit var productoEditable: Productos
    private lateinit var empresas: Empresas
    private var productoAInsertar = null
    private val ARG_PARAM1 = "param1"
    private val ARG_PARAM2 = "param2"

    private var isModificacionProducto = false

    /**
     * Walks the form field by field and returns true at the first difference from
     * productoEditable. A null stored value compares as the form's blank value: empty text, 0,
     * 0.0, "P" for the kind or "F" for the packing-date switch. Decimal fields go through
     * GetDecimalStringAnyLocaleAsDouble and compare exactly as Doubles. Any exception, including
     * one from reading productoEditable before it is assigned, is printed and reported as no
     * change.
     */
    fun huboCambios(): Boolean {

        try {
            if (productoEditable.scodproducto ?: "" != editCodigo.text.toString())
                return true

            if (productoEditable.snombre ?: "" != editNombre.text.toString())
                return true

            if (productoEditable.rpreciou ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio.text.toString()))
                return true

            if (productoEditable.rtopedescuento ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString()))
                return true

            // Flags are stored as "T" or "F" strings; a null flag becomes "", which differs from
            // both, so a product with a null flag always counts as changed here.
            if (productoEditable.besfraccionado ?: "" != (if (checkEsFraccionado.isChecked) "T" else "F"))
                return true

            if (productoEditable.bactivo ?: "" != (if (checkActivo.isChecked) "T" else "F"))
                return true

            if (productoEditable.boferta ?: "" != (if (checkOferta.isChecked) "T" else "F"))
                return true

            if (productoEditable.rcostou ?:0.0 !=Globales.GetDecimalStringAnyLocaleAsDouble(editCosto.text.toString()))
                return true


            if (productoEditable.sean ?: "" != editCodigoBarras.text.toString())
                return true

            if (productoEditable.sean2 ?: "" != editCodigoBarras2.text.toString())
                return true

            if (productoEditable.sean3 ?: "" != editCodigoBarras3.text.toString())
                return true

            if (productoEditable.sean4 ?: "" != editCodigoBarras4.text.toString())
                return true

            if (productoEditable.sean5 ?: "" != editCodigoBarras5.text.toString())
                return true

            // The kind compares the stored letter with the letter mapped from the dropdown label,
            // so a null kind matches only when the label falls through to "P".
            if (productoEditable.stipoproducto ?: "P" != tipoProductoSeleccionado())
                return true

            // The switch is shown on for a null flag, so a null compares as "T".
            if (productoEditable.bmostrarenKiosco ?: "T" != (if (switchMostrarEnKiosco.isChecked) "T" else "F"))
                return true

            if (productoEditable.bivaexento ?: "" != (if (ivaExento.isChecked) "T" else "F"))
                return true

            if (!(productoEditable.scolor ?: "#FFFFFF").equals(scolor, ignoreCase = true))
                return true

            if (productoEditable.rmargenganancia ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editMargenGanancia.text.toString()))
                return true

            if (productoEditable.bfavorito ?: "" != (if (checkFavorito.isChecked) "T" else "F"))
                return true

            if (productoEditable.rporciva ?:0.0!= Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString()))
                return true

            if (productoEditable.rvalorimpinterno ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editImpuestoInterno.text.toString())) {
                return true
            }

            if (productoEditable.splutext ?: "" != editTextoPanel.text.toString())
                return true

            if (productoEditable.sfamilia ?: "" != spinnerFamilias.text.toString())
                return true

            // A blank stock-days field counts as 0; non-numeric text throws from toInt, which ends
            // the whole check in the catch as no change.
            if (productoEditable.idiasdestock ?: 0 !=
                if (TextUtils.isEmpty(editDiasStock.text))
                    0
                else
                    editDiasStock.text.toString().toInt())
            {
                return true
            }

            if (productoEditable.rstockminimo ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editStockMinimo.text.toString())) {
                return true
            }



            // Blank printer text counts as 0; any other non-numeric text throws from toInt and
            // ends the check as no change.
            if ((productoEditable.itag?: 0) != (spinnerImpresora.text.toString().takeIf { it.isNotBlank() }?.toInt()?:0))
                return true

            if ((productoEditable.itag2?: 0) != (spinnerImpresora2.text.toString().takeIf { it.isNotBlank() }?.toInt()?:0))
                return true

            if (productoEditable.rpreciou2 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio2.text.toString()))
                return true

            if (productoEditable.rpreciou3 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio3.text.toString()))
                return true

            if (productoEditable.rpreciou4 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio4.text.toString()))
                return true

            if (productoEditable.rpreciou5 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio5.text.toString()))
                return true

            if (productoEditable.rpreciou6 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio6.text.toString()))
                return true

            if (productoEditable.rpreciou7 ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio7.text.toString()))
                return true


            if (productoEditable.rcantidadumx ?: 0.0 != Globales.GetDecimalStringAnyLocaleAsDouble(quantityUMX.text.toString()))
                return true


            if (productoEditable.sunidadumx ?: "" != unitsUMX.text.toString())
                return true


            // Unlike stock days, these two day counts parse inside their own try, so unreadable
            // text counts as 0 instead of ending the check.
            if (productoEditable.idiasvencimiento ?: 0 != if (!TextUtils.isEmpty(editDiasVencimiento.text))
                    try {
                        editDiasVencimiento.text.toString().toInt()
                    } catch (e: Exception){
                        0
                    }
                else 0)
            {
                return true
            }


            if (productoEditable.idiasconsumopreferente ?: 0 != if (!TextUtils.isEmpty(editDiasConsumoPreferente.text))
                try {
                    editDiasConsumoPreferente.text.toString().toInt()
                } catch (e: Exception){
                    0
                }
            else 0)
            {
                return true
            }

            if (productoEditable.bimprimirfechaenvasado ?: "F" != (if (switchImprimirFechaEnvasado.isChecked) "T" else "F"))
                return true

            if (productoEditable.brg532923 ?: "" != (if (rg532923.isChecked) "T" else "F"))
                return true

            // The supplier is matched by its display label; a label that matches no supplier gives
            // null, so only a product that has a supplier counts as changed in that case.
            if (productoEditable.idproveedor != proveedores.firstOrNull { "${it.srazonsocial} (${it.scodproveedor})" == spinnerProveedores.text.toString() }?.id)
                return true


        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return false;
    }

    // Maps the displayed kind label to its stored letter, defaulting to "P".
    private fun tipoProductoSeleccionado(): String = when (spinnerTipo.text.toString()) {
        // Labels are matched by exact text against these string resources, so the kind dropdown
        // must show them unchanged for a stored letter to round-trip.
        getString(R.string.new_product_kind_2) -> "S"
        getString(R.string.new_product_kind_3) -> "I"
        getString(R.string.new_product_kind_4) -> "R"
        getString(R.string.new_product_kind_5) -> "U"
        else -> "P"
    }

    fun setProductosFragmentInterface(productosFragmentInterface: ProductosFragment.ProductosFragmentInterface)
    {
        this.productosFragmentInterface = productosFragmentInterface
    }

    // Fills the form with the product being edited, or with blank defaults for a new one.
    fun setDetalle(savedInstanceState: Bundle?) {
        // Watchers are detached first so that writing cost, margin and price here does not
        // recompute one field from another; they are reattached at the end of this method.
        desactivarPrecioCostoChange()

        // On a phone, or when a product is being edited, the selection panel is swapped for the
        // editor; a tablet with no product keeps its panel. Before the view exists, view is null
        // and the swap does nothing.
        if (!esTablet || id.length > 0 ) {
            val layoutSeleccionar = view?.findViewById<View>(R.id.layoutSeleccionar)
            val layoutEditar = view?.findViewById<View>(R.id.layoutEditar)
            layoutSeleccionar?.visibility = View.GONE
            layoutEditar?.visibility = View.VISIBLE
        }

        // A non-empty id loads the stored product; otherwise the blank-form branch runs.
        if (id.length > 0)  {
            Log.d("PROD",id)
            // The work below runs on IO and hops to Main only for view updates;
            // rellenarOpcionalesAdicionales reads the database synchronously, which is why it runs
            // in this coroutine.
            lifecycleScope.launch(Dispatchers.IO) {
                rellenarOpcionalesAdicionales()
                // Stops before any view work if the fragment was detached while the links were
                // loading.
                if (!isAdded || activity == null) return@launch
                withContext(Dispatchers.Main) { actualizarVistaProducto(this@NuevoProductoFragment) }

                // id must name an existing product; a null result throws here.
                productoEditable = productosViewModel.traerProducto(id)!!
                if (savedInstanceState != null) {

                    traerTiposProducto(savedInstanceState.getString("spinnerTipo")!!)
                    traerUnidades( productoEditable.sunidadumx ?: "",
                        savedInstanceState.getString("unitsUMX")!!)
                    traerImpuestos(
                        savedInstanceState.getString("spinnerIVA")!!.toDouble()
                    )
                    traerFamilias( productoEditable.idfamilia ?: "",
                        savedInstanceState.getString("spinnerFamilias")!!)
                    traerProveedores( productoEditable.idproveedor ?: "",
                        savedInstanceState.getString("spinnerProveedores")!!
                    )
                }
                else {

                    // On a fresh open the dropdowns follow the stored product. Int columns are
                    // passed as text, so itag 3 becomes "3", and null ids become "", which selects
                    // nothing.
                    traerColor(productoEditable.scolor)
                    if (!isAdded || activity == null) return@launch
                    withContext(Dispatchers.Main) {
                        actualizarVistaPrecios(this@NuevoProductoFragment)
                    }
                    traerTiposProducto()
                    traerImpresoras( productoEditable.itag?.toString() ?: "" )
                    traerImpresoras2( productoEditable.itag2?.toString() ?: "" )
                    traerUnidades(productoEditable.sunidadumx ?: "")
                    traerFamilias( productoEditable.idfamilia ?: "" )
                    traerImpuestos( productoEditable.rporciva )
                    traerProveedores( productoEditable.idproveedor ?: "" )
                }

            }

        }
        else {

            // New product: the highest stored id is read on IO and handed to limpiarFormulario on
            // the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val masAlto = productosDao.traerIdMasAlto()
                withContext(Dispatchers.Main) { limpiarFormulario(this@NuevoProductoFragment, masAlto) }
            }

            // When setDetalle is called on the main thread, runOnUiThread runs this block at once,
            // before limpiarFormulario receives its query result.
            if (isAdded && activity != null) {
                activity?.runOnUiThread {
                    editNombre.setText("")

                    editPrecio.setText("0.0")
                    // If a product was loaded earlier in this fragment, its prices, cost, internal
                    // tax, discount cap and margin are copied into the new form, while names,
                    // barcodes and flags are blanked.
                    if (::productoEditable.isInitialized) {
                        editPrecio.setText(Globales.formatearDecimales(productoEditable.rpreciou))
                        editPrecio2.setText(Globales.formatearDecimales(productoEditable.rpreciou2 ?: 0.0))
                        editPrecio3.setText(Globales.formatearDecimales(productoEditable.rpreciou3 ?: 0.0))
                        editPrecio4.setText(Globales.formatearDecimales(productoEditable.rpreciou4 ?: 0.0))
                        editPrecio5.setText(Globales.formatearDecimales(productoEditable.rpreciou5 ?: 0.0))
                        editPrecio6.setText(Globales.formatearDecimales(productoEditable.rpreciou6 ?: 0.0))
                        editPrecio7.setText(Globales.formatearDecimales(productoEditable.rpreciou7 ?: 0.0))
                        editCosto.setText(Globales.formatearDecimales(productoEditable.rcostou ?: 0.0))
                        editImpuestoInterno.setText(String.format("%.2f", productoEditable.rvalorimpinterno ?: 0.0))
                        editTopeDescuento.setText(String.format("%.2f", productoEditable.rtopedescuento))
                        editMargenGanancia.setText(String.format("%.2f", productoEditable.rmargenganancia ?: 0.0))
                    }
                    checkEsFraccionado.isChecked = false

                    ivaExento.isChecked = false
                    checkActivo.isChecked = true
                    checkOferta.isChecked = true
                    rg532923.isChecked = false
                    spinnerTipo.setSelection(0)
                    spinnerImpresora.setSelection(0)

                    editCodigoBarras.setText("")
                    editCodigoBarras2.setText("")
                    editCodigoBarras3.setText("")
                    editCodigoBarras4.setText("")
                    editCodigoBarras5.setText("")
                    editCodigoProveedor.setText("")

                    checkFavorito.isChecked = false

                    switchMostrarEnKiosco.isChecked = true
                    // The optional count starts off, with its box unchecked and its field disabled
                    // to match the listener in onCreateView; minimum 0 and maximum 1 are the same
                    // fallbacks that guardarProducto uses for unreadable text.
                    checkCantidadOpcionales.isChecked = false
                    editCantidadOpcionales.setText("0")
                    tilCantidadOpcionales.isEnabled = false
                    editCantidadOpcionales.isEnabled = false
                    editCantMinimaOpcionales.setText("0")
                    editCantMaximaOpcionales.setText("1")

                    editTextoPanel.setText("")

                    editDiasStock.setText("")
                    editStockMinimo.setText("0.0")
                    quantityUMX.setText("0.0")

                    editDiasVencimiento.setText("")
                    editDiasConsumoPreferente.setText("")

                    switchImprimirFechaEnvasado.isChecked = false

                }
            }

            // Without saved state nothing is preselected, and traerImpuestos(null) fills the rate
            // list without choosing a rate.
            if (savedInstanceState == null) {
                traerImpresoras("")
                traerImpresoras2("")
                traerUnidades("")
                traerFamilias("")
                traerImpuestos(null)
                traerProveedores("")
            }
            else {
                // On restore, "spinnerImpresora2" may be absent and falls back to ""; the other
                // keys are read with !! and must exist.
                traerImpresoras("", savedInstanceState.getString("spinnerImpresora")!!)
                traerImpresoras2("", savedInstanceState.getString("spinnerImpresora2") ?: "")
                traerUnidades( savedInstanceState.getString("unitsUMX")!!)
                traerImpuestos(
                    savedInstanceState.getString("spinnerIVA")!!.toDouble()
                )
                traerFamilias( "", savedInstanceState.getString("spinnerFamilias")!!)
                traerProveedores( "", savedInstanceState.getString("spinnerProveedores")!! )
            }

        }


        // This runs right after the launches above return, so the coroutines started here may
        // still be filling fields after the watchers are attached.
        activarPrecioCostoChange()
    }

    // Fills the family dropdown and selects a family either by its id or by its saved name.
    private fun seleccionarFamilia(selectedId: String, fromSavedInstance: String = "") {

        val familyList = this.famList
        // activity!! throws if the fragment is detached when this runs.
        val familyAdapter =
            ArrayAdapter(activity!!, android.R.layout.simple_dropdown_item_1line, familyList)


        // Posted, so it runs after the setAdapter below. setText with filter false writes the name
        // without opening the dropdown. If both arguments match a family, the saved name is
        // written last and wins.
        spinnerFamilias.post {

            if (selectedId.isNotEmpty()) {
                val selectedItem = familias.firstOrNull { it.id == selectedId }
                selectedItem?.let {
                    try {
                        spinnerFamilias.setText(it.sfamilia, false)
                    } catch (e: Exception) {
                        Log.e("ERROR", "Failed to set selection: $e")
                    }
                }
            }

            if (fromSavedInstance.isNotEmpty()) {

                val selectedItem = familias.firstOrNull { it.sfamilia == fromSavedInstance }

                selectedItem?.let {
                    try {
                        spinnerFamilias.setText(it.sfamilia, false)
                    } catch (e: Exception) {
                        Log.e("ERROR", "Failed to set selection: $e")
                    }
                }
            }
        }

        spinnerFamilias.setAdapter(familyAdapter)
    }

    /**
     * Loads the families on IO and rebuilds famList, clearing it first so repeated calls don't
     * duplicate names, then selects on the UI thread. familias is replaced before famList is
     * refilled, so both hold the same rows in the same order.
     */
    private fun traerFamilias(selectedId: String, fromSavedInstance: String = "") {

        lifecycleScope.launch(Dispatchers.IO) {

            familias = familiasViewModel.traerFamilias()
            famList.clear()
            familias.forEach { familia ->
                famList.add(familia.sfamilia)
            }
            Log.d("FAM", famList.toString())

            activity!!.runOnUiThread {
                seleccionarFamilia(selectedId, fromSavedInstance)
            }
        }
    }

    /**
     * Gives the first printer dropdown its fixed choices from a string array and writes selectedId
     * as its text. binding.impresora is the view with id impresora, the same one held in
     * spinnerImpresora, and its text is written before the adapter is set.
     */
    private fun traerImpresoras(selectedId: String, fromSavedInstance: String = "") {

        activity!!.runOnUiThread {

            val array = resources.getStringArray(R.array.new_product_printer_list)
            val lista = array.toMutableList()

            val adaptadorImpresoras = ArrayAdapter(
                activity!!,
                R.layout.spinner,
                lista
            )

            binding.impresora.setText(selectedId)
            spinnerImpresora.setAdapter(adaptadorImpresoras)
        }
    }

    /**
     * Same as traerImpresoras for the second printer; binding.impresora2 is the view held in
     * spinnerImpresora2.
     */
    private fun traerImpresoras2(selectedId: String, fromSavedInstance: String = "") {

        activity!!.runOnUiThread {
            val array = resources.getStringArray(R.array.new_product_printer_list)
            val lista = array.toMutableList()

            val adaptadorImpresoras2 = ArrayAdapter(
                activity!!,
                R.layout.spinner,
                lista
            )

            binding.impresora2.setText(selectedId)
            spinnerImpresora2.setAdapter(adaptadorImpresoras2)
        }
    }

    /**
     * Units come from a fixed string array; the chosen unit is written as plain text, so a stored
     * unit that is not in the list still shows as it was saved.
     */
    private fun traerUnidades(selectedId: String, fromSavedInstance: String = "") {

        activity!!.runOnUiThread {
            val array = resources.getStringArray(R.array.list_of_umx)
            val lista = array.toMutableList()

            val unidades = ArrayAdapter(
                activity!!,
                R.layout.spinner,
                lista
            )

            unitsUMX.setAdapter(unidades)
            unitsUMX.setText(selectedId)
        }
    }

    /**
     * Only resets the kind dropdown's choices; it does not write the kind text.
     */
    private fun traerTiposProducto(fromSavedInstance: String = "") {

        activity!!.runOnUiThread {
            val array = resources.getStringArray(R.array.new_product_kind_list)
            val lista = array.toMutableList()

            val adaptadorUnidades = ArrayAdapter(
                activity!!,
                R.layout.spinner,
                lista
            )

            spinnerTipo.setAdapter(adaptadorUnidades)
        }
    }

    /**
     * Loads the tax rates on IO and shows each one through formatearDecimales(rporc). A rate is
     * preselected only when some row's rporc equals seleccionar exactly as a Double; null, or no
     * match, leaves the text as it was.
     */
    private fun traerImpuestos(seleccionar: Double?) {
        lifecycleScope.launch(Dispatchers.IO) {
        val lista = impuestosViewModel.traerImpuestos()

        val rporcDisplay: MutableList<String> = mutableListOf()
        lista.forEach { impuesto ->
            rporcDisplay.add(Globales.formatearDecimales(impuesto.rporc))
        }
        activity!!.runOnUiThread {
            val adapter = ArrayAdapter(
                activity!! as Context, android.R.layout.simple_dropdown_item_1line, rporcDisplay
            )
            spinnerIVA.setAdapter(adapter)
            if (seleccionar != null) {
                lista.find { it.rporc == seleccionar }?.let { impuesto ->
                    try { spinnerIVA.setText(Globales.formatearDecimales(impuesto.rporc), false) }
                    catch (e: Exception) { Log.e("ERROR", "Failed to set selection: $e") }
                }
            }
        }
        }
    }

    /**
     * Sets the supplier adapter over provList, then writes the matching label in a posted block.
     * huboCambios and guardarProducto map the text back to a supplier with the same label format,
     * so all three must change together. If two suppliers share a label, the first one in
     * proveedores is used.
     */
    private fun seleccionarProveedor(seleccionarId: String, desdeSavedInstance: String = "") {
        val adapter = ArrayAdapter(
            activity!! as Context, android.R.layout.simple_dropdown_item_1line, provList
        )
        spinnerProveedores.setAdapter(adapter)

        // Usar post() para esperar a que el UI thread procese el evento
        spinnerProveedores.post {
            if (seleccionarId.isNotEmpty()) {
                proveedores.find { it.id == seleccionarId }?.let { proveedor ->
                    try {
                        spinnerProveedores.setText(
                            "${proveedor.srazonsocial} (${proveedor.scodproveedor})", false)
                    } catch (e: Exception) { Log.e("ERROR", "Failed to set selection: $e") }
                }
            }
            if (desdeSavedInstance.isNotEmpty()) {
                proveedores.find { "${it.srazonsocial} (${it.scodproveedor})" == desdeSavedInstance }?.let { proveedor ->
                    try {
                        spinnerProveedores.setText(
                            "${proveedor.srazonsocial} (${proveedor.scodproveedor})", false)
                    } catch (e: Exception) { Log.e("ERROR", "Failed to set selection: $e") }
                }
            }
        }
    }

    /**
     * Loads the suppliers on IO, with a null result treated as an empty list, and appends their
     * labels to provList. It then reads the current operator's supplier id and picks the selection
     * on the UI thread.
     */
    private fun traerProveedores(seleccionarId: String, desdeSavedInstance: String = "") {
        lifecycleScope.launch(Dispatchers.IO) {
            proveedores = proveedoresViewModel.traerProveedores() ?: emptyList()
            proveedores.forEach { proveedor ->
                provList.add("${proveedor.srazonsocial} (${proveedor.scodproveedor})")
            }

            // Si el producto es nuevo, no hay selección y hay operador proveedor, autoseleccionarlo
            val OPProveedor = OperadorProveedorHelper.obtenerIdProveedorOperadorActual(requireContext())
            // requireContext above and activity!! here both throw if the fragment has been
            // detached by the time the load finishes.
            activity!!.runOnUiThread {
                val adapter = ArrayAdapter(
                    activity!! as Context, android.R.layout.simple_dropdown_item_1line, provList
                )
                spinnerProveedores.setAdapter(adapter)
                // The operator's supplier is preselected only when id is empty and no id
                // was passed; in that branch desdeSavedInstance is ignored.
                if (id.isEmpty() && OPProveedor != null && seleccionarId.isEmpty()) {
                    seleccionarProveedor(OPProveedor, "")
                } else {
                    seleccionarProveedor(seleccionarId, desdeSavedInstance)
                }
            }
        }
    }

    /**
     * Hides all five tab pages; the tab listener calls this before showing the chosen page.
     */
    fun hideAll() {
        scrollViewTab0?.visibility = View.GONE
        scrollViewTab1?.visibility = View.GONE
        scrollViewTab2?.visibility = View.GONE
        scrollViewTab3?.visibility = View.GONE
        scrollViewTab4?.visibility = View.GONE
    }

    /**
     * Writes one link row between this product (id) and a product picked in the catalog: type "O"
     * when idproductoopcional is set, "A" when idproductoadicional is set. Each row gets a new
     * UUID, the POS company id, quantity 1.0 and "T". When a row was written, the lists are
     * reloaded so it shows.
     */
    private suspend fun crearOpcionalesAdicionales() {
        // activity!! throws if the fragment is detached, and the second !! throws if getDatabase
        // returns null.
        val db = POSBerryRoomDatabase.getDatabase(activity!!)!!
        val productosextendidos = db.productosextendidoDao()

        if (idproductoopcional.isNotEmpty()) {
            productosextendidos.reemplazarItem(
                Productosextendido(
                    UUID.randomUUID().toString(),
                    LocalPOS.getLocalPOS().idEmpresa,
                    "O",
                    idproductoopcional,
                    id,
                    1.0,
                    "T",
                )
            )
        }

        if (idproductoadicional.isNotEmpty()) {
            productosextendidos.reemplazarItem(
                Productosextendido(
                    UUID.randomUUID().toString(),
                    LocalPOS.getLocalPOS().idEmpresa,
                    "A",
                    idproductoadicional,
                    id,
                    1.0,
                    "T",
                )
            )
        }

        if (idproductoadicional.isNotEmpty() || idproductoopcional.isNotEmpty()) {
            rellenarOpcionalesAdicionales()
        }

    }

    /**
     * Rebuilds opcionales and adicionales from the database and notifies the adapters. The reads
     * are synchronous, and the shown callers run it in IO coroutines. Without a context it returns
     * before reading anything.
     */
    private fun rellenarOpcionalesAdicionales() {
        val ctx = context ?: return

        // 1) Leer de BD
        productosextendido = POSBerryRoomDatabase.getDatabase(ctx)!!
            .productosextendidoDao()
            .traerPorProductoExtendido(id)

        productos = POSBerryRoomDatabase.getDatabase(ctx)!!
            .productosDao()
            .traerTodosLosProductosActivos()

// 2) Procesar en listas y ORDENAR
        opcionales.clear()
        adicionales.clear()

        // A link row is kept only if both its parent (idproductoextendido) and its child
        // (idproducto) are among the active products, so a link to a deactivated child drops out.
        // The row shows the child's name and the parent's kind, with "P" as the default.
        productosextendido!!.forEach { comp ->

            // OPCIONALES
            if (comp.stipoextendido == "O") {
                // The list is sorted again after each row, so the final order is alphabetical by
                // snombre whatever order the rows came in.
                val prodPadre = productos!!.find { it.id == comp.idproductoextendido }
                val prodHijo  = productos!!.find { it.id == comp.idproducto }
                if (prodPadre != null && prodHijo != null) {
                    opcionales.add(
                        ProductoOpcional(
                            prodHijo.snombre,
                            comp.id,
                            comp.idproducto!!,
                            comp.idproductoextendido!!,
                            comp.rcantidad ?: 0.0,
                            (prodPadre.stipoproducto ?: "P"),
                            comp.bactivo == "T",
                            "",
                            ""
                        )
                    )
                }
                // Ordena al agregar
                opcionales.sortBy { it.snombre }
            }

            // ADICIONALES
            else if (comp.stipoextendido == "A") {
                val prodPadre = productos!!.find { it.id == comp.idproductoextendido }
                val prodHijo  = productos!!.find { it.id == comp.idproducto }
                if (prodPadre != null && prodHijo != null) {
                    adicionales.add(
                        ProductoOpcional(
                            prodHijo.snombre,
                            comp.id,
                            comp.idproducto!!,
                            comp.idproductoextendido!!,
                            comp.rcantidad ?: 0.0,
                            (prodPadre.stipoproducto ?: "P"),
                            comp.bactivo == "T",
                            "",
                            ""
                        )
                    )
                }
                // Ordena al agregar
                adicionales.sortBy { it.snombre }
            }
        }

        // 3) Refrescar UI en Main SOLO los adapters
        requireActivity().runOnUiThread {
            // Only the adapters are refreshed on the UI thread, since the lists were already
            // changed on the calling thread. requireActivity throws if the fragment was detached
            // during the reads.
            adapterOpcionales?.notifyDataSetChanged()
            adapterAdicionales?.notifyDataSetChanged()
        }
    }

    /**
     * Swaps the selection panel for the editor, as setDetalle does, without loading anything.
     */
    fun ocultarLayout() {
        val btn = view?.findViewById<View>(R.id.layoutSeleccionar)
        val lay = view?.findViewById<View>(R.id.layoutEditar)

        btn?.visibility = View.GONE
        lay?.visibility = View.VISIBLE
    }

    /**
     * editCostoListener listens on both cost and margin, and editPrecioListener listens on price;
     * all three removals are needed before writing any of these fields in code.
     */
    fun desactivarPrecioCostoChange(){
        editCosto.removeTextChangedListener(editCostoListener)
        editMargenGanancia.removeTextChangedListener(editCostoListener)
        editPrecio.removeTextChangedListener(editPrecioListener)
}

    /**
     * Must be paired with desactivarPrecioCostoChange, because a TextView keeps every watcher
     * added to it, so two calls in a row attach each watcher twice.
     */
    fun activarPrecioCostoChange(){
        editCosto.addTextChangedListener(editCostoListener)
        editMargenGanancia.addTextChangedListener(editCostoListener)
        editPrecio.addTextChangedListener(editPrecioListener)
    }

    /**
     * Cost or margin edited: the price becomes cost plus the margin percentage. The watchers are
     * detached while the price is written, so the price watcher does not answer back.
     */
    inner class CostoTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Example: cost 100 and margin 30 give 100 * (1 + 30 / 100) = 130, written through
            // formatearDecimales.
            val costo = Globales.GetDecimalStringAnyLocaleAsDouble(editCosto.text.toString())
            val margen = Globales.GetDecimalStringAnyLocaleAsDouble(editMargenGanancia.text.toString())
            desactivarPrecioCostoChange()
            editPrecio.setText(Globales.formatearDecimales(costo * (1 + margen / 100)))
            activarPrecioCostoChange()
        }
    }

    /**
     * Price edited: the margin becomes the percentage of the price over the cost (left as it is
     * while there is no cost).
     */
    inner class PrecioTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val costo = Globales.GetDecimalStringAnyLocaleAsDouble(editCosto.text.toString())
            // A cost of zero or less would make the division meaningless, so the margin is not
            // touched.
            if (costo <= 0.0) return
            val precio = Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio.text.toString())
            desactivarPrecioCostoChange()
            // Example: price 130 over cost 100 gives (1.3 - 1) * 100 = 30.00. String.format uses
            // the device locale, so the decimal mark may be a comma. The margin keeps two places,
            // so cost 3 and price 10 show 233.33, and a later cost edit recomputes the price from
            // that rounded value.
            editMargenGanancia.setText(String.format("%.2f", (precio / costo - 1) * 100))
            activarPrecioCostoChange()
        }
    }

    /**
     * Inflates the layout, binds the fields and wires the tabs, dropdown choices, company-driven
     * visibility, pickers, save button and scanners. It does not load a product: setDetalle does
     * that, and it depends on the watchers and view models created here.
     */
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

        // The count field can be edited only while its box is checked, and guardarProducto stores
        // the count only in that case.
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
        // Each extra price box is named after its list, as elsewhere: "Lista de precios 2" to "7".
        listOf(textViewPrecio2, textViewPrecio3, textViewPrecio4, textViewPrecio5, textViewPrecio6, textViewPrecio7)
            .forEachIndexed { i, caja -> caja.hint = getString(R.string.lista_precios_n, i + 2) }

        textViewIVA = root.findViewById(R.id.tilIVA)
        textViewImpuestoInterno = root.findViewById(R.id.tilImpuestoInterno)

        unitsUMX = root.findViewById(R.id.units_umx)
        quantityUMX = root.findViewById(R.id.quantity_umx)

        editDiasVencimiento = root.findViewById(R.id.diasVencimiento)
        editDiasConsumoPreferente = root.findViewById(R.id.diasConsumoPreferente)

        switchImprimirFechaEnvasado = root.findViewById(R.id.switchImprimirFechaEnvasado)

        // An id set from outside before the view is created is kept; otherwise it comes from the
        // activity's "id" extra, where a missing extra gives "" for a new product.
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

        // The watchers are only created here; setDetalle attaches them after filling the fields.
        editCostoListener = CostoTextWatcher()
        editPrecioListener = PrecioTextWatcher()

       val tabs = root.findViewById<TabLayout>(R.id.tabs)

        // Tabs map by position to the five scroll views, and hideAll runs first so that only one
        // page is visible.
        tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                hideAll()
                if (tab!!.position == 0)
                    scrollViewTab0?.visibility = View.VISIBLE

                if (tab.position == 1)
                    scrollViewTab1?.visibility = View.VISIBLE

                if (tab.position == 2)
                    scrollViewTab2?.visibility = View.VISIBLE

                // The last two tabs only apply to an existing product
                if (tab.position == 3 && id.isNotEmpty())
                    scrollViewTab3?.visibility = View.VISIBLE

                if (tab.position == 4 && id.isNotEmpty())
                    scrollViewTab4?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        hideAll()
        scrollViewTab0?.visibility = View.VISIBLE

        // The kind, unit and first printer dropdowns get their fixed choices now, so they work
        // before setDetalle runs; the second printer gets its list only from traerImpresoras2.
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



        // These defaults apply only on first creation; if setDetalle later takes its new-product
        // path, it turns checkEsFraccionado back off.
        if (savedInstanceState == null) {
            // Default values for a new product
            editTopeDescuento.setText(getString(R.string.new_product_max_discount))
            checkActivo.isChecked = true
            checkOferta.isChecked = true
            checkEsFraccionado.isChecked = true
            ivaExento.isChecked = false
        }

        // ViewModelProviders.of(this) scopes these view models to the fragment, so they are kept
        // across configuration changes along with it.
        productosViewModel = ViewModelProviders.of(this).get(ProductosViewModel::class.java)
        familiasViewModel = ViewModelProviders.of(this).get(FamiliasViewModel::class.java)
        empresasViewModel = ViewModelProviders.of(this).get(EmpresasViewModel::class.java)
        impuestosViewModel = ViewModelProviders.of(this).get(ImpuestosViewModel::class.java)
        proveedoresViewModel = ViewModelProviders.of(this).get(ProveedoresViewModel::class.java)

        // The !! throws if getDatabase returns null; setDetalle uses this DAO for the highest-id
        // lookup.
        productosDao = POSBerryRoomDatabase.getDatabase(activity!!)!!.productosDao()

        // The company record decides which fields show: the country, the number of price lists and
        // the tax condition. guardarProducto reads empresas when inserting, so a save before the
        // first non-null emission throws.
        empresasViewModel.empresas.observe(this, object: Observer<Empresas?> {

            override fun onChanged(_empresas: Empresas?) {

                if (_empresas != null) {
                    empresas = _empresas

                    // spais!! throws for a company with no country. The match is on the trimmed,
                    // lowercased name, so " Argentina" matches too.
                    rg532923.visibility =  if (empresas.spais!!.trim().toString().lowercase()
                            == "argentina") View.VISIBLE else View.GONE

                    ivaExento.visibility =  if (empresas.spais!!.trim().toString().lowercase()
                            == "argentina") View.VISIBLE else View.GONE

                    // With a count of 1 only the main price shows; a count of 3 shows precio2 and
                    // precio3 and hides 4 to 7. Each label box follows its field, and a null count
                    // leaves everything as laid out.
                    empresas.icantidadlistasdeprecios?.let {
                        editPrecio2.visibility = if (it> 1) View.VISIBLE else View.GONE
                        editPrecio3.visibility = if (it> 2) View.VISIBLE else View.GONE
                        editPrecio4.visibility = if (it> 3) View.VISIBLE else View.GONE
                        editPrecio5.visibility = if (it> 4) View.VISIBLE else View.GONE
                        editPrecio6.visibility = if (it> 5) View.VISIBLE else View.GONE
                        editPrecio7.visibility = if (it> 6) View.VISIBLE else View.GONE

                        textViewPrecio2.visibility = if (editPrecio2.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio3.visibility = if (editPrecio3.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio4.visibility = if (editPrecio4.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio5.visibility = if (editPrecio5.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio6.visibility = if (editPrecio6.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        textViewPrecio7.visibility = if (editPrecio7.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                    }


                    // The tax fields show only when the condition text contains INSCRIPTO or
                    // JURIDICO, in any case; any other condition hides both IVA and internal tax.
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

        // Opens the product catalog with extra requestCode 20; the picked id comes back to
        // onActivityResult under request 1 and becomes an optional link.
        root.findViewById<ButtonSound>(R.id.buttonOpcionales).setOnClickListener {
            val intent = Intent(activity!!, ProductosActivity::class.java)
            intent.putExtra("requestCode", 20)
            startActivityForResult(intent, 1)
        }

        // Same catalog, but request 2 makes the picked product an additional link.
        root.findViewById<ButtonSound>(R.id.buttonAdicionales).setOnClickListener {
            val intent = Intent(activity!!, ProductosActivity::class.java)
            intent.putExtra("requestCode", 20)
            startActivityForResult(intent, 2)
        }


        root.findViewById<ButtonSound>(R.id.button_save).setOnClickListener {
            // guardarProducto validates and shows its toasts on the main thread and runs the
            // database work on IO itself; repeated taps start separate saves.
            guardarProducto()
        }

        buttonBarCode1 = root.findViewById(R.id.buttonBarCode1)
        buttonBarCode2 = root.findViewById(R.id.buttonBarCode2)
        buttonBarCode3 = root.findViewById(R.id.buttonBarCode3)
        buttonBarCode4 = root.findViewById(R.id.buttonBarCode4)
        buttonBarCode5 = root.findViewById(R.id.buttonBarCode5)

        buttonMenu = root.findViewById(R.id.menu_button)

        // Must follow the barcode button lookups above, because inicializarBotonBarCode sets their
        // listeners and branches on the scanner made here.
        inicializarClover()

        inicializarBotonBarCode()

        return root
    }
        /**
         * Validates the form on the main thread, then updates the stored product when id is
         * non-empty or inserts a new one, with the database work on IO. Each failed check shows a
         * toast and returns before anything is written. The keyboard closing and the saved toast
         * at the end happen as soon as the work is launched, not when the write finishes.
         */
        fun guardarProducto() {
            // When the LocalPOS flag bUsarGetin is set, the first barcode is required.
            if ((LocalPOS.getLocalPOS().bUsarGetin) && TextUtils.isEmpty(editCodigoBarras.text)) {
                Toast.makeText(context, "Ingrese el codigo de barras.", Toast.LENGTH_LONG).show()
                return
            }
            // Sent back empty with RESULT_OK, so the caller gets only the result code.
            val returnIntent = Intent()
            val stipoproducto = tipoProductoSeleccionado()

            val impuestoInterno = editImpuestoInterno.text.toString().toDoubleOrNull() ?: 0.0
            if (stipoproducto == "U" && impuestoInterno > 95.0) {
                Toast.makeText(
                    context,
                    "Error de porcentaje muy alto en impuesto interno.",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            // The family is matched by exact name; null makes the required-field check below fail.
            val familia = familias.firstOrNull { it.sfamilia == spinnerFamilias.text.toString() }
            // The country comes from LocalPOS, not from the company record. The IVA text must
            // equal one listed rate exactly: "7" passes and "8" shows the toast. The check reads
            // the IVA text even when ivaExento is on.
            if(LocalPOS.getLocalPOS().pais.trim().toString().lowercase() == "panama"){
                var array = arrayOf<Double>(0.0,7.0,10.0,15.0 )
                if (array.indexOf(Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString())) == -1){
                    //tiene un porcentaje raro, mombrar warning
                    Toast.makeText(context, "Impuesto no válido", Toast.LENGTH_LONG).show()
                    return
                }
            }

            // Same rule with this country's rates: 10.5 passes and 10 is refused.
            if(LocalPOS.getLocalPOS().pais.trim().toString().lowercase() == "argentina"){
                var array = arrayOf<Double>(0.0,10.5,21.0,27.0 )
                if (array.indexOf(Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString())) == -1){
                    //tiene un porcentaje raro, mombrar warning
                    Toast.makeText(context, "Impuesto no válido", Toast.LENGTH_LONG).show()
                    return
                }
            }


            // The price may be blank only for kind "U". The toast names the first missing item in
            // the order code, name, price, discount cap, family, so a blank name with no family
            // shows only the name message.
            if (TextUtils.isEmpty(editCodigo.text) ||
                TextUtils.isEmpty(editNombre.text) ||
                (TextUtils.isEmpty(editPrecio.text) && (stipoproducto != "U")) ||
                TextUtils.isEmpty(editTopeDescuento.text) ||
                familia == null
            ) {
                val missingCode = TextUtils.isEmpty(editCodigo.text)
                val missingName = TextUtils.isEmpty(editNombre.text)
                val missingPrice = TextUtils.isEmpty(editPrecio.text) && stipoproducto != "U"
                val missingDiscountLimit = TextUtils.isEmpty(editTopeDescuento.text)
                val missingFamily = familia == null

                val errorMessage = when {
                    missingCode -> getString(R.string.new_product_missing_code)
                    missingName -> getString(R.string.new_product_missing_name)
                    missingPrice -> getString(R.string.new_product_missing_price)
                    missingDiscountLimit -> getString(R.string.new_product_missing_discount_limit)
                    missingFamily -> getString(R.string.new_product_missing_family)
                    else -> ""
                }

                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                return
            }
            // The supplier is optional: a label that matches no supplier saves a null idproveedor.
            val proveedor =
                proveedores.firstOrNull { "${it.srazonsocial} (${it.scodproveedor})" == spinnerProveedores.text.toString() }
            //actualizar
            if (id.length > 0) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Re-reading the product keeps the columns this form does not edit at their
                    // stored values; only the fields set below are overwritten.
                    val existenteOptional = productosViewModel.traerProducto(id)
                    if (existenteOptional != null) {
                        // Producto encontrado, resetear productoEditable y actualizar con los datos existentes
                        productoEditable = existenteOptional

                        productoEditable.scodproducto = editCodigo.text.toString()
                        productoEditable.snombre = editNombre.text.toString()
                        productoEditable.rpreciou = Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio.text.toString())
                        // The discount cap is clamped above 100, so 150 becomes 100.0; values up
                        // to 100, including negative ones, are kept as parsed.
                        productoEditable.rtopedescuento = if (Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString()) > 100) 100.0 else Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString())

                        productoEditable.besfraccionado = if (checkEsFraccionado.isChecked) "T" else "F"
                        productoEditable.bivaexento = if (ivaExento.isChecked) "T" else "F"
                        productoEditable.bactivo = if (checkActivo.isChecked) "T" else "F"
                        productoEditable.boferta = if (checkOferta.isChecked) "T" else "F"
                        productoEditable.stipoproducto = stipoproducto
                        productoEditable.rcostou =  Globales.GetDecimalStringAnyLocaleAsDouble(editCosto.text.toString())

                        productoEditable.rmargenganancia = Globales.GetDecimalStringAnyLocaleAsDouble(editMargenGanancia.text.toString())
                        // Blank barcodes and supplier codes are stored as null rather than "", and
                        // huboCambios reads null back as "", so an untouched blank field does not
                        // count as a change.
                        productoEditable.sean = if (TextUtils.isEmpty(editCodigoBarras.text)) null else editCodigoBarras.text.toString()
                        productoEditable.sean2 = if (TextUtils.isEmpty(editCodigoBarras2.text)) null else editCodigoBarras2.text.toString()
                        productoEditable.sean3 = if (TextUtils.isEmpty(editCodigoBarras3.text)) null else editCodigoBarras3.text.toString()
                        productoEditable.sean4 = if (TextUtils.isEmpty(editCodigoBarras4.text)) null else editCodigoBarras4.text.toString()
                        productoEditable.sean5 = if (TextUtils.isEmpty(editCodigoBarras5.text)) null else editCodigoBarras5.text.toString()
                        productoEditable.scodproveedor = if (TextUtils.isEmpty(editCodigoProveedor.text)) null else editCodigoProveedor.text.toString()
                        productoEditable.bfavorito = if (checkFavorito.isChecked) "T" else "F"
                        productoEditable.bmostrarenKiosco = if (switchMostrarEnKiosco.isChecked) "T" else "F"

                        // The optional count is stored only while its box is checked; an unchecked
                        // box, or text that is not an integer, stores null. Minimum and maximum
                        // fall back to 0 and 1.
                        productoEditable.icantidadopcionales = if (checkCantidadOpcionales.isChecked) {
                            try { editCantidadOpcionales.text.toString().toIntOrNull() } catch (e: Exception) { null }
                        } else null
                        productoEditable.icantminimaopcionales = try {
                            editCantMinimaOpcionales.text.toString().toIntOrNull() ?: 0
                        } catch (e: Exception) { 0 }
                        productoEditable.icantmaximaopcionales = try {
                            editCantMaximaOpcionales.text.toString().toIntOrNull() ?: 1
                        } catch (e: Exception) { 1 }

                        // An exempt product stores rate 0.0 whatever the IVA text says; the exempt
                        // flag itself is stored separately below.
                        productoEditable.rporciva = if (ivaExento.isChecked) 0.0 else Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString())
                        productoEditable.rvalorimpinterno =  Globales.GetDecimalStringAnyLocaleAsDouble(editImpuestoInterno.text.toString())

                        productoEditable.splutext = editTextoPanel.text?.toString() ?: ""
                        productoEditable.spromocion = if (TextUtils.isEmpty(editSpromocion.text)) null else editSpromocion.text.toString()
                        productoEditable.sfamilia = spinnerFamilias.text?.toString() ?: ""
                        productoEditable.idfamilia = familia?.id
                        productoEditable.idproveedor = proveedor?.id

                        productoEditable.idiasdestock = if (TextUtils.isEmpty(editDiasStock.text)) null else {
                            try { Integer.parseInt(editDiasStock.text.toString()) } catch (e: Exception) { null }
                        }

                        productoEditable.rstockminimo =  Globales.GetDecimalStringAnyLocaleAsDouble(editStockMinimo.text.toString())
                        // Printer text that is not all digits stores 0. Empty text counts as
                        // digits-only, so parseInt throws and stores null, as does a digit string
                        // too large for an Int.
                        productoEditable.itag = try {
                            val impresora1 = if (TextUtils.isDigitsOnly(spinnerImpresora.text.toString()))
                                spinnerImpresora.text.toString() else "0"
                            Integer.parseInt(impresora1)
                        } catch (e: Exception) { null }
                        productoEditable.itag2 = try {
                            val impresora2 = if (TextUtils.isDigitsOnly(spinnerImpresora2.text.toString()))
                                spinnerImpresora2.text.toString() else "0"
                            Integer.parseInt(impresora2)
                        } catch (e: Exception) { null }
                        productoEditable.rpreciou2= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio2.text.toString())
                        productoEditable.rpreciou3= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio3.text.toString())
                        productoEditable.rpreciou4= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio4.text.toString())
                        productoEditable.rpreciou5= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio5.text.toString())
                        productoEditable.rpreciou6= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio6.text.toString())
                        productoEditable.rpreciou7= Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio7.text.toString())
                        productoEditable.rcantidadumx = Globales.GetDecimalStringAnyLocaleAsDouble(quantityUMX.text.toString())
                        productoEditable.sunidadumx = unitsUMX.text.toString()
                        productoEditable.brg532923 = if (rg532923.isChecked) "T" else "F"

                        productoEditable.idiasvencimiento = if (TextUtils.isEmpty(editDiasVencimiento.text)) null else {
                            try { Integer.parseInt(editDiasVencimiento.text.toString()) } catch (e: Exception) { null }
                        }
                        productoEditable.idiasconsumopreferente = if (TextUtils.isEmpty(editDiasConsumoPreferente.text)) null else {
                            try { Integer.parseInt(editDiasConsumoPreferente.text.toString()) } catch (e: Exception) { null }
                        }

                        productoEditable.bimprimirfechaenvasado = if (switchImprimirFechaEnvasado.isChecked) "T" else "F"
                        productoEditable.updatedon = null

                        productoEditable.scolor = scolor

                        // Actualizar producto en la base de datos
                        productosViewModel.actualizarProducto(productoEditable)

                        // On a tablet opened without an "id" extra the activity stays open;
                        // otherwise it closes with RESULT_OK.
                        if (esTablet && requireActivity().intent.getStringExtra("id").isNullOrEmpty()) {
                            return@launch
                        }
                        // 1) Chequeá si el Fragment fue agregado a su Activity
                        if (isAdded && activity != null) {
                            activity?.runOnUiThread {
                                activity?.setResult(Activity.RESULT_OK, returnIntent)
                                activity?.finish()
                            }

                        }
                        return@launch
                    } else {
                        // No stored product under id: nothing is written, and the fragment is
                        // refreshed through refrescarProductoEditable on the main thread.
                        withContext(Dispatchers.Main) {
                            refrescarProductoEditable(this@NuevoProductoFragment)
                        }
                        return@launch
                    }
                }
            } else {
                // Insertar un nuevo producto
                val nuevoProducto = Productos(
                    UUID.randomUUID().toString(),
                    empresas.id,
                    editCodigo.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras.text)) null else editCodigoBarras.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras2.text)) null else editCodigoBarras2.text.toString(),
                    null,
                    if (TextUtils.isEmpty(editDiasStock.text)) null else {
                        // A blank stock-days field stores null, and so does text that parseInt
                        // rejects.
                        try { Integer.parseInt(editDiasStock.text.toString()) } catch (e: Exception) { null }
                    },
                    try {
                        val impresora1 = if (TextUtils.isDigitsOnly(spinnerImpresora.text.toString()))
                            spinnerImpresora.text.toString() else "0"
                        Integer.parseInt(impresora1)
                    } catch (e: Exception) { null },
                    try {
                        val impresora2 = if (TextUtils.isDigitsOnly(spinnerImpresora2.text.toString()))
                            spinnerImpresora2.text.toString() else "0"
                        Integer.parseInt(impresora2)
                    } catch (e: Exception) { null },
                    editNombre.text.toString(),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio2.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio3.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio4.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio5.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio6.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editPrecio7.text.toString()),
                    null,
                    null,
                    null,
                    null,
                    if (TextUtils.isEmpty(editTextoPanel.text)) null else editTextoPanel.text.toString(),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editCosto.text.toString()),
                    Globales.GetDecimalStringAnyLocaleAsDouble(editMargenGanancia.text.toString()),
                    null,
                    if (ivaExento.isChecked) 0.0 else Globales.GetDecimalStringAnyLocaleAsDouble(spinnerIVA.text.toString()),
                    null,
                    Globales.GetDecimalStringAnyLocaleAsDouble(editImpuestoInterno.text.toString()),
                    proveedor?.id,
                    if (checkActivo.isChecked) "T" else "F",
                    Globales.GetDecimalStringAnyLocaleAsDouble(editStockMinimo.text.toString()),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    stipoproducto,
                    if (checkFavorito.isChecked) "T" else "F",
                    null,
                    spinnerFamilias.text.toString(),
                    familia.id,
                    if (Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString()) > 100) 100.0 else Globales.GetDecimalStringAnyLocaleAsDouble(editTopeDescuento.text.toString()),
                    null,
                    if (checkEsFraccionado.isChecked) "T" else "F",
                    null,
                    null,
                    null,
                    try{editCantMinimaOpcionales.text.toString().toIntOrNull() ?: 0}catch (e:Exception){0},try{editCantMaximaOpcionales.text.toString().toIntOrNull() ?: 1}catch (e:Exception){1},
                    Globales.GetDecimalStringAnyLocaleAsDouble(quantityUMX.text.toString()),
                    unitsUMX.text.toString(),
                    null,
                    if (rg532923.isChecked) "T" else "F",
                    scolor,
                    if (checkOferta.isChecked) "T" else "F",
                    if (ivaExento.isChecked) "T" else "F",
                    if (TextUtils.isEmpty(editCodigoProveedor.text)) null else editCodigoProveedor.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras3.text)) null else editCodigoBarras3.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras4.text)) null else editCodigoBarras4.text.toString(),
                    if (TextUtils.isEmpty(editCodigoBarras5.text)) null else editCodigoBarras5.text.toString(),
                    if (switchMostrarEnKiosco.isChecked) "T" else "F",
                    if(checkCantidadOpcionales.isChecked)
                    {
                        // toIntOrNull already yields null for bad text, so the count stays null
                        // unless it parses.
                        try{
                            editCantidadOpcionales.text.toString().toIntOrNull() ?: null
                        }
                        catch (e:Exception){
                            null
                        }
                    }else null,
                    if (TextUtils.isEmpty(editSpromocion.text)) null else editSpromocion.text.toString(),
                    if (TextUtils.isEmpty(editDiasVencimiento.text)) null else {
                        try { Integer.parseInt(editDiasVencimiento.text.toString()) } catch (e: Exception) { null }
                    },
                    if (TextUtils.isEmpty(editDiasConsumoPreferente.text)) null else {
                        try { Integer.parseInt(editDiasConsumoPreferente.text.toString()) } catch (e: Exception) { null }
                    },
                    if (switchImprimirFechaEnvasado.isChecked) "T" else "F"
                )

                // Insertar el nuevo producto en la base de datos
                lifecycleScope.launch(Dispatchers.IO) {
                    // nuevoProducto holds the form values read at tap time on the main thread.
                    // familia.id is reachable because a null family returned earlier, and empresas
                    // must already have come from the observer. The arguments are positional and
                    // follow the Productos constructor, so adding a column shifts every later
                    // argument.
                    productosViewModel.insertarProducto(nuevoProducto)
                    // From here on id names the inserted product, so a later save from the same
                    // fragment, such as on a tablet that stays open, updates it instead of
                    // inserting again.
                    id = nuevoProducto.id

                    // Same rule as the update path: a tablet without an "id" extra stays open, and
                    // otherwise the activity finishes with RESULT_OK.
                    if (esTablet && requireActivity().intent.getStringExtra("id").isNullOrEmpty()) {
                        return@launch
                    }
                    // 2) Chequeá si el Fragment fue agregado a su Activity
                    if (isAdded && activity != null) {
                        withContext(Dispatchers.Main) {
                            activity?.setResult(Activity.RESULT_OK, returnIntent)
                            activity?.finish()
                        }

                    }
                }
            }

            // With no context this step is skipped; requireView throws if the view has already
            // been destroyed.
            context?.let { ctx ->
                val view = requireView()
                cerrarTecladoSiEstaDesplegado(ctx, view)
            }
            Toast.makeText(context, getString(R.string.guardado), Toast.LENGTH_LONG).show()
    }

    /**
     * The colour menu is built here because it needs binding.menuButton, which exists only once
     * the view does.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        popupMenu()

    }

    /**
     * Only in admin or full-screen mode: hides the status and navigation bars in sticky immersive
     * mode and lays the content out behind them.
     */
    private fun hideSystemUI(activity: Activity)
    {
        if (LocalPOS.getLocalPOS().modoAdmin || LocalPOS.getLocalPOS().pantallaCompleta)
        {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            // Hands the views zero system insets, so none of them adds padding for the hidden
            // bars.
            decorView.setOnApplyWindowInsetsListener { view: View, windowInsets: WindowInsets ->
                windowInsets.replaceSystemWindowInsets(
                    0, 0, 0, 0
                )
            }
        }

    }

    /**
     * Builds the ten-colour menu once; each option stores its hex string in scolor and passes the
     * same string to asignarColor. The button listener shows this same menu object every time.
     */
    private fun popupMenu()
    {
        hideSystemUI(requireActivity())
        val popupMenu = PopupMenu(requireContext(), binding.menuButton)
        popupMenu.inflate(R.menu.popup_menu_color)
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId)
            {
                R.id.option_1 ->
                {
                    scolor = "#F44336"
                    asignarColor("#F44336")
                }

                R.id.option_2 ->
                {
                    scolor = "#E91E63"
                    asignarColor("#E91E63")
                }

                R.id.option_3 ->
                {
                    scolor = "#9C27B0"
                    asignarColor("#9C27B0")
                }

                R.id.option_4 ->
                {
                    scolor = "#3F51B5"
                    asignarColor("#3F51B5")
                }

                R.id.option_5 ->
                {
                    scolor = "#2196F3"
                    asignarColor("#2196F3")
                }

                R.id.option_6 ->
                {
                    scolor = "#4CAF50"
                    asignarColor("#4CAF50")
                }

                R.id.option_7 ->
                {
                    scolor = "#FFEB3B"
                    asignarColor("#FFEB3B")
                }

                R.id.option_8 ->
                {
                    scolor = "#FF9800"
                    asignarColor("#FF9800")
                }

                R.id.option_9 ->
                {
                    scolor = "#795548"
                    asignarColor("#795548")
                }

                R.id.option_10 ->
                {
                    scolor = "#9E9E9E"
                    asignarColor("#9E9E9E")
                }
            }
            true
        }

        // Each title is tinted with a colour resource so the list previews the colours; these
        // resources are separate from the hex strings above, so changing one does not change the
        // other.
        val popupMenuItems = popupMenu.menu

        // For option_1
        var menuItem = popupMenuItems.findItem(R.id.option_1)
        var spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialRed)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_2
        menuItem = popupMenuItems.findItem(R.id.option_2)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialPink)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_3
        menuItem = popupMenuItems.findItem(R.id.option_3)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialPurple)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_4
        menuItem = popupMenuItems.findItem(R.id.option_4)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialIndigo)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_5
        menuItem = popupMenuItems.findItem(R.id.option_5)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialBlue)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_6
        menuItem = popupMenuItems.findItem(R.id.option_6)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialGreen)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_7
        menuItem = popupMenuItems.findItem(R.id.option_7)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialYellow)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_8
        menuItem = popupMenuItems.findItem(R.id.option_8)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialOrange)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_9
        menuItem = popupMenuItems.findItem(R.id.option_9)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialBrown)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString

        // For option_10
        menuItem = popupMenuItems.findItem(R.id.option_10)
        spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.MaterialGrey)),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString
        // Re-applies the immersive mode before each show, since opening the popup can bring the
        // system bars back.
        binding.menuButton.setOnClickListener()
        {
            hideSystemUI(requireActivity())
            try
            {
                // Uses reflection on PopupMenu's private mPopup to force icons to show; if that
                // fails the trace is printed, and finally still shows the menu.
                val field =
                    PopupMenu::class.java.getDeclaredField("mPopup") // `mPopup` is the internal implementation
                field.isAccessible = true
                val popup = field.get(popupMenu)
                val setForceShowIcon = popup.javaClass.getDeclaredMethod(
                    "setForceShowIcon", Boolean::class.java
                )
                setForceShowIcon.invoke(popup, true)
            } catch (e: Exception)
            {
                e.printStackTrace()
            } finally
            {
                popupMenu.show()
            }
        }
    }

    /**
     * An empty string is logged and ignored. Otherwise asignarColorCorrutina runs in a new IO
     * scope, which is not tied to the fragment's lifecycle and keeps running if the fragment goes
     * away.
     */
    private fun asignarColor(color: String)
    {
        if (color.isEmpty())
        {
            Log.w("NuevoProductoFragment", "asignarColor: color string is empty")
            return
        }
        CoroutineScope(Dispatchers.IO).launch()
        {
            asignarColorCorrutina(color, this@NuevoProductoFragment)
        }
    }

    /**
     * Tints the menu button with a stored colour; null, empty or "#FFFFFF" is skipped, so the
     * button keeps its layout tint. Color.parseColor throws on text it cannot read, and that is
     * logged. scolor is not changed here.
     */
    private fun traerColor(colorString: String?)
    {
        Log.d("ColorString", colorString.toString())

        if (!colorString.isNullOrEmpty() && !colorString.equals("#FFFFFF", ignoreCase = true))
        {
            try
            {
                val colorStateList =
                    ColorStateList.valueOf(Color.parseColor(colorString))

                activity?.runOnUiThread {
                    // buttonMenu is set in onCreateView; this check keeps an earlier call from
                    // throwing.
                    if (::buttonMenu.isInitialized)
                    {
                        buttonMenu.backgroundTintList = colorStateList
                    }
                }
            } catch (e: Exception)
            {
                Log.e("NuevoProductoFragment", "Error parsing color: $colorString", e)
            }
        }
    }
    /**
     * Hides the soft keyboard shown for the window that view belongs to.
     */
    fun cerrarTecladoSiEstaDesplegado(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Routes results by request code: the five scanner codes fill barcode fields 1 to 5 from the
     * "ean13" extra, and codes 1 and 2 link a picked product as optional or additional. Other
     * codes, and results that are not RESULT_OK, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        // binding.codigoBarras and binding.codigoBarras2 are the same views held in
        // editCodigoBarras and editCodigoBarras2.
        if (requestCode == T1_REQUEST && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            binding.codigoBarras.setText(ean13Str)
        }

        if (requestCode == T1_REQUEST2 && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            binding.codigoBarras2.setText(ean13Str)
        }

        if (requestCode == T1_REQUEST3 && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            editCodigoBarras3.setText(ean13Str)
        }
        if (requestCode == T1_REQUEST4 && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            editCodigoBarras4.setText(ean13Str)
        }
        if (requestCode == T1_REQUEST5 && resultCode == Activity.RESULT_OK)
        {
            val ean13Str = data!!.getStringExtra("ean13").toString()
            editCodigoBarras5.setText(ean13Str)
        }

        // The picked id is parked in idproductoopcional only while crearOpcionalesAdicionales
        // runs, then cleared, so that call writes just the optional link.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            lifecycleScope.launch(Dispatchers.IO)
            {
                idproductoopcional = data!!.getStringExtra("id").toString()
                crearOpcionalesAdicionales()
                idproductoopcional = ""
            }
        }

        // Same as request 1, but through idproductoadicional, which makes an additional link.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK)
        {
            lifecycleScope.launch(Dispatchers.IO)
            {
                idproductoadicional = data!!.getStringExtra("id").toString()
                crearOpcionalesAdicionales()
                idproductoadicional = ""
            }
        }

    }

    /**
     * The system bars are hidden as soon as the fragment is attached, before its view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            Log.d("Fragment", "Fragmento adjunto a la actividad: ${context.javaClass.simpleName}")
            hideSystemUI(context)
        } else {
            Log.e("Fragment", "El fragmento no está adjunto a una actividad")
        }
    }

    /**
     * On a Clover device the SDK scanner is created; elsewhere mBarcodeScanner stays unset, and
     * the buttons use the camera activity instead.
     */
    private fun inicializarClover() {
        if (Globales.esClover(requireActivity())) {
            mBarcodeScanner = BarcodeScanner(requireActivity())
        }
    }

    /**
     * Wires the five scan buttons the same way except for their target field and request code: the
     * host is told which field gets focus, then either the Clover scanner is toggled or the camera
     * scanner activity is opened.
     */
    private fun inicializarBotonBarCode() {
        //--------------------------------------------------------------
        // Initialize Scan Button
        //--------------------------------------------------------------
        buttonBarCode1.setOnClickListener {

            productosFragmentInterface?.onFocus(binding.codigoBarras)

            if (Globales.esClover(requireActivity())) {
                try {
                    // A tap while a scan is running stops it; otherwise a scan starts with the LED
                    // off and only 1D codes enabled. Any exception from the SDK shows a toast.
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                // Without camera permission, the request goes to the activity with code 10 and no
                // scan starts on this tap; a tap after permission is granted opens
                // ScannerProductosActivity, whose result returns under T1_REQUEST.
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), T1_REQUEST )
                }
            }
        }
        // Same flow as the first button, targeting codigoBarras2 and returning under T1_REQUEST2.
        buttonBarCode2.setOnClickListener {

            productosFragmentInterface?.onFocus(binding.codigoBarras2)

            if (Globales.esClover(requireActivity())) {
                try {
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), T1_REQUEST2 )
                }
            }
        }
        // Same flow, targeting editCodigoBarras3 and returning under T1_REQUEST3.
        buttonBarCode3.setOnClickListener {

            productosFragmentInterface?.onFocus(editCodigoBarras3)

            if (Globales.esClover(requireActivity())) {
                try {
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), T1_REQUEST3)
                }
            }
        }
        // Same flow, targeting editCodigoBarras4 and returning under T1_REQUEST4.
        buttonBarCode4.setOnClickListener {

            productosFragmentInterface?.onFocus(editCodigoBarras4)

            if (Globales.esClover(requireActivity())) {
                try {
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), T1_REQUEST4 )
                }
            }
        }
        // Same flow, targeting editCodigoBarras5 and returning under T1_REQUEST5.
        buttonBarCode5.setOnClickListener {

            productosFragmentInterface?.onFocus(editCodigoBarras5)

            if (Globales.esClover(requireActivity())) {
                try {
                    if (mBarcodeScanner!!.isProcessing) {
                        mBarcodeScanner!!.executeStopScan(null)
                    } else {
                        val opts = Bundle()
                        opts.putBoolean("clover.intent.extra.LED_ON", false)
                        opts.putBoolean(
                            "clover.intent.extra.SCAN_QR_CODE",
                            false
                        ) // Do not scan QR codes. Scan only 1D codes.
                        opts.putBoolean("clover.intent.extra.SCAN_1D_CODE", true)
                        mBarcodeScanner!!.executeStartScan(
                            opts
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        requireActivity(),
                        "No se puede inicializar el scanner.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {

                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Si el permiso no ha sido concedido, solicítalo
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        10
                    )
                } else {

                    // El permiso ya ha sido concedido
                    startActivityForResult( Intent(requireActivity(), ScannerProductosActivity::class.java), T1_REQUEST5 )
                }
            }
        }

    }

    /**
     * Drops the binding along with the view; the lateinit view fields still point at the old views
     * until onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/**
 * Request codes for the five scan buttons; each must differ from the others and from 1 and 2, the
 * picker codes, so that onActivityResult routes each result to one field.
 */
private const val T1_REQUEST = 7

private const val T1_REQUEST2 = 77

private const val T1_REQUEST3 = 777

private const val T1_REQUEST4 = 7777

private const val T1_REQUEST5 = 77777
