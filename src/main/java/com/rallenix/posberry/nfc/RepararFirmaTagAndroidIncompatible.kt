/*
 * Shows an incompatible-card error state and clears the activity's tag-processing and repair-mode
 * flags.
 */
package com.rallenix.posberry.nfc

class RepararFirmaTagAndroidIncompatible(
    private val activity: NFCAdminToolsActivity
) {
    fun run() {
        activity.actualizarEstado("Error: Tarjeta no compatible", NFCAdminToolsActivity.EstadoUI.ERROR)
        activity.procesandoTag = false
        activity.modoReparacion = false
    }
}
