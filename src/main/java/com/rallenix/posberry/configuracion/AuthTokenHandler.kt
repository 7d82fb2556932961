/*
 * Callback that takes a pairing auth token and hands it to the activity's pairing-success handler.
 */
package com.rallenix.posberry.configuracion

class AuthTokenHandler(
    private val activity: ConfiguracionCloverActivity
) : (String) -> Unit {
    override fun invoke(authToken: String) {
        activity.handlePairingSuccess(authToken)
    }
}
