/*
 * Reports a failed checksum write as an error state and leaves formatting mode.
 */
package com.rallenix.posberry.nfc

private suspend fun NFCAdminToolsActivity.errorEscribiendoChecksum() {
        actualizarEstado("Error escribiendo checksum", NFCAdminToolsActivity.EstadoUI.ERROR)
        modoFormateo = false
    }
