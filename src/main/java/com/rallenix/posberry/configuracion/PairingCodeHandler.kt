/*
 * Callback that takes a pairing code and opens the activity's pairing dialog with it.
 */
package com.rallenix.posberry.configuracion

class PairingCodeHandler(
    private val activity: ConfiguracionCloverActivity
) : (String) -> Unit {
    override fun invoke(pairingCode: String) {
        activity.showPairingDialog(pairingCode)
    }
}
