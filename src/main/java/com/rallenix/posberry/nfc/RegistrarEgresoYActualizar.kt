/*
 * Records the withdrawal as a cash outflow, then shows its completion on the main thread.
 */
package com.rallenix.posberry.nfc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Registra el egreso en movcaja y actualiza la UI
 */
suspend fun StandardCashlessActivity.registrarEgresoYActualizar(
    esRetiroTotal: Boolean,
    saldoRestante: Double,
    nuevoBalanceData: NFCHelper.NFCBalanceData?,
    montoAEntregar: Double
) {
    // This must run before mostrarRetiroCompletado, which clears tempRetiroMonto and
    // tempRetiroUid; a null UID throws here.
    registrarEgresoCaja(tempRetiroMonto, tempRetiroUid!!, esRetiroTotal)
    withContext(Dispatchers.Main) {
        mostrarRetiroCompletado(saldoRestante, nuevoBalanceData, esRetiroTotal, montoAEntregar)
    }
}
