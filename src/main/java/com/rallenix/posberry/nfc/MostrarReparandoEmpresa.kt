package com.rallenix.posberry.nfc

/**
 * Muestra mensaje de reparación en progreso
 */
fun NFCAdminToolsActivity.mostrarReparandoEmpresa() {
    actualizarEstado(
        "Reparando empresa...\n\nNo retires la tarjeta",
        NFCAdminToolsActivity.EstadoUI.PROCESANDO
    )
}
