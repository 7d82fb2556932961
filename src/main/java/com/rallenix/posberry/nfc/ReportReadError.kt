/*
 * Shows the exception's message as a read error, then clears both procesandoTag and
 * permitirDeteccion.
 */
package com.rallenix.posberry.nfc

suspend fun reportReadError(
    activity: NFCAdminToolsActivity,
    e: Exception
) {
    activity.actualizarEstado(
        "Error leyendo tarjeta\n${e.message}",
        NFCAdminToolsActivity.EstadoUI.ERROR
    )
    activity.procesandoTag = false
    activity.permitirDeteccion = false
}
