/*
 * Parses sales-per-cycle text and reports a config copy with ventasPorCiclo clamped to 1..20;
 * unparsable text is ignored.
 */
package com.rallenix.posberry.nfc

// Valida ventas por ciclo
internal class ControlesCardVentasPorCicloInput(
    private val onConfigChange: (StressTestConfig) -> Unit,
    private val config: StressTestConfig
) : (String) -> Unit {
    override fun invoke(s: String) {
        s.toIntOrNull()?.let { v ->
            onConfigChange(config.copy(ventasPorCiclo = v.coerceIn(1, 20)))
        }
    }
}
