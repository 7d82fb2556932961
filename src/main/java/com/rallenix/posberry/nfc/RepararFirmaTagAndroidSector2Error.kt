/*
 * Shows a sector 2 authentication error and clears the activity's tag-processing and repair-mode
 * flags.
 */
package com.rallenix.posberry.nfc

class RepararFirmaTagAndroidSector2Error(
    private val activity: NFCAdminToolsActivity
) {
    fun run() {
        activity.actualizarEstado("Error autenticando sector 2", NFCAdminToolsActivity.EstadoUI.ERROR)
        activity.procesandoTag = false
        activity.modoReparacion = false
    }
}
