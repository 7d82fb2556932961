/*
 * Draws the history entry at an index as a compact movement row and can mark it as the selected
 * movement.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.rallenix.posberry.kiosco.cashless.MovimientoNFC
import com.rallenix.posberry.kiosco.cashless.TipoMovimientoNFC

private class HistorialItemContent(
    private val items: List<MovimientoNFC>,
    private val movimientoSeleccionado: MutableState<MovimientoNFC?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        MovimientoRowCompacto(
            item = item,
            onClick = if (item.tipo == TipoMovimientoNFC.CONSUMO && item.idVenta != null)
                { { movimientoSeleccionado.value = item } } else null
        )
    }
}
