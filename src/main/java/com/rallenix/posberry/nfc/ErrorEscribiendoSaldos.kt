/*
 * Reports a failed balances write as an error and leaves formatting mode.
 */
package com.rallenix.posberry.nfc

private suspend fun NFCAdminToolsActivity.errorEscribiendoSaldos() {
        actualizarEstado("Error escribiendo saldos", NFCAdminToolsActivity.EstadoUI.ERROR)
        modoFormateo = false
    }
