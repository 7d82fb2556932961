/*
 * Passes the new list to the rubros RecyclerView's adapter when it is a FavoritosListAdapter and
 * hides the view when the list is empty; nothing happens if the view is absent.
 */
package com.rallenix.posberry.ventastablet

import android.view.View
import androidx.lifecycle.Observer
import com.rallenix.posberry.data.Productos

internal class RubrosObserver(
    private val activity: VentasTabletActivity
) : Observer<List<Productos>> {

    override fun onChanged(value: List<Productos>) {
        val rv = activity.rvRubros ?: return
        val adapter = rv.adapter as? FavoritosListAdapter
        adapter?.setItems(value)
        rv.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
    }
}
