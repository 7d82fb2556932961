/*
 * Logs each drawer-opening outcome reported through AperturaCajonHelper.AperturaCajonCallback:
 * success at debug level, the error message at error level, and a supervisor-code request as a
 * warning.
 */
package com.rallenix.posberry.impresoras

import android.util.Log

import com.rallenix.posberry.caja.AperturaCajonHelper

/**
 * Callback interno para manejar la apertura del cajón
 */
internal class CajonAbiertoCallback : AperturaCajonHelper.AperturaCajonCallback {
    override fun onCajonAbierto() {
        Log.d("Impresoras", "✓ Cajón iMin abierto exitosamente")
    }

    override fun onError(error: String) {
        Log.e("Impresoras", "✗ Error abriendo cajón iMin: $error")
    }

    override fun onCodigoSupervisorRequerido() {
        Log.w("Impresoras", "Código de supervisor requerido para abrir cajón")
    }
}
