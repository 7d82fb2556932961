/*
 * Resets the kiosk's inactivity timer when the user asks for more time. On a Clover device whose
 * activity is still active, it then restarts scanning on the main looper after a 300 ms delay.
 */
package com.rallenix.posberry

import android.os.Handler
import android.os.Looper
import android.util.Log

internal class ContinueSessionAction(private val productos: KioscoScannerProductos) : () -> Unit {
    override fun invoke() {
        Log.d("KioscoScannerProductos", "✅ Usuario solicitó más tiempo, reiniciando timer y mostrando scanner")
        productos.inactivityTimer?.reset()
        Log.d("KioscoScannerProductos", "🔄 Timer de inactividad reiniciado desde cero")

        if (productos.isCloverDevice && productos.isActivityActive) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                productos.startCloverScanning()
            }, 300)
        }
    }
}
