package com.rallenix.posberry.ventastablet

import android.util.Log

/**
 * Se ejecuta si el usuario cancela el cierre de sesión o ingresa PIN incorrecto
 */
object CierreSesionCancelado : () -> Unit {
    /**
     * Only logs under DeviceOwnerExit; no state changes.
     */
    override fun invoke() {
        Log.d("DeviceOwnerExit", "Cierre de sesión cancelado - PIN incorrecto o usuario canceló")
    }
}
