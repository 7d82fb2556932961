package com.rallenix.posberry.nfc

/**
 * Muestra mensaje cuando no se detecta ninguna tarjeta
 */
fun NFCAdminToolsActivity.mostrarNoDetectada() {
    actualizarEstado(
        "No se detecto ninguna tarjeta\n\nReintenta",
        NFCAdminToolsActivity.EstadoUI.ERROR
    )
}
