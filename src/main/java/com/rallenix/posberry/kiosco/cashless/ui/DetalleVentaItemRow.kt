/*
 * Draws one line of a sale's item list: quantity and name on the left, and the subtotal with the
 * given currency symbol on the right. DetalleMovimientoDialog composes one of these for each
 * ReciboItem it loads.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.rallenix.posberry.recibos.ReciboItem

/**
 * Un ítem del detalle de la venta de un consumo: cantidad x nombre y subtotal.
 */
@Composable
fun DetalleVentaItemRow(item: ReciboItem, simbolo: String) {
    // A whole quantity loses its decimal part, so 2.0 shows as "2", while 1.5 stays "1.5".
    val cantidad = if (item.rCantidad % 1.0 == 0.0) item.rCantidad.toLong().toString() else item.rCantidad.toString()
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) lets the name take only the width the subtotal leaves. Past two lines the
        // name is cut with an ellipsis, so the amount stays visible.
        Text(
            text = "${cantidad}x ${item.sNombre}",
            style = MaterialTheme.typography.bodyMedium,
            color = RecargaColors.TextPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = "$simbolo ${formatearMonto(item.rSubtotal)}",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold,
            color = RecargaColors.TextPrimary
        )
    }
}
