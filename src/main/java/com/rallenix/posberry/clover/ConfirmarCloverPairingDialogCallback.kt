package com.rallenix.posberry.clover

/**
 * Callback para mostrar el diálogo de emparejamiento con código
 * 
 * @property activity Referencia a la ConfirmarCloverActivity
 */
class ConfirmarCloverPairingDialogCallback(
    private val activity: ConfirmarCloverActivity
) : (String) -> Unit {
    override fun invoke(pairingCode: String) {
        // Unlike the status callback, this does not switch to the UI thread itself.
        activity.showPairingDialog(pairingCode)
    }
}
