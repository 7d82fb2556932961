package com.rallenix.posberry.clover

import android.util.Log

/**
 * Helper para liberar PaymentConnector tras un error crítico de venta.
 */
internal suspend fun disconnectAfterCriticalError() {
    // Nothing is caught here, so disconnect exceptions reach the caller.
    CloverPaymentRepository.disconnect("error-critico")
    Log.d("CLOVER", "✅ PaymentConnector liberado (error crítico)")
}
