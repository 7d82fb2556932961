/*
 * Logs an ERROR tagged [ciclo.numVenta] when the card can't be read during a sale.
 */
package com.rallenix.posberry.nfc

/**
 * Loguea error de lectura
 */
internal fun NFCStressTestActivity.logErrorLectura(ciclo: Int, numVenta: Int) {
    log("[$ciclo.$numVenta] VENTA ERROR: No se pudo leer tarjeta", LogTipo.ERROR)
}
