/*
 * Singleton callback taking no arguments whose invoke does nothing.
 */
package com.rallenix.posberry.ventastablet

internal object KeyBindingAccionVacia : Function0<Unit> {
    override fun invoke() { }
}
