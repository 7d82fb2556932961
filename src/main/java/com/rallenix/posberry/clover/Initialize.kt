/*
 * Stores the remote application id and a weakly held Application once, under the repository mutex.
 * Repeated calls only log a warning and keep the first values.
 */
package com.rallenix.posberry.clover

import android.app.Application
import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.sync.withLock

suspend fun CloverPaymentRepository.initialize(raid: String, application: Application) {
        mutex.withLock {
            // Checked inside the lock, so two concurrent callers cannot both initialize.
            if (isInitialized) {
                Log.w(TAG, "⚠️ PaymentRepository ya está inicializado")
                // withLock still releases the mutex on this early return.
                return
            }

            Log.d(TAG, "═══════════════════════════════════════════════════")
            Log.d(TAG, "🚀 INICIALIZANDO PAYMENT REPOSITORY")
            Log.d(TAG, "   RAID: $raid")

            applicationRef = WeakReference(application)
            this.remoteApplicationId = raid
            isInitialized = true

            Log.d(TAG, "✅ PaymentRepository inicializado")
            Log.d(TAG, "═══════════════════════════════════════════════════")
        }
    }
