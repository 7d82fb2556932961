/*
 * Runs a delayed product search on the UI thread: it stores the typed text, filters the products,
 * then either adds a sole match for an all-digit 13-character query directly or opens the results
 * popup.
 */
package com.rallenix.posberry.ventastablet

import android.text.Editable
import android.text.TextUtils
import android.util.Log
import java.util.TimerTask

internal class BusquedaTimerTask(
    private val activity: VentasTabletActivity,
    private val editable: Editable?
) : TimerTask() {

    override fun run() {
        android.util.Log.d("TIMER", "run")
        activity.runOnUiThread {
            activity.lastSearch = editable?.toString().orEmpty()

            android.util.Log.d("Precios", "filtroProductos2")
            activity.filtroProductos(activity.lastSearch, false)
            val productosFiltrados = activity.productosFiltrados
            // Example: 13 digits with one match adds that product and clears the box, while 12
            // digits or two matches open the popup instead, unless the text is empty.
            if (productosFiltrados.size == 1 && TextUtils.isDigitsOnly(activity.lastSearch) && activity.lastSearch.length == 13) {
                activity.agregarItem(productosFiltrados[0])
                activity.buscadorProductos.setText("")
            } else {
                if (activity.lastSearch.isNotEmpty()) {
                    activity.showHidePopupProductos()
                }
            }
        }
    }
}
