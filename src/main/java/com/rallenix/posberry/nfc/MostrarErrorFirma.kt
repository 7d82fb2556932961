package com.rallenix.posberry.nfc

/**
 * Muestra error al escribir la firma
 */
internal suspend fun NFCAdminToolsActivity.mostrarErrorFirma() {
    // Puts the screen in the error state and asks for the card again.
    actualizarEstado(
        "Error escribiendo firma\n" +
        "Reintenta acercando la tarjeta",
        NFCAdminToolsActivity.EstadoUI.ERROR
    )
}
