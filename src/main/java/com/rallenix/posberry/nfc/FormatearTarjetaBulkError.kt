/*
 * Shows a bulk-format exception as an error and clears the tag-processing flag.
 */
package com.rallenix.posberry.nfc

internal class FormatearTarjetaBulkError(private val activity: NFCAdminToolsActivity, private val e: Exception) {
    fun run() {
        activity.actualizarEstadoBulk(
            mensaje = "Error: ${e.message}",
            esError = true,
        )
        activity.procesandoTag = false
    }
}
