/*
 * Logs a failed sale as ERROR, tagged [ciclo.numVenta], using only the exception's message.
 */
package com.rallenix.posberry.nfc

/**
 * Loguea error de venta
 */
internal fun NFCStressTestActivity.logErrorVenta(ciclo: Int, numVenta: Int, e: Exception) {
    log("[$ciclo.$numVenta] VENTA ERROR: ${e.message}", LogTipo.ERROR)
}
