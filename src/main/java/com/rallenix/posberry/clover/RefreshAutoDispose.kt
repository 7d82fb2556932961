package com.rallenix.posberry.clover

import com.rallenix.posberry.clover.CloverMifareRepository.isServiceConnected
import com.rallenix.posberry.clover.CloverMifareRepository.mifareClient
import com.rallenix.posberry.clover.CloverMifareRepository.mutex
import kotlinx.coroutines.sync.withLock

/**
 * 🔥 Refresca el timer de auto-dispose cada vez que se usa
 */
suspend fun refreshAutoDispose() {
    mutex.withLock {
        // Starts a timer only when a client is connected; otherwise it does nothing.
        if (isServiceConnected && mifareClient != null) {
            refreshAutoDisposeInternal()
        }
    }
}
