/*
 * When the product list changes, it stores the list and builds a fresh card adapter from the view
 * model's lines and price list. It then picks the grid by which landscape layout view is present
 * and by the "hide_families" preference. In each case it sets a GridLayoutManager, strips every
 * existing item decoration and adds one spacing decoration for that span count. Card taps add "U"
 * products at once with a quantity parsed from the search box, and hand other products to the
 * activity's onProductoSelected inside a lifecycle coroutine. Last, it replays the current family
 * selection.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import android.util.TypedValue
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.utils.GridSpacingDecoration
import kotlinx.coroutines.launch

internal class ProductosObserver(
    private val activity: VentasTabletActivity
) : Observer<List<Productos>> {

    override fun onChanged(value: List<Productos>) {
        activity.productos = value
        activity.ventaViewModel.productos = value
        // A new adapter is created on every emission, so the tap listener further down is attached
        // to this new instance each time.
        activity.adapterCard = CardProductosAdapter(activity, activity.ventaViewModel.renglones)
        activity.adapterCard?.setListaDePrecios(activity.ventaViewModel.listaDePrecios)
        activity.rvCardItem?.setAdapter(activity.adapterCard!!)

        // Read again on every emission, so a changed preference takes effect the next time the
        // list changes.
        val hideFamilies = PreferenceManager.getDefaultSharedPreferences(activity)
            .getBoolean("hide_families", false)
        // Both branches use 5 columns and differ only in the spacing dimension: medium when
        // families are hidden, small otherwise.
        if (activity.sw600dp_land != null) {
            var gridLayoutManager: GridLayoutManager?
            if (hideFamilies) {
                gridLayoutManager = GridLayoutManager(activity, 5)
                activity.rvCardItem?.setLayoutManager(gridLayoutManager)
                try {
                    // Removes decorations from index 0 until none remain, so spacing does not
                    // stack up over repeated emissions; any exception just ends the cleanup.
                    while (true) {
                        if (activity.rvCardItem == null || activity.rvCardItem!!.getItemDecorationCount() <= 0) {
                            break
                        }
                        activity.rvCardItem?.removeItemDecorationAt(0)
                    }
                } catch (ignored: Exception) {
                }
                val smallPadding =
                    activity.resources.getDimensionPixelSize(R.dimen.grid_spacing_medium)
                // The decoration's column count has to match the layout manager's span count,
                // which is 5 here.
                activity.rvCardItem?.addItemDecoration(
                    GridSpacingDecoration(
                        5,
                        smallPadding,
                        false
                    )
                )
            } else {
                gridLayoutManager = GridLayoutManager(activity, 5)
                activity.rvCardItem?.setLayoutManager(gridLayoutManager)
                try {
                    while (true) {
                        if (activity.rvCardItem == null || activity.rvCardItem!!.getItemDecorationCount() <= 0) {
                            break
                        }
                        activity.rvCardItem?.removeItemDecorationAt(0)
                    }
                } catch (ignored: Exception) {
                }
                val smallPadding =
                    activity.resources.getDimensionPixelSize(R.dimen.grid_spacing_small)
                activity.rvCardItem?.addItemDecoration(
                    GridSpacingDecoration(
                        5,
                        smallPadding,
                        false
                    )
                )
            }
        }
        // Checked after the 600dp block, so if both views existed, this block's layout manager and
        // decoration would replace the earlier ones.
        if (activity.sw840dp_land != null) {
            activity.tvSincronizadoHace?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            val displayMetrics = activity.resources.displayMetrics
            // The width in dp is pixels divided by density, e.g. 1920 px at density 1.5 gives 1280
            // dp; the value is only logged.
            val screenWidthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            Log.d("METRICAS", "840dp screenWidthDp: $screenWidthDp")
            Log.d("METRICAS", "840dp spanCount: 6")
            // Hiding families gives 7 columns, otherwise 6, with small spacing in both cases.
            if (hideFamilies) {
                val spanCount = 7
                val gridLayoutManager = GridLayoutManager(activity, spanCount)
                activity.rvCardItem?.setLayoutManager(gridLayoutManager)

                try {
                    while (true) {
                        if (activity.rvCardItem == null || activity.rvCardItem!!.getItemDecorationCount() <= 0) {
                            break
                        }
                        activity.rvCardItem?.removeItemDecorationAt(0)
                    }
                } catch (ignored: Exception) {
                }
                val smallPadding =
                    activity.resources.getDimensionPixelSize(R.dimen.grid_spacing_small)
                activity.rvCardItem?.addItemDecoration(
                    GridSpacingDecoration(
                        7,
                        smallPadding,
                        false
                    )
                )
            } else {
                val spanCount = 6
                val gridLayoutManager = GridLayoutManager(activity, spanCount)
                activity.rvCardItem?.setLayoutManager(gridLayoutManager)

                try {
                    while (true) {
                        if (activity.rvCardItem == null || activity.rvCardItem!!.getItemDecorationCount() <= 0) {
                            break
                        }
                        activity.rvCardItem?.removeItemDecorationAt(0)
                    }
                } catch (ignored: Exception) {
                }
                val smallPadding =
                    activity.resources.getDimensionPixelSize(R.dimen.grid_spacing_small)
                activity.rvCardItem?.addItemDecoration(
                    GridSpacingDecoration(
                        6,
                        smallPadding,
                        false
                    )
                )
            }
        }

        activity.adapterCard!!.setCategorySelectedListener(object : CardProductosAdapter.ProductosSelectedListener {
            override fun onProductoSelected(position: Int, productos: Productos) {
                val startTime = System.currentTimeMillis()
                android.util.Log.d(
                    "PERFORMANCE",
                    "onProductoSelected: Inicio selección producto '${productos.snombre}' (${productos.id})"
                )

                // Parsear cantidad desde buscador antes de borrar el texto
                val buscadorTexto = activity.buscadorProductos.text.toString()
                activity.buscadorProductos.setText("")
                activity.textViewImporte?.text = "0"
                activity.textViewImporteDecimales?.text = "00"

                // "U" products are added synchronously and the whole grid is refreshed; any other
                // type, null included, takes the coroutine path, which is not awaited here.
                if (productos.stipoproducto == "U") {
                    val (precio, cantidad) = activity.parsearCantidadDesdeBuscador(
                        buscadorTexto,
                        productos.stipoproducto ?: ""
                    )
                    activity.agregarItem(productos, null, precio, cantidad)
                    activity.adapterCard!!.notifyDataSetChanged()
                } else {
                    activity.lifecycleScope.launch {
                        activity.onProductoSelected(productos, buscadorTexto)
                    }
                }

                // So the logged time covers only the synchronous part, and launched work may still
                // be running.
                val endTime = System.currentTimeMillis()
                android.util.Log.d(
                    "PERFORMANCE",
                    "onProductoSelected: Tiempo total hasta retorno: ${endTime - startTime}ms"
                )
            }
        })

        // Called last, once the new adapter and its listener are in place.
        activity.categoryAdapter?.callFamiliaSeleccionadaListener()
    }
}
