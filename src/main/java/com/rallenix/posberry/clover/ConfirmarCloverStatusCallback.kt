package com.rallenix.posberry.clover

/**
 * Callback para actualizar el estado de conexión con el dispositivo Clover
 * 
 * @property activity Referencia a la ConfirmarCloverActivity
 */
class ConfirmarCloverStatusCallback(
    private val activity: ConfirmarCloverActivity
) : (String) -> Unit {
    override fun invoke(status: String) {
        // The text is updated through runOnUiThread, so this callback may be invoked from any
        // thread.
        activity.runOnUiThread {
            activity.textViewEsperandoPago?.text = status
        }
    }
}
