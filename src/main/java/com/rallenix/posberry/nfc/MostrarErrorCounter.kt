package com.rallenix.posberry.nfc

/**
 * Muestra error al escribir el contador
 */
internal suspend fun NFCAdminToolsActivity.mostrarErrorCounter() {
    // The signature block is written before the counter block, so it is already on the card.
    actualizarEstado(
        "Error escribiendo counter\n" +
        "La firma ya fue escrita",
        NFCAdminToolsActivity.EstadoUI.ERROR
    )
}
