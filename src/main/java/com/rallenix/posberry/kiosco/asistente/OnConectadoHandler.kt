/*
 * Callable that takes a String and ignores it; it logs the connection, then runs the activity's
 * onConectado on the UI thread.
 */
package com.rallenix.posberry.kiosco.asistente

import android.util.Log

class OnConectadoHandler(
    private val activity: KioscoAsistenteActivity
) : (String) -> Unit {

    override fun invoke(it: String) {
        Log.d("KioscoAsistenteActivity", "Conectado exitosamente")
        activity.runOnUiThread {
            activity.onConectado()
        }
    }
}
