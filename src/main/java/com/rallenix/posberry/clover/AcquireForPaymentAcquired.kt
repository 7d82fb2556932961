/*
 * Claims the hardware for a payment once it settles into IDLE or ERROR. From ERROR it returns
 * false and changes nothing.
 */
package com.rallenix.posberry.clover

import kotlinx.coroutines.delay

internal suspend fun acquireForPaymentAcquired(requesterId: String): Boolean {
    // Polls every 100 ms with no upper bound on waiting.
    while (!listOf(CloverNfcHardwareCoordinator.NfcHardwareState.IDLE, CloverNfcHardwareCoordinator.NfcHardwareState.ERROR)
            .contains(CloverNfcHardwareCoordinator._hardwareState.value)) {
        delay(100)
    }

    return if (CloverNfcHardwareCoordinator._hardwareState.value == CloverNfcHardwareCoordinator.NfcHardwareState.IDLE) {
        CloverNfcHardwareCoordinator._hardwareState.value = CloverNfcHardwareCoordinator.NfcHardwareState.PAYMENT_ACQUIRING
        CloverNfcHardwareCoordinator.currentOwner = "PAYMENT:$requesterId"
        delay(100)
        CloverNfcHardwareCoordinator._hardwareState.value = CloverNfcHardwareCoordinator.NfcHardwareState.PAYMENT_ACTIVE
        true
    } else {
        false
    }
}
