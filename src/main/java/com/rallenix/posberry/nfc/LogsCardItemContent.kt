package com.rallenix.posberry.nfc

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Dibuja una fila por cada entrada de log
internal class LogsCardItemContent(
    private val items: List<LogEntry>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int
    ) {
        // The index comes from the count given to items(), so it stays within this list.
        LogRow(items[p2])
    }
}
