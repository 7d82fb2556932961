/*
 * Reports a sector 2 authentication failure while formatting, ending format mode and tag
 * processing.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

internal suspend fun NFCAdminToolsActivity.formatearTagErrorAutenticacionSector2() {
    actualizarEstado("Error autenticando sector 2", EstadoUI.ERROR)
    procesandoTag = false
    modoFormateo = false
}
