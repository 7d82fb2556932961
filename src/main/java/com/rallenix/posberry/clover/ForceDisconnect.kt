package com.rallenix.posberry.clover

import android.os.Looper
import android.util.Log
import com.rallenix.posberry.clover.CloverMifareRepository.disconnectInternal
import com.rallenix.posberry.clover.CloverMifareRepository.mutex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Must not be called while holding mutex. It is not reentrant, so the lock below would suspend
 * forever.
 */
suspend fun forceDisconnect(reason: String) {
    Log.w("CloverMifareRepo", "═══════════════════════════════════════")
    Log.w("CloverMifareRepo", "⚡ FORCE DISCONNECT MIFARE")
    Log.w("CloverMifareRepo", "   Razón: $reason")

    // 🔥 IMPORTANTE: Asegurar que estamos en el thread correcto
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // Off the main thread, the disconnect runs on Main. The hardware release below resumes on
        // the caller's context after the lock is released.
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
