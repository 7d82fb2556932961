/*
 * Shows a counter-write error during single-card formatting and leaves format mode.
 */
package com.rallenix.posberry.nfc

internal class FormatearTagCloverErrorCounter(private val activity: NFCAdminToolsActivity) {
    fun run() {
        activity.actualizarEstado("Error escribiendo counter", NFCAdminToolsActivity.EstadoUI.ERROR)
        activity.modoFormateo = false
    }
}
