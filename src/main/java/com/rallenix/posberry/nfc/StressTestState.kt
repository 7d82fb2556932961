package com.rallenix.posberry.nfc

/**
 * Sealed hierarchy of stress-test states, so a when over it can be exhaustive without an else
 * branch.
 */
sealed class StressTestState {
    object Idle : StressTestState()
    object WaitingForTag : StressTestState()
    data class Running(
        val cicloActual: Int,
        val totalCiclos: Int,
        val operacion: String = ""
    ) : StressTestState()

    data class Completed(val tasaExito: Double) : StressTestState()
    data class Error(val mensaje: String) : StressTestState()
    data class TagDetected(val uid: String, val saldo: Int, val writeCounter: Int) : StressTestState()
}
