/*
 * Logs a HEADER line with the cycle out of config.ciclos, e.g. CICLO 3/10.
 */
package com.rallenix.posberry.nfc

/** Log cabecera de ciclo. */
private suspend fun NFCStressTestActivity.registrarCabeceraCiclo(
    ciclo: Int, config: StressTestConfig
) {
    log("─── CICLO $ciclo/${config.ciclos} ───", LogTipo.HEADER)
}
