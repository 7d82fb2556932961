package com.rallenix.posberry.ventastablet

/**
 * Callback de impresión: continúa si hubo pago integrado confirmado, si no reinicia los pagos
 */
class PostImpresionAction(
    private val hasConfirmedIntegratedPayment: Boolean,
    private val activity: VentasTabletActivity
) : () -> Unit {
    override fun invoke() {
        // Fixed at construction; the same branch runs on every invoke.
        if (hasConfirmedIntegratedPayment) {
            // Si ya se confirmó pago integrado, continuar con el siguiente paso
            activity.ventaViewModel.mandarMail = false
            activity.ventaViewModel.imprimirFE = false
            activity.ventaViewModel.mandarQR = false
            activity.siguiente()
        } else {
            // Reset payment states
            activity.ventaViewModel.mercadoPago = false
            activity.ventaViewModel.cloverPayment = false
            // Emptied rather than set to null.
            activity.ventaViewModel.sPaymentId = ""
            activity.ventaViewModel.totales.totalClover = 0.0
            activity.ventaViewModel.totales.totalEfectivo = 0.0
            activity.ventaViewModel.totales.totalCredito = 0.0
            activity.ventaViewModel.totales.totalVuelto = 0.0
            // Clear the cards, then notify the adapter, or the list keeps showing the removed
            // rows.
            activity.ventaViewModel.tarjetas.clear()
            activity.tarjetasAdapter.notifyDataSetChanged()
            // Safe call: buttonEfectivo2 can be null.
            activity.buttonEfectivo2?.isEnabled = true
            activity.isCobroRapidoEnProceso = false
            // Totals are recomputed after the zeroing above.
            activity.actualizarPromocionesYTotales()
        }
    }
}
