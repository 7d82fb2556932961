/*
 * Handles VentaViewModel events for CobrarActivity: plays the receipt-finished animation on the UI
 * thread, routes charge return codes to removing a card, finishing the sale or abandoning, and
 * abandons on PSP cancel.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.VentaViewModel

class PrepararVentaListener(private val activity: CobrarActivity) : VentaViewModel.VentaViewModelListener {
    override fun onFinishComprobante() {
        activity.runOnUiThread {
            // A returnCode of zero is passed to the animation as success; anything else as
            // failure.
            val finCorrecto = activity.ventaViewModel.returnCode == 0
            Globales.timerAnimacion(activity, finCorrecto, activity.ventaViewModel.vaAImprimir())
        }
    }

    override fun onFinishCobrar(returnCode: Int) {
        when (returnCode) {
            // Code 100 removes only the activity's current tarjetas entry and leaves the other
            // cards.
            100 -> activity.ventaViewModel.tarjetas.remove(activity.tarjetas)
            200, 300, 400 -> activity.finalizarVenta()
            500 -> {
                // Abandon path, shared with onCancelarPSP: clear the cards, reset the coefficient
                // and recompute totals before closing the screen.
                activity.ventaViewModel.tarjetas.clear()
                activity.ventaViewModel.resetearCoeficiente()
                activity.ventaViewModel.totales.calcularTotales()
                activity.finish()
            }
            else -> activity.finalizarVenta()
        }
    }

    override fun onAceptarPSP() {
    }

    override fun onCancelarPSP() {
        activity.ventaViewModel.tarjetas.clear()
        activity.ventaViewModel.resetearCoeficiente()
        activity.ventaViewModel.totales.calcularTotales()
        activity.finish()
    }
}
