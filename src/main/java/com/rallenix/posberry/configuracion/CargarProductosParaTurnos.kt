/*
 * Fills the shift-product dropdown with a leading no-product entry followed by the names from
 * productosParaTurnos, then preselects the product whose id matches the stored preference.
 */
package com.rallenix.posberry.configuracion

import android.widget.ArrayAdapter
import androidx.preference.PreferenceManager
import com.rallenix.posberry.R

/**
 * Carga los productos marcados para turnos en el dropdown.
 */
internal fun CodigoSupervisorActivity.cargarProductosParaTurnos() {
    // The placeholder sits at position 0, so each product name appears one position after its
    // index in productosParaTurnos.
    val nombresProductos = mutableListOf(
        getString(R.string.kiosco_turnos_sin_producto_seleccionado)
    ) + productosParaTurnos.map { it.second }
    val adapterTurnos = ArrayAdapter(this, R.layout.list_item_supervisor, nombresProductos)
    dropdownTurnosProducto.setAdapter(adapterTurnos)
    val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this)
    val productoIdGuardado = defaultPrefs.getString("kiosco_turnos_producto_id", "") ?: ""
    val productoSeleccionado = productosParaTurnos.find { it.first == productoIdGuardado }
    // When no stored id matches any product, the dropdown text is left as it was.
    if (productoSeleccionado != null) {
        dropdownTurnosProducto.setText(productoSeleccionado.second, false)
    }
}
