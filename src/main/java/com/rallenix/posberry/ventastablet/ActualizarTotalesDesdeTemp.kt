/*
 * Copies each field of a saved Totales snapshot into the existing totals object of ventaViewModel
 * and then redraws the totals. Assigning field by field mutates the same object, so every holder
 * of that reference sees the restored values.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.ventas.Totales

internal suspend fun VentasTabletActivity.actualizarTotalesDesdeTemp(totalesTemp: Totales) {
    // Restaurar los totales desde el snapshot temporal en ventaViewModel
    val tempTotales = ventaViewModel.totales
    // A Totales field not copied here keeps its current value instead of the snapshot's.
    tempTotales.total = totalesTemp.total
    tempTotales.totalNeto = totalesTemp.totalNeto
    tempTotales.totalDescuentos = totalesTemp.totalDescuentos
    tempTotales.totalDescuentosConImpuestos = totalesTemp.totalDescuentosConImpuestos
    tempTotales.totalPromociones = totalesTemp.totalPromociones
    tempTotales.totalPromocionesConImpuestos = totalesTemp.totalPromocionesConImpuestos
    tempTotales.totalImpuestos = totalesTemp.totalImpuestos
    tempTotales.totalFinal = totalesTemp.totalFinal
    tempTotales.totalEfectivo = totalesTemp.totalEfectivo
    tempTotales.totalCredito = totalesTemp.totalCredito
    tempTotales.totalVuelto = totalesTemp.totalVuelto
    tempTotales.totalClover = totalesTemp.totalClover
    tempTotales.cuotasClover = totalesTemp.cuotasClover
    tempTotales.rBonifEfectivo = totalesTemp.rBonifEfectivo
    tempTotales.rBonifDebito = totalesTemp.rBonifDebito
    tempTotales.leyenda = totalesTemp.leyenda
    tempTotales.scondpago = totalesTemp.scondpago

    // Actualizar la UI con los totales restaurados
    Log.d("PROMOCIONES", "actualizarPromocionesYTotales() - llamando actualizarUITotales()")
    // Runs after all fields are copied; nothing is recalculated, so the snapshot values are shown
    // exactly as saved.
    actualizarUITotales()
    android.util.Log.d("TOTALES_ASYNC", "UI actualizada correctamente")
}
