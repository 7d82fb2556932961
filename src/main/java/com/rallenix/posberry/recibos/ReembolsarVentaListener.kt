/*
 * Turns VentaViewModel completion events into actions on the refund screen: closing the progress
 * animation, clearing the sale or finishing the activity.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.VentaViewModel

class ReembolsarVentaListener(private val activity: ReembolsarActivity) : VentaViewModel.VentaViewModelListener {
    override fun onFinishCobrar(returnCode: Int) {
        Globales.dismissAnimacion()
        // Code 100 only closes the animation and keeps the sale. Code 500 resets cards,
        // coefficient and totals before finishing. Every other code, listed or not, calls
        // limpiarVenta.
        when (returnCode) {
            200 -> activity.limpiarVenta()
            300 -> activity.limpiarVenta()
            100 -> {}
            400 -> activity.limpiarVenta()
            500 -> {
                activity.ventaViewModel.tarjetas.clear()
                activity.ventaViewModel.resetearCoeficiente()
                activity.ventaViewModel.totales.calcularTotales()
                activity.finish()
            }
            else -> activity.limpiarVenta()
        }
    }

    override fun onFinishComprobante() {
        activity.runOnUiThread {
            // A returnCode of 0 counts as success for the closing animation, which is also told
            // whether vaAImprimir reports printing.
            val success = activity.ventaViewModel.returnCode == 0
            Globales.timerAnimacion(activity, success, activity.ventaViewModel.vaAImprimir())
        }
    }

    override fun onCancelarPSP() {
        Globales.dismissAnimacion()
        activity.finish()
    }

    override fun onAceptarPSP() {
    }
}
