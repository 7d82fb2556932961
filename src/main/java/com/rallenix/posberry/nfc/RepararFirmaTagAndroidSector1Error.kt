/*
 * Shows a sector 1 authentication error and clears the activity's tag-processing and repair-mode
 * flags.
 */
package com.rallenix.posberry.nfc

class RepararFirmaTagAndroidSector1Error(
    private val activity: NFCAdminToolsActivity
) {
    fun run() {
        activity.actualizarEstado("Error autenticando sector 1", NFCAdminToolsActivity.EstadoUI.ERROR)
        activity.procesandoTag = false
        activity.modoReparacion = false
    }
}
