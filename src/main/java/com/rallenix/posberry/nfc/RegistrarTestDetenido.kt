/*
 * Logs a WARNING with the cycle at which the user stopped the test.
 */
package com.rallenix.posberry.nfc

private suspend fun NFCStressTestActivity.registrarTestDetenido(ciclo: Int) {
    log("Test detenido por usuario en ciclo $ciclo", LogTipo.WARNING)
}
