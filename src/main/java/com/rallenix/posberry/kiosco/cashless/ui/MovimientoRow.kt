/*
 * Renders entries of an NFC card's history. MovimientoRow maps the movement type to a label and a
 * colour, stacks the label over the date and time, and prints the signed amount at the right edge.
 * MovimientoRowCompacto wraps that same row in a Box that becomes clickable only when a handler is
 * given.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.rallenix.posberry.kiosco.cashless.FormatearSaldo
import com.rallenix.posberry.kiosco.cashless.MovimientoNFC
import com.rallenix.posberry.kiosco.cashless.TipoMovimientoNFC

/**
 * Una fila del historial de la tarjeta: fecha y hora, tipo y monto (los consumos en rojo, con signo menos).
 */
@Composable
fun MovimientoRow(movimiento: MovimientoNFC) {
    // This when has no else branch, so a new TipoMovimientoNFC value must get a label and colour
    // here before the code compiles.
    val (tipo, color) = when (movimiento.tipo) {
        TipoMovimientoNFC.CARGA -> "Carga" to RecargaColors.Success
        TipoMovimientoNFC.CARGA_CORTESIA -> "Carga de cortesía" to RecargaColors.Cortesia
        TipoMovimientoNFC.CONSUMO -> "Consumo" to RecargaColors.Error
        TipoMovimientoNFC.DEVOLUCION -> "Devolución" to RecargaColors.Warning
    }
    // Only a consumo takes a minus sign; a devolución shows a plus, like both kinds of carga.
    val signo = if (movimiento.tipo == TipoMovimientoNFC.CONSUMO) "-" else "+"
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(text = tipo, style = MaterialTheme.typography.bodyLarge, color = RecargaColors.TextPrimary)
            Text(
                text = "${movimiento.fecha} ${movimiento.hora}",
                style = MaterialTheme.typography.bodySmall,
                color = RecargaColors.TextSecondary
            )
        }
        // The sign is joined directly to the formatted amount, with no space between them.
        Text(
            text = "$signo${FormatearSaldo(2)(movimiento.monto)}",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = color
        )
    }
}

/**
 * Fila del historial compacto; solo es tocable cuando hay onClick (consumos con venta asociada).
 */
@Composable
fun MovimientoRowCompacto(item: MovimientoNFC, onClick: (() -> Unit)?) {
    // With a null onClick no clickable modifier is added, so the row gives no touch feedback.
    val modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Box(modifier = modifier) {
        MovimientoRow(item)
    }
}
