/*
 * Implements the drawer-opening callback by logging only: a success, an error message or a
 * supervisor-code request each writes one log entry, with no UI or state change.
 */
package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.caja.AperturaCajonHelper

/**
 * Callback para la apertura manual del cajón desde el menú
 */
class AbrirCajonManualCallback : AperturaCajonHelper.AperturaCajonCallback {
    override fun onCajonAbierto() {
        Log.d("VentasTabletActivity", "Cajón abierto exitosamente desde menú")
    }
    
    override fun onError(error: String) {
        Log.e("VentasTabletActivity", "Error abriendo cajón: $error")
    }
    
    /**
     * This only logs the request and prompts for nothing.
     */
    override fun onCodigoSupervisorRequerido() {
        Log.d("VentasTabletActivity", "Solicitando código de supervisor para apertura de cajón")
    }
}
