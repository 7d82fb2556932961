/*
 * Tears down a card-reader connection by running `disconnectInternal` under `mutex`, then forces
 * the NFC hardware coordinator to release, passing along the caller's reason. The top-level
 * variant makes sure the teardown runs on the main thread. The `CloverPaymentRepository` extension
 * runs it on whatever dispatcher calls it. In both, `forceRelease` runs only after the lock has
 * been freed.
 */
package com.rallenix.posberry.clover

import android.os.Looper
import android.util.Log
import com.rallenix.posberry.clover.CloverMifareRepository.disconnectInternal
import com.rallenix.posberry.clover.CloverMifareRepository.mutex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun forceDisconnect(reason: String) {
    Log.w("CloverMifareRepo", "═══════════════════════════════════════")
    Log.w("CloverMifareRepo", "⚡ FORCE DISCONNECT MIFARE")
    Log.w("CloverMifareRepo", "   Razón: $reason")

    // 🔥 IMPORTANTE: Asegurar que estamos en el thread correcto
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // Off the main looper, switch to Dispatchers.Main so the lock and teardown happen on the
        // main thread; withContext then resumes on the caller's original context.
        withContext(Dispatchers.Main) {
            forceDisconnectMainBlock()
        }
    } else {
        // Ya estamos en Main, ejecutar directamente
        mutex.withLock {
            disconnectInternal()
        }
    }

    // Release NFC hardware
    CloverNfcHardwareCoordinator.forceRelease("MifareRepository.forceDisconnect: $reason")

    Log.w("CloverMifareRepo", "✅ Force disconnect completado")
    Log.w("CloverMifareRepo", "═══════════════════════════════════════")
}

suspend fun CloverPaymentRepository.forceDisconnect(reason: String) {
        Log.w(TAG, "═══════════════════════════════════════════════════")
        Log.w(TAG, "⚡ FORCE DISCONNECT")
        Log.w(TAG, "   Razón: $reason")

        // Verificar si hay pago en progreso
        if (Clover.isPaymentInProgress()) {
            // This only logs a warning: the teardown below still goes ahead even while a payment
            // is running.
            Log.e(TAG, "⚠️ ADVERTENCIA: forceDisconnect llamado con pago en progreso!")
        }

        mutex.withLock {
            disconnectInternal()
        }

        // Liberar coordinador NFC
        CloverNfcHardwareCoordinator.forceRelease("PaymentRepository.forceDisconnect: $reason")

        Log.w(TAG, "✅ Force disconnect completado")
        Log.w(TAG, "═══════════════════════════════════════════════════")
    }
