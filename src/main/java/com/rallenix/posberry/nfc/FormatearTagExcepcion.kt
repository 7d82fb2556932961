/*
 * Shows a formatting exception's message as an error, ending format mode and processing.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

internal suspend fun NFCAdminToolsActivity.formatearTagExcepcion(e: Exception) {
    actualizarEstado("Error: ${e.message}", EstadoUI.ERROR)
    modoFormateo = false
    procesandoTag = false
}
