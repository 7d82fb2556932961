/*
 * Takes `mutex` and runs `disconnectInternal`; `forceDisconnect` calls it after switching to the
 * main thread.
 */
package com.rallenix.posberry.clover

import com.rallenix.posberry.clover.CloverMifareRepository.disconnectInternal
import com.rallenix.posberry.clover.CloverMifareRepository.mutex
import kotlinx.coroutines.sync.withLock

/**
 * Bloque Main con mutex
 */
internal suspend fun forceDisconnectMainBlock() {
    mutex.withLock {
        disconnectInternal()
    }
}
