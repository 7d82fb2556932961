/*
 * Singleton callback taking no arguments whose invoke does nothing and returns Unit.
 */
package com.rallenix.posberry.ventastablet

internal object MenuHamburguesaAccionVacia : Function0<Unit> {
    override fun invoke() { }
}
