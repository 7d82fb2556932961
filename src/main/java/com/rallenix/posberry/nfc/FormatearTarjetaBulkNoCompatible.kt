/*
 * Shows an incompatible-card error during bulk formatting and clears the tag-processing flag.
 */
package com.rallenix.posberry.nfc

internal class FormatearTarjetaBulkNoCompatible(private val activity: NFCAdminToolsActivity) {
    fun run() {
        activity.actualizarEstadoBulk(
            mensaje = "Tarjeta no compatible",
            esError = true,
        )
        activity.procesandoTag = false
    }
}
