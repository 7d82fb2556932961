/*
 * Handles a confirmation answer. When the answer is true, it clears all sale rows, recomputes
 * totals, refreshes the list and opens the welcome screen. When it is false, nothing happens.
 */
package com.rallenix.posberry.kiosco

import android.content.Intent

internal class LimpiarRenglonesListener(private val activity: KioscoProductosActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1){
            activity.ventaViewModel.renglones.clear()
            activity.actualizarTotales()
            activity.adapterProductos.notifyDataSetChanged()
            // Navegar a la pantalla de bienvenida (ciclo kiosco)
            val intent = Intent(activity, KioscoBienvenidaActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
