package com.rallenix.posberry.clover

import android.util.Log
import kotlinx.coroutines.sync.withLock

suspend fun CloverPaymentRepository.forceDisconnect(reason: String) {
        Log.w(TAG, "═══════════════════════════════════════════════════")
        Log.w(TAG, "⚡ FORCE DISCONNECT")
        Log.w(TAG, "   Razón: $reason")

        // Verificar si hay pago en progreso
        if (Clover.isPaymentInProgress()) {
            Log.e(TAG, "⚠️ ADVERTENCIA: forceDisconnect llamado con pago en progreso!")
        }

        // The mutex covers only disconnectInternal. The NFC coordinator is force-released
        // afterwards, outside the lock.
        mutex.withLock {
            disconnectInternal()
        }

        // Liberar coordinador NFC
        CloverNfcHardwareCoordinator.forceRelease("PaymentRepository.forceDisconnect: $reason")

        Log.w(TAG, "✅ Force disconnect completado")
        Log.w(TAG, "═══════════════════════════════════════════════════")
    }
