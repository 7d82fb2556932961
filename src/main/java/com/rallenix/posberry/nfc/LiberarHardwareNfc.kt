/*
 * Disconnects the Clover payment connector to free the NFC hardware; an Exception is only logged,
 * so callers never see the failure.
 */
package com.rallenix.posberry.nfc

import android.util.Log
import com.rallenix.posberry.clover.CloverPaymentRepository

internal suspend fun liberarHardwareNfc() {
    try {
        CloverPaymentRepository.disconnect("nfc-wallet-init")
        Log.d("Cashless", "\u2705 Hardware NFC liberado para StandardCashlessActivity")
    } catch (e: Exception) {
        Log.e("Cashless", "Error liberando PaymentConnector en onCreate", e)
    }
}
