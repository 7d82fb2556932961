/*
 * Maps an index to a content type by passing items[index] to contentType; an index outside the
 * list throws.
 */
package com.rallenix.posberry.kiosco.cashless.ui

import com.rallenix.posberry.kiosco.cashless.MovimientoNFC

internal class HistorialContentTypeAt(
    private val contentType: (MovimientoNFC?) -> Any?,
    private val items: List<MovimientoNFC?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
