/*
 * Shows an error state with the expected and detected UIDs, each cut to its first eight
 * characters.
 */
package com.rallenix.posberry.nfc

/**
 * Muestra mensaje cuando el UID no coincide
 */
fun NFCAdminToolsActivity.mostrarUidDiferente(uidEsperado: String, uidDetectado: String) {
    actualizarEstado(
        "Error: UID diferente\n\n" +
        "Esperado: ${uidEsperado.take(8)}...\n" +
        "Detectado: ${uidDetectado.take(8)}...",
        NFCAdminToolsActivity.EstadoUI.ERROR
    )
}
