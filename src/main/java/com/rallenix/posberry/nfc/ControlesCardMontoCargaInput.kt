/*
 * Turns typed whole-unit load amounts into hundredths, clamped to 100..100_000, for a config copy.
 */
package com.rallenix.posberry.nfc

// Input monto carga
internal class ControlesCardMontoCargaInput(
    private val onConfigChange: (StressTestConfig) -> Unit,
    private val config: StressTestConfig
) : (String) -> Unit {
    override fun invoke(s: String) {
        // Example: "25" gives 2500, and "0" clamps up to 100.
        s.toIntOrNull()?.let { v ->
            onConfigChange(config.copy(montoCarga = (v * 100).coerceIn(100, 100_000)))
        }
    }
}
