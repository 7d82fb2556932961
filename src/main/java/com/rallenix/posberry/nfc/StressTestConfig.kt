/*
 * Stress-test parameters with defaults: cycles, charge amount, sales per cycle, sale amount and
 * delay.
 */
package com.rallenix.posberry.nfc

data class StressTestConfig(
    val ciclos: Int = 5,
    val montoCarga: Int = 1000,
    val ventasPorCiclo: Int = 3,
    val montoVenta: Int = 200,
    val delay: Long = 100
)
