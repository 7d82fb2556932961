/*
 * Empties the current sale's lines, cards and id, recomputes totals, clears the return flag, plays
 * the "invoice" animation and navigates back to the start screen.
 */
package com.rallenix.posberry.kiosco

import android.util.Log
import com.rallenix.posberry.Globales

class KioscoCobrarActivityLimpiarVentaReset(
    private val activity: KioscoCobrarActivity
) {
    suspend operator fun invoke() {
        activity.ventaViewModel.renglones.clear()
        activity.ventaViewModel.tarjetas.clear()
        activity.ventaViewModel.idventa = null
        // This call comes after the clears, so totals are computed from the emptied lists.
        activity.actualizarTotales()
        activity.ventaViewModel.devolucionVenta = false

        Log.d("KioscoCobrar", "Finalizando limpiarVenta")

        Globales.showAnimacion(
            activity,
            "invoice",
            false
        )

        activity.navegarAlInicio()
    }
}
