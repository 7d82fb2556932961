package com.rallenix.posberry.clover

/**
 * Releases the NFC coordinator under the requesterId passed for this payment.
 */
internal suspend inline fun connectForPaymentReleaseOnFailure(requesterId: String) {
        // Liberar el coordinador NFC tras el fallo.
        CloverNfcHardwareCoordinator.releaseFromPayment(requesterId)
    }
