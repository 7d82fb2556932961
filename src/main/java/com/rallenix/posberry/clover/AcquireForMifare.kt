/*
 * Grants the shared NFC hardware to a MIFARE card reader, making every state change under the
 * coordinator's mutex. The current state picks the branch. IDLE is claimed. An active payment or
 * MIFARE session is refused. A transitional state is polled until it settles, then retried. ERROR
 * is forced back through IDLE. The claimant is recorded in currentOwner as "MIFARE:" plus the
 * requester id.
 */
package com.rallenix.posberry.clover

import android.util.Log
import com.rallenix.posberry.clover.CloverNfcHardwareCoordinator.NfcHardwareState
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

private const val TAG = "CloverNfcCoordinator"

/**
 * Adquirir hardware para MIFARE (lectura de tarjeta)
 */
suspend fun acquireForMifare(requesterId: String): Boolean {
    Log.d(TAG, "═══════════════════════════════════════")
    Log.d(TAG, "🟢 ACQUIRE FOR MIFARE")
    Log.d(TAG, "   Solicitante: $requesterId")
    // State and owner are logged before the lock is taken, so they may differ from what the when
    // branch sees.
    Log.d(TAG, "   Estado actual: ${CloverNfcHardwareCoordinator._hardwareState.value}")
    Log.d(TAG, "   Owner actual: ${CloverNfcHardwareCoordinator.currentOwner}")

    // Every branch below runs while holding the coordinator mutex, so two calls of this function
    // cannot interleave their transitions.
    return CloverNfcHardwareCoordinator.mutex.withLock {
        when (val state = CloverNfcHardwareCoordinator._hardwareState.value) {
            NfcHardwareState.IDLE -> {
                // ✅ Caso normal: Hardware libre
                Log.d(TAG, "✅ Hardware IDLE - Adquiriendo para MIFARE")

                CloverNfcHardwareCoordinator._hardwareState.value = NfcHardwareState.MIFARE_ACQUIRING
                CloverNfcHardwareCoordinator.currentOwner = "MIFARE:$requesterId"

                // The block's result is ignored, and success is judged by reading the state
                // afterwards. Normally it sets MIFARE_ACTIVE after 100 ms. If 5000 ms pass first,
                // the state stays MIFARE_ACQUIRING and the check below fails.
                withTimeoutOrNull(5000L) { acquireForMifareBlock() }

                if (CloverNfcHardwareCoordinator._hardwareState.value == NfcHardwareState.MIFARE_ACTIVE) {
                    Log.d(TAG, "═══════════════════════════════════════")
                    true
                } else {
                    Log.e(TAG, "❌ TIMEOUT adquiriendo hardware para MIFARE")
                    // A failed claim is left in ERROR with no owner, so the next call takes the
                    // recovery branch.
                    CloverNfcHardwareCoordinator._hardwareState.value = NfcHardwareState.ERROR
                    CloverNfcHardwareCoordinator.currentOwner = null
                    Log.d(TAG, "═══════════════════════════════════════")
                    false
                }
            }

            // Busy hardware is refused at once, and neither the state nor the other owner is
            // touched.
            NfcHardwareState.PAYMENT_ACTIVE,
            NfcHardwareState.MIFARE_ACTIVE -> {
                // ⚠️ Hardware ocupado por otro proceso
                Log.w(TAG, "⚠️ Hardware OCUPADO por: ${CloverNfcHardwareCoordinator.currentOwner}")
                Log.w(TAG, "   No se puede adquirir para MIFARE")
                Log.d(TAG, "═══════════════════════════════════════")
                false
            }

            NfcHardwareState.PAYMENT_ACQUIRING,
            NfcHardwareState.MIFARE_ACQUIRING,
            NfcHardwareState.PAYMENT_RELEASING,
            NfcHardwareState.MIFARE_RELEASING -> {
                // 🔄 Hardware en transición - esperar a que se complete
                Log.w(TAG, "⏳ Hardware en TRANSICIÓN: $state")
                Log.w(TAG, "   Esperando a que se complete...")

                // The wait and the retry share one 5000 ms budget. A timeout yields null, which
                // becomes false.
                val success = withTimeoutOrNull(5000L) {
                    waitForTransitionComplete()
                    CloverNfcHardwareCoordinator.acquireForMifare(requesterId)
                } ?: false

                if (success) {
                    Log.d(TAG, "✅ Hardware adquirido después de esperar transición")
                } else {
                    Log.e(TAG, "❌ TIMEOUT esperando transición")
                }
                Log.d(TAG, "═══════════════════════════════════════")
                success
            }

            // Recovery always returns true. It sets IDLE with no owner, pauses 200 ms, then sets
            // MIFARE_ACQUIRING with this requester. After 100 ms more it sets MIFARE_ACTIVE, about
            // 300 ms in all.
            NfcHardwareState.ERROR -> {
                // ❌ Estado de error: recuperar
                Log.e(TAG, "❌ Hardware en estado ERROR - Intentando recovery")

                // Forzar reset a IDLE
                CloverNfcHardwareCoordinator._hardwareState.value = NfcHardwareState.IDLE
                CloverNfcHardwareCoordinator.currentOwner = null
                delay(200)

                // Ahora adquirir para MIFARE
                CloverNfcHardwareCoordinator._hardwareState.value = NfcHardwareState.MIFARE_ACQUIRING
                CloverNfcHardwareCoordinator.currentOwner = "MIFARE:$requesterId"

                delay(100)
                CloverNfcHardwareCoordinator._hardwareState.value = NfcHardwareState.MIFARE_ACTIVE

                Log.d(TAG, "✅ Hardware adquirido después de recovery")
                Log.d(TAG, "═══════════════════════════════════════")
                true
            }
        }
    }
}

/**
 * Completa la adquisición MIFARE iniciada en el caso IDLE (pareja de acquireForPaymentDelay).
 */
private suspend fun acquireForMifareBlock() {
    // This 100 ms pause runs inside the caller's 5000 ms timeout.
    delay(100)
    CloverNfcHardwareCoordinator._hardwareState.value = NfcHardwareState.MIFARE_ACTIVE
}

/**
 * Espera a que el hardware salga del estado de transición (IDLE o ERROR).
 */
private suspend fun waitForTransitionComplete() {
    // Polls every 100 ms with no limit of its own. The only caller here bounds it with a 5000 ms
    // timeout.
    while (CloverNfcHardwareCoordinator._hardwareState.value !in listOf(NfcHardwareState.IDLE, NfcHardwareState.ERROR)) {
        delay(100)
    }
}
