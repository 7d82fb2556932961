/*
 * Shows a short toast confirming authorization, using the receiver as context.
 */
package com.rallenix.posberry.ordenar

import android.widget.Toast

private fun Dispositivos.approveDeviceSuccessToast() {
    Toast.makeText(this, "Dispositivo autorizado", Toast.LENGTH_SHORT).show()
}
