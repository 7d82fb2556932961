/*
 * Logs a failed card write during a sale as ERROR, tagged [ciclo.numVenta].
 */
package com.rallenix.posberry.nfc

/**
 * Loguea escritura fallida
 */
internal fun NFCStressTestActivity.logEscrituraFallida(ciclo: Int, numVenta: Int) {
    log("[$ciclo.$numVenta] VENTA FAIL: escritura fallida", LogTipo.ERROR)
}
