package com.rallenix.posberry.clover

/**
 * Callback para guardar el token de emparejamiento
 * 
 * @property activity Referencia a la ConfirmarCloverActivity
 */
class ConfirmarCloverTokenSaver(
    private val activity: ConfirmarCloverActivity
) : (String) -> Unit {
    override fun invoke(authToken: String) {
        // The token passes straight to the activity. Empty or repeated tokens are not checked
        // here.
        activity.savePairingToken(authToken)
    }
}
