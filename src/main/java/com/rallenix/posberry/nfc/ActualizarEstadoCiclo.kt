package com.rallenix.posberry.nfc

/** Actualiza el estado visible en UI con el ciclo actual. */
private suspend fun NFCStressTestActivity.actualizarEstadoCiclo(
    ciclo: Int, config: StressTestConfig
) {
    // The label uses integer division: montoCarga 250 displays as "+$2", dropping the fraction.
    _state.value = StressTestState.Running(
        ciclo,
        config.ciclos,
        "CARGA +$${config.montoCarga / 100}"
    )
}
