package com.rallenix.posberry.productos

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.componentes.CustomEditText
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.ProductosDao
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NuevoProductoFragment : Fragment()
{
    lateinit var editNombre : CustomEditText
    lateinit var editPrecio : EditText
    lateinit var editPrecio2 : EditText
    lateinit var editPrecio3 : EditText
    lateinit var editPrecio4 : EditText
    lateinit var editPrecio5 : EditText
    lateinit var editPrecio6 : EditText
    lateinit var editPrecio7 : EditText

    lateinit var editCosto : EditText
    lateinit var editImpuestoInterno : EditText
    lateinit var editTopeDescuento : EditText
    lateinit var editMargenGanancia : EditText

    lateinit var checkEsFraccionado: Switch
    lateinit var ivaExento: Switch

    lateinit var checkActivo: Switch
    lateinit var checkOferta: Switch
    lateinit var rg532923: Switch

    lateinit var spinnerTipo: AutoCompleteTextView
    lateinit var spinnerImpresora: AutoCompleteTextView

    lateinit var editCodigoBarras : EditText
    lateinit var editCodigoBarras2 : EditText
    lateinit var editCodigoBarras3 : EditText
    lateinit var editCodigoBarras4 : EditText
    lateinit var editCodigoBarras5 : EditText
    lateinit var editCodigoProveedor : EditText

    lateinit var checkFavorito : Switch

    lateinit var switchMostrarEnKiosco : Switch
    lateinit var checkCantidadOpcionales : CheckBox
    lateinit var editCantidadOpcionales: EditText
    lateinit var tilCantidadOpcionales: TextInputLayout
    lateinit var editCantMinimaOpcionales: EditText
    lateinit var editCantMaximaOpcionales: EditText
    lateinit var editTextoPanel : EditText
    lateinit var editDiasStock : EditText
    lateinit var editStockMinimo: EditText
    lateinit var quantityUMX : EditText
    lateinit var editDiasVencimiento : EditText
    lateinit var editDiasConsumoPreferente : EditText
    lateinit var switchImprimirFechaEnvasado: SwitchMaterial

    lateinit var productoEditable : Productos

    private var esTablet = false
    private lateinit var productos : List<Productos>
    private lateinit var productosDao: ProductosDao
    private lateinit var productosViewModel : ProductosViewModel
    private var id = ""


    // Fills the form with the product being edited, or with blank defaults for a new one.
    fun setDetalle(savedInstanceState: Bundle?) {

        // Phones always switch to the edit layout. On a tablet with no id the selection layout
        // stays visible until a product is picked.
        if (!esTablet || id.length > 0 ) {
            val layoutSeleccionar = view?.findViewById<View>(R.id.layoutSeleccionar)
            val layoutEditar = view?.findViewById<View>(R.id.layoutEditar)
            layoutSeleccionar?.visibility = View.GONE
            layoutEditar?.visibility = View.VISIBLE
        }

        if (id.length > 0)  {
            Log.d("PROD",id)
            lifecycleScope.launch(Dispatchers.IO) {
                rellenarOpcionalesAdicionales()
                // The coroutine can outlive the fragment, so it stops before touching views once
                // the fragment is detached.
                if (!isAdded || activity == null) return@launch
                withContext(Dispatchers.Main) { actualizarVistaProducto(this@NuevoProductoFragment) }

                // getIdProducto() must name an existing product; a null result throws here.
                productoEditable = productosViewModel.traerProducto(getIdProducto())!!
                // After recreation, selections come from the saved bundle. Each key read with !!
                // must be present, and "spinnerIVA" must parse as a Double, or this throws.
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

                    // The color is loaded before actualizarVistaPrecios runs on the main thread.
                    traerColor(productoEditable.scolor)
                    if (!isAdded || activity == null) return@launch
                    withContext(Dispatchers.Main) {
                        actualizarVistaPrecios(this@NuevoProductoFragment)
                    }
                    traerTiposProducto()
                    traerImpresoras( productoEditable.itag.toString() )
                    traerImpresoras2( productoEditable.itag2.toString() )
                    traerUnidades(productoEditable.sunidadumx ?: "")
                    traerFamilias( productoEditable.idfamilia ?: "" )
                    traerImpuestos( productoEditable.rporciva )
                    traerProveedores( productoEditable.idproveedor ?: "" )
                }

            }

        }
        else {

            // The highest id is read off the main thread, and the form is then cleared with it on
            // the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val masAlto = productosDao.traerIdMasAlto()
                withContext(Dispatchers.Main) { limpiarFormulario(this@NuevoProductoFragment, masAlto) }
            }

            // This block does not wait for the launch above, so limpiarFormulario may run before
            // or after these defaults are set.
            if (isAdded && activity != null) {
                activity?.runOnUiThread {
                    editNombre.setText("")

                    editPrecio.setText("0.0")
                    // If a product was loaded earlier, the new form starts from its prices, cost,
                    // tax and margin instead of 0.0.
                    if (::productoEditable.isInitialized) {
                        editPrecio.setText(Globales.formatearDecimales(productoEditable.rpreciou))
                        editPrecio2.setText(Globales.formatearDecimales(productoEditable.rpreciou2 ?: 0.0))
                        editPrecio3.setText(Globales.formatearDecimales(productoEditable.rpreciou3 ?: 0.0))
                        editPrecio4.setText(Globales.formatearDecimales(productoEditable.rpreciou4 ?: 0.0))
                        editPrecio5.setText(Globales.formatearDecimales(productoEditable.rpreciou5 ?: 0.0))
                        editPrecio6.setText(Globales.formatearDecimales(productoEditable.rpreciou6 ?: 0.0))
                        editPrecio7.setText(Globales.formatearDecimales(productoEditable.rpreciou7 ?: 0.0))
                        editCosto.setText(Globales.formatearDecimales(productoEditable.rcostou ?: 0.0))
                        // String.format uses the default locale, so the decimal separator may be a
                        // comma.
                        editImpuestoInterno.setText(String.format("%.2f", productoEditable.rvalorimpinterno ?: 0.0))
                        editTopeDescuento.setText(String.format("%.2f", productoEditable.rtopedescuento))
                        editMargenGanancia.setText(String.format("%.2f", productoEditable.rmargenganancia ?: 0.0))
                    }
                    checkEsFraccionado.isChecked = false

                    ivaExento.isChecked = false
                    // New products start active, on offer and shown in the kiosk.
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
                    // The optional quantity starts off, with its field disabled, a minimum of 0
                    // and a maximum of 1.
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

            // A fresh form loads every list with nothing preselected; traerImpuestos receives null
            // rather than a rate.
            if (savedInstanceState == null) {
                traerImpresoras("")
                traerImpresoras2("")
                traerUnidades("")
                traerFamilias("")
                traerImpuestos(null)
                traerProveedores("")
            }
            else {
                traerImpresoras("", savedInstanceState.getString("spinnerImpresora")!!)
                // "spinnerImpresora2" may be missing from the bundle; it falls back to "" instead
                // of throwing like the other keys.
                traerImpresoras2("", savedInstanceState.getString("spinnerImpresora2") ?: "")
                traerUnidades( savedInstanceState.getString("unitsUMX")!!)
                traerImpuestos(
                    savedInstanceState.getString("spinnerIVA")!!.toDouble()
                )
                traerFamilias( "", savedInstanceState.getString("spinnerFamilias")!!)
                traerProveedores( "", savedInstanceState.getString("spinnerProveedores")!! )
            }

        }


        // This runs in both branches, right after the loaders are started, so the background work
        // above may still be running.
        activarPrecioCostoChange()
    }

}
