/*
 * Hands the payment-side disconnect to CloverPaymentRepository's disconnectInternal.
 */
package com.rallenix.posberry.clover

private suspend inline fun connectForPaymentDisconnect() {
        CloverPaymentRepository.disconnectInternal()
    }
