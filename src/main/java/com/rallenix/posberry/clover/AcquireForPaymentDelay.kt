/*
 * Completes a payment claim by setting PAYMENT_ACTIVE after 100 ms. It returns the Int result of
 * Log.d as its own.
 */
package com.rallenix.posberry.clover

import android.util.Log
import kotlinx.coroutines.delay

private const val TAG = "CloverNfcCoordinator"

internal suspend fun acquireForPaymentDelay(): Int {
    delay(100)
    CloverNfcHardwareCoordinator._hardwareState.value = CloverNfcHardwareCoordinator.NfcHardwareState.PAYMENT_ACTIVE
    return Log.d(TAG, "✅ Payment ACTIVO - Hardware adquirido")
}
