/*
 * WorkManager job that builds a KVSQueueManager on the application context and runs one pass of
 * procesarCola. A normal return reports success. Any exception is logged and reported as retry
 * while runAttemptCount is 0, 1 or 2, then as failure, so a pass that keeps failing runs at most
 * four times.
 */
package com.rallenix.posberry.kvs

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Worker que procesa la cola de envíos a KVS
 */
class KVSQueueWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private const val TAG = "KVSQueueWorker"
        const val WORK_NAME = "kvs_queue_processor"
    }

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so the log shows a 1-based attempt number.
        Log.d(TAG, "🔄 KVSQueueWorker ejecutándose (intento #${runAttemptCount + 1})")

        return try {
            val queueManager = KVSQueueManager(applicationContext)
            queueManager.procesarCola()

            Log.d(TAG, "✅ Cola KVS procesada exitosamente")
            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error procesando cola KVS: ${e.message}", e)

            // Reintentar mientras haya menos de 3 intentos previos
            if (runAttemptCount < 3) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }
}
