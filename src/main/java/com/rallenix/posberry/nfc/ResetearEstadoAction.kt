/*
 * Wraps the activity's state reset as a plain function value for callbacks.
 */
package com.rallenix.posberry.nfc

class ResetearEstadoAction(private val activity: NFCAdminToolsActivity) : () -> Unit {
    override fun invoke() {
        activity.resetearEstado()
    }
}
