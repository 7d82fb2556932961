/*
 * Reports a failed initial tag read by logging the exception message and setting an Error state.
 */
package com.rallenix.posberry.nfc

class LeerTagInicialError(
    private val activity: NFCStressTestActivity,
    private val e: Exception
) {
    suspend operator fun invoke() {
        activity.log("ERROR lectura inicial: ${e.message}", LogTipo.ERROR)
        activity._state.value = StressTestState.Error("Error: ${e.message}")
    }
}
