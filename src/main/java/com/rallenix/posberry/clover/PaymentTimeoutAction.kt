package com.rallenix.posberry.clover

/**
 * Acción ejecutada al agotarse el tiempo de espera del pago
 */
internal class PaymentTimeoutAction(private val activity: ConfirmarCloverActivity) : () -> Unit {
    /**
     * Holds the activity reference for as long as this action lives.
     */
    override fun invoke() = activity.onPaymentTimeout()
}
