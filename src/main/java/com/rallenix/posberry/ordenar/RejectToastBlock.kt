/*
 * Shows a short toast confirming the rejection, using Dispositivos as the Android context.
 */
package com.rallenix.posberry.ordenar

import android.widget.Toast

class RejectToastBlock(private val dispositivos: Dispositivos) {
    fun invoke() {
        Toast.makeText(
            dispositivos,
            "Dispositivo rechazado",
            Toast.LENGTH_SHORT
        ).show()
    }
}
