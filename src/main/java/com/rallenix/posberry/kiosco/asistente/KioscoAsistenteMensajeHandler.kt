package com.rallenix.posberry.kiosco.asistente

import android.util.Log

/**
 * Handler para mensajes recibidos de ElevenLabs.
 *
 * Usa el primer parámetro si contiene JSON; si no, el segundo.
 */
class KioscoAsistenteMensajeHandler(
    private val activity: KioscoAsistenteActivity
) : (String, String) -> Unit {

    override fun invoke(param1: String, param2: String) {
        Log.d("KioscoAsistenteActivity", ">>> onMessage param1: $param1")
        Log.d("KioscoAsistenteActivity", ">>> onMessage param2: $param2")
        // Only a payload whose trimmed text starts with "{" counts as JSON; otherwise param2 is
        // passed on, even if empty or not JSON.
        val mensaje = if (param1.trim().startsWith("{")) param1 else param2
        activity.handleMessage(mensaje)
    }
}
