package com.rallenix.posberry.nfc

/**
 * Muestra mensaje de espera para acercar tarjeta
 */
fun NFCAdminToolsActivity.mostrarEsperaTarjeta(intentos: Int) {
    actualizarEstado(
        "Acerca la tarjeta al lector...\n\nEsperando... (${intentos / 2}s)",
        NFCAdminToolsActivity.EstadoUI.PROCESANDO
    )
}
