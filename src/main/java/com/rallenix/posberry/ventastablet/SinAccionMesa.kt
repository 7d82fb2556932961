/*
 * No-op second action passed to the table-mode reason dialog.
 */
package com.rallenix.posberry.ventastablet

object SinAccionMesa : () -> Unit {
    override fun invoke() {}
}
