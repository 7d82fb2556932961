package com.rallenix.posberry.database

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking

// Ejecuta el bloque de forma bloqueante y reanuda la continuación con su resultado
internal class TransactionRunnable(
        private val block: suspend () -> Any?,
        private val continuation: CancellableContinuation<Any?>
) : Runnable {
    override fun run() {
        // Blocks the thread running this Runnable until block finishes, then resumes the suspended
        // caller with the result, or with the exception block threw.
        runBlocking {
            continuation.resumeWith(runCatching { block() })
        }
    }
}
