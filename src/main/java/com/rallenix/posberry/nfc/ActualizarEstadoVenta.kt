/*
 * Pushes a Running state into _state that shows cycle progress and the sale in progress.
 */
package com.rallenix.posberry.nfc

/**
 * Actualiza el estado visual durante una venta
 */
private fun NFCStressTestActivity.actualizarEstadoVenta(
    ciclo: Int,
    config: StressTestConfig,
    venta: Int
) {
    // Integer division drops the cents, so a montoVenta of 1550 shows as 15.
    _state.value = StressTestState.Running(
        cicloActual = ciclo,
        totalCiclos = config.ciclos,
        operacion = "VENTA $venta/${config.ventasPorCiclo} -$${config.montoVenta / 100}"
    )
}
