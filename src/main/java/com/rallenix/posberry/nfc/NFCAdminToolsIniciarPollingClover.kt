package com.rallenix.posberry.nfc

/**
 * Procesa el tag detectado por el polling de Clover según el modo activo.
 */
fun NFCAdminToolsActivity.iniciarPollingCloverTag(uid: String) {
    // Bulk mode is checked first, so it wins when modoFormateo is also set.
    when {
        // Modo formateo bulk
        modoFormateoBulk -> procesarTagFormateoBulkClover(uid)
        // Modo formateo individual
        modoFormateo -> formatearTagClover(uid)
        // Modo diagnóstico normal
        else -> diagnosticarTagClover(uid)
    }
}
