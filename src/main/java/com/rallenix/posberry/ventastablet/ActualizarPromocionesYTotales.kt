/*
 * Recalculates the sale totals from a snapshot of the sale lines and shows them on screen. The
 * Totales calculation runs on whatever dispatcher the caller uses. Only copying the results into
 * ventaViewModel.totales and redrawing with actualizarUITotales switch to Dispatchers.Main. A
 * cancellation is logged and rethrown. Any other failure is logged and reported with a toast, and
 * the model keeps the totals it already had.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.Totales
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Works only on the passed snapshot; the live ventaViewModel.renglones are not read here.
 */
suspend fun VentasTabletActivity.actualizarPromocionesYTotales(renglonesSnapshot: List<RengVentas>) {

    try {
        val t = Totales(renglonesSnapshot, application)

        t.calcularTotales()

        Log.d(
            "TOTALES_ASYNC",
            "Cálculo completado: total=${t.total}"
        )

        // ✅ SOLO actualizar UI si el cálculo NO fue cancelado
        withContext(Dispatchers.Main) {

            // Fields are copied one by one into the existing model object, so a value that Totales
            // adds later appears only once it is copied here and in actualizarSoloTotalesAsync.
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

    } catch (e: CancellationException) {
        Log.d("TOTALES_ASYNC", "Cálculo cancelado (nuevo cálculo iniciado)")
        // Rethrowing lets coroutine cancellation propagate; catching it without rethrowing would
        // let the cancelled job carry on as if it had finished.
        throw e

    } catch (e: Exception) {
        Log.e("TOTALES_ASYNC", "❌ Error calculando totales: ${e.message}", e)

        withContext(Dispatchers.Main) {
            mostrarErrorTotales()
        }
    }
}

/** Avisa que no se pudieron calcular los totales; los totales anteriores quedan en pantalla. */
private fun VentasTabletActivity.mostrarErrorTotales() {
    Toast.makeText(this, "Error al calcular los totales", Toast.LENGTH_SHORT).show()
}
