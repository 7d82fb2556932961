/*
 * Adapts a list state into a LazyColumn content lambda that draws one DetalleVentaItemRow per
 * item, all with the same simbolo.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.rallenix.posberry.recibos.ReciboItem

/** Contenido LazyColumn de ítems del detalle. */
private class DetalleVentaItemsContent(
    private val itemsState: MutableState<List<ReciboItem>>,
    private val simbolo: String
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The list is read from itemsState each time the lambda runs, not at construction.
        lazyColumn.items(itemsState.value) { item ->
            DetalleVentaItemRow(item = item, simbolo = simbolo)
        }
    }
}
