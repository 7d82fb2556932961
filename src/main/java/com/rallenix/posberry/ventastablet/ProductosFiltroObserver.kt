/*
 * On each new product list, stores it on the activity and on its view model, then reruns the panel
 * filter with an empty query.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.Observer
import com.rallenix.posberry.data.Productos

internal class ProductosFiltroObserver(
    private val activity: VentasTabletActivity
) : Observer<List<Productos>> {

    override fun onChanged(value: List<Productos>) {
        activity.productos = value
        activity.ventaViewModel.productos = value
        activity.filterPanel("")
    }
}
