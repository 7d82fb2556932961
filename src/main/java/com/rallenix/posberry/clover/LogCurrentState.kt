/*
 * Writes a debug snapshot of the Mifare repository state: whether a client and an active listener
 * exist, the connected and connecting flags, and whether the referenced context is still present.
 */
package com.rallenix.posberry.clover

import android.util.Log
import com.rallenix.posberry.clover.CloverMifareRepository.activeListener
import com.rallenix.posberry.clover.CloverMifareRepository.contextRef
import com.rallenix.posberry.clover.CloverMifareRepository.isConnecting
import com.rallenix.posberry.clover.CloverMifareRepository.isServiceConnected
import com.rallenix.posberry.clover.CloverMifareRepository.mifareClient
import com.rallenix.posberry.clover.CloverMifareRepository.mutex
import kotlinx.coroutines.sync.withLock

/**
 * Método de debugging: log del estado actual (para desarrollo)
 */
suspend fun logCurrentState() {
    // All five values are read under one hold of `mutex`, so other lock holders cannot change them
    // in between; calling this while already holding the lock would suspend forever.
    mutex.withLock {
        Log.d("CloverMifareRepo", "═══════════════════════════════════════")
        Log.d("CloverMifareRepo", "📊 ESTADO MIFARE REPOSITORY")
        Log.d("CloverMifareRepo", "   MifareClient: ${if (mifareClient != null) "EXISTE" else "null"}")
        Log.d("CloverMifareRepo", "   Conectado: $isServiceConnected")
        Log.d("CloverMifareRepo", "   Conectando: $isConnecting")
        Log.d("CloverMifareRepo", "   ActiveListener: ${if (activeListener != null) "SÍ" else "NO"}")
        // Both a null `contextRef` and a cleared referent print as "null".
        Log.d("CloverMifareRepo", "   Context: ${if (contextRef?.get() != null) "OK" else "null"}")
        Log.d("CloverMifareRepo", "═══════════════════════════════════════")
    }
}
