package com.rallenix.posberry.nfc

/**
 * Muestra error general en reparación
 */
internal suspend fun NFCAdminToolsActivity.mostrarErrorReparacion(e: Exception) {
    // A null message shows as "Error: null".
    actualizarEstado(
        "Error: ${e.message}",
        NFCAdminToolsActivity.EstadoUI.ERROR
    )
}
