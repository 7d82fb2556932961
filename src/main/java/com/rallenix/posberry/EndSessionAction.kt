/*
 * Treats a manual end of session exactly like an inactivity timeout by calling the kiosk's timeout
 * handler.
 */
package com.rallenix.posberry

import android.util.Log

internal class EndSessionAction(private val productos: KioscoScannerProductos) : () -> Unit {
    override fun invoke() {
        Log.d("KioscoScannerProductos", "👋 Usuario finalizó sesión manualmente, volviendo al inicio")
        productos.onInactivityTimeout()
    }
}
