package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import com.rallenix.posberry.kiosco.cashless.MovimientoNFC

/**
 * A list shorter than ten is shown whole; an empty one draws nothing.
 */
fun LazyListScope.HistorialPanelLista(historial: List<MovimientoNFC>) {
    // Only the ten most recent movements are shown in the panel
    items(historial.take(10)) { movimiento ->
        MovimientoRow(movimiento)
        // A divider follows every row, including the last one.
        Divider(color = RecargaColors.Divider)
    }
}
