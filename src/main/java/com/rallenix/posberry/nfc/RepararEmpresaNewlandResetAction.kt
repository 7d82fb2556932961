/*
 * A function object that calls resetearEstado on the given activity when it is invoked.
 */
package com.rallenix.posberry.nfc

private class RepararEmpresaNewlandResetAction(
    private val activity: NFCAdminToolsActivity
) : () -> Unit {
    override fun invoke() { activity.resetearEstado() }
}
