package com.rallenix.posberry.productos

import android.util.Log
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Familias
import com.rallenix.posberry.familias.FamiliasViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NuevoProductoFragment : Fragment() {
    private lateinit var familiasViewModel: FamiliasViewModel
    private lateinit var familias: List<Familias>
    private var famList: MutableList<String> = mutableListOf()
    private lateinit var spinnerFamilias: AutoCompleteTextView
    private lateinit var unitsUMX: AutoCompleteTextView
    internal lateinit var spinnerTipo: AutoCompleteTextView
    internal lateinit var spinnerImpresora: AutoCompleteTextView
    internal lateinit var spinnerImpresora2: AutoCompleteTextView

    // Fills the family dropdown and selects a family either by its id or by its saved name.
    private fun seleccionarFamilia(selectedId: String, fromSavedInstance: String = "") {

        // The adapter keeps this same list object, so a later refill in traerFamilias changes what
        // it shows.
        val familyList = this.famList
        val familyAdapter =
            ArrayAdapter(activity!!, android.R.layout.simple_dropdown_item_1line, familyList)


        // Posted so it runs after setAdapter below has bound the list; setText with false leaves
        // the dropdown unfiltered and closed.
        spinnerFamilias.post {

            if (selectedId.isNotEmpty()) {
                // No matching id leaves the field's current text unchanged.
                val selectedItem = familias.firstOrNull { it.id == selectedId }
                selectedItem?.let {
                    try {
                        spinnerFamilias.setText(it.sfamilia, false)
                    } catch (e: Exception) {
                        Log.e("ERROR", "Failed to set selection: $e")
                    }
                }
            }

            // When both an id and a saved name are given, this block runs second, so the saved
            // name wins.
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

    private fun traerFamilias(selectedId: String, fromSavedInstance: String = "") {

        lifecycleScope.launch(Dispatchers.IO) {

            familias = familiasViewModel.traerFamilias()
            // Cleared first so repeated loads don't duplicate names; names keep the order of
            // familias.
            famList.clear()
            familias.forEach { familia ->
                famList.add(familia.sfamilia)
            }
            Log.d("FAM", famList.toString())

            // The fragment must still be attached when the load finishes, or activity!! throws.
            activity!!.runOnUiThread {
                seleccionarFamilia(selectedId, fromSavedInstance)
            }
        }
    }

    private fun traerImpresoras(selectedId: String, fromSavedInstance: String = "") {

        activity!!.runOnUiThread {

            // Copied into a mutable list so the adapter's add and remove calls work on it; each
            // adapter gets its own copy.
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
            // Set after the adapter so the saved unit shows as the current text.
            unitsUMX.setText(selectedId)
        }
    }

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
}
