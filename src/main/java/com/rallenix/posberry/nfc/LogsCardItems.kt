/*
 * Adds one lazy-list row per log entry, passing no key function and a content type that is always
 * null.
 */
package com.rallenix.posberry.nfc

import androidx.compose.foundation.lazy.LazyListScope

internal class LogsCardItems(
    private val logs: List<LogEntry>
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        p1.items(logs.size, null, LogsCardItemContentType(LogsCardNullContentType, logs), LogsCardItemContent(logs))
    }
}
