/*
 * Receives the result of reconnecting the NFC reader. On success it restarts the test with the
 * same config; otherwise it logs the failure and sets an Error state.
 */
package com.rallenix.posberry.nfc

class ReconexionCallback(
    private val activity: NFCStressTestActivity,
    private val config: StressTestConfig
) : (Boolean) -> Unit {
    override fun invoke(reconectado: Boolean) {
        if (reconectado) {
            activity.log("Lector NFC reconectado", LogTipo.SUCCESS)
            activity.iniciarTestInterno(config)
        } else {
            activity.log("ERROR: No se pudo reconectar el lector NFC", LogTipo.ERROR)
            activity._state.value = StressTestState.Error("Error reconectando NFC")
        }
    }
}
