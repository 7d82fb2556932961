/*
 * Adapts a per-item key function to index-based lookup by fetching the item first.
 */
package com.rallenix.posberry.nfc

internal class LogsCardItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return key(items[p1])
    }
}
