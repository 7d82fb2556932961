/*
 * Maps an index to a lazy-list key by passing items[index] to the key function, which must return
 * non-null.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import com.rallenix.posberry.kiosco.cashless.MovimientoNFC

internal class HistorialKeyAt(
    private val key: (MovimientoNFC?) -> Any,
    private val items: List<MovimientoNFC?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
