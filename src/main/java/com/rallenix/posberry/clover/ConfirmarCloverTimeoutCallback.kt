package com.rallenix.posberry.clover

/**
 * Callback para resetear el temporizador de inactividad
 * 
 * @property activity Referencia a la ConfirmarCloverActivity
 */
class ConfirmarCloverTimeoutCallback(
    private val activity: ConfirmarCloverActivity
) : () -> Unit {
    override fun invoke() {
        // This does nothing while inactivityTimer is null, so no reset happens before it exists.
        activity.inactivityTimer?.reset()
    }
}
