/*
 * Finishes a successful single-card format by showing a zero balance and the first eight UID
 * characters in both the status line and a dialog, then allows detection again.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.ui.AlertaMejoradaDialog

internal class FormatearTagCloverExito(
    private val activity: NFCAdminToolsActivity,
    private val uid: String,
) {
    fun run() {
        activity.actualizarEstado(
            mensaje = "Tarjeta formateada\n\nSaldo: $0\nUID: ${uid.take(8)}...",
            estado = NFCAdminToolsActivity.EstadoUI.EXITO
        )
        AlertaMejoradaDialog.exito(
            activity,
            "Formateo Exitoso",
            "La tarjeta ha sido formateada.\n\nUID: ${uid.take(8)}...\nSaldo: $0\n\nLa tarjeta esta lista para cargas."
        )
        activity.modoFormateo = false
        activity.ultimaLectura = null // Resetear para permitir nueva lectura
        // Detection is allowed again only after format mode and the last reading have been
        // cleared.
        activity.permitirDeteccion = true
    }
}
