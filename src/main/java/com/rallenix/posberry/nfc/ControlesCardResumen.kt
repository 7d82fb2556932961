/*
 * Shows a per-cycle summary with the load amount, the number and size of sales that follow it, and
 * the net balance for one cycle, colored by its sign.
 */
package com.rallenix.posberry.nfc

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Resumen por ciclo
internal class ControlesCardResumen(
    private val config: StressTestConfig
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        Column(modifier = Modifier.padding(8.dp)) {
            Text("Por ciclo:", color = StressTestColors.TextSecondary, style = MaterialTheme.typography.labelSmall)
            // Amounts are kept in hundredths and shown after integer division by 100, so any
            // remainder is dropped.
            Text(
                "+$${config.montoCarga / 100} → ${config.ventasPorCiclo}x -$${config.montoVenta / 100}",
                color = StressTestColors.TextPrimary, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium
            )
            // Net is one load minus all sales of a cycle, e.g. 5000 - 3 * 1000 = 2000, which shows
            // as +$20.
            val net = config.montoCarga - (config.ventasPorCiclo * config.montoVenta)
            // Only a non-negative net gets an explicit plus sign and the success color.
            Text(
                "Neto: ${if (net >= 0) "+" else ""}$${net / 100}/ciclo",
                color = if (net >= 0) StressTestColors.Success else StressTestColors.Error,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
