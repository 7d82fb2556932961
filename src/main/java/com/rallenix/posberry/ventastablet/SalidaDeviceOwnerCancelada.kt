/*
 * Logs at debug level that the device-owner exit was cancelled.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log

object SalidaDeviceOwnerCancelada : () -> Unit {
    override fun invoke() {
        Log.d("DeviceOwnerExit", "Salida cancelada - PIN incorrecto o usuario canceló")
    }
}
