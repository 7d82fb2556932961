/*
 * Adapts a per-item content-type function to index-based lookup by fetching the item first.
 */
package com.rallenix.posberry.nfc

internal class LogsCardItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
