/*
 * Reports a failed idEmpresa write as an error state and leaves formatting mode.
 */
package com.rallenix.posberry.nfc

private suspend fun NFCAdminToolsActivity.errorEscribiendoIdEmpresa() {
        actualizarEstado("Error escribiendo idEmpresa", NFCAdminToolsActivity.EstadoUI.ERROR)
        modoFormateo = false
    }
