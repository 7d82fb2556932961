/*
 * Returns the card-reader client only while the service is connected and the client is non-null,
 * otherwise null, checking both while holding `mutex`.
 */
package com.rallenix.posberry.clover

import com.rallenix.posberry.clover.CloverMifareRepository.isServiceConnected
import com.rallenix.posberry.clover.CloverMifareRepository.mifareClient
import com.rallenix.posberry.clover.CloverMifareRepository.mutex
import com.clover.sdk.v3.mifare.connector.IMifareCardReaderClient
import kotlinx.coroutines.sync.withLock

/**
 * Método suspend para obtener cliente de forma segura
 */
suspend fun getClient(): IMifareCardReaderClient? {
    return mutex.withLock {
        if (isServiceConnected && mifareClient != null) {
            // The lock-free variant is needed here: `mutex` is already held, and a kotlinx Mutex
            // is not reentrant, so locking it again would suspend forever.
            refreshAutoDisposeInternal()
            mifareClient
        } else {
            null
        }
    }
}
