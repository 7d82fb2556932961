/*
 * Shows a sector 2 authentication failure during bulk formatting and clears the tag-processing
 * flag.
 */
package com.rallenix.posberry.nfc

internal class FormatearTarjetaBulkErrorSector2(private val activity: NFCAdminToolsActivity) {
    fun run() {
        activity.actualizarEstadoBulk(
            mensaje = "Error autenticando sector 2",
            esError = true,
        )
        activity.procesandoTag = false
    }
}
