/*
 * Parses typed delay text as a Long, clamps it to 50..5000 and reports a config copy; unparsable
 * text is dropped.
 */
package com.rallenix.posberry.nfc

// Input espera
internal class ControlesCardEsperaInput(
    private val onConfigChange: (StressTestConfig) -> Unit,
    private val config: StressTestConfig
) : (String) -> Unit {
    override fun invoke(s: String) {
        s.toLongOrNull()?.let { v ->
            onConfigChange(config.copy(delay = v.coerceIn(50L, 5000L)))
        }
    }
}
