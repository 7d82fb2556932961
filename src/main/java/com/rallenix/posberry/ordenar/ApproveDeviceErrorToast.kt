/*
 * Shows a short toast reporting failed authorization, using the receiver as context.
 */
package com.rallenix.posberry.ordenar

import android.widget.Toast

private fun Dispositivos.approveDeviceErrorToast() {
    Toast.makeText(this, "Error al autorizar dispositivo", Toast.LENGTH_SHORT).show()
}
