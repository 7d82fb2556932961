package com.rallenix.posberry.ventastablet

import android.os.Message
import com.jalvelia.fiscatlib.UIHandler

/**
 * Handler de UI que delega los mensajes en UIHandler.
 */
class VentasTabletUiHandler : UIHandler() {
    override fun handleMessage(msg: Message) {
        // No message code is handled here, so every message reaches UIHandler.
        when (msg.what) {
        }
        super.handleMessage(msg)
    }
}
