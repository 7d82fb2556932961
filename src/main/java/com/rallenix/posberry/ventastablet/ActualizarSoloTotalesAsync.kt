/*
 * Recalculates the totals from a snapshot of the sale lines, then on the main thread copies every
 * result into ventaViewModel.totales and redraws them. Unlike actualizarPromocionesYTotales, it
 * catches nothing. A failure or cancellation in the calculation reaches the caller and leaves the
 * previous totals untouched.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.Totales
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VentasTabletActivity.actualizarSoloTotalesAsync(renglonesSnapshot: List<RengVentas>) {
    // Runs on the caller's dispatcher; only the model update below needs the main thread.
    val t = Totales(renglonesSnapshot, application)
    t.calcularTotales()
    withContext(Dispatchers.Main) {

        val totalesModelo = ventaViewModel.totales

        totalesModelo.total = t.total
        totalesModelo.totalNeto = t.totalNeto
        totalesModelo.totalDescuentos = t.totalDescuentos
        totalesModelo.totalDescuentosConImpuestos = t.totalDescuentosConImpuestos
        totalesModelo.totalPromociones = t.totalPromociones
        totalesModelo.totalPromocionesConImpuestos = t.totalPromocionesConImpuestos
        totalesModelo.totalImpuestos = t.totalImpuestos
        totalesModelo.totalFinal = t.totalFinal
        totalesModelo.totalEfectivo = t.totalEfectivo
        totalesModelo.totalCredito = t.totalCredito
        totalesModelo.totalVuelto = t.totalVuelto
        totalesModelo.totalClover = t.totalClover
        totalesModelo.cuotasClover = t.cuotasClover
        totalesModelo.rBonifEfectivo = t.rBonifEfectivo
        totalesModelo.rBonifDebito = t.rBonifDebito
        totalesModelo.leyenda = t.leyenda
        totalesModelo.scondpago = t.scondpago

        actualizarUITotales()
    }
}
