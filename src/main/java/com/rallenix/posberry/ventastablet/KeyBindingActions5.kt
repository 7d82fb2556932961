package com.rallenix.posberry.ventastablet

/**
 * A no-op action; invoking it has no effect.
 */
internal object KeyBindingActions5 : Function0<Unit> {
    override fun invoke() { }
}
