/*
 * A UIHandler subclass whose handleMessage matches no msg.what value and passes every message to
 * the base class.
 */
package com.rallenix.posberry.pedidos

import android.os.Message
import com.jalvelia.fiscatlib.UIHandler

private class PedidosDetalleFragmentUiHandler : UIHandler() {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
        }
        super.handleMessage(msg)
    }
}
