/*
 * A function that ignores its argument and always returns null.
 */
package com.rallenix.posberry.kiosco.cashless.ui

internal object HistorialNullKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
