/*
 * Shows a card authentication failure during bulk formatting and clears the tag-processing flag.
 */
package com.rallenix.posberry.nfc

internal class FormatearTarjetaBulkErrorAutenticacion(private val activity: NFCAdminToolsActivity) {
    fun run() {
        activity.actualizarEstadoBulk(
            mensaje = "Error autenticando tarjeta",
            esError = true,
        )
        activity.procesandoTag = false
    }
}
