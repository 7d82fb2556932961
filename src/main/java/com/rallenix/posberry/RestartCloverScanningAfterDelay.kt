/*
 * Suspends for one second, then restarts Clover scanning; cancellation during the delay skips the
 * restart.
 */
package com.rallenix.posberry

import kotlinx.coroutines.delay

internal suspend fun KioscoScannerProductos.restartCloverScanningAfterDelay() {
    delay(1000)
    startCloverScanning()
}
