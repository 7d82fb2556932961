/*
 * Turns typed whole-unit sale amounts into hundredths, clamped to 100..100_000, for a config copy.
 */
package com.rallenix.posberry.nfc

// Input monto venta
internal class ControlesCardMontoVentaInput(
    private val onConfigChange: (StressTestConfig) -> Unit,
    private val config: StressTestConfig
) : (String) -> Unit {
    override fun invoke(s: String) {
        // Example: "7" gives 700, and "2000" clamps down to 100_000.
        s.toIntOrNull()?.let { v ->
            onConfigChange(config.copy(montoVenta = (v * 100).coerceIn(100, 100_000)))
        }
    }
}
