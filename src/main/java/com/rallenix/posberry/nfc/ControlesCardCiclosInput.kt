/*
 * Turns typed cycle-count text into a config copy with ciclos clamped to 1..100; unparsable text
 * is ignored.
 */
package com.rallenix.posberry.nfc

// Input ciclos
internal class ControlesCardCiclosInput(
    private val onConfigChange: (StressTestConfig) -> Unit,
    private val config: StressTestConfig
) : (String) -> Unit {
    override fun invoke(s: String) {
        s.toIntOrNull()?.let { v ->
            onConfigChange(config.copy(ciclos = v.coerceIn(1, 100)))
        }
    }
}
