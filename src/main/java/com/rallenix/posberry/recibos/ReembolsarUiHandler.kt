package com.rallenix.posberry.recibos

import android.os.Message

import com.jalvelia.fiscatlib.UIHandler

/**
 * UIHandler de la librería fiscal para ReembolsarActivity
 */
class ReembolsarUiHandler : UIHandler() {
    
    override fun handleMessage(msg: Message) {
        val respuesta = msg.what
        // All message handling is left to the library's UIHandler.
        super.handleMessage(msg)
    }
}
