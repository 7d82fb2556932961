/*
 * First step of changing the supervisor code: once the new PIN arrives, asks for it again and
 * hands it to SolicitarCambiarCodigoConfirmacion for comparison.
 */
package com.rallenix.posberry.configuracion

internal class SolicitarCambiarCodigoPin1Callback(
    private val activity: CodigoSupervisorActivity
) : (String) -> Unit {
    override fun invoke(pin1: String) {
        activity.showPinDialog(false, "Confirme el nuevo código", SolicitarCambiarCodigoConfirmacion(pin1, activity))
    }
}
