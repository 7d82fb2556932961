/*
 * UIHandler subclass whose message handling passes every message to the base class unchanged.
 */
package com.rallenix.posberry.productos

import android.os.Message
import com.jalvelia.fiscatlib.UIHandler

class BalanzaUiHandler : UIHandler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
