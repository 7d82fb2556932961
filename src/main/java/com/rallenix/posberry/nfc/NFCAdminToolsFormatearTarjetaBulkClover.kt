package com.rallenix.posberry.nfc

/**
 * Muestra éxito de formateo bulk Clover y restablece el estado después de 1.5s
 */
fun NFCAdminToolsActivity.mostrarExitoFormateoBulkClover() {
    reproducirSonidoExito()

    
    actualizarEstadoBulk(
        "FORMATEADA\n\n" +
        "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
        "Acerca la siguiente tarjeta...",
        esExito = true
    )
    // Cleared at once so the next card is accepted while the success message is shown.
    procesandoTag = false

    // Runs 1.5 s later on the main handler and only resets the text, not the counter.
    mainHandler.postDelayed({
        // Solo si seguimos en modo formateo bulk
        if (modoFormateoBulk) {
            actualizarEstadoBulk(
                "Listo para formateo masivo\n\n" +
                "Tarjetas formateadas: $contadorFormateadosBulk\n\n" +
                "Acerca la siguiente tarjeta..."
            )
        }
    }, 1500)
}

/**
 * Muestra error de formateo bulk Clover
 */
fun NFCAdminToolsActivity.mostrarErrorFormateoBulkClover(e: Exception) {
    actualizarEstadoBulk("Error: ${e.message}", esError = true)
    // Releases the tag lock; no retry is scheduled here.
    procesandoTag = false
}
