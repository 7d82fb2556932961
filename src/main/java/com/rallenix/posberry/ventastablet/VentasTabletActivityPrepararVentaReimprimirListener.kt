/*
 * Handles VentaViewModel events while reprinting a receipt. Cancelling, or return code 500, closes
 * the activity instead of keeping the sale open. These handlers run on whatever thread calls them,
 * with no runOnUiThread.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.ventas.VentaViewModel

/**
 * Listener para reimprimir comprobante.
 */
class VentasTabletActivityPrepararVentaReimprimirListener(
    private val activity: VentasTabletActivity
) : VentaViewModel.VentaViewModelListener {

    override fun onAceptarPSP() {
        // No usado en reimprimir
    }

    override fun onCancelarPSP() {
        activity.finish()
    }

    override fun onFinishCobrar(returnCode: Int) {
        // 100 does nothing. 200, 300, 400 and any other code clear the sale through limpiarVenta.
        when(returnCode) {
            100 -> {
                // No requiere acción
            }
            200 -> {
                activity.limpiarVenta()
            }
            300 -> {
                activity.limpiarVenta()

            }
            400 -> {
                activity.limpiarVenta()
            }
            // Cards, coefficient and totals are reset before finish, in the same order the sale
            // listener uses on cancellation.
            500 -> {
                activity.ventaViewModel.tarjetas.clear()
                activity.ventaViewModel.resetearCoeficiente()
                activity.ventaViewModel.totales.calcularTotales()
                activity.finish()

            }
            else -> {
                activity.limpiarVenta()
            }
        }
    }

    override fun onFinishComprobante() {
        // No implementado en esta clase
    }
}
