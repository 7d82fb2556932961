/*
 * Returns the repository's `isConnecting` flag, read while holding `mutex`, so it waits until any
 * current lock holder is done.
 */
package com.rallenix.posberry.clover

import com.rallenix.posberry.clover.CloverMifareRepository.isConnecting
import com.rallenix.posberry.clover.CloverMifareRepository.mutex
import kotlinx.coroutines.sync.withLock

suspend fun isConnecting(): Boolean {
    return mutex.withLock {
        isConnecting
    }
}
