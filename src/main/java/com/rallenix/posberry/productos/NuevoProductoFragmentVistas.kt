package com.rallenix.posberry.productos

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the optional and additional products that rellenarOpcionalesAdicionales loaded: the
 * adapters are created on the first call and given the current lists afterwards. Main thread.
 */
internal fun actualizarVistaProducto(fragment: NuevoProductoFragment) {
    with(fragment) {
        val opc = adapterOpcionales
        if (opc == null) {
            adapterOpcionales = ProductosOpcionalesAdapter(opcionales)
            rvOpcionales.layoutManager = LinearLayoutManager(requireContext())
            rvOpcionales.adapter = adapterOpcionales
        } else {
            opc.setProductos(opcionales)
        }
        val adi = adapterAdicionales
        if (adi == null) {
            adapterAdicionales = ProductosOpcionalesAdapter(adicionales)
            rvAdicionales.layoutManager = LinearLayoutManager(requireContext())
            rvAdicionales.adapter = adapterAdicionales
        } else {
            adi.setProductos(adicionales)
        }
    }
}

/**
 * Fills the form with productoEditable once it has been read. Main thread.
 */
internal fun actualizarVistaPrecios(fragment: NuevoProductoFragment) {
    fragment.setDetalleFields()
}

/**
 * Shows productoEditable again when the save found no stored product to update. Main thread.
 */
internal fun refrescarProductoEditable(fragment: NuevoProductoFragment) {
    fragment.setDetalleFields()
}

/**
 * New product: proposes the code after the highest one stored ("0" when there are none). Main
 * thread.
 */
internal fun limpiarFormulario(fragment: NuevoProductoFragment, masAlto: String?) {
    val siguiente = masAlto?.toLongOrNull()?.plus(1)
    fragment.editCodigo.setText(siguiente?.toString() ?: "")
}

/**
 * Keeps the picked color for the save and tints the menu button with it on the main thread.
 */
internal suspend fun asignarColorCorrutina(color: String, fragment: NuevoProductoFragment) {
    fragment.scolor = color
    try {
        val colorStateList = ColorStateList.valueOf(Color.parseColor(color))
        withContext(Dispatchers.Main) {
            fragment.buttonMenu.backgroundTintList = colorStateList
        }
    } catch (e: IllegalArgumentException) {
        Log.e("NuevoProductoFragment", "Error parsing color: $color", e)
    }
}
