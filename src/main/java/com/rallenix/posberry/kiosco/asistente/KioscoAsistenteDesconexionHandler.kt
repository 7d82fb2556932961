/*
 * Logs each ElevenLabs disconnection at error level, then hands the details to the activity's
 * onDesconectado.
 */
package com.rallenix.posberry.kiosco.asistente

import android.util.Log

import io.elevenlabs.models.DisconnectionDetails

/**
 * Handler para desconexiones de ElevenLabs.
 */
class KioscoAsistenteDesconexionHandler(
    private val activity: KioscoAsistenteActivity
) : (DisconnectionDetails) -> Unit {

    override fun invoke(details: DisconnectionDetails) {
        Log.e("KioscoAsistenteActivity", "Desconectado: $details")
        // Posting through runOnUiThread makes onDesconectado run on the main thread, whichever
        // thread delivered the disconnection.
        activity.runOnUiThread {
            activity.onDesconectado(details)
        }
    }
}
