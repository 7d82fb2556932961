/*
 * Defers wiring of the sales screen's quick-access lists until the access layout is about to draw.
 * It installs adapters and selection listeners on the favorites, rubros and families lists, then
 * starts loading families on a background coroutine. It also hooks the family and rubro dropdowns
 * so that each records the position the user selects.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoritosRubrosFamiliasPreDrawListener(
    private val layoutAccesoRapido: LinearLayout,
    private val activity: VentasTabletActivity
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // The listener removes itself first, so this setup runs once and later draws skip it.
        layoutAccesoRapido.viewTreeObserver.removeOnPreDrawListener(this)
        activity.rvFavoritos?.adapter = FavoritosListAdapter(activity, false)
        (activity.rvFavoritos?.adapter as FavoritosListAdapter).setCategorySelectedListener(ProductosDropdownSelectionListener(
            activity
        ))
        activity.rvRubros?.setAdapter(FavoritosListAdapter(activity, true))
        (activity.rvRubros?.adapter as FavoritosListAdapter).setCategorySelectedListener(
            ProductoSeleccionadoListener(activity)
        )
        // The families adapter must be set before the load is launched, because
        // cargarFamiliasRubros casts it to FamiliasVentasListAdapter.
        activity.rvFamilias?.setAdapter(FamiliasVentasListAdapter(activity))
        (activity.rvFamilias?.adapter as FamiliasVentasListAdapter).setFamiliaSelectedListener(
            FamiliaSeleccionadaListener(activity)
        )
        activity.lifecycleScope.launch (Dispatchers.IO) {
            cargarFamiliasRubros(activity) //Carga perezosa de familias y rubros
        }

        activity.autoCompleteTVFamilias.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, posicion: Int, l: Long ->
                activity.familiaSeleccionada = posicion
                Log.d("Precios", "filtroProductos1 - Familia seleccionada: $posicion")
                // Reapplies the last search using the new family position.
                activity.filtroProductos(activity.lastSearch)
            }
        activity.autoCompleteTVRubros?.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, posicion: Int, l: Long ->
                activity.rubroSeleccionado = posicion
            }
        // Returning true lets the current frame go ahead and draw.
        return true
    }
}
