/*
 * Logs an INFO summary of a finished cycle: one top-up, its successful sales and the balance.
 */
package com.rallenix.posberry.nfc

import kotlin.jvm.internal.Ref

/**
 * Genera log de resumen del ciclo completado
 */
private fun NFCStressTestActivity.logResumenCiclo(
    config: StressTestConfig,
    ventasFallidas: Ref.IntRef,
    ciclo: Int
) {
    // Successes are derived from failures, so 10 sales with 2 failed logs as 8/10.
    val ventasExitosas = config.ventasPorCiclo - ventasFallidas.element
    log(
        "Ciclo $ciclo: 1 carga + $ventasExitosas/${config.ventasPorCiclo} ventas. Saldo: $${saldoActual / 100.0}",
        LogTipo.INFO
    )
}
