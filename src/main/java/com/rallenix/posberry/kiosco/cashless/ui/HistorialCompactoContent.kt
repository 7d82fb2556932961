/*
 * Adds one clickable row per movement to an enclosing lazy list and writes the tapped movement
 * into caller-owned state, so any reader of that state can react.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.rallenix.posberry.kiosco.cashless.MovimientoNFC

fun LazyListScope.HistorialCompactoLista(
    historial: List<MovimientoNFC>,
    movimientoSeleccionado: MutableState<MovimientoNFC?>
) {
    // No key is passed, so rows are identified by their position in the list.
    items(historial) { movimiento ->
        // Tapping a row selects it for the detail view
        Box(Modifier.clickable { movimientoSeleccionado.value = movimiento }) {
            MovimientoRow(movimiento)
        }
    }
}
