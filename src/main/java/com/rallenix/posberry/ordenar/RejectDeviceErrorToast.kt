/*
 * Shows a short error toast about a failed device rejection, using the given Dispositivos as its
 * context.
 */
package com.rallenix.posberry.ordenar

import android.widget.Toast

class RejectDeviceErrorToast (private val dispositivos: Dispositivos) {

    suspend operator fun invoke() {

        Toast.makeText(dispositivos, "Error al rechazar dispositivo", Toast.LENGTH_SHORT).show()

    }
}
