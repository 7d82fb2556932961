/*
 * Same branching as the CobrarActivity callback, bound to CobrarGenericoActivity: a confirmed
 * integrated payment disables mail, FE and QR, then calls siguiente.
 */
package com.rallenix.posberry.ventastablet

class ImprimirGenericoAfterConfirm(
    private val hasConfirmedIntegratedPayment: Boolean,
    private val activity: CobrarGenericoActivity
) : () -> Unit {
    override fun invoke() {
        if (hasConfirmedIntegratedPayment) {
            activity.ventaViewModel.mandarMail = false
            activity.ventaViewModel.imprimirFE = false
            activity.ventaViewModel.mandarQR = false
            activity.siguiente()
        } else {
            // Without confirmation, every entered card is dropped.
            activity.ventaViewModel.tarjetas.clear()
        }
    }
}
