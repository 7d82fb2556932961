/*
 * Second step of changing the supervisor code: compares the confirmation PIN with the first one.
 * On a match it stores the PIN as both codigoGuardado and currentPin on the activity; otherwise
 * only a toast is shown.
 */
package com.rallenix.posberry.configuracion

import android.widget.Toast

internal class SolicitarCambiarCodigoConfirmacion(
    private val pin1: String,
    private val activity: CodigoSupervisorActivity
) : (String) -> Unit {
    override fun invoke(pin2: String) {
        if (pin1 == pin2) {
            activity.codigoGuardado = pin1
            activity.currentPin = pin1
            Toast.makeText(activity, "Código de supervisor actualizado", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "Los códigos no coinciden. Intente nuevamente.", Toast.LENGTH_SHORT).show()
        }
    }
}
