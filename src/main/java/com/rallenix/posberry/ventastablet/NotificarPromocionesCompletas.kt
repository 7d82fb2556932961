/*
 * Runs the optional callback and returns null when no callback was given.
 */
package com.rallenix.posberry.ventastablet

class NotificarPromocionesCompletas(private val onComplete: (() -> Unit)?) {
    suspend fun run(): Unit? {
        return onComplete?.invoke()
    }
}
