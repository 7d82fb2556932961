package com.rallenix.posberry.productos

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Proveedores
import com.rallenix.posberry.database.ImpuestosViewModel
import com.rallenix.posberry.database.ProveedoresViewModel
import com.rallenix.posberry.utils.OperadorProveedorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NuevoProductoFragment : Fragment() {

    private lateinit var proveedoresViewModel: ProveedoresViewModel
    private lateinit var impuestosViewModel: ImpuestosViewModel

    private lateinit var spinnerIVA: AutoCompleteTextView
    private lateinit var spinnerProveedores: AutoCompleteTextView
    private var provList: MutableList<String> = mutableListOf()
    private lateinit var proveedores: List<Proveedores>

    private var scrollViewTab0: ScrollView? = null
    private var scrollViewTab1: ScrollView? = null
    private var scrollViewTab2: ScrollView? = null
    private var scrollViewTab3: ScrollView? = null
    private var scrollViewTab4: ScrollView? = null

    private fun traerImpuestos(seleccionar: Double?) {
        lifecycleScope.launch(Dispatchers.IO) {
        val lista = impuestosViewModel.traerImpuestos()

        val rporcDisplay: MutableList<String> = mutableListOf()
        lista.forEach { impuesto ->
            rporcDisplay.add(Globales.formatearDecimales(impuesto.rporc))
        }
        // The list is loaded on the IO dispatcher, but the adapter and the text must be set on the
        // UI thread.
        activity!!.runOnUiThread {
            val adapter = ArrayAdapter(
                activity!! as Context, android.R.layout.simple_dropdown_item_1line, rporcDisplay
            )
            spinnerIVA.setAdapter(adapter)
            if (seleccionar != null) {
                // The match uses exact Double equality. If no rate matches, the field keeps its
                // current text.
                lista.find { it.rporc == seleccionar }?.let { impuesto ->
                    try { spinnerIVA.setText(Globales.formatearDecimales(impuesto.rporc), false) }
                    catch (e: Exception) { Log.e("ERROR", "Failed to set selection: $e") }
                }
            }
        }
        }
    }

    private fun seleccionarProveedor(seleccionarId: String, desdeSavedInstance: String = "") {
        val adapter = ArrayAdapter(
            activity!! as Context, android.R.layout.simple_dropdown_item_1line, provList
        )
        spinnerProveedores.setAdapter(adapter)

        // Usar post() para esperar a que el UI thread procese el evento
        spinnerProveedores.post {
            if (seleccionarId.isNotEmpty()) {
                // Reading proveedores before traerProveedores assigns it throws
                // UninitializedPropertyAccessException.
                proveedores.find { it.id == seleccionarId }?.let { proveedor ->
                    try {
                        // Passing false to setText skips filtering, so setting the text does not
                        // open the dropdown.
                        spinnerProveedores.setText(
                            "${proveedor.srazonsocial} (${proveedor.scodproveedor})", false)
                    } catch (e: Exception) { Log.e("ERROR", "Failed to set selection: $e") }
                }
            }
            // When both arguments are non-empty, this block runs second, so the saved-instance
            // text overwrites the id match.
            if (desdeSavedInstance.isNotEmpty()) {
                // This must use the same "razonsocial (codproveedor)" format as the provList
                // entries, or the saved text never matches.
                proveedores.find { "${it.srazonsocial} (${it.scodproveedor})" == desdeSavedInstance }?.let { proveedor ->
                    try {
                        spinnerProveedores.setText(
                            "${proveedor.srazonsocial} (${proveedor.scodproveedor})", false)
                    } catch (e: Exception) { Log.e("ERROR", "Failed to set selection: $e") }
                }
            }
        }
    }

    private fun traerProveedores(seleccionarId: String, desdeSavedInstance: String = "") {
        lifecycleScope.launch(Dispatchers.IO) {
            proveedores = proveedoresViewModel.traerProveedores()
            proveedores.forEach { proveedor ->
                provList.add("${proveedor.srazonsocial} (${proveedor.scodproveedor})")
            }

            // Si el producto es nuevo, no hay selección y hay operador proveedor, autoseleccionarlo
            val OPProveedor = OperadorProveedorHelper.obtenerIdProveedorOperadorActual(requireContext())
            // provList is filled on the IO dispatcher and only handed to the adapter here, on the
            // UI thread.
            activity!!.runOnUiThread {
                val adapter = ArrayAdapter(
                    activity!! as Context, android.R.layout.simple_dropdown_item_1line, provList
                )
                spinnerProveedores.setAdapter(adapter)
                // The operator's supplier is preselected only when getId_2() is empty and no id
                // was passed; in that branch desdeSavedInstance is ignored.
                if (getId_2().isEmpty() && OPProveedor != null && seleccionarId.isEmpty()) {
                    seleccionarProveedor(OPProveedor, "")
                } else {
                    seleccionarProveedor(seleccionarId, desdeSavedInstance)
                }
            }
        }
    }

    /**
     * Tabs that are still null are skipped, so this can run before every tab view is bound.
     */
    fun hideAll() {
        scrollViewTab0?.visibility = View.GONE
        scrollViewTab1?.visibility = View.GONE
        scrollViewTab2?.visibility = View.GONE
        scrollViewTab3?.visibility = View.GONE
        scrollViewTab4?.visibility = View.GONE
    }

}
