/*
 * Prints labels for the products checked in the scale product list. It picks the output path by
 * comparing the format spinner's text with the first entry of each of the three option lists. The
 * plain format builds labels through Globales. The ZPL format hands the work to a background
 * coroutine. The ESC/POS format reloads each product from the Room database and then prints on the
 * UI thread.
 */
package com.rallenix.posberry.productos

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun BalanzaProductosFragment.imprimirSeleccionados(
    opcionesFormato: List<String>,
    opcionesFormatoZPL: List<String>,
    opcionesFormatoESCPOS: List<String>
) {
    // Filtrar los productos seleccionados
    val productosSeleccionados = productos!!.filter { it.check }

    if (productosSeleccionados.isEmpty()) {
        activity!!.runOnUiThread {
            Toast.makeText(
                requireActivity(),
                "Error: seleccione al menos un producto",
                Toast.LENGTH_SHORT
            ).show()
        }
        return
    }

    // Only the first entry of each option list is compared, and the plain format wins if texts
    // coincide; if the spinner text matches none of them, the function ends without printing or
    // showing any message.
    if (binding.spinnerFormato.text.toString() == opcionesFormato[0].toString()) {
        val productosConvertidos =
            Globales.convertirDeListBalanzaProductosAListProducto(productosSeleccionados)
        Globales.generarEtiqueta40(productosConvertidos, requireActivity())
        return
    }

    if (binding.spinnerFormato.text.toString() == opcionesFormatoZPL[0].toString()) {

        val db = POSBerryRoomDatabase.getDatabase(requireContext())
        val productosViewModel = db!!.productosDao()
        // The work is launched on Dispatchers.IO in the fragment's lifecycleScope, so this
        // function returns before printing finishes and the job is cancelled if the lifecycle is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            imprimirEtiquetasPendientes(productosSeleccionados, productosViewModel, this@imprimirSeleccionados)
        }
        return
    }

    if (binding.spinnerFormato.text.toString() == opcionesFormatoESCPOS[0].toString()) {
        val db = POSBerryRoomDatabase.getDatabase(requireContext())
        val productosDao = db!!.productosDao()
        val productosSeleccionadosEnBalanza = mutableListOf<Productos>()
        for (producto in productosSeleccionados) {
            // Rows whose id has no matching database product are skipped, so fewer labels than
            // selected rows can be printed.
            val prod = productosDao.traerProducto(producto.id)
            if (prod != null) productosSeleccionadosEnBalanza.add(prod)
        }
        activity!!.runOnUiThread {
            imprimirEtiquetas(productosSeleccionadosEnBalanza)
        }
        return
    }
}
