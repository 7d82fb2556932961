/*
 * Reports a successful format with a status text and a success dialog, then leaves format mode and
 * turns detection back on for a fresh read.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI
import com.rallenix.posberry.ui.AlertaMejoradaDialog

internal suspend fun NFCAdminToolsActivity.formatearTagExito(uid: String) {
    // Formateo exitoso
    actualizarEstado("Tarjeta formateada\n\nSaldo: $0\nUID: ${uid.take(8)}...", EstadoUI.EXITO)
    AlertaMejoradaDialog.exito(
        this,
        "Formateo Exitoso",
        "La tarjeta ha sido formateada.\n\nUID: ${uid.take(8)}...\nSaldo: $0\n\nLa tarjeta esta lista para cargas."
    )

    modoFormateo = false

    // Reiniciar para nueva lectura
    ultimaLectura = null
    permitirDeteccion = true
    procesandoTag = false
}
