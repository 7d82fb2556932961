/*
 * Logs a WARNING, not an ERROR, when the balance can't cover a sale.
 */
package com.rallenix.posberry.nfc

/**
 * Loguea saldo insuficiente
 */
internal fun NFCStressTestActivity.logSaldoInsuficiente(
    ciclo: Int,
    numVenta: Int,
    montoVenta: Int
) {
    // Both cent amounts divide by 100.0, so 250 prints as 2.5.
    log(
        "[$ciclo.$numVenta] VENTA ERROR: Saldo insuficiente ($${saldoActual / 100.0} < $${montoVenta / 100.0})",
        LogTipo.WARNING
    )
}
