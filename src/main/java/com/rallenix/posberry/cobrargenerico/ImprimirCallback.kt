package com.rallenix.posberry.cobrargenerico

/**
 * Callback de impresión: con pago integrado confirmado desactiva los envíos y avanza;
 * si no, limpia las tarjetas de la venta.
 */
internal class ImprimirCallback(
    private val hasConfirmedIntegratedPayment: Boolean,
    private val fragment: CobroGenericoFragment
) : () -> Unit {
    override fun invoke() {
        // With a confirmed integrated payment, mail, FE printing and QR sending are turned off
        // before advancing. Otherwise the sale's cards are removed.
        if (hasConfirmedIntegratedPayment) {
            fragment.ventaViewModel.mandarMail = false
            fragment.ventaViewModel.imprimirFE = false
            fragment.ventaViewModel.mandarQR = false
            fragment.siguiente()
        } else {
            fragment.ventaViewModel.tarjetas.clear()
        }
    }
}
