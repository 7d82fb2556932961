/*
 * Suspends while the sale view model prepares a credit note for the activity's current sale,
 * logging before and after it.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import com.rallenix.posberry.data.Movcaja

internal suspend fun prepararVentaNc(
    activity: ReembolsarActivity,
    idCondVenta: String,
    movimientos: List<Movcaja>
) {
    Log.d("MP_POINT_REFUND", "Generando Nota de Crédito...")
    // Each venta!! throws if the refund view model holds no sale.
    activity.ventaViewModel.prepararVenta(
        idCondVenta, activity, true, true,
        activity.reembolsarViewModel.venta!!.idpv,
        activity.reembolsarViewModel.venta!!.idnumdoc,
        activity.reembolsarViewModel.venta!!.idtipodoc,
        movimientos
    )
    Log.d("MP_POINT_REFUND", "NC generada exitosamente")
}
