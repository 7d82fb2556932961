/*
 * Callback with no arguments that either moves the CobrarActivity sale forward or discards its
 * cards.
 */
package com.rallenix.posberry.ventastablet

class ImprimirAfterConfirm(
    private val hasConfirmedIntegratedPayment: Boolean,
    private val activity: CobrarActivity
) : () -> Unit {
    override fun invoke() {
        // Once integrated payment is confirmed, mail, FE and QR flags are all set to false before
        // siguiente runs.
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
