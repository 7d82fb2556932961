/*
 * Stateless no-op action; invoking it has no effect at all.
 */
package com.rallenix.posberry.ventastablet

object SinAccionPopup : () -> Unit {
    override fun invoke() {}
}
