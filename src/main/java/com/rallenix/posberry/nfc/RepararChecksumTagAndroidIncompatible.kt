package com.rallenix.posberry.nfc

/**
 * An unsupported card leaves checksum-repair mode and frees tag processing.
 */
internal suspend fun NFCAdminToolsActivity.repararChecksumTagAndroid() {
    actualizarEstado("Error: Tarjeta no compatible", NFCAdminToolsActivity.EstadoUI.ERROR)
    procesandoTag = false
    modoRepararChecksum = false
}
