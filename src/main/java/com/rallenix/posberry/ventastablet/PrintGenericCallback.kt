/*
 * A print-result callback that ignores the Boolean it receives.
 */
package com.rallenix.posberry.ventastablet

internal object PrintGenericCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
