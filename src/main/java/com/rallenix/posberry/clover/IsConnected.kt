package com.rallenix.posberry.clover

import com.rallenix.posberry.clover.CloverMifareRepository.isServiceConnected
import com.rallenix.posberry.clover.CloverMifareRepository.mutex
import kotlinx.coroutines.sync.withLock

/**
 * Verifica si MifareCardReader está conectado y listo para su uso
 * Thread-safe: puede llamarse desde cualquier hilo de forma segura
 */
suspend fun isConnected(): Boolean {
    // The flag is read under the mutex but can change once the lock is released.
    return mutex.withLock {
        isServiceConnected
    }
}
