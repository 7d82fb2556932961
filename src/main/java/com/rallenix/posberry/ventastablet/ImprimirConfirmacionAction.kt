/*
 * Runs after the print confirmation. If the integrated payment was confirmed, it clears
 * mandarMail, imprimirFE and mandarQR and moves to the next step. Otherwise it empties the card
 * list.
 */
package com.rallenix.posberry.ventastablet

class ImprimirConfirmacionAction(
    private val hasConfirmedIntegratedPayment: Boolean,
    private val activity: CobrarTarjetaActivity
) : () -> Unit {
    override fun invoke() {
        if (hasConfirmedIntegratedPayment) {
            activity.ventaViewModel.mandarMail = false
            activity.ventaViewModel.imprimirFE = false
            activity.ventaViewModel.mandarQR = false
            activity.siguiente()
        } else {
            activity.ventaViewModel.tarjetas.clear()
        }
    }
}
