/*
 * Reports a failed block 4 write as an error state and leaves formatting mode.
 */
package com.rallenix.posberry.nfc

private suspend fun NFCAdminToolsActivity.errorEscribiendoBloque4() {
        actualizarEstado("Error escribiendo bloque 4", NFCAdminToolsActivity.EstadoUI.ERROR)
        modoFormateo = false
    }
