/*
 * Releases the NFC hardware from payment use under the fixed requester id "disconnect".
 */
package com.rallenix.posberry.clover

private suspend inline fun disconnectInternalRelease() {
        CloverNfcHardwareCoordinator.releaseFromPayment("disconnect")
    }
