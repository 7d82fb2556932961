/*
 * Shows a small orange label warning that the first top-up also charges the card cost, which
 * arrives as an integer and is divided by 100 before formatting.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun SaldoCompactoCostoTarjetaWarning(costoTarjeta: Int) {
    // Dividing by 100.0, not 100, keeps the remainder: 1550 gives 15.5, not 15.
    Text(
        "Primera carga • Costo tarjeta: $ ${formatearMonto(costoTarjeta / 100.0)}",
        style = MaterialTheme.typography.labelSmall,
        color = RecargaColors.Warning,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        fontWeight = FontWeight.Medium
    )
}
