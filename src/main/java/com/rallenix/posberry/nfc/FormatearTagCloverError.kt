/*
 * Shows a failed single-card format on the status line with the exception message, then leaves
 * format mode.
 */
package com.rallenix.posberry.nfc

internal class FormatearTagCloverError(
    private val activity: NFCAdminToolsActivity,
    private val e: Exception,
) {
    fun run() {
        activity.actualizarEstado(
            mensaje = "Error: ${e.message}",
            estado = NFCAdminToolsActivity.EstadoUI.ERROR
        )
        activity.modoFormateo = false
    }
}
