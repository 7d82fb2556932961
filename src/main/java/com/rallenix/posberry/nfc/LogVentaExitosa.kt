/*
 * Logs a completed sale at SALE level, with the amount, the new balance and the elapsed
 * milliseconds.
 */
package com.rallenix.posberry.nfc

/**
 * Loguea venta exitosa
 */
internal fun NFCStressTestActivity.logVentaExitosa(
    ciclo: Int,
    numVenta: Int,
    montoVenta: Int,
    nuevoSaldo: Int,
    elapsed: Long
) {
    // The sale amount is cut to whole units, while the balance keeps its cents.
    log(
        "[$ciclo.$numVenta] VENTA -$${montoVenta / 100} → Saldo: $${nuevoSaldo / 100.0} (${elapsed}ms)",
        LogTipo.SALE
    )
}
