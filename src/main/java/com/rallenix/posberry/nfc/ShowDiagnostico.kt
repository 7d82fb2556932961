/*
 * Displays the card diagnostic, then clears both procesandoTag and permitirDeteccion.
 */
package com.rallenix.posberry.nfc

suspend fun showDiagnostico(
    activity: NFCAdminToolsActivity,
    diagnostico: NFCAdminToolsActivity.DiagnosticoTarjeta
) {
    activity.mostrarDiagnostico(diagnostico)
    activity.procesandoTag = false
    activity.permitirDeteccion = false
}
