/*
 * Returns the current PaymentConnector, which can be null, read under the repository mutex.
 */
package com.rallenix.posberry.clover

import com.clover.connector.sdk.v3.PaymentConnector
import kotlinx.coroutines.sync.withLock

suspend fun CloverPaymentRepository.getConnector(): PaymentConnector? {
        return mutex.withLock {
            paymentConnector
        }
    }
