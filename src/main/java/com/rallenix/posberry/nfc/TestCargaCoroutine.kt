/*
 * Suspendable wrapper that runs the activity's load-and-sale test with the stored config.
 */
package com.rallenix.posberry.nfc

class TestCargaCoroutine(
    private val activity: NFCStressTestActivity,
    private val config: StressTestConfig
) {
    suspend operator fun invoke() {
        activity.ejecutarTestCargaVenta(config)
    }
}
