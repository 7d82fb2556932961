/*
 * Shows an unknown-key authentication error, then clears procesandoTag while leaving
 * permitirDeteccion unchanged.
 */
package com.rallenix.posberry.nfc

suspend fun reportAuthenticationFailure(activity: NFCAdminToolsActivity) {
    activity.actualizarEstado(
        "No se pudo autenticar\nLa tarjeta tiene clave desconocida",
        NFCAdminToolsActivity.EstadoUI.ERROR
    )
    activity.procesandoTag = false
}
