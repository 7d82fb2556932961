/*
 * Maps the result of charging a sale to an action on DetalleReciboActivity. Code 100 does nothing.
 * Code 500 drops the cards, resets the coefficient, recalculates the totals and closes the
 * activity without clearing the sale. Every other code clears the sale.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.ventas.VentaViewModel

class PrepararVentaListener(private val activity: DetalleReciboActivity) :
    VentaViewModel.VentaViewModelListener {
    override fun onFinishCobrar(returnCode: Int) {
        when (returnCode) {
            100 -> {
            }
            200, 300, 400 -> activity.limpiarVenta()
            500 -> {
                activity.ventaViewModel.tarjetas.clear()
                activity.ventaViewModel.resetearCoeficiente()
                activity.ventaViewModel.totales.calcularTotales()
                activity.finish()
            }
            else -> activity.limpiarVenta()
        }
    }

    override fun onFinishComprobante() {}
    override fun onAceptarPSP() {
    }

    /**
     * Cancelling the PSP closes the activity.
     */
    override fun onCancelarPSP() {
        activity.finish()
    }
}
