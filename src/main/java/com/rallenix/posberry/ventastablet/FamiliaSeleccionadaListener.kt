/*
 * Handles a tap in the family list by filtering the product panel by the chosen family id and then
 * marking that id as selected in the FamiliasVentasListAdapter. After each step it logs the
 * elapsed milliseconds under the PERFORMANCE tag.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log

import com.rallenix.posberry.data.Familias

class FamiliaSeleccionadaListener(private val activity: VentasTabletActivity) : FamiliasVentasListAdapter.FamiliaSelectedListener {
    override fun onFamiliaSelected(posicion: Int, familia: Familias) {
        try {
            val startTime = System.currentTimeMillis()
            Log.e("PERFORMANCE", "=====================================")
            Log.e("PERFORMANCE", "onFamiliaSelected: Inicio selección familia '${familia.sfamilia}' (${familia.id})")

            activity.filterPanel(familia.id)
            var elapsed = System.currentTimeMillis() - startTime
            Log.d("PERFORMANCE", "onFamiliaSelected: Tiempo filterPanel: ${elapsed}ms")
            (activity.rvFamilias?.adapter as FamiliasVentasListAdapter).setFamiliaSeleccionada(familia.id)
            // This is measured from the same startTime, so it is the combined time for filtering
            // plus highlighting, not the highlight alone.
            elapsed = System.currentTimeMillis() - startTime
            Log.d("PERFORMANCE", "onFamiliaSelected: Tiempo total: ${elapsed}ms")
        } catch (e: Exception) {
            Log.e("PERFORMANCE", "Error en onFamiliaSelected: ${e.message}")
        }
    }
}
