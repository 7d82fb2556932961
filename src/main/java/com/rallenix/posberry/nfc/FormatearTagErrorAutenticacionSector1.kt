/*
 * Reports a sector 1 authentication failure while formatting, ending format mode and tag
 * processing.
 */
package com.rallenix.posberry.nfc

import com.rallenix.posberry.nfc.NFCAdminToolsActivity.EstadoUI

internal suspend fun NFCAdminToolsActivity.formatearTagErrorAutenticacionSector1() {
    actualizarEstado("Error autenticando sector 1", EstadoUI.ERROR)
    procesandoTag = false
    modoFormateo = false
}
