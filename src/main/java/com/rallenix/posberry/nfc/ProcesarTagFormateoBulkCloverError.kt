package com.rallenix.posberry.nfc

// Error de lectura en formateo bulk: avisa en pantalla y libera el procesamiento del tag
internal suspend fun NFCAdminToolsActivity.procesarTagFormateoBulkClover() {
    actualizarEstadoBulk("Error leyendo tarjeta\n\nIntenta de nuevo", esError = true)
    // Cleared so the next detected tag is processed again.
    procesandoTag = false
}
