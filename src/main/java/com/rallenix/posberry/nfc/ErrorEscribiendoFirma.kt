/*
 * Reports a failed signature write as an error and leaves formatting mode.
 */
package com.rallenix.posberry.nfc

private suspend fun NFCAdminToolsActivity.errorEscribiendoFirma() {
        actualizarEstado("Error escribiendo firma", NFCAdminToolsActivity.EstadoUI.ERROR)
        modoFormateo = false
    }
