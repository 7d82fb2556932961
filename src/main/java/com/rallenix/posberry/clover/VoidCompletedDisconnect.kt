package com.rallenix.posberry.clover

import android.util.Log

/**
 * Helper para liberar PaymentConnector tras void completado.
 */
internal suspend fun disconnectAfterVoidCompleted() {
    // Suspends until the disconnect returns. Exceptions are not caught here.
    CloverPaymentRepository.disconnect("void-completed")
    Log.d("CLOVER", "✅ PaymentConnector liberado (void completado)")
}
