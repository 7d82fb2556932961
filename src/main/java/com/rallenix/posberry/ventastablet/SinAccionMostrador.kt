/*
 * No-op second action passed to the counter-mode reason dialog.
 */
package com.rallenix.posberry.ventastablet

object SinAccionMostrador : () -> Unit {
    override fun invoke() {}
}
