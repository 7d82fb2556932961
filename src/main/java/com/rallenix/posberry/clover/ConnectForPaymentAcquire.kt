package com.rallenix.posberry.clover

/**
 * The Boolean result comes straight from acquireForPayment for this requesterId.
 */
private suspend inline fun connectForPaymentAcquire(requesterId: String): Boolean {
        // Reservar el hardware NFC para este pago.
        return CloverNfcHardwareCoordinator.acquireForPayment(requesterId)
    }
