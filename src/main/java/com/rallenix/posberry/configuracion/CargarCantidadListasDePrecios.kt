/*
 * Fills the price-list dropdown of CodigoSupervisorActivity with one label per list and preselects
 * the stored list, or hides the whole container when there is at most one list.
 */
package com.rallenix.posberry.configuracion

import android.view.View
import android.widget.ArrayAdapter
import androidx.preference.PreferenceManager
import com.rallenix.posberry.R

/**
 * Carga el dropdown de lista de precios si hay más de una.
 */
internal fun CodigoSupervisorActivity.cargarCantidadListasDePrecios() {
    if (cantidadListasDePrecios > 1) {
        // With three lists, the dropdown gets lista_precios_n formatted with 1, 2 and 3, in that
        // order.
        val nombresLista = (1..cantidadListasDePrecios).map { getString(R.string.lista_precios_n, it) }
        val adapterLista = ArrayAdapter(this, R.layout.list_item_supervisor, nombresLista)
        dropdownListaPrecios.setAdapter(adapterLista)
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // When nothing is stored yet, list 1 is preselected.
        val guardada = defaultPrefs.getInt("kiosco_lista_precios", 1)
        // Passing false keeps the dropdown from filtering its entries on the text just set.
        dropdownListaPrecios.setText(getString(R.string.lista_precios_n, guardada), false)
        actualizarVisibilidadListaPrecios()
    } else {
        containerListaPrecios.visibility = View.GONE
    }
}
