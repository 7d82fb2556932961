/*
 * Confirms a newly chosen PIN. On a match it stores the PIN in the activity, shows the kiosk
 * options and reveals the change-code button; on a mismatch it warns the user and unchecks
 * switchLock.
 */
package com.rallenix.posberry.configuracion

import android.view.View
import android.widget.Toast

internal class SolicitarNuevoPinConfirmacion(
    private val pin1: String,
    private val activity: CodigoSupervisorActivity
) : (String) -> Unit {
    override fun invoke(pin2: String) {
        if (pin1 == pin2) {
            activity.codigoGuardado = pin1
            activity.currentPin = pin1
            activity.mostrarOpcionesKiosko()
            activity.buttonCambiarCodigo.visibility = View.VISIBLE
        } else {
            Toast.makeText(activity, "Los códigos no coinciden. Intente nuevamente.", Toast.LENGTH_SHORT).show()
            // Unchecking the lock switch leaves the lock off after a failed confirmation.
            activity.switchLock.isChecked = false
        }
    }
}
